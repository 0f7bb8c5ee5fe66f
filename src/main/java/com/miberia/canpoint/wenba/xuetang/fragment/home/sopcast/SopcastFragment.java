/*
 * Shows a paged list of live courses filtered by grade, subject tab, course type and course
 * status, with a banner and the user's current-class status in a header above the list. The grade
 * list comes from the XtApp cache or from the network, and initNetData then picks the user's
 * grade. initSetGrade resets the filters and rebuilds the subject tabs, and adding the first tab
 * selects it, which fires onTabSelected and loads page data through initNet. Pull-down and pull-up
 * on the CustomRecycler reset or advance page before calling initNet. Both popups disable their
 * trigger button while open, and the shared onDismiss turns the buttons back on.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.home.sopcast;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.miberia.canpoint.wenba.xuetang.activity.home.sopcast.SopcastDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.sopcast.TeacherDetailActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.BannerBean;
import com.miberia.canpoint.wenba.xuetang.bean.assets.SopcastGradeBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.SopcastHomeList;
import com.miberia.canpoint.wenba.xuetang.config.BannerUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareHelper;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareMode;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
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

public class SopcastFragment extends BaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener, OnItemClick {

    private String grade;//年级信息
    private PopupRecycler popupRecycler_grade;
    private HeadGradeAdapter headGradeAdapter;
    private PopupTransparent popupTransparent;
    private HeadTypeAdapter headTypeAdapter;
    private List<SopcastGradeBean.DataBean> data;
    /**
     * Radio button id of the status filter last applied with "sure". On the next "sure" it shows
     * whether anything changed, and when the popup reopens the radio group is restored to it.
     */
    private int load_check_id;//加载数据的id
    /**
     * Index in headTypeAdapter of the course type last applied. Index 0 is the prepended "全部"
     * item, and it is paired with load_check_id in the same way.
     */
    private int load_recycler_position;//加载数据的记录
    private TextView sopcast_course;

    private ViewPager banner_viewpager;
    private LinearLayout banner_circle;
    private CustomPopup customPopup;
    private TextView bar_left, sopcast_selector;
    private TabLayout sopcast_tablyout;
    private View layout_content, head_fragment_sopcast_banner, null_layout;

    private RadioGroup sopcast_radio;
    private RecyclerView sopcast_reycler;

    private CustomRecycler customRecycler;
    private SopcastList_Adapter sopcastList_adapter;

    /**
     * Page requested by initNet: 1 on pull-down, one more on pull-up, and the value of
     * customreyclerScroll when the subject or the filters change.
     */
    private int page;
    /**
     * Query values for sopcast_homeList; the empty string is what the code stores for every "全部"
     * choice (subject tab, type and status).
     */
    private String grade_id, subject_id, type_id, statue_id;

    private int adapter_HeadGradeLayout = R.layout.adapter_popup_course_1;
    private int item_layout = R.layout.adapter_activity_livebroadcast, head_layout = R.layout.head_fragment_sopcast_banner;

    public static SopcastFragment newInstance() {
        return new SopcastFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in viewFragment, so a re-created view returns early and skips
        // init, the listeners and the network requests a second time.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_sopcast, container, false);
        } else {
            return viewFragment;
        }
        init();
        // Must run before the grade data is applied: the tab listener has to exist when initSetTab
        // adds the first tab, or the selection would fire unheard and no list would load.
        initListener();
        // The grade list is cached app-wide; on a miss, initNetGrade fetches it and calls
        // initNetData itself once it arrives.
        if (XtApp.getXtApp().getSopcastGradeBean() == null) {
            initNetGrade();
        } else {
            data = XtApp.getXtApp().getSopcastGradeBean().getData();
            initNetData();
        }
        // The banner and the current-class text load on their own, apart from the grade and list
        // requests.
        initHead();
        initTeacher();
        return viewFragment;
    }

    private void init() {
        null_layout = fdLayout(R.layout.view_nulldata_1);
        fdImageView(null_layout, R.id.null_image).setImageResource(R.mipmap.nulldata_4);
        fdTextView(viewFragment, R.id.bar_center).setText("直播课");
        bar_left = fdTextView(viewFragment, R.id.bar_left);
        bar_left.setOnClickListener(this);
        layout_content = viewFragment.findViewById(R.id.layout_content);
        sopcast_tablyout = fdTabLayout(viewFragment, R.id.sopcast_tablyout);

        popupRecycler_grade = new PopupRecycler(getActivity());
        // The grade popup lays out grades four per row; its dismiss listener turns bar_left back
        // on.
        popupRecycler_grade.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        headGradeAdapter = new HeadGradeAdapter(getActivity(), adapter_HeadGradeLayout);
        popupRecycler_grade.setAdapter(headGradeAdapter);
        popupRecycler_grade.setOnDismissListener(this);

        // The filter popup holds the status radio group and a three-column grid of course types;
        // none of its choices apply until "sure" is pressed.
        popupTransparent = new PopupTransparent(getContext(), R.layout.popup_sopcast_home);
        sopcast_radio = popupTransparent.fdRadioGroup(R.id.sopcast_radio);
        popupTransparent.fdTextView(R.id.sure).setOnClickListener(this);
        sopcast_reycler = popupTransparent.fdRecyclerView(R.id.sopcast_reycler);
        sopcast_reycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        headTypeAdapter = new HeadTypeAdapter(getActivity(), adapter_HeadGradeLayout);
        sopcast_reycler.setAdapter(headTypeAdapter);
        popupTransparent.setOnDismissListener(this);

        head_fragment_sopcast_banner = fdLayout(head_layout);
        sopcast_course = fdTextView(head_fragment_sopcast_banner, R.id.sopcast_course);
        head_fragment_sopcast_banner.findViewById(R.id.sopcast_teacher_layout).setOnClickListener(this);
        banner_viewpager = fdViewPager(head_fragment_sopcast_banner, R.id.banner_viewpager);
        banner_circle = fdLinearLayout(head_fragment_sopcast_banner, R.id.banner_circle);
        BannerUtils.newInstance().init(banner_viewpager, banner_circle);

        sopcast_selector = fdTextView(viewFragment, R.id.sopcast_selector);
        sopcast_selector.setOnClickListener(this);
        customRecycler = fdCustomRecycler(viewFragment, R.id.recycler);
        sopcastList_adapter = new SopcastList_Adapter(getActivity(), item_layout);
        sopcastList_adapter.setOnItemClick(this);
        // SlideMode.BOTH enables refresh and load-more; both paths set page before calling
        // initNet, so the request always reads the updated page.
        customRecycler.with(sopcastList_adapter, new LinearLayoutManager(getActivity()), SlideMode.BOTH, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode mode) {
                switch (mode) {
                    case PULL_DOWN:
                        page = 1;
                        initNet(mode);
                        break;
                    case PULL_UP:
                        page = page + 1;
                        initNet(mode);
                        break;
                }
            }
        });

        // The banner header is added to the recycler so it scrolls together with the course list.
        customRecycler.addHead(head_fragment_sopcast_banner);
    }

    private void initListener() {
        sopcast_tablyout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab tags hold the subject dict_id set in initSetTab, and the "全部" tab carries
                // "".
                subject_id = (String) tab.getTag();
                page = customreyclerScroll(customRecycler);
                // AGIAN mode is passed through to the loading layout, the adapter and
                // handleRecycler, as the mode for a reload after a filter change.
                initNet(SlideCallMode.AGIAN);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initHead() {
        DataLoad.newInstance().getRetrofitCall().sopcast_banner().enqueue(new DataCallback<BannerBean>() {
            @Override
            public void onSuccess(boolean data, BannerBean mdata) throws Exception {
                // The banner is filled only when the request reports success with a non-empty
                // list; otherwise the pager is left untouched.
                if (data) {
                    if (mdata.getData() != null && mdata.getData().size() > 0) {
                        BannerUtils.newInstance().initData(getActivity(), mdata.getData(), banner_circle, R.drawable.selector_ball_1);
                    }
                }
            }
        });
    }

    /**
     * 当前上课信息
     */
    private void initTeacher() {
        // Logged-in users send their guid and the raw response body is parsed by hand; everyone
        // else sees the not-logged-in text.
        if (isUser()) {
            Map<String, String> map = new HashMap<>();
            map.put("guid", XtApp.getXtApp().getGuid());
            DataLoad.newInstance().getRetrofitCall().get("/live/index/index?action=live.mylive", map).enqueue(new DataCallback<ResponseBody>() {
                @Override
                public void onSuccess(boolean data, ResponseBody mdata) throws Exception {
                    if (data) {
                        JSONObject object = new JSONObject(mdata.string());
                        JSONObject object_data = object.getJSONObject("data");
                        int type = object_data.getInt("type");
                        // The "type" field picks the message, and any value without a case (no
                        // upcoming class) falls to default. For example, type 1 with data 3 gives
                        // "你还有3节待上课程", with the 3 drawn in R.color.cost.
                        switch (type) {
                            default://没有待上课程
                                sopcast_course.setText("没有待上课程");
                                break;
                            case 1://未来有课
                                int course_data = object_data.getInt("data");
                                sopcast_course.setText("你还有");
                                sopcast_course.append(InputUtils.getTextColor(getActivity(), course_data + "", R.color.cost));
                                sopcast_course.append("节待上课程");
                                break;
                            case 2://今天有课
                                // For type 2, "data" is read as a string and passed through
                                // inputNum before it goes into the sentence.
                                String tooay_data = object_data.getString("data");
                                sopcast_course.setText("今天" + inputNum(tooay_data) + "有课");
                                break;
                            case 3://正在直播中
                                sopcast_course.setText("课程直播中");
                                break;
                            case 4://今天课程已上完
                                sopcast_course.setText("今天直播课已结束");
                                break;
                        }
                    }
                }
            });
        } else {//未登陆的
            sopcast_course.setText("还没有登录哦");
        }

    }

    private void initNetGrade() {
        showLoadLayout("数据解析中...");
        DataLoad.newInstance().getRetrofitCall().sopcast_gradeBean().enqueue(new DataCallback<SopcastGradeBean>() {
            @Override
            public void onSuccess(boolean data, SopcastGradeBean mdata) throws Exception {
                // The loading layout is hidden before the result is checked, so it also closes
                // when data is false.
                hindLoadLayout();
                if (data) {
                    // Only a non-empty grade list is cached and used; otherwise nothing more
                    // happens and no course list is requested.
                    if (mdata != null && mdata.getData() != null && mdata.getData().size() > 0) {
                        XtApp.getXtApp().setSopcastGradeBean(mdata);
                        SopcastFragment.this.data = mdata.getData();
                        initNetData();
                    }
                }
            }
        });
    }

    /**
     * 设置请求的参数信息
     */
    private void initNetData() {
        // Grade precedence: the grade in the user profile first, then the saved USER_GRADE
        // preference, then "一年级" as the fallback.
        if (XtApp.getXtApp().getUserBean() != null && is_String(XtApp.getXtApp().getUserBean().getU_nianji())) {
            grade = XtApp.getXtApp().getUserBean().getU_nianji();
        }
        if (!is_String(grade)) {
            grade = ShareHelper.newInstance().init(getActivity(), ShareMode.USER).getString(ShareMode.USER_GRADE, "一年级");
        }
        int proistion = 0;
        // The grade is matched by dict_name, and the first match wins. If nothing matches,
        // proistion stays 0, so the first grade is used: with "三年级" at index 2 the result is 2,
        // and an unknown name gives 0.
        for (int i = 0; i < data.size(); i++) {
            if (grade.equals(data.get(i).getDict_name())) {
                proistion = i;
                break;
            }
        }
        initSetGrade(proistion, true);
    }

    /**
     * 设置当前级别的数据
     */
    private void initSetGrade(int proistion, boolean flush) {
        // data.get(proistion) needs a non-empty list; initNetGrade stores only non-empty ones.
        grade_id = data.get(proistion).getDict_id();//获取年级ID
        bar_left.setText(data.get(proistion).getDict_name());
        // True on the first load, which gives the adapter the whole list. False for a pick from
        // the popup, which only moves the selection within the list it already has.
        if (flush) {
            headGradeAdapter.flush(data, proistion);
        } else {
            headGradeAdapter.flush(proistion);
        }
        // Each grade has its own type list, so the type grid is rebuilt with index 0 selected,
        // which is the prepended "全部".
        headTypeAdapter.flush(data.get(proistion).getType(), 0);
        // Changing grade clears the type and status filters and records screen_one and position 0
        // as applied, so the filter popup reopens showing the defaults.
        type_id = "";
        statue_id = "";
        load_check_id = R.id.screen_one;
        load_recycler_position = 0;
        // Runs last: rebuilding the tabs selects "全部", which sets subject_id and starts the list
        // request with the new grade_id, type_id and statue_id.
        initSetTab(data.get(proistion).getSubject());
    }

    /**
     * 设置头部的科目信息
     */
    private void initSetTab(List<SopcastGradeBean.DataBean.SubjectBean> tab_list) {
        // Old subject tabs are removed first; the "全部" tab always comes first with tag "",
        // followed by one tab per subject tagged with its dict_id.
        sopcast_tablyout.removeAllTabs();
        TabLayout.Tab all_tab = sopcast_tablyout.newTab();
        all_tab.setText("全部");
        all_tab.setTag("");
        sopcast_tablyout.addTab(all_tab);
        if (tab_list != null && tab_list.size() > 0) {
            for (int i = 0; i < tab_list.size(); i++) {
                TabLayout.Tab tab = sopcast_tablyout.newTab();
                tab.setText(tab_list.get(i).getDict_name());
                tab.setTag(tab_list.get(i).getDict_id());
                sopcast_tablyout.addTab(tab);
            }
        }
    }

    /**
     * 请求直播课列表
     */
    private void initNet(SlideCallMode mode) {
        // The mode chosen by the caller goes to the loading layout, to the adapter when there is
        // data, and to handleRecycler.
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().sopcast_homeList(grade_id, subject_id, type_id, statue_id, XtApp.getXtApp().getGuid(), page).enqueue(new DataCallback<SopcastHomeList>() {
            @Override
            public void onSuccess(boolean data, SopcastHomeList mdata) throws Exception {
                hindLoadLayout();
                int size = 0;
                boolean has_data = false;
                if (data) {
                    // The adapter is only updated for a non-empty page; size and has_data stay 0
                    // and false for failed or empty responses and are still passed to
                    // handleRecycler along with null_layout.
                    if (mdata != null && mdata.getData() != null && mdata.getData().size() > 0) {
                        size = mdata.getData().size();
                        sopcastList_adapter.flushOrAdd(mdata.getData(), mode);
                        has_data = true;
                    }
                }
                handleRecycler(mode, has_data, size, customRecycler, null_layout);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every branch is guarded by ViewUtils.isClick, and a tap that fails it is ignored.
        if (ViewUtils.isClick(v)) {
            switch (v.getId()) {
                case R.id.bar_left:///顶部设置年级
                    // The button stays disabled while its popup is showing, so a second tap cannot
                    // open it twice; onDismiss turns it back on.
                    v.setEnabled(false);
                    popupRecycler_grade.showAsDropDown(layout_content);
                    break;
                case R.id.sure://筛选确定
                    // The popup is dismissed first; the list reloads only if the status or type
                    // differs from what was last applied.
                    popupTransparent.dismiss();
                    if (!(load_check_id == sopcast_radio.getCheckedRadioButtonId() && load_recycler_position == headTypeAdapter.getSeletorPosition())) {
                        load_check_id = sopcast_radio.getCheckedRadioButtonId();
                        load_recycler_position = headTypeAdapter.getSeletorPosition();
                        // Radio id maps to statue_id: screen_one gives "", screen_two gives "1",
                        // screen_three gives "2". For example, picking screen_two with the type
                        // left at index 0 gives statue_id "1" and type_id "", then a reload.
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
                        // Indexes the list with "全部" prepended, so position 0 gives the empty
                        // dict_id.
                        type_id = headTypeAdapter.getData_list().get(load_recycler_position).getDict_id();
                        page = customreyclerScroll(customRecycler);
                        initNet(SlideCallMode.AGIAN);
                    }
                    break;
                case R.id.sopcast_selector://筛选
                    v.setEnabled(false);
                    // Puts back the last applied state, dropping any choices made when the popup
                    // was last closed without "sure".
                    if (load_check_id != sopcast_radio.getCheckedRadioButtonId()) {
                        sopcast_radio.check(load_check_id);
                    }
                    if (load_recycler_position != headTypeAdapter.getSeletorPosition()) {
                        headTypeAdapter.flush(load_recycler_position);
                    }
                    popupTransparent.showAsDropDown(layout_content);
                    break;
            }
        }
    }

    @Override
    public void onDismiss() {
        // One dismiss listener serves both popups, so both trigger buttons are turned back on
        // whichever popup closed.
        bar_left.setEnabled(true);
        sopcast_selector.setEnabled(true);
    }

    @Override
    public void OnItemClickCall(BaseAdapter baseAdapter, BaseViewHold baseViewHold, Object o, int position) {
        // Only course rows open the detail screen, and only when they carry a non-empty id, which
        // is passed as "course_id".
        if (o instanceof SopcastHomeList.DataBean) {
            SopcastHomeList.DataBean dataBean = (SopcastHomeList.DataBean) o;
            if (is_String(dataBean.getId())) {
                intentString(SopcastDetailActivity.class, "course_id", dataBean.getId());
            }
        }
    }

    /**
     * 设置年级的适配器
     */
    class HeadGradeAdapter extends BaseDialogAdapter<SopcastGradeBean.DataBean> {

        private TextView popup_content;

        public HeadGradeAdapter(Context mContext, int layout) {
            super(mContext, layout);
        }

        @Override
        protected void setData(BaseViewHold baseViewHold, int position, SopcastGradeBean.DataBean dataBean) {
            // View lookups are redone on every bind because recycled holders are shared across
            // positions.
            popup_content = baseViewHold.fdTextView(R.id.popup_content);
            popup_content.setText(inputString(dataBean.getDict_name()));
            // The selected grade is drawn disabled, so it cannot be picked again.
            if (position == getSeletorPosition()) {
                popup_content.setEnabled(false);
            } else {
                popup_content.setEnabled(true);
            }
            popup_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A grade pick closes the popup, then initSetGrade resets the filters and
                    // rebuilds the tabs, which reloads the list.
                    popupRecycler_grade.dismiss();
                    initSetGrade(position, false);
                }
            });
        }
    }

    /**
     * 直播课的筛选弹窗
     */
    class HeadTypeAdapter extends BaseDialogAdapter<SopcastGradeBean.DataBean.TypeBean> {

        private TextView popup_content;

        public HeadTypeAdapter(Context mContext, int layout) {
            super(mContext, layout);
        }

        @Override
        public void flush(List<SopcastGradeBean.DataBean.TypeBean> mlist, int position) {
            SopcastGradeBean.DataBean.TypeBean typeBean = new SopcastGradeBean.DataBean.TypeBean();
            typeBean.setDict_id("");
            typeBean.setDict_name("全部");
            // 复制一份，避免每次切换年级都往缓存的列表里再插入一个“全部”
            List<SopcastGradeBean.DataBean.TypeBean> list = new ArrayList<>(mlist);
            list.add(0, typeBean);
            super.flush(list, position);
        }

        @Override
        protected void setData(BaseViewHold baseViewHold, int position, SopcastGradeBean.DataBean.TypeBean typeBean) {
            popup_content = baseViewHold.fdTextView(R.id.popup_content);
            popup_content.setText(inputString(typeBean.getDict_name()));
            // The selected type is drawn disabled, in the same way as in the grade grid.
            if (position == getSeletorPosition()) {
                popup_content.setEnabled(false);
            } else {
                popup_content.setEnabled(true);
            }
            popup_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only moves the highlighted type inside the popup; type_id changes only
                    // when "sure" is pressed.
                    flush(position);
                }
            });
        }
    }

    class SopcastList_Adapter extends CustomAdapter<SopcastHomeList.DataBean> {

        /**
         * The prefix for the struck-through original price is read once, when the adapter is
         * created.
         */
        private final String cost_tag = getContext().getResources().getString(R.string.cost_tag);

        private ImageView sopcast_head, sopcast_preferential, is_buy;

        private TextView sopcast_title, sopcast_time, old_price, new_price, sopcast_teacher_name, sopcast_num;

        public SopcastList_Adapter(Context mContext, int layout) {
            super(mContext, layout);
        }

        @Override
        protected void setData(BaseViewHold baseViewHold, int position, SopcastHomeList.DataBean dataBean) {
            // The view fields are rebound for each row; the head click listener below captures
            // dataBean, not these fields, so it keeps the row it was bound for.
            is_buy = baseViewHold.fdImageView(R.id.is_buy);
            sopcast_preferential = baseViewHold.fdImageView(R.id.sopcast_preferential);
            sopcast_head = baseViewHold.fdImageView(R.id.sopcast_head);
            sopcast_title = baseViewHold.fdTextView(R.id.sopcast_title);
            sopcast_time = baseViewHold.fdTextView(R.id.sopcast_time);
            old_price = baseViewHold.fdTextView(R.id.old_price);
            new_price = baseViewHold.fdTextView(R.id.new_price);
            sopcast_teacher_name = baseViewHold.fdTextView(R.id.sopcast_teacher_name);
            sopcast_num = baseViewHold.fdTextView(R.id.sopcast_num);

            old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线

            sopcast_teacher_name.setText(inputString(dataBean.getTeacher_name()));
            sopcast_num.setText("已有" + inputString(dataBean.getStudents_number()) + "人报名");

            GlideUtils.newInstance().into(getContext(), 1, inputString(dataBean.getTeacher_face()), sopcast_head);
            // The purchased mark shows only for isbuy 1 and is GONE otherwise, so it frees its
            // space.
            is_buy.setVisibility(dataBean.getIsbuy() == 1 ? View.VISIBLE : View.GONE);//是否购买

            // A course counts as suggested only when is_suggest is exactly "1"; null or empty
            // gives false.
            boolean is_suggest = is_String(dataBean.getIs_suggest()) && dataBean.getIs_suggest().equals("1");
            InputUtils.input_sopcast(sopcast_title, is_suggest, dataBean.getSubject(), dataBean.getCourse_name(), getContext());


            // The discount badge uses INVISIBLE rather than GONE, so the row layout keeps its
            // space.
            sopcast_preferential.setVisibility(dataBean.getIsdiscount() == 1 ? View.VISIBLE : View.INVISIBLE);//是否折扣

            // With a discount, old_price shows cost_tag plus the full price, struck through, and
            // new_price shows the discounted price. Without one, old_price is cleared, so a
            // recycled row shows no stale value, and new_price shows the normal price.
            if (dataBean.getIsdiscount() == 1) {
                old_price.setText(cost_tag + inputNum(dataBean.getPrice()));
                new_price.setText(inputNum(dataBean.getDiscount_price()));
            } else {
                old_price.setText("");
                new_price.setText(inputNum(dataBean.getPrice()));
            }

            // setText resets the text first, then the appends add the lesson count in the theme
            // color, and the red "正在直播" only when is_live is 1, so recycled rows don't pile up
            // text.
            sopcast_time.setText(inputString(dataBean.getStime()) + "  共");
            sopcast_time.append(InputUtils.getTextColor(getContext(), dataBean.getHour(), R.color.ui_theme_color));
            sopcast_time.append("次课    ");

            if (dataBean.getIs_live() == 1) {
                sopcast_time.append(InputUtils.getTextColor(getContext(), "正在直播", R.color.red));
            }

            //头像点击
            sopcast_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtils.isClick(v)) {
                        intentTeacherDetail(dataBean);
                    }
                }
            });

        }

        /**
         * 点击查看老师信息
         */
        private void intentTeacherDetail(SopcastHomeList.DataBean dataBean) {
            // The teacher id is sent as "user_guid", and nothing happens when it is empty.
            if (is_String(dataBean.getTeacher_id())) {
                intentString(TeacherDetailActivity.class, "user_guid", dataBean.getTeacher_id());
            }
        }
    }
}
