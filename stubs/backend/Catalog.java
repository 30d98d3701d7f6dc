/* Part of the backend stand-in (stubs/backend): the catalog endpoints: the
   category tab, product lists with filters, sorting and paging, the filter groups, shop home and shop search, and
   the brand custom order (material templates, product codes, submitting the order). All answers are worked out
   from the seed's categories, shops and products; templates and custom orders are kept in the tables
   "custom_templates" and "custom_orders", and a custom order's deposit is paid as a deposit order of CartOrders' "orders". */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Catalog {
    /** Sort values of the product list (ProductListActivity); anything else keeps the seed's order. */
    static final String SORT_SALE = "sale_sort_value", SORT_NEW = "new_sort_value", SORT_PRICE = "price_sort_value",
            SORT_FIRST_SELL = "first_sell_sort_value";
    /** Price ranges of the filter, as "low-high" in yuan ("50-" has no upper end). */
    static final String[] PRICE_RANGES = {"0-20", "20-50", "50-"};
    /** Share of a custom order paid first (定金), when the product names none. */
    static final BigDecimal DEPOSIT_RATE = new BigDecimal("0.3");
    /** What a material template may hold (BrandPresenterImpl.saveTemplate). */
    static final String[] TEMPLATE_FIELDS = {"template_name", "brand_name", "brand_logo", "registration", "certificate",
            "insole_flag", "insole_logo", "tongue_flag", "tongue_logo",
            "box_supply_flag", "box_supply_contact_name", "box_supply_contact_phonenumber",
            "bag_supply_flag", "bag_supply_contact_name", "bag_supply_contact_phonenumber",
            "tag_supply_flag", "tag_supply_contact_name", "tag_supply_contact_phonenumber"};

    private Catalog() {}

    static void register(BackendServer s) {
        // CategoryViewModel: AppDataRepository "/product/group_list" read as CateResponseData
        s.open("/product/group_list", Catalog::categoryTab);
        // ProductModelImpl / CategoryModelImpl: a page of products (index from 1, pageSize), keyword, sort, filters
        s.open("/product/list", Catalog::productList);
        // FilterModelImpl: an object of filter groups, each {name, type, list:[{id, name, value}]}
        s.open("/product/params", Catalog::filterGroups);
        // ShopPageResponse: the shop's card and a page of its products by sort_type 1-4 and keyword
        s.open("/shopping_mall/info", Catalog::shopInfo);
        s.open("/shopping_mall/product", Catalog::shopProducts);
        // BrandPresenterImpl / CustomTemplateModel: the signed-in user's material templates
        s.signedIn("/custom/template/list", Catalog::templateList);
        s.signedIn("/custom/template/detail", Catalog::templateDetail);
        s.signedIn("/custom/template/add", Catalog::templateAdd);
        s.signedIn("/custom/template/remove", Catalog::templateRemove);
        // CustomConfirmModelImpl: the codes of a product's SKUs, and the custom order itself
        s.signedIn("/custom/product/code", Catalog::productCodes);
        s.signedIn("/custom/submit/order", Catalog::submitCustomOrder);
    }

    // ---- categories ----

    private static Object categoryTab(Call c) {
        JsonArray groups = new JsonArray();
        for (JsonObject top : sorted(c.store.where("categories", "parent_id", 0), "sort")) {
            long id = top.get("id").getAsLong();
            String name = top.get("category_name").getAsString();
            JsonArray leaves = new JsonArray();
            for (JsonObject sub : sorted(c.store.where("categories", "parent_id", id), "sort")) {
                JsonObject leaf = new JsonObject();
                leaf.addProperty("group_name", sub.get("category_name").getAsString());
                leaf.addProperty("icon_url", text(sub, "img_url"));
                long count = products(c.store, sub.get("id").getAsLong()).size();
                leaf.addProperty("corner_text", count == 0 ? "" : count + "款");
                leaf.add("icon_link", listLink(sub.get("id").getAsLong()));
                leaves.add(leaf);
            }
            JsonObject block = new JsonObject();
            block.addProperty("group_name", name);
            block.addProperty("more_text", "全部" + name);
            block.add("more_link", listLink(id));
            block.add("children_list", leaves);
            JsonArray blocks = new JsonArray();
            blocks.add(block);
            JsonObject group = new JsonObject();
            group.addProperty("group_name", name);
            group.addProperty("advert_img", text(top, "img_url"));
            group.add("advert_link", listLink(id));
            group.add("children_list", blocks);
            groups.add(group);
        }
        JsonObject out = new JsonObject();
        out.add("data_list", groups);
        return out;
    }

    /** TkNavHelper type 27: the product list of a category. */
    static JsonObject listLink(long categoryId) {
        JsonObject params = new JsonObject();
        params.addProperty("category_id", categoryId);
        JsonObject link = new JsonObject();
        link.addProperty("businessType", 27);
        link.add("params", params);   // TkNavParamInfo.params
        return link;
    }

    /** The category and the categories under it. */
    static Set<Long> categoryTree(Store store, long id) {
        Set<Long> ids = new HashSet<>();
        ids.add(id);
        for (JsonObject sub : store.where("categories", "parent_id", id)) ids.addAll(categoryTree(store, sub.get("id").getAsLong()));
        return ids;
    }

    /** Products on sale in a category (or under it). */
    static List<JsonObject> products(Store store, long categoryId) {
        Set<Long> ids = categoryTree(store, categoryId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : onSale(store)) if (ids.contains(p.get("category_id").getAsLong())) out.add(p);
        return out;
    }

    static List<JsonObject> onSale(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.table("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has("product_state") || p.get("product_state").getAsInt() == 1) out.add(p);
        }
        return out;
    }

    // ---- product list and filters ----

    private static Object productList(Call c) {
        List<JsonObject> found = filter(c, onSale(c.store));
        sort(c.store, found, c.str("sort", ""));
        JsonArray out = new JsonArray();
        for (JsonObject p : page(found, c.integer("index", 1), c.integer("pageSize", 10))) out.add(listItem(c.store, p));
        return out;
    }

    /** Keyword (name or item number), category_id, shop_id, price_range and in_stock; several values of a
     *  filter come comma-joined and any of them matches. */
    static List<JsonObject> filter(Call c, List<JsonObject> products) {
        String keyword = c.str("keyword", "").trim();
        Set<Long> categories = null;
        String categoryParam = c.str("category_id", "");
        if (!categoryParam.isEmpty()) {
            categories = new HashSet<>();
            for (String id : categoryParam.split(",")) categories.addAll(categoryTree(c.store, (long) Double.parseDouble(id)));
        }
        List<String> shops = values(c.str("shop_id", ""));
        List<String> prices = values(c.str("price_range", ""));
        boolean inStock = "1".equals(c.str("in_stock", ""));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products) {
            if (!keyword.isEmpty() && !text(p, "product_name").contains(keyword)
                    && !text(p, "product_itemnumber").equalsIgnoreCase(keyword)) continue;
            if (categories != null && !categories.contains(p.get("category_id").getAsLong())) continue;
            if (!shops.isEmpty() && !shops.contains(text(p, "shop_id"))) continue;
            if (!prices.isEmpty() && !inAnyRange(minPrice(p), prices)) continue;
            if (inStock && stock(p) <= 0) continue;
            out.add(p);
        }
        return out;
    }

    static List<String> values(String joined) {
        List<String> out = new ArrayList<>();
        for (String v : joined.split(",")) {
            if (!v.trim().isEmpty()) out.add(v.trim().replaceAll("\\.0$", ""));
        }
        return out;
    }

    static boolean inAnyRange(BigDecimal price, List<String> ranges) {
        for (String range : ranges) {
            String[] ends = range.split("-", -1);
            BigDecimal low = new BigDecimal(ends[0]);
            boolean aboveLow = price.compareTo(low) >= 0;
            boolean belowHigh = ends.length < 2 || ends[1].isEmpty() || price.compareTo(new BigDecimal(ends[1])) < 0;
            if (aboveLow && belowHigh) return true;
        }
        return false;
    }

    /** Sales (most sold first), new (newest first), price (cheapest first); else the seed's order. */
    static void sort(Store store, List<JsonObject> products, String sort) {
        if (SORT_SALE.equals(sort)) {
            products.sort(Comparator.comparingLong((JsonObject p) -> sold(store, p)).reversed());
        } else if (SORT_NEW.equals(sort) || SORT_FIRST_SELL.equals(sort)) {
            products.sort(Comparator.comparingLong((JsonObject p) -> p.get("id").getAsLong()).reversed());
        } else if (SORT_PRICE.equals(sort)) {
            products.sort(Comparator.comparing(Catalog::minPrice));
        }
    }

    static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.max(0, (Math.max(1, index) - 1) * Math.max(1, size));
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(1, size))));
    }

    /** A product as the list shows it (ProductBean). */
    static JsonObject listItem(Store store, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("product_id", p.get("id").getAsLong());
        o.addProperty("sale_product_id", text(p, "sale_product_id"));
        o.addProperty("product_itemnumber", text(p, "product_itemnumber"));
        o.addProperty("product_name", text(p, "product_name"));
        o.addProperty("product_img_url", text(p, "show_img_url"));
        o.addProperty("sale_price", minPrice(p).toPlainString());
        o.addProperty("price_range", minPrice(p).toPlainString() + "-" + maxPrice(p).toPlainString());
        o.addProperty("sale_count", sold(store, p));
        o.addProperty("unit", p.has("unit") ? text(p, "unit") : "件");
        o.addProperty("is_outstock", stock(p) > 0 ? 0 : 1);
        o.addProperty("is_custom", p.has("is_custom") ? p.get("is_custom").getAsInt() : 0);
        o.addProperty("is_new", p.has("is_new") ? p.get("is_new").getAsInt() : 0);
        o.addProperty("is_hot", p.has("is_hot") ? p.get("is_hot").getAsInt() : 0);
        o.addProperty("live_state", 0);
        o.addProperty("activity_tag_level", 0);
        return o;
    }

    private static Object filterGroups(Call c) {
        JsonObject out = new JsonObject();
        JsonArray categoryValues = new JsonArray();
        for (JsonElement e : c.store.table("categories")) {
            JsonObject cat = e.getAsJsonObject();
            if (cat.get("parent_id").getAsLong() == 0) continue;
            categoryValues.add(value(text(cat, "id"), text(cat, "category_name"), text(cat, "id")));
        }
        out.add("category_id", group("分类", 2, categoryValues));
        JsonArray shopValues = new JsonArray();
        for (JsonElement e : c.store.table("shops")) {
            JsonObject shop = e.getAsJsonObject();
            shopValues.add(value(text(shop, "id"), text(shop, "shop_name"), text(shop, "id")));
        }
        out.add("shop_id", group("店铺", 2, shopValues));
        JsonArray priceValues = new JsonArray();
        for (String range : PRICE_RANGES) {
            String name = range.endsWith("-") ? range.substring(0, range.length() - 1) + "元以上" : range + "元";
            priceValues.add(value(range, name, range));
        }
        out.add("price_range", group("价格", 1, priceValues));
        JsonArray stockValues = new JsonArray();
        stockValues.add(value("1", "仅看有货", "1"));
        out.add("in_stock", group("库存", 0, stockValues));
        return out;
    }

    static JsonObject group(String name, int type, JsonArray values) {
        JsonObject g = new JsonObject();
        g.addProperty("name", name);
        g.addProperty("type", type);
        g.add("list", values);
        return g;
    }

    static JsonObject value(String id, String name, String value) {
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("name", name);
        v.addProperty("value", value);
        return v;
    }

    // ---- shops ----

    static JsonObject shop(Call c) {
        String id = c.str("mall_id");
        JsonObject shop = c.store.find("shops", "id", (long) Double.parseDouble(id));
        if (shop == null) throw new ApiError(ApiError.BAD_REQUEST, "店铺不存在");
        return shop;
    }

    private static Object shopInfo(Call c) {
        JsonObject shop = shop(c);
        JsonObject o = new JsonObject();
        o.addProperty("mall_id", shop.get("id").getAsLong());
        o.addProperty("mall_name", text(shop, "shop_name"));
        o.addProperty("mall_logo", text(shop, "shop_logo"));
        o.addProperty("background_img", shop.has("background_img") ? text(shop, "background_img") : text(shop, "shop_logo"));
        return o;
    }

    /** sort_type 1 default, 2 sales, 3 new, 4 hot (sold in the last orders and then newest). */
    private static Object shopProducts(Call c) {
        JsonObject shop = shop(c);
        List<JsonObject> found = new ArrayList<>();
        String keyword = c.str("keyword", "").trim();
        for (JsonObject p : onSale(c.store)) {
            if (!text(p, "shop_id").equals(text(shop, "id"))) continue;
            if (!keyword.isEmpty() && !text(p, "product_name").contains(keyword)
                    && !text(p, "product_itemnumber").equalsIgnoreCase(keyword)) continue;
            found.add(p);
        }
        switch (c.integer("sort_type", 1)) {
            case 2: sort(c.store, found, SORT_SALE); break;
            case 3: sort(c.store, found, SORT_NEW); break;
            case 4:
                found.sort(Comparator.comparingLong((JsonObject p) -> sold(c.store, p)).thenComparingLong((JsonObject p) -> p.get("id").getAsLong()).reversed());
                break;
            default: break;
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : page(found, c.integer("pageIndex", 1), c.integer("pageSize", 10))) {
            JsonObject o = new JsonObject();
            o.addProperty("sale_product_id", text(p, "sale_product_id"));
            o.addProperty("product_name", text(p, "product_name"));
            o.addProperty("product_img_url", text(p, "show_img_url"));
            o.addProperty("sale_price_min", minPrice(p).toPlainString());
            o.addProperty("product_state", stock(p) > 0 ? 0 : 1);   // HomeProductInfo: 1 sold out
            o.addProperty("product_count", sold(c.store, p));        // shown as sold pieces
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("product_list", list);
        return out;
    }

    // ---- brand custom order ----

    private static Object templateList(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject t : c.store.where("custom_templates", "user_id", c.userId())) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.get("id").getAsLong());
            o.addProperty("template_name", text(t, "template_name"));
            out.add(o);
        }
        return out;
    }

    static JsonObject template(Call c) {
        JsonObject t = c.store.find("custom_templates", "id", c.number("template_id"));
        if (t == null || t.get("user_id").getAsLong() != c.userId()) throw new ApiError(ApiError.BAD_REQUEST, "素材模板不存在");
        return t;
    }

    private static Object templateDetail(Call c) {
        JsonObject out = template(c).deepCopy();
        out.remove("user_id");
        return out;
    }

    private static Object templateAdd(Call c) {
        String name = c.str("template_name").trim();
        if (name.isEmpty()) throw new ApiError(ApiError.MISS_PARAMETER, "请输入素材模板名称");
        for (JsonObject t : c.store.where("custom_templates", "user_id", c.userId())) {
            if (name.equals(text(t, "template_name"))) throw new ApiError(ApiError.BAD_REQUEST, "素材模板名称已存在");
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", c.store.nextId("custom_templates"));
        t.addProperty("user_id", c.userId());
        for (String field : TEMPLATE_FIELDS) {
            JsonElement v = c.params.get(field);
            if (v != null && !v.isJsonNull()) t.add(field, v);
        }
        if (t.size() <= 3) throw new ApiError(ApiError.MISS_PARAMETER, "请最少填写一项，再保存模板。");
        c.store.table("custom_templates").add(t);
        c.store.log("user " + c.userId() + " saved material template '" + name + "'");
        return Reply.of(t.get("id").getAsLong()).message("保存成功");
    }

    private static Object templateRemove(Call c) {
        JsonObject t = template(c);
        c.store.table("custom_templates").remove(t);
        return Reply.of(null).message("删除成功");
    }

    /** The SKU codes of a product: skucode is the item number and the SKU id, the public (GB) code a 13-digit
     *  number made from the SKU id. */
    private static Object productCodes(Call c) {
        JsonObject p = c.store.find("products", "sale_product_id", c.str("sale_product_id"));
        if (p == null) throw new ApiError(ApiError.PRODUCT_ERROR, "商品不存在");
        JsonArray out = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            JsonObject code = new JsonObject();
            code.addProperty("sku_id", sku.get("sku_id").getAsLong());
            code.addProperty("skucode", skuCode(p, sku));
            code.addProperty("product_gbcode", gbCode(sku));
            out.add(code);
        }
        return out;
    }

    static String skuCode(JsonObject product, JsonObject sku) {
        return text(product, "product_itemnumber") + "-" + sku.get("sku_id").getAsLong();
    }

    static String gbCode(JsonObject sku) {
        return String.format("690%010d", sku.get("sku_id").getAsLong());
    }

    /** custom_type 1 brand (with custom_product), 2 normal; the three lists are comma-joined in the same order.
     *  The money is checked against the SKUs' prices; the first payment is the product money times the deposit rate. */
    private static Object submitCustomOrder(Call c) {
        int type = c.integer("custom_type", 2);
        List<String> skuIds = Arrays.asList(c.str("order_skus").split(","));
        List<String> counts = Arrays.asList(c.str("order_counts").split(","));
        List<String> codes = Arrays.asList(c.str("order_gbcodes").split(","));
        if (skuIds.size() != counts.size() || skuIds.size() != codes.size()) {
            throw new ApiError(ApiError.MISS_PARAMETER, "商品、数量与编码不对应");
        }
        if (type == 1 && (c.params.get("custom_product") == null || !c.params.get("custom_product").isJsonObject())) {
            throw new ApiError(ApiError.MISS_PARAMETER, "缺少品牌定制信息");
        }
        BigDecimal total = BigDecimal.ZERO;
        JsonArray items = new JsonArray();
        JsonObject product = null;
        for (int i = 0; i < skuIds.size(); i++) {
            long skuId = (long) Double.parseDouble(skuIds.get(i));
            JsonObject[] found = sku(c.store, skuId);
            if (found == null) throw new ApiError(ApiError.PRODUCT_ERROR, "商品规格不存在");
            product = found[0];
            int count = (int) Double.parseDouble(counts.get(i));
            if (count <= 0) throw new ApiError(ApiError.MISS_PARAMETER, "数量必须大于 0");
            if (codes.get(i).trim().isEmpty()) throw new ApiError(ApiError.MISS_PARAMETER, "请输入完整的编码数据");
            total = total.add(new BigDecimal(text(found[1], "sale_price")).multiply(BigDecimal.valueOf(count)));
            JsonObject item = new JsonObject();
            item.addProperty("sale_product_id", text(found[0], "sale_product_id"));
            item.addProperty("sku_id", skuId);
            item.addProperty("count", count);
            item.addProperty("code", codes.get(i).trim());
            item.addProperty("price", text(found[1], "sale_price"));
            items.add(item);
        }
        BigDecimal sent = new BigDecimal(c.str("product_money"));
        if (sent.compareTo(total) != 0) throw new ApiError(ApiError.PRODUCT_ERROR, "商品价格已变动，请重新下单");
        BigDecimal earnest = total.multiply(depositRate(product)).setScale(2, RoundingMode.HALF_UP);
        long id = c.store.nextId("custom_orders");
        String number = "C" + (c.store.now() / 1000) + id;
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("order_number", number);
        order.addProperty("user_id", c.userId());
        order.addProperty("custom_type", type);
        order.add("items", items);
        order.addProperty("product_money", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("product_money_original", c.str("product_money_original", total.toPlainString()));
        order.addProperty("earnest_money", earnest.toPlainString());
        order.addProperty("order_remark", c.str("order_remark", ""));
        order.addProperty("live_id", c.str("live_id", ""));
        if (c.params.get("custom_product") != null) order.add("custom_product", c.params.get("custom_product"));
        order.addProperty("state", 1);
        c.store.table("custom_orders").add(order);
        // the cashier takes the deposit: a deposit order of the same number (CartOrders' orders) with its pay record
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : items) lines.add(e.getAsJsonObject().deepCopy());
        JsonObject deposit = CartOrders.newOrder(c, CartOrders.ORDER_DEPOSIT, CartOrders.warehouseOfProduct(c.store, product), lines, total);
        deposit.addProperty("order_number", number);
        deposit.addProperty("deposit_percent", depositRate(product).toPlainString());
        deposit.addProperty("earnest_money", earnest.toPlainString());
        deposit.addProperty("surplus_money", total.subtract(earnest).setScale(2, RoundingMode.HALF_UP).toPlainString());
        CartOrders.newPayRecord(c, "order", Arrays.asList(deposit), earnest);
        c.store.log("user " + c.userId() + " placed custom order " + number + " (" + total.toPlainString() + ")");
        JsonObject out = new JsonObject();
        out.addProperty("order_number", number);
        out.addProperty("earnest_money", earnest.toPlainString());
        out.addProperty("product_money_original", order.get("product_money_original").getAsString());
        out.addProperty("state", 4); // the deposit is unpaid (CustomOrderBackBean: 4 unpaid, 6 paid)
        return out;
    }

    /** Share of a custom order of the product paid first: its custom_deposit_rate, else DEPOSIT_RATE. */
    static BigDecimal depositRate(JsonObject product) {
        return product.has("custom_deposit_rate") ? new BigDecimal(text(product, "custom_deposit_rate")) : DEPOSIT_RATE;
    }

    /** {product, sku} of a SKU id, or null. */
    static JsonObject[] sku(Store store, long skuId) {
        for (JsonObject p : onSale(store)) {
            for (JsonElement e : p.getAsJsonArray("skus")) {
                if (e.getAsJsonObject().get("sku_id").getAsLong() == skuId) return new JsonObject[]{p, e.getAsJsonObject()};
            }
        }
        return null;
    }

    // ---- product figures ----

    static BigDecimal minPrice(JsonObject p) {
        BigDecimal min = null;
        for (JsonElement e : p.getAsJsonArray("skus")) {
            BigDecimal price = new BigDecimal(text(e.getAsJsonObject(), "sale_price"));
            if (min == null || price.compareTo(min) < 0) min = price;
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    static BigDecimal maxPrice(JsonObject p) {
        BigDecimal max = BigDecimal.ZERO;
        for (JsonElement e : p.getAsJsonArray("skus")) {
            BigDecimal price = new BigDecimal(text(e.getAsJsonObject(), "sale_price"));
            if (price.compareTo(max) > 0) max = price;
        }
        return max;
    }

    static long stock(JsonObject p) {
        long total = 0;
        for (JsonElement e : p.getAsJsonArray("skus")) total += e.getAsJsonObject().get("stock").getAsLong();
        return total;
    }

    /** Units sold: the product's "sale_count" when the seed gives one, plus what custom orders took and the pieces of
     *  paid orders (CartOrders' "orders"; a tail order's goods are its deposit order's, a custom order's deposit is counted
     *  with the custom order). */
    static long sold(Store store, JsonObject p) {
        long count = p.has("sale_count") ? p.get("sale_count").getAsLong() : 0;
        for (JsonElement e : store.table("custom_orders")) {
            for (JsonElement item : e.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject i = item.getAsJsonObject();
                if (text(i, "sale_product_id").equals(text(p, "sale_product_id"))) count += i.get("count").getAsLong();
            }
        }
        for (JsonElement e : store.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            boolean tail = text(o, "order_type").equals(String.valueOf(CartOrders.ORDER_TAIL));
            if (o.get("order_state").getAsInt() < 1 || tail || store.find("custom_orders", "order_number", text(o, "order_number")) != null) continue;
            for (JsonElement item : o.getAsJsonArray("items")) {
                JsonObject i = item.getAsJsonObject();
                for (JsonElement sku : p.getAsJsonArray("skus")) {
                    if (text(sku.getAsJsonObject(), "sku_id").equals(text(i, "sku_id"))) count += i.get("count").getAsLong();
                }
            }
        }
        return count;
    }

    static List<JsonObject> sorted(List<JsonObject> list, String field) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong((JsonObject o) -> o.has(field) ? o.get(field).getAsLong() : 0));
        return out;
    }

    static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
