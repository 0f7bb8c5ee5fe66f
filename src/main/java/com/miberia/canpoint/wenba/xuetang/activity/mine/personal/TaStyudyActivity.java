/*
 * Shows a paged list of courses for the user whose guid arrives in the intent, loading pages from
 * the ta_studyList call and drawing each row with a cover image and a title. onCreate reads the
 * guid and closes the screen when is_String rejects it; otherwise init wires the recycler and its
 * pull callbacks, and initNet fetches the first page. The page field is shared state: a pull-up
 * raises it before requesting, a pull-down resets it to 1, and initNet sends whatever value it
 * holds. Tapping a row routes by order type to a package detail screen or a toast.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.course.ComboDetailActivity;
import com.miberia.canpoint.wenba.xuetang.bean.TaStudyListBean;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.listener.OnItemClickListener;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

/**
 * Ta在学
 *
 */


public class TaStyudyActivity extends BaseActivity implements OnItemClickListener {

    private CustomRecycler customRecycler;
    private Adapter adapter;
    private TextView people_num;
    /**
     * Row layout handed to the Adapter constructor in init.
     */
    private int item_layout=R.layout.adapter_activity_tastudylist;

    private String user_guid;
    /**
     * Next page to request; it starts at 1 and only the slide callback in init changes it, always
     * before calling initNet.
     */
    private int page=1;//页码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_3);
        user_guid=getIntent().getStringExtra("user_guid");
        // Without a guid there is nothing to query, so the activity finishes and returns before
        // init runs, leaving no views bound and no request sent.
        if (!is_String(user_guid)) {
            finish();
            return;
        }
        init();
        initNet(SlideCallMode.FRIST);
    }

    /**
     * 初始化控件
     */
    private void init(){

        findViewById(R.id.share_right).setVisibility(View.GONE);
        people_num=fdTextView(R.id.share_left);
        fdTextView(R.id.bar_center).setText("Ta在学");

        customRecycler=fdCustomRecycler(R.id.recycler);
        adapter=new Adapter(item_layout,this);
        // SlideMode.BOTH turns on both pull directions; the callback sets page before calling
        // initNet so the request carries the new value. Example: after two pull-ups page is 3, and
        // a pull-down puts it back to 1.
        customRecycler.with(adapter, new LinearLayoutManager(this), SlideMode.BOTH, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode mode) {
                switch (mode){
                    case PULL_UP://上拉加载
                        page++;
                        initNet(SlideCallMode.PULL_UP);
                        break;
                    case PULL_DOWN://下啦刷新
                        page=1;
                        initNet(SlideCallMode.PULL_DOWN);
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(this);

    }

    /**
     * 请求列表接口
     */
    private void initNet(final SlideCallMode mode){
        // The same mode goes to showLoadLayout, flushOrAdd and handleRecycler, so each of them can
        // treat first load, refresh and load-more differently.
        showLoadLayout(mode);

        DataLoad.newInstance().getRetrofitCall()
                .ta_studyList(user_guid,page)
                .enqueue(new DataCallback<TaStudyListBean>() {
                    @Override
                    public void onSuccess(boolean success, TaStudyListBean taStudyListBean) throws Exception {
                        hindLoadLayout();
                        // isHaveData and size stay false and 0 when the call fails or the list is
                        // null or empty; handleRecycler is still called in every case, so the
                        // recycler gets told how the load ended.
                        boolean isHaveData=false;
                        int size=0;
                        if (success) {

                            if (taStudyListBean!=null&&taStudyListBean.getData()!=null&&taStudyListBean.getData().size() > 0) {//请求到数据
                                isHaveData = true;
                                size = taStudyListBean.getData().size();
                                adapter.flushOrAdd(taStudyListBean.getData(), mode);
                                // The total label changes only when data and a page object both
                                // come back, so an empty response keeps the old text; a totalCount
                                // of 12 shows "共12个课程".
                                if (taStudyListBean.getPage()!=null) {
                                    people_num.setText("共" + taStudyListBean.getPage().getTotalCount() + "个课程");
                                }
                            }
                        }
                        handleRecycler(mode,isHaveData,size,customRecycler);
                    }
                });

    }

    /**
     * 点击事件
     *
     * @param view
     */
    public void clickUi(View view) {
        if(!ViewUtils.isClick(view)){
            return;
        }
        switch (view.getId()) {
            case R.id.bar_left://
                finish();
                break;
            case R.id.share_right:
                intent_login(FindFriendActivity.class);
                break;
        }

    }

    /**
     * Row taps are handled by the listener each row gets in Adapter.initUiLitener, so this
     * callback has nothing to do.
     */
    @Override
    public void OnItemClickCall(BaseViewHold hold, Object o, int position) {
    }

    /**
     * Binds TaStudyListBean.DataBean rows; course_image and course_name hold only the views of the
     * row bound most recently and are looked up again on every setData.
     */
    class Adapter extends CustomAdapter<TaStudyListBean.DataBean>{

        private ImageView course_image;
        private TextView course_name;

        public Adapter(int layout_id, Context context) {
            super(context,layout_id);
        }

        @Override
        protected void setData(BaseViewHold holdView, int position, TaStudyListBean.DataBean dataBean) {

            this.course_image=holdView.fdImageView(R.id.course_image);
            course_name=holdView.fdTextView(R.id.course_name);

            GlideUtils.newInstance().into(getContext(),0,dataBean.getImg(),course_image);
            course_name.setText(inputString(dataBean.getC_title()));

        }

        @Override
        public void initUiLitener(BaseViewHold holdView, final int position, final TaStudyListBean.DataBean dataBean) {
            super.initUiLitener(holdView, position, dataBean);

            holdView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the same ViewUtils.isClick gate as clickUi, returning early when it
                    // rejects the tap.
                    if (!ViewUtils.isClick(v))return;

                    // Order type "2" with a package id opens ComboDetailActivity with that id as
                    // course_id; type "6", and type "7" only when a keid is present, show the
                    // not-yet-open toast; any other type does nothing.
                    if(dataBean.getOrder_type().equals("2")&&is_String(dataBean.getOrder_packageid())){
                        intentString(ComboDetailActivity.class,"course_id",dataBean.getOrder_packageid());//套餐详情页
                    }else if(dataBean.getOrder_type().equals("6")) {

                        ToastUtils.makeText(getContext(),"该课程占时未开放");

                    }else if(dataBean.getOrder_type().equals("7")&&is_String(dataBean.getOrder_keid())){

                        ToastUtils.makeText(getContext(),"该课程占时未开放");

                    }

                }
            });

        }
    }


}
