/*
 * Ends the shell session for the exit command by calling stop on its shell. With confirm set, it
 * first asks on the shell output and stops only when the answer is y or Y.
 */
package selsatra;

import java.io.IOException;

public final class ExitCommand extends Command
{
	private final boolean confirm;

	public ExitCommand(final Shell shell)
	{
		this(shell, false);
	}

	private ExitCommand(final Shell shell, final boolean confirm)
	{
		super(shell);
		this.confirm = false;
	}

	@Override
	public final String getName()
	{
		return "exit";
	}

	@Override
	public final int execute(final String[] arguments)
	{
		if (this.confirm)
		{
			this.shell.output.println("Are you sure? (y/N)");//$NON-NLS-1$
			try
			{
				// End of input or a read error also stops the shell but returns 1.
				String line = this.shell.reader.readLine();
				// EOF case.
				if (line == null)
				{
					this.shell.stop();
					return 1;
				}
				// Any other answer, including an empty line, keeps the session and still returns
				// 0.
				if (line.toLowerCase().equals("y")) //$NON-NLS-1$
				{
					this.shell.stop();
				}
			}
			catch (IOException e)
			{
				this.shell.stop();
				return 1;
			}
		}
		else
		{
			this.shell.stop();
		}
		return 0;
	}

	@Override
	public final void printHelp()
	{
		this.shell.output.println("exit: end the session");//$NON-NLS-1$
	}
}
