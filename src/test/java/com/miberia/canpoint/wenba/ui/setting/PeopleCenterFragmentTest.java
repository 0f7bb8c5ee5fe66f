/*
 * Walks the 我 tab's account screens against the rule's test server, checking server state (coins,
 * password, uploads, texted codes) alongside toasts and labels. A screen opened for a result is
 * built by hand from the intent that started it. The returns helper hands that screen's result
 * back to the asking screen once it finishes, and the grade, school, avatar and charge steps rely
 * on it. The me helper selects the setting tab, and type fills an EditText. The tests cover a
 * visitor being sent to login, setting grade, school and avatar, and charging a card from 10 coins
 * to 60. They also cover refused cards and passwords, settings and logout, and a password reset
 * with a texted code.
 */
package com.miberia.canpoint.wenba.ui.setting;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.oldLogin;
import static com.miberia.canpoint.wenba.Ui.tapRow;
import static com.miberia.canpoint.wenba.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.igexin.sdk.PushManager;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.db.UserDBManager;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.ui.CropImageActivity;
import com.miberia.canpoint.wenba.ui.ForgetPwdActivity;
import com.miberia.canpoint.wenba.ui.GradeListActivity;
import com.miberia.canpoint.wenba.ui.HomeActivity;
import com.miberia.canpoint.wenba.ui.LoginActivity;
import com.miberia.canpoint.wenba.ui.OrganizationListActivity;
import com.miberia.canpoint.wenba.ui.ResetPasswordActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我 tab of the older version: logging in, the account (coins by learning card, grade, school, avatar, password), settings. */
@RunWith(RobolectricTestRunner.class)
public class PeopleCenterFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen's result handed back to the one that asked for it. */
    private static void returns(Activity to, Intent asked, Activity from) throws InterruptedException {
        // Waits for the screen to finish, so the result code and intent read from its shadow are
        // the ones it set before closing.
        idleUntil(from::isFinishing);
        // Results are not passed between separately built activities, so this delivery stands in
        // for the system's.
        shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * Switching tabs makes the setting fragment's views the current ones; the same activity is
     * returned so calls can be chained.
     */
    private static HomeActivity me(HomeActivity home) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("setting");
        return home;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aTouristLogsInAndSetsGradeSchoolAvatarAndChargesCoins() throws Exception {
        State.User user = rule.server.state.addUser("13800000003", "abc123");
        user.coins = 10;
        // A visitor's tap on account info gives 请先登录 and starts LoginActivity instead.
        me(Robolectric.buildActivity(HomeActivity.class).setup().get()).findViewById(R.id.view_account_info).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        HomeActivity home = me(Robolectric.buildActivity(HomeActivity.class, oldLogin("13800000003", "abc123")).setup().get());
        // The account's number is expected masked: the first three and last four digits are kept,
        // with four asterisks in between.
        idleUntil(() -> texts(home.findViewById(R.id.settingCenterFragment)).contains("138****0003"));
        home.findViewById(R.id.view_account_info).performClick();
        AccountInfoActivity account = next(AccountInfoActivity.class);
        idleUntil(() -> texts(account.getWindow().getDecorView()).contains("全品币： 10"));

        account.findViewById(R.id.textview_grade).performClick();
        Intent asked = shadowOf(app).getNextStartedActivity();
        GradeListActivity grades = Robolectric.buildActivity(GradeListActivity.class, asked).setup().get();
        tapRow((AbsListView) grades.findViewById(R.id.listview_organization), "七年级");
        // Handing the grade back lets the account screen show 七年级, as checked at the end.
        returns(account, asked, grades);

        account.findViewById(R.id.textview_province).performClick();
        asked = shadowOf(app).getNextStartedActivity();
        OrganizationListActivity schools = Robolectric.buildActivity(OrganizationListActivity.class, asked).setup().get();
        AbsListView places = schools.findViewById(R.id.listview_organization);
        SwipeRefreshLayout loading = schools.findViewById(R.id.swipe_container);
        // Each tap loads the next level of places, so the refresh indicator is awaited before the
        // next tap. 北京市 is tapped twice because the province and city levels both list it, which
        // gives the final label 北京市 北京市 海淀区.
        for (String place : new String[]{"北京市", "北京市", "海淀区", "北京一零一中学"}) {
            tapRow(places, place);
            idleUntil(() -> !loading.isRefreshing());    // the next level has come
        }
        returns(account, asked, schools);

        // A real 64x64 PNG is written so the crop screen can open the file returned as the album's
        // pick.
        File photo = new File(app.getFilesDir(), "me.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", photo);
        account.findViewById(R.id.view_change_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();    // 相册
        // The album result carries the file's URI, and the account screen then starts the crop,
        // captured on the next line.
        shadowOf(account).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        asked = shadowOf(app).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, asked).setup().get();
        crop.findViewById(R.id.save).performClick();
        returns(account, asked, crop);
        // The upload is stored on the server under the user's avatar value, so its arrival is
        // polled.
        idleUntil(() -> rule.server.state.uploads.containsKey(user.avatar));

        account.findViewById(R.id.button_charge).performClick();
        asked = shadowOf(app).getNextStartedActivity();
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, asked).setup().get();
        // Card 880001 raises the balance from 10 to 60, which shows only after the account reloads
        // from the server.
        type(charge, R.id.edittext_num, "880001");
        charge.findViewById(R.id.button_charge).performClick();
        returns(account, asked, charge);
        idleUntil(() -> texts(account.getWindow().getDecorView()).contains("全品币： 60"));    // the account again from the server
        for (String shown : new String[]{"全品币： 60", "七年级", "北京一零一中学", "北京市 北京市 海淀区"})
            assertTrue(shown, texts(account.getWindow().getDecorView()).contains(shown));
    }

    @Test
    public void wrongCardsAndPasswordsAreRefusedAndTheUserLogsOut() throws Exception {
        State.User user = rule.server.state.addUser("13800000003", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edittext_account, "13800000003");
        // The password differs from the stored one in its last character, so login is refused and
        // the screen stays open.
        type(login, R.id.edittext_password, "abc124");
        login.findViewById(R.id.button_login).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        HomeActivity home = me(Robolectric.buildActivity(HomeActivity.class, oldLogin("13800000003", "abc123")).setup().get());
        home.findViewById(R.id.view_account_info).performClick();
        AccountInfoActivity account = next(AccountInfoActivity.class);
        // Card 880002 is marked as used by another id, so the third case below is an already-used
        // card.
        rule.server.state.cards.stream().filter(c -> c.num.equals("880002")).findFirst().get().usedBy = "100009";
        // Each row is {card number, expected toast}: an empty number, an unknown card, and a used
        // card. None of them finishes the charge screen, and the balance stays 0.
        for (String[] card : new String[][]{{"", "请输入学习卡号"}, {"123456", "学习卡号错误"}, {"880002", "该学习卡已使用"}}) {
            account.findViewById(R.id.button_charge).performClick();
            ChargeActivity charge = next(ChargeActivity.class);
            type(charge, R.id.edittext_num, card[0]);
            charge.findViewById(R.id.button_charge).performClick();
            idleUntil(() -> card[1].equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(card[1], ShadowToast.getTextOfLatestToast());
            assertFalse(charge.isFinishing());
        }
        assertEquals(0, user.coins);

        account.findViewById(R.id.view_modify_password).performClick();
        ModifyPasswordActivity password = next(ModifyPasswordActivity.class);
        // Each row is {old, new, repeat, expected toast}: new entries that differ, a new password
        // that breaks the rule, a wrong old password, and finally a valid change.
        for (String[] change : new String[][]{{"abc123", "abc456", "abc457", "新密码输入不一致"}, {"abc123", "abc", "abc", "密码规则不正确"},
                {"abc124", "abc456", "abc456", "原密码错误"}, {"abc123", "abc456", "abc456", "修改成功，请牢记新密码"}}) {
            type(password, R.id.oldPassword, change[0]);
            type(password, R.id.newPassword, change[1]);
            type(password, R.id.repeatPassword, change[2]);
            password.findViewById(R.id.TOP_RIGHT_BUTTON_TEXT).performClick();
            idleUntil(() -> change[3].equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(change[3], ShadowToast.getTextOfLatestToast());
        }
        // Only the last row changes the stored password.
        assertEquals("abc456", user.pwd);

        home.findViewById(R.id.view_setting).performClick();
        SettingActivity setting = next(SettingActivity.class);
        ((CheckBox) setting.findViewById(R.id.checkbox_notify)).performClick();    // push off
        assertFalse(PushManager.getInstance().isPushTurnedOn(app));
        assertFalse(app.getSharedPreferences(user.guid, 0).getBoolean("isChecked", true));
        setting.findViewById(R.id.view_login_out).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Logging out starts LoginActivity and leaves no current user in the local database.
        assertNull(UserDBManager.getManager().getCurrentUser());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheTextedCode() throws Exception {
        State.User user = rule.server.state.addUser("13800000003", "abc123");
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.textview_forget).performClick();
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        type(forget, R.id.edittext_phonenum, "13800000009");
        forget.findViewById(R.id.textview_send_code).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // An unregistered number is refused with a toast.
        assertEquals("此手机号尚未注册", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.edittext_phonenum, "13800000003");
        forget.findViewById(R.id.textview_send_code).performClick();
        idleUntil(() -> rule.server.state.sms.containsKey("13800000003"));
        // The code is taken from the texted message by stripping every non-digit.
        String code = rule.server.state.sms.get("13800000003").replaceAll("\\D", "");
        // Picks whichever of two fixed codes differs from the real one, so this attempt must fail
        // with 验证码错误.
        type(forget, R.id.edittext_code, "000000".equals(code) ? "111111" : "000000");
        forget.findViewById(R.id.button_next).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edittext_code, code);
        forget.findViewById(R.id.button_next).performClick();

        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        type(reset, R.id.newPassword, "newpass1");
        type(reset, R.id.repeatPassword, "newpass1");
        reset.findViewById(R.id.button_next).performClick();
        // The reset screen finishes once the server has stored the new password. Logging in with
        // that password is then expected to lead to HomeActivity.
        idleUntil(reset::isFinishing);
        assertEquals("newpass1", user.pwd);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), oldLogin("13800000003", "newpass1").getComponent().getClassName());
    }
}
