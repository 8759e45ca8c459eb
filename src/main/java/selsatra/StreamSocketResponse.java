package selsatra;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UTFDataFormatException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * SocketResponse implementation that exchanges typed values with the board
 * over a pair of byte streams.
 */
public class StreamSocketResponse implements SocketResponse {
	/** Whether we are writing a frame. */
	private boolean writing;

	/** Whether we have read a frame end marker. */
	private boolean frameEnded;

	private static Logger logger() {
		return Logger.getLogger(StreamSocketResponse.class.getName());
	}

	/** Input stream from the board. */
	private final DataInputStream input;

	/** Output stream to the board. */
	private final DataOutputStream output;

	/** Whether the connection has been closed. */
	private boolean closed;

	/**
	 * Logs a caught IOException.
	 * 
	 * @param ioe
	 *            Caught IOException.
	 */
	private void logException(final IOException ioe) {
		logger().log(Level.SEVERE, ioe.getMessage(), ioe);
	}

	/**
	 * Creates a new StreamSocketResponse object.
	 * 
	 * @param inputStream
	 *            Input stream to communicate with the board.
	 * @param outputStream
	 *            Output stream to communicate with the board.
	 */
	public StreamSocketResponse(final InputStream inputStream,
			final OutputStream outputStream) {
		this.input = new DataInputStream(inputStream);
		this.output = new DataOutputStream(outputStream);
	}

	/**
	 * Starts a new frame of the request to the board with the given string.
	 * Waits until any frame being written by another caller has been flushed.
	 * 
	 * @param string
	 *            string to be encoded.
	 */
	@Override
	public final void writeString(final String string) {
		synchronized (this) {
			while (writing) {
				try {
					this.wait();
				} catch (InterruptedException ie) {
					// Continue until available
				}
			}
			writing = true;
		}
		writeValue(string);
	}

	/**
	 * Adds a string value to the current frame of the request to the board.
	 * @param string Value to be added.
	 */
	@Override
	public final void writeValue(final String string) {
		try {
			output.writeByte(83);
			output.writeUTF(string);
		} catch (IOException ioe) {
			if (!closed) {
				logException(ioe);
			}
		}
	}

	/**
	 * Adds an int value to the current frame of the request to the board.
	 * @param integer Value to be added.
	 */
	@Override
	public final void writeInt(final int integer) {
		try {
			output.writeByte(73);
			output.writeInt(integer);
		} catch (IOException ioe) {
			if (!closed) {
				logException(ioe);
			}
		}
	}

	/**
	 * Adds a boolean value to the current frame of the request to the board.
	 * @param bool Value to be added.
	 */
	@Override
	public final void writeBoolean(final boolean bool) {
		try {
			output.writeByte(90);
			output.writeBoolean(bool);
		} catch (IOException ioe) {
			if (!closed) {
				logException(ioe);
			}
		}
	}

	/**
	 * Adds a byte array parameter to the current frame of the request to the board.
	 * @param stream Value to be added.
	 */
	@Override
	public final void writeStream(final InputStream stream) {
		try {
			output.writeByte(65);
			final int available = stream.available();
			output.writeInt(available);
			final byte[] buffer = new byte[64];
			int written = 0;
			while (written != available) {
				int n = stream.read(buffer);
				output.write(buffer, 0, n);
				written += n;
			}
		} catch (IOException ioe) {
			if (!closed) {
				logException(ioe);
			}
		}
	}

	/**
	 * Ends the current frame of the request to the board, sends it and
	 * releases the frame for other writers.
	 */
	@Override
	public final void flush() {
		try {
			output.writeByte(69);
			output.flush();
		} catch (IOException ioe) {
			if (!closed) {
				logException(ioe);
			}
		}
		synchronized (this) {
			writing = false;
			this.notifyAll();
		}
	}

	/**
	 * Reads the next value of the response from the board as a string value.
	 * Returns an empty string if the connection has been closed.
	 * 
	 * @return String value of the response.
	 * @throws IOException
	 *             If the value cannot be read.
	 */
	@Override
	public final String readString() throws IOException {
		try {
			expectType((byte) 83);
			return input.readUTF();
		} catch (IOException ioe) {
			if (!closed) {
				logException(ioe);
				throw ioe;
			}
			return "";
		}
	}

