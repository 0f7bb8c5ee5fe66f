/*
 * Shows free trial courses filtered by grade and subject. The grade tree comes from the
 * CourseFreeBean cached on XtApp. On first use it is instead parsed with Gson from the local
 * "course_free" data and then cached. The starting grade is the intent's grade_name or the stored
 * user grade. Picking a grade, either at startup or from the radio groups in the centred dialog,
 * fills the subject tabs, which begin with an added "全部" entry. Selecting a subject tab resets
 * page to 1 and requests free_list with the grade id, subject id and page. Scroll callbacks load
 * the next page or reload page 1.
 */
package com.miberia.canpoint.wenba.xuetang.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.cc.play.CCPlayActivity;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.assets.CourseFreeBean;
import com.miberia.canpoint.wenba.xuetang.bean.course.FreeListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareHelper;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareMode;
import com.miberia.canpoint.wenba.xuetang.data.DataUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_1;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.miberia.canpoint.wenba.xuetang.view.tablayout.TabLayoutAdapter;
import com.miberia.canpoint.wenba.xuetang.view.tablayout.TabLayoutListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.adapter.CustomAdapter;
import com.ywc.recycler.holder.BaseViewHold;
import com.ywc.recycler.io.OnScrollCall;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself listens to every grade radio group in the dialog, so onCheckedChanged must
 * tell the groups apart by their view id.
 */
