/*
 * Shows a paged feed from the followed list ('care') in one recycler, or, when that list is empty,
 * a recommendation list ('interest') or a blank-state header. onCreateView inflates the root once,
 * init builds the shared blank-state layout and both adapters, and initLogin either shows the
 * login prompt or starts the first request. Every request in initNet sends the shared page
 * counter, which pull-down and flushData reset to 1 and pull-up raises by one. The response
 * decides which adapter and headers the recycler holds, and the outcome is passed to
 * handleRecycler as a data flag plus an item count.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.find.society;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.TopicListActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.FindFriendActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.post.PostListAdapter_7;
import com.miberia.canpoint.wenba.xuetang.adapter.post.PostListAdapter_8;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.Society_HomeFollowBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_1;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

/*社团关注*/
public class SocietyFollowFragment extends BaseFragment implements View.OnClickListener {

    private CustomRecycler share_recycler;
    private ImageView null_image;
    private TextView null_content, null_login, double_click_left, double_click_right;
    /**
     * null_layout is one view shared by three blank states (login, nothing followed,
     * recommendations), so each state method sets visibility on both the login button and the
     * double-button row.
     */
    private View null_layout, head_fragment_societyfollow, double_click;
    private PostListAdapter_7 postAdapter_data;
    private PostListAdapter_8 postAdapter_recom;
    /**
     * One-based page number read by initNet; it is changed before the request is sent, not when
     * the response arrives.
     */
    private int page = 1;

    public static SocietyFollowFragment newInstance() {
        return new SocietyFollowFragment();
    }

