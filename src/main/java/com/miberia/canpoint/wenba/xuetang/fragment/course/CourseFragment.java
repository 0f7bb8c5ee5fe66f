/*
 * Shows a grade-driven course browser: a stored grade name picks a radio button in a grade dialog,
 * that grade loads the subject tabs, and the selected subject fills a type grid and a version
 * popup. Every filter change ends in initNet(SlideCallMode), which sends the grade id, the
 * subject, version and type cids and the page number to the course-list request and shows the
 * result in a pull-to-refresh list. The page counter and the three adapters' selections are shared
 * by all these paths. init must run before initListener and initDialog, because they use views it
 * creates, and initDialog fires the first grade load.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.course;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.adapter.course.CourseAdapter_1;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.assets.CourseComboBean;
import com.miberia.canpoint.wenba.xuetang.bean.course.ComboeListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareHelper;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareMode;
import com.miberia.canpoint.wenba.xuetang.data.DataUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseDialogAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_6;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.miberia.canpoint.wenba.xuetang.view.popupwindow.PopupRecycler;
import com.miberia.canpoint.wenba.xuetang.view.tablayout.TabLayoutAdapter;
import com.miberia.canpoint.wenba.xuetang.view.tablayout.TabLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself listens for bar and version clicks, for changes in every grade radio group,
 * and for the version popup closing.
 */
public class CourseFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PopupWindow.OnDismissListener {
    private TextView bar_left;
    private TabLayout tablayout;
    private RecyclerView head_recycler;
    //版本
    private TextView version;
    /**
     * Drop-down grid of versions anchored under popup_layout_version; closing it calls onDismiss
     * below, which re-enables the bar buttons.
     */
    private PopupRecycler popupRecycler_version;
    private Version_Adapter version_adapter;//版本适配器
    private Type_Adapter type_adapter;//课程类型适配器
    //科目 适配器
    private Subject_Adapter subject_adapter;
    private CustomDialog customDialog;
    private View dialog_view;
    //年级
    private String grade_name;

    private CustomRecycler customRecycler;
    private CourseAdapter_1 course_adapter;
    /**
     * One-based page of the course list: a pull-down resets it to 1 and each pull-up adds one, so
     * after two pull-ups from a fresh load it is 3.
     */
    private int page = 1;
    private View null_head;
    /**
     * One item layout shared by the version and type grids, so both adapters bind the same
     * R.id.popup_content text view.
     */
    private int item_layout_type = R.layout.adapter_popup_course_3;
    private View popup_layout_version;//layout的view
    /**
     * Index i holds the group found by DataUtils.radio_group_id[i]; onCheckedChanged and
     * initNetData depend on that alignment with the DataUtils tables.
     */
    private List<RadioGroup> groupList = new ArrayList<>();//radio的容器

