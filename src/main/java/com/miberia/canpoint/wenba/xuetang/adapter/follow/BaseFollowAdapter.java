/*
 * Base for the follow-list adapters. onCustomHolder looks up each row's avatar, name, content and
 * follow-button views into fields. Subclasses call it first and then fill those views and wire
 * their clicks. is_my is set through flushOrAdd and read by subclasses when they pick labels and
 * follow behaviour.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.follow;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.PersonalActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.ywc.recycler.adapter.CustomAdapter;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.List;

public class BaseFollowAdapter<T>  extends CustomAdapter<T> {

    /**
     * This is the row layout that each subclass's newInstance factory passes on. The constructors
     * take their own item argument, which shadows this field.
     */
    protected static int item= R.layout.adapter_follow;

    protected ImageView use_image;

    protected TextView user_name;

    protected TextView user_content;

    protected TextView follow_click;

    protected boolean is_my;

    public BaseFollowAdapter(Context context, int item) {
        super(context, item);
    }

    @Override
    protected void onCustomHolder(BaseViewHold holder, int postion,T t) {
        // These fields are overwritten on every bind, so they refer only to the row bound most
        // recently.
        use_image=holder.fdImageView(R.id.use_image);
        user_name=holder.fdTextView(R.id.user_name);
        user_content=holder.fdTextView(R.id.user_content);
        follow_click=holder.fdTextView(R.id.follow_click);
    }

    protected void intentPersonal(String u_guid){
        Intent intent=new Intent(getActivity(), PersonalActivity.class);
        intent.putExtra("user_guid",u_guid);
        getActivity().startActivityForResult(intent,3);
    }
    /**
     * If the stored guid fails is_String, this opens LoginActivity for a result and returns false.
     * That stops the && chains in the subclass click handlers before any follow request is made.
     */
    protected boolean is_Login(){
        if (is_String(XtApp.getXtApp().getGuid()))return true;
        Intent intent=new Intent(getContext(), LoginActivity.class);
        getActivity().startActivityForResult(intent,1);
        return false;
    }

    public void  flushOrAdd(List<T> list,int page,boolean is_my){
        // is_my is stored before delegating, so rows bound by this refresh read the new value.
        this.is_my=is_my;
        super.flushOrAdd(list,page);
    }
}
