package selsatra;

public class wadapps {

	private final java.util.List<wadapps> expected = new java.util.ArrayList<wadapps>();

	private String category;

	private int kind;

	/**
	 * Adds an expected problem, a nested error element with a category and a kind.
	 * @param problem the expected problem.
	 */
	public void addConfiguredError(wadapps problem) {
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
		final wadapps expectedSource = this;
		final wadapps[] expectedProblems = new wadapps[expectedSource.getCount()];
		expectedSource.fill(expectedProblems);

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
		final int originalProblemIdx = problemIdx;
		if (originalProblemIdx + 1 != expectedProblems.length)
			throw new RuntimeException("Too many declared expected errors");
	}

}
