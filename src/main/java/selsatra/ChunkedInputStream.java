package selsatra;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class handles an input stream that is received by chunks.
 * 
 */
public final class ChunkedInputStream extends InputStream
{
	private final DataInputStream input;

	private byte[] chunk;

	private int position;

	private boolean eof;

	/**
	 * Creates a new {@link ChunkedInputStream}.
	 * 
	 * @param input
	 *            (may not be null).
	 */
	public ChunkedInputStream(final DataInputStream input)
	{
		this.input = input;
		this.chunk = new byte[0];
	}

	@Override
	public final int available() 
	{
		return this.chunk.length - this.position;
	}

	@Override
	public final long skip(long n) throws IOException
	{
		if ((n <= 0) || this.eof)
		{
			return 0;
		}

		// Initialize chunk if necessary.
		if (this.position >= this.chunk.length)
		{
			readChunk();
			if (this.eof)
			{
				return 0;
			}
		}

		long toSkip = Math.min(this.chunk.length - this.position, n);
		this.position += (int) toSkip;
		return toSkip;
	}

	@Override
	public final int read() throws IOException 
	{
		if (this.eof)
		{
			// Byte still unavailable.
			return -1;
		}

		if (this.position >= this.chunk.length)
		{
			readChunk();
			if (this.eof)
			{
				// Still unavailable.
				return -1;
			}
		}

		// returns a value between 0 and 255 (see InputStream.read documentation:
		// "@return  the next byte of data, or <code>-1</code> if the end of the
		// stream is reached.").
		return this.chunk[this.position++] & 0xFF;
	}

	@Override
	public final int read(byte[] buf, int off, int len) throws IOException
	{
		if ((off | len | (off + len) | (buf.length - (off + len))) < 0)
		{
			throw new IndexOutOfBoundsException();
		}

		if (len == 0)
		{
			return 0;
		}

		if (this.eof)
		{
			// bytes still unavailable.
			return -1;
		}

		// Initialize chunk if necessary.
		if (this.position >= this.chunk.length)
		{
			readChunk();
			if (this.eof)
			{
				// Still unavailable.
				return -1;
			}
		}

		int toRead = Math.min(this.chunk.length - this.position, len);
		System.arraycopy(this.chunk, this.position, buf, off, toRead);
		this.position += toRead;

		return toRead;
	}

	private void readChunk() throws IOException
	{
		int chunkSize = this.input.readInt();

		// Check if this is the last block.
		if (chunkSize == 0)
		{
			this.eof = true;
			return;
		}

		if (chunkSize < 0)
		{
			throw new IOException("Invalid chunk size: " + chunkSize);
		}

		// Reuse the current buffer when possible, otherwise grow a new one as data arrives.
		byte[] buffer;
		if ((this.chunk != null) && (this.chunk.length == chunkSize))
		{
			buffer = this.chunk;
		}
		else
		{
			buffer = new byte[Math.max(1, Math.min(chunkSize, LimitedInputStream.CHUNK_SIZE))];
		}

		// Loop required since read() is not guaranteed to read the requested number of bytes.
		int read = 0;
		while (read < chunkSize)
		{
			if (read == buffer.length)
			{
				int newLength = (int) Math.min((long) buffer.length * 2, chunkSize);
				byte[] larger = new byte[newLength];
				System.arraycopy(buffer, 0, larger, 0, read);
				buffer = larger;
			}

			// Read the new bytes.
			int count = this.input.read(buffer, read, buffer.length - read);

			// -1 is returned when EOF is reached. EOF is not expected in the middle of reading a chunk.
			if (count == -1)
			{
				throw new EOFException();
			}
			read += count;
		}

		if (read != buffer.length)
		{
			throw new IOException("chunkSize != this.chunk.length");
		}

		this.chunk = buffer;
		this.position = 0;
	}

	@Override
	public final void close()
	{
		// Do not try to read anymore.
		this.eof = true;
	}
}
