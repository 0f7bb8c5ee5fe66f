/*
 * Displays one notification message in a list row; bindData writes the raw message text, a
 * formatted time and a read or unread text colour. getSize and format work as a pair: the first
 * estimates how many characters fit on a line, and the second rewrites a message into a shortened
 * form. The line mode and ellipsis of that shortened form depend on which known phrase the message
 * contains. The per-line count lives in a static field shared by all holders, so once a context is
 * available it is measured a single time for the process.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.MessageModel;
import com.miberia.canpoint.wenba.util.Common;

public class MessageCellHolder extends BaseCellHolder {
    private MessageModel message;
    /**
     * Zero means not yet measured; getSize recomputes only while the value is zero or negative.
     */
    private static int wordLenth = 0;

    public MessageCellHolder(View cellView) {
        ButterKnife.inject(this, cellView);

    }

    private Context cxt;

    public MessageCellHolder(Context context, View cellView) {
        ButterKnife.inject(this, cellView);
        this.cxt = context;
    }

    // Estimates how many characters fit on one line of the screen
    private void getSize(TextView tv) {
        // Average character width is the measured width of a ten-character sample divided by 10.
        // Usable width is the screen width minus 63 times the display density. For example, 1080
        // px at density 3 with 45 px characters gives (1080 - 189) / 45 = 19.8, truncated to 19.
        // Without a context nothing is stored and the value stays 0.
        if (wordLenth <= 0) {
            String str = "返回包围整个字符串的";
            float word = tv.getPaint().measureText(str) / 10;
            if (cxt != null) {
                WindowManager wm = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                float width = dm.widthPixels - 63 * dm.density;
                wordLenth = (int) (width / word);
            }
        }

    }

    /**
     * Phrases are checked in order and the first match wins; the working text has line breaks
     * removed and is trimmed, while the length tests read the original message.
     */
    private String format() {
        StringBuffer sb = new StringBuffer(message.message.replace("\n", "").trim());
        if (message.message.contains(" 邀请你参与问题") || message.message.contains("回答了问题")) {
            titleTV.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            titleTV.setSingleLine(true);
        } else if (message.message.contains("-被管理员删除")) {
            titleTV.setSingleLine(true);
            // With wordLenth 20, a longer message keeps its first 13 characters, followed by the
            // ellipsis and the suffix, on a single line.
            if (message.message.length() > wordLenth) {
                StringBuffer sbTmp = new StringBuffer();
                sbTmp.append(sb.substring(0, wordLenth - 7)).append("...").append("-被管理员删除");
                sb = sbTmp;
            }
        } else if (message.message.contains("管理员删除了你在问题")) {
            // A message more than four characters over the limit splits onto two lines, with the
            // ellipsis ending the first line; one only slightly over stays on one line with a
            // shorter prefix.
            if (message.message.length() - 4 > wordLenth) {
                StringBuffer sbTmp = new StringBuffer();
                titleTV.setSingleLine(false);
                sbTmp.append(sb.substring(0, wordLenth - 1)).append("...\n").append("中的回答");
                sb = sbTmp;
            } else if (message.message.length() > wordLenth) {
                StringBuffer sbTmp = new StringBuffer();
                titleTV.setSingleLine(true);
                sbTmp.append(sb.substring(0, wordLenth - 5)).append("...").append("中的回答");
                sb = sbTmp;
            } else {
                titleTV.setSingleLine(true);
            }
        } else if (message.message.contains("中的回答被") && message.message.contains("采纳")) {
            // tag is the last position of the marker. Beyond the limit, the prefix is cut to
            // wordLenth - 2 characters plus an ellipsis; otherwise the text up to one character
            // before the marker fills the first line. In both cases the marker onward starts the
            // second line.
            int tag = sb.lastIndexOf("中的回答被");
            if (sb.length() > wordLenth) {
                titleTV.setSingleLine(false);
                StringBuffer sbTmp = new StringBuffer();
                if (tag > wordLenth) {
                    sbTmp.append(sb.substring(0, wordLenth - 2)).append("...\n").append(sb.substring(tag, sb.length()));
                } else {
                    sbTmp.append(sb.substring(0, tag - 1)).append("\n").append(sb.substring(tag, sb.length()));
                }
                sb = sbTmp;
            } else {
                titleTV.setSingleLine(true);
            }
        } else if (message.message.contains("中的回答被管理员评为最佳回答")) {
            int tag = sb.lastIndexOf("中的回答被");
            if (sb.length() > wordLenth) {
                titleTV.setSingleLine(false);
                StringBuffer sbTmp = new StringBuffer();
                if (tag > wordLenth) {
                    sbTmp.append(sb.substring(0, wordLenth - 2)).append("...\n").append(sb.substring(tag, sb.length()));
                } else {
                    sbTmp.append(sb.substring(0, wordLenth - 2)).append("\n").append(sb.substring(tag, sb.length()));
                }
                sb = sbTmp;
            } else {
                titleTV.setSingleLine(true);
            }
        } else {
            // Any other message stays on one line and is ellipsized in the middle when too long.
            titleTV.setSingleLine(true);
            titleTV.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
        }
        return sb.toString();
    }

    @Override
    public void bindData(Object model, int position) {
        message = (MessageModel) model;
        titleTV.setText(message.message);
        timeTV.setText(Common.TimeStamp2Date(message.add_time));
        // A read_flag of 1 greys the text; any other value shows it in black. Colours come from
        // the application-wide context, so this also works for holders built without one.
        if (message.read_flag == 1) {
            titleTV.setTextColor(MChatApplication.mContext.getResources().getColor(R.color.gray_dark));
        } else {
            titleTV.setTextColor(MChatApplication.mContext.getResources().getColor(R.color.black));
        }
    }

    @InjectView(R.id.textview_title)
    TextView titleTV;

    @InjectView(R.id.textview_time)
    TextView timeTV;


}
