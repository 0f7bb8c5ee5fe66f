/*
 * Lists the fixed grade names from DataUtils.grade_name and lets the user pick one. initReceive
 * finds the index of the user's current grade before init builds the adapter, because the adapter
 * copies that index when it is created. Tapping a different row moves the check mark, redraws the
 * list and sends the new index to the server. On success, the cached user bean takes the matching
 * name and the activity finishes with RESULT_OK.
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
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.data.DataUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.Arrays;
import java.util.List;

public class GradeActivity extends BaseActivity
{

    private RecyclerView share_recycler;
    private int item_layout= R.layout.adapter_activity_grade,grade_position;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_4);
        initReceive();
        init();
    }

    //确定原来的年纪
    private void initReceive(){
        // -1 means no row is checked. It stays -1 when there is no user, the grade is empty, or no
        // name matches.
        grade_position=-1;
        User.UserBean userBean=XtApp.getXtApp().getUserBean();
        if (userBean!=null&&is_String(userBean.getU_nianji())){

            // A linear scan where the first equal name wins. For example, if u_nianji equals
            // grade_name[2], grade_position becomes 2.
            for (int i = 0; i < DataUtils.grade_name.length; i++) {
                if (userBean.getU_nianji().equals(DataUtils.grade_name[i])){
                    grade_position=i;
                    break;
                }
            }

        }
    }

    private void init(){
        fdTextView(R.id.bar_center).setText("年级");
        share_recycler=fdRecyclerView(R.id.share_recycler);
        share_recycler.setLayoutManager(new LinearLayoutManager(this));
        // Arrays.asList gives a fixed-size list backed by the grade_name array itself.
        share_recycler.setAdapter(new GradeAapter(this,item_layout,Arrays.asList(DataUtils.grade_name)));
    }

    public void clickUi(View view){
        if (!ViewUtils.isClick(view))
            return;
        switch (view.getId()){
            case R.id.bar_left:
                finish();
                break;
        }
    }

    class GradeAapter extends BaseAdapter<String>{

        /**
         * Copied once, when the adapter is built. After that, clicks change only this field and
         * leave grade_position alone.
         */
        private int tag_position=grade_position;
        private ImageView right_image;
        private TextView name;

        public GradeAapter(Context context, int item_layout, List<String> datas) {
            super(context, item_layout, datas);
        }

        @Override
        protected void onCustomHolder(BaseViewHold baseViewHold, int position, String s) {

            name=baseViewHold.fdTextView(R.id.name);
            right_image=baseViewHold.fdImageView(R.id.right_image);
            name.setText(inputString(s));

            // Both branches set visibility because row views are reused between positions.
            if (tag_position==position)
                right_image.setVisibility(View.VISIBLE);
            else
                right_image.setVisibility(View.GONE);

        }

        @Override
        protected void itemListener(BaseViewHold baseViewHold, final int position, final String s) {
            super.itemListener(baseViewHold, position, s);
            baseViewHold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (!ViewUtils.isClick(view))
                        return;


                    // Tapping the row that is already checked does nothing, so no repeated request
                    // goes out.
                    if (tag_position==position)
                        return;

                    tag_position=position;
                    // Rebinds every row, so the old row loses its mark and the new one shows it.
                    notifyDataSetChanged();

                    //调修改年级接口
                    alter_grade(position,view);
                }
            });
        }
    }

    //修改年级
    private void alter_grade(final int position, View view){
        // The list index itself is sent as the grade. The success path reads grade_name at that
        // same index, so the two stay tied to the array's order.
        if (isLogin()){

            showLoadLayout("修改年级...");
            UriUtils.newInstance().alter_grade(this, view, position, new SuccessCall() {
                @Override
                public void callback(boolean isResponse) throws Exception {

                    hindLoadLayout();

                    if (isResponse){

                        if (XtApp.getXtApp().getUserBean()!=null){
                            XtApp.getXtApp().getUserBean().setU_nianji(DataUtils.grade_name[position]);
                        }
                        // Unlike the school screen, the result is set and the activity finishes
                        // even when no user bean is cached.
                        Intent intent=new Intent();
                        setResult(RESULT_OK,intent);
                        finish();
                    }

                }
            });
        }
    }

}
