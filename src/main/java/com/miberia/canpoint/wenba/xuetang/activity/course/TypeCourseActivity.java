/*
 * Course listing for one course type and grade, read from the launching intent, filtered by a
 * horizontal subject strip and an optional textbook-version strip, with paged results below a
 * collapsing header. Loading is a chain: initNet fetches the subjects, and
 * TypeCourseAdapter_1.flush selects the first and calls handlerFragment. That fills
 * TypeCourseAdapter_2, whose flush always adds an "all" entry, selects it and calls loadData,
 * which requests page 1 of courses through initNetCourse. Tapping a different subject or version
 * reruns the later steps of that chain. The results list pulls later pages with mode 10002. The
 * selected subject and version ids, page, and the shared DataUtils.showMember flag are the state
 * these steps share.
 */
package com.miberia.canpoint.wenba.xuetang.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.VipDetailActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.base.SelectAdapter;
import com.miberia.canpoint.wenba.xuetang.adapter.course.CourseAdapter_1;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.assets.CourseComboBean;
import com.miberia.canpoint.wenba.xuetang.bean.course.ComboeListBean;
import com.miberia.canpoint.wenba.xuetang.data.DataUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_10;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_8;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ywc.recycler.CustomRecycler;
import com.ywc.recycler.holder.BaseViewHold;
import com.ywc.recycler.io.OnScrollCall;

import java.util.ArrayList;
import java.util.List;

