/*
 * Lets the user type a school name and saves it together with the region ids passed in the
 * launching Intent. initReceive has to run before init, because init shows the received province
 * name as the title. A text watcher shows or hides the clear button. clickUi handles back, clear
 * and save. After a successful save, the cached user bean takes the new name and the activity
 * finishes with RESULT_OK.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;

import java.util.HashMap;
import java.util.Map;

public class FillInSchoolActivity extends BaseActivity
{

    private ImageView clear_school;
    private EditText study_name;
    /**
     * Province name plus province, city and county ids taken from the Intent. Each is null if its
     * extra is missing, and the ids go into the save request unchanged.
     */
    private String sheng_name,sheng_id,shi_id,xian_id;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fillinschool);
        initReceive();
        init();
        initListener();
    }

    private void initReceive(){
        Intent intent=getIntent();
        sheng_name =intent.getStringExtra("sheng_name");
        sheng_id =intent.getStringExtra("sheng_id");
        shi_id =intent.getStringExtra("shi_id");
        xian_id =intent.getStringExtra("xian_id");
    }

    private void init(){
        fdTextView(R.id.bar_center).setText("填写学校");
        fdTextView(R.id.bar_right).setText("保存");
        fdTextView(R.id.title).setText(inputString(sheng_name));
        study_name=fdEditText(R.id.study_name);
        clear_school=fdImageView(R.id.clear_school);
        // Hidden at the start because the field is empty. The watcher shows it once any text is
        // typed.
        clear_school.setVisibility(View.GONE);
    }

    private void initListener(){
        study_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, so the button also hides again when the text is deleted or
                // cleared from code.
                clear_school.setVisibility(charSequence.length()>0?View.VISIBLE:View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void clickUi(final View view){
        if (!ViewUtils.isClick(view))
            return;
        switch (view.getId()){
            case R.id.back:
            case R.id.bar_left:
                finish();
                break;
            case R.id.bar_right:
                // Trimmed first, so input made only of spaces counts as empty and is rejected.
                final String study_content=study_name.getText().toString().trim();

                if (study_content.length()==0){
                    ToastUtils.makeText(this,"学校不能为空");
                    return;
                }

                // When isLogin is false, nothing is sent and the screen stays open.
                if (isLogin()){

                    // The region ids go under the keys sheng, shi and qu, next to the user's guid
                    // and the trimmed school name.
                    Map<String,String> map=new HashMap<>();
                    map.put("guid",XtApp.getXtApp().getGuid());
                    map.put("schoolname",study_content);
                    map.put("sheng", sheng_id);
                    map.put("shi", shi_id);
                    map.put("qu", xian_id);

                    showLoadLayout("修改学校...");
                    UriUtils.newInstance().alter_school(this, view, map, new SuccessCall() {
                        @Override
                        public void callback(boolean isResponse) throws Exception {

                            hindLoadLayout();

                            if (isResponse){
                                // The cache is updated and a result is set only when a user bean
                                // exists. If it is null, the screen stays open even after a
                                // successful response.
                                if (XtApp.getXtApp().getUserBean()!=null){
                                    XtApp.getXtApp().getUserBean().setU_school(study_content);
                                    Intent intent=new Intent();
                                    setResult(RESULT_OK,intent);
                                    finish();
                                }
                            }

                        }
                    });
                }



                break;
            case R.id.clear_school:
                // Setting empty text fires onTextChanged, which hides the clear button.
                study_name.setText("");
                break;
        }
    }

}
