/*
 * Lists the posts of one society in a chosen sort order, in pages. The society id arrives through
 * the fragment arguments. order_num selects both the label shown on dialog_show and the value sent
 * in each request. Choosing a different option in the dialog, or calling pull_down from outside,
 * resets to page 1 and reloads. The recycler's scroll callback loads later pages. Every response
 * is merged by the numeric mode it was requested with, and onEndHandler then gets the row count.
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
import com.miberia.canpoint.wenba.xuetang.adapter.post.MushPostAdapter_1;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PostListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.data.DataUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_1;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogListCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.io.OnScrollCall;

public class SocietyDetailPostFragment extends BaseFragment  implements View.OnClickListener{

    private RecyclerLayout recyclerLayout;
    private MushPostAdapter_1 shareAdapre;

    private TextView dialog_show;

    private String society_id;
    /**
     * order_num is an index into both DataUtils.post_content2, for the label, and
     * DataUtils.post_id2, for the request. It starts at 0 and page starts at 1.
     */
    private int page=1,order_num=0;

    /**
     * Built on the first tap of dialog_show and reused afterwards, so the same dialog and callback
     * serve every later tap.
     */
    private CustomDialog customDialog;

    /**
     * The argument key spciety_id must match the one read in onCreate.
     */
    public static SocietyDetailPostFragment newInstance(String spcietyId){
        Bundle bundle=new Bundle();
        bundle.putString("spciety_id",spcietyId);
        SocietyDetailPostFragment societyDetailPostFragment=new SocietyDetailPostFragment();
        societyDetailPostFragment.setArguments(bundle);
        return  societyDetailPostFragment;
    }

    /**
     * Lets a host reload from page 1 with mode 10003. It needs onCreateView to have run, because
     * recyclerLayout is assigned in init.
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
        // Arguments are set only by newInstance. A fragment created any other way has a null
        // bundle, and this line throws.
        society_id=bundle.getString("spciety_id");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(viewFragment==null){
            viewFragment=inflater.inflate(R.layout.fragment_topiclist,container,false);
        }
        init(container);
        // The first request uses mode 10001, the same value passed to recyclerLayout.with.
        initNet(10001);
        return viewFragment;
    }

    private void init(@Nullable ViewGroup container) {
        this.dialog_show=fdTextView(viewFragment,R.id.dialog_show);
        dialog_show.setOnClickListener(this);
        // Before any selection, order_num is 0, so the label shows post_content2[0].
        dialog_show.setText(DataUtils.post_content2[order_num]);
        this.recyclerLayout=fdRecyclerLayout(viewFragment,R.id.recyclerLayout);
        shareAdapre=new MushPostAdapter_1(getActivity());
        recyclerLayout.addItemDecoration(new CustomItemDecoration_1(getResources().getDimensionPixelOffset(R.dimen.l_30),1));
        // The scroll callback only acts on mode 10002: page is raised and that mode is passed to
        // initNet. Other modes are ignored here.
        recyclerLayout.with(10001, new LinearLayoutManager(getActivity()), shareAdapre, new OnScrollCall() {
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
        // The request carries society_id, the user's guid, post_id2 at the current order_num, and
        // the current page.
        DataLoad.newInstance().getRetrofitCall().post_list_1(society_id,
                null, null,XtApp.getXtApp().getGuid(),
                DataUtils.post_id2[order_num],page).enqueue(new DataCallback<PostListBean>() {
            @Override
            public void onSuccess(boolean success, PostListBean postListBean) throws Exception {
                // When the call fails or returns no rows, size stays 0 and the adapter is left
                // untouched.
                int size=0;
                if(success&&postListBean!=null&&
                        postListBean.getData()!=null&&postListBean.getData().size()>0){
                    size=postListBean.getData().size();
                    shareAdapre.flushOrAdd(postListBean.getData(),mode);
                }
                // onEndHandler always runs, with the row count (0 when nothing arrived) and the
                // mode of the request.
                recyclerLayout.onEndHandler(size,mode);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(ViewUtils.isClick(v)){
            switch (v.getId()){
                case R.id.dialog_show:
                    // The label stays disabled while the dialog is open and is enabled again in
                    // the dismiss listener. This blocks repeated taps from opening it twice.
                    dialog_show.setEnabled(false);
                    if(customDialog==null){
                        // Dialog options come from DataUtils.post_title2. Each chosen position
                        // indexes post_content2 and post_id2, so both arrays must be at least as
                        // long as post_title2.
                        customDialog=new CustomDialog(getActivity(), DialogMode.Two, DataUtils.post_title2, new DialogListCallBack() {
                            @Override
                            public void call(int position) {
                                // Choosing the option already in use returns without reloading.
                                if(position==order_num){
                                    return;
                                }
                                // Example: with order_num 0, choosing position 2 sets order_num to
                                // 2 and page to 1. The list restarts and post_id2[2] is requested
                                // with mode 10003, and the label then shows post_content2[2].
                                order_num=position;
                                page=1;
                                recyclerLayout.initRecycler(page);
                                initNet(10003);
                                dialog_show.setText(DataUtils.post_content2[order_num]);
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
