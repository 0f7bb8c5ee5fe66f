/*
 * Converts an HTML string to a Spanned, with an optional image getter and tag handler. It calls
 * the flag-taking Html.fromHtml overloads on API 24 and later and the older overloads below that.
 */
package com.miberia.canpoint.wenba.xuetang.config;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HtmlUtils {

    public static Spanned fromHtml(String html) {
        Spanned result;
        // FROM_HTML_MODE_LEGACY keeps the same block spacing as the pre-24 overloads, so output
        // looks the same across versions.
        if (Build.VERSION.SDK_INT >= 24) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    public static Spanned fromHtml(String html, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= 24) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler);
        } else {
            result = Html.fromHtml(html, imageGetter, tagHandler);
        }
        return result;
    }

}
