/*
 * Covers the settings screen reached from home's 我 tab: changing the phone over four screens,
 * unbinding WeChat, logging out, and the screens that open without an account. mineTab sets the
 * device's login, builds home on the 我 tab and waits until the name shows either the server's
 * nickname or the logged-out prompt, so every test starts from a loaded profile. Settings is built
 * by hand wherever a later intent must reach it or a fresh screen has to read the account again.
 * Outcomes are read from the screens, from toasts and from the server's State.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import static com.miberia.canpoint.wenba.Ui.dialog;
import static com.miberia.canpoint.wenba.Ui.enter;
import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.logIn;
import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.texts;
import static com.miberia.canpoint.wenba.Ui.toast;
import static com.miberia.canpoint.wenba.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.activity.HomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.replace.ReplaceActivity_1;
import com.miberia.canpoint.wenba.xuetang.activity.mine.replace.ReplaceActivity_2;
import com.miberia.canpoint.wenba.xuetang.activity.mine.replace.ReplaceActivity_3;
import com.miberia.canpoint.wenba.xuetang.activity.mine.replace.ReplaceActivity_4;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Settings: change the phone with SMS codes, unbind WeChat, log out; about, cache and help. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Home with its 我 tab shown, for the user logged in on this device (or nobody), once the server's user is there. */
    private HomeActivity mineTab(State.User user) throws InterruptedException {
        rule.server.state.popinfo = null;    // home's 10 s timer would open the VIP pop-up over the screens
        // With null nobody is logged in, and home shows the log-in prompt.
        if (user != null) {
            logIn(user);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_four).performClick();
        // The name home must show: the server's nickname, or the log-in prompt when logged out.
        String name = user == null ? "点击头像登录" : user.nickname;
        idleUntil(() -> home.findViewById(R.id.mine_name) != null && name.equals(((TextView) home.findViewById(R.id.mine_name)).getText().toString()));
        return home;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theUserChangesHisPhoneWithCodesSentToBothPhonesThenLogsOut() throws Exception {
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        rule.server.state.addUser("13700137000", "xuetang1");
        mineTab(user).findViewById(R.id.mine_setting_big).performClick();
        // Settings is built from the intent the 我 tab started and kept as a controller, so a later
        // intent can be delivered to this same screen.
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals("13800138000", text(setting.get(), R.id.user_phone));
        // An account with a phone offers to change the password.
        assertEquals("修改密码", text(setting.get(), R.id.alter_pwd));

        setting.get().findViewById(R.id.setting_alterPh).performClick();
        // The first step asks for nothing. Pressing next sends a code to the current phone.
        next(ReplaceActivity_1.class).findViewById(R.id.next).performClick();
        // The code is taken from the server's record of SMS sent to the old number. Entering it
        // moves on to the new-number screen.
        enter(next(ReplaceActivity_2.class), R.id.code_num, rule.server.state.sms.get("13800138000"));
        ReplaceActivity_3 newPhone = next(ReplaceActivity_3.class);
        assertEquals("修改手机号", text(newPhone, R.id.bar_center));
        type(newPhone.findViewById(R.id.phone_num), "13700137000");    // another user's
        newPhone.findViewById(R.id.next).performClick();
        // The server refuses a number that is already in use.
        idleUntil(() -> "手机号已注册".equals(toast()));
        assertEquals("手机号已注册", toast());
        Thread.sleep(600);    // the app ignores a second tap within 0.5 s
        // The field is emptied before the new number is typed.
        newPhone.findViewById(R.id.clear).performClick();
        type(newPhone.findViewById(R.id.phone_num), "13912345678");
        newPhone.findViewById(R.id.next).performClick();
        // A second code, sent to the new number, confirms the change.
        enter(next(ReplaceActivity_4.class), R.id.code_num, rule.server.state.sms.get("13912345678"));
        // On success settings is started again; the wait ends once that intent is there.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("修改成功", toast());
        setting.newIntent(shadowOf(app).getNextStartedActivity());    // singleTask: the settings below come back
        // The settings screen underneath shows the new number, and the server holds it too.
        assertEquals("13912345678", text(setting.get(), R.id.user_phone));
        assertEquals("13912345678", user.phone);

        // Logging out opens login with tag 1 and clears the stored guid.
        setting.get().findViewById(R.id.pull_out).performClick();
        assertEquals(1, next(LoginActivity.class).getIntent().getIntExtra("login_tag", 0));
        assertEquals("", XtApp.getXtApp().getGuid());
    }

    @Test
    public void weChatIsUnboundUnlessItIsTheOnlyLoginAndBindingItNeedsWeChat() throws Exception {
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        // With both a phone and WeChat bound, WeChat may be unbound.
        user.wx = "wx-openid-1";
        mineTab(user);
        // Settings is built without an intent, since nothing has to come back to it later.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("已绑定，解绑", text(setting, R.id.wx_content));
        setting.findViewById(R.id.wx_layout).performClick();
        // Confirming the dialog unbinds on the server, and the row changes to 去绑定.
        dialog().findViewById(R.id.dialog_right).performClick();
        idleUntil(() -> text(setting, R.id.wx_content).equals("去绑定"));
        assertEquals("去绑定", text(setting, R.id.wx_content));
        assertEquals("", user.wx);
        Thread.sleep(600);
        // Binding again needs the WeChat app, and the toast reports it is not installed.
        setting.findViewById(R.id.wx_layout).performClick();
        assertEquals("请先安装微信", toast());

        user.wx = "wx-openid-2";    // signed up with WeChat, no phone
        user.phone = "";
        // A new home logs the changed account in again, so the next settings screen sees that the
        // phone is missing.
        mineTab(user);
        SettingActivity only = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Without a phone, the phone row offers to bind one.
        assertEquals("绑定手机号", text(only, R.id.user_phone_tag));
        only.findViewById(R.id.wx_layout).performClick();
        // With WeChat as the only login, tapping the row warns instead of unbinding. The dialog is
        // left unanswered, and WeChat stays bound.
        assertTrue(((TextView) dialog().findViewById(R.id.dialog_message)).getText().toString().startsWith("这是你当前唯一的登录帐号"));
        assertEquals("wx-openid-2", user.wx);
    }

    @Test
    public void withoutAnAccountSettingsShowAboutAndClearTheCacheAndHelpAnswersQuestions() throws Exception {
        HomeActivity home = mineTab(null);
        home.findViewById(R.id.mine_setting_big).performClick();
        SettingActivity setting = next(SettingActivity.class);
        // Logged out, settings hide the logout button.
        assertEquals(View.GONE, setting.findViewById(R.id.pull_out).getVisibility());
        setting.findViewById(R.id.setting_about).performClick();
        // About shows the app's version.
        assertEquals("版本号：V5.2.6", text(next(AboutActivity.class), R.id.versions));
        setting.findViewById(R.id.setting_cache).performClick();
        // Clearing the cache finishes in the background and reports back with a toast.
        idleUntil(() -> "清除缓存成功".equals(toast()));
        assertEquals("清除缓存成功", toast());

        home.findViewById(R.id.mine_service).performClick();
        ServiceHelpActivity help = next(ServiceHelpActivity.class);
        ((ExpandableListView) help.findViewById(R.id.exList)).expandGroup(1);
        // The second group's answer appears only after the group is expanded; the wait ends on its
        // first words.
        idleUntil(() -> texts(help.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("知行课堂全新推出会员体系")));
        assertTrue(texts(help.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("知行课堂全新推出会员体系")));
        help.findViewById(R.id.line_service).performClick();    // QiYu's chat: a stand-in that opens nothing
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
