/*
 * Shows inspection categories as a RecyclerView list of headers, each expanding on tap into a
 * table of its standards that is built on the fly, where the user edits points, condition, action
 * plan, remarks and an attached image. onBindViewHolder tags each header with its Category. The
 * tap handler looks up that category's standards in the map keyed by category ID, inflates one
 * column-header row plus one row per standard, and wires a listener on each editable cell. Picker
 * dialogs load their choices from DBHelper; a selection updates the cell text, the MA_GI_Standard
 * object and its database row under FragmentGeneralInspection.rtsid, in that order. Image
 * selection goes out as sticky ImagePickerEvent posts, and a point change posts a
 * CalculateTotalPoints event.
 */
package com.t4s.apl.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Fragments.FragmentGeneralInspection;
import com.t4s.apl.Models.API.ActionPlan;
import com.t4s.apl.Models.API.Condition;
import com.t4s.apl.Models.API.Point;
import com.t4s.apl.Models.Category;
import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.R;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.CalculateTotalPoints;
import com.t4s.apl.events.GeneralInspectionViewControlEvent;
import com.t4s.apl.events.ImagePickerEvent;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Only categories are RecyclerView items; the standard rows are plain views added into each
 * header's container when it expands, so they are never recycled or counted by getItemCount.
 */
