/*
 * Answers the AMap place-search and reverse-geocode requests from the store's seeded places table
 * instead of AMap's own online place data, so a search can only ever find places that the seed
 * holds.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The AMap place search and reverse geocoding the app's map screen asks through the AMap SDK's stand-in
 *  (stubs/com/amap/api/services): plain GETs on the main server answered with JSON from the seed's places (table
 *  places), not the app's own protocol.
 *  GET /amap/place/text?keywords=&city=&city_limit=&page_size=&page= : places whose name, address or district holds the
 *  keyword (all for none), in that city (or province) when city_limit is true.
 *  GET /amap/place/around?location=lat,lng&radius=&keywords=&page_size=&page= : places within radius metres, nearest first.
 *  Both answer {count, pois: [{id, name, address, lat, lng, province, city, district, city_code, ad_code, distance}]}, one page
 *  (page from 1; 0 is the first as well).
 *  GET /amap/geocode/regeo?location=lat,lng&radius= : the region of the nearest place and the formatted address (its
 *  street address too when it lies within radius); {} when there are no places. */
final class Places {
    private Places() {}

    static boolean serves(Store store, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!"GET".equals(ex.getRequestMethod()) || !path.startsWith("/amap/")) return false;
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        JsonObject out;
        synchronized (store) {
            switch (path) {
                case "/amap/place/text":
                    out = page(text(store, q), q);
                    break;
                case "/amap/place/around":
                    out = page(around(store, q), q);
                    break;
                case "/amap/geocode/regeo":
                    out = regeo(store, q);
                    break;
                default:
                    out = null;
            }
            store.log("GET " + path + " " + q + " -> " + (out == null ? "HTTP 404" : out.has("count") ? out.get("count") + " place(s)" : String.valueOf(out.get("format_address"))));
        }
        byte[] bytes = (out == null ? "{}" : out.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(out == null ? 404 : 200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        return true;
    }

    private static List<JsonObject> text(Store store, Map<String, String> q) {
        String city = q.getOrDefault("city", "");
        boolean limit = Boolean.parseBoolean(q.get("city_limit"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.table("places")) {
            JsonObject p = e.getAsJsonObject();
            // Matching is a plain substring test of the keyword against name, address and
            // district, and the city filter is an exact text match on city or province, unlike
            // AMap's own search, which ranks results by relevance.
            boolean inCity = !limit || city.isEmpty() || city.equals(text(p, "city")) || city.equals(text(p, "province"));
            if (inCity && holds(p, q.getOrDefault("keywords", ""))) out.add(p.deepCopy());
        }
        return out;
    }

    private static List<JsonObject> around(Store store, Map<String, String> q) {
        double[] at = point(q.get("location"));
        double radius = Double.parseDouble(q.getOrDefault("radius", "1000"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.table("places")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            double d = distance(at, p);
            if (d > radius || !holds(p, q.getOrDefault("keywords", ""))) continue;
            p.addProperty("distance", Math.round(d));
            out.add(p);
        }
        out.sort(Comparator.comparingLong(p -> p.get("distance").getAsLong()));
        return out;
    }

    private static JsonObject regeo(Store store, Map<String, String> q) {
        double[] at = point(q.get("location"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : store.table("places")) {
            double d = distance(at, e.getAsJsonObject());
            if (d < best) {
                best = d;
                nearest = e.getAsJsonObject();
            }
        }
        JsonObject out = new JsonObject();
        if (nearest == null) return out;
        for (String f : new String[]{"province", "city", "district", "city_code", "ad_code"}) out.addProperty(f, text(nearest, f));
        String region = text(nearest, "province") + (text(nearest, "city").equals(text(nearest, "province")) ? "" : text(nearest, "city"))
                + text(nearest, "district");
        out.addProperty("format_address", region + (best <= Double.parseDouble(q.getOrDefault("radius", "200")) ? text(nearest, "address") : ""));
        return out;
    }

    private static JsonObject page(List<JsonObject> all, Map<String, String> q) {
        int size = Math.max(1, Integer.parseInt(q.getOrDefault("page_size", "20")));
        int from = (Math.max(1, Integer.parseInt(q.getOrDefault("page", "1"))) - 1) * size;
        JsonArray pois = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) pois.add(all.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("count", all.size());
        out.add("pois", pois);
        return out;
    }

    private static boolean holds(JsonObject place, String keyword) {
        return keyword.isEmpty() || text(place, "name").contains(keyword) || text(place, "address").contains(keyword)
                || text(place, "district").contains(keyword);
    }

    /** Metres between a point {lat, lng} and a place (haversine). */
    private static double distance(double[] at, JsonObject place) {
        double lat1 = Math.toRadians(at[0]), lat2 = Math.toRadians(place.get("lat").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(place.get("lng").getAsDouble() - at[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static double[] point(String latLng) {
        String[] parts = latLng == null ? new String[0] : latLng.split(",");
        if (parts.length != 2) return new double[]{0, 0};
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }
}
