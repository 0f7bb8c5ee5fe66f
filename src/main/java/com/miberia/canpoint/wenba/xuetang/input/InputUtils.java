/*
 * Builds SpannableStrings for TextViews: expression tokens in text become image spans, grade,
 * subject and recommend icons are placed before a text, and whole strings or regex matches get
 * color, size or background spans. Icon lookups go through the name arrays of ExpressionUtils and
 * IconUtils, taking the image at the same index. getImageCenter lays each icon on the first of two
 * spaces, and views are filled by append, so on-screen order follows call order.
 */
package com.miberia.canpoint.wenba.xuetang.input;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.input.ex.CenterImageSpan;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExpressionUtils;
import com.miberia.canpoint.wenba.xuetang.system.TimeUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputUtils {
    // 用于匹配的格式
    private static final String regular = "\\[表情\\d+\\]";

    /**
     * Each regex match is looked up by its exact text, so a token such as [表情3] is replaced only
     * if that string appears in expression_name; the span covers the whole token, drawing the
     * image in place of its characters.
     */
    public static SpannableString getInputCenter(Context context, String content) {
        context.getResources();
        SpannableString spannableString = new SpannableString(content);
        Pattern pattern = Pattern.compile(regular);
        // 通过传入的正则表达式来生成一个pattern
        Matcher m = pattern.matcher(spannableString);
        // 匹配字符串
        while (m.find()) {
            String key = m.group();
            // 返回一个或多个匹配的子串
            int start = m.start();
            // 返回第一个子串匹配的起点位置 start 和end是关联的
            Integer imgRes = getResources_num(key);
            // 获取表情的序号
            if (imgRes != -1) {
                // The pattern admits any number, so tokens with no entry in the list stay as plain
                // text.
                CenterImageSpan span = new CenterImageSpan(context, ExpressionUtils.expression_image[imgRes], 1);
                // 通过.setSpan(*)将匹配文字更换为icon
                spannableString.setSpan(span, start, start + key.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Same scan as getInputCenter, but with a plain ImageSpan instead of CenterImageSpan.
     */
    public static SpannableString getInputBottom(Context context, String content) {
        context.getResources();
        SpannableString spannableString = new SpannableString(content);
        Pattern pattern = Pattern.compile(regular);
        // 通过传入的正则表达式来生成一个pattern
        Matcher m = pattern.matcher(spannableString);
        // 匹配字符串
        while (m.find()) {
            String key = m.group();
            // 返回一个或多个匹配的子串
            int start = m.start();
            // 返回第一个子串匹配的起点位置 start 和end是关联的
            Integer imgRes = getResources_num(key);
            // 获取表情的序号
            if (imgRes != -1) {
                ImageSpan span = new ImageSpan(context, ExpressionUtils.expression_image[imgRes], 1);
                // 通过.setSpan(*)将匹配文字更换为icon
                spannableString.setSpan(span, start, start + key.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Linear search returning the first index whose name equals key exactly, or -1 when none does.
     */
    private static Integer getResources_num(String key) {
        for (int j = 0; j < ExpressionUtils.expression_name.length; j++)
            if (ExpressionUtils.expression_name[j].equals(key))
                return j;
        return -1;
    }

    /**
     * Null or empty textContent returns at once and leaves the view's old text; with neither grade
     * nor subject set, the text is shown plain.
     */
    public static void inputGradeorSubject(TextView textView, String grade, String subject, String textContent, Context context) {
        if (textContent == null || textContent.equals(""))
            return;
        if (grade != null && !grade.equals("") || subject != null && !subject.equals("")) {
            // Clears the view before appending; the grade icon comes first, then the subject icon,
            // then the text, and a name absent from its list adds no icon.
            textView.setText("", TextView.BufferType.EDITABLE);
            if (grade != null && !grade.equals("")) {
                for (int i = 0; i < IconUtils.grade_name.length; i++) {
                    if (IconUtils.grade_name[i].equals(grade)) {
                        // Matching is by position: 高一 is at index 9 in grade_name, so
                        // icon_grade_10 at image_grade[9] is shown.
                        textView.append(InputUtils.getImageCenter(context, "  ", IconUtils.image_grade[i]));
                        break;
                    }
                }
            }
            if (subject != null && !subject.equals("")) {
                for (int i = 0; i < IconUtils.suject_name.length; i++) {
                    if (IconUtils.suject_name[i].equals(subject)) {
                        textView.append(InputUtils.getImageCenter(context, "  ", IconUtils.image_suject[i]));
                        break;
                    }
                }
            }
            textView.append(textContent);
        } else textView.setText(textContent);
    }


    /**
     * Same pattern as inputGradeorSubject, with an optional recommend icon placed first; the view
     * is cleared even when no icon follows.
     */
    public static void input_sopcast(TextView textView, boolean isRecommended, String subject, String sopcastText, Context context) {
        if (sopcastText == null || sopcastText.equals(""))
            return;
        textView.setText("");
        if (isRecommended) {
            textView.append(InputUtils.getImageCenter(context, "  ", R.mipmap.sopcast_recommend));
        }
        if (subject != null && !subject.equals("")) {
            for (int i = 0; i < IconUtils.suject_name.length; i++) {
                if (IconUtils.suject_name[i].equals(subject)) {
                    textView.append(InputUtils.getImageCenter(context, "  ", IconUtils.image_suject[i]));
                    break;
                }
            }
        }
        textView.append(sopcastText);
    }

    /**
     * Null becomes an empty string, which is returned without a span; otherwise one foreground
     * span covers the whole text, with color as a resource id.
     */
    public static SpannableString getTextColor(Context context, String content, int color) {
        if (content == null)
            content = "";
        SpannableString spannableString = new SpannableString(content);
        if (spannableString.length() != 0) {
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, color));
            spannableString.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * proportion scales the text's size, so 1.5f draws it half again as large; empty input gets no
     * span.
     */
    public static SpannableString getTextSize(Context context, String content, float proportion) {
        if (content == null)
            content = "";
        SpannableString spannableString = new SpannableString(content);
        if (spannableString.length() != 0) {
            RelativeSizeSpan span = new RelativeSizeSpan(proportion);
            spannableString.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Background and foreground spans both cover the full text; empty input stays unspanned.
     */
    public static SpannableString getBackColor(Context context, String content, int colorBack, int colorText) {
        if (content == null)
            content = "";
        SpannableString spannableString = new SpannableString(content);
        if (spannableString.length() != 0) {
            BackgroundColorSpan b_span = new BackgroundColorSpan(ContextCompat.getColor(context, colorBack));
            spannableString.setSpan(b_span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan f_span = new ForegroundColorSpan(ContextCompat.getColor(context, colorText));
            spannableString.setSpan(f_span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * The color argument is compiled as a regular expression and each match gets textColor, so
     * with \\d+ the 12 in a12b is colored; an invalid pattern throws PatternSyntaxException.
     */
    public static SpannableString getTextColor(Context context, String content, String color, int textColor) {
        if (content == null)
            content = "";
        SpannableString spannableString = new SpannableString(content);
        if (spannableString.length() != 0) {
            int colorNext = ContextCompat.getColor(context, textColor);
            Pattern pattern = Pattern.compile(color);
            // 通过传入的正则表达式来生成一个pattern
            Matcher m = pattern.matcher(spannableString);
            // 匹配字符串
            while (m.find()) {
                // 返回一个或多个匹配的子串
                int start = m.start();
                // 返回第一个子串匹配的起点位置 start 和end是关联的
                int end = m.end();

                ForegroundColorSpan span = new ForegroundColorSpan(colorNext);
                spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * The image span covers only the first character, so content needs at least one; callers pass
     * two spaces, leaving the second as a gap before the next item.
     */
    public static SpannableString getImageCenter(Context context, String content, int img) {
        SpannableString spannableString = SpannableString.valueOf(content);
        spannableString.setSpan(new CenterImageSpan(context, img), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Text comes from TimeUtils cut_content for index, with null treated as empty; each run of
     * digits is colored with cut_text on cut_back.
     */
    public static SpannableString getCut(Context context, int index) {
        String string = TimeUtils.newInstance().cut_content(index);
        if (string == null)
            string = "";
        SpannableString spannableString = new SpannableString(string);
        if (spannableString.length() != 0) {
            Pattern pattern = Pattern.compile("\\d+");
            // 通过传入的正则表达式来生成一个pattern
            Matcher m = pattern.matcher(spannableString);
            // 匹配字符串
            while (m.find()) {
                // 返回一个或多个匹配的子串
                String key = m.group();
                int start = m.start();
                BackgroundColorSpan b_span = new BackgroundColorSpan(ContextCompat.getColor(context, R.color.cut_back));
                ForegroundColorSpan f_span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.cut_text));
                // Spans reach one character past each side of the digits: in "a 12 b" the digits
                // start at 2 with length 2, so 1 to 5 is colored, which relies on a character on
                // both sides of every number.
                spannableString.setSpan(f_span, start - 1, start + key.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(b_span, start - 1, start + key.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

}
