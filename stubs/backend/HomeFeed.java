/* Part of the backend stand-in (stubs/backend): the home-feed endpoints:
   the home tab's top menu, notice and decorated controls (also the custom component pages), H5 channel
   page groups, hot words and search suggestions, the message center, news, the social new-products pages and the
   replenishment list. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each handler that register wires to a path reads the shared store through its Call, builds Gson
 * objects for the reply, and rejects an unknown control, group, page or replenish row with
 * ApiError 401. Lists share the same slicing: a page numbered from 1 covers items (page-1)*size up
 * to page*size. Product rows all go through product(), which takes the lowest SKU prices and sums
 * stock, and onShelf() filters out products with product_state 0. The message handlers order rows
 * newest first and, like the replenish removal, change stored rows in place, so later calls see
 * marks made by earlier ones. Flash-sale tabs take their countdowns from store.now().
 */
final class HomeFeed {
    /** Message categories as the app's MsgType numbers them. */
    static final int ACTIVITY = 1, LOGISTICS = 2, SERVICE = 3;

    private HomeFeed() {}

    static void register(BackendServer s) {
        // home tab (HomeMainViewModel, HomeRecyclerViewModel, NewHomeResponse, HomeSubViewModel)
        s.open("/platform_decorate/home/top_menu", c -> c.store.object("home_top_menu"));
        s.open("/message/sys/update", c -> c.store.object("home_notice"));
        s.open("/message/count", HomeFeed::messageCount);
        s.open("/platform_decorate/control/all_data", HomeFeed::pageControls);
        s.open("/platform_decorate/control/data", HomeFeed::controlData);
        s.open("/platform_decorate/control/page_data", HomeFeed::pageData);
        // page groups and single pages (ChannelActivity, CustomComponentActivity)
        s.open("/platform_decorate/top_menu", HomeFeed::navGroup);
        s.open("/platform_decorate/page", HomeFeed::channelPage);
        // search (SearchViewModel)
        s.open("/product/words_list", c -> c.store.table("hot_words"));
        s.open("/search/entry", HomeFeed::searchEntry);
        // message center (MsgResponse)
        s.signedIn("/message/message_center/list", HomeFeed::messageCenter);
        s.signedIn("/message/message_activity/list", c -> messagePage(c, ACTIVITY));
        s.signedIn("/message/message_order/list", c -> messagePage(c, LOGISTICS));
        s.signedIn("/message/read", HomeFeed::readMessages);
        // news (NewsModelImpl)
        s.open("/news/list", HomeFeed::news);
        // social new-products pages (NewProductViewModel, NewActivityPagerViewModel)
        s.open("/social_homepage/decorate_data", HomeFeed::socialDecorate);
        s.open("/social_homepage/top_product", HomeFeed::socialTopProducts);
        s.open("/social_homepage/new/product_menu", c -> c.store.table("social_menus"));
        s.open("/social_homepage/product", HomeFeed::socialProducts);
        // replenishment list (SupplementSheetModelImpl)
        s.signedIn("/social_homepage/replenish_product", HomeFeed::replenishList);
        s.signedIn("/social_homepage/remove_replenish_product", HomeFeed::replenishRemove);
    }

    // ---- home decoration ----

