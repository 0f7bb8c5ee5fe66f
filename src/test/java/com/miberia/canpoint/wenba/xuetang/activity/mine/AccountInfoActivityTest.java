/*
 * Exercises the profile screens reached from home's 我 tab against the fake server of ServerRule.
 * Each editor opens from AccountInfoActivity, is driven by typing, wheel picks or row taps, and
 * hands its result back through back(). The test then checks both the text shown and the server's
 * State.User. The helpers chain: user() seeds and signs in, mineTab waits for home to show the
 * server's nickname, and accountInfo opens 账号信息 and waits for the user's guid, so no assertion
 * reads the screen's placeholder values. Opening accountInfo a second time rebuilds the screens
 * from the server, which proves a change was saved and not only displayed.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import static com.miberia.canpoint.wenba.Ui.dialog;
import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.logIn;
import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.row;
import static com.miberia.canpoint.wenba.Ui.showing;
import static com.miberia.canpoint.wenba.Ui.texts;
import static com.miberia.canpoint.wenba.Ui.toast;
import static com.miberia.canpoint.wenba.Ui.type;
import static com.miberia.canpoint.wenba.Ui.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.activity.HomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.MySignActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.PersonalActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.system.TimeUtils;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The profile: 账号信息 from the 我 tab and its editors, each saved on the server and read back from it. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    /**
     * The rule's server holds the users whose fields the tests set up and later compare against
     * the screens.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Adds the account on the server and signs the app in as it; the returned record is the
     * server's, so bean counts and names are set on it directly.
     */
    private State.User user() {
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        logIn(user);
        return user;
    }

    /** Home's 我 tab, once it shows the server's user. */
    private HomeActivity mineTab(State.User user) throws InterruptedException {
        rule.server.state.popinfo = null;    // home's 10 s timer would open the VIP pop-up over the screens
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_four).performClick();
        // Both parts are needed: mine_name is null until the tab's views exist, and then it shows
        // the server's nickname only once the reply has arrived.
        idleUntil(() -> home.findViewById(R.id.mine_name) != null && text(home, R.id.mine_name).equals(user.nickname));
        return home;
    }

    /** 账号信息 as the 我 tab's header opens it, once it shows the server's user. */
    private AccountInfoActivity accountInfo(State.User user) throws InterruptedException {
        mineTab(user).findViewById(R.id.mine_head).performClick();
        AccountInfoActivity info = next(AccountInfoActivity.class);
        // The guid row matching the server's user marks the screen as loaded with real data.
        idleUntil(() -> text(info, R.id.user_id).equals(user.guid));
        return info;
    }

    /**
     * Casts the view, so it only serves ids of TextViews.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits until the editor finishes, then hands its result to the screen that started it, as the system does. */
    private static void back(Activity parent, Activity editor) throws InterruptedException {
        // The assert fails the test at this point if the editor has not finished.
        idleUntil(editor::isFinishing);
        assertTrue(editor.isFinishing());
        // receiveResult matches the request by the started intent, so the editor's own start
        // intent is passed along with the code and data it set.
        shadowOf(parent).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /**
     * Sets a wheel to an index as a scroll would, so the editor reads that entry when it saves.
     */
    private static void pick(Activity screen, int wheel, int index) {
        ((WheelView) screen.findViewById(wheel)).setCurrentItem(index);
    }

    /**
     * Changes every profile field through its editor, then reopens 账号信息 to read each value back
     * from the server.
     */
    @Test
    public void aUserEditsHisProfileFromTheMineTabAndFindsItThereAgain() throws Exception {
        State.User user = user();
        AccountInfoActivity info = accountInfo(user);
        assertEquals("13800138000", text(info, R.id.user_account));
        assertEquals(View.VISIBLE, info.findViewById(R.id.user_school_tag).getVisibility());

        info.findViewById(R.id.alter_name).performClick();
        AlterNameActivity name = next(AlterNameActivity.class);
        // A user who has not renamed yet is told the first rename is free, and the input is open.
        showing(name, "昵称只可以免费修改一次");
        type(name.findViewById(R.id.input_name), "学堂小明");
        name.findViewById(R.id.bar_right).performClick();
        back(info, name);
        info.findViewById(R.id.alter_role).performClick();
        RoleActivity role = next(RoleActivity.class);
        row(role.getWindow().getDecorView(), "家长").performClick();
        back(info, role);
        info.findViewById(R.id.alter_sex).performClick();
        SexActivity sex = next(SexActivity.class);
        row(sex.getWindow().getDecorView(), "女").performClick();
        back(info, sex);
        info.findViewById(R.id.alter_birthday).performClick();
        BrithDayActivity birthday = next(BrithDayActivity.class);
        // Wheel indexes 10 and 4 with the third wheel untouched give the date checked later: ten
        // years before this year, month 4+1 = 5, day 1.
        pick(birthday, R.id.wheel_sheng, 10);
        pick(birthday, R.id.wheel_shi, 4);
        XtApp.getXtApp().setGuid("0");    // a user the server doesn't know: refused, and the screen is free again
        birthday.findViewById(R.id.bar_right).performClick();
        idleUntil(() -> "修改失败".equals(toast()));
        // After the refusal the loading dialog is closed, so the screen takes taps again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        XtApp.getXtApp().setGuid(user.guid);
        Thread.sleep(600);    // the app ignores a second tap within 0.5 s
        birthday.findViewById(R.id.bar_right).performClick();
        back(info, birthday);
        info.findViewById(R.id.alter_address).performClick();
        AlterAddressActivity area = next(AlterAddressActivity.class);
        // The area wheels can only be set once the app has loaded its address data.
        idleUntil(() -> XtApp.getXtApp().getAddressBean() != null);
        pick(area, R.id.wheel_sheng, 1);    // 河北省 石家庄市 长安区
        area.findViewById(R.id.bar_right).performClick();
        back(info, area);
        info.findViewById(R.id.alter_grade).performClick();
        GradeActivity grade = next(GradeActivity.class);
        row(grade.getWindow().getDecorView(), "七年级").performClick();
        back(info, grade);
        info.findViewById(R.id.alter_school).performClick();
        SchoolActivity school = next(SchoolActivity.class);
        // The school picker goes province, city, district, then school; each level is checked as
        // shown before its row is tapped, since it appears only after the tap above it.
        for (String place : new String[]{"河北省", "石家庄市", "长安区", "石家庄市第二中学"}) {
            showing(school, place);
            row(school.getWindow().getDecorView(), place).performClick();
        }
        back(info, school);
        // born is built the same way the picks above produce it, e.g. a current year of Y gives
        // (Y-10)-5-1.
        String born = (TimeUtils.newInstance().today_nian() - 10) + "-5-1";
        assertEquals("学堂小明", text(info, R.id.user_name));
        assertEquals(born, text(info, R.id.user_birthday));

        // A fresh 我 tab and 账号信息 read everything from the server, so each row now shows what was
        // saved, not what the editors left behind.
        AccountInfoActivity again = accountInfo(user);
        String[] shown = {"学堂小明", "家长", "女", born, "河北省石家庄市长安区", "七年级", "石家庄市第二中学"};
        int[] rows = {R.id.user_name, R.id.user_role, R.id.user_sex, R.id.user_birthday, R.id.user_address, R.id.user_grade, R.id.user_school};
        for (int i = 0; i < rows.length; i++) assertEquals(shown[i], text(again, rows[i]));
        // The server stores the picked area as three codes, one for each level of the address
        // chosen above.
        assertArrayEquals(new String[]{"130000", "130100", "130102"}, user.area);
        again.findViewById(R.id.look_level).performClick();
        assertEquals("等级称号", text(next(SroceLevelActivity.class), R.id.bar_center));
    }

    /**
     * Covers the paid rename: its confirmation, refusals for an empty or taken name, the charge,
     * and the refusal once fewer than 200 beans are left.
     */
    @Test
    public void aRenameAfterTheFirstCosts200BeansAndIsRefusedWithFewer() throws Exception {
        State.User user = user();
        user.nicks = 1;    // named at sign-up
        // 250 beans pay for one rename of 200 and leave 50, too few for a second.
        user.beans = 250;
        // A second account holding this nickname, so renaming to it is refused.
        rule.server.state.addUser("13700137000", "xuetang1").nickname = "学堂老同学";
        AccountInfoActivity info = accountInfo(user);
        info.findViewById(R.id.alter_name).performClick();
        AlterNameActivity name = next(AlterNameActivity.class);
        // With the free rename used, the paid-rename layout shows and the input stays disabled
        // until the charge is confirmed.
        idleUntil(() -> name.findViewById(R.id.alter_layout).getVisibility() == View.VISIBLE);
        assertFalse(name.findViewById(R.id.input_name).isEnabled());
        name.findViewById(R.id.alter_name).performClick();
        assertEquals("确定使用200全品豆来修改昵称吗？", ((TextView) dialog().findViewById(R.id.dialog_message)).getText().toString());
        dialog().findViewById(R.id.dialog_right).performClick();
        name.findViewById(R.id.bar_right).performClick();
        // An empty name is refused by a toast before anything reaches the server.
        assertEquals("请填写你要修改的昵称", toast());
        type(name.findViewById(R.id.input_name), "学堂老同学");
        Thread.sleep(600);    // the app ignores a second tap within 0.5 s
        name.findViewById(R.id.bar_right).performClick();
        idleUntil(() -> "该昵称已被使用".equals(toast()));
        // A taken name costs nothing: the beans stay at 250.
        assertEquals(250, user.beans);
        name.findViewById(R.id.clear_name).performClick();
        type(name.findViewById(R.id.input_name), "学堂小明");
        Thread.sleep(600);
        name.findViewById(R.id.bar_right).performClick();
        back(info, name);
        // 250 - 200 = 50 beans left after the paid rename.
        assertEquals(50, user.beans);
        assertEquals("学堂小明", user.nickname);

        info.findViewById(R.id.alter_name).performClick();    // the app still counts 250 beans: the server refuses
        AlterNameActivity twice = next(AlterNameActivity.class);
        idleUntil(() -> twice.findViewById(R.id.alter_layout).getVisibility() == View.VISIBLE);
        twice.findViewById(R.id.alter_name).performClick();
        dialog().findViewById(R.id.dialog_right).performClick();
        type(twice.findViewById(R.id.input_name), "学堂大明");
        twice.findViewById(R.id.bar_right).performClick();
        idleUntil(() -> "全品豆不足200".equals(toast()));
        assertEquals("学堂小明", user.nickname);

        accountInfo(user).findViewById(R.id.alter_name).performClick();    // the 我 tab brings the 50 beans left
        AlterNameActivity fewer = next(AlterNameActivity.class);
        idleUntil(() -> fewer.findViewById(R.id.alter_layout).getVisibility() == View.VISIBLE);
        fewer.findViewById(R.id.alter_name).performClick();
        // With 50 beans the screen itself refuses, since 50 is below 200, and the input remains
        // disabled.
        assertEquals("你的全品豆数量不足200，不能修改哦~", ((TextView) dialog().findViewById(R.id.dialog_message)).getText().toString());
        dialog().findViewById(R.id.dialog_right).performClick();
        assertFalse(fewer.findViewById(R.id.input_name).isEnabled());
    }

    @Test
    public void anAvatarFromTheCameraOrTheAlbumIsCroppedAndUploaded() throws Exception {
        State.User user = user();
        // With both permissions granted the avatar dialog goes straight to the camera or album
        // intent.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AccountInfoActivity info = accountInfo(user);
        info.findViewById(R.id.user_head).performClick();
        dialog().findViewById(R.id.dialog_left).performClick();    // 拍照
        Intent camera = shadowOf(app).getNextStartedActivity();
        byte[] photo = {(byte) 0xff, (byte) 0xd8, 1, '\r', '\n', (byte) 0xff, (byte) 0xd9};
        // Writes the photo into the camera intent's EXTRA_OUTPUT uri, the place the app reads the
        // shot from.
        try (OutputStream out = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(photo);
        }
        // The camera result carries no data; the app takes the photo from the output uri it gave.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        // The crop screen's result goes back to 账号信息, which then uploads the cropped file.
        back(info, next(UCropActivity.class));
        idleUntil(() -> "上传成功".equals(toast()));
        // The server files uploads under the user's avatar key; the stored bytes must equal the
        // photo written.
        assertArrayEquals(photo, rule.server.state.uploads.get(user.avatar));

        Thread.sleep(600);    // the app ignores a second tap within 0.5 s
        info.findViewById(R.id.user_head).performClick();
        dialog().findViewById(R.id.dialog_right).performClick();    // 相册
        Intent album = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File picture = new File(app.getCacheDir(), "picture.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 2, (byte) 0xff, (byte) 0xd9});
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        back(info, next(UCropActivity.class));
        // Waits for a second stored upload, then checks the avatar now points to the album
        // picture's bytes.
        idleUntil(() -> rule.server.state.uploads.size() == 2);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), rule.server.state.uploads.get(user.avatar));
    }

    @Test
    public void aSchoolNotListedIsTypedInAndGivesTheUserItsArea() throws Exception {
        State.User user = user();
        AccountInfoActivity info = accountInfo(user);
        info.findViewById(R.id.alter_school).performClick();
        SchoolActivity school = next(SchoolActivity.class);
        // 北京市 is tapped twice, once as province and once as city.
        for (String place : new String[]{"北京市", "北京市", "东城区"}) {
            showing(school, place);
            row(school.getWindow().getDecorView(), place).performClick();
        }
        showing(school, "北京市第一六六中学");
        // When the listed schools don't include the user's, the title bar's right button opens the
        // form to type one.
        school.findViewById(R.id.bar_right).performClick();
        FillInSchoolActivity fill = next(FillInSchoolActivity.class);
        assertEquals("北京市", text(fill, R.id.title));
        fill.findViewById(R.id.bar_right).performClick();
        // An empty school name is refused by a toast and the form stays open.
        assertEquals("学校不能为空", toast());
        type(fill.findViewById(R.id.study_name), "北京市第二中学");
        Thread.sleep(600);
        fill.findViewById(R.id.bar_right).performClick();
        // Two results go back in order: the form to the picker, then the picker to 账号信息.
        back(school, fill);
        back(info, school);
        assertEquals("北京市第二中学", text(info, R.id.user_school));
        assertEquals("北京市第二中学", user.school);
        // Typing a school still records the area picked before it, with one code for each level.
        assertArrayEquals(new String[]{"110000", "110100", "110101"}, user.area);
    }

    @Test
    public void textbookVersionsAreSetPerSubjectOfTheGradeAndANewGradeClearsThem() throws Exception {
        State.User user = user();
        AccountInfoActivity info = accountInfo(user);    // the 微课 tab gave him its grade, 一年级
        info.findViewById(R.id.set_version).performClick();
        TextbookVersionActivity versions = next(TextbookVersionActivity.class);
        View decor = versions.getWindow().getDecorView();
        showing(versions, "一年级", "点击设置");
        // Three unset subjects show for 一年级, one 点击设置 each.
        assertEquals(3, texts(decor).stream().filter("点击设置"::equals).count());    // 语文, 数学, 英语
        withText(decor, "点击设置").performClick();
        // The version list opens as a popup window, found through the application's shadow rather
        // than among the screen's views.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("语文", ((TextView) popup.findViewById(R.id.title)).getText().toString());
        idleUntil(() -> withText(popup, "人教版") != null);
        row(popup, "人教版").performClick();
        showing(versions, "人教版");
        // The choice is saved on the server in user.banben under the key the test expects.
        assertEquals("1", user.banben.get("3/1"));

        versions.findViewById(R.id.nianji).performClick();
        // Changing the grade from here needs a confirmation first.
        dialog().findViewById(R.id.dialog_right).performClick();
        GradeActivity grade = next(GradeActivity.class);
        row(grade.getWindow().getDecorView(), "七年级").performClick();
        back(versions, grade);
        showing(versions, "七年级");
        // The subject list reloads for 七年级, which has two unset subjects, so the test waits for
        // the count to settle.
        idleUntil(() -> texts(decor).stream().filter("点击设置"::equals).count() == 2);    // 数学, 英语
        assertEquals(2, texts(decor).stream().filter("点击设置"::equals).count());
        // The new grade clears the saved versions on the server as well.
        assertTrue(user.banben.isEmpty());
    }

    @Test
    public void theSignatureIsWrittenFromTheUsersOwnPage() throws Exception {
        State.User user = user();
        mineTab(user).findViewById(R.id.mine_home).performClick();
        PersonalActivity page = next(PersonalActivity.class);
        // The signature row becomes clickable only once the page has loaded the user.
        idleUntil(() -> page.findViewById(R.id.center_sign).isClickable());
        page.findViewById(R.id.center_sign).performClick();
        MySignActivity sign = next(MySignActivity.class);
        sign.findViewById(R.id.bar_right).performClick();
        // An empty signature is refused by a toast before anything is sent.
        assertEquals("个性签名不能为空", toast());
        type(sign.findViewById(R.id.input_dt), "每天进步一点点");
        Thread.sleep(600);
        sign.findViewById(R.id.bar_right).performClick();
        // The page shows the new signature from the editor's result, and the server holds the same
        // text.
        back(page, sign);
        assertEquals("每天进步一点点", text(page, R.id.center_sign));
        assertEquals("每天进步一点点", user.sign);
    }
}
