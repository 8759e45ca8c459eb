package selsatra;

/**
 * Expected problems of an Ant task run, or one expected problem when nested in another container.
 */
public class ErrorContainer {

	private final java.util.List<ErrorContainer> expected = new java.util.ArrayList<ErrorContainer>();

	private String category;

	private int kind;

	/**
	 * Adds an expected problem, a nested error element with a category and a kind.
	 * @param problem the expected problem.
	 */
	public void addConfiguredError(ErrorContainer problem) {
		expected.add(problem);
	}

	/**
	 * Sets the category of this expected problem.
	 * @param category ERROR or WARNING.
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Sets the kind of this expected problem.
	 * @param kind the index of the problem's message.
	 */
	public void setKind(int kind) {
		this.kind = kind;
	}

	public int getCount() {
		return expected.size();
	}

	public void fill(Object[] dest) {
		fillAt(dest, 0);
	}

	public void fillAt(Object[] dest, int destPos) {
		final Object[] src = expected.toArray();
		System.arraycopy(src, 0, dest, destPos, src.length);
	}

	public void checkErrors(ProblemReporter console) {
		final ErrorContainer[] expectedProblems = new ErrorContainer[getCount()];
		fill(expectedProblems);

		int problemIdx = -1;

		final int problemCount = console.lastIndex + 1;
		final Problem[] problems = console.messages;
		final char[][] sources = console.sources;
		final String[] origins = console.sourceNames;
		for (int i = -1; ++i < problemCount;) {
			final Problem problem = problems[i];
			console.printMessage(System.out, problem, i, sources[i], origins[i]);
			problemIdx++;

			final String expectedCategory = expectedProblems[problemIdx].category;
			final String category = problem.getLevel();
			if (!expectedCategory.equals(category))
				throw new RuntimeException(new StringBuilder(
					"Invalid Error Category (").append(category).
					append(", expected ").append(expectedCategory).append(")").toString());

			final int expectedKind = expectedProblems[problemIdx].kind;
			final int kind = problem.index;
			if (expectedKind != kind)
				throw new RuntimeException(new StringBuilder("Invalid Error Kind (").append(kind).
						append(", expected ").append(expectedKind).append(")").toString());

		}

		// Check we didn't declare more errors
		if (problemIdx + 1 != expectedProblems.length)
			throw new RuntimeException("Too many declared expected errors");
	}

}
