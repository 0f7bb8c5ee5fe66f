/*
 * Shows one of two fixed help texts, picked by the integer Intent extra "instructions_tag". The
 * matching title goes in both the toolbar and the page heading, and the matching body goes below
 * them. An out-of-range tag closes the screen straight away, and the bar's left button closes it
 * as well.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;

public class InstructionsActivity extends BaseActivity {
    private String makeBean = "1.什么是全品豆？\n" +
            "    全品豆是全品学堂设立的虚拟零钱，用户积极参与签到、提问、回答、购课、看课等网站的各项活动均会获得全品豆。\n\n" +
            "2.全品豆的消费途径有哪些？ \n" +
            "    类型A——基本消费：问答社区悬赏提问。\n" +
            "    类型B——活动消费：根据实际销售政策需要的消费抵用现金活动，抵用部分订单金额。\n" +
            "    类型C——任务消费：用户完成特定的会员任务需购买道具时的消费。\n" +
            "    类型D——兑换消费：用于兑换全品学堂的虚拟物品、实物物品、游戏物品等消费。\n\n" +
            "3.怎样获取全品豆？ \n" +
            "（1）登录奖励：每日登录，按照用户等级获得相应全品豆；\n" +
            "（2）学习奖励：签到、学习微课、回答问题，获得相应奖励；\n" +
            "（3）活动奖励：参加全品学堂发起的活动，获得相应奖励；\n" +
            "（4）全品币兑换：全品币兑换全品豆但全品豆不能兑换全品币），兑换比例为1:100，每年最多可兑换20000全品豆。\n";
    private String makeCoin = "1.什么是全品币？\n" +
            "     全品币是指用户在全品学堂通过“在线充值”或“全品币学习卡充值”而获得的虚拟货币。全品币只能消费，不能流通（如转让、赠予等）、不能兑换人民币。\n\n" +
            "2.全品币的用途？ \n" +
            "   全品币的用途有5个方面：\n" +
            "（1）购买全品学堂的套餐课程；\n" +
            "（2）购买全品学堂的单节微课；\n" +
            "（3）购买全品学堂虚拟道具、装备等；\n" +
            "（4）支付全品学堂及其附属网站中，指定可用全品币消费的特许可权、电子产品和实物产品等；\n" +
            "（5）兑换全品豆，比例为1:100。\n\n" +
            "3.怎样获得全品币？ \n" +
            "（1）在线充值：支持支付宝和微信支付；\n" +
            "（2）全品币学习卡充值：需要全品币学习卡（暂未流通，详情以官方公告为准）。\n\n" +
            "4.全品币和人民币的兑换关系？\n" +
            "    全品币的单位是“元”，两者兑换关系为1:1，即10元全品币等于10元人民币。\n\n" +
            "5.全品币有有效期吗？\n" +
            "    全品币充值后，将长期有效。\n";


    /**
     * Parallel to in_title by index: 0 is the bean text and 1 is the coin text, so any new entry
     * must go into both arrays at the same position. This field must stay declared after makeBean
     * and makeCoin, or the initializer would capture nulls.
     */
    private String[] in_content = {makeBean, makeCoin};
    private String[] in_title = {"全品豆说明", "全品币说明"};

    private TextView bar_center, title, content;
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        // A missing extra defaults to 0, which selects the bean text.
        tag = getIntent().getIntExtra("instructions_tag", 0);
        // Keeps init from indexing outside the arrays; for example, a tag of 2 finishes the
        // activity before any view is looked up.
        if (tag < 0 || tag >= in_title.length) {
            finish();
        } else {
            init();
        }
    }

    private void init() {
        bar_center = fdTextView(R.id.bar_center);

        title = fdTextView(R.id.title);
        content = fdTextView(R.id.content);

        bar_center.setText(in_title[tag]);

        title.setText(in_title[tag]);
        content.setText(in_content[tag]);
    }

    public void clickUi(View view) {
        // Clicks pass through ViewUtils.isClick first, and only bar_left is handled.
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
            }
        }
    }
}
