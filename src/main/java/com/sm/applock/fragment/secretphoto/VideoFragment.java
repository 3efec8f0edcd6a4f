/*
 * Video counterpart of PhotoFragment: the same album-list screen and layout, keyed by the type
 * passed to newInstance ("1" from the parent), and reporting video events. init wires the
 * RecyclerView and the adapter callbacks. initData reloads the albums of mType from DbManager into
 * the list shared with the adapter and switches between the list and the empty view. It runs on
 * every onResume and after each add, rename or delete, and relies on the fields init assigns.
 */
package com.sm.applock.fragment.secretphoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.sm.applock.R;
import com.sm.applock.activity.secretphoto.PhotoListActivity;
import com.sm.applock.adapter.secretphoto.PhotoAlbumListAdapter;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseFragment;
import com.sm.applock.bean.PhotoAlbumBean;
import com.sm.applock.db.DbManager;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.LockUtil;
import com.sm.applock.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    /**
     * Shared with the adapter by reference, so it is only refilled in place, never reassigned.
     */
    private List<PhotoAlbumBean> mPhotoAlbumBeans = new ArrayList<>();
    private PhotoAlbumListAdapter photoAlbumListAdapter;
    private DbManager dbManager;

    private String mType;
    private LinearLayout ll_no_data;

    public static VideoFragment newInstance(String type) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void init(View view) {

        // Read back from the "type" argument; used for the database query and to tag new albums.
        mType = getArguments().getString("type");

        dbManager = new DbManager(getActivity());

        ll_no_data = view.findViewById(R.id.ll_no_data);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        photoAlbumListAdapter = new PhotoAlbumListAdapter(getActivity(), mPhotoAlbumBeans);
        mRecyclerView.setAdapter(photoAlbumListAdapter);

        photoAlbumListAdapter.setOnClick(new PhotoAlbumListAdapter.OnClick() {
            @Override
            public void onClick(final int pos) {
                Intent intent = new Intent(getActivity(), PhotoListActivity.class);
                // PhotoListActivity receives the album's id and name plus this fragment's type as
                // extras.
                intent.putExtra("mId", mPhotoAlbumBeans.get(pos).getmId());
                intent.putExtra("name", mPhotoAlbumBeans.get(pos).getName());
                intent.putExtra("type", mType);
                startActivity(intent);
                ApiUtils.report(getActivity(), Contants.report_event_button_into_videoalbum);
            }

            @Override
            public void onClickDelete(final int pos) {
                LockUtil.showDeleteDialog(getActivity(), new LockUtil.OnClick() {
                    @Override
                    public void onClick() {
                        // Deletes, inside the dialog callback, by the id of the album at pos, then
                        // reloads the list from the database.
                        dbManager.deletePhotoAlbumBeans(mPhotoAlbumBeans.get(pos).getmId());
                        initData();
                        ApiUtils.report(getActivity(), Contants.report_event_button_delete_videoalbum);
                    }
                });
            }

            @Override
            public void onClickEdit(final int pos) {
                LockUtil.showAddPhotoAlbumDialog(getActivity(), mPhotoAlbumBeans.get(pos).getName(), new LockUtil.OnClickWithMsg() {
                    @Override
                    public void onClick(String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            // The record is read again by id, renamed and written back; an empty
                            // name leaves it unchanged.
                            PhotoAlbumBean photoAlbumBean = dbManager.getPhotoAlbumBeanById(mPhotoAlbumBeans.get(pos).getmId());
                            photoAlbumBean.setName(msg);
                            dbManager.updatePhotoAlbumBean(photoAlbumBean);
                            initData();
                            ApiUtils.report(getActivity(), Contants.report_event_button_edit_videoalbum);
                        }
                    }
                });

            }
        });
    }


    private void initData() {
        // Clearing and then adding keeps the adapter's list instance; the size check only skips
        // clearing an empty list.
        if (mPhotoAlbumBeans.size() > 0) {
            mPhotoAlbumBeans.clear();
        }
        List<PhotoAlbumBean> photoAlbumBeans = dbManager.getPhotoAlbumBeans(mType);

        mPhotoAlbumBeans.addAll(photoAlbumBeans);
        photoAlbumListAdapter.notifyDataSetChanged();

        // Exactly one of the empty view and the list is visible, and a has-albums or no-albums
        // video event is reported on every reload.
        if (photoAlbumBeans.size() > 0) {
            ll_no_data.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            ApiUtils.report(getActivity(), Contants.report_event_has_videoalbum);
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            ApiUtils.report(getActivity(), Contants.report_event_no_has_videoalbum);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        initData();
    }


    public void addEvent() {

        // Non-VIP users who already have one or more albums get a toast and no dialog.
        if (mPhotoAlbumBeans.size() >= 1 && !LockUtil.isVIP(false)) {
            ToastUtil.showToast("普通用户只能新建一个相册！");
            return;
        }

        LockUtil.showAddPhotoAlbumDialog(getActivity(), "", new LockUtil.OnClickWithMsg() {
            @Override
            public void onClick(String msg) {
                if (!TextUtils.isEmpty(msg)) {

                    PhotoAlbumBean photoAlbumBean = new PhotoAlbumBean();
                    photoAlbumBean.setName(msg);
                    photoAlbumBean.setType(mType);
                    // The id is the current time in milliseconds as decimal text; mType ties the
                    // new album to this tab's list.
                    photoAlbumBean.setmId(System.currentTimeMillis() + "");

                    dbManager.insertPhotoAlbumBean(photoAlbumBean);
                    initData();
                    ApiUtils.report(getActivity(), Contants.report_event_button_new_file1_success);
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        // Uses the fragment_photo layout, which supplies the ll_no_data and recycler_view views
        // that init looks up.
        return R.layout.fragment_photo;
    }

}
