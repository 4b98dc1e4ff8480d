/*
 * Shows retail sites in the same item_tcp_detail row layout as TCPDetailAdapter, but copies every
 * value as it is, with no status colours or status checks. Each bind sets a click listener and
 * then the texts. A tap on any row opens a FragmentSalesReconsiliation over the host activity's
 * main frame, whatever site was tapped.
 */
package com.t4s.apl.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.t4s.apl.Constrants.FragmentConstrants;
import com.t4s.apl.Fragments.FragmentSalesReconsiliation;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.R;
import com.t4s.apl.utils.CommonUtilities;

import java.util.List;

public class TCPDetailAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "TCPDetailAdapter2";
    private List<MA_TCP_RetailSites> mListing;
    /**
     * Its activity's fragment manager is used on each tap, so the fragment has to be attached to
     * an activity at that time.
     */
    private Fragment mFragment;


    public TCPDetailAdapter2(List<MA_TCP_RetailSites> mListing, Fragment fragment) {
        this.mListing = mListing;
        this.mFragment = fragment;
    }

    @Override
    public int getItemCount() {
        return mListing.size();
    }

    private MA_TCP_RetailSites getItem(int position) {
        return mListing.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tcp_detail, parent, false);
        return new ItemViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {

            ItemViewHolder viewHolder = ((ItemViewHolder) holder);
            viewHolder.setListeners(getItem(position));
            settingViewsAndListeners(viewHolder, position);

        }
    }

    private void settingViewsAndListeners(ItemViewHolder holder, int position) {

        MA_TCP_RetailSites item = getItem(position);

        // A null entry logs and returns, so a recycled row keeps the text it showed before.
        if (item == null)
        {
            CommonUtilities.log_e(TAG, "Object is null");
            return;
        }

        holder.tourOrder.setText(item.getTourOrderNo());

        holder.retailSites.setText(item.getCostCentreDesc());

        holder.district.setText(item.getDistrict());

        holder.visitDate.setText(item.getVisitDate());

        holder.travilingTime.setText(item.getTravelTime());

        holder.inspectionMIN.setText(item.getInspTime());

        holder.kms.setText(item.getKMs());

        holder.visitPurpose.setText(item.getVisitPurpose());

        holder.lastInspectionDate.setText(item.getLastinspDate());

        // TCPDetailAdapter uses this same tourPlaning view as a CheckBox, which is a kind of
        // TextView, so it is held here as a TextView. setText writes the raw flag, for example
        // "1", as the box's label instead of ticking it.
        holder.tourPlanning.setText(item.getTourPlanning());




    }
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        private TextView tourOrder;
        private TextView retailSites;
        private TextView district;
        private TextView visitDate;
        private TextView travilingTime;
        private TextView inspectionMIN;
        private TextView kms;
        private TextView visitPurpose;
        private TextView lastInspectionDate;
        private TextView tourPlanning;


        private ItemViewHolder(View view,int type) {
            super(view);
            init(view,type);
        }

        void init(View view,int type)
        {
            this.view = view;
            tourOrder = view.findViewById(R.id.tourOrder);
            retailSites =  view.findViewById(R.id.retailSites);
            district =  view.findViewById(R.id.district);
            visitDate = view.findViewById(R.id.visitDate);
            travilingTime =  view.findViewById(R.id.travellingTime);
            inspectionMIN= view.findViewById(R.id.inspectionMIN);
            kms =  view.findViewById(R.id.kms);
            visitPurpose =  view.findViewById(R.id.visitPurpose);
            lastInspectionDate =  view.findViewById(R.id.lastInspectionDate);
            tourPlanning =  view.findViewById(R.id.tourPlaning);
        }

        /**
         * The listing is not passed on, so every row opens the same screen.
         */
        void setListeners(MA_TCP_RetailSites listing) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGeneralInspection();
                }
            });
        }

        private void openGeneralInspection() {
            // The fragment is added on frame_layout_main, not swapped in, and put on the back
            // stack under SALES_RECONCILIATION, so back removes it and shows what lay beneath.
            // Each tap adds another instance and another back-stack entry.
            FragmentTransaction fragmentTransaction = mFragment.getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.addToBackStack(FragmentConstrants.SALES_RECONCILIATION);
            fragmentTransaction.add(R.id.frame_layout_main, new FragmentSalesReconsiliation(),FragmentConstrants.SALES_RECONCILIATION);
            fragmentTransaction.commit();
        }

    }

}