	/**
	 * Reads the next value of the response from the board as a string value.
	 * If the connection has been closed, an EOFException is thrown.
	 * @return String value of the response.
	 */
	@Override
	public final String getType() {
		try {
			expectType((byte) 83);
			return input.readUTF();
		} catch (EOFException eof) {
			// Let EOFException going through
			throw sneakyThrow(eof);
		} catch (IOException ioe) {
			if (!closed) {
				logException(ioe);
				throw sneakyThrow(ioe);
			}
			throw sneakyThrow(new EOFException());
		}
	}

	/**
	 * Reads the next value of the response from the board as an int.
	 * 
	 * @return int value of the response.
	 * @throws IOException
	 *             If the value cannot be read.
	 */
	@Override
	public final int readInt() throws IOException {
		try {
			expectType((byte) 73);
			return input.readInt();
		} catch (IOException ioe) {
			if (!closed) {
				logException(ioe);
				throw ioe;
			}
			// Handle socket close as if it were the end of a pipe.
			throw new EOFException();
		}
	}

	/**
	 * Reads the next value of the response from the board as a boolean.
	 * 
	 * @return boolean value of the response.
	 * @throws IOException
	 *             If the value cannot be read.
	 */
	@Override
	public final boolean readBoolean() throws IOException {
		try {
			expectType((byte) 90);
			return input.readBoolean();
		} catch (IOException ioe) {
			if (!closed) {
				logException(ioe);
				throw ioe;
			}
			// Handle socket close as if it were the end of a pipe.
			throw new EOFException();
		}
	}

	/**
	 * Internal reader for binary values.
	 * 
	 * @return Input stream over the content of the binary value.
	 * @throws IOException
	 *             In case of communication errors.
	 */
	private InputStream readArrayStream() throws IOException {
		try {
			final int size = input.readInt();
			return new LimitedInputStream(input, size);
		} catch (Throwable ioe) {
			if (!closed) {
				logger().log(Level.SEVERE, ioe.getMessage(), ioe);
				throw ioe;
			}
			// Handle socket close as if it were the end of a pipe.
			throw new EOFException();
		}

	}

	/**
	 * Internal reader for binary values.
	 * 
	 * @return The bytes read, or an empty array if the size is negative or
	 *         too large to allocate.
	 * @throws IOException
	 *             In case of communication errors.
	 */
	private byte[] readBytes() throws IOException {
		final int size = input.readInt();
		if (size < 0) {
			return new byte[] {};
		}
		try {
			final byte[] array = new byte[size];
			input.readFully(array);
			return array;
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
			input.skipNBytes(size);
			return new byte[] {};
		}
	}

	/**
	 * Reads the next value of the response from the board, whatever its type.
	 * 
	 * @return Object resulting from the response.
	 * @throws IOException
	 *             If the value cannot be read.
	 */
	@Override
	public final Object readObject() throws IOException {
		try {
			final byte objectType = input.readByte();
			switch (objectType) {
			case 83:
				return input.readUTF();
			case 73:
				return input.readInt();
			case 74:
				return input.readLong();
			case 68:
				return input.readDouble();
			case 70:
				return input.readFloat();
			case 90:
				return input.readBoolean();
			case 65:
				return readArrayStream();
			default:
				throw new IllegalArgumentException(
						"Invalid parameter type: 0x"
								+ Integer.toHexString(objectType));
			}
		} catch (IOException ioe) {
			if (!closed) {
				logException(ioe);
				throw ioe;
			}
			// Handle socket close as if it were the end of a pipe.
			throw new EOFException();
		}
	}

	/**
	 * Reads the values of the response up to the end of the frame.
	 * 
	 * @return List of the values read.
	 * @throws IOException
	 *             If an error occurs while reading the response.
	 */
	@Override
	public final List<Object> readList() throws IOException {
		final List<Object> list = new ArrayList<Object>();
		try {
			while (true) {
				final byte objectType = input.readByte();
				switch (objectType) {
				case 83:
					list.add(input.readUTF());
					break;
				case 73:
					list.add(input.readInt());
					break;
				case 74:
					list.add(input.readLong());
					break;
				case 68:
					list.add(input.readDouble());
					break;
				case 70:
					list.add(input.readFloat());
					break;
				case 90:
					list.add(input.readBoolean());
					break;
				case 65:
					list.add(readBytes());
					break;
				case 69:
					frameEnded = true;
					return list;
				default:
					throw new InternalError("Invalid parameter type.");
				}
			}
		} catch (IOException ioe) {
			if (!closed) {
				logException(ioe);
				throw ioe;
			}
			// Handle socket close as if it were the end of a pipe.
			throw new EOFException();
		}
	}

