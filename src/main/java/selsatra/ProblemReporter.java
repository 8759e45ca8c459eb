/*
 * Collects problems in parallel arrays and counts warnings and errors as they arrive; flush prints
 * them numbered from 1. Each entry shows its number, level and expanded text, then a location.
 * printMessage passes -1 as start and end, so the location is "(in name)" when there is no source
 * text and empty otherwise. formatLocation can also print the source line containing an offset
 * with a marker under it, using line-end offsets that computeLineIndex caches for each source
 * array.
 */
package selsatra;

import java.io.PrintStream;

/**
 * Collects problems and prints them to the standard output stream.
 */
public final class ProblemReporter
{
	/**
	 * Slot i of messages, sources and sourceNames describes one problem; slots 0 to lastIndex are
	 * live, and lastIndex -1 means empty.
	 */
	public Problem[] messages = new Problem[10];
	public char[][] sources = new char[10][];
	public String[] sourceNames = new String[10];
	public int lastIndex = -1;
	private int errorCount;
	private int warningCount;
	private ObjectMap lineIndexCache = new ObjectMap();

	/**
	 * Creates an empty reporter.
	 */
	public ProblemReporter()
	{
		this.warningCount = this.errorCount = 0;
	}

	public final void addMessage(final char[] source, String sourceName, final Problem m)
	{
		try
		{
			// lastIndex is incremented before the store, so when the arrays are full the catch
			// grows all three to lastIndex + 100 and copies the older entries: with 10 entries the
			// arrays grow to 110 and the problem lands in slot 10.
			this.messages[++this.lastIndex] = m;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			System.arraycopy(this.messages, 0, this.messages = new Problem[this.lastIndex + 100], 0, this.lastIndex);

			System.arraycopy(this.sources, 0, this.sources = new char[this.messages.length][], 0, this.lastIndex);

			System.arraycopy(this.sourceNames, 0, this.sourceNames = new String[this.messages.length], 0, this.lastIndex);

			this.messages[this.lastIndex] = m;
		}

		this.sources[this.lastIndex] = source;
		this.sourceNames[this.lastIndex] = sourceName;

		// Anything that is not a warning is counted as an error.
		if (m.isWarning())
		{
			this.warningCount++;
		}
		else
		{
			this.errorCount++;
		}
	}

	public final void printMessage(final PrintStream stream, final Problem m, int number, final char[] source, final String sourceName)
	{
		stream.println(number + " : " + m.getLevel() + " :");//$NON-NLS-1$//$NON-NLS-2$
		stream.println(m.getText());
		stream.println(formatLocation(-1, -1, source, sourceName));
	}

