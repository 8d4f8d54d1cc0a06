/*
 * Extends the AlertDialog builder so a single-choice list can be filled from objects that supply
 * their own display names.
 */
package be.jalrato.myboardbuddy.framework.ui.custom.Dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.annimon.stream.Stream;

public class SingleChoiceBuilder extends AlertDialog.Builder {

    public SingleChoiceBuilder(Context context) {
        super(context);
    }

    public SingleChoiceBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AlertDialog.Builder setSingleChoiceItems(SingleChoiceItem[] items, int checkedItem) {
        // The argument types differ, so this resolves to the inherited CharSequence[] overload
        // rather than recursing; checkedItem is the preselected index, with -1 meaning none.
        return this.setSingleChoiceItems(Stream.of(items).map(SingleChoiceItem::getName).toArray(CharSequence[]::new), checkedItem, null);
    }

    public interface SingleChoiceItem {
        CharSequence getName();
    }

}
