/*
 * Binds users sharing a location into rows showing avatar, nickname, province text and a follow
 * button driven by isfocus. After isClick and the login check, the button calls follow_friend with
 * the current state. On success it writes the returned state back to isfocus and redraws only that
 * row. Tapping the row opens the personal page for u_guid.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.follow;

import android.content.Context;
import android.view.View;

import com.miberia.canpoint.wenba.xuetang.bean.mine.personal.SameAddaressBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;
import com.ywc.recycler.holder.BaseViewHold;

public class FollowListAdapter_5 extends BaseFollowAdapter<SameAddaressBean.DataBean> {

    public static FollowListAdapter_5 newInstance(Context context){
        return new FollowListAdapter_5(context,item);
    }
    public FollowListAdapter_5(Context context, int item) {
        super(context, item);
    }

    @Override
    protected void onCustomHolder(BaseViewHold holder, int postion,SameAddaressBean.DataBean dataBean) {
        super.onCustomHolder(holder, postion,dataBean);

        GlideUtils.newInstance().into(getContext(), 1,dataBean.getAvatar_file_url(), use_image);
        user_name.setText(dataBean.getU_nickname());
        // u_sheng goes through inputString before display, and it is the only content shown for
        // this row.
        user_content.setText(inputString(dataBean.getU_sheng()));
        // isfocus == 0 means not followed, shown as " + 关注" with the button selected. Any other
        // value shows "已关注" unselected.
        follow_click.setText(dataBean.getIsfocus()==0? " + 关注" : "已关注" );
        follow_click.setSelected(dataBean.getIsfocus()==0);
    }

    @Override
    protected void itemListener(BaseViewHold holder, int position, SameAddaressBean.DataBean dataBean) {
        super.itemListener(holder, position, dataBean);
        follow_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the follow_click field from onCustomHolder, so binding must precede
                // it. is_Login runs only once isClick accepts.
                if (ViewUtils.isClick(v)&&is_Login()){
                    follow(v,position,dataBean);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)){
                    intentPersonal(dataBean.getU_guid()+"");
                }
            }
        });

    }
    private void follow(View view, final int position, final SameAddaressBean.DataBean dataBean){
        // isfocus == 1 is the current state sent. On success the result is stored as 1 or 0 and
        // only this position is refreshed, and on failure nothing changes.
        UriUtils.newInstance().follow_friend(getContext(), view, dataBean.getIsfocus()==1, dataBean.getU_guid() + "", new SuccessBooleanCall() {
            @Override
            public void callback(boolean is_success,boolean result) throws Exception {
                if (is_success){
                    dataBean.setIsfocus(result?1:0);
                    flushT(position);
                }
            }
        });
    }
}