public class FreeListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private TabLayout tablayout;
    private Subject_Adapter subject_adapter;
    private int item_layout_course = R.layout.adapter_activity_freelist;
    /**
     * Page number for free_list, starting at 1; it is incremented on load-more and reset to 1 on
     * refresh or when a subject tab is picked.
     */
    private int page = 1;
    private RecyclerLayout recyclerLayout;
    private CourseAdapter courseAdapter;
    private View null_head;
    private CustomDialog customDialog;
    private View dialog_view;
    private TextView free_grade;
    private String grade_name;
    /**
     * One RadioGroup per entry of DataUtils.radio_group_id, in the same order, so a list position
     * equals the group index used by radio_botton_id, radio_name and radio_id.
     */
    private List<RadioGroup> list_radio = new ArrayList<>();
    /**
     * Grade entries of the course tree; initNetData reads them by radio_id minus 3, so this must
     * be set before initNetData runs.
     */
    private List<CourseFreeBean.DataBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freelist);
        // Order matters: grade_name, the views, the adapters and the dialog groups must all exist
        // before initNetJson, which calls initNetData directly when the cache is already filled.
        initReceive();
        init();
        initDialog();
        initListener();
        initNetJson();
    }

    private void initReceive() {
        grade_name = getIntent().getStringExtra("grade_name");
        // When is_String rejects the intent extra, the stored user grade is used, or "一年级" if none
        // is stored.
        if (!is_String(grade_name))
            grade_name = ShareHelper.newInstance().init(this, ShareMode.USER)
                    .getString(ShareMode.USER_GRADE, "一年级");
    }

    //初始化控件
    private void init() {
        null_head = initHead(R.layout.view_nulldata_4, R.mipmap.nulldata_4, "没有找到相关课程~");
        fdTextView(R.id.bar_center).setText("免费体验区");
        free_grade = fdTextView(R.id.free_grade);
        tablayout = fdTabLayout(R.id.tablayout);
        subject_adapter = new Subject_Adapter(this, tablayout);
        recyclerLayout = fdRecyclerLayout(R.id.recyclerLayout);
        courseAdapter = new CourseAdapter(this, item_layout_course);
        // Scroll mode 10002 asks for the next page and 10003 reloads from page 1. The same mode
        // goes through initNet to flushOrAdd and onEndHandler, which decide whether to append or
        // replace.
        recyclerLayout.with(10001, new LinearLayoutManager(this), courseAdapter, new
                OnScrollCall() {
                    @Override
                    public void callback(int mode) {
                        switch (mode) {
                            case 10002:
                                page++;
                                initNet(mode);
                                break;
                            case 10003:
                                page = 1;
                                initNet(mode);
                                break;
                        }
                    }
                });
        recyclerLayout.addItemDecoration(new CustomItemDecoration_1(this, R.dimen.l_30));
    }

    //初始化pop
    private void initDialog() {
        dialog_view = fdLayout(R.layout.dialog_view_8);
        customDialog = new CustomDialog(this, DialogMode.View_Center, dialog_view);
        System.out.println(DataUtils.radio_group_id.length);
        // Group i found here lines up with row i of radio_botton_id, radio_name and radio_id.
        for (int i = 0; i < DataUtils.radio_group_id.length; i++) {
            RadioGroup radioGroup = fdRadioGroup(dialog_view, DataUtils.radio_group_id[i]);
            list_radio.add(radioGroup);
            radioGroup.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
        customDialog.dismiss();
        int index = -1;
        // Finds the group that fired and clears every other group, so only one grade stays checked
        // across all groups. The listener is detached around clearCheck because clearing a group
        // fires onCheckedChanged again, which would dismiss the dialog and rerun this loop.
        for (int j = 0; j < DataUtils.radio_group_id.length; j++) {
            if (group.getId() == DataUtils.radio_group_id[j]) {
                index = j;
            } else {
                list_radio.get(j).setOnCheckedChangeListener(null);
                list_radio.get(j).clearCheck();
                list_radio.get(j).setOnCheckedChangeListener(this);
            }
        }
        // A group not listed in radio_group_id leaves index at -1. Returning here also keeps -1
        // from reaching initNetData, where it would mean look up grade_name.
        if (index < 0) return;
        // Converts the checked button id to its column; for example, the third id in
        // radio_botton_id[index] gives y = 2.
        for (int i = 0; i < DataUtils.radio_botton_id[index].length; i++) {
            if (checkedId == DataUtils.radio_botton_id[index][i]) {
                initNetData(SlideCallMode.AGIAN, index, i);
                break;
            }
        }
    }

    //初始化监听
    private void initListener() {
        subject_adapter.setLayoutListener(new TabLayoutListener() {
            @Override
            public void call(TabLayoutAdapter tabLayoutAdapter, int i, Object mode) {
                // Only ChildBean tabs trigger a reload: page and the recycler are reset to 1, and
                // mode 10004 marks this as a fresh load.
                if (mode instanceof CourseFreeBean.DataBean.ChildBean) {
                    page = 1;
                    recyclerLayout.initRecycler(page);
                    initNet(10004);
                }
            }
        });
    }

    //请求网络
    private void initNet(int mode) {
        showLoadLayout(mode);
        // Grade and subject ids are read from the adapter at call time, so each request reflects
        // the tab selected when it is sent.
        DataLoad.newInstance().getRetrofitCall().free_list(subject_adapter.getGrade_id(),
                subject_adapter.getSubject_id(), page).enqueue(new DataCallback<FreeListBean>() {
            @Override
            public void onSuccess(boolean isSuccess, FreeListBean freeListBean) throws Exception {
                hindLoadLayout();
                // size stays 0 on failure or an empty page, and onEndHandler receives it together
                // with null_head, the empty-data header built in init.
                int size = 0;
                if (isSuccess && freeListBean != null && freeListBean.getData() != null
                        && freeListBean.getData().size() > 0) {
                    size = freeListBean.getData().size();
                    courseAdapter.flushOrAdd(freeListBean.getData(), mode);
                }
                recyclerLayout.onEndHandler(size, mode, null_head);
            }
        });
    }

    //请求本地数据
    private void initNetJson() {
        // Reuses the app-wide cached tree when it has at least one grade. Otherwise jsonXml loads
        // "course_free" and the result arrives in jsonXmlCallBcak.
        if (XtApp.getXtApp().getCourseFreeBean() == null || XtApp.getXtApp().getCourseFreeBean()
                .getData() == null || XtApp.getXtApp().getCourseFreeBean().getData().size() <= 0) {
            showLoadLayout("数据解析中...");
            jsonXml("course_free");
        } else {
            data = XtApp.getXtApp().getCourseFreeBean().getData();
            initNetData(SlideCallMode.FRIST, -1, 0);
        }
    }

    @Override
    protected void jsonXmlCallBcak(String json) {
        super.jsonXmlCallBcak(json);
        hindLoadLayout();
        // An empty string or a bean without grades stops here, so nothing is cached and no subject
        // tabs are filled.
        if (!is_String(json)) return;
        CourseFreeBean courseFreeBean = new Gson().fromJson(json, CourseFreeBean.class);
        if (courseFreeBean == null || courseFreeBean.getData() == null || courseFreeBean
                .getData().size() <= 0) return;
        XtApp.getXtApp().setCourseFreeBean(courseFreeBean);
        data = courseFreeBean.getData();
        initNetData(SlideCallMode.FRIST, -1, 0);
    }

    /**
     * Shows grade (index, y) and fills the subject tabs from it. An index below 0 means: find the
     * button that matches grade_name and check it without triggering the listener.
     */
    private void initNetData(SlideCallMode mode, int index, int y) {
        if (index < 0) {
            int index_ab = 0;
            int y_ab = 0;
            // Falls back to (0, 0) if no name matches. The break leaves only the inner loop, so if
            // a name appears in several groups, the match in the last such group is kept.
            for (int i = 0; i < DataUtils.radio_name.length; i++) {
                for (int j = 0; j < DataUtils.radio_name[i].length; j++) {
                    if (grade_name.equals(DataUtils.radio_name[i][j])) {
                        index_ab = i;
                        y_ab = j;
                        break;
                    }
                }
            }
            index = index_ab;
            y = y_ab;
            // Checking with the listener detached stops onCheckedChanged from dismissing the
            // dialog and calling back into initNetData.
            list_radio.get(index).setOnCheckedChangeListener(null);
            list_radio.get(index).check(DataUtils.radio_botton_id[index][y]);
            list_radio.get(index).setOnCheckedChangeListener(this);
        }
        free_grade.setText(DataUtils.radio_name[index][y]);
        // Each radio_id value is 3 above the matching position in data; for example, radio_id 5
        // selects data.get(2). That entry's children become the subject tabs, and its id becomes
        // the grade id.
        subject_adapter.flush(data.get(DataUtils.radio_id[index][y] - 3).getChild(), data.get
                (DataUtils.radio_id[index][y] - 3).getId());
    }

    /**
     * Subject tabs for one grade; also holds that grade's id for initNet.
     */
    class Subject_Adapter extends TabLayoutAdapter<CourseFreeBean.DataBean.ChildBean> {
        private String grade_id;

        public String getGrade_id() {
            return grade_id;
        }

        public String getSubject_id() {
            // Returns the id of the item given by initSelector(), which is the empty string for
            // the added "全部" tab.
            return initSelector().getId();
        }

        public Subject_Adapter(Context context, TabLayout tabLayout) {
            super(context, tabLayout);
        }

        public void flush(List<CourseFreeBean.DataBean.ChildBean> list, String grade_id) {
            // A synthetic "全部" entry with id "" goes first, so the first tab requests all subjects
            // of the grade.
            List<CourseFreeBean.DataBean.ChildBean> child = new ArrayList<>();
            CourseFreeBean.DataBean.ChildBean childBean = new CourseFreeBean.DataBean
                    .ChildBean();
            childBean.setName("全部");
            childBean.setId("");
            child.add(childBean);
            child.addAll(list);
            this.grade_id = grade_id;
            super.flush(child);
        }

        @Override
        public void initData(int i, CourseFreeBean.DataBean.ChildBean childBean) {
            setData(FreeListActivity.this.inputString(childBean.getName()));
        }
    }


    /**
     * These view fields are overwritten on each onCustomHolder call and read afterwards by
     * itemListener.
     */
    class CourseAdapter extends CustomAdapter<FreeListBean.DataBean> {
        private ImageView course_image;
        private TextView course_title;
        private TextView course_pr_num;
        protected View course_play;

        public CourseAdapter(Context context, int r_id) {
            super(context, r_id);
        }

        @Override
        protected void onCustomHolder(BaseViewHold holder, int i, final
        FreeListBean.DataBean data) {
            course_image = holder.fdImageView(R.id.course_image);
            course_title = holder.fdTextView(R.id.course_title);
            course_pr_num = holder.fdTextView(R.id.course_pr_num);
            course_play = holder.fdView(R.id.course_play);
            GlideUtils.newInstance().into(getContext(), 0, data.getImg(), course_image);
            course_title.setText(inputString(data.getName()));
            course_pr_num.setText(inputNum(data.getComment_num()));
        }

        @Override
        protected void itemListener(BaseViewHold holder, int i, final FreeListBean
                .DataBean mode) {
            super.itemListener(holder, i, mode);
            // The comment count and the title both open FreeDetailActivity with the same course,
            // grade and subject ids. Each does so only when the network is available and all three
            // ids pass is_String; only the comment-count tap adds free_tag 1.
            course_pr_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewUtils.isClick(view) && FreeListActivity.this.isNetwork() && is_String(mode.getId()) &&
                            is_String(mode.getGradeid()) && FreeListActivity.this.is_String(mode.getSubjectid())) {
                        Intent intent = new Intent(FreeListActivity.this,
                                FreeDetailActivity.class);
                        intent.putExtra("course_id", mode.getId());
                        intent.putExtra("grade_id", mode.getGradeid());
                        intent.putExtra("subject_id", mode.getSubjectid());
                        intent.putExtra("free_tag", 1);
                        FreeListActivity.this.startActivity(intent);
                    }
                }
            });
            course_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Playback needs only a video id and has no network check; it always starts at
                    // position 0.
                    if (ViewUtils.isClick(view) && is_String(mode.getVideo_id())) {
                        Intent intent = new Intent(FreeListActivity.this, CCPlayActivity.class);
                        intent.putExtra("play_id", mode.getVideo_id());
                        intent.putExtra("play_position", 0);
                        intent.putExtra("course_name", inputString(mode.getName()));
                        FreeListActivity.this.startActivity(intent);
                    }
                }
            });
            course_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewUtils.isClick(view) && FreeListActivity.this.isNetwork() && is_String(mode.getId()) &&
                            is_String(mode.getGradeid()) && FreeListActivity.this.is_String(mode.getSubjectid())) {
                        Intent intent = new Intent(FreeListActivity.this,
                                FreeDetailActivity.class);
                        intent.putExtra("course_id", mode.getId());
                        intent.putExtra("grade_id", mode.getGradeid());
                        intent.putExtra("subject_id", mode.getSubjectid());
                        FreeListActivity.this.startActivity(intent);
                    }
                }
            });
        }
    }

    //事件监听
    public void clickUi(View view) {
        // Taps are handled only when ViewUtils.isClick accepts the view. bar_left closes the
        // screen, and free_grade opens the grade dialog.
        if (ViewUtils.isClick(view))
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
                case R.id.free_grade:
                    customDialog.show();
                    break;
            }
    }
}
