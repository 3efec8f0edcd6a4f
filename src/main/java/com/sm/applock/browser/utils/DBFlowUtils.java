/*
 * Static helpers that save and read three greenDAO tables through the DAO session from
 * DBRepository. Read-history and ShouCang rows hold a URL and a title, and ShouSuo history rows
 * hold only a title. Inserts catch and print any exception, while queries and deletes let
 * exceptions propagate to the caller. Deletes by URL first look the row up with the matching
 * getter, then remove only that row. No state is kept here, and each call fetches the session
 * again.
 */
package com.sm.applock.browser.utils;

import com.sm.applock.browser.dbflow.ReadHistoryModle;
import com.sm.applock.browser.dbflow.ShouCangModle;
import com.sm.applock.browser.dbflow.ShouSuoHistoryModle;
import com.sm.applock.db.DBRepository;
import com.sm.applock.greendao.gen.ReadHistoryModleDao;
import com.sm.applock.greendao.gen.ShouCangModleDao;

import java.util.List;

public class DBFlowUtils {

    public static void insertReadHistory(String url,String title){
        try {
            ReadHistoryModle modle = new ReadHistoryModle();
            modle.setHistoryTitle(title);
            modle.setHistoryUrl(url);
            // Nothing checks for duplicates, so inserting the same URL twice stores two rows; the
            // by-URL lookup then returns only the first of them.
            DBRepository.getDaoSession().getReadHistoryModleDao().insert(modle);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes at most one row per call, so a URL stored twice needs two calls before it is gone.
     */
    public static void delteReadHistory(String url){
        ReadHistoryModle modle = getReadHistoryByUrl(url);
        if (modle != null){
            DBRepository.getDaoSession().getReadHistoryModleDao().delete(modle);
        }
    }

    public static List<ReadHistoryModle> getAllReadHistoryFromDBF(){
        // Returns every row with no filtering or sorting applied here.
        return DBRepository.getDaoSession().getReadHistoryModleDao().loadAll();
    }

    /**
     * Matches on exact URL equality and returns null, not an empty result, when no row matches.
     */
    public static ReadHistoryModle getReadHistoryByUrl(String url){
        List<ReadHistoryModle> list = DBRepository.getDaoSession().getReadHistoryModleDao()
                .queryBuilder()
                .where(ReadHistoryModleDao.Properties.HistoryUrl.eq(url))
                .list();
        if (list != null && list.size() > 0){
            return list.get(0);
        }
        return null;
    }

    /**
     * Clears only the read-history table; ShouCang and ShouSuo rows are untouched.
     */
    public static void deleteAllReadHistory(){
        DBRepository.getDaoSession().getReadHistoryModleDao().deleteAll();
    }

    public static void insertShouCang(String url,String title){
        try {
            ShouCangModle modle = new ShouCangModle();
            modle.setShoucangTitle(title);
            modle.setShoucangUrl(url);
            DBRepository.getDaoSession().getShouCangModleDao().insert(modle);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static List<ShouCangModle> getAllShouCangFromDBF(){
        return DBRepository.getDaoSession().getShouCangModleDao().loadAll();
    }

    public static ShouCangModle getShouCangModleByUrl(String url){
        List<ShouCangModle> list = DBRepository.getDaoSession().getShouCangModleDao()
                .queryBuilder()
                .where(ShouCangModleDao.Properties.ShoucangUrl.eq(url))
                .list();
        if (list != null && list.size() > 0){
            return list.get(0);
        }
        return null;
    }

    public static void delteShoucang(String url){
        ShouCangModle modle = getShouCangModleByUrl(url);
        if (modle != null){
            DBRepository.getDaoSession().getShouCangModleDao().delete(modle);
        }
    }

    /**
     * Stores only a title, and this class offers no per-title lookup or delete, only clearing the
     * whole table.
     */
    public static void insertShouSuo(String title){
        try {
            ShouSuoHistoryModle modle = new ShouSuoHistoryModle();
            modle.setShouSuoHistoryTitle(title);
            DBRepository.getDaoSession().getShouSuoHistoryModleDao().insert(modle);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static List<ShouSuoHistoryModle> getAllShouSuoFromDBF(){
        return DBRepository.getDaoSession().getShouSuoHistoryModleDao().loadAll();
    }

    public static void deleteAllShousuoHistory(){
        DBRepository.getDaoSession().getShouSuoHistoryModleDao().deleteAll();
    }


}