	/**
	 * Reads the board response until the end of the frame and ignores any
	 * received value.
	 * 
	 * @throws IOException
	 *             If an error occurs while reading or skipping the response.
	 */
	@Override
	public final void skip() throws IOException {
		if (frameEnded) {
			frameEnded = false;
			return;
		}
		boolean warnLogged = false;
		try {
			while (true) {
				final byte objectType = input.readByte();
				switch (objectType) {
				case 83:
					try {
						input.readUTF();
					} catch (UTFDataFormatException error) {
						if (!warnLogged) {
							logger().severe("Invalid UTF string.");
							warnLogged = true;
						}
					}
					catch (Error error) {
						if (!warnLogged) {
							logger().severe("Invalid UTF string.");
							warnLogged = true;
						}
					}
					break;
				case 73:
					input.readInt();
					break;
				case 74:
					input.readLong();
					break;
				case 68:
					input.readDouble();
					break;
				case 70:
					input.readFloat();
					break;
				case 90:
					input.readBoolean();
					break;
				case 84:
					// Skip the content received on the stream/pipe.
					int nextBloc = input.readInt();
					while (nextBloc != 0) {
						input.skipNBytes(nextBloc);
						nextBloc = input.readInt();
					}
					break;
				case 65:
					final InputStream stream = readArrayStream();
					final byte[] buffer = new byte[LimitedInputStream.CHUNK_SIZE];
					while (stream.read(buffer) != -1) {
						// Skip the received array.
					}
					break;
				case 69:
					if (warnLogged) {
						logger().warning("Invalid frame skipped");
					}
					return;
				default:
					if (!warnLogged) {
						logger()
								.severe(
										"Invalid parameter type (0x"
												+ Integer
														.toHexString(objectType
																& 0xFF) + ").");
						warnLogged = true;
					}
				}
			}
		} catch (IOException ioe) {
			if (!closed) {
				logException(ioe);
				throw ioe;
			}
			// Handle socket close as if it were the end of a pipe.
		}
	}

	/**
	 * Closes the connection with the board.
	 */
	@Override
	public void close() {
		closed = true;
		try {
			output.close();
		} catch (IOException ioe) {
			// Ignore since we are closing
		}
		try {
			input.close();
		} catch (IOException ioe) {
			// Ignore since we are closing
		}
	}

	/**
	 * Reads the type field of the next parameter in a response and checks if it
	 * matches the expected type.
	 * 
	 * @param expected
	 *            Kind of marker expected.
	 * @throws IOException
	 *             In case of communication errors.
	 */
	private void expectType(final byte expected) throws IOException {
		final byte objectType = input.readByte();
		if (objectType != expected) {
			throw new IllegalArgumentException(
					"Invalid parameter type: 0x" + Integer.toHexString(objectType) + " expected 0x" + Integer.toHexString(expected));
		}
	}

	/**
	 * Adds an input stream parameter to the current frame of the request to the
	 * board. Writes the contents of the given stream to the output page by
	 * page, flushing after each page, and ends with an empty page.
	 * @param stream Value to be added.
	 */
	@Override
	public final void writeStreamData(final InputStream stream) {
		try {
			output.writeByte(84);
			final byte[] page = new byte[4096];
			int n = stream.read(page);
			while (n != -1) {
				output.writeInt(n);
				output.write(page, 0, n);
				output.flush();
				n = stream.read(page);
			}
			output.writeInt(0);
		} catch (IOException ioe) {
			if (!closed) {
				logException(ioe);
			}
		}
	}

	/**
	 * Reads the pipe in the next value of the response and returns it as an
	 * input stream.
	 * @return Input stream that reads the pipe content.
	 * @throws IOException
	 *             If the value cannot be read.
	 */
	@Override
	public final InputStream readStream() throws IOException {
		expectType((byte) 84);
		return new ChunkedInputStream(input);
	}

	/**
	 * Throws the given throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}

}
