/* Part of the backend stand-in (stubs/backend): part P10 - after-sales. Only-refund records of an order: the list
   by order, the detail (info, state nodes, products with their SKU rows), revoke and the timeline. A record lives in
   the table "after_sales" (created when missing): {return_number, user_id, order_number, is_only_return 1 refund
   only / 0 return, state 1 pending / 2 refunded / 3 rejected / 4 revoked, items [{sku_id, count, price}] taken from
   the order's items (CartOrders "orders"), return_remark, create_date, cancel_date, check_date}. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class AfterSales {
    static final int PENDING = 1, REFUNDED = 2, REJECTED = 3, REVOKED = 4;
    private static final String[] STATE_NAMES = {"", "待受理", "退款成功", "审核未通过", "已撤销"};
    private AfterSales() {}

    static void register(BackendServer s) {
        // only-refund records (RefundApi: OnlyRefundDetailViewModel, OrderRelatedRefundViewModel)
        s.signedIn("only_refunds/ref_list", AfterSales::listOfOrder);
        s.signedIn("/only_refunds/detail", AfterSales::detail);
        s.signedIn("/only_refunds/revoke_apply", AfterSales::revoke);
        s.signedIn("return_refunds/date", AfterSales::timeline);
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
        if (r.get("state").getAsInt() != PENDING) throw new ApiError(ApiError.BAD_REQUEST, "该退款单已处理，不能撤销");
        r.addProperty("state", REVOKED);
        r.addProperty("cancel_date", date(c.store));
        return "撤销成功";
    }

    private static Object timeline(Call c) {
        JsonObject r = mine(c);
        JsonArray out = new JsonArray();
        item(out, "提交退款申请", r.get("create_date").getAsString());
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
}
