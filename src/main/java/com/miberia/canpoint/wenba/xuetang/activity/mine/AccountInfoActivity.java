/*
 * Shows and edits the signed-in user's profile. onCreate binds the views, then initNet requests
 * the user by the guid held in XtApp, and initSetData fills the screen from the bean XtApp holds
 * afterwards. Each edit row opens another screen with a request code. onActivityResult then
 * refreshes only that row, reading from the shared XtApp user bean rather than from the returned
 * Intent. Tapping the avatar runs a chain of picker dialog, camera or album, crop, then upload,
 * with imageUri and customDialog kept across those steps.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.user.User;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;
import com.miberia.canpoint.wenba.xuetang.system.CameUtils;
import com.miberia.canpoint.wenba.xuetang.system.FileContentUtils;
import com.miberia.canpoint.wenba.xuetang.system.PermissionsUtils;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.yalantis.ucrop.UCrop;

/**
 * 说明:  账号信息
 */

public class AccountInfoActivity extends BaseActivity {
    /**
     * These views are bound in init, filled by initSetData and refreshed one at a time in
     * onActivityResult, so init must run before any of them is used.
     */
    private ImageView user_head;
    private TextView user_id;
    private TextView user_account;
    private TextView user_name;
    private TextView user_role;
    private TextView user_sex;
    private TextView user_birthday;
    private TextView user_address;
    private TextView user_school;
    private TextView user_grade;
    private TextView user_sroce;
    private TextView user_level;
    /**
     * Each tag view is visible only while the matching address, school or grade text is empty.
     */
    private View user_address_tag;
    private View user_school_tag;
    private View user_grade_tag;

