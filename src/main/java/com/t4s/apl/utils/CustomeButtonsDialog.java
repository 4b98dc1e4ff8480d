/*
 * Shows a small action dialog for one retail-site entry of a TCP, with close, report, comment and
 * delete buttons. The constructor stores the activity and both models. onCreate inflates the
 * layout and hides or relabels buttons from the site's status and sync flag, and in one case from
 * the TCP's status. onClick handles each button: report opens TourCircuitReport with the site and
 * TCP identifiers in its extras, comment picks one of three actions by the same status tests, and
 * delete resets the site. Each path that changes data saves the site through DBHelper and then
 * posts a FROM_RI_COMMENT event on the default EventBus so subscribers can refresh.
 */
package com.t4s.apl.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.t4s.apl.Activities.TourCircuitReport;
import com.t4s.apl.Constrants.FragmentConstrants;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.R;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.GenericEvent;

import org.greenrobot.eventbus.EventBus;

public class CustomeButtonsDialog extends Dialog implements
        View.OnClickListener {
    public ImageButton crossButton;
    Button commentButton, reportButton,deleteButton;
    public Activity activity;
    public Dialog d;
    private ProgressDialog mProgressDialog;
    /**
     * Site row whose status and sync flag decide which buttons show, and which the comment and
     * delete handlers change through its setters.
     */
    MA_TCP_RetailSites ma_tcp_retailSites;
    /**
     * Parent TCP, read for the last visibility rule and for the report's TCP code and date.
     */
    MA_TCP ma_tcp;
    public CustomeButtonsDialog(Activity a, MA_TCP_RetailSites ma_tcp_retailSite, MA_TCP ma_tcp) {
        super(a);
        activity = a;
        ma_tcp_retailSites = ma_tcp_retailSite;
        this.ma_tcp = ma_tcp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_buttons);
        crossButton =  findViewById(R.id.crossButton);
        commentButton = findViewById(R.id.bt_comment);
        reportButton = findViewById(R.id.bt_report);
        deleteButton = findViewById(R.id.bt_delete);
        crossButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Each test matches a different site status, so the rules do not overlap, and the labels
        // set here match the branches chosen in onClick. For example, a FINALIZED_REVIEWED site
        // hides report and labels comment "Un-Comment", and onClick then calls ReverseComment.
        if(ma_tcp_retailSites.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED) {
            reportButton.setVisibility(View.GONE);
            commentButton.setText("Un-Comment");
        }
        if(ma_tcp_retailSites.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED) {
            commentButton.setVisibility(View.GONE);
        }

        // The same status and sync test (FINALIZED with sync flag -1) appears again in onClick for
        // the report and comment buttons, so if it changes here it must change there too.
        if(ma_tcp_retailSites.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED &&
                ma_tcp_retailSites.getS_is_sync() == -1) {
            deleteButton.setVisibility(View.VISIBLE);
            commentButton.setText("Un-Finalize");
        }

        // Applies only when the site is FINALIZED_SYNCED and the TCP is in one of the two execute
        // statuses, leaving just report and close.
        if(ma_tcp_retailSites.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED &&
                (ma_tcp.getS_status() == TCP_STATUS.E_EXECUTE ||
                        ma_tcp.getS_status() == TCP_STATUS.E_EXECUTE_SYNC_REQUIRES )){
            deleteButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case calls dismiss, and the call after the switch runs for any view, so every click
        // closes the dialog.
        switch (v.getId()) {
            case R.id.crossButton:
                dismiss();
                break;
            case R.id.bt_report:
                Intent intent = new Intent(getContext(), TourCircuitReport.class);
                Bundle args = new Bundle();
                // REPORT_OFFLINE is added only for a finalized site whose sync flag is -1;
                // otherwise the key is absent from the extras.
                if (ma_tcp_retailSites.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED &&
                        ma_tcp_retailSites.getS_is_sync() == -1)
                    args.putInt(FragmentConstrants.REPORT_OFFLINE, 1);
                args.putString
                        (FragmentConstrants.SERVER_TCP_CODE, ma_tcp.getServer_tcp_code());
                args.putString(FragmentConstrants.TCP_DATE, ma_tcp.getTcpDate());
                args.putString(FragmentConstrants.COST_CENTER_ID, ma_tcp_retailSites.getCostCentreID());
                args.putInt(FragmentConstrants.RETAIL_SITE_ID, ma_tcp_retailSites.getId());
                intent.putExtras(args);
                getContext().startActivity(intent);
                dismiss();
                break;

            case R.id.bt_comment:
                // Order matters: FINALIZED_REVIEWED reverses the comment, a finalized site with
                // sync flag -1 is un-finalized, and any other status opens the comment editor.
                if (ma_tcp_retailSites.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED)
                	ReverseComment();
                else if(ma_tcp_retailSites.getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED &&
                        ma_tcp_retailSites.getS_is_sync() == -1) //unfinalize if finalize and not sync
                    onClickUnFinalize();
                else
                	onClickCommentButton();
                dismiss();
                break;

            case R.id.bt_delete:
                //delete local work
                onClickDeleteButton();
                dismiss();
                break;

            default:
                break;
        }
        dismiss();
    }
    private void onClickCommentButton() {

        // Opens a separate comment dialog built on the same activity and models, and sets its
        // window background to the transWhite colour before showing it.
        CustomDialogComment customDialogComment = new CustomDialogComment(activity, 3, ma_tcp_retailSites, ma_tcp);
        customDialogComment.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transWhite)));
        customDialogComment.show();
        dismiss();
    }
    private void onClickReportButton() {

    }
    /**
     * Clears the comment, commenter and comment date to empty strings, sets the status back to
     * FINALIZED_SYNCED with sync flag 0, saves the row, then posts the event.
     */
    private void ReverseComment() {
    	ma_tcp_retailSites.setComment("");
        ma_tcp_retailSites.setCommentedBy("");
        ma_tcp_retailSites.setS_status(TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED);
        ma_tcp_retailSites.setS_is_sync(0);
        ma_tcp_retailSites.setCommentedDate("");
        DBHelper db = new DBHelper(activity);
        db.addMA_TCP_RetailSite(ma_tcp_retailSites, true);
        EventBus.getDefault().post(new GenericEvent(EventType.FROM_RI_COMMENT));
    }
    /**
     * Sets status 300 and sync flag 1 on the site, saves it, then posts the same event as the
     * other actions.
     */
    private void onClickUnFinalize(){
        ma_tcp_retailSites.setS_status(300);
        ma_tcp_retailSites.setS_is_sync(1);
        DBHelper dbHelper = new DBHelper(getContext());
        dbHelper.addMA_TCP_RetailSite(ma_tcp_retailSites, true);
        EventBus.getDefault().post(new GenericEvent(EventType.FROM_RI_COMMENT));
    }
    /**
     * Sets status 100 and sync flag 1 and saves the row first, then calls
     * delMARetailSite_inspection with the same model, then posts the event.
     */
    private void onClickDeleteButton() {
        //Delete local work
        ma_tcp_retailSites.setS_status(100);
        ma_tcp_retailSites.setS_is_sync(1);
        DBHelper dbHelper = new DBHelper(getContext());
        dbHelper.addMA_TCP_RetailSite(ma_tcp_retailSites, true);
        DBHelper db = new DBHelper(activity);
        db.delMARetailSite_inspection(ma_tcp_retailSites);
        EventBus.getDefault().post(new GenericEvent(EventType.FROM_RI_COMMENT));
    }
}
