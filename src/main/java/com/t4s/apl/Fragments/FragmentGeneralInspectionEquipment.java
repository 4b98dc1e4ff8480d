/*
 * Lists the equipment inspection items of the current retail site, grouped under headers, in a
 * RecyclerView, and lets the user photograph an attachment for one item. onViewCreated loads the
 * headers and, for each header, its items from DBHelper, using the static rtsid and
 * ma_tcp_retailSites of FragmentGeneralInspection. It then hands both to the adapter. A picture
 * starts with an ImagePickerEvent, received only between onStart and onStop, which stores the
 * target item and its TextView. openImagePicker launches the camera, and onActivityResult calls
 * grabImage to scale and save the photo, store its path in the database and upload it. Those two
 * fields are shared state: the event must arrive before the camera result.
 */
package com.t4s.apl.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.t4s.apl.Adapters.AdapterGeneralInspectionEquipment;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.EquipmentConditionHeader;
import com.t4s.apl.Models.MA_GI_Equipment;
import com.t4s.apl.R;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.GenericEvent;
import com.t4s.apl.events.ImagePickerEvent;
import com.t4s.apl.utils.AppUtils;
import com.t4s.apl.utils.CommonUtilities;
import com.t4s.apl.utils.ConnectionUtils;
import com.t4s.apl.utils.DialogUtils;
import com.t4s.apl.utils.PermissionUtils;
import com.t4s.apl.utils.PhotoProvider;
import com.t4s.apl.utils.UpladTaskEquipment_Standard;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jibble.simpleftp.SimpleFTP;

