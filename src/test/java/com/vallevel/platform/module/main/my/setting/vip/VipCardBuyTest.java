package com.vallevel.platform.module.main.my.setting.vip;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import backend.P11Server;
import com.google.gson.JsonObject;
import com.vallevel.platform.bean.main.my.VipCardDetailInfoBean;
import com.vallevel.platform.module.main.my.setting.vip.contract.VipCardDetailContract;
import com.vallevel.platform.module.main.my.setting.vip.presenter.VipCardDetialPresenterImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 45: buying VIP cards makes an order for price x count that stays unpaid (nothing pays it here); a money
 *  that doesn't match the price is refused. */
@RunWith(RobolectricTestRunner.class)
public class VipCardBuyTest {
    static class BuyView extends P11Server.RecordingView implements VipCardDetailContract.VipCardDeatilView {
        String orderNumber;
        public void loadVipcardPayInfoSuccess(String number, VipCardDetailInfoBean bean) { orderNumber = number; }
    }

    @Test
    public void buyingMakesAnUnpaidOrder() {
        P11Server.start();
        BuyView view = new BuyView();
        VipCardDetialPresenterImpl presenter = new VipCardDetialPresenterImpl(view);
        presenter.getVipcardPay("1", "950.00", "", 2);
        waitFor(() -> !view.messages.isEmpty());
        assertNull(view.orderNumber);

        presenter.getVipcardPay("1", "1900.00", "王经理", 2);
        waitFor(() -> view.orderNumber != null);
        JsonObject order = P11Server.row("vip_orders", "order_number", view.orderNumber);
        assertEquals("1900.00", order.get("money").getAsString());
        assertEquals(0, order.get("pay_state").getAsInt());
    }
}
