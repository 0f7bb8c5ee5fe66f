/*
 * Robolectric tests drive the partner-finding and people screens against the server that
 * ServerRule keeps. Each test arranges users, posts and follows in that server's state, opens
 * screens by tapping their entries, and takes each started screen with next(). The tests then
 * check both what the screens show and how State.User.follows changed, so what a tap shows and
 * what the server records must agree. The nearby test sets a system property around its body and
 * clears it in a finally block, so the position it sets does not reach other tests.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.personal;

import static com.miberia.canpoint.wenba.Ui.logIn;
import static com.miberia.canpoint.wenba.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.radar.RadarSearchManager;
import com.baidu.mapapi.radar.RadarUploadInfo;
import com.bigkoo.pickerview.lib.WheelView;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.activity.HomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.SocietyHomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.AlterAddressActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.view.flop.FlopLayout;

import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** People (发现 -> 学社 -> 找伙伴, 我): a user's page, following, follows and fans, search, same grade and area, meeting, nearby. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    /**
     * JUnit builds a new test instance for each method, so every test gets its own rule and server
     * state; all users, posts and replies added below live in rule.server.state.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Registers a user with the second argument every test user shares, and sets the nickname that
     * the screens search, list and show. The tests read follows from this same object after
     * tapping, so it is the record the server changes.
     */
    private State.User user(String phone, String nick) {
        State.User u = rule.server.state.addUser(phone, "xuetang1");
        u.nickname = nick;
        return u;
    }

    /** 找伙伴, then its entry: the screen it opens. */
    private static <T extends Activity> T find(String entry, Class<T> screen) throws InterruptedException {
        // Builds a new partner-finding screen on each call instead of reusing one, taps the entry
        // by its label, and returns whatever screen that tap started, as next() yields it.
        tap(screen(Robolectric.buildActivity(FindFriendActivity.class).setup().get()), entry);
        return next(screen);
    }

    /**
     * Search, fans, follows, grade and area screens all hold their rows under the same
     * recyclerLayout id, so one lookup serves them all.
     */
    private static View list(Activity screen) {
        return screen.findViewById(R.id.recyclerLayout);
    }

    @Test
    public void aPartnerFoundBySearchIsFollowedFromHisPageAndListedInFollowsAndFans() throws Exception {
        // The partner's content is arranged before anyone opens his page: one post, a reply he
        // wrote to it, and a follow of the first topic. This gives the page's post, reply and
        // topic tabs something to show.
        State.User ming = user("13900139000", "小明");
        State.Post post = new State.Post();
        post.id = rule.server.state.forumId();
        post.guid = ming.guid;
        post.zone = "1";
        post.content = "周末一起刷题吗？";
        rule.server.state.posts.add(post);
        State.Reply reply = new State.Reply();
        reply.id = rule.server.state.forumId();
        reply.post = post.id;
        reply.guid = reply.rguid = ming.guid;
        reply.content = "周六上午九点";
        rule.server.state.replies.add(reply);
        rule.server.state.topics.get(0).followers.add(ming.guid);
        State.User me = user("13800138000", "小红");
        HomeActivity home = mine(me);
        home.findViewById(R.id.home_three).performClick();
        // The bottom-tab click switches content through posted work, so the main looper is idled
        // before the society entry is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.find_society).performClick();
        SocietyHomeActivity societies = started(SocietyHomeActivity.class);
        societies.findViewById(R.id.bar_right).performClick();
        // The bar's right button opens a popup window, not an activity, so its entry is reached
        // through the application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.find_freind).performClick();
        tap(screen(next(FindFriendActivity.class)), "搜索伙伴");
        SearchFriendActivity search = next(SearchFriendActivity.class);
        type(search.findViewById(R.id.into_content), "小明");
        // Search results arrive asynchronously, so the test waits for the matching row before
        // clicking it.
        idleUntil(() -> withText(list(search), "小明") != null);
        row(list(search), "小明").performClick();

        PersonalActivity page = next(PersonalActivity.class);
        showing(page, "周末一起刷题吗？");
        // Follow is tapped only after the header name has been filled from the page's data.
        idleUntil(() -> ((TextView) page.findViewById(R.id.top_name)).length() > 0);    // his page has come
        page.findViewById(R.id.follow).performClick();
        showing(page, "已关注");
        assertEquals("已关注Ta", toast());
        assertTrue(me.follows.contains(ming.guid));
        // After this one follow, the partner's fan count reads 1, which is the logged-in user.
        assertEquals("1", ((TextView) page.findViewById(R.id.fans_num)).getText().toString());
        tap(screen(page), "回复");
        showing(page, "周六上午九点");
        tap(screen(page), "话题");
        showing(page, "每日一题");

        page.findViewById(R.id.center_fans).performClick();
        FansActivity fans = next(FansActivity.class);
        showing(fans, "Ta的粉丝", "共1人", "小红");
        // The only fan is the logged-in user herself, so following from her own row must be
        // refused with the self-follow toast.
        tap(row(list(fans), "小红"), " + 关注");    // himself
        idleUntil(() -> "不能关注自己".equals(toast()));
        assertEquals("不能关注自己", toast());

        // Unfollowing goes through a confirmation dialog whose right button confirms. After that
        // the count drops from 1 to 0 and the guid is gone from the server record.
        home.findViewById(R.id.mine_follow).performClick();
        FollowActivity follows = next(FollowActivity.class);
        showing(follows, "我的关注", "共1人", "小明");
        tap(screen(follows), "已关注");
        dialog().findViewById(R.id.dialog_right).performClick();
        showing(follows, "共0人");
        assertEquals("已取消关注", toast());
        assertFalse(me.follows.contains(ming.guid));
    }

    @Test
    public void partnersOfTheSameGradeAndProvinceFollowTheUsersProfile() throws Exception {
        // Grades and areas are set after the users exist but before any screen opens. The
        // logged-in user and one partner share a grade and the first two of three area codes. The
        // third user differs in both, so he must appear in neither list.
        State.User me = logIn(user("13800138000", "小红")), ming = user("13900139000", "小明"), gang = user("13700137000", "小刚");
        me.grade = ming.grade = "3";
        gang.grade = "4";
        me.area = new String[]{"110000", "110100", "110108"};
        ming.area = new String[]{"110000", "110100", "110101"};
        gang.area = new String[]{"130000", "130100", "130102"};

        SameGradeFriendActivity grade = find("同年级伙伴", SameGradeFriendActivity.class);
        showing(grade, "小明", "北京市");
        assertFalse(shows(grade, "小刚"));
        tap(row(list(grade), "小明"), " + 关注");
        showing(grade, "已关注");
        assertTrue(me.follows.contains(ming.guid));

        // The area list opens after the follow, so the partner's row already shows the followed
        // state.
        SameAddressActivity area = find("同地区伙伴", SameAddressActivity.class);
        showing(area, "小明", "已关注");
        assertFalse(shows(area, "小刚"));
        area.findViewById(R.id.bar_right).performClick();
        AlterAddressActivity alter = next(AlterAddressActivity.class);
        // The address wheels can only be turned once the app has loaded its address data.
        idleUntil(() -> XtApp.getXtApp().getAddressBean() != null);
        ((WheelView) alter.findViewById(R.id.wheel_sheng)).setCurrentItem(1);    // 河北省 石家庄市 长安区
        alter.findViewById(R.id.bar_right).performClick();
        idleUntil(alter::isFinishing);
        // Robolectric does not carry a finished activity's result back to its caller by itself, so
        // the editor's code and intent are handed to the area screen through receiveResult.
        shadowOf(area).receiveResult(alter.getIntent(), shadowOf(alter).getResultCode(), shadowOf(alter).getResultIntent());
        // With another province chosen, the list switches to the third user and drops the first
        // partner.
        showing(area, "小刚", "河北省");
        assertFalse(shows(area, "小明"));
    }

    @Test
    public void twoWhoFlipEachOthersCardMeetAndTheFollowShowsItsMeeting() throws Exception {
        // Four extra users give the board enough cards for the flips beyond the meeting, up to the
        // daily limit.
        State.User ming = logIn(user("13900139000", "小明")), me = user("13800138000", "小红");
        for (int i = 1; i <= 4; i++) user("1370013700" + i, "同学" + i);
        MeetActivity meet = find("相遇", MeetActivity.class);
        // A new board starts at 0 flips with 4 left; each flip moves one from the second number to
        // the first.
        showing(meet, "今日已翻牌 0 次\n剩余 4 次翻牌机会");
        flip(meet, 0);    // 小红
        showing(meet, "今日已翻牌 1 次\n剩余 3 次翻牌机会");
        // A card 200 wide must measure 200 * 3 / 2 = 300 high; with integer division, an odd width
        // rounds down.
        assertEquals(card(meet, 0).getMeasuredWidth() * 3 / 2, card(meet, 0).getMeasuredHeight());    // half again as tall as wide
        // A flip from only one side is not a meeting, so no dialog with the meet-follow button has
        // been shown yet.
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.meet_follow) != null).count());

        // The other user now flips the first one's card back, which completes the pair, so her
        // meeting count rises and the meet dialog appears.
        logIn(me);
        meet = find("相遇", MeetActivity.class);
        showing(meet, "今日已相遇 0 次");
        flip(meet, 0);    // 小明
        showing(meet, "今日已相遇 1 次");
        View met = ShadowDialog.getLatestDialog().findViewById(R.id.meet_follow);
        assertEquals("你和小明相遇了", texts(met.getRootView()).get(0));
        // The follow button in the meet dialog both follows the partner and replaces the dialog
        // with the success text.
        met.performClick();
        idleUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("相遇成功"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("相遇成功"));
        assertTrue(me.follows.contains(ming.guid));
        // Three more flips use up all four, the fifth card's tap is refused with a toast, and the
        // flip-all button appears.
        for (int i = 1; i <= 3; i++) flip(meet, i);
        showing(meet, "今日已翻牌 4 次\n剩余 0 次翻牌机会", "全部翻起");
        card(meet, 4).performClick();
        assertEquals("翻盘次数用完", toast());
        tap(screen(meet), "全部翻起");
        // Flip-all is stored on the server per user in meets, so waiting on that flag confirms the
        // request arrived.
        idleUntil(() -> rule.server.state.meets.get(me.guid).all);
        assertTrue(rule.server.state.meets.get(me.guid).all);

        // A follow list built for the user's guid labels the partner with where the follow came
        // from and today's date.
        FollowActivity follows = Robolectric.buildActivity(FollowActivity.class,
                new Intent().putExtra("user_guid", me.guid)).setup().get();
        showing(follows, "小明", "来自相遇 " + LocalDate.now());
    }

    private static FlopLayout card(MeetActivity meet, int card) {
        // Card n is the recycler's n-th attached child, whose FlopLayout holds the card's faces.
        return ((RecyclerView) meet.findViewById(R.id.recycler)).getChildAt(card).findViewById(R.id.flop);
    }

    /** Taps the card and waits until it has turned (its back, the top layer, is gone). */
    private static void flip(MeetActivity meet, int card) throws InterruptedException {
        card(meet, card).performClick();
        // Turning is animated, so the click alone does not hide the back; the looper is idled
        // until child 1 is gone.
        idleUntil(() -> card(meet, card).getChildAt(1).getVisibility() == View.GONE);
    }

    @Test
    public void classmatesNearThisPhoneAreFoundByTheRadarAndFollowed() throws Exception {
        State.User me = logIn(user("13800138000", "小红")), ming = user("13900139000", "小明"), far = user("13700137000", "小刚");
        // The phone's position comes from this property while the test runs; the finally block
        // removes it.
        System.setProperty("baidu.location", "39.9087,116.3975");
        try {
            NearbyPeopleActivity nearby = find("附近的同学", NearbyPeopleActivity.class);
            tap(screen(nearby), "开始查找");
            // The first search finds nobody, because neither of the other users has reported a
            // position yet.
            showing(nearby, "将基于你的位置为你推荐附近的小伙伴", "开始查找");    // nobody near yet

            RadarSearchManager radar = RadarSearchManager.getInstance();    // their phones report where they are
            // Each row is a user and his latitude. The partner is 0.0009 degrees north, about
            // 0.0009 × 111 km ≈ 100 m, which the list shows as 100m; the third user is nearly two
            // degrees south and must not be listed.
            for (Object[] at : new Object[][]{{ming, 39.9096}, {far, 38.04}}) {
                // The user id is set before each upload so that each position is stored under that
                // user's guid.
                radar.setUserID(((State.User) at[0]).guid);
                RadarUploadInfo info = new RadarUploadInfo();
                info.pt = new LatLng((Double) at[1], 116.3975);
                radar.uploadInfoRequest(info);
            }
            // The screen is opened again so that its search runs after both uploads.
            nearby = find("附近的同学", NearbyPeopleActivity.class);
            tap(screen(nearby), "开始查找");
            showing(nearby, "小明", "100m");
            assertFalse(shows(nearby, "小刚"));
            tap(row(screen(nearby), "小明"), " + 关注");
            showing(nearby, "已关注");
            assertTrue(me.follows.contains(ming.guid));
        } finally {
            System.clearProperty("baidu.location");
        }
    }

    @Test
    public void withoutLoginFindingPartnersAsksToLogInFirst() throws Exception {
        // With nobody logged in, each of the four account entries starts the login screen instead
        // of its own.
        FindFriendActivity find = Robolectric.buildActivity(FindFriendActivity.class).setup().get();
        for (String entry : new String[]{"相遇", "附近的同学", "同地区伙伴", "同年级伙伴"}) {
            tap(screen(find), entry);
            next(LoginActivity.class);
        }
        // Search itself works without a login, but following from a result asks for one again.
        user("13900139000", "小明");
        tap(screen(find), "搜索伙伴");
        SearchFriendActivity search = next(SearchFriendActivity.class);
        // A single character finds the partner, so the search matches part of a nickname.
        type(search.findViewById(R.id.into_content), "明");
        idleUntil(() -> withText(list(search), "小明") != null);
        tap(row(list(search), "小明"), " + 关注");
        next(LoginActivity.class);
    }
}
