/*
 * Shows a tabbed pager of question pages for one grade and subject pair, which the user picks in a
 * CategoryLayout panel opened from the title. On creation the saved grade and subject positions
 * are read from MChatApplication.preferences and passed to the layout, and reloadData then sets
 * the title and the adapter's subject. Confirming a choice calls onCommit, which saves both
 * positions and runs reloadData again. Tapping the title toggles the panel and the overlay view
 * together, and tapping the overlay closes them. The ask button opens login for tourists and the
 * question composer for everyone else.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.GradeModel;
import com.miberia.canpoint.wenba.entity.SubjectModel;
import com.miberia.canpoint.wenba.ui.LoginActivity;
import com.miberia.canpoint.wenba.ui.SearchActivity;
import com.miberia.canpoint.wenba.ui.SendQuestionActivity;
import com.miberia.canpoint.wenba.ui.adapter.QuestionPageAdapter;
import com.miberia.canpoint.wenba.ui.view.AlphaView;
import com.miberia.canpoint.wenba.ui.view.CategoryLayout;
import com.miberia.canpoint.wenba.util.AppTools;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 
 * @description	:点问
 */
public class QuestionContainerFragment extends BaseFragment implements CategoryLayout.CategoryLayoutClickListener {

	@InjectView(R.id.indicator)
	TabPageIndicator mIndicator;
	@InjectView(R.id.button_ask)
	Button buttonAsk;
	@InjectView(R.id.textview_title)
	TextView titleTv;
	@InjectView(R.id.view_transf)
	AlphaView transfView;
	@InjectView(R.id.view_category)
	CategoryLayout categoryLayout;
	@InjectView(R.id.pager)
	ViewPager mPager;

	private QuestionPageAdapter mAdapter;
	
	/**
	 * These key strings are the same as those in QuestionFragment, so both classes read and write
	 * the same preference entries.
	 */
	public static final String KEY_SELECT_GRADE = "question_last_select_grade";
    public static final String KEY_SELECT_SUBJECT = "question_last_select_subject";
	
	/**
	 * Filled from preferences in setupDefaultGrade and used only to seed
	 * categoryLayout.loadOnFirst.
	 */
	private int currentSelectedGrade;
    private int currentSelectSubject;
    public static final int LOGIN_REQUEST_CODE =3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflater is cloned over a themed context so the inflated layout, including the tab
		// indicator, picks up the StyledIndicators style.
		Context context = new ContextThemeWrapper(getActivity(),
				R.style.StyledIndicators);
		LayoutInflater localInflater = inflater.cloneInContext(context);

		View rootView = localInflater.inflate(R.layout.fragment_container_question, container,
				false);

