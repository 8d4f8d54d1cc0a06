/*
 * Extends the AlertDialog builder so a multi-choice list can be filled from objects that supply
 * their own display names rather than from a prepared label array.
 */
package be.jalrato.myboardbuddy.framework.ui.custom.Dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.annimon.stream.Stream;

public class MultipleChoiceBuilder extends AlertDialog.Builder {

    public MultipleChoiceBuilder(Context context) {
        super(context);
    }

    public MultipleChoiceBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AlertDialog.Builder setMultipleChoiceItems(MultipleChoiceBuilder.MultipleChoiceItem[] items, boolean[] checkedItems) {
        // Labels keep the order of items, so checkedItems[i] gives the initial state of items[i];
        // no click listener is registered, so taps are not reported through this method.
        return this.setMultiChoiceItems(Stream.of(items).map(MultipleChoiceItem::getName).toArray(CharSequence[]::new), checkedItems, null);
    }

    public interface MultipleChoiceItem {
        CharSequence getName();
    }

}
