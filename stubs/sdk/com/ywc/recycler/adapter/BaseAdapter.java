// Stands in for the com.ywc.recycler library (not served by any registry).
package com.ywc.recycler.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ywc.recycler.holder.BaseViewHold;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHold> {

    /**
     * 标记条目布局
     */
    public @interface ItemLayout {
    }

    private Context context;
    private int item_layout;
    private List<T> listData = new ArrayList<>();
    private String type_content[] = {"分享", "回复", "赞"};

    public BaseAdapter(Context context, int item_layout, List<T> listData) {
        this(context, item_layout);
        this.listData.addAll(listData);
    }

    public BaseAdapter(Context context, int item_layout) {
        this(context);
        this.item_layout = item_layout;
    }

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return (Activity) context;
    }

    public List<T> getListData() {
        return listData;
    }

    public int getListCount() {
        return listData.size();
    }

    public T obtainT(int position) {
        return listData.get(position);
    }

    //头部条数，CustomAdapter 重写
    int getHeadCount() {
        return 0;
    }

    @Override
    public BaseViewHold onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new BaseViewHold(LayoutInflater.from(context).inflate(item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHold holder, int position) {
        onCustomHolder(holder, position, listData.get(position));
        itemListener(holder, position, listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    protected abstract void onCustomHolder(BaseViewHold holder, int position, T t);

    protected void itemListener(BaseViewHold holder, int position, T t) {
    }

    public void flush(List<T> listData) {
        this.listData.clear();
        this.listData.addAll(listData);
        notifyDataSetChanged();
    }

    public void flush() {
        notifyDataSetChanged();
    }

    /**
     * 上拉(10002)时追加数据，否则刷新数据
     */
    public void flushOrAdd(List<T> listData, int mode) {
        if (mode == 10002) {
            addAll(listData);
        } else {
            flush(listData);
        }
    }

    public void addAll(List<T> listData) {
        this.listData.addAll(listData);
        notifyDataSetChanged();
    }

    public void clear() {
        listData.clear();
        notifyDataSetChanged();
    }

    public void flushT(int position) {
        notifyItemChanged(position + getHeadCount());
    }

    public void removeT(int position) {
        listData.remove(position);
        notifyDataSetChanged();
    }

    protected String inputString(String s) {
        return s == null ? "" : s;
    }

    protected boolean is_String(String s) {
        return s != null && !s.equals("");
    }

    protected String inputNum(String num) {
        return is_String(num) ? num : "0";
    }

    /**
     * 为0时显示 分享，回复，赞
     */
    protected String inputNum(int num, int position) {
        return num > 0 || position > 2 ? "" + num : type_content[position];
    }

    protected String inputImage(String s) {
        return is_String(s) ? s : "【分享图片】";
    }
}