		// Must run before any bound field is used, since the view fields stay unset until inject
		// assigns them.
		ButterKnife.inject(this, rootView);
		// The ask button color follows tourist state; the color parsed from a hex literal is used
		// for logged-in users, and onResume applies the same choice again.
		if(AppTools.isTourist()){
			buttonAsk.setTextColor(getResources().getColor(R.color.title_bg_color));
		}else{
			buttonAsk.setTextColor(Color.parseColor("#2cc3c7"));
		}
		// mAdapter is set here, so the reloadData call below always takes its else branch on first
		// creation and replaces this subject with the one restored by loadOnFirst.
		mAdapter = new QuestionPageAdapter(getChildFragmentManager(),categoryLayout.getSelectedSubject());
		mPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mPager);
		categoryLayout.setCategoryLayoutListener(this);
		// The listener is registered before the saved positions are restored, and
		// setupDefaultGrade must run before reloadData so the title and adapter use the restored
		// grade and subject.
		categoryLayout.initType(0);
		
		setupDefaultGrade();
		reloadData();
		// The ask button is hidden and made unclickable after setup, so askClick cannot fire from
		// a tap while this holds.
		buttonAsk.setVisibility(View.INVISIBLE);
		buttonAsk.setClickable(false);
		return rootView;
	}
	
	/**
	 * Closes the category panel, sets the title to "<grade title> <subject title>", and either
	 * creates the adapter or points the existing one at the selected subject and notifies both the
	 * adapter and the tab indicator.
	 */
	public void reloadData(){
		showCategoryLayout(false);
		titleTv.setText(categoryLayout.getSelectedGrade().title+" "+categoryLayout.getSelectedSubject().title);
		if(mAdapter == null){
			mAdapter = new QuestionPageAdapter(getChildFragmentManager(),categoryLayout.getSelectedSubject());
			mPager.setAdapter(mAdapter);
			mIndicator.setViewPager(mPager);
		}else{
			// The subject is written straight into the adapter's field; both notify calls are
			// needed, one so the pager rebinds and one so the tab titles redraw.
			mAdapter.subject = categoryLayout.getSelectedSubject();
			mAdapter.notifyDataSetChanged();
			mIndicator.notifyDataSetChanged();
		}
	}

	/**
	 * Single item clicks do nothing here; a selection takes effect only through onCommit.
	 */
	@Override
	public void onGradeItemClick(GradeModel gradeModel, int position) {
	}

	@Override
	public void onSubjectItemClick(SubjectModel subjectModel, int position) {
	}

	/**
	 * Saves the layout's current grade and subject positions, not the model arguments, then
	 * reloads the title and pages.
	 */
	@Override
	public void onCommit(GradeModel gradeModel, SubjectModel subjectModel) {
		MChatApplication.saveShare(KEY_SELECT_GRADE, categoryLayout.gradeSelectPosition);
		MChatApplication.saveShare(KEY_SELECT_SUBJECT, categoryLayout.subjectSelectPosition);
		reloadData();
	}
	private void setupDefaultGrade() {
        // With nothing saved, the grade position defaults to 4 and the subject position to 0.
        currentSelectedGrade = (int) MChatApplication.preferences.getInt(
                KEY_SELECT_GRADE, 4);
        currentSelectSubject = MChatApplication.preferences.getInt(
                KEY_SELECT_SUBJECT, 0);
        categoryLayout.loadOnFirst(currentSelectedGrade, currentSelectSubject);
    }

	@OnClick(R.id.imagebutton_search)
	public void searchClick(){
		Intent it = new Intent(mActivity,SearchActivity.class);
		// The extra "from" is set to 1 for SearchActivity.
		it.putExtra("from", 1);
		startActivity(it);
	}

	@OnClick(R.id.button_ask)
	public void askClick(){
		// Both the grade position and the subject position are passed on as plain indexes; both
		// branches below assign the same value.
		int mclass =categoryLayout.gradeSelectPosition;
		int sub ;
		if(categoryLayout.subjectSelectPosition == 0){
			sub = categoryLayout.subjectSelectPosition;
		}else{
			sub = categoryLayout.subjectSelectPosition;
		}
		// Tourists go to LoginActivity with jumpTo 2 and the selected positions; others open
		// SendQuestionActivity for a result with request code 1.
		if (AppTools.isTourist()) {
			Intent in = new Intent(mActivity,LoginActivity.class);
			in.putExtra("class", mclass);
			in.putExtra("sub", sub);
			in.putExtra("jumpTo", 2);
			mActivity.startActivity(in);

		} else {
			Intent in = new Intent(mActivity,SendQuestionActivity.class);
			in.putExtra("class", mclass);
			in.putExtra("sub", sub);
			startActivityForResult(in,1);
		}
	}

	@OnClick(R.id.view_transf)
	public void transfClick(){
		showCategoryLayout(false);
	}

	@OnClick(R.id.textview_title)
	public void titleClick(){
		// Any state other than VISIBLE, such as GONE or INVISIBLE, counts as hidden, so the tap
		// opens the panel.
		if(categoryLayout.getVisibility() != View.VISIBLE){
			showCategoryLayout(true);
		}else{
			showCategoryLayout(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The button color is set again on each resume so it matches the tourist state at that
		// moment, not only at view creation.
		if(AppTools.isTourist()){
			buttonAsk.setTextColor(getResources().getColor(R.color.title_bg_color));
		}else{
			buttonAsk.setTextColor(Color.parseColor("#2cc3c7"));
		}
		// Resets the category layout's type to 0 each time the fragment resumes.
		categoryLayout.setType(0);
		
	}

	/**
	 * The panel and the overlay are always shown or hidden together.
	 */
	private void showCategoryLayout(boolean show){
		if(show){
			categoryLayout.show();
			transfView.show();
		}else{
			categoryLayout.hide();
			transfView.hide();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
