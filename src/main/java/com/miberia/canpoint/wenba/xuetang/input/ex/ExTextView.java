/*
 * A TextView that renders emoticon codes in its text as inline images and turns topic markers into
 * clickable spans. All text goes through getSpannable_Center, which runs the newer bracket-code
 * pass and then the older one on the same SpannableString. Each match is looked up by exact,
 * linear search in an ExpressionUtils name array, and the index found selects a resource id from
 * the paired image array. Loaded drawables sit in png_cache, keyed by resource id and shared by
 * both passes. The topic helpers attach Clickable spans whose clicks open topic detail screens
 * with a "topic_id" extra.
 */
package com.miberia.canpoint.wenba.xuetang.input.ex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.CustomTopicDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.TopicDetailActivity;
import com.miberia.canpoint.wenba.xuetang.input.Clickable;

import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExTextView extends TextView {
    //表情匹配的正则表达式,需要跟ExpressionUtils中的数组对应好
    private String regexEmotion = "\\[\\/.{1,4}\\]";
    /**
     * Matches the fixed bracketed prefix followed by "10" and two digits, for example "[表情1023]".
     * The character after "[" differs from the newer pattern, so the two passes never match the
     * same text.
     */
    private String old_regexEmotion = "\\[表情10\\d\\d\\]";
    //编译表情正则
    private Pattern patternEmotion;
    private Pattern old_patternEmotion;
    /**
     * Only the constructors that take an AttributeSet set this value. With the single-argument
     * constructor it keeps Java's default of 0, so every icon is sized 0 by 0.
     */
    private float defaut_proportion; //默认宽度占defaut_proportion个字宽
    /**
     * Keyed by drawable resource id. Each Drawable object is reused by every span that shows that
     * id, so the setBounds calls in the handlers resize all of its spans at once.
     */
    private Hashtable<Integer, Drawable> png_cache; //缓存

    public ExTextView(Context context) {
        super(context);
        init();
    }

    public ExTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
        init();
    }

    public ExTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
        init();
    }

    private void initAttr(Context context, AttributeSet attr) {
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.ExTextView);
        // Reads index 0 of the ExTextView styleable and defaults to 1.5. With a 40px text size,
        // that gives 60px square icons.
        defaut_proportion = typedArray.getFloat(0, 1.5f);
    }

    private void init() {
        patternEmotion = Pattern.compile(regexEmotion);
        old_patternEmotion = Pattern.compile(old_regexEmotion);
        png_cache = new Hashtable<>();
    }

    /**
     * Replaces the whole text with the emoticon-converted version. The append variants below add
     * the converted text after the existing text instead.
     */
    public void setGitText(String str) {
        setText(getInputCenter(str));
    }

    public void appendGitText(String str) {
        append(getInputCenter(str));
    }

    public void appendGitText(CharSequence charSequence) {
        append(getInputCenter(charSequence));
    }


    /**
     * Appends str after marking each "#key#" found in the map as a custom topic link, then runs
     * the emoticon passes on it.
     */
    public void appendTopic(final Activity activity, String str, Map<String, String> custom_topic) {
        append(getInputCenter_topic(activity, str, custom_topic));
    }

    /**
     * Appends str plus a trailing space. The span covers only str, so the space is not clickable
     * and text appended later does not join the link.
     */
    public void appendTopic(final Activity activity, String str, final String topic_id) {
        SpannableString spannableString = new SpannableString(str + " ");
        Clickable clickable = new Clickable(getContext(), R.color.topic_original, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty topic_id makes the click do nothing.
                if (topic_id != null && !topic_id.equals("")) {
                    Intent intent = new Intent(activity, TopicDetailActivity.class);
                    intent.putExtra("topic_id", topic_id);
                    activity.startActivity(intent);
                }
            }
        });
        spannableString.setSpan(clickable, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        append(spannableString);
    }

    private SpannableString getInputCenter(CharSequence str) {
        SpannableString spannableString = new SpannableString(str);
        return getSpannable_Center(spannableString);
    }

    private SpannableString getInputCenter(String str) {
        SpannableString spannableString = new SpannableString(str);
        return getSpannable_Center(spannableString);
    }

    /**
     * Mutates the given string in place and returns that same object. The newer pass runs first,
     * then the older one.
     */
    private SpannableString getSpannable_Center(SpannableString spannableString) {
        handler_new(spannableString);
        handler_old(spannableString);
        return spannableString;


    }

    /**
     * Each code that is not found in ExpressionUtils.expression_name gets index -1 and stays as
     * plain text. Each code that is found gets an image span over exactly its matched characters.
     */
    private void handler_new(SpannableString spannableString) {
        Matcher matcher_emotion = patternEmotion.matcher(spannableString);
        while (matcher_emotion.find()) {
            String key = matcher_emotion.group();
            //返回第一个字符的索引的文本匹配整个正则表达式,turn first index
            int start = matcher_emotion.start();
            //计算该图片名字的长度，也是要替换的字符串的长度
            int end = start + key.length();
            int resId = getResources_new(key);
            // Icon edge in pixels: text size times the proportion, truncated. For example, 30px
            // times 1.5 gives 45.
            int wi = (int) (getTextSize() * defaut_proportion);
            if (resId != -1) {
                Integer id = ExpressionUtils.expression_image[resId];
                Drawable drawable;
                if (png_cache.containsKey(id)) {
                    drawable = png_cache.get(id);
                } else {
                    drawable = ContextCompat.getDrawable(getContext(), id);
                    png_cache.put(id, drawable);
                }
                // The icon is a square of wi by wi, placed at the drawable origin.
                drawable.setBounds(0, 0, wi, wi);
                ImageSpan span = new CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Same steps as handler_new, but it uses the older pattern and the old_name and old_image
     * arrays.
     */
    private void handler_old(SpannableString spannableString) {
        Matcher matcher_emotion = old_patternEmotion.matcher(spannableString);
        while (matcher_emotion.find()) {
            String key = matcher_emotion.group();
            //返回第一个字符的索引的文本匹配整个正则表达式,turn first index
            int start = matcher_emotion.start();
            //计算该图片名字的长度，也是要替换的字符串的长度
            int end = start + key.length();
            int resId = getResources_old(key);
            int wi = (int) (getTextSize() * defaut_proportion);
            if (resId != -1) {
                Integer id = ExpressionUtils.old_image[resId];
                Drawable drawable;
                if (png_cache.containsKey(id)) {
                    drawable = png_cache.get(id);
                } else {
                    drawable = ContextCompat.getDrawable(getContext(), id);
                    png_cache.put(id, drawable);
                }
                drawable.setBounds(0, 0, wi, wi);
                ImageSpan span = new CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * For each non-empty key, only the first "#key#" occurrence is linked, because indexOf returns
     * the first match. In "#math# hi #math#", only the first marker becomes clickable.
     */
    private SpannableString getInputCenter_topic(final Activity activity, String str, final Map<String, String> map) {
        SpannableString spannableString = new SpannableString(str);
        if (map != null && map.size() > 0) {
            for (final String key : map.keySet()) {
                if (is_String(key)
                        && str.contains("#" + key + "#")) {
                    String temp = "#" + key + "#";
                    int start = str.indexOf(temp);
                    Clickable clickable = new Clickable(getContext(), R.color.topic_custion, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The map is read when the click happens, not when the span is built,
                            // so later changes to the map change where the click leads. An empty
                            // or missing id ignores the click.
                            if (is_String(map.get(key))) {
                                Intent intent = new Intent(activity, CustomTopicDetailActivity.class);
                                intent.putExtra("topic_id", map.get(key));
                                activity.startActivity(intent);
                            }
                        }
                    });
                    spannableString.setSpan(clickable, start, start + temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // Emoticon spans are added after the topic spans, so both kinds can exist in the same
        // string.
        return getSpannable_Center(spannableString);
    }

    /**
     * Returns the position of an exact match in expression_name, or -1 when no entry matches. The
     * result is an array index, not a resource id.
     */
    private Integer getResources_new(String id) {
        for (int i = 0; i < ExpressionUtils.expression_name.length; i++) {
            if (ExpressionUtils.expression_name[i].equals(id))
                return i;
        }
        return -1;
    }

    /**
     * Same lookup as getResources_new, run over ExpressionUtils.old_name.
     */
    private Integer getResources_old(String id) {
        for (int i = 0; i < ExpressionUtils.old_name.length; i++) {
            if (ExpressionUtils.old_name[i].equals(id))
                return i;
        }
        return -1;
    }

    /**
     * True for any non-null, non-empty string. A string of only spaces counts as text.
     */
    public boolean is_String(String str) {
        return str != null && !str.equals("");
    }

}
