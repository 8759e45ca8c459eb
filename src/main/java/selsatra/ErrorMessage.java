package selsatra;

/**
 * Error message whose texts are taken from Messages.
 */
public final class ErrorMessage extends Problem {
    /**
     * @return The message texts.
     */
	@Override
	public final String[] getMessages() {
		return Messages.messages;
	}

    /**
     * @return true.
     */
	@Override public final boolean isError() { return true; }

    /**
     * @return false.
     */
	@Override public final boolean isWarning() { return false; }
}
