/*
 * Top-level course screen with a grade picker dialog of twelve radio buttons, a horizontal subject
 * tab row, and a container for a child fragment. The saved grade name is mapped to an index, and
 * checking that radio in init fires onCheckedChanged. That sets the grade label, calls alter_grade
 * and fetches the subject list for the grade. Flushing the list adds a leading home tab, selects
 * it, and replaces the child fragment: MicroChild1Fragment for the home tab and
 * MicroChild2Fragment for a subject tab. A separate AppBarLayout offset listener, active only
 * between onResume and onPause, shows the title bar when the bar reaches its collapsed size.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.micro;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.course.SearchCourseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.base.SelectAdapter;
import com.miberia.canpoint.wenba.xuetang.bean.assets.CourseComboBean;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareHelper;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareMode;
import com.miberia.canpoint.wenba.xuetang.data.DataUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_8;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.system.PermissionsUtils;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.miberia.canpoint.wenba.xuetang.zxing.ZxingUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.ArrayList;
import java.util.List;

public class MicroFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private AppBarLayout micro_appLayout;
    private View micro_layout, micro_title;
    private TextView micro_grade;
    private RecyclerView micro_recycler;
    /**
     * Measured once, on the first offset callback; a value of 0 means they have not been measured
     * yet.
     */
    private int micro_recyclerHeight, microLayoutHeight, appBarLayoutHeight;
    private MicroAdapter_1 microAdapter_1;
    private int item_layout_1 = R.layout.adapter_fragment_micro;


    /**
     * Index i matches DataUtils.radio_name_new[i] and radio_id_new[i], as onCheckedChanged and
     * initNet use them.
     */
    private int[] radioId = new int[]{R.id.grade_1, R.id.grade_2, R.id.grade_3, R.id.grade_4, R.id.grade_5,
            R.id.grade_6, R.id.grade_7, R.id.grade_8, R.id.grade_9, R.id.grade_10, R.id.grade_11, R.id.grade_12};
    private List<RadioButton> radioButtons = new ArrayList<>();
    private CustomDialog customDialog;
    private View dialog_view;
    /**
     * Index into radioId and the DataUtils grade arrays.
     */
    private int grade_position;

    public static MicroFragment newInstance() {
        MicroFragment microFragment = new MicroFragment();
        return microFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (viewFragment == null)
            viewFragment = inflater.inflate(R.layout.fragment_micro, container, false);
        // initReceive must run first, because init checks the radio at grade_position.
        initReceive();
        init();
        initListener();
        return viewFragment;
    }

    private void initReceive() {
        // Reads the stored grade name, or a fixed default when none is stored, and converts it to
        // an index.
        String grade_name = ShareHelper.newInstance().init(getActivity(), ShareMode.USER).getString(ShareMode.USER_GRADE, "一年级");
        grade_position = DataUtils.obtain_radio_new(grade_name);
    }

    private void init() {
        micro_appLayout = viewFragment.findViewById(R.id.micro_appLayout);
        micro_layout = viewFragment.findViewById(R.id.micro_layout);
        micro_grade = fdTextView(viewFragment, R.id.micro_grade);
        micro_recycler = viewFragment.findViewById(R.id.micro_recycler);
        micro_title = viewFragment.findViewById(R.id.micro_title);
        microAdapter_1 = new MicroAdapter_1(getActivity());
        micro_recycler.setAdapter(microAdapter_1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        micro_recycler.setLayoutManager(linearLayoutManager);
        micro_recycler.addItemDecoration(new CustomItemDecoration_8(getActivity(), R.dimen.w_15));
        dialog_view = fdLayout(R.layout.dialog_view_16);
        customDialog = new CustomDialog(getActivity(), DialogMode.View_Center, dialog_view);
        for (int i = 0; i < radioId.length; i++) {
            RadioButton radioButton = fdRadioButton(dialog_view, radioId[i]);
            radioButton.setOnCheckedChangeListener(this);
            radioButtons.add(radioButton);
        }
        // The listener is already attached, so this check fires onCheckedChanged, and that
        // triggers the first network load; onCreateView makes no separate initNet call.
        radioButtons.get(grade_position).setChecked(true);
    }

    private void initListener() {
        for (int i = 0; i < viewClick.length; i++)
            viewFragment.findViewById(viewClick[i]).setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uncheck events are ignored, and the loop itself keeps one choice: checking index 2 sets
        // the label to radio_name_new[2], sets grade_position to 2, and unchecks the other eleven
        // buttons.
        if (isChecked) {
            customDialog.dismiss();
            for (int i = 0; i < radioId.length; i++)
                if (buttonView.getId() == radioId[i]) {
                    micro_grade.setText(DataUtils.radio_name_new[i]);
                    this.grade_position = i;
                    UriUtils.newInstance().alter_grade(getActivity(), null, grade_position, null);
                    initNet(10004);
                } else
                    radioButtons.get(i).setChecked(false);
        }
    }

    /**
     * Field initializers run before onCreateView, so this array is filled before initListener
     * reads it.
     */
    private int[] viewClick = new int[]{R.id.micro_scan, R.id.micro_search, R.id.micro_grade};

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.micro_scan:
                // The scanner opens only when checkPermissions returns false for the camera
                // permission.
                if (!PermissionsUtils.newInstance().checkPermissions(getActivity(), PermissionsUtils.newInstance().permission_code, Manifest.permission.CAMERA))
                    ZxingUtils.newInstance().openScan(getActivity());
                break;
            case R.id.micro_search:
                intent(SearchCourseActivity.class);
                break;
            case R.id.micro_grade:
                customDialog.show();
                break;
        }
    }


    /**
     * Fetches the subject list for the current grade id; on failure or an empty list, the tabs and
     * the child fragment stay as they were.
     */
    private void initNet(int mode) {
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().course_combo(DataUtils.radio_id_new[grade_position]).
                enqueue(new DataCallback<CourseComboBean>() {
                    @Override
                    public void onSuccess(boolean result, CourseComboBean response) throws Exception {
                        hindLoadLayout();
                        if (result && response.getData() != null && response.getData().getInfo() != null && response.getData().getInfo().size() > 0)
                            microAdapter_1.flush(response.getData().getInfo(), grade_position);
                    }
                });
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Heights are read lazily on the first callback, once layout has run, and then reused.
        if (micro_recyclerHeight == 0) {
            microLayoutHeight = micro_layout.getHeight();
            micro_recyclerHeight = micro_recycler.getHeight();
            appBarLayoutHeight = appBarLayout.getHeight();
        }
        // Example: offset -200, recycler 80 and layout 120 give 400; the title shows only if the
        // app bar height is exactly 400.
        int result = -verticalOffset + micro_recyclerHeight + microLayoutHeight;
        if (result == appBarLayoutHeight)
            micro_title.setVisibility(View.VISIBLE);
        else
            micro_title.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so offsets are handled only while the fragment is resumed.
        micro_appLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        micro_appLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * Subject tabs; gradePosition is captured at flush time, so child fragments get the grade of
     * the data shown.
     */
    class MicroAdapter_1 extends SelectAdapter<CourseComboBean.DataBean.InfoBean> {

        private int gradePosition;

        public String getGradeId() {
            return DataUtils.radio_id_new[gradePosition] + "";
        }

        public String getGradeName() {
            return DataUtils.radio_name_new[gradePosition];
        }

        /**
         * Position 0 is the synthetic home entry, whose cid is never set.
         */
        public String getSubjectId() {
            return obtainT(getSeletorPosition()).getCid();
        }

        public MicroAdapter_1(Context context) {
            super(context, item_layout_1);
        }

        private TextView micro_subject;
        private View micro_tag;

        @Override
        protected void onCustomHolder(BaseViewHold baseViewHold, int position, CourseComboBean.DataBean.InfoBean infoBean) {
            micro_subject = baseViewHold.fdTextView(R.id.micro_subject);
            micro_tag = baseViewHold.fdView(R.id.micro_tag);
            micro_subject.setText(infoBean.getSubject());
            // The selected tab's item is disabled and its tag is marked selected; every other tab
            // gets the reverse.
            if (position == getSeletorPosition()) {
                baseViewHold.itemView.setEnabled(false);
                micro_subject.setEnabled(false);
                micro_tag.setSelected(true);
            } else {
                baseViewHold.itemView.setEnabled(true);
                micro_subject.setEnabled(true);
                micro_tag.setSelected(false);
            }

        }

        /**
         * Example: datas [X, Y] becomes [home, X, Y] with position 0 selected, so each grade
         * change returns to the home tab and its fragment.
         */
        public void flush(List<CourseComboBean.DataBean.InfoBean> datas, int gradePosition) {
            this.gradePosition = gradePosition;
            setSeletorPosition(0);
            List<CourseComboBean.DataBean.InfoBean> list = new ArrayList<>();
            CourseComboBean.DataBean.InfoBean infoBean = new CourseComboBean.DataBean.InfoBean();
            infoBean.setSubject("首页");
            list.add(infoBean);
            list.addAll(datas);
            super.flush(list);
            handlerFragment(infoBean);
        }

        @Override
        protected void itemListener(BaseViewHold baseViewHold, final int position, final CourseComboBean.DataBean.InfoBean infoBean) {
            super.itemListener(baseViewHold, position, infoBean);
            baseViewHold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current tab does nothing, so the child fragment is not rebuilt.
                    if (position != getSeletorPosition()) {
                        setSeletorPosition(position);
                        notifyDataSetChanged();
                        handlerFragment(infoBean);
                    }
                }
            });
        }

        private void handlerFragment(CourseComboBean.DataBean.InfoBean infoBean) {
            // Position 0 shows MicroChild1Fragment with the grade id and name; any other position
            // shows MicroChild2Fragment for the tapped entry, and replace drops the previous
            // child.
            if (getSeletorPosition() == 0) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragmentLayout, MicroChild1Fragment.newInstance(getGradeId(), getGradeName()));
                fragmentTransaction.commit();
            } else {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragmentLayout, MicroChild2Fragment.newInstance(infoBean, getGradeId()));
                fragmentTransaction.commit();
            }
        }
    }
}
