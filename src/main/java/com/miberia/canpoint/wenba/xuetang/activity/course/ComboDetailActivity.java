/*
 * Shows a course bundle's details across four stacked fragments and handles collecting, buying and
 * playing its lessons. onCreate reads course_id, adds the fragments synchronously and then loads
 * the bundle with the user's guid. A successful load hands the same DataBean to the first three
 * fragments and sets the buy and collect buttons; a failed or empty response closes the screen.
 * Returning from request 1 or from the order screen (request 23) reloads the details and refreshes
 * the fourth fragment, which was built from course_id rather than from the loaded data.
 */
package com.miberia.canpoint.wenba.xuetang.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.cc.play.CCPlayActivity;
import com.miberia.canpoint.wenba.xuetang.activity.IndentActivity;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.IndentBean;
import com.miberia.canpoint.wenba.xuetang.bean.course.ComboDetailBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.course.ComboFragment_1;
import com.miberia.canpoint.wenba.xuetang.fragment.course.ComboFragment_2;
import com.miberia.canpoint.wenba.xuetang.fragment.course.ComboFragment_3;
import com.miberia.canpoint.wenba.xuetang.fragment.course.ComboFragment_4;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessObjectCall;
import com.miberia.canpoint.wenba.xuetang.system.SystemUtils;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;

// 套餐详情
public class ComboDetailActivity extends BaseActivity {

    private String course_id;
    /**
     * The last loaded bundle data. It is null until the first load succeeds.
     */
    private ComboDetailBean.DataBean data;
    private ComboFragment_1 comboFragment_1;
    private ComboFragment_2 comboFragment_2;
    private ComboFragment_3 comboFragment_3;
    private ComboFragment_4 comboFragment_4;
    private View combo_buy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combodetail);
        // course_id must be read before init, because ComboFragment_4 receives it when it is
        // created.
        initReceive();
        init();
        initNet(SlideCallMode.FRIST);
    }

    private void initReceive() {
        course_id = getIntent().getStringExtra("course_id");
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("课程详情");
        combo_buy = findViewById(R.id.combo_buy);
        comboFragment_1 = ComboFragment_1.newInstance();
        comboFragment_2 = ComboFragment_2.newInstance();
        comboFragment_3 = ComboFragment_3.newInstance();
        comboFragment_4 = ComboFragment_4.newInstance(course_id);
        // commitNow adds the fragments synchronously, so they already exist when initSetData later
        // calls flushData on them.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.combo_layout_1, comboFragment_1)
                .add(R.id.combo_layout_2, comboFragment_2)
                .add(R.id.combo_layout_3, comboFragment_3)
                .add(R.id.combo_layout_4, comboFragment_4).commitNow();
    }

    private void initNet(SlideCallMode mode) {
        // SlideCallMode.FRIST is used on open and AGIAN on reload. It is passed on to
        // showLoadLayout.
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().combo_detail(course_id, XtApp.getXtApp().getGuid())
                .enqueue(new DataCallback<ComboDetailBean>() {
                    @Override
                    public void onSuccess(boolean isSuccess, ComboDetailBean comboDetailBean) throws Exception {
                        hindLoadLayout();
                        // A failed request, a null bean or null data all close the screen, and
                        // this holds on a reload too.
                        if (!isSuccess || comboDetailBean == null || comboDetailBean.getData() == null) {
                            finish();
                        } else {
                            data = comboDetailBean.getData();
                            initSetData();
                        }
                    }
                });
    }

    private void initSetData() {
        comboFragment_1.flushData(data);
        comboFragment_2.flushData(data);
        comboFragment_3.flushData(data);
        // is_buy equal to 1 hides the buy button; any other value shows it.
        combo_buy.setVisibility(data.getIs_buy() == 1 ? View.GONE : View.VISIBLE);
        // iscollect equal to 1 marks the collect button as selected. That selected state is later
        // sent as the current collect state when the user toggles it.
        findViewById(R.id.combo_collect).setSelected(data.getIscollect() == 1);
    }

    // 播放课时，非wifi先提示
    public void intentCC_WF(final ComboDetailBean.DataBean.ContentsBean.KelistBean bean) {
        // On Wi-Fi the lesson plays at once. Otherwise a two-button dialog plays it only when the
        // right-hand button is chosen.
        if (SystemUtils.newInstance().isWifiConnected(this)) {
            intentCC(bean);
        } else {
            new CustomDialog(this, DialogMode.Theme_Two, "当前不是wifi，是否继续播放?", "取消", "确定", new DialogCallBack() {
                @Override
                public void call(DialogCallMode dialogCallMode) {
                    if (dialogCallMode == DialogCallMode.right) {
                        intentCC(bean);
                    }
                }
            }).show();
        }
    }

    private void intentCC(ComboDetailBean.DataBean.ContentsBean.KelistBean bean) {
        // The player receives the video id, the title passed through inputString, the lesson id,
        // and this bundle's id as pack_id.
        Intent intent = new Intent(this, CCPlayActivity.class);
        intent.putExtra("play_id", bean.getVideo_id());
        intent.putExtra("course_name", inputString(bean.getTitle()));
        intent.putExtra("ke_id", bean.getId());
        intent.putExtra("pack_id", course_id);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 23 is the request code used below when opening IndentActivity. resultCode is not
        // checked, so any return from these requests triggers a reload.
        if (requestCode == 1 || requestCode == 23) {
            initNet(SlideCallMode.AGIAN);
            // Fragment 4 is refreshed separately because initSetData only updates the first three
            // fragments.
            comboFragment_4.flush();
        }
    }

    public void clickUi(View view) {
        if (ViewUtils.isClick(view))
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
                case R.id.combo_collect:
                    // Without braces, this if guards only the course_collet call; the break below
                    // runs either way.
                    if (isLogin())
                        UriUtils.newInstance().course_collet(this, view, view.isSelected(), course_id, new SuccessCall() {
                            @Override
                            public void callback(boolean isSuccess) throws Exception {
                                // The selected state flips only after the server confirms, which
                                // keeps the button in step without reloading the details.
                                if (isSuccess) view.setSelected(!view.isSelected());
                            }
                        });
                    break;
                case R.id.combo_buy:
                    if (isLogin()) {
                        showLoadLayout("创建订单");
                        UriUtils.newInstance().create_indent(this, view, course_id, "2", new SuccessObjectCall() {
                            @Override
                            public void callback(boolean successful, Object value) throws Exception {
                                // The loader is hidden on either outcome; a failed order creation
                                // leaves the user on this screen.
                                hindLoadLayout();
                                if (successful) {
                                    Intent intent = new Intent(ComboDetailActivity.this, IndentActivity.class);
                                    // The created order is cast to IndentBean.DataBean and sent
                                    // under the key objcet, together with course_id. Request code
                                    // 23 makes onActivityResult reload this screen on return.
                                    intent.putExtra("objcet", (IndentBean.DataBean) value);
                                    intent.putExtra("indent_create_id", course_id);
                                    startActivityForResult(intent, 23);
                                }
                            }
                        });
                    }
                    break;
            }
    }
}
