package selsatra;

import java.io.PrintStream;

/**
 * Collects problems and prints them to the standard output stream.
 */
public final class ProblemReporter
{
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

	public final void addMessage(final char[] source, String string, final Problem m)
	{
		try
		{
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
		this.sourceNames[this.lastIndex] = string;

		if (m.isWarning())
		{
			this.warningCount++;
		}
		else
		{
			this.errorCount++;
		}
	}

	public final void printMessage(final PrintStream stream, final Problem m, int number, final char[] source, final String string)
	{
		stream.println(number + " : " + m.getLevel() + " :");//$NON-NLS-1$//$NON-NLS-2$
		stream.println(m.getText());
		stream.println(formatLocation(-1, -1, source, string));
	}

	private String formatLocation(final int start, int end, final char[] source, final String string)
	{
		if (end < start)
		{
			end = start;
		}
		if (source == null)
		{
			if (string == null)
			{
				return "";
			}
			return new StringBuilder("(in ").append(string).append(")").toString();
		}
		if (start < 0)
		{
			return "";
		}

		int line, begin, finish;
		char[] rep;
		int q = 0;

		try
		{
			int[] lineEnds = this.computeLineIndex(source);
			int g = lineEnds.length;
			int j = lineEnds.length;
			int index;

			if (j == 0)
			{
				line = 0;
			}
			else if ((index = com.fenreren.product.IndexTree.findIndex(lineEnds, 0, j - 1, start)) == -2)
			{
				line = 0;
			}
			else
			{
				line = (index == -1) ? j : index + 1;
			}
			q = line - 1;

			if (q == -1)
			{
				begin = start;
				if (g == 0)
				{
					rep = source;
					finish = end;
				}
				else
				{
					int itt = 0;
					int st = lineEnds[itt];
					System.arraycopy(source, 0, rep = new char[st], 0, st);
					finish = (end >= st) ? (st - 1) : end;
				}
			}
			else
			{
				int st = lineEnds[q] + 1;
				begin = start - st;
				if (q == g - 1)
				{
					finish = end - st;
					int stt = (source.length - lineEnds[g - 1] - 1);
					System.arraycopy(source, lineEnds[g - 1] + 1, rep = new char[stt], 0, stt);
				}
				else
				{
					int lineEnd = lineEnds[q + 1];
					finish = ((end >= lineEnd) ? (lineEnd - 1) : end) - st;
					int sss = lineEnd - st;
					System.arraycopy(source, st, rep = new char[sss], 0, sss);
				}
			}

			if (rep.length > 0 && rep[rep.length - 1] == '\r')
			{
				System.arraycopy(rep, 0, rep = new char[rep.length - 1], 0, rep.length);
				if (finish == (rep.length + 1) - 1)
				{
					finish--;
				}
			}

			char[] marker = new char[finish + 1];
			for (int i = finish + 1; --i >= begin;)
			{
				if (rep[i] == '\t')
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
				if (rep[i] == '\t')
				{
					marker[i] = '\t';
				}
				else
				{
					marker[i] = ' ';
				}
			}
			return new StringBuilder("(line ").append(line + 1).append(" of ").append(string).append(")\n").append(new String(rep)).append("\n").append(new String(marker)).toString();
		}
		catch (ArrayIndexOutOfBoundsException e)
		{}
		return new StringBuilder("(line ").append(q + 2).append(" of ").append(string).append(")\n..........").toString();
	}

	private int[] computeLineIndex(char[] source)
	{
		Object indexes = this.lineIndexCache.get(source);
		if (indexes != null)
		{
			return (int[]) indexes;
		}

		int sourceLength = source.length;
		int g = sourceLength / 10;
		int[] r = new int[g];
		int pos = -1;
		int time = -1;
		int tt = -2;
		while (++pos < sourceLength)
		{
			char c;
			if ((c = source[pos]) == '\n')
			{
				if (tt == pos - 1)
				{
					r[time] = pos;
				}
				else
				{
					try
					{
						r[++time] = pos;
					}
					catch (ArrayIndexOutOfBoundsException e)
					{
						System.arraycopy(r, 0, r = new int[time + 500], 0, time);
						r[time] = pos;
					}
				}
			}
			else if (c == '\r')
			{
				tt = pos;
				try
				{
					r[++time] = pos;
				}
				catch (ArrayIndexOutOfBoundsException e)
				{
					System.arraycopy(r, 0, r = new int[time + 500], 0, time);
					r[time] = pos;
				}
			}
		}

		System.arraycopy(r, 0, r = new int[time + 1], 0, time + 1);
		this.lineIndexCache.put(source, r);
		return r;
	}

	/**
	 * Prints all pending problems and clears them. Returns true if any of them is an error.
	 */
	public final boolean flush()
	{
		PrintStream stream = System.out;
		if (this.lastIndex == -1)
		{
			return false;
		}
		boolean added = false;
		int number = 0;
		for (int i = 0; i <= this.lastIndex; i++)
		{
			Problem m = this.messages[i];
			number++;
			printMessage(stream, m, number, this.sources[i], this.sourceNames[i]);
			added |= this.messages[i].isError();
		}
		this.lastIndex = -1;
		return added;
	}
}
