/*
 * Generic list adapter: rows are inflated from one layout, and the caller's CreateHolderListener
 * makes a BaseCellHolder for each inflated row. getView keeps that holder in the row's tag, so
 * recycled rows skip inflation and view lookup and are only rebound to the item at their new
 * position.
 */
package com.miberia.canpoint.wenba.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miberia.canpoint.wenba.ui.cellHolder.BaseCellHolder;

import java.util.List;

/**
 * 通用列表适配器: 每行由 CreateHolderListener 生成的 BaseCellHolder 绑定数据
 */
public class QBaseAdapter<T> extends BaseAdapter {

	public interface CreateHolderListener {
		public BaseCellHolder cellHolder(View cellView);
	}

	/**
	 * Public so callers can swap or edit it and then call notifyDataSetChanged; getCount treats
	 * null as empty.
	 */
	public List<T> dataList;
	private LayoutInflater inflater;
	private int layoutId;
	private CreateHolderListener listener;

	public QBaseAdapter(Context context, List<T> dataList, int layoutId, CreateHolderListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.layoutId = layoutId;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with attachToRoot false applies the layout's own parameters without
			// adding the view to the list.
			convertView = inflater.inflate(layoutId, parent, false);
			convertView.setTag(listener.cellHolder(convertView));
		}
		((BaseCellHolder) convertView.getTag()).bindData(dataList.get(position), position);
		return convertView;
	}
}
