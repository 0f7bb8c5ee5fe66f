/*
 * Walks the society forum end to end under Robolectric against a local server rule. It covers
 * joining and quitting societies, posting with a topic, a vote, a place and a picture, and voting,
 * liking, replying, collecting and deleting. It also covers following and creating topics, and the
 * checks that stop empty input, a guest, a second vote and a removed post. Helpers seed posts
 * straight into the server state, open whatever screen the app last started, and hand a child
 * screen's result back to its parent by hand. They also find, tap and wait for text anywhere in a
 * window. Results are checked both on screen and in the server's state.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.logIn;
import static com.miberia.canpoint.wenba.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.activity.HomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The society forum (发现 -> 学社): societies, posts with topic, vote, place and picture, replies, likes, topics. */
@RunWith(RobolectricTestRunner.class)
public class SocietyTest {

    /**
     * A new ServerRule is made for each test, since JUnit builds a new instance of the class per
     * test method.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Adds a post to the server state as if the author wrote it. Post and vote ids both come from
     * forumId, and the vote goes into the state's own vote list too, open for one day (86400000 ms
     * from now). With no options passed the post has no vote. Posts are appended, so the first one
     * added lands after the seeded official post, at index 1.
     */
    private State.Post post(State.User author, String zone, String content, String... vote) {
        State.Post p = new State.Post();
        p.id = rule.server.state.forumId();
        p.guid = author.guid;
        p.zone = zone;
        p.content = content;
        if (vote.length > 0) {
            p.vote = new State.Vote();
            p.vote.id = rule.server.state.forumId();
            p.vote.options.addAll(List.of(vote));
            p.vote.end = System.currentTimeMillis() + 86400000L;
            rule.server.state.votes.add(p.vote);
        }
        rule.server.state.posts.add(p);
        return p;
    }

