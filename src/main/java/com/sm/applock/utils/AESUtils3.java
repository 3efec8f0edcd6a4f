/*
 * Hides gallery files by encrypting them into the app's private secret directory, restores them,
 * and lets Glide show the hidden images. encryptFile writes the layout that openDecrypted reads
 * for both decryptFile and the Glide loader, every path takes its key from getKey, and the loader
 * applies only once registerGlide has run.
 */
package com.sm.applock.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 私密相册的文件加解密（AES/CBC）。密钥第一次用时随机生成，Base64 存在 SpUtil 的 aes_key 里。
 * 加密文件：16 字节 IV + 密文（原路径 writeUTF + 原文件内容），放在应用私有目录 files/secret 下。
 */
public class AESUtils3 {

    /**
     * CBC with PKCS5 padding needs a fresh 16-byte IV for each file, which is why it is stored
     * ahead of the ciphertext.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY_PREF = "aes_key";

    /**
     * 把 path 加密存到私有目录，删掉原文件并移出媒体库（即“隐藏”），返回加密文件路径；失败返回 null，原文件不动。
     */
    public static String encryptFile(Context context, String path) {
        File src = new File(path);
        File dir = new File(context.getFilesDir(), "secret");
        File out = null;
        try {
            dir.mkdirs();
            // createTempFile gives each hidden file a unique name; out is tracked so a
            // half-written file is removed on failure.
            out = File.createTempFile("secret", ".dat", dir);
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
            try (InputStream in = new FileInputStream(src); FileOutputStream fos = new FileOutputStream(out)) {
                // The IV is written in clear before the cipher stream wraps fos, and openDecrypted
                // reads it back with readFully.
                fos.write(iv);
                DataOutputStream dos = new DataOutputStream(new CipherOutputStream(fos, cipher));
                dos.writeUTF(src.getAbsolutePath());
                copy(in, dos);
                // Closing the cipher stream writes the final padded block and closes fos; without
                // it the last block is never written.
                dos.close();
            }
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            e.printStackTrace();
            if (out != null) {
                out.delete();
            }
            return null;
        }
        // The original is deleted only after the encrypted copy is complete.
        src.delete();
        try {
            // Removes the gallery entry whose DATA column holds the old path.
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{src.getAbsolutePath()});
        } catch (RuntimeException e) {
            // 媒体库不让删时只是相册里还留着一条失效记录，加密文件已存好
            e.printStackTrace();
        }
        return out.getAbsolutePath();
    }

    /**
     * 解密回原来的位置（那里已有同名文件时在文件名前加时间戳），删掉加密文件并通知媒体库，返回恢复后的路径；失败返回 null。
     */
    public static String decryptFile(Context context, String path) {
        File src = new File(path);
        try (FileInputStream fis = new FileInputStream(src)) {
            DataInputStream dis = openDecrypted(fis);
            // The header written by writeUTF gives the original path.
            File out = new File(dis.readUTF());
            if (out.exists()) {
                // On a name clash, DCIM/a.jpg becomes DCIM/<millis>_a.jpg instead of overwriting
                // the existing file.
                out = new File(out.getParentFile(), System.currentTimeMillis() + "_" + out.getName());
            }
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                copy(dis, os);
            }
            // The encrypted copy is deleted only after the whole body is written; a wrong key or
            // damaged file throws before this line and leaves it in place.
            src.delete();
            MediaScannerConnection.scanFile(context, new String[]{out.getAbsolutePath()}, null, null);
            return out.getAbsolutePath();
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读掉 IV，返回解密流：先是原路径（readUTF），后面是原文件内容。
     */
    private static DataInputStream openDecrypted(InputStream in) throws IOException, GeneralSecurityException {
        byte[] iv = new byte[16];
        // DataInputStream adds no buffering, so the cipher stream starts right after the 16 IV
        // bytes; a shorter file throws EOFException.
        new DataInputStream(in).readFully(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(iv));
        return new DataInputStream(new CipherInputStream(in, cipher));
    }

    /** Glide 当前认作加密文件目录的 secret 目录；null 表示还没注册 */
    private static File glideDir;

    /**
     * 让 Glide 显示私密相册里的加密图片：secret 目录下的文件先在内存里边读边解密再交给 Glide 的解码器，
     * 别的文件仍走 Glide 默认的加载器。只注册一次。
     */
    public static synchronized void registerGlide(Context context) {
        if (glideDir == null) {
            // prepend puts this loader ahead of Glide's own File loaders; the null check keeps
            // repeated calls from adding it twice.
            Glide.get(context).getRegistry().prepend(File.class, InputStream.class, new SecretLoader());
        }
        // Refreshed on every call, so handles() matches the directory of the latest context.
        glideDir = new File(context.getFilesDir(), "secret");
    }

    /**
     * Serves as its own factory and holds no per-build state, so build returns this and teardown
     * has nothing to release.
     */
    private static class SecretLoader implements ModelLoader<File, InputStream>, ModelLoaderFactory<File, InputStream> {
        @Override
        public ModelLoader<File, InputStream> build(MultiModelLoaderFactory factory) {
            return this;
        }

        @Override
        public void teardown() {
        }

        @Override
        public LoadData<InputStream> buildLoadData(final File file, int width, int height, Options options) {
            // The file itself is the cache key, so the decoded image is cached under the encrypted
            // file's path.
            return new LoadData<>(new ObjectKey(file), new DataFetcher<InputStream>() {
                private InputStream in;

                @Override
                public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
                    // Only the outer file stream is kept, and closing it in cleanup releases the
                    // file behind the decrypting stream.
                    try {
                        in = new FileInputStream(file);
                        DataInputStream dis = openDecrypted(in);
                        // Skips the stored path so Glide receives only the original file's bytes.
                        dis.readUTF();
                        callback.onDataReady(dis);
                    } catch (IOException | GeneralSecurityException e) {
                        callback.onLoadFailed(e);
                    }
                }

                @Override
                public void cleanup() {
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Nothing to cancel: loadData opens the stream synchronously and returns.
                @Override
                public void cancel() {
                }

                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public DataSource getDataSource() {
                    return DataSource.LOCAL;
                }
            });
        }

        @Override
        public boolean handles(File file) {
            // Matches only files directly inside secret by comparing the parent path exactly;
            // files in subfolders or given by another path form go to the default loaders.
            return glideDir.equals(file.getParentFile());
        }
    }

    private static synchronized SecretKeySpec getKey() throws GeneralSecurityException {
        String key = SpUtil.getInstance().getString(KEY_PREF);
        // First use generates a 128-bit key and stores it, and later calls decode the same one;
        // synchronized so two first calls cannot store different keys, and losing this preference
        // makes every hidden file unreadable.
        if (TextUtils.isEmpty(key)) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            key = Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
            SpUtil.getInstance().putString(KEY_PREF, key);
        }
        return new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1; neither stream is closed here.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
