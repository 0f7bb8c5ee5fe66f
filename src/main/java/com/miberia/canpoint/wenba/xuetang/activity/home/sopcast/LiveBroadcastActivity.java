/*
 * Shows a header for one course and a paged list of live courses below it. initNetCourse fills the
 * header: title, price, lesson count and whether the course is bought. initNet builds each list
 * request from shared fields (grideId, subjectId, typeSeletor, page) that the radio group, scroll
 * callback and activity result change just before calling it. A mode code goes with every request:
 * 10001 for the first load, 10002 for load-more from scrolling, 10004 for reloads. initNet passes
 * that code to showLoadLayout, the adapter and customRecycler.onEndHandler. The study button's
 * selected state decides between creating an order, which opens IndentActivity for a result, and
 * opening the user's own courses. Either result triggers a reload of both header and list.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home.sopcast;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.IndentActivity;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.VipDetailActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.IndentBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.SopcastHomeList;
import com.miberia.canpoint.wenba.xuetang.bean.livebroadcast.LiveBroadCastCourseBean;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessObjectCall;
import com.ywc.recycler.CustomRecycler;
import com.ywc.recycler.adapter.CustomAdapter;
import com.ywc.recycler.holder.BaseViewHold;
import com.ywc.recycler.io.OnScrollCall;

/**
 * 课首页面
 */
