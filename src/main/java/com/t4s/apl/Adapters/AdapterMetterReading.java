/*
 * Backs an expandable list of meter readings grouped by nozzle: each group is a Nozzle, and its
 * rows come from the reading list stored in the child map under that nozzle's meter description.
 * Each group shows one extra row at position 0, styled as a bold gray column header, so every data
 * row at position n reads index n - 1 of that list. Tapping the closing cell of a data row opens a
 * numeric dialog. Saving writes the closing value, the current time, the computed sale and, when
 * available, GPS coordinates into the reading, stores it through DBHelper and refreshes the list.
 * It also asks the host fragment, which must be a SubFragmentMeterReading because of the cast, to
 * recompute its total.
 */
package com.t4s.apl.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Fragments.FragmentMeterReading;
import com.t4s.apl.Fragments.SubFragmentMeterReading;
import com.t4s.apl.Models.MA_Meterreading;
import com.t4s.apl.Models.Nozzle;
import com.t4s.apl.R;
import com.t4s.apl.utils.CommonUtilities;

import java.util.HashMap;
import java.util.List;

public class AdapterMetterReading extends BaseExpandableListAdapter implements View.OnClickListener {

    private Context _context;
    /**
     * Group entries; each one's getNozzel_Meter_desc() is the key into _listDataChild, so nozzles
     * sharing a description share one reading list.
     */
    private List<Nozzle> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<MA_Meterreading>> _listDataChild;
    private Fragment mFragment;
    /**
     * Self reference so the delayed save Runnable inside the dialog can call notifyDataSetChanged
     * on this adapter.
     */
    AdapterMetterReading mAdapter;

    /**
     * The lists are stored by reference, so readings edited in the dialog are the same objects the
     * caller holds.
     */
    public AdapterMetterReading(Fragment fragment, Context context, List<Nozzle> listDataHeader,
                                HashMap<String, List<MA_Meterreading>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.mFragment = fragment;
        mAdapter = this;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Row 0 is the column header and has no reading; data rows are offset by one.
        return childPosititon == 0 ? null : this._listDataChild.get(this._listDataHeader.get(groupPosition).getNozzel_Meter_desc()).get(childPosititon - 1);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds returns false, so they carry no identity across
        // data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled view may have been a header row or a data row before, so each branch below
        // sets typeface, colors and drawables explicitly instead of relying on layout defaults.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_metter_reding_child, null);
        }

        TextView nozzleCode = (TextView) convertView.findViewById(R.id.nozzle_code);
        TextView nozzleOpening = (TextView) convertView.findViewById(R.id.nozzle_opening);
        TextView nozzleClosing = (TextView) convertView.findViewById(R.id.nozzle_closing);
        TextView nozzleSales = (TextView) convertView.findViewById(R.id.nozzle_sales);
        TextView nozzleTo = (TextView) convertView.findViewById(R.id.nozzle_to);
        TextView nozzleStatus = (TextView) convertView.findViewById(R.id.nozzle_status);

        // Row 0 is the column header; data rows are offset by one
        if (childPosition == 0) {
            convertView.setBackgroundColor(ContextCompat.getColor(_context, R.color.gray));
            // Clear the edit icon a data row may have left on this recycled view.
            nozzleClosing.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            nozzleCode.setTypeface(null, Typeface.BOLD);
            nozzleOpening.setTypeface(null, Typeface.BOLD);
            nozzleClosing.setTypeface(null, Typeface.BOLD);
            nozzleSales.setTypeface(null, Typeface.BOLD);
            nozzleTo.setTypeface(null, Typeface.BOLD);
            nozzleStatus.setTypeface(null, Typeface.BOLD);

        } else {
            // Remove the scroll arrow a header row may have set on nozzleTo at the visibility step
            // below; the status drawable is cleared for the same reason.
            nozzleTo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            nozzleStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            convertView.setBackgroundColor(ContextCompat.getColor(_context, R.color.colorWhite));
            nozzleCode.setTypeface(null, Typeface.NORMAL);
            nozzleOpening.setTypeface(null, Typeface.NORMAL);
            nozzleClosing.setTypeface(null, Typeface.NORMAL);
            nozzleSales.setTypeface(null, Typeface.NORMAL);
            nozzleTo.setTypeface(null, Typeface.NORMAL);
            nozzleStatus.setTypeface(null, Typeface.NORMAL);
            nozzleCode.setTextColor(ContextCompat.getColor(_context, R.color.colorGray));
            nozzleOpening.setTextColor(ContextCompat.getColor(_context, R.color.colorGray));
            nozzleClosing.setTextColor(ContextCompat.getColor(_context, R.color.colorGray));
            // The edit icon marks the closing cell as the tappable one.
            nozzleClosing.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit, 0);
            nozzleSales.setTextColor(ContextCompat.getColor(_context, R.color.colorGray));
            nozzleTo.setTextColor(ContextCompat.getColor(_context, R.color.colorGray));
            nozzleStatus.setTextColor(ContextCompat.getColor(_context, R.color.colorGray));

