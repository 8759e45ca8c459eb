/*
 * A typed message that is also a SocketOutput: its values are read one at a time by type, skipped,
 * or taken as a list, and it can be closed.
 */
package selsatra;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface SocketResponse extends SocketOutput {
	String getType();
	String readString() throws IOException;
	int readInt() throws IOException;
	boolean readBoolean() throws IOException;
	InputStream readStream() throws IOException;
	Object readObject() throws IOException;
	void skip() throws IOException;
	List<Object> readList() throws IOException;
	void close();
}
