/*
 * Shows equipment condition headers as rows in a RecyclerView, where tapping a header's row builds
 * a table of its equipment items beneath it, read from a map keyed by the header's main code. Each
 * item row shows asset fields, a checkbox, remarks and an attachment. Toggling the checkbox or
 * saving a remark updates the item model and writes it back through DBHelper at once. Tapping an
 * attachment either offers to view the stored image or posts a sticky ImagePickerEvent so a
 * subscriber can supply a new one. The header list and map are shared with the caller, and each
 * table is rebuilt from them every time it is expanded.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Fragments.FragmentGeneralInspectionEquipment;
import com.t4s.apl.Models.EquipmentConditionHeader;
import com.t4s.apl.Models.MA_GI_Equipment;
import com.t4s.apl.R;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.ImagePickerEvent;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * One RecyclerView row per header; the equipment table under a row is built by hand inside its
 * child container rather than by a nested adapter.
 */
public class AdapterGeneralInspectionEquipment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private static final String TAG = AdapterGeneralInspectionEquipment.class.getSimpleName();
  /**
   * Row count and order come from this list; a header's position here is what the expand handler
   * uses to find its items.
   */
  List<EquipmentConditionHeader> _listDataHeader;
  /**
   * Holds this adapter so the delayed remark-save runnable can call notifyDataSetChanged.
   */
  AdapterGeneralInspectionEquipment mAdapter;
  private Fragment mFragment;
  /**
   * Maps a header's main code to its equipment items; a missing key or an empty list means tapping
   * that header shows nothing.
   */
  private HashMap<String, List<MA_GI_Equipment>> mListing;


  public AdapterGeneralInspectionEquipment(Fragment fragment, Context mContext,
      List<EquipmentConditionHeader> listingHeader,
      HashMap<String, List<MA_GI_Equipment>> listing) {
    super();
    this.mFragment = fragment;
    this.mListing = listing;
    _listDataHeader = listingHeader;
    mAdapter = this;
  }

  @Override public int getItemCount() {
    return _listDataHeader.size();
  }

  private EquipmentConditionHeader getItem(int position) {
    return _listDataHeader.get(position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_general_inspection_equipment, parent, false);
    return new ItemViewHolder(view, viewType);
  }

  @Override public int getItemViewType(int position) {
    // Only one view type exists, so onCreateViewHolder always builds an ItemViewHolder and the
    // instanceof check in onBindViewHolder always passes.
    return 1;
  }

  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof ItemViewHolder) {
      final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
      // The whole item view forwards taps to the fragment, while parent_ll gets its own
      // expand/collapse listener below.
      itemViewHolder.setListeners(getItem(position));
      EquipmentConditionHeader data = getItem(position);
      if (data == null) {
        return;
      }
      itemViewHolder.tv_description.setText(data.getDescription());
      // A holder recycled from another header hides the table it built for that header.
      if (itemViewHolder.parent_ll.getTag() != data) {
        itemViewHolder.ll_child_container.setVisibility(View.GONE);
      }
      // The tag links the row to its header for both the recycling check above and the click
      // handler, which reads the header back from the tapped view.
      itemViewHolder.parent_ll.setTag(_listDataHeader.get(position));

      itemViewHolder.parent_ll.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {

          // Collapsing only hides the table; the next expansion discards these views and rebuilds
          // them.
          if (itemViewHolder.ll_child_container.getVisibility() == View.VISIBLE) {
            itemViewHolder.ll_child_container.setVisibility(View.GONE);
          } else {
            // Clears the previous table so reopening reflects current model values, such as
            // remarks saved since the last expansion.
            itemViewHolder.ll_child_container.removeAllViews();
            EquipmentConditionHeader header = (EquipmentConditionHeader) v.getTag();
            List<MA_GI_Equipment> items = mListing.get(header.getMainCode());
            // With no items the container stays hidden, so the tap has no visible effect.
            if (items != null && items.size() > 0) {
              itemViewHolder.ll_child_container.setVisibility(View.VISIBLE);
              // Row 0 is the column header, rows 1..size are the equipment items.
              for (int i = 0; i <= items.size(); i++) {
                // Inflated with a null root, so the XML root layout params are dropped and addView
                // later applies default LinearLayout params.
                LinearLayout child =
                    (LinearLayout) mFragment.getActivity().getLayoutInflater().
                        inflate(R.layout.item_equipment_child, null);
                final ItemViewHolderChild itemViewHolderChild = new ItemViewHolderChild(child, 1);
                // Header row: shows the text label in place of the checkbox, bolds every column
                // and uses a gray background.
                if (i == 0) {
                  itemViewHolderChild.tv_item_checked.setVisibility(View.VISIBLE);
                  itemViewHolderChild.llItemChecked.setVisibility(View.GONE);
                  itemViewHolderChild.tv_fixed_asset_code.setTypeface(null, Typeface.BOLD);
                  itemViewHolderChild.tv_fixed_asset_des.setTypeface(null, Typeface.BOLD);
                  itemViewHolderChild.tv_ownership.setTypeface(null, Typeface.BOLD);
                  itemViewHolderChild.tv_serialno.setTypeface(null, Typeface.BOLD);
                  itemViewHolderChild.tv_item_checked.setTypeface(null, Typeface.BOLD);
                  itemViewHolderChild.tv_remarks.setTypeface(null, Typeface.BOLD);
                  itemViewHolderChild.tv_attachment.setTypeface(null, Typeface.BOLD);
                  itemViewHolderChild.ll_equipment.setBackgroundColor(
                      ContextCompat.getColor(mFragment.getContext(), R.color.gray));
                } else {
                  itemViewHolderChild.ll_equipment.setBackgroundColor(
                      ContextCompat.getColor(mFragment.getContext(), R.color.colorWhite));
                  itemViewHolderChild.tv_item_checked.setVisibility(View.GONE);
                  itemViewHolderChild.llItemChecked.setVisibility(View.VISIBLE);
                  itemViewHolderChild.tv_fixed_asset_code.setTypeface(null, Typeface.NORMAL);
                  itemViewHolderChild.tv_fixed_asset_des.setTypeface(null, Typeface.NORMAL);
                  itemViewHolderChild.tv_ownership.setTypeface(null, Typeface.NORMAL);
                  itemViewHolderChild.tv_item_checked.setTypeface(null, Typeface.NORMAL);
                  itemViewHolderChild.tv_remarks.setTypeface(null, Typeface.NORMAL);
                  itemViewHolderChild.tv_attachment.setTypeface(null, Typeface.NORMAL);
                  itemViewHolderChild.tv_attachment.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                      R.drawable.attachment, 0);
                  itemViewHolderChild.tv_remarks.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                      R.drawable.edit, 0);
                  itemViewHolderChild.tv_fixed_asset_des.setCompoundDrawablesWithIntrinsicBounds(
                      null, null, null, null);
                  // Reads the same list as items, via the header at the bound position, offset by
                  // one for the header row.
                  final MA_GI_Equipment equipmentCondition = mListing.get(
                      _listDataHeader.get(position).getMainCode()).get(i - 1);

                  itemViewHolderChild.tv_fixed_asset_code.setText(
                      equipmentCondition.getFixAssetCode());
                  itemViewHolderChild.tv_fixed_asset_des.setText(
                      equipmentCondition.getFixAssetDesc());
                  itemViewHolderChild.tv_ownership.setText(equipmentCondition.getOwnership());

                  itemViewHolderChild.tv_serialno.setText(equipmentCondition.getSerialNo());

                  // Striping: item rows with even i (2, 4, …) also paint the outer child view
                  // gray.
                  if (i % 2 == 0) {
                    child.setBackgroundColor(
                        ContextCompat.getColor(mFragment.getContext(), R.color.gray));
                  }
                  // Only "1", compared case-insensitively, means checked; null, empty or any other
                  // value leaves the box unchecked.
                  if (equipmentCondition.getItemChecked() != null
                      && !equipmentCondition.getItemChecked().equalsIgnoreCase(
                      "")) {
                    if (equipmentCondition.getItemChecked().equalsIgnoreCase("1")) {
                      itemViewHolderChild.cbItemChecked.setChecked(true);
                    } else {
                      itemViewHolderChild.cbItemChecked.setChecked(false);
                    }
                  } else {
                    itemViewHolderChild.cbItemChecked.setChecked(false);
                  }
                  itemViewHolderChild.tv_remarks.setText(equipmentCondition.getRemarks());
                  itemViewHolderChild.tv_attachment.setText(equipmentCondition.getAtt_path());

                  // A thumbnail is attempted only for paths longer than one character; otherwise
                  // the attachment icon set above stays.
                  if (equipmentCondition.getAtt_path() != null
                      && equipmentCondition.getAtt_path().length() > 1) {

                    try {
                      // createFromPath returns null when the file cannot be decoded, and the cast
                      // in resizeDrawable then throws; the catch leaves the default icon in place.
                      Drawable img = Drawable.createFromPath(equipmentCondition.getAtt_path());
                      img = resizeDrawable(img);

                      itemViewHolderChild.tv_attachment.setCompoundDrawablesWithIntrinsicBounds(null,
                          null, img, null);
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }

                  // An empty or null path goes straight to picking an image, any other path first
                  // offers view or replace.
                  itemViewHolderChild.tv_attachment.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                      if (equipmentCondition.getAtt_path() != null
                          && equipmentCondition.getAtt_path().length() != 0) {
                        previewOrCaptureNew(mFragment.getContext(), v, equipmentCondition);
                      } else {
                        // A sticky post stays in EventBus after delivery, so a subscriber that
                        // registers later still receives it; the view and item travel with it for
                        // the receiver to update.
                        EventBus.getDefault().postSticky(
                            new ImagePickerEvent(EventType.SELECT_IMAGE_EQUPMENT, 0, 0, null, v,
                                equipmentCondition));
                      }
                    }
                  });
                  // Passes this row's TextView so the dialog can write the saved remark back into
                  // it.
                  itemViewHolderChild.tv_remarks.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                      showEditDialogView(itemViewHolderChild.tv_remarks, mFragment,
                          equipmentCondition);
                    }
                  });
                  // Attached after setChecked above, so restoring the stored state does not
                  // trigger a database write; only user toggles reach this listener.
                  itemViewHolderChild.cbItemChecked.setOnCheckedChangeListener(
                      new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                          // Each toggle stores "1" or "0" on the shared item object and persists
                          // it through a fresh DBHelper.
                          if (b) {
                            equipmentCondition.setItemChecked("1");
                            DBHelper dbHelper = new DBHelper(mFragment.getContext());
                            dbHelper.updateGeneralInspectionEquipment(equipmentCondition);
                          } else {
                            equipmentCondition.setItemChecked("0");
                            DBHelper dbHelper = new DBHelper(mFragment.getContext());
                            dbHelper.updateGeneralInspectionEquipment(equipmentCondition);
                          }
                        }
                      });
                }
                itemViewHolder.ll_child_container.addView(child);
              }
            }
          }
        }
      });
    }
  }

  /**
   * Used only to look up the views of each hand-inflated table row; these holders are never handed
   * to the RecyclerView.
   */
  private class ItemViewHolderChild extends RecyclerView.ViewHolder {
    CheckBox cbItemChecked;
    LinearLayout ll_equipment;
    LinearLayout llItemChecked;
    TextView tv_attachment;
    TextView tv_fixed_asset_code;
    TextView tv_fixed_asset_des;
    TextView tv_item_checked;
    TextView tv_ownership;
    TextView tv_remarks;
    TextView tv_serialno;
    View view;

    private ItemViewHolderChild(View view, int viewType) {
      super(view);
      init(view, viewType);
    }

    void init(View view, int viewType) {
      this.view = view;
      tv_fixed_asset_code = (TextView) this.view.findViewById(R.id.tv_fixed_asset_code);
      tv_fixed_asset_des = (TextView) this.view.findViewById(R.id.tv_fixed_asset_des);
      tv_ownership = (TextView) this.view.findViewById(R.id.tv_ownership);
      tv_serialno = (TextView) this.view.findViewById(R.id.tv_serialno);
      tv_item_checked = (TextView) this.view.findViewById(R.id.tv_item_checked);
      tv_remarks = (TextView) this.view.findViewById(R.id.tv_remarks);
      tv_attachment = (TextView) this.view.findViewById(R.id.tv_attachment);
      ll_equipment = (LinearLayout) this.view.findViewById(R.id.ll_equipment);
      llItemChecked = (LinearLayout) this.view.findViewById(R.id.llItemChecked);
      cbItemChecked = (CheckBox) this.view.findViewById(R.id.cbItemChecked);
    }
  }

  /**
   * Holds the header text, the clickable parent_ll and the container that receives the equipment
   * table.
   */
  private class ItemViewHolder extends RecyclerView.ViewHolder {
    LinearLayout ll_child_container;
    LinearLayout parent_ll;
    TextView tv_description;
    View view;

    private ItemViewHolder(View view, int viewType) {
      super(view);
      init(view, viewType);
    }



    void init(View view, int viewType) {
      this.view = view;
      tv_description = (TextView) this.view.findViewById(R.id.tv_description);
      ll_child_container = (LinearLayout) this.view.findViewById(R.id.ll_child_container);

      parent_ll = (LinearLayout) this.view.findViewById(R.id.parent_ll);
    }

    /**
     * The item is captured per bind, so a recycled holder replaces the listener with one for its
     * new header.
     */
    void setListeners(final EquipmentConditionHeader itemListing) {
      this.view.setOnClickListener(new View.OnClickListener() {

        @Override public void onClick(View v) {
          // Only FragmentGeneralInspectionEquipment receives the callback; under any other
          // fragment the tap is ignored.
          if (mFragment instanceof FragmentGeneralInspectionEquipment) {
            ((FragmentGeneralInspectionEquipment) mFragment).onListingEditClick(itemListing);
          }
        }
      });
    }
  }

  /**
   * Offers two choices for an existing attachment: open the image in an external viewer, or post
   * the same sticky ImagePickerEvent used when there is no attachment.
   */
  private void previewOrCaptureNew(final Context context, final View v,
      final MA_GI_Equipment equipmentCondition) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage("Select Option");
    builder.setPositiveButton("View Image", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {

        Intent imageIntent = new Intent();
        imageIntent.setAction(Intent.ACTION_VIEW);
        imageIntent.setDataAndType(Uri.parse("file://" + equipmentCondition.getAtt_path()),
            "image/*");
        mFragment.startActivity(imageIntent);
        dialog.dismiss();
      }
    });
    builder.setNeutralButton("New Image", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        EventBus.getDefault().postSticky(
            new ImagePickerEvent(EventType.SELECT_IMAGE_EQUPMENT, 0, 0, null, v, equipmentCondition));
        dialog.dismiss();
      }
    });

    final AlertDialog dialog = builder.create();
    dialog.show();

    // Dialog buttons exist only after show(), so the centering must follow it; the cast assumes
    // the button bar lays buttons out in a LinearLayout.
    Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
    layoutParams.gravity = Gravity.CENTER;
    positiveButton.setLayoutParams(layoutParams);
  }

  /**
   * Scales any bitmap to a fixed 50x50 pixels without filtering, ignoring aspect ratio; a
   * non-bitmap drawable fails the cast and a null one throws, both caught by the caller.
   */
  private Drawable resizeDrawable(Drawable image) {
    Bitmap b = ((BitmapDrawable) image).getBitmap();
    Bitmap bitmapResized = Bitmap.createScaledBitmap(b, 50, 50, false);
    return new BitmapDrawable(mFragment.getActivity().getResources(), bitmapResized);
  }

  /**
   * Opens an editor prefilled from the row's current remark text; saving updates the TextView, the
   * model and the database.
   */
  private void showEditDialogView(final TextView tv, final Fragment fragment,
      final MA_GI_Equipment equipmentCondition) {

    AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getContext());

    final EditText edittext = new EditText(fragment.getContext());
    edittext.setText(tv.getText());
    // Returning "" drops the whole inserted range, while null accepts it unchanged. Example:
    // pasting text with one character outside the pattern inserts none of it.
    InputFilter filter = new InputFilter() {
      @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
          int dstart, int dend) {
        for (int i = start; i < end; i++) {
          // Each character is tested alone against the bracketed character class, so every typed
          // or pasted character must be one the class lists.
          Pattern pat = Pattern.compile(
              "[abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890+ - ; \\“ , . \\‘ / -  ? \\n ( ) _ * # &amp; @]*");
          if (!pat.matcher(String.valueOf(source.charAt(i))).matches()) {
            return "";
          }
        }
        return null;
      }
    };
    edittext.setFilters(new InputFilter[] { filter });

    dialog.setTitle("Enter Your Remarks");

    dialog.setView(edittext);

    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {

        final String youEditTextValue = edittext.getText().toString();
        // An empty remark is never saved; the user gets a toast and the stored remark is left
        // unchanged.
        if (youEditTextValue.length() > 0) {

          // The update runs 100 ms later on the TextView's thread, after the dialog has closed.
          tv.postDelayed(new Runnable() {
            @Override public void run() {
              tv.setText("" + youEditTextValue);
              equipmentCondition.setRemarks(youEditTextValue);

              DBHelper dbHelper = new DBHelper(fragment.getContext());
              dbHelper.updateGeneralInspectionEquipment(equipmentCondition);
              // Rebinding keeps the open table visible, because each row's tag still matches its
              // header, but it does not rebuild the table.
              mAdapter.notifyDataSetChanged();
            }
          }, 100);
        } else {
          Toast.makeText(fragment.getContext(), "Please add Remarks", Toast.LENGTH_SHORT).show();
        }
      }
    });

    // Cancel adds no action of its own; the dialog closes and nothing is saved.
    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {

      }
    });

    dialog.show();
  }
}
