/*
 * Builds and drives the home screen: a self-scrolling banner, a grade picker dialog, a "my
 * classes" list, subject tabs and a course list for the selected subject. The grade name stored in
 * user preferences picks a radio button, which sets the grade label and loads that grade's
 * subjects. Loading subjects fills Subject_Adapter, and each tab selection then loads courses
 * using the adapter's grade id and selected subject id. list_radio, Subject_Adapter's grade id and
 * bar_left's text are shared state: dialog callbacks, tab callbacks and the navigation clicks all
 * read them. onCreateView's call order matters because later steps use views, adapters and radio
 * groups created by earlier ones.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.home;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.course.ComboDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.course.FreeListActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.SignActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.TecomSubjectSetActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.sopcast.SopcastHomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.MyVipActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.VipBannerActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.VipDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.VipListActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.MyClassActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.BannerBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.HomeCourseListBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.HomeSubectListBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.MyClassBean;
import com.miberia.canpoint.wenba.xuetang.config.BannerUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareHelper;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareMode;
import com.miberia.canpoint.wenba.xuetang.data.DataUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessIntCall;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessObjectCall;
import com.miberia.canpoint.wenba.xuetang.system.PermissionsUtils;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.miberia.canpoint.wenba.xuetang.view.tablayout.TabLayoutAdapter;
import com.miberia.canpoint.wenba.xuetang.view.tablayout.TabLayoutListener;
import com.miberia.canpoint.wenba.xuetang.zxing.ZxingUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TextView bar_left;
    private ImageView bar_right;
    private View dialog_view, home_sopcast, me_class_layout, good_class_layout;
    private LinearLayout banner_circle;
    private ViewPager banner_viewpager;
    private NestedScrollView scroll;
    private RecyclerView mineClass_recycler, recycler_course;
    private CustomDialog customDialog;
    private TabLayout tablayout;
    private Timer timer;
    private TimerTask timerTask;

    private String grade_name;
    private int adapter_courseLayout = R.layout.adapter_course_2, item_layout_myclass = R.layout.adapter_course_4;
    private MyClass_Adapter myClass_adapter;
    private Course_Adapter course_adapter;
    private Subject_Adapter subject_adapter;

    /**
     * Overrides dispatchMessage rather than handleMessage, so every message, whatever its what
     * value, advances the banner one page. The no-argument Handler binds to the looper of the
     * thread that builds the fragment, so timer ticks reach the ViewPager there instead of on the
     * Timer's own thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            BannerUtils.newInstance().scrollViewPager(banner_viewpager);
        }
    };

    /**
     * Creates the task and timer lazily and reuses them: the first tick comes after 1000 ms, then
     * one every 5 * 1000 = 5000 ms. Each tick only posts message 1 to handler.
     */
    private void start_scroll() {
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(timerTask, 1000, 5 * 1000);
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_home, container, false);
        }
        initReceive();
        init();
        initDialog();
        initListener();
        initBanner();

        // A first position of -1 makes initNetData look up the grade from the stored grade name
        // instead of using a dialog choice.
        initNetData(SlideCallMode.FRIST, -1, 0);
        return viewFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        initNetMyClass();
    }

    private void initReceive() {
        // Reads the grade name saved in the USER preferences, with a fixed default grade name when
        // none is stored. initNetData matches it against DataUtils.radio_name.
        grade_name = ShareHelper.newInstance().init(getActivity(), ShareMode.USER).getString(ShareMode.USER_GRADE, "三年级");
    }

    private void init() {
        // The outer scroll view takes focus. The two lists below are made unfocusable and have
        // nested scrolling turned off, so they lay out fully inside it and scroll with the page.
        scroll = (NestedScrollView) viewFragment.findViewById(R.id.scroll);
        scroll.setFocusable(true);
        scroll.setFocusableInTouchMode(true);
        scroll.requestFocus();

        bar_left = fdTextView(viewFragment, R.id.bar_left);
        fdTextView(viewFragment, R.id.bar_center).setText("首页");
        bar_right = fdImageView(viewFragment, R.id.bar_right);
        bar_right.setImageResource(R.mipmap.scan);
        banner_viewpager = fdViewPager(viewFragment, R.id.banner_viewpager);
        banner_circle = fdLinearLayout(viewFragment, R.id.banner_circle);

        home_sopcast = viewFragment.findViewById(R.id.home_sopcast);

        me_class_layout = viewFragment.findViewById(R.id.me_class_layout);
        // The "my classes" and subject/course sections start hidden. They are shown only after
        // their network requests return data.
        me_class_layout.setVisibility(View.GONE);
        mineClass_recycler = fdRecyclerView(viewFragment, R.id.mineClass_recycler);
        mineClass_recycler.setNestedScrollingEnabled(false);
        mineClass_recycler.setFocusable(false);
        mineClass_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        myClass_adapter = new MyClass_Adapter(getActivity(), item_layout_myclass);
        mineClass_recycler.setAdapter(myClass_adapter);

        good_class_layout = viewFragment.findViewById(R.id.good_class_layout);
        good_class_layout.setVisibility(View.GONE);
        viewFragment.findViewById(R.id.setting_subject).setOnClickListener(this);
        tablayout = fdTabLayout(viewFragment, R.id.tablayout);
        subject_adapter = new Subject_Adapter(getActivity(), tablayout);
        // The spacing for the tab strip comes from the l_30 dimension, converted to pixels.
        subject_adapter.setDimen(getResources().getDimensionPixelOffset(R.dimen.l_30));
        recycler_course = fdRecyclerView(viewFragment, R.id.recycler_course);
        recycler_course.setNestedScrollingEnabled(false);
        recycler_course.setFocusable(false);
        recycler_course.setLayoutManager(new LinearLayoutManager(getActivity()));
        course_adapter = new Course_Adapter(getActivity(), adapter_courseLayout);
        recycler_course.setAdapter(course_adapter);
        viewFragment.findViewById(R.id.look_myclass).setOnClickListener(this);

        viewFragment.findViewById(R.id.home_vip_1).setOnClickListener(this);
        viewFragment.findViewById(R.id.home_vip_2).setOnClickListener(this);
        viewFragment.findViewById(R.id.home_vip_3).setOnClickListener(this);
    }

    private void initDialog() {
        // Builds one RadioGroup per id in DataUtils.radio_group_id and appends them in the same
        // order. Index i in list_radio therefore matches index i in radio_group_id,
        // radio_botton_id, radio_name and radio_id, which onCheckedChanged and initNetData rely
        // on.
        dialog_view = fdLayout(R.layout.dialog_view_8);
        customDialog = new CustomDialog(getActivity(), DialogMode.View_Center, dialog_view);
        for (int i = 0; i < DataUtils.radio_group_id.length; i++) {
            RadioGroup radioGroup = fdRadioGroup(dialog_view, DataUtils.radio_group_id[i]);
            list_radio.add(radioGroup);
            radioGroup.setOnCheckedChangeListener(this);
        }
        // Re-enables the grade label when the dialog closes. onClick disables it while the dialog
        // is showing.
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bar_left.setEnabled(true);
            }
        });
    }

    /**
     * Declared after its first use in the source, but field initializers run at construction, so
     * the list exists before onCreateView calls initDialog.
     */
    private List<RadioGroup> list_radio = new ArrayList<>();

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        customDialog.dismiss();
        int g_position = -1;
        for (int i = 0; i < DataUtils.radio_group_id.length; i++) {
            if (group.getId() == DataUtils.radio_group_id[i]) {
                g_position = i;
            } else {
                list_radio.get(i).setOnCheckedChangeListener(null);
                list_radio.get(i).clearCheck();
                list_radio.get(i).setOnCheckedChangeListener(this);
            }
        }
        // Example: a check of the second button in group 1 gives g_position 1 and i 1. The label
        // becomes radio_name[1][1], subjects load for radio_id[1][1], and the same id is sent to
        // alter_grade when isUser() holds. A checkedId that matches no button, such as -1, loads
        // nothing.
        if (g_position >= 0) {
            for (int i = 0; i < DataUtils.radio_botton_id[g_position].length; i++) {
                if (checkedId == DataUtils.radio_botton_id[g_position][i]) {
                    initNetData(SlideCallMode.AGIAN, g_position, i);
                    if (isUser()) {
                        UriUtils.newInstance().alter_grade(getActivity(), group, DataUtils.radio_id[g_position][i], null);
                    }
                    return;
                }
            }
        }
    }

    private void initListener() {
        home_sopcast.setOnClickListener(this);
        bar_left.setOnClickListener(this);
        viewFragment.findViewById(R.id.home_sign).setOnClickListener(this);
        viewFragment.findViewById(R.id.home_vip).setOnClickListener(this);
        viewFragment.findViewById(R.id.home_free).setOnClickListener(this);

        bar_right.setOnClickListener(this);
        // Binds the pager and its dot container before initBanner supplies pages.
        BannerUtils.newInstance().init(banner_viewpager, banner_circle);
        // A course reload happens only when the selected tab's object is a subject bean. It uses
        // AGIAN mode because the page already shows content.
        subject_adapter.setLayoutListener(new TabLayoutListener() {
            @Override
            public void call(TabLayoutAdapter tabLayoutAdapter, int position, Object object) {
                if (object instanceof HomeSubectListBean.DataBean.InfoBean) {
                    initNetCourse(SlideCallMode.AGIAN);
                }
            }
        });
    }

    private void initBanner() {
        // Auto-scroll starts only when the response has at least one banner and
        // BannerUtils.initData returns true. An empty or failed response leaves the pager static.
        DataLoad.newInstance().getRetrofitCall().banner("79", 1).enqueue(new DataCallback<BannerBean>() {
            @Override
            public void onSuccess(boolean ifSuccess, BannerBean data) throws Exception {
                if (ifSuccess && data.getData() != null && data.getData().size() > 0) {
                    if (BannerUtils.newInstance().initData(getActivity(), data.getData(), banner_circle, R.drawable.selector_ball_1)) {
                        start_scroll();
                    }
                }
            }
        });
    }


    /**
     * Shows the section only when the signed-in user's class list is non-empty. Failures, empty
     * lists and non-users all hide it again.
     */
    public void initNetMyClass() {
        if (isUser()) {
            DataLoad.newInstance().getRetrofitCall().my_class(XtApp.getXtApp().getGuid()).enqueue(new DataCallback<MyClassBean>() {
                @Override
                public void onSuccess(boolean ifSuccess, MyClassBean data) throws Exception {
                    if (ifSuccess && data != null && data.getData() != null && data.getData().getInfo() != null && data.getData().getInfo().size() > 0) {
                        myClass_adapter.flush(data.getData().getInfo());
                        me_class_layout.setVisibility(View.VISIBLE);
                    } else {
                        me_class_layout.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            me_class_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 在系统获得的年纪 和 本地 查找 , 有的话直接选中
     *
     * @param mode
     * @param position_1
     * @param position_2
     */
    private void initNetData(SlideCallMode mode, int position_1, int position_2) {
        // With no dialog position, the lookup defaults to the first grade (0, 0) and moves to the
        // cell whose radio_name equals grade_name. The matching button is checked with the
        // listener removed, so this programmatic check does not run onCheckedChanged, which would
        // dismiss the dialog and load a second time.
        if (position_1 < 0) {
            position_1 = 0;
            position_2 = 0;
            for (int i = 0; i < DataUtils.radio_name.length; i++) {
                for (int j = 0; j < DataUtils.radio_name[i].length; j++) {
                    if (grade_name.equals(DataUtils.radio_name[i][j])) {
                        position_1 = i;
                        position_2 = j;
                        break;
                    }
                }
            }
            list_radio.get(position_1).setOnCheckedChangeListener(null);
            list_radio.get(position_1).check(DataUtils.radio_botton_id[position_1][position_2]);
            list_radio.get(position_1).setOnCheckedChangeListener(this);
        }
        // The label text doubles as the grade name passed to the free, broadcast and VIP screens
        // in onClick.
        bar_left.setText(DataUtils.radio_name[position_1][position_2]);
        initNetSubcet(mode, DataUtils.radio_id[position_1][position_2]);
    }

    /**
     * 请求科目信息
     *
     * @param mode
     * @param grade_id
     */
    private void initNetSubcet(SlideCallMode mode, final int grade_id) {
        // grade_id is final because the callback captures it. Passing it to flush keeps the grade
        // of the request with the subjects it returned.
        showLoadLayout(mode);
        UriUtils.newInstance().getSubject(getActivity(), "" + grade_id, null, null, new SuccessObjectCall() {
            @Override
            public void callback(boolean is_Success, Object object) throws Exception {
                hindLoadLayout();
                // On success, the tab strip and its section are refreshed. Any failure hides the
                // whole subject and course section.
                if (is_Success) {
                    subject_adapter.flush((List) object, grade_id);
                    good_class_layout.setVisibility(View.VISIBLE);
                } else {
                    good_class_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads the grade and selected subject from subject_adapter, so it is only meaningful after a
     * subject flush. A failed or empty response clears the course list instead of leaving the old
     * subject's courses.
     */
    private void initNetCourse(SlideCallMode mode) {
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().home_course_list(
                subject_adapter.getGrade_id(), subject_adapter.getSubject_id(), XtApp.getXtApp().getGuid()
                ).enqueue(new DataCallback<HomeCourseListBean>() {
            @Override
            public void onSuccess(boolean ifSuccess, HomeCourseListBean data) throws Exception {
                hindLoadLayout();
                if (ifSuccess && data != null && data.getData() != null && data.getData().getInfo() != null && data.getData().getInfo().size() > 0) {
                    course_adapter.flush(data.getData().getInfo());
                } else {
                    course_adapter.clear();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every case runs only when ViewUtils.isClick(v) returns true.
        if (ViewUtils.isClick(v)) {
            switch (v.getId()) {
                case R.id.bar_left:
                    // The dialog opens only once initNetData has given the label a grade name. The
                    // label stays disabled until the dismiss listener runs.
                    if (bar_left.getText().length() > 0) {
                        bar_left.setEnabled(false);
                        customDialog.show();
                    }
                    break;
                case R.id.bar_right:
                    // The scanner opens only when checkPermissions returns false for the camera
                    // permission.
                    if (!PermissionsUtils.newInstance().checkPermissions(getActivity(), PermissionsUtils.newInstance().permission_code, Manifest.permission.CAMERA)) {
                        ZxingUtils.newInstance().openScan(getActivity());
                    }
                    break;
                case R.id.home_sign:
                    intent_loginP(SignActivity.class);
                    break;
                case R.id.home_vip:       //会员会籍制度
                    if (isUser()) {
                        showLoadLayout("数据处理...");
                        UriUtils.newInstance().user_member(new SuccessIntCall() {
                            @Override
                            public void callback(boolean is_Success, int statue) throws Exception {
                                hindLoadLayout();
                                // Statuses 1 and 2 open the member's own VIP page. Any other
                                // status, and any user for whom isUser() is false, gets the VIP
                                // list for the current grade: the id is sent as a string and the
                                // name is taken from the label.
                                if (statue == 1 || statue == 2) {
                                    intent(MyVipActivity.class);
                                } else {
                                    Intent intent = new Intent(getActivity(), VipListActivity.class);
                                    intent.putExtra("grade_id", "" + subject_adapter.getGrade_id());
                                    intent.putExtra("grade_name", bar_left.getText().toString());
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        Intent intent = new Intent(getActivity(), VipListActivity.class);
                        intent.putExtra("grade_id", "" + subject_adapter.getGrade_id());
                        intent.putExtra("grade_name", bar_left.getText().toString());
                        startActivity(intent);
                    }
                    break;
                case R.id.home_free:
                    intentString(FreeListActivity.class, "grade_name", bar_left.getText().toString());
                    break;
                case R.id.home_sopcast:
                    intentString(SopcastHomeActivity.class, "grade_name", bar_left.getText().toString());
                    break;

                case R.id.home_vip_1:
                    //VIP套装
                    intent(VipDetailActivity.class);
                    break;
                case R.id.home_vip_2:
                case R.id.home_vip_3:
                    intent(VipBannerActivity.class);
                    break;

                case R.id.look_myclass:
                    intent_loginP(MyClassActivity.class);
                    break;
                case R.id.setting_subject:
                    // Requires a network connection and at least one visible subject tab. The full
                    // subject list, hidden subjects included, goes to the settings screen as JSON
                    // with the grade id as an int. Request code 20 is matched in onActivityResult.
                    if (isNetwork() && subject_adapter.getList() != null && subject_adapter.getList().size() > 0) {
                        String json = new Gson().toJson(subject_adapter.getAllList());
                        Intent intent = new Intent(getActivity(), TecomSubjectSetActivity.class);
                        intent.putExtra("objcet", json);
                        intent.putExtra("grade_id", subject_adapter.getGrade_id());
                        startActivityForResult(intent, 20);
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result for request 20 is handled. It rebuilds the visible tabs from the
        // full list and applies the hide flags the settings screen may have stored.
        if (data != null) {
            switch (requestCode) {
                case 20:
                    subject_adapter.flush();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels and drops the task and timer so the banner stops receiving ticks once the
        // fragment is gone.
        super.onDestroy();
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Binds the user's enrolled courses. The view fields hold only the most recently bound row's
     * views, and setData looks them up again for each position.
     */
    class MyClass_Adapter extends BaseAdapter<MyClassBean.DataBean.InfoBean> {
        private ImageView course_image;
        private TextView course_title;
        private ProgressBar progressbar_plan;
        private TextView progressbar_text;

        public MyClass_Adapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        @Override
        protected void setData(BaseViewHold hold, int position, MyClassBean.DataBean.InfoBean infoBean) {
            course_image = hold.fdImageView(R.id.course_image);
            course_title = hold.fdTextView(R.id.course_title);
            progressbar_plan = (ProgressBar) hold.fdView(R.id.progressbar_plan);
            progressbar_text = hold.fdTextView(R.id.progressbar_text);

            GlideUtils.newInstance().into(getContext(), 0, infoBean.getPic(), course_image);
            course_title.setText(inputString(infoBean.getTitle()));
            // Progress runs on a scale of 10000, so a jindu of 45 becomes 4500 of 10000 and the
            // text reads "45%".
            progressbar_plan.setMax(10000);
            progressbar_plan.setProgress(infoBean.getJindu() * 100);
            progressbar_text.setText(infoBean.getJindu() + "%");
        }

        @Override
        public void initUiLitener(BaseViewHold hold, int position, final MyClassBean.DataBean.InfoBean infoBean) {
            super.initUiLitener(hold, position, infoBean);
            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row opens the course detail only when is_String accepts its id. Rows
                    // failing that check ignore taps.
                    if (ViewUtils.isClick(v) && is_String(infoBean.getId())) {
                        intentString(ComboDetailActivity.class, "course_id", infoBean.getId());
                    }
                }
            });
        }
    }


    /**
     * Uses a shared course row layout. The price and VIP views are hidden because the home list
     * shows only the title, image and lesson count.
     */
    class Course_Adapter extends BaseAdapter<HomeCourseListBean.DataBean.InfoBean> {
        private TextView course_title, course_time;

        public Course_Adapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        @Override
        protected void setData(BaseViewHold hold, int position, HomeCourseListBean.DataBean.InfoBean infoBean) {
            course_title = hold.fdTextView(R.id.course_title);
            course_time = hold.fdTextView(R.id.course_time);
            hold.fdTextView(R.id.course_cost).setVisibility(View.GONE);
            hold.fdImageView(R.id.course_vip).setVisibility(View.GONE);

            course_title.setText(inputString(infoBean.getTitle()));
            GlideUtils.newInstance().into(getContext(), 0, infoBean.getPic(), hold.fdImageView(R.id.course_image));
            course_time.setText(inputNum(infoBean.getKe_count()) + "课时");
        }

        @Override
        public void initUiLitener(BaseViewHold hold, int position, final HomeCourseListBean.DataBean.InfoBean infoBean) {
            super.initUiLitener(hold, position, infoBean);
            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the class list: navigation needs an id that passes is_String.
                    if (ViewUtils.isClick(v) && is_String(infoBean.getId())) {
                        intentString(ComboDetailActivity.class, "course_id", infoBean.getId());
                    }
                }
            });
        }
    }


    /**
     * Keeps two lists. allList holds every subject of the grade, while the base adapter's list
     * holds only the tabs not turned off in the per-grade preferences. grade_id records which
     * grade the current subjects belong to.
     */
    class Subject_Adapter extends TabLayoutAdapter<HomeSubectListBean.DataBean.InfoBean> {
        private List<HomeSubectListBean.DataBean.InfoBean> allList = new ArrayList<>();

        public Subject_Adapter(Context context, TabLayout tabLayout) {
            super(context, tabLayout);
        }

        public List<HomeSubectListBean.DataBean.InfoBean> getAllList() {
            return allList;
        }

        /**
         * Replaces allList's contents with the new list. The clear is skipped when the list is
         * already empty.
         */
        public void addAllList(List<HomeSubectListBean.DataBean.InfoBean> list) {
            if (allList.size() > 0) {
                allList.clear();
            }
            allList.addAll(list);
        }

        public int getGrade_id() {
            return grade_id;
        }

        private int grade_id;

        /**
         * Returns the cid of the tab that initSelector reports, which is the subject id sent to
         * the course request.
         */
        public String getSubject_id() {
            return ((HomeSubectListBean.DataBean.InfoBean) initSelector()).getCid();
        }

        /**
         * Rebuilds the tabs from the stored full list without a network call, then applies the
         * hide flags again.
         */
        public void flush() {
            replace(getAllList());
            initHandle();
            flushData();
        }

        /**
         * The grade is stored first, because initHandle reads grade_id to choose which preferences
         * file holds the hide flags.
         */
        public void flush(List<HomeSubectListBean.DataBean.InfoBean> listData, int grade_id) {
            this.grade_id = grade_id;
            replace(listData);
            addAllList(listData);
            initHandle();
            flushData();
        }

        /**
         * Reads the preferences file named grade_name plus grade_id. Each subject with a non-zero
         * value under subject_key plus its id is removed from the visible tabs and marked closed,
         * and a zero value marks it open. Example: a stored value of 1 for subject id 5 hides that
         * tab. An empty file marks every subject open and hides none.
         */
        private void initHandle() {
            Map<String, ?> all = ShareHelper.newInstance().init(getContext(), ShareMode.grade_name + grade_id).getAll();
            if (all != null && all.size() > 0) {
                for (HomeSubectListBean.DataBean.InfoBean infoBean : getAllList()) {
                    if (((Integer) all.get(ShareMode.subject_key + infoBean.getId())).intValue() != 0) {
                        getList().remove(infoBean);
                        infoBean.setIs_open(false);
                    } else {
                        infoBean.setIs_open(true);
                    }
                }
            } else {
                for (HomeSubectListBean.DataBean.InfoBean infoBean : getAllList()) {
                    infoBean.setIs_open(true);
                }
            }
        }

        @Override
        public void initData(int positon, HomeSubectListBean.DataBean.InfoBean infoBean) {
            setData(inputString(infoBean.getName()));
        }
    }
}