public class TypeCourseActivity extends BaseActivity {
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private View toolbar_relative;
    private int item_layout_1 = R.layout.adapter_activity_typecourse;
    private TextView app_content, app_type;
    private ImageView app_image;
    private CustomRecycler customRecycler;
    private TypeCourseAdapter_1 typeCourseAdapter_1;
    private CourseAdapter_1 courseAdapter_1;
    private RecyclerView recycler_subject;
    /**
     * Intent extras; grade_id must parse as an integer when type_name is 一轮复习, and type_name must
     * be non-null because initData calls equals on it.
     */
    private String grade_id;
    private String type_id;
    private String type_name;
    private LinearLayout versionLayout;
    private RecyclerView recycler_version;
    private TypeCourseAdapter_2 typeCourseAdapter_2;
    private View micro_relative;
    /**
     * Page for the course request; loadData resets it to 1 and the load-more callback increases
     * it.
     */
    private int page=1;
    private TextView micro_course_num;
    private View head_typecourse;
    private String[] versionName={"教材同步","期中复习","期末复习"};
    /**
     * Set in initData when type_name is one of versionName; only then can the version strip be
     * shown.
     */
    private boolean versionShow=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tranStatusBar();
        setContentView(R.layout.activity_typecourse);
        // Order matters: init needs the intent extras, initData and initListener use views made in
        // init, and initNet's callback fills adapters created in init.
        initReceive();
        init();
        initData();
        initListener();
        initNet(10004);
    }
    private void initReceive(){
        Intent intent=getIntent();
        grade_id=intent.getStringExtra("grade_id");
        type_id=intent.getStringExtra("type_id");
        type_name=intent.getStringExtra("type_name");
    }
    private void init(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        //工具栏下移状态栏高度
        int statusBarHeight = getStatusBarHeight();
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        // The top margin equals the status bar height, so the toolbar clears the status bar.
        layoutParams.topMargin = statusBarHeight;
        toolbar.setLayoutParams(layoutParams);

        appBarLayout = fdAppBarLayout(R.id.appBarLayout);
        toolbar_relative = findViewById(R.id.toolbar_relative);
        fdTextView(R.id.bar_center).setText(type_name);
        app_content = fdTextView(R.id.app_content);
        app_type = fdTextView(R.id.app_type);
        app_image = fdImageView(R.id.app_image);

        recycler_subject=fdRecyclerView(R.id.recycler_subject);
        typeCourseAdapter_1=new TypeCourseAdapter_1(this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        // Subjects and versions both scroll horizontally as single-row strips.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_subject.setLayoutManager(linearLayoutManager);
        recycler_subject.setAdapter(typeCourseAdapter_1);
        recycler_subject.addItemDecoration(new CustomItemDecoration_8(this,R.dimen.w_15));
        // 教材版本
        recycler_version=fdRecyclerView(R.id.recycler_version);
        LinearLayoutManager linearLayoutManager1=new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_version.setLayoutManager(linearLayoutManager1);
        typeCourseAdapter_2=new TypeCourseAdapter_2(this);
        recycler_version.setAdapter(typeCourseAdapter_2);
        recycler_version.addItemDecoration(new CustomItemDecoration_10(this,R.dimen.w_10));
        versionLayout=fdLinearLayout(R.id.versionLayout);
        customRecycler = fdCustomRecycler2(R.id.customRecycler);
        courseAdapter_1 = new CourseAdapter_1(this);
        customRecycler.with(10002, new LinearLayoutManager(this), courseAdapter_1, new OnScrollCall() {

            @Override
            public void callback(int mode) {
                // Only load-more (10002) advances the page; filter changes go through loadData,
                // which starts again at page 1.
                if (mode == 10002) {
                    page++;
                    initNetCourse(mode);
                }
            }
        });
        // Header inflated into the results list, holding the course count and the member banner.
        head_typecourse = fdLayout(R.layout.head_typecourse,customRecycler);
        micro_course_num=fdTextView(head_typecourse, R.id.micro_course_num);
        micro_relative=head_typecourse.findViewById(R.id.micro_relative);
        // INVISIBLE rather than GONE, so the hidden banner still takes up its space in the header.
        micro_relative.setVisibility(DataUtils.showMember?View.VISIBLE:View.INVISIBLE);
    }
    private void initData(){
        for (int index=0;index<versionName.length;index++){
            // Stops at the first match; versionShow stays false when type_name is not one of the
            // three names.
            if (versionName[index].equals(type_name)){
                versionShow=true;
                break;
            }
        }
        app_type.setText(type_name);
        // 一轮复习 has two variants picked by grade: grade_id 11 gives index 1 (senior), grade_id 8
        // gives index 0 (junior).
        if (type_name.equals("一轮复习")){
            if (Integer.valueOf(grade_id).intValue() >= 10) {//高中
                app_image.setImageResource(DataUtils.course_type_1_image[1]);
                app_content.setText(DataUtils.course_type_1_content[1]);
            } else {//初中
                app_image.setImageResource(DataUtils.course_type_1_image[0]);
                app_content.setText(DataUtils.course_type_1_content[0]);
            }
            return;
        }
        // courese_type_name, courese_type_image and course_type_content are read at the same
        // index; with no matching name the header keeps its layout defaults.
        for (int index = 0; index < DataUtils.courese_type_name.length; index++) {
            if (type_name.equals(DataUtils.courese_type_name[index])) {
                app_image.setImageResource(DataUtils.courese_type_image[index]);
                app_content.setText(DataUtils.course_type_content[index]);
                break;
            }
        }
    }
    private void initListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 only when the app bar is fully expanded, so the toolbar row
                // appears as soon as it starts collapsing.
                toolbar_relative.setVisibility(verticalOffset == 0 ? View.GONE : View.VISIBLE);
            }
        });
        //跳转
        head_typecourse.findViewById(R.id.micro_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the member detail screen only while the banner is in use.
                if (DataUtils.showMember)
                intent(VipDetailActivity.class);//会员详情
            }
        });
        head_typecourse.findViewById(R.id.micro_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showMember is a static flag on DataUtils, so dismissing it here keeps it off for
                // the rest of the process.
                DataUtils.showMember=false;
                micro_relative.setVisibility(View.INVISIBLE);
            }
        });
    }
    private void initNet(int mode){
        showLoadLayout(mode);
        // First link of the loading chain; no course request is made until this succeeds with at
        // least one subject.
        DataLoad.newInstance().getRetrofitCall().course_combo(grade_id,type_id).enqueue(new DataCallback<CourseComboBean>() {
            @Override
            public void onSuccess(boolean res, CourseComboBean date) throws Exception {
                hindLoadLayout();
           // The non-empty check matters because TypeCourseAdapter_1.flush reads element 0.
           if (res&&date.getData()!=null&&date.getData().getInfo()!=null&&date.getData().getInfo().size()>0){
               typeCourseAdapter_1.flush(date.getData().getInfo());
           }
            }
        });
    }
    private void initNetCourse(int codeType){
        showLoadLayout(codeType);
        // Filters by the selected subject cid and the selected version cid; version position 0 is
        // the added 全部 entry.
        DataLoad.newInstance().getRetrofitCall().combo_listBean(XtApp.getXtApp().getGuid(),grade_id,typeCourseAdapter_1.getSubjectId(),
                typeCourseAdapter_2.getBanTypeId(),type_id,page).enqueue(new DataCallback<ComboeListBean>() {
            @Override
            public void onSuccess(boolean res, ComboeListBean date) throws Exception {
                hindLoadLayout();
                int size=0;
                if (res&&date!=null&&date.getData()!=null&&date.getData().size()>0) {
                         size=date.getData().size();
                    courseAdapter_1.flushOrAdd(date.getData(),codeType);
                    // The total count is written only for requests other than load-more, so later
                    // pages keep the first page's total.
                    if (codeType != 10002&&date.getPage()!=null) {
                        int count=date.getPage().getTotal();
                        micro_course_num.setText("共找到 "+count+" 个课程");
                    }
                }
                // Gets 0 when the request failed or was empty; unlike the search screen, no
                // separate empty view is passed.
                customRecycler.onEndHandler1(size,codeType,head_typecourse);//有数据或者为空数据显示
            }
        });
    }
    public void clickUi(View view) {
        switch (view.getId()) {
            case R.id.bar_left:
            // Both back buttons close the screen.
            case R.id.bar_left1:
                finish();
                break;
        }
    }
    //        科目
    class TypeCourseAdapter_1 extends SelectAdapter<CourseComboBean.DataBean.InfoBean> {
        private TextView micro_subject;
        private View micro_tag;

        public String getSubjectId() {
            // Requires loaded data: it reads the item at the selected position.
            return obtainT(getSeletorPosition()).getCid();
        }

        public TypeCourseAdapter_1(Context context) {
            super(context, item_layout_1);
        }

        @Override
        protected void onCustomHolder(BaseViewHold hold, int position, CourseComboBean.DataBean.InfoBean infoBean) {
            micro_subject = hold.fdTextView(R.id.micro_subject);
            micro_tag = hold.fdView(R.id.micro_tag);
            micro_subject = hold.fdTextView(R.id.micro_subject);
            micro_tag = hold.fdView(R.id.micro_tag);
            micro_subject.setText(infoBean.getSubject());
            // The selected subject is disabled and its tag marked selected, so it looks chosen and
            // the other items stay tappable.
            if (position == getSeletorPosition()) {
                hold.itemView.setEnabled(false);
                micro_subject.setEnabled(false);
                micro_tag.setSelected(true);
            } else {
                hold.itemView.setEnabled(true);
                micro_subject.setEnabled(true);
                micro_tag.setSelected(false);
            }
        }

        @Override
        public void flush(List<CourseComboBean.DataBean.InfoBean> datas) {
            // Selection is set to 0 before the data is bound so the first bind already highlights
            // the first subject.
            setSeletorPosition(0);
            super.flush(datas);
            // Continues the loading chain with the first subject; this needs a non-empty list.
            handlerFragment(datas.get(0));//默认第一个科目
        }

        @Override
        protected void itemListener(BaseViewHold hold, int position, CourseComboBean.DataBean.InfoBean infoBean) {
            super.itemListener(hold, position, infoBean);
            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the subject already selected does nothing; otherwise all rows are
                    // rebound to move the highlight, and the version strip reloads.
                    if (position != getSeletorPosition()) {
                        setSeletorPosition(position);
                        notifyDataSetChanged();
                        handlerFragment(infoBean);
                    }
                }
            });
        }

        private void handlerFragment(CourseComboBean.DataBean.InfoBean t) {
            // The version strip shows only for version-based types whose subject has versions;
            // otherwise it is hidden.
            if (versionShow&&t.getBanben()!=null&&t.getBanben().size()>0){
                versionLayout.setVisibility(View.VISIBLE);
                typeCourseAdapter_2.flush(t.getBanben());
            }else {
                versionLayout.setVisibility(View.GONE);
                // Passing null still leaves the 全部 entry and calls loadData, so the course list
                // reloads in both branches.
                typeCourseAdapter_2.flush(null);
            }
        }
    }
    //版本
    class TypeCourseAdapter_2 extends SelectAdapter<CourseComboBean.DataBean.InfoBean.BanbenBean> {
        private TextView content;

        public String getBanTypeId() {
            // The list always holds at least the added 全部 entry, so position 0 is always valid
            // after a flush.
            return obtainT(getSeletorPosition()).getCid();
        }

        public TypeCourseAdapter_2(Context context) {
            super(context, R.layout.adapter_fragment_microchild2);
        }

        @Override
        protected void onCustomHolder(BaseViewHold hold, int position, CourseComboBean.DataBean.InfoBean.BanbenBean infoBean) {
            content = hold.fdTextView(R.id.content);
            content.setText(infoBean.getVersion());
            // The selected version is drawn disabled; the others stay enabled.
            content.setEnabled(position != getSeletorPosition());
        }

        @Override
        protected void itemListener(BaseViewHold hold, int position, CourseComboBean.DataBean.InfoBean.BanbenBean infoBean) {
            super.itemListener(hold, position, infoBean);
            // Attached to the content view most recently looked up in onCustomHolder; repeat taps
            // on the selected version are ignored.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != getSeletorPosition()) {
                        setSeletorPosition(position);
                        notifyDataSetChanged();
                        loadData();
                    }
                }
            });
        }

        @Override
        public void flush(List<CourseComboBean.DataBean.InfoBean.BanbenBean> list) {
            // Prepends a 全部 entry to the server's versions: two versions give three items, with 全部
            // at index 0 selected.
            List<CourseComboBean.DataBean.InfoBean.BanbenBean> listx=new ArrayList<>();
            CourseComboBean.DataBean.InfoBean.BanbenBean bean=new CourseComboBean.DataBean.InfoBean.BanbenBean();
            bean.setCid("");bean.setVersion("全部");
            listx.add(bean);
            if (list!=null&&list.size()>0)
                listx.addAll(list);
            setSeletorPosition(0);
            super.flush(listx);
            // Every flush starts a fresh course request for the new subject.
            loadData();
        }

        private void loadData(){
            // page goes back to 1 and the recycler is reset before the 10004 request, so a new
            // filter replaces the results instead of adding to them.
            page=1;
            customRecycler.initRecycler(page);
            initNetCourse(10004);
        }
    }
}
