/*
 * Lists the sales records of one retail site and lets the user tick which ones are selected.
 * Binding fills the text fields and the checkbox from each record. A tick or untick then writes
 * the selection into the record, calls updateMARetailSiteStatus for the adapter's site with
 * "Status_IE_3" and 50, stamps the current GPS position onto the record when one is available, and
 * saves the record through DBHelper. The activity passed in serves as the Context for every
 * database and GPS call.
 */
package com.t4s.apl.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.t4s.apl.Activities.SalesDataConsiderationDetail;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MA_SalesData;
import com.t4s.apl.R;
import com.t4s.apl.utils.CommonUtilities;

import java.util.List;

public class SalesDataConsiderationDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = SalesDataConsiderationDetailAdapter.class.getSimpleName();
    private List<MA_SalesData> mListing;
    /**
     * The one retail site that all rows belong to. It is passed on every status update.
     */
    int rtsid;
    SalesDataConsiderationDetail salesDataConsiderationDetail;

    public SalesDataConsiderationDetailAdapter(List<MA_SalesData> list, SalesDataConsiderationDetail _salesDataConsiderationDetail, int rtsid) {
        this.mListing = list;
        salesDataConsiderationDetail = _salesDataConsiderationDetail;
        this.rtsid = rtsid;
    }

    @Override
    public int getItemCount() {
        return mListing.size();
    }

    private MA_SalesData getItem(int position) {
        return mListing.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sales_data_consideration_detail, parent, false);
        return new ItemViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemViewHolder;
        if (holder instanceof ItemViewHolder) {
            itemViewHolder = (ItemViewHolder) holder;
            // Order matters: the old listener is cleared and the new one attached only after
            // setChecked runs below, so binding a recycled row fires no listener and writes
            // nothing.
            itemViewHolder.selectionCheckBox.setOnCheckedChangeListener(null);
            settingViewsAndListeners(itemViewHolder, position);
            itemViewHolder.setListeners(getItem(position));
        }
    }

    /**
     * A null record is logged and left unbound, and its row keeps the values of whatever record it
     * showed before.
     */
    private void settingViewsAndListeners(ItemViewHolder holder, int position) {
        final MA_SalesData itemListings = getItem(position);
        if (itemListings == null) {
            CommonUtilities.log_e(TAG, "Object is null");
            return;
        }
        holder.type.setText(itemListings.getType());
        holder.docNo.setText(itemListings.getDocNo());
        holder.docDate.setText(itemListings.getDocDate());
        holder.product.setText(itemListings.getProduct());
        holder.qty.setText(itemListings.getQTY());
        holder.tankLorryNo.setText(itemListings.getTankLorryNo());
        // Only a selection of 1 shows as ticked; 0 and every other value show as unticked.
        if (itemListings.getSelection() == 1) {
            holder.selectionCheckBox.setChecked(true);

        } else {
            holder.selectionCheckBox.setChecked(false);
        }
        holder.tourCircuitCode.setText(itemListings.getServer_TCP_code());
    }


    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        private TextView type, docNo, docDate, product, qty, tankLorryNo, tourCircuitCode;
        CheckBox selectionCheckBox;

        private ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            init(itemView, viewType);
        }

        void init(View _view, int ItemViewType) {
            this.view = _view;
            type = (TextView) view.findViewById(R.id.type);
            docNo = (TextView) view.findViewById(R.id.docNo);
            docDate = (TextView) view.findViewById(R.id.docDate);
            product = (TextView) view.findViewById(R.id.product);
            qty = (TextView) view.findViewById(R.id.qty);
            tankLorryNo = (TextView) view.findViewById(R.id.tankLorryNo);
            selectionCheckBox = (CheckBox) view.findViewById(R.id.selectionCheckBox);
            tourCircuitCode = (TextView) view.findViewById(R.id.tourCircuitCode);
        }

        void setListeners(final MA_SalesData itemListing) {
            // Runs on every change, ticked or unticked. Each change opens its own DBHelper for the
            // status update and another for the save.
            selectionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        itemListing.setSelection(1);
                    } else {
                        itemListing.setSelection(0);
                    }
                    // The site status call is the same in both directions, so unticking also makes
                    // it.
                    new DBHelper(salesDataConsiderationDetail).updateMARetailSiteStatus(rtsid
                            , "Status_IE_3", 50);
                    // The coordinates are taken from CommonUtilities.longitude and latitude only
                    // when getGPSLocation returns true; otherwise the record keeps its previous
                    // s_long and s_lat.
                    if (CommonUtilities.getGPSLocation(salesDataConsiderationDetail)) {
                        itemListing.setS_long(CommonUtilities.longitude);

                        itemListing.setS_lat(CommonUtilities.latitude);

                    }
                    // The save comes last, so the new selection and any new location are written
                    // in one update.
                    new DBHelper(salesDataConsiderationDetail).updateSaleData(itemListing);
                }
            });
        }
    }
}
