/*
 * Profile tab that shows the current user's avatar, name and question and answer counts and sends
 * taps on to other screens. Each onResume first redraws from MChatApplication.userModel through
 * setupView and then asks for fresh user info unless the app is in tourist mode. The reply reaches
 * OnMessageResponse because the constructor registers this fragment with its UserManager; it is
 * saved to the user database, replaces the shared userModel and redraws when views are bound. Most
 * click handlers ask AppTools.isTouristLogin first and open their screen only when it returns
 * false.
 */
package com.miberia.canpoint.wenba.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.ui.view.CircleImageView;
import com.miberia.canpoint.wenba.db.UserDBManager;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.UserModel;
import com.miberia.canpoint.wenba.manager.UrlManager;
import com.miberia.canpoint.wenba.manager.UserManager;
import com.miberia.canpoint.wenba.receiver.PushReceiver;
import com.miberia.canpoint.wenba.ui.CouponActivity;
import com.miberia.canpoint.wenba.ui.HomeActivity;
import com.miberia.canpoint.wenba.ui.MessageActivity;
import com.miberia.canpoint.wenba.ui.MyAnwsersActivity;
import com.miberia.canpoint.wenba.ui.MyClassActivity;
import com.miberia.canpoint.wenba.ui.MyCollectionActivity;
import com.miberia.canpoint.wenba.ui.MyQuestionsActivity;
import com.miberia.canpoint.wenba.ui.WebViewActivity;
import com.miberia.canpoint.wenba.ui.fragment.BaseFragment;
import com.miberia.canpoint.wenba.util.AppTools;
import com.miberia.canpoint.wenba.util.Common;

import java.util.List;

import org.json.JSONObject;

public class PeopleCenterFragment extends BaseFragment {

    final int ACTION_SHEET_ABOUT_BUTTON = 1;
    /**
     * Set only while null, so after the first inflate later onCreateView calls keep the earlier
     * label until onDestroy resets it to null.
     */
    public static View unreadTagView;
    @InjectView(R.id.imageview_icon)
    CircleImageView iconTv;
    @InjectView(R.id.textview_answer_count)
    TextView answerCountTv;
    @InjectView(R.id.textview_name)
    TextView nameTv;
    @InjectView(R.id.textview_ask_count)
    TextView askCountTv;
    @InjectView(R.id.textview_reply)
    TextView replyCountTv;

    private UserManager userManager;

    /**
     * The manager and listener are set up in the constructor rather than onCreate, so a reply may
     * arrive when no views are bound; OnMessageResponse therefore checks iconTv before redrawing.
     */
    public PeopleCenterFragment() {
        userManager = new UserManager();
        userManager.addResponseListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_people_center,
                container, false);
        ButterKnife.inject(this, rootView);

        if (unreadTagView == null) {
            unreadTagView = rootView.findViewById(R.id.unread_msg_label);
        }

