/*
 * Builds Dialogs in three shapes: a caller-supplied View, an inflated message layout with an
 * optional title and up to two buttons, or a ListView of strings. Every constructor ends in init.
 * init strips the title bar, sets a transparent window background, and places the window either at
 * the bottom at full width or centred at four fifths of the screen width. Button and list clicks
 * dismiss the dialog before calling back.
 */
package com.miberia.canpoint.wenba.xuetang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.view.dialog.adapter.TwoAdapter;

import java.util.Arrays;

/**
 * 通用弹框
 */
public class CustomDialog extends Dialog {

    /**
     * 自定义布局 View_Center 居中，View_Bottom 底部
     */
    public CustomDialog(Context context, DialogMode mode, View view) {
        super(context);
        // Only View_Bottom places the view at the bottom; every other mode centres it.
        init(view, mode == DialogMode.View_Bottom);
    }

    /**
     * Theme_One 一个按钮（回调 right）
     */
    public CustomDialog(Context context, DialogMode mode, String message, String right, DialogCallBack callBack) {
        // left is null here, so the left button is hidden and only the right one shows.
        this(context, mode, null, message, null, right, callBack);
    }

    /**
     * Theme_Two 两个按钮
     */
    public CustomDialog(Context context, DialogMode mode, String message, String left, String right, DialogCallBack callBack) {
        this(context, mode, null, message, left, right, callBack);
    }

    /**
     * Theme_Three 标题加两个按钮
     */
    public CustomDialog(Context context, DialogMode mode, String title, String message, String left, String right, DialogCallBack callBack) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_theme, null);
        // Visibility follows the strings: a null title, message or button text hides that view
        // with GONE.
        setText(view, R.id.dialog_title, title);
        setText(view, R.id.dialog_message, message);
        setButton(view, R.id.dialog_left, left, DialogCallMode.left, callBack);
        setButton(view, R.id.dialog_right, right, DialogCallMode.right, callBack);
        init(view, false);
    }

    /**
     * One 相册（position_one） 相机（position_two） 选择
     */
    public CustomDialog(Context context, DialogMode mode, final DialogCallBack callBack) {
        // Two fixed choices are fed to the list constructor. callBack must be non-null, because
        // the wrapper calls it unchecked.
        this(context, mode, new String[]{"从相册选择", "拍照"}, new DialogListCallBack() {
            @Override
            public void call(int position) {
                // Row 0 maps to position_one and row 1 to position_two.
                callBack.call(position == 0 ? DialogCallMode.position_one : DialogCallMode.position_two);
            }
        });
    }

    /**
     * Two 列表选择，回调选中的位置
     */
    public CustomDialog(Context context, DialogMode mode, String[] items, final DialogListCallBack callBack) {
        super(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        // Arrays.asList wraps items without copying them.
        listView.setAdapter(new TwoAdapter(Arrays.asList(items), context, R.layout.dialog_custom_item));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the callback runs.
                dismiss();
                callBack.call(position);
            }
        });
        // List dialogs always sit at the bottom at full width.
        init(listView, true);
    }

    private void init(View view, boolean bottom) {
        // Must run before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        // The transparent background lets the content's own background and corners show instead of
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (bottom) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Four fifths of the screen width, for example 864px on a 1080px-wide screen.
            window.setLayout(getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView setText(View view, int id, String text) {
        TextView textView = view.findViewById(id);
        textView.setText(text);
        textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        // Returned so that setButton can attach its listener to the same view.
        return textView;
    }

    private void setButton(View view, int id, String text, final DialogCallMode callMode, final DialogCallBack callBack) {
        setText(view, id, text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no callback, the button only dismisses the dialog.
                if (callBack != null) {
                    callBack.call(callMode);
                }
            }
        });
    }
}
