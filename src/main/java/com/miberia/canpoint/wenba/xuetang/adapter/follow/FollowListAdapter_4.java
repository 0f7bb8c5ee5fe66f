/*
 * Binds the user's follow list, with an extra line for follows that came from a meet. Button and
 * row taps need a guid passing is_String. The follow button also needs login and calls
 * follow_friend with the friend id. When is_my is set, a successful request removes the row and
 * tells the hosting FollowActivity to update. Otherwise the returned state is stored into status
 * and only that row is redrawn.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.follow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.FollowActivity;
import com.miberia.canpoint.wenba.xuetang.bean.FollowBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;
import com.ywc.recycler.holder.BaseViewHold;

public class FollowListAdapter_4 extends BaseFollowAdapter<FollowBean.DataBean> {

    /**
     * This field is looked up in onCustomHolder after the base views and, like them, holds only
     * the latest bound row's view.
     */
    protected TextView follow_meet;

    public static FollowListAdapter_4 newInstance(Context context){
        return new FollowListAdapter_4(context,item);
    }
    public FollowListAdapter_4(Context context, int item) {
        super(context, item);
    }


    @Override
    protected void onCustomHolder(BaseViewHold holder, int postion,FollowBean.DataBean dataBean) {
        super.onCustomHolder(holder, postion, dataBean);
        follow_meet=holder.fdTextView(R.id.follow_meet);

        GlideUtils.newInstance().into(getContext(), 1,dataBean.getFriend_img(), use_image);
        user_name.setText(dataBean.getFriend_nick());
        // Both parts passing is_String gives "area | grade". Otherwise the two inputString results
        // are concatenated with no separator.
        if (is_String(dataBean.getFriend_area())&&is_String(dataBean.getFriend_nianji())){
            user_content.setText(dataBean.getFriend_area()+" | "+ dataBean.getFriend_nianji());
        }else {
            user_content.setText(inputString(dataBean.getFriend_area())+ inputString(dataBean.getFriend_nianji()));
        }
        // With is_my the button stays unselected, status 0 reads "已关注" and any other value reads
        // "⇋互相关注". Without is_my, status 0 reads " + 关注" and is selected.
        if (is_my){
            follow_click.setSelected(false);
            follow_click.setText(dataBean.getStatus()==0? "已关注" : "⇋互相关注" );
        }  else {
            follow_click.setText(dataBean.getStatus()==0? " + 关注" : "已关注" );
            follow_click.setSelected(dataBean.getStatus()==0);
        }
        // Only meet == 1 shows the line, as "来自相遇 " followed by the time. Any other value sets
        // GONE, so the line takes no space and a recycled row cannot keep a stale label.
        if (dataBean.getMeet()==1){
            follow_meet.setVisibility(View.VISIBLE);
            follow_meet.setText("来自相遇 "+inputString(dataBean.getTime()));
        }else {
            follow_meet.setVisibility(View.GONE);
        }

    }

    @Override
    protected void itemListener(BaseViewHold holder, int position, FollowBean.DataBean dataBean) {
        super.itemListener(holder, position, dataBean);
        follow_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the guid check runs before is_Login, so a row with an empty guid never
                // opens the login screen.
                if (ViewUtils.isClick(v)&&is_String(dataBean.getGuid())&&is_Login()){
                    follow(v,position,dataBean);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)&&is_String(dataBean.getGuid())){
                    // getGuid() is passed as it is, so the value is not converted with +"".
                    intentPersonal(dataBean.getGuid());
                }
            }
        });

    }
    private void follow(View view, final int position, final FollowBean.DataBean dataBean){
        // With is_my the current state argument is true whatever status holds, because the ||
        // short-circuits. The friend id rather than the guid is sent.
        UriUtils.newInstance().follow_friend(getContext(), view, is_my||dataBean.getStatus()==1, dataBean.getFriend() + "", new SuccessBooleanCall() {
            @Override
            public void callback(boolean is_success,boolean result) throws Exception {
                if (is_success){
                    if (is_my){
                        // removeT drops the row by position. removeShareLeft is called only when
                        // the hosting activity is a FollowActivity, so other hosts just lose the
                        // row.
                        removeT(position);
                        if (getActivity() instanceof FollowActivity){
                            ((FollowActivity)getActivity()).removeShareLeft();
                        }
                    }else {
                        dataBean.setStatus(result?1:0);
                        flushT(position);
                    }

                }
            }
        });
    }

}
