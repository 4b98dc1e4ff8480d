/*
 * Shows numbered site markers in a RecyclerView and tracks which site is selected. Three fields
 * hold the selection: maRetailSiteClicked is the selected site, tempPrev is the holder currently
 * showing the selected icon, and prevRetailSite is the site selected before. Binding resets each
 * row to the empty icon and marks it selected when its id matches maRetailSiteClicked. A tap moves
 * the icon, tells an AddTourDetails host the new and previous sites, and updates all three fields.
 */
package com.t4s.apl.Adapters;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.t4s.apl.Fragments.AddTourDetails;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.R;
import com.t4s.apl.utils.CommonUtilities;

import java.util.List;

/**
 * Custom Adapter but extends RecyclerView Adapter.
 * Shows the numbered site markers and tracks the selected site.
 */
public class CustomSiteCountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "CustomSiteCountAdapter";
    private List<MA_TCP_RetailSites> mListing;
    private Fragment mFragment;
    /**
     * Starts as the site given to the constructor and is replaced on each tap, so rebinding
     * restores the latest selection.
     */
    MA_TCP_RetailSites maRetailSiteClicked;
    /**
     * Holder whose icon the next tap resets to empty.
     */
    ItemViewHolder tempPrev = null;
    /**
     * Null until the selected row is first bound; that null lets binding notify the fragment once.
     */
    MA_TCP_RetailSites prevRetailSite = null;

    public CustomSiteCountAdapter(Fragment mFragment, List<MA_TCP_RetailSites> list, MA_TCP_RetailSites maRetailSiteClicked) {
        this.mFragment = mFragment;
        this.mListing = list;
        this.maRetailSiteClicked = maRetailSiteClicked;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return mListing.size();
    }

    private MA_TCP_RetailSites getItem(int position) {
        return mListing.get(position);
    }

    // Inflating the item layout
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_site_count, parent, false);
        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The listener is rebound each time so the holder reports its current site and
            // position.
            itemViewHolder.setListeners(getItem(position), itemViewHolder, position);
            settingViewsAndListeners(itemViewHolder, position);
        }

    }

    private void settingViewsAndListeners(ItemViewHolder itemViewHolder, int position) {


        MA_TCP_RetailSites itemListing = getItem(position);

        if (itemListing == null) {
            CommonUtilities.log_e(TAG, "Object is null");
            return;
        }
        // Reset first because holders are recycled: a view that showed the selected icon for
        // another site must not keep it.
        itemViewHolder.iv_state.setImageResource(R.drawable.empty_state);
        itemViewHolder.iv_state.setTag(itemListing.getId());


        // Tour planning "1" replaces the number with a done icon on green; "0" shows position + 1
        // on green, and any other value shows it on the plain circle, so position 2 shows "3".
        if (itemListing.getTourPlanning().equals("1")) {
            itemViewHolder.tvCount.setText("");
            itemViewHolder.tvCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done, 0, 0, 0);
            itemViewHolder.tvCount.setBackgroundResource(R.drawable.circular_tv_green);
        } else if (itemListing.getTourPlanning().equals("0")) {
            itemViewHolder.tvCount.setText("" + (position + 1));
            itemViewHolder.tvCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            itemViewHolder.tvCount.setBackgroundResource(R.drawable.circular_tv_green);
        } else {
            itemViewHolder.tvCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            itemViewHolder.tvCount.setText("" + (position + 1));
            itemViewHolder.tvCount.setBackgroundResource(R.drawable.circular_tv);
        }

        // The selected site, at first the one passed to the constructor, shows the selected icon.
        // The fragment is notified, with a null previous site, only when the first site is bound
        // the first time; a row scrolling back into view keeps the user's selection.
        if (maRetailSiteClicked.getId() == itemListing.getId()) {

            if (prevRetailSite == null && mFragment instanceof AddTourDetails)
                ((AddTourDetails) mFragment).onListingEditClick(itemListing, position, null);

            // Remember this holder and site so the next tap clears this icon and reports this site
            // as the previous one.
            itemViewHolder.iv_state.setImageResource(R.drawable.selected_state);
            prevRetailSite = itemListing;
            this.tempPrev = itemViewHolder;
        }

    }


    // Each view of recyclerview is wrapped in this ViewHolder
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView iv_state;
        RelativeLayout llGreen;
        private TextView tvCount;

        private ItemViewHolder(View view, int viewType) {
            super(view);
            init(view, viewType);
        }

        void init(View view, int viewType) {
            this.view = view;
            tvCount = (TextView) view.findViewById(R.id.tvCount);
            llGreen = (RelativeLayout) view.findViewById(R.id.llGreen);
            iv_state = (ImageView) view.findViewById(R.id.iv_state);
        }

        void setListeners(final MA_TCP_RetailSites itemListing, final ItemViewHolder itemViewHolder, final int position) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clear the old marker before setting the new one, so the selected icon moves
                    // instead of a second one appearing.
                    if (tempPrev != null) {
                        tempPrev.iv_state.setImageResource(R.drawable.empty_state);
                    }
                    itemViewHolder.iv_state.setImageResource(R.drawable.selected_state);

                    // The fragment receives the old prevRetailSite, so this call must come before
                    // that field is overwritten below.
                    if (mFragment instanceof AddTourDetails)
                        ((AddTourDetails) mFragment).onListingEditClick(itemListing, position, prevRetailSite);

                    tempPrev = itemViewHolder;
                    prevRetailSite = itemListing;
                    // Keeping maRetailSiteClicked in step means a later rebind marks this site,
                    // not the constructor's.
                    maRetailSiteClicked = itemListing;
                }

            });
        }
    }
}
