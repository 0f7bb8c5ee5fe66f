package com.miberia.canpoint.wenba.ui;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.app.Constant;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.db.UserDBManager;
import com.miberia.canpoint.wenba.receiver.PushReceiver;
import com.miberia.canpoint.wenba.server.State;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older version's questions and answers (答疑 tab, 我 tab): answer, praise, search, ask, adopt, collect, report. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)    // uploads go through Apache HttpClient, which Conscrypt slows to a crawl here
public class QuestionsTest {

    @Rule
    public ServerRule rule = new ServerRule();

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static final String Q1 = "已知函数 f(x)=x²-2x，求 f(x) 的最小值。", A1 = "配方得 f(x)=(x-1)²-1，所以最小值是 -1。",
            Q3 = "look forward to 后面的动词用什么形式？";

    /** Waits up to a minute for the condition, longer than Ui.idleUntil: the first upload loads Apache HttpClient. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) idleUntil(condition);
        assertTrue(condition.getAsBoolean());
    }

    /** Logs in on the old login screen (a new user with password 123456 if there is none). */
    static State.User login(ServerRule rule, String phone) throws Exception {
        State.User user = rule.server.state.byPhone(phone) != null ? rule.server.state.byPhone(phone) : rule.server.state.addUser(phone, "123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_account)).setText(phone);
        ((EditText) login.findViewById(R.id.edittext_password)).setText("123456");
        login.findViewById(R.id.button_login).performClick();
        await(login::isFinishing);
        shadowOf(app()).clearNextStartedActivities();
        return user;
    }

    /** The camera app() takes its picture (written where the app() asked): the image at the url. */
    static void photograph(String url) throws Exception {
        File photo = new File(Constant.imageUri.getPath());
        photo.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The shown view under root whose text is the text (not a field being typed in). */
    static View view(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && !(root instanceof EditText) && ((TextView) root).getText().toString().equals(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = view(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The view with the text in the list row that holds the view. */
    static View inRow(View view, String text) {
        while (!(view.getParent() instanceof AbsListView)) view = (View) view.getParent();
        return view(view, text);
    }

    /** A tap on the list row that holds the view. */
    static void tapRow(View view) {
        while (!(view.getParent() instanceof AbsListView)) view = (View) view.getParent();
        AbsListView list = (AbsListView) view.getParent();
        list.performItemClick(view, list.getPositionForView(view), 0);
    }

    /** Opens the activity the app() started last, as the system would. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** 我 tab of the old home: a click on one of its entries. */
    static void mine(int id) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getSupportFragmentManager().findFragmentById(R.id.settingCenterFragment).getView().findViewById(id).performClick();
    }

    @Test
    public void aQuestionOfTheTabIsAnsweredAndAnAnswerPraised() throws Exception {
        State.User me = login(rule, "13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View tab = home.findViewById(R.id.questionFragment);
        await(() -> texts(tab).contains(Q1));
        assertTrue(texts(tab).contains("高二 数学"));

        inRow(view(tab, Q1), "我来回答").performClick();
        AnswerListActivity answers = next(AnswerListActivity.class);
        await(() -> texts(root(answers)).contains(A1));
        inRow(view(root(answers), A1), "  0").performClick();
        await(() -> texts(root(answers)).contains("  1"));
        assertEquals(me.guid, rule.server.state.questions.get(0).answers.get(0).voters.iterator().next());

        ((EditText) answers.findViewById(R.id.editText_answer_content)).setText("两边配方，x=1 时最小，最小值 -1");
        answers.findViewById(R.id.button_answer_send).performClick();
        await(() -> view(root(answers), "两边配方，x=1 时最小，最小值 -1") != null);
        assertEquals(me.guid, rule.server.state.questions.get(0).answers.get(1).guid);

        answers.findViewById(R.id.button_answer).performClick();    // 我来回答 at the top: its own screen
        SendAnswerActivity send = next(SendAnswerActivity.class);
        ((EditText) send.findViewById(R.id.editText_answer_content)).setText("x=1 时取到最小值 -1");
        send.findViewById(R.id.button_answer_send).performClick();
        await(send::isFinishing);
        assertEquals("x=1 时取到最小值 -1", rule.server.state.questions.get(0).answers.get(2).content);

        AnswerImageViewActivity gif = Robolectric.buildActivity(AnswerImageViewActivity.class, new Intent(app(), AnswerImageViewActivity.class)
                .putExtra("questionId", 1).putExtra("image_url", rule.server.url() + "img/f.gif")).setup().get();    // a GIF picture of the question
        gif.findViewById(R.id.civ_answer).performClick();
        ((EditText) gif.findViewById(R.id.editText_answer_content)).setText("最小值是 -1");
        gif.findViewById(R.id.button_answer_send).performClick();
        await(gif::isFinishing);
        assertEquals("最小值是 -1", rule.server.state.questions.get(0).answers.get(3).content);
    }

    @Test
    public void questionsAreFoundByTheirCategoryAndBySearch() throws Exception {
        UserDBManager.getManager().clear();    // nobody logged in (the old user store outlives a test)
        ActivityController<HomeActivity> opened = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = opened.get();
        View tab = home.findViewById(R.id.questionFragment);
        await(() -> texts(tab).contains(Q1));
        home.findViewById(R.id.textview_title).performClick();
        await(() -> view(home.findViewById(R.id.gridview_subject), "英语") != null);
        tapRow(view(home.findViewById(R.id.gridview_subject), "英语"));
        await(() -> texts(tab).contains(Q3) && !texts(tab).contains(Q1));
        assertTrue(texts(tab).contains("高二 英语"));

        home.findViewById(R.id.imagebutton_search).performClick();
        SearchActivity search = next(SearchActivity.class);
        search.findViewById(R.id.button_search).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.edittext_search)).setText("look forward");
        search.findViewById(R.id.button_search).performClick();
        await(() -> texts(root(search)).contains(Q3));
        assertFalse(texts(root(search)).contains(Q1));
        tapRow(view(root(search), Q3));
        AnswerListActivity answers = next(AnswerListActivity.class);
        await(() -> texts(root(answers)).contains("小红"));
        assertTrue(texts(root(answers)).containsAll(List.of(Q3, "请 登录 后回答")));    // nobody is logged in
        answers.findViewById(R.id.textview_has_resolve).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        View turned = opened.recreate().get().findViewById(R.id.questionFragment);    // the phone turns: still 英语's questions
        await(() -> texts(turned).contains(Q3));
        assertFalse(texts(turned).contains(Q1));
    }

    @Test
    public void aQuestionWithAPhotoAskedOfAFollowedUserIsAnsweredFromThePictureAndAdopted() throws Exception {
        State.User answerer = rule.server.state.addUser("13800000002", "123456");
        State.User asker = login(rule, "13800000001");
        asker.follows.add(answerer.guid);
        asker.beans = 12;
        // 答疑's ask button (hidden in this version) opens it with the grade and subject chosen on the tab: 高二 数学
        SendQuestionActivity ask = Robolectric.buildActivity(SendQuestionActivity.class,
                new Intent(app(), SendQuestionActivity.class).putExtra("class", 4).putExtra("sub", 1)).setup().get();
        ask.findViewById(R.id.textview_ask_user).performClick();
        Intent pick = shadowOf(app()).getNextStartedActivity();
        FollowActivity follows = Robolectric.buildActivity(FollowActivity.class, pick).setup().get();
        await(() -> view(root(follows), "138****0002") != null);
        tapRow(view(root(follows), "138****0002"));
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, shadowOf(follows).getResultIntent());
        assertEquals("指定回答者：138****0002", ((TextView) ask.findViewById(R.id.textview_ask_user)).getText().toString());
        ask.findViewById(R.id.imageButton_answer_camera).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();    // 相机拍摄
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent shot = shadowOf(app()).getNextStartedActivity();
        photograph(rule.server.url() + "img/triangle.png");
        shadowOf(ask).receiveResult(shot, Activity.RESULT_OK, null);
        Intent cropping = shadowOf(app()).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        crop.findViewById(R.id.save).performClick();
        await(crop::isFinishing);
        shadowOf(ask).receiveResult(cropping, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        ((EditText) ask.findViewById(R.id.editText_answer_content)).setText("sin30° 等于多少？");
        ((EditText) ask.findViewById(R.id.edittext_qpdou)).setText("5");
        ask.findViewById(R.id.button_answer_send).performClick();
        await(ask::isFinishing);
        State.Question asked = rule.server.state.questions.get(2);
        assertEquals("11", asked.grade);
        assertEquals(Integer.parseInt(answerer.guid), asked.ask);
        assertTrue(rule.server.state.uploads.containsKey(asked.image));
        assertEquals(7, asker.beans);

        login(rule, "13800000002");
        mine(R.id.view_message);
        MessageActivity messages = next(MessageActivity.class);
        String invitation = "138****0001 邀请你参与问题 sin30° 等于多少？";
        await(() -> view(root(messages), invitation) != null);
        tapRow(view(root(messages), invitation));
        AnswerListActivity question = next(AnswerListActivity.class);
        await(() -> view(root(question), "sin30° 等于多少？") != null);
        View picture0 = question.findViewById(R.id.imageview_content0);    // the question's picture, at the top
        assertEquals(View.VISIBLE, picture0.getVisibility());
        picture0.performClick();
        AnswerImageViewActivity picture = next(AnswerImageViewActivity.class);
        picture.findViewById(R.id.civ_answer).performClick();
        ((EditText) picture.findViewById(R.id.editText_answer_content)).setText("二分之一");
        picture.findViewById(R.id.button_answer_send).performClick();
        await(picture::isFinishing);
        assertEquals("二分之一", asked.answers.get(0).content);

        login(rule, "13800000001");
        mine(R.id.textview_ask_count);
        MyQuestionsActivity mine = next(MyQuestionsActivity.class);
        await(() -> view(root(mine), "sin30° 等于多少？") != null);
        tapRow(view(root(mine), "sin30° 等于多少？"));
        AnswerListActivity adopt = next(AnswerListActivity.class);
        await(() -> view(root(adopt), "二分之一") != null);
        inRow(view(root(adopt), "二分之一"), "采纳").performClick();
        await(() -> ShadowToast.showedToast("采纳成功"));
        assertEquals(asked.answers.get(0).id, asked.accept);
        assertEquals(5, answerer.beans);

        login(rule, "13800000002");
        mine(R.id.textview_answer_count);
        MyAnwsersActivity answered = next(MyAnwsersActivity.class);
        await(() -> view(root(answered), "二分之一") != null);
        assertEquals("你在问题 sin30° 等于多少？ 中的回答被采纳", rule.server.state.messages.get(2).text);
        View center = Robolectric.buildActivity(HomeActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.settingCenterFragment).getView();    // his 我 tab, as the server counts
        assertEquals("0\n我的提问", ((TextView) center.findViewById(R.id.textview_ask_count)).getText().toString());
        assertEquals("1\n我的回答", ((TextView) center.findViewById(R.id.textview_answer_count)).getText().toString());
        assertEquals(1, MChatApplication.userModel.notification_unread);    // the adoption's message: home's red dot
    }

    @Test
    public void anAnswerIsCollectedUnderATagAndRemovedFromTheCollection() throws Exception {
        State.User me = login(rule, "13800000001");
        ActivityController<AnswerListActivity> opened = Robolectric.buildActivity(AnswerListActivity.class,
                new Intent(app(), AnswerListActivity.class).putExtra("qid", 1)).setup();
        await(() -> view(root(opened.get()), A1) != null);
        AnswerListActivity answers = opened.recreate().get();    // the phone turns
        await(() -> view(root(answers), A1) != null);
        inRow(view(root(answers), A1), "收藏").performClick();
        DialogCollectTag collect = next(DialogCollectTag.class);
        collect.findViewById(R.id.button_sure).performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        ((EditText) collect.findViewById(R.id.edittext_tag)).setText("函数");
        collect.findViewById(R.id.button_sure).performClick();
        await(collect::isFinishing);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(me.guid, rule.server.state.favorites.get(0).guid);

        mine(R.id.view_my_collect_video);
        ActivityController<MyCollectionActivity> shown = Robolectric.buildActivity(MyCollectionActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        await(() -> view(root(shown.get()), A1) != null);
        MyCollectionActivity collection = shown.recreate().get();    // the phone turns
        await(() -> view(root(collection), A1) != null);
        assertTrue(texts(root(collection)).containsAll(List.of("函数", Q1)));
        inRow(view(root(collection), A1), "取消收藏").performClick();
        await(() -> ShadowToast.showedToast("取消收藏成功"));
        assertTrue(rule.server.state.favorites.isEmpty());
    }

    @Test
    public void refusedPraiseAdoptionAnswerAndQuestionChangeNothingAndAReportIsKept() throws Exception {
        State.User me = login(rule, "13800000001");
        State.Question q1 = rule.server.state.questions.get(0);
        q1.answers.get(0).voters.add(me.guid);
        AnswerListActivity answers = Robolectric.buildActivity(AnswerListActivity.class,
                new Intent(app(), AnswerListActivity.class).putExtra("qid", 1)).setup().get();
        await(() -> view(root(answers), A1) != null);
        inRow(view(root(answers), A1), "  1").performClick();    // praised before
        inRow(view(root(answers), A1), "采纳").performClick();    // not the asker
        await(() -> ShadowToast.showedToast("采纳失败"));
        assertEquals(1, q1.answers.get(0).voters.size());
        assertEquals(0, q1.accept);
        assertTrue(texts(root(answers)).contains("  1"));
        ((EditText) answers.findViewById(R.id.editText_answer_content)).setText("对");
        answers.findViewById(R.id.button_answer_send).performClick();
        assertEquals("回答内容字数不能少于2字", ShadowToast.getTextOfLatestToast());
        assertEquals(1, q1.answers.size());

        answers.findViewById(R.id.button_report).performClick();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View report = windows.get(windows.size() - 1);
        view(report, "与学习无关").performClick();
        report.findViewById(R.id.confirm).performClick();
        await(() -> ShadowToast.showedToast("举报成功"));
        assertEquals(List.of("question 1 与学习无关"), rule.server.state.reports);

        SendQuestionActivity ask = Robolectric.buildActivity(SendQuestionActivity.class,
                new Intent(app(), SendQuestionActivity.class).putExtra("class", 4).putExtra("sub", 1)).setup().get();
        ((EditText) ask.findViewById(R.id.editText_answer_content)).setText("sin30° 等于多少？");
        ((EditText) ask.findViewById(R.id.edittext_qpdou)).setText("5");    // more 问豆 than the user has
        ask.findViewById(R.id.button_answer_send).performClick();
        await(() -> ShadowToast.showedToast("发送失败"));
        assertEquals(2, rule.server.state.questions.size());
        assertFalse(ask.isFinishing());
        ((EditText) ask.findViewById(R.id.edittext_qpdou)).setText("99999999999");    // more than an int holds
        ask.findViewById(R.id.button_answer_send).performClick();
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rule.server.state.questions.size());
        rule.server.route("appjson/question", r -> { throw new IllegalStateException("down"); });    // the server fails
        ((EditText) ask.findViewById(R.id.edittext_qpdou)).setText("");
        ShadowToast.reset();
        ask.findViewById(R.id.button_answer_send).performClick();
        await(() -> ShadowToast.showedToast("发送失败"));
        assertFalse(ask.isFinishing());
    }

    @Test
    public void theClientIdIsRegisteredAndAPushedMessageIsNotifiedAndListed() throws Exception {
        State.User me = login(rule, "13800000001");
        PushReceiver push = new PushReceiver();    // as Getui hands its broadcasts on
        push.onReceive(app(), new Intent().putExtra("action", 10002).putExtra("clientid", "getui-cid-1"));
        await(() -> "getui-cid-1".equals(rule.server.state.clientids.get(me.guid)));

        mine(R.id.view_message);
        MessageActivity messages = next(MessageActivity.class);
        await(() -> rule.server.requests.contains("appjson/get_my_message"));
        State.Message answered = new State.Message();    // someone answered my question
        answered.guid = me.guid;
        answered.from = rule.server.state.addUser("13800000002", "123456").guid;
        answered.text = "138****0002 回答了问题 " + Q1;
        answered.question = 1;
        rule.server.state.messages.add(answered);
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), Process.myPid(), null);
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;    // the user has left the app
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(away));
        push.onReceive(app(), new Intent().putExtra("action", 10001)
                .putExtra("payload", ("{\"flag\":\"1\",\"data\":{\"content\":\"" + answered.text + "\",\"tag\":1}}").getBytes()));
        await(() -> view(root(messages), answered.text) != null);
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(answered.text, shadowOf(notification).getContentText());
        tapRow(view(root(messages), answered.text));
        AnswerListActivity answers = next(AnswerListActivity.class);
        await(() -> view(root(answers), A1) != null);
    }
}
