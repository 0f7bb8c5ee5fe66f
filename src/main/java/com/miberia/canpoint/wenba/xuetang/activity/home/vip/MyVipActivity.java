/*
 * Shows the user's memberships as a swipeable card pager, with the details of the card in view
 * below it. The request fills the pager through Vp_hold.flush and shows the first entry's details.
 * After that, the scroll listener set in initListener rewrites the details whenever the pager
 * reports an item. The buy button reads the current card from vp_hold.getT() and opens the
 * purchase list with that membership's category ids.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.viewpager.ViewPagerHold;
import com.miberia.canpoint.wenba.xuetang.adapter.viewpager.ViewPagerHoldScroll;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.home.vip.MyVipListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

// 我的vip
public class MyVipActivity extends BaseActivity {

    /**
     * Page layout that Vp_hold fills for each membership card.
     */
    private int layout = R.layout.vip_layout;
    private ViewPager viewpager;
    private MyVipActivity.Vp_hold vp_hold;// 会员卡

    private TextView vip_grade, vip_time, vip_end_time;// 会员等级，时长，到期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipdetail2);
        // init() creates vp_hold before initListener() registers on it. The request comes last, so
        // its callback finds both ready.
        init();
        initListener();
        initNet(SlideCallMode.FRIST);
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("我的VIP");

        viewpager = fdViewPager(R.id.viewpager);

        vp_hold = new MyVipActivity.Vp_hold(this, viewpager, layout);

        vip_grade = fdTextView(R.id.vip_grade);
        vip_time = fdTextView(R.id.vip_time);
        vip_end_time = fdTextView(R.id.vip_end_time);
    }

    private void initListener() {
        vp_hold.addScroll(new ViewPagerHoldScroll() {
            @Override
            public void scroll(Object o, int i) {
                // The callback hands over a plain Object, so only membership items update the
                // details.
                if (o instanceof MyVipListBean.DataBean.InfoBean) {
                    initSetData((MyVipListBean.DataBean.InfoBean) o);
                }
            }
        });
    }

    private void initSetData(MyVipListBean.DataBean.InfoBean bean) {
        vip_grade.setText(inputString(bean.getM_name()));
        vip_time.setText("会员有效期：");
        // Only the value is coloured; for example, a length of 12 shows "12个月" in
        // R.color.text_deep.
        vip_time.append(InputUtils.getTextColor(this, bean.getLenth() + "个月", R.color.text_deep));

        vip_end_time.setText("会员到期日：");
        // The end date and the remaining days share one coloured span. For example, 30 days left
        // ends the line with "还有30天".
        vip_end_time.append(InputUtils.getTextColor(this, inputString(bean.getOrder_endtime()) + "    还有" + bean.getDay() + "天", R.color.text_deep));

    }

    private void initNet(SlideCallMode mode) {
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().myVip_list(XtApp.getXtApp().getGuid())
                .enqueue(new DataCallback<MyVipListBean>() {
                    @Override
                    public void onSuccess(boolean is, MyVipListBean data) throws Exception {
                        hindLoadLayout();
                        // With no memberships the loader is hidden and nothing else changes, so
                        // the pager and the texts stay empty.
                        if (is && data != null && data.getData() != null && data.getData().getInfo() != null && data.getData().getInfo().size() > 0) {
                            vp_hold.flush(data.getData().getInfo());
                            // Shows the first entry right after filling the pager, so the details
                            // appear without waiting for a scroll.
                            initSetData(data.getData().getInfo().get(0));
                        }
                    }
                });
    }

    public void clickUi(View v) {
        if (ViewUtils.isClick(v)) {
            switch (v.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
                case R.id.vip_understand:
                    intent(VipDetailActivity.class);
                    break;
                case R.id.buy_intent_viplist:
                    if (isNetwork()) {
                        MyVipListBean.DataBean.InfoBean bean = vp_hold.getT();
                        // Both the id and cate_02 must pass is_String before the list opens.
                        // cate_02 is sent as "grade_id" and the id as "vip_id".
                        if (is_String(bean.getId()) && is_String(bean.getCate_02())) {
                            Intent intent = new Intent(this, VipListActivity.class);
                            intent.putExtra("grade_id", bean.getCate_02());
                            intent.putExtra("cate_00", bean.getCate_00());
                            intent.putExtra("cate_01", bean.getCate_01());
                            intent.putExtra("vip_id", bean.getId());

                            intent.putExtra("grade_name", bean.getM_name());
                            startActivity(intent);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Binds one membership per page. The view fields hold whichever page was bound last.
     */
    class Vp_hold extends ViewPagerHold<MyVipListBean.DataBean.InfoBean> {
        public Vp_hold(Context context, ViewPager viewPager, int layout) {
            super(context, viewPager, layout);
        }

        private View vip_card_false_tag, vip_image;
        private TextView card_title, card_content;

        @Override
        protected void setData(View v, int pstion, MyVipListBean.DataBean.InfoBean t) {
            // Looks up the card views on the given page view every call, so each page gets its own
            // text and state.
            card_title = v.findViewById(R.id.card_title);
            card_content = v.findViewById(R.id.card_content);

            card_title.setText(inputString(t.getM_name()));
            card_content.setText(inputString(t.getM_remark()));

            vip_card_false_tag = v.findViewById(R.id.vip_card_false_tag);
            vip_image = v.findViewById(R.id.vip_image);

            // Both branches set the tag visibility, the image selection and both text colours, so
            // no card keeps a look from the other case. INVISIBLE keeps the tag's space in the
            // layout.
            if (t.getDay() == 0) {// 剩余0天，显示失效标记
                vip_card_false_tag.setVisibility(View.VISIBLE);
                vip_image.setSelected(true);

                card_content.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                card_title.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                card_content.setTextColor(ContextCompat.getColor(getContext(), R.color.vip_title_litter));
                card_title.setTextColor(ContextCompat.getColor(getContext(), R.color.vip_title_litter));
                vip_card_false_tag.setVisibility(View.INVISIBLE);
                vip_image.setSelected(false);
            }
        }
    }
}
