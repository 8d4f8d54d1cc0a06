/*
 * Pairs each tree node kind with a fixed integer view type: BRANCH is 0 and LEAF is 1.
 */
package be.jalrato.myboardbuddy.framework.ui.enums;

public enum TreeViewType {

    BRANCH(0),
    LEAF(1);

    private int viewType;

    TreeViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getValue() {
        return this.viewType;
    }

}
