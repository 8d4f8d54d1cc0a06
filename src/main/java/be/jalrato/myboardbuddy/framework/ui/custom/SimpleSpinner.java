/*
 * Spinner that holds a typed list of items, shows each as the string from format, and reports
 * changes of the selected item to one listener. Every constructor funnels into init. init reads
 * the optional selectedTextColor attribute, installs a string ArrayAdapter, and installs a
 * selection listener that maps positions back to items. setItems replaces the items and the
 * adapter contents together so their positions stay aligned. setSelection(T) records the item
 * before moving the widget, and the move later fires the position listener.
 */
package be.jalrato.myboardbuddy.framework.ui.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatSpinner;

import be.jalrato.myboardbuddy.R;

import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.List;

public abstract class SimpleSpinner<T> extends AppCompatSpinner {

    //region Fields

    private int selectedTextColor;
    /**
     * Starts as an empty list. Its indices must match the adapter's entries, because the listener
     * maps a position straight to items.get.
     */
    private List<T> items;
    /**
     * The last item chosen by the user or by code; the listener compares it by reference.
     */
    private T selection;
    private ArrayAdapter<String> adapter;
    private SimpleSpinner.OnSelectionChangeListener<T> onSelectionChangeListener;

    //endregion

    //region Constructors

    public SimpleSpinner(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SimpleSpinner(Context context, int mode) {
        super(context, mode);
        init(context, null, 0);
    }

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SimpleSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public SimpleSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
        init(context, attrs, defStyleAttr);
    }

    public SimpleSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, mode, popupTheme);
        init(context, attrs, defStyleAttr);
    }

    //endregion

    //region Interfaces

    public interface OnSelectionChangeListener<T> {

        void onItemSelected(T selection);
    }

    //endregion

    //region Protected methods

    protected int getLayoutResource() {
        return android.R.layout.simple_spinner_dropdown_item;
    }

    //endregion

    //region Private methods

    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            // Defaults to Color.TRANSPARENT, which setTextColor treats as no override. Spinners
            // built without attrs keep the field's initial 0, the same value.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleSpinner, defStyle, 0);
            selectedTextColor = typedArray.getColor(R.styleable.SimpleSpinner_selectedTextColor, Color.TRANSPARENT);
            typedArray.recycle();
        }

        items = Collections.emptyList();
        // getLayoutResource is called from the constructor, so a subclass override runs before the
        // subclass's own fields are initialized.
        adapter = new ArrayAdapter<>(getContext(), getLayoutResource());

        setAdapter(adapter);
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                // Positions outside items are ignored.
                if (position < items.size()) {
                    T item = items.get(position);

                    // Reference comparison. setSelection(b) stores b first and then moves to
                    // position 1, so when the listener sees items.get(1) == b it does not notify.
                    // Only a pick of a different item reaches the listener.
                    if (selection != item) {
                        selection = item;

                        if (onSelectionChangeListener != null) {
                            onSelectionChangeListener.onItemSelected(selection);
                        }
                    }

                    // Recolours the selected row's text on every selection event, even when the
                    // item did not change.
                    setTextColor(view, selectedTextColor);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Interface implementation is not required for optional callback.
            }
        });
    }

    private void setTextColor(View view, @ColorInt int color) {
        // Transparent is the "unset" value, so fully transparent text can never be applied.
        if (color != Color.TRANSPARENT && view instanceof TextView) {
            ((TextView)view).setTextColor(color);
        }
    }

    //endregion

    //region Public methods

    public void setItems(List<T> items, T defaultSelection) {
        // An empty list or one equal to the current items leaves the adapter untouched, so
        // setItems(emptyList, x) keeps the old items. Otherwise the adapter is refilled with
        // format results in the same order as items.
        if (!items.isEmpty() && !items.equals(this.items)) {
            this.items = items;
            adapter.clear();
            adapter.addAll(Stream.of(items).map(this::format).toList());
        }

        // Reselects when there is no selection, the default differs, or the widget's position
        // disagrees with the default's index. Example: items [a, b] with a selected at position 0:
        // default a does nothing, and default b calls setSelection(b).
        if (getSelection() == null || !getSelection().equals(defaultSelection)
                || this.items.indexOf(defaultSelection) != getSelectedItemPosition()) {
            setSelection(defaultSelection);
        }
    }

    /**
     * Picks the first item as the default only for a new, non-empty list; otherwise it does
     * nothing, not even reapplying the selection.
     */
    public void setItems(List<T> items) {
        if (!items.isEmpty() && !items.equals(this.items)) {
            setItems(items, items.get(0));
        }
    }

    public T getSelection() {
        return selection;
    }

    /**
     * The item is stored even when it is not in items. The widget then keeps its current position,
     * so getSelection and the displayed row can disagree.
     */
    public void setSelection(T selection) {
        this.selection = selection;
        int position = items.indexOf(selection);

        if (position > -1) {
            setSelection(position);
        }
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener<T> selectionChangeListener) {
        onSelectionChangeListener = selectionChangeListener;
    }

    //endregion

    protected String format(T item) {
        // Subclasses override this to control the displayed text; the default needs non-null
        // items.
        return item.toString();
    }
}
