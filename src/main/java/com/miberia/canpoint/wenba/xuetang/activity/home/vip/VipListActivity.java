/*
 * Shows the member-only course list for one grade, with a subject tab row, a type grid, a version
 * popup and a dialog for picking a grade and membership length. onCreate reads the launch extras,
 * builds the views and adapters, then requests the subject tabs and the grade options. Choosing a
 * tab, type or version resets page to 1 and reloads the list. initNet builds each request from the
 * shared fields and from whatever the subject, type and version adapters currently have selected.
 * Confirming the dialog overwrites the grade fields, reloads the subjects and refreshes the
 * embedded VipFragment in place.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.base.SelectAdapter;
import com.miberia.canpoint.wenba.xuetang.adapter.course.CourseAdapter_2;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.home.HomeSubectListBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.vip.VipGradeBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.vip.VipListBean;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.home.VipFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_6;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessObjectCall;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.miberia.canpoint.wenba.xuetang.view.popupwindow.PopupRecycler;
import com.miberia.canpoint.wenba.xuetang.view.tablayout.TabLayoutAdapter;
import com.miberia.canpoint.wenba.xuetang.view.tablayout.TabLayoutListener;
import com.google.android.material.tabs.TabLayout;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.holder.BaseViewHold;
import com.ywc.recycler.io.OnScrollCall;

import java.util.ArrayList;
import java.util.List;

public class VipListActivity extends BaseActivity{
    /**
     * All five start as the launching intent's extras and are overwritten together when the grade
     * dialog is confirmed; subject and course requests read them at call time, so a missing extra
     * stays null until then.
     */
    private String grade_id,vip_id,grade_name,cate_00,cate_01;//年级，会员id,年级名称,科目id
    /**
     * page is 1-based: every reload sets it back to 1 and only the scroll callback raises it.
     * itemLayout is the row layout shared by the grade and month grids.
     */
    private int page=1,itemLayout=R.layout.adapter_view_11;
    private RecyclerLayout recyclerLayout;//分页
    private CourseAdapter_2 course_adapter;
    private CustomDialog customDialog;
    private View dialog_view_11;
    private Subject_Adapter subject_adapter;
    private TabLayout tablayout;
    private TimeAdapter timeAdapter;
    private GradeAdpter gradeAdpter;
    private TypeAdapter typeAdapter;
    private TextView version;
    private VipFragment vipFragment;
    private VersionAdapter versionAdapter;
    private PopupRecycler popupRecycler_version;
    /**
     * The order matters: init reads the ids that initReceive stores, and initListener needs the
     * adapters that init creates. The two requests at the end run independently of each other.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viplist);
        initReceive();
        init();
        initListener();
        initNet_Subject(SlideCallMode.FRIST);
        initNetGrade();
    }

    /**
     * getStringExtra leaves a field null for any extra that is absent; the title passes grade_name
     * through inputString before using it.
     */
    private void initReceive() {
        Intent intent = getIntent();
        grade_id=intent.getStringExtra("grade_id");
        vip_id=intent.getStringExtra("vip_id");
        grade_name=intent.getStringExtra("grade_name");
        cate_00=intent.getStringExtra("cate_00");
        cate_01=intent.getStringExtra("cate_01");
    }

    private void init() {
        // The fragment is created once with the launch ids; later grade changes reach it through
        // activityFlush instead of a new fragment.
        vipFragment = VipFragment.newInstance(vip_id, grade_id, grade_name);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,vipFragment).commit();
        // The same title text is rebuilt when a new grade is confirmed in the dialog.
        fdTextView(R.id.bar_center).setText(inputString(grade_name)+"会员专属课程");
        tablayout = fdTabLayout(R.id.tablayout);
        subject_adapter = new Subject_Adapter(this,tablayout);
        subject_adapter.setDimen(getResources().getDimensionPixelOffset(R.dimen.l_30));
        recyclerLayout = fdRecyclerLayout(R.id.recyclerLayout);
        course_adapter = CourseAdapter_2.newInstance(this,grade_name);
        RecyclerView type_recycler = fdRecyclerView(R.id.type_recycler);
        type_recycler.setLayoutManager(new GridLayoutManager(this,4));
        typeAdapter = new TypeAdapter(this);
        type_recycler.setAdapter(typeAdapter);
        type_recycler.addItemDecoration(new CustomItemDecoration_6(this,R.dimen.l_30,4));

        // The callback only acts on mode 10002, the mode registered here: it advances page and
        // requests that page with the same mode, which flushOrAdd and onEndHandler then receive.
        recyclerLayout.with(10002, new LinearLayoutManager(this), course_adapter, new OnScrollCall() {
            @Override
            public void callback(int mode) {
                if (mode==10002) {
                    page++;
                    initNet(mode);
                }
            }
        });

        //版本
        version = fdTextView(R.id.version);
        // The version grid lives in a popup anchored under the version label; its items reuse the
        // type grid's 4-column layout and spacing.
        popupRecycler_version = new PopupRecycler(this);
        popupRecycler_version.setLayoutManager(new GridLayoutManager(this,4));
        versionAdapter = new VersionAdapter(this);
        popupRecycler_version.setAdapter(versionAdapter);
        popupRecycler_version.addItemDecoration(new CustomItemDecoration_6(this,R.dimen.l_30,4));


        // Inflated once against recyclerLayout for layout params but not attached; the lazily
        // created dialog in clickUi shows this same view every time.
        dialog_view_11 = LayoutInflater.from(this).inflate(R.layout.dialog_view_11, recyclerLayout, false);
        RecyclerView view_grade = dialog_view_11.findViewById(R.id.view_grade);
        RecyclerView view_time = dialog_view_11.findViewById(R.id.view_time);
        // Both grids sit in the one dialog view; selecting a grade refills timeAdapter with that
        // grade's months.
        gradeAdpter = new GradeAdpter(this,itemLayout);
        view_grade.setLayoutManager(new GridLayoutManager(this,3));
        view_grade.setAdapter(gradeAdpter);
        timeAdapter = new TimeAdapter(this,itemLayout);
        view_time.setLayoutManager(new GridLayoutManager(this,3));
        view_time.setAdapter(timeAdapter);


    }

    private void initListener() {
        // When the tab object is a subject bean, the type and version filters are rebuilt first,
        // so getType_ID and getVersion_id in initNet read the fresh selection at index 0. In every
        // case the list restarts from page 1.
        subject_adapter.setLayoutListener(new TabLayoutListener() {
            @Override
            public void call(TabLayoutAdapter adapter, int position, Object object) {
                if (object instanceof HomeSubectListBean.DataBean.InfoBean) {
                    HomeSubectListBean.DataBean.InfoBean infoBean = (HomeSubectListBean.DataBean.InfoBean) object;
                    if (infoBean.getType() != null && infoBean.getType().size() > 0) {
                        typeAdapter.flush_Type(infoBean.getType());
                    } else {
                        typeAdapter.clear();
                    }
                    if (infoBean.getBanben() != null && infoBean.getBanben().size() > 0) {
                        versionAdapter.flush_Version(infoBean.getBanben());
                    } else {
                        // With no versions the label falls back to its default and the adapter is
                        // emptied, so getVersion_id sends an empty string.
                        version.setText("版本");
                        versionAdapter.clear();
                    }
                }
                page = 1;
                recyclerLayout.initRecycler(page);
                initNet(10004);
            }
        });

        // clickUi disables the version label while the popup is showing; re-enabling it on dismiss
        // is what lets it be tapped again.
        popupRecycler_version.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                version.setEnabled(true);
            }
        });
    }
    private void initNetGrade() {
        // The grades are only passed on when the response is non-empty, so GradeAdpter.flush never
        // receives an empty list from here.
        DataLoad.newInstance().getRetrofitCall().vip_grade().enqueue(new DataCallback<VipGradeBean>() {
            @Override
            public void onSuccess(boolean success, VipGradeBean vipGradeBean) throws Exception {
                hindLoadLayout();
                if (success&&vipGradeBean!=null&&vipGradeBean.getData()!=null&&vipGradeBean.getData().size()>0) {
                    gradeAdpter.flush(vipGradeBean.getData());
                }
            }
        });
    }

    private void initNet_Subject(SlideCallMode firstMode) {
        showLoadLayout(firstMode);
        // On failure the activity finishes, so the screen cannot stay open without its subject
        // tabs.
        UriUtils.newInstance().getSubject(this,grade_id,cate_00,cate_01, new SuccessObjectCall() {
            @Override
            public void callback(boolean success, Object object) throws Exception {
                hindLoadLayout();
                if (success) {
                    List list = (List) object;
                    subject_adapter.flush(list);
                }else {
                    finish();
                }
            }
        });
    }
    /**
     * Every filter id is read from the adapters when the call is made, together with the current
     * page. addCount stays 0 on failure or an empty page, so onEndHandler is always called. For
     * example, a page returning 10 items passes 10 with the same mode.
     */
    private void initNet(int mode) {
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().vip_list(XtApp.getXtApp().getGuid(),vip_id,grade_id,subject_adapter.getSubject_id(),
                typeAdapter.getType_ID(),versionAdapter.getVersion_id(),page).enqueue(new DataCallback<VipListBean>() {
            @Override
            public void onSuccess(boolean success, VipListBean vipListBean) throws Exception {
                hindLoadLayout();
                int addCount=0;
                if (success&&vipListBean.getData()!=null&&vipListBean.getData().getInfo()!=null&&
                        vipListBean.getData().getInfo().size()>0) {
                    List list = vipListBean.getData().getInfo();
                    addCount = list.size();
                    course_adapter.flushOrAdd(list,mode);
                }
                recyclerLayout.onEndHandler(addCount,mode);
            }
        });
    }

    /**
     * ViewUtils.isClick gates every branch, so a click it rejects does nothing.
     */
    public void clickUi(View v) {
        if (ViewUtils.isClick(v)) {
            switch (v.getId()){
                case R.id.bar_left:
                    finish();
                    break;
                case R.id.bar_center:
                    // The dialog is built on the first tap only and then reused, showing the
                    // dialog_view_11 inflated in init.
                    if (customDialog==null) {
                        customDialog = new CustomDialog(this,DialogMode.View_Center,dialog_view_11);
                    }
                    customDialog.show();
                    break;
                case R.id.version:
                    v.setEnabled(false);
                    popupRecycler_version.showAsDropDown(v);
                    break;
                case R.id.view_sure:
                    // If the chosen grade has no month options, a toast appears and the dialog
                    // stays open with no state changed.
                    if (timeAdapter.getItemCount() <= 0) {
                        ToastUtils.makeText(this, "该年级暂时没有会员");
                        break;
                    }
                    // Every value comes from the selected month entry; the grade id is that
                    // entry's cate_02 field.
                    grade_id=timeAdapter.getGradeId();
                    vip_id=timeAdapter.getVip_id();
                    grade_name=timeAdapter.getGradeName();
                    cate_00=timeAdapter.getCate_00();
                    cate_01=timeAdapter.getCate_01();

                    fdTextView(R.id.bar_center).setText(inputString(grade_name)+"会员专属课程");
                    customDialog.dismiss();
                    page = 1;
                    // The list is reset before the subjects reload, and the new subject tabs then
                    // drive the next course request through the tab listener.
                    recyclerLayout.initRecycler(page);
                    initNet_Subject(SlideCallMode.AGIAN);
                    vipFragment.activityFlush(vip_id,grade_id,grade_name);
                    break;
            }
        }
    }

    /**
     * Results without data are ignored. For request codes 1 and 23 the fragment is refreshed with
     * null ids and the course list reloads from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data==null ) {
            return;
        }
        if (requestCode==1||requestCode==23) {
            vipFragment.activityFlush(null,null,null);
            page = 1;
            initNet(10004);
        }
    }

    /**
     * Each tab shows a subject name; getSubject_id returns the cid of the tab that initSelector
     * reports as selected.
     */
    class Subject_Adapter extends TabLayoutAdapter<HomeSubectListBean.DataBean.InfoBean>{
        public Subject_Adapter(Context context, TabLayout tablayout) {
            super(context, tablayout);
        }

        @Override
        public void initData(int i, HomeSubectListBean.DataBean.InfoBean subectBean) {
            setData(inputString(subectBean.getName()));
        }

        public String getSubject_id() {
            return initSelector().getCid();
        }
    }

    //选择适配器
    class TimeAdapter extends SelectAdapter<VipGradeBean.DataBean.VipMonthBean>{
        /**
         * Holds the text view of the row bound most recently in onCustomHolder, and itemListener
         * attaches its click handler to whatever this currently references.
         */
        private TextView view_text;
        public TimeAdapter(Context context, int itemLayout) {
            super(context, itemLayout);
        }
        /**
         * Each getter reads the entry at the current selection; view_sure only calls them after
         * checking that the adapter has items.
         */
        public String getVip_id() {
            return obtainT(getSeletorPosition()).getId();
        }
        @Override
        protected void onCustomHolder(BaseViewHold holder, int position, VipGradeBean.DataBean.VipMonthBean data) {
            view_text = holder.fdTextView(R.id.view_text);
            view_text.setText(data.getMonth_num()+"个月");
            // The selected row is drawn disabled and the rest enabled, which is how the current
            // choice is shown.
            view_text.setEnabled(getSeletorPosition()!=position);
        }

        public String getGradeName() {
            return obtainT(getSeletorPosition()).getGrade();
        }

        public String getGradeId() {
            return obtainT(getSeletorPosition()).getCate_02();
        }

        public String getCate_01() {
            return obtainT(getSeletorPosition()).getCate_01();
        }

        public String getCate_00() {
            return obtainT(getSeletorPosition()).getCate_00();
        }

        @Override
        public void flush(List<VipGradeBean.DataBean.VipMonthBean> lists) {
            // A new month list always starts with its first entry selected.
            setSeletorPosition(0);
            super.flush(lists);
        }

        @Override
        protected void itemListener(BaseViewHold holder, final int position, VipGradeBean.DataBean.VipMonthBean data) {
            super.itemListener(holder, position, data);
            view_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtils.isClick(v)) {
                        // Rebinding every row updates the enabled states, so exactly one row
                        // appears selected.
                        setSeletorPosition(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }


    //选择适配器
    class GradeAdpter extends SelectAdapter<VipGradeBean.DataBean>{
        private String getGrade_id(){
            return obtainT(getSeletorPosition()).getId();
        }
        private String getGrade_name(){
            return obtainT(getSeletorPosition()).getName();
        }
        private TextView view_text;
        public GradeAdpter(Context context, int itemLayout) {
            super(context, itemLayout);
        }
        @Override
        protected void onCustomHolder(BaseViewHold holder, int position, VipGradeBean.DataBean data) {
            view_text = holder.fdTextView(R.id.view_text);
            view_text.setText(inputString(data.getName()));
            view_text.setEnabled(getSeletorPosition()!=position);
        }

        @Override
        protected void itemListener(BaseViewHold holder, final int position, VipGradeBean.DataBean data) {
            super.itemListener(holder, position, data);
            view_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtils.isClick(v)) {
                        setSeletorPosition(position);
                        notifyDataSetChanged();
                        // Picking a grade replaces the month list with that grade's months and
                        // resets the month selection to the first one.
                        timeAdapter.flush(data.getVip_month());
                    }
                }
            });
        }

        @Override
        public void flush(List<VipGradeBean.DataBean> lists) {
            // The grade whose id matches the current grade_id is preselected, else the first one.
            // For example, ids [a, b, c] with grade_id b select index 1, and b's months fill the
            // month grid.
            setSeletorPosition(0);
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getId().equals(grade_id)){
                    setSeletorPosition(i);
                    break;
                }
            }
            super.flush(lists);
            timeAdapter.flush(lists.get(getSeletorPosition()).getVip_month());
        }
    }



    class TypeAdapter extends SelectAdapter<HomeSubectListBean.DataBean.InfoBean.TypeBean>{
        /**
         * Like view_text above, this points at the last bound row, and itemListener wires the
         * click to it.
         */
        private TextView popup_content;
        @Override
        protected void onCustomHolder(BaseViewHold holder, int position, HomeSubectListBean.DataBean.InfoBean.TypeBean stringBean) {
            popup_content = holder.fdTextView(R.id.popup_content);
            popup_content.setText(stringBean.getType());
            popup_content.setEnabled(position!=getSeletorPosition());
        }

        public TypeAdapter(Context context) {
            super(context, R.layout.adapter_popup_course_3);
        }

        public String getType_ID(){
            // Returns an empty string for an empty adapter. The leading "全部" entry built in
            // flush_Type gets only its label set, so its cid is whatever a new TypeBean holds.
            return getItemCount()>0?obtainT(getSeletorPosition()).getCid():"";
        }


        /**
         * A placeholder "全部" entry is placed before the real types and selected, so 3 types become
         * 4 items with index 0 chosen.
         */
        public void flush_Type(List<HomeSubectListBean.DataBean.InfoBean.TypeBean> types) {
            setSeletorPosition(0);
            List<HomeSubectListBean.DataBean.InfoBean.TypeBean> beans =new ArrayList<>();
            HomeSubectListBean.DataBean.InfoBean.TypeBean typeBean = new HomeSubectListBean.DataBean.InfoBean.TypeBean();
            typeBean.setType("全部");
            beans.add(typeBean);
            beans.addAll(types);
            super.flush(beans);
        }

        @Override
        protected void itemListener(BaseViewHold holder, final int position, HomeSubectListBean.DataBean.InfoBean.TypeBean stringBean) {
            super.itemListener(holder, position, stringBean);
            popup_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the month and grade grids, this handler has no isClick check; each
                    // tap selects, rebinds and reloads page 1.
                    setSeletorPosition(position);
                    flush();
                    page = 1;
                    recyclerLayout.initRecycler(page);
                    initNet(10004);
                }
            });
        }
    }

    class VersionAdapter extends SelectAdapter<HomeSubectListBean.DataBean.InfoBean.BanbenBean>{
        private TextView popup_content;
        public VersionAdapter(Context context) {
            super(context, R.layout.adapter_popup_course_3);
        }
        /**
         * Follows the same pattern as getType_ID: an empty string when empty, otherwise the
         * selected entry's cid.
         */
        public String getVersion_id(){
            return getItemCount()>0?obtainT(getSeletorPosition()).getCid():"";
        }
        @Override
        protected void onCustomHolder(BaseViewHold holder, int position,
                                      final HomeSubectListBean.DataBean.InfoBean.BanbenBean stringBean) {
            popup_content = holder.fdTextView(R.id.popup_content);
            popup_content.setText(inputString(stringBean.getVersion()));
            popup_content.setEnabled(position!=getSeletorPosition());
        }


        /**
         * Like flush_Type, a "全部" entry leads the list and is selected, and the label returns to
         * its default text.
         */
        public void flush_Version(List<HomeSubectListBean.DataBean.InfoBean.BanbenBean> banbens) {
            setSeletorPosition(0);
            List<HomeSubectListBean.DataBean.InfoBean.BanbenBean> beans = new ArrayList<>();
            HomeSubectListBean.DataBean.InfoBean.BanbenBean bean = new HomeSubectListBean.DataBean.InfoBean.BanbenBean();
            bean.setVersion("全部");
            beans.add(bean);
            beans.addAll(banbens);
            version.setText("版本");
            super.flush(beans);
        }

        @Override
        protected void itemListener(BaseViewHold holder, final int position,
                                    final   HomeSubectListBean.DataBean.InfoBean.BanbenBean stringBean) {
            super.itemListener(holder, position, stringBean);
            popup_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first fires the listener that re-enables the label. Choosing
                    // index 0 shows the default label text, and any other entry shows its version
                    // name.
                    popupRecycler_version.dismiss();
                    setSeletorPosition(position);
                    flush();
                    version.setText( position==0?"版本": stringBean.getVersion());
                    page = 1;
                    recyclerLayout.initRecycler(page);
                    initNet(10004);
                }
            });
        }
    }
}
