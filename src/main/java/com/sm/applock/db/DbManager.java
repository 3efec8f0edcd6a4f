/*
 * Reads and writes photo albums through the shared greenDAO session, which
 * DBRepository.initDatabase must have opened first. Lookups load every stored album and filter in
 * memory by type or by the mId string. Inserts turn into updates when that mId already exists,
 * addPhotos appends image paths to an album, and deleting an album also removes its image files
 * from storage.
 */
package com.sm.applock.db;

import android.content.Context;
import android.util.Log;

import com.sm.applock.bean.PhotoAlbumBean;
import com.sm.applock.bean.UserInfo;
import com.sm.applock.greendao.gen.PhotoAlbumBeanDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DbManager {

    private Context mContext;

    public DbManager(Context context) {
        mContext = context;
    }

    public List<UserInfo> getUserInfos() {
        return null;
    }

    public void insertUserInfo(UserInfo info) {
        getUserInfoByUserId(info.getUserid());
    }

    public void deleteUserInfos(UserInfo info) {
    }

    public UserInfo getUserInfoByUserId(String userId) {
        return null;
    }

    /**
     * Synchronized on this manager only. Returns a new list, empty when no album matches; type
     * must not be null, since equals is called on it.
     */
    public synchronized List<PhotoAlbumBean> getPhotoAlbumBeans(String type) {
        List<PhotoAlbumBean> needList = new ArrayList<>();
        List<PhotoAlbumBean> photoAlbumBeans = DBRepository.getDaoSession().getPhotoAlbumBeanDao().loadAll();
        for (int i = 0; i < photoAlbumBeans.size(); i++) {
            if (type.equals(photoAlbumBeans.get(i).getType())) {
                needList.add(photoAlbumBeans.get(i));
            }
        }
        return needList;
    }

    /**
     * Returns the first album whose mId equals the argument, or null when none does, scanning
     * every row on each call.
     */
    public PhotoAlbumBean getPhotoAlbumBeanById(String mId) {
        List<PhotoAlbumBean> photoAlbumBeans = DBRepository.getDaoSession().getPhotoAlbumBeanDao().loadAll();
        for (int i = 0; i < photoAlbumBeans.size(); i++) {
            if (mId.equals(photoAlbumBeans.get(i).getmId())) {
                return photoAlbumBeans.get(i);
            }
        }
        return null;
    }

    /**
     * Upsert keyed on mId: an unseen mId is inserted, and a known one goes through update instead
     * of adding a second row.
     */
    public void insertPhotoAlbumBean(PhotoAlbumBean info) {
        if (getPhotoAlbumBeanById(info.getmId()) == null) {
            DBRepository.getDaoSession().getPhotoAlbumBeanDao().insert(info);
        } else {
            updatePhotoAlbumBean(info);
        }
    }

    public void updatePhotoAlbumBean(PhotoAlbumBean info) {
        DBRepository.getDaoSession().getPhotoAlbumBeanDao().update(info);
    }

    /**
     * An empty pathList does nothing. For example, an album holding [a] given [b, c] ends up
     * storing [a, b, c]; with no stored paths, the given list is set as is.
     */
    public void addPhotos(String mId, List<String> pathList) {
        Log.i("smphoto", "addPhotos" + pathList.toString());
        if (pathList.size() > 0) {
            PhotoAlbumBean photoAlbumBean = getPhotoAlbumBeanById(mId);
            List<String> photoPathList = photoAlbumBean.getPhotoPathList();
            if (photoPathList != null && photoPathList.size() > 0) {
                // Appends in place to the list the entity returned, then sets it back so the
                // entity holds the merged list.
                photoPathList.addAll(pathList);
                photoAlbumBean.setPhotoPathList(photoPathList);
            } else {
                photoAlbumBean.setPhotoPathList(pathList);
            }
            DBRepository.getDaoSession().getPhotoAlbumBeanDao().update(photoAlbumBean);
            // Reloads the album only to log the stored paths after the update.
            PhotoAlbumBean photoAlbumBean2 = getPhotoAlbumBeanById(mId);
            Log.i("smphoto", "addPhotos2" + photoAlbumBean2.getPhotoPathList().toString());
        }
    }

    public void deletePhotoAlbumBeans(String mId) {
        // Only the first album matching mId is deleted, its row before its files; paths whose
        // files no longer exist are skipped.
        List<PhotoAlbumBean> photoAlbumBeans = DBRepository.getDaoSession().getPhotoAlbumBeanDao().queryBuilder().where(PhotoAlbumBeanDao.Properties.MId.eq(mId)).list();
        if (photoAlbumBeans != null && photoAlbumBeans.size() > 0) {
            DBRepository.getDaoSession().getPhotoAlbumBeanDao().delete(photoAlbumBeans.get(0));
            if (photoAlbumBeans.get(0).getPhotoPathList() != null && photoAlbumBeans.get(0).getPhotoPathList().size() > 0) {
                for (int i = 0; i < photoAlbumBeans.get(0).getPhotoPathList().size(); i++) {
                    File file = new File(photoAlbumBeans.get(0).getPhotoPathList().get(i));
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }
}
