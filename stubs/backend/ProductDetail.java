/* Part of the backend stand-in (stubs/backend): product detail (info, expand, describe, parameters, inner length,
   trade records, box codes, collocations, activity reminder and its removal, share authority, footmark, rule texts), the
   SKU sheet (basic info, warehouses, colours, specs, SKU rows, ladder prices, purchase check, arrival reminder) and
   adding to the normal cart. Data: the seed's products (skus with optional colour/size, and the optional detail fields
   img_list, tags, params, inner_length, services, detail_images, ladder_prices, box_codes, trade_records,
   order_quantity, suggested_price, activity, collocations, is_custom / is_common_custom / is_brand_custom,
   custom_deposit_rate), shops, warehouses (if the seed has them), CartOrders' pre_activities (a product's booking or
   group-batch activity), rule_texts and the tables cart_items {id, user_id, sku_id, warehouse_id, count},
   collections, footmarks, arrival_reminders and activity_reminders. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProductDetail {
    private static final String DATE = "yyyy-MM-dd HH:mm:ss";
    /** The one spec group every product's SKU rows belong to (the sheet hides the spec chips for it). */
    private static final String SPEC_ID = "1";

    private ProductDetail() {}

    static void register(BackendServer s) {
        // ProductDetailViewModel (AppDataRepository)
        s.open("product/detail/info", ProductDetail::info);
        s.open("product/detail/expand", ProductDetail::expand);
        // the detail's picture list (ProductDetailPicListViewModel via GoodsApi): the product's detail images
        s.open("/product_detail/describe", c -> {
            JsonObject p = product(c);
            return p.has("detail_images") ? p.get("detail_images").deepCopy() : new JsonArray();
        });
        s.signedIn("product_share/authority", ProductDetail::shareAuthority);
        s.open("user_info/product_track/add", ProductDetail::addFootmark);
        s.open("product_detail/with_code_detail", ProductDetail::boxCodes);
        // parameters, inner length and trade records (ProductDetailParamsViewModel, ProductParameterModelImpl,
        // RecordTransacionModelImpl)
        s.open("/product_detail/parameter", ProductDetail::parameters);
        s.open("/product_detail/inner_length", ProductDetail::innerLength);
        s.open("product_detail/inner_length_new", ProductDetail::innerLengthSections);
        s.open("/product_detail/trading_recodes", ProductDetail::tradeRecords);
        s.open("/product_detail/collocation_purchase/list", ProductDetail::collocationProducts);
        // ActivityRemindDialog: a reminder before the product's activity starts
        s.signedIn("/product_detail/activity_reminding", ProductDetail::activityReminding);
        // the flash-sale component's 取消提醒 (LimitedSaleProductViewHolder)
        s.signedIn("product_detail/activity_reminding/remove", ProductDetail::removeActivityReminder);
        // a rule's HTML text by type (RuleViewModel: 1 the group batch's 预售团批说明)
        s.open("/common/html", ProductDetail::ruleText);
        // the SKU sheet (SkuFragmentModelImpl, SkuResponse)
        s.open("/product_detail/sku/basic_info", ProductDetail::skuBasicInfo);
        s.open("/product_detail/new_warehouse", ProductDetail::skuWarehouses);
        s.open("/product_detail/new_color", ProductDetail::skuColors);
        s.open("/product_detail/new_specs", ProductDetail::skuSpecs);
        s.open("/product_detail/new_sku", ProductDetail::skuRows);
        s.open("/product_detail/new_ladder_price", ProductDetail::ladderPrices);
        s.signedIn("/product_detail/purchase_check", ProductDetail::purchaseCheck);
        s.signedIn("/product_detail/arrival_reminding", ProductDetail::arrivalReminding);
        s.signedIn("/user_cart/add", ProductDetail::addToCart);
        // SkuCartResponse (Retrofit): what the member already has of this product in the purchase list
        s.signedIn("/product/purchase_order/detail", ProductDetail::cartOfProduct);
        // RuleViewModel via LiveApi.getProductLiveInfo: the live room selling this product, if any
        s.open("/product_detail/live_info", ProductDetail::liveInfo);
        // sharing a product (ShareInfoModelImpl, ProductImageModelImpl, ShareLiveRoomViewModel)
        s.open("/product_detail/spec_list", ProductDetail::sharePrices);
        s.open("/product_detail/color_and_size", ProductDetail::shareColorSize);
        s.signedIn("/product_share/add", ProductDetail::addShare);
        s.signedIn("/product_share/add_detail", ProductDetail::addShareDetail);
    }

    // ---- products ----

    /** The product of sale_product_id, which may also hold its item number (TkNavHelper type 5 passes that). */
    static JsonObject product(Call c) {
        String id = c.str("sale_product_id");
        JsonObject p = c.store.find("products", "sale_product_id", id);
        if (p == null) p = c.store.find("products", "product_itemnumber", id);
        if (p == null) throw new ApiError(ApiError.PRODUCT_ERROR, "商品不存在");
        return p;
    }

    static List<JsonObject> skus(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        if (p.has("skus")) for (JsonElement e : p.getAsJsonArray("skus")) out.add(e.getAsJsonObject());
        return out;
    }

    static String text(JsonObject o, String name, String def) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    static int stock(JsonObject sku) { return sku.has("stock") ? sku.get("stock").getAsInt() : 0; }

    /** A product's colours in the order its SKUs name them; "默认" when its SKUs have none. */
    static List<String> colors(JsonObject p) {
        List<String> out = new ArrayList<>();
        for (JsonObject sku : skus(p)) {
            String color = text(sku, "color", "默认");
            if (!out.contains(color)) out.add(color);
        }
        return out;
    }

    static String colorId(JsonObject p, String color) { return String.valueOf(colors(p).indexOf(color) + 1); }

    static String colorOf(JsonObject p, String colorId) {
        List<String> colors = colors(p);
        try {
            int i = Integer.parseInt(colorId) - 1;
            if (i >= 0 && i < colors.size()) return colors.get(i);
        } catch (NumberFormatException ignored) {
        }
        throw new ApiError(ApiError.MISS_PARAMETER, "颜色不存在");
    }

    /** The size a SKU row shows: its size, else its spec text. */
    static String sizeOf(JsonObject sku) { return sku.has("size") ? text(sku, "size", "") : text(sku, "spec", ""); }

    static boolean isShoe(JsonObject p) {
        for (JsonObject sku : skus(p)) if (sku.has("size")) return true;
        return false;
    }

    static String lowestPrice(JsonObject p) {
        BigDecimal min = null;
        for (JsonObject sku : skus(p)) {
            BigDecimal price = new BigDecimal(text(sku, "sale_price", "0"));
            if (min == null || price.compareTo(min) < 0) min = price;
        }
        return min == null ? "" : min.setScale(2).toPlainString();
    }

    static String priceRange(JsonObject p, String field) {
        BigDecimal min = null, max = null;
        for (JsonObject sku : skus(p)) {
            BigDecimal price = new BigDecimal(text(sku, field, "0"));
            if (min == null || price.compareTo(min) < 0) min = price;
            if (max == null || price.compareTo(max) > 0) max = price;
        }
        if (min == null) return "";
        return min.compareTo(max) == 0 ? min.setScale(2).toPlainString()
                : min.setScale(2).toPlainString() + "-" + max.setScale(2).toPlainString();
    }

    /** The shop's warehouses (the seed's warehouses table); a shop without any ships from one default one. */
    static List<JsonObject> warehouses(Call c, JsonObject p) {
        List<JsonObject> list = c.store.where("warehouses", "shop_id", text(p, "shop_id", ""));
        if (list.isEmpty()) {
            JsonObject w = new JsonObject();
            w.addProperty("id", 0);
            w.addProperty("warehouse_name", "默认仓");
            w.addProperty("warehouse_address", "");
            list.add(w);
        }
        return list;
    }

    static JsonArray controls(String... titles) {
        JsonArray out = new JsonArray();
        for (String t : titles) {
            JsonObject o = new JsonObject();
            o.addProperty("describe_text", t);
            out.add(o);
        }
        return out;
    }

    static int soldCount(JsonObject p) {
        int n = 0;
        if (p.has("trade_records")) {
            for (JsonElement r : p.getAsJsonArray("trade_records")) {
                for (JsonElement col : r.getAsJsonObject().getAsJsonArray("colors")) {
                    n += Integer.parseInt(text(col.getAsJsonObject(), "product_count", "0"));
                }
            }
        }
        return n;
    }

    // ---- product detail ----

    /** ProductInfo: the page's header, prices, tags, colours, params, actions and state. */
    private static Object info(Call c) {
        JsonObject p = product(c);
        JsonObject o = new JsonObject();
        String id = text(p, "sale_product_id", "");
        o.addProperty("itemnumber", text(p, "product_itemnumber", ""));
        o.addProperty("sale_product_id", id);
        o.addProperty("product_name", text(p, "product_name", ""));
        o.addProperty("itemnumber_name", text(p, "product_name", ""));
        o.addProperty("product_subtitle", text(p, "description", ""));
        o.addProperty("product_count", soldCount(p));
        o.addProperty("sale_price", priceRange(p, "sale_price"));
        o.addProperty("old_price", priceRange(p, "old_price"));
        o.addProperty("suggested_price", text(p, "suggested_price", ""));
        int totalStock = 0;
        for (JsonObject sku : skus(p)) totalStock += stock(sku);
        // the page's states: 0 on sale, 1 off the shelf, 3 sold out
        int state = "0".equals(text(p, "product_state", "1")) ? 1 : totalStock == 0 ? 3 : 0;
        o.addProperty("product_state", state);
        o.addProperty("is_footwear", isShoe(p) ? 1 : 0);
        o.addProperty("custom_type", c.integer("custom_type", 0));
        JsonObject user = c.userOrNull();
        boolean collected = false;
        if (user != null) {
            for (JsonObject col : c.store.where("collections", "user_id", user.get("id").getAsLong())) {
                if (id.equals(text(col, "sale_product_id", ""))) collected = true;
            }
        }
        o.addProperty("is_collect", collected ? 1 : 0);
        JsonArray images = p.has("img_list") ? p.getAsJsonArray("img_list").deepCopy() : new JsonArray();
        if (images.size() == 0) images.add(text(p, "show_img_url", ""));
        o.add("img_list", images);
        o.addProperty("video_url", text(p, "video_url", ""));
        o.add("activity", activity(c, p));
        o.add("custom", new JsonArray());
        JsonObject deliver = new JsonObject();
        deliver.addProperty("is_warehouse", 0);
        deliver.addProperty("describe_text", "付款后48小时内发货");
        JsonArray names = new JsonArray();
        for (JsonObject w : warehouses(c, p)) names.add(text(w, "warehouse_name", ""));
        deliver.add("warehouse", names);
        o.add("deliver", deliver);
        o.add("tag_list", p.has("tags") ? p.get("tags").deepCopy() : new JsonArray());
        JsonArray colors = new JsonArray();
        if (isShoe(p)) {
            for (String color : colors(p)) {
                JsonObject col = new JsonObject();
                col.addProperty("product_color", color);
                col.addProperty("product_color_imgurl", text(p, "show_img_url", ""));
                col.addProperty("is_top", colors.size() == 0 ? 1 : 0);
                colors.add(col);
            }
        }
        o.add("color_list", colors);
        JsonArray basic = new JsonArray();
        for (JsonObject param : params(p)) {
            JsonObject b = new JsonObject();
            b.addProperty("basic_name", text(param, "name", ""));
            b.addProperty("basic_value", text(param, "value", ""));
            basic.add(b);
        }
        o.add("basic_list", basic);
        List<String> sizes = new ArrayList<>();
        for (JsonObject sku : skus(p)) if (!sizes.contains(sizeOf(sku))) sizes.add(sizeOf(sku));
        o.add("product_select", isShoe(p)
                ? controls("颜色" + colors(p).size() + "种", "尺码" + sizes.size() + "种")
                : controls("规格" + sizes.size() + "种"));
        int sold = soldCount(p);
        o.add("transaction_record", sold > 0 ? controls("累计成交" + sold + "件") : new JsonArray());
        JsonArray services = new JsonArray();
        if (p.has("services")) for (JsonElement e : p.getAsJsonArray("services")) services.add(controls(e.getAsString()).get(0));
        o.add("service", services);
        JsonArray boxes = new JsonArray();
        if (p.has("box_codes")) for (String key : p.getAsJsonObject("box_codes").keySet()) boxes.add(controls(key).get(0));
        o.add("box_code", boxes);
        o.addProperty("order_quantity", p.has("order_quantity") ? p.get("order_quantity").getAsInt() : 1);
        return o;
    }

    /** The product's activity, as the product page and the SKU sheet both show it: its own (the seed's "activity": id,
     *  type, start and end dates, background), else the booking (订货会, activity_type 2) or group-batch (团批, 6)
     *  activity of pre_activities that lists it; none once ended. {activity_id, activity_type, name, start, end (ms),
     *  background_img, group_below_amount}. */
    static JsonObject activityOf(Store s, JsonObject p) {
        JsonObject o = new JsonObject();
        if (p.has("activity") && time(text(p.getAsJsonObject("activity"), "end_date", "")) > s.now()) {
            JsonObject a = p.getAsJsonObject("activity");
            o.addProperty("activity_id", a.get("activity_id").getAsLong());
            o.addProperty("activity_type", a.get("activity_type").getAsInt());
            o.addProperty("name", text(a, "activity_name", ""));
            o.addProperty("start", time(text(a, "start_date", "")));
            o.addProperty("end", time(text(a, "end_date", "")));
            o.addProperty("background_img", text(a, "background_img", ""));
            return o;
        }
        for (JsonElement e : s.table("pre_activities")) {
            JsonObject a = e.getAsJsonObject();
            if (CartOrders.activityProduct(a, p.get("id").getAsLong()) == null || !CartOrders.activityOpen(s, a)) continue;
            o.addProperty("activity_id", a.get("id").getAsLong());
            o.addProperty("activity_type", CartOrders.intOf(a, "activity_type", 2));
            o.addProperty("name", text(a, "activity_name", ""));
            o.addProperty("start", a.has("start") ? StartChain.time(a, "start") : 0);
            o.addProperty("end", StartChain.time(a, "end"));
            o.addProperty("background_img", "");
            o.addProperty("group_below_amount", CartOrders.intOf(a, "group_below_amount", 0));
            return o;
        }
        return null;
    }

    /** Whether the signed-in user asked to be reminded of the activity for the product. */
    static boolean reminded(Call c, long activityId, String saleProductId) {
        if (c.userOrNull() == null) return false;
        for (JsonObject r : c.store.where("activity_reminders", "user_id", c.userId())) {
            if (r.get("activity_id").getAsLong() == activityId && saleProductId.equals(text(r, "sale_product_id", ""))) return true;
        }
        return false;
    }

    /** ActivityInfo of the product's activity (activityOf): "waiting" before its start, "going" until its end;
     *  is_subscription 1 once the user has asked to be reminded of it; a group batch's detail is its group: the
     *  pieces it needs and those of its paid orders. */
    static JsonElement activity(Call c, JsonObject p) {
        JsonObject a = activityOf(c.store, p);
        if (a == null) return JsonNull.INSTANCE;
        long start = a.get("start").getAsLong(), end = a.get("end").getAsLong(), now = c.store.now();
        long id = a.get("activity_id").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("activity_id", id);
        o.addProperty("activity_state", now < start ? "waiting" : "going");
        o.addProperty("activity_type", a.get("activity_type").getAsInt());
        o.addProperty("start_date", start);
        o.addProperty("end_date", end);
        o.addProperty("diff_time", ((now < start ? start : end) - now) / 1000);
        o.addProperty("background_img", text(a, "background_img", ""));
        o.addProperty("product_subtitle", text(p, "description", ""));
        o.addProperty("is_subscription", reminded(c, id, text(p, "sale_product_id", "")) ? 1 : 0);
        JsonObject detail = new JsonObject();
        if (a.get("activity_type").getAsInt() == 6) {
            int target = a.get("group_below_amount").getAsInt(), grouped = 0;
            for (JsonObject order : c.store.where("orders", "activity_id", id)) {
                if (order.get("order_state").getAsInt() >= 1) grouped += order.get("product_count").getAsInt();
            }
            boolean done = target > 0 && grouped >= target;
            detail.addProperty("group_state", now < start ? 0 : done ? 2 : 1);   // 1 grouping, 2 the group is made
            detail.addProperty("group_below_amount", target);
            detail.addProperty("already_group_amount", grouped);
            detail.addProperty("group_percentage", target > 0 ? (float) grouped / target : 0f);
            detail.addProperty("group_tag_text", done ? "已成团" : "拼团中");
        }
        o.add("detail", detail);
        return o;
    }

    static long time(String date) {
        try {
            return new SimpleDateFormat(DATE).parse(date).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException("seed date " + date, e);
        }
    }

    /** Keeps the user's reminder (ahead_date: minutes before) of the product's activity. */
    private static Object activityReminding(Call c) {
        JsonObject p = product(c);
        JsonElement a = activity(c, p);
        if (a.isJsonNull() || a.getAsJsonObject().get("activity_id").getAsLong() != c.number("activity_id")) {
            throw new ApiError(ApiError.PRODUCT_ERROR, "活动不存在");
        }
        if (a.getAsJsonObject().get("is_subscription").getAsInt() == 0) {
            JsonObject r = new JsonObject();
            r.addProperty("id", c.store.nextId("activity_reminders"));
            r.addProperty("user_id", c.userId());
            r.addProperty("sale_product_id", text(p, "sale_product_id", ""));
            r.addProperty("activity_id", c.number("activity_id"));
            r.addProperty("ahead_date", c.str("ahead_date", ""));
            c.store.table("activity_reminders").add(r);
        }
        return Reply.of("").message("设置提醒成功");
    }

    /** Drops the user's reminder of the activity (activity_id) for the product (sale_product_id). */
    private static Object removeActivityReminder(Call c) {
        long activityId = c.number("activity_id");
        String id = c.str("sale_product_id");
        JsonArray table = c.store.table("activity_reminders");
        int removed = 0;
        for (int i = table.size() - 1; i >= 0; i--) {
            JsonObject r = table.get(i).getAsJsonObject();
            if (r.get("user_id").getAsLong() == c.userId() && r.get("activity_id").getAsLong() == activityId
                    && id.equals(text(r, "sale_product_id", ""))) {
                table.remove(i);
                removed++;
            }
        }
        if (removed == 0) throw new ApiError(ApiError.PRODUCT_ERROR, "尚未设置提醒");
        return Reply.of("").message("取消提醒成功");
    }

    /** The HTML text of a rule (the seed's rule_texts by type). */
    private static Object ruleText(Call c) {
        JsonObject rule = c.store.find("rule_texts", "type", c.integer("type", 0));
        if (rule == null) throw new ApiError(ApiError.MISS_PARAMETER, "说明不存在");
        return text(rule, "html", "");
    }

    /** {list: BuyProductInfo rows}: each collocation of the product (collocation_id: only that one) with its picture
     *  and its products on sale (product_state 1: no stock). */
    private static Object collocationProducts(Call c) {
        JsonObject p = product(c);
        JsonArray out = new JsonArray();
        for (JsonObject col : collocations(p)) {
            if (c.params.has("collocation_id") && c.number("collocation_id") != col.get("collocation_id").getAsLong()) continue;
            JsonArray products = new JsonArray();
            for (JsonElement id : col.getAsJsonArray("product_ids")) {
                JsonObject other = c.store.find("products", "sale_product_id", id.getAsString());
                if (!HomeFeed.onShelf(other)) continue;
                JsonObject row = HomeFeed.product(c.store, other);
                row.addProperty("show_img_url", text(other, "show_img_url", ""));
                products.add(row);
            }
            JsonObject o = new JsonObject();
            JsonArray images = new JsonArray();
            images.add(text(col, "suit_img_url", ""));
            o.add("suit_img_url", images);
            o.add("product", products);
            out.add(o);
        }
        JsonObject list = new JsonObject();
        list.add("list", out);
        return list;
    }

    static List<JsonObject> collocations(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        if (p.has("collocations")) for (JsonElement e : p.getAsJsonArray("collocations")) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> params(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        if (p.has("params")) {
            for (JsonElement e : p.getAsJsonArray("params")) out.add(e.getAsJsonObject());
        } else {
            JsonObject d = new JsonObject();
            d.addProperty("name", "商品描述");
            d.addProperty("value", text(p, "description", ""));
            out.add(d);
        }
        return out;
    }

    /** ProductDetailExt: the shop, collocations, detail pictures and products of the same category. */
    private static Object expand(Call c) {
        JsonObject p = product(c);
        JsonObject o = new JsonObject();
        JsonObject shop = c.store.find("shops", "id", text(p, "shop_id", ""));
        if (shop != null) {
            JsonObject mall = new JsonObject();
            mall.addProperty("mall_id", shop.get("id").getAsInt());
            mall.addProperty("mall_name", text(shop, "shop_name", ""));
            mall.addProperty("mall_logo", text(shop, "shop_logo", ""));
            mall.addProperty("stationed_user_id", shop.get("id").getAsLong());
            mall.addProperty("background_img", "");
            mall.addProperty("tag_text", shop.has("follow_count") ? shop.get("follow_count").getAsInt() + "人关注" : "");
            mall.addProperty("evaluate_content", text(shop, "shop_description", ""));
            o.add("mall", mall);
        }
        JsonArray collocations = new JsonArray();
        for (JsonObject col : collocations(p)) {
            JsonObject m = new JsonObject();
            m.addProperty("collocation_id", col.get("collocation_id").getAsInt());
            m.addProperty("suit_img_url", text(col, "suit_img_url", ""));
            collocations.add(m);
        }
        o.add("collocation_list", collocations);
        o.add("describe_img_list", p.has("detail_images") ? p.get("detail_images").deepCopy() : new JsonArray());
        JsonArray recommended = new JsonArray();
        for (JsonElement e : c.store.table("products")) {
            JsonObject other = e.getAsJsonObject();
            if (other == p || !HomeFeed.onShelf(other) || !text(other, "category_id", "").equals(text(p, "category_id", ""))
                    && !text(other, "shop_id", "").equals(text(p, "shop_id", ""))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("sale_product_id", text(other, "sale_product_id", ""));
            r.addProperty("product_name", text(other, "product_name", ""));
            r.addProperty("product_img_url", text(other, "show_img_url", ""));
            r.addProperty("sale_price_min", lowestPrice(other));
            recommended.add(r);
        }
        o.add("recommended_list", recommended);
        return o;
    }

    /** ShareState: signed-in members may share (error_state 3); a product off the shelf may not. */
    private static Object shareAuthority(Call c) {
        JsonObject p = product(c);
        JsonObject o = new JsonObject();
        boolean onSale = !"0".equals(text(p, "product_state", "1"));
        o.addProperty("error_state", onSale ? 3 : 1);
        o.addProperty("error_message", onSale ? "" : "商品已下架，无法分享");
        return o;
    }

    /** Records that the user looked at the product (the footmarks table, newest visit only); a visitor's look is answered
     *  and not kept. */
    private static Object addFootmark(Call c) {
        JsonObject p = product(c);
        if (c.userOrNull() == null) return null;
        long uid = c.userId();
        String id = text(p, "sale_product_id", "");
        JsonArray table = c.store.table("footmarks");
        for (int i = table.size() - 1; i >= 0; i--) {
            JsonObject f = table.get(i).getAsJsonObject();
            if (f.get("user_id").getAsLong() == uid && id.equals(text(f, "sale_product_id", ""))) table.remove(i);
        }
        JsonObject f = new JsonObject();
        f.addProperty("user_id", uid);
        f.addProperty("sale_product_id", id);
        f.addProperty("create_date", new SimpleDateFormat(DATE).format(new Date(c.store.now())));
        table.add(f);
        return null;
    }

    /** The product's box codes: {group: [WithCodeSizeBean]}. */
    private static Object boxCodes(Call c) {
        JsonObject p = product(c);
        return p.has("box_codes") ? p.get("box_codes").deepCopy() : new JsonObject();
    }

    /** ProductParameterBean rows. */
    private static Object parameters(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject param : params(product(c))) {
            JsonObject o = new JsonObject();
            o.addProperty("param_name", text(param, "name", ""));
            o.addProperty("param_value", text(param, "value", ""));
            out.add(o);
        }
        return out;
    }

    /** The size chart: one row per size with its inner length. */
    private static Object innerLength(Call c) {
        JsonArray out = new JsonArray();
        JsonObject p = product(c);
        if (p.has("inner_length")) {
            for (JsonElement e : p.getAsJsonArray("inner_length")) {
                JsonObject row = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("param_name", text(row, "size", ""));
                o.addProperty("param_value", text(row, "length", ""));
                out.add(o);
            }
        }
        return out;
    }

    /** ParamSection list (ProductDetailParamsViewModel): one two-column table, a header row then each size and its inner length. */
    private static Object innerLengthSections(Call c) {
        JsonObject p = product(c);
        JsonArray out = new JsonArray();
        if (!p.has("inner_length")) return out;
        JsonArray cells = new JsonArray();
        cells.add(cell("尺码", "#F5F5F5"));
        cells.add(cell("内长", "#F5F5F5"));
        for (JsonElement e : p.getAsJsonArray("inner_length")) {
            cells.add(cell(text(e.getAsJsonObject(), "size", ""), "#FFFFFF"));
            cells.add(cell(text(e.getAsJsonObject(), "length", ""), "#FFFFFF"));
        }
        JsonObject section = new JsonObject();
        section.addProperty("title", "尺码内长");
        section.addProperty("col_count", 2);
        section.add("cells", cells);
        out.add(section);
        return out;
    }

    static JsonObject cell(String text, String bg) {
        JsonObject o = new JsonObject();
        o.addProperty("size", 1);
        o.addProperty("data", text);
        o.addProperty("bg_color", bg);
        return o;
    }

    /** TradingRecodesBean: one page (index from 1, 20 a page) of the product's trade records and the piece total. */
    private static Object tradeRecords(Call c) {
        JsonObject p = product(c);
        JsonArray all = p.has("trade_records") ? p.getAsJsonArray("trade_records") : new JsonArray();
        int index = Math.max(1, c.integer("index", 1)), size = c.integer("pageSize", 20);
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            JsonObject r = all.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("order_number", text(r, "order_number", ""));
            o.addProperty("create_date", text(r, "create_date", ""));
            o.add("color_list", r.get("colors").deepCopy());
            page.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("trading_total_count", String.valueOf(soldCount(p)));
        out.addProperty("total", String.valueOf(all.size()));
        out.add("trading_recodes_list", page);
        return out;
    }

    // ---- the SKU sheet ----

    static JsonArray ladder(JsonObject p) {
        JsonArray out = new JsonArray();
        if (p.has("ladder_prices")) {
            for (JsonElement e : p.getAsJsonArray("ladder_prices")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("min_count", t.get("min_count").getAsInt());
                o.addProperty("prize", new BigDecimal(text(t, "prize", "0")));
                out.add(o);
            }
        }
        return out;
    }

    /** SkuActivityBean of the product's activity (activityOf; the sheet's card goes by its type: 2 订货会 with 加入预定单,
     *  6 团批 with 团批下单, which is on once the activity is going); type 0 and empty fields without one. */
    static JsonObject skuActivity(Call c, JsonObject p) {
        JsonObject a = activityOf(c.store, p);
        JsonObject o = new JsonObject();
        for (String f : new String[]{"activity_id", "activity_state", "activity_tag_name", "activity_tag_name_color",
                "background_img_display", "discount_tag_name", "discount_tag_name_color", "end_time", "product_img_url",
                "start_time", "tag_activity_img", "tag_advance_img", "tag_name"}) {
            o.addProperty(f, "");
        }
        o.addProperty("activity_type", 0);
        o.addProperty("diff_begin", 0);
        o.addProperty("diff_end", 0);
        if (a == null) return o;
        long start = a.get("start").getAsLong(), end = a.get("end").getAsLong(), now = c.store.now();
        SimpleDateFormat date = new SimpleDateFormat(DATE);
        o.addProperty("activity_id", a.get("activity_id").getAsString());
        o.addProperty("activity_state", now < start ? "waiting" : "going");
        o.addProperty("activity_type", a.get("activity_type").getAsInt());
        o.addProperty("activity_tag_name", text(a, "name", ""));
        o.addProperty("tag_name", text(a, "name", ""));
        o.addProperty("start_time", date.format(new Date(start)));
        o.addProperty("end_time", date.format(new Date(end)));
        o.addProperty("diff_begin", Math.max(0, start - now));
        o.addProperty("diff_end", end - now);
        o.addProperty("product_img_url", text(p, "show_img_url", ""));
        return o;
    }

    /** SkuProductBasicBean: what the sheet shows above the rows and which parts of it are on. */
    private static Object skuBasicInfo(Call c) {
        JsonObject p = product(c);
        JsonObject o = new JsonObject();
        o.addProperty("sale_product_id", text(p, "sale_product_id", ""));
        o.addProperty("itemnumber", text(p, "product_itemnumber", ""));
        o.add("activity", skuActivity(c, p));
        int orderQuantity = p.has("order_quantity") ? p.get("order_quantity").getAsInt() : 1;
        JsonArray ladder = ladder(p);
        JsonArray tips = new JsonArray();
        for (JsonElement e : ladder) {
            JsonObject t = e.getAsJsonObject();
            JsonObject tip = new JsonObject();
            tip.addProperty("count", "≥" + t.get("min_count").getAsInt() + "件");
            tip.addProperty("prize", "¥" + t.get("prize").getAsBigDecimal().setScale(2).toPlainString());
            tips.add(tip);
        }
        o.addProperty("base_tip", orderQuantity > 1 ? orderQuantity + "件起批" : "");
        o.add("base_tip_list", tips);
        o.addProperty("brand", "");
        o.addProperty("brand_custom_tip", "");
        o.addProperty("common_custom_tip", "");
        o.addProperty("custom_deposit_rate", Catalog.depositRate(p));
        o.addProperty("is_box_code", p.has("box_codes") ? 1 : 0);
        o.addProperty("is_brand_custom", p.has("is_brand_custom") ? p.get("is_brand_custom").getAsInt() : 0);
        o.addProperty("is_buyout_price", 0);
        o.addProperty("is_common_custom", p.has("is_common_custom") ? p.get("is_common_custom").getAsInt() : 0);
        o.addProperty("is_custom", p.has("is_custom") ? p.get("is_custom").getAsInt() : 0);
        o.addProperty("is_ladder_price", ladder.size() > 0 ? 1 : 0);
        o.addProperty("is_order_buy", 0);
        int total = 0;
        for (JsonObject sku : skus(p)) total += stock(sku);
        o.addProperty("is_outstock", total == 0 ? 1 : 0);
        o.addProperty("is_presale", 0);
        o.addProperty("is_same_product", 0);
        o.addProperty("is_show_base_tip", orderQuantity > 1 ? 1 : 0);
        o.addProperty("is_show_base_tip_list", ladder.size() > 0 ? 1 : 0);
        o.addProperty("is_show_specs", 0);
        o.addProperty("is_show_warehouse", 1);
        o.addProperty("min_brand_custom_number", 0);
        o.addProperty("min_common_custom_number", 0);
        o.addProperty("order_buy_count", 0);
        o.addProperty("order_quantity_type", 0);
        o.addProperty("order_quantity", orderQuantity);
        o.addProperty("product_img_tag", "");
        o.addProperty("product_img_url", text(p, "show_img_url", ""));
        o.addProperty("product_name", text(p, "product_name", ""));
        o.addProperty("product_type_type", 1);
        o.addProperty("sale_price", priceRange(p, "sale_price"));
        JsonObject same = new JsonObject();
        for (String f : new String[]{"sale_product_id", "itemnumber", "product_img_url", "product_img_tag", "product_color",
                "product_specs", "tip"}) {
            same.addProperty(f, "");
        }
        same.addProperty("warehouse_count", 0);
        o.add("same_product", same);
        o.addProperty("specs_min_brand_custom_number", 0);
        o.addProperty("specs_min_common_custom_number", 0);
        // the product's state: 1 on sale, 0 off the shelf (the sheet sells states 1 and 2 only)
        o.addProperty("state", Integer.parseInt(text(p, "product_state", "1")));
        return o;
    }

    /** SkuWareHouseBean rows: each warehouse of the shop with the pieces in stock. */
    private static Object skuWarehouses(Call c) {
        JsonObject p = product(c);
        int total = 0;
        for (JsonObject sku : skus(p)) total += stock(sku);
        JsonArray out = new JsonArray();
        for (JsonObject w : warehouses(c, p)) {
            JsonObject o = new JsonObject();
            o.addProperty("warehouse_id", w.get("id").getAsInt());
            o.addProperty("warehouse_name", text(w, "warehouse_name", ""));
            o.addProperty("warehouse_count", total);
            o.addProperty("address_name", text(w, "warehouse_address", ""));
            o.addProperty("default_outstock", total == 0 ? 1 : 0);
            out.add(o);
            total = 0; // the stock ships from the first warehouse
        }
        return out;
    }

    /** SkuColorBean rows. */
    private static Object skuColors(Call c) {
        JsonObject p = product(c);
        JsonArray out = new JsonArray();
        for (String color : colors(p)) {
            JsonObject o = new JsonObject();
            o.addProperty("color_id", colorId(p, color));
            o.addProperty("color_img_url", text(p, "show_img_url", ""));
            o.addProperty("product_color", color);
            out.add(o);
        }
        return out;
    }

    static List<JsonObject> skusOf(JsonObject p, String color) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sku : skus(p)) if (color.equals(text(sku, "color", "默认"))) out.add(sku);
        return out;
    }

    /** SkuSpecsBean rows: one spec group holding all sizes of the colour, with the ladder prices and box codes. */
    private static Object skuSpecs(Call c) {
        JsonObject p = product(c);
        String color = colorOf(p, c.str("color_id"));
        int count = 0;
        for (JsonObject sku : skusOf(p, color)) count += stock(sku);
        JsonObject o = new JsonObject();
        o.addProperty("specs_id", SPEC_ID);
        o.addProperty("specs_name", isShoe(p) ? "全部尺码" : "全部规格");
        o.addProperty("is_outstock", count == 0 ? 1 : 0);
        o.addProperty("arrival_notice_state", 0);
        o.addProperty("is_show_base_tip", 0);
        o.addProperty("base_tip_list", "");
        o.add("ladder_price_list", ladder(p));
        o.addProperty("skuCount", count);
        JsonArray codes = new JsonArray();
        if (p.has("box_codes")) {
            for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("box_codes").entrySet()) {
                for (JsonElement size : e.getValue().getAsJsonArray()) codes.add(size.deepCopy());
                break;
            }
        }
        o.add("with_code_list", codes);
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }

    /** SkuNewBean rows: the sizes of the colour, each with its price, stock and how many may be added. */
    private static Object skuRows(Call c) {
        JsonObject p = product(c);
        String color = colorOf(p, c.str("color_id"));
        JsonObject inner = new JsonObject();
        if (p.has("inner_length")) {
            for (JsonElement e : p.getAsJsonArray("inner_length")) {
                inner.addProperty(text(e.getAsJsonObject(), "size", ""), text(e.getAsJsonObject(), "length", ""));
            }
        }
        String unit = isShoe(p) ? "双" : "件";
        JsonArray out = new JsonArray();
        for (JsonObject sku : skusOf(p, color)) {
            String size = sizeOf(sku);
            int stock = stock(sku);
            JsonObject o = new JsonObject();
            o.addProperty("id", text(sku, "sku_id", ""));
            o.addProperty("product_specs", size);
            o.addProperty("parent_id", SPEC_ID);
            o.addProperty("product_group_member", size);
            o.addProperty("product_group_member_tip", isShoe(p) ? size + "码" : size);
            o.addProperty("product_prize_tag", text(sku, "old_price", ""));
            o.addProperty("product_prize_sale", text(sku, "sale_price", "0"));
            o.addProperty("product_sku_name", text(p, "product_name", "") + " " + text(sku, "spec", ""));
            o.addProperty("product_total_count", stock);
            o.addProperty("product_inlong", inner.has(size) ? inner.get(size).getAsString() : "");
            o.addProperty("product_inlong_tip", inner.has(size) ? "内长" + inner.get(size).getAsString() : "");
            o.addProperty("unit", unit);
            o.addProperty("is_outstock", stock == 0 ? 1 : 0);
            o.addProperty("product_type_type", 1);
            o.addProperty("add_min_value", 0);
            o.addProperty("add_max_value", stock);
            o.add("ladder_price_list", ladder(p));
            out.add(o);
        }
        return out;
    }

    /** {spec: [LadderPriceBean]} for the specs asked (product_specs). */
    private static Object ladderPrices(Call c) {
        JsonObject p = product(c);
        JsonObject out = new JsonObject();
        for (JsonElement spec : list(c, "product_specs")) out.add(spec.getAsString(), ladder(p));
        return out;
    }

    /** A list parameter, sent as a JSON array or as its text. */
    static JsonArray list(Call c, String name) {
        JsonElement e = c.params.get(name);
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        String s = e.getAsString().trim();
        if (s.isEmpty()) return new JsonArray();
        JsonElement parsed = JsonParser.parseString(s);
        return parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
    }

    static JsonObject skuById(Call c, String skuId) {
        for (JsonElement e : c.store.table("products")) {
            for (JsonObject sku : skus(e.getAsJsonObject())) {
                if (skuId.equals(text(sku, "sku_id", ""))) return sku;
            }
        }
        return null;
    }

    static String skuName(JsonObject sku) { return text(sku, "spec", text(sku, "sku_id", "")); }

    /** Checks a choice before buying: every size in stock for its count, and at least the product's minimum order. */
    private static Object purchaseCheck(Call c) {
        JsonObject p = product(c);
        int total = 0;
        for (JsonElement e : list(c, "size_list")) {
            JsonObject row = e.getAsJsonObject();
            String skuId = text(row, "product_sku", "");
            int count = row.get("count").getAsInt();
            JsonObject sku = skuById(c, skuId);
            if (sku == null) throw new ApiError(ApiError.PRODUCT_ERROR, "商品规格不存在");
            if (count > stock(sku)) throw new ApiError(ApiError.PRODUCT_ERROR, skuName(sku) + " 库存不足，仅剩" + stock(sku) + "件");
            total += count;
        }
        if (total == 0) throw new ApiError(ApiError.MISS_PARAMETER, "您当前未选择任何商品");
        int min = p.has("order_quantity") ? p.get("order_quantity").getAsInt() : 1;
        if (total < min) throw new ApiError(ApiError.PRODUCT_ERROR, min + "件起批");
        return "";
    }

    /** Keeps an arrival reminder for a sold-out size. */
    private static Object arrivalReminding(Call c) {
        JsonObject p = product(c);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.store.nextId("arrival_reminders"));
        o.addProperty("user_id", c.userId());
        o.addProperty("sale_product_id", text(p, "sale_product_id", ""));
        o.addProperty("warehouse_id", c.str("warehouse_id", ""));
        o.addProperty("product_color", c.str("product_color", ""));
        o.addProperty("product_specs", c.str("product_specs", ""));
        c.store.table("arrival_reminders").add(o);
        return Reply.of("").message("到货后将通知您");
    }

    /**
     * Adds the chosen sizes (skus: [AddCommonBean]) to the user's normal cart. A size already in the cart
     * from the same warehouse gets its count raised; no size may end above its stock, and nothing is added
     * unless every size fits.
     */
    private static Object addToCart(Call c) {
        long uid = c.userId();
        JsonArray rows = list(c, "skus");
        if (rows.size() == 0) throw new ApiError(ApiError.MISS_PARAMETER, "您当前未选择任何商品");
        Map<String, Integer> wanted = new LinkedHashMap<>();
        Map<String, String> warehouseOf = new LinkedHashMap<>();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            String skuId = text(row, "product_sku_id", "");
            int count = row.get("count").getAsInt();
            if (skuById(c, skuId) == null) throw new ApiError(ApiError.PRODUCT_ERROR, "商品规格不存在");
            if (count <= 0) throw new ApiError(ApiError.MISS_PARAMETER, "数量必须大于0");
            String key = skuId + "," + text(row, "warehouse_id", "");
            wanted.merge(key, count, Integer::sum);
            warehouseOf.put(key, text(row, "warehouse_id", ""));
        }
        for (Map.Entry<String, Integer> e : wanted.entrySet()) {
            String skuId = e.getKey().split(",", 2)[0];
            JsonObject sku = skuById(c, skuId);
            int inCart = 0;
            for (JsonObject item : c.store.where("cart_items", "user_id", uid)) {
                if (skuId.equals(text(item, "sku_id", ""))) inCart += item.get("count").getAsInt();
            }
            if (inCart + e.getValue() > stock(sku)) {
                throw new ApiError(ApiError.PRODUCT_ERROR, skuName(sku) + " 库存不足，最多还可加入" + Math.max(0, stock(sku) - inCart) + "件");
            }
        }
        for (Map.Entry<String, Integer> e : wanted.entrySet()) {
            String skuId = e.getKey().split(",", 2)[0];
            String warehouse = warehouseOf.get(e.getKey());
            JsonObject existing = null;
            for (JsonObject item : c.store.where("cart_items", "user_id", uid)) {
                if (skuId.equals(text(item, "sku_id", "")) && warehouse.equals(text(item, "warehouse_id", ""))) existing = item;
            }
            if (existing != null) {
                existing.addProperty("count", existing.get("count").getAsInt() + e.getValue());
            } else {
                JsonObject item = new JsonObject();
                item.addProperty("id", c.store.nextId("cart_items"));
                item.addProperty("user_id", uid);
                item.addProperty("sku_id", Long.parseLong(skuId));
                item.addProperty("warehouse_id", warehouse.isEmpty() ? 0 : Long.parseLong(warehouse));
                item.addProperty("count", e.getValue());
                c.store.table("cart_items").add(item);
            }
        }
        return Reply.of("").message("添加采购单成功");
    }

    /** The member's purchase-list rows of one product, by colour: each size's count and price. */
    private static Object cartOfProduct(Call c) {
        JsonObject p = product(c);
        long uid = c.userId();
        Map<String, JsonArray> byColor = new LinkedHashMap<>();
        for (JsonObject sku : skus(p)) {
            int count = 0;
            for (JsonObject item : c.store.where("cart_items", "user_id", uid)) {
                if (text(sku, "sku_id", "").equals(text(item, "sku_id", ""))) count += item.get("count").getAsInt();
            }
            if (count == 0) continue;
            JsonObject size = new JsonObject();
            size.addProperty("cart_count", count);
            size.addProperty("product_prize_sale", text(sku, "sale_price", "0"));
            size.addProperty("product_size", sizeOf(sku));
            size.addProperty("cause_description", count > stock(sku) ? "库存不足" : "");
            byColor.computeIfAbsent(text(sku, "color", "默认"), k -> new JsonArray()).add(size);
        }
        JsonArray orders = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byColor.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("product_color", e.getKey());
            o.add("size_list", e.getValue());
            orders.add(o);
        }
        JsonObject out = new JsonObject();
        JsonObject link = new JsonObject();
        link.addProperty("businessType", 13);   // TkNavHelper: the purchase list
        out.add("link_url", link);
        out.add("purchase_order", orders);
        return out;
    }

    /** The first seed live room that has the product on sale (live or replay); none: an empty live_id. */
    private static Object liveInfo(Call c) {
        JsonObject p = product(c);
        JsonObject out = new JsonObject();
        out.addProperty("live_id", "");
        out.addProperty("live_state", 0);
        for (JsonElement e : c.store.table("live_rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (!room.has("product_ids") || !room.getAsJsonArray("product_ids").contains(p.get("id"))) continue;
            out.addProperty("live_id", text(room, "live_id", ""));
            out.addProperty("live_state", room.get("live_state").getAsInt());
            if (room.has("live_play_url")) out.add("live_play_url", room.get("live_play_url"));
            out.addProperty("live_record_url", text(room, "live_record_url", ""));
            break;
        }
        return out;
    }

    // ---- sharing ----

    /** The mark-ups (yuan) the share dialog offers on top of the wholesale price. */
    private static final String[] MARK_UPS = {"0", "5", "10", "20"};

    /** The highest price a product may be shared at: its suggested retail price, else its highest sale price. */
    static BigDecimal maxSharePrice(JsonObject p) {
        String suggested = text(p, "suggested_price", "");
        if (!suggested.isEmpty()) return new BigDecimal(suggested);
        BigDecimal max = BigDecimal.ZERO;
        for (JsonObject sku : skus(p)) max = max.max(new BigDecimal(text(sku, "sale_price", "0")));
        return max.setScale(2);
    }

    /** Each size (or spec) once, with its lowest price: the share dialog's and the poster's spec rows. */
    static JsonArray shareSpecs(JsonObject p) {
        Map<String, BigDecimal> prices = new LinkedHashMap<>();
        for (JsonObject sku : skus(p)) {
            BigDecimal price = new BigDecimal(text(sku, "sale_price", "0"));
            prices.merge(sizeOf(sku), price, BigDecimal::min);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, BigDecimal> e : prices.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("specs_id", out.size() + 1);
            o.addProperty("product_spec", isShoe(p) ? e.getKey() + "码" : e.getKey());
            o.addProperty("product_prize", e.getValue().setScale(2).toPlainString());
            out.add(o);
        }
        return out;
    }

    /** SharePriceBean: the wholesale, retail and highest prices, the mark-up choices and each spec's price. */
    private static Object sharePrices(Call c) {
        JsonObject p = product(c);
        JsonObject o = new JsonObject();
        o.addProperty("sale_price", lowestPrice(p));
        o.addProperty("retail_price", text(p, "suggested_price", lowestPrice(p)));
        o.addProperty("max_price", maxSharePrice(p).toPlainString());
        JsonArray marks = new JsonArray();
        for (String m : MARK_UPS) {
            JsonObject d = new JsonObject();
            d.addProperty("dic_name", m);
            marks.add(d);
        }
        o.add("price_list", marks);
        o.add("specs_list", shareSpecs(p));
        return o;
    }

    /** ShareColorSizeBean: what the share poster shows (name, picture, prices, colours, sizes, inner lengths, params). */
    private static Object shareColorSize(Call c) {
        JsonObject p = product(c);
        JsonObject o = new JsonObject();
        String id = text(p, "sale_product_id", "");
        o.addProperty("sale_price", lowestPrice(p));
        o.addProperty("old_sale_price", priceRange(p, "old_price"));
        o.addProperty("product_img_url", text(p, "show_img_url", ""));
        o.addProperty("product_name", text(p, "product_name", ""));
        JsonArray colors = new JsonArray();
        for (String color : colors(p)) {
            JsonObject col = new JsonObject();
            col.addProperty("product_color", color);
            colors.add(col);
        }
        o.add("color", colors);
        o.add("specs_list", shareSpecs(p));
        JsonArray inLong = new JsonArray();
        if (p.has("inner_length")) {
            for (JsonElement e : p.getAsJsonArray("inner_length")) {
                JsonObject row = new JsonObject();
                row.addProperty("product_group_member", text(e.getAsJsonObject(), "size", ""));
                row.addProperty("product_inlong", text(e.getAsJsonObject(), "length", ""));
                inLong.add(row);
            }
        }
        o.add("inLong", inLong);
        JsonArray params = new JsonArray();
        for (JsonObject param : params(p)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", params.size() + 1);
            row.addProperty("sale_product_id", id);
            row.addProperty("param_name", text(param, "name", ""));
            row.addProperty("param_value", text(param, "value", ""));
            row.addProperty("order_number", params.size() + 1);
            params.add(row);
        }
        o.add("params", params);
        o.addProperty("activity_state", 0);
        return o;
    }

    /**
     * Starts a share of a product (keywords: its sale id or item number). share_type 1 is a retail share, 2 a
     * wholesale one; share_price names how a retail share is priced: "1" one price (share_price_json holds it),
     * "2" a price per spec (share_price_json: [{product_spec, share_price}]). Each price must be a number from the
     * spec's (or the lowest) wholesale price up to the highest share price. Answers the share's id and page address.
     */
    private static Object addShare(Call c) {
        String keywords = c.str("keywords");
        JsonObject p = c.store.find("products", "sale_product_id", keywords);
        if (p == null) p = c.store.find("products", "product_itemnumber", keywords);
        if (p == null) throw new ApiError(ApiError.PRODUCT_ERROR, "商品不存在");
        if ("0".equals(text(p, "product_state", "1"))) throw new ApiError(ApiError.PRODUCT_ERROR, "商品已下架，无法分享");
        String mode = c.str("share_price", "");
        String prices = c.str("share_price_json", "");
        if ("1".equals(mode)) {
            checkSharePrice(p, prices, new BigDecimal(lowestPrice(p)));
        } else if ("2".equals(mode)) {
            JsonArray specs = list(c, "share_price_json");
            if (specs.size() == 0) throw new ApiError(ApiError.MISS_PARAMETER, "请设置分享价格");
            Map<String, String> base = new LinkedHashMap<>();
            for (JsonElement e : shareSpecs(p)) base.put(text(e.getAsJsonObject(), "product_spec", ""), text(e.getAsJsonObject(), "product_prize", "0"));
            for (JsonElement e : specs) {
                JsonObject row = e.getAsJsonObject();
                String spec = text(row, "product_spec", "");
                if (!base.containsKey(spec)) throw new ApiError(ApiError.MISS_PARAMETER, "规格不存在：" + spec);
                checkSharePrice(p, text(row, "share_price", ""), new BigDecimal(base.get(spec)));
            }
        }
        long id = c.store.nextId("product_shares");
        JsonObject share = new JsonObject();
        share.addProperty("id", id);
        share.addProperty("user_id", c.userId());
        share.addProperty("sale_product_id", text(p, "sale_product_id", ""));
        share.addProperty("share_type", c.str("share_type", ""));
        share.addProperty("share_form", c.str("share_form", ""));
        share.addProperty("share_price", mode);
        share.addProperty("share_price_json", c.str("share_price_json", ""));
        share.addProperty("share_source", c.str("share_source", ""));
        share.add("ways", new JsonArray());
        share.addProperty("create_date", new SimpleDateFormat(DATE).format(new Date(c.store.now())));
        c.store.table("product_shares").add(share);
        JsonObject o = new JsonObject();
        o.addProperty("share_id", String.valueOf(id));
        o.addProperty("url", "{server}/share/product?share_id=" + id);
        return o;
    }

    static void checkSharePrice(JsonObject p, String price, BigDecimal min) {
        BigDecimal value;
        try {
            value = new BigDecimal(price);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.MISS_PARAMETER, "分享价格不正确");
        }
        if (value.compareTo(min) < 0) throw new ApiError(ApiError.PRODUCT_ERROR, "分享价不能低于批发价" + min.setScale(2).toPlainString());
        if (value.compareTo(maxSharePrice(p)) > 0) throw new ApiError(ApiError.PRODUCT_ERROR, "分享价不能高于" + maxSharePrice(p).toPlainString());
    }

    /** Records where the user's share went (share_way) on one of the user's own shares. */
    private static Object addShareDetail(Call c) {
        JsonObject share = c.store.find("product_shares", "id", c.str("product_share_id"));
        if (share == null || share.get("user_id").getAsLong() != c.userId()) throw new ApiError(ApiError.MISS_PARAMETER, "分享不存在");
        share.getAsJsonArray("ways").add(c.str("share_way", ""));
        return "";
    }
}
