/*
 * Binds a list of retail sites to RecyclerView rows that show a numbered circle, the site's cost
 * centre description, last inspection date, location and district. The circle's number is the row
 * position plus one, and its colors follow the site's tour planning flag. Tapping a row passes the
 * site and its position to the host fragment when that is a CreateTour; with any other host the
 * tap does nothing.
 */
package com.t4s.apl.Adapters;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.t4s.apl.Fragments.CreateTour;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.R;
import com.t4s.apl.utils.CommonUtilities;

import java.util.List;

/**
 * Custom Adapter but extends RecyclerView Adapter.
 * Lists retail sites and binds their data to the item views.
 */
public class CustomSiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "CustomSiteAdapter";
    private List<MA_TCP_RetailSites> mListing;
    private Fragment mFragment;

    public CustomSiteAdapter(Fragment mFragment, List<MA_TCP_RetailSites> mListing) {
        this.mFragment = mFragment;
        this.mListing = mListing;
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row layout is used, so every position reports the same type.
        return 1;
    }

    @Override
    public int getItemCount() {
        // The list is read by reference, so the caller must notify the adapter after changing it.
        return mListing.size();
    }

    private MA_TCP_RetailSites getItem(int position) {
        return mListing.get(position);
    }

    // Inflating the item layout
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sites, parent, false);
        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The click listener is rebound each time so a recycled holder reports its current
            // site and position, not the one it was created for.
            itemViewHolder.setListeners(getItem(position), position);
            settingViewsAndListeners(itemViewHolder, position);
        }
    }

    private void settingViewsAndListeners(ItemViewHolder itemViewHolder, int position) {

        MA_TCP_RetailSites itemListing = getItem(position);

        // A null entry is only logged; the recycled holder keeps whatever its previous binding
        // showed.
        if (itemListing == null) {
            CommonUtilities.log_e(TAG, "Object is null");
            return;
        }

        // Tour planning "1" gives white text on a green circle, "0" black text on a green circle,
        // and any other value black text on the plain circle; in each case position 0 shows "1".
        if (itemListing.getTourPlanning().equals("1")) {
            itemViewHolder.circularTextView.setText("" + (position + 1));
            itemViewHolder.circularTextView.setTextColor(Color.WHITE);
            // Clearing compound drawables keeps a recycled view from carrying over an icon.
            itemViewHolder.circularTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            itemViewHolder.circularTextView.setBackgroundResource(R.drawable.circular_tv_green);
        } else if (itemListing.getTourPlanning().equals("0")) {
            itemViewHolder.circularTextView.setText("" + (position + 1));
            itemViewHolder.circularTextView.setTextColor(Color.BLACK);
            itemViewHolder.circularTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            itemViewHolder.circularTextView.setBackgroundResource(R.drawable.circular_tv_green);
        } else {
            itemViewHolder.circularTextView.setText("" + (position + 1));
            itemViewHolder.circularTextView.setTextColor(Color.BLACK);
            itemViewHolder.circularTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            itemViewHolder.circularTextView.setBackgroundResource(R.drawable.circular_tv);
        }

        itemViewHolder.tvSiteName.setText(itemListing.getCostCentreDesc());
        itemViewHolder.tvDate.setText(itemListing.getLastinspDate());
        itemViewHolder.tvSiteAddress.setText(itemListing.getLocation());
        itemViewHolder.tvCity.setText(itemListing.getDistrict());
    }


    // Each view of recyclerview is wrapped in this ViewHolder
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        LinearLayout otherWhiteBubble, myBlueBubble;
        private TextView circularTextView, tvSiteName, tvDate, tvSiteAddress, tvCity;

        private ItemViewHolder(View view, int viewType) {
            super(view);
            init(view, viewType);
        }

        void init(View view, int viewType) {
            this.view = view;
            circularTextView = (TextView) view.findViewById(R.id.circularTextView);
            tvSiteName = (TextView) view.findViewById(R.id.tvSiteName);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvSiteAddress = (TextView) view.findViewById(R.id.tvSiteAddress);
            tvCity = (TextView) view.findViewById(R.id.tvCity);
        }

        /**
         * Called on every bind; setting a new listener replaces the previous one on the same view.
         */
        void setListeners(final MA_TCP_RetailSites itemListing, final int position) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The instanceof check lets this adapter sit under other fragments, where taps
                    // are simply ignored.
                    if (mFragment instanceof CreateTour) {
                        ((CreateTour) mFragment).onListingEditClick(itemListing, position);
                    }
                }
            });
        }
    }
}
