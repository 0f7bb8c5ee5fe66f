/*
 * Binds nearby users into rows showing avatar, nickname, a distance in metres and a follow button
 * driven by is_follow. Tapping the button after the login check calls follow_friend with the
 * current follow state. On success it stores the returned state and redraws only that row. Tapping
 * elsewhere on the row opens the user's personal page through intentPersonal with their u_guid.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.follow;

import android.content.Context;
import android.view.View;

import com.miberia.canpoint.wenba.xuetang.bean.mine.personal.NearbyPeopleBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;
import com.ywc.recycler.holder.BaseViewHold;

public class FollowListAdapter_1 extends BaseFollowAdapter<NearbyPeopleBean.DataBean> {

    public static FollowListAdapter_1 newInstance(Context context){
        return new FollowListAdapter_1(context,item);
    }
    public FollowListAdapter_1(Context context, int item) {
        super(context, item);
    }

    @Override
    protected void onCustomHolder(BaseViewHold holder, int postion,NearbyPeopleBean.DataBean dataBean) {
        super.onCustomHolder(holder, postion,dataBean);
        GlideUtils.newInstance().into(getContext(), 1,dataBean.getAvatar_file_url(), use_image);
        user_name.setText(dataBean.getU_nickname());
        // A distance of 0 is shown as "1m" and any other value is printed as it is, so 0 gives
        // "1m" and 250 gives "250m".
        user_content.setText(dataBean.getDistances()==0? "1m" : dataBean.getDistances()+"m");
        // Only is_follow == 1 counts as followed. Any other value leaves the button selected with
        // the " + 关注" label.
        follow_click.setSelected(dataBean.getIs_follow()!=1);
        follow_click.setText(dataBean.getIs_follow()==1? "已关注" : " + 关注");

    }

    @Override
    protected void itemListener(BaseViewHold holder, int position, NearbyPeopleBean.DataBean dataBean) {
        super.itemListener(holder, position, dataBean);
        // This listener captures the follow_click field set by the preceding onCustomHolder, so
        // that call must already have run for this holder.
        follow_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_Login is evaluated only after isClick accepts the click, so the login screen
                // is never opened for a rejected click.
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
    private void follow(View view, final int position, final NearbyPeopleBean.DataBean dataBean){
        // The third argument is the current followed state (is_follow == 1). The result is written
        // back as 1 or 0 and flushT redraws just this position. If is_success is false, the row
        // keeps its old state.
        UriUtils.newInstance().follow_friend(getContext(), view, dataBean.getIs_follow()==1, dataBean.getU_guid() + "", new SuccessBooleanCall() {
            @Override
            public void callback(boolean is_success,boolean result) throws Exception {
                if (is_success){
                    dataBean.setIs_follow(result?1:0);
                    flushT(position);
                }
            }
        });
    }
}
