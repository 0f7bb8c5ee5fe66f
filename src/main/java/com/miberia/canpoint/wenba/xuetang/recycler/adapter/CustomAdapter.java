/*
 * Extends BaseAdapter with header Views, footer layouts and an optional load-more row, ordered as
 * headers, then data, then footer layouts, then the load row. getItemViewType encodes which
 * segment a position belongs to. Header types are HEAD_POSITION plus the header index, footer
 * types are FOOT_POSITION plus the footer index, the load row is -1, and data types must be 0 or
 * more. onCreateViewHolder decodes these types, and BaseAdapter binds only non-negative types, so
 * the extra rows are shown as supplied. In a staggered grid every extra row spans the full width.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomAdapter<T> extends BaseAdapter<T> {
    /**
     * Footer layout ids are stored as strings, so lookups and removals compare their decimal text.
     */
    private List<String> foot_ItemLayot;//底部布局id
    private List<View> headView;//头部View
    /**
     * Integer.MIN_VALUE; header types count up from it and stay below FOOT_POSITION, so they fall
     * in the header branch of onCreateViewHolder.
     */
    private final int HEAD_POSITION = 0x80000000;
    private final int FOOT_POSITION = 0xc0000000;
    /**
     * Either 0 or 1 in the methods below; it is counted as a footer row.
     */
    private int load_count;

    public void setLoad_count(int load_count) {
        this.load_count = load_count;
    }

    //头部条数
    @Override
    public int getItemCount_Head() {
        return headView.size();
    }

    //底部条数
    @Override
    public int getItemCount_Foot() {
        // Includes the load row, so isFooter and getItemCount both treat it as a footer.
        return foot_ItemLayot.size() + load_count;
    }

    @Override
    public int getItemViewType(int position) {
        //头部类型从 HEAD_POSITION 开始，底部类型从 FOOT_POSITION 开始
        //加载条类型为 -1，中心数据类型不能小于 0

        if (position < getItemCount_Head()) {
            return HEAD_POSITION + position;
        } else if (position < getItemCount_Head() + getItemCount_Data()) {
            int typecenter = getItemViewDataType(position - getItemCount_Head());
            // Negative values are reserved for headers, footers and the load row, so a negative
            // data type would be taken for one of them.
            if (typecenter < 0) {
                throw new IllegalArgumentException("adapter's getItemViewCenterType can't less than 0");
            }
            return typecenter;
        } else if (position >= getItemCount() - load_count) {
            return -1;
        } else {
            return FOOT_POSITION + (position - getItemCount_Head() - getItemCount_Data());
        }
    }

    protected int getItemViewDataType(int p) {
        // Receives a data index; the RecyclerView default type is 0, so a single-layout adapter
        // gets one data type.
        return super.getItemViewType(p);
    }

    public CustomAdapter(List<T> data_list, Context context) {
        super(data_list, context);
        foot_ItemLayot = new ArrayList<>();
        headView = new ArrayList<>();
    }

    public CustomAdapter(Context context, int item_layout) {
        super(context, item_layout);
        foot_ItemLayot = new ArrayList<>();
        headView = new ArrayList<>();
    }

    public CustomAdapter(Context context) {
        super(context);
        foot_ItemLayot = new ArrayList<>();
        headView = new ArrayList<>();

    }

    public CustomAdapter(List<T> data_list, Context context, int item_layout) {
        super(data_list, context, item_layout);
        foot_ItemLayot = new ArrayList<>();
        headView = new ArrayList<>();
    }

    //type 大于等于0 body，-1 加载条，小于 FOOT_POSITION 头部，其余底部
    @Override
    public BaseViewHold onCreateViewHolder(ViewGroup viewGroup, int type) {

        if (type >= 0) {
            return onCreateViewHolderData(viewGroup, type);
        } else if (type == -1) {
            return new BaseViewHold(LayoutInflater.from(getContext()).inflate(R.layout.customrecycler_load, viewGroup, false));
        } else if (type < FOOT_POSITION) {
            // The stored header View itself becomes the row instead of a newly inflated layout.
            return new BaseViewHold(headView.get(type - HEAD_POSITION));
        } else {
            // The footer id string is parsed back to an int layout resource id before inflating.
            return new BaseViewHold(LayoutInflater.from(getContext()).inflate(Integer.valueOf(foot_ItemLayot.get(type - FOOT_POSITION)).intValue(), viewGroup, false));
        }
    }

    /**
     * 瀑布流头布局，底部布局自适应一行
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHold holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) params;
            // Negative types (headers, footers and the load row) span all columns, and data rows
            // take one.
            lp.setFullSpan(holder.getItemViewType() < 0);
        }
    }

    /**
     * 判断是否为头部
     */
    public boolean isHeader(int position) {
        return getItemCount_Head() > 0 && position <= getItemCount_Head() - 1;
    }

    /**
     * 判断是否为底部
     */
    public boolean isFooter(int position) {
        // lastPosition is the first footer position; with 8 rows and 3 footer rows, positions 5 to
        // 7 are footers.
        int lastPosition = getItemCount() - getItemCount_Foot();
        return getItemCount_Foot() > 0 && position >= lastPosition;
    }

    /**
     * 头部
     */
    public void addHead(View view) {
        if (view != null) {
            //添加一个头部  这里添加头部不要重复添加
            if (headView.contains(view)) {
                int position = headView.indexOf(view);
                if (position == getItemCount_Head() - 1) {
                    return;
                } else {
                    headView.remove(view);
                }
            }
            headView.add(view);
            notifyDataSetChanged();
        }
    }

    /**
     * 头部
     */
    public void removeHead(View view) {
        if (view != null) {
            if (headView.contains(view)) {
                int position = headView.indexOf(view);
                headView.remove(view);
                // Header rows start at adapter position 0, so the list index is the adapter
                // position; the refresh that follows rebinds the data rows after them.
                notifyItemRemoved(position);
                notifyItemRangeChanged(getItemCount_Head(), getItemCount());
            }
        }
    }

    /**
     * 底部 不重复添加，已有的移到最后
     */
    public void addFoot(int layoutId) {
        // An id already present is moved to the end of the footer layouts, and a new id is
        // appended.
        if (foot_ItemLayot.contains(layoutId + "")) {
            int position = foot_ItemLayot.indexOf(layoutId + "");
            if (position == getItemCount_Foot() - 1) {
                return;
            } else {
                foot_ItemLayot.remove(layoutId + "");
                foot_ItemLayot.add(layoutId + "");
            }
        } else {
            foot_ItemLayot.add(layoutId + "");
        }
        notifyItemRangeChanged(getItemCount_Head() + getItemCount_Data(), this.getItemCount());
    }

    /**
     * 底部
     */
    public void removeFoot(int layoutId) {
        if (foot_ItemLayot.contains(layoutId + "")) {
            int position = foot_ItemLayot.indexOf(layoutId + "");
            // position is an int, so this removes by index, not by string value as the other
            // removals do.
            foot_ItemLayot.remove(position);
            notifyItemRemoved(getItemCount_Head() + getItemCount_Data() + position);
            notifyItemRangeChanged(getItemCount_Head() + getItemCount_Data(), this.getItemCount());
        }
    }


    /**
     * 增加加载条
     */
    public void addLoadMore() {
        // The count is set, not incremented, so repeated calls still give one load row.
        setLoad_count(1);
        notifyItemChanged(getItemCount());
    }

    /**
     * 移除加载
     */
    public void removeLoadMore() {
        if (load_count == 0) {
            return;
        }
        // The last position is read while the load row is still counted, before the count is
        // cleared.
        int position = getItemCount() - 1;
        setLoad_count(0);
        notifyItemRemoved(position);
    }


    /**
     * 上拉时追加数据，否则刷新数据
     */
    public void flushOrAdd(List<T> data_list, SlideCallMode slideCallMode) {
        // Only PULL_UP appends; any other mode, null included, replaces the whole data list.
        if (slideCallMode == SlideCallMode.PULL_UP) {
            addData(data_list);
        } else {
            flush(data_list);
        }
    }
}
