/*
 * Lists CommLockInfo entries as icon, name and lock checkbox, and toggles the lock when a row is
 * clicked. Unlocking always succeeds and is persisted. Locking checks three things in order: a
 * gesture password must exist, usage access must be granted, and on Android 10+ overlay permission
 * is tested. Missing requirements are reported by posting plain string events on EventBus. The
 * adapter mutates the shared CommLockInfo objects directly and redraws the changed row.
 */
package com.sm.applock.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.activity.lock.GestureSelfUnlockActivity;
import com.sm.applock.bean.CommLockInfo;
import com.sm.applock.db.CommLockInfoManager;
import com.sm.applock.utils.LockUtil;
import com.sm.applock.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用网格, 点击切换上锁。上锁需要"查看应用使用情况"权限: 没有时记下该应用(授权后由 HomeActivity 上锁)并通知 HomeActivity 弹出权限框;
 * 上锁后缺悬浮窗权限时通知 HomeActivity 弹出悬浮窗权限提示
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {

    private final Context mContext;
    private final PackageManager mPackageManager;
    private final CommLockInfoManager mLockInfoManager;
    private List<CommLockInfo> mLockInfos = new ArrayList<>();

    public MainAdapter(Context context, Activity activity) {
        mContext = context;
        mPackageManager = context.getPackageManager();
        mLockInfoManager = new CommLockInfoManager(context);
    }

    public void setLockInfos(List<CommLockInfo> lockInfos) {
        // A null list is replaced with an empty one, so getItemCount and onBindViewHolder never
        // see null.
        mLockInfos = lockInfos == null ? new ArrayList<CommLockInfo>() : lockInfos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(mContext, R.layout.item_main_app, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CommLockInfo info = mLockInfos.get(position);
        holder.mAppName.setText(info.getAppName());
        // The checkbox only mirrors info.isLocked(). State changes come from the row click, which
        // redraws the row afterwards.
        holder.mLock.setChecked(info.isLocked());
        try {
            // An uninstalled or hidden package throws NameNotFoundException, and its row falls
            // back to the launcher icon.
            holder.mAppIcon.setImageDrawable(mPackageManager.getApplicationIcon(info.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            holder.mAppIcon.setImageResource(R.drawable.ic_launcher);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when clicked, so a recycled holder updates the row it
                // currently shows.
                changeItemLockStatus(info, holder.getAdapterPosition());
            }
        });
    }

    /**
     * The unlock branch is checked first, so removing a lock never needs a password or
     * permissions.
     */
    private void changeItemLockStatus(CommLockInfo info, int position) {
        if (info.isLocked()) {
            info.setLocked(false);
            mLockInfoManager.setUnlockCommApplication(info.getPackageName());
        } else if (!SpUtil.getInstance().getBoolean("SP_CREATE_PWD_SUCCESS")) {
            // 还没有密码：先走首次设置（使用情况权限 → 创建手势密码）
            mContext.startActivity(new Intent(mContext, GestureSelfUnlockActivity.class));
            // Returns before notifyItemChanged because nothing changed; the row keeps showing
            // unlocked.
            return;
        } else if (LockUtil.isHasAccessPermissionSet(mContext)) {
            info.setLocked(true);
            // Both manager calls run after the in-memory flag is set, so the row and storage agree
            // before the redraw.
            mLockInfoManager.lockCommApplication(info.getPackageName());
            mLockInfoManager.setLockCommApplication(info.getPackageName());
            //Android 10 起从后台弹出解锁界面需要悬浮窗权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(mContext)) {
                EventBus.getDefault().post("no_access_overlay_permission");
            }
        } else {
            // The lock itself is deferred: info stays unlocked, and only the package name is
            // remembered under this key for later.
            SpUtil.getInstance().putString("pkg_lock_after_has_permisson", info.getPackageName());
            EventBus.getDefault().post("no_access_permission");
        }
        // Redraws the row from info, so a refused lock shows unchecked again and an accepted one
        // shows checked.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mLockInfos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mAppIcon;
        TextView mAppName;
        CheckBox mLock;

        ViewHolder(View itemView) {
            super(itemView);
            mAppIcon = itemView.findViewById(R.id.iv_app_icon);
            mAppName = itemView.findViewById(R.id.tv_app_name);
            mLock = itemView.findViewById(R.id.cb_lock);
        }
    }
}
