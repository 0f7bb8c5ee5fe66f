/*
 * Lets the user pick up to three JPEG or PNG pictures from the device's external media and hands
 * the chosen file paths back to the caller as a result. onCreate binds an empty grid, then
 * getImages queries MediaStore on a worker thread, filling the list the adapter already holds, and
 * posts to mHandler, which dismisses the progress dialog and refreshes the grid. Taps in the grid
 * toggle paths in mImagesPub, and finishAlbum, reached from the back label or the Back key,
 * returns that list under the "selectImgs" extra.
 */
package com.miberia.canpoint.wenba.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ui.view.ImageLoader;
import com.miberia.canpoint.wenba.util.Common;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity {
    /**
     * Every scanned picture path; the same list object is shared with the adapter, so rows appear
     * once notifyDataSetChanged runs.
     */
    private ArrayList<String> mImages = new ArrayList<String>();
    private ProgressDialog mProgressDialog;
    private AlbumAdapter adapter;

    /**
     * Paths the user has selected, in tap order; the click handler keeps it at three entries or
     * fewer.
     */
    private ArrayList<String> mImagesPub;
    /**
     * Caller's mode from the "flag" extra; finishAlbum turns 1 or 2 into the matching result code.
     */
    private int flag;
    private TextView count;//记录选择图片的数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_main);
        count = (TextView) findViewById(R.id.id_total_count);
        mImagesPub = new ArrayList<String>();
        GridView images = (GridView) findViewById(R.id.id_gridView);
        flag = getIntent().getIntExtra("flag", -1);
        adapter = new AlbumAdapter(mImages);
        images.setAdapter(adapter);
        TextView back = (TextView) findViewById(R.id.id_choose_dir);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAlbum();
            }
        });
        // Scanning starts only after the adapter is attached, so the handler's refresh has a grid
        // to update.
        getImages();
    }

    class ViewHolder {
        public ImageView img;
        public ImageButton select;
    }

    /**
     * Adapter over the shared path list; row state is derived from mImagesPub on every bind rather
     * than stored per row.
     */
    private class AlbumAdapter extends BaseAdapter {
        private List<String> images;

        public AlbumAdapter(List<String> mImages) {
            this.images = mImages;
        }

        public void add(List<String> mImages) {
            images.addAll(mImages);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Builds or recycles a grid cell, caching its two child views in a ViewHolder tag so
         * findViewById runs only when a cell is inflated.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.album_grid_item, parent, false);
                vh = new ViewHolder();
                vh.img = (ImageView) convertView
                        .findViewById(R.id.id_item_image);
                vh.select = (ImageButton) convertView
                        .findViewById(R.id.id_item_select);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final ViewHolder vhTmp = vh;
            // A recycled cell may still show another picture's image, tint or tick, so all three
            // are reset before the selection state is applied again.
            vh.img.setImageResource(R.drawable.pictures_no);
            vh.img.setColorFilter(null);
            vh.select.setImageResource(R.drawable.picture_unselected);
            if (mImagesPub.contains(images.get(position))) {
                vh.select.setImageResource(R.drawable.pictures_selected);
                vh.img.setColorFilter(Color.parseColor("#77000000"));
            }
            // Each bind replaces the listener, so the captured position and holder always match
            // the picture the cell now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImagesPub.contains(images.get(position))) {// 存在则删除
                        mImagesPub.remove(images.get(position));
                        vhTmp.select.setImageResource(R.drawable.picture_unselected);
                        vhTmp.img.setColorFilter(null);
                    } else {// 否则需要增加
                        // A fourth selection is refused with a toast and returns early, leaving
                        // the counter unchanged.
                        if (mImagesPub.size() >= 3) {
                            Common.showToast(AlbumActivity.this, "最多添加三张图片");
                            return;
                        } else {
                            mImagesPub.add(images.get(position));// 添加到集合中
                            vhTmp.select.setImageResource(R.drawable.pictures_selected);
                            vhTmp.img.setColorFilter(Color.parseColor("#77000000"));
                        }
                    }
                    // Example: selecting two pictures and deselecting one shows the count
                    // formatted with 1.
                    count.setText(String.format("共%d张", mImagesPub.size()));
                }
            });

            // The picture file at this path is loaded into the thumbnail through the app's
            // ImageLoader.
            ImageLoader.getInstance(3, ImageLoader.Type.LIFO)
                    .loadImage(images.get(position), vh.img);
            return convertView;
        }
    }

    /**
     * The selection list goes back to the caller; with a flag other than 1 or 2, such as the
     * default -1, no result is set before finishing.
     */
    private void finishAlbum() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selectImgs", mImagesPub);// 返回所选的图片集合
        if (flag == 1) {
            intent.setClass(this, PublishSocietyActivity.class);
            setResult(1, intent);
        } else if (flag == 2) {
            intent.setClass(this, SocietyInvitationActivity.class);
            setResult(2, intent);
        }
        finish();
    }

    /**
     * Back is routed through finishAlbum so the selection is returned; every other key is reported
     * as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAlbum();
            flag = true;
        }
        return flag;
    }

    /**
     * 图片扫描完成后更新界面
     */
    private Handler mHandler = new Handler() {
        // Runs on the main thread after the scan thread's message; the dialog was created before
        // the thread started, so it is non-null here.
        public void handleMessage(android.os.Message msg) {
            mProgressDialog.dismiss();
            if (mImages.size() > 0) {// 有图片
                adapter.notifyDataSetChanged();// 数据改变
            } else {
                Common.showToast(AlbumActivity.this, "没找到图片");
            }
        }
    };

    /**
     * 利用ContentProvider在子线程中扫描手机中的图片
     */
    private void getImages() {
        // Without mounted external storage the screen closes at once, before any dialog is shown.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query is limited to image/jpeg and image/png rows and ordered by
                // modification date in the sort clause's default ascending order.
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = AlbumActivity.this
                        .getContentResolver();
                // 只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED);
                while (mCursor.moveToNext()) {
                    // 获取图片的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    mImages.add(path);
                }
                // The cursor is closed before the completion message is posted, so the handler
                // sees the finished list.
                mCursor.close();
                // 通知handler扫描图片完成
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }
}
