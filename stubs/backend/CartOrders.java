/* Part of the backend stand-in (stubs/backend): the normal and the booking cart, confirm order
   (address, carriers per warehouse, shortage, remark), placing orders, the cashier (account balance, credit line,
   SMS check; online channels stay unpaid here), pay results and account recharge.
   Tables (seed.json): warehouses, logistics, cart_items, pre_activities, pre_cart_items, orders, pay_records,
   charges, order_notice, df_rule; products and their skus, users, addresses (MyCenter.addressOut) and the
   fund account (Fund's fund_accounts, fund_records) are shared. An order: {order_number, order_type 1 deposit /
   2 tail / 3 normal, order_state 0 unpaid / 1 paid (to ship), items [{sku_id, count, price}], money fields}. A cart row: {id, user_id, sku_id, warehouse_id, count}; a booking cart row:
   {id, user_id, activity_id, sku_id, count}. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartOrders {
    /** Order types as the cashier reads them (PayOrderBean.order_type). */
    static final int ORDER_DEPOSIT = 1, ORDER_TAIL = 2, ORDER_NORMAL = 3;
    /** Pay types the cashier offers (PayFragment): 1 WeChat, 2 bank (UnionPay), 4 Alipay, 11 balance, 12 credit. */
    static final List<Integer> ORDER_PAY_TYPES = Arrays.asList(11, 1, 2, 4);
    static final int STOCK_MAX = 9999;
    private CartOrders() {}

    static void register(BackendServer s) {
        // the normal cart (NormalShoppingCartPresenterImpl / GeneralOrderModelImpl)
        s.signedIn("/user_cart/list", CartOrders::cartList);
        s.signedIn("/user_cart/edit", CartOrders::cartEdit);
        s.signedIn("/user_cart/remove", CartOrders::cartRemove);
        s.open("/user_cart/count", CartOrders::cartCount);
        s.signedIn("/user_info/vip_info", CartOrders::vipInfo);
        // the booking cart (BookingShoppingCartPresenterImpl / ReserveOrderModelImpl, CommonMembersDialog)
        s.signedIn("/user_cart/pre_list", CartOrders::preCartList);
        s.signedIn("/user_cart/pre_edit", CartOrders::preCartEdit);
        s.signedIn("/user_cart/pre_remove", CartOrders::preCartRemove);
        s.signedIn("/pre_order/add", CartOrders::depositOrder);
        // the SKU sheet's 加入预定单 and 团批下单 (SkuFragmentModelImpl)
        s.signedIn("/user_cart/pre_add", CartOrders::preCartAdd);
        s.signedIn("/pre_order/new/confirm", CartOrders::groupConfirm);
        // confirm order (ConfirmViewModel / ConfirmOrderModelImpl)
        s.signedIn("/personal_user_address/default", CartOrders::defaultAddress);
        s.signedIn("/order/new/confirm", CartOrders::confirmNormal);
        s.signedIn("/order/buyout/confirm", CartOrders::confirmBuyout);
        s.signedIn("/pre_order/confirm", CartOrders::confirmBooking);
        s.signedIn("/personal/pre_order/confirm_tail_detail", CartOrders::confirmTail);
        s.signedIn("/personal/pre_order/custom/confirm_tail_detail", CartOrders::confirmTail);
        s.signedIn("/order/batch_logistics", CartOrders::batchLogistics);
        s.signedIn("/order/notice", c -> c.store.object("order_notice"));
        s.signedIn("/order/new/submit", CartOrders::submitNormal);
        s.signedIn("/pre_order/add/full", CartOrders::submitBookingFull);
        s.signedIn("/pre_order/add/tail", CartOrders::submitTail);
        // the cashier (PayViewModel / PayModelImpl / DorleTecPay)
        s.signedIn("/pay/get/payid", CartOrders::payIdOfOrders);
        s.signedIn("/pay/get/order_list", CartOrders::payOrderList);
        s.signedIn("/pay/account", CartOrders::payAccount);
        // (/user_info/query_account_credit, whether the credit line shows, is Fund's)
        s.signedIn("/pay/get/verify", CartOrders::sendPayCode);
        s.signedIn("/pay/check/verify", CartOrders::checkPayCode);
        s.signedIn("pay/gateway", CartOrders::gateway);
        s.signedIn("pay/check", c -> payRecord(c, c.str("payid")).get("state").getAsInt());
        // recharge (RechargePresenterImpl / PosRechargePresenterImpl)
        s.signedIn("/personal/charge/init", CartOrders::chargeInit);
        s.signedIn("/personal/charge/check", c -> payRecord(c, c.str("order_number")).get("state").getAsInt());
    }

    // ---- products, skus, warehouses ----

    static JsonObject productOfSku(Store s, long skuId) {
        for (JsonElement e : s.table("products")) {
            JsonObject p = e.getAsJsonObject();
            for (JsonElement k : p.getAsJsonArray("skus")) {
                if (k.getAsJsonObject().get("sku_id").getAsLong() == skuId) return p;
            }
        }
        return null;
    }

    static JsonObject sku(JsonObject product, long skuId) {
        for (JsonElement k : product.getAsJsonArray("skus")) {
            if (k.getAsJsonObject().get("sku_id").getAsLong() == skuId) return k.getAsJsonObject();
        }
        return null;
    }

    static JsonObject requireSku(Store s, long skuId) {
        JsonObject p = productOfSku(s, skuId);
        if (p == null) throw new ApiError(ApiError.PRODUCT_ERROR, "商品不存在");
        return sku(p, skuId);
    }

    static boolean onSale(JsonObject product) {
        return product != null && product.get("product_state").getAsInt() == 1;
    }

    static int intOf(JsonObject o, String name, int def) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : def;
    }

    static String textOf(JsonObject o, String name, String def) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : def;
    }

    static BigDecimal money(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? new BigDecimal(o.get(name).getAsString()) : BigDecimal.ZERO;
    }

    static String yuan(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static JsonObject warehouse(Store s, long id) {
        JsonObject w = s.find("warehouses", "id", id);
        if (w == null) throw new ApiError(ApiError.MISS_PARAMETER, "仓库不存在");
        return w;
    }

    /** The warehouse a product ships from: the first of its shop's. */
    static JsonObject warehouseOfProduct(Store s, JsonObject product) {
        JsonObject w = s.find("warehouses", "shop_id", product.get("shop_id").getAsLong());
        if (w == null) throw new ApiError(ApiError.UNKNOWN, "商品无发货仓库");
        return w;
    }

    static String shopName(Store s, long shopId) {
        JsonObject shop = s.find("shops", "id", shopId);
        return shop == null ? "" : shop.get("shop_name").getAsString();
    }

    static String image(Call c, JsonObject product) {
        return textOf(product, "show_img_url", "").replace("{server}", c.baseUrl);
    }

    /** Splits "1,2,3" into its parts, without empty ones. */
    static List<String> list(String csv) {
        List<String> out = new ArrayList<>();
        if (csv == null) return out;
        for (String p : csv.split(",")) {
            if (!p.trim().isEmpty()) out.add(p.trim());
        }
        return out;
    }

    // ---- the normal cart ----

    /** NormalCartDataResult: valid rows grouped by warehouse and product, rows of products off sale apart,
     *  and a summary of the booking cart. Extra parameters (a router's carry params) are ignored. */
    static Object cartList(Call c) {
        long uid = c.userId();
        Map<Long, JsonObject> warehouses = new LinkedHashMap<>();
        Map<String, JsonObject> products = new LinkedHashMap<>();
        JsonArray invalid = new JsonArray();
        for (JsonObject row : c.store.where("cart_items", "user_id", uid)) {
            long skuId = row.get("sku_id").getAsLong();
            JsonObject product = productOfSku(c.store, skuId);
            if (!onSale(product)) {
                JsonObject bad = new JsonObject();
                bad.addProperty("id", row.get("id").getAsLong());
                bad.addProperty("sale_product_id", product == null ? 0 : product.get("id").getAsLong());
                bad.addProperty("product_itemnumber", product == null ? "" : textOf(product, "product_itemnumber", ""));
                bad.addProperty("product_img_url", product == null ? "" : image(c, product));
                bad.addProperty("product_name", product == null ? "" : textOf(product, "product_name", ""));
                bad.addProperty("remark", "商品已下架");
                invalid.add(bad);
                continue;
            }
            long wid = row.get("warehouse_id").getAsLong();
            JsonObject w = warehouses.get(wid);
            if (w == null) {
                JsonObject source = warehouse(c.store, wid);
                long shopId = source.get("shop_id").getAsLong();
                w = new JsonObject();
                w.addProperty("warehouse_id", wid);
                w.addProperty("warehouse_name", source.get("warehouse_name").getAsString());
                w.addProperty("title", shopName(c.store, shopId) + " · " + source.get("warehouse_name").getAsString());
                w.addProperty("stationed_user_id", shopId);
                w.addProperty("stationed_company_name", shopName(c.store, shopId));
                w.addProperty("warehouse_count", 0);
                w.addProperty("is_vaild", true);
                w.add("product_list", new JsonArray());
                warehouses.put(wid, w);
            }
            String key = wid + ":" + product.get("id").getAsLong();
            JsonObject p = products.get(key);
            if (p == null) {
                p = new JsonObject();
                p.addProperty("sale_product_id", product.get("sale_product_id").getAsString());
                p.addProperty("product_img_url", image(c, product));
                p.addProperty("product_name", product.get("product_name").getAsString());
                p.addProperty("product_itemnumber", product.get("product_itemnumber").getAsString());
                p.addProperty("is_outstock", intOf(product, "is_outstock", 0));
                p.addProperty("valid_flag", 1);
                p.addProperty("order_quantity", intOf(product, "order_quantity", 1));
                p.addProperty("order_quantity_type", intOf(product, "order_quantity_type", 0));
                p.addProperty("activity_type", 0);
                p.add("product_size_list", new JsonArray());
                products.put(key, p);
                w.getAsJsonArray("product_list").add(p);
            }
            JsonObject sku = sku(product, skuId);
            JsonObject r = new JsonObject();
            r.addProperty("id", row.get("id").getAsLong());
            r.addProperty("product_sku_id", skuId);
            r.addProperty("product_size", sku.get("spec").getAsString());
            r.addProperty("product_color", textOf(sku, "color", ""));
            r.addProperty("product_specs", textOf(sku, "specs", ""));
            r.addProperty("product_total_count", sku.get("stock").getAsInt());
            r.addProperty("product_prize_sale", sku.get("sale_price").getAsString());
            r.addProperty("product_prize_vip", textOf(sku, "vip_price", sku.get("sale_price").getAsString()));
            r.addProperty("count", row.get("count").getAsInt());
            r.addProperty("is_outstock", intOf(product, "is_outstock", 0));
            r.addProperty("valid_flag", 1);
            p.getAsJsonArray("product_size_list").add(r);
        }
        JsonObject out = new JsonObject();
        out.add("validList", toArray(warehouses.values()));
        out.add("invalidList", invalid);
        out.add("pre_user_cart", preCartSummary(c));
        return out;
    }

    static JsonArray toArray(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    static JsonObject preCartSummary(Call c) {
        int total = 0;
        JsonArray images = new JsonArray();
        for (JsonObject row : c.store.where("pre_cart_items", "user_id", c.userId())) {
            total += row.get("count").getAsInt();
            JsonObject product = productOfSku(c.store, row.get("sku_id").getAsLong());
            if (product != null && images.size() < 3) images.add(image(c, product));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total_count", total);
        out.add("product_images_list", images);
        return out;
    }

    /** Sets the counts of the user's rows of product_sku_id (a list, with count a matching list) in one
     *  warehouse. A count goes down to 1 at least; above the stock only where the product may be ordered short. */
    static Object cartEdit(Call c) {
        List<String> skus = list(c.str("product_sku_id")), counts = list(c.str("count"));
        if (skus.size() != counts.size()) throw new ApiError(ApiError.MISS_PARAMETER, "数量与商品不匹配");
        long wid = c.number("warehouse_id");
        for (int i = 0; i < skus.size(); i++) {
            long skuId = Long.parseLong(skus.get(i));
            int count = Integer.parseInt(counts.get(i));
            if (count < 1 || count > STOCK_MAX) throw new ApiError(ApiError.MISS_PARAMETER, "购买数量不正确");
            JsonObject row = null;
            for (JsonObject r : c.store.where("cart_items", "user_id", c.userId())) {
                if (r.get("sku_id").getAsLong() == skuId && r.get("warehouse_id").getAsLong() == wid) row = r;
            }
            if (row == null) throw new ApiError(ApiError.PRODUCT_ERROR, "采购单中没有该商品");
            JsonObject product = productOfSku(c.store, skuId);
            if (intOf(product, "is_outstock", 0) == 0 && count > sku(product, skuId).get("stock").getAsInt()) {
                throw new ApiError(ApiError.PRODUCT_ERROR, "库存不足");
            }
            row.addProperty("count", count);
        }
        return "";
    }

    /** Removes the user's rows by cart row id (cart_product_ids), or every row of the products sale_product_ids. */
    static Object cartRemove(Call c) {
        return String.valueOf(removeRows(c, "cart_items", c.str("cart_product_ids", ""), c.str("sale_product_ids", "")));
    }

    static int removeRows(Call c, String table, String rowIds, String productIds) {
        List<String> rows = list(rowIds), productList = list(productIds);
        if (rows.isEmpty() && productList.isEmpty()) throw new ApiError(ApiError.MISS_PARAMETER, "请选择要删除的商品");
        JsonArray all = c.store.table(table);
        int removed = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (r.get("user_id").getAsLong() != c.userId()) continue;
            boolean hit;
            if (!rows.isEmpty()) {
                hit = rows.contains(r.get("id").getAsString());
            } else {
                JsonObject product = productOfSku(c.store, r.get("sku_id").getAsLong());
                hit = product != null && productList.contains(product.get("id").getAsString());
            }
            if (hit) {
                all.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /** Pieces in the carts: count_type 2 gives both carts apart (CartCountBean), otherwise the normal cart's
     *  total as text (the badge). */
    static Object cartCount(Call c) {
        int normal = 0, booking = 0;
        if (c.userOrNull() != null) {   // a visitor's (the product page's badge) cart is empty
            for (JsonObject r : c.store.where("cart_items", "user_id", c.userId())) normal += r.get("count").getAsInt();
            for (JsonObject r : c.store.where("pre_cart_items", "user_id", c.userId())) booking += r.get("count").getAsInt();
        }
        if (c.integer("count_type", 1) == 2) {
            JsonObject out = new JsonObject();
            out.addProperty("product_count", normal);
            out.addProperty("pre_product_count", booking);
            return out;
        }
        return String.valueOf(normal);
    }

    static Object vipInfo(Call c) {
        JsonObject u = c.user();
        JsonObject out = new JsonObject();
        out.addProperty("is_open_vip", intOf(u, "is_open_vip", 0));
        out.addProperty("expiration_flag", intOf(u, "expiration_flag", 0));
        out.addProperty("card_balance", textOf(u, "card_balance", "0.00"));
        return out;
    }

    // ---- the booking cart ----

    static JsonObject activity(Store s, long id) {
        JsonObject a = s.find("pre_activities", "id", id);
        if (a == null) throw new ApiError(ApiError.PRODUCT_ERROR, "订货会不存在");
        return a;
    }

    static JsonObject activityProduct(JsonObject activity, long productId) {
        for (JsonElement e : activity.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("product_id").getAsLong() == productId) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean activityOpen(Store s, JsonObject activity) {
        return StartChain.time(activity, "end") > s.now();
    }

    /** PreCartDataResult: rows grouped by booking activity and product (one spec group per product, its skus as
     *  sizes, the activity's ladder prices); rows whose activity ended or product went off sale apart. */
    static Object preCartList(Call c) {
        Map<Long, JsonObject> groups = new LinkedHashMap<>();
        Map<String, JsonObject> specs = new LinkedHashMap<>();
        JsonArray invalid = new JsonArray();
        for (JsonObject row : c.store.where("pre_cart_items", "user_id", c.userId())) {
            long skuId = row.get("sku_id").getAsLong();
            JsonObject product = productOfSku(c.store, skuId);
            JsonObject act = c.store.find("pre_activities", "id", row.get("activity_id").getAsLong());
            JsonObject rule = act == null || product == null ? null : activityProduct(act, product.get("id").getAsLong());
            if (!onSale(product) || act == null || !activityOpen(c.store, act) || rule == null) {
                JsonObject bad = new JsonObject();
                bad.addProperty("id", row.get("id").getAsLong());
                bad.addProperty("sale_product_id", product == null ? 0 : product.get("id").getAsLong());
                bad.addProperty("product_itemnumber", product == null ? "" : textOf(product, "product_itemnumber", ""));
                bad.addProperty("product_img_url", product == null ? "" : image(c, product));
                bad.addProperty("product_name", product == null ? "" : textOf(product, "product_name", ""));
                bad.addProperty("remark", onSale(product) ? "订货会已结束" : "商品已下架");
                invalid.add(bad);
                continue;
            }
            long aid = act.get("id").getAsLong();
            JsonObject g = groups.get(aid);
            if (g == null) {
                g = new JsonObject();
                g.addProperty("activity_id", aid);
                g.addProperty("activity_name", act.get("activity_name").getAsString());
                g.addProperty("deposit_percent", act.get("deposit_percent").getAsString());
                g.addProperty("warehouse_count", 0);
                g.add("product_list", new JsonArray());
                groups.put(aid, g);
            }
            String key = aid + ":" + product.get("id").getAsLong();
            JsonObject spec = specs.get(key);
            if (spec == null) {
                JsonObject p = new JsonObject();
                p.addProperty("product_itemnumber", product.get("product_itemnumber").getAsString());
                p.addProperty("activity_id", aid);
                p.addProperty("product_img_url", image(c, product));
                p.addProperty("sale_product_id", product.get("sale_product_id").getAsString());
                p.addProperty("product_name", product.get("product_name").getAsString());
                p.addProperty("valid_flag", 1);
                p.addProperty("order_quantity", intOf(rule, "order_quantity", 1));
                p.addProperty("order_quantity_type", intOf(rule, "order_quantity_type", 0));
                spec = new JsonObject();
                spec.addProperty("product_specs", "");
                spec.addProperty("product_color", "");
                spec.addProperty("valid_flag", 1);
                spec.add("spec_price_rule", rule.has("price_rules") ? rule.get("price_rules").deepCopy() : new JsonArray());
                spec.add("sizeList", new JsonArray());
                JsonArray specList = new JsonArray();
                specList.add(spec);
                p.add("product_specs_list", specList);
                g.getAsJsonArray("product_list").add(p);
                specs.put(key, spec);
            }
            JsonObject sku = sku(product, skuId);
            JsonObject size = new JsonObject();
            size.addProperty("id", row.get("id").getAsLong());
            size.addProperty("product_sku", String.valueOf(skuId));
            size.addProperty("product_size", sku.get("spec").getAsString());
            size.addProperty("count", row.get("count").getAsInt());
            size.addProperty("product_prize_sale", sku.get("sale_price").getAsString());
            size.addProperty("valid_flag", 1);
            spec.getAsJsonArray("sizeList").add(size);
        }
        for (JsonObject g : groups.values()) {
            for (JsonElement p : g.getAsJsonArray("product_list")) {
                int total = 0;
                for (JsonElement s : p.getAsJsonObject().getAsJsonArray("product_specs_list").get(0).getAsJsonObject().getAsJsonArray("sizeList")) {
                    total += s.getAsJsonObject().get("count").getAsInt();
                }
                p.getAsJsonObject().addProperty("total_count", total);
            }
        }
        JsonObject out = new JsonObject();
        out.add("validList", toArray(groups.values()));
        out.add("invalidList", invalid);
        return out;
    }

    /** Sets the counts of booking rows: id and count are matching lists (a hand edits all its sizes). */
    static Object preCartEdit(Call c) {
        List<String> ids = list(c.str("id")), counts = list(c.str("count"));
        if (ids.size() != counts.size()) throw new ApiError(ApiError.MISS_PARAMETER, "数量与商品不匹配");
        for (int i = 0; i < ids.size(); i++) {
            JsonObject row = c.store.find("pre_cart_items", "id", ids.get(i));
            if (row == null || row.get("user_id").getAsLong() != c.userId()) {
                throw new ApiError(ApiError.PRODUCT_ERROR, "预订单中没有该商品");
            }
            int count = Integer.parseInt(counts.get(i));
            if (count < 1 || count > STOCK_MAX) throw new ApiError(ApiError.MISS_PARAMETER, "购买数量不正确");
            row.addProperty("count", count);
        }
        return "";
    }

    /** Adds the sheet's sizes (backLogList: [{product_sku, count}]) to the booking cart of activity_id: a size already
     *  there for the activity gets its count raised. Nothing is added unless every size is of a product on sale in
     *  the open activity. */
    static Object preCartAdd(Call c) {
        long aid = c.number("activity_id");
        JsonObject act = activity(c.store, aid);
        if (!activityOpen(c.store, act)) throw new ApiError(ApiError.PRODUCT_ERROR, "订货会已结束");
        JsonArray rows = ProductDetail.list(c, "backLogList");
        if (rows.size() == 0) throw new ApiError(ApiError.MISS_PARAMETER, "您当前未选择任何商品");
        for (JsonElement e : rows) {
            JsonObject product = productOfSku(c.store, e.getAsJsonObject().get("product_sku").getAsLong());
            if (!onSale(product) || activityProduct(act, product.get("id").getAsLong()) == null) {
                throw new ApiError(ApiError.PRODUCT_ERROR, "商品不在订货会中");
            }
            int count = e.getAsJsonObject().get("count").getAsInt();
            if (count < 1 || count > STOCK_MAX) throw new ApiError(ApiError.MISS_PARAMETER, "购买数量不正确");
        }
        for (JsonElement e : rows) {
            long skuId = e.getAsJsonObject().get("product_sku").getAsLong();
            int count = e.getAsJsonObject().get("count").getAsInt();
            JsonObject row = null;
            for (JsonObject r : c.store.where("pre_cart_items", "user_id", c.userId())) {
                if (r.get("activity_id").getAsLong() == aid && r.get("sku_id").getAsLong() == skuId) row = r;
            }
            if (row != null) {
                row.addProperty("count", Math.min(STOCK_MAX, row.get("count").getAsInt() + count));
                continue;
            }
            row = new JsonObject();
            row.addProperty("id", c.store.nextId("pre_cart_items"));
            row.addProperty("user_id", c.userId());
            row.addProperty("activity_id", aid);
            row.addProperty("sku_id", skuId);
            row.addProperty("count", count);
            c.store.table("pre_cart_items").add(row);
        }
        return Reply.of("").message("添加预定采购单成功");
    }

    static Object preCartRemove(Call c) {
        return String.valueOf(removeRows(c, "pre_cart_items", c.str("cart_product_ids", ""), c.str("sale_product_ids", "")));
    }

    /** Unit price of a booked sku: the activity's ladder price the product's pieces reach, else the sale price. */
    static BigDecimal bookingPrice(JsonObject rule, JsonObject sku, int productPieces) {
        BigDecimal price = new BigDecimal(sku.get("sale_price").getAsString());
        int best = -1;
        if (rule != null && rule.has("price_rules")) {
            for (JsonElement e : rule.getAsJsonArray("price_rules")) {
                JsonObject r = e.getAsJsonObject();
                int min = r.get("min_count").getAsInt();
                if (min <= productPieces && min > best) {
                    best = min;
                    price = new BigDecimal(r.get("prize").getAsString());
                }
            }
        }
        return price;
    }

    /** The lines of a booking: skus and counts in one activity, priced by the ladder of each product. */
    static List<JsonObject> bookingLines(Call c, long activityId, String skuIds, String counts) {
        JsonObject act = activity(c.store, activityId);
        if (!activityOpen(c.store, act)) throw new ApiError(ApiError.PRODUCT_ERROR, "订货会已结束");
        List<String> skus = list(skuIds), numbers = list(counts);
        if (skus.isEmpty() || skus.size() != numbers.size()) throw new ApiError(ApiError.MISS_PARAMETER, "请选择商品");
        Map<Long, Integer> pieces = new HashMap<>();
        List<JsonObject> lines = new ArrayList<>();
        for (int i = 0; i < skus.size(); i++) {
            long skuId = Long.parseLong(skus.get(i));
            JsonObject product = productOfSku(c.store, skuId);
            if (!onSale(product) || activityProduct(act, product.get("id").getAsLong()) == null) {
                throw new ApiError(ApiError.PRODUCT_ERROR, "商品不在订货会中");
            }
            JsonObject line = new JsonObject();
            line.addProperty("sku_id", skuId);
            line.addProperty("count", Integer.parseInt(numbers.get(i)));
            line.addProperty("product_id", product.get("id").getAsLong());
            lines.add(line);
            pieces.merge(product.get("id").getAsLong(), line.get("count").getAsInt(), Integer::sum);
        }
        for (JsonObject line : lines) {
            JsonObject product = productOfSku(c.store, line.get("sku_id").getAsLong());
            JsonObject rule = activityProduct(act, product.get("id").getAsLong());
            BigDecimal price = bookingPrice(rule, sku(product, line.get("sku_id").getAsLong()),
                    pieces.get(product.get("id").getAsLong()));
            line.addProperty("price", yuan(price));
        }
        return lines;
    }

    static BigDecimal linesTotal(List<JsonObject> lines) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject l : lines) total = total.add(new BigDecimal(l.get("price").getAsString()).multiply(new BigDecimal(l.get("count").getAsInt())));
        return total;
    }

    /** A booking paid by deposit, straight from the booking cart: the order's deposit is the activity's percent
     *  of the booked goods (priced here, not taken from the phone); answers PayEarnestMoneyBean with the pay id. */
    static Object depositOrder(Call c) {
        JsonObject order = placeDeposit(c, c.number("activity_id"), c.str("order_skus"), c.str("order_counts"));
        JsonObject out = new JsonObject();
        out.addProperty("order_number", order.get("pay_id").getAsString());
        return out;
    }

    /** A deposit order (type 1) of the activity's lines with its pay record. */
    static JsonObject placeDeposit(Call c, long aid, String skuIds, String counts) {
        List<JsonObject> lines = bookingLines(c, aid, skuIds, counts);
        JsonObject act = activity(c.store, aid);
        BigDecimal total = linesTotal(lines);
        BigDecimal deposit = total.multiply(new BigDecimal(act.get("deposit_percent").getAsString()));
        JsonObject product = productOfSku(c.store, lines.get(0).get("sku_id").getAsLong());
        JsonObject w = warehouseOfProduct(c.store, product);
        JsonObject order = newOrder(c, ORDER_DEPOSIT, w, lines, total);
        order.addProperty("activity_id", aid);
        order.addProperty("deposit_percent", act.get("deposit_percent").getAsString());
        order.addProperty("earnest_money", yuan(deposit));
        order.addProperty("surplus_money", yuan(total.subtract(deposit)));
        newPayRecord(c, "order", Arrays.asList(order), deposit);
        return order;
    }

    /** 团批下单 (a group-batch activity, activity_type 6): once its group has opened (the activity started) the order is
     *  placed as a deposit order and answered with its number and deposit (ConfirmGroupInfoBean order_type 1), which
     *  the cashier pays; before that the booking waits for the group (order_type 2), and the phone confirms it as a
     *  booking (/pre_order/confirm). */
    static Object groupConfirm(Call c) {
        long aid = c.number("activity_id");
        JsonObject act = activity(c.store, aid);
        if (intOf(act, "activity_type", 2) != 6) throw new ApiError(ApiError.PRODUCT_ERROR, "不是团批活动");
        JsonObject info = new JsonObject();
        JsonObject out = new JsonObject();
        if (act.has("start") && StartChain.time(act, "start") > c.store.now()) {
            bookingLines(c, aid, c.str("order_skus"), c.str("order_counts"));
            out.addProperty("order_type", 2);
            info.addProperty("order_number", "");
            info.addProperty("earnest_money", "0.00");
        } else {
            JsonObject order = placeDeposit(c, aid, c.str("order_skus"), c.str("order_counts"));
            out.addProperty("order_type", 1);
            info.addProperty("order_number", order.get("order_number").getAsString());
            info.addProperty("earnest_money", order.get("earnest_money").getAsString());
        }
        out.add("order_info", info);
        return out;
    }

    // ---- orders and pay records ----

    static String stamp(Store s) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(s.now()));
    }

    static JsonObject newOrder(Call c, int type, JsonObject warehouse, List<JsonObject> lines, BigDecimal productMoney) {
        long id = c.store.nextId("orders");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("order_number", "D" + stamp(c.store) + id);
        o.addProperty("user_id", c.userId());
        o.addProperty("order_type", type);
        o.addProperty("order_state", 0);
        o.addProperty("warehouse_id", warehouse.get("id").getAsLong());
        o.addProperty("stationed_user_id", warehouse.get("shop_id").getAsLong());
        JsonArray items = new JsonArray();
        int pieces = 0;
        for (JsonObject l : lines) {
            items.add(l);
            pieces += l.get("count").getAsInt();
        }
        o.add("items", items);
        o.addProperty("product_count", pieces);
        o.addProperty("product_money", yuan(productMoney));
        o.addProperty("logistics_money", "0.00");
        o.addProperty("df_money", "0.00");
        o.addProperty("earnest_money", "0.00");
        o.addProperty("surplus_money", "0.00");
        o.addProperty("create_date", new SimpleDateFormat(StartChain.DATE).format(new Date(c.store.now())));
        c.store.table("orders").add(o);
        c.store.log("order " + o.get("order_number").getAsString() + " (type " + type + ") for user " + c.userId());
        return o;
    }

    /** What an order asks the cashier for (OrderPayLogic.getTotalItemFree). */
    static BigDecimal due(JsonObject order) {
        switch (order.get("order_type").getAsInt()) {
            case ORDER_DEPOSIT:
                return money(order, "earnest_money");
            case ORDER_TAIL:
                return money(order, "surplus_money").add(money(order, "logistics_money")).add(money(order, "df_money"));
            default:
                return money(order, "product_money").add(money(order, "logistics_money")).add(money(order, "df_money"));
        }
    }

    static JsonObject newPayRecord(Call c, String kind, List<JsonObject> orders, BigDecimal amount) {
        long id = c.store.nextId("pay_records");
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("pay_id", "P" + stamp(c.store) + id);
        p.addProperty("user_id", c.userId());
        p.addProperty("kind", kind);
        JsonArray numbers = new JsonArray();
        for (JsonObject o : orders) {
            numbers.add(o.get("order_number").getAsString());
            o.addProperty("pay_id", p.get("pay_id").getAsString());
        }
        p.add("order_numbers", numbers);
        p.addProperty("amount", yuan(amount));
        p.addProperty("state", 0);
        c.store.table("pay_records").add(p);
        return p;
    }

    /** The payment with that pay id; the order list pays a deposit (and the VIP card screen its order) with the
     *  order's own number, which finds the payment the order belongs to. */
    static JsonObject payRecord(Call c, String payId) {
        JsonObject p = c.store.find("pay_records", "pay_id", payId);
        JsonObject order = p == null ? order(c.store, payId) : null;
        if (order != null && order.has("pay_id")) p = c.store.find("pay_records", "pay_id", order.get("pay_id").getAsString());
        if (p == null || p.get("user_id").getAsLong() != c.userId()) throw new ApiError(ApiError.MISS_PARAMETER, "支付单不存在");
        return p;
    }

    static List<JsonObject> ordersOf(Store s, JsonObject payRecord) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement n : payRecord.getAsJsonArray("order_numbers")) {
            JsonObject o = order(s, n.getAsString());
            if (o != null) out.add(o);
        }
        return out;
    }

    /** An order by its number: a goods order, else a VIP card order (MyCenter's vip_orders, no warehouse). */
    static JsonObject order(Store s, String number) {
        JsonObject o = s.find("orders", "order_number", number);
        return o != null ? o : s.find("vip_orders", "order_number", number);
    }

    /** Marks a payment paid, as the channel's callback would: its orders become paid (state 1), a recharge is
     *  credited to the account balance, a VIP card order opens the card (its balance, valid for its period from now,
     *  or as long as the member's open card already runs when that is later).
     *  Only the balance/credit path and tests call it; the online channels never
     *  answer here, so their payments stay unpaid. */
    static void markPaid(Store s, String payId, String paidBy) {
        JsonObject p = s.find("pay_records", "pay_id", payId);
        if (p == null || p.get("state").getAsInt() == 1) return;
        p.addProperty("state", 1);
        p.addProperty("paid_by", paidBy);
        for (JsonObject o : ordersOf(s, p)) o.addProperty("order_state", 1);
        if ("recharge".equals(p.get("kind").getAsString())) {
            JsonObject a = account(s, p.get("user_id").getAsLong());
            for (String k : new String[]{"account_balance", "account_payable_balance"}) {
                a.addProperty(k, yuan(money(a, k).add(money(p, "amount"))));
            }
            fundRecord(s, p.get("user_id").getAsLong(), "收款", "账户充值", money(p, "amount"), payId);
            JsonObject charge = s.find("charges", "pay_id", payId);
            if (charge != null) charge.addProperty("state", "2");
        }
        if ("vip_card".equals(p.get("kind").getAsString())) {
            JsonObject u = s.find("users", "id", p.get("user_id").getAsLong());
            for (JsonObject o : ordersOf(s, p)) {
                JsonObject card = s.find("vip_cards", "id", o.get("refill_card_id").getAsString());
                BigDecimal amount = money(card, "refill_card_amount").multiply(new BigDecimal(o.get("card_num").getAsInt()));
                u.addProperty("card_balance", yuan(money(u, "card_balance").add(amount)));
                String until = new SimpleDateFormat("yyyy-MM-dd").format(new Date(s.now() + card.get("expiry_period").getAsLong() * 86400000L));
                if (intOf(u, "is_open_vip", 0) != 1 || until.compareTo(textOf(u, "expiration_date", "")) > 0) u.addProperty("expiration_date", until);
            }
            u.addProperty("is_open_vip", 1);
            u.addProperty("expiration_flag", 0);
        }
        s.log("payment " + payId + " paid by " + paidBy);
    }

    /** The user's fund account (Fund's fund_accounts; an empty one the first time, as Fund.account makes it). */
    static JsonObject account(Store s, long userId) {
        JsonObject a = s.find("fund_accounts", "user_id", userId);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("user_id", userId);
            for (String k : new String[]{"account_payable_balance", "account_balance", "withdraw_balance",
                    "awaiting_verification_money", "credit_money", "credit_money_balance", "frozen_balance"}) {
                a.addProperty(k, "0.00");
            }
            a.addProperty("is_credit", 0);
            s.table("fund_accounts").add(a);
        }
        return a;
    }

    /** A line of the user's account records (Fund's fund_records: record_type 收款 or 付款). */
    static void fundRecord(Store s, long userId, String type, String channel, BigDecimal money, String number) {
        JsonObject r = new JsonObject();
        r.addProperty("id", s.nextId("fund_records"));
        r.addProperty("user_id", userId);
        r.addProperty("record_type", type);
        r.addProperty("record_channel", channel);
        r.addProperty("money", yuan(money));
        r.addProperty("record_number", number);
        r.addProperty("remark", "");
        r.addProperty("create_date", new SimpleDateFormat(StartChain.DATE).format(new Date(s.now())));
        s.table("fund_records").add(r);
    }

    // ---- confirm order ----

    /** The user's default address as AddressBean; {} (id 0) when the user has none. */
    /** The user's default receiving address (address_type 1, is_default 2; else the first one) as AddressBean,
     *  MyCenter's way; {} (id 0) when the user has none. */
    static Object defaultAddress(Call c) {
        JsonObject chosen = null;
        for (JsonObject a : c.store.where("addresses", "user_id", c.userId())) {
            if (intOf(a, "address_type", 1) != 1) continue;
            if (chosen == null || intOf(a, "is_default", 1) == MyCenter.DEFAULT && intOf(chosen, "is_default", 1) != MyCenter.DEFAULT) chosen = a;
        }
        return chosen == null ? new JsonObject() : MyCenter.addressOut(c, chosen);
    }

    /** One warehouse of a confirm answer (ConfirmOrderWarehouseBean) for the lines shipped from it; pagePrices
     *  are the unit prices the phone showed (by sku), to flag changed prices. */
    static JsonObject confirmWarehouse(Call c, JsonObject warehouse, List<JsonObject> lines, Map<Long, String> pagePrices) {
        JsonObject w = new JsonObject();
        long shopId = warehouse.get("shop_id").getAsLong();
        w.addProperty("warehouse_id", warehouse.get("id").getAsLong());
        w.addProperty("warehouse_name", warehouse.get("warehouse_name").getAsString());
        w.addProperty("stationed_user_id", shopId);
        w.addProperty("stationed_company_name", shopName(c.store, shopId));
        Map<Long, JsonObject> products = new LinkedHashMap<>();
        BigDecimal money = BigDecimal.ZERO;
        int pieces = 0, lack = 0;
        for (JsonObject l : lines) {
            long skuId = l.get("sku_id").getAsLong();
            JsonObject product = productOfSku(c.store, skuId);
            JsonObject sku = sku(product, skuId);
            JsonObject p = products.get(product.get("id").getAsLong());
            if (p == null) {
                p = new JsonObject();
                p.addProperty("sale_product_id", product.get("sale_product_id").getAsString());
                p.addProperty("product_img_url", image(c, product));
                p.addProperty("product_name", product.get("product_name").getAsString());
                p.addProperty("product_itemnumber", product.get("product_itemnumber").getAsString());
                p.addProperty("product_count", 0);
                p.addProperty("is_outstock", intOf(product, "is_outstock", 0));
                p.addProperty("valid_flag", onSale(product) ? 1 : 0);
                p.add("product_size_list", new JsonArray());
                products.put(product.get("id").getAsLong(), p);
            }
            int count = l.get("count").getAsInt(), stock = sku.get("stock").getAsInt();
            String price = l.has("price") ? l.get("price").getAsString() : sku.get("sale_price").getAsString();
            JsonObject s = new JsonObject();
            s.addProperty("id", l.has("row_id") ? l.get("row_id").getAsInt() : 0);
            s.addProperty("product_sku_id", skuId);
            s.addProperty("product_specs", textOf(sku, "specs", ""));
            s.addProperty("product_size", sku.get("spec").getAsString());
            s.addProperty("product_color", textOf(sku, "color", ""));
            s.addProperty("product_total_count", stock);
            s.addProperty("product_prize_sale", price);
            s.addProperty("page_product_prize_sale", pagePrices.getOrDefault(skuId, price));
            s.addProperty("count", count);
            s.addProperty("is_outstock", intOf(product, "is_outstock", 0));
            s.addProperty("valid_flag", onSale(product) ? 1 : 0);
            p.getAsJsonArray("product_size_list").add(s);
            p.addProperty("product_count", p.get("product_count").getAsInt() + count);
            money = money.add(new BigDecimal(price).multiply(new BigDecimal(count)));
            pieces += count;
            if (intOf(product, "is_outstock", 0) == 1 && count > stock) lack += count - stock;
        }
        w.add("product_list", toArray(products.values()));
        w.addProperty("product_count", pieces);
        w.addProperty("lack_count", lack);
        w.addProperty("product_money", yuan(money));
        w.addProperty("earnest_money", "0.00");
        w.addProperty("logistics_money", "0.00");
        w.addProperty("df_money", "0.00");
        w.addProperty("platform_subsidy", "0.00");
        return w;
    }

    /** 701: something the phone showed has changed (a price, stock now short) - confirm again; 702: nothing in
     *  it can be ordered any more. Otherwise 200. */
    static Reply confirmReply(JsonArray warehouses) {
        boolean changed = false, anyValid = false;
        for (JsonElement we : warehouses) {
            for (JsonElement pe : we.getAsJsonObject().getAsJsonArray("product_list")) {
                for (JsonElement se : pe.getAsJsonObject().getAsJsonArray("product_size_list")) {
                    JsonObject s = se.getAsJsonObject();
                    if (s.get("valid_flag").getAsInt() != 1) {
                        changed = true;
                        continue;
                    }
                    anyValid = true;
                    if (new BigDecimal(s.get("product_prize_sale").getAsString()).compareTo(new BigDecimal(s.get("page_product_prize_sale").getAsString())) != 0
                            || s.get("is_outstock").getAsInt() == 0 && s.get("count").getAsInt() > s.get("product_total_count").getAsInt()) {
                        changed = true;
                    }
                }
            }
        }
        if (!anyValid) return Reply.of(warehouses).code(702, true).message("商品已失效，无法下单");
        if (changed) return Reply.of(warehouses).code(701, true).message("商品信息有变动，请确认");
        return Reply.of(warehouses);
    }

    /** Normal orders from the cart or the SKU sheet: order_list holds, per warehouse, products with matching
     *  lists of sku ids, counts and the prices the phone showed. */
    static Object confirmNormal(Call c) {
        JsonArray out = new JsonArray();
        JsonElement orderList = c.params.get("order_list");
        if (orderList == null || !orderList.isJsonArray() || orderList.getAsJsonArray().size() == 0) {
            throw new ApiError(ApiError.MISS_PARAMETER, "缺少参数 order_list");
        }
        for (JsonElement e : orderList.getAsJsonArray()) {
            JsonObject group = e.getAsJsonObject();
            JsonObject warehouse = warehouse(c.store, group.get("warehouse_id").getAsLong());
            List<JsonObject> lines = new ArrayList<>();
            Map<Long, String> pagePrices = new HashMap<>();
            for (JsonElement pe : group.getAsJsonArray("product_list")) {
                JsonObject p = pe.getAsJsonObject();
                List<String> ids = list(textOf(p, "product_sku_ids", "")), counts = list(textOf(p, "product_sku_counts", "")),
                        moneys = list(textOf(p, "product_sku_moneys", ""));
                for (int i = 0; i < ids.size(); i++) {
                    JsonObject l = new JsonObject();
                    l.addProperty("sku_id", Long.parseLong(ids.get(i)));
                    l.addProperty("count", Integer.parseInt(counts.get(i)));
                    lines.add(l);
                    if (i < moneys.size()) pagePrices.put(Long.parseLong(ids.get(i)), moneys.get(i));
                }
            }
            out.add(confirmWarehouse(c, warehouse, lines, pagePrices));
        }
        return confirmReply(out);
    }

    /** Buying out a product (团购立即购买): every size of it, as much as is in stock. */
    static Object confirmBuyout(Call c) {
        JsonObject product = c.store.find("products", "sale_product_id", c.str("sale_product_id"));
        if (!onSale(product)) throw new ApiError(ApiError.PRODUCT_ERROR, "商品已下架");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement k : product.getAsJsonArray("skus")) {
            JsonObject sku = k.getAsJsonObject();
            if (sku.get("stock").getAsInt() <= 0) continue;
            JsonObject l = new JsonObject();
            l.addProperty("sku_id", sku.get("sku_id").getAsLong());
            l.addProperty("count", sku.get("stock").getAsInt());
            lines.add(l);
        }
        if (lines.isEmpty()) throw new ApiError(ApiError.PRODUCT_ERROR, "商品已售罄");
        JsonArray out = new JsonArray();
        out.add(confirmWarehouse(c, warehouseOfProduct(c.store, product), lines, new HashMap<>()));
        return confirmReply(out);
    }

    /** A booking paid in full from the confirm page: lines priced by the activity's ladder, grouped by the
     *  warehouse each product ships from. */
    static Object confirmBooking(Call c) {
        List<JsonObject> lines = bookingLines(c, c.number("activity_id"), c.str("order_sku_ids"), c.str("order_sku_counts"));
        Map<Long, List<JsonObject>> byWarehouse = new LinkedHashMap<>();
        for (JsonObject l : lines) {
            JsonObject w = warehouseOfProduct(c.store, productOfSku(c.store, l.get("sku_id").getAsLong()));
            byWarehouse.computeIfAbsent(w.get("id").getAsLong(), k -> new ArrayList<>()).add(l);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, List<JsonObject>> e : byWarehouse.entrySet()) {
            out.add(confirmWarehouse(c, warehouse(c.store, e.getKey()), e.getValue(), new HashMap<>()));
        }
        return confirmReply(out);
    }

    /** The user's deposit order (type 1) with the given number, whose deposit is paid. */
    static JsonObject paidDepositOrder(Call c, String orderNumber) {
        JsonObject o = c.store.find("orders", "order_number", orderNumber);
        if (o == null || o.get("user_id").getAsLong() != c.userId() || o.get("order_type").getAsInt() != ORDER_DEPOSIT) {
            throw new ApiError(ApiError.MISS_PARAMETER, "订单不存在");
        }
        if (o.get("order_state").getAsInt() != 1) throw new ApiError(ApiError.PRODUCT_ERROR, "定金尚未支付");
        return o;
    }

    /** Paying the rest of a booking: the deposit order's goods at the booked prices, the paid deposit shown
     *  as earnest money (sku_list, when given, names the skus to ship now). */
    static Object confirmTail(Call c) {
        JsonObject deposit = paidDepositOrder(c, c.str("order_number"));
        List<String> only = list(c.str("sku_list", ""));
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : deposit.getAsJsonArray("items")) {
            JsonObject l = e.getAsJsonObject();
            if (only.isEmpty() || only.contains(l.get("sku_id").getAsString())) lines.add(l.deepCopy());
        }
        JsonObject w = confirmWarehouse(c, warehouse(c.store, deposit.get("warehouse_id").getAsLong()), lines, new HashMap<>());
        w.addProperty("earnest_money", deposit.get("earnest_money").getAsString());
        JsonArray out = new JsonArray();
        out.add(w);
        return confirmReply(out);
    }

    /** Carriers for each warehouse of the order (ResponseConfirmLogisticsData): the warehouse's carriers with the
     *  freight for the pieces sent, and a dropship fee when a warehouse sends fewer pieces than df_rule asks. */
    static Object batchLogistics(Call c) {
        JsonObject rule = c.store.object("df_rule");
        int below = intOf(rule, "below_pieces", 5);
        BigDecimal dfFee = rule.has("fee") ? new BigDecimal(rule.get("fee").getAsString()) : BigDecimal.ZERO;
        JsonArray out = new JsonArray();
        JsonElement freight = c.params.get("freight_list");
        if (freight != null && freight.isJsonArray()) {
            for (JsonElement e : freight.getAsJsonArray()) {
                JsonObject req = e.getAsJsonObject();
                JsonObject w = warehouse(c.store, Long.parseLong(req.get("warehouse_id").getAsString()));
                int pieces = 0;
                for (String n : list(textOf(req, "order_sku_counts", ""))) pieces += Integer.parseInt(n);
                BigDecimal df = pieces < below ? dfFee : BigDecimal.ZERO;
                for (JsonElement id : w.getAsJsonArray("logistics_ids")) {
                    JsonObject l = c.store.find("logistics", "id", id.getAsLong());
                    if (l == null) continue;
                    BigDecimal fee = money(l, "fee").add(money(l, "fee_per_piece").multiply(new BigDecimal(Math.max(0, pieces - 1))));
                    JsonObject item = new JsonObject();
                    item.addProperty("id", l.get("id").getAsString());
                    item.addProperty("code", l.get("code").getAsString());
                    item.addProperty("name", l.get("name").getAsString());
                    item.addProperty("type", intOf(l, "type", 1));
                    item.addProperty("warehouse_id", w.get("id").getAsString());
                    item.addProperty("warehouse_name", w.get("warehouse_name").getAsString());
                    item.addProperty("shipping_method_id", intOf(l, "shipping_method_id", 1));
                    item.addProperty("df_money", yuan(df));
                    item.addProperty("freight_money", yuan(fee));
                    item.addProperty("freight_payment_type", intOf(l, "freight_payment_type", 0));
                    out.add(item);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("logistics_list", out);
        return result;
    }

    /** The freight a carrier asks for the pieces of one warehouse. */
    static BigDecimal freightOf(Store s, JsonObject warehouse, String carrierCode, int pieces) {
        for (JsonElement id : warehouse.getAsJsonArray("logistics_ids")) {
            JsonObject l = s.find("logistics", "id", id.getAsLong());
            if (l != null && l.get("code").getAsString().equals(carrierCode)) {
                return money(l, "fee").add(money(l, "fee_per_piece").multiply(new BigDecimal(Math.max(0, pieces - 1))));
            }
        }
        throw new ApiError(ApiError.MISS_PARAMETER, "请完善配送方式");
    }

    static void requireAddress(Call c) {
        if (c.str("receiving_name", "").isEmpty() || c.str("receiving_address", "").isEmpty()) {
            throw new ApiError(ApiError.MISS_PARAMETER, "请完善收货地址信息");
        }
    }

    static void shipTo(Call c, JsonObject order) {
        order.addProperty("receiving_name", c.str("receiving_name", ""));
        order.addProperty("receiving_phone", c.str("receiving_phone", ""));
        order.addProperty("receiving_address", c.str("receiving_address", ""));
        order.addProperty("user_province_id", c.integer("user_province_id", 0));
    }

    /** Sets freight and dropship fee on an order as the server prices them; freight_payment_type 2 is paid
     *  on arrival and so not charged now. */
    static void charge(Call c, JsonObject order, JsonObject warehouse, String carrier, int freightPaymentType) {
        int pieces = order.get("product_count").getAsInt();
        JsonObject rule = c.store.object("df_rule");
        BigDecimal df = pieces < intOf(rule, "below_pieces", 5) && rule.has("fee") ? new BigDecimal(rule.get("fee").getAsString()) : BigDecimal.ZERO;
        BigDecimal freight = freightOf(c.store, warehouse, carrier, pieces);
        order.addProperty("logistics_company_code", carrier);
        order.addProperty("freight_payment_type", freightPaymentType);
        order.addProperty("logistics_money", yuan(freightPaymentType == 2 ? BigDecimal.ZERO : freight));
        order.addProperty("df_money", yuan(df));
    }

    /** Takes stock for the lines of products that may not be ordered short; refuses when stock is short. */
    static void takeStock(Store s, List<JsonObject> lines) {
        for (JsonObject l : lines) {
            JsonObject product = productOfSku(s, l.get("sku_id").getAsLong());
            JsonObject sku = sku(product, l.get("sku_id").getAsLong());
            if (!onSale(product)) throw new ApiError(ApiError.PRODUCT_ERROR, product.get("product_name").getAsString() + " 已下架");
            if (intOf(product, "is_outstock", 0) == 0 && l.get("count").getAsInt() > sku.get("stock").getAsInt()) {
                throw new ApiError(ApiError.PRODUCT_ERROR, product.get("product_itemnumber").getAsString() + " 库存不足，无法结算");
            }
        }
        for (JsonObject l : lines) {
            JsonObject sku = sku(productOfSku(s, l.get("sku_id").getAsLong()), l.get("sku_id").getAsLong());
            sku.addProperty("stock", Math.max(0, sku.get("stock").getAsInt() - l.get("count").getAsInt()));
        }
    }

    /** Places normal orders, one per warehouse of order_list, priced here; answers the pay id of them all. */
    static Object submitNormal(Call c) {
        requireAddress(c);
        JsonElement list = c.params.get("order_list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new ApiError(ApiError.MISS_PARAMETER, "缺少参数 order_list");
        List<JsonObject[]> planned = new ArrayList<>();
        List<JsonObject> allLines = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject group = e.getAsJsonObject();
            JsonObject warehouse = warehouse(c.store, group.get("warehouse_id").getAsLong());
            JsonArray lines = new JsonArray();
            for (JsonElement pe : group.getAsJsonArray("product_list")) {
                JsonObject p = pe.getAsJsonObject();
                List<String> ids = list(textOf(p, "product_sku_ids", "")), counts = list(textOf(p, "product_sku_counts", ""));
                for (int i = 0; i < ids.size(); i++) {
                    JsonObject sku = requireSku(c.store, Long.parseLong(ids.get(i)));
                    JsonObject l = new JsonObject();
                    l.addProperty("sku_id", Long.parseLong(ids.get(i)));
                    l.addProperty("count", Integer.parseInt(counts.get(i)));
                    l.addProperty("price", sku.get("sale_price").getAsString());
                    if (l.get("count").getAsInt() < 1) throw new ApiError(ApiError.MISS_PARAMETER, "购买数量不正确");
                    lines.add(l);
                    allLines.add(l);
                }
            }
            planned.add(new JsonObject[]{group, warehouse, wrap(lines)});
        }
        takeStock(c.store, allLines);
        List<JsonObject> orders = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject[] plan : planned) {
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement l : plan[2].getAsJsonArray("lines")) lines.add(l.getAsJsonObject());
            JsonObject order = newOrder(c, ORDER_NORMAL, plan[1], lines, linesTotal(lines));
            charge(c, order, plan[1], textOf(plan[0], "logistics_company_code", ""), intOf(plan[0], "freight_payment_type", 1));
            order.addProperty("order_remark", textOf(plan[0], "order_remark", ""));
            order.addProperty("delivery_mode", c.str("delivery_mode", ""));
            shipTo(c, order);
            orders.add(order);
            total = total.add(due(order));
        }
        return newPayRecord(c, "order", orders, total).get("pay_id").getAsString();
    }

    static JsonObject wrap(JsonArray lines) {
        JsonObject o = new JsonObject();
        o.add("lines", lines);
        return o;
    }

    static String carrierOf(Call c) {
        String code = c.str("logistics_company_code", "");
        if (code.isEmpty()) throw new ApiError(ApiError.MISS_PARAMETER, "请完善配送方式");
        return code;
    }

    /** A booking paid in full from the confirm page (product_list: [{product_sku, count}]); answers the pay id. */
    static Object submitBookingFull(Call c) {
        requireAddress(c);
        StringBuilder ids = new StringBuilder(), counts = new StringBuilder();
        for (JsonElement e : c.params.getAsJsonArray("product_list")) {
            ids.append(e.getAsJsonObject().get("product_sku").getAsString()).append(',');
            counts.append(e.getAsJsonObject().get("count").getAsString()).append(',');
        }
        List<JsonObject> lines = bookingLines(c, c.number("activity_id"), ids.toString(), counts.toString());
        JsonObject warehouse = warehouseOfProduct(c.store, productOfSku(c.store, lines.get(0).get("sku_id").getAsLong()));
        JsonObject order = newOrder(c, ORDER_NORMAL, warehouse, lines, linesTotal(lines));
        order.addProperty("activity_id", c.number("activity_id"));
        charge(c, order, warehouse, carrierOf(c), c.integer("freight_payment_type", 1));
        order.addProperty("order_remark", c.str("order_remark", ""));
        shipTo(c, order);
        return newPayRecord(c, "order", Arrays.asList(order), due(order)).get("pay_id").getAsString();
    }

    /** The rest of a paid deposit: a tail order (type 2) for the deposit order's goods, asking the rest of the
     *  goods' money plus freight; answers the pay id. */
    static Object submitTail(Call c) {
        requireAddress(c);
        JsonObject deposit = paidDepositOrder(c, c.str("pre_order_number"));
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : deposit.getAsJsonArray("items")) lines.add(e.getAsJsonObject().deepCopy());
        JsonObject warehouse = warehouse(c.store, deposit.get("warehouse_id").getAsLong());
        JsonObject order = newOrder(c, ORDER_TAIL, warehouse, lines, linesTotal(lines));
        order.addProperty("pre_order_number", deposit.get("order_number").getAsString());
        order.addProperty("earnest_money", deposit.get("earnest_money").getAsString());
        order.addProperty("surplus_money", yuan(linesTotal(lines).subtract(money(deposit, "earnest_money"))));
        charge(c, order, warehouse, carrierOf(c), c.integer("freight_payment_type", 1));
        order.addProperty("order_remark", c.str("order_remark", ""));
        shipTo(c, order);
        return newPayRecord(c, "order", Arrays.asList(order), due(order)).get("pay_id").getAsString();
    }

    // ---- the cashier ----

    /** A pay id for unpaid orders picked in the order list (order_list: order numbers). */
    static Object payIdOfOrders(Call c) {
        List<JsonObject> orders = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        JsonElement list = c.params.get("order_list");
        List<String> numbers = new ArrayList<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) numbers.addAll(list(e.getAsString()));
        } else {
            numbers.addAll(list(c.str("order_list")));
        }
        for (String n : numbers) {
            JsonObject o = c.store.find("orders", "order_number", n);
            if (o == null || o.get("user_id").getAsLong() != c.userId()) throw new ApiError(ApiError.MISS_PARAMETER, "订单不存在");
            if (o.get("order_state").getAsInt() != 0) throw new ApiError(ApiError.PRODUCT_ERROR, "订单 " + n + " 已支付");
            orders.add(o);
            total = total.add(due(o));
        }
        if (orders.isEmpty()) throw new ApiError(ApiError.MISS_PARAMETER, "请选择订单");
        return newPayRecord(c, "order", orders, total).get("pay_id").getAsString();
    }

    /** The orders a pay id pays (PayOrderBean list) with the pay types on offer. */
    static Object payOrderList(Call c) {
        JsonObject pay = payRecord(c, c.str("payid"));
        JsonArray out = new JsonArray();
        for (JsonObject o : ordersOf(c.store, pay)) {
            JsonObject w = o.has("warehouse_id") ? c.store.find("warehouses", "id", o.get("warehouse_id").getAsLong()) : null;
            JsonObject b = new JsonObject();
            b.addProperty("id", o.get("id").getAsString());
            b.addProperty("order_number", o.get("order_number").getAsString());
            b.addProperty("order_type", o.get("order_type").getAsString());
            b.addProperty("product_count", o.get("product_count").getAsInt());
            b.addProperty("warehouse_name", w == null ? "" : w.get("warehouse_name").getAsString());
            b.addProperty("warehouse_address", w == null ? "" : textOf(w, "warehouse_address", ""));
            b.addProperty("is_outstock_order", "0");
            for (String m : new String[]{"product_money", "logistics_money", "df_money", "earnest_money", "surplus_money"}) {
                b.addProperty(m, textOf(o, m, "0.00"));
            }
            b.addProperty("deposit_percent", textOf(o, "deposit_percent", ""));
            out.add(b);
        }
        List<Integer> types = new ArrayList<>(ORDER_PAY_TYPES);
        if (intOf(account(c.store, c.userId()), "is_credit", 0) == 1) types.add(12);
        return Reply.of(out).payType(types);
    }

    /** The fund account as AccountBean. */
    static Object payAccount(Call c) {
        JsonObject out = account(c.store, c.userId()).deepCopy();
        out.remove("user_id");
        out.remove("is_credit");
        return out;
    }

    /** Sends the pay SMS code to the user's phone (the log shows it); the answer's message says where to. */
    static Object sendPayCode(Call c) {
        String phone = textOf(c.user(), "user_manage_mobilephone", "");
        c.store.sendVerifyCode(phone, "pay");
        String shown = phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
        return Reply.of("").message("验证码已发送至 " + shown);
    }

    /** Checks the pay SMS code; a right code is then good for this user's next payment. */
    static Object checkPayCode(Call c) {
        String phone = textOf(c.user(), "user_manage_mobilephone", "");
        String code = c.str("verify_code");
        c.store.checkVerifyCode(phone, "pay", code);
        JsonObject check = c.store.find("pay_code_checks", "user_id", c.userId());
        if (check == null) {
            check = new JsonObject();
            check.addProperty("user_id", c.userId());
            c.store.table("pay_code_checks").add(check);
        }
        check.addProperty("code", code);
        return "";
    }

    /** Pays a pay id. With no online part (balance_fee or credit_fee covers total_fee) it needs the SMS code sent
     *  for payment and takes the money from the account: the orders become paid. An online part (other_fee, pay_type)
     *  is recorded and answered with the channel's parameters; it is not paid until the channel says so, which
     *  never happens here. A recharge (operate_type 2) can only be paid online. */
    static Object gateway(Call c) {
        JsonObject pay = payRecord(c, c.str("payid"));
        if (pay.get("state").getAsInt() == 1) throw new ApiError(ApiError.PRODUCT_ERROR, "该订单已支付");
        BigDecimal total = new BigDecimal(c.str("total_fee"));
        if (total.compareTo(money(pay, "amount")) != 0) throw new ApiError(ApiError.PRODUCT_ERROR, "支付金额有误");
        BigDecimal balance = new BigDecimal(c.str("balance_fee", "0")), credit = new BigDecimal(c.str("credit_fee", "0"));
        BigDecimal other = new BigDecimal(c.str("other_fee", "0"));
        boolean recharge = c.integer("operate_type", 1) == 2;
        if (recharge && (balance.signum() > 0 || credit.signum() > 0)) throw new ApiError(ApiError.PRODUCT_ERROR, "充值不能使用余额支付");
        if (balance.add(credit).add(other).compareTo(total) < 0) throw new ApiError(ApiError.PRODUCT_ERROR, "支付金额不足");
        if (other.signum() > 0) {
            int type = c.integer("pay_type", 0);
            pay.addProperty("online_type", type);
            pay.addProperty("online_fee", yuan(other));
            c.store.log("payment " + pay.get("pay_id").getAsString() + " waits for online channel " + type);
            JsonObject params = new JsonObject();
            switch (type) {
                case 1:
                    // WeChat (the app sends 1 for WeChat and SandPay alike) goes through SandPay's mini program:
                    // pay_type 5 with its wxMiniParams (ShanDePayParams), whose stand-in answers the app; native
                    // WeChat (1) would hand its PayReq to the WeChat app, which is not here to answer.
                    params.addProperty("pay_type", 5);
                    JsonObject mini = new JsonObject();
                    mini.addProperty("agent_id", "stand-in");
                    mini.addProperty("agent_key", Crypto.md5(pay.get("pay_id").getAsString()));
                    mini.addProperty("agent_bill_id", pay.get("pay_id").getAsString());
                    mini.addProperty("pay_amt", yuan(other));
                    mini.addProperty("notifyUrl", "");
                    mini.addProperty("return_url", "");
                    mini.addProperty("agent_bill_time", String.valueOf(c.store.now() / 1000));
                    mini.addProperty("goods_name", c.integer("operate_type", 1) == 2 ? "账户充值" : "平台订单");
                    mini.addProperty("user_ip", "");
                    mini.addProperty("user_name", textOf(c.user(), "user_manage_name", ""));
                    mini.addProperty("path_url", "pages/pay/index");
                    mini.addProperty("inputMiniProgramType", "0");
                    params.add("wxMiniParams", mini);
                    return params;
                case 2:
                    return c.baseUrl + "/unionpay/" + pay.get("pay_id").getAsString();
                case 3:
                case 4:
                    // Alipay's app payment takes an order string that the merchant server builds
                    // and signs, carrying fields such as method, charset, timestamp and sign. The
                    // string returned here holds only app_id and the pay id as biz_content, with
                    // no signature.
                    params.addProperty("orderStr", "app_id=stand-in&biz_content=" + pay.get("pay_id").getAsString());
                    return params;
                default:
                    throw new ApiError(ApiError.MISS_PARAMETER, "未知支付方式");
            }
        }
        // The cashier sends the code it was given straight with the payment; a code checked before (/pay/check/verify)
        // is good as well. Either way it is used up.
        JsonObject check = c.store.find("pay_code_checks", "user_id", c.userId());
        String code = c.str("verify_code", "");
        if (check != null && check.has("code") && check.get("code").getAsString().equals(code)) {
            check.remove("code");
        } else {
            c.store.checkVerifyCode(textOf(c.user(), "user_manage_mobilephone", ""), "pay", code);
        }
        JsonObject a = account(c.store, c.userId());
        if (balance.signum() > 0) {
            if (money(a, "account_balance").compareTo(balance) < 0) throw new ApiError(ApiError.PRODUCT_ERROR, "账户余额不足");
            for (String k : new String[]{"account_balance", "account_payable_balance"}) {
                a.addProperty(k, yuan(money(a, k).subtract(balance)));
            }
            fundRecord(c.store, c.userId(), "付款", "订单支付", balance, pay.get("pay_id").getAsString());
        }
        if (credit.signum() > 0) {
            if (intOf(a, "is_credit", 0) != 1 || money(a, "credit_money_balance").compareTo(credit) < 0) {
                throw new ApiError(ApiError.PRODUCT_ERROR, "授信额度不足");
            }
            a.addProperty("credit_money_balance", yuan(money(a, "credit_money_balance").subtract(credit)));
            fundRecord(c.store, c.userId(), "付款", "授信支付", credit, pay.get("pay_id").getAsString());
        }
        markPaid(c.store, pay.get("pay_id").getAsString(), credit.signum() > 0 ? "credit" : "balance");
        return null;
    }

    // ---- recharge ----

    /** Starts a recharge of recharge_money (record_channel 3: by POS): a pay record the cashier or the POS pays;
     *  answers ChargeInitBean (its pay id as order_number) with state 1 (waiting for payment). */
    static Object chargeInit(Call c) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.str("recharge_money"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.MISS_PARAMETER, "请输入正确的充值金额");
        }
        if (amount.signum() <= 0) throw new ApiError(ApiError.MISS_PARAMETER, "请输入正确的充值金额");
        JsonObject pay = newPayRecord(c, "recharge", new ArrayList<>(), amount);
        JsonObject charge = new JsonObject();
        charge.addProperty("id", c.store.nextId("charges"));
        charge.addProperty("pay_id", pay.get("pay_id").getAsString());
        charge.addProperty("user_id", c.userId());
        charge.addProperty("user_name", textOf(c.user(), "user_manage_name", ""));
        charge.addProperty("pay_money", yuan(amount));
        charge.addProperty("record_channel", String.valueOf(c.integer("record_channel", 1)));
        charge.addProperty("charge_type", c.integer("charge_type", 1));
        charge.addProperty("state", "1");
        charge.addProperty("remark", c.str("remark", ""));
        c.store.table("charges").add(charge);
        // ChargeInitBean reads the pay id from "order_number"
        JsonObject out = charge.deepCopy();
        out.remove("id");
        out.remove("user_id");
        out.remove("charge_type");
        out.remove("pay_id");
        out.addProperty("order_number", pay.get("pay_id").getAsString());
        return out;
    }
}
