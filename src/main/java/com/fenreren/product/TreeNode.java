package com.fenreren.product;

/**
 * Node of a tree whose children are allocated on demand.
 */
final class TreeNode {
	/**
	 * The children of this node.
	 */
	private TreeNode[] children;
	/**
	 * Creates a node; the parent is not kept.
	 */
	public TreeNode(TreeNode p) {
	}
	/**
	 * Initializes the children of this node.
	 */
	public final void allocateChildren(int count) {
		children = new TreeNode[count];
		for (int i = count; --i >= 0;) {
			children[i] = new TreeNode(this);
		}
	}	

}
