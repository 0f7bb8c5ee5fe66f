/*
 * Shows one collected question-and-answer pair in a list row and lets the user remove it from
 * their collection. bindData fills the title, detail and tag views and records the row position. A
 * delete click sends a removal request through a lazily created QuestionDataManager.
 * OnMessageResponse receives the result, shows a toast and, on success, asks the fragment given to
 * setCollectionFramentAdapter to drop the recorded position.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.CollectionModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.manager.BusinessResponse;
import com.miberia.canpoint.wenba.manager.QuestionDataManager;
import com.miberia.canpoint.wenba.ui.fragment.MyCollectionListFragment;
import com.miberia.canpoint.wenba.util.Common;

import java.util.List;

import org.json.JSONObject;

public class CollectionCellHolder extends BaseCellHolder implements com.miberia.canpoint.wenba.manager.BusinessResponse {
    private String tag;

    /**
     * ButterKnife.inject fills titleTV, tagTV and detailTV and wires the delete click, so cellView
     * must be the inflated row containing those ids.
     */
    public CollectionCellHolder(final Context context, MyCollectionListFragment fragment, View cellView, String tag) {
        this.fragment = fragment;
        this.context = context;
        ButterKnife.inject(this, cellView);
        this.tag = tag;
    }

    @Override
    public void bindData(Object model, int position) {
        // The position is kept so that a later delete response removes the row this holder was
        // last bound to.
        this.position = position;
        collection = (CollectionModel) model;
        titleTV.setText(collection.question_info.getQuestion_content());
        detailTV.setText(collection.answer_info.getAnswer_content());
        tagTV.setText(tag);
    }

    @InjectView(R.id.textview_title)
    TextView titleTV;

    @InjectView(R.id.textview_tag)
    TextView tagTV;

    @InjectView(R.id.textview_detail)
    TextView detailTV;

    @OnClick(R.id.textview_delete)
    public void deleteClick(View sender) {
        // The manager is created and this holder registered as its listener only once, so repeated
        // clicks reuse it instead of adding the listener again.
        if (dataManager == null) {
            dataManager = new QuestionDataManager();
            dataManager.addResponseListener(this);
        }
        dataManager.deleteCollectionAnswer(context, MChatApplication.userModel.getGuid(), collection.answer_info.getAnswer_id());
    }

    private CollectionModel collection;
    private QuestionDataManager dataManager;
    private BaseAdapter adapter;
    private MyCollectionListFragment fragment;
    private Context context;
    private MyCollectionListFragment mclf;
    private int position;


    @Override
    public void OnMessageResponse(String url, JSONObject jo, Status status, List dataArray, BaseModel model) throws Exception {
        // A null status gives a generic failure toast. A succeed value of 1 counts as success and
        // removes the row through mclf, which must be set beforehand. Any other value shows the
        // server's message.
        if (status != null) {
            if (status.succeed == 1) {
                Common.showToast(context, "取消收藏成功");
                mclf.removePosition(position);
            } else {
                Common.showToast(context, status.message);
            }
        } else {
            Common.showToast(context, "操作失败");
        }
    }

    public void setCollectionFramentAdapter(MyCollectionListFragment mclf) {
        this.mclf = mclf;
    }
}
