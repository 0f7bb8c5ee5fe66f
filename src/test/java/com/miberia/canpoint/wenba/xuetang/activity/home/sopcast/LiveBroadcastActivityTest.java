/*
 * Drives the live-course package screens end to end under Robolectric against the fake server of
 * ServerRule. Each test seeds the server's State (users, coins, bought courses, replay days),
 * opens screens, and checks both what they show and what the server holds afterwards. logIn and
 * landing are the shared first steps: one signs a fresh user in, the other taps from home into
 * LiveBroadcastActivity. Activities the app starts are taken with next() or from the application
 * shadow's intents, and results are handed back with receiveResult. Waits use idleUntil because
 * the screens fill in from server replies.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home.sopcast;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.row;
import static com.miberia.canpoint.wenba.Ui.showing;
import static com.miberia.canpoint.wenba.Ui.texts;
import static com.miberia.canpoint.wenba.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.Ui;
import com.miberia.canpoint.wenba.cc.livebroadcast.PlaybackActivity;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.activity.HomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.IndentActivity;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.MeCourseActivity;
import com.miberia.canpoint.wenba.xuetang.bean.IndentBean;

import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The live package from 微课's 直播课: its courses, the order, and after the purchase the user's live room and replays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")    // a screen tall enough to show every row
public class LiveBroadcastActivityTest {

    /**
     * The rule's server, reached as rule.server, is what every test seeds before the screens start
     * and reads back afterwards.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The application's shadow records the intents that screens start, which is how the tests see
     * an order, a login or a course page being opened.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Adds the account to the server and signs the app in as it. The returned object is the
     * server's own record, so tests grant coins or courses by changing its fields.
     */
    private State.User logIn() {
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        rule.server.state.popinfo = null;    // no VIP pop-up from home's timer over the screens
        Ui.logIn(user);
        return user;
    }

    /**
     * Home builds its views after setup, so the test waits for the live entry to exist; clicking
     * earlier would hit a null view.
     */
    private LiveBroadcastActivity landing() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> home.findViewById(R.id.home_sopcast) != null);
        home.findViewById(R.id.home_sopcast).performClick();
        return next(LiveBroadcastActivity.class);
    }

    /**
     * Walks from the package page through the order and payment to the live room and its
     * timetable.
     */
    @Test
    public void aUserOrdersThePackageAndOnceBoughtFindsItsCoursesInHisLiveRoom() throws Exception {
        State.User user = logIn();
        LiveBroadcastActivity live = landing();
        showing(live, "八升九数学暑假衔接班", "九年级数学直播课", "199.00", "原价297.00", "已有126人报名");
        assertEquals(View.GONE, live.findViewById(R.id.livebroadcast_meLayout).getVisibility());
        live.findViewById(R.id.livebroad_type3).performClick();
        showing(live, "中考数学总复习");
        assertNull(withText(live.getWindow().getDecorView(), "八升九数学暑假衔接班"));
        live.findViewById(R.id.bar_right).performClick();
        showing(next(LiveExplainActivity.class), "怎样报名直播课");

        // 199 coins exactly covers the 199.00 price shown above, so the order can be paid from the
        // balance alone.
        user.coins = 199;
        live.findViewById(R.id.livebroad_study).performClick();
        // The order screen is not started at the moment of the tap, so the test waits until an
        // intent is queued before taking it.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(IndentActivity.class.getName(), order.getComponent().getClassName());
        // The order intent must carry the id and order type that the order screen reads back.
        assertEquals("1", order.getStringExtra("indent_create_id"));
        assertEquals("11", ((IndentBean.DataBean) order.getSerializableExtra("objcet")).getOrder_type());

        IndentActivity indent = Robolectric.buildActivity(IndentActivity.class, order).setup().get();
        // The balance line appears only once the order screen has its data, so payment is pressed
        // after it shows.
        idleUntil(() -> texts(indent.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("（可用余额")));
        indent.findViewById(R.id.intent_click).performClick();    // paid with coins: the order gives the package's courses
        idleUntil(indent::isFinishing);
        // The server grants bought courses into user.lives; containsAll requires every course of
        // the package to be there.
        assertTrue(user.lives.containsAll(rule.server.state.live_package.courses));
        // Returns RESULT_OK to the live screen as the finished order screen would, which brings up
        // the live room bar counting the 3 courses.
        shadowOf(live).receiveResult(order, Activity.RESULT_OK, null);
        idleUntil(() -> live.findViewById(R.id.livebroadcast_meLayout).getVisibility() == View.VISIBLE);
        assertEquals("共3节已报课程", ((TextView) live.findViewById(R.id.livebroad_courseNum)).getText().toString());
        live.findViewById(R.id.livebroad_study).performClick();    // bought: no second order, the live room instead
        MeSopcastActivity room = next(MeSopcastActivity.class);
        showing(room, "中考数学总复习", "八升九数学暑假衔接班", "稳拿基础分：函数");

        // the timetable: the classes to come, soonest first; a class opens its course
        ((ViewPager) room.findViewById(R.id.share_viewpager)).setCurrentItem(1);
        // Page 1 of the room's pager holds the timetable.
        showing(room, "第1讲 一次函数");
        String texts = texts(room.getWindow().getDecorView()).toString();
        // Order is checked by position in the joined texts: an index lower than the other's means
        // that class is listed first.
        assertTrue(texts.indexOf("第1讲 一次函数") < texts.indexOf("第2讲 函数压轴"));
        // 第1讲 二次根式 is an ended class (the replay test watches it), so it has no place among the
        // classes to come.
        assertFalse(texts.contains("第1讲 二次根式"));
        row(room.getWindow().getDecorView(), "第2讲 函数压轴").performClick();
        // Tapping a class starts its course's page; the intent carries that course's id.
        assertEquals("503", shadowOf(app).getNextStartedActivity().getStringExtra("course_id"));
    }

    @Test
    public void aBuyerWatchesTheReplayOfAnEndedClassFromHisCourses() throws Exception {
        State.User user = logIn();
        // Course 501 is granted on the server directly, standing for a purchase already made.
        user.lives.add("501");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_four).performClick();
        idleUntil(() -> home.findViewById(R.id.mine_class) != null);
        home.findViewById(R.id.mine_class).performClick();
        MeCourseActivity courses = next(MeCourseActivity.class);
        showing(courses, "八升九数学暑假衔接班");
        row(courses.getWindow().getDecorView(), "八升九数学暑假衔接班").performClick();

        LiveBroadcastHomeActivity plan = next(LiveBroadcastHomeActivity.class);
        showing(plan, "第3讲 旋转");
        TextView replay = (TextView) row(plan.getWindow().getDecorView(), "第1讲 二次根式").findViewById(R.id.sopcast_click);
        assertEquals("查看回放", replay.getText().toString());
        assertTrue(replay.isEnabled());
        // 第3讲 旋转 has no replay, so its button is disabled while the ended class's is enabled.
        assertFalse(row(plan.getWindow().getDecorView(), "第3讲 旋转").findViewById(R.id.sopcast_click).isEnabled());    // no replay
        replay.performClick();
        PlaybackActivity player = next(PlaybackActivity.class);
        ((TextureView) player.findViewById(R.id.textureview)).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 400, 220);    // the video's view is on screen
        // The texture listener is called by hand above. Readiness is then read from frameLayout
        // becoming enabled and the progress bar hiding.
        idleUntil(() -> player.findViewById(R.id.frameLayout).isEnabled());
        assertEquals(View.GONE, player.findViewById(R.id.progressBar).getVisibility());
        // Reads the activity's player field by reflection to check playback state directly rather
        // than through the views.
        IjkMediaPlayer video = ReflectionHelpers.getField(player, "ijkMediaPlayer");
        assertTrue(video.isPlaying());
        player.findViewById(R.id.play).performClick();    // pause, then play on
        assertFalse(video.isPlaying());
        player.findViewById(R.id.play).performClick();
        assertTrue(video.isPlaying());
    }

    @Test
    public void aCourseOfTheListShowsItsHighlightsClassesAndTeachersReviews() throws Exception {
        logIn();
        LiveBroadcastActivity live = landing();
        showing(live, "八升九数学暑假衔接班");
        row(live.getWindow().getDecorView(), "八升九数学暑假衔接班").performClick();
        // The detail pager's tabs are checked in turn: highlights at 0, classes at 1, teacher and
        // reviews at 2.
        SopcastDetailActivity detail = next(SopcastDetailActivity.class);
        ViewPager tabs = detail.findViewById(R.id.share_viewpager);
        showing(detail, "三讲打通八九年级衔接", "每讲90分钟，课后可看回放");
        tabs.setCurrentItem(1);
        showing(detail, "第1讲 二次根式", "第3讲 旋转");
        // On the detail page the class rows hide the button that the bought course's plan screen
        // shows for replays.
        assertEquals(View.GONE, row(detail.getWindow().getDecorView(), "第1讲 二次根式").findViewById(R.id.sopcast_click).getVisibility());
        tabs.setCurrentItem(2);
        showing(detail, "王丽", "已有3条评价   好评率66%", "讲得很清楚", "节奏有点快", "来自：八升九数学暑假衔接班");
    }

    @Test
    public void theLoginThePurchaseAndTheReplayTimeDecideWhatAUserMayDo() throws Exception {
        LiveBroadcastActivity live = landing();    // nobody logged in: no live room, ordering asks for a login
        showing(live, "九年级数学直播课");
        assertEquals(View.GONE, live.findViewById(R.id.livebroadcast_meLayout).getVisibility());
        live.findViewById(R.id.livebroad_study).performClick();
        // Ordering without a login starts LoginActivity instead of an order.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        SopcastDetailActivity gone = Robolectric.buildActivity(SopcastDetailActivity.class, new Intent().putExtra("course_id", "999")).setup().get();
        idleUntil(gone::isFinishing);    // a course the server doesn't have closes its page
        assertTrue(gone.isFinishing());

        State.User user = logIn();    // a buyer, after the replays' time (10 days after the last class, 16 days ago)
        user.lives.add("501");
        // With 10 replay days and the last class 16 days ago, 16 > 10 puts the replays past their
        // time. So the plan disables the replay button and the live room marks the course 已过期.
        rule.server.state.live_replay_days = 10;
        LiveBroadcastHomeActivity plan = Robolectric.buildActivity(LiveBroadcastHomeActivity.class, new Intent().putExtra("course_id", "501")).setup().get();
        showing(plan, "第1讲 二次根式");
        assertFalse(row(plan.getWindow().getDecorView(), "第1讲 二次根式").findViewById(R.id.sopcast_click).isEnabled());
        MeSopcastActivity room = Robolectric.buildActivity(MeSopcastActivity.class).setup().get();
        showing(room, "八升九数学暑假衔接班", "已过期");
    }
}
