/*
 * Shows the subjects passed in as a JSON list, each with an on/off switch, and saves the chosen
 * states when the user confirms. initReceive reads the intent first; init then hands the same list
 * to the adapter, so initReceive must run before it. The switch listeners write each toggle
 * straight into the item objects, and those items are the pending choices until confirm. On
 * confirm at least one subject must be open. The adapter then stores every subject's state under a
 * key built from the grade id and the activity finishes with RESULT_OK.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.bean.home.HomeSubectListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareHelper;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.holder.BaseViewHold;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐科目设置
 */
public class TecomSubjectSetActivity extends BaseActivity {
    private CustomDialog customDialog;
    private RecyclerView share_recycler;
    /**
     * Deserialized from the intent and shared with the adapter; the switch listeners change the
     * is_open flags of these same objects, and setShare saves those flags.
     */
    private List<HomeSubectListBean.DataBean.InfoBean> infoBean;
    private int item_layout = R.layout.adapter_activity_tecomsubjectset;
    private TecomAdapter tecomAdapter;
    /**
     * Falls back to 0 when the extra is missing; it becomes part of the storage name in setShare.
     */
    private int grade_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_5);
        initReceive();
        init();
    }

    private void initReceive() {
        Intent intent = getIntent();
        String json = intent.getStringExtra("objcet");
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds InfoBean objects
        // instead of generic maps.
        Type type = new TypeToken<ArrayList<HomeSubectListBean.DataBean.InfoBean>>() {
        }.getType();
        infoBean = new Gson().fromJson(json, type);
        grade_id = intent.getIntExtra("grade_id", 0);
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("推荐科目设置");
        fdTextView(R.id.bar_left).setText("取消");
        fdTextView(R.id.bar_right).setText("确定");
        share_recycler = fdRecyclerView(R.id.share_recycler);
        share_recycler.setLayoutManager(new LinearLayoutManager(this));
        tecomAdapter = new TecomAdapter(this, item_layout, infoBean);
        share_recycler.setAdapter(tecomAdapter);
    }

    public void clickUi(View view) {
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
                case R.id.bar_right:
                    // The scan stops at the first open subject, so three subjects with only the
                    // last one switched on still pass.
                    boolean open = false;
                    for (int i = 0; i < tecomAdapter.getItemCount(); i++) {
                        if (tecomAdapter.is_open(i)) {
                            open = true;
                            break;
                        }
                    }
                    if (open) {
                        tecomAdapter.setShare();
                        // The result intent carries no data, so the caller has to read the saved
                        // states back from storage.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        // The dialog is built on first need and reused on later failed confirms.
                        if (customDialog == null) {
                            customDialog = new CustomDialog(this, DialogMode.Theme_One, "请至少开启一个科目", "我知道了", null);
                        }
                        customDialog.show();
                    }
                    break;
            }
        }
    }

    class TecomAdapter extends BaseAdapter<HomeSubectListBean.DataBean.InfoBean> {
        private TextView name;
        private Switch switch_set;

        public TecomAdapter(Context context, int item_layout, List<HomeSubectListBean.DataBean.InfoBean> data) {
            super(context, item_layout, data);
        }

        @Override
        protected void onCustomHolder(BaseViewHold hold, int position, HomeSubectListBean.DataBean.InfoBean infoBean) {
            name = hold.fdTextView(R.id.name);
            name.setText(inputString(infoBean.getName()));
            switch_set = (Switch) hold.fdView(R.id.switch_set);
            // Clearing the listener before setChecked keeps a recycled row's old listener from
            // firing and writing this value into the item it showed before.
            switch_set.setOnCheckedChangeListener(null);
            switch_set.setChecked(infoBean.is_open());
        }

        @Override
        protected void itemListener( BaseViewHold hold, int position, HomeSubectListBean.DataBean.InfoBean infoBean) {
            super.itemListener(hold, position, infoBean);
            // The listener goes on the switch that onCustomHolder last stored in switch_set and
            // writes the toggle into this row's item.
            switch_set.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    infoBean.setIs_open(isChecked);
                }
            });
        }

        public boolean is_open(int position) {
            HomeSubectListBean.DataBean.InfoBean infoBean = obtainT(position);
            return infoBean.is_open();
        }

        public void setShare() {
            // The storage name joins grade_name with the grade id, so each grade keeps its own
            // set; entries are collected with put and finished by builder().
            ShareHelper shareHelper = ShareHelper.newInstance().build(getContext(), ShareMode.grade_name + grade_id);
            for (int i = 0; i < getItemCount(); i++) {
                // The stored value is inverted: open saves 0 and closed saves 1. For example, an
                // open subject with id 7 stores 0 under subject_key followed by "7".
                shareHelper.put(ShareMode.subject_key + obtainT(i).getId(), is_open(i) ? 0 : 1);
            }
            shareHelper.builder();
        }
    }
}
