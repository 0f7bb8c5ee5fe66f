/*
 * Shows, for the user's grade, one grid cell per subject with the textbook version set for it, and
 * lets the user change it. initReceive reads the cached grade name, and initNetJson maps it to an
 * index and fetches the grade's course combo, which lists the versions each subject offers.
 * initNetSet then fetches the user's current versions and fills TextbookAdapter. Tapping a cell's
 * text opens a popup listing that subject's versions, and choosing one posts it and updates the
 * cell in place. Changing the grade goes through a confirm dialog to GradeActivity, and the screen
 * reloads on return.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.assets.CourseComboBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.TextbookVersionBean;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.data.DataUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.miberia.canpoint.wenba.xuetang.view.popupwindow.PopupRecycler_Textbook;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TextbookVersionActivity extends BaseActivity {

    private ImageView null_image;
    private RecyclerView reycler;
    private TextbookAdapter textbookAdapter;
    private PopupRecycler_Textbook popupRecycler_textbook;
    private PopupAdapter popupAdapter;

    private int item_layout=R.layout.adapter_activity_textbookversion;
    private int item_popup= R.layout.adapter_activity_grade;
    /**
     * Anchor view for centering the version popup.
     */
    private View p_layout;
    private TextView nianji;
    private String grade_name;
    /**
     * Index of grade_name in DataUtils.grade_name. It is recomputed on every initNetJson call.
     */
    private int position_grade;
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textbookversion);
        initReceive();
        init();
        // FRIST is the mode for the first load; the reload after a grade change uses AGIAN.
        initNetJson(SlideCallMode.FRIST);
    }

    private void initReceive() {
        // Without a cached user and grade name the screen closes. onCreate still goes on to init
        // and initNetJson, and there a null grade_name matches nothing and finish is called again.
        if (XtApp.getXtApp().getUserBean()!=null&&is_String(XtApp.getXtApp().getUserBean().getU_nianji())){
            grade_name=XtApp.getXtApp().getUserBean().getU_nianji();
        }else {
            finish();
        }
    }

    private void init() {
        p_layout=findViewById(R.id.p_layout);
        fdTextView(R.id.bar_center).setText("教材版本");
        null_image=fdImageView(R.id.null_image);
        nianji =fdTextView(R.id.nianji);
        reycler=fdRecyclerView(R.id.reycler);

        textbookAdapter=new TextbookAdapter(this,item_layout);
        // The subject grid has three columns.
        reycler.setLayoutManager(new GridLayoutManager(this,3));
        reycler.setAdapter(textbookAdapter);

        // The popup and its adapter are built once and reused for every subject;
        // PopupAdapter.flush swaps in the subject's versions before each show.
        popupRecycler_textbook=new PopupRecycler_Textbook(this);
        popupRecycler_textbook.setLayoutManager(new LinearLayoutManager(this));
        popupAdapter=new PopupAdapter(this,item_popup);
        popupRecycler_textbook.setAdapter(popupAdapter);

    }

    private void initNetJson(final SlideCallMode mode) {
        position_grade=-1;
        for (int i=0;i<DataUtils.grade_name.length;i++){
            if (grade_name!=null&&grade_name.equals(DataUtils.grade_name[i])){
                position_grade=i;
                break;
            }
        }
        // A grade name that is not in DataUtils.grade_name closes the screen before any request.
        if (position_grade<0){
            finish();
            return;
        }
        showLoadLayout(mode);
        // the server's grade id is the list index plus 3
        DataLoad.newInstance().getRetrofitCall().course_combo(position_grade +3).enqueue(new DataCallback<CourseComboBean>() {
            @Override
            public void onSuccess(boolean isSuccess, CourseComboBean courseComboBean) throws Exception {
                hindLoadLayout();
                // The versions request is made only when the combo has at least one subject entry.
                // Otherwise the grid keeps whatever it showed before.
                if (isSuccess&&courseComboBean.getData()!=null&&courseComboBean.getData().getInfo()!=null&&courseComboBean.getData().getInfo().size()>0){
                    nianji.setText(DataUtils.grade_name[position_grade]);
                    // position_grade + 3 is added as ints before the concatenation, so index 2
                    // becomes the string "5", not "23".
                    initNetSet(mode,position_grade +3+"",courseComboBean.getData().getInfo());
                }
            }
        });
    }

    private void initNetSet(SlideCallMode mode, final String grade_id, final List<CourseComboBean.DataBean.InfoBean> child) {
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().textbookVersion(grade_id,
                XtApp.getXtApp().getGuid()).enqueue(new DataCallback<TextbookVersionBean>() {
            @Override
            public void onSuccess(boolean isSuccess, TextbookVersionBean textbookVersionBean) throws Exception {
                hindLoadLayout();
                if (isSuccess&&textbookVersionBean!=null&&textbookVersionBean.getData()!=null&&textbookVersionBean.getData().size()>0){
                    // The combo's info list is handed over with the versions data and is read by
                    // the same index, so subject n of this reply is expected to match entry n of
                    // the combo.
                    textbookAdapter.flush(textbookVersionBean.getData(),grade_id,child);
                    null_image.setVisibility(View.GONE);
                }else {
                    // An empty or failed reply clears the grid and shows null_image.
                    textbookAdapter.clear();
                    null_image.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void clickUi(View view){
        if (!ViewUtils.isClick(view)){
            return;
        }
        switch (view.getId()){
            case R.id.bar_left:
                finish();
                break;
            case R.id.nianji:
                // The dialog warns that changing the grade clears the current version settings. It
                // is built once and reshown on later taps.
                if (customDialog==null){
                    customDialog=new CustomDialog(this, DialogMode.Theme_Two, "修改年级将清空当前的版本设置确定修改年级吗？",
                            "取消", "确定", new DialogCallBack() {
                        @Override
                        public void call(DialogCallMode dialogCallMode) {
                            if (dialogCallMode==DialogCallMode.right){
                                // Only the right-hand "确定" button opens GradeActivity, with
                                // request code 15, which onActivityResult checks.
                                intent_login(GradeActivity.class,15);
                            }
                        }
                    });
                }
                customDialog.show();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is ignored, so GradeActivity must return one for the grade
        // change to reload this screen.
        if (data==null){
            return;
        }
        if (requestCode==15){
            // Rereads the grade from the cached user, which GradeActivity is expected to have
            // updated, then reloads both requests.
            initReceive();
            initNetJson(SlideCallMode.AGIAN);
        }
    }

    /**
     * Grid of the user's current versions, one cell per subject. grade_id and child are set
     * together by the three-argument flush and used by the cell's click handler.
     */
    class TextbookAdapter extends BaseAdapter<TextbookVersionBean.DataBean> {
        private ImageView version_image;
        private TextView version_text;
        private String grade_id;
        private List<CourseComboBean.DataBean.InfoBean> child;

        public TextbookAdapter(Context mContext, int item_layout) {
            super(mContext, item_layout);
        }

        @Override
        protected void onCustomHolder(BaseViewHold holder, int position, TextbookVersionBean.DataBean model) {
            version_image=holder.fdImageView(R.id.version_image);
            version_text=holder.fdTextView(R.id.version_text);
            // Picks the subject icon by matching subname against DataUtils.subject_content. A
            // subject with no match keeps whatever image the recycled view already shows.
            for (int i=0;i<DataUtils.subject_content.length;i++){
                if (model.getSubname().equals(DataUtils.subject_content[i])){
                    version_image.setImageResource(DataUtils.subject_r[i]);
                    break;
                }
            }
            // An empty version name shows the prompt "点击设置".
            version_text.setText(is_String(model.getBanbenname())?model.getBanbenname():"点击设置");
        }

        @Override
        protected void itemListener(BaseViewHold holder1, final int position1, final TextbookVersionBean.DataBean model) {
            super.itemListener(holder1, position1, model);
            // The listener goes on the version_text field, which onCustomHolder last assigned
            // during binding.
            version_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ViewUtils.isClick(v)){
                        return;
                    }
                    // Uses the combo entry at the same position as this cell, and opens the popup
                    // only when that subject offers at least one version.
                    if (child.get(position1)!=null&&child.get(position1).getBanben()!=null&&child.get(position1).getBanben().size()>0){
                        popupRecycler_textbook.setTitle(model.getSubname());
                        popupAdapter.flush(child,grade_id,position1,model);
                        popupRecycler_textbook.showAtLocation(p_layout, Gravity.CENTER, 0, 0);
                    }
                }
            });
        }

        public void flush(List<TextbookVersionBean.DataBean> Data,String grade_id,List<CourseComboBean.DataBean.InfoBean> child) {
            this.grade_id=grade_id;
            this.child=child;
            super.flush(Data);
        }
        /**
         * Renames the version of the cell at position in the model itself and rebinds every cell.
         * It is used after the server accepts a new version.
         */
        public void flush(int position,String versionName) {
            this.getListData().get(position).setBanbenname(versionName);
            this.notifyDataSetChanged();
        }
    }


    /**
     * Popup list of the versions one subject offers. flush must run before rows bind, because
     * onCustomHolder compares each row with banbenName.
     */
    class PopupAdapter extends BaseAdapter<CourseComboBean.DataBean.InfoBean.BanbenBean> {
        private String banbenName;
        private String grade_id;
        private String subject_id;
        private int subjectPosition;
        private TextView name;
        public PopupAdapter(Context mContext, int item_layout) {
            super(mContext, item_layout);
        }

        @Override
        protected void onCustomHolder(BaseViewHold holder, int position, CourseComboBean.DataBean.InfoBean.BanbenBean model) {
            name=holder.fdTextView(R.id.name);
            holder.fdImageView(R.id.right_image).setVisibility(View.GONE);
            name.setText(inputString(model.getVersion()));
            // The row whose version text equals the cell's current version is shown selected, and
            // right_image is hidden on every row.
            if (banbenName.equals(inputString(model.getVersion()))){
                name.setSelected(true);
            }else {
                name.setSelected(false);
            }
        }

        @Override
        protected void itemListener(BaseViewHold holder1, int position1, final CourseComboBean.DataBean.InfoBean.BanbenBean model) {
            super.itemListener(holder1, position1, model);
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ViewUtils.isClick(v)){
                        return;
                    }
                    // Not logged in: the tap is ignored, and the popup stays open.
                    if (!isLogin()){
                        return;
                    }
                    setBanben(model.getCid(),model.getVersion());
                }
            });
        }

        /**
         * Posts the grade, subject and chosen version cid, and reuses subjectPosition from the
         * last flush to update the matching grid cell.
         */
        private void setBanben(String cid,final String name) {
            Map<String,String> cMap=new HashMap<>();
            cMap.put("nianji",grade_id);
            cMap.put("xueke",subject_id);
            cMap.put("cid",cid);
            cMap.put("guid",XtApp.getXtApp().getGuid());
            showLoadLayout("设置版本...");
            DataLoad.newInstance().getRetrofitCall().post("my/index/setbanben",cMap).enqueue(new DataCallback<ResponseBody>() {
                @Override
                public void onSuccess(boolean isSuccess, ResponseBody responseBody) throws Exception {
                    hindLoadLayout();
                    if (isSuccess){
                        JSONObject jsonObject=new JSONObject(responseBody.string());
                        // Here status is a plain string: "y" means success and "n" means failure
                        // with a message. Any other value only hides the loading layout.
                        String status=jsonObject.getString("status");
                        if (status.equals("y")){
                            textbookAdapter.flush(subjectPosition,name);
                            popupRecycler_textbook.dismiss();
                        }else if (status.equals("n")){
                            // Shows the server's errorMsg, or "设置失败" when is_String rejects it.
                            String error=jsonObject.getJSONObject("error").getString("errorMsg");
                            ToastUtils.makeText(getContext(),is_String(error)?error:"设置失败");
                        }
                    }
                }
            });
        }

        /**
         * subjectPosition indexes both SubjectContent and the grid, so the two lists must share
         * subject order. For example, 2 selects the versions of combo entry 2 and later renames
         * grid cell 2.
         */
        public void flush(List<CourseComboBean.DataBean.InfoBean> SubjectContent, String grade_id, int subjectPosition, TextbookVersionBean.DataBean model) {
            this.grade_id=grade_id;
            subject_id=model.getSubid();
            this.subjectPosition=subjectPosition;
            banbenName=inputString(model.getBanbenname());
            super.flush(SubjectContent.get(subjectPosition).getBanben());
        }
    }

}
