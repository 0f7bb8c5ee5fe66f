/*
 * Supplies images for Html parsing. Each image source gets an empty placeholder drawable at once.
 * Glide later fills it with the downloaded bitmap scaled to the TextView's width, then the text is
 * set again so the TextView lays it out anew.
 */
package com.miberia.canpoint.wenba.xuetang.view.htmltextview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * html 网络图片：加载完成后按 TextView 宽度显示并刷新文字
 */
public class CustomImageGetter implements Html.ImageGetter {
    private Context context;
    private TextView textView;

    public CustomImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Starts with no levels and zero bounds, so the image takes no space until it has loaded.
        final LevelListDrawable drawable = new LevelListDrawable();
        Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Falls back to the bitmap's own width if the TextView has not been laid out yet.
                int width = textView.getWidth() > 0 ? textView.getWidth() : resource.getWidth();
                drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), resource));
                // Height keeps the aspect ratio: a 400x300 bitmap in an 800px-wide TextView
                // becomes 800x600. Multiplying before dividing keeps integer precision.
                drawable.setBounds(0, 0, width, resource.getHeight() * width / resource.getWidth());
                drawable.setLevel(1);
                // Setting the same text again forces a relayout, so the span picks up the new
                // bounds.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        return drawable;
    }
}
