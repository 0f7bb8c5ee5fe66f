/*
 * Shows a paged list of courses for one combo category, with a header that holds a member banner,
 * a result count and two horizontal filter rows, one for version and one for type. newInstance
 * packs the category and grade into arguments, and onCreate reads them back. onCreateView builds
 * the list and header, fills both filters, then requests page 1 with mode 10001. A filter tap
 * resets paging and requests with mode 10004, and reaching the end of the list requests the next
 * page with mode 10002. The shared page counter and the two adapters' selected positions together
 * make up every request.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.micro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.VipDetailActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.base.SelectAdapter;
import com.miberia.canpoint.wenba.xuetang.adapter.course.CourseAdapter_1;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.assets.CourseComboBean;
import com.miberia.canpoint.wenba.xuetang.bean.course.ComboeListBean;
import com.miberia.canpoint.wenba.xuetang.data.DataUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_10;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.ywc.recycler.CustomRecycler;
import com.ywc.recycler.holder.BaseViewHold;
import com.ywc.recycler.io.OnScrollCall;

import java.util.ArrayList;
import java.util.List;

public class MicroChild2Fragment extends BaseFragment {
    private CustomRecycler customRecycler;
    private View head, headNull, microLayout;
    private View micro_relative;
    private TextView micro_course_num;
    private RecyclerView micro_version, micro_type;
    private VersionAdapter versionAdapter;
    private TypeAdapter typeAdapter;
    private CourseAdapter_1 course_adapter;
    /**
     * Category in use; it supplies the version and type lists and the cid sent with every request.
     */
    private CourseComboBean.DataBean.InfoBean infoBean;
    /**
     * Page number sent to the server; starts at 1, is reset to 1 on a filter change and is
     * incremented by load-more.
     */
    private int page = 1;
    private String grade_id;
    /**
     * Row layout shared by both filter adapters.
     */
    private int item_layout = R.layout.adapter_fragment_microchild2;

    public MicroChild2Fragment() {
    }

    /**
     * onCreate reassigns infoBean from the arguments, so the bundle value is the one actually
     * used.
     */
    public MicroChild2Fragment(CourseComboBean.DataBean.InfoBean infoBean) {
        this.infoBean = infoBean;
    }

    /**
     * Use this instead of a constructor; onCreate needs the "grade_id" and "info" arguments set
     * here.
     */
    public static MicroChild2Fragment newInstance(CourseComboBean.DataBean.InfoBean infoBean, String grade_id) {
        MicroChild2Fragment microChild2Fragment = new MicroChild2Fragment(infoBean);
        Bundle bundle = new Bundle();
        bundle.putString("grade_id", grade_id);
        bundle.putSerializable("info", infoBean);
        microChild2Fragment.setArguments(bundle);
        return microChild2Fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments; a fragment built without them fails here with a
        // NullPointerException.
        grade_id = getArguments().getString("grade_id");
        infoBean = (CourseComboBean.DataBean.InfoBean) getArguments().getSerializable("info");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An already inflated view is reused, but the setup below still runs on every call.
        if (viewFragment == null)
            viewFragment = inflater.inflate(R.layout.fragment_microchild_2, container, false);
        init();
        initData();
        // The mode travels through to flushOrAdd and onEndHandler, which tells them this is the
        // first load and not load-more (10002) or a filter change (10004).
        initNet(10001);
        return viewFragment;
    }

    private void init() {
        customRecycler = fdCustomRecycler1(viewFragment, R.id.customRecycler);
        course_adapter = new CourseAdapter_1(getActivity());
        // Only a callback with mode 10002 advances the page; page is incremented before initNet so
        // the request asks for the next page.
        customRecycler.with(10002, new LinearLayoutManager(getActivity()), course_adapter, new OnScrollCall() {
            @Override
            public void callback(int mode) {
                if (mode == 10002) {
                    page++;
                    initNet(mode);
                }
            }
        });
        // Inflated against the recycler for layout params but not attached; addHead below inserts
        // it as the list header.
        head = LayoutInflater.from(getActivity()).inflate(R.layout.head_micro, customRecycler, false);
        micro_relative = head.findViewById(R.id.micro_relative);
        //-----------------------------------------------  版本
        micro_relative.setVisibility(DataUtils.showMember ? View.VISIBLE : View.INVISIBLE);
        micro_course_num = fdTextView(head, R.id.micro_course_num);
        micro_version = fdRecyclerView(head, R.id.micro_version);
        versionAdapter = new VersionAdapter(getActivity());
        micro_version.setAdapter(versionAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        micro_version.setLayoutManager(linearLayoutManager);
        micro_version.addItemDecoration(new CustomItemDecoration_10(getActivity(), R.dimen.w_10));
        //------------------------------------------------  类别
        micro_type = fdRecyclerView(head, R.id.micro_type);
        typeAdapter = new TypeAdapter(getActivity());
        micro_type.setAdapter(typeAdapter);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        micro_type.setLayoutManager(linearLayoutManager1);
        micro_type.addItemDecoration(new CustomItemDecoration_10(getActivity(), R.dimen.w_10));
        customRecycler.addHead(head);
        //-------------------------------------------------------------------空页面
        headNull = initHead(R.layout.view_nulldata_6, R.mipmap.nulldata_3, "暂时没有课程哦~", customRecycler);
        microLayout = head.findViewById(R.id.microLayout);

    }

    private void initData() {
        // Must run after init, which creates both adapters. Each flush prepends an "all" entry, so
        // the server lists must be non-null for addAll.
        versionAdapter.flush(infoBean.getBanben());
        typeAdapter.flush(infoBean.getType());
        head.findViewById(R.id.micro_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner opens the VIP page only while the static member flag is still set.
                if (DataUtils.showMember)
                    intent(VipDetailActivity.class);
            }
        });
        head.findViewById(R.id.micro_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the static flag hides the banner here and in any header built later,
                // since init reads the same flag.
                DataUtils.showMember = false;
                micro_relative.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void initNet(final int mode) {
        // Loading state depends on the mode, so a first load, a load-more and a filter change can
        // each show it differently.
        showLoadLayout(mode);
        // The version and type ids come from each adapter's current selection; the prepended "all"
        // entries send an empty cid.
        DataLoad.newInstance().getRetrofitCall()
                .combo_listBean(XtApp.getXtApp().getGuid(), grade_id, infoBean.getCid(),
                        versionAdapter.getVersionId(), typeAdapter.getTypeId(), page)
                .enqueue(new DataCallback<ComboeListBean>() {
                    @Override
                    public void onSuccess(boolean result, ComboeListBean response) throws Exception {
                        // The loading view is hidden before any checks, so it also goes away on an
                        // empty or failed result.
                        hindLoadLayout();
                        int size = 0;
                        // size stays 0 for a failed, null or empty response. For example, a page
                        // with 10 courses gives size 10, while an empty page gives 0 and leaves
                        // the adapter untouched.
                        if (result && response != null && response.getData() != null && response.getData().size() > 0) {
                            size = response.getData().size();
                            course_adapter.flushOrAdd(response.getData(), mode);
                            // The total is only written on a first load or filter change, so
                            // load-more pages leave the count from the first page.
                            if (mode != 10002 && response.getPage() != null) {
                                int total = response.getPage().getTotal();
                                micro_course_num.setText("共找到 " + total + " 个课程");
                            }
                        }
                        // Runs on every success path, with size 0 when nothing came back.
                        customRecycler.onEndHandler(size, mode, headNull, microLayout);
                    }
                });
    }

    /**
     * Version filter whose position 0 is a synthetic "all" entry; the selected position decides
     * getVersionId.
     */
    class VersionAdapter extends SelectAdapter<CourseComboBean.DataBean.InfoBean.BanbenBean> {
        public VersionAdapter(Context context) {
            super(context, item_layout);
        }

        /**
         * Right after flush the selection is 0, so this returns the empty cid of the "all" entry.
         */
        public String getVersionId() {
            return obtainT(getSeletorPosition()).getCid();
        }

        /**
         * Holds the TextView of the most recently bound row. itemListener attaches its click
         * listener to this field, so it depends on onCustomHolder having just run for the same
         * holder.
         */
        private TextView content;

        @Override
        protected void onCustomHolder(BaseViewHold baseViewHold, final int position, CourseComboBean.DataBean.InfoBean.BanbenBean banbenBean) {
            content = baseViewHold.fdTextView(R.id.content);
            content.setText(inputString(banbenBean.getVersion()));
            // The selected entry is the disabled one, so its disabled-state styling marks the
            // current choice.
            content.setEnabled(position != getSeletorPosition());
        }

        @Override
        protected void itemListener(BaseViewHold baseViewHold, final int position, CourseComboBean.DataBean.InfoBean.BanbenBean banbenBean) {
            super.itemListener(baseViewHold, position, banbenBean);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the entry that is already selected does nothing.
                    if (position != getSeletorPosition()) {
                        // page goes back to 1 before initRecycler and initNet, so both the list
                        // reset and the request use page 1.
                        page = 1;
                        setSeletorPosition(position);
                        notifyDataSetChanged();
                        customRecycler.initRecycler(page);
                        initNet(10004);
                    }
                }
            });
        }

        @Override
        public void flush(List<CourseComboBean.DataBean.InfoBean.BanbenBean> datas) {
            List<CourseComboBean.DataBean.InfoBean.BanbenBean> list = new ArrayList<>();
            // Builds a new list with "all" first. For example, 3 server versions become 4 entries,
            // where positions 1 to 3 hold server items 0 to 2.
            CourseComboBean.DataBean.InfoBean.BanbenBean bean = new CourseComboBean.DataBean.InfoBean.BanbenBean();
            bean.setCid("");
            bean.setVersion("全部");
            list.add(bean);
            list.addAll(datas);
            // Selection is set before super.flush, so the first render already shows "all" as
            // chosen.
            setSeletorPosition(0);
            super.flush(list);
        }
    }

    /**
     * Type filter that follows the version filter's pattern. Its selected position supplies
     * getTypeId for each request, and a tap resets paging the same way.
     */
    class TypeAdapter extends SelectAdapter<CourseComboBean.DataBean.InfoBean.TypeBean> {
        public TypeAdapter(Context context) {
            super(context, item_layout);
        }

        public String getTypeId() {
            return obtainT(getSeletorPosition()).getCid();
        }

        /**
         * Same rule as the version adapter: set in onCustomHolder and read by itemListener for the
         * same holder.
         */
        private TextView content;

        @Override
        protected void onCustomHolder(BaseViewHold baseViewHold, final int position, CourseComboBean.DataBean.InfoBean.TypeBean typeBean) {
            content = baseViewHold.fdTextView(R.id.content);
            content.setText(typeBean.getType());
            content.setEnabled(position != getSeletorPosition());
        }

        @Override
        protected void itemListener(BaseViewHold baseViewHold, final int position, CourseComboBean.DataBean.InfoBean.TypeBean typeBean) {
            super.itemListener(baseViewHold, position, typeBean);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reselecting the current type is ignored; any other tap reloads from page 1
                    // with mode 10004.
                    if (position != getSeletorPosition()) {
                        page = 1;
                        setSeletorPosition(position);
                        notifyDataSetChanged();
                        customRecycler.initRecycler(page);
                        initNet(10004);
                    }
                }
            });
        }

        @Override
        public void flush(List<CourseComboBean.DataBean.InfoBean.TypeBean> datas) {
            List<CourseComboBean.DataBean.InfoBean.TypeBean> list = new ArrayList<>();
            // Synthetic "all" type with an empty cid. It takes position 0, and the selection is
            // reset to it on every flush.
            CourseComboBean.DataBean.InfoBean.TypeBean bean = new CourseComboBean.DataBean.InfoBean.TypeBean();
            bean.setCid("");
            bean.setType("全部");
            list.add(bean);
            list.addAll(datas);
            setSeletorPosition(0);
            super.flush(list);
        }
    }
}