	private String formatLocation(final int start, int end, final char[] source, final String sourceName)
	{
		if (end < start)
		{
			// end is clamped to start so the marker covers at least one character.
			end = start;
		}
		if (source == null)
		{
			if (sourceName == null)
			{
				return "";
			}
			return new StringBuilder("(in ").append(sourceName).append(")").toString();
		}
		if (start < 0)
		{
			// A negative start means no position is known.
			return "";
		}

		int line, begin, finish;
		char[] text;
		int lineIndex = 0;

		try
		{
			int[] lineEnds = this.computeLineIndex(source);
			int lineCount = lineEnds.length;
			int index;

			if (lineCount == 0)
			{
				line = 0;
			}
			else if ((index = com.fenreren.product.IndexTree.findIndex(lineEnds, 0, lineCount - 1, start)) == -2)
			{
				line = 0;
			}
			else
			{
				line = (index == -1) ? lineCount : index + 1;
			}
			// lineIndex -1 selects the first line: the whole source when there are no terminators,
			// otherwise the text before lineEnds[0].
			lineIndex = line - 1;

			if (lineIndex == -1)
			{
				begin = start;
				if (lineCount == 0)
				{
					text = source;
					finish = end;
				}
				else
				{
					int lineEnd = lineEnds[0];
					System.arraycopy(source, 0, text = new char[lineEnd], 0, lineEnd);
					finish = (end >= lineEnd) ? (lineEnd - 1) : end;
				}
			}
			else
			{
				// Other lines start just after the previous terminator, begin and finish become
				// offsets within that line, and the last line runs to the end of the source.
				int lineStart = lineEnds[lineIndex] + 1;
				begin = start - lineStart;
				if (lineIndex == lineCount - 1)
				{
					finish = end - lineStart;
					int length = (source.length - lineEnds[lineCount - 1] - 1);
					System.arraycopy(source, lineEnds[lineCount - 1] + 1, text = new char[length], 0, length);
				}
				else
				{
					int lineEnd = lineEnds[lineIndex + 1];
					finish = ((end >= lineEnd) ? (lineEnd - 1) : end) - lineStart;
					int length = lineEnd - lineStart;
					System.arraycopy(source, lineStart, text = new char[length], 0, length);
				}
			}

			// A trailing carriage return is dropped so it does not print, and finish is pulled
			// back if it pointed at it.
			if (text.length > 0 && text[text.length - 1] == '\r')
			{
				System.arraycopy(text, 0, text = new char[text.length - 1], 0, text.length);
				if (finish == (text.length + 1) - 1)
				{
					finish--;
				}
			}

			// The marker holds '^' from begin to finish and spaces before begin; tabs are copied
			// so the carets line up under the text when printed.
			char[] marker = new char[finish + 1];
			for (int i = finish + 1; --i >= begin;)
			{
				if (text[i] == '\t')
				{
					marker[i] = '\t';
				}
				else
				{
					marker[i] = '^';
				}
			}
			for (int i = begin; --i >= 0;)
			{
				if (text[i] == '\t')
				{
					marker[i] = '\t';
				}
				else
				{
					marker[i] = ' ';
				}
			}
			return new StringBuilder("(line ").append(line + 1).append(" of ").append(sourceName).append(")\n").append(new String(text)).append("\n").append(new String(marker)).toString();
		}
		catch (ArrayIndexOutOfBoundsException e)
		{}
		// Any out-of-range index while building the excerpt ends here with only a line number and
		// dots.
		return new StringBuilder("(line ").append(lineIndex + 2).append(" of ").append(sourceName).append(")\n..........").toString();
	}

	private int[] computeLineIndex(char[] source)
	{
		Object indexes = this.lineIndexCache.get(source);
		if (indexes != null)
		{
			return (int[]) indexes;
		}

		int sourceLength = source.length;
		// The first guess allows one terminator per ten characters, and each overflow grows the
		// array to last + 500.
		int[] lineEnds = new int[sourceLength / 10];
		int pos = -1;
		int last = -1;
		int carriageReturn = -2;
		while (++pos < sourceLength)
		{
			char c;
			if ((c = source[pos]) == '\n')
			{
				// A '\n' right after '\r' overwrites that entry, so CRLF counts once: for
				// "a\r\nb", slot 0 first gets 1 and then 2, giving [2].
				if (carriageReturn == pos - 1)
				{
					lineEnds[last] = pos;
				}
				else
				{
					try
					{
						lineEnds[++last] = pos;
					}
					catch (ArrayIndexOutOfBoundsException e)
					{
						System.arraycopy(lineEnds, 0, lineEnds = new int[last + 500], 0, last);
						lineEnds[last] = pos;
					}
				}
			}
			else if (c == '\r')
			{
				carriageReturn = pos;
				try
				{
					lineEnds[++last] = pos;
				}
				catch (ArrayIndexOutOfBoundsException e)
				{
					System.arraycopy(lineEnds, 0, lineEnds = new int[last + 500], 0, last);
					lineEnds[last] = pos;
				}
			}
		}

		// The array is trimmed to the exact count before caching, so its length is the number of
		// terminators.
		System.arraycopy(lineEnds, 0, lineEnds = new int[last + 1], 0, last + 1);
		this.lineIndexCache.put(source, lineEnds);
		return lineEnds;
	}

	/**
	 * Prints all pending problems and clears them. Returns true if any of them is an error.
	 */
	public final boolean flush()
	{
		if (this.lastIndex == -1)
		{
			return false;
		}
		boolean added = false;
		int number = 0;
		// Numbering restarts at 1 on each flush, and the result is true if any printed problem
		// isError.
		for (int i = 0; i <= this.lastIndex; i++)
		{
			Problem m = this.messages[i];
			number++;
			printMessage(System.out, m, number, this.sources[i], this.sourceNames[i]);
			added |= this.messages[i].isError();
		}
		// Resetting lastIndex lets later addMessage calls overwrite these slots; the warning and
		// error counters are left unchanged.
		this.lastIndex = -1;
		return added;
	}
}
