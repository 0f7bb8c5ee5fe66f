// Stands in for the com.ywc.recycler library (not served by any registry).
package com.ywc.recycler;

import android.content.Context;
import android.util.AttributeSet;

public class CustomRecycler extends RecyclerLayout {

    public CustomRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
