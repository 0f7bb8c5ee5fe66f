/*
 * Shows a list titled with a fixed label in the top bar, wiring a CustomRecycler with a String
 * adapter for both pull-down and pull-up gestures. The page field tracks which page to request: it
 * starts at 1, and the first load goes through initNet with FRIST. A pull-down resets the page to
 * 1 and a pull-up advances it, each before calling initNet with the matching mode.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;

public class ShareTwoActivity extends BaseActivity {

    private CustomRecycler share_recycler;

    private Adapter adapter;

    private int item_layout;

    /**
     * One-based page index that stays at 1 for the first load and any refresh, and grows by one
     * per pull-up.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_2);
        init();
        initNet(SlideCallMode.FRIST);
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("同年级伙伴");
        share_recycler = fdCustomRecycler(R.id.share_recycler);
        adapter = new Adapter(item_layout,this);
        share_recycler.with(adapter, new LinearLayoutManager(this), SlideMode.BOTH, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode mode) {
                switch (mode){
                    case PULL_DOWN:
                        // A refresh restarts from the first page, so after pages 1 to 3 were
                        // loaded a pull-down requests page 1 again.
                        page = 1;
                        initNet(SlideCallMode.PULL_DOWN);
                        break;
                    case PULL_UP:
                        // Incremented before the request so initNet sees the next page, e.g. 1
                        // becomes 2 on the first pull-up.
                        page++;
                        initNet(SlideCallMode.PULL_UP);
                        break;
                }

            }
        });

    }

    public void clickUi(View view) {
        // Clicks rejected by ViewUtils.isClick are dropped before any action runs.
        if (!ViewUtils.isClick(view)){
            return;
        }
        switch (view.getId()){
            case R.id.bar_left:
                finish();
                break;
        }
    }

    class Adapter extends CustomAdapter<String> {

        public Adapter(int item_layout,Context context) {
            super(context,item_layout);
        }

        @Override
        protected void setData(BaseViewHold holder, int position, String o) {
        }
    }

    private void initNet(final SlideCallMode slideCallMode){
    }

}
