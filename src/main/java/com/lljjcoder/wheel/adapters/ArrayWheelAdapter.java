/*
 * Supplies a wheel with one view per array element: getItem reuses or builds a view, finds its
 * TextView and fills it with the element's text, and getEmptyItem returns the same kind of view
 * blanked. A view comes from an inflated layout when setItemResource was given a nonzero id, and
 * otherwise from a centred single-line TextView built in code. The text view is looked up by the
 * id from setItemTextResource, falling back to the root view when that root is itself a TextView.
 * The setters only change views created after they are called, because a reused convertView keeps
 * the layout it was built with.
 */
package com.lljjcoder.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * The simple Array wheel adapter
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    /**
     * No resource constant: the item is a TextView made in code
     */
    private static final int NO_RESOURCE = 0;

    /**
     * Used for LayoutInflater and for the display density that sizes the padding of the built-in
     * TextView.
     */
    private Context context;
    /**
     * The array reference is kept as passed, not copied, so later writes into it show up on the
     * next getItem.
     */
    private T[] items;
    /**
     * Zero (NO_RESOURCE) makes createView build a plain TextView instead of inflating a layout.
     */
    private int itemResourceId = NO_RESOURCE;
    /**
     * Zero makes getTextView skip the id lookup and accept the root view only when it is a
     * TextView.
     */
    private int itemTextResourceId = NO_RESOURCE;
    private List<DataSetObserver> datasetObservers;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Sets the layout of an item
     */
    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    /**
     * Sets the id of the TextView inside the item layout
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    @Override
    public int getItemsCount() {
        // A null array given to the constructor fails here and in every method that reads the
        // count.
        return items.length;
    }

    public CharSequence getItemText(int index) {
        // Out-of-range indices give null rather than throwing: with 3 items, both -1 and 3 return
        // null.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                // A CharSequence is returned as it is, so styled text such as a Spanned keeps its
                // spans.
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Outside the range the wheel gets a null view, not a blank one; getEmptyItem is the way
        // to get a blank view.
        if (index >= 0 && index < getItemsCount()) {
            if (convertView == null) {
                convertView = createView(parent);
            }
            // The result is null when the layout has no view with the text id and its root is not
            // a TextView; the view is then returned unfilled.
            TextView textView = getTextView(convertView);
            if (textView != null) {
                CharSequence text = getItemText(index);
                // A null text is set as empty so that a reused view does not keep the text of its
                // previous element.
                textView.setText(text == null ? "" : text);
            }
            return convertView;
        }
        return null;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(parent);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            textView.setText("");
        }
        return convertView;
    }

    private View createView(ViewGroup parent) {
        if (itemResourceId != NO_RESOURCE) {
            // attachToRoot is false, so the parent's layout params are applied but adding the view
            // is left to the wheel.
            return LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        // The padding is given in dp: at density 2.0, 10 dp becomes 20 px at the top and 20 px at
        // the bottom.
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        // A plain float size is read as sp.
        textView.setTextSize(16);
        textView.setSingleLine(true);
        textView.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
        return textView;
    }

    private TextView getTextView(View view) {
        // The id lookup comes first; if it finds nothing, or a view that is not a TextView, the
        // root view is checked next.
        if (itemTextResourceId != NO_RESOURCE) {
            View textView = view.findViewById(itemTextResourceId);
            if (textView instanceof TextView) {
                return (TextView) textView;
            }
        }
        if (view instanceof TextView) {
            return (TextView) view;
        }
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The list is only created on the first register, which is why unregister checks for null
        // and does nothing before any register.
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<DataSetObserver>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }
}
