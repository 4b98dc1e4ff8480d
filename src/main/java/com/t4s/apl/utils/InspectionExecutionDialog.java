/*
 * Shows, as a dialog over the hosting activity, the retail sites that DBHelper returns for the id
 * given at construction, in a vertical RecyclerView. The adapter receives this dialog so that a
 * row can call openGeneralInspection. That method opens or reuses the sales reconciliation
 * fragment for the chosen site and closes the dialog. While the dialog is started it listens on
 * the default EventBus and rebuilds the adapter on FROM_RI_COMMENT events.
 */
package com.t4s.apl.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.t4s.apl.Activities.MainActivity;
import com.t4s.apl.Adapters.InspectionExecutionDialogAdapter;
import com.t4s.apl.Constrants.FragmentConstrants;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Fragments.FragmentSalesReconsiliation;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.R;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.GenericEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InspectionExecutionDialog extends Dialog
        implements View.OnClickListener {
    public Activity c;
    public Dialog d;
    RecyclerView inspectionExecutionRecyclerView;
    List<MA_TCP_RetailSites> list;
    InspectionExecutionDialogAdapter mAdapter;
    public ImageButton crossButton;
    /**
     * Passed to getMATCPRetailSitsPlannedByStatus in onCreate to choose which sites are listed.
     */
    int id=0;
    public InspectionExecutionDialog(Activity a,int id) {
        super(a);
        this.id=id;
        this.c = a;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_inspection_execution);
        inspectionExecutionRecyclerView=(RecyclerView)findViewById(R.id.inspectionExecutionRecyclerView);
        crossButton = (ImageButton) findViewById(R.id.crossButton);
        crossButton.setOnClickListener(this);
        // The list is loaded only here; populateList later reuses it without querying again.
        list=new DBHelper(c).getMATCPRetailSitsPlannedByStatus(id);
        populateList();
    }
    /**
     * Creates a fresh layout manager and adapter on each call, so calling it after an event
     * rebinds the rows from the current list.
     */
    private void populateList(){

        inspectionExecutionRecyclerView.setLayoutManager(new LinearLayoutManager(c, LinearLayoutManager.VERTICAL, false));
        mAdapter = new InspectionExecutionDialogAdapter(list,c,this);
        inspectionExecutionRecyclerView.setAdapter(mAdapter);
        inspectionExecutionRecyclerView.invalidate();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.crossButton){
            dismiss();
        }
        dismiss();
    }

    /**
     * Passes the chosen site id under the key "rtsid". The host activity must be a MainActivity,
     * or the casts throw ClassCastException.
     */
    public void openGeneralInspection(int rtsid){
        Bundle args=new Bundle();
        args.putInt("rtsid",rtsid);
        FragmentTransaction ft = ((MainActivity)c).getSupportFragmentManager().beginTransaction();
        // The fragment is added once under the SALES_RECON tag. If it already exists, popping with
        // flag 0 removes the entries above it and keeps it on top; it then takes the chosen site
        // and its view is made again (detach and attach) to show it.
        if (((MainActivity)c).getSupportFragmentManager().findFragmentByTag(FragmentConstrants.SALES_RECON) == null) {
            ft.addToBackStack(FragmentConstrants.SALES_RECON);
            FragmentSalesReconsiliation myFragment = new FragmentSalesReconsiliation();
            myFragment.setArguments(args);

            ft.add(R.id.frame_layout_main, myFragment, FragmentConstrants.SALES_RECON);
        }else {
           ((MainActivity)c).getSupportFragmentManager().popBackStackImmediate(FragmentConstrants.SALES_RECON, 0);
           Fragment myFragment = ((MainActivity)c).getSupportFragmentManager().findFragmentByTag(FragmentConstrants.SALES_RECON);
           myFragment.getArguments().putInt("rtsid", rtsid);
           ft.detach(myFragment).attach(myFragment);
        }
        // Commits the fragment change first and only then closes the dialog.
        ft.commit();
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GenericEvent eventt) {
      if (eventt.eventType==EventType.FROM_RI_COMMENT){
          populateList();
      }


    }
    /**
     * Registering in onStart and unregistering in onStop limits the EventBus subscription to the
     * time the dialog is shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

}
