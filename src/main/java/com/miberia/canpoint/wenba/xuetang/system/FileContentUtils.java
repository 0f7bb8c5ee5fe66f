/*
 * Lazily created shared helper that creates the single photo file xuetang.jpg and turns files into
 * URIs. The file goes in external storage when SystemUtils reports an SD card, and in the app's
 * private files directory otherwise. getImageUri(Context) creates the file via createFile, then
 * returns a FileProvider content URI on API 24 and up and a plain file URI below.
 */
package com.miberia.canpoint.wenba.xuetang.system;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.miberia.canpoint.wenba.xuetang.app.XtApp;

import java.io.File;
import java.io.IOException;

/**
 * @Purpose: 文件操作辅助类
 */

public class FileContentUtils {

    private static FileContentUtils fileContentUtils;

    // sd卡根目录
    private final String dim_sdk = Environment.getExternalStorageDirectory().getPath();
    // 私有目录
    public final String dim_data = XtApp.getXtApp().getFilesDir().getAbsolutePath(); // data/data/项目包名/files

    public static FileContentUtils newInstance(){
        if (fileContentUtils == null) {
            synchronized (FileContentUtils.class){
                fileContentUtils = new FileContentUtils();
            }
        }
        return fileContentUtils;
    }

    /**
     * 获得照片的uri
     * @return
     */
    public Uri getImageUri(Context context) {
        File file = createFile();
        if (file != null){
            if (Build.VERSION.SDK_INT >= 24){
                Uri imageUri = FileProvider.getUriForFile(context,
                        "com.miberia.canpoint.wenba.fileprovider", //FileProvider 的 authority
                        file);
                return imageUri;
            }else{
                return Uri.fromFile(file);
            }
        }else return null;
    }

    /**
     * 获得某文件的uri
     * @param path
     * @return
     */
    public Uri getImageUri(String path){
        if (path != null && !path.equals("")){
            try {
                File file = new File(path);
                return Uri.fromFile(file);
            }catch (Exception e){
                return null;
            }
        }else return null;
    }

    /**
     * 创建拍照用的图片文件
     * @return
     */
    public File createFile() {
        boolean isSdCard = SystemUtils.newInstance().isSdCard();
        // The name is fixed, so each call points at the same file.
        String path = (isSdCard ? dim_sdk : dim_data) + "/xuetang.jpg";
        File f = new File(path);
        if (!f.exists()){
            try {
                f.createNewFile(); //创建文件
            } catch (IOException e) {
                // A creation failure is only printed; the File is still returned even if it does
                // not exist.
                e.printStackTrace();
            }
        }
        return f;
    }
}
