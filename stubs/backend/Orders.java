/* Part of the backend stand-in (stubs/backend): part P09 - my orders (lists by state, search, detail, boxes and
   logistics, cancel, confirm receipt, repurchase, the pay check before the cashier), pre-orders (deposit orders)
   and their tail payment, order analysis and the undelivered board.
   Works on P08's "orders" table (CartOrders.newOrder). order_state: -1 cancelled, 0 unpaid (待付款), 1 paid, to
   ship (待发货), 2 shipped (待收货), 3 received (已完成). The list tabs ask order_state 1..4 = states 0..3
   (0 or none: all), as MyCenter's order counts do. Shipping is the seller's work, which no app screen does:
   ship() (tests call it) puts a paid order in a box with a carrier and a tracking line. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Orders {
    static final int CANCELLED = -1, UNPAID = 0, TO_SHIP = 1, SHIPPED = 2, DONE = 3;
    static final String[] STATE_NAMES = {"已取消", "待付款", "待发货", "待收货", "已完成"};
    static final String[] STATE_COLORS = {"#888888", "#F23030", "#FF6900", "#1E90FF", "#333333"};

    private Orders() {}

    static void register(BackendServer s) {
        s.signedIn("/personal/order/order/page_list", Orders::pageList);
        s.signedIn("/order/payment_state", Orders::paymentState);
        s.signedIn("/order/remove", Orders::cancel);
        s.signedIn("/order/confirm_receipt", Orders::confirmReceipt);
        s.signedIn("/personal/order/repurchase", Orders::repurchase);
        s.signedIn("/personal/order/box_list", Orders::boxList);
        s.signedIn("/personal/order/last_express", Orders::lastExpress);
    }

    // ---- the rules ----

    /** The list tab (1..4) an order_state falls under; 0 for cancelled orders (shown under "all" only). */
    static int tabOf(int state) {
        return state >= UNPAID && state <= DONE ? state + 1 : 0;
    }

    static String stateName(int state) {
        return STATE_NAMES[state + 1];
    }

    static boolean isDeposit(JsonObject o) {
        return o.get("order_type").getAsInt() == CartOrders.ORDER_DEPOSIT;
    }

    static int state(JsonObject o) {
        return o.get("order_state").getAsInt();
    }

    /** The signed-in user's order with that number, else 401 "订单不存在". */
    static JsonObject mine(Call c, String orderNumber) {
        JsonObject o = c.store.find("orders", "order_number", orderNumber);
        if (o == null || o.get("user_id").getAsLong() != c.userId()) throw new ApiError(ApiError.MISS_PARAMETER, "订单不存在");
        return o;
    }

    static List<JsonObject> myOrders(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : c.store.where("orders", "user_id", c.userId())) out.add(o);
        out.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        return out;
    }

    /** Whether the user's deposit order has a tail order already. */
    static boolean hasTail(Call c, JsonObject deposit) {
        for (JsonObject o : c.store.where("orders", "pre_order_number", deposit.get("order_number").getAsString())) {
            if (state(o) != CANCELLED) return true;
        }
        return false;
    }

    /** An order as the merged list shows it (OrderInfo), with the buttons its state allows. */
    static JsonObject info(Call c, JsonObject o) {
        int state = state(o);
        boolean deposit = isDeposit(o);
        JsonObject w = c.store.find("warehouses", "id", o.get("warehouse_id").getAsLong());
        JsonObject out = new JsonObject();
        out.addProperty("order_number", o.get("order_number").getAsString());
        out.addProperty("order_state", state);
        out.addProperty("order_state_name", stateName(state));
        out.addProperty("order_state_color", STATE_COLORS[state + 1]);
        out.addProperty("subject_name", w == null ? "" : w.get("warehouse_name").getAsString());
        out.addProperty("business_type_name", deposit ? "预定" : o.get("order_type").getAsInt() == CartOrders.ORDER_TAIL ? "尾款" : "");
        out.addProperty("business_type_color", deposit ? "#FF6900" : "#1E90FF");
        out.addProperty("product_count", o.get("product_count").getAsInt());
        out.addProperty("product_money", CartOrders.yuan(CartOrders.due(o)));
        out.addProperty("earnest_money", CartOrders.money(o, "earnest_money").doubleValue());
        out.addProperty("remain_tail_money", o.has("surplus_money") ? o.get("surplus_money").getAsString() : "0.00");
        out.addProperty("is_pre_order", deposit ? 1 : 0);
        out.addProperty("is_payment", !deposit && state == UNPAID ? 1 : 0);
        out.addProperty("is_payment_btn", !deposit && state == UNPAID ? 1 : 0);
        out.addProperty("is_deposit_btn", deposit && state == UNPAID ? 1 : 0);
        out.addProperty("is_paytail_btn", deposit && state == TO_SHIP && !hasTail(c, o) ? 1 : 0);
        out.addProperty("is_cancel_btn", state == UNPAID ? 1 : 0);
        out.addProperty("is_confirm_btn", !deposit && state == SHIPPED ? 1 : 0);
        out.addProperty("is_logistics_btn", !deposit && (state == SHIPPED || state == DONE) ? 1 : 0);
        out.addProperty("is_refund_btn", !deposit && state == TO_SHIP ? 1 : 0);
        out.addProperty("is_buyagain_btn", !deposit && (state == DONE || state == CANCELLED) ? 1 : 0);
        out.add("product_list", products(c, o));
        return out;
    }

    /** The order's lines grouped by product (OrderInfoProduct). */
    static JsonArray products(Call c, JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = CartOrders.productOfSku(c.store, line.get("sku_id").getAsLong());
            if (p == null) continue;
            JsonObject row = null;
            for (JsonElement r : out) {
                if (r.getAsJsonObject().get("sale_product_id").getAsString().equals(p.get("sale_product_id").getAsString())) row = r.getAsJsonObject();
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("sale_product_id", p.get("sale_product_id").getAsString());
                row.addProperty("product_name", p.get("product_name").getAsString());
                row.addProperty("product_itemnumber", p.get("product_itemnumber").getAsString());
                row.addProperty("product_img_url", CartOrders.textOf(p, "show_img_url", "").replace("{server}", c.baseUrl == null ? "" : c.baseUrl));
                row.addProperty("product_count", 0);
                row.addProperty("is_return", state(o) == SHIPPED || state(o) == DONE ? 1 : 0);
                out.add(row);
            }
            row.addProperty("product_count", row.get("product_count").getAsInt() + line.get("count").getAsInt());
        }
        return out;
    }

    static boolean matches(Call c, JsonObject o, String keyword) {
        if (keyword.isEmpty() || o.get("order_number").getAsString().contains(keyword)) return true;
        for (JsonElement e : products(c, o)) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("product_name").getAsString().contains(keyword) || p.get("product_itemnumber").getAsString().contains(keyword)) return true;
        }
        return false;
    }

    // ---- endpoints ----

    /** page_index from 1, page_size; order_state = the tab (1..4, none: all); keyword: order number, product name or item number. */
    static Object pageList(Call c) {
        int tab = c.integer("order_state", 0);
        int page = Math.max(1, c.integer("page_index", 1)), size = Math.max(1, c.integer("page_size", 10));
        String keyword = c.str("keyword", "").trim();
        List<JsonObject> hits = new ArrayList<>();
        int preCount = 0, preUnpaid = 0;
        for (JsonObject o : myOrders(c)) {
            if (isDeposit(o) && state(o) != CANCELLED) {
                preCount++;
                if (state(o) == UNPAID) preUnpaid++;
            }
            if (tab != 0 && tabOf(state(o)) != tab) continue;
            if (!matches(c, o, keyword)) continue;
            hits.add(o);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) list.add(info(c, hits.get(i)));
        JsonObject out = new JsonObject();
        out.addProperty("is_pre_entry", page == 1 && tab == 0 && keyword.isEmpty() && preCount > 0 ? 1 : 0);
        out.addProperty("pre_order_count", preCount);
        out.addProperty("pre_unpay_count", preUnpaid);
        out.add("order_list", list);
        return Reply.of(out).total(hits.size());
    }

    /** order_numbers "a,b": each order's state for the pay check (OrderPayCheckInfo); no retail orders here. */
    static Object paymentState(Call c) {
        JsonArray out = new JsonArray();
        for (String n : CartOrders.list(c.str("order_numbers"))) {
            JsonObject o = mine(c, n);
            JsonObject r = new JsonObject();
            r.addProperty("order_number", n);
            r.addProperty("order_state", state(o));
            r.addProperty("retail_order", 0);
            r.addProperty("retail_order_state", 0);
            out.add(r);
        }
        return out;
    }

    /** Cancels an unpaid order: its stock goes back, its unpaid pay record is void. Paid orders go through a refund. */
    static Object cancel(Call c) {
        JsonObject o = mine(c, c.str("order_number"));
        if (state(o) != UNPAID) throw new ApiError(ApiError.PRODUCT_ERROR, "订单" + stateName(state(o)) + "，不能取消");
        o.addProperty("order_state", CANCELLED);
        o.addProperty("cancel_reason", c.str("cancel_reason", ""));
        o.addProperty("cancel_remark", c.str("cancel_remark", ""));
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = CartOrders.productOfSku(c.store, line.get("sku_id").getAsLong());
            if (p == null) continue;
            JsonObject sku = CartOrders.sku(p, line.get("sku_id").getAsLong());
            sku.addProperty("stock", sku.get("stock").getAsInt() + line.get("count").getAsInt());
        }
        c.store.log("order " + o.get("order_number").getAsString() + " cancelled");
        JsonObject out = new JsonObject();
        out.addProperty("return_type", 0);
        out.addProperty("return_number", "");
        return out;
    }

    /** Confirms receipt of a shipped order: it is done. */
    static Object confirmReceipt(Call c) {
        JsonObject o = mine(c, c.str("order_number"));
        if (state(o) != SHIPPED) throw new ApiError(ApiError.PRODUCT_ERROR, "订单" + stateName(state(o)) + "，不能确认收货");
        o.addProperty("order_state", DONE);
        o.addProperty("receipt_date", now(c.store));
        c.store.log("order " + o.get("order_number").getAsString() + " received");
        return "确认收货成功";
    }

    /** Puts the order's goods (still on sale) into the normal cart again, adding to rows already there. */
    static Object repurchase(Call c) {
        JsonObject o = mine(c, c.str("order_number"));
        int added = 0;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            long skuId = line.get("sku_id").getAsLong();
            JsonObject p = CartOrders.productOfSku(c.store, skuId);
            if (!CartOrders.onSale(p)) continue;
            long warehouseId = CartOrders.warehouseOfProduct(c.store, p).get("id").getAsLong();
            JsonObject row = null;
            for (JsonObject r : c.store.where("cart_items", "user_id", c.userId())) {
                if (r.get("sku_id").getAsLong() == skuId) row = r;
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", c.store.nextId("cart_items"));
                row.addProperty("user_id", c.userId());
                row.addProperty("sku_id", skuId);
                row.addProperty("warehouse_id", warehouseId);
                row.addProperty("count", 0);
                c.store.table("cart_items").add(row);
            }
            row.addProperty("count", row.get("count").getAsInt() + line.get("count").getAsInt());
            added++;
        }
        if (added == 0) throw new ApiError(ApiError.PRODUCT_ERROR, "订单中的商品已下架");
        return "已成功添加商品至采购单";
    }

    /** The tracking lines of a shipped order, newest first (LastExpressBean). */
    static JsonArray track(JsonObject o) {
        JsonArray out = new JsonArray();
        if (!o.has("express_track")) return out;
        JsonArray t = o.getAsJsonArray("express_track");
        for (int i = t.size() - 1; i >= 0; i--) out.add(t.get(i).deepCopy());
        return out;
    }

    /** The boxes of an order (ExpressProductBean): one box per shipment with its carrier, tracking and goods. */
    static Object boxList(Call c) {
        JsonObject o = mine(c, c.str("order_number"));
        JsonArray out = new JsonArray();
        if (!o.has("send_date")) return out;
        JsonObject box = new JsonObject();
        box.addProperty("order_number", o.get("order_number").getAsString());
        box.addProperty("send_date", o.get("send_date").getAsString());
        box.addProperty("box_number", "1");
        box.addProperty("logistics_company_name", o.get("logistics_company_name").getAsString());
        box.addProperty("logistics_number", o.get("logistics_number").getAsString());
        JsonObject express = new JsonObject();
        express.addProperty("logistics_company_name", o.get("logistics_company_name").getAsString());
        express.addProperty("logistics_number", o.get("logistics_number").getAsString());
        express.add("list", track(o));
        box.add("express", express);
        JsonArray products = new JsonArray();
        for (JsonElement e : products(c, o)) {
            JsonObject p = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("sale_product_id", p.get("sale_product_id").getAsString());
            row.addProperty("product_name", p.get("product_name").getAsString());
            row.addProperty("itemNumber", p.get("product_itemnumber").getAsString());
            row.addProperty("product_img_url", p.get("product_img_url").getAsString());
            row.addProperty("product_count", p.get("product_count").getAsString());
            row.addProperty("is_return", p.get("is_return").getAsInt());
            JsonArray skus = new JsonArray();
            for (JsonElement le : o.getAsJsonArray("items")) {
                JsonObject line = le.getAsJsonObject();
                JsonObject product = CartOrders.productOfSku(c.store, line.get("sku_id").getAsLong());
                if (product == null || !product.get("sale_product_id").getAsString().equals(p.get("sale_product_id").getAsString())) continue;
                JsonObject sku = CartOrders.sku(product, line.get("sku_id").getAsLong());
                JsonObject k = new JsonObject();
                k.addProperty("product_sku", line.get("sku_id").getAsInt());
                k.addProperty("product_color", CartOrders.textOf(sku, "spec", ""));
                k.addProperty("codenumber", product.get("product_itemnumber").getAsString() + "-" + line.get("sku_id").getAsString());
                k.addProperty("sku_count", line.get("count").getAsString());
                k.addProperty("count", line.get("count").getAsInt());
                k.addProperty("total_send_count", line.get("count").getAsInt());
                k.addProperty("product_unit_price", CartOrders.textOf(line, "price", CartOrders.textOf(sku, "sale_price", "0.00")));
                skus.add(k);
            }
            row.add("list_sku", skus);
            products.add(row);
        }
        box.add("list_product", products);
        out.add(box);
        return out;
    }

    /** The newest tracking line of the order ({} before it ships). */
    static Object lastExpress(Call c) {
        JsonArray t = track(mine(c, c.str("order_number")));
        return t.size() == 0 ? new JsonObject() : t.get(0);
    }

    // ---- the seller's side ----

    static String now(Store s) {
        return new SimpleDateFormat(StartChain.DATE).format(new Date(s.now()));
    }

    /** Ships a paid order (the seller's work): one box with a carrier, a tracking number and a first tracking line. */
    static void ship(Store s, String orderNumber) {
        JsonObject o = s.find("orders", "order_number", orderNumber);
        if (o == null || state(o) != TO_SHIP) throw new IllegalStateException("order " + orderNumber + " is not waiting to ship");
        o.addProperty("order_state", SHIPPED);
        o.addProperty("send_date", now(s));
        String code = CartOrders.textOf(o, "logistics_company_code", "SF");
        JsonObject carrier = s.find("logistics", "code", code);
        o.addProperty("logistics_company_name", carrier == null ? code : carrier.get("name").getAsString());
        o.addProperty("logistics_number", code + o.get("id").getAsString() + "0001");
        JsonArray track = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("time", now(s));
        t.addProperty("status", "已揽收，包裹已从" + CartOrders.warehouse(s, o.get("warehouse_id").getAsLong()).get("warehouse_name").getAsString() + "发出");
        track.add(t);
        o.add("express_track", track);
        s.log("order " + orderNumber + " shipped");
    }

}
