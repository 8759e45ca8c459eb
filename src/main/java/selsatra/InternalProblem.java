/*
 * A Problem whose message table holds two templates, each with one \0 placeholder that
 * setUnknownIndex fills with the given number.
 */
package selsatra;

public final class InternalProblem extends Problem
{
	private static String MESSAGES[] = 
	{
		"Internal limits reached (\\0).",
		"Unsupported feature (\\0).",
	};

	public final InternalProblem setUnknownIndex(int index)
	{
		this.index = 0;
		this.args = new String[] { String.valueOf(index)
		};
		return this;
	}

	@Override
	public final String[] getMessages()
	{
		return MESSAGES;
	}
}
