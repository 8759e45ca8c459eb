/*
 * Looks up "/META-INF/services/" plus the interface name on the classpath and returns the first
 * line that is not blank or a comment as the implementation class name.
 */
package ej.components.dependencyinjection;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads service providers listed in files following the META-INF convention:
 * <ul>
 * <li>The name of the file is built from the full qualified interface class name with the prefix "META-INF/services/".
 * <li>The content of the file is the full qualified name of the implementation class.
 * </ul>
 * <p>
 * The only requirement is that the files are available on the classpath in a META-INF folder.
 *
 * @see AbstractServiceLoader
 */
public class MetaInfServiceLoader extends AbstractServiceLoader {

	/**
	 * The leading slash makes the resource path absolute rather than relative to this class's
	 * package.
	 */
	private static final String PREFIX = "/META-INF/services/";

	@Override
	protected String getImplementationName(String interfaceName) {
		String providerFileName = PREFIX + interfaceName;
		// Read the first line that is neither empty nor a comment
		try (InputStream inputStream = MetaInfServiceLoader.class.getResourceAsStream(providerFileName);) {
			while (true) {
				StringBuilder sb = new StringBuilder();
				int c;
				for (; (c = inputStream.read()) != -1 && c != '\n';) {
					sb.append((char) c);
				}
				// Trimming removes spaces and a trailing '\r'. Example: the content "#
				// c\n\nx.Impl\n" skips the comment and the blank line and returns "x.Impl".
				String line = sb.toString().trim();
				if (!line.isEmpty() && line.charAt(0) != '#') {
					return line;
				}
				// c is -1 here only when the line just read ended at end of file.
				if (c == -1) {
					// end of file without implementation name
					return null;
				}
			}
		} catch (IOException | NullPointerException e) {
			return null;
		}
	}

}
