/*
 * Main screen for class videos. It has a title showing the chosen grade and subject, a
 * CategoryLayout picker, and a ViewPager of category pages with a tab indicator. onCreateView
 * inflates with the StyledIndicators theme, binds views, restores the last picker positions from
 * preferences, requests that grade and subject's category list, and creates the pager adapter with
 * no data. OnMessageResponse hides the progress dialog and passes the returned categories to
 * setupAdapter. Committing a new choice in the picker repeats the request and saves the picker
 * positions for the next launch.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.GradeModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.SubjectModel;
import com.miberia.canpoint.wenba.entity.VideoCategory;
import com.miberia.canpoint.wenba.manager.VideoDataManager;
import com.miberia.canpoint.wenba.ui.SearchActivity;
import com.miberia.canpoint.wenba.ui.adapter.XTFramentAdapter;
import com.miberia.canpoint.wenba.ui.view.AlphaView;
import com.miberia.canpoint.wenba.ui.view.CategoryLayout;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/****************
 * 系统班视频主界面
 */
public class XTFragment extends BaseFragment implements CategoryLayout.CategoryLayoutClickListener {

    /**
     * Preference keys holding the picker positions, not model ids. They are written in onCommit
     * and read in initView.
     */
    public static final String KEY_SELECT_GRADE = "video_last_select_grade";
    public static final String KEY_SELECT_SUBJECT = "video_last_select_subject";
    public static final int LOGIN_REQUEST_CODE = 3;
    @InjectView(R.id.pager)
    ViewPager mPager;
    @InjectView(R.id.view_transf)
    AlphaView transfView;
    @InjectView(R.id.indicator)
    TabPageIndicator mIndicator;
    @InjectView(R.id.view_category)
    public CategoryLayout categoryLayout;
    @InjectView(R.id.textview_title)
    TextView titleTv;
    private XTFramentAdapter mAdapter;
    private VideoDataManager videoDataManager;
    /**
     * Set only when the adapter is updated. It is true when that update had a null or empty
     * category list.
     */
    private boolean noData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cloned inflater applies the StyledIndicators theme to every view in this layout.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
        inflater = inflater.cloneInContext(contextThemeWrapper);
        View rootView = inflater.inflate(R.layout.fragment_xf, container, false);
        ButterKnife.inject(this, rootView);
        videoDataManager = new VideoDataManager();
        videoDataManager.addResponseListener(this);
        initView();
        setupAdapter(null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    public boolean isNoData() {
        return noData;
    }

    private void initView() {
        categoryLayout.initType(2);
        categoryLayout.setCategoryLayoutListener(this);
        // Falls back to position 4 for grade and 0 for subject when nothing has been saved.
        categoryLayout.loadOnFirst(MChatApplication.preferences.getInt(KEY_SELECT_GRADE, 4), MChatApplication.preferences.getInt(KEY_SELECT_SUBJECT, 0));
        // Depends on loadOnFirst having already set the selected grade and subject.
        titleTv.setText(categoryLayout.getSelectedGrade().title + " " + categoryLayout.getSelectedSubject().title);
        loadCategory(categoryLayout.getSelectedGrade(), categoryLayout.getSelectedSubject());
    }


    /**
     * The progress dialog shown here is hidden in OnMessageResponse.
     */
    public void loadCategory(GradeModel gradeModel, SubjectModel subjectModel) {
        showProgressDialog("加载中...");
        videoDataManager.fetchVideoDetailCategory(mActivity, gradeModel.id, subjectModel.id);
    }


    /**
     * The first call creates the adapter and attaches the pager and indicator. Later calls replace
     * the subject and category list and notify both, so the pages and the tabs rebuild together.
     */
    public void setupAdapter(ArrayList<VideoCategory> categorys) {
        if (mAdapter == null) {
            mAdapter = new XTFramentAdapter(getChildFragmentManager());
            mAdapter.subjectModel = categoryLayout.getSelectedSubject();
            mAdapter.videoCategorys = categorys;
            mPager.setAdapter(mAdapter);
            mIndicator.setViewPager(mPager);
        } else {
            mAdapter.subjectModel = categoryLayout.getSelectedSubject();
            mAdapter.videoCategorys = categorys;
            noData = categorys == null || categorys.size() == 0;
            mAdapter.notifyDataSetChanged();
            mIndicator.notifyDataSetChanged();

        }
    }


    /**
     * Tapping the overlay closes the picker.
     */
    @OnClick(R.id.view_transf)
    public void transfClick() {
        showCategoryLayout(false);
    }

    @OnClick({R.id.frame_back, R.id.frame_back_text})
    public void back() {
        getActivity().finish();
    }

    @OnClick(R.id.view_title)
    public void titleClick() {
        // Toggles the picker's visibility.
        if (categoryLayout.getVisibility() != View.VISIBLE) {
            showCategoryLayout(true);
        } else {
            showCategoryLayout(false);
        }
    }

    @OnClick(R.id.imagebutton_search)
    public void searchClick() {
        Intent intent = new Intent(mActivity, SearchActivity.class);
        // The "from" extra with value 0 is read by SearchActivity.
        intent.putExtra("from", 0);
        startActivity(intent);
    }

    private void showCategoryLayout(boolean show) {
        if(show){
            categoryLayout.show();
            transfView.show();
        }
        else {
            categoryLayout.hide();
            transfView.hide();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, Status status, List dataArray, BaseModel baseModel) throws Exception {
        // The cast assumes the response list holds VideoCategory items. A null list takes
        // setupAdapter's update branch and sets noData.
        super.OnMessageResponse(url, jo, status, dataArray, baseModel);
        hideProgressDialog();
        setupAdapter((ArrayList<VideoCategory>) dataArray);
    }

    @Override
    public void onGradeItemClick(GradeModel gradeModel, int position) {

    }

    @Override
    public void onSubjectItemClick(SubjectModel subjectModel, int position) {

    }

    @Override
    public void onCommit(GradeModel gradeModel, SubjectModel subjectModel) {
        titleTv.setText(gradeModel.title + " " + subjectModel.title);
        showCategoryLayout(false);
        loadCategory(gradeModel, subjectModel);
        MChatApplication.saveShare(KEY_SELECT_GRADE, categoryLayout.gradeSelectPosition);
        MChatApplication.saveShare(KEY_SELECT_SUBJECT, categoryLayout.subjectSelectPosition);
    }

}
