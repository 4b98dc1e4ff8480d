/*
 * Every call is translated by shifting positions one place. The wrapper answers position 0 itself
 * and forwards position n to the wrapped adapter as n - 1. Data-set observers are registered
 * directly on the wrapped adapter, so changes there refresh the spinner without this class passing
 * them on.
 */
package com.t4s.apl.Adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a spinner adapter and puts a "nothing selected" row in front of its items, so a spinner
 * starts with no choice made. Position 0 is that row: getItem(0) is null and it cannot be picked
 * from the drop-down. Position n shows the wrapped adapter's item n - 1.
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    /**
     * The number of rows placed in front of the wrapped items; every index passed on is position -
     * EXTRA.
     */
    protected static final int EXTRA = 1;
    protected SpinnerAdapter adapter;
    protected Context context;
    protected int nothingSelectedLayout;
    protected LayoutInflater layoutInflater;

    /**
     * @param nothingSelectedLayout layout shown in the closed spinner while nothing is selected
     */
    public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter, int nothingSelectedLayout, Context context) {
        this.adapter = adapter;
        this.context = context;
        this.nothingSelectedLayout = nothingSelectedLayout;
        // The inflater is taken from the given context once and reused by getView for the
        // placeholder row.
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return layoutInflater.inflate(nothingSelectedLayout, parent, false);
        }
        // convertView may be the "nothing selected" view, which the wrapped adapter cannot reuse
        return adapter.getView(position - EXTRA, null, parent);
    }

    /**
     * The "nothing selected" row is an empty view in the drop-down list.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return new View(context);
        }
        // the Spinner's drop-down recycles views of every row alike, so none is passed on
        return adapter.getDropDownView(position - EXTRA, null, parent);
    }

    /**
     * Zero when the wrapped adapter is empty, so the spinner shows nothing at all.
     */
    @Override
    public int getCount() {
        int count = adapter.getCount();
        // Example: three wrapped items give a count of 4, positions 0 to 3, and position 3 is
        // forwarded as 2.
        return count == 0 ? 0 : count + EXTRA;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - EXTRA);
    }

    @Override
    public long getItemId(int position) {
        // The placeholder row gets id -1, which is 0 - EXTRA. Other rows keep the wrapped
        // adapter's ids and only their positions shift.
        return position >= EXTRA ? adapter.getItemId(position - EXTRA) : position - EXTRA;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * A Spinner accepts only adapters with one view type.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // Ignores the placeholder row, so this returns true whenever the wrapped adapter reports
        // itself empty.
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returns false because row 0 is disabled, which makes the list ask isEnabled for each
        // row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }
}
