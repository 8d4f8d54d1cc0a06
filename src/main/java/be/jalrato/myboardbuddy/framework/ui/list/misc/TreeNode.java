/*
 * Tree node that wraps one item for display in a multi-type list. It keeps an expanded flag, a
 * parent link and an ordered list of children. Its view type depends on whether it has children,
 * so a leaf reports the branch type once a child is added. getOffspring flattens the whole subtree
 * below it into one list.
 */
package be.jalrato.myboardbuddy.framework.ui.list.misc;

import be.jalrato.myboardbuddy.framework.ui.enums.TreeViewType;
import be.jalrato.myboardbuddy.framework.ui.list.interfaces.MultiAdapterModel;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<T> extends MultiAdapterModel {

    private T item;
    private boolean isExpanded = false;
    private TreeNode<T> parent = null;
    private List<TreeNode<T>> children = new ArrayList<>();

    public TreeNode(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    @Override
    public int getViewType() {
        // Worked out on each call, so adding a child changes the reported type; the list must be
        // notified before the row switches layout.
        return children.isEmpty() ? TreeViewType.LEAF.getValue() : TreeViewType.BRANCH.getValue();
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    /**
     * Depth-first pre-order, excluding this node: for A with children B (which has child D) and C,
     * the result is B, D, C. A new list is built on each call.
     */
    public List<TreeNode<T>> getOffspring() {
        List<TreeNode<T>> offspring = new ArrayList<>();
        for (TreeNode<T> child : children) {
            offspring.add(child);
            offspring.addAll(child.getOffspring());
        }
        return offspring;
    }

    public List<TreeNode<T>> getChildren() {
        // Returns the live list, so edits to it change the tree.
        return children;
    }

    public TreeNode<T> getChild(int index) {
        return children.get(index);
    }

    /**
     * Only appends; the child's parent link has to be set separately with setParent.
     */
    public void addChild(TreeNode<T> child) {
        children.add(child);
    }

    public void setParent(TreeNode<T> parent) {
        this.parent = parent;
    }

    public TreeNode<T> getParent() {
        return parent;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

}
