/*
 * Shows a list of delay times, each row's text formatted by LockUtil.formatDelayTime, and passes
 * the raw int of a tapped row to an optional OnItemClickListener.
 */
package com.sm.applock.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.utils.LockUtil;

import java.util.List;

public class DelaySetAdapter extends RecyclerView.Adapter<DelaySetAdapter.ViewHolder> {

    private List<Integer> mTimeList;
    private OnItemClickListener listener;

    /**
     * The adapter keeps the caller's list itself, not a copy. The list must not be null, because
     * getItemCount calls size on it.
     */
    public DelaySetAdapter(List<Integer> mTimeList) {
        this.mTimeList = mTimeList;
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delay_set, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int time = mTimeList.get(position);
        holder.mItemTime.setText(LockUtil.formatDelayTime(time));

        // The click handler captures the value bound at this position, and the listener is read
        // only at click time, so setListener may be called after rows are bound. With no listener
        // set, a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onItemClick(time);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mTimeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mItemTime;
        public View mLine;

        /**
         * Both child views are looked up once when the row is created, so binding only sets text
         * and a click handler.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mItemTime = itemView.findViewById(R.id.item_time);
            mLine = itemView.findViewById(R.id.line);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int time);
    }
}
