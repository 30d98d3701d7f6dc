package com.vallevel.platform.module.main.my.v2;

import static backend.P06Server.waitFor;
import static org.junit.Assert.assertEquals;

import backend.P11Server;
import com.google.gson.JsonObject;
import com.vallevel.platform.bean.main.my.order.OrderCountBean;
import com.vallevel.platform.utils.CommonUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 40: the personal tab's view model brings the signed-in user from the server (and stores it), the order
 *  counts per state, the balance and the server's tool menu. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {
    @Test
    public void theTabGetsTheServersUserAndCounts() {
        P11Server.start();
        for (int state : new int[]{0, 0, 1, 3}) {
            JsonObject order = new JsonObject();
            order.addProperty("user_id", 1001);
            order.addProperty("order_state", state);
            P11Server.store().table("orders").add(order);
        }

        PersonalViewModel tab = new PersonalViewModel();
        tab.getPersonalData();
        tab.getPersonalToolsMenu();
        waitFor(() -> tab.getUserLiveData().getValue() != null && tab.getOrderLiveData().getValue() != null
                && tab.getInfoTotalLiveData().getValue() != null && tab.getToolMenuLiveData().getValue() != null);

        assertEquals("张三", tab.getUserLiveData().getValue().getUser_manage_name());
        assertEquals("张三", CommonUtil.getInstance().getTokens().getUser_manage_name());
        List<Integer> counts = new ArrayList<>();
        for (OrderCountBean c : tab.getOrderLiveData().getValue()) counts.add(c.getCount());
        assertEquals(List.of(2, 1, 0, 1), counts);
        assertEquals(new java.math.BigDecimal("5000.00"), tab.getInfoTotalLiveData().getValue().getAccount_balance());
        assertEquals(2, tab.getToolMenuLiveData().getValue().size());
    }
}