    /** The controls of a decorated page (page_id, page_type), in control_sort order; a control loaded on its
     *  own (load_type 1) comes without its data, which /platform_decorate/control/data gives. On the home page
     *  control_sort is the control's row from 0: the home tab puts the data it loads later back at that row. */
    private static Object pageControls(Call c) {
        String pageId = c.str("page_id", "0");
        String pageType = c.str("page_type", "1");
        List<JsonObject> controls = new ArrayList<>();
        for (JsonElement e : c.store.table("page_controls")) {
            JsonObject o = e.getAsJsonObject();
            if (pageId.equals(o.get("page_id").getAsString()) && pageType.equals(o.get("page_type").getAsString())) {
                controls.add(o);
            }
        }
        controls.sort((a, b) -> Integer.compare(a.get("control_sort").getAsInt(), b.get("control_sort").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject o : controls) {
            JsonObject shown = control(c, o);
            if (o.get("load_type").getAsInt() == 1) shown.add("control_data", null);
            list.add(shown);
        }
        JsonObject obj = new JsonObject();
        obj.add("list", list);
        return obj;
    }

    private static Object controlData(Call c) {
        return control(c, findControl(c));
    }

    /** One page of a tab (select_index) of a product list control: page_index from 1, page_size items. */
    private static Object pageData(Call c) {
        JsonObject o = findControl(c);
        int tab = c.integer("select_index", 0);
        int page = Math.max(1, c.integer("page_index", 1));
        int size = Math.max(1, c.integer("page_size", 20));
        JsonArray ids = tabProducts(o, tab);
        JsonObject session = session(o, tab);
        JsonArray products = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            JsonObject p = c.store.find("products", "sale_product_id", ids.get(i).getAsString());
            if (!onShelf(p)) continue;
            JsonObject row = product(c.store, p);
            // a flash sale's rows say whether the user asked to be reminded of the session
            if (session != null) row.addProperty("is_subscription", ProductDetail.reminded(c,
                    session.get("activity_id").getAsLong(), row.get("sale_product_id").getAsString()) ? 1 : 0);
            products.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("product_list", products);
        JsonObject shown = header(o);
        shown.add("control_data", data);
        return shown;
    }

    private static JsonObject findControl(Call c) {
        long id = c.number("page_control_id");
        JsonObject o = c.store.find("page_controls", "page_control_id", id);
        if (o == null) throw new ApiError(401, "模块不存在");
        return o;
    }

    private static JsonArray tabProducts(JsonObject control, int tab) {
        JsonObject tabs = control.has("tab_products") ? control.getAsJsonObject("tab_products") : new JsonObject();
        return tabs.has(String.valueOf(tab)) ? tabs.getAsJsonArray(String.valueOf(tab)) : new JsonArray();
    }

    /** The tab (select_index) of a flash sale: a session naming its limited sale (activity_id); null for other tabs. */
    private static JsonObject session(JsonObject control, int tab) {
        JsonObject data = control.has("control_data") ? control.getAsJsonObject("control_data") : new JsonObject();
        if (!data.has("tab_list")) return null;
        for (JsonElement e : data.getAsJsonArray("tab_list")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("select_index").getAsInt() == tab && t.has("activity_id")) return t;
        }
        return null;
    }

    /** A flash sale's sessions as the tabs show them, from the dates of the limited sale each names (the products'
     *  "activity"): is_started, count_down (seconds to its start, or once started to its end) and begin_time. */
    private static void sessionTimes(Store store, JsonObject data) {
        if (!data.has("tab_list")) return;
        for (JsonElement e : data.getAsJsonArray("tab_list")) {
            JsonObject tab = e.getAsJsonObject();
            if (!tab.has("activity_id")) continue;
            for (JsonElement pe : store.table("products")) {
                JsonObject a = pe.getAsJsonObject().getAsJsonObject("activity");
                if (a == null || a.get("activity_id").getAsLong() != tab.get("activity_id").getAsLong()) continue;
                long start = StartChain.time(a, "start_date"), end = StartChain.time(a, "end_date"), now = store.now();
                tab.addProperty("is_started", now >= start ? 1 : 0);
                tab.addProperty("count_down", Math.max(0, (now >= start ? end : start) - now) / 1000);
                tab.addProperty("begin_time", date(start));
                break;
            }
        }
    }

    private static JsonObject header(JsonObject o) {
        JsonObject shown = new JsonObject();
        shown.addProperty("page_control_id", o.get("page_control_id").getAsLong());
        shown.addProperty("control_sort", o.get("control_sort").getAsInt());
        shown.addProperty("load_type", o.get("load_type").getAsString());
        shown.addProperty("control_code", o.get("control_code").getAsString());
        return shown;
    }

