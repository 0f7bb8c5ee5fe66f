/*
 * Opens the group package page directly with group_id "1" and checks that it closes itself until
 * the signed-in user owns that group. Once the group is owned, the test checks the page's courses
 * and figures, sends comments and opens a course. A comment under five characters is refused on
 * the page, and a longer one reaches the server.
 */
package com.miberia.canpoint.wenba.xuetang.activity.course;

import static com.miberia.canpoint.wenba.Ui.logIn;
import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.screen;
import static com.miberia.canpoint.wenba.Ui.tap;
import static com.miberia.canpoint.wenba.Ui.texts;
import static com.miberia.canpoint.wenba.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A group package (opened from the user's packages): only once bought; its courses, details and comments. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Each call builds a new activity from the same intent, so the test can open the group before
     * and after changing the user's groups.
     */
    private GroupDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("group_id", "1");
        return Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aBoughtPackageShowsItsCoursesAndTakesCommentsOfFiveCharactersOrMore() throws Exception {
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        logIn(user);
        GroupDetailActivity notBought = open();
        // While "1" is not in the user's groups, the page finishes itself once the server answers.
        idleUntil(notBought::isFinishing);
        assertTrue(notBought.isFinishing());

        // The user's server-side record is changed directly, and the next open reads it.
        user.groups.add("1");
        GroupDetailActivity group = open();
        idleUntil(() -> texts(screen(group)).contains("一年级语文上册同步精讲"));
        assertTrue(texts(screen(group)).containsAll(List.of("3课时", "¥69.00",
                "课时数：5\n有限期：365天\n已购买人量：1", "年级：一年级\n学科：语文 数学", "名师主讲，随时回看。")));

        tap(screen(group), "评价");
        ((EditText) group.findViewById(R.id.send_et)).setText("很好");
        tap(screen(group), "发送");
        // "很好" has 2 characters, under the 5 the toast asks for, so it is not sent; "两门课都很好" has
        // 6.
        assertEquals("评论最少5个字，亲", toast());
        Thread.sleep(600);    // the app takes no second tap within 0.5 s
        ((EditText) group.findViewById(R.id.send_et)).setText("两门课都很好");
        tap(screen(group), "发送");
        idleUntil(() -> texts(screen(group)).contains(user.nickname));
        assertEquals("两门课都很好", rule.server.state.comments.get(0).content);

        tap(screen(group), "一年级语文上册同步精讲");
        assertEquals("101", next(ComboDetailActivity.class).getIntent().getStringExtra("course_id"));
    }
}