    /**
     * AGIAN is not PULL_UP, so initNet treats this as a full reload that may swap the adapter and
     * headers rather than appending.
     */
    public void flushData() {
        page = 1;
        initNet(SlideCallMode.AGIAN);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the root view is cached; init still runs on every call, rebuilding the blank
        // layout, both adapters and the recycler binding.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_sharelayout_2, container, false);
        }
        init(container);
        initLogin();
        return viewFragment;
    }


    //初始化
    private void init(ViewGroup container) {
        //空白处理
        null_layout = LayoutInflater.from(getActivity()).inflate(R.layout.view_nulldata_2, container, false);
        null_image = fdImageView(null_layout, R.id.null_image);
        null_content = fdTextView(null_layout, R.id.null_content);
        null_login = fdTextView(null_layout, R.id.null_login);
        double_click_left = fdTextView(null_layout, R.id.double_click_left);
        double_click_right = fdTextView(null_layout, R.id.double_click_right);
        double_click = null_layout.findViewById(R.id.double_click);
        null_login.setOnClickListener(this);
        double_click_left.setOnClickListener(this);
        double_click_right.setOnClickListener(this);
        // This extra header is added only by no_data, together with null_layout, above the
        // recommendation list.
        head_fragment_societyfollow = LayoutInflater.from(getActivity()).inflate(R.layout.head_fragment_societyfollow, container, false);

        postAdapter_recom = PostListAdapter_8.newInstance(getActivity());
        postAdapter_data = PostListAdapter_7.newInstance(getActivity());
        share_recycler = fdCustomRecycler(viewFragment, R.id.share_recycler);

        // The recycler starts on the followed adapter; SlideMode.BOTH enables both pull callbacks,
        // and any other mode is ignored by the switch.
        share_recycler.with(postAdapter_data, new LinearLayoutManager(getActivity()), SlideMode.BOTH, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode mode) {
                switch (mode) {
                    case PULL_DOWN:
                        page = 1;
                        initNet(mode);
                        break;
                    case PULL_UP:
                        page++;
                        initNet(mode);
                        break;
                }
            }
        });
        share_recycler.addItemDecoration(new CustomItemDecoration_1(getActivity(), R.dimen.l_30, 1));
    }

    private void initLogin() {
        // With no user, the login header is shown and no request is made.
        if (!isUser()) {
            no_login();
        } else {
            initNet(SlideCallMode.FRIST);
        }
    }


    //初始化数据
    private void initNet(SlideCallMode mode) {
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().society_homeFollow(XtApp.getXtApp().getGuid(), page)
                .enqueue(new DataCallback<Society_HomeFollowBean>() {
                    @Override
                    public void onSuccess(boolean is, Society_HomeFollowBean bean) throws Exception {
                        hindLoadLayout();
                        boolean is_data = false;
                        int size = 0;
                        // A false flag, a null bean or null data leaves is_data false and size 0,
                        // so handleRecycler gets an empty result.
                        if (is && bean != null && bean.getData() != null) {
                            Society_HomeFollowBean.DataBean dataBean = bean.getData();
                            if (dataBean.getCare() != null && dataBean.getCare().size() > 0) {//有关注数据
                                // A fresh load removes the blank header and reinstalls the
                                // followed adapter, since an earlier load may have switched to
                                // recommendations; pull-up only appends.
                                if (mode != SlideCallMode.PULL_UP) {
                                    share_recycler.removeHead(null_layout);
                                    share_recycler.setAdapter(postAdapter_data);
                                }
                                is_data = true;
                                // Example: 10 care items give is_data true and size 10.
                                size = dataBean.getCare().size();
                                postAdapter_data.flushOrAdd(dataBean.getCare(), mode);
                            } else {
                                // On pull-up an empty care list changes nothing, so handleRecycler
                                // receives no data for that page.
                                if (mode != SlideCallMode.PULL_UP) {
                                    if (dataBean.getInterest() != null && dataBean.getInterest().size() > 0) {//推荐数据
                                        // The recommendation path marks data present but leaves
                                        // size at 0.
                                        is_data = true;
                                        no_data();
                                        share_recycler.setAdapter(postAdapter_recom);
                                        postAdapter_recom.flush(dataBean.getInterest());
                                    } else {
                                        // Neither list has items: the blank header offers
                                        // find-partner and find-topic buttons, and is_data stays
                                        // false.
                                        no_frientTopic();
                                    }
                                }
                            }
                        }
                        handleRecycler(mode, is_data, size, share_recycler);
                    }
                });
    }

    /**
     * Logged-out state: grey background, login button shown, double buttons hidden, then added as
     * a header.
     */
    private void no_login() {
        null_layout.setBackgroundResource(R.color.back_color);
        null_image.setImageResource(R.mipmap.nulldata_2);
        null_login.setVisibility(View.VISIBLE);
        double_click.setVisibility(View.GONE);
        null_content.setText("还没有登录，先登录吧");
        share_recycler.addHead(null_layout);
    }

    private void no_frientTopic() {
        null_layout.setBackgroundResource(R.color.back_color);
        double_click_left.setText("找伙伴");
        double_click_right.setText("找话题");
        double_click.setVisibility(View.VISIBLE);
        null_login.setVisibility(View.GONE);
        null_content.setText("快去关注感兴趣的伙伴和话题\n你想看的都在这里");
        share_recycler.addHead(null_layout);
    }

    /**
     * Recommendations exist but nothing followed: white background, recommendation adapter
     * installed, and both the blank layout and the follow header added.
     */
    private void no_data() {
        null_layout.setBackgroundResource(R.color.white);
        share_recycler.setAdapter(postAdapter_recom);
        share_recycler.addHead(null_layout);
        share_recycler.addHead(head_fragment_societyfollow);
        double_click.setVisibility(View.GONE);
        null_login.setVisibility(View.GONE);
        null_content.setText("你关注的小伙伴和话题都没有动态哦~");
    }

    @Override
    public void onClick(View v) {
        // Clicks are acted on only when ViewUtils.isClick(v) returns true.
        if (ViewUtils.isClick(v)) {
            switch (v.getId()) {
                case R.id.null_login://登录
                    isLogin_parent();
                    break;
                //--------------找伙伴,话题-------------
                case R.id.double_click_left:
                    intent(FindFriendActivity.class);
                    break;
                case R.id.double_click_right:
                    intent(TopicListActivity.class);
                    break;
            }
        }
    }
}
