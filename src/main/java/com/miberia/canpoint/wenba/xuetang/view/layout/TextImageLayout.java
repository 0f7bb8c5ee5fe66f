/*
 * Builds a post body from an ordered list of content items. Text-like items are appended into the
 * current ExTextView. Each "img" item adds an ImageView loaded through GlideUtils. Text that
 * follows an image starts a new ExTextView, so text and images keep their order. Topic items
 * become tappable colored spans that open a topic detail screen, and each image opens
 * ImageActivity when tapped. The old_image flag remembers whether the last item was an image. It
 * decides both when a new text view is needed and the top margin of the next image.
 */
package com.miberia.canpoint.wenba.xuetang.view.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.ImageActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.CustomTopicDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.TopicDetailActivity;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PostDetailBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.Clickable;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExTextView;

import java.util.ArrayList;
import java.util.List;

public class TextImageLayout extends LinearLayout {

    private ExTextView exTextView;

    /**
     * A single LayoutParams instance, built in init, is reused for every image view added.
     */
    private LinearLayout.LayoutParams layoutParams;

    private int color, dimens;

    /**
     * Set only when the context is an Activity. Every click handler here starts its screen through
     * it.
     */
    private Activity activity;

    private float size;

    private boolean old_image;

    public TextImageLayout(Context context) {
        super(context);
        init();
    }

    public TextImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Context context = getContext();

        layoutParams = new LayoutParams(-1, -2);
        color = ContextCompat.getColor(context, R.color.text_deep);
        size = context.getResources().getDimension(R.dimen.s_17);
        // Used as the top margin of an image that directly follows another image.
        dimens = context.getResources().getDimensionPixelSize(R.dimen.l_15);

        if (context instanceof Activity)
            activity = (Activity) getContext();
    }

    /**
     * Clears everything, then always starts with one empty text view, so text before the first
     * image has somewhere to go. Items are then added in list order.
     */
    public void setHtml_Content(List<PostDetailBean.DataBean.HtmlContentBean> htmlContentBeans) {

        removeAllViews();

        addTextView();

        for (int i = 0; i < htmlContentBeans.size(); i++)
            setValue(htmlContentBeans.get(i));

    }

    private void setValue(final PostDetailBean.DataBean.HtmlContentBean valueContent) {
        // Example: for the items [text, img, img, text], the first text goes into the initial
        // view. The first image gets margin 0 and the second gets dimens. The last text opens a
        // new text view below the images.
        if (valueContent.getType().equals("img")) {

            // The ImageView is added to the layout first, and the image is then loaded into it.
            GlideUtils.newInstance().into(
                    getContext(),
                    0,
                    valueContent.getValue(),
                    addImageView(valueContent.getValue()));

            old_image = true;
        } else {
            // After an image, the current text view sits above that image, so a new one is added
            // below it before appending.
            if (old_image) {
                addTextView();
                setValueContent(valueContent);
            } else {
                setValueContent(valueContent);
            }
            old_image = false;
        }
    }

    /**
     * Appends to whichever ExTextView is current, so callers must ensure one exists, as
     * setHtml_Content does.
     */
    public void setValueContent(final PostDetailBean.DataBean.HtmlContentBean valueContent) {
        if (valueContent.getType().equals("offical_topic")) {

            SpannableString spannableString = new SpannableString(valueContent.getValue());

            // The span covers the whole topic string and is exclusive at both ends, so text
            // appended later does not join the link.
            spannableString.setSpan(
                    new Clickable(
                            getContext(),
                            R.color.topic_original,
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Only topics with a non-empty id are opened. The id is passed
                                    // as "topic_id".
                                    if (is_String(valueContent.getId())) {
                                        Intent intent = new Intent(activity, TopicDetailActivity.class);
                                        intent.putExtra("topic_id", valueContent.getId());
                                        activity.startActivity(intent);
                                    }
                                }
                            })
                    , 0, spannableString.length()
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            exTextView.append(spannableString);

        } else if (valueContent.getType().equals("user_topic")) {

            SpannableString spannableString = new SpannableString(valueContent.getValue());

            // Works like the official-topic branch, but uses the topic_custion color and opens
            // CustomTopicDetailActivity.
            spannableString.setSpan(
                    new Clickable(
                            getContext(),
                            R.color.topic_custion,
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (is_String(valueContent.getId())) {
                                        Intent intent = new Intent(activity, CustomTopicDetailActivity.class);
                                        intent.putExtra("topic_id", valueContent.getId());
                                        activity.startActivity(intent);
                                    }
                                }
                            })
                    , 0, spannableString.length()
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            exTextView.append(spannableString);
        } else {
            // Every other type is passed to ExTextView.appendGitText.
            exTextView.appendGitText(valueContent.getValue());
        }
    }

    private void addTextView() {
        exTextView = new ExTextView(getContext());
        exTextView.setTextColor(color);
        exTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // LinkMovementMethod routes taps to the Clickable spans; without it, topic links would not
        // respond.
        exTextView.setMovementMethod(LinkMovementMethod.getInstance());
        addView(exTextView);
    }

    private ImageView addImageView(final String htmlContentBean) {
        ImageView imageView = new ImageView(getContext());

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The image viewer opens only when ViewUtils.isClick accepts this click.
                if (ViewUtils.isClick(v)) {

                    List<String> list = new ArrayList<>();
                    // The viewer receives a one-element list with only this image's url, under
                    // "image_list".
                    list.add(htmlContentBean);

                    Intent intent = new Intent(activity, ImageActivity.class);
                    intent.putStringArrayListExtra("image_list", (ArrayList<String>) list);
                    activity.startActivity(intent);
                }
            }
        });

        imageView.setLayoutParams(layoutParams);

        imageView.setAdjustViewBounds(true);

        // old_image still describes the previous item at this point, because setValue updates it
        // only after adding the view.
        if (old_image)
            layoutParams.topMargin = dimens;
        else
            layoutParams.topMargin = 0;

        addView(imageView);

        return imageView;
    }

    /**
     * Returns true only for a non-null, non-empty string.
     */
    private boolean is_String(String string) {
        return string != null && !string.equals("");
    }

}
