/*
 * Starts the gallery picker, the camera and a UCrop crop screen for an Activity, each through
 * startActivityForResult with its own request code. It also checks storage and camera permissions
 * through PermissionsUtils.
 */
package com.miberia.canpoint.wenba.xuetang.system;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * @Purpose : 相机、相册、裁剪
 * 回调 requestCode：1000 相册，1001 相机，1002 裁剪
 */
public class CameUtils {

    private static CameUtils cameUtils;

    public static CameUtils newInstance() {
        // Created on the first call and reused afterwards; the class keeps no other state.
        if (cameUtils == null) {
            cameUtils = new CameUtils();
        }
        return cameUtils;
    }

    /**
     * 有存储与相机权限返回 true，否则申请权限（结果在 onRequestPermissionsResult）
     */
    public boolean is_Permission(Activity activity) {
        PermissionsUtils permissionsUtils = PermissionsUtils.newInstance();
        // Returns the negation of checkPermissions, passing permission_code as the request code.
        return !permissionsUtils.checkPermissions(activity, permissionsUtils.permission_code,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    public void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * @param uri 照片保存的位置
     */
    public void openCamera(Activity activity, Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT, the camera writes the full image to uri and the result Intent may
        // carry no data. Read the photo from uri instead.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to a content Uri that this app owns.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * 裁剪，结果用 UCrop.getOutput 取
     */
    public void openScreen(Activity activity, Uri uri) {
        // Output always goes to crop.jpg in the cache directory, so each crop replaces the
        // previous file.
        File file = new File(activity.getCacheDir(), "crop.jpg");
        UCrop.of(uri, Uri.fromFile(file)).start(activity, 1002);
    }
}
