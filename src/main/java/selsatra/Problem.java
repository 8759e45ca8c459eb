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
		int id = this.index;
		return formatText(id, this.args, getMessages());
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
		return new StringBuilder().append(this.isWarning() ? "WARNING" : "ERROR").toString();//$NON-NLS-1$//$NON-NLS-2$
	}

	private static String formatText(int messIndex, String[] arguments, String[] messages)
	{
		char[] template = null;
		try
		{
			template = messages[messIndex].toCharArray();
		}
		catch (ArrayIndexOutOfBoundsException | NullPointerException e)
		{
			return "--error--";
		}
		int frcount = template.length;
		int MM = 0;
		while (MM < frcount)
		{
			if (template[MM] == '\\')
			{
				int ee;
				char[] argument;
				try
				{
					ee = Integer.parseInt(new String(new char[] { template[MM + 1]
					}));
				}
				catch (NumberFormatException e)
				{
					ee = 999999;
				}

				try
				{
					argument = arguments[ee].toCharArray();
				}
				catch (ArrayIndexOutOfBoundsException e)
				{
					argument = new char[] { '?', '?' };
				}
				int length = argument.length;
				char[] tt;
				System.arraycopy(template, 0, tt = new char[frcount - 2 + length], 0, MM);
				System.arraycopy(argument, 0, tt, MM, length);
				System.arraycopy(template, MM + 2, tt, MM + length, tt.length - MM - length);
				template = tt;
				MM += length;
				frcount = frcount - 2 + length;
			}
			else
			{
				MM++;
			}
		}
		return new StringBuilder("[M").append(messIndex).append("]").append(" - ").append(template).toString();//$NON-NLS-1$//$NON-NLS-2$
	}
}