public class RecyclerAdapterGeneralInspectionStandard extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    RecyclerAdapterGeneralInspectionStandard mAdapter;
    private Context _context;
    /**
     * Category order here fixes adapter positions; each position's Category ID is the key into
     * _listDataChild.
     */
    private List<Category> _listDataHeader;
    /**
     * Standards per category, keyed by the category ID and kept in display order; a missing or
     * empty entry means that header never expands.
     */
    private HashMap<String, List<MA_GI_Standard>> _listDataChild;
    /**
     * Supplies the activity for inflating rows and resizing thumbnails, and launches the image
     * viewer; getActivity returns null once the fragment is detached, so those steps need it
     * attached.
     */
    private Fragment mFragment;
    private static final String TAG = RecyclerAdapterGeneralInspectionStandard.class.getSimpleName();

    /**
     * The list and map are stored as given, not copied, so edits the caller makes later are read
     * when rows are built or clicked.
     */
    public RecyclerAdapterGeneralInspectionStandard(Fragment mFragment, Context context,
                                                    List<Category> listDataHeader,
                                                    HashMap<String, List<MA_GI_Standard>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.mFragment=mFragment;
        mAdapter = this;


    }

    /**
     * Counts headers only; child rows do not add to the count.
     */
    public int getItemCount() {
        return this._listDataHeader.size();
    }

    private Category getItem(int position) {
        return this._listDataHeader.get(position);
    }

    /**
     * Every item uses the header layout, which holds the title, the clickable parent_ll and the
     * empty ll_child_container.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.standard_expandaple_listview_header, parent, false);
        return new ItemViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.header_title.setText(_listDataHeader.get(position).getCategoryName());
            // A holder recycled from another category hides the rows it built for that category.
            if (itemViewHolder.parent_ll.getTag() != _listDataHeader.get(position)) {
                itemViewHolder.ll_child_container.setVisibility(View.GONE);
            }
            // The tag is set after the comparison above, so the next bind can tell whether the
            // holder changed category; the click handler reads the Category back from this tag
            // instead of from the position.
            itemViewHolder.parent_ll.setTag(_listDataHeader.get(position));
            // A new listener replaces the previous one on every bind, so it always closes over
            // this bind's holder and position.
            itemViewHolder.parent_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing only hides the rows; expanding again discards them and rebuilds
                    // from the current data, so edits saved meanwhile show up.
                    if (itemViewHolder.ll_child_container.getVisibility() == View.VISIBLE) {
                        itemViewHolder.ll_child_container.setVisibility(View.GONE);
                    } else {
                        // Clearing first keeps repeated expands from stacking duplicate rows in
                        // the container.
                        itemViewHolder.ll_child_container.removeAllViews();
                        Category category = (Category) v.getTag();
                        List<MA_GI_Standard> childList = _listDataChild.get(category.getCategoryID());
                        // A null or empty list returns before inflating anything, leaving the
                        // container hidden; for example a category with no map entry does nothing
                        // when tapped.
                        if (childList != null && childList.size() > 0) {
                            itemViewHolder.ll_child_container.setVisibility(View.VISIBLE);
                        } else {
                            return;
                        }
                        // Row 0 is the column header, rows 1..size are the children
                        for (int i = 0; i <= childList.size(); i++) {
                            // Inflating with a null root means layout_ attributes on the row
                            // layout's root are not applied; the container then lays the row out
                            // with its own default parameters.
                            LayoutInflater layoutInflater = mFragment.getActivity().getLayoutInflater();
                            LinearLayout ll = (LinearLayout) layoutInflater.inflate(R.layout.item_general_inspection_child, null);
                            // Used only to look up the row's six cells; this holder is never given
                            // to RecyclerView.
                            final ItemViewHolderChild itemViewHolderChild = new ItemViewHolderChild(ll, 1);
                            // Copied into an effectively final local so the click lambdas below
                            // capture this row's index.
                            final int finalI = i;
                            // Row 0 is the column header: bold text, bg_color background and no
                            // dropdown or attachment icons, with its labels taken from the layout
                            // as inflated.
                            if (finalI == 0) {
                                ll.setBackgroundColor(ContextCompat.getColor(_context, R.color.bg_color));
                                itemViewHolderChild.tv_standard_particulars.setTypeface(null, Typeface.BOLD);
                                itemViewHolderChild.tv_standard_points.setTypeface(null, Typeface.BOLD);
                                itemViewHolderChild.tv_standard_condition.setTypeface(null, Typeface.BOLD);
                                itemViewHolderChild.tv_standard_action_plan.setTypeface(null, Typeface.BOLD);
                                itemViewHolderChild.tv_standard_manual_remarks.setTypeface(null, Typeface.BOLD);
                                itemViewHolderChild.tv_standard_attachment.setTypeface(null, Typeface.BOLD);
                                itemViewHolderChild.tv_standard_points.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                itemViewHolderChild.tv_standard_condition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                itemViewHolderChild.tv_standard_action_plan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                itemViewHolderChild.tv_standard_attachment.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            } else {

                                // Data rows get a dropdown arrow on the three picker cells, an
                                // attachment icon and an edit icon on remarks, in gray
                                // normal-weight text on white.
                                itemViewHolderChild.tv_standard_points.setSelected(true);
                                itemViewHolderChild.tv_standard_condition.setSelected(true);
                                itemViewHolderChild.tv_standard_action_plan.setSelected(true);
                                itemViewHolderChild.tv_standard_attachment.setSelected(true);
                                itemViewHolderChild.tv_standard_manual_remarks.setSelected(true);
                                itemViewHolderChild.tv_standard_attachment.setSelected(true);
                                itemViewHolderChild.tv_standard_points.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow, 0);
                                itemViewHolderChild.tv_standard_condition.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow, 0);
                                itemViewHolderChild.tv_standard_action_plan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow, 0);
                                itemViewHolderChild.tv_standard_attachment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.attachment, 0);
                                itemViewHolderChild.tv_standard_manual_remarks.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit, 0);

                                ll.setBackgroundColor(ContextCompat.getColor(_context, R.color.colorWhite));
                                itemViewHolderChild.tv_standard_particulars.setTypeface(null, Typeface.NORMAL);
                                itemViewHolderChild.tv_standard_points.setTypeface(null, Typeface.NORMAL);
                                itemViewHolderChild.tv_standard_condition.setTypeface(null, Typeface.NORMAL);
                                itemViewHolderChild.tv_standard_action_plan.setTypeface(null, Typeface.NORMAL);
                                itemViewHolderChild.tv_standard_manual_remarks.setTypeface(null, Typeface.NORMAL);
                                itemViewHolderChild.tv_standard_attachment.setTypeface(null, Typeface.NORMAL);
                                itemViewHolderChild.tv_standard_particulars.setTextColor(ContextCompat.getColor(_context, R.color.colorGray));
                                itemViewHolderChild.tv_standard_points.setTextColor(ContextCompat.getColor(_context, R.color.colorGray));
                                itemViewHolderChild.tv_standard_condition.setTextColor(ContextCompat.getColor(_context, R.color.colorGray));
                                itemViewHolderChild.tv_standard_action_plan.setTextColor(ContextCompat.getColor(_context, R.color.colorGray));
                                itemViewHolderChild.tv_standard_manual_remarks.setTextColor(ContextCompat.getColor(_context, R.color.colorGray));
                                itemViewHolderChild.tv_standard_attachment.setTextColor(ContextCompat.getColor(_context, R.color.colorGray));
                                // Row index i maps to child index i - 1, so with three standards
                                // rows 1, 2 and 3 show children 0, 1 and 2.
                                MA_GI_Standard mstr = _listDataChild.get(_listDataHeader.get(position).getCategoryID()).get(finalI - 1);
                                // Concatenating with an empty string turns each getter result into
                                // text whatever its type.
                                itemViewHolderChild.tv_standard_particulars.setText("" + mstr.getPartName());
                                itemViewHolderChild.tv_standard_points.setText("" + mstr.getPoints());
                                itemViewHolderChild.tv_standard_condition.setText("" + mstr.getCondition());
                                itemViewHolderChild.tv_standard_action_plan.setText("" + mstr.getActionPlan());
                                itemViewHolderChild.tv_standard_manual_remarks.setText("" + mstr.getRemarks());
                                // Even data rows switch to gray over the white set above: with
                                // three standards rows 1 and 3 stay white and row 2 turns gray.
                                if (finalI % 2 == 0) {
                                    ll.setBackgroundColor(ContextCompat.getColor(_context, R.color.gray));
                                }

                                // A thumbnail is tried only for a path longer than one character.
                                // The file is decoded and scaled on the UI thread, and any
                                // exception, such as a failed load or a drawable that isn't a
                                // BitmapDrawable, is printed and leaves the attachment icon set
                                // above.
                                if (mstr.getAtt_path() != null && mstr.getAtt_path().length() > 1) {

                                    try {
                                        Drawable drawable = Drawable.createFromPath(mstr.getAtt_path());//set this drawable to image
                                        itemViewHolderChild.tv_standard_attachment.setCompoundDrawablesWithIntrinsicBounds(null, null, resizeDrawable(drawable), null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                // The standard is looked up again at click time from the bound
                                // position and row index, so the dialog edits whatever object the
                                // map holds then.
                                itemViewHolderChild.tv_standard_manual_remarks.setOnClickListener(view -> {

                                    if (finalI== 0) {
                                        EventBus.getDefault().post(new GeneralInspectionViewControlEvent(EventType.ATTECHMENT_NOT_SHOWN, position)
                                        );
                                    } else {
                                        showEditDialogView((TextView) view, _context, mFragment, _listDataChild.get(_listDataHeader.get(position).getCategoryID()).get(finalI - 1));
                                    }

                                });
                                // With a stored path the user picks between viewing and replacing
                                // the image; with an empty or null path a sticky ImagePickerEvent
                                // carries the tapped view and the standard so a subscriber can
                                // pick an image and update both.
                                itemViewHolderChild.tv_standard_attachment.setOnClickListener(view -> {

                                    if (finalI == 0) {

                                        EventBus.getDefault().post(new GeneralInspectionViewControlEvent(EventType.ATTECHMENT_SHOWN, position));
                                    } else {
                                        MA_GI_Standard ma_gi_standard = _listDataChild.get(_listDataHeader.get(position).getCategoryID()).get(finalI - 1);
                                        if (ma_gi_standard.getAtt_path() != null && ma_gi_standard.getAtt_path().length() != 0) {
                                            previewOrCaptureNew(mFragment.getContext(), view, ma_gi_standard);
                                        } else {
                                            EventBus.getDefault().postSticky(new ImagePickerEvent(EventType.SELECT_IMAGE_STANDARD, 0, 0, null, view, ma_gi_standard));
                                        }

                                    }


                                });

                                // Choices are read from DBHelper on every tap, so changes to the
                                // stored points list show up without rebuilding rows.
                                itemViewHolderChild.tv_standard_points.setOnClickListener(view -> {

                                    if (finalI != 0) {
                                        List<Point> list = new DBHelper(_context).getPoints();
                                        showPointDialog(view, _context, list, _listDataChild.get(_listDataHeader.get(position).getCategoryID()).get(finalI - 1));
                                    }

                                });


                                itemViewHolderChild.tv_standard_condition.setOnClickListener(view -> {

                                    if (finalI != 0) {
                                        // Conditions are filtered by the standard's particular
                                        // code, so each row offers its own set of conditions.
                                        List<Condition> list = new DBHelper(_context).getConditions(_listDataChild.get(_listDataHeader.get(position).getCategoryID()).get(finalI - 1).getParticularCode());
                                        showConditionDialog(view, _context, list, _listDataChild.get(_listDataHeader.get(position).getCategoryID()).get(finalI - 1));
                                    }

                                });


                                itemViewHolderChild.tv_standard_action_plan.setOnClickListener(view -> {

                                    if (finalI != 0) {
                                        // Action plans are filtered by the same particular code as
                                        // conditions.
                                        List<ActionPlan> list = new DBHelper(_context).getActionPlan(_listDataChild.get(_listDataHeader.get(position).getCategoryID()).get(finalI - 1).getParticularCode());
                                        showActionPlanDialog(view, _context, list, _listDataChild.get(_listDataHeader.get(position).getCategoryID()).get(finalI - 1));
                                    }

                                });


                            }
                            // Rows are appended in loop order, so the column header always sits
                            // above the data rows.
                            itemViewHolder.ll_child_container.addView(ll);
                        }
                    }
                }
            });

        }


    }


    /**
     * Every position uses the same header layout, so a single view type covers the whole list.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }


    /**
     * Holds the six cells of one table row built by the expand handler.
     */
    private class ItemViewHolderChild extends RecyclerView.ViewHolder {

        View view;

        TextView tv_standard_particulars, tv_standard_points, tv_standard_condition,
                tv_standard_action_plan, tv_standard_manual_remarks, tv_standard_attachment;


        private ItemViewHolderChild(View itemView, int viewType) {
            super(itemView);
            init(itemView, viewType);
        }

        /**
         * Looks up each cell by ID in the row view; any ID missing from the layout leaves that
         * field null.
         */
        void init(View itemView, int viewType) {
            this.view = itemView;
            tv_standard_particulars = (TextView) view.findViewById(R.id.tv_standard_particulars);
            tv_standard_points = (TextView) view.findViewById(R.id.tv_standard_points);
            tv_standard_condition = (TextView) view.findViewById(R.id.tv_standard_condition);
            tv_standard_action_plan = (TextView) view.findViewById(R.id.tv_standard_action_plan);
            tv_standard_manual_remarks = (TextView) view.findViewById(R.id.tv_standard_manual_remarks);
            tv_standard_attachment = (TextView) view.findViewById(R.id.tv_standard_attachment);


        }


    }


    /**
     * Offers two actions on an attachment: the positive button opens the stored file in an
     * external viewer, and the neutral button posts the same sticky ImagePickerEvent that an empty
     * attachment cell posts, so picking a replacement goes through the same subscriber.
     */
    private void previewOrCaptureNew(Context mContext, View v, MA_GI_Standard ma_gi_standard) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Select Option");
        builder.setPositiveButton("View Image", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                // The read-grant flag goes with the intent so the receiving viewer may read the
                // data URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(Uri.parse("file://" + ma_gi_standard.getAtt_path()), "image/*");
                // Started from the fragment so the result and lifecycle are tied to it rather than
                // to the adapter's context.
                mFragment.startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("New Image", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                EventBus.getDefault().postSticky(new ImagePickerEvent(EventType.SELECT_IMAGE_STANDARD, 0, 0, null, v, ma_gi_standard));
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();

        // Display the alert dialog on interface
        dialog.show();


        // AlertDialog creates its buttons only when shown, so getButton must come after show or it
        // returns null.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // Center the positive button
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        positiveButton.setLayoutParams(layoutParams);


    }


    /**
     * Scales the bitmap to a fixed 50 by 50 pixels, ignoring aspect ratio, so for example a 4000
     * by 3000 photo is squeezed to a square; filtering is off, so scaling samples the nearest
     * pixels.
     */
    private Drawable resizeDrawable(Drawable drawable) {


        // Works only for a BitmapDrawable; other drawable types throw here, which the caller's try
        // block catches.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

        int newWidth = 50;
        int newHeight = 50;

        Bitmap mScaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
        // Passing the activity's resources lets the drawable take the screen density into account
        // when it is drawn.
        return new BitmapDrawable(mFragment.getActivity().getResources(), mScaledBitmap);

    }

    /**
     * Holds the category title, the tappable area parent_ll and the container that receives the
     * built rows.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView header_title;
        LinearLayout parent_ll;
        LinearLayout ll_child_container;


        private ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            init(itemView, viewType);
        }

        void init(View itemView, int viewType) {
            this.view = itemView;
            header_title = (TextView) view.findViewById(R.id.header_title);
            ll_child_container = (LinearLayout) view.findViewById(R.id.ll_child_container);
            parent_ll = (LinearLayout) view.findViewById(R.id.parent_ll);

        }
    }

    /**
     * Lets the user edit the remarks cell in a text dialog and saves the text to the cell, the
     * standard and the database.
     */
    private void showEditDialogView(TextView textViewValue, Context mContext, Fragment fragment, MA_GI_Standard mstr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Set up the input
        final EditText input = new EditText(mContext);
        // The field starts with the cell's current text, so confirming without changes saves the
        // same remarks again.
        input.setText(textViewValue.getText());

        InputFilter filter = new InputFilter() {
            // Each typed or pasted character is matched on its own against a character class of
            // letters, digits and the listed punctuation; if any single character fails, returning
            // an empty string drops the whole inserted chunk.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Pattern.compile("[abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890+ - ; \\“ , . \\‘ / -  ? \\n ( ) _ * # &amp; @]*").matcher(String.valueOf(source.charAt(i))).matches()) {
                        return "";
                    }
                }
                // Returning null tells the EditText to keep the input as typed.
                return null;
            }
        };
        input.setFilters(new InputFilter[]{filter});
        builder.setTitle("Enter Your Remarks");
        builder.setView(input);

        // Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String YouEditTextValue = input.getText().toString();
                // Empty input shows a toast and saves nothing; the dialog still closes, as
                // AlertDialog buttons dismiss it by default.
                if (YouEditTextValue.length() > 0) {
                    // The update runs 100 ms later on the view's UI thread, after the dialog click
                    // returns; the cell text, the model and the database row are changed together
                    // inside this runnable.
                    textViewValue.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            textViewValue.setText("" + YouEditTextValue);
                            mstr.setRemarks(YouEditTextValue);
                            DBHelper dbHelper = new DBHelper(mContext);
                            // The row is written under the current value of
                            // FragmentGeneralInspection.rtsid, read when the runnable runs.
                            dbHelper.updateGeneralInspection(mstr,FragmentGeneralInspection.rtsid);

                        }
                    }, 100);

                } else {
                    Toast.makeText(_context, "Please add Remarks", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cancel needs no code because the button dismisses the dialog by default.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Lists the given action plans by description and, on a pick, stores both the description and
     * its looked-up code on the standard before writing it to the database.
     */
    private void showActionPlanDialog(View view, Context mContext, List<ActionPlan> actionPlanlist, MA_GI_Standard mstr) {
        // A null or empty list still opens the dialog, with no choices and only the cancel button.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(_context, R.layout.item_single_choise);
        if (actionPlanlist != null && actionPlanlist.size() > 0) {
            for (int i = 0; i < actionPlanlist.size(); i++)
                arrayAdapter.add(actionPlanlist.get(i).getDesc());
        }
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(mContext);
        builderSingle.setIcon(R.drawable.logo);
        builderSingle.setTitle("Select ActionPlan");
        builderSingle.setNegativeButton("cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builderSingle.setAdapter(arrayAdapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // which is the index of the tapped entry, which matches the list order
                        // because entries were added in that order.
                        final String strName = arrayAdapter.getItem(which);
                        ((TextView) view).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((TextView) view).setText("" + strName);
                                // The code is found by matching the picked description against the
                                // list, case-insensitively.
                                String code = getActionPlanListCode(actionPlanlist, strName);
                                mstr.setActionPlan(strName);
                                mstr.setActionPlanCode(code);
                                DBHelper dbHelper = new DBHelper(mContext);
                                dbHelper.updateGeneralInspection(mstr,FragmentGeneralInspection.rtsid);
                            }
                        }, 100);
                    }
                });
        builderSingle.show();
    }


    /**
     * Lists point scores and, on a pick, stores only the score text on the standard; no code is
     * looked up for points.
     */
    private void showPointDialog(View view, Context mContext, List<Point> pointList, MA_GI_Standard mstr) {
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(_context, R.layout.item_single_choise);
        if (pointList != null && pointList.size() > 0) {
            for (int i = 0; i < pointList.size(); i++)
                arrayAdapter.add(pointList.get(i).getScore());
        }
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(mContext);
        builderSingle.setIcon(R.drawable.logo);
        builderSingle.setTitle("Select Point");
        builderSingle.setNegativeButton("cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builderSingle.setAdapter(
                arrayAdapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        final String strName = arrayAdapter.getItem(which);
                        ((TextView) view).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((TextView) view).setText("" + strName);
                                mstr.setPoints(strName);
                                DBHelper dbHelper = new DBHelper(mContext);
                                dbHelper.updateGeneralInspection(mstr,FragmentGeneralInspection.rtsid);
                                // Posted after the database write, so any subscriber that
                                // recalculates totals from stored data sees the new score.
                                EventBus.getDefault().post(new CalculateTotalPoints(EventType.UPDATE_POINTS));

                            }
                        }, 100);
                    }
                });
        builderSingle.show();
    }

    /**
     * Lists the row's conditions and stores the picked description plus its code, matched the same
     * way as action plans.
     */
    private void showConditionDialog(View view, Context mContext, List<Condition> conditionlist, MA_GI_Standard mstr) {
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(_context, R.layout.item_single_choise);
        if (conditionlist != null && conditionlist.size() > 0)
            for (int i = 0; i < conditionlist.size(); i++)
                arrayAdapter.add(conditionlist.get(i).getDesc());
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(mContext);
        builderSingle.setIcon(R.drawable.logo);
        builderSingle.setTitle("Select Condition");
        builderSingle.setNegativeButton("cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builderSingle.setAdapter(
                arrayAdapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        final String strName = arrayAdapter.getItem(which);
                        ((TextView) view).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((TextView) view).setText("" + strName);
                                String code = getConditionListCode(conditionlist, strName);
                                mstr.setCondition(strName);
                                mstr.setConditionCode(code);
                                DBHelper dbHelper = new DBHelper(mContext);
                                dbHelper.updateGeneralInspection(mstr,FragmentGeneralInspection.rtsid);

                            }
                        }, 100);
                    }
                });
        builderSingle.show();
    }

    /**
     * Scans the whole list without breaking, so when several descriptions match case-insensitively
     * the last one's code wins; when none match, the initial value is returned unchanged.
     */
    private String getConditionListCode(List<Condition> conditionlist, String strName) {
        String code = "=1";
        for (int i = 0; i < conditionlist.size(); i++) {
            if (strName.equalsIgnoreCase(conditionlist.get(i).getDesc())) {
                code = conditionlist.get(i).getCode();
            }
        }
        return code;
    }

    /**
     * Works like getConditionListCode on action plans: the last case-insensitive description match
     * wins, and the initial value is returned when none match.
     */
    private String getActionPlanListCode(List<ActionPlan> actionPlanlist, String strName) {
        String code = "=1";
        for (int i = 0; i < actionPlanlist.size(); i++) {
            if (strName.equalsIgnoreCase(actionPlanlist.get(i).getDesc())) {
                code = actionPlanlist.get(i).getCode();
            }
        }
        return code;

    }

    /**
     * Matches scores rather than descriptions, with the same last-match-wins scan and the same
     * initial value when nothing matches.
     */
    private String getPointListCode(List<Point> pointList, String strName) {
        String code = "=1";
        for (int i = 0; i < pointList.size(); i++) {
            if (strName.equalsIgnoreCase(pointList.get(i).getScore())) {
                code = pointList.get(i).getCode();
            }
        }
        return code;

    }


}