            // Position n maps to index n - 1: with three readings, rows 1 to 3 show readings 0 to
            // 2.
            nozzleCode.setText(_listDataChild.get(_listDataHeader.get(groupPosition).getNozzel_Meter_desc()).get(childPosition - 1).getNozzel_Meter_code());
            nozzleOpening.setText(_listDataChild.get(_listDataHeader.get(groupPosition).getNozzel_Meter_desc()).get(childPosition - 1).getOpening());
            nozzleClosing.setText(_listDataChild.get(_listDataHeader.get(groupPosition).getNozzel_Meter_desc()).get(childPosition - 1).getClosing());
            nozzleSales.setText(_listDataChild.get(_listDataHeader.get(groupPosition).getNozzel_Meter_desc()).get(childPosition - 1).getSale());
            nozzleTo.setText(_listDataChild.get(_listDataHeader.get(groupPosition).getNozzel_Meter_desc()).get(childPosition - 1).getTo_date());
            nozzleStatus.setText(_listDataChild.get(_listDataHeader.get(groupPosition).getNozzel_Meter_desc()).get(childPosition - 1).getStatus());
        }

        // Because getChildrenCount is size + 1, every position from 0 up to size passes this
        // check.
        if (childPosition <= _listDataChild.get(_listDataHeader.get(groupPosition).getNozzel_Meter_desc()).size()) {
            if (childPosition == 0) {
                // The header row copies its status-or-code layout from the first reading so its
                // titles line up with the data rows; when status is hidden, the 'to' title gets
                // the scroll arrow.
                if (_listDataChild.get(_listDataHeader.get(groupPosition).getNozzel_Meter_desc()).get(childPosition).getStatusShow()) {
                    nozzleStatus.setVisibility(View.VISIBLE);

                    nozzleTo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    nozzleCode.setVisibility(View.GONE);

                } else {
                    nozzleTo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.scroll_arrow, 0);
                    nozzleStatus.setVisibility(View.GONE);
                    nozzleCode.setVisibility(View.VISIBLE);
                }
            } else {
                // Each data row shows either its status column or its code column, chosen by that
                // reading's statusShow flag.
                if (_listDataChild.get(_listDataHeader.get(groupPosition).getNozzel_Meter_desc()).get(childPosition - 1).getStatusShow()) {
                    nozzleStatus.setVisibility(View.VISIBLE);
                    nozzleCode.setVisibility(View.GONE);
                } else {
                    nozzleStatus.setVisibility(View.GONE);
                    nozzleCode.setVisibility(View.VISIBLE);
                }
            }

        }

        // A new listener is set on every bind, replacing the one from the view's previous
        // position, and it captures this group and child position; taps on the header row are
        // ignored.
        nozzleClosing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childPosition != 0) {
                    showEditDialogView((TextView) v, _context, mFragment, _listDataChild.get(_listDataHeader.get(groupPosition).getNozzel_Meter_desc()).get(childPosition - 1));
                }
            }
        });

        return convertView;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One extra row for the column header: three readings give four children.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getNozzel_Meter_desc()).size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Nozzle headerTitle = (Nozzle) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_metter_reading, null);
        }
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.header_nozzle_name);
        lblListHeader.setText(headerTitle.getNozzel_Meter_desc());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public void onClick(View view) {
        int viewID = view.getId();
    }


    /**
     * Builds a dialog whose EditText edits ma_meterreading's closing value; tv is the closing cell
     * that shows the saved value.
     */
    private void showEditDialogView(final TextView tv, final Context context, final Fragment fragment, final MA_Meterreading ma_meterreading) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final EditText edittext = new EditText(context);
        edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setMessage("Enter closing value");

        // Prefill with the current closing value unless it is null or "0", so a fresh reading
        // starts empty.
        if (ma_meterreading.getClosing() != null && !ma_meterreading.getClosing().equals("0")) {
            edittext.setText(ma_meterreading.getClosing());
        }

        builder.setView(edittext);

        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final String youEditTextValue = edittext.getText().toString();
                // An empty entry is refused with a toast; the dialog still closes, since a
                // positive button dismisses it by default.
                if (youEditTextValue.length() > 0) {

                    // The update is posted to tv and runs on the main thread about 100 ms later.
                    tv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // An empty opening becomes "0" so Double.parseDouble below does not
                            // throw on it.
                            if (ma_meterreading.getOpening().equalsIgnoreCase(""))
                                ma_meterreading.setOpening("0");

                            tv.setText("" + youEditTextValue);
                            ma_meterreading.setClosing(youEditTextValue);
                            ma_meterreading.setTo_date(CommonUtilities.getCurrentTime());

                            double opening = Double.parseDouble(ma_meterreading.getOpening());
                            double closing = Double.parseDouble(ma_meterreading.getClosing());

                            // Sale is the difference of the two readings, stored as a double
                            // string: opening 120 and closing 150 give "30.0".
                            double sale = closing - opening;
                            ma_meterreading.setSale("" + sale);

                            // Coordinates are copied from CommonUtilities' static fields only when
                            // getGPSLocation reports success; otherwise the reading keeps its
                            // earlier values.
                            if (CommonUtilities.getGPSLocation(mFragment.getActivity())) {
                                ma_meterreading.setS_long(CommonUtilities.longitude);
                                ma_meterreading.setS_lat(CommonUtilities.latitude);
                            }

                            // Persist the edited reading under the id held statically by
                            // FragmentMeterReading, then redraw so the sale and date cells show
                            // the new values.
                            new DBHelper(context).updateMeterReadingClosingValue(ma_meterreading, FragmentMeterReading.rtsid);
                            mAdapter.notifyDataSetChanged();
                        }
                    }, 100);

                    ((SubFragmentMeterReading) mFragment).setOverAllTotal();

                } else {
                    Toast.makeText(_context, "Please add closing value", Toast.LENGTH_SHORT).show();
                }


            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();

    }

}
