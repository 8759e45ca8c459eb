/*
 * Writes typed values in sequence; the command classes call flush after their last write.
 * writeStream is deprecated.
 */
package selsatra;

import java.io.InputStream;

public interface SocketOutput {
	void writeString(String value);
	void writeValue(String value);
	void writeInt(int value);
	void writeBoolean(boolean value);
	@Deprecated void writeStream(InputStream stream);
	void writeStreamData(InputStream stream);
	void flush();
}
