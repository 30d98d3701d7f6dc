/* Stand-in for the app servers' product-video and live endpoints: video categories and pages, play counts,
   the live tab (rooms now live, previews with subscription, replays), and the live module's room calls (room info,
   products on sale, the product being explained, purchases, likes, share info), all from seed.json's
   video_categories, videos, live_rooms and products. A room's seed live_state 1 is live now, 2 has ended (replay),
   0 is a preview; the app reads 2 as live and 3 as ended, so answers carry that number. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each path that register wires up finds its room by live_id through room(), which throws
 * ApiError.MISS_PARAMETER when no room matches, and builds product rows through saleProducts from
 * the room's product_ids, skipping ids with no stored product. Several calls change the stored
 * room or video as a side effect: roomInfo adds one to watch_count on every call, addPraise and
 * purchase raise praise_count and buy_count, subscribe toggles the user's id in subscribers,
 * updateCount raises play_count, and shareInfo appends a row to product_shares. liveList returns
 * live rooms and previews only on page 1 and pages the ended rooms. roomInfo maps the seed
 * live_state 1 to 2, 0 to 1 and any other value to 3.
 */
final class Live {
    private Live() {}

    static void register(BackendServer s) {
        // VideoPageModelImpl: the video categories (VideoPageItemBean: id, category_name)
        s.open("/product/videos/category", Live::videoCategories);
        // HomeVideoListModelImpl / HomeVideoDetailModelImpl: a page of videos (index from 1, pageSize 10) of a
        // category ("0" = all) and keyword; sale_product_id puts that product's video first
        s.open("/product/videos", Live::videos);
        // HomeVideoDetailModelImpl: one more play of the product's video
        s.open("/product/videos/update_count", Live::updateCount);
        // VideoLiveApi: the live tab, {live, live_preview, live_playback}; later pages carry replays only
        s.open("/live/special/live_list", Live::liveList);
        // VideoLiveApi.liveSubscribe: toggles the user's reminder for a preview
        s.signedIn("/live/subscribe", Live::subscribe);
        // LiveApi (live module, through AppDataRepository)
        s.open("/live_room/live/info", Live::roomInfo);
        s.open("/live_room/live_playback/live_info", Live::roomInfo);
        s.open("/live_room/live/product", Live::roomProducts);
        s.open("/live_room/live_playback/product", Live::roomProducts);
        s.open("/live_room/live/explain_product", Live::explaining);
        s.open("/live_room/live_playback/explain_product", Live::replayProducts);
        s.open("/live/purchase", Live::purchase);
        s.open("/live/share/detail", Live::shareInfo);
        s.open("/live/praise_count/add", Live::addPraise);
        // LiveApi.getLiveChatHistory: the room's chat so far (seed live_rooms[].messages: login_name, msg), a page from 0
        s.open("/live/msg_record/list", Live::chatHistory);
        // LiveApi.searchStockCount: the pieces of a product still in stock (all its SKUs)
        s.open("/live/product/stock", Live::stock);
    }

    // ---- product videos ----

