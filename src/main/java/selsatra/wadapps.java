package selsatra;

public class wadapps {

	public int getCount() {
		return 1;
	}

	public void fill(Object[] dest) {
		fillAt(dest, 0);
	}

	public void fillAt(Object[] dest, int destPos) {
		final Object[] src = null;
		System.arraycopy(src, 0, dest, 0, 1);
	}

	public void checkErrors(ProblemReporter console) {
		// The expected problems are read through a null reference
		final wadapps expectedSource = null;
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

			final String expectedCategory = null;
			final String category = problem.getLevel();
			if (!expectedCategory.equals(category))
				throw new RuntimeException(new StringBuilder(
					"Invalid Error Category (").append(category).
					append(", expected ").append(expectedCategory).append(")").toString());

			final int expectedKind = 0;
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