/*
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentGeneralInspectionEquipment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentGeneralInspectionEquipment extends Fragment {

    /**
     * Bundle key for the page number; newInstance writes it and onCreate reads it back.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    List<EquipmentConditionHeader> mListingHeader = new ArrayList<EquipmentConditionHeader>();
    /**
     * Maps each header's main code to that header's items; rebuilt on every onViewCreated.
     */
    HashMap<String, List<MA_GI_Equipment>> mListDataChild;
    /**
     * Attachment label of the item being photographed; set by the picker event and written by
     * grabImage once the camera returns.
     */
    TextView tvAttachment;
    /**
     * Item being photographed; grabImage stores the saved image path on it, and the upload task
     * records the server path on it.
     */
    MA_GI_Equipment mA_GI_Equipment;
    /**
     * Lets onActivityResult tell this fragment's camera result from others; the standard
     * inspection fragment uses 105.
     */
    private final int REQUEST_CODE_PICKER = 106;

    TextView viewToShowImage;
    AdapterGeneralInspectionEquipment mAdapter;
    /**
     * File Uri the camera writes to; set in openImagePicker and read back in grabImage, so it must
     * survive until the result arrives.
     */
    private Uri mImageUri;
    /**
     * Shared by uploadTaskEquipment: created and shown in onPreExecute, dismissed from
     * doInBackground.
     */
    private ProgressDialog mProgressDialog;
    private int mPage;
    RecyclerView expListView_general_inspection;

    public FragmentGeneralInspectionEquipment() {
    }

    /**
     * Stores the page in the arguments Bundle rather than a field, so the value is still there
     * when the system recreates the fragment.
     */
    public static FragmentGeneralInspectionEquipment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        FragmentGeneralInspectionEquipment fragment = new FragmentGeneralInspectionEquipment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment came from newInstance; with the no-argument constructor alone,
        // getArguments() returns null and this line throws.
        mPage = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sub_fragment_general_inspection, container, false);
        TextView textView = (TextView) view.findViewById(R.id.tvTitle_general_inspection);
        // For page 2 the title reads "Fragment #2".
        textView.setText("Fragment #" + mPage);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
         // Requires FragmentGeneralInspection.rtsid and ma_tcp_retailSites to be set before this
         // view is created, or the getMA_TCP_ID call throws.
         mListingHeader = new DBHelper(getActivity()).getMA_GI_EquipmentListHeader(FragmentGeneralInspection.rtsid, FragmentGeneralInspection.ma_tcp_retailSites.getMA_TCP_ID());
         mListDataChild = new HashMap<>();
        if (mListingHeader != null && mListingHeader.size() > 0) {
            for (int i = 0; i < mListingHeader.size(); i++) {
                // One query per header: items are filtered by the header's main code plus the same
                // site id and TCP id as the headers.
                List<MA_GI_Equipment> mListingChild = new DBHelper(getActivity()).getMA_GI_EquipmentList(mListingHeader.get(i).getMainCode(), FragmentGeneralInspection.rtsid, FragmentGeneralInspection.ma_tcp_retailSites.getMA_TCP_ID());

                // If two headers share a main code, the later list replaces the earlier one in the
                // map.
                mListDataChild.put(mListingHeader.get(i).getMainCode(), mListingChild);
             }
        }
        // Called even when no headers were found; populateEquipmentListing then returns early and
        // the list stays without an adapter.
        populateEquipmentListing(mListingHeader, mListDataChild);
    }

    private void populateEquipmentListing(List<EquipmentConditionHeader> listingHeader, HashMap<String, List<MA_GI_Equipment>> mListDataChild) {
        // Relies on initViews having run first; otherwise it only logs and shows nothing.
        if (expListView_general_inspection == null) {
            CommonUtilities.log_e("ALL TCP", "::populateMyListings: RecyclerViewMazdoor instance is null");
            return;
        }
        if (listingHeader == null || listingHeader.size() <= 0) {
            CommonUtilities.log_e("ALL TCP", "::populateMyListings: myListings instance is not valid or null");
            return;
        }
        // A fresh vertical, non-reversed layout manager and adapter are built on every call.
        expListView_general_inspection.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new AdapterGeneralInspectionEquipment(this, getContext(), listingHeader, mListDataChild);
        expListView_general_inspection.setAdapter(mAdapter);
        expListView_general_inspection.invalidate();
    }

    private void initViews(View view) {
        expListView_general_inspection = (RecyclerView) view.findViewById(R.id.lvExp_general_inspection);
        expListView_general_inspection.setVisibility(View.VISIBLE);
    }


    /**
     * Delivered on the main thread. Only SELECT_IMAGE_EQUPMENT starts a capture; it remembers
     * which item and label the photo belongs to before opening the camera.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageSelectedEvent(ImagePickerEvent mImagePickerEvent) {
        if (mImagePickerEvent.eventType == EventType.SELECT_IMAGE_EQUPMENT) {
            mA_GI_Equipment = mImagePickerEvent.mA_GI_Equipment;
            // The event's view must be a TextView, or the cast throws.
            tvAttachment = (TextView) mImagePickerEvent.view;
            openImagePicker();
        }
        if (mImagePickerEvent.eventType == EventType.Image_Selected) {
        }
    }

  @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGenericEvent(GenericEvent genericEvent) {

   }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; events posted while the fragment is stopped never
        // reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onListingEditClick(EquipmentConditionHeader myListing) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture (any result other than RESULT_OK) leaves the item and database
        // untouched.
        if (requestCode == REQUEST_CODE_PICKER && resultCode == Activity.RESULT_OK) {
            grabImage();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes the full photo from mImageUri, scales it with bounds 1000 by 1000, saves it and uses
     * the returned path. The path goes into the item, the database and the label, followed by an
     * upload when online. Any exception only toasts and logs. If it comes after the database
     * write, the new path is already stored.
     */
    public void grabImage() {
        this.getActivity().getContentResolver().notifyChange(mImageUri, null);
        ContentResolver cr = this.getActivity().getContentResolver();
        Bitmap bitmap;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(cr, mImageUri);
            // Creates the APL folder under external storage if it is absent.
            File from = new File(Environment.getExternalStorageDirectory(), "APL");
            if (!from.exists()) {
                from.mkdirs();
            }
            if (bitmap != null) {
                Bitmap bitmapSmall = CommonUtilities.scaleBitmap(bitmap, 1000, 1000);
                String path = AppUtils.saveImage(bitmapSmall);
                Drawable drawables = new BitmapDrawable(getResources(), bitmapSmall);
                mA_GI_Equipment.setAtt_path(path);
                // Clears the server path from any earlier upload, since it no longer matches the
                // new local file.
                mA_GI_Equipment.setAtt_server_path(null);
                new DBHelper(getContext()).updateGeneralInspectionEquipment(mA_GI_Equipment);
                tvAttachment.setText(path);
                tvAttachment.setCompoundDrawablesWithIntrinsicBounds(null, null, drawables, null);
                // Without a connection, the saved path stays in the database with no server path.
                if (ConnectionUtils.isInternetConnectionAvailable(getActivity(), true)) {
                    UpladTaskEquipment_Standard mUpladTaskEquipment_Standard = new UpladTaskEquipment_Standard();
                    mUpladTaskEquipment_Standard.uploadEquipment(mA_GI_Equipment, getActivity(),getContext());
                }
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Failed to load", Toast.LENGTH_SHORT).show();
            Log.d("Equpipment", "Failed to load", e);
        }


    }

    private Drawable resizeDrawable(Drawable drawable) {
        Bitmap b = ((BitmapDrawable) drawable).getBitmap();
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, 50, 50, false);
        return new BitmapDrawable(getResources(), bitmapResized);
    }

    /**
     * If a permission is missing, it only requests it and returns, so the user must tap again
     * after granting. Storage is checked first, so at most one request is made per call.
     */
    private void openImagePicker() {
        if (!PermissionUtils.isStoragePermissionGranted(getActivity())) {
            PermissionUtils.requestStoragePermission(getActivity());
            return;
        }
        if (!PermissionUtils.isCameraPermissionGranted(getActivity())) {
            PermissionUtils.requestCameraPermission(getActivity());
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;

        try {
            // The file is deleted at once, so only its unique path is kept for the camera to write
            // into.
            photoFile = AppUtils.createTemporaryFile("picture", ".jpg");
            photoFile.delete();
        } catch (Exception e) {
            Log.v("Equipment Condition", "Can't create file to take picture!");
            Toast.makeText(getActivity(), "Please check SD card! Image shot is impossible!", Toast.LENGTH_LONG).show();
            return;
        }
        mImageUri = PhotoProvider.getPhotoUri(photoFile);
        // Allow passing a file:// Uri to the camera app on Android N and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Looked up by reflection because the method is hidden from the public SDK; if the
                // call fails, the trace is printed and the camera is still launched.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // setFlags replaces any existing flags with just the read grant.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        // The result comes back to this fragment's onActivityResult with code 106.
        startActivityForResult(intent, REQUEST_CODE_PICKER);
    }


    /**
     * Uploads the file named by its first argument over FTP, then records the server location on
     * the current item. It shows a progress dialog before starting and closes it on both success
     * and failure.
     */
    class uploadTaskEquipment extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = DialogUtils.getProgressDialogWait(getActivity(), getString(R.string.dialog_please_wait), false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                // Connects, switches to binary, stores the file and disconnects in that order; a
                // failure at any step goes to the catch below.
                SimpleFTP ftp = new SimpleFTP();
                // Connect to an FTP server on port 21
                ftp.connect(URLConstants.FTP_SERVER_URL, 21, URLConstants.FTP_SERVER_USER,
                        URLConstants.FTP_SERVER_PASSWORD);
                // Set binary mode.
                ftp.bin();

                // With no argument, urls[0] throws, and the catch turns this into a "Failure : "
                // message.
                File fileToUpload = new File(urls[0]);
                // Upload the file.
                ftp.stor(fileToUpload);
                // Quit from the FTP server.
                ftp.disconnect();

                if (mProgressDialog != null) {
                    // doInBackground runs on a worker thread, so the dismissal is posted to the UI
                    // thread.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                String fileName = fileToUpload.getName();
                // For an uploaded file abc.jpg, the stored value is the server URL followed by
                // "/abc.jpg".
                mA_GI_Equipment.setAtt_server_path(URLConstants.FTP_SERVER_URL + "/" + fileName);
                // Writes whatever item the last picker event selected, from the background thread.
                new DBHelper(getContext()).updateGeneralInspectionEquipment(mA_GI_Equipment);

                return new String("Upload Successful");
            } catch (Exception e) {
                if (mProgressDialog != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return "Failure : " + e.getLocalizedMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread and shows either the success text or the failure message.
            CommonUtilities.toastShort(getActivity(), "" + result);
        }

    }
}
