/* Part of the backend stand-in (stubs/backend): after-sales. Only-refunds of an order (refundable SKUs,
   costs, apply, list, the list by order, detail, revoke, timeline) and returns (the menu of an order, returnable
   products and their SKUs, apply, the progress list, detail, revoke, the policy period, the buyer's waybill of an
   approved return, what was sent back, the reasons of a SKU's findings, a turned-away return edited and sent again). A record lives in the
   table "after_sales" (created when missing): {return_number, user_id, order_number ("" for a return across
   orders), is_only_return 1 refund only / 0 return, return_type 1 policy / 2 quality (returns), state 1 pending /
   2 refunded / 3 rejected / 4 revoked, items [{sku_id, count, price, reasons: the merchant's findings [{return_reason,
   count}] when any}] taken from the user's paid orders
   (CartOrders "orders"; a return's from those sent or received), return_remark, images, create_date, cancel_date, check_date, check_cancel_reason; a pending return's step
   apply_state (1 to review, 2 approved by the merchant: send back, 3 sent back ...) and its return_logistics_*}. Pieces of a SKU already in a
   pending or refunded record cannot be asked for again; pieces a return's findings name can't be taken back. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the signed-in after-sales endpoints over the store's after_sales table; each handler
 * reads the call's parameters, loads the user's own record or order (else a BAD_REQUEST error) and
 * builds the JSON the app's screens read. What may still be asked for is worked out on each call,
 * not stored: bought sums the SKU pieces of the user's paid orders (shipped ones for returns), and
 * open takes off the pieces in pending or refunded records. The apply paths and the listing
 * screens both go through open. A return's progress is its state plus, while pending, its
 * apply_state, which step and stepName turn into one number and label.
 */
final class AfterSales {
    static final int PENDING = 1, REFUNDED = 2, REJECTED = 3, REVOKED = 4;
    /** Days after receipt in which a return within the policy is taken. */
    static final int POLICY_DAYS = 7;
    private static final String[] STATE_NAMES = {"", "待受理", "退款成功", "审核未通过", "已撤销"};
    /** A return's steps as its detail screen (ExchangeDetailActivity) numbers its apply_state: the merchant approves
     *  (2), the buyer sends the goods back (3), the merchant receives (4) and checks them (5), the money goes back (6). */
    static final int TO_REVIEW = 1, TO_SEND_BACK = 2, SENT_BACK = 3;
    private static final String[] STEP_NAMES = {"", "待审核", "待寄回", "已寄回", "待验收", "验收中", "已完成", "审核未通过", "已撤销"};
    private AfterSales() {}

    static void register(BackendServer s) {
        // only-refund records (RefundApi: OnlyRefundDetailViewModel, OrderRelatedRefundViewModel)
        s.signedIn("only_refunds/ref_list", AfterSales::listOfOrder);
        s.signedIn("/only_refunds/detail", AfterSales::detail);
        s.signedIn("/only_refunds/revoke_apply", AfterSales::revoke);
        s.signedIn("return_refunds/date", AfterSales::timeline);
        // only-refund apply (RefundApplyModelImpl, RefundCostModelImpl) and list (RefundListModelImpl)
        s.signedIn("/only_refunds/apply_product", AfterSales::refundableOfOrder);
        s.signedIn("/only_refunds/other_cost", AfterSales::otherCost);
        s.signedIn("/only_refunds/refund_apply", AfterSales::refundApply);
        s.signedIn("/only_refunds/list", AfterSales::refundList);
        // returns (RefundDataRepo, ReturnRefundApi, ExchangeModelImpl)
        s.signedIn("return_refunds/menus", AfterSales::menus);
        s.signedIn("/return_refunds/product", AfterSales::returnableProducts);
        s.signedIn("/return_refunds/product_sku", AfterSales::returnableSkus);
        s.signedIn("/return_refunds/new_apply", AfterSales::returnApply);
        s.signedIn("/return_refunds/order_list", AfterSales::returnList);
        s.signedIn("/return_refunds/detail", AfterSales::returnDetail);
        s.signedIn("/return_refunds/revoke_apply", AfterSales::revoke);
        s.signedIn("return_refunds/again_detail", AfterSales::againDetail);
        s.signedIn("/return_refunds/policy_period", c -> String.valueOf(POLICY_DAYS));
        // sending the goods back (ExchangeModelImpl: the detail screen in step 2, its reason dialog)
        s.signedIn("/return_refunds/add_logistics", AfterSales::addLogistics);
        s.signedIn("/return_refunds/logistics_info", AfterSales::logisticsInfo);
        s.signedIn("/return_refunds/reason", AfterSales::reasons);
    }

    static JsonArray records(Store s) {
        return s.table("after_sales");
    }

