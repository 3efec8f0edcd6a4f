/*
 * Lists the stored albums of one type in a RecyclerView and lets the user open, rename, delete or
 * add them. The type string comes from the arguments passed to newInstance; it is used both to
 * query DbManager and to tag new albums. initData reloads the shared list from the database and
 * switches between the list and the empty-state view. It runs on every onResume and after each
 * change, so the screen is always rebuilt from the database. initData relies on the database
 * manager, adapter and views that init assigns.
 */
package com.sm.applock.fragment.secretphoto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

public class PhotoFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    /**
     * The adapter keeps this same list instance, so it is only cleared and refilled, never
     * reassigned; a new list would leave the adapter showing the old rows.
     */
    private List<PhotoAlbumBean> mPhotoAlbumBeans = new ArrayList<>();
    private PhotoAlbumListAdapter photoAlbumListAdapter;
    private DbManager dbManager;

    private String mType;

    private LinearLayout ll_no_data;

    /**
     * The type is stored under "type" and read back in init; SecretPhotoFragment passes "0" here.
     */
    public static PhotoFragment newInstance(String type) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(View view) {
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

                ApiUtils.report(getActivity(), Contants.report_event_button_into_photoalbum);
            }

            @Override
            public void onClickDelete(final int pos) {
                LockUtil.showDeleteDialog(getActivity(), new LockUtil.OnClick() {
                    @Override
                    public void onClick() {
                        // The deletion is posted to a Handler on the current thread, so it runs
                        // after the dialog callback returns, on a later turn of the looper.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // pos must still index the list when the task runs. With 3 albums,
                                // pos 2 passes (3 <= 3) and pos 3 is skipped; the list is reloaded
                                // either way.
                                if (pos + 1 <= mPhotoAlbumBeans.size()) {
                                    dbManager.deletePhotoAlbumBeans(mPhotoAlbumBeans.get(pos).getmId());
                                }
                                initData();


                                ApiUtils.report(getActivity(), Contants.report_event_button_delete_photoalbum);
                            }
                        });
                    }
                });
            }

            @Override
            public void onClickEdit(final int pos) {

                Log.i("erictest", "onClickEdit" + pos + "    " + mPhotoAlbumBeans.toString());
                LockUtil.showAddPhotoAlbumDialog(getActivity(), mPhotoAlbumBeans.get(pos).getName(), new LockUtil.OnClickWithMsg() {
                    @Override
                    public void onClick(String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            // The record is read again by id from the database, renamed and
                            // written back; an empty name leaves it unchanged.
                            PhotoAlbumBean photoAlbumBean = dbManager.getPhotoAlbumBeanById(mPhotoAlbumBeans.get(pos).getmId());
                            photoAlbumBean.setName(msg);
                            dbManager.updatePhotoAlbumBean(photoAlbumBean);
                            initData();

                            ApiUtils.report(getActivity(), Contants.report_event_button_edit_photoalbum);
                        }
                    }
                });

            }
        });

    }


    private void initData() {
        // Clearing and then adding keeps the list the adapter holds; the size check only skips
        // clearing a list that is already empty.
        if (mPhotoAlbumBeans.size() > 0) {
            mPhotoAlbumBeans.clear();
        }
        List<PhotoAlbumBean> photoAlbumBeans = dbManager.getPhotoAlbumBeans(mType);

        mPhotoAlbumBeans.addAll(photoAlbumBeans);

        photoAlbumListAdapter.notifyDataSetChanged();

        // Exactly one of the empty-state layout and the list is visible, and a has-albums or
        // no-albums event is reported on every reload.
        if (photoAlbumBeans.size() > 0) {
            ll_no_data.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            ApiUtils.report(getActivity(), Contants.report_event_has_photoalbum);
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            ApiUtils.report(getActivity(), Contants.report_event_no_has_photoalbum);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        initData();
    }

    /**
     * Called by the parent's add button. Non-VIP users who already have one or more albums get a
     * toast and no dialog; VIP users, and anyone with no albums, go on to the name dialog.
     */
    public void addEvent() {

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
                    // The id is the current time in milliseconds as decimal text. The type is this
                    // fragment's mType, so the new album appears in this list on the reload that
                    // follows.
                    photoAlbumBean.setmId(System.currentTimeMillis() + "");

                    dbManager.insertPhotoAlbumBean(photoAlbumBean);
                    initData();
                    ApiUtils.report(getActivity(), Contants.report_event_button_new_file0_success);
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_photo;
    }


}
