/*
 * Turns a list of MA_TCP records into RecyclerView rows built from item_tcp_list. Each row shows
 * the record's text fields and reveals one button row picked by the record's numeric status.
 * Binding attaches the click handlers first, then fills the views. Buttons either open
 * TourSircutPlanDetail for the record id, open a comment or inspection dialog, start a resync,
 * push a CreateTour fragment, or change the record in DBHelper and then detach and reattach the
 * hosting fragment and post REFRESH_MY_TCP_LIST. The hosting fragment supplies the context,
 * resources, fragment manager and activity launches for all of these actions.
 */
package com.t4s.apl.Adapters;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.t4s.apl.Activities.TourSircutPlanDetail;
import com.t4s.apl.Constrants.FragmentConstrants;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Fragments.CreateTour;
import com.t4s.apl.Fragments.FragmentAllTCP;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.R;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.GenericEvent;
import com.t4s.apl.utils.CommonUtilities;
import com.t4s.apl.utils.CustomDialogComment;
import com.t4s.apl.utils.GetTCPForSyncNow;
import com.t4s.apl.utils.InspectionExecutionDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * RecyclerView adapter whose rows all use one layout and one holder type; the status-dependent
 * part of a row is only which button row is made visible.
 */
public class CustomTourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = CustomTourAdapter.class.getSimpleName();
    /**
     * Host fragment used as context, resource source, fragment manager owner and activity
     * launcher; it is also the fragment detached and reattached after local status changes.
     */
    private Fragment mFragment;

    /**
     * Held by reference, not copied, so the caller's list is what getItemCount and getItem read;
     * changes to it reach the screen only after a RecyclerView notify call or a reload.
     */
    private List<MA_TCP> mListing;

    /**
     * The type argument is stored in typ; nothing in this adapter reads it back.
     */
    public CustomTourAdapter(Fragment fragment, List<MA_TCP> listing,int type) {
        this.mFragment = fragment;
        this.mListing = listing;
        this.typ=type;
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so callers must pass at least an empty list.
        return mListing.size();
    }

    /**
     * Position must lie in 0..size-1; List.get throws IndexOutOfBoundsException otherwise.
     */
    private MA_TCP getItem(int position) {
        return mListing.get(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the layout's own params while leaving the
        // attach step to RecyclerView, which requires that.
        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tcp_list, parent, false);
        return new ItemViewHolder(item, viewType);
    }


    /**
     * Binding order matters: listeners are set from the item at this position, then views and the
     * status button row are filled.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Listeners are set again on every bind, so each closure captures the item for the
            // current position rather than one bound earlier.
            itemViewHolder.setListeners(getItem(position));
            settingViewsAndListeners(itemViewHolder, position);
            // The switch below only ever makes layouts visible and never hides one, so a recycled
            // row could keep a button row from a previous item; turning off recycling makes each
            // row get a fresh holder instead.
            holder.setIsRecyclable(false);
        }
    }


    /**
     * Fills the text views from the record, then picks one LinearLayout by status and sets it
     * VISIBLE. For example, an item at P_SUBMIT reveals TCP50Layout; after verifyButton50 stores
     * P_FORWARDING and the list reloads, the same item reveals TCP100Layout.
     */
    private void settingViewsAndListeners(final ItemViewHolder holder, int position) {


        final MA_TCP item = getItem(position);

        // A null entry is logged and the row keeps whatever the inflated layout shows; no text is
        // set and no button row is revealed.
        if (item == null) {
            CommonUtilities.log_e(TAG, "Object is null");
            return;
        }

        holder.tv_document_type.setText(item.getDocName());
        holder.tv_area_code.setText(item.getServer_tcp_code());
        holder.tv_description.setText(item.getTcpDesc());
        holder.tv_date.setText(item.getTcpDate());
        holder.tv_areaIncharge.setText(item.getAreaInchargeDesc());
        holder.tv_status.setText(item.getStatus());
        holder.tv_user_comment.setText(item.getApprovedComments());
        // show the button row matching the item's status code
        switch (item.getS_status())
        {
            // These case labels must be compile-time int constants, so the TCP_STATUS fields used
            // here are int constants compared against getS_status().
            case TCP_STATUS.R_REJECTED:

                // The layout is looked up from itemView on every bind and stored in buttonLayout,
                // so buttonLayout always refers to the row revealed by the latest bind.
                holder.buttonLayout = (LinearLayout) holder.itemView.findViewById(R.id.TCPne200Layout);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                break;
            case TCP_STATUS.P_REJECTED_OFFLINE:

                holder.buttonLayout = (LinearLayout) holder.itemView.findViewById(R.id.TCPne100Layout);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                break;
            case TCP_STATUS.P_SUBMIT:

                holder.buttonLayout = (LinearLayout) holder.itemView.findViewById(R.id.TCP50Layout);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                break;
            case TCP_STATUS.P_FORWARDING:

                holder.buttonLayout = (LinearLayout) holder.itemView.findViewById(R.id.TCP100Layout);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                break;
            case TCP_STATUS.P_WAITING:

                holder.buttonLayout = (LinearLayout) holder.itemView.findViewById(R.id.TCP150Layout);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                break;
            case TCP_STATUS.P_APPROVAL_REQUIRES:

                holder.buttonLayout = (LinearLayout) holder.itemView.findViewById(R.id.TCP200Layout);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                break;
            case TCP_STATUS.P_APPROVED_OFFLINE:

                holder.buttonLayout = (LinearLayout) holder.itemView.findViewById(R.id.TCP300Layout);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                break;
            // Both statuses share TCP400Layout, which holds the detail, PFE and resync buttons.
            case TCP_STATUS.E_EXECUTE_SYNC_REQUIRES:
            case TCP_STATUS.E_EXECUTE:

                holder.buttonLayout = (LinearLayout) holder.itemView.findViewById(R.id.TCP400Layout);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                break;
            // Three status values, including the literal 1200, all share TCP450Layout.
            case TCP_STATUS.E_EXECUTE_RI:
            case TCP_STATUS.E_COMPLETE:
            case 1200:

                holder.buttonLayout = (LinearLayout) holder.itemView.findViewById(R.id.TCP450Layout);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                break;
            // Any other status reveals no button row, leaving only the text fields.
            default:
                break;
        }



    }

    int typ=0;
    /**
     * Every position reports type 1, so onCreateViewHolder always receives 1 as viewType and all
     * rows share one pool.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Holds view references found once per inflated row, so binding doesn't search the tree again,
     * except for buttonLayout.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {


        View view;
            /**
             * findViewById returns null for an id missing from item_tcp_list; setListeners
             * dereferences the buttons it wires without checks, so those ids must exist in that
             * layout.
             */
            private TextView tv_area_code,tv_document_type,tv_description,tv_date,tv_status,tv_user_comment;
            private TextView tv_areaIncharge;
            private Button rejectButton,acceptButton,cancelButtonReject;
            private Button inspectionExecutionInprogress,editButton50,deleteButton50,verifyButton50,unVerifyButton100,viewDetailButton100,viewDetailInprogress,viewDetailAll,viewDetailPending,viewDetailApproved,inspectionExecutionApproved,viewDetailRejected;
            private Button viewDetailButton150,viewDetailButton,PFEButton420,viewDetailButton420,viewDetailButton450,viewDetailButtonReject;
            private Button rejectButton200,approveButton200,viewDetailButton200;
            private Button viewDetailButton400, PFEButton400,cancelButton300,viewDetailButton300;
            private ImageButton resyncTCPButton400;

            private LinearLayout llUserComment;
            /**
             * Reassigned on each bind to the button row chosen by status; it starts as null until
             * the first bind with a matching status.
             */
            private LinearLayout buttonLayout;
            private LinearLayout TCPLayout;
            private LinearLayout TCPLayoutReject;
            private LinearLayout TCP400Layout,TCP420Layout,TCP450Layout,TCP200Layout,TCP100Layout,TCP150Layout,TCP50Layout,TCP300Layout;



        /**
         * Looks up all child views right after the super call, which stores itemView for the
         * holder.
         */
        private ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            init(itemView,viewType);
        }
        /**
         * Caches itemView in view so setListeners can put the whole-row click handler on it.
         */
        void init(View itemView, int viewType){
            view = itemView;
            tv_area_code= (TextView) itemView.findViewById(R.id.tv_area_code);
            tv_document_type= (TextView) itemView.findViewById(R.id.tv_document_type);
            tv_description= (TextView) itemView.findViewById(R.id.tv_description);
            tv_date= (TextView) itemView.findViewById(R.id.tv_date);
            tv_areaIncharge= (TextView) itemView.findViewById(R.id.tv_areaIncharge);
            viewDetailAll= (Button) itemView.findViewById(R.id.viewDetailAll);
            viewDetailInprogress= (Button) itemView.findViewById(R.id.viewDetailInProgress);
            inspectionExecutionInprogress= (Button) itemView.findViewById(R.id.inspectionExecutionInProgress);
            acceptButton= (Button) itemView.findViewById(R.id.acceptPending);
            viewDetailPending= (Button) itemView.findViewById(R.id.viewDetailPending);
            rejectButton= (Button) itemView.findViewById(R.id.rejectPending);
            viewDetailApproved= (Button) itemView.findViewById(R.id.viewDetailApproved);
            inspectionExecutionApproved= (Button) itemView.findViewById(R.id.inspectionExecutionApproved);
            viewDetailRejected= (Button) itemView.findViewById(R.id.viewDetailRejected);
            llUserComment= (LinearLayout) itemView.findViewById(R.id.llUserComment);
            tv_status= (TextView) itemView.findViewById(R.id.tv_status);
            tv_user_comment= (TextView) itemView.findViewById(R.id.tv_user_comment);
            viewDetailButton100= (Button) itemView.findViewById(R.id.viewDetailButton100);
            unVerifyButton100= (Button) itemView.findViewById(R.id.unVerifyButton100);
            verifyButton50= (Button) itemView.findViewById(R.id.verifyButton50);
            deleteButton50= (Button) itemView.findViewById(R.id.deleteButton50);
            editButton50= (Button) itemView.findViewById(R.id.editButton50);
            viewDetailButton150= (Button) itemView.findViewById(R.id.viewDetailButton150);
            viewDetailButton200= (Button) itemView.findViewById(R.id.viewDetailButton200);
            approveButton200= (Button) itemView.findViewById(R.id.approveButton200);
            rejectButton200= (Button) itemView.findViewById(R.id.rejectButton200);
            cancelButton300= (Button) itemView.findViewById(R.id.cancelButton300);
            viewDetailButton300= (Button) itemView.findViewById(R.id.viewDetailButton300);
            viewDetailButton= (Button) itemView.findViewById(R.id.viewDetailButton);
            viewDetailButton400= (Button) itemView.findViewById(R.id.viewDetailButton400);
            PFEButton400= (Button) itemView.findViewById(R.id.PFEButton400);
            resyncTCPButton400= (ImageButton) itemView.findViewById(R.id.resyncTCPButton400);
            PFEButton420= (Button) itemView.findViewById(R.id.PFEButton420);
            viewDetailButton420= (Button) itemView.findViewById(R.id.viewDetailButton420);
            viewDetailButton450 = (Button) itemView.findViewById(R.id.viewDetailButton450);
            viewDetailButtonReject = (Button) itemView.findViewById(R.id.viewDetailButtonReject);
            cancelButtonReject = (Button) itemView.findViewById(R.id.cancelButtonReject);

        }


        /**
         * Opens the detail activity for one record with the same three extras the inline handlers
         * further down use: the list source constant, type 4, and the record id.
         */
        void vDetail(MA_TCP obj)
        {
            Intent intent = new Intent(mFragment.getActivity() , TourSircutPlanDetail.class);
            intent.putExtra("from", FragmentConstrants.LS_TCP_FROM_LIST_TCP);
            intent.putExtra("type", 4);
            // Adding 0L widens the id to long, so the extra is stored as a long; a receiver
            // reading it with getLongExtra would get only its default value if an int were stored
            // instead.
            intent.putExtra("tcp_id", Long.valueOf(obj.getId()+0L));
            mFragment.startActivity(intent);

        }


        /**
         * Installs a handler on the row and on each action button, each closing over itemListing;
         * because it runs on every bind, the handlers always act on the record now shown in the
         * row.
         */
        void setListeners(final MA_TCP itemListing) {
            // A tap on the row body goes to the host only when it is a FragmentAllTCP; any other
            // host fragment ignores the tap.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mFragment instanceof FragmentAllTCP) {
                        ((FragmentAllTCP) mFragment).onListingEditClick(itemListing);
                    }

                }
            });

            // The numbered detail buttons all delegate to vDetail, so they all open the same
            // screen with identical extras for this record.
            viewDetailButton100.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vDetail(itemListing);
                }
            });


            viewDetailButton150.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vDetail(itemListing);
                }
            });


            viewDetailButton200.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vDetail(itemListing);
                }
            });


            viewDetailButton300.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    vDetail(itemListing);

                }
            });


            viewDetailButton400.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vDetail(itemListing);
                }
            });


            viewDetailButton420.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vDetail(itemListing);
                }
            });
            viewDetailButton450.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vDetail(itemListing);
                }
            });

            viewDetailButtonReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vDetail(itemListing);
                }
            });

            // Sets the record's status text to "300" before the dialog opens; the dialog receives
            // the same object, so it sees that value, and so does the list entry it came from.
            approveButton200.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListing.setStatus("300");
                    // The dialog is built with mode 1 here and mode 2 in the reject handlers; its
                    // window background is set before show so the first frame already uses the
                    // transWhite color.
                    CustomDialogComment cd = new CustomDialogComment(mFragment.getActivity(),1,itemListing);
                    cd.getWindow().setBackgroundDrawable(new ColorDrawable(mFragment.getResources().getColor(R.color.transWhite)));
                    cd.show();
                }
            });

            // Same flow as the approve handler above, but the status text is "-100" and the dialog
            // mode is 2.
            rejectButton200.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListing.setStatus("-100");
                    CustomDialogComment cd = new CustomDialogComment(mFragment.getActivity(),2,itemListing);
                    cd.getWindow().setBackgroundDrawable(new ColorDrawable(mFragment.getResources().getColor(R.color.transWhite)));
                    cd.show();
                }
            });


            // Opens the inspection dialog with the record id; the same three steps are repeated
            // for PFEButton420, inspectionExecutionInprogress and inspectionExecutionApproved.
            PFEButton400.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    InspectionExecutionDialog ied = new InspectionExecutionDialog(mFragment.getActivity(),(itemListing.getId()));
                    ied.getWindow().setBackgroundDrawable(new ColorDrawable(mFragment.getResources().getColor(R.color.transWhite)));
                    ied.show();

                }
            });


            // Constructing GetTCPForSyncNow is the whole action; the object isn't kept, and the
            // record is identified by its server code and date rather than its local id.
            resyncTCPButton400.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new GetTCPForSyncNow(mFragment.getContext(),itemListing.getServer_tcp_code(),itemListing.getTcpDate());

                }
            });


            PFEButton420.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InspectionExecutionDialog ied = new InspectionExecutionDialog(mFragment.getActivity(),(itemListing.getId()));
                    ied.getWindow().setBackgroundDrawable(new ColorDrawable(mFragment.getResources().getColor(R.color.transWhite)));
                    ied.show();

                }
            });


            // Moves the record back to P_SUBMIT in three places: the numeric status, the display
            // string derived by getStatusStr, and the database row.
            unVerifyButton100.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemListing.setS_status(TCP_STATUS.P_SUBMIT);
                    itemListing.setStatus(CommonUtilities.getStatusStr(TCP_STATUS.P_SUBMIT));
                    new DBHelper(mFragment.getContext()).SetStatusTCP(itemListing.getId(), TCP_STATUS.P_SUBMIT);
                    // Detaching and reattaching the host destroys and recreates its view, so the
                    // list is built again from the updated data; the commit runs asynchronously
                    // after this handler returns.
                    FragmentTransaction fragmentTransaction = mFragment.getFragmentManager().beginTransaction();
                    fragmentTransaction.detach(mFragment);
                    fragmentTransaction.attach(mFragment);
                    fragmentTransaction.commit();
                    // Posting REFRESH_MY_TCP_LIST lets any subscriber reload as well; the event
                    // carries only its type, not the changed record.
                    EventBus.getDefault().post(new GenericEvent(EventType.REFRESH_MY_TCP_LIST));


                }
            });


            // Mirror of the unverify handler, moving the record forward to P_FORWARDING in memory
            // and in the database before the same refresh steps.
            verifyButton50.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListing.setS_status(TCP_STATUS.P_FORWARDING);
                    itemListing.setStatus(CommonUtilities.getStatusStr(TCP_STATUS.P_FORWARDING));
                    new DBHelper(mFragment.getContext()).SetStatusTCP(itemListing.getId(), TCP_STATUS.P_FORWARDING);
                    FragmentTransaction fragmentTransaction = mFragment.getFragmentManager().beginTransaction();
                    fragmentTransaction.detach(mFragment);
                    fragmentTransaction.attach(mFragment);
                    fragmentTransaction.commit();


                    EventBus.getDefault().post(new GenericEvent(EventType.REFRESH_MY_TCP_LIST));

                }
            });

            // Removes the record by local id from the database only; mListing still holds it until
            // the detach/attach cycle and the posted event make the host reload.
            deleteButton50.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new DBHelper(mFragment.getContext()).deleteTCP(itemListing.getId());
                    FragmentTransaction fragmentTransaction = mFragment.getFragmentManager().beginTransaction();
                    fragmentTransaction.detach(mFragment);
                    fragmentTransaction.attach(mFragment);
                    fragmentTransaction.commit();
                    EventBus.getDefault().post(new GenericEvent(EventType.REFRESH_MY_TCP_LIST));


                }
            });

            // Opens CreateTour for this record, passing the id under "tcpid" as an int, unlike the
            // long "tcp_id" extra sent to the detail activity.
            editButton50.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment frag;
                    FragmentTransaction transaction = mFragment.getActivity().getSupportFragmentManager().beginTransaction();
                    // With the back stack entry, pressing back removes CreateTour and shows this
                    // list again.
                    transaction.addToBackStack("TEST");
                    Bundle b=new Bundle();
                    b.putInt("tcpid",itemListing.getId());
                    frag=new CreateTour();
                    frag.setArguments(b);
                    // add rather than replace keeps the list fragment in frame_layout_main
                    // underneath the new fragment.
                    transaction.add(R.id.frame_layout_main, frag, "TEST").commit();



                }
            });

            // Writes P_APPROVAL_REQUIRES to the database only; the in-memory item keeps its old
            // status and display text until the list is rebuilt from storage.
            cancelButtonReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DBHelper(mFragment.getContext()).SetStatusTCP(itemListing.getId(),TCP_STATUS.P_APPROVAL_REQUIRES);
                    FragmentTransaction fragmentTransaction = mFragment.getFragmentManager().beginTransaction();
                    fragmentTransaction.detach(mFragment);
                    fragmentTransaction.attach(mFragment);
                    fragmentTransaction.commit();
                    EventBus.getDefault().post(new GenericEvent(EventType.REFRESH_MY_TCP_LIST));
                }
            });


            // Same database-only reset to P_APPROVAL_REQUIRES and the same refresh steps as
            // cancelButtonReject.
            cancelButton300.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new DBHelper(mFragment.getContext()).SetStatusTCP(itemListing.getId(),TCP_STATUS.P_APPROVAL_REQUIRES);
                    FragmentTransaction fragmentTransaction = mFragment.getFragmentManager().beginTransaction();
                    fragmentTransaction.detach(mFragment);
                    fragmentTransaction.attach(mFragment);
                    fragmentTransaction.commit();
                    EventBus.getDefault().post(new GenericEvent(EventType.REFRESH_MY_TCP_LIST));
                }
            });

            // Builds the same detail intent as vDetail inline; viewDetailInprogress,
            // viewDetailPending, viewDetailApproved and viewDetailRejected repeat it unchanged.
            viewDetailAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mFragment.getActivity() , TourSircutPlanDetail.class);
                    intent.putExtra("from", FragmentConstrants.LS_TCP_FROM_LIST_TCP);
                    intent.putExtra("type", 4);
                    intent.putExtra("tcp_id", Long.valueOf(itemListing.getId()+0L));
                    mFragment.startActivity(intent);

                }
            });

            viewDetailInprogress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mFragment.getActivity() , TourSircutPlanDetail.class);
                    intent.putExtra("from", FragmentConstrants.LS_TCP_FROM_LIST_TCP);
                    intent.putExtra("type", 4);
                    intent.putExtra("tcp_id", Long.valueOf(itemListing.getId()+0L));
                    mFragment.startActivity(intent);

                }
            });




            // Opens the inspection dialog for this record id, the same as the PFE buttons.
            inspectionExecutionInprogress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    InspectionExecutionDialog ied = new InspectionExecutionDialog(mFragment.getActivity(),(itemListing.getId()));
                    ied.getWindow().setBackgroundDrawable(new ColorDrawable(mFragment.getResources().getColor(R.color.transWhite)));
                    ied.show();

                }
            });



            viewDetailPending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mFragment.getActivity() , TourSircutPlanDetail.class);
                    intent.putExtra("from", FragmentConstrants.LS_TCP_FROM_LIST_TCP);
                    intent.putExtra("type", 4);
                    intent.putExtra("tcp_id", Long.valueOf(itemListing.getId()+0L));
                    mFragment.startActivity(intent);

                }
            });
            // Sets the status text to "100", then opens the comment dialog in mode 1 on the same
            // object.
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListing.setStatus("100");
                    CustomDialogComment cd = new CustomDialogComment(mFragment.getActivity(),1,itemListing);
                    cd.getWindow().setBackgroundDrawable(new ColorDrawable(mFragment.getResources().getColor(R.color.transWhite)));
                    cd.show();
                }
            });
            // Sets the status text to "-100" and opens the comment dialog in mode 2, matching
            // rejectButton200.
            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListing.setStatus("-100");
                    CustomDialogComment cd = new CustomDialogComment(mFragment.getActivity(),2,itemListing);
                    cd.getWindow().setBackgroundDrawable(new ColorDrawable(mFragment.getResources().getColor(R.color.transWhite)));
                    cd.show();
                }
            });
            viewDetailApproved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mFragment.getActivity() , TourSircutPlanDetail.class);
                    intent.putExtra("from", FragmentConstrants.LS_TCP_FROM_LIST_TCP);
                    intent.putExtra("type", 4);
                    intent.putExtra("tcp_id", Long.valueOf(itemListing.getId()+0L));
                    mFragment.startActivity(intent);

                }
            });
            // Opens the inspection dialog for this record id, the same as the in-progress variant.
            inspectionExecutionApproved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    InspectionExecutionDialog ied = new InspectionExecutionDialog(mFragment.getActivity(),(itemListing.getId()));
                    ied.getWindow().setBackgroundDrawable(new ColorDrawable(mFragment.getResources().getColor(R.color.transWhite)));
                    ied.show();

                }
            });

            // Sends the same extras as every other detail button, so the detail screen gets no
            // hint of which list state the tap came from.
            viewDetailRejected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mFragment.getActivity() , TourSircutPlanDetail.class);
                    intent.putExtra("from", FragmentConstrants.LS_TCP_FROM_LIST_TCP);
                    intent.putExtra("type", 4);
                    intent.putExtra("tcp_id", Long.valueOf(itemListing.getId()+0L));
                    mFragment.startActivity(intent);

                }
            });


        }
    }
}
