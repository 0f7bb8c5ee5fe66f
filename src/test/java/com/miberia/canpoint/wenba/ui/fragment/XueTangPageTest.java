/*
 * Covers the video tab with the rule's test server holding users, coins, videos and packs. Screens
 * are reached through the XueTangPage fragment's jump methods, as the page's own links reach them.
 * The lists then lead to a video's detail screen, where buying, liking and playing change both
 * server state and the screen's labels. The coin checks follow simple arithmetic: 8 coins buy a ￥5
 * video and leave 3, while 4 coins are refused and stay 4. A pack plays only once its id is among
 * the user's packs, and a video that was not bought does not play.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.oldLogin;
import static com.miberia.canpoint.wenba.Ui.tapRow;
import static com.miberia.canpoint.wenba.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.widget.AbsListView;
import android.widget.TabHost;

import com.bokecc.sdk.mobile.demo.drm.play.MediaPlayActivity;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.ui.HomeActivity;
import com.miberia.canpoint.wenba.ui.MyClassActivity;
import com.miberia.canpoint.wenba.ui.VideoDetailActivity;
import com.miberia.canpoint.wenba.ui.VideoListActivity;
import com.miberia.canpoint.wenba.ui.XTActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The 课程 tab: the 系统班 videos of a grade and subject by category and unit; a video bought with 全品币, liked, played. */
@RunWith(RobolectricTestRunner.class)
public class XueTangPageTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Its shadow records started activities; a null next activity means a jump was refused.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aVideoOfAUnitIsBoughtWithCoinsAndPlayed() throws Exception {
        State.User user = rule.server.state.addUser("13800000001", "abc123");
        // Eight coins cover the ￥5 price shown on the detail screen, leaving 3 after the purchase.
        user.coins = 8;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, oldLogin("13800000001", "abc123")).setup().get();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("video");
        ((XueTangPage) home.getSupportFragmentManager().findFragmentById(R.id.xtPage)).jumpXT();    // the page's 系统班 link

        XTActivity xt = next(XTActivity.class);    // 高二, all subjects: the categories' first page, 同步课程 必修5
        tapRow((AbsListView) xt.findViewById(R.id.gridview_video), "第二章 数列");
        VideoListActivity units = next(VideoListActivity.class);
        tapRow((AbsListView) units.findViewById(R.id.gridview_video), "数列的概念与简单表示");
        VideoDetailActivity detail = next(VideoDetailActivity.class);
        // Related videos show once the detail has loaded from the server, so the price label is
        // checked only after that.
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("等差数列"));    // related videos
        assertTrue(texts(detail.getWindow().getDecorView()).contains("￥5"));

        detail.findViewById(R.id.textview_buy).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the server's 8 − 5 = 3 deduction, then for the label to change to 已点播.
        idleUntil(() -> user.coins == 3);
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("已点播"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("已点播"));

        detail.findViewById(R.id.textview_like).performClick();
        // The first video's like count reaches 1, and the user's old record lists 1101 as liked.
        idleUntil(() -> rule.server.state.videos.get(0).like == 1);
        assertTrue(rule.server.state.old(user).liked.contains("1101"));

        detail.findViewById(R.id.button_play).performClick();
        MediaPlayActivity player = next(MediaPlayActivity.class);
        // The player's play_id is the video id with the cc_ prefix.
        assertEquals("cc_1101", player.getIntent().getStringExtra("play_id"));
        // The play count changes asynchronously, so it is polled.
        idleUntil(() -> rule.server.state.videos.get(0).plays == 1);
        assertEquals(1, rule.server.state.videos.get(0).plays);

        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("setting");    // 我 -> 我的视频
        // The bought video is then expected in the list behind view_my_video.
        home.findViewById(R.id.view_my_video).performClick();
        MyClassActivity mine = next(MyClassActivity.class);
        idleUntil(() -> texts(mine.getWindow().getDecorView()).contains("数列的概念与简单表示"));
        assertTrue(texts(mine.getWindow().getDecorView()).contains("数列的概念与简单表示"));
    }

    @Test
    public void aPackPlaysOnlyOnceBought() throws Exception {
        State.User user = rule.server.state.addUser("13800000001", "abc123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, oldLogin("13800000001", "abc123")).setup().get();
        XueTangPage page = (XueTangPage) home.getSupportFragmentManager().findFragmentById(R.id.xtPage);

        // The pack is not yet among the user's packs, so the jump shows a toast and starts
        // nothing. The middle argument is 0 here and 1 in the second call.
        page.jumpVDT("1105", 0, "31");    // the page's link to a pack not bought
        assertEquals("请购买后再观看", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Putting the pack id in the user's old record marks the pack as bought, without going
        // through the app.
        rule.server.state.old(user).packs.add("31");    // bought on the course site
        page.jumpVDT("1105", 1, "31");
        VideoDetailActivity pack = next(VideoDetailActivity.class);
        idleUntil(() -> texts(pack.getWindow().getDecorView()).contains("高二数列专题突破"));
        tapRow((AbsListView) pack.findViewById(R.id.gridview_video), "数列与不等式综合");
        MediaPlayActivity player = next(MediaPlayActivity.class);
        assertEquals("cc_1106", player.getIntent().getStringExtra("play_id"));
        // A player that is not finishing accepted the pack's video; compare the unbought case
        // below, where it finishes at once.
        assertFalse(player.isFinishing());
    }

    @Test
    public void nothingIsBoughtWithoutEnoughCoinsNorPlayedUnbought() throws Exception {
        // A visitor's jumpXT is refused with 请先登录, and no activity is started.
        HomeActivity tourist = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((XueTangPage) tourist.getSupportFragmentManager().findFragmentById(R.id.xtPage)).jumpXT();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        State.User user = rule.server.state.addUser("13800000001", "abc123");
        // Four coins are below the ￥5 price, so the purchase must fail and leave the balance at 4.
        user.coins = 4;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, oldLogin("13800000001", "abc123")).setup().get();
        ((XueTangPage) home.getSupportFragmentManager().findFragmentById(R.id.xtPage)).jumpVD("1102");    // the page's link to a video
        VideoDetailActivity detail = next(VideoDetailActivity.class);
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("等差数列"));
        detail.findViewById(R.id.textview_buy).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "全品币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("全品币不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(4, user.coins);

        detail.findViewById(R.id.button_play).performClick();
        // The player is still started for a video that was not bought, but it finishes immediately
        // and shows 请购买后再观看.
        assertTrue(next(MediaPlayActivity.class).isFinishing());
        assertEquals("请购买后再观看", ShadowToast.getTextOfLatestToast());
    }
}
