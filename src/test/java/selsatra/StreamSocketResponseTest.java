package selsatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Reading the board's values.
 */
public class StreamSocketResponseTest {

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream data = new DataOutputStream(bytes);

	private StreamSocketResponse response() {
		return new StreamSocketResponse(new ByteArrayInputStream(bytes.toByteArray()), new ByteArrayOutputStream());
	}

	private static String text(InputStream stream) throws IOException {
		return new String(stream.readAllBytes(), StandardCharsets.US_ASCII);
	}

	@Test
	public void valueOfTheWrongTypeIsRefused() throws IOException {
		data.writeByte('S');
		data.writeUTF("x");
		try {
			response().readInt();
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Invalid parameter type: 0x53 expected 0x49", e.getMessage());
		}
	}

	@Test
	public void chunkedValueIsReadAcrossItsChunks() throws IOException {
		data.writeByte('T');
		data.writeInt(3);
		data.writeBytes("abc");
		data.writeInt(2);
		data.writeBytes("de");
		data.writeInt(0);
		data.writeByte('S');
		data.writeUTF("after");
		StreamSocketResponse response = response();
		assertEquals("abcde", text(response.readStream()));
		assertEquals("after", response.readString());
	}

	@Test
	public void arrayValueIsReadUpToItsLength() throws IOException {
		data.writeByte('A');
		data.writeInt(3);
		data.writeBytes("xyz");
		data.writeByte('S');
		data.writeUTF("after");
		StreamSocketResponse response = response();
		assertEquals("xyz", text((InputStream) response.readObject()));
		assertEquals("after", response.readString());
	}

	@Test
	public void skipGoesToTheEndOfTheFrame() throws IOException {
		data.writeByte('I');
		data.writeInt(1);
		data.writeByte('T');
		data.writeInt(2);
		data.writeBytes("ab");
		data.writeInt(0);
		data.writeByte('A');
		data.writeInt(1);
		data.writeBytes("c");
		data.writeByte('E');
		data.writeByte('S');
		data.writeUTF("next");
		data.writeByte('J');
		data.writeLong(2);
		data.writeByte('E');
		data.writeByte('S');
		data.writeUTF("last");
		StreamSocketResponse response = response();
		response.skip();
		assertEquals("next", response.getType());
		assertEquals(Long.valueOf(2), response.readList().get(0));
		response.skip();
		assertEquals("last", response.getType());
	}

	@Test(timeout = 5000)
	public void skipOfAPipeCutShortEndsWithTheStream() throws IOException {
		data.writeByte('T');
		data.writeInt(5);
		data.writeBytes("ab");
		try {
			response().skip();
			fail();
		} catch (EOFException e) {
			// The stream ended in the pipe's block.
		}
	}
}
