/*
 * Shows a paged list of circles for one tab, chosen by the position argument, with a join toggle
 * in each row. newInstance stores the position, onCreate reads it back, and onCreateView inflates
 * the root once and binds a new adapter through init. The first request is made in firstLoad;
 * pulls reset or raise the page counter and call initNet, which sends position + 1 and the page as
 * a string. Tapping a row opens the detail screen, while tapping its button calls
 * UriUtils.is_society and redraws that row on success.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.find.society;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.SocietyDetailActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.SocietyBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.listener.OnItemClickListener;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;

//社圈
public class SocietyFragment extends PagerFragment implements OnItemClickListener {

    private CustomRecycler share_recycler;
    private ShareAdapre shareAdapre;
    /**
     * One-based page number; pull-down sets it to 1 and pull-up adds one before initNet sends it.
     */
    private int page = 1;
    private int item_layout = R.layout.adapter_fragment_socirty;
    /**
     * Tab index taken from the arguments; initNet sends it plus one, so tab 0 requests 1.
     */
    private int position;


    public static SocietyFragment newInstance(int position) {
        SocietyFragment postFragment = new SocietyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        postFragment.setArguments(bundle);
        return postFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Relies on newInstance having set the arguments bundle.
        position = bundle.getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_sharelayout_2, container, false);
        }
        // Each call creates a fresh adapter and rebinds the recycler to it.
        init();
        initVisible();
        return viewFragment;
    }

    private void init() {
        share_recycler = fdCustomRecycler(viewFragment, R.id.share_recycler);
        shareAdapre = new ShareAdapre(item_layout, getActivity());
        shareAdapre.setOnItemClickListener(this);

        share_recycler.with(shareAdapre, new LinearLayoutManager(getActivity()), SlideMode.BOTH, new SlideCallBcak() {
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
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // onCreateView makes no request, so this is where the first load happens, in FRIST mode.
        initNet(SlideCallMode.FRIST);
    }

    private void initNet(SlideCallMode mode) {
        showLoadLayout(mode);
        // Example: position 2 and page 3 send 3 and "3".
        DataLoad.newInstance().getRetrofitCall().society(XtApp.getXtApp().getGuid(), position + 1, page + "")
                .enqueue(new DataCallback<SocietyBean>() {
                    @Override
                    public void onSuccess(boolean is, SocietyBean bean) throws Exception {
                        hindLoadLayout();
                        int size = 0;
                        boolean is_data = false;
                        // Any failed check leaves is_data false and size 0 for handleRecycler, and
                        // the adapter is left unchanged.
                        if (is && bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            is_data = true;
                            size = bean.getData().size();
                            shareAdapre.flushOrAdd(bean.getData(), mode);
                        }
                        handleRecycler(mode, is_data, size, share_recycler);
                    }
                });
    }


    @Override
    public void OnItemClickCall(BaseViewHold hold, Object object, int position) {
        if (object instanceof SocietyBean.DataBean) {
            SocietyBean.DataBean bean = (SocietyBean.DataBean) object;
            // The detail screen is opened only for ids that pass is_String; the extra key
            // "spciety_id" is used as it stands.
            if (is_String(bean.getId())) {
                intentString(SocietyDetailActivity.class, "spciety_id", bean.getId());
            }
        }
    }

    class ShareAdapre extends CustomAdapter<SocietyBean.DataBean> {
        /**
         * These fields are reassigned on every bind, so they only ever hold the views of the most
         * recently bound row.
         */
        private ImageView image;
        private TextView name, topic_num, people_num, follow_click;

        public ShareAdapre(int layout, Context context) {
            super(context, layout);
        }

        @Override
        protected void setData(BaseViewHold viewholder, final int position, final SocietyBean.DataBean dataBean) {
            image = viewholder.fdImageView(R.id.image);
            name = viewholder.fdTextView(R.id.name);
            topic_num = viewholder.fdTextView(R.id.topic_num);//话题
            people_num = viewholder.fdTextView(R.id.people_num);//成员
            follow_click = viewholder.fdTextView(R.id.follow_click);
            GlideUtils.newInstance().into(getContext(), 0, dataBean.getZone_logo(), image);
            name.setText(inputString(dataBean.getZone_name()));
            // A value of 1 means joined; any other value shows the join prompt.
            if (dataBean.getIs_join() == 1) {
                follow_click.setSelected(true);
                follow_click.setText("已加入");
            } else {
                follow_click.setSelected(false);
                follow_click.setText("+加入");
            }
            // Counts are appended as spans coloured with text_deep; example: 12 topics and 30
            // posts read "话题 12        帖子 30".
            topic_num.setText("话题 ", TextView.BufferType.EDITABLE);
            topic_num.append(InputUtils.getTextColor(getActivity(), dataBean.getZone_topicnums() + "", R.color.text_deep));
            topic_num.append("        帖子 ");
            topic_num.append(InputUtils.getTextColor(getActivity(), dataBean.getZone_postnums() + "", R.color.text_deep));
            people_num.setText("成员 ", TextView.BufferType.EDITABLE);
            people_num.append(InputUtils.getTextColor(getActivity(), dataBean.getZone_membersnum() + "", R.color.text_deep));
            // The listener is set again on every bind, so it captures this row's bean and
            // position.
            follow_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtils.isClick(v)) {
                        is_society(v, dataBean, position);
                    }
                }
            });
        }

        private void is_society(View v, final SocietyBean.DataBean dataBean, final int position) {
            if (is_String(dataBean.getId())) {
                // The current joined state (is_join == 1) is passed in; on success the new state
                // from follow is stored and only this row is redrawn through flushT.
                UriUtils.newInstance().is_society(getContext(), v, dataBean.getId(), dataBean.getIs_join() == 1, new SuccessBooleanCall() {
                    @Override
                    public void callback(boolean is, boolean follow) throws Exception {
                        // When the call reports failure, the row keeps its old state.
                        if (is) {
                            dataBean.setIs_join(follow ? 1 : 0);
                            flushT(position);
                        }
                    }
                });
            }
        }
    }
}
