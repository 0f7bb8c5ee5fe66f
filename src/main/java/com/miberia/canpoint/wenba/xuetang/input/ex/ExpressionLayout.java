/*
 * A panel, hidden at first, that pages the images in ExpressionUtils.expression_image through a
 * ViewPager of GridViews. Each page holds defalut_heightNum × defalut_wideNum cells, and a row of
 * dots marks the current page when there is more than one. When a cell is tapped, GridAdapter adds
 * its page offset to the cell's position and passes the global index to expressionCallBack. That
 * index is also valid in expression_name because init checks that both arrays have the same
 * length. Attributes are read before init because the page size and spacing are fixed when the
 * pages are built.
 */
package com.miberia.canpoint.wenba.xuetang.input.ex;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.adapter.viewpager.BaseVpAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExpressionLayout extends RelativeLayout {

    /**
     * Used both as the vertical gap between grid rows and as the top and bottom padding of each
     * page.
     */
    private int defalut_clearance;//表情之间的间隔
    //竖向显示几个
    private int defalut_heightNum = 5;
    //横向显示几个
    private int defalut_wideNum = 5;
    private LinearLayout circle_linear;
    private LinearLayout.LayoutParams circle_layoutParams;

    public ExpressionLayout(Context context) {
        super(context);
        // With no AttributeSet, the grid keeps the 5×5 defaults and the spacing comes from the
        // l_30 dimension.
        defalut_clearance = context.getResources().getDimensionPixelOffset(R.dimen.l_30);
        init(context);
    }

    public ExpressionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttrs(context, attrs);
        init(context);
    }

    public ExpressionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttrs(context, attrs);
        init(context);
    }

    //callback
    private ExpressionCallBack expressionCallBack;

    /**
     * GridAdapter reads this field at tap time, so it can be set after the pages exist. While it
     * is null, taps are ignored.
     */
    public void setExpressionCallBack(ExpressionCallBack expressionCallBack) {
        this.expressionCallBack = expressionCallBack;
    }

    public void setAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpressionLayout);
        // Indices 0, 1 and 2 of the ExpressionLayout styleable hold the clearance, the row count
        // and the column count.
        defalut_clearance = typedArray.getDimensionPixelOffset(0, 0);
        defalut_heightNum = typedArray.getInt(1, defalut_heightNum);
        defalut_wideNum = typedArray.getInt(2, defalut_wideNum);
        // An explicit clearance of 0 is not kept: it falls back to l_30 just as a missing
        // attribute does.
        if (defalut_clearance == 0)
            defalut_clearance = context.getResources().getDimensionPixelOffset(R.dimen.l_30);
    }


    private void init(Context context) {
        Resources resources = context.getResources();
        // Starts hidden; ExpressionManager shows and hides it.
        setVisibility(GONE);
        // The two arrays must have equal length because the global index a tap reports is later
        // used to look up expression_name.
        if (ExpressionUtils.expression_image.length != ExpressionUtils.expression_name.length) {
            throw new IllegalArgumentException("expression image and name length not same");
        }

        ViewPager viewPager = new ViewPager(context);

        int item_count = defalut_heightNum * defalut_wideNum;

        // Ceiling division. With a 5×5 grid and 60 images: 60/25 = 2, plus 1 for the remainder of
        // 10, gives 3 pages. A row or column count of 0 makes item_count 0, and this division
        // throws ArithmeticException.
        int size = ExpressionUtils.expression_image.length / item_count + (
                ExpressionUtils.expression_image.length % item_count == 0 ? 0 : 1
        );

        // The dot container is created whenever there is at least one page. With exactly one page
        // it gets no dots but is still added below.
        if (size > 0) {
            //添加小圆点
            circle_linear = new LinearLayout(context);
            int circle = resources.getDimensionPixelOffset(R.dimen.l_21);
            circle_layoutParams = new LinearLayout.LayoutParams(circle, circle);
            // The right margin equals the dot diameter, so the gap between dots is as wide as a
            // dot.
            circle_layoutParams.rightMargin = circle;
        }

        List<View> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            int begin = i * item_count;
            // The last page is cut short at the array length. For 60 images on 25-cell pages, page
            // 2 covers indices 50 to 60.
            int end = (i + 1) * item_count;
            if (end > ExpressionUtils.expression_image.length) {
                end = ExpressionUtils.expression_image.length;
            }

            Integer[] arr = getData(begin, end);
            //添加表情层
            GridView gridView = new GridView(context);
            GridAdapter adapter = new GridAdapter(arr, context, i);
            gridView.setNumColumns(defalut_wideNum);
            gridView.setVerticalSpacing(defalut_clearance);
            gridView.setAdapter(adapter);
            gridView.setPadding(0, defalut_clearance, 0, defalut_clearance);
            list.add(gridView);
            if (size > 1) {
                //只有一页时不需要加小圆点
                addCricle(circle_layoutParams, circle_linear, context);
            }
        }

        if (circle_linear != null) {
            // Marks the first dot before any page-change event has fired, matching the ViewPager's
            // starting page 0.
            setTagCircle(0, circle_linear);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = resources.getDimensionPixelOffset(R.dimen.l_30);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            addView(circle_linear, layoutParams);
        }

        viewPager.setAdapter(new BaseVpAdapter(list));
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot row in step with the page that was swiped to.
                if (circle_linear != null)
                setTagCircle(position, circle_linear);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //取出[begin, end)范围内的表情图片
    private Integer[] getData(int begin, int end) {

        // Copies the half-open slice [begin, end), so each page's adapter holds only its own
        // resource ids.
        Integer[] integers = new Integer[end - begin];
        for (int i = begin; i < end; i++) {
            Integer integer = ExpressionUtils.expression_image[i];
            integers[i - begin] = integer;
        }
        return integers;
    }

    //添加小圆点
    private void addCricle(LinearLayout.LayoutParams layoutParams, ViewGroup viewGroup, Context context) {
        View view = new View(context);
        // Each dot starts disabled. setTagCircle then enables every dot except the current one, so
        // the selector drawable shows the current page through the disabled state.
        view.setBackgroundResource(R.drawable.selector_ball_1);
        view.setEnabled(false);
        view.setLayoutParams(layoutParams);
        viewGroup.addView(view);
    }

    //设置小圆点 tag效果 0代表第一项 1代表第二项
    private void setTagCircle(int position, ViewGroup viewGroup) {
        // The dot at position is disabled and all the others are enabled.
        if (position > viewGroup.getChildCount()) return;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (i == position)
                viewGroup.getChildAt(i).setEnabled(false);
            else viewGroup.getChildAt(i).setEnabled(true);
        }
    }

    class GridAdapter extends BaseAdapter {
        private Integer[] data;
        private Context context;
        /**
         * Index of the page this adapter fills, used to turn a cell position into a global index.
         */
        private int num;

        public GridAdapter(Integer[] data, Context context, int num) {
            this.data = data;
            this.context = context;
            this.num = num;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            View view;
            if (convertView == null) {
                // The tag is the ImageView itself, so when a view is reused the cast back from
                // getTag works.
                view = imageView = new ImageView(getContext());
                imageView.setTag(imageView);
            } else {
                view = convertView;
                imageView = (ImageView) view.getTag();
            }
            imageView.setImageResource(data[position]);
            // A new listener is set on each bind because a reused view may now show a different
            // position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expressionCallBack != null) {
                        // Global index = position + page × cells per page. For example, on page 2
                        // of a 5×5 grid, position 3 reports 53.
                        expressionCallBack.call(position + (num * defalut_wideNum * defalut_heightNum));
                    }
                }
            });
            return view;
        }
    }


}