    /** A pending only-refund of some pieces of one of the user's orders: skuCounts maps sku_id to pieces. */
    static JsonObject apply(Store s, long userId, String orderNumber, Map<Long, Integer> skuCounts, String remark) {
        JsonObject order = s.find("orders", "order_number", orderNumber);
        if (order == null || order.get("user_id").getAsLong() != userId) throw new ApiError(ApiError.BAD_REQUEST, "订单不存在");
        JsonArray items = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            Integer want = skuCounts.get(line.get("sku_id").getAsLong());
            if (want == null) continue;
            if (want <= 0 || want > line.get("count").getAsInt()) throw new ApiError(ApiError.BAD_REQUEST, "退款数量不正确");
            JsonObject item = line.deepCopy();
            item.addProperty("count", want);
            items.add(item);
        }
        if (items.size() == 0) throw new ApiError(ApiError.BAD_REQUEST, "请选择退款商品");
        long id = s.nextId("after_sales");
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("return_number", "T" + CartOrders.stamp(s) + id);
        r.addProperty("user_id", userId);
        r.addProperty("order_number", orderNumber);
        r.addProperty("is_only_return", 1);
        r.addProperty("state", PENDING);
        r.add("items", items);
        r.addProperty("return_remark", remark == null ? "" : remark);
        r.addProperty("create_date", date(s));
        records(s).add(r);
        s.log("only-refund " + r.get("return_number").getAsString() + " of order " + orderNumber);
        return r;
    }

    private static String date(Store s) {
        return new SimpleDateFormat(StartChain.DATE).format(new Date(s.now()));
    }

    private static JsonObject mine(Call c) {
        String number = c.str("return_number");
        JsonObject r = c.store.find("after_sales", "return_number", number);
        if (r == null || r.get("user_id").getAsLong() != c.userId()) throw new ApiError(ApiError.BAD_REQUEST, "退款单不存在");
        return r;
    }

    private static int pieces(JsonObject r) {
        int n = 0;
        for (JsonElement e : r.getAsJsonArray("items")) n += e.getAsJsonObject().get("count").getAsInt();
        return n;
    }

    /** Pieces of a SKU in the order's records in that state (the order detail's refunded and refunding counts). */
    static int piecesOf(Store s, JsonObject order, long skuId, int state) {
        int n = 0;
        for (JsonObject r : s.where("after_sales", "order_number", order.get("order_number").getAsString()))
            if (r.get("state").getAsInt() == state)
                for (JsonElement e : r.getAsJsonArray("items"))
                    if (e.getAsJsonObject().get("sku_id").getAsLong() == skuId) n += e.getAsJsonObject().get("count").getAsInt();
        return n;
    }

    private static BigDecimal amount(JsonObject r) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : r.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            sum = sum.add(CartOrders.money(i, "price").multiply(BigDecimal.valueOf(i.get("count").getAsInt())));
        }
        return sum;
    }

    private static Object listOfOrder(Call c) {
        String orderNumber = c.str("order_number");
        JsonArray out = new JsonArray();
        for (JsonObject r : c.store.where("after_sales", "order_number", orderNumber)) {
            if (r.get("user_id").getAsLong() != c.userId()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("return_number", r.get("return_number").getAsString());
            int state = r.get("state").getAsInt();
            o.addProperty("state", state);
            o.addProperty("state_name", STATE_NAMES[state]);
            o.addProperty("product_count", pieces(r));
            o.addProperty("return_count", pieces(r));
            o.addProperty("product_money", amount(r).doubleValue());
            o.addProperty("return_total_money", amount(r).doubleValue());
            o.addProperty("create_date", r.get("create_date").getAsString());
            o.addProperty("return_type_name", r.get("is_only_return").getAsInt() == 1 ? "仅退款" : "退货退款");
            o.addProperty("is_only_return", r.get("is_only_return").getAsInt());
            JsonArray products = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                JsonObject p = CartOrders.productOfSku(c.store, i.get("sku_id").getAsLong());
                JsonObject pr = new JsonObject();
                pr.addProperty("product_img_url", p == null ? "" : p.get("show_img_url").getAsString().replace("{server}", c.baseUrl));
                pr.addProperty("return_count", i.get("count").getAsInt());
                pr.addProperty("sale_product_id", p == null ? "" : p.get("sale_product_id").getAsString());
                products.add(pr);
            }
            o.add("product_list", products);
            out.add(o);
        }
        return Reply.of(out).total(out.size());
    }

    private static Object detail(Call c) {
        JsonObject r = mine(c);
        int state = r.get("state").getAsInt();
        JsonObject info = new JsonObject();
        info.addProperty("return_number", r.get("return_number").getAsString());
        info.addProperty("product_money", amount(r).doubleValue());
        info.addProperty("return_total_money", amount(r).doubleValue());
        info.addProperty("product_count", pieces(r));
        info.addProperty("state", state);
        info.addProperty("state_name", STATE_NAMES[state]);
        info.addProperty("state_describe", state == PENDING ? "商家将在 48 小时内处理" : STATE_NAMES[state]);
        info.addProperty("create_date", r.get("create_date").getAsString());
        info.addProperty("logistics_money", "0.00");
        info.addProperty("df_money", "0.00");
        info.addProperty("return_remark", r.get("return_remark").getAsString());
        if (r.has("cancel_date")) info.addProperty("cancel_date", r.get("cancel_date").getAsString());
        JsonArray nodes = new JsonArray();
        node(nodes, 2, "提交申请");
        if (state == REVOKED) node(nodes, 2, "撤销申请");
        else {
            node(nodes, state == PENDING ? 1 : 2, "等待商家处理");
            node(nodes, state == PENDING ? 0 : 2, state == REJECTED ? "驳回申请" : "退款成功");
        }
        // products, one per sale product, with their SKU rows
        JsonArray products = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            long skuId = i.get("sku_id").getAsLong();
            JsonObject p = CartOrders.productOfSku(c.store, skuId);
            String saleId = p == null ? "" : p.get("sale_product_id").getAsString();
            JsonObject pr = null;
            for (JsonElement q : products) if (q.getAsJsonObject().get("sale_product_id").getAsString().equals(saleId)) pr = q.getAsJsonObject();
            if (pr == null) {
                pr = new JsonObject();
                pr.addProperty("product_imgage_url", p == null ? "" : p.get("show_img_url").getAsString().replace("{server}", c.baseUrl));
                pr.addProperty("product_name", p == null ? "" : p.get("product_name").getAsString());
                pr.addProperty("product_itemnumber", p == null ? "" : p.get("product_itemnumber").getAsString());
                pr.addProperty("sale_product_id", saleId);
                pr.addProperty("money", CartOrders.money(i, "price").doubleValue());
                pr.add("sku_list", new JsonArray());
                products.add(pr);
            }
            JsonObject sku = new JsonObject();
            sku.addProperty("sale_product_id", String.valueOf(skuId));
            sku.addProperty("product_color", specOf(p, skuId));
            sku.addProperty("codenumber", "");
            sku.addProperty("product_unit_price", CartOrders.money(i, "price").doubleValue());
            sku.addProperty("count", i.get("count").getAsInt());
            sku.addProperty("product_total_money",
                    CartOrders.money(i, "price").multiply(BigDecimal.valueOf(i.get("count").getAsInt())).doubleValue());
            pr.getAsJsonArray("sku_list").add(sku);
        }
        JsonObject out = new JsonObject();
        out.add("refund_info", info);
        out.add("return_node_list", nodes);
        out.add("refund_product", products);
        return out;
    }

    private static String specOf(JsonObject product, long skuId) {
        if (product == null) return "";
        for (JsonElement k : product.getAsJsonArray("skus")) {
            JsonObject sku = k.getAsJsonObject();
            if (sku.get("sku_id").getAsLong() == skuId) return sku.get("spec").getAsString();
        }
        return "";
    }

    private static void node(JsonArray nodes, int state, String text) {
        JsonObject n = new JsonObject();
        n.addProperty("state", state);
        n.addProperty("text_describe", text);
        nodes.add(n);
    }

    private static Object revoke(Call c) {
        JsonObject r = mine(c);
        if (r.get("state").getAsInt() != PENDING || step(r) > TO_SEND_BACK) throw new ApiError(ApiError.BAD_REQUEST, "该退款单已处理，不能撤销");
        r.addProperty("state", REVOKED);
        r.addProperty("cancel_date", date(c.store));
        return "撤销成功";
    }

    private static Object timeline(Call c) {
        JsonObject r = mine(c);
        JsonArray out = new JsonArray();
        item(out, "提交退款申请", r.get("create_date").getAsString());
        if (r.has("return_logistics_create_date")) item(out, "寄回商品", r.get("return_logistics_create_date").getAsString());
        if (r.has("cancel_date")) item(out, "撤销退款申请", r.get("cancel_date").getAsString());
        if (r.has("check_date")) item(out, STATE_NAMES[r.get("state").getAsInt()], r.get("check_date").getAsString());
        return out;
    }

    private static void item(JsonArray out, String describe, String date) {
        JsonObject o = new JsonObject();
        o.addProperty("describe", describe);
        o.addProperty("date", date);
        out.add(o);
    }

    // ---- what may still be asked for

    /** Pieces of each SKU of the user's paid orders (only orderNumber when not null), in order of first purchase; for a
     *  return (goods true) only of the orders sent or received. */
    static Map<Long, Integer> bought(Store s, long userId, String orderNumber, boolean goods) {
        Map<Long, Integer> out = new LinkedHashMap<>();
        for (JsonObject o : s.where("orders", "user_id", userId)) {
            if (o.get("order_state").getAsInt() < (goods ? Orders.SHIPPED : Orders.TO_SHIP)) continue;
            if (orderNumber != null && !orderNumber.equals(o.get("order_number").getAsString())) continue;
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject line = e.getAsJsonObject();
                out.merge(line.get("sku_id").getAsLong(), line.get("count").getAsInt(), Integer::sum);
            }
        }
        return out;
    }

    /** bought less the pieces in the user's pending or refunded records (of orderNumber when not null); a return
     *  leaves out the records of orders not sent. */
    static Map<Long, Integer> open(Store s, long userId, String orderNumber, boolean goods) {
        Map<Long, Integer> left = bought(s, userId, orderNumber, goods);
        for (JsonObject r : s.where("after_sales", "user_id", userId)) {
            int state = r.get("state").getAsInt();
            if (state != PENDING && state != REFUNDED) continue;
            if (orderNumber != null && !orderNumber.equals(r.get("order_number").getAsString())) continue;
            JsonObject order = s.find("orders", "order_number", r.get("order_number").getAsString());
            if (goods && order != null && Orders.state(order) < Orders.SHIPPED) continue;
            for (JsonElement e : r.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                left.computeIfPresent(i.get("sku_id").getAsLong(), (k, v) -> v - i.get("count").getAsInt());
            }
        }
        return left;
    }

    private static BigDecimal priceOf(Store s, long userId, long skuId) {
        for (JsonObject o : s.where("orders", "user_id", userId))
            for (JsonElement e : o.getAsJsonArray("items"))
                if (e.getAsJsonObject().get("sku_id").getAsLong() == skuId) return CartOrders.money(e.getAsJsonObject(), "price");
        return BigDecimal.ZERO;
    }

    /** The request's return_sku_list (sent as an array or as its JSON text): sku id -> pieces. */
    private static Map<Long, Integer> skuList(Call c) {
        JsonElement e = c.params.get("return_sku_list");
        if (e != null && e.isJsonPrimitive()) e = com.google.gson.JsonParser.parseString(e.getAsString());
        if (e == null || !e.isJsonArray()) throw new ApiError(ApiError.MISS_PARAMETER, "缺少参数 return_sku_list");
        Map<Long, Integer> out = new LinkedHashMap<>();
        for (JsonElement x : e.getAsJsonArray()) {
            JsonObject o = x.getAsJsonObject();
            out.merge(Long.parseLong(o.get("product_sku").getAsString()), o.get("count").getAsInt(), Integer::sum);
        }
        return out;
    }

    /** The record's items of the pieces asked for (sku id -> pieces), checked against what is still open. */
    private static JsonArray items(Call c, String orderNumber, int onlyRefund, Map<Long, Integer> skuCounts) {
        Map<Long, Integer> left = open(c.store, c.userId(), orderNumber.isEmpty() ? null : orderNumber, onlyRefund == 0);
        JsonArray items = new JsonArray();
        for (Map.Entry<Long, Integer> w : skuCounts.entrySet()) {
            if (w.getValue() == 0) continue;
            Integer can = left.get(w.getKey());
            if (can == null) throw new ApiError(ApiError.BAD_REQUEST, "该商品不能申请售后");
            if (w.getValue() < 0 || w.getValue() > can) throw new ApiError(ApiError.BAD_REQUEST, "超出可退数量" + can + "件");
            JsonObject i = new JsonObject();
            i.addProperty("sku_id", w.getKey());
            i.addProperty("count", w.getValue());
            i.addProperty("price", CartOrders.yuan(priceOf(c.store, c.userId(), w.getKey())));
            items.add(i);
        }
        if (items.size() == 0) throw new ApiError(ApiError.BAD_REQUEST, "请选择售后商品");
        return items;
    }

    private static JsonObject newRecord(Call c, String orderNumber, int onlyRefund, Map<Long, Integer> skuCounts, String remark) {
        JsonArray items = items(c, orderNumber, onlyRefund, skuCounts);
        long id = c.store.nextId("after_sales");
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("return_number", (onlyRefund == 1 ? "T" : "R") + CartOrders.stamp(c.store) + id);
        r.addProperty("user_id", c.userId());
        r.addProperty("order_number", orderNumber);
        r.addProperty("is_only_return", onlyRefund);
        r.addProperty("state", PENDING);
        r.add("items", items);
        r.addProperty("return_remark", remark == null ? "" : remark);
        r.addProperty("create_date", date(c.store));
        records(c.store).add(r);
        c.store.log("after-sales " + r.get("return_number").getAsString() + " for user " + c.userId());
        return r;
    }

    /** The order detail's 售后申请 button (is_after_sale): a shipped or received order with pieces not yet in a pending
     *  or refunded record. */
    static boolean canApply(Store s, JsonObject order) {
        int state = order.get("order_state").getAsInt();
        if (state != Orders.SHIPPED && state != Orders.DONE) return false;
        for (int left : open(s, order.get("user_id").getAsLong(), order.get("order_number").getAsString(), true).values()) if (left > 0) return true;
        return false;
    }

    /** The order detail's 关联退款单 card (is_return): the order has refunds or returns. */
    static boolean hasRecords(Store s, JsonObject order) {
        return !s.where("after_sales", "order_number", order.get("order_number").getAsString()).isEmpty();
    }

    private static JsonObject order(Call c) {
        JsonObject order = c.store.find("orders", "order_number", c.str("order_number"));
        if (order == null || order.get("user_id").getAsLong() != c.userId()) throw new ApiError(ApiError.BAD_REQUEST, "订单不存在");
        return order;
    }

    // ---- only-refund

    private static Object refundableOfOrder(Call c) {
        JsonObject order = order(c);
        String number = order.get("order_number").getAsString();
        boolean sent = Orders.state(order) >= Orders.SHIPPED; // shipped in one box (Orders.ship): every piece went out
        Map<Long, Integer> left = open(c.store, c.userId(), number, false);
        Map<String, JsonObject> products = new LinkedHashMap<>();
        for (Map.Entry<Long, Integer> e : bought(c.store, c.userId(), number, false).entrySet()) {
            JsonObject p = CartOrders.productOfSku(c.store, e.getKey());
            if (p == null) continue;
            JsonObject pr = products.computeIfAbsent(p.get("sale_product_id").getAsString(), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("product_imgage_url", CartOrders.image(c, p));
                o.addProperty("product_itemnumber", p.get("product_itemnumber").getAsString());
                o.addProperty("sale_product_id", k);
                o.addProperty("product_name", p.get("product_name").getAsString());
                o.add("sku_list", new JsonArray());
                return o;
            });
            BigDecimal price = priceOf(c.store, c.userId(), e.getKey());
            JsonObject sku = new JsonObject();
            sku.addProperty("order_number", number);
            sku.addProperty("product_sku", String.valueOf(e.getKey()));
            sku.addProperty("product_color", specOf(p, e.getKey()));
            sku.addProperty("product_specs", specOf(p, e.getKey()));
            sku.addProperty("codenumber", "");
            sku.addProperty("count", e.getValue());
            sku.addProperty("total_send_count", String.valueOf(sent ? e.getValue() : 0));
            sku.addProperty("not_send_count", String.valueOf(sent ? 0 : e.getValue()));
            sku.addProperty("can_refund_count", Math.max(0, left.getOrDefault(e.getKey(), 0)));
            sku.addProperty("product_unit_price", CartOrders.yuan(price));
            sku.addProperty("product_total_money", CartOrders.yuan(price.multiply(BigDecimal.valueOf(e.getValue()))));
            pr.getAsJsonArray("sku_list").add(sku);
        }
        return CartOrders.toArray(products.values());
    }

    /** An only-refund moves no goods: no return freight, no other fees. */
    private static Object otherCost(Call c) {
        order(c);
        skuList(c);
        JsonObject o = new JsonObject();
        o.addProperty("return_logistics_money", "0.00");
        o.addProperty("df_money", "0.00");
        o.addProperty("create_date", date(c.store));
        return o;
    }

    private static Object refundApply(Call c) {
        JsonObject r = newRecord(c, order(c).get("order_number").getAsString(), 1, skuList(c), c.str("return_remark", ""));
        JsonObject o = new JsonObject();
        o.addProperty("return_number", r.get("return_number").getAsString());
        o.addProperty("create_date", r.get("create_date").getAsString());
        return o;
    }

    private static Object refundList(Call c) {
        String number = c.str("return_number", "");
        int index = Math.max(1, c.integer("index", 1)), size = c.integer("pageSize", 10);
        List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonObject r : c.store.where("after_sales", "user_id", c.userId()))
            if (r.get("is_only_return").getAsInt() == 1 && r.get("return_number").getAsString().contains(number)) mine.add(0, r);
        JsonArray out = new JsonArray();
        for (JsonObject r : mine.subList(Math.min(mine.size(), (index - 1) * size), Math.min(mine.size(), index * size))) {
            JsonObject o = new JsonObject();
            o.addProperty("return_number", r.get("return_number").getAsString());
            o.addProperty("state", r.get("state").getAsInt());
            o.addProperty("product_count", pieces(r));
            o.addProperty("product_money", CartOrders.yuan(amount(r)));
            o.addProperty("return_total_money", CartOrders.yuan(amount(r)));
            JsonArray products = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                JsonObject p = CartOrders.productOfSku(c.store, i.get("sku_id").getAsLong());
                JsonObject pr = new JsonObject();
                pr.addProperty("product_img_url", p == null ? "" : CartOrders.image(c, p));
                pr.addProperty("product_itemnumber", p == null ? "" : p.get("product_itemnumber").getAsString());
                pr.addProperty("product_name", p == null ? "" : p.get("product_name").getAsString());
                pr.addProperty("product_color", specOf(p, i.get("sku_id").getAsLong()));
                pr.addProperty("product_size", "");
                pr.addProperty("product_unit_price", i.get("price").getAsString());
                pr.addProperty("count", i.get("count").getAsInt());
                products.add(pr);
            }
            o.add("product_list", products);
            out.add(o);
        }
        return Reply.of(out).total(mine.size());
    }

    // ---- returns

    /** The two kinds of return of an order; a kind can be chosen (state 1) while the order has pieces left. */
    private static Object menus(Call c) {
        boolean any = false;
        for (int left : open(c.store, c.userId(), order(c).get("order_number").getAsString(), true).values()) any |= left > 0;
        JsonArray menus = new JsonArray();
        menus.add(menu("退货退款（政策内）", "收货后" + POLICY_DAYS + "天内，商品完好可退", 1, any));
        menus.add(menu("退货退款（品质问题）", "商品有质量问题，提交图片说明", 2, any));
        JsonObject out = new JsonObject();
        out.add("menus", menus);
        return out;
    }

    private static JsonObject menu(String name, String sub, int type, boolean can) {
        JsonObject m = new JsonObject();
        m.addProperty("name", name);
        m.addProperty("sub_name", sub);
        m.addProperty("type", type);
        m.addProperty("state", can ? 1 : 0);
        return m;
    }

    private static Object returnableProducts(Call c) {
        String orderNumber = c.str("order_number", "");
        String keyword = c.str("keyword", "").toLowerCase();
        int returnType = c.integer("return_type", 2);
        int index = Math.max(1, c.integer("pageIndex", 1)), size = c.integer("pageSize", 10);
        Map<Long, Integer> left = open(c.store, c.userId(), orderNumber.isEmpty() ? null : orderNumber, true);
        Map<String, JsonObject> products = new LinkedHashMap<>();
        Map<String, Integer> piecesLeft = new HashMap<>();
        for (Map.Entry<Long, Integer> e : left.entrySet()) {
            JsonObject p = CartOrders.productOfSku(c.store, e.getKey());
            if (p == null) continue;
            String id = p.get("sale_product_id").getAsString();
            if (!keyword.isEmpty() && !(p.get("product_name").getAsString() + p.get("product_itemnumber").getAsString()).toLowerCase().contains(keyword)) continue;
            piecesLeft.merge(id, e.getValue(), Integer::sum);
            products.computeIfAbsent(id, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("sale_product_id", k);
                o.addProperty("product_itemnumber", p.get("product_itemnumber").getAsString());
                o.addProperty("product_name", p.get("product_name").getAsString());
                o.addProperty("product_img_url", CartOrders.image(c, p));
                o.addProperty("return_type", returnType);
                o.addProperty("warehouse_type", 1);
                return o;
            });
        }
        List<JsonObject> all = new java.util.ArrayList<>(products.values());
        for (JsonObject o : all) {
            boolean can = piecesLeft.get(o.get("sale_product_id").getAsString()) > 0;
            o.addProperty("is_can_return", can ? 1 : 0);
            o.addProperty("is_can_return_text", can ? "" : "已全部申请售后");
        }
        List<JsonObject> page = all.subList(Math.min(all.size(), (index - 1) * size), Math.min(all.size(), index * size));
        return Reply.of(CartOrders.toArray(page)).total(all.size());
    }

    /** One returnable product with its SKUs grouped by spec; sku_count is what may still go back. */
    private static Object returnableSkus(Call c) {
        String orderNumber = c.str("order_number", "");
        String saleId = c.str("sale_product_id");
        JsonObject p = c.store.find("products", "sale_product_id", saleId);
        if (p == null) p = c.store.find("products", "product_itemnumber", saleId);
        Map<Long, Integer> left = open(c.store, c.userId(), orderNumber.isEmpty() ? null : orderNumber, true);
        JsonArray colors = new JsonArray();
        if (p != null) for (JsonElement k : p.getAsJsonArray("skus")) {
            long skuId = k.getAsJsonObject().get("sku_id").getAsLong();
            Integer can = left.get(skuId);
            if (can == null || can <= 0) continue;
            JsonObject sku = new JsonObject();
            sku.addProperty("product_sku", String.valueOf(skuId));
            sku.addProperty("product_color", specOf(p, skuId));
            sku.addProperty("product_size", "");
            sku.addProperty("product_specs", specOf(p, skuId));
            sku.addProperty("codenumber", "");
            sku.addProperty("sale_product_id", p.get("sale_product_id").getAsString());
            sku.addProperty("sku_count", can);
            sku.addProperty("count", "0");
            sku.addProperty("product_unit_price", CartOrders.yuan(priceOf(c.store, c.userId(), skuId)));
            JsonObject color = new JsonObject();
            color.addProperty("product_color", specOf(p, skuId));
            JsonArray skus = new JsonArray();
            skus.add(sku);
            color.add("sku_list", skus);
            colors.add(color);
        }
        if (colors.size() == 0) throw new ApiError(ApiError.BAD_REQUEST, "该商品没有可申请售后的数量");
        JsonObject out = new JsonObject();
        out.addProperty("product_name", p.get("product_name").getAsString());
        out.addProperty("product_img_url", CartOrders.image(c, p));
        out.addProperty("sale_product_id", p.get("sale_product_id").getAsString());
        out.addProperty("product_itemnumber", p.get("product_itemnumber").getAsString());
        out.add("color_list", colors);
        return out;
    }

    /** A pending return of order_number's goods (of all the user's orders when none); when order_number names the
     *  user's return the merchant turned away (its parent, as again_detail gives it), that return sent again. */
    private static Object returnApply(Call c) {
        int type = c.integer("return_type", 2);
        String remark = c.str("return_remark", "");
        if (type == 2 && remark.trim().isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "请填写问题描述");
        String number = c.str("order_number", "");
        JsonObject parent = c.store.find("after_sales", "return_number", number);
        JsonObject r = parent == null ? newRecord(c, number, 0, skuList(c), remark) : resubmit(c, turnedAway(c, parent), skuList(c), remark);
        r.addProperty("return_type", type);
        JsonElement images = c.params.get("return_image_list");
        if (images != null && images.isJsonPrimitive()) images = com.google.gson.JsonParser.parseString(images.getAsString());
        r.add("images", images != null && images.isJsonArray() ? images : new JsonArray());
        return r.get("return_number").getAsString();
    }

    /** The user's return the merchant turned away, which may be edited and sent again. */
    private static JsonObject turnedAway(Call c, JsonObject r) {
        if (r.get("user_id").getAsLong() != c.userId() || r.get("is_only_return").getAsInt() == 1 || r.get("state").getAsInt() != REJECTED)
            throw new ApiError(ApiError.BAD_REQUEST, "该售后单不能再次申请");
        return r;
    }

    /** A turned-away return sent again: the pieces asked for checked anew, back to the merchant's review. */
    private static JsonObject resubmit(Call c, JsonObject r, Map<Long, Integer> skuCounts, String remark) {
        r.add("items", items(c, r.get("order_number").getAsString(), 0, skuCounts));
        r.addProperty("state", PENDING);
        r.addProperty("return_remark", remark);
        for (String k : new String[] {"apply_state", "check_date", "check_cancel_reason"}) r.remove(k);
        c.store.log("return " + r.get("return_number").getAsString() + " sent again");
        return r;
    }

    /** A turned-away return as its edit form starts (ReturnAgainData): type, remark, pieces, and per product its photos
     *  and SKUs with the pieces asked and those still open; order_number is the return's own number, the parent its
     *  resubmit (/return_refunds/new_apply) names. */
    private static Object againDetail(Call c) {
        JsonObject r = turnedAway(c, mine(c));
        String order = r.get("order_number").getAsString();
        Map<Long, Integer> left = open(c.store, c.userId(), order.isEmpty() ? null : order, true);
        Map<String, JsonObject> products = new LinkedHashMap<>();
        for (JsonElement e : r.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            long skuId = i.get("sku_id").getAsLong();
            JsonObject p = CartOrders.productOfSku(c.store, skuId);
            if (p == null) continue;
            JsonObject pr = products.computeIfAbsent(p.get("sale_product_id").getAsString(), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("sale_product_id", k);
                o.addProperty("warehouseType", 1);
                o.addProperty("product_itemnumber", p.get("product_itemnumber").getAsString());
                o.addProperty("product_name", p.get("product_name").getAsString());
                o.addProperty("product_img_url", CartOrders.image(c, p));
                o.addProperty("total_return_count", "0");
                JsonArray photos = new JsonArray();
                for (JsonElement img : r.getAsJsonArray("images"))
                    if (k.equals(Call.text(img.getAsJsonObject(), "sale_product_id", ""))) photos.add(Call.text(img.getAsJsonObject(), "voucher_img_url", ""));
                o.add("voucher_list", photos);
                o.add("sku_list", new JsonArray());
                return o;
            });
            pr.addProperty("total_return_count", String.valueOf(Integer.parseInt(pr.get("total_return_count").getAsString()) + i.get("count").getAsInt()));
            JsonObject sku = new JsonObject();
            sku.addProperty("product_sku", String.valueOf(skuId));
            sku.addProperty("product_color", specOf(p, skuId));
            sku.addProperty("codenumber", "");
            sku.addProperty("count", i.get("count").getAsInt());
            sku.addProperty("can_return_count", Math.max(0, left.getOrDefault(skuId, 0)));
            sku.addProperty("product_money", i.get("price").getAsString());
            pr.getAsJsonArray("sku_list").add(sku);
        }
        JsonObject out = new JsonObject();
        out.addProperty("return_type", String.valueOf(CartOrders.intOf(r, "return_type", 2)));
        out.addProperty("return_remark", r.get("return_remark").getAsString());
        out.addProperty("total_return_count", pieces(r));
        out.add("product_list", CartOrders.toArray(products.values()));
        out.addProperty("order_number", r.get("return_number").getAsString());
        out.addProperty("warehouse_type", 1);
        return out;
    }

    private static String typeName(JsonObject r) {
        if (r.get("is_only_return").getAsInt() == 1) return "仅退款";
        return CartOrders.intOf(r, "return_type", 2) == 1 ? "退货退款（政策内）" : "退货退款（品质问题）";
    }

    /** apply_state 2: the pending ones; any other: all; keyword: part of the return number or of a product's name / item number. */
    private static Object returnList(Call c) {
        int applyState = c.integer("apply_state", 1);
        String keyword = c.str("keyword", "").toLowerCase();
        int index = Math.max(1, c.integer("index", 1)), size = c.integer("pageSize", 10);
        List<JsonObject> hits = new java.util.ArrayList<>();
        for (JsonObject r : c.store.where("after_sales", "user_id", c.userId())) {
            if (applyState == 2 && r.get("state").getAsInt() != PENDING) continue;
            StringBuilder text = new StringBuilder(r.get("return_number").getAsString());
            for (JsonElement e : r.getAsJsonArray("items")) {
                JsonObject p = CartOrders.productOfSku(c.store, e.getAsJsonObject().get("sku_id").getAsLong());
                if (p != null) text.append(p.get("product_name").getAsString()).append(p.get("product_itemnumber").getAsString());
            }
            if (text.toString().toLowerCase().contains(keyword)) hits.add(0, r);
        }
        JsonArray out = new JsonArray();
        for (JsonObject r : hits.subList(Math.min(hits.size(), (index - 1) * size), Math.min(hits.size(), index * size))) {
            JsonObject o = new JsonObject();
            o.addProperty("return_number", r.get("return_number").getAsString());
            o.addProperty("return_count", String.valueOf(pieces(r)));
            o.addProperty("apply_state", step(r));
            o.addProperty("state_name", stepName(r));
            o.addProperty("return_type_name", typeName(r));
            o.addProperty("return_type", CartOrders.intOf(r, "return_type", 0));
            o.addProperty("is_only_return", r.get("is_only_return").getAsInt());
            o.addProperty("create_date", r.get("create_date").getAsString());
            JsonArray products = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                JsonObject p = CartOrders.productOfSku(c.store, i.get("sku_id").getAsLong());
                JsonObject pr = new JsonObject();
                pr.addProperty("sale_product_id", p == null ? "" : p.get("sale_product_id").getAsString());
                pr.addProperty("product_img_url", p == null ? "" : CartOrders.image(c, p));
                pr.addProperty("return_count", String.valueOf(i.get("count").getAsInt()));
                products.add(pr);
            }
            o.add("product_list", products);
            out.add(o);
        }
        return Reply.of(out).total(hits.size());
    }

    /** The return's info (money, counts, dates, where to send the goods), its state nodes and its products with their SKUs. */
    private static Object returnDetail(Call c) {
        JsonObject r = mine(c);
        int state = r.get("state").getAsInt();
        BigDecimal money = amount(r);
        JsonObject info = new JsonObject();
        info.addProperty("return_number", r.get("return_number").getAsString());
        info.addProperty("create_date", r.get("create_date").getAsString());
        info.addProperty("apply_state", step(r));
        info.addProperty("state_name", stepName(r));
        info.addProperty("state_describe", step(r) == TO_REVIEW ? "商家将在 48 小时内审核" : step(r) == TO_SEND_BACK
                ? "请寄回商品并填写物流单号" : stepName(r));
        info.addProperty("return_type", CartOrders.intOf(r, "return_type", 2));
        info.addProperty("return_total_money", money);
        info.addProperty("refund_product_money", money);
        info.addProperty("buyer_freight_money", BigDecimal.ZERO);
        info.addProperty("seller_freight_money", BigDecimal.ZERO);
        info.addProperty("debit_money", BigDecimal.ZERO);
        info.addProperty("compensate_money", BigDecimal.ZERO);
        info.addProperty("return_product_count", pieces(r));
        info.addProperty("return_remark", r.get("return_remark").getAsString());
        if (r.has("cancel_date")) info.addProperty("cancel_date", r.get("cancel_date").getAsString());
        if (r.has("check_cancel_reason")) info.addProperty("check_cancel_reason", r.get("check_cancel_reason").getAsString());
        info.addProperty("return_after_sale_name", "售后部");
        info.addProperty("return_after_sale_mobile", "400-000-0000");
        info.addProperty("return_after_sale_address", "仓库售后收货处");
        for (String k : new String[] {"return_logistics_company", "return_logistics_number", "return_logistics_remark", "return_logistics_create_date"})
            if (r.has(k)) info.addProperty(k, r.get(k).getAsString());
        info.add("logistics_images", r.has("logistics_images") ? r.get("logistics_images") : new JsonArray());
        info.addProperty("is_return_logistics", r.has("return_logistics_number"));
        info.addProperty("is_return_after_logistics", false);
        JsonArray nodes = new JsonArray();
        node(nodes, 2, "提交申请");
        if (state == REVOKED || state == REJECTED) node(nodes, 2, state == REVOKED ? "撤销申请" : "驳回申请");
        else {
            int step = step(r);
            node(nodes, step == TO_REVIEW ? 1 : 2, "商家审核");
            node(nodes, step < TO_SEND_BACK ? 0 : step == TO_SEND_BACK ? 1 : 2, "寄回商品");
            node(nodes, state == REFUNDED ? 2 : step >= SENT_BACK ? 1 : 0, "退款完成");
        }
        // the pieces the return rules turn away (findings) go to can_not_return_product, the rest to can_return_product
        int refused = 0;
        for (JsonElement e : r.getAsJsonArray("items")) refused += refused(c.store, r, e.getAsJsonObject());
        info.addProperty("can_return_count", pieces(r) - refused);
        info.addProperty("can_not_return_usal_count", refused);
        JsonObject out = new JsonObject();
        out.add("return_info", info);
        out.add("return_node_list", nodes);
        out.add("apply_return_product", products(c, r, i -> i.get("count").getAsInt()));
        out.add("can_return_product", products(c, r, i -> i.get("count").getAsInt() - refused(c.store, r, i)));
        out.add("can_not_return_product", products(c, r, i -> refused(c.store, r, i)));
        out.add("abnormal_return_product", new JsonArray());
        out.add("voucher_images", new JsonArray());
        JsonArray companies = new JsonArray(); // the express companies the goods can go back with
        for (JsonObject l : c.store.where("logistics", "type", 1)) {
            JsonObject company = new JsonObject();
            company.addProperty("id", l.get("id").getAsString());
            company.addProperty("name", l.get("name").getAsString());
            companies.add(company);
        }
        out.add("return_logistics", companies);
        return out;
    }

    /** The return's products with their SKUs (ReturnProductBean / ReturnSkuBean), each SKU with the pieces count gives
     *  it (left out at 0) and each product with the sum of its SKUs' (count). */
    private static JsonArray products(Call c, JsonObject r, java.util.function.ToIntFunction<JsonObject> count) {
        JsonArray products = new JsonArray();
        Map<String, JsonObject> bySale = new LinkedHashMap<>();
        for (JsonElement e : r.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            long skuId = i.get("sku_id").getAsLong();
            JsonObject p = CartOrders.productOfSku(c.store, skuId);
            int n = count.applyAsInt(i);
            if (p == null || n <= 0) continue;
            JsonObject pr = bySale.computeIfAbsent(p.get("sale_product_id").getAsString(), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("product_name", p.get("product_name").getAsString());
                o.addProperty("product_img_url", CartOrders.image(c, p));
                o.addProperty("sale_product_id", k);
                o.addProperty("product_itemnumber", p.get("product_itemnumber").getAsString());
                o.addProperty("count", 0);
                o.add("sku_list", new JsonArray());
                products.add(o);
                return o;
            });
            pr.addProperty("count", pr.get("count").getAsInt() + n);
            JsonObject sku = new JsonObject();
            sku.addProperty("product_sku", String.valueOf(skuId));
            sku.addProperty("product_color", specOf(p, skuId));
            sku.addProperty("product_size", "");
            sku.addProperty("codenumber", "");
            sku.addProperty("sku_count", n);
            sku.addProperty("count", String.valueOf(n));
            sku.addProperty("product_unit_price", i.get("price").getAsString());
            pr.getAsJsonArray("sku_list").add(sku);
        }
        return products;
    }

    /** Why pieces of an item of a return can't be taken back ([{return_reason, count}]): the merchant's findings kept on
     *  the item ("reasons"), and for a return within the policy (return_type 1) the pieces beyond those of the orders
     *  (the return's own, else all the user's paid ones) not received more than POLICY_DAYS days before it was applied for. */
    private static JsonArray findings(Store s, JsonObject r, JsonObject item) {
        JsonArray out = item.has("reasons") ? item.getAsJsonArray("reasons").deepCopy() : new JsonArray();
        if (r.get("is_only_return").getAsInt() == 1 || CartOrders.intOf(r, "return_type", 2) != 1) return out;
        long deadline = time(r.get("create_date").getAsString()) - POLICY_DAYS * 86_400_000L;
        String number = r.get("order_number").getAsString();
        int inTime = 0;
        for (JsonObject o : s.where("orders", "user_id", r.get("user_id").getAsLong())) {
            if (o.get("order_state").getAsInt() < 1 || !number.isEmpty() && !number.equals(o.get("order_number").getAsString())) continue;
            if (o.has("receipt_date") && time(o.get("receipt_date").getAsString()) < deadline) continue;
            for (JsonElement e : o.getAsJsonArray("items"))
                if (e.getAsJsonObject().get("sku_id").getAsLong() == item.get("sku_id").getAsLong()) inTime += e.getAsJsonObject().get("count").getAsInt();
        }
        int late = item.get("count").getAsInt() - inTime;
        if (late > 0) {
            JsonObject reason = new JsonObject();
            reason.addProperty("return_reason", "超出退货政策期限（收货后" + POLICY_DAYS + "天内）");
            reason.addProperty("count", late);
            out.add(reason);
        }
        return out;
    }

    /** The pieces of an item its findings turn away (at most the item's). */
    private static int refused(Store s, JsonObject r, JsonObject item) {
        int n = 0;
        for (JsonElement e : findings(s, r, item)) n += e.getAsJsonObject().get("count").getAsInt();
        return Math.min(n, item.get("count").getAsInt());
    }

    private static long time(String date) {
        try {
            return new SimpleDateFormat(StartChain.DATE).parse(date).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The step of a record: while pending, the one the merchant or the buyer moved it to (1 when none yet); else from its state. */
    static int step(JsonObject r) {
        int state = r.get("state").getAsInt();
        if (state == PENDING) return CartOrders.intOf(r, "apply_state", TO_REVIEW);
        return state == REFUNDED ? 6 : state == REJECTED ? 7 : 8;
    }

    private static String stepName(JsonObject r) {
        return r.get("is_only_return").getAsInt() == 1 ? STATE_NAMES[r.get("state").getAsInt()] : STEP_NAMES[step(r)];
    }

    /** The buyer's waybill of an approved return: the company, the numbers (comma-joined), a remark and the photos;
     *  the return moves on to "sent back". */
    private static Object addLogistics(Call c) {
        JsonObject r = mine(c);
        if (r.get("is_only_return").getAsInt() == 1 || step(r) != TO_SEND_BACK) throw new ApiError(ApiError.BAD_REQUEST, "当前状态不能填写退货物流");
        String company = c.str("return_logistics_company").trim();
        String numbers = c.str("return_logistics_number");
        for (String n : numbers.split(",", -1)) if (n.trim().isEmpty()) throw new ApiError(ApiError.MISS_PARAMETER, "请输入运单号码");
        JsonArray images = new JsonArray();
        JsonElement list = c.params.get("logistic_image_list");
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray())
            images.add(e.isJsonObject() ? Call.text(e.getAsJsonObject(), "voucher_img_url", "") : e.getAsString());
        if (images.size() == 0) throw new ApiError(ApiError.MISS_PARAMETER, "请添加运单照片");
        r.addProperty("return_logistics_company", company);
        r.addProperty("return_logistics_number", numbers);
        r.addProperty("return_logistics_remark", c.str("return_logistics_remark", ""));
        r.addProperty("return_logistics_create_date", date(c.store));
        r.add("logistics_images", images);
        r.addProperty("apply_state", SENT_BACK);
        c.store.log("return " + r.get("return_number").getAsString() + " sent back with " + company + " " + numbers);
        return "提交成功";
    }

    /** What the buyer sent back (ReturnLogisticsBean), and where to. */
    private static Object logisticsInfo(Call c) {
        JsonObject r = mine(c);
        JsonObject o = new JsonObject();
        for (String k : new String[] {"return_logistics_company", "return_logistics_number", "return_logistics_remark"})
            o.addProperty(k, r.has(k) ? r.get(k).getAsString() : "");
        o.addProperty("return_after_sale_address", "仓库售后收货处");
        o.add("logistics_images", r.has("logistics_images") ? r.get("logistics_images") : new JsonArray());
        return o;
    }

    /** Why pieces of a SKU of the return can't be taken back (findings); none: an empty list. */
    private static Object reasons(Call c) {
        JsonObject r = mine(c);
        String sku = c.str("product_sku");
        for (JsonElement e : r.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("sku_id").getAsString().equals(sku)) return findings(c.store, r, i);
        }
        throw new ApiError(ApiError.BAD_REQUEST, "该退货单没有这个商品");
    }
}
