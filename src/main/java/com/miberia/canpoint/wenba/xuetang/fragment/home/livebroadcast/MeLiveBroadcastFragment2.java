/*
 * Pages through the live-broadcast entries that me_livebroadcast2 returns for the user's guid. It
 * uses the same page and mode flow as the purchased list, but an inner adapter of its own and no
 * head view. Each row shows the class time, a title built by InputUtils and the teacher's
 * nickname. Tapping the row opens SopcastDetailActivity when the course id passes is_String.
 * Tapping sopicclass_click only shows a toast.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.home.livebroadcast;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.home.sopcast.SopcastDetailActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.livebroadcast.MeLiveBroadcastBean2;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.holder.BaseViewHold;
import com.ywc.recycler.io.OnScrollCall;

public class MeLiveBroadcastFragment2 extends PagerFragment {

    /**
     * 1-based page index. Load-more adds one to it and refresh resets it to 1, each time before
     * initNet reads it.
     */
    private int page = 1;
    private RecyclerLayout recyclerLayout;
    private MeLiveBroadcast1Adapter meLiveBroadcast1Adapter;


    public static MeLiveBroadcastFragment2 newInstance() {
        return new MeLiveBroadcastFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_sharelayout_6, container, false);
        }
        init();
        initVisible();
        return viewFragment;
    }

    private void init() {
        recyclerLayout = fdRecyclerLayout(viewFragment, R.id.recyclerLayout);
        meLiveBroadcast1Adapter = new MeLiveBroadcast1Adapter(getActivity());
        // Mode 10001 is the one firstLoad also uses. Only 10002 (load more) and 10003 (refresh)
        // trigger a new request from scrolling.
        recyclerLayout.with(10001, new LinearLayoutManager(getActivity()), meLiveBroadcast1Adapter, new OnScrollCall() {
            @Override
            public void callback(int mode) {
                switch (mode) {
                    case 10002://加载更多
                        page = page + 1;
                        initNet(mode);
                        break;
                    case 10003://刷新
                        page = 1;
                        initNet(mode);
                        break;
                }
            }
        });
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // page is still at its starting value 1 here.
        initNet(10001);
    }

    private void initNet(int mode) {
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().me_livebroadcast2(XtApp.getXtApp().getGuid(), page).enqueue(new DataCallback<MeLiveBroadcastBean2>() {
            @Override
            public void onSuccess(boolean isSuccess, MeLiveBroadcastBean2 meLiveBroadcastBean) throws Exception {
                // Remains 0 on failure, on a null body or on an empty list. onEndHandler then
                // learns that no rows arrived.
                int page_size = 0;
                hindLoadLayout();
                if (isSuccess) {
                    if (meLiveBroadcastBean != null) {
                        if (meLiveBroadcastBean.getData() != null && meLiveBroadcastBean.getData().size() > 0) {
                            page_size = meLiveBroadcastBean.getData().size();
                            meLiveBroadcast1Adapter.flushOrAdd(meLiveBroadcastBean.getData(), mode);
                        }
                    }
                }
                // Unlike the purchased list, no head view is passed here.
                recyclerLayout.onEndHandler(page_size, mode);
            }
        });
    }


    /**
     * Binds MeLiveBroadcastBean2.DataBean rows to adapter_activity_livebroadcast2. Its click
     * handlers need the outer fragment, so it is an inner class.
     */
    class MeLiveBroadcast1Adapter extends BaseAdapter<MeLiveBroadcastBean2.DataBean> {

        private TextView sopicclass_time, sopicclass_click, sopicclass_name, sopicclass_title;

        public MeLiveBroadcast1Adapter(Context context) {
            super(context, R.layout.adapter_activity_livebroadcast2);
        }

        @Override
        protected void onCustomHolder(BaseViewHold holder, int position, MeLiveBroadcastBean2.DataBean dataBean) {
            // The views are looked up from the holder on every bind and kept in the adapter's
            // fields.
            sopicclass_time = holder.fdTextView(R.id.sopicclass_time);
            sopicclass_click = holder.fdTextView(R.id.sopicclass_click);
            sopicclass_name = holder.fdTextView(R.id.sopicclass_name);
            sopicclass_title = holder.fdTextView(R.id.sopicclass_title);

            sopicclass_time.setText(inputString(dataBean.getClass_time()));
            // The title is composed by input_sopcast from the subject and class name, with false
            // as the flag argument.
            InputUtils.input_sopcast(sopicclass_title, false, dataBean.getSubject(), dataBean.getClass_name(), getContext());
            // Puts a label meaning "lead teacher" in front of the nickname that inputString
            // returns.
            sopicclass_name.setText("主教老师：" + inputString(dataBean.getUnick()));
        }

        @Override
        protected void itemListener(BaseViewHold holder, int position, MeLiveBroadcastBean2.DataBean dataBean) {
            // Keeps the base listener behaviour before adding the two handlers below.
            super.itemListener(holder, position, dataBean);
            sopicclass_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toast says live lessons cannot be watched yet. No screen is opened.
                    ToastUtils.makeText(getContext(), "暂时还不能观看直播课");
                }
            });
            holder.fdLinearLayout(R.id.clickUi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows whose course_id fails is_String do nothing when tapped.
                    if (is_String(dataBean.getCourse_id())) {
                        // Calls the outer fragment's intentString to open the detail screen,
                        // passing the id under the key course_id.
                        MeLiveBroadcastFragment2.this.intentString(SopcastDetailActivity.class, "course_id", dataBean.getCourse_id());
                    }
                }
            });
        }
    }

}
