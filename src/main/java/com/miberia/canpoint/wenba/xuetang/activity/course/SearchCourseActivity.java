/*
 * Course search screen that keeps a history of up to ten query strings in shared preferences,
 * shows that history in a reversed list, and runs a paged course search for the chosen query.
 * onCreate loads the saved history (initReceive), builds views and adapters (init), then shows or
 * hides the history list (initData); initData needs both recordList and the adapters built in
 * init. A search from the search button or from a history tap first moves the term to the end of
 * recordList. It then calls initHandler, which saves the list, swaps the history list for the
 * results list and requests page 1. Scrolling fetches later pages through initNet with mode 10002.
 */
package com.miberia.canpoint.wenba.xuetang.activity.course;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.course.CourseAdapter_5;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.course.ComboeListBean;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareHelper;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.ywc.recycler.CustomRecycler;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.holder.BaseViewHold;
import com.ywc.recycler.io.OnScrollCall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchCourseActivity extends BaseActivity {
    private TextView bar_right;
    private View bar_clear;
    private EditText micro_edit;

    private CourseAdapter_5 courseAdapter_5;
    private RecyclerView recyclerView;
    private SearchAdapter searchAdapter;
    private CustomRecycler customRecycler;
    private TextView micro_course_num;
    private View head_typecourse,nullHead;
    /**
     * Search history, oldest first and newest last, shared by the activity, SearchAdapter and the
     * saved preference; it is saved as one comma-joined string.
     */
    private List<String> recordList = new ArrayList<>();
    /**
     * Page number sent with each search request; initHandler resets it to 1 and the load-more
     * callback increases it.
     */
    private int page=1;
    /**
     * Query of the current search, set in initHandler; every later-page request reuses it so
     * load-more keeps searching the same term.
     */
    private String title;
    private ShareHelper shareHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchcourse);
        initReceive();
        init();
        initData();
    }
    private void initReceive(){
            shareHelper= ShareHelper.newInstance().build(this, ShareMode.courseRecord);
            // Rebuilds the history from the comma-joined preference string, keeping only pieces
            // that pass is_String, in their saved order.
            List<String> got= Arrays.asList(shareHelper.getString(ShareMode.courseList,"").split(","));
            if(got!=null&&got.size()>0){
                for (int index=0;index<got.size();index++){
                    if (is_String(got.get(index))){
                       recordList.add(got.get(index));
                    }
                }
            }
    }
    private void init() {
        bar_right = fdTextView(R.id.bar_right);
        bar_clear = findViewById(R.id.bar_clear);
        micro_edit = fdEditText(R.id.micro_edit);
        micro_edit.setHint("请输入课程名称");
        recyclerView = fdRecyclerView(R.id.recycler);
        searchAdapter = new SearchAdapter(this);
        recyclerView.setAdapter(searchAdapter);
        LinearLayoutManager th=new LinearLayoutManager(this);
        // Reverse layout with stack-from-end draws position 0 at the bottom, so the newest record
        // is on top and the extra header row, placed at position size, sits above all; records [a,
        // b, c] show top-down as 搜索历史, c, b, a.
        th.setStackFromEnd(true);
        th.setReverseLayout(true);
        recyclerView.setLayoutManager(th);
        customRecycler = fdCustomRecycler2(R.id.customRecycler);

        courseAdapter_5 = new CourseAdapter_5(this);
        customRecycler.with(10002, new LinearLayoutManager(this), courseAdapter_5, new OnScrollCall() {
            @Override
            public void callback(int mode) {
                // Only the load-more mode 10002 advances the page; a new query instead goes
                // through initHandler.
                if (mode == 10002) {
                    page++;
                    initNet(mode);
                }
            }
        });
        head_typecourse = findViewById(R.id.head_typecourse);
        head_typecourse.findViewById(R.id.micro_tag).setVisibility(View.GONE);
        micro_course_num = fdTextView(head_typecourse, R.id.micro_course_num);

       // Empty-result view that initNet passes to onEndHandler when a search returns nothing.
       nullHead= initHead(R.layout.view_nulldata_7, R.mipmap.searchcourse_tag, "没有找到相关课程哦~",recyclerView);
    }

    private void initData() {
        // The results list stays hidden until the first search; until then only the history, if
        // any, is shown.
        customRecycler.setVisibility(View.GONE);
        if (recordList!=null&&recordList.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            searchAdapter.flush(recordList);
        }else {
            recyclerView.setVisibility(View.GONE);
        }
        micro_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button and the search button colour follow whether the field holds any
                // text.
                bar_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                bar_right.setTextColor(ContextCompat.getColor(SearchCourseActivity.this, s.length() > 0 ? R.color.ui_color : R.color.text_tint));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    private void initNet(int mode){
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().combo_listBean(XtApp.getXtApp().getGuid(),title,page).enqueue(new DataCallback<ComboeListBean>() {
            @Override
            public void onSuccess(boolean res, ComboeListBean date) throws Exception {
                hindLoadLayout();
                // size stays 0 when the call fails or returns no items, which lets onEndHandler
                // tell an empty result from a filled page.
                int size=0;
                if (res&&date!=null&&date.getData()!=null&&date.getData().size()>0){
                    size=date.getData().size();
                    courseAdapter_5.flushOrAdd(date.getData(),mode,title);
                    // The total-count text is only written for requests other than load-more, so
                    // fetching page 2 onward leaves the first page's total in place.
                    if (mode != 10002&&date.getPage()!=null) {
                        int count=date.getPage().getTotal();
                        micro_course_num.setText("共找到 "+count+" 个课程");
                    }
                }
                customRecycler.onEndHandler(size,mode,nullHead,head_typecourse);//有数据或者为空数据显示
            }
        });
    }
    public void clickUi(View view) {
        switch (view.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.bar_right://搜索
              // This local title shadows the field; initHandler copies it into the field for later
              // pages.
              String title=micro_edit.getText().toString().trim();
                if (title.length()>0){
                    //搜索历史最多存10条
                            if (recordList.contains(title)){
                                recordList.remove(title);
                                recordList.add(title);
                            }else {
                                // At ten entries the oldest, index 0, is dropped before adding, so
                                // the list stays at ten.
                                if (recordList.size()>=10){
                                    recordList.remove(0);
                                    recordList.add(title);
                                }else {
                                    recordList.add(title);
                                }
                            }
                    // Input that is empty after trimming never reaches this point, so blank
                    // searches are ignored.
                    initHandler(title);
                }
                break;
            case R.id.bar_clear:
                micro_edit.setText("");
                break;
        }
    }
    private void initHandler(String title){
        this.title=title;
        StringBuffer buffer=new StringBuffer();
        for (int index=0;index<recordList.size();index++){
            if (recordList.get(index)!=null){
                // Each non-null entry is followed by a comma except the final index, giving a
                // string like a,b,c for initReceive to split.
                buffer.append(recordList.get(index)+(index==recordList.size()-1?"":","));
            }
        }
        shareHelper.put(ShareMode.courseList,buffer.toString()).builder();
        customRecycler.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
                // Resetting page and the recycler before the 10004 request makes each new query
                // start from page 1.
                page=1;
                customRecycler.initRecycler(page);
                initNet(10004);
    }
    /*历史搜索*/

    class SearchAdapter extends BaseAdapter<String> {
        /**
         * Looked up again on every bind; onCustomHolder writes to whichever views onBindViewHolder
         * found for the holder being bound.
         */
        private TextView serchName;
        private View searchcourse_clear;

        @Override
        public int getItemCount() {
            // One extra row beyond the data for the 搜索历史 header with its clear button.
            return super.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the data get view type 1; with three records, position 3 is the
            // header.
            if (position < getListData().size())
                return super.getItemViewType(position);
            return 1;
        }

        public SearchAdapter(Context context) {
            super(context, R.layout.adapter_search);
        }

        @Override
        public void onBindViewHolder(BaseViewHold hold, int position) {
            serchName = hold.fdTextView(R.id.serchName);
            searchcourse_clear = hold.fdView(R.id.searchcourse_clear);
            // Data rows go through the base adapter's binding only when their type is 0; the
            // header row is bound by hand below.
            if (hold.getItemViewType() == 0)
                super.onBindViewHolder(hold, position);
            else {
                serchName.setTextColor(ContextCompat.getColor(getContext(), R.color.text_center));
                searchcourse_clear.setVisibility(View.VISIBLE);
                serchName.setText("搜索历史");
                searchcourse_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //清空保存的搜索历史
                        ShareHelper.newInstance().build(getContext(), ShareMode.courseRecord).clear();
                        // Clears both the saved preference and the in-memory list, then hides the
                        // history list.
                        recordList.clear();
                        recyclerView.setVisibility(View.GONE);
                    }
                });
            }
        }

        @Override
        protected void onCustomHolder(BaseViewHold hold, int position, String s) {
            serchName.setText(inputString(s));
            serchName.setTextColor(ContextCompat.getColor(getContext(), R.color.text_tint));
            searchcourse_clear.setVisibility(View.GONE);
        }

        @Override
        protected void itemListener(BaseViewHold hold, int position, String s) {
            super.itemListener(hold, position, s);
            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //当前条目信息移除
                    recordList.remove(s);
                    //放到对应末尾
                    recordList.add(s);
                    initHandler(s);
                }
            });
        }
    }
}
