/*
 * Shows a home screen of live courses that can be filtered by grade, subject tab, course type and
 * live status, with a banner and a line about the user's own courses above the list. onCreate
 * builds all views and popups first, then gets the grade list from the app-wide cache or the
 * network; picking a grade rebuilds the subject tabs, and the tab selection that follows starts
 * the list request. The filter values live in grade_id, subject_id, type_id, statue_id and page,
 * and every list request reads them. The banner request and the course-status request run on their
 * own. The grade popup and the filter popup each disable the view that opened them, and the shared
 * onDismiss enables both views again.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home.sopcast;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.BannerBean;
import com.miberia.canpoint.wenba.xuetang.bean.assets.SopcastGradeBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.SopcastHomeList;
import com.miberia.canpoint.wenba.xuetang.config.BannerUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareHelper;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareMode;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseDialogAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.listener.OnItemClick;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.view.popupwindow.PopupRecycler;
import com.miberia.canpoint.wenba.xuetang.view.popupwindow.base.CustomPopup;
import com.miberia.canpoint.wenba.xuetang.view.popupwindow.base.PopupTransparent;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 课程首页
 */
public class SopcastHomeActivity extends BaseActivity implements PopupWindow.OnDismissListener, OnItemClick {
    /**
     * Header text filled by initTeacher with the signed-in user's live-course status, or a
     * not-logged-in message.
     */
    private TextView sopcast_course;
    private ViewPager banner_viewpager;
    private LinearLayout banner_circle;

    private TabLayout sopcast_tablyout;
    private RecyclerView sopcast_reycler;
    private RadioGroup sopcast_radio;
    private TextView sopcast_selector;
    private View layout_content;

    private TextView bar_left;
    private CustomRecycler customRecycler;


    /**
     * Header view inflated once in init; it holds the banner and the status text and is added to
     * the list as its head.
     */
    private View head_fragment_sopcast_banner;
    /**
     * adapter_HeadGradeLayout is the item layout for both the grade adapter and the type adapter.
     */
    private int adapter_HeadGradeLayout = R.layout.adapter_popup_course_1, head_layout = R.layout.head_fragment_sopcast_banner, item_layout = R.layout.adapter_activity_livebroadcast;
    /**
     * Grade picker popup, laid out as a four-column grid.
     */
    private PopupRecycler popupRecycler_grade;
    private CustomPopup customPopup;
    /**
     * Filter popup holding the live-status radio group and the three-column course-type grid.
     */
    private PopupTransparent popupTransparent;
    private HeadGradeAdapter headGradeAdapter;
    private HeadTypeAdapter headTypeAdapter;
    private View null_layout;
    private SopcastList_Adapter sopcastList_adapter;

    /**
     * Grade name used to choose the starting grade: from the user profile if present, else from
     * saved preferences, else "一年级".
     */
    private String grade;
    /**
     * Grade list, where each grade carries its own type and subject lists; set before initNetData
     * runs and indexed by initSetGrade.
     */
    private List<SopcastGradeBean.DataBean> data;
    /**
     * List page number: set to 1 on pull-down, incremented on pull-up, and set from
     * customreyclerScroll whenever a filter changes.
     */
    private int page;


    /**
     * 关键数据
     */
    private String subject_id;
    /**
     * These ids go straight into sopcast_homeList; an empty string is what each "全部" choice sends.
     */
    private String grade_id;
    private String type_id;
    /**
     * Live-status filter, mapped in clickUi from the checked radio button to "", "1" or "2".
     */
    private String statue_id;


