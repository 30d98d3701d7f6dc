/* Part of the backend stand-in (stubs/backend): my orders (lists by state, search, detail, boxes and
   logistics, cancel, confirm receipt, repurchase, the pay check before the cashier), pre-orders (deposit orders)
   and their tail payment, order analysis and the undelivered board.
   Works on CartOrders' "orders" table (CartOrders.newOrder). order_state: -1 cancelled, 0 unpaid (待付款), 1 paid, to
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
        s.signedIn("/personal/order/detail", Orders::detail);
        s.signedIn("/personal/order/box_list", Orders::boxList);
        s.signedIn("/personal/order/last_express", Orders::lastExpress);
        // pre-orders: the deposit orders (order_type 1) and their tail payment
        s.signedIn("/personal/order/pre_order/wait_list", Orders::preWaitList);
        s.signedIn("/personal/pre_order/cancel", Orders::preCancel);
        s.signedIn("/personal/pre_order/detail", Orders::preDetail);
        s.signedIn("/personal/pre_order/tail_detail", Orders::tailDetail);
        s.signedIn("personal/order/retail/detail", Orders::retailDetail);
        // order analysis and the undelivered board
        s.signedIn("/user_analysis/total_data", Orders::analysisTotal);
        s.signedIn("/user_analysis/data_list", Orders::analysisDetail);
        s.signedIn("/personal/order/undelivered_count", Orders::undelivered);
        s.signedIn("/personal/order/undelivered_count/receiving_list", Orders::undeliveredAddresses);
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
        out.addProperty("order_state_name", deposit ? preStateName(c, o) : stateName(state));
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
        return cancel(c, mine(c, c.str("order_number")));
    }

    static JsonObject cancel(Call c, JsonObject o) {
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

    /** The detail page's order_state (OrderDetailActivity): 1 unpaid, 2 to ship, 3 shipped, 5 received, 6 closed. */
    static int detailState(int state) {
        return state == CANCELLED ? 6 : state == DONE ? 5 : state + 1;
    }

    /** One order in full (OrderDetailBean): state, address, amounts, goods and carrier. */
    static Object detail(Call c) {
        JsonObject o = mine(c, c.str("order_number"));
        int state = state(o);
        boolean fromDeposit = o.has("pre_order_number");
        JsonObject w = c.store.find("warehouses", "id", o.get("warehouse_id").getAsLong());
        BigDecimal due = CartOrders.due(o);
        JsonObject out = new JsonObject();
        out.addProperty("order_number", o.get("order_number").getAsString());
        out.addProperty("order_state", detailState(state));
        out.addProperty("state_name", stateName(state));
        out.addProperty("state_describe", state == UNPAID ? "请尽快完成付款" : state == TO_SHIP ? "仓库正在备货" : state == SHIPPED ? "商品已发出，请注意查收" : "");
        out.addProperty("is_cancel", state == UNPAID ? "0" : "1");
        out.addProperty("is_payment", state == UNPAID ? 1 : 0);
        out.addProperty("is_pre_order_create", fromDeposit ? "1" : "0");
        out.addProperty("return_state", state == SHIPPED || state == DONE ? 1 : 0);
        out.addProperty("is_return", AfterSales.hasRecords(c.store, o) ? 1 : 0);
        out.addProperty("is_after_sale", AfterSales.canApply(c.store, o) ? 1 : 0);
        out.addProperty("product_count", o.get("product_count").getAsInt());
        out.addProperty("product_money", o.get("product_money").getAsString());
        out.addProperty("logistics_money", o.get("logistics_money").getAsString());
        out.addProperty("df_money", o.get("df_money").getAsString());
        out.addProperty("discount_money", "0.00");
        out.addProperty("platform_subsidy", "0");
        out.addProperty("earnest_money", o.get("earnest_money").getAsString());
        out.addProperty("total_money", CartOrders.yuan(due.add(CartOrders.money(o, "earnest_money"))));
        out.addProperty("reality_payment_money", CartOrders.yuan(due));
        out.addProperty("receiving_name", CartOrders.textOf(o, "receiving_name", ""));
        out.addProperty("receiving_phone", CartOrders.textOf(o, "receiving_phone", ""));
        out.addProperty("receiving_address", CartOrders.textOf(o, "receiving_address", ""));
        out.addProperty("order_remark", CartOrders.textOf(o, "order_remark", ""));
        out.addProperty("create_date", o.get("create_date").getAsString());
        out.addProperty("warehouse_id", o.get("warehouse_id").getAsInt());
        out.addProperty("warehouse_name", w == null ? "" : w.get("warehouse_name").getAsString());
        out.addProperty("logistics_company_code", CartOrders.textOf(o, "logistics_company_code", ""));
        out.addProperty("logistics_company_name", CartOrders.textOf(o, "logistics_company_name", ""));
        out.add("list_product", productRows(c, o));
        if (fromDeposit) out.add("pre_order", preOrderCard(c.store.find("orders", "order_number", o.get("pre_order_number").getAsString())));
        return out;
    }

    /** The deposit order a tail order was made from, as the tail's detail shows it (OrderDetailPreInfo). */
    static JsonObject preOrderCard(JsonObject deposit) {
        JsonObject out = new JsonObject();
        out.addProperty("order_number", deposit.get("order_number").getAsString());
        out.addProperty("product_money", deposit.get("product_money").getAsString());
        out.addProperty("product_count", deposit.get("product_count").getAsInt());
        out.addProperty("earnest_money", deposit.get("earnest_money").getAsString());
        out.addProperty("deposit_proportion", CartOrders.textOf(deposit, "deposit_percent", "0"));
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
        box.add("list_product", productRows(c, o));
        out.add(box);
        return out;
    }

    /** The order's goods by product with their SKU lines (ListProductBean / ListSkuBean), as the detail and the boxes show them. */
    static JsonArray productRows(Call c, JsonObject o) {
        JsonArray products = new JsonArray();
        for (JsonElement e : products(c, o)) {
            JsonObject p = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("sale_product_id", p.get("sale_product_id").getAsString());
            row.addProperty("product_name", p.get("product_name").getAsString());
            row.addProperty("itemnumber", p.get("product_itemnumber").getAsString());
            row.addProperty("product_img_url", p.get("product_img_url").getAsString());
            row.addProperty("product_count", p.get("product_count").getAsString());
            row.addProperty("is_return", p.get("is_return").getAsInt());
            JsonArray skus = new JsonArray();
            BigDecimal money = BigDecimal.ZERO;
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
                k.addProperty("total_send_count", state(o) >= SHIPPED ? line.get("count").getAsInt() : 0);
                k.addProperty("refunded_count", AfterSales.piecesOf(c.store, o, line.get("sku_id").getAsLong(), AfterSales.REFUNDED));
                k.addProperty("refunding_count", AfterSales.piecesOf(c.store, o, line.get("sku_id").getAsLong(), AfterSales.PENDING));
                String price = CartOrders.textOf(line, "price", CartOrders.textOf(sku, "sale_price", "0.00"));
                BigDecimal lineMoney = new BigDecimal(price).multiply(BigDecimal.valueOf(line.get("count").getAsInt()));
                k.addProperty("product_unit_price", price);
                k.addProperty("product_total_money", CartOrders.yuan(lineMoney));
                money = money.add(lineMoney);
                skus.add(k);
            }
            row.addProperty("product_money", CartOrders.yuan(money));
            row.add("list_sku", skus);
            products.add(row);
        }
        return products;
    }

    /** The newest tracking line of the order ({} before it ships). */
    static Object lastExpress(Call c) {
        JsonArray t = track(mine(c, c.str("order_number")));
        return t.size() == 0 ? new JsonObject() : t.get(0);
    }

    // ---- pre-orders (deposit orders) ----

    static JsonObject myDeposit(Call c, String orderNumber) {
        JsonObject o = mine(c, orderNumber);
        if (!isDeposit(o)) throw new ApiError(ApiError.MISS_PARAMETER, "预订单不存在");
        return o;
    }

    /** The tail orders made from a deposit order (not cancelled). */
    static List<JsonObject> tails(Call c, JsonObject deposit) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : c.store.where("orders", "pre_order_number", deposit.get("order_number").getAsString())) {
            if (state(o) != CANCELLED) out.add(o);
        }
        return out;
    }

    /** A deposit order's state as its detail and the order list name it. */
    static String preStateName(Call c, JsonObject o) {
        return state(o) == UNPAID ? "待付定金" : state(o) == CANCELLED ? "已取消" : tails(c, o).isEmpty() ? "待付尾款" : "已转订单";
    }

    /** Deposit orders still waiting: unpaid, or paid without a tail order yet (MergeOrderResponseInfo). */
    static Object preWaitList(Call c) {
        JsonArray list = new JsonArray();
        int unpaid = 0;
        for (JsonObject o : myOrders(c)) {
            if (!isDeposit(o) || state(o) == CANCELLED || !tails(c, o).isEmpty()) continue;
            if (state(o) == UNPAID) unpaid++;
            list.add(info(c, o));
        }
        JsonObject out = new JsonObject();
        out.addProperty("is_pre_entry", 0);
        out.addProperty("pre_order_count", list.size());
        out.addProperty("pre_unpay_count", unpaid);
        out.add("order_list", list);
        return out;
    }

    static Object preCancel(Call c) {
        cancel(c, myDeposit(c, c.str("order_number")));
        return "取消成功";
    }

    /** A deposit order in full (PreDetailBean): amounts, goods by product and size, its tail orders. */
    static Object preDetail(Call c) {
        JsonObject o = myDeposit(c, c.str("order_number"));
        int state = state(o);
        List<JsonObject> tails = tails(c, o);
        BigDecimal productMoney = CartOrders.money(o, "product_money"), earnest = CartOrders.money(o, "earnest_money");
        JsonObject out = new JsonObject();
        out.addProperty("order_number", o.get("order_number").getAsString());
        out.addProperty("order_state", state);
        out.addProperty("state_name", preStateName(c, o));
        out.addProperty("state_describe", state == UNPAID ? "请尽快支付定金" : state == CANCELLED ? "订单已取消" : tails.isEmpty() ? "定金已付，请支付尾款" : "尾款订单已生成");
        out.addProperty("is_payment", state == UNPAID ? 1 : 0);
        out.addProperty("is_cancel", state == UNPAID ? 1 : 0);
        out.addProperty("product_money", CartOrders.yuan(productMoney));
        out.addProperty("earnest_money", CartOrders.yuan(earnest));
        out.addProperty("surplus_money", CartOrders.yuan(productMoney.subtract(earnest)));
        out.addProperty("remain_tail_money", state == TO_SHIP && tails.isEmpty() ? CartOrders.yuan(productMoney.subtract(earnest)) : "0.00");
        out.addProperty("deposit_proportion", productMoney.signum() == 0 ? "0" : earnest.divide(productMoney, 2, java.math.RoundingMode.HALF_UP).toPlainString());
        out.addProperty("product_count", o.get("product_count").getAsInt());
        out.addProperty("create_date", o.get("create_date").getAsString());
        out.addProperty("payment_date", CartOrders.textOf(o, "paid_date", ""));
        JsonObject user = c.user();
        out.addProperty("login_name", CartOrders.textOf(user, "login_name", ""));
        out.addProperty("user_manage_name", CartOrders.textOf(user, "user_manage_name", ""));
        JsonArray groups = new JsonArray();
        for (JsonElement e : products(c, o)) {
            JsonObject p = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            g.addProperty("sale_product_id", p.get("sale_product_id").getAsString());
            g.addProperty("product_name", p.get("product_name").getAsString());
            g.addProperty("product_img_url", p.get("product_img_url").getAsString());
            g.addProperty("product_itemnumber", p.get("product_itemnumber").getAsString());
            g.addProperty("preorder_num", p.get("product_count").getAsInt());
            g.addProperty("unordered_num", tails.isEmpty() ? p.get("product_count").getAsInt() : 0);
            g.addProperty("ordered", !tails.isEmpty());
            g.add("skuList", preSkus(c, o, p.get("sale_product_id").getAsString(), !tails.isEmpty()));
            groups.add(g);
        }
        out.add("productList", groups);
        JsonArray related = new JsonArray();
        for (JsonObject t : tails) {
            JsonObject a = new JsonObject();
            a.addProperty("order_number", t.get("order_number").getAsString());
            a.addProperty("order_state", tabOf(state(t)));
            a.addProperty("product_count", t.get("product_count").getAsInt());
            a.addProperty("product_money", CartOrders.due(t));
            related.add(a);
        }
        out.add("orderList", related);
        return out;
    }

    /** A paid deposit order's tail payment (PreOrderPayDetail): its amounts, what is left to pay the rest for and
     *  the tail orders made from it with what each asks and whether it is paid (payment_state 1 unpaid, 2 paid). */
    static Object retailDetail(Call c) {
        JsonObject o = myDeposit(c, c.str("order_number"));
        List<JsonObject> tails = tails(c, o);
        BigDecimal productMoney = CartOrders.money(o, "product_money"), earnest = CartOrders.money(o, "earnest_money");
        JsonObject out = new JsonObject();
        out.addProperty("product_money", CartOrders.yuan(productMoney));
        out.addProperty("platform_subsidy", "0.00");
        out.addProperty("earnest_money", CartOrders.yuan(earnest));
        out.addProperty("deposit_percent", new BigDecimal(CartOrders.textOf(o, "deposit_percent", "0")));
        out.addProperty("tail_money", CartOrders.yuan(productMoney.subtract(earnest)));
        out.addProperty("remain_tail_money", state(o) == TO_SHIP && tails.isEmpty() ? CartOrders.yuan(productMoney.subtract(earnest)) : "0.00");
        JsonArray list = new JsonArray();
        for (JsonObject t : tails) {
            JsonObject a = new JsonObject();
            a.addProperty("order_number", t.get("order_number").getAsString());
            a.addProperty("product_count", t.get("product_count").getAsInt());
            a.addProperty("product_money", t.get("product_money").getAsString());
            a.addProperty("earnest_money", t.get("earnest_money").getAsString());
            a.addProperty("tail_money", CartOrders.yuan(CartOrders.due(t)));
            a.addProperty("payment_state", state(t) == UNPAID ? 1 : 2);
            list.add(a);
        }
        out.add("tail_list", list);
        return out;
    }

    static JsonArray preSkus(Call c, JsonObject o, String saleProductId, boolean ordered) {
        JsonArray out = new JsonArray();
        for (JsonElement le : o.getAsJsonArray("items")) {
            JsonObject line = le.getAsJsonObject();
            JsonObject product = CartOrders.productOfSku(c.store, line.get("sku_id").getAsLong());
            if (product == null || !product.get("sale_product_id").getAsString().equals(saleProductId)) continue;
            JsonObject sku = CartOrders.sku(product, line.get("sku_id").getAsLong());
            String price = CartOrders.textOf(line, "price", CartOrders.textOf(sku, "sale_price", "0.00"));
            JsonObject k = new JsonObject();
            k.addProperty("product_sku", line.get("sku_id").getAsLong());
            k.addProperty("sale_product_id", saleProductId);
            k.addProperty("product_color", CartOrders.textOf(sku, "spec", ""));
            k.addProperty("product_specs", CartOrders.textOf(sku, "spec", ""));
            k.addProperty("product_size", CartOrders.textOf(sku, "spec", ""));
            k.addProperty("product_count", line.get("count").getAsInt());
            k.addProperty("product_unit_price", price);
            k.addProperty("product_money", CartOrders.yuan(new BigDecimal(price).multiply(BigDecimal.valueOf(line.get("count").getAsInt()))));
            k.addProperty("stocks_count", Math.min(line.get("count").getAsInt(), sku.get("stock").getAsInt()));
            k.addProperty("ordered", ordered);
            out.add(k);
        }
        return out;
    }

    /** What is left to pay the rest for (PreOrderTailBean list): the paid deposit order's goods by product, colour and size. */
    static Object tailDetail(Call c) {
        JsonObject o = myDeposit(c, c.str("order_number"));
        if (state(o) != TO_SHIP) throw new ApiError(ApiError.PRODUCT_ERROR, state(o) == UNPAID ? "定金尚未支付" : "订单" + stateName(state(o)));
        boolean ordered = !tails(c, o).isEmpty();
        BigDecimal ratio = CartOrders.money(o, "product_money").signum() == 0 ? BigDecimal.ZERO
                : CartOrders.money(o, "earnest_money").divide(CartOrders.money(o, "product_money"), 4, java.math.RoundingMode.HALF_UP);
        JsonArray out = new JsonArray();
        for (JsonElement e : products(c, o)) {
            JsonObject p = e.getAsJsonObject();
            JsonObject t = new JsonObject();
            t.addProperty("sale_product_id", p.get("sale_product_id").getAsString());
            t.addProperty("product_itemnumber", p.get("product_itemnumber").getAsString());
            t.addProperty("product_name", p.get("product_name").getAsString());
            t.addProperty("preorder_num", p.get("product_count").getAsInt());
            t.addProperty("product_img_url", p.get("product_img_url").getAsString());
            t.addProperty("unordered_num", ordered ? 0 : p.get("product_count").getAsInt());
            JsonArray specs = new JsonArray();
            for (JsonElement ke : preSkus(c, o, p.get("sale_product_id").getAsString(), ordered)) {
                JsonObject k = ke.getAsJsonObject();
                JsonObject spec = new JsonObject();
                spec.addProperty("product_color", k.get("product_color").getAsString());
                spec.addProperty("product_specs", k.get("product_specs").getAsString());
                spec.addProperty("product_count", k.get("product_count").getAsInt());
                spec.addProperty("earnest_money", new BigDecimal(k.get("product_money").getAsString()).multiply(ratio).setScale(2, java.math.RoundingMode.HALF_UP));
                JsonArray sizes = new JsonArray();
                JsonObject size = new JsonObject();
                size.addProperty("product_sku", k.get("product_sku").getAsInt());
                size.addProperty("product_size", k.get("product_size").getAsString());
                size.addProperty("product_count", k.get("product_count").getAsInt());
                size.addProperty("stocks_count", k.get("stocks_count").getAsInt());
                size.addProperty("lack_count", k.get("product_count").getAsInt() - k.get("stocks_count").getAsInt());
                size.addProperty("product_unit_price", new BigDecimal(k.get("product_unit_price").getAsString()));
                size.addProperty("local_color", k.get("product_color").getAsString());
                sizes.add(size);
                spec.add("sizeList", sizes);
                specs.add(spec);
            }
            t.add("specsList", specs);
            out.add(t);
        }
        return out;
    }

    // ---- order analysis ----

    static final String[] ANALYSIS_TYPES = {"", "概览", "品类分析", "品牌分析", "尺码分析", "季节分析", "性别分析"};

    /** The user's paid orders (not deposit orders) created in search_date ("yyyy" or "yyyy-M"). */
    static List<JsonObject> analysed(Call c) {
        String[] date = c.str("search_date").split("-");
        String prefix = date[0] + (date.length > 1 ? "-" + String.format("%02d", Integer.parseInt(date[1])) : "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : myOrders(c)) {
            if (isDeposit(o) || state(o) < TO_SHIP) continue;
            if (o.get("create_date").getAsString().startsWith(prefix)) out.add(o);
        }
        return out;
    }

    /** The group an order line falls in for an analysis type. */
    static String groupOf(Call c, int type, JsonObject order, JsonObject product, JsonObject sku) {
        switch (type) {
            case 2: {
                JsonObject cat = c.store.find("categories", "id", product.get("category_id").getAsLong());
                return cat == null ? "其他" : CartOrders.textOf(cat, "name", CartOrders.textOf(cat, "category_name", "其他"));
            }
            case 3: {
                JsonObject shop = c.store.find("shops", "id", product.get("shop_id").getAsLong());
                return shop == null ? "其他" : CartOrders.textOf(shop, "shop_name", CartOrders.textOf(shop, "name", "其他"));
            }
            case 4:
                return CartOrders.textOf(sku, "spec", "均码");
            case 5: {
                int m = Integer.parseInt(order.get("create_date").getAsString().substring(5, 7));
                return m >= 3 && m <= 5 ? "春季" : m >= 6 && m <= 8 ? "夏季" : m >= 9 && m <= 11 ? "秋季" : "冬季";
            }
            case 6:
                return CartOrders.textOf(product, "gender", "通用");
            default:
                return order.get("create_date").getAsString().substring(0, 7);
        }
    }

    /** Pieces and money per group for one analysis type, in first-seen order. */
    static java.util.Map<String, Object[]> groups(Call c, int type, List<JsonObject> orders) {
        java.util.Map<String, Object[]> out = new java.util.LinkedHashMap<>();
        for (JsonObject o : orders) {
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject product = CartOrders.productOfSku(c.store, line.get("sku_id").getAsLong());
                if (product == null) continue;
                JsonObject sku = CartOrders.sku(product, line.get("sku_id").getAsLong());
                String price = CartOrders.textOf(line, "price", CartOrders.textOf(sku, "sale_price", "0.00"));
                Object[] g = out.computeIfAbsent(groupOf(c, type, o, product, sku), k -> new Object[]{0, BigDecimal.ZERO});
                g[0] = (Integer) g[0] + line.get("count").getAsInt();
                g[1] = ((BigDecimal) g[1]).add(new BigDecimal(price).multiply(BigDecimal.valueOf(line.get("count").getAsInt())));
            }
        }
        return out;
    }

    static JsonObject overview(Call c, List<JsonObject> orders) {
        int pieces = 0;
        BigDecimal money = BigDecimal.ZERO;
        for (JsonObject o : orders) {
            pieces += o.get("product_count").getAsInt();
            money = money.add(CartOrders.money(o, "product_money"));
        }
        JsonObject t = new JsonObject();
        t.addProperty("title", "订货概览");
        t.addProperty("kill_title", c.str("search_date") + " 订货");
        t.addProperty("kill_seller", CartOrders.textOf(c.user(), "company_name", ""));
        t.addProperty("order_count", pieces);
        t.addProperty("sort_number", 1);
        t.addProperty("order_total_money", money.doubleValue());
        t.addProperty("order_discount_money", 0.0);
        return t;
    }

    /** The overview of the period and one summary row per analysis type (its largest group). */
    static Object analysisTotal(Call c) {
        List<JsonObject> orders = analysed(c);
        JsonArray typed = new JsonArray();
        for (int type = 2; type < ANALYSIS_TYPES.length; type++) {
            String top = "";
            int count = 0;
            BigDecimal money = BigDecimal.ZERO;
            for (java.util.Map.Entry<String, Object[]> g : groups(c, type, orders).entrySet()) {
                if ((Integer) g.getValue()[0] > count) {
                    top = g.getKey();
                    count = (Integer) g.getValue()[0];
                    money = (BigDecimal) g.getValue()[1];
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty("title", ANALYSIS_TYPES[type]);
            t.addProperty("name", top);
            t.addProperty("order_count", count);
            t.addProperty("sort_number", type);
            t.addProperty("order_money", money.doubleValue());
            typed.add(t);
        }
        JsonObject out = new JsonObject();
        out.add("overview_total", overview(c, orders));
        out.add("all_type_total", typed);
        return out;
    }

    /** One analysis type's groups: pieces and money (type 1: by month). */
    static Object analysisDetail(Call c) {
        int type = c.integer("type", 1);
        if (type < 1 || type >= ANALYSIS_TYPES.length) throw new ApiError(ApiError.MISS_PARAMETER, "分析类型不正确");
        List<JsonObject> orders = analysed(c);
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<String, Object[]> g : groups(c, type, orders).entrySet()) {
            JsonObject t = new JsonObject();
            t.addProperty("name", g.getKey());
            t.addProperty("order_count", (Integer) g.getValue()[0]);
            t.addProperty("order_money", ((BigDecimal) g.getValue()[1]).doubleValue());
            list.add(t);
        }
        JsonObject out = new JsonObject();
        out.add("all_type_total", list);
        out.add("overview_total", overview(c, orders));
        return out;
    }

    // ---- undelivered goods ----

    /** A shipping address's key: the same name, phone and address are one receiver. */
    static String receivingKey(JsonObject o) {
        String text = CartOrders.textOf(o, "receiving_name", "") + "|" + CartOrders.textOf(o, "receiving_phone", "") + "|" + CartOrders.textOf(o, "receiving_address", "");
        return Integer.toHexString(text.hashCode());
    }

    /** Paid orders not shipped yet (not deposit orders). */
    static List<JsonObject> toShip(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : myOrders(c)) if (!isDeposit(o) && state(o) == TO_SHIP) out.add(o);
        return out;
    }

    /** Goods paid for and not shipped, by product and size, for one receiver (receiving_key) or all. */
    static Object undelivered(Call c) {
        String key = c.str("receiving_key", "");
        JsonArray products = new JsonArray();
        int total = 0;
        for (JsonObject o : toShip(c)) {
            if (!key.isEmpty() && !key.equals(receivingKey(o))) continue;
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject product = CartOrders.productOfSku(c.store, line.get("sku_id").getAsLong());
                if (product == null) continue;
                JsonObject sku = CartOrders.sku(product, line.get("sku_id").getAsLong());
                String rk = key.isEmpty() ? "" : key;
                JsonObject row = null;
                for (JsonElement r : products) {
                    if (r.getAsJsonObject().get("sale_product_id").getAsString().equals(product.get("sale_product_id").getAsString())) row = r.getAsJsonObject();
                }
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("sale_product_id", product.get("sale_product_id").getAsString());
                    row.addProperty("product_itemnumber", product.get("product_itemnumber").getAsString());
                    row.addProperty("product_name", product.get("product_name").getAsString());
                    row.addProperty("product_img_url", CartOrders.textOf(product, "show_img_url", "").replace("{server}", c.baseUrl == null ? "" : c.baseUrl));
                    row.addProperty("total_count", "0");
                    row.addProperty("receiving_key", rk);
                    row.add("sku_list", new JsonArray());
                    products.add(row);
                }
                int n = line.get("count").getAsInt();
                row.addProperty("total_count", String.valueOf(Integer.parseInt(row.get("total_count").getAsString()) + n));
                JsonObject skuRow = null;
                for (JsonElement k : row.getAsJsonArray("sku_list")) {
                    if (k.getAsJsonObject().get("codenumber").getAsString().equals(product.get("product_itemnumber").getAsString() + "-" + line.get("sku_id").getAsString())) skuRow = k.getAsJsonObject();
                }
                if (skuRow == null) {
                    skuRow = new JsonObject();
                    skuRow.addProperty("product_color", CartOrders.textOf(sku, "spec", ""));
                    skuRow.addProperty("codenumber", product.get("product_itemnumber").getAsString() + "-" + line.get("sku_id").getAsString());
                    skuRow.addProperty("no_send_count", 0);
                    skuRow.addProperty("deliver_date", o.get("create_date").getAsString().substring(0, 10));
                    row.getAsJsonArray("sku_list").add(skuRow);
                }
                skuRow.addProperty("no_send_count", skuRow.get("no_send_count").getAsInt() + n);
                total += n;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("total_count", total);
        out.add("products", products);
        return out;
    }

    /** The receivers of the goods not shipped yet. */
    static Object undeliveredAddresses(Call c) {
        JsonArray list = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject o : toShip(c)) {
            String key = receivingKey(o);
            if (!seen.add(key)) continue;
            JsonObject a = new JsonObject();
            a.addProperty("receiving_key", key);
            a.addProperty("receiving_name", CartOrders.textOf(o, "receiving_name", ""));
            a.addProperty("receiving_phone", CartOrders.textOf(o, "receiving_phone", ""));
            a.addProperty("receiving_address", CartOrders.textOf(o, "receiving_address", ""));
            list.add(a);
        }
        JsonObject out = new JsonObject();
        out.add("data_list", list);
        return out;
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
