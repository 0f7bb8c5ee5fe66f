/*
 * Drives the daily sign-in end to end against the server that ServerRule holds. The test seeds a
 * user whose last sign-in was yesterday, with a streak of 1 and 30 beans, and opens the reward
 * list from the mine tab to reach SignActivity. It then signs in once and checks that a second
 * screen built earlier from the same intent is refused. It converts beans into draws until the
 * beans run short and spends one draw. Each step shares the same user and purse objects, which are
 * read back directly, so every assertion depends on the steps before it.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home;

import static com.miberia.canpoint.wenba.Ui.dialog;
import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.mine;
import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.texts;
import static com.miberia.canpoint.wenba.Ui.toast;
import static com.miberia.canpoint.wenba.Ui.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.activity.HomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.RewardActivity;

import java.time.LocalDate;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Daily sign-in: 我 -> 赚全品豆 -> 每日签到; once a day, the streak gives beans and a draw; beans buy draws; a draw wins a prize. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    /**
     * The test writes its starting data into rule.server.state and later reads the same objects
     * back to check what the app's requests changed.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The cast throws if the id names a view that is not a TextView, and a missing id gives a
     * NullPointerException.
     */
    private static String text(SignActivity sign, int id) {
        return ((TextView) sign.findViewById(id)).getText().toString();
    }

    /** The texts of the sign-in screen's own dialog (a picture and a line). */
    private static String shown() {
        // Reads whichever dialog Robolectric recorded last, so call it right after the step that
        // opens the dialog; the texts are joined with "|" so that one contains() can match any of
        // them.
        return String.join("|", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void signingInOnceADayGivesStreakBeansAndADrawThatWinsAPrize() throws Exception {
        rule.server.state.popinfo = null;    // no VIP pop-up over home
        // With only the 20-bean prizes left, the draw's outcome is fixed, so the later "20全品豆"
        // text and the +20 ledger entry can be asserted.
        rule.server.state.prizes.removeIf(p -> p.beans != 20);
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        user.beans = 30;
        State.Purse purse = rule.server.state.purse(user);
        // A last sign-in dated yesterday with streak 1 means today's sign-in continues the streak
        // to 2 instead of starting over.
        purse.signDay = LocalDate.now().minusDays(1).toString();
        purse.streak = 1;
        HomeActivity home = mine(user);
        home.findViewById(R.id.mine_reward).performClick();
        RewardActivity reward = next(RewardActivity.class);
        idleUntil(() -> texts(reward.getWindow().getDecorView()).contains("每日签到"));
        assertTrue(texts(reward.getWindow().getDecorView()).containsAll(List.of("完善年级", "+2全品豆", "去完成")));
        row(reward.getWindow().getDecorView(), "每日签到").findViewById(R.id.click_text).performClick();
        SignActivity sign = next(SignActivity.class);
        // This second screen loads before the sign-in below, so its button still offers signing;
        // tapping it later checks that the server, not the screen, refuses a second sign-in on the
        // same day.
        SignActivity stale = Robolectric.buildActivity(SignActivity.class, sign.getIntent()).setup().get();
        idleUntil(() -> text(sign, R.id.luck_draw_num).contains("0"));
        assertEquals("你已连续签到1天", text(sign, R.id.sign_day_num));
        assertEquals("明日签到可获得1次抽奖机会+2全品豆", text(sign, R.id.sign_morn_num));
        assertEquals("花25个全品豆兑换一次抽奖机会(0/3)", text(sign, R.id.convert_num));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.day_sign_false).getVisibility());

        sign.findViewById(R.id.sign_click).performClick();
        idleUntil(() -> sign.findViewById(R.id.day_sign_true).getVisibility() == View.VISIBLE);
        assertEquals("你已连续签到2天", text(sign, R.id.sign_day_num));
        assertEquals("当前有 1 次抽奖机会", text(sign, R.id.luck_draw_num));
        assertTrue(shown().contains("+2全品豆"));
        // Worked number: 30 starting beans plus the 2 streak beans gives 32.
        assertEquals(32, user.beans);
        stale.findViewById(R.id.sign_click).performClick();    // the same day on a screen opened before
        idleUntil(() -> toast() != null);
        assertEquals("签到失败", toast());
        assertEquals(2, purse.streak);

        // The first pass converts 25 of the 32 beans into a second draw, leaving 7. The second
        // pass finds 7 below 25 and gets the 全品豆不足 toast. The wait therefore accepts either the
        // new draw count or that toast.
        for (String answer : new String[]{"当前有 2 次抽奖机会", "全品豆不足"}) {
            Thread.sleep(510);    // the app takes no second tap on a view within 500 ms
            sign.findViewById(R.id.sign_convert).performClick();
            dialog().findViewById(R.id.dialog_right).performClick();
            idleUntil(() -> text(sign, R.id.luck_draw_num).equals(answer) || answer.equals(toast()));
        }
        // Only one conversion went through, so the daily counter reads 1 of 3.
        assertEquals("花25个全品豆兑换一次抽奖机会(1/3)", text(sign, R.id.convert_num));
        assertEquals("全品豆不足", toast());
        assertEquals(7, user.beans);

        // The draw spends one of the two draws, leaving 1, and wins a 20-bean prize: 7 + 20 = 27.
        sign.findViewById(R.id.sign_lottery).performClick();
        idleUntil(() -> texts(sign.getWindow().getDecorView()).contains("20全品豆"));
        assertTrue(shown().contains("20全品豆"));
        assertEquals("当前有 1 次抽奖机会", text(sign, R.id.luck_draw_num));
        assertEquals(27, user.beans);
        // The ledger lists the newest entry first: prize +20, conversion -25, sign-in +2; the
        // refused sign-in and the failed conversion add nothing.
        assertEquals(List.of("+20", "-25", "+2"), purse.ledger.stream().map(e -> e.change).toList());

        // mine_reward was already tapped earlier in this test, so this waits out the same 500 ms
        // repeat-tap guard before tapping it again.
        Thread.sleep(510);
        home.findViewById(R.id.mine_reward).performClick();
        RewardActivity again = next(RewardActivity.class);
        // A new RewardActivity loads the tasks again, and the sign-in row now reads 已完成 for today.
        idleUntil(() -> texts(again.getWindow().getDecorView()).contains("已完成"));
        assertEquals("已完成", ((TextView) row(again.getWindow().getDecorView(), "每日签到").findViewById(R.id.click_text)).getText().toString());
    }
}
