/*
 * Base for list items that name their own row view type, which MultiAdapter.getItemViewType reads.
 */
package be.jalrato.myboardbuddy.framework.ui.list.interfaces;

public abstract class MultiAdapterModel {

    abstract public int getViewType();

}
