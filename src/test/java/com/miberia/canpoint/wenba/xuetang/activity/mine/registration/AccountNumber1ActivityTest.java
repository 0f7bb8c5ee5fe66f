/*
 * Robolectric tests walk the six AccountNumber screens. The same first screen serves sign-up and
 * password reset, and its title shows which one it is. Each step is completed with phone or
 * Ui.enter, the next screen is taken with Ui.next, and the SMS code is read from the server's sms
 * map for the phone. The first test starts from HomeActivity and returns to it, checking both the
 * UI and the stored user. The second builds single steps with hand-made intents to check each
 * refusal, and the third resets a password and logs in with it.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.registration;

import static com.miberia.canpoint.wenba.Ui.dialog;
import static com.miberia.canpoint.wenba.Ui.enter;
import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.logIn;
import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.shows;
import static com.miberia.canpoint.wenba.Ui.toast;
import static com.miberia.canpoint.wenba.Ui.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.activity.HomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.SettingActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Sign up in six steps (phone, SMS code, password, area, grade, nickname) and reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountNumber1ActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Short access to the server state that the screens read and write.
     */
    private State state() {
        return rule.server.state;
    }

    /** Types the phone and taps 下一步; the server sends the code by SMS. */
    private static void phone(Activity screen, String phone) {
        type(screen.findViewById(R.id.phone_num), phone);
        screen.findViewById(R.id.next).performClick();
    }

    @Test
    public void aNewUserSignsUpFromTheMineTabAndFindsHimselfThere() throws Exception {
        rule.server.state.popinfo = null;    // home's 10 s timer would open the VIP pop-up over the screens
        // The controller is kept so the same HomeActivity can be stopped now and brought back
        // later with the intent that step 6 starts.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.home_four).performClick();
        // The mine tab's views appear once its content has loaded, so mine_head is tapped only
        // after that.
        idleUntil(() -> home.get().findViewById(R.id.mine_head) != null);
        home.get().findViewById(R.id.mine_head).performClick();
        // Home is stopped as it would be under the login screen, which makes the later restart a
        // valid lifecycle move.
        home.pause().stop();
        next(LoginActivity.class).findViewById(R.id.goRegister).performClick();

        AccountNumber1Activity step1 = next(AccountNumber1Activity.class);
        assertEquals("注册", ((TextView) step1.findViewById(R.id.bar_center)).getText().toString());
        phone(step1, "13912345678");
        // The code comes from state().sms, which holds what the server sent to that phone.
        enter(next(AccountNumber2Activity.class), R.id.code_num, state().sms.get("13912345678"));
        enter(next(AccountNumber3Activity.class), R.id.re_pw, "xuetang1");

        AccountNumber4Activity area = next(AccountNumber4Activity.class);
        idleUntil(() -> XtApp.getXtApp().getAddressBean() != null);
        ((WheelView) area.findViewById(R.id.wheel_sheng)).setCurrentItem(1);    // 河北省 石家庄市 长安区
        area.findViewById(R.id.next).performClick();
        AccountNumber5Activity grade = next(AccountNumber5Activity.class);
        ((WheelView) grade.findViewById(R.id.wheel_nian)).setCurrentItem(6);    // 七年级
        grade.findViewById(R.id.next).performClick();
        enter(next(AccountNumber6Activity.class), R.id.user_name, "学堂新同学");

        // Step 6 starts home once the nickname is accepted; the wait is for that start intent.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toHome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        home.newIntent(toHome).restart().start().resume();    // singleTask: the home below comes back
        TextView name = home.get().findViewById(R.id.mine_name);
        idleUntil(() -> name.getText().toString().equals("学堂新同学"));
        assertEquals("学堂新同学", name.getText().toString());

        // The stored user holds every answer: the area codes for wheel position 1, grade "9" for
        // the grade wheel's item 6, and one coupon given at sign-up. XtApp holds its guid and
        // sameid, so the app is logged in as this user.
        State.User user = state().byPhone("13912345678");
        assertEquals("xuetang1", user.pwd);
        assertArrayEquals(new String[]{"130000", "130100", "130102"}, user.area);
        assertEquals("9", user.grade);
        assertEquals(user.guid, XtApp.getXtApp().getGuid());
        assertEquals(user.sameid, XtApp.getXtApp().getSameid());
        assertEquals(1, user.coupons.size());
    }

    @Test
    public void aRegisteredPhoneAWrongCodeAndAShortOrTakenNicknameAreRefused() throws Exception {
        // One existing account supplies both the taken phone and the taken nickname cases.
        state().addUser("13800138000", "xuetang1").nickname = "学堂老同学";
        AccountNumber1Activity step1 = Robolectric.buildActivity(AccountNumber1Activity.class).setup().get();
        phone(step1, "13800138000");
        idleUntil(() -> dialog() != null);
        assertEquals("该手机已注册，可直接登录", ((TextView) dialog().findViewById(R.id.dialog_message)).getText().toString());
        // A refused phone starts no activity, so the queue of started activities stays empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Step 2 is built directly with the phone and the expected code 1234 as extras; the typed
        // 4321 does not match.
        Intent sent = new Intent(RuntimeEnvironment.getApplication(), AccountNumber2Activity.class)
                .putExtra("phone", "13912345678").putExtra("code", "1234");
        AccountNumber2Activity step2 = Robolectric.buildActivity(AccountNumber2Activity.class, sent).setup().get();
        enter(step2, R.id.code_num, "4321");
        assertEquals("验证码错误", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Step 6 runs for a logged-in user whose nickname is the masked phone 139****5678, and it
        // stays so after both refusals.
        State.User user = state().addUser("13912345678", "xuetang1");
        logIn(user);
        AccountNumber6Activity step6 = Robolectric.buildActivity(AccountNumber6Activity.class).setup().get();
        // The two-character name is refused for length; the five-character name passes that check
        // and is refused only because it is taken.
        enter(step6, R.id.user_name, "学堂");
        assertEquals("名字必须大于4个字符", toast());
        Thread.sleep(600);    // the app ignores a second tap within 0.5 s
        enter(step6, R.id.user_name, "学堂老同学");
        idleUntil(() -> "该昵称已被使用".equals(toast()));
        assertEquals("该昵称已被使用", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("139****5678", user.nickname);

        step6.onBackPressed();    // the account stands: back lands on home's 我 tab, logged in
        Intent toHome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Home is built with the intent that the back press started, and that intent leaves
        // home_four, the mine tab, checked.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().newIntent(toHome);
        assertTrue(((RadioButton) home.get().findViewById(R.id.home_four)).isChecked());
        idleUntil(() -> shows(home.get(), "139****5678"));
        assertTrue(shows(home.get(), "139****5678"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeOfARegisteredPhone() throws Exception {
        // Reset mode is reached through LoginActivity's forget_pw; an unregistered phone is
        // refused and a registered one goes on.
        State.User user = state().addUser("13800138000", "xuetang1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_pw).performClick();
        AccountNumber1Activity step1 = next(AccountNumber1Activity.class);
        assertEquals("重置密码", ((TextView) step1.findViewById(R.id.bar_center)).getText().toString());
        phone(step1, "13912345678");    // not registered
        idleUntil(() -> dialog() != null);
        assertEquals("该手机未注册", ((TextView) dialog().findViewById(R.id.dialog_message)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The sleep waits out the 500 ms tap guard, and the field is cleared before the second
        // number is typed.
        Thread.sleep(600);
        ((EditText) step1.findViewById(R.id.phone_num)).setText("");
        phone(step1, "13800138000");
        enter(next(AccountNumber2Activity.class), R.id.code_num, state().sms.get("13800138000"));
        enter(next(AccountNumber3Activity.class), R.id.re_pw, "xuetang2");
        // After a reset, step 3 leads to SettingActivity with a success toast, and the stored pwd
        // is the new one.
        next(SettingActivity.class);
        assertEquals("重置密码成功，请牢记新密码", toast());
        assertEquals("xuetang2", user.pwd);

        // A new login with the new password finishes the login screen and sets XtApp's guid and a
        // non-empty sameid.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_num)).setText("13800138000");
        ((EditText) login.findViewById(R.id.re_pw)).setText("xuetang2");
        login.findViewById(R.id.login).performClick();
        idleUntil(login::isFinishing);
        assertEquals(user.guid, XtApp.getXtApp().getGuid());
        assertFalse(user.sameid.isEmpty());
    }
}
