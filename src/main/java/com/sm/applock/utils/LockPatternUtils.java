/*
 * Stores a drawn pattern as a SHA-256 digest in the app files directory and later compares a new
 * pattern against it. Saving and checking both go through patternToHash, so the cell encoding must
 * stay the same for a stored file to keep matching.
 */
package com.sm.applock.utils;

import android.content.Context;

import com.sm.applock.view.LockPatternView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 手势密码工具类: 图案只以 SHA-256 散列存在私有文件 gesture.key 里
 */
public class LockPatternUtils {

    private final File mPatternFile;

    public LockPatternUtils(Context context) {
        mPatternFile = new File(context.getFilesDir(), "gesture.key");
    }

    /**
     * 每个点记为 row * 3 + column, 按连接顺序求散列
     */
    private static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            // Each cell becomes a number from 0 to 8; for example, row 1, column 2 gives 5. Order
            // matters, so the same cells joined in another order hash differently.
            bytes[i] = (byte) (pattern.get(i).row * 3 + pattern.get(i).column);
        }
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void saveLockPattern(List<LockPatternView.Cell> pattern) {
        // Overwrites any earlier file; a write failure is only printed, so the caller cannot tell
        // that it happened.
        try (FileOutputStream out = new FileOutputStream(mPatternFile)) {
            out.write(patternToHash(pattern));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 与保存的图案比对; 没有保存过图案时返回 false
     */
    public boolean checkPattern(List<LockPatternView.Cell> pattern) {
        byte[] saved = new byte[(int) mPatternFile.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(mPatternFile))) {
            in.readFully(saved);
            // isEqual compares the whole arrays, so a stored file of a different length never
            // matches.
            return MessageDigest.isEqual(saved, patternToHash(pattern));
        } catch (IOException e) {
            return false;
        }
    }
}
