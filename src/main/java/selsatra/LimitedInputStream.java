package selsatra;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that reads at most a given number of bytes from a source stream.
 */
public final class LimitedInputStream extends InputStream
{

	private int remaining; // Number of bytes remaining in the source
	private boolean closed; // True if the stream is no more usable
	private final InputStream source; // Source stream to read from
	static final int CHUNK_SIZE = Integer.getInteger("ej.rcommand.chunks.size", 2048); //$NON-NLS-1$

	/**
	 * Creates an empty closed stream.
	 */
	public LimitedInputStream()
	{
		this.closed = true;
		this.source = null;
	}

	/**
	 * Creates the buffer stream embedding data received from the given input stream.
	 *
	 * @param source
	 *            Stream to read data from
	 * @param size
	 *            Size of the data to read.
	 */
	public LimitedInputStream(final InputStream source, final int size)
	{
		if (size <= 0)
		{
			this.closed = true;
			this.source = null;
		}
		else
		{
			this.closed = false;
			this.source = source;
			this.remaining = size;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int available()
	{
		if (this.closed)
		{
			// Stream is closed
			return 0;
		}
		return this.remaining;
	}

	/**
	 * Close the stream : consume the remaining data before closing.
	 *
	 * @throws IOException
	 */
	@Override
	public final void close() throws IOException
	{
		if (!this.closed)
		{
			// Consume remaining data
			byte[] buffer = new byte[CHUNK_SIZE];
			while (read(buffer) != -1)
			{
				// Consume data
			}

			// Now close the stream
			this.closed = true;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final synchronized void mark(int readlimit)
	{
		// Do nothing => mark not supported.
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean markSupported()
	{
		return false;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @throws IOException
	 */
	@Override
	public final int read() throws IOException
	{
		if (this.closed)
		{
			return -1;
		}
		int read = this.source.read();
		this.remaining--;

		// Ensure that EOF is returned if required and stream is closed
		if ((read == -1) || (this.remaining == 0))
		{
			this.closed = true;
		}
		return read;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @throws IOException
	 */
	@Override
	public final int read(final byte[] buffer, final int offset, final int length) throws IOException
	{
		if (this.closed)
		{
			return -1;
		}
		final int byteToRead = Math.min(this.remaining, length);
		final int byteRead = this.source.read(buffer, offset, byteToRead);
		this.remaining -= byteRead;

		// Ensure that EOF is returned if required and stream is closed
		if ((byteRead == -1) || (this.remaining == 0))
		{
			this.closed = true;
		}
		return byteRead;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public final synchronized void reset()
	{
		// Do nothing => mark not supported.
	}

	/**
	 * {@inheritDoc}
	 *
	 * @throws IOException
	 */
	@Override
	public final long skip(final long byteToSkip) throws IOException
	{
		if (this.closed)
		{
			return 0;
		}
		long skipped = this.source.skip(Math.min(this.remaining, byteToSkip));
		this.remaining -= skipped;
		if (this.remaining == 0)
		{
			this.closed = true;
		}
		return skipped;
	}
}
