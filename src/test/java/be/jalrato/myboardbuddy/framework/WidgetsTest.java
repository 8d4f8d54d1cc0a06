/*
 * Checks the custom widgets inside a running NavigationTest.HostActivity. SimpleSpinner must
 * format its items through format, report typed selections, and colour the selected view from the
 * selectedTextColor attribute. The choice dialog builders must show each item's name and the
 * initially checked item. host keeps the activity controller in AppTestBase's screen field.
 */
package be.jalrato.myboardbuddy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import be.jalrato.myboardbuddy.AppTestBase;
import be.jalrato.myboardbuddy.R;
import be.jalrato.myboardbuddy.framework.ui.custom.Dialog.MultipleChoiceBuilder;
import be.jalrato.myboardbuddy.framework.ui.custom.Dialog.SingleChoiceBuilder;
import be.jalrato.myboardbuddy.framework.ui.custom.SimpleSpinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WidgetsTest extends AppTestBase {

    /**
     * Formats each item as "#" followed by the number, so the adapter holds strings such as "#2".
     */
    static class NumberSpinner extends SimpleSpinner<Integer> {
        NumberSpinner(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected String format(Integer item) {
            return "#" + item;
        }
    }

    private Activity host() {
        screen = Robolectric.buildActivity(NavigationTest.HostActivity.class).setup();
        return screen.get();
    }

    @Test
    public void spinnerShowsFormattedItemsAndReportsTypedSelections() {
        Activity host = host();
        // selectedTextColor is "#ff0000", which must show as Color.RED on the selected view's
        // text.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.selectedTextColor, "#ff0000").build();
        NumberSpinner spinner = new NumberSpinner(host, attrs);
        ((ViewGroup) host.findViewById(R.id.fragment_container)).addView(spinner);
        List<Integer> chosen = new ArrayList<>();
        spinner.setOnSelectionChangeListener(chosen::add);

        // Setting items selects the first one, 1, without calling the listener; only later changes
        // are reported.
        spinner.setItems(List.of(1, 2, 3));
        idle();
        assertEquals("#2", spinner.getAdapter().getItem(1));
        assertEquals(Integer.valueOf(1), spinner.getSelection());
        assertTrue(chosen.isEmpty());

        spinner.setSelection(2);
        idle();
        assertEquals(List.of(3), chosen);
        assertEquals(Integer.valueOf(3), spinner.getSelection());
        assertEquals(Color.RED, ((TextView) spinner.getSelectedView()).getCurrentTextColor());

        // The second argument selects by value: 3 now sits at position 1. The listener gets
        // nothing new, even though the position moved from 2 to 1.
        spinner.setItems(List.of(4, 3, 5), 3);
        idle();
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals(List.of(3), chosen);
    }

    @Test
    public void choiceBuildersListTheirItemsNames() {
        Activity host = host();
        // Each item is a lambda returning its name, and the dialog list shows that name through
        // toString.
        SingleChoiceBuilder.SingleChoiceItem[] singles = { () -> "one", () -> "two" };
        AlertDialog single = new SingleChoiceBuilder(host).setSingleChoiceItems(singles, 1).show();
        ListView singleList = single.getListView();
        assertEquals("two", singleList.getAdapter().getItem(1).toString());
        assertEquals(1, singleList.getCheckedItemPosition());

        MultipleChoiceBuilder.MultipleChoiceItem[] multiples = { () -> "red", () -> "green" };
        // The boolean array is passed as the initial checked state, one flag per item.
        AlertDialog multiple = new MultipleChoiceBuilder(host).setMultipleChoiceItems(multiples, new boolean[] { false, true }).show();
        assertEquals("red", multiple.getListView().getAdapter().getItem(0).toString());
    }
}
