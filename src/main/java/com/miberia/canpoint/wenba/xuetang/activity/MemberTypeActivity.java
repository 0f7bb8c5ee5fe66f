/*
 * Lets the user pick one of three school stages from a list and returns the chosen index as
 * member_position. The index passed in under the same key marks the current choice by showing
 * right_image on that row. Tapping a row sets RESULT_OK with that row's position and closes the
 * screen.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;

import java.util.Arrays;
import java.util.List;

/**
 * 选择学段，返回 member_position
 */
public class MemberTypeActivity extends BaseActivity {

    /**
     * Array order defines the returned index: 0, 1 and 2, in this order.
     */
    private String[] levelName = {"小学", "初中", "高中"};
    private int item_layout = R.layout.adapter_activity_grade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_4);
        fdTextView(R.id.bar_center).setText("选择学段");
        RecyclerView share_recycler = fdRecyclerView(R.id.share_recycler);
        share_recycler.setLayoutManager(new LinearLayoutManager(this));
        // The marked row defaults to 0 when no member_position extra is supplied, so the first row
        // shows the marker.
        share_recycler.setAdapter(new Level_Adapter(Arrays.asList(levelName), this, item_layout,
                getIntent().getIntExtra("member_position", 0)));
    }

    public void clickUi(View view) {
        if (ViewUtils.isClick(view) && view.getId() == R.id.bar_left) {
            finish();
        }
    }

    class Level_Adapter extends BaseAdapter<String> {
        /**
         * These fields are overwritten on every bind, so they only ever hold the views of the row
         * bound last.
         */
        private TextView name;
        private ImageView right_image;
        private int tag_position;

        public Level_Adapter(List<String> list, Context mContext, int item_layout, int tag_position) {
            super(list, mContext, item_layout);
            this.tag_position = tag_position;
        }

        @Override
        protected void setData(BaseViewHold holder, int position, String model) {
            name = holder.fdTextView(R.id.name);
            right_image = holder.fdImageView(R.id.right_image);
            name.setText(model);
            // Visibility is set both ways because a recycled row may still carry the marker from
            // an earlier position.
            right_image.setVisibility(tag_position == position ? View.VISIBLE : View.GONE);
        }

        @Override
        public void initUiLitener(BaseViewHold holder, final int position, String model) {
            super.initUiLitener(holder, position, model);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtils.isClick(v)) {
                        // Each row's listener captures its own final position, so a tap returns
                        // that row's index.
                        setResult(RESULT_OK, new Intent().putExtra("member_position", position));
                        finish();
                    }
                }
            });
        }
    }
}