    /**
     * Filter values last applied with the sure button: the checked radio id and the type index.
     * They restore the popup when it reopens and are compared to decide whether to reload.
     */
    private int load_recycler_position, load_check_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: init finds the views the other steps use, and the tab listener must be
        // attached before initJson. With cached grades, initJson runs synchronously and its first
        // added tab fires the listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sopcast);
        initReceive();
        init();
        initListener();
        initJson();
        initHead();
        initTeacher();
    }

    /**
     * Uses the grade list cached on the app object when present, so the grade request runs only
     * once per process.
     */
    private void initJson() {
        if (XtApp.getXtApp().getSopcastGradeBean() == null) {
            //获取年级数据网络请求
            initNetGrade();
        } else {
            data = XtApp.getXtApp().getSopcastGradeBean().getData();
            initNetData();
        }
    }

    private void initReceive() {
    }

    private void init() {
        // Empty-state view, handed to handleRecycler after each list response.
        null_layout = initHead(R.mipmap.nulldata_4, null, R.layout.view_nulldata_1);
        popupRecycler_grade = new PopupRecycler(this);
        popupRecycler_grade.setLayoutManager(new GridLayoutManager(this, 4));
        headGradeAdapter = new HeadGradeAdapter(this, adapter_HeadGradeLayout);
        popupRecycler_grade.setAdapter(headGradeAdapter);
        // Both popups report to this activity's onDismiss, which re-enables their trigger views.
        popupRecycler_grade.setOnDismissListener(this);


        popupTransparent = new PopupTransparent(this, R.layout.popup_sopcast_home);
        sopcast_radio = popupTransparent.fdRadioGroup(R.id.sopcast_radio);
        sopcast_reycler = popupTransparent.fdRecyclerView(R.id.sopcast_reycler);
        sopcast_reycler.setLayoutManager(new GridLayoutManager(this, 3));
        headTypeAdapter = new HeadTypeAdapter(this, adapter_HeadGradeLayout);
        sopcast_reycler.setAdapter(headTypeAdapter);
        // Same dismiss listener as the grade popup.
        popupTransparent.setOnDismissListener(this);

        // The header is inflated apart from the list and attached with addHead at the end of init.
        head_fragment_sopcast_banner = fdLayout(head_layout);
        sopcast_course = fdTextView(head_fragment_sopcast_banner, R.id.sopcast_course);

        banner_viewpager = fdViewPager(head_fragment_sopcast_banner, R.id.banner_viewpager);
        banner_circle = fdLinearLayout(head_fragment_sopcast_banner, R.id.banner_circle);
        // Banner pager is set up before any banner data arrives; initHead supplies the data later.
        BannerUtils.newInstance().init(banner_viewpager, banner_circle);

        fdTextView(R.id.bar_center).setText("直播课首页");
        bar_left = fdTextView(R.id.bar_left);
        layout_content = findViewById(R.id.layout_content);
        sopcast_tablyout = fdTabLayout(R.id.sopcast_tablyout);
        sopcast_selector = fdTextView(R.id.sopcast_selector);

        customRecycler = fdCustomRecycler(R.id.recycler);
        sopcastList_adapter = new SopcastList_Adapter(this, item_layout);
        sopcastList_adapter.setOnItemClick(this);
        // SlideMode.BOTH allows both pull-down refresh and pull-up paging; the mode is passed on
        // to initNet so the response handler knows which gesture started the request.
        customRecycler.with(sopcastList_adapter, new LinearLayoutManager(this), SlideMode.BOTH, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode slideCallMode) {
                switch (slideCallMode) {
                    case PULL_DOWN:
                        // Pull-down restarts from the first page.
                        page = 1;
                        initNet(slideCallMode);
                        break;
                    case PULL_UP:
                        // Pull-up asks for the next page.
                        page++;
                        initNet(slideCallMode);
                        break;
                }
            }
        });
        customRecycler.addHead(head_fragment_sopcast_banner);
    }

    private void initListener() {
        // Tab selection is the only place subject_id changes. It also fires for the first tab
        // added to an empty TabLayout, which TabLayout selects by itself, and that is how the
        // first list request starts.
        sopcast_tablyout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tag is "" for the "全部" tab or the subject's dict id, as set in initSetTab.
                subject_id = (String) tab.getTag();
                page = customreyclerScroll(customRecycler);
                // AGIAN is the mode used for every reload caused by a filter change, here and
                // after the sure button.
                initNet(SlideCallMode.AGIAN);
            }

            // Reselecting the current tab does nothing, so tapping it again does not reload.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 头部轮播图
     */
    private void initHead() {
        // The banner is only filled when the response has at least one item; otherwise it keeps
        // its initial state.
        DataLoad.newInstance().getRetrofitCall().sopcast_banner().enqueue(new DataCallback<BannerBean>() {
            @Override
            public void onSuccess(boolean success, BannerBean body) throws Exception {
                if (success && body.getData() != null && body.getData().size() > 0) {
                    BannerUtils.newInstance()
                            .initData(SopcastHomeActivity.this, body.getData(), banner_circle, R.drawable.selector_ball_1);
                }
            }
        });
    }

    /**
     * 我的直播课程状态
     */
    private void initTeacher() {
        // Without a signed-in user no request is made and a fixed message is shown.
        if (isUser()) {
            Map<String, String> params = new HashMap<>();
            params.put("guid", XtApp.getXtApp().getGuid());
            DataLoad.newInstance().getRetrofitCall().get("/live/index/index?action=live.mylive", params).enqueue(new DataCallback<ResponseBody>() {
                @Override
                public void onSuccess(boolean success, ResponseBody body) throws Exception {
                    if (success) {
                        // The response's "data" object holds an int "type", and its inner "data"
                        // means different things by type: a count for 1 and a time string for 2.
                        JSONObject o = new JSONObject(body.string()).getJSONObject("data");
                        int type = o.getInt("type");
                        switch (type) {
                            case 1:
                                int data = o.getInt("data");
                                sopcast_course.setText("你还有");
                                // The count is colored with the cost color; for example, 3 gives
                                // "你还有3节待上课程".
                                sopcast_course.append(InputUtils.getTextColor(SopcastHomeActivity.this, data + "", R.color.cost));
                                sopcast_course.append("节待上课程");
                                break;
                            case 2:
                                String time = o.getString("data");
                                sopcast_course.setText("今天" + inputNum(time) + "有课");
                                break;
                            case 3:
                                sopcast_course.setText("课程直播中");
                                break;
                            case 4:
                                sopcast_course.setText("今天直播课已结束");
                                break;
                            default:
                                sopcast_course.setText("没有待上课程");
                                break;
                        }
                    }
                }
            });
        } else {
            sopcast_course.setText("还没有登录哦");
        }
    }

    /**
     * 获取课程年级
     */
    private void initNetGrade() {
        // The loading view is hidden at the start of the success callback.
        showLoadLayout("数据解析中...");
        DataLoad.newInstance().getRetrofitCall().sopcast_gradeBean().enqueue(new DataCallback<SopcastGradeBean>() {
            @Override
            public void onSuccess(boolean success, SopcastGradeBean body) throws Exception {
                hindLoadLayout();
                // The list is cached and used only when it is non-empty; otherwise initNetData is
                // not called, so no tabs are built and no list request is made.
                if (success && body != null && body.getData() != null && body.getData().size() > 0) {
                    XtApp.getXtApp().setSopcastGradeBean(body);
                    data = body.getData();
                    initNetData();
                }
            }
        });
    }

    /**
     * 年级初始化
     */
    private void initNetData() {
        // The profile grade takes priority; the saved preference is read only if no grade name has
        // been found yet.
        if (XtApp.getXtApp().getUserBean() != null) {
            if (is_String(XtApp.getXtApp().getUserBean().getU_nianji())) {
                grade = XtApp.getXtApp().getUserBean().getU_nianji();
            }
        }
        if (!is_String(grade)) {
            ShareHelper share = ShareHelper.newInstance().init(SopcastHomeActivity.this, ShareMode.USER);
            grade = share.getString(ShareMode.USER_GRADE, "一年级");
        }
        // Defaults to index 0 when no name matches; for example, "三年级" at index 2 gives 2, and an
        // unknown name gives the first grade.
        int load_grade = 0;
        for (int a = 0; a < data.size(); a++) {
            if (grade.equals(data.get(a).getDict_name())) {
                load_grade = a;
                break;
            }
        }
        // true makes the grade adapter take the full list, since this is the first time grades are
        // shown.
        initSetGrade(load_grade, true);
    }

    /**
     * 设置年级
     */
    private void initSetGrade(int indext, boolean hasTab) {
        // indext must be a valid index into data; the grade's id and name drive the request and
        // the title bar.
        grade_id = data.get(indext).getDict_id();
        bar_left.setText(data.get(indext).getDict_name());
        if (hasTab) {
            // true passes the whole list; false only moves the selection inside the list the
            // adapter already holds.
            headGradeAdapter.flush(data, indext);
        } else {
            headGradeAdapter.flush(indext);
        }
        // The type grid resets to index 0, the "全部" entry that HeadTypeAdapter.flush inserts, and
        // the applied filters below reset to match it.
        headTypeAdapter.flush(data.get(indext).getType(), 0);
        type_id = statue_id = "";
        load_check_id = R.id.screen_one;
        load_recycler_position = 0;
        // Rebuilding the tabs selects "全部" again, which reloads the list for the new grade.
        initSetTab(data.get(indext).getSubject());

    }

    /**
     * 设置科目
     */
    private void initSetTab(List<SopcastGradeBean.DataBean.SubjectBean> subject) {
        // Emptying the tabs first makes the next addTab the auto-selected one.
        sopcast_tablyout.removeAllTabs();
        TabLayout.Tab fdTabLayout0 = sopcast_tablyout.newTab();
        fdTabLayout0.setText("全部");
        fdTabLayout0.setTag("");
        sopcast_tablyout.addTab(fdTabLayout0);
        if (subject != null && subject.size() > 0) {
            for (int a = 0; a < subject.size(); a++) {
                TabLayout.Tab fdTabLayout = sopcast_tablyout.newTab();
                fdTabLayout.setText(subject.get(a).getDict_name());
                fdTabLayout.setTag(subject.get(a).getDict_id());
                sopcast_tablyout.addTab(fdTabLayout);
            }
        }
    }

    private void initNet(final SlideCallMode slideCallMode) {

        // The loading view depends on the gesture mode.
        showLoadLayout(slideCallMode);
        DataLoad.newInstance().getRetrofitCall().sopcast_homeList(grade_id, subject_id, type_id, statue_id, XtApp.getXtApp().getGuid(), page)
                .enqueue(new DataCallback<SopcastHomeList>() {
                    @Override
                    public void onSuccess(boolean success, SopcastHomeList body) throws Exception {
                        hindLoadLayout();
                        int size = 0;
                        boolean load_success = false;
                        // An unsuccessful or empty response leaves size 0 and load_success false,
                        // which handleRecycler gets along with the empty-state view.
                        if (success && body != null && body.getData() != null && body.getData().size() > 0) {
                            load_success = true;
                            size = body.getData().size();
                            // The mode tells the adapter whether this page replaces the list or is
                            // appended to it.
                            sopcastList_adapter.flushOrAdd(body.getData(), slideCallMode);
                        }
                        handleRecycler(slideCallMode, load_success, size, customRecycler, null_layout);
                    }
                });

    }

    /**
     * 适配器
     */
    class SopcastList_Adapter extends CustomAdapter<SopcastHomeList.DataBean> {

        public SopcastList_Adapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        /**
         * View fields are reassigned on every bind and only used within that bind.
         */
        private ImageView is_buy, sopcast_preferential, sopcast_head;
        private TextView sopcast_title, sopcast_time, old_price, new_price, sopcast_teacher_name, sopcast_num;
        /**
         * Currency tag string read once, when the adapter is built.
         */
        private final String cost_tag = getContext().getResources().getString(R.string.cost_tag);

        @Override
        protected void setData(final BaseViewHold viewHold, int position, final SopcastHomeList.DataBean data) {
            is_buy = viewHold.fdImageView(R.id.is_buy);
            sopcast_preferential = viewHold.fdImageView(R.id.sopcast_preferential);
            sopcast_head = viewHold.fdImageView(R.id.sopcast_head);
            sopcast_title = viewHold.fdTextView(R.id.sopcast_title);
            sopcast_time = viewHold.fdTextView(R.id.sopcast_time);
            old_price = viewHold.fdTextView(R.id.old_price);
            new_price = viewHold.fdTextView(R.id.new_price);
            sopcast_teacher_name = viewHold.fdTextView(R.id.sopcast_teacher_name);
            sopcast_num = viewHold.fdTextView(R.id.sopcast_num);

            // Old price is drawn with a strike-through on every bind.
            old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            sopcast_teacher_name.setText(inputString(data.getTeacher_name()));
            sopcast_num.setText("已有" + inputString(data.getStudents_number()) + "人报名");
            GlideUtils.newInstance().into(getContext(), 1, inputString(data.getTeacher_face()), sopcast_head);
            // Purchased marker is shown only when isbuy is 1.
            is_buy.setVisibility(data.getIsbuy() == 1 ? View.VISIBLE : View.GONE);
            // The title is marked as suggested only when is_suggest is the string "1".
            InputUtils.input_sopcast(sopcast_title, is_String(data.getIs_suggest()) && data.getIs_suggest().equals("1"),
                    data.getSubject(), data.getCourse_name(), getContext());

            // A discount of 1 shows the tag plus the struck-out original price and the discount
            // price as the new price; otherwise the old price is blank and the regular price is
            // shown as the new price.
            sopcast_preferential.setVisibility(data.getIsdiscount() != 1 ? View.INVISIBLE : View.VISIBLE);
            if (data.getIsdiscount() == 1) {//已优惠
                old_price.setText(cost_tag + inputNum(data.getPrice()));
                new_price.setText(inputNum(data.getDiscount_price()));
            } else {
                old_price.setText("");
                new_price.setText(inputNum(data.getPrice()));
            }
            // Builds "start time  共", then the lesson count in the theme color, then "次课", and
            // adds a red "正在直播" only when is_live is 1.
            sopcast_time.setText(inputString(data.getStime()) + "  共");
            sopcast_time.append(InputUtils.getTextColor(getContext(), data.getHour(), R.color.ui_theme_color));
            sopcast_time.append("次课    ");
            if (data.getIs_live() == 1) {
                sopcast_time.append(InputUtils.getTextColor(getContext(), "正在直播", R.color.red));
            }

            // Tapping the teacher avatar opens the teacher page; tapping elsewhere on the item
            // goes to OnItemClickCall and opens the course.
            sopcast_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtils.isClick(v)) {
                        intentTeacherDetail(data);
                    }
                }
            });
        }

        /**
         * 老师主页
         */
        private void intentTeacherDetail(SopcastHomeList.DataBean data) {
            // Navigation only happens when a teacher id is present; it is passed under
            // "user_guid".
            if (is_String(data.getTeacher_id())) {
                intentString(TeacherDetailActivity.class, "user_guid", data.getTeacher_id());
            }
        }
    }

    /**
     * 适配器
     */
    class HeadGradeAdapter extends BaseDialogAdapter<SopcastGradeBean.DataBean> {
        private TextView popup_content;

        public HeadGradeAdapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        @Override
        protected void setData(BaseViewHold viewHold, final int position, SopcastGradeBean.DataBean data) {
            popup_content = viewHold.fdTextView(R.id.popup_content);
            popup_content.setText(inputString(data.getDict_name()));
            // The current grade is shown disabled, and a disabled view gets no clicks, so picking
            // it again does nothing.
            if (position == getSeletorPosition()) {
                popup_content.setEnabled(false);
            } else {
                popup_content.setEnabled(true);
            }
            popup_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed first, which re-enables the title button, and then
                    // the grade is applied without replacing the adapter's list.
                    popupRecycler_grade.dismiss();
                    initSetGrade(position, false);
                }
            });
        }
    }

    /**
     * 适配器
     */
    class HeadTypeAdapter extends BaseDialogAdapter<SopcastGradeBean.DataBean.TypeBean> {
        private TextView popup_content;

        public HeadTypeAdapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        @Override
        public void flush(List<SopcastGradeBean.DataBean.TypeBean> data_list, int position_1) {
            // copy so the cached grade list does not collect a new "全部" entry on every call
            data_list = new ArrayList<>(data_list);
            // Adds a synthetic "全部" entry with an empty id at index 0, so positions here are one
            // ahead of the grade's own type list, and position 0 means no type filter.
            SopcastGradeBean.DataBean.TypeBean typeBean = new SopcastGradeBean.DataBean.TypeBean();
            typeBean.setDict_id("");
            typeBean.setDict_name("全部");
            data_list.add(0, typeBean);
            super.flush(data_list, position_1);
        }

        @Override
        protected void setData(BaseViewHold viewHold, final int position, SopcastGradeBean.DataBean.TypeBean data) {
            popup_content = viewHold.fdTextView(R.id.popup_content);
            popup_content.setText(inputString(data.getDict_name()));
            // Same disabled-state handling as the grade adapter.
            if (position == getSeletorPosition()) {
                popup_content.setEnabled(false);
            } else {
                popup_content.setEnabled(true);
            }
            popup_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only moves the highlight; nothing is applied until the sure button is
                    // pressed.
                    flush(position);
                }
            });
        }
    }

    /**
     * 点击
     */
    public void clickUi(View view) {
        // Every case passes through the shared click guard.
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.bar_left:
                    // Stays disabled until onDismiss runs for the grade popup.
                    view.setEnabled(false);
                    popupRecycler_grade.showAsDropDown(layout_content);
                    break;
                case R.id.sopcast_selector:
                    view.setEnabled(false);
                    // Puts the popup back to the last applied values, so edits left from an
                    // earlier opening without pressing sure are dropped.
                    if (load_check_id != sopcast_radio.getCheckedRadioButtonId()) {
                        sopcast_radio.check(load_check_id);
                    }
                    if (load_recycler_position != headTypeAdapter.getSeletorPosition()) {
                        headTypeAdapter.flush(load_recycler_position);
                    }
                    popupTransparent.showAsDropDown(layout_content);
                    break;
                case R.id.sure:
                    // The popup always closes on sure, even when nothing changed.
                    popupTransparent.dismiss();
                    // Reloads only if the status or the type differs from what was applied; an
                    // unchanged choice makes no request.
                    if (load_check_id != sopcast_radio.getCheckedRadioButtonId() || load_recycler_position != headTypeAdapter.getSeletorPosition()) {
                        load_check_id = sopcast_radio.getCheckedRadioButtonId();
                        load_recycler_position = headTypeAdapter.getSeletorPosition();
                        switch (load_check_id) {
                            case R.id.screen_one:
                                statue_id = "";
                                break;
                            case R.id.screen_two:
                                statue_id = "1";
                                break;
                            case R.id.screen_three:
                                statue_id = "2";
                                break;
                        }
                        // Reads the type id from the adapter's list, which includes the "全部"
                        // entry, so index 0 gives "".
                        type_id = headTypeAdapter.getData_list().get(load_recycler_position).getDict_id();
                        page = customreyclerScroll(customRecycler);
                        initNet(SlideCallMode.AGIAN);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDismiss() {
        // Both trigger views are re-enabled because the same listener serves both popups.
        bar_left.setEnabled(true);
        sopcast_selector.setEnabled(true);
    }

    /**
     * Builds the activity with its plain constructor; no extras or arguments are set.
     */
    public static SopcastHomeActivity newInstance() {
        return new SopcastHomeActivity();
    }

    @Override
    public void OnItemClickCall(BaseAdapter adapter, BaseViewHold viewHold, Object object, int position) {
        // Only course items open the detail screen, and only when they have an id, which is passed
        // under "course_id".
        if (object instanceof SopcastHomeList.DataBean) {

            //课程详情
            SopcastHomeList.DataBean data = (SopcastHomeList.DataBean) object;
            if (is_String(data.getId())) {
                intentString(SopcastDetailActivity.class, "course_id", data.getId());
            }
        }

    }
}
