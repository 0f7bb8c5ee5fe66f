/*
 * Robolectric tests drive the coin screens against the server state that ServerRule provides. Each
 * test reaches MyCoinActivity from the mine tab of a logged-in user, opens RechargeBeanActivity,
 * and checks both the screens and the server-side State.User.coins. The first test types a card,
 * hands the recharge result back to MyCoinActivity with receiveResult so it reloads, then walks
 * the ledger, the refused retries, the history and the instructions page. The second test scans
 * the same card twice through CaptureActivity and ScanCardActivity, and the zxing.scan property it
 * sets is cleared after each test.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.bean;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.mine;
import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.texts;
import static com.miberia.canpoint.wenba.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.activity.ScanCardActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.InstructionsActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Coins: 我 -> 我的全品币 -> 充值 with a learning card (typed or scanned); each card recharges once; the ledger and the history show it. */
@RunWith(RobolectricTestRunner.class)
public class MyCoinActivityTest {

    /**
     * The rule's server.state holds the data the screens read and the tests assert on, such as
     * user.coins.
     */
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Set in loggedIn; its coins field is read after each recharge to check what the server
     * recorded.
     */
    private State.User user;

    /**
     * Runs before each test so the mine tab opens for a known user, whose balance the first test
     * expects to show 0.
     */
    @Before
    public void loggedIn() {
        rule.server.state.popinfo = null;    // no VIP pop-up over home
        user = rule.server.state.addUser("13800138000", "xuetang1");
    }

    /**
     * Clears the scan property so a code set by the scan test does not carry into another test in
     * the same JVM.
     */
    @After
    public void noScan() {
        System.clearProperty("zxing.scan");
    }

    /**
     * Opens the mine tab as user through Ui.mine, taps the coin entry, and returns the
     * MyCoinActivity that the click started.
     */
    private MyCoinActivity myCoins() throws InterruptedException {
        mine(user).findViewById(R.id.mine_coin).performClick();
        return next(MyCoinActivity.class);
    }

    /**
     * Resets toasts first, so the wait at the end stops only on this attempt's toast or on the
     * screen finishing. A good card finishes the activity; a refusal leaves a toast and keeps it
     * open.
     */
    private void type(Activity recharge, String card) throws InterruptedException {
        ShadowToast.reset();
        Thread.sleep(510);    // the app takes no second tap on a view within 500 ms
        ((EditText) recharge.findViewById(R.id.cardId)).setText(card);
        recharge.findViewById(R.id.confirm).performClick();
        idleUntil(() -> recharge.isFinishing() || toast() != null);
    }

    @Test
    public void aTypedCardRechargesOnceAndShowsInBalanceLedgerAndHistory() throws Exception {
        MyCoinActivity coins = myCoins();
        // Waiting for 0 makes sure the balance has loaded before the recharge, so the later 50
        // cannot be a leftover from the first load.
        idleUntil(() -> "0".equals(((TextView) coins.findViewById(R.id.bean_num)).getText().toString()));
        coins.findViewById(R.id.bean_recharge).performClick();
        RechargeBeanActivity recharge = next(RechargeBeanActivity.class);
        type(recharge, "A7K2M9Q4");
        assertTrue(recharge.isFinishing());
        assertEquals(50, user.coins);

        // Robolectric does not deliver the result by itself; the coin screen is expected to
        // refresh to 50 and a +50 row even with RESULT_CANCELED and no data.
        shadowOf(coins).receiveResult(recharge.getIntent(), Activity.RESULT_CANCELED, null);
        idleUntil(() -> texts(coins.getWindow().getDecorView()).contains("+50")
                && "50".equals(((TextView) coins.findViewById(R.id.bean_num)).getText().toString()));
        assertEquals("50", ((TextView) coins.findViewById(R.id.bean_num)).getText().toString());
        assertTrue(texts(coins.getWindow().getDecorView()).contains("学习卡充值"));
        coins.findViewById(R.id.bean_deial).performClick();
        RecordConsumptionActivity ledger = next(RecordConsumptionActivity.class);
        idleUntil(() -> texts(ledger.getWindow().getDecorView()).contains("+50"));
        assertTrue(texts(ledger.getWindow().getDecorView()).containsAll(List.of("全品币明细", "事项", "学习卡充值")));

        // The second visit checks three refusals in order: empty input, the already used card, and
        // an unknown card. None of them finishes the screen or moves the balance off 50.
        coins.findViewById(R.id.bean_recharge).performClick();
        RechargeBeanActivity again = next(RechargeBeanActivity.class);
        type(again, "");
        assertEquals("充值卡输入为空", toast());
        type(again, "A7K2M9Q4");
        assertEquals("该学习卡已使用", toast());
        type(again, "NOSUCHCARD");
        assertEquals("学习卡不存在", toast());
        assertFalse(again.isFinishing());
        assertEquals(50, user.coins);

        // bar_right on the recharge screen opens the recharge history, where the card is listed as
        // 50元.
        again.findViewById(R.id.bar_right).performClick();
        RechargeActivity history = next(RechargeActivity.class);
        idleUntil(() -> texts(history.getWindow().getDecorView()).contains("50元"));
        assertTrue(texts(history.getWindow().getDecorView()).contains("学习卡充值"));
        // bar_right_1 on the coin screen opens the instructions page, recognised by its title.
        coins.findViewById(R.id.bar_right_1).performClick();
        assertEquals("全品币说明", ((TextView) next(InstructionsActivity.class).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aScannedCardShowsItsValueRechargesAndIsThenShownUsed() throws Exception {
        MyCoinActivity coins = myCoins();
        // Camera permission is granted up front so the scan button can go straight to
        // CaptureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("zxing.scan", "CZ10002B3X8N5R1");
        // Both rounds use the same code. Round 0 shows the face value with an enabled button and
        // recharges; round 1 shows the card as used with the button disabled. The balance is 100
        // after each round.
        for (int i = 0; i < 2; i++) {
            // Keeps the second round's tap on bean_recharge outside the app's 500 ms guard.
            Thread.sleep(510);
            coins.findViewById(R.id.bean_recharge).performClick();
            RechargeBeanActivity recharge = next(RechargeBeanActivity.class);
            recharge.findViewById(R.id.scan_recharge).performClick();
            CaptureActivity scanner = next(CaptureActivity.class);
            // Passes the scanner's result code and intent back to the recharge screen, which then
            // opens ScanCardActivity for the scanned card.
            shadowOf(recharge).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            ScanCardActivity card = next(ScanCardActivity.class);
            TextView button = card.findViewById(R.id.card_recharge);
            assertEquals("面值：100全品币", ((TextView) card.findViewById(R.id.card_cost)).getText().toString());
            assertEquals(i == 0 ? "立即充值" : "该学习卡已使用", button.getText().toString());
            assertEquals(i == 0, button.isEnabled());
            if (i == 0) {
                button.performClick();
                idleUntil(card::isFinishing);
            }
            assertEquals(100, user.coins);
        }
    }
}