    //------fragment的静态工厂方法
    public static CourseFragment newInstance() {
        CourseFragment fragment = new CourseFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused across calls, but the four setup steps below run
        // every time.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_course, container, false);
        }
        initReceive();
        init();
        initListener();
        initDialog();
        return viewFragment;
    }

    private void initReceive() {
        // Falls back to the default grade text when nothing is stored; initNetData later matches
        // this string against DataUtils.radio_name.
        grade_name = ShareHelper.newInstance().init(getActivity(), ShareMode.USER).getString(ShareMode.USER_GRADE, "三年级");//用户年级
    }

    private void init() {

        // Placeholder view handed to handleRecycler for when a load returns no courses.
        null_head = initHead(R.layout.view_nulldata_4, R.mipmap.nulldata_4, "没有找到相关课程~");
        popup_layout_version = viewFragment.findViewById(R.id.popup_layout_version);
        bar_left = fdTextView(viewFragment, R.id.bar_left);
        fdTextView(viewFragment, R.id.bar_center).setText("微课");

        version = fdTextView(viewFragment, R.id.version);
        tablayout = fdTabLayout(viewFragment, R.id.tablayout);
        subject_adapter = new Subject_Adapter(getActivity(), tablayout);
        subject_adapter.setDimen(getResources().getDimensionPixelOffset(R.dimen.l_30));

        // Header holding the four-column type grid; it is added to the course list as a head view,
        // so it scrolls with the courses.
        View head_fragment_course = fdLayout(R.layout.head_fragment_course);
        head_recycler = fdRecyclerView(head_fragment_course, R.id.head_recycler);
        head_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        type_adapter = new Type_Adapter(getActivity(), item_layout_type);
        head_recycler.setAdapter(type_adapter);
        head_recycler.addItemDecoration(new CustomItemDecoration_6(getActivity(), R.dimen.l_30, 4));

        popupRecycler_version = new PopupRecycler(getActivity());//弹出框
        popupRecycler_version.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        version_adapter = new Version_Adapter(getActivity(), item_layout_type);
        popupRecycler_version.setAdapter(version_adapter);
        popupRecycler_version.addItemDecoration(new CustomItemDecoration_6(getActivity(), R.dimen.l_30, 4));

        customRecycler = fdCustomRecycler(viewFragment, R.id.recycler_course);
        course_adapter = CourseAdapter_1.newInstance(getActivity());
        // SlideMode.BOTH enables both gestures; each one changes page before requesting, so the
        // request always sees the updated value.
        customRecycler.with(course_adapter, new LinearLayoutManager(getActivity()), SlideMode.BOTH, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode slideCallMode) {
                switch (slideCallMode) {
                    case PULL_DOWN:
                        page = 1;
                        initNet(slideCallMode);
                        break;
                    case PULL_UP:
                        page++;
                        initNet(slideCallMode);
                        break;
                }
            }
        });
        // Added after with(...) so the header attaches to the list that already has its adapter.
        customRecycler.addHead(head_fragment_course);
    }

    private void initListener() {
        bar_left.setOnClickListener(this);
        version.setOnClickListener(this);
        popupRecycler_version.setOnDismissListener(this);
        // Tab clicks are the only place the type and version lists are rebuilt, so each subject
        // carries its own types and versions.
        subject_adapter.setLayoutListener(new TabLayoutListener() {
            @Override
            public void call(TabLayoutAdapter tabLayoutAdapter, int position, Object object) {
                if (object instanceof CourseComboBean.DataBean.InfoBean) {//科目点击切换
                    CourseComboBean.DataBean.InfoBean infoBean = (CourseComboBean.DataBean.InfoBean) object;
                    // An empty or null list leaves the previous subject's types in place rather
                    // than clearing them.
                    if (infoBean.getType() != null && infoBean.getType().size() > 0) {
                        type_adapter.flush_Type(infoBean.getType()); //类型
                    }
                    if (infoBean.getBanben() != null && infoBean.getBanben().size() > 0) {
                        version_adapter.flush_Version(infoBean.getBanben());//版本
                    }
                    // AGIAN lets initNet take its page from customreyclerScroll instead of from a
                    // gesture.
                    initNet(SlideCallMode.AGIAN);
                }
            }
        });
    }

    private void initDialog() {
        dialog_view = fdLayout(R.layout.dialog_view_8);
        customDialog = new CustomDialog(getActivity(), DialogMode.View_Center, dialog_view);
        // Collects each grade group in DataUtils order and makes this fragment its listener, so a
        // pick in any group reaches onCheckedChanged.
        for (int i = 0; i < DataUtils.radio_group_id.length; i++) {
            RadioGroup radioGroup = fdRadioGroup(dialog_view, DataUtils.radio_group_id[i]);
            groupList.add(radioGroup);
            radioGroup.setOnCheckedChangeListener(this);
        }
        // The dialog re-enables the grade button that onClick disabled when it opened the dialog.
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bar_left.setEnabled(true);
            }
        });
        // Position -1 asks initNetData to find the stored grade itself; this first load fills the
        // subject tabs.
        initNetData(SlideCallMode.FRIST, -1, 0);
    }


    //------radio的监听
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The dialog closes as soon as a grade is tapped, whether or not a matching button is
        // found below.
        customDialog.dismiss();
        int radio_id = group.getId();
        int g_position = -1, c_position = -1;
        // Identifies which group fired and clears every other group, so only one grade stays
        // checked across all groups.
        for (int i = 0; i < DataUtils.radio_group_id.length; i++) {
            if (radio_id == DataUtils.radio_group_id[i]) {
                g_position = i;
            } else {
                // The listener is detached around clearCheck so clearing another group does not
                // re-enter this method.
                groupList.get(i).setOnCheckedChangeListener(null);
                groupList.get(i).clearCheck();
                groupList.get(i).setOnCheckedChangeListener(this);
            }
        }
        // Stays -1 when the group is not in the table, and then nothing is loaded.
        if (g_position >= 0) {
            for (int i = 0; i < DataUtils.radio_botton_id[g_position].length; i++) {
                if (checkedId == DataUtils.radio_botton_id[g_position][i]) {
                    c_position = i;
                    // Loads subjects for the picked grade and updates the bar text before saving
                    // the grade remotely.
                    initNetData(SlideCallMode.AGIAN, g_position, c_position);
                    // The grade is stored on the server only when isUser() returns true; otherwise
                    // the choice applies to this screen alone.
                    if (isUser()) {
                        UriUtils.newInstance().alter_grade(getActivity(), group, DataUtils.radio_id[g_position][i], null);
                    }
                    break;
                }
            }
        }
    }

    //------初始网络数据
    private void initNetData(SlideCallMode mode, int position_1, int position_2) {
        // A negative first position means the caller has no button to start from, so the stored
        // grade name is looked up instead.
        if (position_1 < 0) {
            position_1 = 0;
            position_2 = 0;
            // The break only leaves the inner loop, so a later group matching the same name
            // overrides an earlier one; with no match both positions stay 0.
            for (int i = 0; i < DataUtils.radio_name.length; i++) {
                for (int t = 0; t < DataUtils.radio_name[i].length; t++) {
                    if (grade_name.equals(DataUtils.radio_name[i][t])) {
                        position_1 = i;
                        position_2 = t;
                        break;
                    }
                }
            }
            // Checking the button with the listener detached avoids onCheckedChanged dismissing
            // the dialog and reloading a second time.
            groupList.get(position_1).setOnCheckedChangeListener(null);
            groupList.get(position_1).check(DataUtils.radio_botton_id[position_1][position_2]);
            groupList.get(position_1).setOnCheckedChangeListener(this);
        }
        // Setting this text is what allows onClick to open the grade dialog.
        bar_left.setText(DataUtils.radio_name[position_1][position_2]);
        // radio_id shares its indexes with radio_name and radio_botton_id, so one (group, button)
        // pair gives the label, the button and the grade id sent to the server.
        initNet(mode, DataUtils.radio_id[position_1][position_2]);
    }

    //------按年级加载科目的网络请求
    private void initNet(SlideCallMode mode, int position) {
        showLoadLayout(mode);
        // The hidden parameter named position is the grade id, not a list index.
        DataLoad.newInstance().getRetrofitCall().course_combo(position).enqueue(new DataCallback<CourseComboBean>() {
            @Override
            public void onSuccess(boolean ifSuccess, CourseComboBean courseComboBean) throws Exception {
                hindLoadLayout();
                if (ifSuccess) {
                    if (courseComboBean.getData() != null) {
                        if (courseComboBean.getData().getInfo() != null && courseComboBean.getData().getInfo().size() > 0) {
                            // The grade id goes to the tab adapter with the subjects, and later
                            // course requests read it through getGrade_id; an empty result keeps
                            // the old tabs.
                            subject_adapter.flush(courseComboBean.getData().getInfo(), position);
                        }
                    }
                }

            }
        });
    }

    //------微课的网络请求
    private void initNet(SlideCallMode mode) {
        // Filter changes take the page from customreyclerScroll; pull gestures have already set
        // it.
        if (mode == SlideCallMode.AGIAN) {
            page = customreyclerScroll(customRecycler);
        }
        showLoadLayout(mode);
        // Every filter comes from current adapter state: the grade the tabs were loaded with, the
        // selected tab, and the selected version and type.
        DataLoad.newInstance().getRetrofitCall().
                combo_listBean(
                        XtApp.getXtApp().getGuid(),
                        subject_adapter.getGrade_id(),//年级id
                        inputString(subject_adapter.initSelector().getCid()),//科目id
                        inputString(version_adapter.getVersion_id()),//版本id
                        inputString(type_adapter.getType_ID()),//课程类型id
                        page).enqueue(new DataCallback<ComboeListBean>() {
            @Override
            public void onSuccess(boolean ifSuccess, ComboeListBean comboeListBean) throws Exception {
                hindLoadLayout();
                boolean is_data = false;
                int size = 0;
                if (ifSuccess) {
                    if (comboeListBean != null) {
                        if (comboeListBean.getData() != null && comboeListBean.getData().size() > 0) {
                            size = comboeListBean.getData().size();
                            is_data = true;
                            // PULL_UP passes 10002 and every other mode passes 10001, choosing
                            // between the two flushOrAdd behaviours.
                            course_adapter.flushOrAdd(comboeListBean.getData(), mode == SlideCallMode.PULL_UP ? 10002 : 10001);
                        }
                    }
                }
                // Runs on every reply, including failures, with is_data false and size 0 when
                // nothing arrived, so the list can show null_head.
                handleRecycler(mode, is_data, size, customRecycler, null_head);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only clicks that ViewUtils.isClick accepts are handled.
        if (ViewUtils.isClick(v)) {
            switch (v.getId()) {
                case R.id.bar_left://年级选择弹框
                    // Empty text means no grade has been resolved yet, so the dialog stays closed.
                    if (bar_left.getText().length() > 0) {
                        bar_left.setEnabled(false);
                        customDialog.show();
                    }
                    break;
                case R.id.version://按钮的版本弹出框
                    // Disabled while the popup is open; onDismiss turns it back on.
                    version.setEnabled(false);
                    popupRecycler_version.showAsDropDown(popup_layout_version);
                    break;
            }
        }
    }

    @Override
    public void onDismiss() {
        // Both buttons are re-enabled whichever window closed.
        bar_left.setEnabled(true);
        version.setEnabled(true);
    }

    /**
     * Shows each subject's name on a tab and remembers which grade id the current tabs came from.
     */
    class Subject_Adapter extends TabLayoutAdapter<CourseComboBean.DataBean.InfoBean> {

        @Override
        public void initData(int position, CourseComboBean.DataBean.InfoBean childBean) {
            setData(inputString(childBean.getSubject()));
        }

        /**
         * 类似list的添加集合数据
         *
         * @param listData
         * @param grade_id
         */
        public void flush(List<CourseComboBean.DataBean.InfoBean> listData, int grade_id) {
            // The grade id is stored before the tabs are replaced, so the new value is in place
            // before they are rebuilt.
            this.grade_id = grade_id;
            super.flush(listData);
        }

        private int grade_id;

        public int getGrade_id() {
            return grade_id;
        }

        public Subject_Adapter(Context context, TabLayout tabLayout) {
            super(context, tabLayout);
        }
    }

    //版本适配器
    class Version_Adapter extends BaseDialogAdapter<CourseComboBean.DataBean.InfoBean.BanbenBean> {

        public Version_Adapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        private TextView popup_content;

        /**
         * Position 0 is the inserted "全部" entry, whose cid is never set here.
         */
        public String getVersion_id() {
            return getData_list().get(getSeletorPosition()).getCid();
        }

        public void flush_Version(List<CourseComboBean.DataBean.InfoBean.BanbenBean> list) {
            // Resetting the selection to 0 makes "全部" the selected version whenever the subject
            // changes.
            setSeletorPosition(0);
            List<CourseComboBean.DataBean.InfoBean.BanbenBean> listData = new ArrayList<>();
            // A synthetic first entry that only has its version text set.
            CourseComboBean.DataBean.InfoBean.BanbenBean banbenBean = new CourseComboBean.DataBean.InfoBean.BanbenBean();
            banbenBean.setVersion("全部");
            listData.add(banbenBean);
            listData.addAll(list);
            version.setText("版本");
            super.flush(listData);
        }

        @Override
        protected void setData(BaseViewHold hold, int position, CourseComboBean.DataBean.InfoBean.BanbenBean banbenBean) {
            popup_content = hold.fdTextView(R.id.popup_content);
            popup_content.setText(inputString(banbenBean.getVersion()));
            // The selected entry is drawn disabled, which marks it as chosen.
            popup_content.setEnabled(position != getSeletorPosition());
        }

        @Override
        public void initUiLitener(BaseViewHold hold, final int position, final CourseComboBean.DataBean.InfoBean.BanbenBean banbenBean) {
            super.initUiLitener(hold, position, banbenBean);
            // The listener goes on popup_content as last set by setData, so it reaches the right
            // row only when setData has just bound this same holder.
            popup_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupRecycler_version.dismiss();
                    flush(position);
                    // Choosing "全部" puts the generic label back; any other entry shows its version
                    // name.
                    version.setText(position == 0 ? "版本" : banbenBean.getVersion());
                    initNet(SlideCallMode.AGIAN);
                }
            });
        }
    }

    //课程类型适配器
    class Type_Adapter extends BaseDialogAdapter<CourseComboBean.DataBean.InfoBean.TypeBean> {

        public Type_Adapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        private TextView popup_content;

        /**
         * Reads the cid of the selected type, with position 0 being the inserted "全部" entry.
         */
        public String getType_ID() {
            return getData_list().get(getSeletorPosition()).getCid();
        }

        @Override
        protected void setData(BaseViewHold hold, int position, CourseComboBean.DataBean.InfoBean.TypeBean typeBean) {
            popup_content = hold.fdTextView(R.id.popup_content);
            popup_content.setText(typeBean.getType());
            popup_content.setEnabled(position != getSeletorPosition());
        }

        public void flush_Type(List<CourseComboBean.DataBean.InfoBean.TypeBean> list) {
            // Each new subject resets the selection to the leading "全部" entry.
            setSeletorPosition(0);
            List<CourseComboBean.DataBean.InfoBean.TypeBean> listData = new ArrayList<>();
            CourseComboBean.DataBean.InfoBean.TypeBean typeBean = new CourseComboBean.DataBean.InfoBean.TypeBean();
            typeBean.setType("全部");
            listData.add(typeBean);
            listData.addAll(list);
            super.flush(listData);
        }

        @Override
        public void initUiLitener(BaseViewHold hold, final int position, final CourseComboBean.DataBean.InfoBean.TypeBean typeBean) {
            super.initUiLitener(hold, position, typeBean);
            popup_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the version grid, there is no popup to close and no label to update;
                    // the header grid updates in place and the list reloads.
                    flush(position);
                    initNet(SlideCallMode.AGIAN);
                }
            });
        }
    }
}
