/*
 * Runs the free-course screens against the test server from ServerRule: logIn seeds a user in the
 * server state and signs them in, and openFree walks from home to the free list, filters it to one
 * subject and opens a course's detail page. The tests then act on that page and check both its
 * texts and the server's records. Screens fill from server answers after setup, so every step
 * waits with idleUntil on the shown texts before tapping.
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
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.Ui;
import com.miberia.canpoint.wenba.cc.play.CCPlayActivity;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.activity.HomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The free courses of a grade: watched (the server counts the plays), rated with stars, and leading to courses. */
@RunWith(RobolectricTestRunner.class)
public class FreeListActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The user is added to the server's state before signing in, so the app's later requests are
     * made as this user; the returned record gives the nickname and guid that the assertions look
     * for.
     */
    private State.User logIn() {
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        Ui.logIn(user);
        return user;
    }

    private FreeDetailActivity openFree(String title) throws InterruptedException {
        rule.server.state.popinfo = null;    // no VIP pop-up over home
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home fills its sections from the server, so tapping before "期末复习" shows could miss the
        // free-course entry.
        idleUntil(() -> texts(screen(home)).contains("期末复习"));
        tap(screen(home), "免费课");
        FreeListActivity list = next(FreeListActivity.class);
        idleUntil(() -> texts(screen(list)).contains("拼音小课堂"));
        assertTrue(texts(screen(list)).containsAll(List.of("一年级", "全部", "语文", "数学", "英语", "趣味数数")));
        tap(screen(list), "数学");
        // Waiting until "拼音小课堂" is gone proves the subject's answer has replaced the unfiltered
        // list; tapping the title earlier could hit a row of the old list.
        idleUntil(() -> !texts(screen(list)).contains("拼音小课堂"));
        tap(screen(list), title);
        FreeDetailActivity detail = next(FreeDetailActivity.class);
        idleUntil(() -> texts(screen(detail)).contains(title));
        return detail;
    }

    @Test
    public void aFreeCourseIsWatchedRatedAndRecommendsCourses() throws Exception {
        State.User user = logIn();
        FreeDetailActivity detail = openFree("趣味数数");
        // These are the seeded course's figures: 80 plays before this test plays it.
        assertTrue(texts(screen(detail)).containsAll(List.of("主讲老师：赵老师", "评分：0", "观看次数：80", "年级：一年级", "学科：数学")));
        tap(screen(detail), "播放课程");
        next(CCPlayActivity.class);
        // Starting playback reports a play, so 80 becomes 81 both on the page and in the server's
        // record at index 1 of frees.
        idleUntil(() -> texts(screen(detail)).contains("观看次数：81"));
        assertEquals(81, rule.server.state.frees.get(1).plays);

        tap(screen(detail), "评价");
        detail.findViewById(R.id.score_three).performClick();
        assertTrue(texts(screen(detail)).contains("挺好"));
        ((EditText) detail.findViewById(R.id.send_et)).setText("很有趣");
        tap(screen(detail), "发送");
        idleUntil(() -> texts(screen(detail)).contains("评分：6.0"));
        idleUntil(() -> texts(screen(detail)).contains(user.nickname));
        // The server stores a click on score_three as 6, which the page shows as "评分：6.0".
        assertEquals(6, rule.server.state.comments.get(0).score);
        // The new comment's like count reads "0", so tapping that text likes the comment.
        tap(screen(detail), "0");
        idleUntil(() -> "点赞成功".equals(toast()));
        assertTrue(rule.server.state.comments.get(0).praisedBy.contains(user.guid));

        tap(screen(detail), "推荐");
        idleUntil(() -> texts(screen(detail)).contains("期末复习  1课时"));
        tap(screen(detail), "  一年级数学 20以内加减法专题");    // after the subject's icon
        assertEquals("103", next(ComboDetailActivity.class).getIntent().getStringExtra("course_id"));
    }

    @Test
    public void ratingNeedsALoginAndAText() throws Exception {
        FreeDetailActivity detail = openFree("趣味数数");
        tap(screen(detail), "评价");
        tap(screen(detail), "发送");
        next(LoginActivity.class);
        logIn();
        Thread.sleep(600);    // the app takes no second tap within 0.5 s
        tap(screen(detail), "发送");
        assertEquals("请评价一下课程吧！", toast());
        // The empty text is refused inside the app, so no comment request reaches the server.
        assertFalse(rule.server.requests.contains("free?free.comment"));
    }
}
