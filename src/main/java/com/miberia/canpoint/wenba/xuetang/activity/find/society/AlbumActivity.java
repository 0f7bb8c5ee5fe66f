/*
 * Shows the device's JPEG and PNG images in a three-column grid with a camera tile first, lets the
 * user select up to surplus_num of them, and returns the chosen paths as the "image_list" string
 * array. A background thread queries MediaStore into imageList, then a Handler message lets the
 * main thread hide the loading view and give the list to the adapter. Selections live in map,
 * keyed by grid position, and the finish button returns them. The camera tile opens the camera
 * after a permission check; the photo is then cropped, and the cropped file is added under key 0
 * and returned at once together with any selections.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.system.CameUtils;
import com.miberia.canpoint.wenba.xuetang.system.FileContentUtils;
import com.miberia.canpoint.wenba.xuetang.system.PermissionsUtils;
import com.miberia.canpoint.wenba.xuetang.system.SystemUtils;
import com.yalantis.ucrop.UCrop;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//相册显示
public class AlbumActivity extends BaseActivity {
    private RecyclerView recycler;
    private int itemt_layout = R.layout.adapter_activity_alubm;
    private int num = 3;//列数
    private AlbumAdapter albumAdapter;
    private List<String> imageList = new ArrayList<>();
    /**
     * Most images that may be selected, from the image_num extra. It defaults to 0, and then every
     * selection and the camera are refused.
     */
    private int surplus_num;//剩余个数
    private Uri imageUri;
    private ArrayList<String> imageArray = new ArrayList<>();
    /**
     * Maps grid position to image path; position 0 is the camera tile, so only the cropped photo
     * is ever stored under it.
     */
    private Map<Integer, String> map = new HashMap<>();//选择集合

    /**
     * Created while the activity is constructed, so it runs on the main thread; dispatchMessage
     * reacts to any message, whatever its what value.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            hindLoadLayout();
            // The thread adds the camera placeholder before any path, so a finished query gives at
            // least one entry.
            if (imageList.size() > 0) {
                //刷新adapter
                albumAdapter.addAll(imageList);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        //接收参数
        surplus_num = getIntent().getIntExtra("image_num", 0);
        //初始化
        init();
        //加载图片
        initNet();
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("全部图片");
        //RecyclerView
        recycler = fdRecyclerView(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, num));
        albumAdapter = new AlbumAdapter(this, itemt_layout);
        recycler.setAdapter(albumAdapter);
    }

    //加载图片
    private void initNet() {
        // Without usable external storage the screen shows a message and finishes instead of
        // loading.
        if (SystemUtils.newInstance().isSdCard()) {
            showLoadLayout(SlideCallMode.FRIST);
            new Thread() {
                @Override
                public void run() {
                    //获取contentResolver对象
                    ContentResolver contentResolver = getContentResolver();
                    //指定要查询的uri资源
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // Only rows whose MIME type is image/jpeg or image/png are returned, ordered
                    // by DATE_MODIFIED.
                    String select = MediaStore.Images.Media.MIME_TYPE + "=? or " +
                            MediaStore.Images.Media.MIME_TYPE + "=?";
                    String[] selectArgs = new String[]{"image/jpeg", "image/png"};
                    Cursor cursor = contentResolver.query(uri, null, select, selectArgs,
                            MediaStore.Images.Media.DATE_MODIFIED);
                    // The empty first entry keeps index 0 for the camera tile, so the query's nth
                    // image sits at grid position n. Example: three matching images give a list of
                    // four, with the images at positions 1 to 3.
                    imageList.add("");//相机的位置
                    //循环读取图片路径
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        imageList.add(path);
                    }
                    cursor.close();
                    // The message only signals that the query is done; the adapter is updated in
                    // the handler rather than on this thread.
                    handler.sendEmptyMessage(1);
                }
            }.start();
        } else {
            ToastUtils.makeText(this, "内存卡不存在或者不可用");
            finish();
        }
    }

    //点击事件
    public void clickUi(View view) {
        if ((!ViewUtils.isClick(view))) {
            return;
        }
        switch (view.getId()) {
            case R.id.bar_left://返回
                finish();
                break;
            case R.id.finish://确定
                // With nothing selected, a message is shown and the screen stays open.
                if (map.size() == 0) {
                    ToastUtils.makeText(this, "至少选择一张图片");
                } else {
                    //遍历图片
                    Iterator<String> iterator = map.values().iterator();
                    // The returned paths follow HashMap iteration over the position keys, not the
                    // order of the taps.
                    while (iterator.hasNext()) {
                        imageArray.add(iterator.next());
                    }
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("image_list", imageArray);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    //相机
    private void initCame() {
        // The camera counts against the same limit as gallery picks, so it is refused once map
        // holds surplus_num entries.
        if (map.size() >= surplus_num) {
            ToastUtils.makeText(this, "图片选择超过9张了");
            return;
        }
        // The output Uri is created once, then reused by later camera launches and by the crop
        // step.
        if (imageUri == null) {
            //获取Uri
            imageUri = FileContentUtils.newInstance().getImageUri(this);
        }
        // 启动相机程序
        CameUtils.newInstance().openCamera(this, imageUri);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //所有权限请求完成
        boolean finish = PermissionsUtils.newInstance().finishPermissions(this, requestCode, permissions, grantResults);
        // When finishPermissions returns true, the camera opens, finishing the tap on the camera
        // tile that had to ask for permissions.
        if (finish) {//成功
            initCame();
        }
    }

    //拍照和剪切请求
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On RESULT_OK the photo at imageUri is sent to cropping; a cancel leaves the screen
            // open.
            case 1001://拍照
                //裁剪图片
                if (resultCode == RESULT_OK) {
                    if (imageUri != null) {
                        cropImageUri(imageUri);
                    }
                }
                break;
            case 1002://剪切
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        final Uri resultUri = UCrop.getOutput(data);
                        // The cropped file goes under key 0, the camera slot that no gallery tile
                        // uses. That path and every gallery selection are then returned and the
                        // screen finishes. Example: with positions 4 and 7 selected, image_list
                        // carries three paths.
                        map.put(0, resultUri.getPath());
                        Iterator<String> iterator = map.values().iterator();
                        while (iterator.hasNext()) {
                            imageArray.add(iterator.next());
                        }
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("image_list", imageArray);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * 裁剪图片
     */
    private void cropImageUri(Uri uri) {
        CameUtils.newInstance().openScreen(this, uri);
    }

    /**
     * Binds grid cells: position 0 shows the camera icon, and every other position loads the image
     * file from its path and shows a selection tag.
     */
    class AlbumAdapter extends BaseAdapter<String> {

        private ImageView image, tag;

        public AlbumAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void onCustomHolder(BaseViewHold hold, final int position, final String s) {
            image = hold.fdImageView(R.id.image);
            tag = hold.fdImageView(R.id.tag);
            // Position 0 is the placeholder from the query thread; its click checks is_Permission
            // before opening the camera.
            if (position == 0) {
                tag.setVisibility(View.GONE);
                image.setImageResource(R.mipmap.alum_care);//相机图标
                hold.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ViewUtils.isClick(view) && CameUtils.newInstance().is_Permission(AlbumActivity.this)) {
                            initCame();
                        }
                    }
                });
            } else {
                tag.setVisibility(View.VISIBLE);
                GlideUtils.newInstance().intoFile(getContext(), 0, FileContentUtils.newInstance().getImageUri(s), image);
                // The tag state is set from map on every bind because cells are reused.
                if (map.containsKey(position)) {
                    tag.setSelected(true);
                } else {
                    tag.setSelected(false);
                }
                hold.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ViewUtils.isClick(view)) {
                            // A second tap on a selected image removes it; a new pick is refused
                            // with a message once map already holds surplus_num entries.
                            if (map.containsKey(position)) {
                                map.remove(position);
                            } else {
                                if (map.size() >= surplus_num) {
                                    ToastUtils.makeText(AlbumActivity.this, "图片选择超过9张了");
                                    return;
                                }
                                map.put(position, s);
                            }
                            // Redraws only this cell, so its tag follows the change in map.
                            albumAdapter.notifyItemChanged(position);
                        }
                    }
                });
            }
        }
    }

}
