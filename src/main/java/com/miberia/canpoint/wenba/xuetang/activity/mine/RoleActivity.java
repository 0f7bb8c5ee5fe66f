/*
 * Shows the role list from DataUtils.role in a RecyclerView, marks the current user's role, and
 * posts a new u_type to the server when another row is tapped. onCreate finds the current role by
 * matching the user bean's role text against the same array, then hands that index to
 * Role_Adapter. A row tap calls alter_role. On a "y" status its callback updates the cached user
 * bean, returns RESULT_OK and closes the screen; any other outcome shows a failure toast and
 * leaves the screen open.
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
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.data.DataUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.AddressUri;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 身份：u_type 1 学生，2 家长，3 老师
 */
public class RoleActivity extends BaseActivity {

    /**
     * Row layout handed to Role_Adapter for every role row.
     */
    private int item_layout = R.layout.adapter_activity_grade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_4);
        fdTextView(R.id.bar_center).setText("身份");
        // indexOf yields -1 when there is no user bean (it then searches for "") or when the role
        // text is not in the array, so no row gets the check mark.
        int role_position = Arrays.asList(DataUtils.role).indexOf(XtApp.getXtApp().getUserBean() == null ? ""
                : XtApp.getXtApp().getUserBean().getRoleContent());
        RecyclerView share_recycler = fdRecyclerView(R.id.share_recycler);
        share_recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets a list over the same array used for the lookup, so role_position and
        // the row indices agree.
        share_recycler.setAdapter(new Role_Adapter(Arrays.asList(DataUtils.role), this, item_layout, role_position));
    }

    public void clickUi(View view) {
        if (ViewUtils.isClick(view) && view.getId() == R.id.bar_left) {
            finish();
        }
    }

    /**
     * tag_position is the row index of the current role. It is set once in the constructor and is
     * not changed after a successful update, because the activity finishes at that point.
     */
    class Role_Adapter extends BaseAdapter<String> {
        /**
         * name and right_image are overwritten on every bind, so they only point at the views of
         * the row bound last.
         */
        private TextView name;
        private ImageView right_image;
        private int tag_position;

        public Role_Adapter(List<String> list, Context mContext, int item_layout, int tag_position) {
            super(list, mContext, item_layout);
            this.tag_position = tag_position;
        }

        @Override
        protected void setData(BaseViewHold holder, int position, String model) {
            name = holder.fdTextView(R.id.name);
            right_image = holder.fdImageView(R.id.right_image);
            name.setText(model);
            // Only the row at tag_position shows right_image. Every other row is set to GONE,
            // which also clears the mark on a recycled row that showed it before.
            right_image.setVisibility(tag_position == position ? View.VISIBLE : View.GONE);
        }

        @Override
        public void initUiLitener(BaseViewHold holder, final int position, String model) {
            super.initUiLitener(holder, position, model);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already the current role sends no request.
                    if (ViewUtils.isClick(v) && tag_position != position) {
                        alter_role(position);
                    }
                }
            });
        }
    }

    private void alter_role(final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        // The row index is shifted by one to form u_type; for example, tapping index 2 sends "3".
        map.put("u_type", (position + 1) + "");
        showLoadLayout("修改身份...");
        DataLoad.newInstance().getRetrofitCall().post(AddressUri.alter_role, map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean isSuccess, ResponseBody responseBody) throws Exception {
                // The loading layout is hidden before any check, so it is cleared on both the
                // success path and the failure path of onSuccess.
                hindLoadLayout();
                if (isSuccess) {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    // Only the literal status "y" counts as success. If the "status" key is
                    // missing, getString throws and onSuccess exits through its throws clause
                    // without showing the failure toast.
                    if (jsonObject.getString("status").equals("y")) {
                        ToastUtils.makeText(RoleActivity.this, "修改成功");
                        if (XtApp.getXtApp().getUserBean() != null) {
                            // The cached user bean gets the same position+1 value that was sent,
                            // so later reads of it see the new role without another request.
                            XtApp.getXtApp().getUserBean().setU_type((position + 1) + "");
                        }
                        // The empty Intent carries no data; the caller learns only through
                        // RESULT_OK that the role changed.
                        setResult(RESULT_OK, new Intent());
                        finish();
                        // The return skips the failure toast below, which every other path
                        // reaches.
                        return;
                    }
                }
                ToastUtils.makeText(RoleActivity.this, "修改失败");
            }
        });
    }
}
