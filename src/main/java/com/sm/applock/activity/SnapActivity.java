/*
 * onCreate checks the camera permission, opens the camera, attaches an off-screen SurfaceTexture
 * as the preview target, starts the preview and requests one JPEG. The callback writes the bytes
 * through savePicture and then finishes. A missing permission, or any exception before the
 * callback, finishes the activity with no photo. onDestroy stops and releases the camera and the
 * texture, covering both outcomes. getSnapDir is the folder location that SnapListActivity reads
 * too.
 */
package com.sm.applock.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 入侵抓拍: 解锁界面图案错误且开启了 "snap" 时打开。没有界面, 用前置摄像头 (没有就用第一个) 悄悄拍一张,
 * JPEG 存到 应用私有目录 files/snap/<时间>.jpg, 然后关闭。SnapListActivity 从同一目录读取。
 */
public class SnapActivity extends Activity {
    private static final String TAG = "SnapActivity";
    private Camera mCamera;
    /** 不显示的预览目标; 多数机型要先 startPreview 才能 takePicture */
    private SurfaceTexture mSurfaceTexture;

    /**
     * Package-private so the list screen in this package resolves the same folder. It sits under
     * getFilesDir, which is private to the app.
     */
    static File getSnapDir(Context context) {
        return new File(context.getFilesDir(), "snap");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission is not requested here; without it the activity closes at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            finish();
            return;
        }
        try {
            mCamera = Camera.open(getFrontCameraId());
            mSurfaceTexture = new SurfaceTexture(10);
            mCamera.setPreviewTexture(mSurfaceTexture);
            mCamera.startPreview();
            // The shutter and raw callbacks are null, so only the JPEG callback runs. The picture
            // arrives later, so the activity stays open until the callback saves it and calls
            // finish.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    savePicture(data);
                    finish();
                }
            });
        } catch (Exception e) {
            // 摄像头被占用或不存在
            Log.e(TAG, "takePicture failed", e);
            finish();
        }
    }

    private int getFrontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        // With no front-facing camera, id 0 is opened.
        return 0;
    }

    private void savePicture(byte[] data) {
        File dir = getSnapDir(this);
        // Creates the folder on the first capture; later calls find it already present.
        dir.mkdirs();
        // The name is the capture time in milliseconds, so for names of equal length, name order
        // matches time order, which the list screen's sort relies on.
        try (FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".jpg"))) {
            out.write(data);
        } catch (Exception e) {
            Log.e(TAG, "save failed", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCamera stays null when the permission check or Camera.open did not succeed.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
    }
}
