/*
 * Lazily created shared helper for two runtime-permission flows, each needing the Activity to
 * forward onRequestPermissionsResult. checkPermissions requests whichever given permissions are
 * not yet granted. finishPermissions then checks the result and, if any were denied, shows a
 * dialog naming them that offers the app's settings page. isInstall installs an APK at once where
 * allowed; on API 26 and up without the right, it first asks for REQUEST_INSTALL_PACKAGES, after
 * which endInstall either installs or opens the unknown-sources settings.
 */
package com.miberia.canpoint.wenba.xuetang.system;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Purpose : 系统权限辅助类
 */

public class PermissionsUtils {

    private static PermissionsUtils permissionsUtils;

    /**
     * finishPermissions handles only results with this request code, so pass it to
     * checkPermissions when the dialog flow is wanted.
     */
    public int permission_code = 1;

    /**
     * Parallel to permissionsName: the label at index i names the permission at index i, so both
     * arrays must change together.
     */
    private String [] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private String [] permissionsName = new String[]{
            "\"写入权限\"", "\"相机权限\"", "\"拨号权限\"", "\"地理位置\""
    };

    public static PermissionsUtils newInstance(){
        if (permissionsUtils == null) {
            synchronized (PermissionsUtils.class){
                permissionsUtils = new PermissionsUtils();
            }
        }
        return permissionsUtils;
    }

    /**
     * Returns true when a request was launched because at least one permission is missing. Returns
     * false when all are granted or none was given.
     */
    public boolean checkPermissions(Activity activity, int code, String ...permission){
        List<String> requestPermission = new ArrayList<>();
        for (String per : permission){
            if (ContextCompat.checkSelfPermission(activity,per) != PackageManager.PERMISSION_GRANTED)requestPermission.add(per);
        }
        if (requestPermission.size() > 0){
            openPermissions(activity,requestPermission,code);
            return true;
        }else return false;
    }

    /**
     * 发起权限申请
     * @param activity
     * @param permissionList
     * @param code
     */
    private void openPermissions(Activity activity, List<String> permissionList, int code){
        ActivityCompat.requestPermissions(activity,permissionList.toArray(new String[permissionList.size()]),code);
    }

    /**
     * @Purpose：申请权限完毕。需要再onRequestPermissionsResult第次用
     * @param requestCode
     * @param permissions
     * @param grantResults
     * @return
     */
    public boolean finishPermissions(Activity activity, int requestCode, String permissions[], int[] grantResults){
        // Returns true only when the code matches and nothing was denied. An empty grantResults
        // array, as after an interrupted request, also yields an empty list and so true.
        if (requestCode == newInstance().permission_code){
            List<String> msg = requestResult(permissions,grantResults);
            if (msg.size() == 0)return true;
            else{
                endPermissions(msg, activity, "取消", new DialogCallBack() {
                    @Override
                    public void call(DialogCallMode mode) {
                        switch (mode){
                            // Only the right button acts, opening the app's settings page.
                            case right:
                                PermissionsUtils.newInstance().openInstalledAppDetails(activity);
                                break;
                        }
                    }
                }).show();
            }
        }
        return false;
    }

    private List<String> requestResult(String[] permissions, int[] grantResults){
        List<String> msg = new ArrayList<>();
        for (int i = 0 ; i < grantResults.length ; i++){
            // grantResults and permissions are index-aligned, so the denied name is taken at the
            // same index.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED)msg.add(permissions[i]);
        }
        return msg;
    }

    /**
     * 权限没有全部用遍，提示
     * @param msg
     */
    private CustomDialog endPermissions(List<String> msg, Context context, String cancel, DialogCallBack callBack){
        StringBuilder stringBuilder = new StringBuilder();
        for (String error : msg){
            // Labels are joined with no separator, so denied CAMERA then CALL_PHONE give the two
            // quoted labels back to back. A denied permission missing from the table adds nothing.
            for (int i = 0; i < permissions.length ; i ++){
                if (error.equals(permissions[i])){
                    stringBuilder.append(permissionsName[i]);
                    break;
                }
            }
        }
        // If no denied permission is in the table the message would be empty, so an
        // IllegalArgumentException is thrown instead.
        if (stringBuilder.length() == 0)throw new IllegalArgumentException("requestResult’s permission  not find");
        else
            return new CustomDialog(context,DialogMode.Theme_Two,"尚未开启启明书院的"+stringBuilder.toString(),cancel,"去打开",callBack);
    }

    /**
     * 打开已安装app设置页面
     * @param context
     */
    private void openInstalledAppDetails(Context context){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package is fixed in the URI, so this settings page opens for that package whatever
        // the calling context.
        Uri uri = Uri.fromParts("package","com.miberia.canpoint.wenba",null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Request code for the install-permission request; endInstall reacts only to this value.
     */
    private int permission_install = 10001;

    /**
     * 下载文件完毕，调用此方法安装apk文件
     * @param activity
     * @param file
     */
    public void isInstall(Activity activity, File file){
        if (Build.VERSION.SDK_INT >= 26){
            // From API 26 the user must allow this app as an unknown install source before
            // installing.
            boolean installPermission = activity.getPackageManager().canRequestPackageInstalls();
            if (installPermission)install(activity,file);
            else{
                ActivityCompat.requestPermissions(activity,new String[]{android.Manifest.permission.REQUEST_INSTALL_PACKAGES},permission_install);
            }
        }else{
            install(activity,file);
        }
    }

    /**
     * 安装apk文件
     * @param activity
     * @param file
     */
    private void install(Activity activity, File file){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From API 24 the APK is shared as a FileProvider content URI with read access granted to
        // the installer, since file URIs may not leave the app.
        if (Build.VERSION.SDK_INT >= 24){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(activity,"com.miberia.canpoint.wenba.fileprovider",file);
        }else uri = Uri.fromFile(file);
        intent.setDataAndType(uri,"application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * 处理安装权限申请结果，已授权则安装，否则打开未知来源设置页
     * @param requestCode
     * @param permissions
     * @param grantResults
     * @param activity
     * @param file
     */
    public void endInstall(int requestCode, String permissions[], int[] grantResults, Activity activity, File file){
        // The file is not kept between calls, so the caller must pass the same APK again. A denial
        // or an empty result opens the unknown-sources settings screen so the user can allow it.
        if (requestCode == permission_install){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                install(activity,file);
            }else activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES));
        }
    }
}
