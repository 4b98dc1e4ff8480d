/*
 * Runs the general-inspection screen for one retail site: tab pages, a running points total, a
 * comment saved as it is typed, a signature image, and a save button that finalizes the site.
 * onCreateView reads the site id from the "rtsid" argument and loads the site record into static
 * fields, which the listeners, the tabs and the other methods then read. The signature goes from
 * CaptureSignature through onActivityResult and grabImage into the database, and it is uploaded
 * when a connection is found. CalculateTotalPoints events refresh the points total while the
 * fragment is registered on EventBus, from onStart to onStop.
 */
package com.t4s.apl.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.t4s.apl.Activities.CaptureSignature;
import com.t4s.apl.Activities.MainActivity;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.Adapters.GeneralInspectionPagerAdapter;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MA_GI_Main;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.Models.PointHelper;
import com.t4s.apl.R;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.CalculateTotalPoints;
import com.t4s.apl.utils.AppUtils;
import com.t4s.apl.utils.CommonUtilities;
import com.t4s.apl.utils.ConnectionUtils;
import com.t4s.apl.utils.PermissionUtils;
import com.t4s.apl.utils.TCPListPost;
import com.t4s.apl.utils.UpladTaskEquipment_Standard;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentGeneralInspection extends Fragment {
    public static final String TAG = "FragmentGeneralInspection";
    /**
     * Static, so one value is shared by every instance and by code that reads it from outside;
     * opening another site overwrites it.
     */
    public static int rtsid;
    /**
     * Site record loaded in onCreateView. The save button changes this object and writes it back.
     */
    public static MA_TCP_RetailSites ma_tcp_retailSites;

    TextView tv_retail_site_name;
    RecyclerView rvAllTCP;
    Button btnReadingSave;
    EditText etComment;
    TextView tvTotalPoints, tvTotalPointsOutOff;
    LinearLayout bottom_ll;
    RelativeLayout RlPoints;


    ImageButton signatureButton;


    ImageButton img_btn_show_button_ll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        // Throws if the fragment was given no arguments, because getArguments() would then return
        // null.
        rtsid = getArguments().getInt("rtsid");
        ma_tcp_retailSites = new DBHelper(getActivity()).getMA_TCPRetailSitsTempFromID(rtsid);

        View view = inflater.inflate(R.layout.fragment_general_inspection, container, false);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListeners();
        setTabs(view);

        // The comment is read from the database before the TextWatcher is added, so filling the
        // box here does not write the same text back.
        String comment = new DBHelper(getContext()).getGIMainComment(rtsid);

        etComment.setText("" + comment);
        setPointsTotal();

        etComment.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each keystroke records a GPS fix and saves the full current text; clearing the box
            // stores an empty string instead of leaving the old comment.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CommonUtilities.getGPSLocation(getActivity());
                if (s.length() != 0) {//user has written something
                    new DBHelper(getContext()).updateGIMainComment(rtsid, s.toString());
                } else if (s.length() == 0) {//user erased everything
                    new DBHelper(getContext()).updateGIMainComment(rtsid, "");
                }
            }
        });


    }


    /**
     * The tab strip and pager share one listener. The points panel appears only when scrolling
     * stops on the first tab.
     */
    private void setTabs(View view) {
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager_general_inspection);
        viewPager.setAdapter(new GeneralInspectionPagerAdapter(getChildFragmentManager()));

        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_general_inspection);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            int scrollPosition = 0;

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Only positions 0 and 1 update scrollPosition. A later tab keeps the last value,
                // so the panel stays as it was set there.
                if (position == 0) {
                    scrollPosition = 0;
                }
                if (position == 1) {
                    scrollPosition = 1;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Acting only when idle avoids flicker while a swipe is still moving. For example,
                // a settled swipe to tab 1 hides RlPoints, and a swipe back to 0 shows it again.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (scrollPosition == 0) {
                        RlPoints.setVisibility(View.VISIBLE);
                    } else {
                        RlPoints.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    private void initView(View view) {
        signatureButton = (ImageButton) view.findViewById(R.id.signatureButton);
        btnReadingSave = (Button) view.findViewById(R.id.btnReadingSave);
        img_btn_show_button_ll = (ImageButton) view.findViewById(R.id.img_btn_show_button_ll);

        etComment = (EditText) view.findViewById(R.id.etComment);
        tv_retail_site_name = (TextView) view.findViewById(R.id.tv_retail_site_name);
        RlPoints = (RelativeLayout) view.findViewById(R.id.RlPoints);
        bottom_ll = (LinearLayout) view.findViewById(R.id.bottom_ll);
        tvTotalPoints = (TextView) view.findViewById(R.id.tvTotalPoints);
        tvTotalPointsOutOff = (TextView) view.findViewById(R.id.tvTotalPointsOutOff);

        // The site name shown in the header comes straight from the database for rtsid.
        String retail_site_name = new DBHelper(getContext()).getRetailSiteName(rtsid);
        tv_retail_site_name.setText(retail_site_name);


        signatureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DBHelper dbHelper = new DBHelper(getContext());
                MA_GI_Main ma_gi_main = dbHelper.getMA_GI_MainByRetailSite(rtsid);

                // A stored, non-empty image path means a signature already exists, so the user
                // chooses between viewing it and taking a new one; with no path, capture starts at
                // once.
                if (ma_gi_main.getUA_img_path() != null && !ma_gi_main.getUA_img_path().equalsIgnoreCase("")) {

                    previewOrCaptureNew(getContext(), ma_gi_main);

                } else {
                    onClickSignature();
                }

            }
        });


        img_btn_show_button_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the bottom button bar, and the arrow icon flips to show which way the
                // next tap will move it.
                if (bottom_ll.getVisibility() == View.VISIBLE) {
                    bottom_ll.setVisibility(View.GONE);
                    img_btn_show_button_ll.setImageResource(R.drawable.ic_arrow_drop_up);
                } else {
                    bottom_ll.setVisibility(View.VISIBLE);
                    img_btn_show_button_ll.setImageResource(R.drawable.ic_arrow_drop_down);
                }
            }
        });


    }

    void onClickSignature() {
        // Capture starts only once storage permission is granted. Otherwise permission is
        // requested and the user must tap again after granting it.
        boolean result = PermissionUtils.isStoragePermissionGranted(getActivity());
        if (result) {
            Intent intent = new Intent(new Intent(getActivity(), CaptureSignature.class));
            // Request code 1010 is what onActivityResult checks to recognise the signature result.
            startActivityForResult(intent, 1010);
        } else {
            PermissionUtils.requestStoragePermission(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only result code 1 from the signature screen; any other code, including a
        // cancel, is ignored.
        if (requestCode == 1010 && resultCode == 1) {
            if (data != null) {
                try {
                    byte[] byteArrayextra = data.getByteArrayExtra("byteArray");
                    // If the "byteArray" extra is missing, reading its length throws, and the
                    // catch only prints the stack trace.
                    Bitmap bmp = BitmapFactory.decodeByteArray(byteArrayextra, 0, byteArrayextra.length);

                    grabImage(bmp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the signature bitmap as an image file, saves its path in the site's MA_GI_Main row,
     * then uploads it right away if the network is available. When offline, the image is only
     * stored on the device.
     */
    public void grabImage(Bitmap bitmap) {
        DBHelper dbHelper = new DBHelper(getContext());
        MA_GI_Main ma_gi_main = dbHelper.getMA_GI_MainByRetailSite(rtsid);

        try {
            File f = new File(Environment.getExternalStorageDirectory(), "APL");
            // Makes sure the APL folder on external storage exists before the image is saved.
            if (f.exists() == false) {
                f.mkdirs();
            }
            if (bitmap != null) {
                String filePath = AppUtils.saveImage(bitmap);
                BitmapDrawable thePic = new BitmapDrawable(getResources(), bitmap);

                ma_gi_main.setUA_img_path(filePath);
                // The path is written to the database before the upload, so the signature stays
                // linked even if the upload is skipped or fails.
                new DBHelper(getContext()).updateGeneralInspectionMain(ma_gi_main, rtsid);


                if ((ConnectionUtils.isInternetConnectionAvailable(getActivity(), true))) {
                    UpladTaskEquipment_Standard uploadTaskEquipment = new UpladTaskEquipment_Standard();
                    uploadTaskEquipment.uploadSignature(ma_gi_main, getActivity(), getContext());
                }

            }
        } catch (Exception e) {
            // Any failure while saving or uploading is reported with a short toast and logged. The
            // database may already hold the new path if the failure came during the upload.
            Toast.makeText(getActivity(), "Failed to load", Toast.LENGTH_SHORT).show();
            Log.d("Equpipment", "Failed to load", e);
        }
    }

    private void initListeners() {

        // Saving has three checks in order: valid points data, then at least one meter reading,
        // then no post already running for this site. Only when all three pass is the site
        // finalized and sent.
        btnReadingSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DBHelper dbHelper = new DBHelper(getActivity());
                boolean readingStatus = dbHelper.checkPointStatus(rtsid);
                // An installed package named com.t4s.apl_test skips the points-data check.
                if (readingStatus || v.getContext().getPackageName().equals("com.t4s.apl_test")) {
                    dbHelper = new DBHelper(getActivity());
                    int meaterReadings = dbHelper.getMeaterReadingStatus(ma_tcp_retailSites.getId());
                    if (meaterReadings > 0) {

                        long date = System.currentTimeMillis();

                        // Inspection date is stored as day-month-year with two-digit day and
                        // month, for example 07-11-2022 in the dd-MM-yyyy pattern.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        String dateString = sdf.format(new Date(date));


                        ma_tcp_retailSites.setInspectionDate("" + dateString);
                        ma_tcp_retailSites.setS_status(TCP_STATUS_RETAIL_SITE.FINALIZED);
                        // -1 marks the record as not yet synced, for the sync logic.
                        ma_tcp_retailSites.setS_is_sync(-1);//For Sync Status

                        /** GET GPS */
                        if (CommonUtilities.getGPSLocation(getActivity())) {

                            ma_tcp_retailSites.setS_long(CommonUtilities.longitude);
                            ma_tcp_retailSites.setS_lat(CommonUtilities.latitude);
                        }
                        new DBHelper(getContext()).addMA_TCP_RetailSite(ma_tcp_retailSites, true);
                        // A site id already in TCPListPost.stcprtsid means its inspection is still
                        // being sent, so a second post is not started.
                        if (!(TCPListPost.stcprtsid.contains("" + rtsid))) {
                            new TCPListPost().CreateTCPListPost(getContext(), rtsid, false);
                            Intent iadd = new Intent(getActivity(), MainActivity.class);
                            // These flags clear the task, so MainActivity restarts as the only
                            // screen and the user cannot go back to the finalized inspection.
                            iadd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(iadd);
                        } else {
                            CommonUtilities.toastShort(getContext(), "Inspection sending for Retail site in progress");
                        }
                    } else {
                        CommonUtilities.toastShort(getContext(), "Please Enter Meter Readings for All Products");
                    }
                } else {
                    CommonUtilities.toastShort(getContext(), "Please provide proper data for Points, Conditions and Action Plans.");
                }
            }
        });


    }


    /**
     * Runs on the main thread because it updates TextViews; events with any type other than
     * UPDATE_POINTS are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalculateTotalPoints(CalculateTotalPoints calculateTotalPoints) {
        if (calculateTotalPoints.eventType == EventType.UPDATE_POINTS) {
            setPointsTotal();
        }
    }


    private void setPointsTotal() {
        DBHelper dbHelper = new DBHelper(getContext());
        // Totals for the site with type code 2. For example, a total of 42 out of 60 shows as "42"
        // and "/ 60".
        PointHelper pointHelper = dbHelper.getTotalPointsForRetailSite(rtsid, 2);

        tvTotalPoints.setText("" + pointHelper.getTotal());

        tvTotalPointsOutOff.setText("/ " + pointHelper.getOutOff());

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop so point updates only reach a started fragment; a
        // double register makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    private void previewOrCaptureNew(Context context, final MA_GI_Main ma_gi_main) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage("Select Option");
        alertDialog.setPositiveButton("View Image", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(Uri.parse("file://" + ma_gi_main.getUA_img_path()), "image/*");
                startActivity(intent);
                dialog.dismiss();

            }
        });
        alertDialog.setNeutralButton("New Image", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Taking a new image goes through the same permission check and capture flow as
                // the first signature.
                onClickSignature();
                dialog.dismiss();

            }
        });


        AlertDialog alert = alertDialog.create();
        alert.show();
        // getButton returns the button only after show() has built the dialog, so the centering
        // must come after alert.show().
        Button positive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positive.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        positive.setLayoutParams(layoutParams);
    }

}
