/*
 * Lets the user redeem a recharge card: the confirm button reads the number from the cardId view
 * and sends it through UriUtils.card_num_bean. Blank input shows a toast and sends nothing;
 * otherwise a loading layout stays until the callback, which on success clears the field and
 * finishes the host activity.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.mine.MineCoinActivity;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;

// 充值卡充值

public class LearncardFragment extends BaseFragment {
    private MineCoinActivity minecoinActivity;
    private TextView cardId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public static LearncardFragment newInstance() {
        return new LearncardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater infiater, ViewGroup container, Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = infiater.inflate(R.layout.fragment_learncard, container, false);
        }
        init();
        initListener();
        return viewFragment;
    }

    private void init() {
        //充值卡号
        this.cardId = fdTextView(viewFragment, R.id.cardId);
    }

    private void initListener() {
        viewFragment.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewUtils.isClick gates the button before any request is built.
                if(ViewUtils.isClick(view)) {
                    initNetCard(view);//确认按钮
                }
            }
        });
    }

    private void initNetCard(View v) {
        // Trimmed first, so input of only spaces counts as empty.
        String string = cardId.getText().toString().trim();
        if(string.length() == 0) {
            ToastUtils.makeText(getActivity(), "充值卡输入为空");
            return;
        }
        // Shown only after the empty check, so the early return never leaves a loading layout up.
        showLoadLayout("全品币充值...");
        UriUtils.newInstance().card_num_bean(getActivity(), v, string, new SuccessCall() {
            @Override
            public void callback(boolean success) throws Exception {
                // Hidden on every callback, success or not; on failure the entered number stays in
                // the field.
                hindLoadLayout();
                if (success) {
                    cardId.setText("");
                    // Finishing the activity closes the whole host screen, not just this fragment.
                    getActivity().finish();
                }
            }
        });
    }
}