    /** The screen the app started last, as the system would create it. */
    private <T extends Activity> T open() {
        // This removes the next started intent; the app must have started something, or next is
        // null and the lookup fails.
        Intent next = shadowOf(app).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked") Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an AssertionError, so callers need not handle the
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /** The child screen finished: its result goes back to the screen that started it. */
    private static void back(Activity parent, Activity child) {
        // Robolectric matches the child's own intent against the request the parent made, so the
        // child must have been started for a result with that very intent.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static View find(View root, String text) {
        // Depth first, returning the first TextView that is shown and whose whole text equals text
        // exactly, or null; hidden views are passed over even when their text matches.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** A click, half a second after the last one (the app ignores quicker ones). */
    private static void click(View v) {
        // Clearing this tag lets each test click through at once instead of waiting out the gap.
        v.setTag(R.id.view_click, null);
        v.performClick();
    }

    /** Taps the shown text: the nearest view that takes the click. */
    private static void tap(Activity a, String text) {
        // From the matching text the loop climbs to the first ancestor with a click listener or to
        // a TabLayout tab, which takes taps without one; the text must be shown and some ancestor
        // must qualify.
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && !(v instanceof TabLayout.TabView)) v = (View) v.getParent();
        click(v);
    }

    private static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Waits for the text on the screen. */
    private static void see(Activity a, String text) throws InterruptedException {
        // The assertion repeats the check with the screen's texts in its message, so a timeout
        // fails and shows what was there instead.
        idleUntil(() -> shown(a).contains(text));
        assertTrue(text + " in " + shown(a), shown(a).contains(text));
    }

    /**
     * append adds to what the field already holds; on an empty field it acts the same as setting
     * the text.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).append(text);
    }

    private static String toast() {
        // Reads the message view inside the latest toast's view, so a toast must have been shown,
        // with a view that has this id.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** The phone's pictures, as the media store lists them. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so the test can fill it before Robolectric creates the provider; there are always
         * three rows, and any slot left unset comes out as null.
         */
        static final String[] paths = new String[3];

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aUserJoinsASocietyFromFindAndPostsWithTopicVotePlaceAndPicture() throws Exception {
        // logIn hands back the user it logged in, so me is the server's own user object.
        State.User me = logIn(rule.server.state.addUser("13800138000", "xuetang1"));
        // Three small temp files stand for the phone's pictures, and their paths fill Pictures.
        for (int i = 0; i < 3; i++) {
            File picture = File.createTempFile("picture", ".png");
            Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            Pictures.paths[i] = picture.getPath();
        }
        // Registered under the media authority, so a query there reaches Pictures.
        Robolectric.setupContentProvider(Pictures.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The system property gives the place list that the address screen shows; it is cleared
        // once that list has been seen, so it does not reach other tests.
        System.setProperty("baidu.poi", "城东中学|东大街1号;图书馆|西大街2号");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_three).performClick();
        // Idling runs whatever the tab switch posted before the society entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(home.findViewById(R.id.find_society));
        SocietyHomeActivity societies = open();
        see(societies, "#英语打卡#");
        assertTrue(shown(societies).containsAll(List.of("推荐学社", "热门话题", "#每日一题#", "#英语打卡#")));

        RecyclerView recommended = societies.findViewById(R.id.top_recycler);    // its logos; 学堂活动, with its official post, first
        // Child 1 is then the math society, whose name is checked on its page.
        idleUntil(() -> recommended.getChildCount() > 1);
        click(recommended.getChildAt(1));
        SocietyDetailActivity society = open();
        see(society, " + 加入");
        assertEquals("数学学社", ((TextView) society.findViewById(R.id.society_name)).getText().toString());
        // Joining turns the button to the joined label and adds me to zone 0's members; the page
        // then counts one member.
        click(society.findViewById(R.id.follow_click));
        see(society, "已加入");
        assertTrue(rule.server.state.zones.get(0).members.contains(me.guid));
        assertTrue(shown(society).containsAll(List.of("本社成员：1人", "LV1 新手", "#每日一题#", "#错题本#")));
        // The member list and the privilege page are each opened from the society page and checked
        // there, which stays underneath.
        click(society.findViewById(R.id.member_num));
        SocirtyMemberActivity members = open();
        see(members, "经验达人");
        assertTrue(shown(members).containsAll(List.of(me.nickname, "LV1 新手")));
        click(society.findViewById(R.id.is_society));
        see(open(), "等级特权");

        // The post is built in steps: topic, vote, place and album are each opened from the send
        // screen, and their result is handed back with back() before the next step.
        click(society.findViewById(R.id.send_post));
        SendPostActivity send = open();
        type(send, R.id.society_inputContent, "第一题怎么做？");
        click(send.findViewById(R.id.society_topic));
        AddTopicActivity topics = open();
        see(topics, "#每日一题#");
        tap(topics, "#每日一题#");
        back(send, topics);
        click(send.findViewById(R.id.society_vote));
        VoteActivity vote = open();
        LinearLayout options = vote.findViewById(R.id.vote_layout);
        ((EditText) options.getChildAt(0)).setText("列方程");
        ((EditText) options.getChildAt(1)).setText("画线段图");
        // Two filled options let the vote screen finish.
        click(vote.findViewById(R.id.bar_right));
        idleUntil(vote::isFinishing);
        back(send, vote);
        click(send.findViewById(R.id.society_address));
        AddressActivity place = open();
        see(place, "图书馆");
        System.clearProperty("baidu.poi");
        tap(place, "图书馆");
        click(place.findViewById(R.id.bar_right));
        back(send, place);
        click(send.findViewById(R.id.society_image));
        // Idling lets the picture row fill in before its first cell, which opens the album, is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(((RecyclerView) send.findViewById(R.id.recycler)).getChildAt(0));
        AlbumActivity album = open();
        RecyclerView pictures = album.findViewById(R.id.recycler);
        idleUntil(() -> pictures.getChildCount() == 4);    // the camera, then the 3 photos
        click(pictures.getChildAt(1));
        click(album.findViewById(R.id.finish));
        back(send, album);
        // Idling lets the send screen apply the returned results before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(send).containsAll(List.of("#每日一题#", "选型1：列方程", "选型2：画线段图", "图书馆")));

        click(send.findViewById(R.id.bar_right));
        idleUntil(send::isFinishing);
        State.Post post = rule.server.state.posts.get(1);    // after the official one
        // Zone 1 is the society the send screen came from, and the chosen topic is stored by its
        // id, 101, next to the place name.
        assertEquals(List.of("1", me.guid, "第一题怎么做？", "101", "图书馆"), List.of(post.zone, post.guid, post.content, post.topic, post.address));
        assertEquals(List.of("列方程", "画线段图"), post.vote.options);
        // The album's result intent carries the picked paths under image_list.
        assertEquals(Pictures.paths[0], shadowOf(album).getResultIntent().getStringArrayListExtra("image_list").get(0));    // the oldest
        assertEquals(1, post.images.size());

        // Once the send screen's result is handed back, the society page must list the new post.
        back(society, send);    // the society's page lists the new post
        see(society, "#每日一题# 第一题怎么做？【投票贴 单选】");
        see(society, "话题 2    贴子 1");    // the society's figures come in their own answer
        assertTrue(shown(society).containsAll(List.of("话题 2    贴子 1", "图书馆")));
    }

    @Test
    public void othersVoteLikeReplyAndCollectAndTheAuthorSeesItAndDeletesThePost() throws Exception {
        State.User author = rule.server.state.addUser("13900139000", "xuetang1");
        // Seeded in zone 1 with two options, so it shows as a single-choice vote.
        State.Post post = post(author, "1", "周末一起刷题吗？", "去", "不去");
        State.User me = logIn(rule.server.state.addUser("13800138000", "xuetang1"));
        SocietyHomeActivity societies = Robolectric.buildActivity(SocietyHomeActivity.class).setup().get();
        see(societies, "周末一起刷题吗？【投票贴 单选】");
        // The society name opens its page, while the home list stays underneath and is tapped
        // next.
        tap(societies, "数学学社");
        see(open(), "简介：一起刷题，一起讲题");
        tap(societies, "周末一起刷题吗？【投票贴 单选】");
        PostDetailActivity detail = open();
        see(detail, "0人参与");

        // The first option is tapped before voting, so choice 0 is stored for me; as the only
        // voter it holds every vote.
        tap(detail, "去");
        click(detail.findViewById(R.id.vote));
        see(detail, "1票 100%");
        assertEquals(List.of(0), post.vote.choices.get(me.guid));
        click(detail.findViewById(R.id.post_laud));
        see(detail, "1人点赞");
        type(detail, R.id.ex_edit, "算我一个");
        click(detail.findViewById(R.id.send_reply));
        // The first reply becomes floor 1; its own reply link then sends a reply to that floor.
        idleUntil(() -> shown(detail).stream().anyMatch(t -> t.startsWith("第1楼")));
        tap(detail, "回复");
        type(detail, R.id.ex_edit, "周六上午");
        click(detail.findViewById(R.id.send_reply));
        idleUntil(() -> rule.server.state.replies.size() == 2);
        // The second reply's floorId is the first reply's id, so it hangs under the floor instead
        // of being a floor itself.
        assertEquals(rule.server.state.replies.get(0).id, rule.server.state.replies.get(1).floorId);
        idleUntil(() -> shown(detail).contains("我:周六上午"));    // the floor, reloaded with its reply

        // Tapping the floor text opens the floor screen, which counts one reply; one more sent
        // there makes two.
        tap(detail, "算我一个");
        ReplyDetailActivity floor = open();
        see(floor, "周六上午");
        assertTrue(shown(floor).contains("回复（1）"));
        type(floor, R.id.ex_edit, "好的");
        click(floor.findViewById(R.id.send_reply));
        see(floor, "回复（2）");
        tap(detail, "1人点赞");
        PraisePostActivity praise = open();
        see(praise, me.nickname);
        // The menu's collect item stores a collect, after which both my collections and my likes
        // list the post.
        click(detail.findViewById(R.id.bar_right_1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iconfont_collete));
        idleUntil(() -> !rule.server.state.collects.isEmpty());
        for (Class<? extends Activity> mine : List.of(MineCollectionActivity.class, MineLaudActivity.class)) {
            Activity list = Robolectric.buildActivity(mine).setup().get();
            see(list, "周末一起刷题吗？");
        }

        // Logged in as the author, his reply and praise notices must show my reply and my like.
        logIn(author);
        ReplyMineActivity replies = Robolectric.buildActivity(ReplyMineActivity.class).setup().get();
        see(replies, "算我一个");
        PraiseMineActivity liked = Robolectric.buildActivity(PraiseMineActivity.class).setup().get();
        see(liked, "赞了你的帖子");
        assertTrue(shown(liked).contains(me.nickname));
        // A new detail screen from the same intent is now the author's view, whose menu offers
        // removal. Removing the post leaves only the seeded one, with no replies or collects.
        PostDetailActivity own = Robolectric.buildActivity(PostDetailActivity.class, detail.getIntent()).setup().get();
        see(own, "1人点赞");
        click(own.findViewById(R.id.bar_right_1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iconfont_remove));
        idleUntil(own::isFinishing);
        assertTrue(rule.server.state.posts.size() == 1 && rule.server.state.replies.isEmpty() && rule.server.state.collects.isEmpty());
    }

    @Test
    public void followedTopicsFillTheFollowTabAndUsersCreateAndSupportTheirOwn() throws Exception {
        // post() adds it and its topic is then set to 103; this post is what the follow tab shows.
        post(rule.server.state.addUser("13900139000", "xuetang1"), "2", "Good morning!").topic = "103";
        State.User me = logIn(rule.server.state.addUser("13800138000", "xuetang1"));
        SocietyHomeActivity societies = Robolectric.buildActivity(SocietyHomeActivity.class).setup().get();
        // With nothing followed, the follow tab shows recommendations, and they include the seeded
        // post.
        tap(societies, "关注");
        see(societies, "为你推荐");
        see(societies, "Good morning!");

        click(societies.findViewById(R.id.top_topic));
        TopicListActivity topics = open();
        see(topics, "#英语打卡#");
        View row = find(topics.getWindow().getDecorView(), "#英语打卡#");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The follow button is looked up in the list row that holds the topic name, the view whose
        // parent is the RecyclerView.
        click(row.findViewById(R.id.topic_follow));
        see(topics, "已关注");
        assertTrue(rule.server.state.topics.get(2).followers.contains(me.guid));
        // A new home screen reloads the follow tab, which now shows the followed topic's post and
        // no recommendation header.
        SocietyHomeActivity again = Robolectric.buildActivity(SocietyHomeActivity.class).setup().get();
        tap(again, "关注");
        see(again, "Good morning!");
        assertFalse(shown(again).contains("为你推荐"));
        FollowTopicListActivity followed = Robolectric.buildActivity(FollowTopicListActivity.class).setup().get();
        see(followed, "英语打卡");
        tap(followed, "英语打卡");
        TopicDetailActivity topic = open();
        // One participant, one follower and one post all come from this test's data.
        see(topic, "1人参与  |  1关注  |  1帖子");

        HotTopicActivity hot = Robolectric.buildActivity(HotTopicActivity.class).setup().get();
        see(hot, "#英语打卡#");
        // The rank text 1 comes right before the topic name, so the topic ranks first in the hot
        // list.
        assertEquals(shown(hot).indexOf("1") + 1, shown(hot).indexOf("#英语打卡#"));

        // Posting from the society home first asks which society; choosing one opens the send
        // screen.
        click(societies.findViewById(R.id.send_post));
        ChooseSocietyActivity choose = open();
        see(choose, "读书会");
        tap(choose, "读书会");
        SendPostActivity send = open();
        click(send.findViewById(R.id.society_topic));
        AddTopicActivity add = open();
        // The add-topic screen's right button opens topic creation; results then pass back by hand
        // from create to add to send.
        click(add.findViewById(R.id.bar_right));
        CreateTopicActivity create = open();
        type(create, R.id.topic_name, "我的书单");
        click(create.findViewById(R.id.bar_right));
        idleUntil(create::isFinishing);
        back(add, create);
        back(send, add);
        type(send, R.id.society_inputContent, "三体");
        click(send.findViewById(R.id.bar_right));
        idleUntil(send::isFinishing);
        back(choose, send);
        // Posting into zone 2, which the user had not joined, makes him a member, and the choose
        // screen finishes along with the send screen.
        assertTrue(choose.isFinishing() && rule.server.state.zones.get(2).members.contains(me.guid));
        // The new topic is the fifth, after four seeded ones, and the post is the third; the post
        // lists the topic's id in userTopics.
        State.Topic mine = rule.server.state.topics.get(4);
        assertEquals(List.of("我的书单", me.guid), List.of(mine.title, mine.guid));
        assertEquals(List.of(mine.id), rule.server.state.posts.get(2).userTopics);
        CreateTopicListAcitivity created = Robolectric.buildActivity(CreateTopicListAcitivity.class).setup().get();
        see(created, "共1个话题");

        // The support screen is opened straight from the topic id; one support raises the
        // popularity from 0 to 1.
        CustomTopicDetailActivity support = Robolectric.buildActivity(CustomTopicDetailActivity.class,
                new Intent(app, CustomTopicDetailActivity.class).putExtra("topic_id", mine.id)).setup().get();
        see(support, "话题当前人气值：0");
        click(support.findViewById(R.id.support_topic));
        see(support, "话题当前人气值：1");
    }

    @Test
    public void mySocietiesFromTheMenuJoinedFromTheListAndQuitFromTheSociety() throws Exception {
        State.User me = logIn(rule.server.state.addUser("13800138000", "xuetang1"));
        SocietyHomeActivity societies = Robolectric.buildActivity(SocietyHomeActivity.class).setup().get();
        // The right bar button shows a popup menu whose my_society item starts the list of joined
        // societies.
        click(societies.findViewById(R.id.bar_right));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.my_society));
        // A controller is kept so the list can be paused and resumed later, which reloads it.
        ActivityController<MineJoinSocietyActivity> controller = Robolectric.buildActivity(MineJoinSocietyActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        MineJoinSocietyActivity mine = controller.get();
        see(mine, "找学社");

        tap(mine, "找学社");
        SocietyActivity all = open();
        see(all, "英语角");
        View row = find(all.getWindow().getDecorView(), "英语角");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // Joining is done from the row of the full society list, found the same way as a topic
        // row.
        click(row.findViewById(R.id.follow_click));
        see(all, "已加入");
        assertTrue(rule.server.state.zones.get(1).members.contains(me.guid));
        // The category tab switches the list to another group, which lists a further society.
        tap(all, "兴趣爱好");
        see(all, "读书会");

        // Pausing and resuming the joined list reloads it, and it now counts one society.
        controller.pause().resume();
        see(mine, "共1个学社");
        tap(mine, "英语角");
        SocietyDetailActivity society = open();
        see(society, "已加入");
        // Quitting asks for confirmation; dialog_right confirms it, and the server then has no
        // members in zone 1.
        click(society.findViewById(R.id.follow_click));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right));
        see(society, " + 加入");
        assertTrue(rule.server.state.zones.get(1).members.isEmpty());
    }

    @Test
    public void emptyPostsRepliesVotesAndTopicsStopOnTheScreen() throws Exception {
        // This seeded post, with its two options, makes two posts and one vote in total, the
        // figures checked at the end.
        State.Post post = post(rule.server.state.addUser("13900139000", "xuetang1"), "1", "选哪个？", "甲", "乙");
        logIn(rule.server.state.addUser("13800138000", "xuetang1"));
        // The extras name zone 1 and mark the user as joined; the same intent also opens the vote
        // screen below.
        Intent math = new Intent(app, SendPostActivity.class).putExtra("spciety_id", "1").putExtra("is_joinSociety", true);
        SendPostActivity send = Robolectric.buildActivity(SendPostActivity.class, math).setup().get();
        // Content of spaces alone counts as empty.
        type(send, R.id.society_inputContent, "  ");
        click(send.findViewById(R.id.bar_right));
        assertEquals("内容不能为空", toast());
        VoteActivity vote = Robolectric.buildActivity(VoteActivity.class, math).setup().get();
        ((EditText) ((LinearLayout) vote.findViewById(R.id.vote_layout)).getChildAt(0)).setText("只有一项");
        // One filled option is refused, because at least two are needed.
        click(vote.findViewById(R.id.bar_right));
        assertEquals("至少填写两个选项", toast());
        // An empty map is passed as the society map; a one-character name is refused, two being
        // the least.
        CreateTopicActivity create = Robolectric.buildActivity(CreateTopicActivity.class,
                new Intent(app, CreateTopicActivity.class).putExtra("spciety_id", "1")
                        .putExtra("society_map", new com.miberia.canpoint.wenba.xuetang.bean.map.SerializableMap<String, String>())).setup().get();
        type(create, R.id.topic_name, "书");
        click(create.findViewById(R.id.bar_right));
        assertEquals("话题名称最少2个字", toast());

        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent(app, PostDetailActivity.class).putExtra("post_id", post.id)).setup().get();
        see(detail, "0人参与");
        // Voting with nothing chosen and sending an empty reply are both refused on the screen.
        click(detail.findViewById(R.id.vote));
        assertEquals("请先选择选项", toast());
        click(detail.findViewById(R.id.send_reply));
        assertEquals("回复内容不能为空", toast());
        // No screen finished, and the server still has only the seeded figures: two posts, no
        // replies or choices, four topics and one vote.
        assertFalse(vote.isFinishing() || create.isFinishing() || send.isFinishing());
        assertTrue(rule.server.state.posts.size() == 2 && rule.server.state.replies.isEmpty() && post.vote.choices.isEmpty());
        assertTrue(rule.server.state.topics.size() == 4 && rule.server.state.votes.size() == 1);
    }

    @Test
    public void theServerRefusesAGuestASecondVoteAndAGonePost() throws Exception {
        State.User author = rule.server.state.addUser("13900139000", "xuetang1");
        State.Post post = post(author, "1", "选哪个？", "甲", "乙");
        // Nobody is logged in: joining is refused with a login toast and leaves zone 0 empty, and
        // sending a post opens the login screen instead.
        SocietyDetailActivity society = Robolectric.buildActivity(SocietyDetailActivity.class,
                new Intent(app, SocietyDetailActivity.class).putExtra("spciety_id", "1")).setup().get();
        see(society, " + 加入");
        click(society.findViewById(R.id.follow_click));
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先登录", toast());
        assertTrue(rule.server.state.zones.get(0).members.isEmpty());
        click(society.findViewById(R.id.send_post));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        State.User me = logIn(rule.server.state.addUser("13800138000", "xuetang1"));
        Intent intent = new Intent(app, PostDetailActivity.class).putExtra("post_id", post.id);
        // Two screens of the same post both start at zero; the first vote goes through, the second
        // is refused by the server, and the stored choice stays 0.
        PostDetailActivity first = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        PostDetailActivity second = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        see(first, "0人参与");
        see(second, "0人参与");
        tap(first, "甲");
        click(first.findViewById(R.id.vote));
        see(first, "1人参与");
        tap(second, "乙");
        click(second.findViewById(R.id.vote));
        idleUntil(() -> "你已经投过票了".equals(toast()));
        assertEquals("你已经投过票了", toast());
        assertEquals(List.of(0), post.vote.choices.get(me.guid));

        // With every post cleared from the server, the reply fails with a not-found toast, and a
        // new screen of the post shows the gone page.
        rule.server.state.posts.clear();
        type(second, R.id.ex_edit, "还在吗");
        click(second.findViewById(R.id.send_reply));
        idleUntil(() -> "帖子不存在".equals(toast()));
        assertEquals("帖子不存在", toast());
        PostDetailActivity gone = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        see(gone, "帖子飞到火星上了\n先看看别的吧～");
    }
}
