/*
 * Buys VIP cards through the screens, one activity after another. TestBackend's launchNext builds
 * whichever activity was started last, so each step clicks a button and then takes the next
 * screen. The agreement dialog must be committed before the pay button is checked, and
 * SignedInBackend.paid settles the order so the card screen afterwards shows the result. The
 * second test relies on the account already holding a card with a later expiry.
 */
package com.vallevel.platform.module.main.my.setting.vip;

import static backend.TestBackend.click;
import static backend.TestBackend.from;
import static backend.TestBackend.launchNext;
import static backend.TestBackend.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import backend.SignedInBackend;
import com.google.gson.JsonObject;
import com.vallevel.platform.R;
import com.vallevel.platform.module.pay.PayCashierActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** VIP cards: the buyable cards (not the one off sale); two of a card, agreed to in 权益说明, make an unpaid order for
 *  price x count, and the cashier opens on it with that money to pay; once paid, 我的会员卡 shows the card (a member's card
 *  that runs longer keeps its date). */
@RunWith(RobolectricTestRunner.class)
public class VipCardBuyTest {
    @Test
    public void twoCardsBoughtGoOnToTheCashier() {
        SignedInBackend.start();
        // The test needs a user with no card, so it changes the users row before any screen asks
        // for it.
        JsonObject user = SignedInBackend.row("users", "id", 1001); // a user without a card yet
        user.addProperty("is_open_vip", 0);
        user.addProperty("card_balance", "0.00");
        VipCardCanBuyListActivity.lunch(from(), ""); // as the personal tab's 开通会员 does
        VipCardCanBuyListActivity list = launchNext();
        // shown checks whether a text is on screen (true) or absent (false): the buyable card is
        // listed and the off-sale one is not.
        shown(list, "金卡会员", true);
        shown(list, "钻石会员", false);
        RecyclerView rows = list.findViewById(R.id.rv);
        // Row 0 is the first buyable card, and its sales button opens the purchase detail.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_vip_card_sales).performClick();

        VipBuyDetailActivity detail = launchNext();
        click(detail, R.id.btnIncrease);
        click(detail, R.id.btnIncrease);
        // The agreement link opens a dialog; only after its commit button is pressed is the pay
        // button expected to be enabled.
        click(detail, R.id.tv_vipcard_detail_prontal);
        click(ShadowDialog.getLatestDialog(), R.id.btn_commit);
        assertTrue(detail.findViewById(R.id.tv_vipcard_pay).isEnabled());
        click(detail, R.id.tv_vipcard_pay);

        PayCashierActivity cashier = launchNext();
        // The cashier shows the money with a thousands separator and two decimals; the order row
        // holds the same amount as 1900.00, still in state 0.
        shown(cashier, "¥1,900.00", true);
        JsonObject order = SignedInBackend.row("vip_orders", "user_id", 1001);
        assertEquals("1900.00", order.get("money").getAsString());
        assertEquals(0, order.get("order_state").getAsInt());

        // Marks the order paid on the server, so the card screen that follows sees the bought
        // cards.
        SignedInBackend.paid(order);
        VipCardMActivity.lunch(from()); // as the personal tab's 会员卡 does
        VipCardMActivity card = launchNext();
        shown(card, "2,000.00", true); // on the card panel, shown only to an open, unexpired card
        // A new card's expiry is expected 365 days from now, counting 86400000 ms per day and
        // formatted as yyyy-MM-dd.
        shown(card, "有效期至：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365 * 86400000L)), true);
    }

    @Test
    public void aMemberWhoseCardRunsLongerKeepsItsDateWhenBuyingAnother() {
        SignedInBackend.start();   // shop001's card: 1,000.00 until 2099-12-31
        VipCardCanBuyListActivity.lunch(from(), "");
        VipCardCanBuyListActivity list = launchNext();
        shown(list, "银卡会员", true);
        ((RecyclerView) list.findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_vip_card_sales).performClick();
        VipBuyDetailActivity detail = launchNext();
        click(detail, R.id.btnIncrease);
        click(detail, R.id.tv_vipcard_detail_prontal);
        click(ShadowDialog.getLatestDialog(), R.id.btn_commit);
        click(detail, R.id.tv_vipcard_pay);
        launchNext();   // the cashier
        SignedInBackend.paid(SignedInBackend.row("vip_orders", "user_id", 1001));
        VipCardMActivity.lunch(from());
        VipCardMActivity card = launchNext();
        shown(card, "2,000.00", true);
        // The balance grows by the purchase, but the expiry keeps the card's existing later date
        // instead of moving to a year from today.
        shown(card, "有效期至：2099-12-31", true);
    }
}
