/*
 * Shows a numbered list of the sessions of one live course. newInstance stores the course id in
 * the arguments and onCreate reads it back. onCreateView inflates the layout and connects the
 * RecyclerView to the inner adapter. firstLoad then sends the request. A successful, non-empty
 * response is saved in data and handed to the adapter. Each row binding reads the purchase flag
 * from data, so rows can only be bound after data is assigned, which the success callback does
 * before calling flush.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.home.sopcast;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.SopcastCourseListBean;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.view.layout.TextLayout;

/**
 *  直播课  课程列表 fragment
 */

public class SopcastCourseListFragment extends PagerFragment{
    private RecyclerView share_recycler;
    private SopcasCourseList_Adapter sopcasCourseList_adapter;

    /**
     * Sent to the server together with the user guid to pick which course's sessions are listed.
     */
    private String course_id;

    private int item_layout= R.layout.adapter_fragment_sopcastcourselist;
    /**
     * Holds the last successful response. setData reads its purchase flag for every row, so it has
     * to be set before the adapter is flushed.
     */
    private SopcastCourseListBean.DataBean data;

    /**
     * The course id travels in the arguments Bundle under "course_id", and that key must match the
     * one read in onCreate.
     */
    public static SopcastCourseListFragment newInstance(String course_id){
        SopcastCourseListFragment baseFragment=new SopcastCourseListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("course_id", course_id);
        baseFragment.setArguments(bundle);
        return baseFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle=getArguments();
        // Assumes the fragment was built through newInstance. Without an arguments Bundle this
        // line would throw.
        course_id=bundle.getString("course_id");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is recreated, but init still runs
        // every time and builds a fresh adapter.
        if (viewFragment==null){
            viewFragment=inflater.inflate(R.layout.fragment_sharelayout_3, container, false);
        }

        init();
        initVisible();
        return viewFragment;
    }

    private void init(){
        share_recycler=fdRecyclerView(viewFragment,R.id.share_recycler);

        sopcasCourseList_adapter=new SopcasCourseList_Adapter(getActivity(),item_layout);
        share_recycler.setAdapter(sopcasCourseList_adapter);

        share_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();

        initNet(SlideCallMode.FRIST);
    }

    private void initNet(SlideCallMode mode){
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().sopcast_courseList(course_id, XtApp.getXtApp().getGuid()).enqueue(new DataCallback<SopcastCourseListBean>() {
            @Override
            public void onSuccess(boolean ifSuccess, SopcastCourseListBean sopcastCourseListBean) throws Exception {
                hindLoadLayout();
                // The list is replaced only when the info list has at least one entry. An empty or
                // failed response leaves the rows already shown in place.
                if (ifSuccess && sopcastCourseListBean!=null
                        && sopcastCourseListBean.getData()!=null
                        && sopcastCourseListBean.getData().getInfo()!=null && sopcastCourseListBean.getData().getInfo().size()>0
                        ){

                    data=sopcastCourseListBean.getData();
                    sopcasCourseList_adapter.flush(data.getInfo());
                }
            }
        });
    }

    class SopcasCourseList_Adapter extends BaseAdapter<SopcastCourseListBean.DataBean.InfoBean>{
        /**
         * These view fields are overwritten on every bind, so they only refer to the views of the
         * row bound most recently.
         */
        private TextLayout sopcast_position;
        private TextView sopcast_title,sopcast_time,sopcast_click;

        private View sopcast_line_top,sopcast_line_bottom;

        public SopcasCourseList_Adapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        @Override
        protected void setData(BaseViewHold hold, int position, SopcastCourseListBean.DataBean.InfoBean info) {
            sopcast_position=(TextLayout) hold.fdView(R.id.sopcast_position);
            sopcast_title=hold.fdTextView(R.id.sopcast_title);
            sopcast_time=hold.fdTextView(R.id.sopcast_time);
            sopcast_click=hold.fdTextView(R.id.sopcast_click);

            sopcast_line_top=hold.fdView(R.id.sopcast_line_top);
            sopcast_line_bottom=hold.fdView(R.id.sopcast_line_bottom);

            // The connector lines form a timeline. With 3 rows, row 0 hides its top line, row 2
            // hides its bottom line, and row 1 shows both.
            if (position==0){
               sopcast_line_top.setVisibility(View.INVISIBLE);
            }else {
                sopcast_line_top.setVisibility(View.VISIBLE);
            }

            // Sessions are numbered from 1, so position 0 displays "1".
            sopcast_position.setText(""+(position+1));
            if (position==getItemCount()-1){
                sopcast_line_bottom.setVisibility(View.INVISIBLE);
            }else {
                sopcast_line_bottom.setVisibility(View.VISIBLE);
            }

            // The button appears only when the course is bought. Status 1 enables "enter
            // classroom", status 2 shows it disabled, and status 3 shows "view replay", enabled
            // only when isback is 1. For any other status the button keeps the text and enabled
            // state of whichever row this view showed before.
            if (data.getIsbuy()==1) {/*  判断是否购买直播课  1：已购买*/
                sopcast_click.setVisibility(View.VISIBLE);
                if (info.getSta()==1){
                    sopcast_click.setEnabled(true);

                    sopcast_click.setText("进入教室");
                } else if (info.getSta()==2) {
                    sopcast_click.setEnabled(false);

                    sopcast_click.setText("进入教室");
                } else if (info.getSta()==3) {
                    if (info.getIsback()==1){   //回放权限
                        sopcast_click.setEnabled(true);

                        sopcast_click.setText("查看回放");
                    }else {
                        sopcast_click.setEnabled(false);

                        sopcast_click.setText("查看回放");
                    }
                }
            }else {
                sopcast_click.setVisibility(View.GONE);
            }
            sopcast_title.setText(inputString(info.getClass_name()));
            // The start time and teacher id are joined by three spaces in a single line.
            sopcast_time.setText(inputString(info.getStime()) + "   " + inputString(info.getTeacher_id()));
        }

    }

}
