/*
 * Lets the user choose a sex from the fixed DataUtils.sex list and saves the choice to the server.
 * initReceive finds the cached user's current value in that list, and init hands the list and that
 * index to Grade_Adapter. A row tap moves the checkmark and calls alter_grade. Only a server reply
 * whose status.succeed equals 1 updates the cached user, returns RESULT_OK and closes the screen.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.user.User;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.data.DataUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SexActivity extends BaseActivity {

    private RecyclerView share_recycler;
    /**
     * Index in DataUtils.sex of the user's stored sex, or -1 when there is no user, no value or no
     * match; with -1 no row shows a checkmark.
     */
    private int grade_position;

    private int item_layout=R.layout.adapter_activity_grade;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_4);
        // initReceive must run first because init copies grade_position into the adapter once, and
        // the adapter then keeps its own tag_position.
        initReceive();
        init();
    }

    private void initReceive() {
        grade_position=-1;
        User.UserBean userBean=XtApp.getXtApp().getUserBean();
        // With no cached user, or a sex that is_String rejects, grade_position stays -1.
        if (userBean==null||!is_String(userBean.getSex())){
            return;
        }
        // Linear search in which the first equal entry wins: a stored value equal to sex[1] gives
        // grade_position 1.
        for (int i=0;i<DataUtils.sex.length;i++){
            if (userBean.getSex().equals(DataUtils.sex[i])){
                this.grade_position=i;
                break;
            }
        }

    }

    private void init() {
        fdTextView(R.id.bar_center).setText("性别");
        share_recycler=fdRecyclerView(R.id.share_recycler);
        share_recycler.setLayoutManager(new LinearLayoutManager(this));
        share_recycler.setAdapter(new Grade_Adapter(Arrays.asList(DataUtils.sex),this,item_layout,grade_position));

    }

    /**
     * Of the views routed here, only bar_left has an action, which closes the screen; clicks that
     * ViewUtils.isClick rejects are ignored.
     */
    public void clickUi(View view){
        if (!ViewUtils.isClick(view)){
            return;
        }
        switch (view.getId()){
            case R.id.bar_left:
                finish();
                break;
        }
    }

    /**
     * Single-choice list in which tag_position holds the checked row index, starting from
     * grade_position. Only that row shows right_image.
     */
    class Grade_Adapter extends BaseAdapter<String> {
        private TextView name;
        private ImageView right_image;
        private int tag_position;
        public Grade_Adapter(List<String> SubjectBeans, Context mContext, int item_layout,int tag_position) {
            super(SubjectBeans, mContext, item_layout);
            this.tag_position=tag_position;
        }

        @Override
        protected void setData(BaseViewHold holder, int position, String model) {
            name=holder.fdTextView(R.id.name);
            right_image=holder.fdImageView(R.id.right_image);
            name.setText(inputString(model));
            if (tag_position==position){
                right_image.setVisibility(View.VISIBLE);
            }else {
                right_image.setVisibility(View.GONE);
            }
        }

        @Override
        public void initUiLitener(BaseViewHold holder, int position, String model) {
            super.initUiLitener(holder, position, model);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ViewUtils.isClick(v)){
                        return;
                    }
                    // Tapping the row that is already checked sends no request.
                    if (tag_position==position){
                        return;
                    }
                    // The checkmark moves and all rows rebind before the request is sent, so the
                    // new row already shows as checked while the request is pending.
                    tag_position=position;
                    notifyDataSetChanged();
                    alter_grade(position);
                }
            });
        }
    }
    /**
     * position indexes DataUtils.sex directly, so the adapter's list must be that same array in
     * the same order, as init builds it.
     */
    private void alter_grade(final int position) {
        // Returns before showing the loading layout, so nothing is left to hide.
        if (!isLogin()){
            return;
        }
        showLoadLayout("修改性别...");
        Map<String,String> cMap=new HashMap<>();
        cMap.put("guid", XtApp.getXtApp().getGuid());
        cMap.put("sex", DataUtils.sex[position]);
        DataLoad.newInstance().getRetrofitCall().post("my/index/upd_sex",cMap).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean isSuccess, ResponseBody responseBody) throws Exception {
                // The loading layout is hidden before any parsing, so it is cleared even when
                // isSuccess is false or the JSON calls below throw.
                hindLoadLayout();
                if (isSuccess){
                    JSONObject jsonObject=new JSONObject(responseBody.string());
                    JSONObject status=jsonObject.getJSONObject("status");
                    // Reads status.succeed from the reply. getInt throws when the key is absent,
                    // so such a reply leaves onSuccess without a toast.
                    int code=status.getInt("succeed");
                    if (code==1){
                        ToastUtils.makeText(SexActivity.this,"修改成功");
                        if (XtApp.getXtApp().getUserBean()!=null){
                            // Updates the app-wide cached user so that later reads through
                            // getUserBean, including initReceive here, see the new value.
                            XtApp.getXtApp().getUserBean().setSex(DataUtils.sex[position]);
                        }
                        Intent intent=new Intent();
                        // The result intent carries no extras; RESULT_OK alone tells the caller
                        // that the sex changed.
                        setResult(RESULT_OK,intent);
                        finish();
                    }else {
                        ToastUtils.makeText(SexActivity.this,"修改失败");
                    }
                }
            }
        });
    }
}
