/*
 * Tests the order screen (IndentActivity) against the in-process server kept by ServerRule. Each
 * test logs a fresh user in, creates an order through the app's own client, reaches the pay screen
 * from "my orders", and then checks what the server recorded: the coin balance, owned courses,
 * memberships, order status and coupon use. The order helper returns only once the pay screen has
 * loaded the balance, so the tests can tap pay straight away. Coin amounts are set on the user
 * object before or during a test, and the server reads them at the moment of payment.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.shows;
import static com.miberia.canpoint.wenba.Ui.started;
import static com.miberia.canpoint.wenba.Ui.texts;
import static com.miberia.canpoint.wenba.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.Ui;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.activity.mine.CouponActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.IndentDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.MyIndentActivity;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Confirming and paying an order: coins on the server, Alipay/WeChat (never paid here), coupon, promo code, my orders. */
@RunWith(RobolectricTestRunner.class)
public class IndentActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Robolectric's application, which serves as the Context the order client needs.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private State.User user;

    /**
     * Runs before each test, so every order is created for and paid by this one user.
     */
    @Before
    public void logIn() {
        user = rule.server.state.addUser("13800138000", "xuetang1");
        Ui.logIn(user);
    }

    /** The order screen for what the app orders so (type 2: a course, as ComboDetailActivity does; 9: a VIP plan). */
    private IndentActivity order(String id, String type) throws Exception {
        // The callback is ignored, so the new order is detected instead by polling the server's
        // order list below.
        UriUtils.newInstance().create_indent(app, null, id, type, (ok, order) -> {
        });
        // Checks only the newest order's cid, because an earlier order in the same test (for
        // example a cancelled one) may already be in the list.
        idleUntil(() -> rule.server.state.orders.size() > 0 && id.equals(rule.server.state.orders.get(rule.server.state.orders.size() - 1).cid));
        MyIndentActivity orders = Robolectric.buildActivity(MyIndentActivity.class).setup().get();
        // "待支付" appears only once the list has loaded an unpaid order, so the pay button tapped
        // next exists.
        idleUntil(() -> shows(orders, "待支付"));
        orders.findViewById(R.id.pay_cost).performClick();
        IndentActivity indent = started(IndentActivity.class);
        // The balance line comes from the server's answer, so its presence shows the screen has
        // its prices and coins and can be paid from.
        idleUntil(() -> texts(indent.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("（可用余额")));
        return indent;
    }

    @Test
    public void aCourseOrderPaidWithCoinsFromMyOrdersIsTheUsersCourse() throws Exception {
        user.coins = 100;
        IndentActivity indent = order("103", "2");
        indent.findViewById(R.id.intent_click).performClick();
        idleUntil(indent::isFinishing);

        // 100 coins less the course's price of 49 leaves 51, the same 49 shown as "-¥49.00" on the
        // order's detail.
        assertEquals(51, user.coins);
        assertTrue(user.courses.containsKey("103"));
        MyIndentActivity orders = Robolectric.buildActivity(MyIndentActivity.class).setup().get();
        idleUntil(() -> shows(orders, "已支付"));
        // An up event at the list's top-left corner lands on its first row, which opens that
        // order's detail screen.
        orders.findViewById(R.id.indent_recycler).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        IndentDetailActivity detail = started(IndentDetailActivity.class);
        idleUntil(() -> shows(detail, "-¥49.00"));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.List.of("全品币", "-¥49.00", "一年级数学 20以内加减法专题")));
    }

    @Test
    public void anOrderTheServerHasNotSeenPaidStaysUnpaid() throws Exception {
        // Ten coins are less than this plan's price, so the rest must come from another payment
        // method.
        user.coins = 10;
        IndentActivity indent = order("31", "9");
        assertTrue(shows(indent, "需支付"));
        indent.findViewById(R.id.intent_click).performClick();    // Alipay: the stand-in never pays
        idleUntil(() -> "支付失败".equals(toast()));
        assertEquals("支付失败", toast());
        assertEquals(1, rule.server.state.orders.get(0).status);
        // The ten coins have left the balance while the order is still open; they come back only
        // when the order is cancelled below.
        assertEquals(0, user.coins);    // the coins wait for the rest, frozen
        ((RadioGroup) indent.findViewById(R.id.indent_payLayout)).getChildAt(1).performClick();
        Thread.sleep(500);    // ViewUtils takes one tap a view each 500 ms
        indent.findViewById(R.id.intent_click).performClick();
        idleUntil(() -> "请先安装微信".equals(toast()));
        assertEquals("请先安装微信", toast());
        assertFalse(State.member(user, "3"));

        // Cancels the order through the top-bar button and its confirmation dialog; the server
        // then marks it status 3 and returns the ten coins.
        indent.findViewById(R.id.bar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        idleUntil(indent::isFinishing);
        assertEquals(3, rule.server.state.orders.get(0).status);
        assertEquals(10, user.coins);

        user.coins = 40;
        IndentActivity again = order("31", "9");
        // The balance drops after the screen has already shown 40, so the server's check at
        // payment time is what refuses the order.
        user.coins = 20;    // spent elsewhere meanwhile
        again.findViewById(R.id.intent_click).performClick();
        idleUntil(() -> "全品币余额不足".equals(toast()));
        assertEquals("全品币余额不足", toast());
        assertFalse(again.isFinishing());
        assertEquals(20, user.coins);
        assertFalse(State.member(user, "3"));
    }

    @Test
    public void aCouponAndThePromoCodeLowerWhatIsPaid() throws Exception {
        user.coins = 200;
        // A coupon that runs out in 30 days, still valid for the purchase below.
        user.coupons.add(new State.Coupon(System.currentTimeMillis() + 30 * 86400000L));
        IndentActivity indent = order("312", "9");
        indent.findViewById(R.id.intent_couponLayout).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.coupon_back) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.coupon_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // 178.0 is the plan's 198 less the coupon's 20.
        idleUntil(() -> shows(indent, "¥178.0"));
        assertTrue(shows(indent, "-¥20"));

        indent.findViewById(R.id.intent_disLayout).performClick();
        DisActivity dis = started(DisActivity.class);
        ((EditText) dis.findViewById(R.id.dis_input)).setText("XT619");
        dis.findViewById(R.id.sure).performClick();
        idleUntil(() -> "很抱歉，口令错误".equals(toast()));
        assertEquals("很抱歉，口令错误", toast());
        ((EditText) dis.findViewById(R.id.dis_input)).setText("XT618");
        Thread.sleep(500);    // ViewUtils takes one tap a view each 500 ms
        dis.findViewById(R.id.sure).performClick();
        idleUntil(dis::isFinishing);
        // Robolectric does not hand a finished activity's result back to its caller, so the promo
        // screen's result is delivered to the order screen by hand.
        shadowOf(indent).receiveResult(dis.getIntent(), Activity.RESULT_OK, shadowOf(dis).getResultIntent());
        idleUntil(() -> shows(indent, "¥168.0"));
        assertTrue(shows(indent, "¥168.0"));
        indent.findViewById(R.id.intent_click).performClick();
        idleUntil(indent::isFinishing);

        // 200 coins less the final 168 (198, minus 20 for the coupon, minus 10 for the promo code)
        // leaves 32.
        assertEquals(32, user.coins);
        assertTrue(user.coupons.get(0).used);
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        idleUntil(() -> shows(coupons, "购买会员立减20"));
        assertTrue(shows(coupons, "购买会员立减20"));
    }
}
