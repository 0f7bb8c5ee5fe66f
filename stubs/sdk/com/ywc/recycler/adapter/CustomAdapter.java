// Stands in for the com.ywc.recycler library (not served by any registry).
package com.ywc.recycler.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ywc.recycler.holder.BaseViewHold;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头部与底部加载条的适配器；头部类型为 -2 起递减，底部为 -1，数据类型不小于 0
 */
public abstract class CustomAdapter<T> extends BaseAdapter<T> {
    private List<View> headView = new ArrayList<>();//显示中的头部
    private List<View> headType = new ArrayList<>();//添加过的头部，下标定类型
    private String foot;//底部文字，null 不显示

    public CustomAdapter(Context context, int item_layout) {
        super(context, item_layout);
    }

    public CustomAdapter(Context context) {
        super(context);
    }

    @Override
    int getHeadCount() {
        return headView.size();
    }

    @Override
    public int getItemCount() {
        return headView.size() + super.getItemCount() + (foot == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headView.size()) {
            return -2 - headType.indexOf(headView.get(position));
        } else if (position < headView.size() + getListCount()) {
            return getDataType(position - headView.size());
        }
        return -1;
    }

    int getDataType(int position) {
        return 0;
    }

    @Override
    public BaseViewHold onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type >= 0) {
            return super.onCreateViewHolder(viewGroup, type);
        } else if (type == -1) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * getContext().getResources().getDisplayMetrics().density)));
            return new BaseViewHold(textView);
        }
        return new BaseViewHold(headType.get(-2 - type));
    }

    @Override
    public void onBindViewHolder(BaseViewHold holder, int position) {
        if (holder.getItemViewType() >= 0) {
            super.onBindViewHolder(holder, position - headView.size());
        } else if (holder.getItemViewType() == -1) {
            ((TextView) holder.itemView).setText(foot);
        }
    }

    public void addHead(View view) {
        if (!headType.contains(view)) {
            headType.add(view);
        }
        if (!headView.contains(view)) {
            headView.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeHead(View view) {
        if (headView.remove(view)) {
            notifyDataSetChanged();
        }
    }

    /**
     * 底部：加载中... / 没有更多 / null 移除
     */
    public void setFoot(String foot) {
        this.foot = foot;
        notifyDataSetChanged();
    }
}
