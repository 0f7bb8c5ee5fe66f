/*
 * Lists a course bundle's catalog as a RecyclerView of sections, each holding its own RecyclerView
 * of lessons. flushData keeps the bean and hands its contents to PAdapter. Each section row builds
 * a CAdapter with its lesson list and its own index. The lesson rows read the stored bean's is_buy
 * to decide which lessons show a play icon, a progress bar and a click action, and lesson clicks
 * go to ComboDetailActivity.intentCC_WF. flushData must follow onCreateView, since pAdapter is
 * created in init.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.course;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.course.ComboDetailActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.base.SelectAdapter;
import com.miberia.canpoint.wenba.xuetang.bean.course.ComboDetailBean;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.List;

public class ComboFragment_3 extends BaseFragment {
    private RecyclerView recycler;
    private PAdapter pAdapter;
    /**
     * Set by flushData and read by CAdapter binds and clicks for is_buy; lesson rows only appear
     * after flushData, so it is set by then.
     */
    private ComboDetailBean.DataBean data;
    private int item_pLayout = R.layout.adapter_fragment_combodirectory_p;
    private int item_cLayout = R.layout.adapter_fragment_combodirectory_c;

    public static ComboFragment_3 newInstance() {
        return new ComboFragment_3();
    }

    public void flushData(ComboDetailBean.DataBean data) {
        this.data = data;
        //目录信息
        if (data.getContents() != null && data.getContents().size() > 0) {
            pAdapter.flush(data.getContents());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_combo3, container, false);
        }
        init();
        return viewFragment;
    }

    private void init() {
        recycler = fdRecyclerView(viewFragment, R.id.recycler);
        // Nested scrolling is turned off on both levels of list.
        recycler.setNestedScrollingEnabled(false);
        pAdapter = new PAdapter(getActivity(), item_pLayout);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(pAdapter);
    }

    class PAdapter extends BaseAdapter<ComboDetailBean.DataBean.ContentsBean> {
        /**
         * Holder views are reassigned on each bind, so these fields only refer to the row
         * currently being bound.
         */
        private TextView combo_title;
        private RecyclerView recycler_child;

        public PAdapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        @Override
        protected void onCustomHolder(BaseViewHold holder, int position, ComboDetailBean.DataBean.ContentsBean bean) {
            combo_title = holder.fdTextView(R.id.combo_title);
            recycler_child = holder.fdRecyclerView(R.id.recycler_child);
            // A section with no lesson list gets a null adapter, which clears any lesson adapter
            // left on a recycled row; position here is the section index passed on to CAdapter.
            recycler_child.setAdapter(bean.getKelist() != null ? new CAdapter(getContext(), item_cLayout, bean.getKelist(), position) : null);
            recycler_child.setNestedScrollingEnabled(false);
            recycler_child.setLayoutManager(new LinearLayoutManager(getContext()));
            // The section title row is hidden when the name fails is_String.
            if (is_String(bean.getName())) {
                combo_title.setVisibility(View.VISIBLE);
                combo_title.setText(bean.getName());
            } else {
                combo_title.setVisibility(View.GONE);
            }
        }
    }

    class CAdapter extends SelectAdapter<ComboDetailBean.DataBean.ContentsBean.KelistBean> {

        private TextView combo_name, combo_teacher, progressbar_text;
        private ImageView combo_play;
        private View line_layout;
        private ProgressBar progressbar_plan;

        public CAdapter(Context context, int item_layout, List<ComboDetailBean.DataBean.ContentsBean.KelistBean> datas, int position) {
            super(context, item_layout, datas);
            // The section index goes to setSeletorPosition; the checks below compare
            // getSeletorPosition() with 0 to single out the first section.
            setSeletorPosition(position);
        }

        @Override
        protected void onCustomHolder(BaseViewHold holder, int position, ComboDetailBean.DataBean.ContentsBean.KelistBean bean) {
            combo_name = holder.fdTextView(R.id.combo_name);
            combo_teacher = holder.fdTextView(R.id.combo_teacher);
            combo_play = holder.fdImageView(R.id.combo_play);
            line_layout = holder.fdView(R.id.line_layout);
            progressbar_text = holder.fdTextView(R.id.progressbar_text);
            progressbar_plan = (ProgressBar) holder.fdView(R.id.progressbar_plan);
            // Duration is written as minutes, an apostrophe, seconds and a double quote, so 5 and
            // 30 become 5'30".
            progressbar_text.setText(bean.getMinute() + "'" + bean.getSecond() + "\"");
            combo_name.setText(inputString(bean.getTitle()));
            combo_teacher.setText("老师：" + inputString(bean.getTeacher()));
            //isbuy-1  已购买
            if (data.getIs_buy() == 1) {
                combo_play.setVisibility(View.VISIBLE);
                progressbar_plan.setVisibility(View.VISIBLE);
                progressbar_plan.setProgress(bean.getViewtime());
            } else {
                combo_play.setVisibility(position == 0 && getSeletorPosition() == 0 ? View.VISIBLE : View.GONE);
                progressbar_plan.setVisibility(View.GONE);
            }
            // The divider under a row is made invisible, which keeps its space, only on the last
            // lesson of the section.
            line_layout.setVisibility(getItemCount() == position + 1 ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        protected void itemListener(BaseViewHold holder, int position, ComboDetailBean.DataBean.ContentsBean.KelistBean kelistBean) {
            super.itemListener(holder, position, kelistBean);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof ComboDetailActivity) {
                        // Mirrors the bind rules: a bought bundle plays any tapped lesson, and an
                        // unbought one plays only the first lesson of the first section. Other
                        // taps do nothing.
                        if (data.getIs_buy() == 1) {
                            ((ComboDetailActivity) getActivity()).intentCC_WF(kelistBean);
                        } else {
                            if (getSeletorPosition() == 0 && position == 0) {
                                ((ComboDetailActivity) getActivity()).intentCC_WF(kelistBean);
                            }
                        }
                    }
                }
            });
        }
    }
}
