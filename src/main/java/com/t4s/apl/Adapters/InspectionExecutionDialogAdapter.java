/*
 * Lists the retail sites of one tour plan inside a host dialog and decides what tapping a site
 * does. The constructor loads the plan once from DBHelper, using the first site's MA_TCP_ID, and
 * the name colouring and every click branch read that shared plan. Binding sets the site name and
 * a status colour and replaces the row's click listener. A click then opens the
 * CustomeButtonsDialog, asks the user to sync through showDialogSyncNow, or hands the site id to
 * the host InspectionExecutionDialog, depending on the site's status, its sync flag and the plan's
 * status.
 */
package com.t4s.apl.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.t4s.apl.Activities.MainActivity;
import com.t4s.apl.Constrants.FragmentConstrants;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Fragments.FragmentSalesReconsiliation;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.R;
import com.t4s.apl.utils.CommonUtilities;
import com.t4s.apl.utils.CustomeButtonsDialog;
import com.t4s.apl.utils.GetTCPForSyncNow;
import com.t4s.apl.utils.InspectionExecutionDialog;

import java.util.List;

public class InspectionExecutionDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = InspectionExecutionDialogAdapter.class.getSimpleName();
    private List<MA_TCP_RetailSites> mListing;
    private Activity ac;
    /**
     * The plan of the first listed site. All rows are treated as belonging to it.
     */
    private MA_TCP ma_tcp;
    /**
     * The dialog that hosts the list. It is dismissed before a sync starts and is asked to open
     * the inspection.
     */
    private Dialog mdialog;

    public InspectionExecutionDialogAdapter(List<MA_TCP_RetailSites> list, Activity _ac, Dialog dialog) {
        this.mListing = list;
        this.ac = _ac;
        this.mdialog = dialog;
        // With an empty list, ma_tcp stays null, and there is then no row whose click could read
        // it.
        if (list.size() > 0) {
            // The id is turned into text and parsed back as a long, so it must be a plain decimal
            // integer.
            ma_tcp = new DBHelper(ac).getTCP(Long.parseLong("" + list.get(0).getMA_TCP_ID()));
        }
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inspection_execution_dialog, parent, false);
        return new ItemViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemViewHolder;
        if (holder instanceof ItemViewHolder) {
            itemViewHolder = (ItemViewHolder) holder;
            // The click listener is replaced on every bind, so a recycled row acts on the site now
            // shown and not on the one it showed before.
            itemViewHolder.setListeners(getItem(position));
            settingViewsAndListeners(itemViewHolder, position);
        }
    }

    private void settingViewsAndListeners(ItemViewHolder holder, int position) {
        final MA_TCP_RetailSites itemListings = getItem(position);
        if (itemListings == null) {
            CommonUtilities.log_e(TAG, "Object is null");
            return;
        }
        holder.siteName.setText(itemListings.getCostCentreDesc());
        // Statuses 400 and 500 show green, and 450 and 550 show colorButton. Any other status
        // shows the layout's black, also when the row was recycled from a coloured one.
        if (itemListings.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED || itemListings.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED) {
            holder.siteName.setTextColor(ac.getResources().getColor(R.color.colorGreen));
        } else if (itemListings.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED || itemListings.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED) {
            holder.siteName.setTextColor(ac.getResources().getColor(R.color.colorButton));
        } else {
            holder.siteName.setTextColor(ac.getResources().getColor(android.R.color.black));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so every holder is an ItemViewHolder and the instanceof
        // check in onBindViewHolder always passes.
        return 1;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        private TextView siteName;

        private ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            init(itemView, viewType);
        }

        void init(View _view, int ItemViewType) {
            this.view = _view;
            siteName = (TextView) _view.findViewById(R.id.siteName);
        }

        void setListeners(final MA_TCP_RetailSites itemListing) {
            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "" + itemListing.getId());
                    // Sites with status 450, 500 or 550 open the action dialog instead of the inspection
                    if (itemListing.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED || itemListing.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED
                            || itemListing.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED) {
                        CustomeButtonsDialog dialog = new CustomeButtonsDialog(ac, itemListing, ma_tcp);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ac.getResources().getColor(R.color.transWhite)));
                        dialog.show();
                    } else if (ma_tcp.getS_status() == TCP_STATUS.E_EXECUTE_SYNC_REQUIRES && itemListing.getTourPlanning().equals("1")) {
                        CommonUtilities.toastLong(ac, "Please Sync Data");
                        showDialogSyncNow(ac);
                    } else if (itemListing.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED && itemListing.getS_is_sync() == -1) {
                        CustomeButtonsDialog dialog = new CustomeButtonsDialog(ac, itemListing, ma_tcp);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ac.getResources().getColor(R.color.transWhite)));
                        dialog.show();
                    } else if (itemListing.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED || itemListing.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED
                            || itemListing.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED) {
                        CustomeButtonsDialog dialog = new CustomeButtonsDialog(ac, itemListing, ma_tcp);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ac.getResources().getColor(R.color.transWhite)));
                        dialog.show();
                    } else {
                        if (mdialog instanceof InspectionExecutionDialog) {
                            ((InspectionExecutionDialog) mdialog).openGeneralInspection(itemListing.getId());
                        }
                    }
                }
            });
        }

        /**
         * Shows FragmentSalesReconsiliation in the main frame of MainActivity. A new fragment
         * carrying rtsid is added only when none is found under the SALES_RECON tag. The cast
         * requires ac to be a MainActivity.
         */
        private void openGeneralInspection(int rtsid) {
            Bundle bundle = new Bundle();
            bundle.putInt("rtsid", rtsid);
            FragmentManager manager = ((MainActivity) ac).getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            FragmentSalesReconsiliation fragment;
            Fragment myFragment = ((MainActivity) ac).getSupportFragmentManager().findFragmentByTag(FragmentConstrants.SALES_RECON);
            if (myFragment == null) {
                // The transaction is saved under the same SALES_RECON name, so a later call can
                // pop back to it.
                ft.addToBackStack(FragmentConstrants.SALES_RECON);
                fragment = new FragmentSalesReconsiliation();
                fragment.setArguments(bundle);
                ft.add(R.id.frame_layout_main, fragment, FragmentConstrants.SALES_RECON);
            } else {
                ((MainActivity) ac).getSupportFragmentManager().popBackStackImmediate(FragmentConstrants.SALES_RECON, 0);
            }

            ft.commit();
        }
    }

    /**
     * Asks whether to sync now. "Yes" closes the host dialog and then creates a GetTCPForSyncNow
     * from the plan's server code and date; no reference to it is kept. "No" does nothing beyond
     * the alert closing itself.
     */
    private void showDialogSyncNow(final Context c) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        mdialog.dismiss();
                        new GetTCPForSyncNow(c, ma_tcp.getServer_tcp_code(), ma_tcp.getTcpDate());
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setMessage("Data is not Synced.\nDo you want to sync now?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }
}
