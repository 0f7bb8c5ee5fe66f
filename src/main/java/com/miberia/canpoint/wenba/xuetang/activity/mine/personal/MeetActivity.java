/*
 * Shows the people the user has met today as a three-column grid of flip cards and lets the user
 * turn them over. initNet loads the payload into data, which MeetAdapter reads on every bind and
 * click to decide whether cards are face-up and whether flipping is still allowed. A successful
 * flip refreshes the counters from the server and, if it produced a match, stores guid and uimg
 * and opens the first dialog. Its follow button sends a follow request and then shows a second
 * dialog with both avatars for three seconds. The all_open button asks the server to open every
 * card and marks them all open locally.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.personal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.mine.personal.MeetPeopleBean;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.miberia.canpoint.wenba.xuetang.view.flop.FlopCallBcak;
import com.miberia.canpoint.wenba.xuetang.view.flop.FlopLayout;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 相遇
 */

public class MeetActivity extends BaseActivity implements View.OnClickListener {
    private int item_layout = R.layout.adapter_activity_meet;
    private RecyclerView recycler;
    private MeetAdapter meetAdapter;
    private TextView meet_num, open_num;
    private View show_layout, all_open;
    /**
     * Last payload from meet_people; it is assigned before the adapter receives any items, so the
     * adapter's reads of getMeet_all never run while it is still null.
     */
    private MeetPeopleBean.DataBean data;
    /**
     * Built on the first match by setDilaog; its follow and clear buttons are only reachable while
     * it is shown, so onClick can dismiss it directly.
     */
    private CustomDialog customDialog_View_4;
    private View dialog_view_4;
    private ImageView meet_head;
    private TextView meet_name;

    /**
     * guid and avatar of the person matched by the latest flip; set before the match dialog is
     * shown and read again by the follow request and initFollow.
     */
    private String guid;
    private String uimg;

