/*
 * Shows two parallel string lists as rows, pairing scoreList[i] with monthList[i] in one row. The
 * row count comes from the score list alone, so the month list must hold at least as many entries.
 * Nothing here changes after construction, and there are no listeners.
 */
package com.t4s.apl.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.t4s.apl.R;
import com.t4s.apl.utils.CommonUtilities;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ReportDetailAdapter.class.getSimpleName();
    /**
     * These initial empty lists are replaced by the constructor's arguments. Those arguments are
     * stored, not copied.
     */
    List<String> scoreList = new ArrayList<String>();
    List<String> monthList = new ArrayList<>();


    public ReportDetailAdapter(List<String> _scoreList
            , List<String> _monthList) {

        this.scoreList = _scoreList;
        this.monthList = _monthList;


    }

    @Override
    public int getItemCount() {
        // Example: 4 scores and 3 months give 4 rows, and binding the fourth row fails when it
        // reads monthList.get(3).
        return scoreList.size();
    }

    private String getItem(int position) {
        return scoreList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_detail,
                parent, false);
        return new ItemViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemViewHolder;
        if (holder instanceof ItemViewHolder) {
            itemViewHolder = (ItemViewHolder) holder;
            settingViewsAndListeners(itemViewHolder, position);
        }
    }

    private void settingViewsAndListeners(ItemViewHolder holder, int i) {
        // A null month list makes every row skip binding, leaving its text views as they were
        // inflated or last recycled.
        if (monthList == null) {
            CommonUtilities.log_e(TAG, "Object is null");
            return;
        }
        holder.scoreTextview.setText(scoreList.get(i));
        holder.monthTextview.setText(monthList.get(i));

    }


    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so every holder passes the instanceof check in
        // onBindViewHolder.
        return 1;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        private TextView scoreTextview;
        private TextView monthTextview;

        private ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            init(itemView, viewType);
        }

        void init(View _view, int ItemViewType) {
            this.view = _view;
            monthTextview = (TextView) _view.findViewById(R.id.monthTextview);
            scoreTextview = (TextView) _view.findViewById(R.id.scoreTextview);
        }
    }


}