    private static Object videoCategories(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.store.table("video_categories")) {
            JsonObject cat = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", cat.get("id").getAsString());
            o.addProperty("category_name", text(cat, "name"));
            out.add(o);
        }
        return out;
    }

    private static Object videos(Call c) {
        String category = c.str("category_id", "0");
        String keyword = c.str("keyword", "").trim();
        String first = c.str("sale_product_id", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : c.store.table("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (!category.isEmpty() && !"0".equals(category) && !category.equals(v.get("category_id").getAsString())) continue;
            JsonObject product = product(c.store, v.get("product_id").getAsLong());
            String name = product != null ? text(product, "product_name") : text(v, "title");
            if (!keyword.isEmpty() && !name.contains(keyword) && !text(v, "title").contains(keyword)) continue;
            JsonObject bean = videoBean(c, v, product);
            if (!first.isEmpty() && first.equals(text(bean, "sale_product_id"))) found.add(0, bean); else found.add(bean);
        }
        int index = Math.max(1, c.integer("index", 1)), size = Math.max(1, c.integer("pageSize", 10));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(found.size(), index * size); i++) page.add(found.get(i));
        return Reply.of(page).total(found.size());
    }

    private static JsonObject videoBean(Call c, JsonObject v, JsonObject product) {
        JsonObject o = new JsonObject();
        o.addProperty("first_fps_img", text(v, "cover_url"));
        o.addProperty("product_vedio_url", text(v, "video_url"));
        o.addProperty("play_count", String.valueOf(v.get("play_count").getAsLong()));
        o.addProperty("video_time", "00:30");
        o.addProperty("product_name", product != null ? text(product, "product_name") : text(v, "title"));
        o.addProperty("product_subtitle", text(v, "title"));
        if (product != null) {
            o.addProperty("sale_product_id", text(product, "sale_product_id"));
            o.addProperty("product_itemnumber", text(product, "product_itemnumber"));
            o.addProperty("product_img_url", text(product, "show_img_url"));
            o.addProperty("sale_price", minPrice(product));
        } else {
            o.addProperty("sale_product_id", "");
            o.addProperty("product_itemnumber", "");
            o.addProperty("product_img_url", "");
            o.addProperty("sale_price", "0.00");
        }
        o.addProperty("is_collect", collected(c, text(o, "sale_product_id")) ? 1 : 0);
        return o;
    }

    private static Object updateCount(Call c) {
        String id = c.str("sale_product_id");
        for (JsonElement e : c.store.table("videos")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject product = product(c.store, v.get("product_id").getAsLong());
            if (product != null && id.equals(text(product, "sale_product_id"))) {
                v.addProperty("play_count", v.get("play_count").getAsLong() + 1);
                return v.get("play_count").getAsLong();
            }
        }
        throw new ApiError(ApiError.MISS_PARAMETER, "视频不存在");
    }

    // ---- the live tab ----

    private static Object liveList(Call c) {
        int index = Math.max(1, c.integer("pageIndex", 1)), size = Math.max(1, c.integer("pageSize", 10));
        JsonArray live = new JsonArray(), preview = new JsonArray(), replays = new JsonArray();
        List<JsonObject> ended = new ArrayList<>();
        for (JsonElement e : c.store.table("live_rooms")) {
            JsonObject room = e.getAsJsonObject();
            int state = room.get("live_state").getAsInt();
            if (state == 1) live.add(item(c, room)); else if (state == 0) preview.add(item(c, room)); else ended.add(room);
        }
        for (int i = (index - 1) * size; i < Math.min(ended.size(), index * size); i++) replays.add(item(c, ended.get(i)));
        JsonObject out = new JsonObject();
        out.add("live", index == 1 ? live : new JsonArray());
        out.add("live_preview", index == 1 ? preview : new JsonArray());
        out.add("live_playback", replays);
        return out;
    }

    /** One room as the live tab's LiveItemInfo (and its live/preview/replay fields). */
    private static JsonObject item(Call c, JsonObject room) {
        JsonObject o = new JsonObject();
        o.addProperty("live_id", text(room, "live_id"));
        o.addProperty("live_title", text(room, "live_description"));
        o.addProperty("anchor_name", text(room, "anchor_name"));
        o.addProperty("anchor_head_imgurl", text(room, "anchor_head_imgurl"));
        o.addProperty("watch_count", room.get("watch_count").getAsInt());
        o.addProperty("live_cover_transverse", text(room, "anchor_head_imgurl"));
        o.addProperty("live_cover_vertical", text(room, "anchor_head_imgurl"));
        JsonArray products = saleProducts(c.store, room);
        o.addProperty("total_product_count", products.size());
        o.add("product", products);
        o.addProperty("im_group_id", text(room, "im_group_id"));
        o.add("live_play_url", playUrls(room));
        o.addProperty("live_record_url", text(room, "live_record_url"));
        o.addProperty("live_start_time", text(room, "live_start_time"));
        JsonArray subscribers = room.has("subscribers") ? room.getAsJsonArray("subscribers") : new JsonArray();
        o.addProperty("subscribe_count", subscribers.size());
        JsonObject user = c.userOrNull();
        o.addProperty("is_subscribe", user != null && subscribers.contains(user.get("id")) ? 1 : 0);
        return o;
    }

    private static Object subscribe(Call c) {
        JsonObject room = room(c);
        if (room.get("live_state").getAsInt() != 0) throw new ApiError(ApiError.MISS_PARAMETER, "该直播不是预告，无需预约");
        if (!room.has("subscribers")) room.add("subscribers", new JsonArray());
        JsonArray subscribers = room.getAsJsonArray("subscribers");
        JsonElement me = c.user().get("id");
        if (subscribers.contains(me)) {
            subscribers.remove(me);
            return Reply.of("").message("已取消预约");
        }
        subscribers.add(me);
        return Reply.of("").message("预约成功，开播前会提醒您");
    }

    // ---- the live room ----

    private static Object roomInfo(Call c) {
        JsonObject room = room(c);
        JsonObject o = new JsonObject();
        o.addProperty("anchor_name", text(room, "anchor_name"));
        o.addProperty("anchor_head_imgurl", text(room, "anchor_head_imgurl"));
        o.addProperty("online_count", room.get("online_count").getAsInt());
        o.addProperty("watch_count", room.get("watch_count").getAsInt());
        o.addProperty("total_product_count", room.getAsJsonArray("product_ids").size());
        o.addProperty("praise_count", room.get("praise_count").getAsInt());
        int state = room.get("live_state").getAsInt();
        o.addProperty("live_state", state == 1 ? 2 : state == 0 ? 1 : 3);
        o.addProperty("live_description", text(room, "live_description"));
        o.addProperty("im_group_id", text(room, "im_group_id"));
        o.add("live_play_url", playUrls(room));
        o.addProperty("live_record_url", text(room, "live_record_url"));
        o.addProperty("render_mode", 1);
        room.addProperty("watch_count", room.get("watch_count").getAsInt() + 1);
        return o;
    }

    private static Object roomProducts(Call c) {
        JsonObject room = room(c);
        JsonObject o = new JsonObject();
        JsonObject user = c.userOrNull();
        int cart = 0;
        if (user != null && c.store.table("cart_items") != null) {
            cart = c.store.where("cart_items", "user_id", user.get("id").getAsLong()).size();
        }
        o.addProperty("cart_count", cart);
        o.add("product", saleProducts(c.store, room));
        return o;
    }

    /** The product the anchor explains now: the first product of a live room. */
    private static Object explaining(Call c) {
        JsonObject room = room(c);
        JsonArray out = new JsonArray();
        JsonArray products = saleProducts(c.store, room);
        if (room.get("live_state").getAsInt() == 1 && products.size() > 0) {
            JsonObject p = products.get(0).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("live_sort", 1);
            o.addProperty("sale_product_id", text(p, "sale_product_id"));
            o.addProperty("product_itemnumber", text(p, "product_itemnumber"));
            o.addProperty("product_video_url", text(room, "live_record_url"));
            o.addProperty("product_img_url", text(p, "product_img_url"));
            out.add(o);
        }
        return out;
    }

    /** A replay's explained products, each with where it starts in the recording. */
    private static Object replayProducts(Call c) {
        JsonArray products = saleProducts(c.store, room(c));
        for (int i = 0; i < products.size(); i++) {
            JsonObject p = products.get(i).getAsJsonObject();
            p.addProperty("is_explained", 1);
            p.addProperty("is_record", 1);
            p.addProperty("seek_time", i * 60);
            p.addProperty("play_time", 60);
        }
        return products;
    }

    private static Object purchase(Call c) {
        JsonObject room = room(c);
        String id = c.str("sale_product_id");
        if (product(c.store, id) == null) throw new ApiError(ApiError.MISS_PARAMETER, "商品不存在");
        room.addProperty("buy_count", (room.has("buy_count") ? room.get("buy_count").getAsInt() : 0) + 1);
        c.store.log("live " + text(room, "live_id") + ": " + c.str("user_name", "") + " 正在购买 " + id);
        return room.get("buy_count").getAsInt();
    }

    /** The room's share sheet; the share is recorded for the user as a product's share is (ProductDetail.addShare),
     *  and its id answered, so /product_share/add_detail records where it went. */
    private static Object shareInfo(Call c) {
        JsonObject room = room(c);
        JsonObject share = new JsonObject();
        share.addProperty("id", c.store.nextId("product_shares"));
        share.addProperty("user_id", c.userId());
        share.addProperty("live_id", text(room, "live_id"));
        share.add("ways", new JsonArray());
        c.store.table("product_shares").add(share);
        JsonObject o = new JsonObject();
        o.addProperty("live_title", text(room, "live_description"));
        o.addProperty("live_cover_transverse", text(room, "anchor_head_imgurl"));
        o.addProperty("live_cover_vertical", text(room, "anchor_head_imgurl"));
        o.addProperty("anchor_name", text(room, "anchor_name"));
        o.addProperty("anchor_head_imgurl", text(room, "anchor_head_imgurl"));
        o.addProperty("total_product_count", room.getAsJsonArray("product_ids").size());
        o.addProperty("live_id", text(room, "live_id"));
        o.addProperty("share_id", text(share, "id"));
        o.addProperty("share_link_url", c.baseUrl + "/live/" + text(room, "live_id"));
        o.add("product", saleProducts(c.store, room));   // ShareInfo reads their product_img_url
        return o;
    }

    private static Object addPraise(Call c) {
        JsonObject room = room(c);
        int add = c.integer("praise_count", 0);
        if (add <= 0) throw new ApiError(ApiError.MISS_PARAMETER, "点赞数无效");
        room.addProperty("praise_count", room.get("praise_count").getAsInt() + add);
        return String.valueOf(room.get("praise_count").getAsInt());
    }

    // ---- helpers ----

    private static Object chatHistory(Call c) {
        JsonObject room = room(c);
        JsonArray all = room.has("messages") ? room.getAsJsonArray("messages") : new JsonArray();
        int index = Math.max(0, c.integer("pageIndex", 0)), size = Math.max(1, c.integer("pageSize", 20));
        JsonArray page = new JsonArray();
        for (int i = index * size; i < Math.min(all.size(), (index + 1) * size); i++) page.add(all.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("pageIndex", index);
        out.addProperty("pageSize", size);
        out.addProperty("total", all.size());
        out.add("list", page);
        return out;
    }

    private static Object stock(Call c) {
        JsonObject p = product(c.store, c.str("sale_product_id"));
        if (p == null) throw new ApiError(ApiError.MISS_PARAMETER, "商品不存在");
        int stock = 0;
        for (JsonElement s : p.getAsJsonArray("skus")) stock += s.getAsJsonObject().get("stock").getAsInt();
        JsonObject out = new JsonObject();
        out.addProperty("product_stock", stock);
        return out;
    }

    private static JsonObject room(Call c) {
        String id = c.str("live_id");
        JsonObject room = c.store.find("live_rooms", "live_id", id);
        if (room == null) throw new ApiError(ApiError.MISS_PARAMETER, "直播不存在");
        return room;
    }

    /** The room's products as the live module's SaleProductInfo. */
    private static JsonArray saleProducts(Store store, JsonObject room) {
        JsonArray out = new JsonArray();
        int sort = 1;
        for (JsonElement idEl : room.getAsJsonArray("product_ids")) {
            JsonObject p = product(store, idEl.getAsLong());
            if (p == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("live_sort", sort++);
            o.addProperty("sale_product_id", text(p, "sale_product_id"));
            o.addProperty("product_itemnumber", text(p, "product_itemnumber"));
            o.addProperty("product_name", text(p, "product_name"));
            o.addProperty("product_img_url", text(p, "show_img_url"));
            o.addProperty("product_state", inStock(p) ? 1 : 0);
            o.addProperty("is_explaining", 0);
            o.addProperty("sale_price_min", minPrice(p));
            out.add(o);
        }
        return out;
    }

    private static JsonArray playUrls(JsonObject room) {
        JsonArray out = new JsonArray();
        if (!room.has("live_play_url")) return out;
        for (JsonElement e : room.getAsJsonArray("live_play_url")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("agreement_type", u.get("protocol").getAsInt());
            o.addProperty("play_url", text(u, "url"));
            o.addProperty("standard_play_url", text(u, "url"));
            o.addProperty("low_play_url", text(u, "url"));
            out.add(o);
        }
        return out;
    }

    private static JsonObject product(Store store, long id) {
        return store.find("products", "id", id);
    }

    private static JsonObject product(Store store, String saleProductId) {
        return store.find("products", "sale_product_id", saleProductId);
    }

    private static boolean inStock(JsonObject p) {
        for (JsonElement s : p.getAsJsonArray("skus")) if (s.getAsJsonObject().get("stock").getAsInt() > 0) return true;
        return false;
    }

    private static String minPrice(JsonObject p) {
        java.math.BigDecimal min = null;
        for (JsonElement s : p.getAsJsonArray("skus")) {
            java.math.BigDecimal v = new java.math.BigDecimal(s.getAsJsonObject().get("sale_price").getAsString());
            if (min == null || v.compareTo(min) < 0) min = v;
        }
        return min == null ? "0.00" : min.toPlainString();
    }

    private static boolean collected(Call c, String saleProductId) {
        JsonObject user = c.userOrNull();
        if (user == null || saleProductId.isEmpty()) return false;
        for (JsonObject col : c.store.where("collections", "user_id", user.get("id").getAsLong())) {
            if (saleProductId.equals(text(col, "sale_product_id"))) return true;
        }
        return false;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
