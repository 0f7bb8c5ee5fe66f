/*
 * Turns table markup into plain-text layout; Html calls this for tags it has no handler for, and
 * only closing tr and td add anything.
 */
package com.miberia.canpoint.wenba.xuetang.view.htmltextview;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Html 不认识的表格标签：一行一段，单元格之间空格
 */
public class HtmlTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Example: <tr><td>a</td><td>b</td></tr> yields "a b \n"; opening tags and other unhandled
        // tags add nothing.
        if (!opening && tag.equalsIgnoreCase("tr")) {
            output.append("\n");
        } else if (!opening && tag.equalsIgnoreCase("td")) {
            output.append(" ");
        }
    }
}
