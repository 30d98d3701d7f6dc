/* Part of the backend stand-in (stubs/backend): the endpoints of the start chain:
   server time, splash ad, home pop-up ad, bottom menu and tab icons, privacy agreement, version check,
   clear_cache and the event-log upload. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class StartChain {
    static final String DATE = "yyyy-MM-dd HH:mm:ss";

    private StartChain() {}

    static void register(BackendServer s) {
        // SplashActivity / LoginModelImpl.getSysDate: the server's clock, which the log agent corrects by
        s.open("/common/sysdate", c -> new SimpleDateFormat(DATE).format(new Date(c.store.now())));
        // SplashViewModel reads obj as SplashAdData (the ad to show now), MainAdViewModel as AdData (ads to fetch)
        s.open("/platform_decorate/home_advert", StartChain::splashAd);
        s.open("/advertisement/home_bomb_screen", StartChain::popupAds);
        s.open("/platform_decorate/home/bottom_menu", StartChain::bottomMenu);
        s.open("/decorate/all_icon", c -> c.store.object("tab_icons"));
        s.open("protocol/detail", StartChain::privacyDetail);
        s.open("protocol/read", StartChain::privacyRead);
        s.open("version", StartChain::version);
        s.open("common/clear_cache", StartChain::clearCache);
        s.open("/batch/logs", StartChain::uploadLogs);
    }

    // ---- ads ----

    private static Object splashAd(Call c) {
        int width = c.integer("ratio_width", 9), height = c.integer("ratio_height", 16);
        long now = c.store.now();
        JsonObject current = null;
        JsonArray list = new JsonArray();
        for (JsonObject ad : sorted(c.store.table("splash_ads"), "sort")) {
            if (time(ad, "end") <= now) continue;
            JsonObject shown = new JsonObject();
            shown.addProperty("advert_img", image(ad, width, height));
            shown.add("link_url", ad.has("link_url") ? ad.get("link_url") : new JsonObject());
            list.add(shown);
            if (current == null && time(ad, "begin") <= now) current = shown;
        }
        JsonObject obj = current == null ? new JsonObject() : current.deepCopy();
        if (current == null) {
            obj.addProperty("advert_img", "");
            obj.add("link_url", new JsonObject());
        }
        obj.add("advert_list", list);
        return obj;
    }

    /** The ad's picture whose aspect ratio is nearest to the screen's. */
    private static String image(JsonObject ad, int width, int height) {
        double want = (double) width / Math.max(1, height);
        String best = "";
        double bestDiff = Double.MAX_VALUE;
        for (JsonElement e : ad.getAsJsonArray("images")) {
            JsonObject img = e.getAsJsonObject();
            double r = img.get("ratio_width").getAsDouble() / img.get("ratio_height").getAsDouble();
            if (Math.abs(r - want) < bestDiff) {
                bestDiff = Math.abs(r - want);
                best = img.get("url").getAsString();
            }
        }
        return best;
    }

    private static Object popupAds(Call c) {
        int location = c.integer("location_type", 1);
        long now = c.store.now();
        JsonArray out = new JsonArray();
        for (JsonElement e : c.store.table("popup_ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("location_type").getAsInt() != location) continue;
            if (time(ad, "begin") > now || time(ad, "end") <= now) continue;
            JsonObject info = new JsonObject();
            for (String k : new String[]{"showRule", "imageUrl", "jumpType", "jumpParams"}) info.add(k, ad.get(k));
            out.add(info);
        }
        return out;
    }

    // ---- menus ----

    /** The bottom menu; its verification_code changes whenever the menu does, which makes MainActivity rebuild it. */
    private static Object bottomMenu(Call c) {
        JsonObject menu = c.store.object("bottom_menu").deepCopy();
        menu.remove("verification_code");
        menu.addProperty("verification_code", Crypto.md5(menu.toString()));
        return menu;
    }

    // ---- privacy agreement ----

    /** The newest privacy agreement; "updated" is 1 until this device has read (agreed to) it. */
    private static Object privacyDetail(Call c) {
        JsonObject latest = latestPrivacy(c.store);
        if (latest == null) throw new ApiError(ApiError.BAD_REQUEST, "没有隐私协议");
        JsonObject out = latest.deepCopy();
        out.remove("kind");
        JsonElement read = c.store.device(c.deviceId).get("privacy_read");
        boolean current = read != null && read.getAsLong() == latest.get("id").getAsLong();
        out.addProperty("updated", current ? 0 : 1);
        return out;
    }

    private static Object privacyRead(Call c) {
        long id = c.number("id");
        JsonObject agreement = c.store.find("agreements", "id", id);
        if (agreement == null) throw new ApiError(ApiError.BAD_REQUEST, "协议不存在");
        c.store.device(c.deviceId).addProperty("privacy_read", id);
        c.store.log("device '" + c.deviceId + "' agreed to agreement " + id);
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        return out;
    }

    private static JsonObject latestPrivacy(Store store) {
        JsonObject latest = null;
        for (JsonObject a : store.where("agreements", "kind", "privacy")) {
            if (latest == null || a.get("id").getAsLong() > latest.get("id").getAsLong()) latest = a;
        }
        return latest;
    }

    // ---- version check ----

    /** Common.UpdateInfo: update_type 0 when the app is current, else the strongest (2 forced, 1 optional) of the
     *  newer releases; update_content lists the newer releases, newest first. */
    private static Object version(Call c) {
        String current = c.str("version");
        String system = c.str("system", "android");
        int type = c.integer("type", 2);
        List<JsonObject> newer = new ArrayList<>();
        for (JsonElement e : c.store.table("app_versions")) {
            JsonObject v = e.getAsJsonObject();
            if (!system.equals(v.get("system").getAsString()) || v.get("type").getAsInt() != type) continue;
            if (compareVersions(v.get("version").getAsString(), current) > 0) newer.add(v);
        }
        newer.sort((a, b) -> compareVersions(b.get("version").getAsString(), a.get("version").getAsString()));
        JsonObject app = c.store.object("app");
        JsonObject out = new JsonObject();
        out.add("function_state", app.get("function_state"));
        out.add("enabled_rn", app.get("enabled_rn"));
        int updateType = 0;
        JsonArray content = new JsonArray();
        for (JsonObject v : newer) {
            updateType = Math.max(updateType, v.get("update_type").getAsInt());
            JsonObject log = new JsonObject();
            log.add("version", v.get("version"));
            log.add("create_date", v.get("create_date"));
            log.add("remark", v.get("remark"));
            content.add(log);
        }
        out.addProperty("update_type", updateType);
        if (!newer.isEmpty()) {
            JsonObject latest = new JsonObject();
            latest.add("version", newer.get(0).get("version"));
            latest.add("app_url", newer.get(0).get("app_url"));
            latest.add("create_date", newer.get(0).get("create_date"));
            out.add("update_version", latest);
        }
        out.add("update_content", content);
        return out;
    }

    /** Dotted numeric versions ("1.10.2" > "1.9"); a part that isn't a number counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        if (i >= parts.length) return 0;
        try {
            return Integer.parseInt(parts[i].replaceAll("[^0-9].*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- cache ----

    /** clear_type 1 once for each device whose cached data is older than the store's cache_generation (raise it
     *  with store.setNumber("cache_generation", ...) when data the app caches changes). A device seen for the
     *  first time has nothing old cached. */
    private static Object clearCache(Call c) {
        long generation = c.store.number("cache_generation", 1);
        JsonObject device = c.store.device(c.deviceId);
        JsonElement seen = device.get("cache_generation");
        int clear = seen != null && seen.getAsLong() < generation ? 1 : 0;
        device.addProperty("cache_generation", generation);
        JsonObject out = new JsonObject();
        out.addProperty("clear_type", clear);
        return out;
    }

    // ---- event log ----

    /** TkLogPostModel: every row of log_list is kept (table event_logs) with the device and log_token. */
    private static Object uploadLogs(Call c) {
        JsonElement rows = c.params.get("log_list");
        if (rows == null || !rows.isJsonArray()) throw new ApiError(ApiError.MISS_PARAMETER, "缺少 log_list");
        JsonArray table = c.store.table("event_logs");
        for (JsonElement e : rows.getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("device_id", c.deviceId);
            row.addProperty("log_token", c.logToken);
            row.addProperty("received", new SimpleDateFormat(DATE).format(new Date(c.store.now())));
            table.add(row);
        }
        c.store.log("event log: " + rows.getAsJsonArray().size() + " rows from device '" + c.deviceId + "'");
        JsonObject out = new JsonObject();
        out.addProperty("count", rows.getAsJsonArray().size());
        return out;
    }

    // ---- helpers ----

    static long time(JsonObject o, String field) {
        try {
            return new SimpleDateFormat(DATE).parse(o.get(field).getAsString()).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad date in seed: " + o.get(field), e);
        }
    }

    static List<JsonObject> sorted(JsonArray table, String field) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table) out.add(e.getAsJsonObject());
        out.sort((a, b) -> Long.compare(a.get(field).getAsLong(), b.get(field).getAsLong()));
        return out;
    }
}