    /**
     * Posts the delayed auto-dismiss of the second dialog.
     */
    private Handler handler = new Handler();
    private CustomDialog customDialog_view_5;
    private View dialog_view_5;
    private ImageView meet_people_head, meet_me_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet);
        init();
        // Runs after init because the response callback writes to the views and adapter that init
        // creates.
        initNet(SlideCallMode.FRIST);
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("相遇");

        recycler = fdRecyclerView(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        meetAdapter = new MeetAdapter(this, item_layout);
        recycler.setAdapter(meetAdapter);

        meet_num = fdTextView(R.id.meet_num);
        open_num = fdTextView(R.id.open_num);

        show_layout = findViewById(R.id.show_layout);
        // Stays hidden until a response arrives with at least one card.
        show_layout.setVisibility(View.GONE);
        all_open = findViewById(R.id.all_open);

        // Dialog contents are inflated once and reused; the CustomDialog wrappers around them are
        // created lazily.
        dialog_view_4 = fdLayout( R.layout.dialog_view_4);
        meet_head = fdImageView(dialog_view_4, R.id.meet_head);
        meet_name = fdTextView(dialog_view_4, R.id.meet_name);

        // These buttons report to onClick, not clickUi.
        dialog_view_4.findViewById(R.id.meet_follow).setOnClickListener(this);
        dialog_view_4.findViewById(R.id.meet_clear).setOnClickListener(this);


        dialog_view_5 = fdLayout( R.layout.dialog_view_5);
        meet_people_head = fdImageView(dialog_view_5, R.id.meet_people_head);
        meet_me_head = fdImageView(dialog_view_5, R.id.meet_me_head);


    }


    /**
     * Loads today's cards for the current user's guid. On failure, a null bean or an empty meet
     * list, it only hides the loading view and leaves counters and grid unchanged.
     */
    private void initNet(final SlideCallMode mode) {
        showLoadLayout(mode);
        DataLoad.newInstance()
                .getRetrofitCall()
                .meet_people(XtApp.getXtApp().getGuid())
                .enqueue(new DataCallback<MeetPeopleBean>() {
                    @Override
                    public void onSuccess(boolean is_request, MeetPeopleBean bean) throws Exception {
                        hindLoadLayout();
                        if (is_request && bean != null && bean.getData() != null) {
                            data = bean.getData();
                            initSetData(data.getSum(), data.getMeetSum());
                            if (data.getMeet() != null && data.getMeet().size() > 0) {
                                show_layout.setVisibility(View.VISIBLE);
                                meetAdapter.flush(bean.getData().getMeet());
                            }

                        }
                    }
                });
    }

    /**
     * open is the number of flips used and the remaining count is four minus it; for example open
     * = 1 shows 1 used and 3 left. If open exceeds 4 the count would be negative, so that line
     * keeps its old text. meet_sum is appended in red between the fixed words.
     */
    private void initSetData(int open, int meet_sum) {
        int num = 4 - open;
        if (num >= 0) {
            open_num.setText("今日已翻牌 " + open + " 次\n剩余 " + num + " 次翻牌机会");
        }
        meet_num.setText("今日已相遇 ");
        meet_num.append(InputUtils.getTextColor(this, "" + meet_sum, R.color.red));
        meet_num.append(" 次");
    }

    /**
     * Handles the title-bar back button and the all_open button; a click that ViewUtils.isClick
     * rejects is ignored.
     */
    public void clickUi(View v) {
        if (!ViewUtils.isClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.all_open:
                //全部翻起
                Map<String, String> map = new HashMap<>();
                map.put("guid", XtApp.getXtApp().getGuid());
                showLoadLayout("全部翻起...");
                DataLoad.newInstance()
                        .getRetrofitCall()
                        .get("zone/route/index/?action=meet.setmeetall", map)
                        .enqueue(new DataCallback<ResponseBody>() {
                            @Override
                            public void onSuccess(boolean is_request, ResponseBody bean) throws Exception {
                                hindLoadLayout();
                                if (is_request) {
                                    JSONObject jsonObject = new JSONObject(bean.string());
                                    String status = jsonObject.getString("status");
                                    // Setting meet_all to 1 makes every later bind draw the cards
                                    // face-up and makes card taps do nothing; each loaded item is
                                    // also marked open.
                                    if (status.equals("y")) {
                                        data.setMeet_all(1);
                                        for (int i = 0; i < meetAdapter.getItemCount(); i++) {
                                            MeetPeopleBean.DataBean.MeetBean meet_data = meetAdapter.obtainT(i);
                                            meet_data.setIs_open(1);
                                            meetAdapter.flush();
                                        }
                                    } else if (status.equals("n")) {
                                        // On status "n" the server's errorMsg is shown, falling
                                        // back to a fixed text when is_String rejects it.
                                        String errorMsg = jsonObject
                                                .getJSONObject("error")
                                                .getString("errorMsg");
                                        ToastUtils.makeText(MeetActivity.this, is_String(errorMsg) ? errorMsg : "开启失败");
                                    }
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Handles the match dialog: follow closes it, follows the matched guid and on success shows
     * the avatar dialog; clear only closes it.
     */
    @Override
    public void onClick(View v) {
        if (!ViewUtils.isClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.meet_follow:
                customDialog_View_4.dismiss();
                showLoadLayout("相遇中...");
                UriUtils.newInstance()
                        .follow_friend(this, v, false, true, guid, new SuccessBooleanCall() {
                            @Override
                            public void callback(boolean is_request, boolean is_follow) throws Exception {
                                hindLoadLayout();
                                if (is_request) {
                                    initFollow();
                                }
                            }
                        });
                break;
            case R.id.meet_clear:
                customDialog_View_4.dismiss();
                break;
        }
    }

    /**
     * Builds the avatar dialog on first use, loads the user's own avatar and the matched person's
     * uimg, shows it, and after 3000 ms dismisses it if it is still open.
     */
    private void initFollow() {
        if (customDialog_view_5 == null) {
            customDialog_view_5 = new CustomDialog(this, DialogMode.View_Center, dialog_view_5);
        }
        GlideUtils.newInstance().into(this, 1, XtApp.getXtApp().getUserBean().getAvatar_file(), meet_me_head);
        GlideUtils.newInstance().into(this, 1, uimg, meet_people_head);
        customDialog_view_5.show();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (customDialog_view_5.isShowing()) {
                    customDialog_view_5.dismiss();
                }
            }
        }, 3000);
    }


    /**
     * Binds each card to a FlopLayout and enforces the flip rules using open_num and is_end.
     */
    class MeetAdapter extends BaseAdapter<MeetPeopleBean.DataBean.MeetBean> {

        private FlopLayout flop;
        /**
         * True from the start of a flip request until it fails, the server answers "n" or the flip
         * animation finishes, so taps in that window start no second request.
         */
        private boolean is_end = false;
        /**
         * Count of cards with is_open == 1; recounted on every bind, reset by both flush methods
         * and incremented after each successful flip.
         */
        private int open_num;

        public MeetAdapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        @Override
        protected void onCustomHolder(BaseViewHold holder, int position, final MeetPeopleBean.DataBean.MeetBean meetBean) {
            flop = (FlopLayout) holder.fdView(R.id.flop);
            // Recounts over all items on every bind; for example, four open cards out of nine
            // gives open_num = 4.
            open_num = 0;
            for (int i = 0; i < getItemCount(); i++) {
                open_num += (obtainT(i).getIs_open() == 1) ? 1 : 0;
            }
            // Reveals all_open once four cards are open and the server has not already opened all
            // of them; nothing here hides it again.
            if (data.getMeet_all() != 1 && open_num >= 4) {
                all_open.setVisibility(View.VISIBLE);
            }
            // A card is drawn with its back showing when all cards were opened or this card was
            // opened.
            flop.setIs_back(data.getMeet_all() == 1 ||  meetBean.getIs_open() == 1);
            flop.setImageView(meetBean.getUimg());
            flop.setTextView(inputString(meetBean.getUnick()));
        }

        @Override
        protected void itemListener(BaseViewHold holder, int position, final MeetPeopleBean.DataBean.MeetBean meetBean) {
            super.itemListener(holder, position, meetBean);
            flop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ViewUtils.isClick(v)) {
                        return;
                    }
                    if (data.getMeet_all() != 1) {
                        if (meetBean.getIs_open() != 1) {
                            if (open_num >= 4) {
                                ToastUtils.makeText(getContext(), "翻盘次数用完");
                            } else {
                                initOpenMeet(v, meetBean, position);
                            }
                        }
                    }

                }
            });
        }

        /**
         * Sends the current user's guid, the card owner's guid as sguid and the one-based slot as
         * pos.
         */
        private void initOpenMeet(final View v, final MeetPeopleBean.DataBean.MeetBean meetBean, int position) {
            if (!is_end) {
                is_end = true;
                showLoadLayout("翻牌中...");
                Map<String, String> map = new HashMap<>();
                map.put("guid", XtApp.getXtApp().getGuid());
                map.put("sguid", meetBean.getGuid());
                // The adapter position is zero-based and the server gets it plus one; position 2
                // is sent as "3".
                map.put("pos", "" + (position + 1));
                DataLoad.newInstance()
                        .getRetrofitCall()
                        .get("zone/route/index/?action=meet.meet", map)
                        .enqueue(new DataCallback<ResponseBody>() {
                            @Override
                            public void onSuccess(boolean is_request, ResponseBody bean) throws Exception {
                                hindLoadLayout();
                                if (is_request) {
                                    JSONObject jsonObject = new JSONObject(bean.string());
                                    String status = jsonObject.getString("status");
                                    if (status.equals("y")) {
                                        jsonObject = jsonObject.getJSONObject("data");
                                        if (jsonObject != null) {

                                            // Updates the bean and the count at once, so the next
                                            // tap sees the new state without waiting for a rebind.
                                            meetBean.setIs_open(1);
                                            open_num++;
                                            if (open_num >= 4) {
                                                all_open.setVisibility(View.VISIBLE);
                                            }
                                            // The server's flip and meeting totals replace the
                                            // on-screen counters.
                                            int sum = jsonObject.getInt("sum");
                                            int meetSum = jsonObject.getInt("meetSum");
                                            int meet = jsonObject.getInt("meet");
                                            initSetData(sum, meetSum);

                                            ((FlopLayout) v).open(new FlopCallBcak() {
                                                @Override
                                                public void callback() {
                                                    is_end = false;
                                                }
                                            });
                                            // meet == 1 marks a match: its guid and avatar are
                                            // kept for the follow request and the dialog shows the
                                            // server's msg.
                                            if (meet == 1) {
                                                guid = jsonObject.getString("guid");
                                                uimg = jsonObject.getString("uimg");
                                                setDilaog(jsonObject.getString("msg"));
                                            }
                                        }
                                    } else if (status.equals("n")) {
                                        // A toast appears only when is_String accepts errorMsg,
                                        // and is_end is released so the user can tap again.
                                        String errorMsg = jsonObject
                                                .getJSONObject("error")
                                                .getString("errorMsg");
                                        if (is_String(errorMsg)) {
                                            ToastUtils.makeText(getContext(), errorMsg);
                                        }
                                        is_end = false;
                                    }
                                } else {
                                    is_end = false;
                                }
                            }
                        });
            }
        }

        /**
         * Builds the match dialog on first use, then loads the matched avatar from uimg and shows
         * the message.
         */
        private void setDilaog(String msg) {
            if (customDialog_View_4 == null) {
                customDialog_View_4 = new CustomDialog(getContext(), DialogMode.View_Center, dialog_view_4);
            }
            GlideUtils.newInstance().into(getContext(), 1, uimg, meet_head);
            meet_name.setText(inputString(msg));
            customDialog_View_4.show();
        }

        /**
         * Resets the open count before the new list is bound; binding recounts it from the items.
         */
        @Override
        public void flush(List<MeetPeopleBean.DataBean.MeetBean> data) {
            open_num = 0;
            super.flush(data);
        }

        @Override
        public void flush() {
            open_num = 0;
            notifyDataSetChanged();
        }
    }


}
