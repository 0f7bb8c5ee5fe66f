/*
 * Drives the society tab end to end under Robolectric, against a local server rule whose state the
 * tests both seed and inspect. The first test logs a user in and joins a society from the tab's
 * list. It then publishes a post, votes and replies with three album pictures, and finally has a
 * second user answer so the resulting notices can be followed back to the post. The second test
 * checks what a visitor and a non-member may not do: see the my-societies item, vote, reply, or
 * praise a post twice. Screens the app starts are built by hand from the intent it sent.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.oldLogin;
import static com.miberia.canpoint.wenba.Ui.row;
import static com.miberia.canpoint.wenba.Ui.tapRow;
import static com.miberia.canpoint.wenba.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.ui.AlbumActivity;
import com.miberia.canpoint.wenba.ui.HomeActivity;
import com.miberia.canpoint.wenba.ui.MessageActivity;
import com.miberia.canpoint.wenba.ui.PublishSocietyActivity;
import com.miberia.canpoint.wenba.ui.SearchActivity;
import com.miberia.canpoint.wenba.ui.SocietyInvitationActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The 学社 tab: a society joined, a post published, a vote cast, a reply with pictures from the album, the replies' notices. */
@RunWith(RobolectricTestRunner.class)
public class SocietyFragmentTabTest {

