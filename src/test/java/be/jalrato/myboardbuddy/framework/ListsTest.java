/*
 * Exercises the list framework under Robolectric with a small selectable item, its view holder and
 * its adapter. Holders come from the bound helper, so every toggle goes through the adapter that
 * created the holder. The tests check selection state, the mode flag reported to listeners, how
 * ListUpdate values reach RecyclerView observers, and TreeNode view types and offspring order.
 */
package be.jalrato.myboardbuddy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import be.jalrato.myboardbuddy.app.ui.list.adapter.ConnectionScreenAdapter;
import be.jalrato.myboardbuddy.framework.ui.enums.TreeViewType;
import be.jalrato.myboardbuddy.framework.ui.list.ListUpdate;
import be.jalrato.myboardbuddy.framework.ui.list.adapter.BaseAdapter;
import be.jalrato.myboardbuddy.framework.ui.list.adapter.MultiAdapter;
import be.jalrato.myboardbuddy.framework.ui.list.adapter.MultipleSelectionAdapter;
import be.jalrato.myboardbuddy.framework.ui.list.interfaces.MultipleSelectionModel;
import be.jalrato.myboardbuddy.framework.ui.list.interfaces.OnSelectionMode;
import be.jalrato.myboardbuddy.framework.ui.list.misc.TreeNode;
import be.jalrato.myboardbuddy.framework.ui.list.viewholder.MultipleSelectionViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Model whose selection flag the adapter flips through setSelected; name is the text the
     * holder renders.
     */
    static class Item implements MultipleSelectionModel {
        final String name;
        boolean selected;

        Item(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean isSelected) {
            selected = isSelected;
        }
    }

    static class ItemHolder extends MultipleSelectionViewHolder<Item> {
        ItemHolder(View view, OnSelectionMode<Item> selectionMode) {
            super(view, selectionMode);
        }

        @Override
        protected void render(Item item) {
            ((TextView) itemView).setText(item.name);
        }

        /**
         * Flips the bound item's flag through the base holder, as a user tap would; the test
         * expects holderB, bound at position 1, to act on b.
         */
        void toggle() {
            setSelected(item, !item.isSelected());
        }
    }

    static class ItemAdapter extends MultipleSelectionAdapter<Item, ItemHolder> {
        @Override
        protected int getLayoutResource() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected ItemHolder createViewHolder(View view) {
            // Passing the adapter as the OnSelectionMode is what routes holder toggles into the
            // adapter's selection state.
            return new ItemHolder(view, this);
        }
    }

    /**
     * Creates a holder with view type 0 under a throwaway FrameLayout parent and binds it to the
     * position, doing what RecyclerView would do on screen.
     */
    private ItemHolder bound(ItemAdapter adapter, int position) {
        ItemHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void holdersSelectThroughTheAdapterAndListenersHearTheMode() {
        ItemAdapter adapter = new ItemAdapter();
        Item a = new Item("a"), b = new Item("b"), c = new Item("c");
        adapter.setItems(new ArrayList<>(List.of(a, b, c)));
        List<Boolean> modes = new ArrayList<>();
        // The listener receives the selection-mode flag, and the list records each report in
        // order.
        adapter.addChangeListener(modes::add);

        ItemHolder holderB = bound(adapter, 1);
        assertEquals("b", ((TextView) holderB.itemView).getText().toString());
        holderB.toggle();
        bound(adapter, 2).toggle();
        assertTrue(b.isSelected() && c.isSelected() && adapter.isSelectionModeEnabled());
        // Selecting two items reports true only once, so a second selection does not announce the
        // mode again.
        assertEquals(List.of(true), modes);

        holderB.toggle();
        assertEquals(List.of(c), adapter.getSelectedItems());
        adapter.clearSelections();
        assertFalse(c.isSelected() || adapter.isSelectionModeEnabled());
        // Clearing all selections unselects c and reports false.
        assertEquals(List.of(true, false), modes);

        holderB.toggle();
        Item d = new Item("d");
        // b is still selected when the items are replaced by a list without it; after d is toggled
        // on and off, the mode is off and nothing is listed as selected, so b is no longer
        // counted.
        adapter.setItems(new ArrayList<>(List.of(a, d)));
        ItemHolder holderD = bound(adapter, 1);
        holderD.toggle();
        holderD.toggle();
        assertFalse(adapter.isSelectionModeEnabled());
        assertTrue(adapter.getSelectedItems().isEmpty());
        assertEquals(List.of(true, false, true, true, false), modes);

        // With selection mode disallowed, a toggle must leave the item unselected.
        adapter.setAllowSelectionMode(false);
        bound(adapter, 0).toggle();
        assertFalse(a.isSelected());
        assertTrue(adapter.getSelectedItems().isEmpty());
    }

    @Test
    public void listUpdatesAreReplayedToTheObservers() {
        ItemAdapter simple = new ItemAdapter();
        ConnectionScreenAdapter multi = new ConnectionScreenAdapter(choice -> { });
        // Runs the same replay against a BaseAdapter subclass and a MultiAdapter subclass.
        for (RecyclerView.Adapter<?> adapter : List.<RecyclerView.Adapter<?>>of(simple, multi)) {
            List<String> seen = new ArrayList<>();
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                public void onItemRangeInserted(int position, int count) { seen.add("insert " + position + " " + count); }
                public void onItemRangeChanged(int position, int count) { seen.add("change " + position + " " + count); }
                public void onItemRangeRemoved(int position, int count) { seen.add("remove " + position + " " + count); }
                // Only from and to are logged, so the expected strings do not check the moved
                // count.
                public void onItemRangeMoved(int from, int to, int count) { seen.add("move " + from + " " + to); }
            });
            // change(0) and remove(3) take no count, and the expected log shows that each notifies
            // a range of one item.
            for (ListUpdate update : List.of(ListUpdate.insert(1, 2), ListUpdate.change(0), ListUpdate.remove(3), ListUpdate.move(0, 2))) {
                if (adapter instanceof BaseAdapter) {
                    ((BaseAdapter<?, ?>) adapter).notifyItemUpdate(update);
                } else {
                    ((MultiAdapter<?, ?>) adapter).notifyItemUpdate(update);
                }
            }
            assertEquals(List.of("insert 1 2", "change 0 1", "remove 3 1", "move 0 2"), seen);
        }
    }

    @Test
    public void treeNodesAreBranchesOnceTheyHaveChildrenAndListTheirOffspringDepthFirst() {
        // root gets a, a gets a1, then root gets b; getOffspring must list a1 before b, so a
        // node's children come before its next sibling (depth first, pre-order).
        TreeNode<String> root = new TreeNode<>("root"), a = new TreeNode<>("a"), a1 = new TreeNode<>("a1"), b = new TreeNode<>("b");
        // A node with no children reports LEAF, and adding its first child turns it into a BRANCH.
        assertEquals(TreeViewType.LEAF.getValue(), root.getViewType());
        root.addChild(a);
        a.addChild(a1);
        root.addChild(b);
        assertEquals(TreeViewType.BRANCH.getValue(), root.getViewType());
        assertEquals(TreeViewType.LEAF.getValue(), b.getViewType());
        assertEquals(List.of(a, a1, b), root.getOffspring());
    }
}
