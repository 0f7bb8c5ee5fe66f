/*
 * Generic RecyclerView adapter that keeps its own list of T for body rows and lets subclasses add
 * head and foot rows by overriding the count methods. Body rows sit after the head rows, so data
 * index = adapter position − head count. onBindViewHolder converts the position, wires click
 * callbacks, then calls the subclass's setData and the initUiLitener hook. The flush, add and
 * remove methods change data_list and send the matching notify call with the same head offset.
 * Protected helpers format counts and strings, check login and network state, and start screens
 * from the hosting Activity.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.xuetang.activity.ImageActivity;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.NetworkActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.PostDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.SocietyDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.PersonalActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.listener.OnItemClick;
import com.miberia.canpoint.wenba.xuetang.recycler.listener.OnItemClickListener;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.system.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must implement setData and either pass a layout through a constructor that takes
 * item_layout or override onCreateViewHolderData.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHold> {
    private Context context;
    protected Activity activity;
    private OnItemClick onItemClick;
    private OnItemClickListener onItemClickListener;

    /**
     * -1 means no row is selected; the adapter only stores this value, and subclasses read it
     * through the getter.
     */
    private int seletorPosition = -1;
    /**
     * Constructors without a layout argument leave this at 0, so subclasses built that way need
     * their own onCreateViewHolderData.
     */
    private int item_layout;

    /**
     * Constructors and flush copy the given elements into this list instead of keeping the
     * caller's list, so later changes to the caller's list only show after flush or addData.
     */
    private List<T> data_list = new ArrayList<>();
    /**
     * Labels for share, reply and like, shown by inputNum(int, int) in place of a zero count.
     */
    private String type_content[] = {"分享", "回复", "赞"};

    public int getSeletorPosition() {
        return seletorPosition;
    }

    public void setSeletorPosition(int seletorPosition) {
        this.seletorPosition = seletorPosition;
    }

    /**
     * Returns the live list; changes made through it stay off screen until a flush call.
     */
    public List<T> getData_list() {
        return data_list;
    }

    public T getT(int position) {
        return data_list.get(position);
    }

    public Context getContext() {
        return context;
    }

    public OnItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Every constructor chain ends in BaseAdapter(Context), so data is copied only after context
     * and activity are set.
     */
    public BaseAdapter(List<T> data_list, Context context, int item_layout) {
        this(context, item_layout);
        this.data_list.addAll(data_list);
    }

    public BaseAdapter(List<T> data_list, Context context) {
        this(context);
        this.data_list.addAll(data_list);
    }

    public BaseAdapter(Context context, int item_layout) {
        this(context);
        this.item_layout = item_layout;
    }

    public BaseAdapter(Context context) {
        this.context = context;
        // The cast throws ClassCastException unless the context is an Activity, which the login,
        // network and navigation helpers rely on.
        this.activity = (Activity) context;
    }

    @Override
    public BaseViewHold onCreateViewHolder(ViewGroup viewGroup, int i) {
        return onCreateViewHolderData(viewGroup, i);
    }

    protected BaseViewHold onCreateViewHolderData(ViewGroup viewGroup, int i) {
        return new BaseViewHold(LayoutInflater.from(getContext()).inflate(item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHold baseViewHold, int position) {
        // Rows with a negative view type, such as head or foot rows from an overriding
        // getItemViewType, are skipped. With 2 head rows, position 5 gives p = 3 and binds
        // data_list.get(3).
        if (baseViewHold.getItemViewType() >= 0) {
            int p = position - getItemCount_Head();
            onClickListener(baseViewHold, p);
            setData(baseViewHold, p, getData_list().get(p));
            initUiLitener(baseViewHold, p,getData_list().get(p));
        }
    }

    /**
     * @param holder 容器
     * @param p      注意这里的位置会因为头部数据，所以在回调的时候需重新判断
     */
    public void onClickListener(BaseViewHold holder, int p) {
        // The listener captures p from the bind, and the callback runs only when
        // ViewUtils.isClick(view) returns true.
        if (onItemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (ViewUtils.isClick(view)) {
                        onItemClick.OnItemClickCall(BaseAdapter.this, holder, data_list.get(p), p);
                    }
                }
            });
        }

        // This also sets the itemView click listener, so when both callbacks are set, this one
        // replaces the OnItemClick one.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (ViewUtils.isClick(view)) {
                        onItemClickListener.OnItemClickCall(holder, data_list.get(p), p);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return getItemCount_Data() + getItemCount_Head() + getItemCount_Foot();
    }

    /**
     * body 的数据总数
     */
    public int getItemCount_Data() {
        return data_list.size();
    }

    /**
     * head 的数据总数 默认没有 要有重写
     */
    public int getItemCount_Head() {
        return 0;
    }

    /**
     * foot 的数据总数 默认没有 要有重写
     */
    public int getItemCount_Foot() {
        return 0;
    }

    /**
     * 清除数据集合
     */
    public void clear() {
        // An empty list returns without a notify call.
        if (data_list.size() > 0) {
            data_list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 使T内容更新
     */
    protected void flushT(int position) {
        // Takes a data index and shifts it by the head count to get the adapter position.
        notifyItemChanged(position + getItemCount_Head());
    }


    public void flush(List<T> data_list) {
        // Replaces the whole contents, so passing an empty list empties the adapter and still
        // refreshes.
        if (this.data_list.size() > 0) {
            this.data_list.clear();
        }
        this.data_list.addAll(data_list);
        notifyDataSetChanged();
    }

    public void flush(int seletorPosition) {
        notifyItemChanged(seletorPosition+getItemCount_Head());
    }

    public void flush() {
        notifyDataSetChanged();
    }

    /**
     * The selection is stored before the refresh, so setData sees the new value during rebinding.
     */
    public void flush_Seletor(List<T> data_list, int seletorPosition) {
        this.seletorPosition = seletorPosition;
        flush(data_list);
    }

    public void flush_Seletor( int seletorPosition) {
        this.seletorPosition = seletorPosition;
        notifyDataSetChanged();
    }

    public void addData(List<T> data_list) {
        // The old size is the index of the first new element. With 3 items and 1 head row, adding
        // 2 notifies an insert at position 4 with count 2.
        int range = getItemCount_Data();
        this.data_list.addAll(data_list);
        notifyItemRangeInserted(range+ getItemCount_Head(), data_list.size());
    }

    public void addT(T t) {
        int range = getItemCount_Data();
        this.data_list.add(t);
        notifyItemInserted(range+ getItemCount_Head());
    }

    public void removeT(int position) {
        // Takes a data index; a negative or too large index makes the list throw before any notify
        // call.
        data_list.remove(position);
        notifyItemRemoved(position + getItemCount_Head());
        // Rows from the removed position on are rebound so their click listeners capture the
        // shifted p values; this is skipped when no body or foot rows remain.
        if ((getItemCount_Data() + getItemCount_Foot()) > 0) {
            notifyItemRangeChanged(position + getItemCount_Head(), getItemCount());
        }
    }

    /**
     * 为空返回0
     */
    protected String inputNum(String num) {
        // Null or an empty string becomes "0"; any other value is returned unchanged.
        return (num == null) || (num.equals("")) ? "0" : num;
    }

    /**
     * 判断不为空
     */
    protected boolean is_String(String str) {
        return (str != null) && (!str.equals(""));
    }

    /**
     * 输分享，回复，赞
     */
    public String inputNum(int num, int position) {
        // A positive count, or any position above 2, shows the number; otherwise the label for
        // that position is shown. For example, (0, 1) gives the reply label, (5, 1) gives "5", and
        // (0, 3) gives "0". A negative position throws.
        return (num > 0) || (position > 2) ? "" + num : type_content[position];
    }

    protected String inputString(String num) {
        return num == null ? "" : num;
    }

    /**
     * 分享图片转 字符
     */
    protected String inputImage(String bodyImgStr) {
        // Falls back to the shared-image placeholder text when the string is null or empty.
        return (is_String(bodyImgStr)) ? bodyImgStr : "【分享图片】";
    }

    /**
     * Empty by default; it runs after setData for each bound body row, so overrides can attach
     * view listeners.
     */
    public void initUiLitener(BaseViewHold baseViewHold, int position, T t) {

    }


    protected abstract void setData(BaseViewHold viewHold, int position, T t);


    /**
     * 进入个人页面
     */
    protected void initPersonal(Activity activity, String guid) {
        Intent intent = new Intent(activity, PersonalActivity.class);
        intent.putExtra("user_guid", guid);
        activity.startActivity(intent);
    }

    /**
     * 进入圈子
     */
    protected void initSociety(Activity activity, String spciety_id) {
        Intent intent = new Intent(activity, SocietyDetailActivity.class);
        intent.putExtra("spciety_id", spciety_id);
        activity.startActivity(intent);

    }

    /**
     * 跳转图片页面
     *
     * @param activity      上下文
     * @param position      位置
     * @param image_url_all 数据
     */
    protected void initImage(Activity activity, int position, List<String> image_url_all) {
        Intent intent = new Intent(activity, ImageActivity.class);
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException.
        intent.putStringArrayListExtra("image_list", (ArrayList<String>) image_url_all);
        intent.putExtra("image_position", position);
        activity.startActivity(intent);
    }

    protected void initPostDetail(Activity activity, String id) {
        Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra("post_id", id);
        // Request code 11 sends the result to the hosting activity's onActivityResult.
        activity.startActivityForResult(intent, 11);
    }

    /**
     * 检测是否登录
     */
    protected boolean isLogin_adapter(Activity activity) {
        // A null or empty guid counts as logged out. In that case the login screen starts with
        // request code 1 and false is returned, so callers stop their action.
        if (!is_String(XtApp.getXtApp().getGuid())) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            activity.startActivityForResult(intent, 1);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检测登录
     */
    protected boolean isLogin_adapter() {
        if (!is_String(XtApp.getXtApp().getGuid())) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            activity.startActivityForResult(intent,1);
            return false;
        } else {
            return true;
        }
    }


    protected boolean isNetwork() {
        // Opens the network screen and returns false when SystemUtils reports no network.
        if (!SystemUtils.newInstance().isNetwork(getContext())) {
            Intent intent = new Intent(activity, NetworkActivity.class);
            activity.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }
}
