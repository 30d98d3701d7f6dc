/* Part of the stand-in for AMap's search (PoiSearch, GeocodeSearch; the served search SDK asks AMap's servers, which
   can't be reached here): one GET to the backend stand-in's place service (stubs/backend/Places.java) at the system
   property app.server, answered on the main thread as the SDK's listeners are. Unset, the answer is
   CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION, as from the unreachable service. */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class PlaceService {
    public interface Answer {
        /** answer is null unless code is CODE_AMAP_SUCCESS. */
        void done(JsonObject answer, int code);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceService() {}

    public static void get(final String pathAndQuery, final Answer answer) {
        final String server = System.getProperty("app.server");
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject body = null;
                int code = AMapException.CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION;
                if (server != null) {
                    try {
                        HttpURLConnection c = (HttpURLConnection) new URL(server + pathAndQuery).openConnection();
                        try (Reader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                            body = new Gson().fromJson(r, JsonObject.class);
                        }
                        code = AMapException.CODE_AMAP_SUCCESS;
                    } catch (IOException e) {
                        code = AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION;
                    }
                }
                final JsonObject result = body;
                final int resultCode = code;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.done(result, resultCode);
                    }
                });
            }
        }, "amap-place-service").start();
    }

    /** The places of a search answer as the SDK's PoiItem. */
    public static ArrayList<PoiItem> pois(JsonObject answer) {
        ArrayList<PoiItem> out = new ArrayList<>();
        for (JsonElement e : answer.getAsJsonArray("pois")) {
            JsonObject p = e.getAsJsonObject();
            PoiItem item = new PoiItem(text(p, "id"), new LatLonPoint(p.get("lat").getAsDouble(), p.get("lng").getAsDouble()),
                    text(p, "name"), text(p, "address"));
            item.setProvinceName(text(p, "province"));
            item.setCityName(text(p, "city"));
            item.setAdName(text(p, "district"));
            item.setCityCode(text(p, "city_code"));
            item.setAdCode(text(p, "ad_code"));
            if (p.has("distance")) item.setDistance(p.get("distance").getAsInt());
            out.add(item);
        }
        return out;
    }

    public static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
