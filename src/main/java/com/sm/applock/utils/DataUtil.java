/*
 * Removes CommLockInfo entries that repeat a package name. The first entry seen for each name is
 * stored in a HashMap keyed by that name, and the stored values are then copied into a new list
 * that is returned.
 */
package com.sm.applock.utils;

import com.sm.applock.bean.CommLockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataUtil {
    /**
     * کد زیر برای حذف تکرار packageName هست
     */
    public static List<CommLockInfo> clearRepeatCommLockInfo(List<CommLockInfo> apps){
        HashMap<String, CommLockInfo> stringCommLockInfoHashMap = new HashMap<>();
        for (CommLockInfo app : apps){
            // Only the first occurrence is kept; later entries with the same package name are
            // dropped, not merged. A null name is a valid HashMap key, so all entries with a null
            // name collapse into one.
            if (!stringCommLockInfoHashMap
                    .containsKey(app.getPackageName())){
                stringCommLockInfoHashMap.put(app.getPackageName(), app);
            }
        }
        // HashMap iteration order is unspecified, so the result need not follow input order. For
        // example, [a, b, a2] with a2 sharing a's name yields a and b, in either order.
        ArrayList<CommLockInfo> commLockInfos = new ArrayList<>();
        Set<Map.Entry<String, CommLockInfo>> entry = stringCommLockInfoHashMap.entrySet();
        for (Map.Entry<String, CommLockInfo> lockInfoEntry : entry){
            commLockInfos.add(lockInfoEntry.getValue());
        }
        return commLockInfos;
    }
}
