/* Part of the backend stand-in (stubs/backend): the trace of one waybill, /order/express (ExpressBean), as the
   return detail's query button asks it (ExchangeModelImpl.getLogisticsExpress, express_number). The number is looked
   up in the signed-in user's shipped orders (Orders.ship: carrier, logistics_number, express_track) and in the
   waybills of the user's returns (AfterSales: return_logistics_company, comma-joined return_logistics_number). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Looks a waybill number up first in the signed-in user's orders, then in the comma-joined return
 * numbers of the user's after-sales records. The trace is built from the first match, and a number
 * found in neither raises a bad-request error.
 */
final class Express {
    private Express() {}

    static void register(BackendServer s) {
        s.signedIn("/order/express", Express::trace);
    }

    /** {logistics_company_name, logistics_number, list: [{time, status}] newest first}; 404 for a number not the user's. */
    private static Object trace(Call c) {
        String number = c.str("express_number").trim();
        for (JsonObject o : c.store.where("orders", "user_id", c.userId())) {
            if (number.equals(CartOrders.textOf(o, "logistics_number", ""))) {
                return bean(o.get("logistics_company_name").getAsString(), number, Orders.track(o));
            }
        }
        for (JsonObject r : c.store.where("after_sales", "user_id", c.userId())) {
            if (!r.has("return_logistics_number")) continue;
            for (String n : r.get("return_logistics_number").getAsString().split(",")) {
                if (!n.trim().equals(number)) continue;
                String company = r.get("return_logistics_company").getAsString();
                JsonArray list = new JsonArray();
                if (r.get("state").getAsInt() == AfterSales.REFUNDED && r.has("check_date")) {
                    list.add(line(r.get("check_date").getAsString(), "退货已由仓库签收"));
                }
                list.add(line(r.get("return_logistics_create_date").getAsString(),
                        "买家已寄出，" + company + "运单 " + number + "，退回仓库售后收货处"));
                return bean(company, number, list);
            }
        }
        throw new ApiError(ApiError.BAD_REQUEST, "没有运单 " + number + " 的物流信息");
    }

    private static JsonObject bean(String company, String number, JsonElement list) {
        JsonObject out = new JsonObject();
        out.addProperty("logistics_company_name", company);
        out.addProperty("logistics_number", number);
        out.add("list", list);
        return out;
    }

    private static JsonObject line(String time, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("time", time);
        o.addProperty("status", status);
        return o;
    }
}
