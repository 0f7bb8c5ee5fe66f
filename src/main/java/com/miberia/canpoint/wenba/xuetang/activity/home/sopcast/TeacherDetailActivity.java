/*
 * Shows one teacher's profile. It reads the teacher id from the launching intent and builds a
 * three-page tab pager for details, live courses and student reviews. It then requests the teacher
 * record and fills the header views and the first page. The course and review fragments get the
 * teacher id when they are created. The detail fragment only gets data once the request succeeds.
 * dataBean stays null until then, so sharing does nothing early, and an empty or failed response
 * closes the screen.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home.sopcast;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.umeng.UmengShareUtils;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.BaseVFAdapter;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.TeacherDetailBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.home.sopcast.TeacherCourseListFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.home.sopcast.TeacherDetailFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.home.sopcast.TeacherEvaluateFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

// 老师详细
public class TeacherDetailActivity extends BaseActivity {

    /**
     * Id of the teacher on show, read from the "user_guid" extra. It is passed to the course and
     * review fragments and to the detail request.
     */
    private String teacher_guid;

    private TabLayout sopcast_tablyout;// tab
    private ViewPager sopcast_viewpager;// viewpage

    private List<BaseFragment> fragmentList = new ArrayList<>();// 列表
    private BaseVFAdapter baseVFAdapter;
    /**
     * One title per page, in the same order as fragmentList. Its length also sets the pager's
     * offscreen limit.
     */
    private String tablayout_title[] = {"教师详情", "直播课", "学生评价"};// 标题

    private ImageView teacher_image;
    private TextView teacher_name, teacher_js, teacher_follow, teacher_tag;

    private TextView teacher_content_1, teacher_content_2, teacher_content_3, teacher_content_4;

    /**
     * First record of the response. It stays null until a successful reply and gates the share
     * action.
     */
    private TeacherDetailBean.DataBean dataBean;// 教师数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacherdetail);
        // Must run before init(), because init() passes teacher_guid into the fragment factories.
        // initNet runs last, since its callback writes to views that init() looks up.
        initReceive();
        init();
        initNet(SlideCallMode.FRIST);
    }

    private void initReceive() {
        teacher_guid = getIntent().getStringExtra("user_guid");
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("教师详情");

        fdImageView(R.id.bar_right_1).setImageResource(R.mipmap.bar_share);

        sopcast_tablyout = fdTabLayout(R.id.sopcast_tablyout);
        sopcast_viewpager = fdViewPager(R.id.sopcast_viewpager);

        // Must stay at index 0, because initSetData casts fragmentList.get(0) to
        // TeacherDetailFragment.
        fragmentList.add(TeacherDetailFragment.newInstance());
        fragmentList.add(TeacherCourseListFragment.newInstance(teacher_guid));
        fragmentList.add(TeacherEvaluateFragment.newInstance(teacher_guid));

        baseVFAdapter = new BaseVFAdapter(getSupportFragmentManager(), fragmentList, tablayout_title);
        sopcast_viewpager.setAdapter(baseVFAdapter);
        sopcast_tablyout.setupWithViewPager(sopcast_viewpager);
        // With three titles the limit is 2, so every page stays created while swiping between
        // them.
        sopcast_viewpager.setOffscreenPageLimit(tablayout_title.length - 1);

        teacher_image = fdImageView(R.id.teacher_image);
        teacher_name = fdTextView(R.id.teacher_name);
        teacher_js = fdTextView(R.id.teacher_js);

        teacher_content_1 = fdTextView(R.id.teacher_content_1);
        teacher_content_2 = fdTextView(R.id.teacher_content_2);
        teacher_content_3 = fdTextView(R.id.teacher_content_3);
        teacher_content_4 = fdTextView(R.id.teacher_content_4);

        teacher_follow = fdTextView(R.id.teacher_follow);
        teacher_tag = fdTextView(R.id.teacher_tag);
    }

    // 网络请求，解析数据
    private void initNet(SlideCallMode mode) {
        showLoadLayout(mode);
        // Sends the signed-in user's guid together with the teacher's guid. The callback hides the
        // loading layout before it checks the result.
        DataLoad.newInstance().getRetrofitCall().teacher_detail(XtApp.getXtApp().getGuid(), teacher_guid).enqueue(new DataCallback<TeacherDetailBean>() {
            @Override
            public void onSuccess(boolean is, TeacherDetailBean data) throws Exception {
                hindLoadLayout();
                // Only a successful call with status "y" and at least one record fills the screen.
                // Anything else finishes the activity.
                if (is && data.getStatus().equals("y") && data.getData() != null && data.getData().size() > 0) {
                    dataBean = data.getData().get(0);

                    initSetData();

                } else {
                    finish();
                }
            }
        });
    }

    // 设置数据
    private void initSetData() {
        GlideUtils.newInstance().into(this, 0, dataBean.getFace_img(), teacher_image);

        // Builds the intro line from up to four parts joined by " | ". For example, period "高中",
        // subject "数学", title "高级", seniority "10" and no address give "高中数学 | 高级教师 | 10年教龄".
        StringBuffer buffer = new StringBuffer();

        setStringBuffer(inputString(dataBean.getPeriod()) + inputString(dataBean.getSubject()), buffer, null);
        setStringBuffer(dataBean.getTitle(), buffer, "教师");
        setStringBuffer(dataBean.getSeniority(), buffer, "年教龄");
        setStringBuffer(dataBean.getAddress(), buffer, null);

        teacher_js.setText(buffer.toString());

        teacher_name.setText(inputString(dataBean.getName()));

        // Clears the tag line so the badge icons below are appended to an empty text each time.
        teacher_tag.setText("");

        // Each flag equal to 1 appends a centred image span, so the badges appear in the order of
        // these checks.
        if (dataBean.getIdentity_face() == 1)
            teacher_tag.append(InputUtils.getImageCenter(this, "  ", R.mipmap.teacher_tag_1));

        if (dataBean.getDiploma() == 1)
            teacher_tag.append(InputUtils.getImageCenter(this, "  ", R.mipmap.teacher_tag_2));

        if (dataBean.getTitle_certificate() == 1)
            teacher_tag.append(InputUtils.getImageCenter(this, "  ", R.mipmap.teacher_tag_3));

        if (dataBean.getIdentity_face() == 1)
            teacher_tag.append(InputUtils.getImageCenter(this, " ", R.mipmap.teacher_tag_4));

        // Colours only the score. The unit and label are appended after it in the default colour.
        teacher_content_1.setText(InputUtils.getTextColor(this, dataBean.getScore() + "", R.color.cost));
        teacher_content_1.append("分\n学生评分");
        // The "\\d+" pattern colours each run of digits. For "12节\n开课数量" only "12" takes
        // R.color.cost.
        teacher_content_2.setText(InputUtils.getTextColor(this, inputString(dataBean.getClass_num()) + "节\n开课数量", "\\d+", R.color.cost));
        teacher_content_3.setText(InputUtils.getTextColor(this, inputString(dataBean.getTotal_class_hour()) + "\n上课时长", "\\d+", R.color.cost));
        teacher_content_4.setText(InputUtils.getTextColor(this, inputString(dataBean.getStudent_num()) + "\n学生人数", "\\d+", R.color.cost));

        ((TeacherDetailFragment) fragmentList.get(0)).initSetData(dataBean);
    }

    // 字符串 拼接,标点
    private void setStringBuffer(String set, StringBuffer buffer, String end) {
        // Appends set plus its suffix only when set passes is_String. A skipped field leaves no
        // separator. The " | " goes in front only when the buffer already holds text, and a null
        // suffix goes through inputString.
        if (is_String(set)) {
            if (is_String(buffer.toString()))
                buffer.append(" | " + set + inputString(end));
            else buffer.append(set + inputString(end));// 第一个不加分隔符
        }
    }

    public void clickUi(View v) {
        // Clicks are handled only when ViewUtils.isClick accepts them. The action is chosen by the
        // clicked view's id.
        if (ViewUtils.isClick(v)) {
            switch (v.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
                case R.id.bar_right_1:
                    // Shares only after data has loaded and the id passes is_String. The shared
                    // link ends with the teacher's id.
                    if (dataBean != null && is_String(dataBean.getId()))
                        UmengShareUtils.newInstance().open(this, "全品直播老师",
                                "全品的直播老师真不错，你也来看看吧！",
                                "https://m.learning.example/live/tinfo-" + dataBean.getId());

                    break;
            }
        }
    }
}
