/*
 * Shows the membership plans for the school level the user picked and lets a logged-in user order
 * the selected plan. The level index member_position picks a label from levelName. Plus one, it is
 * the value sent to member_list_2. Changing it through MemberTypeActivity (request code 25)
 * reloads the list. MemberAdapter keeps one selected row: each load first clears it to -1 and
 * disables the open button, and a non-empty reply selects row 0 and enables the button again.
 * Pressing open sends the selected plan's id and member_id to create_indent, then opens
 * IndentActivity with the returned order.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.IndentActivity;
import com.miberia.canpoint.wenba.xuetang.activity.MemberTypeActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.base.SelectAdapter;
import com.miberia.canpoint.wenba.xuetang.bean.IndentBean;
import com.miberia.canpoint.wenba.xuetang.bean.MemberListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_1;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessObjectCall;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.List;

//成员3
public class MemberFragment_3 extends BaseFragment implements View.OnClickListener {

    private RecyclerView recycler;
    protected MemberAdapter memberAdapter;
    /**
     * Row layout handed to MemberAdapter in init.
     */
    private int item_layout = R.layout.adapter_activity_memberlist;

    //接值/取值
    private String member_id;
    /**
     * Label that shows the current level name; tapping it opens the level picker.
     */
    private TextView member_level;

    /**
     * Index into levelName, so it must stay within 0 to 2, or setText throws
     * ArrayIndexOutOfBoundsException. Requests send it plus one, so 0 (小学) asks for level 1.
     */
    private int member_position = 0;
    private String[] levelName = {"小学", "初中", "高中"};

    protected CustomDialog customDialog;

    /**
     * Stores member_id in the arguments, where onCreate reads it back; a fragment created any
     * other way has null arguments and onCreate throws.
     */
    public static MemberFragment_3 newInstance(String member_id) {

        Bundle args = new Bundle();
        MemberFragment_3 fragment = new MemberFragment_3();
        args.putString("member_id", member_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        member_id = getArguments().getString("member_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused, but init, the listeners and the first load run on
        // every call, so the adapter is recreated and the list reloaded each time.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_member_2, container, false);
        }
        init();
        initListener();
        initNet(SlideCallMode.FRIST);
        return viewFragment;
    }

    private void init() {
        // member_open is declared at the bottom of the class; it must be found here before initNet
        // runs, because initNet's clear() call disables it.
        member_open = fdTextView(viewFragment, R.id.member_open);
        member_level = fdTextView(viewFragment, R.id.member_level);

        recycler = fdRecyclerView(viewFragment, R.id.recycler);
        memberAdapter = new MemberAdapter(getActivity(), item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addItemDecoration(new CustomItemDecoration_1(getActivity(), R.dimen.w_10));
        recycler.setAdapter(memberAdapter);
        // Shows the name for member_position, 小学 for the initial 0.
        member_level.setText(levelName[member_position]);
    }

    private void initListener() {
        member_level.setOnClickListener(this);
        member_open.setOnClickListener(this);
    }

    private void initNet(SlideCallMode model) {
        // Clearing first sets the selection to -1 and disables member_open, so nothing can be
        // bought from a stale list while the request runs. If the reply is unsuccessful or empty,
        // the list stays empty and the button stays disabled.
        memberAdapter.clear();
        showLoadLayout(model);
        // The level sent is one-based: member_position 2 (高中) requests 3.
        DataLoad.newInstance().getRetrofitCall().member_list_2(member_position + 1)
                .enqueue(new DataCallback<MemberListBean>() {
                    @Override
                    public void onSuccess(boolean isSuccess, MemberListBean successT) throws Exception {
                        hindLoadLayout();
                        if (isSuccess && successT != null && successT.getData() != null
                                && successT.getData().size() > 0) {
                            // flush selects row 0 and re-enables member_open.
                            memberAdapter.flush(successT.getData());
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Clicks are handled only when ViewUtils.isClick accepts the view.
        if (ViewUtils.isClick(v)) {
            switch (v.getId()) {
                case R.id.member_level:
                    // Passes the current index to MemberTypeActivity under request code 25; the
                    // chosen index comes back in onActivityResult.
                    intentNum_code(MemberTypeActivity.class, "member_position", member_position, 25);
                    break;
                //立即开通

                case R.id.member_open:
                    if (isLogin()) {
                        // An empty adapter has no selected row (position -1), so getDatabean would
                        // have nothing to return; an order is attempted only once at least one
                        // plan is loaded.
                        if (memberAdapter.getItemCount() != 0) {
                            initBuy(v, memberAdapter.getDatabean());
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Shows the loading text until the callback hides it. Only a successful result of type
     * IndentBean.DataBean opens IndentActivity; a failure or any other result type just closes the
     * loading layout.
     */
    private void initBuy(View view, MemberListBean.DataBean databean) {
        showLoadLayout("创建订单...");
        UriUtils.newInstance().create_indent(getActivity(), view, databean.getId(), "9", member_id,
                new SuccessObjectCall() {
                    @Override
                    public void callback(boolean s, Object o) throws Exception {
                        hindLoadLayout();
                        if (s) {
                            if (o instanceof IndentBean.DataBean) {
                                IndentBean.DataBean indentBean = (IndentBean.DataBean) o;
                                if (indentBean != null) {
                                    Intent intent = new Intent(getActivity(), IndentActivity.class);
                                    // The order goes under the key "objcet" exactly as spelled and
                                    // the plan id under indent_create_id; the receiving screen has
                                    // to read these same keys.
                                    intent.putExtra("objcet", indentBean);
                                    intent.putExtra("indent_create_id", databean.getId());
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-null result Intent for code 25 is applied; a missing member_position extra falls
        // back to 0 (小学).
        switch (requestCode) {
            case 25:
                if (data != null) {
                    member_position = data.getIntExtra("member_position", 0);
                    member_level.setText(levelName[member_position]);
                    // Reloads in AGIAN mode; initNet clears the old plans and the selection first.
                    initNet(SlideCallMode.AGIAN);
                }
                break;
        }

    }

    /**
     * Plan list with one selected row, tracked by SelectAdapter's selector position. The selection
     * drives both row styling and which plan initBuy orders.
     */
    class MemberAdapter extends SelectAdapter<MemberListBean.DataBean> {

        public MemberAdapter(Context context, int itemLayout) {
            super(context, itemLayout);
        }

        /**
         * These view fields are reassigned on every bind, so they only refer to the most recently
         * bound row.
         */
        protected View member;
        protected TextView member_newPrice, member_title, member_oldPrice, member_time, member_content;

        @Override
        protected void onCustomHolder(BaseViewHold viewHolder, int position, MemberListBean.DataBean databean) {
            member_title = viewHolder.fdTextView(R.id.member_title);
            member_content = viewHolder.fdTextView(R.id.member_content);
            member_time = viewHolder.fdTextView(R.id.member_time);
            member_oldPrice = viewHolder.fdTextView(R.id.member_oldPrice);
            member_newPrice = viewHolder.fdTextView(R.id.member_newPrice);
            member = viewHolder.fdView(R.id.member);
            // The selected row is marked by disabling its member view, and every other row is
            // enabled. With the selection at 2, row 2 is disabled and rows 0, 1 and 3 are enabled.
            member.setEnabled((position != getSeletorPosition()));

            member_title.setText(inputString(databean.getM_name()));
            member_time.setText("有效期" + inputString(databean.getM_valid()));
            member_content.setText(inputString(databean.getM_remark()));
            // The old price is drawn struck through, next to the current price.
            member_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            member_oldPrice.setText("¥" + inputNum(databean.getO_price()));
            member_newPrice.setText("¥" + inputNum(databean.getM_price()));
        }

        @Override
        protected void itemListener(BaseViewHold viewHolder, final int position, MemberListBean.DataBean databean) {
            super.itemListener(viewHolder, position, databean);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing. Tapping another row
                    // selects it, and notifyDataSetChanged rebinds all rows so the previous row is
                    // enabled again; position is the value captured at bind time.
                    if (ViewUtils.isClick(v) && (position != getSeletorPosition())) {
                        setSeletorPosition(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Returns the plan at the selected position; callers check the item count first, because
         * clear leaves the position at -1.
         */
        public MemberListBean.DataBean getDatabean() {
            return obtainT(getSeletorPosition());
        }

        @Override
        public void flush(List<MemberListBean.DataBean> datas) {
            // The selection is reset before the data is replaced, so the first plan becomes the
            // default choice whenever new data arrives.
            setSeletorPosition(0);
            super.flush(datas);
            member_open.setEnabled(true);
        }

        @Override
        public void clear() {
            // -1 matches no row, so after clearing nothing is selected and member_open stays
            // disabled until the next flush.
            setSeletorPosition(-1);
            super.clear();
            member_open.setEnabled(false);
        }
    }

    /**
     * Open button; flush enables it and clear disables it.
     */
    protected TextView member_open;


}
