/*
 * Shows a dialog with a vertical list of fixed delay choices and reports the one the user taps.
 * init fills the list and wires a DelaySetAdapter. The adapter's item click calls the listener set
 * through setOnClickListener and then dismisses the dialog. The layout comes from
 * getContentViewId, and the width scale is 0.8.
 */
package com.sm.applock.view.animatedcircleloadingview;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sm.applock.R;
import com.sm.applock.adapter.DelaySetAdapter;
import com.sm.applock.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class DelaySetDialog extends BaseDialog{

    private Context mContext;
    private RecyclerView rv_delay_list;
    public interface onClickListener { public void onClick(int delayTime);}
    public interface onBackListener { public void onBackListener(); }
    private onClickListener mOnClickListener;

    private onBackListener mOnBackListener;
    public DelaySetDialog(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    protected void init() {

        rv_delay_list=findViewById(R.id.rv_delay_list);
        // Values are in milliseconds, so 15000 is 15 s and 180000 is 3 min. The list order is the
        // order handed to the adapter, and the trailing -1 is passed through unchanged.
        List<Integer>delay_list=new ArrayList<>();
        delay_list.add(0);
        delay_list.add(15000);
        delay_list.add(30000);
        delay_list.add(60000);
        delay_list.add(180000);
        delay_list.add(300000);
        delay_list.add(-1);

        DelaySetAdapter delaySetadapter=new DelaySetAdapter(delay_list);
        // A LinearLayoutManager built from the context lays the rows out vertically.
        rv_delay_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_delay_list.setAdapter(delaySetadapter);
        delaySetadapter.setListener(new DelaySetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int delayTime) {
                // DelaySetAdapter passes the row's value (ms, or -1).
                // setOnClickListener must be called before any row is tapped.
                mOnClickListener.onClick(delayTime);
                // Dismissing after the callback lets the listener run while the dialog is still
                // showing.
                dismiss();
            }
        });

    }
    public void setOnClickListener(onClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setOnBackListener(onBackListener listener) {
        this.mOnBackListener = listener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected int getContentViewId() {
        return R.layout.dialog_delay_set;
    }

    @Override
    protected AnimatorSet setEnterAnim() {
        // Both animation hooks return null, so BaseDialog gets no AnimatorSet for entering or
        // exiting.
        return null;
    }

    @Override
    protected AnimatorSet setExitAnim() {
        return null;
    }


    @Override
    protected float setWidthScale() {
        return 0.8f;
    }
}
