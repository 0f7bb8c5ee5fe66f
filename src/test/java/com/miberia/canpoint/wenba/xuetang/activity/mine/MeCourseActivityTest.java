/*
 * Follows courses and packages from purchase into the user's lists. The first test buys and
 * collects a course through home's screens, then checks 我的课程 and its tabs and 我的收藏, and finally
 * uncollects the course. The second test seeds purchases on the server with paid and checks how
 * expiry decides what can be deleted or opened. Both tests compare what the app shows with what
 * they put into the server's State, and read State back to see what the app did.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import static com.miberia.canpoint.wenba.Ui.dialog;
import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.logIn;
import static com.miberia.canpoint.wenba.Ui.mine;
import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.paid;
import static com.miberia.canpoint.wenba.Ui.row;
import static com.miberia.canpoint.wenba.Ui.screen;
import static com.miberia.canpoint.wenba.Ui.showing;
import static com.miberia.canpoint.wenba.Ui.tap;
import static com.miberia.canpoint.wenba.Ui.texts;
import static com.miberia.canpoint.wenba.Ui.toast;
import static com.miberia.canpoint.wenba.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.activity.HomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.IndentActivity;
import com.miberia.canpoint.wenba.xuetang.activity.course.ComboDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.course.GroupDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 我的课程 and 我的收藏: what the user bought and collected on a course's page, his packages; uncollecting; expiry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MeCourseActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void aCourseBoughtAndCollectedOnItsPageShowsInMyCoursesAndMyCollection() throws Exception {
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        // The coins are set to the course's 69 price, which 我的收藏 later shows as ¥69.00, so paying
        // with coins goes through.
        user.coins = 69;
        user.groups.add("1");    // no screen sells packages: the server has one for him
        rule.server.state.popinfo = null;    // no VIP pop-up over home
        // home stays open under the other screens, so its 我 rows can still be tapped after the
        // order screen has finished.
        HomeActivity home = mine(user);
        tap(screen(home), "微课");
        showing(home, "一年级语文上册同步精讲");
        tap(screen(home), "一年级语文上册同步精讲");
        ComboDetailActivity course = next(ComboDetailActivity.class);
        showing(course, "立即购买");
        tap(screen(course), "收藏");
        // Collecting is sent at once; the wait ends when the server holds course 101.
        idleUntil(() -> user.collects.contains("101"));
        tap(screen(course), "立即购买");
        IndentActivity order = next(IndentActivity.class);
        // The order screen is ready once it shows the available balance.
        idleUntil(() -> texts(screen(order)).stream().anyMatch(t -> t.startsWith("（可用余额")));
        order.findViewById(R.id.intent_click).performClick();    // paid with his coins
        // The order screen closing marks the payment as done.
        idleUntil(order::isFinishing);

        home.findViewById(R.id.mine_class).performClick();
        MeCourseActivity courses = next(MeCourseActivity.class);
        // The first tab lists live courses and is empty, since only the micro-course was bought.
        showing(courses, "暂时没有购买直播课");
        tap(screen(courses), "微课");
        // Expiry is a year from now, 365 days of 86,400,000 ms each, formatted as the list prints
        // it.
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365 * 86400000L));
        showing(courses, "一年级语文上册同步精讲", "3课时", "学习进度：0%", "有效期至：" + end);
        row(screen(courses), "一年级语文上册同步精讲").performClick();
        // Tapping the row opens the course page with the course's id.
        assertEquals("101", next(ComboDetailActivity.class).getIntent().getStringExtra("course_id"));
        tap(screen(courses), "超级课程");
        // The package the server holds for him shows its count of packages and lessons.
        showing(courses, "一年级语数全科套餐", "2个套餐      5课时");
        row(screen(courses), "一年级语数全科套餐").performClick();
        assertEquals("1", next(GroupDetailActivity.class).getIntent().getStringExtra("group_id"));

        home.findViewById(R.id.mine_collect).performClick();
        MyCollectActivity collected = next(MyCollectActivity.class);
        showing(collected, "一年级语文上册同步精讲", "¥69.00", "已购买");
        row(screen(collected), "一年级语文上册同步精讲").performClick();
        ComboDetailActivity again = next(ComboDetailActivity.class);
        // Waits for the collect button to show the saved state before tapping it.
        idleUntil(() -> again.findViewById(R.id.combo_collect).isSelected());
        tap(screen(again), "收藏");    // uncollected
        idleUntil(() -> user.collects.isEmpty());
        assertTrue(user.collects.isEmpty());
        Thread.sleep(600);    // the app takes no second tap within 0.5 s
        home.findViewById(R.id.mine_collect).performClick();
        // A fresh 我的收藏 reads the server again and finds nothing.
        showing(next(MyCollectActivity.class), "暂时没有收藏的微课");
    }

    @Test
    public void onlyAnExpiredCourseIsDeletedAndAnExpiredPackageOpensNothing() throws Exception {
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        logIn(user);
        // Three courses are seeded: 101 and 102 were paid 400 days ago and 103 only 10 days ago,
        // so only 103 is still within its year.
        user.courses.put("101", 40);
        paid(rule.server.state, user, "2", "101", 400);    // a year's course, bought 400 days ago
        user.courses.put("102", 0);
        paid(rule.server.state, user, "2", "102", 400);
        user.courses.put("103", 10);
        paid(rule.server.state, user, "2", "103", 10);
        user.groups.add("1");
        paid(rule.server.state, user, "6", "1", 400);
        MyClassActivity courses = Robolectric.buildActivity(MyClassActivity.class).setup().get();    // as home's 我的课程 opens it
        showing(courses, "一年级数学 20以内加减法专题", "学习进度：40%");
        // Expiry is marked row by row.
        assertTrue(texts(row(screen(courses), "一年级语文上册同步精讲")).contains("已过期"));
        assertFalse(texts(row(screen(courses), "一年级数学 20以内加减法专题")).contains("已过期"));

        row(screen(courses), "一年级数学 20以内加减法专题").performLongClick();    // still valid: no deleting
        assertNull(dialog());
        // Long-pressing an expired course asks whether to delete it.
        row(screen(courses), "一年级数学上册同步精讲").performLongClick();
        user.courses.remove("102");    // meanwhile deleted on another device
        tap(dialog().getWindow().getDecorView(), "确定");
        // The server refuses to delete a course he no longer owns, and the app shows its message.
        idleUntil(() -> "没有购买该课程".equals(toast()));
        assertEquals("没有购买该课程", toast());
        row(screen(courses), "一年级语文上册同步精讲").performLongClick();
        tap(dialog().getWindow().getDecorView(), "确定");
        idleUntil(() -> "删除成功".equals(toast()));
        // 102 went away on the other device and 101 was deleted here, leaving only 103.
        assertEquals(Set.of("103"), user.courses.keySet());
        // The deleted row is gone from the list.
        assertNull(withText(screen(courses), "一年级语文上册同步精讲"));

        tap(screen(courses), "超值套餐包");
        // The package was also paid 400 days ago and is marked expired.
        showing(courses, "一年级语数全科套餐", "学习进度：0%", "已过期");
        row(screen(courses), "一年级语数全科套餐").performClick();
        // Tapping an expired package starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
