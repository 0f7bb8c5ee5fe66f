/*
 * A sliding panel for picking a grade and then a subject from two grids, filled from the shared
 * grade lists in CategoryDataManager. initType must run before setType, show, notifyDataSetChanged
 * or loadOnFirst, because setup creates the adapters those methods use. A listener must be set
 * before any click or show, since every path calls it without a null check. A grade click only
 * stages its position in cpositionTmp. It is copied to cposition when a subject is then clicked,
 * and show falls back to cposition. For the ask-question type, the subject entry with id "0"
 * (titled "全部") is stripped; for the question-list type, it is put back at the front.
 */
package com.miberia.canpoint.wenba.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.GradeModel;
import com.miberia.canpoint.wenba.entity.SubjectModel;
import com.miberia.canpoint.wenba.manager.CategoryDataManager;
import com.miberia.canpoint.wenba.ui.adapter.QBaseAdapter;
import com.miberia.canpoint.wenba.ui.cellHolder.BaseCellHolder;
import com.miberia.canpoint.wenba.ui.cellHolder.CategoryCellHolder;
import com.miberia.canpoint.wenba.util.SPLog;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class CategoryLayout extends LinearLayout implements
		AdapterView.OnItemClickListener {

	public static final int TYPE_QUESTION_LIST = 0;
	public static final int TYPE_ASK_QUESTION = 1;
	public static final int TYPE_VIDEO = 2;

	@InjectView(R.id.gridview_grade)
	GridView gradeGV;
	@InjectView(R.id.button_finish)
	Button commitButton;
	@InjectView(R.id.gridview_subject)
	GridView subjectGV;
	@InjectView(R.id.ll_category)
	LinearLayout ll_category;
	@InjectView(R.id.textview_subject_tag)
	TextView subjectTagTv;
	private Context mContext;
	private QBaseAdapter<GradeModel> gradeAdapter;
	private QBaseAdapter<SubjectModel> subjectAdapter;
	private CategoryLayoutClickListener categoryLayoutListener;
	private Animation categoryInAnim, categoryOutAnim;
	/**
	 * cposition and sposition are the last committed grade and subject indices. cpositionTmp is a
	 * grade clicked but not yet confirmed by a subject click.
	 */
	private int cposition,cpositionTmp,sposition;
	/**
	 * These public indices drive getSelectedGrade and getSelectedSubject. The cell holders are
	 * built with a reference to this layout.
	 */
	public int gradeSelectPosition = 0;
	public int subjectSelectPosition = 0;
	// TYPE_QUESTION_LIST、TYPE_ASK_QUESTION 或 TYPE_VIDEO
	private int type;

	public CategoryLayout(Context context) {
		super(context);
		init(context);
	}

	public CategoryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void initType(int type) {
		this.type = type;
		setup();
	}

	/**
	 * Changes only the type and the current subject list; the grade grid and its adapter are not
	 * rebuilt.
	 */
	public void setType(int type) {
		this.type = type;
		if (TYPE_ASK_QUESTION == type) {
			// 提问时去掉“全部”科目
			for (int i = 0; i < subjectAdapter.dataList.size(); i++) {
				if (subjectAdapter.dataList.get(i).id.equals("0")) {
					subjectAdapter.dataList.remove(i);
				}
			}
		} else if (type == TYPE_QUESTION_LIST) {
			boolean flag = false;
			for (int i = 0; i < subjectAdapter.dataList.size(); i++) {
				if (subjectAdapter.dataList.get(i).id.equals("0")) {
					flag = true;
				}
			}
			if (!flag) {
				SubjectModel sm = new SubjectModel();
				sm.id = "0";
				sm.title = "全部";
				// The new entry copies its parent fields from the current first subject, so the
				// list must not be empty here.
				sm.parent_id = subjectAdapter.dataList.get(0).parent_id;
				sm.parent_title = subjectAdapter.dataList.get(0).parent_title;
				subjectAdapter.dataList.add(0, sm);
			}
		}
	}

	private void init(Context context) {
		View view = MChatApplication.inflater.inflate(
				R.layout.layout_category, this);
		ButterKnife.inject(this, view);

		mContext = context;
		categoryInAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.q_category_enter);
		categoryOutAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.q_category_out);
		// Overshoot with tension 2 makes the exit animation run past its end value before
		// settling.
		categoryOutAnim.setInterpolator(new OvershootInterpolator(2));

	}

	private void setup() {
		ArrayList<GradeModel> gradeArray;
		// Only the grade array depends on the type. The initial subject list is always the child
		// list of questionGradeArray at gradeSelectPosition.
		if (type == CategoryLayout.TYPE_VIDEO) {
			gradeArray = CategoryDataManager.videoGradeArray;
		} else {
			gradeArray = CategoryDataManager.questionGradeArray;
		}

		gradeAdapter = new QBaseAdapter<GradeModel>(mContext, gradeArray,
				R.layout.category_cell, new QBaseAdapter.CreateHolderListener() {
					@Override
					public BaseCellHolder cellHolder(View cellView) {
						return new CategoryCellHolder(cellView,
								CategoryLayout.this);
					}

				});
		gradeGV.setAdapter(gradeAdapter);
		gradeGV.setOnItemClickListener(this);

		// The field reference is used directly with no copy, so the removal below edits the grade
		// model held in CategoryDataManager itself.
		ArrayList<SubjectModel> subject = CategoryDataManager.questionGradeArray
				.get(gradeSelectPosition).child;
		if (TYPE_ASK_QUESTION == type) {
			// 提问时去掉“全部”科目
			for (int i = 0; i < subject.size(); i++) {
				if (subject.get(i).id.equals("0")) {
					subject.remove(i);
				}
			}
		}

		subjectAdapter = new QBaseAdapter<SubjectModel>(mContext, subject,
				R.layout.category_cell, new QBaseAdapter.CreateHolderListener() {
					@Override
					public BaseCellHolder cellHolder(View cellView) {
						return new CategoryCellHolder(cellView,
								CategoryLayout.this);
					}
				});
		subjectGV.setAdapter(subjectAdapter);
		subjectGV.setOnItemClickListener(this);
	}

	public void show() {
		if (TYPE_ASK_QUESTION == type) {
			// 8 dp is converted to pixels with +0.5 rounding: at density 2.0 that is 16.5,
			// truncated to 16; at 1.5 it is 12.5, giving 12.
			ll_category.setPadding(0,
					(int) (8 * getResources().getDisplayMetrics().density
							+ 0.5), 0, 0);
		}
		startAnimation(categoryInAnim);
		this.setVisibility(View.VISIBLE);
		commitButton.setEnabled(true);
		// Restores the subject list of the last committed grade, so a grade clicked without a
		// subject is dropped. The listener is then told about that grade, and the committed
		// selection is redrawn.
		this.subjectAdapter.dataList = ((GradeModel)this.gradeAdapter
				.getItem(cposition)).child;
		if (TYPE_ASK_QUESTION == type) {
			for (int i = 0; i < subjectAdapter.dataList.size(); i++) {
				if (subjectAdapter.dataList.get(i).id.equals("0")) {
					subjectAdapter.dataList.remove(i);
				}
			}
		}
		this.categoryLayoutListener.onGradeItemClick((GradeModel)this.gradeAdapter
				.getItem(cposition),cposition);
		setSelectedPosition(cposition, sposition);
	}

	/**
	 * Reapplies the committed grade and subject the same way show does, but without the animation,
	 * padding or the id "0" stripping.
	 */
	public void notifyDataSetChanged(){
		this.subjectAdapter.dataList = ((GradeModel)this.gradeAdapter.getItem(cposition)).child;
		this.categoryLayoutListener.onGradeItemClick((GradeModel)this.gradeAdapter.getItem(cposition),cposition);
		setSelectedPosition(cposition, sposition);
	}
	
	public void hide() {
		startAnimation(categoryOutAnim);
		this.setVisibility(View.GONE);
		commitButton.setEnabled(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// A grade click swaps the subject list, resets the subject selection to 0, and stages the
		// grade. A subject click selects it, reports it and commits both.
		if (parent == this.gradeGV) {
			try{
				this.subjectAdapter.dataList = ((GradeModel) this.gradeAdapter
						.getItem(position)).child;
			}catch(IndexOutOfBoundsException e){
				this.subjectAdapter.dataList = ((GradeModel) this.gradeAdapter
						.getItem(position - 1)).child;
			}
			if (TYPE_ASK_QUESTION == type) {
				// 提问时去掉“全部”科目
				for (int i = 0; i < subjectAdapter.dataList.size(); i++) {
					if (subjectAdapter.dataList.get(i).id.equals("0")) {
						subjectAdapter.dataList.remove(i);
					}
				}
			} else if (type == TYPE_QUESTION_LIST) {
				// 列表时补上“全部”科目
				boolean flag = false;
				for (int i = 0; i < subjectAdapter.dataList.size(); i++) {
					if (subjectAdapter.dataList.get(i).id.equals("0")) {
						flag = true;
					}
				}
				if (!flag) {
					SubjectModel sm = new SubjectModel();
					sm.id = "0";
					sm.title = "全部";
					sm.parent_id = subjectAdapter.dataList.get(1).parent_id;
					sm.parent_title = subjectAdapter.dataList.get(1).parent_title;
					subjectAdapter.dataList.add(0, sm);
				}
			}
			setSelectedPosition(position, 0);
			this.categoryLayoutListener.onGradeItemClick(
					(GradeModel) this.gradeAdapter.getItem(position), position);
			this.cpositionTmp = position;
		} else {
			// gradeSelectPosition still holds the grade from the last grade click, so the pair
			// reported here is that grade and this subject.
			setSelectedPosition(this.gradeSelectPosition, position);
			this.categoryLayoutListener.onSubjectItemClick(
					(SubjectModel) this.subjectAdapter.getItem(position),
					position);
			this.categoryLayoutListener.onCommit(getSelectedGrade(),
					getSelectedSubject());
			// Only a subject click promotes the staged grade, making it what show and
			// notifyDataSetChanged restore.
			this.cposition = cpositionTmp;
			this.sposition = position;
		}
	}
	
	/**
	 * Applies a saved selection without any taps. Listener calls go in the order grade click,
	 * subject click, commit. The second setSelectedPosition reads gradeSelectPosition, which the
	 * first call has just set to cposition.
	 */
	public void loadOnFirst(int cposition, int sposition){
		this.cposition = cposition;
		this.cpositionTmp = cposition;
		this.sposition = sposition;
		this.subjectAdapter.dataList = ((GradeModel) this.gradeAdapter
				.getItem(cposition)).child;		
		setSelectedPosition(cposition, 0);
		this.categoryLayoutListener.onGradeItemClick(
				(GradeModel) this.gradeAdapter.getItem(cposition), cposition);
		setSelectedPosition(this.gradeSelectPosition, sposition);
		this.categoryLayoutListener.onSubjectItemClick(
				(SubjectModel) this.subjectAdapter.getItem(sposition),
				sposition);
		this.categoryLayoutListener.onCommit(getSelectedGrade(),
				getSelectedSubject());
	}

	/**
	 * Stores both indices and refreshes both grids so the cells redraw against them; the log line
	 * records each change.
	 */
	public void setSelectedPosition(int gradeSelectPosition,
			int subjectSelectPosition) {
		this.gradeSelectPosition = gradeSelectPosition;
		this.subjectSelectPosition = subjectSelectPosition;
		gradeAdapter.notifyDataSetChanged();
		subjectAdapter.notifyDataSetChanged();
		SPLog.log("gradeSelectPosition = " + this.gradeSelectPosition
				+ ", subjectSelectPosition = " + this.subjectSelectPosition);
	}

	@OnClick(R.id.button_finish)
	public void finishClick() {
		categoryLayoutListener.onCommit(getSelectedGrade(),
				getSelectedSubject());
	}

	/**
	 * Reads the live shared array for the current type, so the index must still be valid in that
	 * list.
	 */
	public GradeModel getSelectedGrade() {
		return type == CategoryLayout.TYPE_VIDEO ? CategoryDataManager.videoGradeArray
				.get(gradeSelectPosition) : CategoryDataManager.questionGradeArray
				.get(gradeSelectPosition);
	}

	/**
	 * A negative subject index falls back to 0; for example, -1 reads child.get(0). The index
	 * refers to the grade's child list as it stands, after any id "0" removal.
	 */
	public SubjectModel getSelectedSubject() {
		return getSelectedGrade().child.get(subjectSelectPosition >= 0 ? subjectSelectPosition
				: 0);
	}

	/**
	 * Receives grade taps, subject taps and commits. onCommit fires on each subject tap, on the
	 * finish button and in loadOnFirst.
	 */
	public static interface CategoryLayoutClickListener {
		public void onGradeItemClick(GradeModel grade, int position);

		public void onSubjectItemClick(SubjectModel subject, int position);

		public void onCommit(GradeModel grade, SubjectModel subject);
	}

	public CategoryLayoutClickListener getCategoryLayoutListener() {
		return this.categoryLayoutListener;
	}

	public void setCategoryLayoutListener(
			CategoryLayoutClickListener categoryLayoutListener) {
		this.categoryLayoutListener = categoryLayoutListener;
	}

}
