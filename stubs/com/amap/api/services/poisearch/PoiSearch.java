/* Stand-in for AMap's PoiSearch (search SDK 7.9.0, whose servers can't be reached here; this class and its nested
   ones shadow the served ones, the served PoiResult and PoiItem carry the answer): the members RegisterMapActivity
   calls. searchPOIAsyn asks the backend stand-in's place service (core.PlaceService) for the seed's places by keyword
   in the query's city, or around the bound's centre within its range, and hands the listener one page of them. */
package com.amap.api.services.poisearch;

import android.content.Context;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceService;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.google.gson.JsonObject;
import java.util.ArrayList;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        String path = b == null
                ? "/amap/place/text?city=" + PlaceService.encode(q.getCity()) + "&city_limit=" + q.getCityLimit()
                : "/amap/place/around?location=" + b.getCenter().getLatitude() + "," + b.getCenter().getLongitude() + "&radius=" + b.getRange();
        path += "&keywords=" + PlaceService.encode(q.getQueryString()) + "&page_size=" + q.getPageSize() + "&page=" + q.getPageNum();
        PlaceService.get(path, new PlaceService.Answer() {
            @Override
            public void done(JsonObject answer, int code) {
                PoiResult result = null;
                if (answer != null) {
                    int pages = (answer.get("count").getAsInt() + q.getPageSize() - 1) / q.getPageSize();
                    result = PoiResult.createPagedResult(q, b, new ArrayList<String>(), new ArrayList<SuggestionCity>(),
                            q.getPageSize(), pages, PlaceService.pois(answer));
                }
                if (listener != null) listener.onPoiSearched(result, code);
            }
        });
    }

    public static class Query {
        private final String queryString;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        /**
         * The category argument is dropped, so searches go by keyword and place only, unlike the
         * SDK's Query, which also filters by category.
         */
        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int size) {
            pageSize = Math.max(1, size);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int num) {
            pageNum = num;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setCityLimit(boolean limit) {
            cityLimit = limit;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