    /**
     * Created on the first camera choice and then reused, so every photo goes to this same Uri.
     * The camera result branch crops from this field because it does not read the returned Intent.
     */
    private Uri imageUri;//拍照的文件位置管理器
    private CustomDialog customDialog;//选择的弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountinfo);
        init();
        // initNet comes after init because its callback writes into the views that init binds.
        initNet(SlideCallMode.FRIST);
    }

    private void init(){
        fdTextView(R.id.bar_center).setText("账号信息");
        user_head = fdImageView(R.id.user_head);
        user_id = fdTextView(R.id.user_id);
        user_account = fdTextView(R.id.user_account);
        user_name = fdTextView(R.id.user_name);
        user_role = fdTextView(R.id.user_role);
        user_sex = fdTextView(R.id.user_sex);
        user_birthday = fdTextView(R.id.user_birthday);
        user_address = fdTextView(R.id.user_address);
        user_school = fdTextView(R.id.user_school);
        user_grade = fdTextView(R.id.user_grade);
        user_sroce = fdTextView(R.id.user_sroce);
        user_level = fdTextView(R.id.user_level);

        user_address_tag = findViewById(R.id.user_address_tag);
        user_school_tag = findViewById(R.id.user_school_tag);
        user_grade_tag = findViewById(R.id.user_grade_tag);
    }

    /**
     * Shows the loader in the given mode and hides it as soon as the callback fires. The callback
     * only gets a success flag, so on success the screen is filled from XtApp's current user bean.
     * On failure the views keep their layout defaults.
     */
    private void initNet(SlideCallMode callMode){
        showLoadLayout(callMode);
        UriUtils.newInstance().user_message(XtApp.getXtApp().getGuid(), new SuccessCall() {
            @Override
            public void callback(boolean mode) throws Exception {
                hindLoadLayout();
                if (mode){
                    initSetData(XtApp.getXtApp().getUserBean());
                }
            }
        });

    }

    /**
     * A null bean leaves every view unchanged. Address, grade and school follow one rule: a value
     * that is_String accepts is shown and its tag hidden, and otherwise the text is cleared and
     * the tag shown. For example, a rejected school gives user_school "" with user_school_tag
     * VISIBLE. Role is written straight from getRoleContent, while most other fields pass through
     * inputString first.
     */
    private void initSetData(User.UserBean userBean){
        if (userBean != null){
            GlideUtils.newInstance().into(this,1,userBean.getAvatar_file(),user_head);
            user_id.setText(inputString(userBean.getGuid()));
            user_account.setText(inputString(userBean.getUser_account()));
            user_name.setText(inputString(userBean.getU_nickname()));
            user_role.setText(userBean.getRoleContent());
            user_sex.setText(inputString(userBean.getSex()));
            user_birthday.setText(inputString(userBean.getU_birthday()));

            if (is_String(userBean.getAddress())){
                user_address.setText(userBean.getAddress());
                user_address_tag.setVisibility(View.GONE);
            }else{
                user_address.setText("");
                user_address_tag.setVisibility(View.VISIBLE);
            }
            if (is_String(userBean.getU_nianji())){
                user_grade.setText(userBean.getU_nianji());
                user_grade_tag.setVisibility(View.GONE);
            }else{
                user_grade.setText("");
                user_grade_tag.setVisibility(View.VISIBLE);
            }

            if (is_String(userBean.getU_school())){
                user_school.setText(userBean.getU_school());
                user_school_tag.setVisibility(View.GONE);
            }else {
                user_school.setText("");
                user_school_tag.setVisibility(View.VISIBLE);
            }

            user_sroce.setText(inputString(userBean.getScore()));
            user_level.setText(inputString(userBean.getLevelname()));
        }
    }


    /**
     * Each edit row passes intent_login a number that matches one case in onActivityResult: 19
     * name, 17 role, 16 sex, 18 birthday, 12 address, 13 school, 15 grade. The textbook version
     * row uses intent instead, and no case below handles its return. Both score rows open
     * SroceLevelActivity, with image_tag set to 0 or 1.
     */
    public void clickUi(View view) {
        if (ViewUtils.isClick(view)){
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;

                case R.id.user_head:
                    // When is_Permission returns false nothing opens here. The chooser is opened
                    // instead from onRequestPermissionsResult, once finishPermissions reports
                    // success.
                    if (CameUtils.newInstance().is_Permission(this)){
                        initCame();
                    }
                    break;
                case R.id.alter_name:
                    intent_login(AlterNameActivity.class, 19);
                    break;
                case R.id.alter_role:
                    intent_login(RoleActivity.class, 17);
                    break;
                case R.id.alter_sex:
                    intent_login(SexActivity.class, 16);
                    break;
                case R.id.alter_birthday:
                    intent_login(BrithDayActivity.class, 18);
                    break;
                case R.id.alter_address:
                    intent_login(AlterAddressActivity.class, 12);
                    break;
                case R.id.alter_school:
                    intent_login(SchoolActivity.class, 13);
                    break;
                case R.id.alter_grade:
                    intent_login(GradeActivity.class, 15);
                    break;
                case R.id.set_version:
                    intent(new Intent(this, TextbookVersionActivity.class));
                    break;
                case R.id.look_sroce:
                    intentNum(SroceLevelActivity.class,"image_tag",0);
                    break;
                case R.id.look_level:
                    intentNum(SroceLevelActivity.class,"image_tag",1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 开启相机和相册的选择器
     */
    private void initCame(){
        // The dialog and its callback are built on the first avatar tap. Later taps only call show
        // on that same dialog.
        if (customDialog == null){
            customDialog = new CustomDialog(this, DialogMode.Theme_Two, "请选择您的获取图片方式",
                    "拍照", "相册", new DialogCallBack() {
                @Override
                public void call(DialogCallMode parameter) {
                    switch (parameter){
                        case left:
                            if (imageUri == null){
                                imageUri = FileContentUtils.newInstance().getImageUri(AccountInfoActivity.this);
                            }
                            //开启照相机
                            CameUtils.newInstance().openCamera(AccountInfoActivity.this,imageUri);
                            break;
                        case right:
                            //开启相册
                            CameUtils.newInstance().openAlbum(AccountInfoActivity.this);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        customDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The chooser reopens only when finishPermissions returns true for this result. Otherwise
        // the avatar tap has no further effect.
        if (PermissionsUtils.newInstance().finishPermissions(this,requestCode,permissions,grantResults)){
            initCame();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 1000 to 1002 codes drive the avatar chain: an album or camera result leads to
        // cropping, and the crop result leads to the upload. Each lower code needs a non-null
        // Intent and a non-null XtApp user bean, and takes its new value from that bean, not from
        // the Intent.
        switch (requestCode){
            case 1000://相册回调
                if (resultCode == RESULT_OK && data != null){
                    Uri uri = data.getData();
                    if (uri != null){
                        cropImageUri(uri);
                    }
                }
                break;
            case 1001://相机回调
                // Only resultCode is checked, because this branch crops the file at imageUri, the
                // Uri handed to openCamera, and never uses data.
                if (resultCode == RESULT_OK){
                    if (imageUri != null){
                        cropImageUri(imageUri);
                    }
                }
                break;
            case 1002://截图回调
                if (resultCode == RESULT_OK && data != null){
                    // uri is final so the upload callback can load the same local file into
                    // user_head on success without fetching it again. On failure only the loader
                    // is hidden and the old avatar stays.
                    final Uri uri = UCrop.getOutput(data);
                    showLoadLayout("上传头像中...");
                    UriUtils.newInstance().upload_head(uri.getPath(), new SuccessCall() {
                        @Override
                        public void callback(boolean mode) throws Exception {
                            hindLoadLayout();
                            if (mode){
                                GlideUtils.newInstance().intoFile(AccountInfoActivity.this,1
                                        ,uri,user_head);
                            }
                        }
                    });
                }
                break;
            case 17:
                if (data != null && XtApp.getXtApp().getUserBean() != null){
                    user_role.setText(XtApp.getXtApp().getUserBean().getRoleContent());
                }
                break;
            case 16:
                if (data != null && XtApp.getXtApp().getUserBean() != null){
                    user_sex.setText(inputString(XtApp.getXtApp().getUserBean().getSex()));
                }
                break;
            case 18:
                if (data != null && XtApp.getXtApp().getUserBean() != null){
                    user_birthday.setText(XtApp.getXtApp().getUserBean().getU_birthday());
                }
                break;
            case 12:
                if (data != null && XtApp.getXtApp().getUserBean() != null){
                    user_address.setText(XtApp.getXtApp().getUserBean().getAddress());
                }
                break;
            case 13:
                if (data != null && XtApp.getXtApp().getUserBean() != null){
                    user_address.setText(XtApp.getXtApp().getUserBean().getAddress());
                    user_school.setText(inputString(XtApp.getXtApp().getUserBean().getU_school()));
                }
                break;
            case 15:
                if (data != null && XtApp.getXtApp().getUserBean() != null){
                    user_grade.setText(inputString(XtApp.getXtApp().getUserBean().getU_nianji()));
                }
                break;
            case 19:
                if (data != null && XtApp.getXtApp().getUserBean() != null){
                    user_name.setText(XtApp.getXtApp().getUserBean().getU_nickname());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 调转到截图
     * @param uri
     */
    private void cropImageUri(Uri uri){
        // Both the album and the camera branch come through here, so cropping starts in one place,
        // and its result is handled by the 1002 branch.
        CameUtils.newInstance().openScreen(this,uri);
    }
}