        return rootView;
    }

    /**
     * Everything is read from the shared userModel, so this may only run once that model is set;
     * counts are shown as number, newline, label, so 3 questions gives "3\n我的提问".
     */
    private void setupView() {
        iconTv.setBorderWidth(4);
        iconTv.setBorderColor(Color.WHITE);
        askCountTv.setText(MChatApplication.userModel.getQuestion_count() + "\n我的提问");
        answerCountTv.setText(MChatApplication.userModel.getAnswer_count() + "\n我的回答");
        nameTv.setText(MChatApplication.userModel.getU_nickname());
        iconTv.load(MChatApplication.userModel.getAvatar_file(), R.drawable.ic_launcher);

        // The red icon turns on if there are unread notifications or a push has set the flag; with
        // 0 unread and the flag false it is turned off.
        if (MChatApplication.userModel.notification_unread > 0 || PushReceiver.notifyFlag) {
            HomeActivity.redIcon(true);
        } else {
            HomeActivity.redIcon(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Drawing the stored data before loading shows it right away; the reply to loadData
        // redraws with fresh values.
        setupView();

        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unreadTagView = null;
    }

    public void loadData() {
        // In tourist mode no request is made, so OnMessageResponse is not triggered from here.
        if (!AppTools.isTourist())
            userManager.getUserInfo(mActivity, UserDBManager.getManager().getCurrentUser());
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, Status status,
                                  List dataArray, BaseModel o) throws Exception {

        // A null model is treated as a network failure: only a toast is shown, and the stored user
        // stays as it was.
        if (o != null) {
            // The cast relies on getUserInfo being the only request this fragment's manager is
            // sent.
            UserModel.UserData userD = (UserModel.UserData) o;
            if (userD != null && userD.data != null) {
                // The new user is written to the database before it replaces the in-memory model
                // that setupView reads.
                UserDBManager.getManager().insert(userD.data);
                MChatApplication.userModel = userD.data;
                if (iconTv != null)
                    setupView();
            }
        } else {
            Common.showToast(getActivity(), R.string.error_net);
        }
    }

    @OnClick(R.id.view_my_video)
    public void myVideoClick() {
        if (!AppTools.isTouristLogin(getActivity())) {
            Intent vintent = new Intent(getActivity(), MyClassActivity.class);
            startActivity(vintent);
        }
    }

    @OnClick(R.id.view_my_collect_video)
    public void collectVideoClick(View view) {
        if (!AppTools.isTouristLogin(getActivity())) {
            Intent aIntent = new Intent(getActivity(), MyCollectionActivity.class);
            startActivity(aIntent);
        }
    }

    @OnClick(R.id.view_my_collect_coupon)
    public void collectCouponClick(View view) {
        if (!AppTools.isTouristLogin(getActivity())) {
            Intent aIntent = new Intent(getActivity(), CouponActivity.class);
            startActivity(aIntent);
        }
    }

    @OnClick(R.id.view_exchange)
    public void exchange(View v) {
        if (!AppTools.isTouristLogin(getActivity())) {
            Intent i = new Intent(getActivity(), WebViewActivity.class);
            // The user's guid is appended after UrlManager.server has built the base address, so
            // the guid itself does not pass through that call.
            i.putExtra("weburl", UrlManager.server("http://portal.example/goods/index/goodslist/?guid=") + MChatApplication.userModel.getGuid());
            i.putExtra("webtitle", "兑换");
            // Only this page gets the webleave flag; eventClick opens the same activity without
            // it.
            i.putExtra("webleave", true);
            startActivity(i);
        }
    }

    @OnClick({R.id.view_account_info, R.id.imageview_icon})
    public void accountInfoClick(View view) {
        if (!AppTools.isTouristLogin(getActivity())) {
            Intent vintent = new Intent(getActivity(), AccountInfoActivity.class);
            startActivity(vintent);
        }
    }

    @OnClick(R.id.view_message)
    public void messageClick(View view) {
        // The badge is cleared before the tourist check, so it goes off even when the message
        // screen does not open.
        HomeActivity.redIcon(false);
        if (!AppTools.isTouristLogin(getActivity())) {
            Intent vintent = new Intent(getActivity(), MessageActivity.class);
            // Clearing the push flag keeps setupView from turning the badge back on at the next
            // resume, as long as the unread count is 0.
            PushReceiver.notifyFlag = false;
            startActivity(vintent);
        }
    }

    @OnClick(R.id.view_setting)
    public void settingClick(View view) {
        if (!AppTools.isTouristLogin(getActivity())) {
            Intent vintent = new Intent(getActivity(), SettingActivity.class);
            startActivity(vintent);
        }

    }

    @OnClick(R.id.view_placeholder)
    public void eventClick(View view) {
        // Unlike the other handlers, this one opens its page for tourists as well.
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra("weburl", UrlManager.server("http://portal.example/active/record/index"));
        i.putExtra("webtitle", "活动");
        startActivity(i);
    }

    @OnClick(R.id.textview_ask_count)
    public void askClick() {
        if (!AppTools.isTouristLogin(getActivity())) {
            Intent aIntent = new Intent(getActivity(), MyQuestionsActivity.class);
            startActivity(aIntent);
        }
    }

    @OnClick(R.id.textview_answer_count)
    public void answerClick() {
        if (!AppTools.isTouristLogin(getActivity())) {
            Intent aIntent = new Intent(getActivity(), MyAnwsersActivity.class);
            aIntent.putExtra("from", 2);
            startActivity(aIntent);
        }
    }

    @OnClick(R.id.textview_reply)
    public void replyClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only for request code 5 returning RESULT_OK; any other result leaves
        // the shown data as it is.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            loadData();
        }

    }
}
