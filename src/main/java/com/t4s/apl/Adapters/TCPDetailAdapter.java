/*
 * Shows the retail sites of one tour plan as rows of the item_tcp_detail list inside
 * TourSircutPlanDetail, and routes a tap on a row. Each bind first replaces the row's click
 * listener with one bound to the current site. It then fills the texts, sets the planning box and
 * picks one text colour from the plan status, the site's planning flag and the site status. A tap
 * checks the adapter's type and then the plan and site statuses in a fixed order. The first match
 * hands the site back to MainActivity, shows a toast, opens a CustomeButtonsDialog, or starts
 * MainActivity with the site id.
 */
package com.t4s.apl.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.t4s.apl.Activities.MainActivity;
import com.t4s.apl.Activities.TourSircutPlanDetail;
import com.t4s.apl.Constrants.AppConstrants;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.R;
import com.t4s.apl.utils.CommonUtilities;
import com.t4s.apl.utils.CustomeButtonsDialog;
import com.t4s.apl.utils.GetTCPForSyncNow;

import java.util.List;

public class TCPDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "TCPDetailAdapter";
    private List<MA_TCP_RetailSites> mListing;
    /**
     * Activity used to read colours and to start MainActivity. When type is -1 it is also finished
     * after a tap.
     */
    private TourSircutPlanDetail ac;
    /**
     * Only -1 is told apart here. It makes a tap return the site to MainActivity instead of
     * running the status checks.
     */
    private int type;

    /**
     * Parent plan of all rows. Its status decides whether rows go gray and which tap branch runs,
     * and its approver is compared with the current user.
     */
    MA_TCP ma_tcp;

    public TCPDetailAdapter(List<MA_TCP_RetailSites> mListing, TourSircutPlanDetail ac, int type, MA_TCP ma_tcp) {
        this.mListing = mListing;
        this.ac = ac;
        this.type = type;
        this.ma_tcp = ma_tcp;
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
        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {

            ItemViewHolder viewHolder = ((ItemViewHolder) holder);
            // The listener is set on every bind, not once in the holder. That way a recycled row
            // opens the site it shows now, not the one it showed before.
            viewHolder.setListeners(getItem(position));
            settingViewsAndListeners(viewHolder, position);

        }
    }

    private void settingViewsAndListeners(final ItemViewHolder holder, int position) {

        final MA_TCP_RetailSites item = getItem(position);

        // A null entry logs and returns early, so the row keeps the text and colours its recycled
        // holder last showed.
        if (item == null) {
            CommonUtilities.log_e(TAG, "Object is null");
            return;
        }
        // A tour order stored as the text "null" is shown blank. Any other value, including an
        // empty string, is shown as it is.
        if (item.getTourOrderNo().equals("null")){
            holder.tourOrder.setText("");
        }else {
            holder.tourOrder.setText(item.getTourOrderNo());
        }
        holder.retailSites.setText(item.getCostCentreDesc());
        holder.district.setText(item.getDistrict());
        holder.visitDate.setText(item.getVisitDate());

        holder.travilingTime.setText(item.getTravelTime());
        holder.inspectionMIN.setText(item.getInspTime());
        holder.kms.setText(item.getKMs());

        // Purpose codes "0" and "1" both read Site Inspection and "2" reads Site Revival. Any
        // other value is shown raw, so "3" shows as 3.
        if (item.getVisitPurpose().equals("0") || item.getVisitPurpose().equals("1")) {
            holder.visitPurpose.setText("Site Inspection");
        } else if (item.getVisitPurpose().equals("2")) {
            holder.visitPurpose.setText("Site Revival");


        } else holder.visitPurpose.setText(item.getVisitPurpose());

        holder.lastInspectionDate.setText(item.getLastinspDate());
        // The flag is parsed as a number: 1 ticks the box and any other number clears it. Setting
        // the box both ways keeps a recycled row from showing an old tick. Text that is not a
        // number throws NumberFormatException during the bind.
        if (Integer.parseInt(item.getTourPlanning()) == 1)

            holder.tourPlanning.setChecked(true);
        else
            holder.tourPlanning.setChecked(false);

        // Gray wins over every site status. A plan at or below P_APPROVED_OFFLINE grays all its
        // rows, and a site whose planning flag is the text "0" is gray under any plan status. For
        // example, a finalized site flagged "0" in a plan past that status still shows gray, not
        // green.
        if ((ma_tcp.getS_status() <= TCP_STATUS.P_APPROVED_OFFLINE || item.getTourPlanning().equals("0"))) {
            holder.tourOrder.setTextColor(ac.getResources().getColor(R.color.colorGray));
            holder.retailSites.setTextColor(ac.getResources().getColor(R.color.colorGray));
            holder.district.setTextColor(ac.getResources().getColor(R.color.colorGray));
            holder.visitDate.setTextColor(ac.getResources().getColor(R.color.colorGray));
            holder.travilingTime.setTextColor(ac.getResources().getColor(R.color.colorGray));
            holder.inspectionMIN.setTextColor(ac.getResources().getColor(R.color.colorGray));
            holder.kms.setTextColor(ac.getResources().getColor(R.color.colorGray));
            holder.visitPurpose.setTextColor(ac.getResources().getColor(R.color.colorGray));
            holder.lastInspectionDate.setTextColor(ac.getResources().getColor(R.color.colorGray));
        } else {
            // Site status 400 or 500 shows green, and 450 or 550 shows the button colour. Any
            // other status shows the layout's black, also when the row was recycled.
            if (item.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED || item.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED) {
                holder.tourOrder.setTextColor(ac.getResources().getColor(R.color.colorGreen));
                holder.retailSites.setTextColor(ac.getResources().getColor(R.color.colorGreen));
                holder.district.setTextColor(ac.getResources().getColor(R.color.colorGreen));
                holder.visitDate.setTextColor(ac.getResources().getColor(R.color.colorGreen));
                holder.travilingTime.setTextColor(ac.getResources().getColor(R.color.colorGreen));
                holder.inspectionMIN.setTextColor(ac.getResources().getColor(R.color.colorGreen));
                holder.kms.setTextColor(ac.getResources().getColor(R.color.colorGreen));
                holder.visitPurpose.setTextColor(ac.getResources().getColor(R.color.colorGreen));
                holder.lastInspectionDate.setTextColor(ac.getResources().getColor(R.color.colorGreen));


            } else if (item.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED || item.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED) {
                holder.tourOrder.setTextColor(ac.getResources().getColor(R.color.colorButton));
                holder.retailSites.setTextColor(ac.getResources().getColor(R.color.colorButton));
                holder.district.setTextColor(ac.getResources().getColor(R.color.colorButton));
                holder.visitDate.setTextColor(ac.getResources().getColor(R.color.colorButton));
                holder.travilingTime.setTextColor(ac.getResources().getColor(R.color.colorButton));
                holder.inspectionMIN.setTextColor(ac.getResources().getColor(R.color.colorButton));
                holder.kms.setTextColor(ac.getResources().getColor(R.color.colorButton));
                holder.visitPurpose.setTextColor(ac.getResources().getColor(R.color.colorButton));
                holder.lastInspectionDate.setTextColor(ac.getResources().getColor(R.color.colorButton));
            } else {
                holder.tourOrder.setTextColor(ac.getResources().getColor(android.R.color.black));
                holder.retailSites.setTextColor(ac.getResources().getColor(android.R.color.black));
                holder.district.setTextColor(ac.getResources().getColor(android.R.color.black));
                holder.visitDate.setTextColor(ac.getResources().getColor(android.R.color.black));
                holder.travilingTime.setTextColor(ac.getResources().getColor(android.R.color.black));
                holder.inspectionMIN.setTextColor(ac.getResources().getColor(android.R.color.black));
                holder.kms.setTextColor(ac.getResources().getColor(android.R.color.black));
                holder.visitPurpose.setTextColor(ac.getResources().getColor(android.R.color.black));
                holder.lastInspectionDate.setTextColor(ac.getResources().getColor(android.R.color.black));
            }
        }


    }

    /**
     * Builds a Yes/No alert on the given context. Only Yes, matched as BUTTON_POSITIVE, starts a
     * GetTCPForSyncNow. No runs no code and the dialog just closes.
     */
    private void showDialogSyncNow(final Context context) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        new GetTCPForSyncNow(context);
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Data is not Synced.\nDo you want to sync now?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    /**
     * Every row reports type 1, so onCreateViewHolder always inflates the same item_tcp_detail
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind only sets text,
     * check state and colour.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        CheckBox tourPlanning;
        private TextView tourOrder;
        private TextView retailSites;
        private TextView district;
        private TextView visitDate;
        private TextView travilingTime;
        private TextView inspectionMIN;
        private TextView kms;
        private TextView visitPurpose;
        private TextView lastInspectionDate;


        private ItemViewHolder(View view, int type) {
            super(view);
            init(view, type);
        }

        void init(View view, int type) {
            this.view = view;
            tourOrder = view.findViewById(R.id.tourOrder);
            retailSites = view.findViewById(R.id.retailSites);
            district = view.findViewById(R.id.district);
            visitDate = view.findViewById(R.id.visitDate);
            travilingTime = view.findViewById(R.id.travellingTime);
            inspectionMIN = view.findViewById(R.id.inspectionMIN);
            kms = view.findViewById(R.id.kms);
            visitPurpose = view.findViewById(R.id.visitPurpose);
            lastInspectionDate = view.findViewById(R.id.lastInspectionDate);
            tourPlanning = view.findViewById(R.id.tourPlaning);
        }

        /**
         * The listener captures the site passed here. Setting it again on the next bind replaces
         * the old one.
         */
        void setListeners(final MA_TCP_RetailSites itemListing) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGeneralInspection(itemListing);
                }
            });

        }

        /**
         * Branches are tried in order and the first match wins, so moving one can change what a
         * site's tap does. A tap that matches no branch does nothing.
         */
        private void openGeneralInspection(MA_TCP_RetailSites listing) {
            Log.d("Tesfs", "DONE");
            // Type -1 skips all status checks. The site goes back to MainActivity as Gson JSON
            // with fromdetail 1 and the plan id as a string. This activity then finishes, so back
            // does not return to it.
            if (type == -1) {
                Gson gson = new Gson();
                Intent intent = new Intent(ac, MainActivity.class);
                intent.putExtra("fromdetail", 1);
                intent.putExtra(AppConstrants.KEY_RETAIL_SITE, gson.toJson(listing));
                intent.putExtra("key_tcp_id", ma_tcp.getId() + "");
                ac.startActivity(intent);
                ac.finish();


            } else if (ma_tcp.getS_status() == TCP_STATUS.E_EXECUTE_SYNC_REQUIRES && (listing.getTourPlanning().equals("1"))) {
                CommonUtilities.toastLong(ac, "Please Sync Data");

            } else if (ma_tcp.getS_status() == TCP_STATUS.E_EXECUTE && (listing.getTourPlanning().equals("1"))) {
                // A finalized site goes to the dialog only when its sync flag is -1. With any
                // other flag it falls to the final else and is opened in MainActivity.
                if (listing.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED && listing.getS_is_sync() == -1) {
                    CustomeButtonsDialog dialog = new CustomeButtonsDialog(ac, listing, ma_tcp);
                    // The dialog's window gets a translucent white background before it is shown.
                    // getWindow is not null here because a Dialog creates its window when it is
                    // constructed.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ac.getResources().getColor(R.color.transWhite)));
                    dialog.show();
                } else if (listing.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED || listing.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED || listing.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED) {
                    CustomeButtonsDialog dialog = new CustomeButtonsDialog(ac, listing, ma_tcp);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ac.getResources().getColor(R.color.transWhite)));
                    dialog.show();
                } else {
                    openInspectionFragment(listing);
                }

            } else if (ma_tcp.getS_status() >= TCP_STATUS.E_EXECUTE_RI && listing.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED && ma_tcp.getApprovedBy().equals(AppConstrants.USER_ID)) {
                CustomeButtonsDialog dialog = new CustomeButtonsDialog(ac, listing, ma_tcp);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ac.getResources().getColor(R.color.transWhite)));
                dialog.show();
            } else if (listing.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED && ma_tcp.getApprovedBy().equals(AppConstrants.USER_ID)) {
                CustomeButtonsDialog dialog = new CustomeButtonsDialog(ac, listing, ma_tcp);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ac.getResources().getColor(R.color.transWhite)));
                dialog.show();

            } else if (listing.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED) {
                CustomeButtonsDialog dialog = new CustomeButtonsDialog(ac, listing, ma_tcp);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ac.getResources().getColor(R.color.transWhite)));
                dialog.show();
            } else if (listing.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED && ma_tcp.getS_status() == TCP_STATUS.E_EXECUTE) {
                CustomeButtonsDialog dialog = new CustomeButtonsDialog(ac, listing, ma_tcp);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ac.getResources().getColor(R.color.transWhite)));

                dialog.show();
            }

        }

        /**
         * Starts MainActivity with fromdetail 2 and the site id. Unlike the type -1 path, this
         * activity does not finish, so back returns to the list.
         */
        private void openInspectionFragment(MA_TCP_RetailSites listing) {
            Intent intent = new Intent(ac, MainActivity.class);
            intent.putExtra("fromdetail", 2);
            intent.putExtra("rtsid", listing.getId());
            ac.startActivity(intent);

        }

    }


}
