/*
 * Lists the standard inspection items of the current retail site, grouped by category, in a
 * RecyclerView; the user can collapse or expand a group's attachments and photograph an attachment
 * for one item. onViewCreated loads categories and per-category items from DBHelper, keyed by
 * category ID, using the static site fields of FragmentGeneralInspection.
 * GeneralInspectionViewControlEvent flips every item's show flag in one group and rebuilds the
 * adapter. An ImagePickerEvent stores the target item and label, then launches the camera.
 * onActivityResult calls grabImage, which saves the scaled photo, updates the database and uploads
 * when online. Both EventBus subscriptions are live only between onStart and onStop.
 */
package com.t4s.apl.Fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import com.esafirm.imagepicker.model.Image;
import com.t4s.apl.Adapters.RecyclerAdapterGeneralInspectionStandard;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.Category;
import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.Models.TCPs;
import com.t4s.apl.R;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.GeneralInspectionViewControlEvent;
import com.t4s.apl.events.ImagePickerEvent;
import com.t4s.apl.utils.AppUtils;
import com.t4s.apl.utils.CommonUtilities;
import com.t4s.apl.utils.ConnectionUtils;
import com.t4s.apl.utils.PermissionUtils;
import com.t4s.apl.utils.PhotoProvider;
import com.t4s.apl.utils.UpladTaskEquipment_Standard;

