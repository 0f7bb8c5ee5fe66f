/*
 * Builds image carousels on a ViewPager with a row of indicator dots in a LinearLayout, all
 * through one shared instance from newInstance. init must run first for a given dot layout: it
 * creates a BaseVpAdapter, sets it on the pager, records it against the layout, and registers a
 * listener that lights the dot matching the selected page. Each initData variant then makes one
 * view per entry and adds one dot per entry when there are two or more. It hands the views to the
 * adapter found for that layout and lights dot 0. scrollViewPager advances one page and wraps back
 * to the first.
 */
package com.miberia.canpoint.wenba.xuetang.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.ActionActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.PostDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.VipBannerActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.VipDetailActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.viewpager.BaseVpAdapter;
import com.miberia.canpoint.wenba.xuetang.bean.BannerBean;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BannerUtils {
    /**
     * Single static instance, so the adapter fields below are shared by every caller of
     * BannerUtils.
     */
    private static BannerUtils bannerUtils;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static BannerUtils newInstance() {
        if (bannerUtils == null)
            synchronized (BannerUtils.class) {
                bannerUtils = new BannerUtils();
            }
        return bannerUtils;
    }

    /**
     * Adapter created by the most recent init call, whichever layout it was for; adapterFor falls
     * back to it.
     */
    private BaseVpAdapter baseVpAdapter;
    /**
     * Maps each dot layout to the adapter init made for it. The WeakHashMap drops an entry once
     * its layout is no longer strongly reachable elsewhere. The WeakReference lets the adapter be
     * collected too, so this map keeps neither alive.
     */
    private final Map<LinearLayout, WeakReference<BaseVpAdapter>> adapters = new WeakHashMap<>();

    /**
     * Returns the adapter registered for this layout if it is still alive, otherwise
     * baseVpAdapter. Example: init(pagerA, dotsA) then init(pagerB, dotsB) leaves baseVpAdapter as
     * B's adapter, yet initData for dotsA still finds A's. If init never ran, both lookups are
     * empty and the result is null, so the addAll call in initData throws a NullPointerException.
     */
    private BaseVpAdapter adapterFor(LinearLayout circleLayout) {
        WeakReference<BaseVpAdapter> ref = adapters.get(circleLayout);
        BaseVpAdapter adapter = ref == null ? null : ref.get();
        return adapter != null ? adapter : baseVpAdapter;
    }

    /*初始化Vp*/
    public void init(ViewPager viewPager, final LinearLayout circleLayout) {
        // A fresh adapter is made on each call, and it also becomes the fallback in baseVpAdapter.
        // Calling init again for the same pager swaps the new adapter in.
        baseVpAdapter = new BaseVpAdapter();
        adapters.put(circleLayout, new WeakReference<>(baseVpAdapter));
        viewPager.setAdapter(baseVpAdapter);
        // Only onPageSelected does work. It assumes dot i belongs to page i, which holds because
        // dots are added in the same loop and order as the pages.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTagCircle(position, circleLayout);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /*轮播广告*/
    public void scrollViewPager(ViewPager viewPager) {
        // Example with 3 pages: current 0 gives 1, while current 2 is the last index and wraps to
        // 0. getAdapter must return non-null, which init ensures.
        int current = viewPager.getCurrentItem();
        int newC = current == viewPager.getAdapter().getCount() - 1 ? 0 : viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(newC);
    }

    /*填充广告*/
    public boolean initData(final Activity context, List<BannerBean.DataBean> banner_list, LinearLayout circleLayout, int resource_circle) {
        // Builds pages from BannerBean entries. Returns true only when the adapter holds more than
        // one page after addAll. An empty list adds nothing and returns false, and a single banner
        // gets no dot.
        List<View> list = new ArrayList<>();
        if (banner_list.size() > 0) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //轮播标记
            LinearLayout.LayoutParams params = null;
            // Dot size comes from the l_21 dimension, and the right margin equals that size, so
            // dots sit one dot-width apart. With one banner, params stays null and is never used,
            // because addCricle is skipped.
            if (banner_list.size() > 1) {
                int dimension = context.getResources().getDimensionPixelSize(R.dimen.l_21);
                params = new LinearLayout.LayoutParams(dimension, dimension);
                params.rightMargin = dimension;
            }
            for (int i = 0; i < banner_list.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                list.add(imageView);
                final BannerBean.DataBean dataBean = banner_list.get(i);
                GlideUtils.newInstance().into(context, 0, dataBean.getBanner(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores taps that come within 500 ms of the last accepted tap on this
                        // view.
                        if (ViewUtils.isClick(v)) {

                            // Parses link_type as an integer, so a non-numeric value throws
                            // NumberFormatException. Any type other than 6 stops here with the
                            // feature-unavailable toast.
                            Integer link_type = Integer.valueOf(dataBean.getLink_type());
                            if (link_type != 6) {
                                ToastUtils.makeText(context, "功能暂时未开放");
                                return;
                            }

                            // For link type 6, encode "0", "1" and "2" open VipBannerActivity,
                            // VipDetailActivity and ActionActivity respectively, with no extras.
                            // Any other encode falls through to the toast below.
                            if (dataBean.getEncode().equals("0")) {
                                Intent intent = new Intent(context, VipBannerActivity.class);
                                context.startActivity(intent);
                                return;
                            }

                            if (dataBean.getEncode().equals("1")) {
                                Intent intent = new Intent(context, VipDetailActivity.class);
                                context.startActivity(intent);
                                return;
                            }

                            if (dataBean.getEncode().equals("2")) {
                                Intent intent = new Intent(context, ActionActivity.class);
                                context.startActivity(intent);
                                return;
                            }

                            ToastUtils.makeText(context, "功能暂时未开放");

                        }

                    }
                });
                /*广告标记*/
                if (banner_list.size() > 1) {
                    // Added inside the loop, one per banner in page order, so each dot's index
                    // matches its page's index for setTagCircle.
                    addCricle(context, params, resource_circle, circleLayout);
                }
            }
            // Looks up the adapter init registered for this dot layout, which is not necessarily
            // the latest one.
            BaseVpAdapter adapter = adapterFor(circleLayout);
            adapter.addAll(list);
            if (adapter.getCount() > 1) {
                // Lights the first dot; the pager itself is not moved here.
                setTagCircle(0, circleLayout);
                return true;
            }
        }
        return false;
    }

    /*填充推荐广告*/
    public boolean initData(final Activity context, JSONObject data, LinearLayout circleLayout, int resource_circle) throws Exception {
        // Both keys must be present, or getJSONArray throws JSONException, which the throws clause
        // passes on. zone_id is read at the same index as image_array, so it needs at least as
        // many entries.
        JSONArray jsonArray = data.getJSONArray("image_array");
        final JSONArray zone_id = data.getJSONArray("zone_id");
        List<View> bannerList = new ArrayList<>();
        if (jsonArray.length() > 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //轮播标记
            LinearLayout.LayoutParams layoutParams = null;
            if (jsonArray.length() > 1) {
                int dimension = context.getResources().getDimensionPixelSize(R.dimen.l_21);
                layoutParams = new LinearLayout.LayoutParams(dimension, dimension);
                layoutParams.rightMargin = dimension;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                bannerList.add(imageView);
                GlideUtils.newInstance().into(context, 0, jsonArray.getString(i), imageView);
                /*广告标记*/
                if (jsonArray.length() > 1) {
                    addCricle(context, layoutParams, resource_circle, circleLayout);
                }
                // Copied into a final local on each iteration, so each click opens the post id for
                // its own image, sent as the "post_id" extra. Unlike the BannerBean variant, these
                // clicks have no debounce.
                final String jump_zoneId = zone_id.getString(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PostDetailActivity.class);
                        intent.putExtra("post_id", jump_zoneId);
                        context.startActivity(intent);
                    }
                });
            }
            BaseVpAdapter adapter = adapterFor(circleLayout);
            adapter.addAll(bannerList);
            if (adapter.getCount() > 1) {
                setTagCircle(0, circleLayout);
                return true;
            }
        }
        return false;
    }

    /*填充图片广告*/
    public boolean initData_S(final Activity context, List<String> jsonArray, LinearLayout circleLayout, int resource_circle) {
        // Builds zoomable PhotoView pages from image strings, and a tap on any photo calls
        // onBackPressed on the hosting activity. Unlike the other two variants, these views get no
        // layout params or scale type here.
        List<View> bannerList = new ArrayList<>();
        if (jsonArray.size() > 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //轮播标记
            LinearLayout.LayoutParams layoutParams = null;
            if (jsonArray.size() > 1) {
                int dimension = context.getResources().getDimensionPixelSize(R.dimen.l_21);
                layoutParams = new LinearLayout.LayoutParams(dimension, dimension);
                layoutParams.rightMargin = dimension;
            }
            for (int i = 0; i < jsonArray.size(); i++) {
                PhotoView imageView = new PhotoView(context);
                imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float v, float v1) {
                        context.onBackPressed();
                    }
                });
                bannerList.add(imageView);
                GlideUtils.newInstance().into(context, 0, jsonArray.get(i), imageView);
                /*广告标记*/
                if (jsonArray.size() > 1) {
                    addCricle(context, layoutParams, resource_circle, circleLayout);
                }
            }
            BaseVpAdapter adapter = adapterFor(circleLayout);
            adapter.addAll(bannerList);
            if (adapter.getCount() > 1) {
                setTagCircle(0, circleLayout);
                return true;
            }
        }
        return false;

    }

    /*添加标记*/
    private void addCricle(Context context, LinearLayout.LayoutParams layoutParams, int img, ViewGroup circleLayout) {
        // Each dot starts disabled, and setTagCircle enables only the current one. The enabled
        // state is therefore the only thing that sets the current dot apart from the others.
        View view = new View(context);
        view.setBackgroundResource(img);
        view.setEnabled(false);
        view.setLayoutParams(layoutParams);
        circleLayout.addView(view);
    }

    /*标记切换*/
    private void setTagCircle(int i, ViewGroup circleLayout) {
        // Enables the child at index i and disables all others. Example: with three dots and i =
        // 1, only the middle dot is enabled. If i is past the last child, as with a single banner
        // and no dots, every child stays disabled.
        for (int i1 = 0; i1 < circleLayout.getChildCount(); i1++) {
            if (i1 == i) {
                circleLayout.getChildAt(i1).setEnabled(true);
            } else {
                circleLayout.getChildAt(i1).setEnabled(false);
            }
        }
    }
}
