/* Part of the backend stand-in (stubs/backend): the endpoints of the personal center:
   the personal tab (user info, counts, tool menu), settings (avatar, nickname, login name), shipping
   addresses and their regions, VIP cards, feedback, footmarks and collected products. Its tables are in seed.json
   (see "_about_my_center"). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MyCenter {
    static final String DATE = "yyyy-MM-dd HH:mm:ss";
    /** AddressBean.is_default: 2 is the default address, 1 is not. */
    static final int DEFAULT = 2, NOT_DEFAULT = 1;

    private MyCenter() {}

    static void register(BackendServer s) {
        // personal tab (PersonalViewModel, MyModelImpl)
        s.signedIn("/user_info/query_user_info", c -> Accounts.publicUser(c.user()));
        s.signedIn("/user_info/total_data", MyCenter::totalData);
        s.signedIn("/personal/order/count", MyCenter::orderCount);
        s.signedIn("/personal/pre_order/count", MyCenter::preOrderCount);
        s.signedIn("/return_refunds/count", MyCenter::returnRefundCount);
        s.open("/menu", MyCenter::toolMenu);
        // settings (SettingPresenterImpl through LoginModelImpl, HeadSettingModelImpl)
        s.signedIn("/user_info/user_head_list", c -> c.store.table("user_heads"));
        s.signedIn("/user_info/update_user_head", c -> setUserField(c, "user_head_imgurl", c.str("user_head_imgurl"), "头像"));
        s.signedIn("/user_info/edit_nick", MyCenter::editNick);
        s.signedIn("/user_info/update_login_name", MyCenter::updateLoginName);
        // shipping addresses (AddressModelImpl, NewAddressModelImpl, AddressSearchModelImpl, AddressDialog)
        s.open("/personal_user_address/region", MyCenter::regions);
        s.signedIn("/personal_user_address/list", MyCenter::addressList);
        s.signedIn("/personal_user_address/find", c -> addressOut(c, ownAddress(c, c.number("id"))));
        s.signedIn("/personal_user_address/default", MyCenter::defaultAddress);
        s.signedIn("/personal_user_address/add", MyCenter::addAddress);
        s.signedIn("/personal_user_address/edit", MyCenter::editAddress);
        s.signedIn("/personal_user_address/edit_default", MyCenter::editDefault);
        s.signedIn("/personal_user_address/del", MyCenter::deleteAddress);
        // VIP cards (VipCardModelImpl, VipCardDetailModelImpl)
        s.signedIn("/members_card/canBuy_list", c -> array(c.store.where("vip_cards", "state", 2)));
        s.signedIn("/members_card/add_order", MyCenter::buyVipCard);
        // feedback (FeedbackListModelImpl, FeedbackModelImpl, FeedbackDetailModelImpl)
        s.open("/user/hot_phone", c -> c.store.object("service_phone"));
        // the customer service chat's settings (DetailsActivityModelImpl: a return's 联系客服)
        s.signedIn("/customer/service", MyCenter::customerService);
        s.signedIn("/feedback/list", MyCenter::feedbackList);
        s.signedIn("/feedback/add", MyCenter::addFeedback);
        s.signedIn("/feedback/detail", MyCenter::feedbackDetail);
        // footmarks and collection (FootMarkModelImpl, CollectionModelImpl)
        s.signedIn("/user_info/product_track/day", MyCenter::footmarkDays);
        s.signedIn("/user_info/product_track", MyCenter::footmarks);
        s.signedIn("/product_detail/add_collect", MyCenter::addCollect);
        s.signedIn("/product_detail/remove_collect", MyCenter::removeCollect);
        s.signedIn("/personal_product/list_collected_product", MyCenter::collectedProducts);
        s.signedIn("/personal_product/del_collected_product", MyCenter::removeCollect);
    }

    // ---- helpers ----

    static String now(Store store) { return new SimpleDateFormat(DATE).format(new Date(store.now())); }

    static List<JsonObject> mine(Call c, String table) { return c.store.where(table, "user_id", c.userId()); }

    /** One page (index from 1) of a list. */
    static <T> List<T> page(List<T> all, Call c) {
        int index = Math.max(1, c.integer("index", 1));
        int size = Math.max(1, c.integer("pageSize", 10));
        int from = Math.min(all.size(), (index - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        return out;
    }

    static BigDecimal money(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? BigDecimal.ZERO : new BigDecimal(e.getAsString());
    }

    static String money(BigDecimal value) { return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(); }

    static JsonObject product(Store store, String saleProductId) {
        return store.find("products", "sale_product_id", saleProductId);
    }

    /** The lowest SKU price of a product, as text ("0.00" without SKUs). */
    static String lowestPrice(JsonObject product) {
        BigDecimal low = null;
        JsonElement skus = product.get("skus");
        if (skus != null && skus.isJsonArray()) {
            for (JsonElement e : skus.getAsJsonArray()) {
                BigDecimal p = money(e.getAsJsonObject(), "sale_price");
                if (low == null || p.compareTo(low) < 0) low = p;
            }
        }
        return money(low == null ? BigDecimal.ZERO : low);
    }

    // ---- personal tab ----

    private static Object totalData(Call c) {
        JsonObject out = new JsonObject();
        out.addProperty("collected_count", mine(c, "collections").size());
        out.addProperty("browse_count", mine(c, "footmarks").size());
        out.addProperty("account_balance", money(money(Fund.account(c), "account_balance")));
        return out;
    }

    /** Order list tabs with their order_state values: 1 待付款 (0), 2 待发货 (1), 3 待收货 (2), 4 已完成 (3, 11). */
    private static final Object[][] ORDER_TABS = {
            {1, "待付款", new int[]{0}}, {2, "待发货", new int[]{1}}, {3, "待收货", new int[]{2}}, {4, "已完成", new int[]{3, 11}}};

    private static Object orderCount(Call c) {
        List<JsonObject> orders = mine(c, "orders");
        JsonArray out = new JsonArray();
        for (Object[] tab : ORDER_TABS) {
            int n = 0;
            for (JsonObject o : orders) {
                if (!o.has("order_state")) continue;
                int state = o.get("order_state").getAsInt();
                for (int s : (int[]) tab[2]) if (s == state) n++;
            }
            JsonObject item = new JsonObject();
            item.addProperty("order_state", (Integer) tab[0]);
            item.addProperty("order_state_name", (String) tab[1]);
            item.addProperty("count", n);
            out.add(item);
        }
        return out;
    }

    private static Object preOrderCount(Call c) {
        JsonObject out = new JsonObject();
        String[] keys = {"wait_pay_count", "paid_count", "part_pay_count", "stop_count"};
        int[] counts = new int[4];
        // the deposit orders (CartOrders' orders table): unpaid, paid in full (tail order made), deposit paid only, cancelled
        for (JsonObject o : mine(c, "orders")) {
            if (!Orders.isDeposit(o)) continue;
            int state = Orders.state(o);
            counts[state == Orders.UNPAID ? 0 : state == Orders.CANCELLED ? 3 : Orders.tails(c, o).isEmpty() ? 2 : 1]++;
        }
        for (int i = 0; i < 4; i++) out.addProperty(keys[i], counts[i]);
        return out;
    }

    /** Returns and refunds still in progress (state 0). */
    private static Object returnRefundCount(Call c) {
        int n = 0;
        for (JsonObject o : mine(c, "after_sales")) {
            if (o.get("state").getAsInt() == AfterSales.PENDING) n++;
        }
        return n;
    }

    /** The tool menu; a signed-out caller gets only the cards and items that need no login. */
    private static Object toolMenu(Call c) {
        boolean signedIn = c.userOrNull() != null;
        JsonArray out = new JsonArray();
        for (JsonElement e : c.store.table("personal_menu")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            if (!signedIn && card.get("is_need_login").getAsBoolean()) continue;
            JsonArray items = new JsonArray();
            for (JsonElement i : card.getAsJsonArray("item_list")) {
                if (signedIn || !i.getAsJsonObject().get("is_need_login").getAsBoolean()) items.add(i);
            }
            card.add("item_list", items);
            out.add(card);
        }
        return out;
    }

    // ---- settings ----

    private static Object setUserField(Call c, String field, String value, String what) {
        c.user().addProperty(field, value);
        c.store.log("user " + c.userId() + " changed " + field);
        return Reply.of(null).message("修改" + what + "成功");
    }

    private static Object editNick(Call c) {
        String nick = c.str("nick_name").trim();
        if (nick.isEmpty() || nick.length() > 20) throw new ApiError(ApiError.MISS_PARAMETER, "昵称长度应为 1 到 20 个字");
        return setUserField(c, "nick_name", nick, "昵称");
    }

    /** A login name may be changed once; it must be new. */
    private static Object updateLoginName(Call c) {
        JsonObject user = c.user();
        if (user.has("is_update_login") && "1".equals(user.get("is_update_login").getAsString())) {
            throw new ApiError(ApiError.BAD_REQUEST, "用户名只能修改一次");
        }
        String name = c.str("login_name").trim();
        if (name.length() < 4 || name.length() > 20) throw new ApiError(ApiError.MISS_PARAMETER, "用户名长度应为 4 到 20 位");
        JsonObject other = c.store.find("users", "login_name", name);
        if (other != null && other != user) throw new ApiError(ApiError.BAD_REQUEST, "用户名已被使用");
        user.addProperty("login_name", name);
        user.addProperty("is_update_login", "1");
        c.store.log("user " + c.userId() + " changed the login name to " + name);
        return Reply.of(null).message("修改成功");
    }

    // ---- addresses ----

    /** The children of a region ("0" for the provinces), as CityBean {cityCode, cityName}. */
    private static Object regions(Call c) {
        String parent = c.str("parent_id", "0");
        if (parent.isEmpty() || "-1".equals(parent)) parent = "0";
        JsonArray out = new JsonArray();
        for (JsonObject r : c.store.where("regions", "parent_id", parent)) {
            JsonObject o = new JsonObject();
            o.add("cityCode", r.get("cityCode"));
            o.add("cityName", r.get("cityName"));
            out.add(o);
        }
        if (out.size() == 0) throw new ApiError(ApiError.BAD_REQUEST, "没有下级地区");
        return out;
    }

    static String regionName(Store store, JsonElement id) {
        if (id == null || id.isJsonNull()) return null;
        JsonObject r = store.find("regions", "cityCode", id.getAsString());
        return r == null ? null : r.get("cityName").getAsString();
    }

    /** AddressBean: the record with its region names; is_exist 0 when all three regions are known, else 2-4. */
    static JsonObject addressOut(Call c, JsonObject a) {
        JsonObject out = a.deepCopy();
        String province = regionName(c.store, a.get("receiving_address_province_id"));
        String city = regionName(c.store, a.get("receiving_address_city_id"));
        String county = regionName(c.store, a.get("receiving_address_county_id"));
        out.addProperty("province_name", province == null ? "" : province);
        out.addProperty("city_name", city == null ? "" : city);
        out.addProperty("county_name", county == null ? "" : county);
        out.addProperty("is_exist", province == null ? 2 : city == null ? 3 : county == null ? 4 : 0);
        out.addProperty("is_delete", 0);
        return out;
    }

    static JsonObject ownAddress(Call c, long id) {
        JsonObject a = c.store.find("addresses", "id", id);
        if (a == null || a.get("user_id").getAsLong() != c.userId()) throw new ApiError(ApiError.BAD_REQUEST, "地址不存在");
        return a;
    }

    /** address_type 1 (receiving) or 2 (drop-ship): the default first, then newest; 3 with key_word: a search of both. */
    private static Object addressList(Call c) {
        int type = c.integer("address_type", 1);
        String key = c.str("key_word", "").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : mine(c, "addresses")) {
            if (type != 3 && a.get("address_type").getAsInt() != type) continue;
            JsonObject out = addressOut(c, a);
            if (type == 3 && !key.isEmpty()) {
                String text = out.get("receiving_name").getAsString() + out.get("receiving_phone").getAsString()
                        + out.get("province_name").getAsString() + out.get("city_name").getAsString()
                        + out.get("county_name").getAsString() + out.get("receiving_address_details").getAsString();
                if (!text.contains(key)) continue;
            }
            list.add(out);
        }
        list.sort(Comparator.comparingInt((JsonObject a) -> a.get("is_default").getAsInt() == DEFAULT ? 0 : 1)
                .thenComparing(a -> -a.get("id").getAsLong()));
        return array(type == 3 ? list : page(list, c));
    }

    /** The default receiving address (AddressBean); {} when the user has none. */
    private static Object defaultAddress(Call c) {
        for (JsonObject a : mine(c, "addresses")) {
            if (a.get("address_type").getAsInt() == 1 && a.get("is_default").getAsInt() == DEFAULT) return addressOut(c, a);
        }
        return new JsonObject();
    }

    /** Checks and copies the address fields of the request into the record. */
    private static void fillAddress(Call c, JsonObject a) {
        String name = c.str("receiving_name").trim();
        String phone = c.str("receiving_phone").trim();
        String details = c.str("receiving_address_details").trim();
        if (!phone.matches("1\\d{10}")) throw new ApiError(ApiError.MISS_PARAMETER, "请输入正确的手机号码");
        long province = c.number("receiving_address_province_id");
        long city = c.number("receiving_address_city_id");
        long county = c.number("receiving_address_county_id");
        JsonObject p = c.store.find("regions", "cityCode", province);
        JsonObject ci = c.store.find("regions", "cityCode", city);
        JsonObject co = c.store.find("regions", "cityCode", county);
        if (p == null || ci == null || co == null || !ci.get("parent_id").getAsString().equals(String.valueOf(province))
                || !co.get("parent_id").getAsString().equals(String.valueOf(city))) {
            throw new ApiError(ApiError.MISS_PARAMETER, "请选择正确的所在地区");
        }
        int type = c.integer("address_type", 1);
        if (type != 1 && type != 2) throw new ApiError(ApiError.MISS_PARAMETER, "地址类型错误");
        a.addProperty("address_type", type);
        a.addProperty("receiving_name", name);
        a.addProperty("receiving_phone", phone);
        a.addProperty("receiving_address_province_id", province);
        a.addProperty("receiving_address_city_id", city);
        a.addProperty("receiving_address_county_id", county);
        a.addProperty("receiving_address_details", details);
        a.addProperty("receiving_postcode", c.str("receiving_postcode", ""));
        if (!a.has("receiving_compamy")) a.addProperty("receiving_compamy", "");
    }

    /** Makes the address the only default among the user's addresses of its type. */
    static void makeDefault(Call c, JsonObject address) {
        int type = address.get("address_type").getAsInt();
        for (JsonObject a : mine(c, "addresses")) {
            if (a.get("address_type").getAsInt() == type) a.addProperty("is_default", NOT_DEFAULT);
        }
        address.addProperty("is_default", DEFAULT);
    }

    private static Object addAddress(Call c) {
        JsonObject a = new JsonObject();
        a.addProperty("id", c.store.nextId("addresses"));
        a.addProperty("user_id", c.userId());
        fillAddress(c, a);
        a.addProperty("is_default", NOT_DEFAULT);
        c.store.table("addresses").add(a);
        // The first address of a type, or one asked to be the default, becomes the default.
        boolean first = true;
        for (JsonObject o : mine(c, "addresses")) {
            if (o != a && o.get("address_type").getAsInt() == a.get("address_type").getAsInt()) first = false;
        }
        if (first || c.integer("is_default", NOT_DEFAULT) == DEFAULT) makeDefault(c, a);
        c.store.log("user " + c.userId() + " added address " + a.get("id"));
        return Reply.of(a.get("id").getAsLong()).message("添加成功");
    }

    private static Object editAddress(Call c) {
        JsonObject a = ownAddress(c, c.number("id"));
        fillAddress(c, a);
        if (c.integer("is_default", NOT_DEFAULT) == DEFAULT) makeDefault(c, a);
        return Reply.of(null).message("修改成功");
    }

    private static Object editDefault(Call c) {
        makeDefault(c, ownAddress(c, c.number("id")));
        return Reply.of(null).message("设置成功");
    }

    /** Deleting the default makes the newest remaining address of that type the default. */
    private static Object deleteAddress(Call c) {
        JsonObject a = ownAddress(c, c.number("id"));
        c.store.table("addresses").remove(a);
        if (a.get("is_default").getAsInt() == DEFAULT) {
            JsonObject newest = null;
            for (JsonObject o : mine(c, "addresses")) {
                if (o.get("address_type").getAsInt() != a.get("address_type").getAsInt()) continue;
                if (newest == null || o.get("id").getAsLong() > newest.get("id").getAsLong()) newest = o;
            }
            if (newest != null) makeDefault(c, newest);
        }
        return Reply.of(null).message("删除成功");
    }

    // ---- VIP cards ----

    /** Buying cards makes an unpaid order (card_num cards at the card's price) with its pay record; the cashier pays
     *  it by the order number (CartOrders.payRecord), shown as a normal order whose product money is due. */
    private static Object buyVipCard(Call c) {
        JsonObject card = c.store.find("vip_cards", "id", c.str("refill_card_id"));
        if (card == null) throw new ApiError(ApiError.BAD_REQUEST, "会员卡不存在");
        if (card.get("state").getAsInt() != 2) throw new ApiError(ApiError.PRODUCT_ERROR, "该会员卡暂不可购买");
        int num = c.integer("card_num", 0);
        if (num <= 0) throw new ApiError(ApiError.MISS_PARAMETER, "请选择购买会员卡数量");
        BigDecimal total = money(card, "refill_card_price").multiply(new BigDecimal(num));
        if (new BigDecimal(c.str("money")).compareTo(total) != 0) throw new ApiError(ApiError.BAD_REQUEST, "支付金额不正确");
        JsonObject order = new JsonObject();
        long id = c.store.nextId("vip_orders");
        order.addProperty("id", id);
        order.addProperty("order_number", "V" + new SimpleDateFormat("yyyyMMdd").format(new Date(c.store.now())) + String.format("%04d", id));
        order.addProperty("user_id", c.userId());
        order.addProperty("refill_card_id", card.get("id").getAsString());
        order.addProperty("card_num", num);
        order.addProperty("money", money(total));
        order.addProperty("salesman_name", c.str("salesman_name", ""));
        order.addProperty("order_type", "3");
        order.addProperty("product_money", money(total));
        order.addProperty("product_count", num);
        order.addProperty("order_state", 0);
        order.addProperty("create_date", now(c.store));
        c.store.table("vip_orders").add(order);
        CartOrders.newPayRecord(c, "vip_card", Collections.singletonList(order), total);
        c.store.log("user " + c.userId() + " ordered " + num + " VIP card(s) " + card.get("id") + ": " + order.get("order_number"));
        return order;
    }

    /** The chat's settings (NtalkerBean): the seed's customer_service (site, setting, app key) for the signed-in user. */
    private static Object customerService(Call c) {
        JsonObject out = c.store.object("customer_service").deepCopy();
        out.addProperty("uid", c.user().get("id").getAsString());
        out.addProperty("uname", Call.text(c.user(), "user_manage_name", ""));
        return out;
    }

    // ---- feedback ----

    private static Object feedbackList(Call c) {
        List<JsonObject> list = mine(c, "feedbacks");
        list.sort(Comparator.comparing((JsonObject f) -> f.get("create_date").getAsString()).reversed());
        return array(page(list, c));
    }

    private static Object addFeedback(Call c) {
        String type = c.str("type");
        if (!"1".equals(type) && !"2".equals(type)) throw new ApiError(ApiError.MISS_PARAMETER, "请选择反馈类型");
        String content = c.str("content").trim();
        if (content.isEmpty()) throw new ApiError(ApiError.MISS_PARAMETER, "请输入反馈内容");
        JsonArray images = new JsonArray();
        JsonElement given = c.params.get("suggest_img");
        if (given != null && given.isJsonArray()) images = given.getAsJsonArray();
        if (images.size() > 4) throw new ApiError(ApiError.MISS_PARAMETER, "最多上传 4 张图片");
        JsonObject f = new JsonObject();
        f.addProperty("id", String.valueOf(c.store.nextId("feedbacks")));
        f.addProperty("user_id", c.userId());
        f.addProperty("type", type);
        f.addProperty("content", content);
        f.add("suggest_img", images);
        f.addProperty("deal_suggest", "");
        f.addProperty("state", "1");
        f.add("feedback_phone", c.user().get("user_manage_mobilephone"));
        f.addProperty("create_date", now(c.store));
        c.store.table("feedbacks").add(f);
        c.store.log("user " + c.userId() + " sent feedback " + f.get("id"));
        return Reply.of(null).message("提交成功");
    }

    private static Object feedbackDetail(Call c) {
        JsonObject f = c.store.find("feedbacks", "id", c.str("suggest_id"));
        if (f == null || f.get("user_id").getAsLong() != c.userId()) throw new ApiError(ApiError.BAD_REQUEST, "反馈不存在");
        return f;
    }

    // ---- footmarks and collection ----

    static String day(String createDate) { return createDate.substring(0, 10).replace("-", ""); }

    /** The days with footmarks, newest first: FootTimeBean {create_date "01月05日", timestamp "20260105"}. */
    private static Object footmarkDays(Call c) {
        Map<String, String> days = new LinkedHashMap<>();
        List<JsonObject> list = mine(c, "footmarks");
        list.sort(Comparator.comparing((JsonObject f) -> f.get("create_date").getAsString()).reversed());
        for (JsonObject f : list) {
            String d = day(f.get("create_date").getAsString());
            days.putIfAbsent(d, d.substring(4, 6) + "月" + d.substring(6, 8) + "日");
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> e : days.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("create_date", e.getValue());
            o.addProperty("timestamp", e.getKey());
            out.add(o);
        }
        return out;
    }

    static boolean collected(Call c, String saleProductId) {
        for (JsonObject o : mine(c, "collections")) {
            if (saleProductId.equals(o.get("sale_product_id").getAsString())) return true;
        }
        return false;
    }

    /** Footmarks of the given day and the days before it, newest first, as ProductListBean. */
    private static Object footmarks(Call c) {
        String from = c.str("timestamp", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : mine(c, "footmarks")) {
            if (!from.isEmpty() && day(f.get("create_date").getAsString()).compareTo(from) > 0) continue;
            JsonObject p = product(c.store, f.get("sale_product_id").getAsString());
            if (p == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("timestamp", day(f.get("create_date").getAsString()));
            o.add("create_date", f.get("create_date"));
            o.add("sale_product_id", p.get("sale_product_id"));
            o.add("product_name", p.get("product_name"));
            o.add("product_img_url", p.get("show_img_url"));
            o.addProperty("product_price", lowestPrice(p));
            o.addProperty("is_collect", collected(c, p.get("sale_product_id").getAsString()) ? 1 : 0);
            list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> o.get("create_date").getAsString()).reversed());
        return array(page(list, c));
    }

    private static Object addCollect(Call c) {
        String id = c.str("sale_product_id");
        if (product(c.store, id) == null) throw new ApiError(ApiError.PRODUCT_ERROR, "商品不存在");
        if (collected(c, id)) throw new ApiError(ApiError.BAD_REQUEST, "已收藏该商品");
        JsonObject o = new JsonObject();
        o.addProperty("user_id", c.userId());
        o.addProperty("sale_product_id", id);
        o.addProperty("create_date", now(c.store));
        c.store.table("collections").add(o);
        return Reply.of(null).message("收藏成功");
    }

    private static Object removeCollect(Call c) {
        String id = c.str("sale_product_id");
        for (JsonObject o : mine(c, "collections")) {
            if (id.equals(o.get("sale_product_id").getAsString())) {
                c.store.table("collections").remove(o);
                return Reply.of(null).message("取消收藏成功");
            }
        }
        throw new ApiError(ApiError.BAD_REQUEST, "未收藏该商品");
    }

    /** The collected products, newest first, as CollectionBean. */
    private static Object collectedProducts(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : mine(c, "collections")) {
            JsonObject p = product(c.store, o.get("sale_product_id").getAsString());
            if (p == null) continue;
            JsonObject out = new JsonObject();
            out.add("sale_product_id", p.get("sale_product_id"));
            out.add("product_name", p.get("product_name"));
            out.add("product_img_url", p.get("show_img_url"));
            out.addProperty("product_price", lowestPrice(p));
            out.add("item_number", p.get("product_itemnumber"));
            out.add("create_date", o.get("create_date"));
            list.add(out);
        }
        list.sort(Comparator.comparing((JsonObject o) -> o.get("create_date").getAsString()).reversed());
        return array(page(list, c));
    }
}
