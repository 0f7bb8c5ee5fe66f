// Stand-in for the CC (bokecc) live SDK's document view: an empty view, as the replay stand-in has no document pages.
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DocView extends View {

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
