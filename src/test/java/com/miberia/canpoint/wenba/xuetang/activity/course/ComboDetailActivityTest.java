/*
 * Tests a course's page (ComboDetailActivity), opened by tapping its title on home, against the
 * in-process server. It covers playing lessons and reporting progress for a bought course, and
 * what a visitor without a login may do before buying: play the first lesson only, and be sent to
 * login for the rest. It also covers VIP members ordering, posting and praising comments, and
 * collecting the course. The open helper waits until the page shows its title and the end of its
 * comment list, so each test starts on a loaded page.
 */
package com.miberia.canpoint.wenba.xuetang.activity.course;

import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.screen;
import static com.miberia.canpoint.wenba.Ui.tap;
import static com.miberia.canpoint.wenba.Ui.texts;
import static com.miberia.canpoint.wenba.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.Ui;
import com.miberia.canpoint.wenba.cc.play.CCPlayActivity;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.activity.HomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A course's page: lessons to play (all once bought, the first one before), the comments, praise, collecting. */
@RunWith(RobolectricTestRunner.class)
public class ComboDetailActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Adds the standard test user and logs the app in as them; later calls in the same test switch
     * the logged-in user to this one.
     */
    private State.User logIn() {
        return Ui.logIn(rule.server.state.addUser("13800138000", "xuetang1"));
    }


    private ComboDetailActivity open(String title) throws InterruptedException {
        // Clearing the pop-up info keeps a VIP dialog from covering home and catching the tap on
        // the title.
        rule.server.state.popinfo = null;    // no VIP pop-up over home
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> texts(screen(home)).contains(title));
        tap(screen(home), title);
        ComboDetailActivity detail = next(ComboDetailActivity.class);
        // "暂无更多" appears once the comment list has loaded, so the page is complete before the test
        // uses it.
        idleUntil(() -> texts(screen(detail)).contains(title) && texts(screen(detail)).contains("暂无更多"));
        return detail;
    }

    @Test
    public void aBoughtCourseIsStudiedLessonByLessonAndTheServerKeepsHowFar() throws Exception {
        State.User user = logIn();
        user.courses.put("101", 0);    // bought three days ago (the orders job records it so)
        // Records the purchase as made three days ago, so the page's remaining time is computed
        // from that day.
        Ui.paid(rule.server.state, user, "2", "101", 3);
        ComboDetailActivity detail = open("一年级语文上册同步精讲");
        // Three days into the course's term, 362 days are left.
        assertEquals("距到期还有 362天", ((TextView) detail.findViewById(R.id.time_tag)).getText() + " "
                + ((TextView) detail.findViewById(R.id.course_term)).getText());
        assertTrue(texts(screen(detail)).containsAll(List.of("播放第1课时", "第一单元 汉语拼音", "a o e", "老师：王老师", "12'34\"")));
        assertFalse(texts(screen(detail)).contains("立即购买"));

        tap(screen(detail), "播放第1课时");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");    // not on wifi
        // 754000 ms is 754 s, that is 12 minutes 34 seconds, matching the lesson's shown length.
        System.setProperty("ijk.duration", "754000");    // the lesson's video: 12'34"
        ActivityController<CCPlayActivity> play;
        try {
            // The player is built from the intent the page just started, so the lesson it plays is
            // the one tapped.
            play = Robolectric.buildActivity(CCPlayActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        } finally {
            // Cleared in finally, so the length cannot leak into other tests even if the player
            // fails to start.
            System.clearProperty("ijk.duration");
        }
        assertEquals("a o e", ((TextView) play.get().findViewById(R.id.bar_center)).getText().toString());
        // 800 s of main-looper time passes the 754 s video's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(800));    // watched to the end
        // Pausing and destroying the player is what leads to the progress report the server
        // records below.
        play.pause().destroy();
        // Progress reaches the server asynchronously, so the test waits until the course's figure
        // moves above 0.
        idleUntil(() -> user.courses.get("101") > 0);
        assertEquals(100, (int) user.lessons.get("10101"));
        assertEquals(33, (int) user.courses.get("101"));

        // The reopened page reads the new progress from the server and offers the next lesson.
        ComboDetailActivity again = open("一年级语文上册同步精讲");
        assertTrue(texts(screen(again)).contains("播放第2课时"));
    }

    @Test
    public void beforeBuyingOnlyTheFirstLessonPlaysAndBuyingCollectingAndCommentingAskForALogin() throws Exception {
        ComboDetailActivity detail = open("一年级语文上册同步精讲");
        assertTrue(texts(screen(detail)).containsAll(List.of("试看第一节课", "开通vip会员可免费学习该课程", "立即购买", "¥69.00", "¥99.00")));
        // Only the first lesson is open to play before buying, so a tap on the second one starts
        // nothing.
        tap(screen(detail), "i u ü y w");    // locked
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(screen(detail), "a o e");
        // The dialog's confirm button must be tapped before the player starts, as when not on
        // wifi.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        next(CCPlayActivity.class);
        // Each of buying, collecting and sending a comment leads to the login screen while nobody
        // is logged in.
        for (String button : new String[]{"立即购买", "收藏", "发送"}) {
            tap(screen(detail), button);
            next(LoginActivity.class);
        }

        State.User user = logIn();
        State.Membership vip = new State.Membership();
        // A membership valid for one more day, under key "3", changes the page's VIP line.
        vip.until = System.currentTimeMillis() + 86400000L;
        user.vips.put("3", vip);
        ComboDetailActivity asVip = open("一年级语文上册同步精讲");
        assertTrue(texts(screen(asVip)).contains("你已开通VIP会员可免费学习该课程"));
        tap(screen(asVip), "立即购买");
        // Buying as a member sends an order request to the server; the test checks only that the
        // request was made.
        idleUntil(() -> rule.server.requests.contains("pay?pay.createorder"));    // the order is the orders job's
        assertTrue(rule.server.requests.contains("pay?pay.createorder"));
    }

    @Test
    public void commentsArePostedAndPraisedOnceAndTheCourseCollected() throws Exception {
        // The first comment is posted as this second user, so their nickname appears beside it.
        State.User other = Ui.logIn(rule.server.state.addUser("13900139000", "xuetang2"));
        ComboDetailActivity detail = open("一年级数学上册同步精讲");
        ((EditText) detail.findViewById(R.id.send_et)).setText("  ");
        tap(screen(detail), "发送");
        // A comment of spaces only is refused with a toast before anything is sent.
        assertEquals("请评价一下课程吧！", toast());
        // Waits past the 0.5 s window in which a second tap is dropped.
        Thread.sleep(600);    // the app takes no second tap within 0.5 s
        ((EditText) detail.findViewById(R.id.send_et)).setText("讲得很清楚");
        tap(screen(detail), "发送");
        idleUntil(() -> texts(screen(detail)).contains(other.nickname));
        assertTrue(texts(screen(detail)).contains("讲得很清楚"));
        // A posted comment empties the input box.
        assertEquals("", ((EditText) detail.findViewById(R.id.send_et)).getText().toString());

        // Switches the logged-in user, so the praise and collecting below are this user's.
        State.User user = logIn();
        ComboDetailActivity mine = open("一年级数学上册同步精讲");
        // "0" is the comment's praise count; tapping it praises the comment and the count becomes
        // "1".
        tap(screen(mine), "0");
        idleUntil(() -> texts(screen(mine)).contains("1"));
        assertEquals("点赞成功", toast());
        assertTrue(rule.server.state.comments.get(0).praisedBy.contains(user.guid));
        // A second praise from the same user adds nothing on the server.
        tap(screen(mine), "1");    // once only
        assertEquals(1, rule.server.state.comments.get(0).praisedBy.size());

        // Collecting marks the button selected and adds course 102 to the user's collects; the
        // second tap, after the 0.5 s window, removes it again.
        tap(screen(mine), "收藏");
        idleUntil(() -> mine.findViewById(R.id.combo_collect).isSelected());
        assertTrue(user.collects.contains("102"));
        Thread.sleep(600);
        tap(screen(mine), "收藏");
        idleUntil(() -> !mine.findViewById(R.id.combo_collect).isSelected());
        assertTrue(user.collects.isEmpty());
    }
}
