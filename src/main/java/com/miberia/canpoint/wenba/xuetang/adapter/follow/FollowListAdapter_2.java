/*
 * Binds fans into rows with avatar, nickname, an area and grade line, and a follow button whose
 * labels depend on is_my and status. Button taps need a guid passing is_String and a successful
 * is_Login. They then call follow_friend and store the returned state into status before redrawing
 * that row. Row taps need the same guid check and open the personal page for that guid.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.follow;

import android.content.Context;
import android.view.View;

import com.miberia.canpoint.wenba.xuetang.bean.FansBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;
import com.ywc.recycler.holder.BaseViewHold;

public class FollowListAdapter_2 extends BaseFollowAdapter<FansBean.DataBean> {

    public static FollowListAdapter_2 newInstance(Context context){
        return new FollowListAdapter_2(context,item);
    }

    public FollowListAdapter_2(Context context, int item) {
        super(context, item);
    }

    @Override
    protected void onCustomHolder(BaseViewHold holder, int postion, FansBean.DataBean dataBean) {
        super.onCustomHolder(holder, postion, dataBean);

        GlideUtils.newInstance().into(getContext(), 1, dataBean.getFans_img(), use_image);
        user_name.setText(dataBean.getFans_nick());
        // When both values pass is_String they are joined with " | ", for example "A | B".
        // Otherwise the two inputString results are concatenated with no separator.
        if (is_String(dataBean.getFans_area())&&is_String(dataBean.getFans_nianji())){
            user_content.setText(dataBean.getFans_area()+" | "+ dataBean.getFans_nianji());
        }else {
            user_content.setText(inputString(dataBean.getFans_area())+ inputString(dataBean.getFans_nianji()));
        }
        // With is_my the button is never selected, and any status other than 0 shows the "⇋互为关注"
        // label. Without is_my, status 0 shows " + 关注" and is selected, and any other value shows
        // "已关注".
        if (is_my){
            follow_click.setSelected(false);
            follow_click.setText(dataBean.getStatus()==0? "已关注" : "⇋互为关注" );
        }else {
            follow_click.setText(dataBean.getStatus()==0? " + 关注" : "已关注" );
            follow_click.setSelected(dataBean.getStatus()==0);
        }

    }

    @Override
    protected void itemListener(BaseViewHold holder, int position, FansBean.DataBean dataBean) {
        super.itemListener(holder, position, dataBean);
        follow_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guid gates the click, but follow sends getFans() as the target id, while the
                // row tap opens the page for getGuid().
                if (ViewUtils.isClick(v)&&is_Login()&&is_String(dataBean.getGuid())){
                    follow(v,position,dataBean);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)&&is_String(dataBean.getGuid())){
                    intentPersonal(dataBean.getGuid()+"");
                }
            }
        });

    }

    private void follow(View view, final int position, final FansBean.DataBean dataBean){
        // The current state passed is status == 1 whatever is_my holds. The result is written back
        // into status as 1 or 0, and only this position is redrawn.
        UriUtils.newInstance().follow_friend(getContext(), view, dataBean.getStatus()==1, dataBean.getFans() + "", new SuccessBooleanCall() {
            @Override
            public void callback(boolean is_success,boolean result) throws Exception {
                if (is_success){
                    dataBean.setStatus(result?1:0);
                    flushT(position);
                }
            }
        });
    }
}
