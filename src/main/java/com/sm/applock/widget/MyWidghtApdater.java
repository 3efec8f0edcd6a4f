/*
 * RecyclerView adapter that lists lockable apps, each row with a checkbox for the app's
 * isAddWidget flag. Each row shows the app name, its icon looked up through PackageManager, and
 * the current flag. Tapping a checkbox writes the new state both into the CommLockInfo object and
 * into storage through CommLockInfoManager, then rebinds that row. The list is held by reference,
 * so the calling activity sees those flag changes on the same objects.
 */
package com.sm.applock.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.bean.CommLockInfo;
import com.sm.applock.db.CommLockInfoManager;

import java.util.List;

public class MyWidghtApdater extends RecyclerView.Adapter<MyWidghtApdater.MyWidgetHolder> {

    /**
     * Backing list; it may be null, which getItemCount reports as zero rows.
     */
    private List<CommLockInfo> mLockInfos;

    public void setLockInfos(List<CommLockInfo> lockInfos) {
        this.mLockInfos = lockInfos;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, so a non-null list must be set first.
     */
    public void addUpdate(CommLockInfo item){
        mLockInfos.add(item);
        notifyDataSetChanged();
    }


    private Context                mContext;
    private PackageManager         packageManager;
    private CommLockInfoManager    mLockInfoManager;
    private int                    mAppWidgetId;


    public MyWidghtApdater(Context context, List<CommLockInfo> lockInfos,int appWidgetId) {
        mContext = context;
        mLockInfos = lockInfos;
        mAppWidgetId = appWidgetId;
        packageManager = mContext.getPackageManager();
        mLockInfoManager = new CommLockInfoManager(mContext);
    }

    @Override
    public MyWidgetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params from the item root are not resolved against
        // the RecyclerView.
        View view = View.inflate(mContext, R.layout.recycler_mywidget_item, null);
        return new MyWidgetHolder(view);
    }

    @Override
    public void onBindViewHolder(final  MyWidgetHolder holder, final int position) {
        final CommLockInfo info = mLockInfos.get(position);
        initData(holder.mAppName, holder.mSwitchCompat, holder.mAppIcon, info);
        holder.mSwitchCompat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled itself, so its
                // checked state is the new value; position is the one captured at bind time.
                changeItemWidgetStatus(holder.mSwitchCompat, info, position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mLockInfos == null ? 0 : mLockInfos.size();
    }

    private void initData(TextView appName, CheckBox switchCompat, ImageView appIcon, CommLockInfo info) {
        Log.i("applocktest", info.getPackageName()+"    " + info.isLocked()+"" + "   " + "mainadapter");
        appName.setText(info.getAppName());
        switchCompat.setChecked(info.isAddWidget());
        try {
            // GET_UNINSTALLED_PACKAGES also resolves packages that are no longer installed; if the
            // lookup still fails, the icon view keeps whatever drawable it had.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(info.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            appIcon.setImageDrawable(packageManager.getApplicationIcon(applicationInfo));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 改变Item的widget状态
     * @param position
     */
    public void changeItemWidgetStatus(CheckBox box, CommLockInfo info,int position) {
        if (box.isChecked()) {
            info.setAddWidget(true);
            mLockInfoManager.addWidgetCommApplication(info.getPackageName(), box.isChecked());
        } else {
            info.setAddWidget(false);
            mLockInfoManager.addWidgetCommApplication(info.getPackageName(), box.isChecked());
        }
        // Rebinds the row so the checkbox reflects the stored flag.
        notifyItemChanged(position);


    }

    class MyWidgetHolder extends RecyclerView.ViewHolder {

        private ImageView mAppIcon;
        private TextView mAppName;
        private CheckBox mSwitchCompat;

        public MyWidgetHolder(View itemView) {
            super(itemView);
            mAppIcon = itemView.findViewById(R.id.app_icon);
            mAppName = itemView.findViewById(R.id.app_name);
            mSwitchCompat = itemView.findViewById(R.id.switch_compat);

        }
    }



}
