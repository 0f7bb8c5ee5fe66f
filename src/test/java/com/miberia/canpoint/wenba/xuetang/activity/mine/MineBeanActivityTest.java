/*
 * Walks a bean exchange through the shop, the order confirmation and the ledger against the
 * in-process server. exchange submits one order and returns the confirmation screen, whether it
 * closed or only showed a toast, so the test can check either outcome. The server decides: when
 * the test changes the user's balance behind the app's back, the server's refusal must leave both
 * beans and stock untouched.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import static com.miberia.canpoint.wenba.Ui.dialog;
import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.mine;
import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.showing;
import static com.miberia.canpoint.wenba.Ui.texts;
import static com.miberia.canpoint.wenba.Ui.toast;
import static com.miberia.canpoint.wenba.Ui.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.activity.HomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.PostDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.bean.RecordConsumptionActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Beans: 我 -> 我的全品豆 (the bean shop) -> 兑换 -> 确认订单; the server debits the beans and the stock, the ledger shows it. */
@RunWith(RobolectricTestRunner.class)
public class MineBeanActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Taps the exchange button in the row for the goods, submits the confirmation once, and waits
     * until it either closes or shows a toast.
     */
    private ConfirmIndentActivity exchange(MineBeanActivity shop, String goods) throws InterruptedException {
        Thread.sleep(510);    // the app takes no second tap on a view within 500 ms
        row(shop.getWindow().getDecorView(), goods).findViewById(R.id.convertClick).performClick();
        ConfirmIndentActivity confirm = next(ConfirmIndentActivity.class);
        // Earlier toasts are cleared so the wait below can end only on a toast raised by this
        // submit.
        ShadowToast.reset();
        confirm.findViewById(R.id.indent_sure).performClick();
        // Either ending is accepted here; the caller works out whether it was success or refusal.
        idleUntil(() -> confirm.isFinishing() || toast() != null);
        return confirm;
    }

    @Test
    public void anExchangeNeedsEnoughBeansAndDebitsThemAndTheStock() throws Exception {
        rule.server.state.popinfo = null;    // no VIP pop-up over home
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        // 700 beans is enough for the notebook at 300 but not for the bag at 1500.
        user.beans = 700;
        HomeActivity home = mine(user);
        home.findViewById(R.id.mine_bean).performClick();
        MineBeanActivity shop = next(MineBeanActivity.class);
        View screen = shop.getWindow().getDecorView();
        // The goods list arrives from the server, and the notebook's row showing marks it as
        // loaded.
        idleUntil(() -> texts(screen).contains("全品学堂笔记本"));
        assertEquals("700", ((TextView) shop.findViewById(R.id.my_dou)).getText().toString());
        assertTrue(texts(screen).containsAll(List.of("全品学堂书包", "1500", "库存 5", "库存 0")));
        // The badge's button is disabled, while the notebook's and the bag's can still be tapped.
        assertFalse(row(screen, "全品学堂徽章").findViewById(R.id.convertClick).isEnabled());

        // An item he cannot afford is stopped on the device: a toast appears and no new screen
        // starts.
        row(screen, "全品学堂书包").findViewById(R.id.convertClick).performClick();
        assertEquals("全品豆不足", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ConfirmIndentActivity confirm = exchange(shop, "全品学堂笔记本");
        // The first submit, sent with the form empty, is refused for the missing name.
        assertEquals("姓名不能为空", toast());
        // The order shows the notebook's price.
        assertEquals("300全品豆", ((TextView) confirm.findViewById(R.id.indent_cost)).getText().toString());
        ((EditText) confirm.findViewById(R.id.use_name)).setText("王小明");
        ((EditText) confirm.findViewById(R.id.use_phone)).setText("13800138000");
        ((EditText) confirm.findViewById(R.id.use_address)).setText("北京市海淀区学院路1号");
        Thread.sleep(510);
        confirm.findViewById(R.id.indent_sure).performClick();
        idleUntil(confirm::isFinishing);
        // 700 minus 300 leaves 400, and the notebook's stock drops by one to 19.
        assertEquals(400, user.beans);
        assertEquals(19, rule.server.state.goods.get(0).number);
        // The shop receives the confirmation's result as the system would deliver it. That result
        // brings up the success dialog and refreshes the balance and the stock.
        shadowOf(shop).receiveResult(confirm.getIntent(), Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        assertTrue(((TextView) dialog().findViewById(R.id.dialog_message)).getText().toString().startsWith("兑换成功，订单号：DH"));
        assertEquals("400", ((TextView) shop.findViewById(R.id.my_dou)).getText().toString());
        idleUntil(() -> texts(screen).contains("库存 19"));
        assertTrue(texts(screen).contains("库存 19"));

        user.beans = 100;    // spent meanwhile: the server refuses what the screen still allows
        ConfirmIndentActivity refused = exchange(shop, "全品学堂笔记本");
        assertEquals("兑换失败", toast());
        // On refusal the confirmation screen stays open.
        assertFalse(refused.isFinishing());
        assertEquals(100, user.beans);
        assertEquals(19, rule.server.state.goods.get(0).number);

        shop.findViewById(R.id.bean_deial).performClick();
        RecordConsumptionActivity ledger = next(RecordConsumptionActivity.class);
        // The ledger lists the debit as -300 under the item's name.
        idleUntil(() -> texts(ledger.getWindow().getDecorView()).contains("-300"));
        assertTrue(texts(ledger.getWindow().getDecorView()).containsAll(List.of("全品豆明细", "兑换全品学堂笔记本")));

        shop.findViewById(R.id.query_indent).performClick();    // 查询订单: the official post on exchange orders
        showing(next(PostDetailActivity.class), "全品豆兑换订单查询");
    }
}
