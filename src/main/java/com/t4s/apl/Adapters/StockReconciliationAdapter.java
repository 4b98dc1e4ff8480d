/*
 * Shows stock reconciliation records as read-only rows. Each bind copies seven values from one
 * MA_StockReconciliation into the seven text views that the holder looked up once when the row was
 * inflated. There are no listeners, and the list is only read, so the adapter shows the records as
 * they are in the list it was given.
 */
package com.t4s.apl.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.t4s.apl.Models.MA_StockReconciliation;
import com.t4s.apl.R;
import com.t4s.apl.utils.CommonUtilities;

import java.util.List;

public class StockReconciliationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = StockReconciliationAdapter.class.getSimpleName();
    /**
     * This is the caller's list, stored as given. Its size sets the row count, and each bind reads
     * it by position.
     */
    private List<MA_StockReconciliation> mListing;

    public StockReconciliationAdapter(List<MA_StockReconciliation> list) {
        this.mListing = list;


    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows, so no binding takes place.
        return mListing.size();
    }

    private MA_StockReconciliation getItem(int position) {
        return mListing.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_reconciliation,
                parent, false);
        return new ItemViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemViewHolder;
        if (holder instanceof ItemViewHolder) {
            itemViewHolder = (ItemViewHolder) holder;
            settingViewsAndListeners(itemViewHolder, position);
        }
    }

    /**
     * Every bind sets all seven fields, so a recycled row shows none of its old values.
     */
    private void settingViewsAndListeners(ItemViewHolder holder, int position) {
        final MA_StockReconciliation itemListings = getItem(position);
        // A null entry is logged and its row is left showing the values of the record it last
        // displayed.
        if (itemListings == null) {
            CommonUtilities.log_e(TAG, "Object is null");
            return;
        }

        holder.openingStock.setText(itemListings.getOpeningStock());
        holder.stockRecepit.setText(itemListings.getStockRecept());
        holder.sale.setText(itemListings.getSale());
        holder.balanceStock.setText(itemListings.getBalanceStock());
        holder.dipStock.setText(itemListings.getDipStock());
        holder.gainLoss.setText(itemListings.getGainLoss());
        holder.reconciliationStatus.setText(itemListings.getReconciliationStatus());


    }


    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so every holder passes the instanceof check in
        // onBindViewHolder.
        return 1;
    }

    /**
     * Holds the seven text views found once in init, so binding needs no further findViewById
     * lookups.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        private TextView openingStock;
        private TextView stockRecepit;
        private TextView sale;
        private TextView balanceStock;
        private TextView dipStock;
        private TextView gainLoss;
        private TextView reconciliationStatus;

        private ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            init(itemView, viewType);
        }

        /**
         * The ids come from item_stock_reconciliation, which onCreateViewHolder inflates, and they
         * must all exist in that layout for binding to work.
         */
        void init(View _view, int ItemViewType) {
            this.view = _view;
            openingStock = (TextView) _view.findViewById(R.id.openingStock);
            stockRecepit = (TextView) _view.findViewById(R.id.stockRecepit);
            sale = (TextView) _view.findViewById(R.id.sale);
            balanceStock = (TextView) _view.findViewById(R.id.balanceStock);
            dipStock = (TextView) _view.findViewById(R.id.dipStock);
            gainLoss = (TextView) _view.findViewById(R.id.gainLoss);
            reconciliationStatus = (TextView) _view.findViewById(R.id.reconciliationStatus);

        }
    }

}
