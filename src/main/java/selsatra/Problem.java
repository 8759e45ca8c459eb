/*
 * Subclasses supply the message table; getText expands the selected template, and getLevel turns
 * isWarning into a WARNING or ERROR label.
 */
package selsatra;

/**
 * A problem made of a message index and arguments. Its text is built from the message table of the concrete class:
 * each "\N" in the message is replaced by the N-th argument.
 */
public abstract class Problem extends RuntimeException
{
	public int index;

	public String[] args;

	public final String getText()
	{
		return formatText(this.index, this.args, getMessages());
	}

	public abstract String[] getMessages();

	public boolean isError()
	{
		return true;
	}

	public boolean isWarning()
	{
		return false;
	}

	public final String getLevel()
	{
		return this.isWarning() ? "WARNING" : "ERROR";//$NON-NLS-1$//$NON-NLS-2$
	}

	private static String formatText(int messIndex, String[] arguments, String[] messages)
	{
		char[] template = null;
		try
		{
			// An index outside the table, or a null table, yields --error-- instead of throwing.
			template = messages[messIndex].toCharArray();
		}
		catch (ArrayIndexOutOfBoundsException | NullPointerException e)
		{
			return "--error--";
		}
		int templateLength = template.length;
		int position = 0;
		while (position < templateLength)
		{
			if (template[position] == '\\')
			{
				int argumentIndex;
				char[] argument;
				try
				{
					// Only the single character after the backslash is read, so placeholders run
					// from \0 to \9; a non-digit maps to a far out-of-range index and is printed
					// as ??.
					argumentIndex = Integer.parseInt(new String(new char[] { template[position + 1]
					}));
				}
				catch (NumberFormatException e)
				{
					argumentIndex = 999999;
				}

				try
				{
					argument = arguments[argumentIndex].toCharArray();
				}
				catch (ArrayIndexOutOfBoundsException e)
				{
					argument = new char[] { '?', '?' };
				}
				int length = argument.length;
				char[] expanded;
				// The two placeholder characters are replaced by the argument: with messages[1] =
				// "Unsupported feature (\0)." and args {"x"}, the result is "[M1] - Unsupported
				// feature (x).".
				System.arraycopy(template, 0, expanded = new char[templateLength - 2 + length], 0, position);
				System.arraycopy(argument, 0, expanded, position, length);
				System.arraycopy(template, position + 2, expanded, position + length, expanded.length - position - length);
				template = expanded;
				// Scanning resumes after the inserted text, so backslashes inside an argument are
				// copied as they are.
				position += length;
				templateLength = templateLength - 2 + length;
			}
			else
			{
				position++;
			}
		}
		return new StringBuilder("[M").append(messIndex).append("]").append(" - ").append(template).toString();//$NON-NLS-1$//$NON-NLS-2$
	}
}
