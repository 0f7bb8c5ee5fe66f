/*
 * Lists a society's members in up to three sections (president, administrators, experience
 * experts) by inflating rows straight into a LinearLayout. The society id arrives in the
 * "spciety_id" extra; without it the screen closes before any view setup. One request fetches
 * every group, and the callback appends a title row followed by one member row per person for each
 * non-empty group, always in that fixed order. Tapping a member row opens PersonalActivity with
 * that member's guid.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.PersonalActivity;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.SocietyMemberBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

/**
 * 学社成员：社长、管理员、经验达人
 */
public class SocirtyMemberActivity extends BaseActivity {

    /**
     * Container that receives every section title and member row, in the order the callback adds
     * them.
     */
    private LinearLayout member_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_societymember);
        // The extra key is spelled "spciety_id", so a caller must use exactly that key.
        String society_id = getIntent().getStringExtra("spciety_id");
        if (!is_String(society_id)) {
            finish();
            return;
        }
        fdTextView(R.id.bar_center).setText("学社成员");
        member_layout = fdLinearLayout(R.id.member_layout);
        initNet(society_id);
    }

    private void initNet(String society_id) {
        showLoadLayout(10001);
        DataLoad.newInstance().getRetrofitCall().society_member(society_id).enqueue(new DataCallback<SocietyMemberBean>() {
            @Override
            public void onSuccess(boolean success, SocietyMemberBean bean) throws Exception {
                hindLoadLayout();
                // On failure nothing is added, so the list stays empty while the screen stays
                // open.
                if (!success || bean == null || bean.getData() == null) return;
                SocietyMemberBean.DataBean data = bean.getData();
                // The president is a single object, so its section appears only when it is
                // present; the two lists below also need at least one entry, so no title is shown
                // over an empty group.
                if (data.getProprirter() != null) {
                    SocietyMemberBean.DataBean.ProprirterBean p = data.getProprirter();
                    addTitle("社长");
                    addMember(p.getGuid(), p.getAvatar_file(), p.getUser_nickname(), p.getTitle(), p.getUser_study_description());
                }
                if (data.getAdministrators() != null && data.getAdministrators().size() > 0) {
                    addTitle("管理员");
                    for (SocietyMemberBean.DataBean.AdministratorsBean a : data.getAdministrators()) {
                        addMember(a.getGuid(), a.getAvatar_file(), a.getUser_nickname(), a.getTitle(), a.getUser_study_description());
                    }
                }
                if (data.getExperience_doyen() != null && data.getExperience_doyen().size() > 0) {
                    addTitle("经验达人");
                    for (SocietyMemberBean.DataBean.ExperienceDoyenBean e : data.getExperience_doyen()) {
                        addMember(e.getGuid(), e.getAvatar_file(), e.getUser_nickname(), e.getTitle(), e.getUser_study_description());
                    }
                }
            }
        });
    }

    private void addTitle(String title) {
        // The row layout's root view must be a TextView for this cast to succeed.
        TextView textView = (TextView) fdLayout(R.layout.adapter_activity_societymember, member_layout);
        textView.setText(title);
        member_layout.addView(textView);
    }

    /**
     * guid is final so the click listener can capture it; it is turned into a string for the
     * "user_guid" extra.
     */
    private void addMember(final int guid, String avatar, String nick, String title, String description) {
        View view = fdLayout(R.layout.adapter_follow, member_layout);
        GlideUtils.newInstance().into(this, 1, avatar, fdImageView(view, R.id.use_image));
        fdTextView(view, R.id.user_name).setText(inputString(nick));
        fdTextView(view, R.id.user_content).setText(inputString(description));
        fdTextView(view, R.id.follow_click).setText(inputString(title));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)) {
                    intentString(PersonalActivity.class, "user_guid", guid + "");
                }
            }
        });
        member_layout.addView(view);
    }

    public void clickUi(View v) {
        if (ViewUtils.isClick(v) && v.getId() == R.id.bar_left) {
            finish();
        }
    }
}
