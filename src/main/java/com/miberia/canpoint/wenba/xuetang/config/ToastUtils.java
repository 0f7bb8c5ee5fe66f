/*
 * Shows a short toast whose view is inflated from view_toast_one, with the given text in its
 * message TextView. One static Toast is reused across calls.
 */
package com.miberia.canpoint.wenba.xuetang.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miberia.canpoint.wenba.R;

public class ToastUtils {
    private static Toast toast;

    public static void makeText(Context context, String toatsText) {
        // The Toast is built once, with the first context passed, and reused afterwards. Each call
        // still inflates and sets a new view, so only the latest text shows.
        if (toast == null) {
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast_one, null);
        TextView textView = view.findViewById(R.id.message);
        textView.setText(toatsText);
        toast.setView(view);
        toast.show();
    }
}