    /** A control with its data; a product control's "product_ids" become its product_list. */
    private static JsonObject control(Call c, JsonObject o) {
        JsonObject shown = header(o);
        JsonObject data = o.has("control_data") ? o.getAsJsonObject("control_data").deepCopy() : new JsonObject();
        if ("flash_sale".equals(o.get("control_code").getAsString())) sessionTimes(c.store, data);
        if (o.has("product_ids")) {
            JsonArray products = new JsonArray();
            for (JsonElement id : o.getAsJsonArray("product_ids")) {
                JsonObject p = c.store.find("products", "sale_product_id", id.getAsString());
                if (onShelf(p)) products.add(product(c.store, p));
            }
            data.add("product_list", products);
        }
        shown.add("control_data", data);
        return shown;
    }

    /** Off-shelf products (product_state 0) are left out of every list. */
    static boolean onShelf(JsonObject p) {
        return p != null && (!p.has("product_state") || p.get("product_state").getAsInt() != 0);
    }

    /** A product as the home feed and the component lists show it: lowest prices of its SKUs, sold out when no
     *  SKU is in stock. */
    static JsonObject product(Store store, JsonObject p) {
        JsonObject out = new JsonObject();
        out.addProperty("sale_product_id", p.get("sale_product_id").getAsString());
        out.addProperty("product_itemnumber", p.get("product_itemnumber").getAsString());
        out.addProperty("product_name", p.get("product_name").getAsString());
        out.addProperty("product_img_url", p.get("show_img_url").getAsString());
        double sale = Double.MAX_VALUE, old = Double.MAX_VALUE;
        long stock = 0;
        for (JsonElement e : p.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            sale = Math.min(sale, sku.get("sale_price").getAsDouble());
            if (sku.has("old_price")) old = Math.min(old, sku.get("old_price").getAsDouble());
            stock += sku.get("stock").getAsLong();
        }
        out.addProperty("sale_price_min", sale == Double.MAX_VALUE ? "" : String.format("%.2f", sale));
        out.addProperty("old_price_min", old == Double.MAX_VALUE ? "" : String.format("%.2f", old));
        out.addProperty("product_state", stock > 0 ? 0 : 1);
        out.addProperty("product_count", Catalog.sold(store, p));
        out.addProperty("system_tag_type", p.has("system_tag_type") ? p.get("system_tag_type").getAsInt() : 0);
        out.add("tag_list", p.has("tags") ? p.get("tags").deepCopy() : new JsonArray());
        return out;
    }

    // ---- page groups ----

    private static Object navGroup(Call c) {
        JsonObject group = c.store.find("nav_groups", "nav_group_id", c.str("nav_group_id", ""));
        if (group == null) throw new ApiError(401, "频道分组不存在");
        return group;
    }

    /** A single channel page, found among the groups' pages by page_id. */
    private static Object channelPage(Call c) {
        String pageId = c.str("page_id", "");
        for (JsonElement g : c.store.table("nav_groups")) {
            for (JsonElement p : g.getAsJsonObject().getAsJsonArray("menu_list")) {
                JsonObject page = p.getAsJsonObject();
                if (page.has("page_id") && pageId.equals(page.get("page_id").getAsString())) return page;
            }
        }
        throw new ApiError(401, "频道不存在");
    }

    // ---- search ----

    /** Up to ten product names containing the keyword. */
    private static Object searchEntry(Call c) {
        String keyword = c.str("keyword", "").trim();
        JsonArray out = new JsonArray();
        if (keyword.isEmpty()) return out;
        for (JsonElement e : c.store.table("products")) {
            String name = e.getAsJsonObject().get("product_name").getAsString();
            if (onShelf(e.getAsJsonObject()) && name.contains(keyword) && out.size() < 10) {
                JsonObject entry = new JsonObject();
                entry.addProperty("entry", name);
                out.add(entry);
            }
        }
        return out;
    }

