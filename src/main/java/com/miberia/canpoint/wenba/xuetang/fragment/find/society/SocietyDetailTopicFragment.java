/*
 * Lists the topics of one society in pages, in a sort order picked from a dialog. The society id
 * comes from the fragment arguments. sort indexes both the request value and the label text. A new
 * choice in the dialog, or a call to pull_down, restarts at page 1 with mode 10003. The scroll
 * callback fetches further pages. Each response is merged by mode, and onEndHandler gets the
 * count.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.find.society;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.adapter.topic.TopicListAdapter_1;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.TopicListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.data.DataUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogListCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.io.OnScrollCall;

public class SocietyDetailTopicFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerLayout recyclerLayout;
    private TopicListAdapter_1 adapter;

    private TextView dialog_show;

    private String society_id;
    /**
     * sort indexes DataUtils.topic_id for the request and DataUtils.topic_content for the label;
     * it starts at 0. page starts at 1.
     */
    private int page=1,sort=0;

    /**
     * Created lazily on the first label tap and kept for later taps.
     */
    private CustomDialog customDialog;

    /**
     * The id is stored under spciety_id, which is the key onCreate reads back.
     */
    public static SocietyDetailTopicFragment newInstance(String spcietyId){
        Bundle bundle=new Bundle();
        bundle.putString("spciety_id",spcietyId);
        SocietyDetailTopicFragment societyDetailTopicFragment=new SocietyDetailTopicFragment();
        societyDetailTopicFragment.setArguments(bundle);
        return  societyDetailTopicFragment;
    }


    /**
     * External refresh: resets page to 1, restarts the recycler and reloads with mode 10003.
     * recyclerLayout must already be set, so this needs onCreateView to have run.
     */
    public void pull_down(){
        page=1;
        recyclerLayout.initRecycler(page);
        initNet(10003);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        // getArguments is only populated by newInstance. Without it, bundle is null and this call
        // throws.
        society_id=bundle.getString("spciety_id");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(viewFragment==null){
            viewFragment=inflater.inflate(R.layout.fragment_topiclist,container,false);
        }
        init();
        // The initial load uses mode 10001, while the recycler itself is set up with 10002 in
        // init.
        initNet(10001);
        return viewFragment;
    }

    private void init() {
        this.dialog_show=fdTextView(viewFragment,R.id.dialog_show);
        // init assigns no text to dialog_show; the label only gets text after a selection in the
        // dialog.
        dialog_show.setOnClickListener(this);
        this.recyclerLayout=fdRecyclerLayout(viewFragment,R.id.recyclerLayout);
        adapter=TopicListAdapter_1.newInstance(getActivity());
        // Only callbacks with mode 10002 act: page is incremented and the next page is requested
        // with that mode.
        recyclerLayout.with(10002, new LinearLayoutManager(getActivity()), adapter, new OnScrollCall() {
            @Override
            public void callback(int mode) {
                if(mode==10002){
                    page++;
                    initNet(mode);
                }
            }
        });
    }


    private void initNet(int mode) {
        // Each request sends the user's guid, society_id, the current page and topic_id[sort].
        DataLoad.newInstance().getRetrofitCall().topic_list(XtApp.getXtApp().getGuid(),
                society_id,page, DataUtils.topic_id[sort]).enqueue(new DataCallback<TopicListBean>() {
            @Override
            public void onSuccess(boolean success, TopicListBean topicListBean) throws Exception {
                // hindLoadLayout runs before the response is inspected, on every onSuccess call.
                hindLoadLayout();
                int size=0;
                // Rows reach the adapter only for a successful, non-empty result; size stays 0
                // otherwise.
                if(success&&topicListBean!=null&&topicListBean.getData()!=null
                        &&topicListBean.getData().size()>0){
                    size=topicListBean.getData().size();
                    adapter.flushOrAdd(topicListBean.getData(),mode);
                }
                // onEndHandler always runs, receiving 0 when nothing was added.
                recyclerLayout.onEndHandler(size,mode);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(ViewUtils.isClick(v)){
            switch (v.getId()){
                case R.id.dialog_show:
                    // Disabled until the dialog's dismiss listener enables it again, so the dialog
                    // cannot be opened twice.
                    dialog_show.setEnabled(false);
                    if(customDialog==null){
                        // Options are DataUtils.topic_tag. Each chosen position indexes
                        // topic_content and topic_id, so those arrays need at least as many
                        // entries.
                        customDialog=new CustomDialog(getActivity(), DialogMode.Two, DataUtils.topic_tag, new DialogListCallBack() {
                            @Override
                            public void call(int position) {
                                // Picking the current sort again closes without a reload.
                                if(position==sort){
                                    return;
                                }
                                sort=position;
                                // Example: with sort 0, choosing position 1 shows
                                // topic_content[1]. It then resets page to 1, restarts the list
                                // and requests topic_id[1] with mode 10003.
                                dialog_show.setText(DataUtils.topic_content[sort]);
                                page=1;
                                recyclerLayout.initRecycler(page);
                                initNet(10003);
                            }
                        });
                        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dialog_show.setEnabled(true);
                            }
                        });
                    }
                    customDialog.show();
                    break;
            }
        }
    }

}
