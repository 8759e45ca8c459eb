package com.fenreren.product;

/**
 * Root of a small tree of nodes, with a binary search over sorted ranges.
 */
public class IndexTree {

	/**
	 * Creates an index tree.
	 */
	public IndexTree() {
		this(1);
	}
	
	/**
	 * Creates the root node and allocates its single child.
	 */
	public IndexTree(int itm) {
		TreeNode root = new TreeNode(null);
		root.allocateChildren(1);
	}
	
	
	/**
	 * Binary search of {@code it} in the sorted range [0, to] of the table
	 * ({@code from} is not used).
	 * Returns its index if found, otherwise the index of the greatest smaller item,
	 * -2 if below the range and -1 if above it.
	 */
	public static int findIndex(int[] table, int from, int to, int it) {
		to++;
		int a = 0;
		int b = to;
		for (int k = (a + b) / 2; ; k = (a + b) / 2) {
			int cur = table[k];
			if (cur == it) {
				return k;
			}
			if (cur < it) {
				a = k + 1;
			} else {
				b = k;
			}
			if (a == b) {
				if (a == 0) {
					return -2; // before the first item
				}
				if (a == to) {
					return -1; // after the last item
				}
				return a - 1;
			}
		}
	}
}