import cz.msebera.android.httpclient.HttpResponse;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*A simple {@link Fragment} subclass.
 * Use the {@link FragmentGeneralInspectionStandard#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentGeneralInspectionStandard extends Fragment {

    /**
     * Bundle key for the page number, shared by newInstance and onCreate.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    RecyclerView lvExpStandard;
    List<Category> mListingCatagory = new ArrayList<>();
    /**
     * Maps category ID to that category's standard items; the view-control handler edits these
     * lists in place.
     */
    HashMap<String, List<MA_GI_Standard>> mListDataChild;
    /**
     * Item being photographed, set by the picker event and read by grabImage once the camera
     * returns.
     */
    MA_GI_Standard ma_gi_standard;
    TextView tvAttachment;
    List<Category> nozzleList = new ArrayList<>();
    RecyclerAdapterGeneralInspectionStandard listAdapter;
    private HttpResponse response;
    private ArrayList<Image> mLastSelectedImages = new ArrayList<Image>();
    /**
     * Request code that onActivityResult uses to pick out this fragment's camera result.
     */
    private final int REQUEST_CODE_PICKER = 105;
    /**
     * Output Uri given to the camera in openImagePicker; grabImage reads the photo back from it.
     */
    private Uri mImageUri;
    private String mpath = "";
    private int mPage;

    public FragmentGeneralInspectionStandard() {
    }

    public static FragmentGeneralInspectionStandard newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        FragmentGeneralInspectionStandard fragment = new FragmentGeneralInspectionStandard();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments, getArguments() is null and
        // this throws.
        mPage = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sub_fragment_general_inspection, container, false);
        TextView textView = (TextView) view.findViewById(R.id.tvTitle_general_inspection);
        textView.setText("Fragment #" + mPage);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Needs FragmentGeneralInspection.rtsid and ma_tcp_retailSites to be set before this view
        // is created.
        mListingCatagory = new DBHelper(getActivity()).getCatagoryListStandard(FragmentGeneralInspection.rtsid, FragmentGeneralInspection.ma_tcp_retailSites.getMA_TCP_ID());

        mListDataChild = new HashMap<>();
        if (mListingCatagory != null && mListingCatagory.size() > 0) {
            for (int i = 0; i < mListingCatagory.size(); i++) {
                // One query per category, filtered by site id, TCP id and that category's ID.
                List<MA_GI_Standard> mListingChild = new DBHelper(getActivity()).getMA_GI_StandardList(FragmentGeneralInspection.rtsid, FragmentGeneralInspection.ma_tcp_retailSites.getMA_TCP_ID(), mListingCatagory.get(i).getCategoryID());
                // A repeated category ID makes the later list replace the earlier one.
                mListDataChild.put(mListingCatagory.get(i).getCategoryID(), mListingChild);
            }
        }
        // Unlike the equipment fragment, there is no empty-list guard here: the adapter is built
        // even with no categories.
        prepareListData(mListingCatagory, mListDataChild);

    }

    private void initViews(View view) {
        lvExpStandard = (RecyclerView) view.findViewById(R.id.lvExpStandard);
        lvExpStandard.setVisibility(View.VISIBLE);
    }


    private void prepareListData(List<Category> mListingCatagory, HashMap<String, List<MA_GI_Standard>> mListDataChild) {
        listAdapter = new RecyclerAdapterGeneralInspectionStandard(this,getActivity(), mListingCatagory, mListDataChild);
        // The next line replaces this manager; LinearLayoutManager(context) is also vertical and
        // not reversed, so the layout is the same.
        lvExpStandard.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        lvExpStandard.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every call installs a brand-new adapter rather than updating the current one.
        lvExpStandard.setAdapter(listAdapter);
        lvExpStandard.invalidate();
    }


    /**
     * groupPosition indexes mListingCatagory; for example, 1 selects the second category's ID and
     * flips the show flag on all of its items. ATTECHMENT_SHOWN sets the flags to false and
     * ATTECHMENT_NOT_SHOWN sets them to true. A position out of range throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GeneralInspectionViewControlEvent mGeneralInspectionViewControlEvent) {
        if (mGeneralInspectionViewControlEvent.eventType == EventType.ATTECHMENT_SHOWN) {
            // The lists are edited in place, so the adapter rebuilt below sees the new flags.
            List<MA_GI_Standard> mListingChild = mListDataChild.get(mListingCatagory.get(mGeneralInspectionViewControlEvent.groupPosition).getCategoryID());
            for (int i = 0; i < mListingChild.size(); i++) {
                mListingChild.get(i).setStatusShow(false);
            }
        } else if (mGeneralInspectionViewControlEvent.eventType == EventType.ATTECHMENT_NOT_SHOWN) {
            List<MA_GI_Standard> mListingChild = mListDataChild.get(mListingCatagory.get(mGeneralInspectionViewControlEvent.groupPosition).getCategoryID());
            for (int i = 0; i < mListingChild.size(); i++) {
                mListingChild.get(i).setStatusShow(true);
            }
        }
        // Runs for every event of this type, including event types matched by neither branch.
        prepareListData(mListingCatagory, mListDataChild);
    }

    /**
     * If a permission is missing, it only requests it and returns; nothing resumes the capture
     * after it is granted.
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
            // The temporary file is deleted at once, so only its unique path is handed to the
            // camera.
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
                // Hidden API reached by reflection; failure is only printed and the capture goes
                // ahead.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        // The result is delivered to onActivityResult below with code 105.
        startActivityForResult(intent, REQUEST_CODE_PICKER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture for code 105 reaches grabImage.
        if (requestCode == REQUEST_CODE_PICKER && resultCode == Activity.RESULT_OK) {
            grabImage();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same pipeline as the equipment fragment: decode, scale within 1000 by 1000, save, update the
     * database and label, then upload when online. It does not clear the server path, and the
     * update also passes rtsid. Any exception only toasts and logs.
     */
    public void grabImage() {
        this.getActivity().getContentResolver().notifyChange(mImageUri, null);
        ContentResolver cr = this.getActivity().getContentResolver();
        Bitmap bitmap;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(cr, mImageUri);
            // Creates the APL folder under external storage if it is missing.
            File from = new File(Environment.getExternalStorageDirectory(), "APL");
            if (!from.exists()) {
                from.mkdirs();
            }
            if (bitmap != null) {
                Bitmap bitmapSmall = CommonUtilities.scaleBitmap(bitmap, 1000, 1000);
                String path = AppUtils.saveImage(bitmapSmall);
                Drawable drawables = new BitmapDrawable(getResources(), bitmapSmall);
                ma_gi_standard.setAtt_path(path);
                // The database is updated before the label and upload, so a later failure still
                // leaves the new path stored.
                new DBHelper(getContext()).updateGeneralInspection(ma_gi_standard, FragmentGeneralInspection.rtsid);
                tvAttachment.setText(path);
                tvAttachment.setCompoundDrawablesWithIntrinsicBounds(null, null, drawables, null);
                if (ConnectionUtils.isInternetConnectionAvailable(getActivity(), true)) {
                    UpladTaskEquipment_Standard mUpladTaskEquipment_Standard = new UpladTaskEquipment_Standard();
                    mUpladTaskEquipment_Standard.uploadStandard(ma_gi_standard, getActivity(),getContext());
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
     * Requests camera, then storage permission, for every ImagePickerEvent of any type, before the
     * type check. openImagePicker checks again and returns if either is still missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectImageEvent(ImagePickerEvent mImagePickerEvent) {
        if (!PermissionUtils.isCameraPermissionGranted(getActivity())) {
            PermissionUtils.requestCameraPermission(getActivity());
        }
        if (!PermissionUtils.isStoragePermissionGranted(getActivity())) {
            PermissionUtils.requestStoragePermission(getActivity());
        }

        if (mImagePickerEvent.eventType == EventType.SELECT_IMAGE_STANDARD) {
            ma_gi_standard = mImagePickerEvent.ma_gi_standard;
            // The event's view must be a TextView, or the cast throws.
            tvAttachment = (TextView) mImagePickerEvent.view;
            openImagePicker();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so both subscriptions only receive events while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onListingEditClick(TCPs myListing) {

    }

}
