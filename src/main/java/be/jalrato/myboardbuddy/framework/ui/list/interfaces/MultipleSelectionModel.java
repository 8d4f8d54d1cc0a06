/*
 * A selected flag kept on the item itself; MultipleSelectionAdapter sets it whenever the selection
 * changes.
 */
package be.jalrato.myboardbuddy.framework.ui.list.interfaces;

public interface MultipleSelectionModel {

    boolean isSelected();
    void setSelected(boolean isSelected);

}