    // ---- messages ----

    /** The app's category of a stored message: its message_type, else logistics for the seed's type 3 and
     *  activity (notices, promotions) for the rest. */
    static int category(JsonObject m) {
        if (m.has("message_type")) return m.get("message_type").getAsInt();
        return m.has("type") && m.get("type").getAsInt() == 3 ? LOGISTICS : ACTIVITY;
    }

    private static List<JsonObject> messages(Call c, int category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : c.store.where("messages", "user_id", c.userId())) {
            if (category == 0 || category(m) == category) out.add(m);
        }
        out.sort((a, b) -> Long.compare(StartChain.time(b, "create_date"), StartChain.time(a, "create_date")));
        return out;
    }

    private static boolean unread(JsonObject m) {
        return !m.has("is_read") || m.get("is_read").getAsInt() == 0;
    }

    /** Unread messages of the signed-in user (0 for a visitor), as text. */
    private static Object messageCount(Call c) {
        if (c.userOrNull() == null) return "0";
        int n = 0;
        for (JsonObject m : messages(c, 0)) if (unread(m)) n++;
        return String.valueOf(n);
    }

    private static Object messageCenter(Call c) {
        JsonArray list = new JsonArray();
        list.add(centerRow(c, ACTIVITY, "活动消息", "{server}/files/popup.png"));
        list.add(centerRow(c, LOGISTICS, "交易物流", "{server}/files/shop.png"));
        // the customer-service row: the app fills it from the chat SDK
        list.add(centerRow(c, SERVICE, "客服消息", "{server}/files/avatar.png"));
        JsonObject obj = new JsonObject();
        obj.add("data_list", list);
        return obj;
    }

    private static JsonObject centerRow(Call c, int category, String title, String icon) {
        List<JsonObject> all = messages(c, category);
        int unread = 0;
        for (JsonObject m : all) if (unread(m)) unread++;
        JsonObject row = new JsonObject();
        row.addProperty("message_type", category);
        row.addProperty("message_title", title);
        row.addProperty("message_icon", icon);
        row.addProperty("message_content", all.isEmpty() ? "" : all.get(0).get("content").getAsString());
        if (!all.isEmpty()) row.addProperty("create_date", StartChain.time(all.get(0), "create_date"));
        row.addProperty("unread_count", unread);
        return row;
    }

    private static Object messagePage(Call c, int category) {
        int page = Math.max(1, c.integer("page_index", 1));
        int size = Math.max(1, c.integer("page_size", 10));
        List<JsonObject> all = messages(c, category);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject m = all.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("message_id", m.get("id").getAsLong());
            row.addProperty("message_type", category);
            row.addProperty("message_title", m.get("title").getAsString());
            row.addProperty("message_content", m.get("content").getAsString());
            row.addProperty("create_date", StartChain.time(m, "create_date"));
            row.addProperty("message_cover_img", m.has("cover_img") ? m.get("cover_img").getAsString() : "");
            row.add("link_url", m.has("link_url") ? m.get("link_url").deepCopy() : new JsonObject());
            boolean ended = m.has("expire_date") && StartChain.time(m, "expire_date") <= c.store.now();
            row.addProperty("expire_state", ended ? 1 : 0);
            list.add(row);
        }
        JsonObject obj = new JsonObject();
        obj.add("data_list", list);
        return obj;
    }

    /** message_id 0 marks every message of message_type (0: of every type) read; otherwise that message. */
    private static Object readMessages(Call c) {
        long id = c.number("message_id");
        int type = c.integer("message_type", 0);
        int n = 0;
        for (JsonObject m : messages(c, 0)) {
            boolean hit = id != 0 ? m.get("id").getAsLong() == id : (type == 0 || category(m) == type);
            if (hit && unread(m)) {
                m.addProperty("is_read", 1);
                n++;
            }
        }
        return String.valueOf(n);
    }

    // ---- news ----

    /** Ten news a page (pageIndex from 1), newest first; total is the number of all news. */
    private static Object news(Call c) {
        int page = Math.max(1, c.integer("pageIndex", 1));
        int size = 10;
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : c.store.table("news")) all.add(e.getAsJsonObject());
        all.sort((a, b) -> Long.compare(StartChain.time(b, "create_date"), StartChain.time(a, "create_date")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject n = all.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("id", n.get("id").getAsLong());
            row.addProperty("name", n.get("title").getAsString());
            row.addProperty("img_url", n.has("img_url") ? n.get("img_url").getAsString() : "");
            row.addProperty("label_text", n.has("label") ? n.get("label").getAsString() : "");
            list.add(row);
        }
        return Reply.of(list).total(all.size());
    }

    // ---- social new-products pages ----

    /** The banner block of the new-products page ("new_banner"). */
    private static Object socialDecorate(Call c) {
        JsonObject banner = new JsonObject();
        banner.addProperty("control_code", "new_banner");
        JsonObject data = new JsonObject();
        data.add("list", c.store.table("social_banners").deepCopy());
        banner.add("control_data", data);
        JsonArray blocks = new JsonArray();
        blocks.add(banner);
        JsonObject obj = new JsonObject();
        obj.add("data_list", blocks);
        return obj;
    }

    /** The first-sale products on top of the page, with the server's time for their countdowns. */
    private static Object socialTopProducts(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.store.table("social_products")) {
            JsonObject sp = e.getAsJsonObject();
            if (!sp.has("top") || !sp.get("top").getAsBoolean()) continue;
            JsonObject p = c.store.find("products", "sale_product_id", sp.get("sale_product_id").getAsString());
            if (!onShelf(p)) continue;
            JsonObject shown = product(c.store, p);
            JsonObject row = new JsonObject();
            row.addProperty("sale_product_id", shown.get("sale_product_id").getAsString());
            row.addProperty("product_img_url", shown.get("product_img_url").getAsString());
            row.addProperty("sale_price", shown.get("sale_price_min").getAsString());
            list.add(row);
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("current_time", date(c.store.now()));
        obj.add("product_list", list);
        return obj;
    }

    /** The products of one menu (menu_value; empty for all), pageSize a page from pageIndex 1, newest first. */
    private static Object socialProducts(Call c) {
        String menu = c.str("menu_value", "");
        int page = Math.max(1, c.integer("pageIndex", 1));
        int size = Math.max(1, c.integer("pageSize", 10));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.table("social_products")) {
            JsonObject sp = e.getAsJsonObject();
            if (!menu.isEmpty() && !menu.equals(sp.get("menu_value").getAsString())) continue;
            if (onShelf(c.store.find("products", "sale_product_id", sp.get("sale_product_id").getAsString()))) rows.add(sp);
        }
        rows.sort((a, b) -> Long.compare(StartChain.time(b, "update_date"), StartChain.time(a, "update_date")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject sp = rows.get(i);
            JsonObject p = c.store.find("products", "sale_product_id", sp.get("sale_product_id").getAsString());
            JsonObject shown = product(c.store, p);
            JsonObject row = new JsonObject();
            row.addProperty("sale_product_id", shown.get("sale_product_id").getAsString());
            row.addProperty("product_itemnumber", shown.get("product_itemnumber").getAsString());
            row.addProperty("product_name", shown.get("product_name").getAsString());
            row.addProperty("sale_price", shown.get("sale_price_min").getAsString());
            row.addProperty("product_describe", p.has("description") ? p.get("description").getAsString() : "");
            JsonArray images = new JsonArray();
            images.add(shown.get("product_img_url").getAsString());
            row.add("img_url", images);
            row.add("all_img_url", images.deepCopy());
            JsonArray specs = new JsonArray();
            for (JsonElement k : p.getAsJsonArray("skus")) {
                JsonObject spec = new JsonObject();
                spec.addProperty("product_group_member", k.getAsJsonObject().get("spec").getAsString());
                specs.add(spec);
            }
            row.add("specs", specs);
            row.addProperty("update_date", sp.get("update_date").getAsString());
            row.addProperty("brand_logo", "{server}/files/shop.png");
            row.addProperty("is_custom", "0");
            row.addProperty("display_way", 1);
            row.addProperty("activity_tag_level", sp.has("tag_level") ? sp.get("tag_level").getAsInt() : 0);
            row.addProperty("activity_tag_name", sp.has("tag_name") ? sp.get("tag_name").getAsString() : "");
            row.addProperty("activity_tag_color", sp.has("tag_color") ? sp.get("tag_color").getAsString() : "");
            list.add(row);
        }
        return list;
    }

    // ---- replenishment ----

    /** The signed-in user's products of one replenish_type (1 hot, 2 bought, 3 the user's collection, which the app
     *  empties through /personal_product/del_collected_product, 4 new), pageSize a page. */
    private static Object replenishList(Call c) {
        int type = c.integer("replenish_type", 1);
        int page = Math.max(1, c.integer("pageIndex", 1));
        int size = Math.max(1, c.integer("pageSize", 10));
        List<JsonObject> rows = new ArrayList<>();
        if (type == 3) rows.addAll(c.store.where("collections", "user_id", c.userId()));
        for (JsonObject r : c.store.where("replenish", "user_id", c.userId())) {
            if (type != 3 && r.get("replenish_type").getAsInt() == type) rows.add(r);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject r = rows.get(i);
            JsonObject p = c.store.find("products", "sale_product_id", r.get("sale_product_id").getAsString());
            if (p == null) continue;
            JsonObject shown = product(c.store, p);
            JsonObject row = new JsonObject();
            row.addProperty("sale_product_id", shown.get("sale_product_id").getAsString());
            row.addProperty("product_itemnumber", shown.get("product_itemnumber").getAsString());
            row.addProperty("product_name", shown.get("product_name").getAsString());
            row.addProperty("product_img_url", shown.get("product_img_url").getAsString());
            row.addProperty("sale_price", shown.get("sale_price_min").getAsString());
            row.addProperty("product_count", String.valueOf(shown.get("product_count").getAsInt()));
            row.addProperty("purchase_quantity", r.has("purchase_quantity") ? r.get("purchase_quantity").getAsString() : "");
            // a product that can't be bought now says why
            row.addProperty("product_state", !onShelf(p) ? "已下架" : shown.get("product_state").getAsInt() == 1 ? "已售罄" : "");
            row.addProperty("is_custom", "0");
            row.addProperty("is_hot", type == 1 ? 1 : 0);
            row.addProperty("is_new", type == 4 ? 1 : 0);
            // a row's activity tag, as the social list gives it (tag_level, tag_name, tag_color on the replenish row)
            row.addProperty("activity_tag_level", r.has("tag_level") ? r.get("tag_level").getAsInt() : 0);
            row.addProperty("activity_tag_name", r.has("tag_name") ? r.get("tag_name").getAsString() : "");
            row.addProperty("activity_tag_color", r.has("tag_color") ? r.get("tag_color").getAsString() : "");
            list.add(row);
        }
        return list;
    }

    private static Object replenishRemove(Call c) {
        int type = c.integer("replenish_type", 1);
        String id = c.str("sale_product_id");
        JsonArray table = c.store.table("replenish");
        for (int i = table.size() - 1; i >= 0; i--) {
            JsonObject r = table.get(i).getAsJsonObject();
            if (r.get("user_id").getAsLong() == c.userId() && r.get("replenish_type").getAsInt() == type
                    && id.equals(r.get("sale_product_id").getAsString())) {
                table.remove(i);
                return "";
            }
        }
        throw new ApiError(401, "商品不在补货清单中");
    }

    static String date(long millis) {
        return new SimpleDateFormat(StartChain.DATE).format(new Date(millis));
    }
}
