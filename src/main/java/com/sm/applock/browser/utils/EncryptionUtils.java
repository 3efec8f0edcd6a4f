/*
 * Builds a lowercase hex MD5 digest of one string, or of three strings joined in order. Returns an
 * empty string when the input is empty or MD5 is unavailable.
 */
package com.sm.applock.browser.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptionUtils {

    /**
     * The parts are joined with no separator, so ("ab","c","") and ("a","bc","") give the same
     * hash.
     */
    public static String getEncryptionValue(String param1,String param2,String param3){
        return GetMdValue(param1+param2+param3);
    }

    public static String GetMdValue(String value) {
        if (TextUtils.isEmpty(value)){
            return "";
        }

        String mdVlaue = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            //对传入的字节数组进行摘要计算
            byte[] digest = md.digest(value.getBytes());
            StringBuilder sb = new StringBuilder();
            //处理计算结果
            for (byte b:digest){
                // 0xff按位与  <=> 取整型最后八位
                String s = Integer.toHexString(0xFF & b);
                // Pads single-digit values, e.g. 0x0A gives "a" and becomes "0a", so the result is
                // always 32 characters long.
                if (s.length() == 1){
                    s = "0" + s;
                }
                sb.append(s);
            }
            mdVlaue = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return mdVlaue;
    }
}
