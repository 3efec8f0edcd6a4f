/*
 * Lists albums, and each row shows the name, a count whose label depends on the album type, and a
 * cover. The cover is the first path loaded through Glide, or a placeholder when the path list is
 * null or empty. A row tap goes straight to OnClick.onClick. The side icon logs a report event
 * chosen by type and opens a popup whose edit and delete entries call onClickEdit and
 * onClickDelete with that position. The single mPopupWindow field holds the popup opened last, and
 * both entries dismiss it.
 */
package com.sm.applock.adapter.secretphoto;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sm.applock.R;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.bean.PhotoAlbumBean;
import com.sm.applock.utils.Contants;

import java.io.File;
import java.util.List;

public class PhotoAlbumListAdapter extends RecyclerView.Adapter<PhotoAlbumListAdapter.MainViewHolder> {

    private Context mContext;
    private List<PhotoAlbumBean> mPhotoAlbumBeans;
    private OnClick mOnClick = null;
    /**
     * Replaced on every showPopupWindow call, and the menu listeners dismiss whichever popup this
     * field holds when they fire.
     */
    PopupWindow mPopupWindow = null;

    public PhotoAlbumListAdapter(Context context, List<PhotoAlbumBean> photoAlbumBeans) {
        this.mPhotoAlbumBeans = photoAlbumBeans;
        this.mContext = context;
    }

    public void setOnClick(OnClick onClick) {
        this.mOnClick = onClick;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_photo_album_list, viewGroup, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder mainViewHolder, final int i) {

        final PhotoAlbumBean photoAlbumBean = mPhotoAlbumBeans.get(i);
        mainViewHolder.tv_name.setText(photoAlbumBean.getName());
        // A null or empty path list falls through to the placeholder cover and a count of zero.
        if (photoAlbumBean.getPhotoPathList() != null && photoAlbumBean.getPhotoPathList().size() > 0) {
            String type = "照片";
            // Type "0" keeps the first label, and any other value switches to the second. getType
            // must not return null here.
            if (!photoAlbumBean.getType().equals("0")) {
                type = "视频";
            }

            mainViewHolder.tv_info.setText(type + "数量:" + photoAlbumBean.getPhotoPathList().size());
            // Only the first path is used as the cover.
            Glide.with(mContext).load(new File(photoAlbumBean.getPhotoPathList().get(0))).into(mainViewHolder.iv_img);

        } else {
            String type = "照片";
            if (!photoAlbumBean.getType().equals("0")) {
                type = "视频";
            }
            mainViewHolder.tv_info.setText(type + "数量:0");
            Glide.with(mContext).load(R.drawable.img_cover).into(mainViewHolder.iv_img);
        }

        mainViewHolder.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("erictest", "onClickEdit111" + i + "    " + mPhotoAlbumBeans.toString());
                showPopupWindow(mContext, v, i);
                // Type "0" reports the photo-album event and any other type reports the
                // video-album event, the same split as the label above.
                if (photoAlbumBean.getType().equals("0")) {
                    ApiUtils.report(mContext, Contants.report_event_button_more_photoalbum);
                } else {
                    ApiUtils.report(mContext, Contants.report_event_button_more_videoalbum);
                }
            }
        });

        mainViewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClick.onClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPhotoAlbumBeans.size();
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private TextView tv_name;
        private TextView tv_info;
        private ImageView iv_right;
        private RelativeLayout rl_root;

        public MainViewHolder(@NonNull View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            tv_name = view.findViewById(R.id.tv_name);
            tv_info = view.findViewById(R.id.tv_info);
            iv_right = view.findViewById(R.id.iv_right);
            rl_root = view.findViewById(R.id.rl_root);
        }
    }

    public interface OnClick {
        void onClick(int position);

        void onClickEdit(int position);

        void onClickDelete(int position);
    }

    /**
     * Builds a new popup from item_opt_pop on each call, so both listeners capture this pos. Being
     * focusable and outside-touchable lets a touch outside it or the back key close it.
     */
    public void showPopupWindow(Context context, View anchor, final int pos) {
        Log.i("erictest", "onClickEdit444" + pos + "    " + mPhotoAlbumBeans.toString());
        View popView = LayoutInflater.from(context).inflate(R.layout.item_opt_pop, null);

        popView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("erictest", "onClickEdit222" + pos + "    " + mPhotoAlbumBeans.toString());
                mOnClick.onClickEdit(pos);
                mPopupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClick.onClickDelete(pos);
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);//表示这个pop之外的地方点击，其实就是消失。
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog); // 动画效果
        mPopupWindow.setTouchable(true);
        mPopupWindow.update();
        mPopupWindow.setFocusable(true);

        // The showAsDropDown overload that takes a gravity needs API 19, so on older devices no
        // popup is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Gravity.RIGHT lines up the popup's right edge with the anchor's right edge and then
            // shifts it 100dp left. Minus the anchor height lifts it to the anchor's top, then
            // 20dp down. At density 2 with a 48px anchor, this gives x -200 and y -48+40 = -8.
            mPopupWindow.showAsDropDown(anchor, 0 - dip2px(context, 100),
                    -anchor.getHeight() + dip2px(context, 20), Gravity.RIGHT);
        }

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast. For example, 100dp at density
     * 1.5 gives 150.5, which becomes 150, and 15dp gives 22.5+0.5, which becomes 23.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
