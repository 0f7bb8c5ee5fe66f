/*
 * Shows the user's profile area: name, avatar, point and bean counts, follow and fan counts, a
 * member badge, a coupon tag and a flipper banner, plus a grid of entries that open other screens.
 * The layout is inflated once and reused, and init re-binds the click handler and view fields on
 * every onCreateView. Each onResume refreshes the data. For a logged-in user (isUser), one
 * UriUtils request reloads the user message and then fills the views from XtApp's stored user
 * bean, and another returns a member level that drives the badge and the banner. Otherwise
 * setData(null) puts back the logged-out placeholders.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.CutListActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.MyVipActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.VipDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.AccountInfoActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.CouponActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.MeCourseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.MineBeanActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.MyCollectActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.MyIndentActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.RewardActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.ServiceHelpActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.SettingActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.bean.MyCoinActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.bean.RechargeBeanActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.FansActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.FollowActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.PersonalActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.mine.MyViewFlipperBean;
import com.miberia.canpoint.wenba.xuetang.bean.user.User;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessIntCall;
import com.miberia.canpoint.wenba.xuetang.view.CusViewFlipper;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Every id here gets this fragment as its click listener in init, and onClick switches on the
     * same ids. An id missing from fragment_mine would make findViewById return null, and
     * setOnClickListener would then throw.
     */
    private int uiId[] = {R.id.mine_home, R.id.mine_member, R.id.mine_class, R.id.mine_indent, R.id.mine_reward, R.id.mine_crad,
            R.id.mine_collect, R.id.mine_follow, R.id.mine_fans,
            R.id.mine_service, R.id.mine_setting_big, R.id.mine_head, R.id.mine_name, R.id.mine_coin, R.id.mine_bean, R.id.me_vip,
            R.id.me_Coupon, R.id.me_cut
    };
    /**
     * These views are looked up in init and written by setData and the member callback. mine_bi
     * shows the sum of two point fields, and mine_dou shows the qdou count.
     */
    private TextView mine_name, mine_bi, mine_dou, mine_fans_num, mine_follow_num, coupon_tag;
    private ImageView mine_member, mine_head;
    /**
     * The container's visibility also acts as state: the member callback fetches flipper items
     * only while it is GONE.
     */
    private View viewFlipper_layout;
    private CusViewFlipper flipper;

    public static MineFragment newInstance() {
        MineFragment mineFragment = new MineFragment();
        return mineFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView is returned again instead of being re-inflated.
        // init still runs each time, so listeners are set again on the same views.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        init();
        return viewFragment;
    }

    private void init() {
        // Sets one shared listener on every id in uiId, so onClick can tell the sources apart by
        // view id.
        for (int i = 0; i < uiId.length; i++) {
            viewFragment.findViewById(uiId[i]).setOnClickListener(this);
        }
        mine_name = fdTextView(viewFragment, R.id.mine_name);
        mine_head = fdImageView(viewFragment, R.id.mine_head);

        mine_bi = fdTextView(viewFragment, R.id.mine_bi);
        mine_dou = fdTextView(viewFragment, R.id.mine_dou);
        mine_member = fdImageView(viewFragment, R.id.mine_member);

        mine_fans_num = fdTextView(viewFragment, R.id.mine_fans_num);
        mine_follow_num = fdTextView(viewFragment, R.id.mine_follow_num);

        viewFlipper_layout = viewFragment.findViewById(R.id.viewFlipper_layout);
        flipper = (CusViewFlipper) viewFragment.findViewById(R.id.flipper);

        coupon_tag = fdTextView(viewFragment, R.id.coupon_tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUser()) {//刷新页面
            // isSuccess is not checked here. setData reads whatever user bean XtApp holds when the
            // callback fires.
            UriUtils.newInstance().user_message(XtApp.getXtApp().getGuid(), new SuccessCall() {
                @Override
                public void callback(boolean isSuccess) throws Exception {
                    setData(XtApp.getXtApp().getUserBean());
                }
            });
            UriUtils.newInstance().user_member(new SuccessIntCall() {
                @Override
                public void callback(boolean isSuccess, int getMember) throws Exception {
                    // Member level 0 hides the badge, and 2 shows it in the selected state. Any
                    // other non-zero value, such as 1, shows it unselected.
                    mine_member.setVisibility(getMember == 0 ? View.GONE : View.VISIBLE);
                    mine_member.setSelected(getMember == 2);
                    // The banner is fetched only for a member while the banner is hidden. Once it
                    // is visible, later resumes skip the request.
                    if (getMember != 0 && viewFlipper_layout.getVisibility() == View.GONE) {
                        DataLoad.newInstance().getRetrofitCall()
                                .my_viewFlipper(XtApp.getXtApp().getGuid())
                                .enqueue(new DataCallback<MyViewFlipperBean>() {
                                    @Override
                                    public void onSuccess(boolean isSuccess, MyViewFlipperBean data) throws Exception {
                                        // The banner is shown only on success with a non-null data
                                        // object and a non-empty info list. Any other response
                                        // hides it.
                                        if (isSuccess && data.getData() != null &&
                                                data.getData().getInfo() != null && data.getData().getInfo().size() > 0) {
                                            viewFlipper_layout.setVisibility(View.VISIBLE);
                                            flipper.setData(data.getData().getInfo());
                                        } else {
                                            viewFlipper_layout.setVisibility(View.GONE);
                                        }
                                    }
                                });
                    }
                    // This runs right after the request is enqueued, before its response arrives.
                    // For a member the banner becomes VISIBLE at once, and the flipper response
                    // may hide it again if it holds no items.
                    viewFlipper_layout.setVisibility(getMember == 0 ? View.GONE : View.VISIBLE);
                }
            });
        } else {
            // With no user, the placeholder state is applied without any network call.
            setData(null);
        }
    }

    /**
     * With null, name, points, beans, badge, avatar, banner and coupon tag are reset, but the
     * follow and fan counts keep their last text. With a bean, those fields are filled from the
     * bean.
     */
    private void setData(User.UserBean userBean) {
        if (userBean == null) {
            mine_name.setText("点击头像登录");
            mine_bi.setText("0");
            mine_dou.setText("0");
            mine_member.setVisibility(View.GONE);
            // Loads a null image source into the avatar, using the same type argument 1 as the
            // logged-in avatar load.
            GlideUtils.newInstance().into(this, 1, null, mine_head);
            viewFlipper_layout.setVisibility(View.GONE);
            coupon_tag.setText("");
        } else {
            mine_name.setText(inputString(userBean.getU_nickname()));
            // inputNum's result is parsed with Double.valueOf, so non-numeric text throws
            // NumberFormatException. The frozen amount is added before the result is turned into
            // text.
            mine_bi.setText((Double.valueOf(inputNum(userBean.getU_rpoint())) + userBean.getU_frozen()) + "");
            mine_dou.setText(inputNum(userBean.getU_qdou()));
            GlideUtils.newInstance().into(getActivity(), 1, userBean.getAvatar_file(), mine_head);
            mine_follow_num.setText(inputNum(userBean.getSum()));
            mine_fans_num.setText(inputNum(userBean.getFans()));
            // A card count above zero shows as, for example, 3 → "3张可用". A count of zero or less
            // clears the tag.
            coupon_tag.setText(userBean.getCard_num() > 0 ? (userBean.getCard_num() + "张可用") : "");
        }
    }

    @SuppressWarnings("all")
    @Override
    public void onClick(View v) {
        // ViewUtils.isClick decides whether this click is acted on at all, before the id is
        // checked.
        if (ViewUtils.isClick(v)) {
            switch (v.getId()) {
                // VIP detail, service help and settings open through plain intent. The other
                // targets go through the intent_login, intent_loginP or intentString_loginP
                // helpers.
                case R.id.me_vip://vip
                    intent(VipDetailActivity.class);
                    break;
                case R.id.mine_bean:
                    intent_login(MineBeanActivity.class);
                    break;
                case R.id.me_Coupon:
                    intent_loginP(CouponActivity.class);
                    break;
                case R.id.mine_coin:
                    intent_loginP(MyCoinActivity.class);
                    break;
                case R.id.me_cut:
                    intent_loginP(CutListActivity.class);
                    break;
                // Tapping the avatar or the name opens the same account screen.
                case R.id.mine_head:
                case R.id.mine_name:
                    intent_loginP(AccountInfoActivity.class);
                    break;
                case R.id.mine_home://个人中心
                    // Personal, follow and fan screens receive the current user's guid under the
                    // "user_guid" extra.
                    intentString_loginP(PersonalActivity.class, "user_guid", XtApp.getXtApp().getGuid());
                    break;
                case R.id.mine_member://vip
                    intent_loginP(MyVipActivity.class);
                    break;
                case R.id.mine_class://我的微课
                    intent_loginP(MeCourseActivity.class);
                    break;
                case R.id.mine_indent://订单
                    intent_loginP(MyIndentActivity.class);
                    break;
                case R.id.mine_reward://奖励
                    intent_loginP(RewardActivity.class);
                    break;
                case R.id.mine_crad://充值
                    intent_loginP(RechargeBeanActivity.class);
                    break;
                case R.id.mine_collect://收藏
                    intent_loginP(MyCollectActivity.class);
                    break;
                case R.id.mine_follow:
                    intentString_loginP(FollowActivity.class, "user_guid", XtApp.getXtApp().getGuid());
                    break;
                case R.id.mine_fans:
                    intentString_loginP(FansActivity.class, "user_guid", XtApp.getXtApp().getGuid());
                    break;
                case R.id.mine_service:
                    intent(ServiceHelpActivity.class);
                    break;
                case R.id.mine_setting_big:
                    intent(SettingActivity.class);
                    break;
            }
        }
    }


}
