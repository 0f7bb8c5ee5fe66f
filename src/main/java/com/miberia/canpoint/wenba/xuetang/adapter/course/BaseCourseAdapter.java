/*
 * Shared base for the course list adapters. onCustomHolder looks up each row's cover image and
 * title views, then calls onCustomHolderChild for the subclass's own fields. It also offers
 * intentCourse, which opens ComboDetailActivity with a course_id extra, and is_Login, which sends
 * the user to LoginActivity when no guid is stored.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.course;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.course.ComboDetailActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.ywc.recycler.adapter.CustomAdapter;
import com.ywc.recycler.holder.BaseViewHold;

public abstract class BaseCourseAdapter<T> extends CustomAdapter<T> {

    /**
     * These are reassigned on every bind, so they point at the row bound most recently and are
     * valid inside onCustomHolderChild.
     */
    protected ImageView course_image;
    protected TextView course_title;
    protected final String cost_tag;
    /**
     * Subclasses pick a layout from this array by index when they call the constructor.
     */
    protected static int[] item_layout = {R.layout.adapter_course_2,R.layout.adapter_course_3, R.layout.adapter_course_7, R.layout.adapter_course_8};

    public BaseCourseAdapter(Context context, int layout_id) {
        super(context, layout_id);
        Resources resources = context.getResources();
        cost_tag = resources.getString(R.string.cost_tag);
    }

    @Override
    protected void onCustomHolder(BaseViewHold base_holder, int position, T t) {
        course_image = base_holder.fdImageView(R.id.course_image);
        course_title = base_holder.fdTextView(R.id.course_title);
        onCustomHolderChild(base_holder, position, t);
    }

    protected abstract void onCustomHolderChild(BaseViewHold base_holder, int position, T t);

    protected void intentCourse(View v, String course_id) {
        // Does nothing unless ViewUtils.isClick accepts the tap and the id passes is_String.
        if (ViewUtils.isClick(v) && is_String(course_id)) {
            Intent intent = new Intent(getContext(), ComboDetailActivity.class);
            intent.putExtra("course_id", course_id);
            getContext().startActivity(intent);
        }
    }
    protected boolean is_Login() {
        String guid = XtApp.getXtApp().getGuid();
        if (is_String(guid)) {
            return true;
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            // LoginActivity is started for a result with request code 1 from the adapter's
            // activity, and the method returns false at once.
            getActivity().startActivityForResult(intent, 1);
        }
        return false;
    }

}
