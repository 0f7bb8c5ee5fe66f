/*
 * Opens SopcastHomeActivity directly with a grade_name extra for a user who owns course 502. It
 * checks the course list and the pending-class banner. It also checks the status filter shown in a
 * popup window and the teacher page reached from a course row's avatar. The teacher page's three
 * tabs are checked in turn, the 中评 button narrows the reviews, and an unknown teacher id is shown
 * to close the page.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home.sopcast;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.logIn;
import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.row;
import static com.miberia.canpoint.wenba.Ui.showing;
import static com.miberia.canpoint.wenba.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The live home as HomeFragment opens it (no screen hosts HomeFragment): a grade's courses, the filter, the user's next
 * classes, and a teacher's page with his courses and reviews.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")    // a screen tall enough to show every row
public class SopcastHomeActivityTest {

    /**
     * The rule's server supplies the grade's courses, the teacher and the reviews.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void theLiveHomeFiltersAGradesCoursesAndOpensATeachersPage() throws Exception {
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        user.lives.add("502");
        logIn(user);
        SopcastHomeActivity home = Robolectric.buildActivity(SopcastHomeActivity.class, new Intent().putExtra("grade_name", "一年级")).setup().get();
        // With course 502 owned, the banner reports 2 classes still to come.
        showing(home, "八升九数学暑假衔接班", "稳拿基础分：函数", "你还有2节待上课程");
        assertEquals("八年级", ((TextView) home.findViewById(R.id.bar_left)).getText().toString());

        home.findViewById(R.id.sopcast_selector).performClick();    // 筛选: 未开课
        // The filter is a PopupWindow, not part of the activity's window, so its view comes from
        // the latest popup Robolectric recorded.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.screen_two).performClick();
        // The choice applies only on sure, and the list then reloads, hence the wait below.
        filter.findViewById(R.id.sure).performClick();
        idleUntil(() -> withText(home.getWindow().getDecorView(), "八升九数学暑假衔接班") == null);
        assertNull(withText(home.getWindow().getDecorView(), "八升九数学暑假衔接班"));
        showing(home, "稳拿基础分：函数", "已有89人报名");

        // The tap goes to the avatar inside the row, not the row itself, which is what opens the
        // teacher's page.
        row(home.getWindow().getDecorView(), "稳拿基础分：函数").findViewById(R.id.sopcast_head).performClick();
        TeacherDetailActivity teacher = next(TeacherDetailActivity.class);
        showing(teacher, "王丽", "初中数学 | 高级教师 | 12年教龄 | 北京", "8.0分", "5节", "7小时", "215", "北京市骨干教师，擅长初高衔接");
        // The teacher's pager holds profile (0), courses (1) and reviews (2).
        ViewPager tabs = teacher.findViewById(R.id.sopcast_viewpager);
        tabs.setCurrentItem(1);
        showing(teacher, "八升九数学暑假衔接班", "报名已结束", "已报89人");
        tabs.setCurrentItem(2);
        showing(teacher, "好评(2)", "中评(1)", "差评(0)", "讲得很清楚");
        // pj_zhongping keeps only the 中评 reviews: 节奏有点快 stays and 讲得很清楚 goes after the reload.
        teacher.findViewById(R.id.pj_zhongping).performClick();
        idleUntil(() -> withText(teacher.getWindow().getDecorView(), "讲得很清楚") == null);
        showing(teacher, "节奏有点快");
        assertNull(withText(teacher.getWindow().getDecorView(), "讲得很清楚"));

        // User guid "1" matches no teacher on the server.
        TeacherDetailActivity nobody = Robolectric.buildActivity(TeacherDetailActivity.class, new Intent().putExtra("user_guid", "1")).setup().get();
        idleUntil(nobody::isFinishing);    // a teacher the server doesn't know closes his page
        assertTrue(nobody.isFinishing());
    }
}
