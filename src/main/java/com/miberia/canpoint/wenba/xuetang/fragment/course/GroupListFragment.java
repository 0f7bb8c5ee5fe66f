/*
 * Shows a vertical list of course packs and opens a pack's detail screen when a row is tapped. The
 * fragment does not load data itself: a caller passes the list in through flush, which hands it to
 * the inner adapter. The adapter fills each row with the pack's picture, title, lesson count and
 * price. A tap starts ComboDetailActivity with the pack id.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.course.ComboDetailActivity;
import com.miberia.canpoint.wenba.xuetang.bean.course.GroupDetailBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.List;

public class GroupListFragment  extends BaseFragment{

    private RecyclerView share_recycler;

    private GroupListAdapter groupListAdapter;
    /**
     * Row layout resource passed to the adapter; every list row is built from this layout.
     */
    private int item=R.layout.adapter_course_1;

    public static GroupListFragment newInstance(){
        return new GroupListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in viewFragment, so inflation happens only on the first
        // call, but init still runs on every call and creates a new adapter each time.
        if(viewFragment==null){
            viewFragment=inflater.inflate(R.layout.fragment_sharelayout_3,container,false);
        }
        init();
        return viewFragment;
    }

    private void init() {
        this.share_recycler=fdRecyclerView(viewFragment,R.id.share_recycler);
        groupListAdapter=new GroupListAdapter(getActivity(),item);
        share_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        share_recycler.setAdapter(groupListAdapter);
    }

    /**
     * Only valid after onCreateView has run, because groupListAdapter is created in init and stays
     * null until then. The beans are passed straight to the adapter.
     */
    public void flush(List<GroupDetailBean.DataBean.PackBean> packBeans){
        groupListAdapter.flush(packBeans);
    }

    /**
     * Binds one PackBean to one row and attaches the row's click handler; the fragment's item
     * layout is the row resource.
     */
    class GroupListAdapter extends BaseAdapter<GroupDetailBean.DataBean.PackBean>{

        /**
         * These view fields are reassigned on every bind, so they only ever point at the views of
         * the most recently bound row.
         */
        private ImageView course_image;

        private TextView course_title,course_time_num,course_play,new_cost;

        public GroupListAdapter(Context context, int res) {
            super(context, res);
        }

        @Override
        protected void onCustomHolder(BaseViewHold hold, int posi, GroupDetailBean.DataBean.PackBean data) {
            course_image=hold.fdImageView(R.id.course_image);
            course_title=hold.fdTextView(R.id.course_title);
            course_time_num=hold.fdTextView(R.id.course_time_num);
            course_play=hold.fdTextView(R.id.course_play);
            new_cost=hold.fdTextView(R.id.new_cost);
            GlideUtils.newInstance().into(getContext(),0,data.getPic(),course_image);
            course_title.setText(inputString(data.getTitle()));
            course_play.setText(" 开始学习 ");
            // The lesson count text is followed by the suffix 课时.
            course_time_num.setText(inputString(data.getKe_count())+"课时");
            // The price is prefixed with the ¥ sign after passing through inputNum.
            new_cost.setText("¥"+inputNum(data.getPrice()));
        }

        @Override
        protected void itemListener(BaseViewHold hold, int posi, GroupDetailBean.DataBean.PackBean packBean) {
            super.itemListener(hold, posi, packBean);

            // The listener captures packBean for this position, so the id sent is the one of the
            // row that was bound here.
            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation happens only when ViewUtils.isClick(v) returns true; otherwise
                    // the tap is ignored.
                    if(ViewUtils.isClick(v)){
                        Intent intent=new Intent();
                        intent.setClass(getContext(), ComboDetailActivity.class);
                        intent.putExtra("course_id",packBean.getId());
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
