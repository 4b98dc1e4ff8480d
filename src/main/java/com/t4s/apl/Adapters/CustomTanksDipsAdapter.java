/*
 * Shows a list of tank dip records, one row each, with a header and two editable stock fields. On
 * each bind, the record's stock type decides which field can be edited, and both fields are filled
 * from the record. New text watchers are then attached that post a sticky TankDipsEvent on the
 * default EventBus, carrying the record and both fields, whenever a field holds non-empty text.
 * Clicking a row hands its record to the owning fragment when that fragment is a
 * SubFragmentTankDips. Clicking a header shows or hides the row's footer.
 */
package com.t4s.apl.Adapters;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.t4s.apl.Fragments.SubFragmentTankDips;
import com.t4s.apl.Models.MA_TANKDIPS;
import com.t4s.apl.R;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.TankDipsEvent;
import com.t4s.apl.utils.CommonUtilities;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomTanksDipsAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "CustomTanksDipsAdapter";

    private Fragment mFragment;
    private List<MA_TANKDIPS> mListing;
    int typ = 0;
    /**
     * The list is held by reference and read by position, so the row count and the bound records
     * follow the list's current contents.
     */
    public CustomTanksDipsAdapter(Fragment fragment, List<MA_TANKDIPS> listing, int typ) {

        this.mFragment = fragment;
        this.mListing = listing;
        this.typ = typ;

    }

    @Override
    public int getItemCount() {
        return mListing.size();
    }

    private MA_TANKDIPS getItem(int pos) {
        return mListing.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tank_dips,parent,false);
        // Every row uses this one layout, since getItemViewType returns the same value for all
        // positions.
        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            // View.setOnClickListener keeps only one listener, so each bind replaces the previous
            // bind's listeners and the click closures capture the record now bound.
            itemViewHolder.setListeners(getItem(position));
            settingViewsAndListeners(itemViewHolder, position);
        }
    }

    private void settingViewsAndListeners(final ItemViewHolder itemViewHolder, int position) {
        final MA_TANKDIPS item = getItem(position);
        // A null record is only logged, and a recycled holder then keeps the texts and enabled
        // states of its previous bind.
        if (item == null) {
            CommonUtilities.log_e(TAG, "Object is null");
            return;
        }

        // The type is compared ignoring case: "Dips" makes only the M field editable and "Liter"
        // only the L field. Any other type leaves the enabled states of the holder's previous
        // bind.
        if(item.getStockType().equalsIgnoreCase("Dips")){
            itemViewHolder.etDSML.setEnabled(false);
            itemViewHolder.etDSMM.setEnabled(true);
        } else if(item.getStockType().equalsIgnoreCase("Liter")){
            itemViewHolder.etDSML.setEnabled(true);
            itemViewHolder.etDSMM.setEnabled(false);
        }

        itemViewHolder.header_name_tank_dips.setText(item.getTank_desc());
        // The watchers of the holder's previous bind are removed first, so filling in the fields
        // below posts nothing, and a recycled holder never keeps more than one watcher per field.
        itemViewHolder.etDSMM.removeTextChangedListener(itemViewHolder.watcherM);
        itemViewHolder.etDSML.removeTextChangedListener(itemViewHolder.watcherL);
        // A null or "0" stock value shows as an empty field.
        if(item!=null && item.getDip_Stock_M()!=null && !item.getDip_Stock_M().equalsIgnoreCase("0")) {
            itemViewHolder.etDSMM.setText(item.getDip_Stock_M());
        } else {
            itemViewHolder.etDSMM.setText("");
        }

        if(item!=null && item.getDip_Stock_L()!=null && !item.getDip_Stock_L().equalsIgnoreCase("0"))
            itemViewHolder.etDSML.setText(item.getDip_Stock_L());
        else
            itemViewHolder.etDSML.setText("");

        // The record is stored as a tag on the M field, and both watchers read it back from there,
        // so an event always names the record of the current bind.
        itemViewHolder.etDSMM.setTag(R.integer.tankDips, item);
        // Keeping the watcher in the holder lets the next bind find and remove it.
        itemViewHolder.etDSMM.addTextChangedListener(itemViewHolder.watcherM = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text posts, so clearing the field sends nothing. Each keystroke
                // posts a new sticky event, and EventBus keeps one sticky event per class, so a
                // subscriber registering later sees only the latest.
                if (s.length()>0  && !itemViewHolder.etDSMM.getText().toString().isEmpty()) {
                    MA_TANKDIPS clickedItem = (MA_TANKDIPS) itemViewHolder.etDSMM.getTag(R.integer.tankDips);
                    EventBus.getDefault().postSticky(new TankDipsEvent(EventType.TANK_DIPS_M, clickedItem, itemViewHolder.etDSML, itemViewHolder.etDSMM));
                }
            }
        });
        itemViewHolder.etDSML.addTextChangedListener(itemViewHolder.watcherL = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0 && !itemViewHolder.etDSML.getText().toString().isEmpty()) {
                    // The L watcher also reads the record from the M field's tag, because the
                    // record is stored only there.
                    MA_TANKDIPS clickedItem = (MA_TANKDIPS) itemViewHolder.etDSMM.getTag(R.integer.tankDips);
                    EventBus.getDefault().postSticky(new TankDipsEvent(EventType.TANK_DIPS_L, clickedItem, itemViewHolder.etDSML, itemViewHolder.etDSMM));
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Holds the row's view references and the two watchers attached by the latest bind.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        View view;
        private TextView header_name_tank_dips;
        RelativeLayout rl_parent_header;
        ImageView iv_icon_dd;
        LinearLayout rl_child_footer;
        EditText etDSMM, etDSML;
        TextWatcher watcherM, watcherL;

        private ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            init(itemView, viewType);
        }

        void init(View itemView, int viewType) {
            this.view = itemView;
            header_name_tank_dips = (TextView) itemView.findViewById(R.id.header_name_tank_dips);
            rl_parent_header = (RelativeLayout) itemView.findViewById(R.id.rl_parent_header);
            iv_icon_dd = (ImageView) itemView.findViewById(R.id.iv_icon_dd);
            rl_child_footer = (LinearLayout) itemView.findViewById(R.id.rl_child_footer);
            etDSMM = (EditText) itemView.findViewById(R.id.etDSMM);
            etDSML = (EditText) itemView.findViewById(R.id.etDSML);
        }

        void setListeners(final MA_TANKDIPS itemListing) {

            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With any other fragment type, the click does nothing.
                    if (mFragment instanceof SubFragmentTankDips) {
                        ((SubFragmentTankDips) mFragment).onListingEditClick(itemListing);
                    }
                }
            });

            rl_parent_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer goes to GONE with the dropdown_arrow icon when visible, and to
                    // VISIBLE with dropdown_closed otherwise. Binding never resets this, so a
                    // recycled holder keeps its expanded or collapsed state.
                    if(rl_child_footer.getVisibility()==View.VISIBLE) {
                        rl_child_footer.setVisibility(View.GONE);
                        iv_icon_dd.setImageResource(R.drawable.dropdown_arrow);
                    } else {
                        rl_child_footer.setVisibility(View.VISIBLE);
                        iv_icon_dd.setImageResource(R.drawable.dropdown_closed);
                    }
                }
            });
        }
    }
}
