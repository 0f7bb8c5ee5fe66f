/*
 * Shows the signed-in user's purchased super-course packages as a paged list that supports both
 * pull-down refresh and pull-up loading. onCreateView inflates the layout once and runs init,
 * which wires the recycler, Super_Adapter and slide callback and builds the empty-state view. The
 * firstLoad hook then fetches page one. Every request goes through initNet, which reads the shared
 * page counter and hands the results to the adapter and to handleRecycler. Super_Adapter fills
 * each row and opens the group detail screen for rows whose status is 1.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.course.GroupDetailActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.mine.MySuperBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.system.TimeUtils;

/**
 * 我的超级课程
 */
public class MySuperFragment extends PagerFragment {
    private CustomRecycler share_recycler;
    /**
     * Page number sent with each request. Pull-down resets it to 1 and every pull-up adds 1 before
     * fetching, so after the first load and two pull-ups the next request asks for page 3.
     */
    private int page=1;
    private Super_Adapter super_adapter;
    /**
     * Row layout passed to Super_Adapter when init builds it.
     */
    private int item_layout= R.layout.adapter_course_6;
    /**
     * Empty-state view made by init and handed to handleRecycler after each response.
     */
    private View head_view;

    public static MySuperFragment newInstance() {
        MySuperFragment fragment = new MySuperFragment();
        return fragment;
    }

    /**
     * 初始化
     *
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and kept in viewFragment, but init still runs on every
        // call, so the recycler is wired to a fresh adapter each time the view is created.
        if(viewFragment==null){
            viewFragment=inflater.inflate(R.layout.fragment_sharelayout_2,container,false);
        }

        init();

        initVisible();
        return viewFragment;
    }

    private void init(){
        share_recycler=fdCustomRecycler(viewFragment,R.id.share_recycler);
        super_adapter=new Super_Adapter(getActivity(),item_layout);
        // SlideMode.BOTH lets the recycler report both PULL_DOWN and PULL_UP. The page counter is
        // changed before initNet is called, so the request reads the new value.
        share_recycler.with(super_adapter, new LinearLayoutManager(getActivity()), SlideMode.BOTH, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode slideCallMode) {
                switch (slideCallMode){
                    case PULL_DOWN:
                        page=1;
                        initNet(slideCallMode);
                        break;
                    case PULL_UP:
                        page=page+1;
                        initNet(slideCallMode);
                        break;
                }
            }
        });

        // Empty-state view built from the no-data layout and image, with the message that no super
        // package has been bought yet.
        head_view=initHead(R.layout.view_nulldata_4,R.mipmap.nulldata_4,"暂时没有购买超级套餐包");
    }

    /**
     * 初始化数据
     *
     */
    @Override
    protected void firstLoad() {
        super.firstLoad();
        // The FRIST mode is carried through showLoadLayout, flushOrAdd and handleRecycler for this
        // first request.
        initNet(SlideCallMode.FRIST);
    }

    //获取我的超级课程列表
    private void initNet(SlideCallMode slideCallMode) {
        showLoadLayout(slideCallMode);
        // Requests the current page for the guid held by XtApp. The slideCallMode that started the
        // request is captured, so the response is merged with that same mode.
        DataLoad.newInstance().getRetrofitCall().my_super(XtApp.getXtApp().getGuid(),page)
        .enqueue(new DataCallback<MySuperBean>() {
            @Override
            public void onSuccess(boolean success, MySuperBean courseSuperBean) throws Exception {
                hindLoadLayout();
                int itemSum=0;
                boolean itemBoolean=false;
                // Only a successful, non-null, non-empty data list reaches the adapter. A failure
                // or an empty page still reaches handleRecycler, with false and a count of 0.
                if(success&&courseSuperBean!=null&&courseSuperBean.getData()!=null&&courseSuperBean.getData().size()>0){
                    itemBoolean=true;
                    itemSum=courseSuperBean.getData().size();
                    super_adapter.flushOrAdd(courseSuperBean.getData(),slideCallMode);
                }
                handleRecycler(slideCallMode,itemBoolean,itemSum,share_recycler,head_view);
            }
        });
    }

    class Super_Adapter extends CustomAdapter<MySuperBean.DataBean>{
        private TextView course_title;
        private TextView course_time;
        private TextView course_plan;
        private TextView course_time_end;
        private View course_old;

        public Super_Adapter(Context context,int item_id){
            super(context,item_id);
        }

        @Override
        protected void setData(BaseViewHold baseHold, int position, MySuperBean.DataBean bean) {
            // These views are looked up again on every bind, so the adapter fields always point at
            // the row bound most recently.
            course_title=baseHold.fdTextView(R.id.course_title);
            course_time=baseHold.fdTextView(R.id.course_time);
            course_old=baseHold.fdView(R.id.course_already_buy);
            course_plan=baseHold.fdTextView(R.id.course_plan);
            course_time_end=baseHold.fdTextView(R.id.course_time_end);
            course_title.setText(inputString(bean.getTitle()));
            GlideUtils.newInstance().into(getContext(),0,bean.getImage(),baseHold.fdImageView(R.id.course_image));
            // Shows the package count from cate_02 and the lesson count from cate_03, each run
            // through inputNum and separated by a run of spaces.
            course_time.setText(inputNum(bean.getCate_02())+"个套餐"+"      "+inputNum(bean.getCate_03())+"课时");
            course_plan.setText("学习进度："+bean.getJindu());
            // The end time is passed through inputString and then remove_second before it is
            // displayed.
            course_time_end.setText("有效期至："+ TimeUtils.newInstance().remove_second(inputString(bean.getOrder_endtime())));
            // Status 1 hides the course_already_buy view; any other status shows it.
            course_old.setVisibility(bean.getStatus()==1?View.GONE:View.VISIBLE);
        }

        @Override
        public void initUiLitener(BaseViewHold baseHold, int position, MySuperBean.DataBean dataBean) {
            super.initUiLitener(baseHold, position, dataBean);
            baseHold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isLogin is evaluated only after ViewUtils.isClick passes. Navigation then
                    // happens only for rows whose status is 1, and the row's group id is passed as
                    // group_id.
                    if(ViewUtils.isClick(v)&&isLogin()){
                        if(dataBean.getStatus()==1){
                            intentString(GroupDetailActivity.class,"group_id",dataBean.getGroup_id());
                        }
                    }
                }
            });
        }
    }
}