    /**
     * A new ServerRule is made for each test, since JUnit builds a new instance of the class per
     * test method.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's pictures on its storage, as the media provider lists them. */
    private void photos(int count) throws Exception {
        // External storage is marked mounted, then count blank 64 by 48 PNGs are written to the
        // app's files dir and their paths become the one DATA column; photos(4) gives four rows,
        // photo0.png to photo3.png.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MatrixCursor photos = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (int i = 0; i < count; i++) {
            File png = new File(app.getFilesDir(), "photo" + i + ".png");
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
            photos.addRow(new Object[]{png.getPath()});
        }
        // Every query on the media authority gets this same cursor back, whatever its uri,
        // projection or selection; the other operations do nothing.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return photos; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    /**
     * The tab host is switched to the society tag before the fragment is looked up by its
     * container id; the callers then use slf index 0 for the public list and index 2 for the list
     * under the third item.
     */
    private static SocietyFragmentTab tab(HomeActivity home) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("society");
        return (SocietyFragmentTab) home.getSupportFragmentManager().findFragmentById(R.id.societyFragment);
    }

    /**
     * texts() is run on the decor view so that text anywhere in the window counts.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void aMemberPostsVotesAndRepliesWithPictures() throws Exception {
        // The user must exist on the server before oldLogin's intent logs him in; the first seeded
        // society is the one tapped by name below, as the membership check after joining shows.
        State.User user = rule.server.state.addUser("13800000002", "abc123");
        State.OldSociety society = rule.server.state.old_societies.get(0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, oldLogin("13800000002", "abc123")).setup().get();
        tapRow((AbsListView) tab(home).slf[0].getView().findViewById(R.id.society_list_listview_listview), "高二数学交流");    // 学习交流

        // Tapping a row only records a started intent; a controller builds the posts page from it
        // and is kept so the page can later be paused, stopped and restarted.
        ActivityController<SocietyInvitationActivity> page = Robolectric.buildActivity(SocietyInvitationActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        SocietyInvitationActivity posts = page.get();
        idleUntil(() -> texts(root(posts)).contains("期中考试数学大家考得怎么样？"));
        // Joining asks for confirmation first; the latest alert's positive button sends the join,
        // and the button's text turning to the quit label shows the answer came back.
        posts.findViewById(R.id.head_society_added).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView added = posts.findViewById(R.id.head_society_added);
        idleUntil(() -> added.getText().toString().equals("退出学社"));
        assertTrue(society.members.contains(user.guid));

        posts.findViewById(R.id.title_layout_society_right).performClick();    // 去发布
        // The page is paused and stopped as it would be under the publish screen, then restarted
        // after that screen finishes, and only then is the new post expected in the list.
        page.pause().stop();
        PublishSocietyActivity publish = next(PublishSocietyActivity.class);
        ((EditText) publish.findViewById(R.id.edittext_title)).setText("求助");
        ((EditText) publish.findViewById(R.id.editText_answer_content)).setText("等比数列求和公式怎么推导？");
        publish.findViewById(R.id.button_publish).performClick();
        // The publish screen finishes once the post has gone through.
        idleUntil(publish::isFinishing);
        page.restart().resume();
        idleUntil(() -> texts(root(posts)).contains("等比数列求和公式怎么推导？"));
        // Index 2 of the server's old posts is where the new post lands.
        assertEquals("等比数列求和公式怎么推导？", rule.server.state.old_posts.get(2).content);

        AbsListView list = posts.findViewById(R.id.activity_society_invitation_listview);
        tapRow(list, "期中考试数学大家考得怎么样？");
        idleUntil(() -> posts.findViewById(R.id.society_invitation_info_listview) != null);    // the post, its vote
        // Submitting with no option checked must stop at the toast, which is read right after the
        // click.
        posts.findViewById(R.id.svi_submit).performClick();
        assertEquals("请选择选项", ShadowToast.getTextOfLatestToast());    // then a choice is sent
        ((RadioGroup) posts.findViewById(R.id.svi_option_radio)).getChildAt(1).performClick();
        // Child 1 of the radio group is the second option, so the server records index 1 as this
        // user's choice.
        posts.findViewById(R.id.svi_submit).performClick();
        idleUntil(() -> texts(root(posts)).contains("1人参与"));
        // votes maps a user's guid to the list of option indexes he chose.
        assertEquals(1, (int) rule.server.state.old_posts.get(1).vote.votes.get(user.guid).get(0));

        // Four pictures are offered so the album's limit of three can be exceeded by one.
        photos(4);
        posts.findViewById(R.id.imageButton_answer_camera).performClick();
        // The camera button opens the album; this same intent is later handed to receiveResult so
        // the posts page matches the result to its request.
        Intent pick = shadowOf(app).getNextStartedActivity();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        GridView grid = album.findViewById(R.id.id_gridView);
        // The grid fills asynchronously, so all four cells are waited for before any is clicked.
        idleUntil(() -> grid.getChildCount() == 4);
        for (int i = 0; i < 4; i++) grid.getChildAt(i).performClick();    // the fourth is one too many
        assertEquals("共3张", ((TextView) album.findViewById(R.id.id_total_count)).getText().toString());
        // This click leaves a result on the album, which is then delivered to the posts page by
        // hand.
        album.findViewById(R.id.id_choose_dir).performClick();
        shadowOf(posts).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        EditText answer = posts.findViewById(R.id.editText_answer_content);
        answer.setText("用错位相减法");
        posts.findViewById(R.id.button_answer_send).performClick();
        AbsListView replies = posts.findViewById(R.id.society_invitation_info_listview);
        // The reply counts as sent once the input is cleared and its row shows; the same condition
        // is asserted again after the wait, because idleUntil returns without failing when its
        // wait runs out.
        idleUntil(() -> answer.length() == 0 && row(replies, "用错位相减法") != null);    // sent, shown
        assertTrue(answer.length() == 0 && row(replies, "用错位相减法") != null);
        State.OldReply reply = rule.server.state.old_posts.get(1).replies.get(0);
        // One joined string checks author, text and the three attachments together, so a failure
        // shows all of them at once.
        assertEquals(user.guid + " 用错位相减法 3", reply.guid + " " + reply.content + " " + reply.atta.size());

        // The tab's third item switches to the user's own societies, where the joined one must now
        // be listed.
        tab(home).getView().findViewById(R.id.society_item3).performClick();    // 我的学社
        tapRow((AbsListView) tab(home).slf[2].getView().findViewById(R.id.society_list_listview_listview), "高二数学交流");

        State.User other = rule.server.state.addUser("13800000003", "abc123");    // another member answers his post and his reply
        // Each entry is post index, addressee guid and text. The first adds a comment on the
        // user's own post at index 2 with no reply_guid; the second answers his reply on post 1 by
        // setting reply_guid to his guid. Ids come out as 92 and 91, and times are in seconds.
        for (String[] to : new String[][]{{"2", null, "先写出 S 和 qS"}, {"1", user.guid, "为什么要错位？"}}) {
            State.OldReply x = new State.OldReply();
            x.id = "9" + to[0];
            x.guid = other.guid;
            x.user_name = other.nickname;
            x.avatar = other.avatar;
            x.reply_guid = to[1];
            x.content = to[2];
            x.time = System.currentTimeMillis() / 1000;
            rule.server.state.old_posts.get(Integer.parseInt(to[0])).replies.add(x);
        }
        // The message screen opens from the settings fragment's message view; pager page 1 holds
        // the society notices.
        home.getSupportFragmentManager().findFragmentById(R.id.settingCenterFragment).getView().findViewById(R.id.view_message).performClick();
        MessageActivity messages = next(MessageActivity.class);
        ((ViewPager) messages.findViewById(R.id.pager)).setCurrentItem(1);    // 学社消息
        // slf is read through the MessageActivity class itself, not through the instance.
        AbsListView notices = MessageActivity.slf[1].getView().findViewById(R.id.listview_message);
        // The notice joins the other user's nickname, a fixed phrase and the content, so this row
        // is the comment on the user's post.
        String commented = other.nickname + " 评论了你的帖子：先写出 S 和 qS";
        idleUntil(() -> row(notices, commented) != null);
        assertTrue(row(notices, commented) != null);
        tapRow(notices, other.nickname + " 回复了你：为什么要错位？");
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Writing the intent to a parcel throws if an extra cannot be flattened; only the write
        // matters, so the parcel is recycled straight away.
        Parcel parcel = Parcel.obtain();
        shadowOf(app).peekNextStartedActivity().writeToParcel(parcel, 0);    // as the system hands the post and the reply on
        parcel.recycle();
        SocietyInvitationActivity post = next(SocietyInvitationActivity.class);    // the post, with the reply to his
        idleUntil(() -> texts(root(post)).contains("期中考试数学大家考得怎么样？"));
        assertTrue(texts(root(post)).contains("期中考试数学大家考得怎么样？"));
        AbsListView thread = post.findViewById(R.id.society_invitation_info_listview);
        // The thread loads after the post itself, so the reply row is waited for separately.
        idleUntil(() -> row(thread, "为什么要错位？") != null);
        assertTrue(row(thread, "为什么要错位？") != null);
    }

    @Test
    public void onlyMembersVoteAndReplyAndAPostIsPraisedOnce() throws Exception {
        // Built without a login intent, so the home screen runs as a visitor.
        HomeActivity tourist = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SocietyFragmentTab tab = (SocietyFragmentTab) tourist.getSupportFragmentManager().findFragmentById(R.id.societyFragment);
        assertEquals(View.GONE, tab.getView().findViewById(R.id.society_item3).getVisibility());    // no 我的学社

        // from set to 2 makes the search screen hold a SocietyListFragment in its container, and
        // onRefresh is called on it directly, before any query is typed.
        ActivityController<SearchActivity> turned = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("from", 2)).setup();
        ((SocietyListFragment) turned.get().getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();    // a pull before any search
        turned.recreate();    // the phone turns: a search still, with no banner of the society list
        // After the recreation every fragment the manager holds is checked, and none may have a
        // header on its list.
        for (Fragment search : turned.get().getSupportFragmentManager().getFragments())
            assertEquals(0, ((ListView) search.getView().findViewById(R.id.society_list_listview_listview)).getHeaderViewsCount());

        State.User user = rule.server.state.addUser("13800000002", "abc123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, oldLogin("13800000002", "abc123")).setup().get();
        // Search is reached from the home screen's button and runs on the text typed into its
        // field.
        home.findViewById(R.id.society_search_button).performClick();
        SearchActivity search = next(SearchActivity.class);
        ((EditText) search.findViewById(R.id.edittext_search)).setText("英语");
        search.findViewById(R.id.button_search).performClick();
        tapRow((AbsListView) search.findViewById(R.id.society_list_listview_listview), "高考英语冲刺");    // joined by application
        SocietyInvitationActivity english = next(SocietyInvitationActivity.class);
        TextView added = english.findViewById(R.id.head_society_added);
        // This society takes applications: the button reads as apply, opens a dialog for a
        // message, and afterwards reads as cancel.
        idleUntil(() -> added.getText().toString().equals("申请加入"));
        added.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.aply_message)).setText("我想练阅读");
        ShadowDialog.getLatestDialog().findViewById(R.id.aply_submit).performClick();
        idleUntil(() -> added.getText().toString().equals("取消申请"));
        // Index 1 of old_societies is the society found by the search.
        assertTrue(rule.server.state.old_societies.get(1).applicants.contains(user.guid));

        // The user has not joined this society, so the answer bar must be gone and voting is
        // refused with a toast.
        tapRow((AbsListView) tab(home).slf[0].getView().findViewById(R.id.society_list_listview_listview), "高二数学交流");    // not joined
        SocietyInvitationActivity math = next(SocietyInvitationActivity.class);
        tapRow((AbsListView) math.findViewById(R.id.activity_society_invitation_listview), "期中考试数学大家考得怎么样？");
        idleUntil(() -> math.findViewById(R.id.society_invitation_info_listview) != null);
        assertEquals(View.GONE, math.findViewById(R.id.relativeLayout_answer_bottom).getVisibility());    // 请 加入学社 后回复
        ((RadioGroup) math.findViewById(R.id.svi_option_radio)).getChildAt(0).performClick();
        math.findViewById(R.id.svi_submit).performClick();
        // The toast is read straight after the click, without waiting, so the refusal comes from
        // the screen itself.
        assertEquals("加入学社 才可以投票", ShadowToast.getTextOfLatestToast());

        // A second praise is refused with a toast, and the server still lists only one praise,
        // this user's.
        View praise = math.findViewById(R.id.society_invitation_listitem_praise);
        praise.performClick();
        idleUntil(() -> rule.server.state.old_posts.get(1).praised.contains(user.guid));
        praise.performClick();
        idleUntil(() -> "已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rule.server.state.old_posts.get(1).praised.size());
    }
}
