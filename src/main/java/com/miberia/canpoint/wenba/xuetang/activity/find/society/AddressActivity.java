/*
 * Lets the user pick a nearby place or choose to show no location, and returns the chosen place
 * name under "address". onCreate builds a list with two header views, a no-location choice and a
 * loading notice, then starts location. The location callback starts a POI search around the fix,
 * and the POI callback removes the loading header and fills the list. tag_position holds the
 * current choice, with -1 for no location; both click handlers change it and refresh the affected
 * rows. The done button turns it into the returned string.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.baidu.LocationCallback;
import com.miberia.canpoint.wenba.baidu.LocationClientManger;
import com.miberia.canpoint.wenba.baidu.poi.PoiCallback;
import com.miberia.canpoint.wenba.baidu.poi.PoiUtils;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.listener.OnItemClickListener;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;

import java.util.List;

//添加位置；
public class AddressActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    private int item_layout = R.layout.adapter_activity_address;
    private CustomRecycler share_recycler;//共享RecyclerView
    private Adapter adapter;
    private View head_load, head_address;//加载中 / 不显示位置
    private ImageView choose_image;//head_address  只要作用就是 点击和移动时候只改变这个控件；
    /**
     * Index into the adapter's data list; -1 means the no-location header is chosen. Adding
     * getItemCount_Head turns it into the list position that notifyItemChanged needs.
     */
    private int tag_position = -1;//点击item时候 点击的position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_2);
        //初始化
        init();
        //初始化网络
        initNet();
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("所在位置");
        TextView bar_right = fdTextView(R.id.bar_right);
        bar_right.setText("完成");
        bar_right.setTextColor(ContextCompat.getColor(this, R.color.ui_theme_color));
        bar_right.setClickable(true);
        //share_recyclerview
        share_recycler = fdCustomRecycler(R.id.share_recycler);
        adapter = new Adapter(item_layout, this);
        adapter.setOnItemClickListener(this);
        // SlideMode.NONE with a null callback: the list has no pull gestures and is filled once.
        share_recycler.with(adapter, new LinearLayoutManager(this), SlideMode.NONE, null);
        //添加头部
        head_address = fdLayout(R.layout.head_address);
        head_address.findViewById(R.id.head_choose).setOnClickListener(this);
        choose_image = fdImageView(head_address, R.id.choose_image);
        share_recycler.addHead(head_address);
        //加载中
        head_load = fdLayout(R.layout.head_load);
        // The loading header stays until the POI callback removes it, whether or not the search
        // found anything.
        fdTextView(head_load, R.id.load_content).setText("正在搜索附近位置...");
        share_recycler.addHead(head_load);
    }

    //初始化网络 获取定位
    private void initNet() {
        LocationClientManger manger = new LocationClientManger(this, new LocationCallback() {
            @Override
            public void callbcak(BDLocation bdLocation) {
                // Only the coordinates of the fix are used, as the centre of the POI search.
                double lat = bdLocation.getLatitude();
                double lon = bdLocation.getLongitude();
                //搜索周围兴趣点
                PoiUtils.newInstance().setPoi(lat, lon, new PoiCallback() {
                    @Override
                    public void callbcak(boolean is, List<PoiInfo> list) {
                        //移除加载头
                        share_recycler.removeHead(head_load);
                        // On failure or an empty result the list shows only the no-location
                        // header.
                        if (is && list != null && list.size() > 0) {
                            adapter.flush(list);
                        }
                    }
                });
            }
        });
        // Nothing is searched until start_LatLng delivers a location to the callback above.
        manger.start_LatLng();
    }

    //点击事件
    public void clickUi(View view) {
        if ((!ViewUtils.isClick(view))) {
            return;
        }
        switch (view.getId()) {
            case R.id.bar_left://返回
                finish();
                break;
            case R.id.bar_right://完成
                Intent intent = new Intent();
                //判断tag_position === -1 返回空字符串；
                String content = tag_position == -1 ? "" : ((PoiInfo) (adapter.getData_list().get(tag_position))).name;
                // With tag_position at -1 the result is an empty string; otherwise it is the name
                // of the PoiInfo at that data index. Example: picking the third place stores 2 and
                // returns that place's name.
                intent.putExtra("address", content);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    //头部“不显示位置”点击事件
    @Override
    public void onClick(View view) {
        if ((!ViewUtils.isClick(view))) {
            return;
        }
        switch (view.getId()) {
            case R.id.head_choose:
                // Tapping no-location when it is already chosen does nothing.
                if (tag_position == -1) {
                    return;
                }
                //选择不显示位置
                choose_image.setVisibility(View.VISIBLE);//显示
                // The old index is kept so that its row can be redrawn without the check, since
                // setData compares against the new value of -1.
                int old = tag_position;//原来选中的
                tag_position = -1;
                //返回是-1 itemp抬离原来选中的子布局
                adapter.notifyItemChanged(old + adapter.getItemCount_Head());
                break;
        }
    }

    //点击事件
    @Override
    public void OnItemClickCall(BaseViewHold baseViewHold, Object o, int position) {
        // Tapping the already chosen row again is ignored.
        if (tag_position == position) {//点击同一个 直接返回
            return;
        }
        int old = tag_position;//原来选中的
        tag_position = position;
        //隐藏不显示位置选择框
        choose_image.setVisibility(View.GONE);
        // Only a real previous row is refreshed, because -1 has no row. Example: if
        // getItemCount_Head returns 1, moving from data index 1 to 3 refreshes list positions 2
        // and 4.
        if (old >= 0) {//默认是-1 没有选择的时候；
            //返回是-1 itemp抬离原来选中的子布局
            adapter.notifyItemChanged(old + adapter.getItemCount_Head());
        }
        //itemp添加选中的子布局
        adapter.notifyItemChanged(tag_position + adapter.getItemCount_Head());
    }

    /**
     * Binds a PoiInfo row with its name, address and check mark; choose_image here is the row's
     * own view, separate from the header field of the same name.
     */
    class Adapter extends CustomAdapter<PoiInfo> {
        private TextView name, content;
        private ImageView choose_image;

        public Adapter(int item_layout, Context context) {
            super(context, item_layout);
        }

        @Override
        protected void setData(BaseViewHold hold, int position, PoiInfo poiInfo) {
            name = hold.fdTextView(R.id.name);
            content = hold.fdTextView(R.id.content);
            choose_image = hold.fdImageView(R.id.choose_image);
            name.setText(inputString(poiInfo.name));
            content.setText(inputString(poiInfo.address));
            //显示隐藏
            if (tag_position == position) {
                // The check shows only on the row whose position equals tag_position; the else
                // branch clears it on reused views.
                choose_image.setVisibility(View.VISIBLE);
            } else {
                choose_image.setVisibility(View.GONE);
            }
        }
    }
}
