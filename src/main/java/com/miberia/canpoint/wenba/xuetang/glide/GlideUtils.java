/*
 * Wraps Glide loading behind one shared instance, choosing request options by an integer mode and
 * showing a mode-specific local image when the source is null. getRequestOptions builds each
 * mode's options once and keeps them in fields, while getImageResource gives the fallback drawable
 * for the same mode. String sources loaded from a Context get http: prepended when they carry no
 * scheme.
 */
package com.miberia.canpoint.wenba.xuetang.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.miberia.canpoint.wenba.R;

public class GlideUtils {

    /**
     * Created on first use in getRequestOptions, then reused for every later load.
     */
    private RequestOptions defaultOptions;
    private RequestOptions circlePtions;
    private RequestOptions personalNull;
    private static GlideUtils glideUtils;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static GlideUtils newInstance() {
        if (glideUtils == null) {
            synchronized (GlideUtils.class) {
                glideUtils = new GlideUtils();
            }
        }
        return glideUtils;
    }

    public RequestManager with(Context context) {
        return Glide.with(context);
    }

    public RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }


    /**
     * Memory is cleared on the calling thread at once. The disk cache is cleared on a new thread
     * after a one second sleep, as Glide requires for clearDiskCache, and only then does handler
     * get an empty message 0.
     */
    public void clear(final Context context, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                Glide.get(context).clearDiskCache();
                handler.sendEmptyMessage(0);
            }
        }.start();
        Glide.get(context).clearMemory();
    }

    public void resumeRequests(Context context) {

        with(context).resumeRequests();
    }

    public void pauseRequests(Context context) {
        with(context).pauseRequests();
    }

    public void into(Context context, int optionsMode, String uri, ImageView imageView) {
        if (uri != null && !uri.startsWith("http:") && !uri.startsWith("https:")) {
            uri = "http:" + uri;
        }
        if (uri_isNull(uri, optionsMode, imageView)) {
            RequestOptions options = getRequestOptions(optionsMode);
            if (options != null)
                with(context).load(uri).apply(options).into(imageView);
        }

    }

    /**
     * No mode options are applied, so there is no placeholder or error image; the SimpleTarget
     * requests the original size and sets the drawable by hand.
     */
    public void into(Context context, String url, final ImageView imageView) {
        if (url != null && !url.startsWith("http:")
                && !url.startsWith("https:")) {
            url = "http:" + url;
        }
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                imageView.setImageDrawable(drawable);
            }
        });

    }

    public void into(Context context, int url, final ImageView imageView) {
        with(context).load(url).into(imageView);

    }

    public void intoFile(Context context, int optionsMode, Uri uri, ImageView imageView) {
        if (uri != null) {
            RequestOptions options = getRequestOptions(optionsMode);
            if (options != null)
                with(context).load(uri).apply(options).into(imageView);
        } else
            imageView.setImageResource(getImageResource(optionsMode));
    }

    /**
     * Unlike the Context overload, the string goes to Glide as given, with no http: prefix.
     */
    public void into(Fragment fragment, int optionsMode, String uri, ImageView imageView) {

        if (uri_isNull(uri, optionsMode, imageView)) {
            RequestOptions options = getRequestOptions(optionsMode);
            if (options != null)
                with(fragment).load(uri).apply(options).into(imageView);
        }

    }

    /**
     * Returns true when uri is present so loading goes on; for null it sets the mode's fallback
     * image and returns false.
     */
    private boolean uri_isNull(String uri, int optionsMode, ImageView imageView) {
        if (uri != null) {
            return true;
        } else {
            imageView.setImageResource(getImageResource(optionsMode));
            return false;
        }
    }

    /**
     * Decodes as a Bitmap for the caller's target; a null uri gets no fallback image here.
     */
    public void into(Context context, int optionsMode, String uri, SimpleTarget<Bitmap> target) {
        RequestOptions options = getRequestOptions(optionsMode);
        if (options != null)
            with(context).asBitmap().load(uri).apply(options).into(target);
    }

    /**
     * Mode values for getRequestOptions and getImageResource; any other value makes both throw
     * IllegalArgumentException.
     */
    public static final int DEFAULT = 0;
    public static final int HEAD = 1;
    public static final int NULL = 32;

    /**
     * NULL only fits the image, DEFAULT adds default_image as placeholder and error image, and
     * HEAD center-crops with default_head for both.
     */
    private RequestOptions getRequestOptions(int optionsMode) {
        RequestOptions options;
        switch (optionsMode) {
            case NULL:
                if (personalNull == null) {
                    personalNull = new RequestOptions();
                    personalNull.fitCenter();
                }
                options = personalNull;
                break;
            case DEFAULT:
                if (defaultOptions == null) {
                    defaultOptions = new RequestOptions();
                    defaultOptions.placeholder(R.mipmap.default_image);
                    defaultOptions.error(R.mipmap.default_image);
                    defaultOptions.fitCenter();
                }
                options = defaultOptions;


                break;
            case HEAD:
                if (circlePtions == null) {
                    circlePtions = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.default_head)
                            .error(R.mipmap.default_head);
                }
                options = circlePtions;
                break;
            default:
                throw new IllegalArgumentException("optionsMode no existence");
        }
        return options;
    }

    /**
     * NULL yields 0, so a null source in that mode passes 0 to setImageResource rather than a
     * drawable id.
     */
    private Integer getImageResource(int optionsMode) {
        Integer imageResource;
        switch (optionsMode) {
            case NULL:
                imageResource = 0;
                break;
            case DEFAULT:
                imageResource = R.mipmap.default_image;
                break;
            case HEAD:
                imageResource = R.mipmap.default_head;
                break;
            default:
                throw new IllegalArgumentException("optionsMode no existence");
        }
        return imageResource;
    }
}
