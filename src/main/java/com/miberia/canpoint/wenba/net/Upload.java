/*
 * Sends multipart POST requests to a server URL built by UrlManager.server and returns the
 * response body as a string. Returns null on an IOException, a parse failure or a response with no
 * entity. Text fields are sent as UTF-8 parts. Image paths first go through BitmapUtil.getimage,
 * and files it produces are deleted after the response arrives. Two private helpers write form
 * fields and file parts straight onto a DataOutputStream, each part introduced by the boundary
 * below.
 */
package com.miberia.canpoint.wenba.net;

import android.text.TextUtils;

import com.miberia.canpoint.wenba.manager.UrlManager;
import com.miberia.canpoint.wenba.util.BitmapUtil;
import com.miberia.canpoint.wenba.util.D;
import com.miberia.canpoint.wenba.util.SPLog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Upload {

    String multipart_form_data = "multipart/form-data"; //数据类型说明
    String twoHyphens = "--"; //分隔符
    /**
     * Each part written by the helpers starts with twoHyphens followed by this value on its own
     * line.
     */
    String boundary = "****************fD4fH3gL0hK7aI6"; //边界。
    /**
     * Taken from the platform, so part lines end with the device's line separator rather than a
     * fixed sequence.
     */
    String lineEnd = System.getProperty("line.separator"); //行结束标签。换行。

    /**
     * 把表单字段写入输出流
     */
    private void addFormField(Map<String, String> params, DataOutputStream ds) {
        // All fields are collected first and written in one writeBytes call. For {"a":"1"} it
        // writes the delimiter line, a Content-Disposition line naming "a", an empty line, then
        // "1" and a line end.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(twoHyphens + boundary + lineEnd);
            sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + lineEnd);
            sb.append(lineEnd);
            sb.append(entry.getValue() + lineEnd);
        }

        try {
            ds.writeBytes(sb.toString());
        } catch (IOException e) {
            // Wraps the checked IOException so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * 把上传的图片写入输出流
     */
    private void addImageContent(FormFile[] files, DataOutputStream ds) {
        // Each file gets its own delimiter, disposition and Content-Type header, a blank line, the
        // raw bytes, then a trailing line end.
        for (FormFile file : files) {
            StringBuilder split = new StringBuilder();
            split.append(twoHyphens + boundary + lineEnd);
            split.append("Content-Disposition: form-data; name=\"" + file.getFormName()
                    + "\"; filename=\"" + file.getFileName() + "\"" + lineEnd);
            split.append("Content-Type: " + file.getContentType() + lineEnd);
            split.append(lineEnd);
            try {
                ds.writeBytes(split.toString());
                // The whole byte array from getData is written, offset 0 through its full length.
                ds.write(file.getData(), 0, file.getData().length);
                ds.writeBytes(lineEnd);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String post(String actionUrl, Map<String, String> params,
                              String filePath, String picKey) {
        // A new client is made per call and its connection manager is shut down in the finally
        // block, so nothing is reused between uploads.
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(UrlManager.server(actionUrl));
            File file = null;
            MultipartEntity multiEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            String filePathTmp = null;
            // The image part is added only for a non-empty path; picKey is then used as its form
            // field name.
            if (!TextUtils.isEmpty(filePath)) {
                // getimage may return a different file from the one passed in; that difference
                // decides whether the file is deleted later.
                filePathTmp = BitmapUtil.getimage(filePath);
                file = new File(filePathTmp);
                D.p("len==>" + file.length() + "  " + file.getAbsolutePath());
                FileBody binaryContent = new FileBody(file, "png:image/jpg");
                multiEntity.addPart(picKey, binaryContent);
            }

            // Unlike postBinary, a null params map is allowed here and simply adds no text parts.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    SPLog.log("key", entry.getKey());
                    SPLog.log("value", entry.getValue());
                    multiEntity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
                }
            }

            httppost.setEntity(multiEntity);
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity resEntity = response.getEntity();
            // The prepared file is deleted only when both paths are non-empty and differ, so a
            // caller's own file, returned unchanged, is kept.
            if (!TextUtils.isEmpty(filePathTmp) && !TextUtils.isEmpty(filePath)) {
                if (!filePathTmp.equals(filePath) && file != null) {
                    file.delete();
                }
            }
            if (resEntity != null) {
                try {
                    // Reads the response body with EntityUtils; a ParseException yields null
                    // instead of propagating.
                    return EntityUtils.toString(resEntity);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return null;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * paramsImg maps form field names to local image paths and may be null or empty. params must
     * be non-null because it is iterated without a check.
     */
    public static String postBinary(String actionUrl, Map<String, String> params,
                                    Map<String, String> paramsImg) {
        HttpClient httpclient = new DefaultHttpClient();
        List<File> delList = new ArrayList<File>();
        try {
            HttpPost httppost = new HttpPost(UrlManager.server(actionUrl));
            MultipartEntity multiEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            //图片文件
            if(paramsImg != null && paramsImg.size()> 0){
                for(Map.Entry<String, String> x: paramsImg.entrySet()){
                    String path = BitmapUtil.getimage(x.getValue());
                    // An empty path from getimage means no part is added for that key.
                    if(!path.isEmpty()) {
                        File file = new File(path);
                        D.p("lens==>" + file.length() + "  " + file.getAbsolutePath());
                        FileBody binaryContent = new FileBody(file, "png:image/jpg");
                        multiEntity.addPart(x.getKey(), binaryContent);
                        // Only files whose name starts with "wbtmp_" are queued for deletion, so
                        // other returned paths are left on disk.
                        if(file.getName().startsWith("wbtmp_")){
                            delList.add(file);
                        }
                    }
                }
            }

            //文本数据
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null or empty text values are skipped, so those keys are absent from the
                // request.
                if(!TextUtils.isEmpty(entry.getValue())) {
                    multiEntity
                            .addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
                }
            }

            httppost.setEntity(multiEntity);
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity resEntity = response.getEntity();

            //删除文件
            for(File x:delList){
                if(x != null){
                    D.p("delete==>" + x.getAbsolutePath());
                    x.delete();
                }
            }

            if (resEntity != null) {
                try {
                    return EntityUtils.toString(resEntity);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }
}