public class LiveBroadcastActivity extends BaseActivity {
    private TextView livebroad_courseNum, livebroad_courseContent, livebroad_courseTitle, livebroad_coursePriase, livebroad_coursOldPriase;
    private LiveBAdapter liveBAdapter;
    private CustomRecycler customRecycler;
    private int typeSeletor;
    /**
     * Type codes sent with each list request, picked by typeSeletor, which is 0, 1 or 2.
     */
    private String[] type = new String[]{"15", "16", "17"};
    // 年级Id 与 科目Id
    private String grideId = "10", subjectId = "46";
    /**
     * One-based page number; the scroll callback raises it before a load-more request, and tab
     * changes or a returning result reset it to 1.
     */
    private int page=1;
    // 已报课程布局
    private View livebroadcast_meLayout;
    // 课程Id
    private String live_broadId;
    private View livebroad_study,livebroad_member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livebroadcast);
        init();
        initListener();
        initNetCourse();
        // The header and the first list page are requested at the same time and do not depend on
        // each other.
        initNet(10001);
    }

    private void init() {
        fdImageView(R.id.bar_right).setImageResource(R.mipmap.bar_explain);
        fdTextView(R.id.bar_center).setText("九年级数学直播课");
        liveBAdapter = new LiveBAdapter(this);
        customRecycler = fdCustomRecycler2(R.id.customRecycler);
        // Load-more is registered with mode 10002; the callback only acts on that mode, raising
        // page before it requests the next page.
        customRecycler.with(10002, new LinearLayoutManager(this), liveBAdapter, new OnScrollCall() {
            @Override
            public void callback(int mode) {
                if (mode == 10002) {
                    page++;
                    initNet(mode);
                }
            }
        });
        livebroadcast_meLayout = findViewById(R.id.livebroadcast_meLayout);
        livebroad_courseNum = fdTextView(R.id.livebroad_courseNum);
        livebroad_courseContent = fdTextView(R.id.livebroad_courseContent);
        livebroad_coursePriase = fdTextView(R.id.livebroad_coursePriase);
        livebroad_coursOldPriase = fdTextView(R.id.livebroad_coursOldPriase);
        livebroad_courseTitle = fdTextView(R.id.livebroad_courseTitle);
        livebroad_courseContent.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        livebroad_study = findViewById(R.id.livebroad_study);
        livebroad_member = findViewById(R.id.livebroad_member);
    }

    private void initListener() {
        fdRadioGroup(R.id.livebroad_type).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every tab resets page to 1 and calls initRecycler before requesting with 10004.
                // The first two tabs differ only in type code ("15" versus "16"); the third also
                // switches grade and subject to "11" and "51".
                switch (checkedId) {
                    case R.id.livebroad_type1:
                        grideId = "10";
                        subjectId = "46";
                        typeSeletor = 0;
                        page = 1;
                        customRecycler.initRecycler(page);
                        initNet(10004);
                        break;
                    case R.id.livebroad_type2:
                        grideId = "10";
                        subjectId = "46";
                        typeSeletor = 1;
                        page = 1;
                        customRecycler.initRecycler(page);
                        initNet(10004);
                        break;
                    case R.id.livebroad_type3:
                        grideId = "11";
                        subjectId = "51";
                        typeSeletor = 2;
                        page = 1;
                        customRecycler.initRecycler(page);
                        initNet(10004);
                        break;
                }
            }
        });
    }

    private void initNetCourse() {
        DataLoad.newInstance().getRetrofitCall().livebroadcast_crouse(XtApp.getXtApp().getGuid()).enqueue(new DataCallback<LiveBroadCastCourseBean>() {
            @Override
            public void onSuccess(boolean successful, LiveBroadCastCourseBean data) throws Exception {
                if (successful) {
                    if (data != null) {
                        if (data.getData() != null) {
                            LiveBroadCastCourseBean.DataBean dataBean = data.getData();
                            livebroad_courseTitle.setText(inputString(dataBean.getName()));
                            livebroad_courseContent.setText("暑假衔接课 + 稳拿基础分+中考复习方案(" + inputNum(dataBean.getKe_num()) + ")");
                            livebroad_coursePriase.setText(inputNum(dataBean.getPrice()));
                            livebroad_coursOldPriase.setText("原价" + inputNum(dataBean.getMprice()));
                            // Selected means not bought (getIsbuy() is not 1); clickUi reads this
                            // state to choose between ordering and opening the user's courses. The
                            // member view instead checks getIs_buy().
                            livebroad_study.setSelected(dataBean.getIsbuy() != 1);
                            live_broadId = dataBean.getId();
                            livebroad_member.setVisibility(dataBean.getIs_buy()==1?View.GONE:View.VISIBLE);
                            // With a positive count the text is built as "共", then the count in
                            // colour, then "节已报课程". For example, 3 gives 共3节已报课程 and shows the
                            // layout; otherwise the layout is hidden.
                            if(Integer.valueOf(dataBean.getKe_num())>0) {
                                livebroad_courseNum.setText("共");
                                livebroad_courseNum.append(InputUtils.getTextColor(LiveBroadcastActivity.this, inputNum(dataBean.getKe_num()), R.color.live_cost));
                                livebroad_courseNum.append("节已报课程");
                                livebroadcast_meLayout.setVisibility(View.VISIBLE);
                            }else livebroadcast_meLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    private void initNet(int mode) {
        // The loading view is shown with the same mode as the request and hidden first thing in
        // the success callback.
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().sopcast_homeList(grideId, subjectId, type[typeSeletor], XtApp.getXtApp().getGuid(), page)
                .enqueue(new DataCallback<SopcastHomeList>() {
                    @Override
                    public void onSuccess(boolean successful, SopcastHomeList data) throws Exception {
                        hindLoadLayout();
                        // dataSize stays 0 on failure, a null body or an empty list. onEndHandler
                        // still gets the 0 with the mode, but the adapter is left untouched.
                        int dataSize = 0;
                        if (successful) {
                            if (data != null) {
                                if (data.getData() != null && data.getData().size()>0) {
                                    dataSize = data.getData().size();
                                    // The mode is passed through unchanged, so 10002 pages and
                                    // 10004 reloads reach the adapter under their own codes.
                                    liveBAdapter.flushOrAdd(data.getData(), mode);
                                }
                            }
                        }
                        customRecycler.onEndHandler(dataSize, mode);
                    }
                });
    }

    public void clickUi(View view) {
        switch (view.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.bar_right:
                intent(LiveExplainActivity.class);
                break;
            case R.id.livebroadcast_meLayout:
                intent_login(MeSopcastActivity.class);
                break;
            case R.id.livebroad_study:
                // Needs a logged-in user and a course id, which the header response must already
                // have supplied.
                if (isLogin()&&is_String(live_broadId)) {
                    // When selected (not bought), an order of type "11" is created; otherwise the
                    // user's courses open.
                    if (view.isSelected()) {
                        showLoadLayout("创建订单");
                        UriUtils.newInstance().create_indent(this, view,live_broadId,"11", new SuccessObjectCall() {
                            @Override
                            public void callback(boolean successful, Object data) throws Exception {
                                hindLoadLayout();
                                if (successful) {
                                    if (data instanceof IndentBean.DataBean) {
                                        IndentBean.DataBean indentBean = (IndentBean.DataBean) data;
                                        if (indentBean != null) {
                                            Intent intent = new Intent(LiveBroadcastActivity.this, IndentActivity.class);
                                            intent.putExtra("objcet", indentBean);
                                            intent.putExtra("indent_create_id", live_broadId);
                                            // Request code 23 is one of the two codes
                                            // onActivityResult reloads on.
                                            startActivityForResult(intent, 23);
                                        }
                                    }
                                }
                            }
                        });
                    } else intent(MeSopcastActivity.class);
                }
                break;
            case R.id.livebroad_member:
                intent(VipDetailActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 23 reload the header and the first list page whatever the resultCode. Unlike
        // a tab change, initRecycler is not called here.
        if (requestCode == 1||requestCode==23) {
            initNetCourse();
            page = 1;
            initNet(10004);
        }
    }

    class LiveBAdapter extends CustomAdapter<SopcastHomeList.DataBean> {
        /**
         * Read once per adapter and put in front of the original price of discounted items.
         */
        private final String cost_tag = getContext().getResources().getString(R.string.cost_tag);
        // 是否购买
        private ImageView is_buy;
        // 优惠信息
        private ImageView sopcast_preferential;
        // 头像
        private ImageView sopcast_head;
        // 标题
        private TextView sopcast_title;
        // 上课时间
        private TextView sopcast_time;
        // 优惠前价格
        private TextView old_price;
        // 现价
        private TextView new_price;
        // 老师昵称
        private TextView sopcast_teacher_name;
        // 报名人数
        private TextView sopcast_num;

        public LiveBAdapter(Context context) {
            super(context, R.layout.adapter_activity_livebroadcast);
        }

        @Override
        protected void onCustomHolder( BaseViewHold hold, int position, SopcastHomeList.DataBean dataBean) {
            // Views are looked up again on every bind, so these fields only ever hold the row
            // bound last.
            is_buy = hold.fdImageView(R.id.is_buy);
            sopcast_preferential = hold.fdImageView(R.id.sopcast_preferential);
            sopcast_head = hold.fdImageView(R.id.sopcast_head);
            sopcast_title = hold.fdTextView(R.id.sopcast_title);
            sopcast_time = hold.fdTextView(R.id.sopcast_time);
            old_price = hold.fdTextView(R.id.old_price);
            new_price = hold.fdTextView(R.id.new_price);
            sopcast_teacher_name = hold.fdTextView(R.id.sopcast_teacher_name);
            sopcast_num = hold.fdTextView(R.id.sopcast_num);
            old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            sopcast_teacher_name.setText(inputString(dataBean.getTeacher_name()));
            sopcast_num.setText("已有"+inputString(dataBean.getStudents_number())+"人报名");
            GlideUtils.newInstance().into(getContext(), 1, inputString(dataBean.getTeacher_face()), sopcast_head);
            is_buy.setVisibility(dataBean.getIsbuy() == 1 ? View.VISIBLE : View.GONE);
            // The suggested flag is true only when is_suggest is exactly "1"; is_String is checked
            // first, so equals never runs on a missing value.
            InputUtils.input_sopcast(sopcast_title, is_String(dataBean.getIs_suggest()) && dataBean.getIs_suggest().equals("1")
                    , dataBean.getSubject(), dataBean.getCourse_name(),getContext());
            // INVISIBLE keeps the badge's space in the row, so rows with and without a discount
            // line up.
            sopcast_preferential.setVisibility(dataBean.getIsdiscount() == 1 ? View.VISIBLE : View.INVISIBLE);
            // A discounted item shows cost_tag plus the price as the struck-through old price and
            // the discount price as the new price. For example, price 99 and discount 69 give old
            // "<tag>99" and new "69". Without a discount the old price is blank and the new price
            // is the price.
            if (dataBean.getIsdiscount() == 1)  {
                old_price.setText(cost_tag + inputNum(dataBean.getPrice()));
                new_price.setText(inputNum(dataBean.getDiscount_price()));
            } else {
                old_price.setText("");
                new_price.setText(inputNum(dataBean.getPrice()));
            }
            // The time line is the start time, "  共", the lesson count in theme colour and "次课
            // ", with a red "正在直播" added only when is_live is 1.
            sopcast_time.setText(inputString(dataBean.getStime())+"  共");
            sopcast_time.append(InputUtils.getTextColor(getContext(),dataBean.getHour(),R.color.ui_theme_color));
            sopcast_time.append("次课    ");
            if(dataBean.getIs_live()==1) sopcast_time.append(InputUtils.getTextColor(getContext(),"正在直播",R.color.red));
        }

        @Override
        protected void itemListener(BaseViewHold hold, int position, SopcastHomeList.DataBean dataBean) {
            super.itemListener(hold, position, dataBean);
            // Tapping a row opens SopcastDetailActivity with the item's id as the course_id extra.
            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveBroadcastActivity.this.intentString(SopcastDetailActivity.class, "course_id", dataBean.getId());
                }
            });
        }
    }

}
