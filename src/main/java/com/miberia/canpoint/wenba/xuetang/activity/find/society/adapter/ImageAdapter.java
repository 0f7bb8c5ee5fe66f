/*
 * Shows the picked images in a list with one extra add cell at the end. getItemCount and
 * getItemViewType treat each data position as an image cell (type 0) and the single trailing
 * position as the add cell (type 1). onBindViewHolder stores the cell's image and delete views in
 * shared fields before branching, and onCustomHolder then loads the image into those fields and
 * wires deletion by position.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.AlbumActivity;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.system.FileContentUtils;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.holder.BaseViewHold;

public class ImageAdapter extends BaseAdapter<String> {
    public static ImageAdapter newInstance(Context context) {
        return new ImageAdapter(context, R.layout.adapter_activity_sendpost);
    }

    public ImageAdapter(Context context, int mLayoutId) {
        super(context, mLayoutId);
        // The cast requires an Activity context, because the add cell later calls
        // startActivityForResult on it.
        activity = (Activity) context;
    }

    private final Activity activity;
    private View delete_image;
    private ImageView type_one;

    @Override
    public int getItemCount() {
        // One more than the data size, for the add cell; with 3 images the list shows 4 cells.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < super.getItemCount()) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHold holder, int position) {
        // These lookups run for every cell, so onCustomHolder finds type_one and delete_image
        // already set to the holder being bound.
        type_one = holder.fdImageView(R.id.type_one);
        type_one.setImageResource(R.mipmap.society_add_image);
        delete_image = holder.fdView(R.id.delete_image);
        if (holder.getItemViewType() == 0) {
            super.onBindViewHolder(holder, position);
        } else {
            delete_image.setVisibility(View.GONE);
            type_one.setImageResource(R.mipmap.society_add_image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, AlbumActivity.class);
                    // Asks for at most 10 minus the cell count: with 3 images getItemCount is 4,
                    // so 6 more may be picked, and the result returns under request code 6.
                    intent.putExtra("image_num", 10 - getItemCount());
                    activity.startActivityForResult(intent, 6);
                }
            });
        }
    }

    @Override
    protected void onCustomHolder(final BaseViewHold holder, final int position, String datas) {
        delete_image.setVisibility(View.VISIBLE);
        GlideUtils.newInstance().intoFile(getContext(), 0, FileContentUtils.newInstance().getImageUri(datas), type_one);
        delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove_image(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void remove_image(int position) {
        getListData().remove(position);
        notifyDataSetChanged();
    }

}
