/*
 * Wraps a map and a fixed list of search results, and remembers every marker it adds so they can
 * all be taken off again. addToMap clears its earlier markers first, so repeated calls never stack
 * duplicate markers.
 */
package com.vallevel.platform.bean.register;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The places of a POI search drawn as markers on the registration map. addToMap answers the first
 * place's marker (the one the screen moves with the camera); removeFromMap takes all of them off.
 */
public class MyPoiOverlay {

    private final AMap aMap;
    private final List<PoiItem> pois;
    private final List<Marker> markers = new ArrayList<>();

    public MyPoiOverlay(AMap aMap, List<PoiItem> pois) {
        this.aMap = aMap;
        // A null list becomes empty, so addToMap then adds nothing and returns null.
        this.pois = pois == null ? new ArrayList<PoiItem>() : pois;
    }

    public Marker addToMap() {
        removeFromMap();
        for (PoiItem poi : pois) {
            LatLonPoint p = poi.getLatLonPoint();
            // Results without a coordinate are skipped, so the first marker can belong to a later
            // result than the first one.
            if (p == null) continue;
            markers.add(aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(p.getLatitude(), p.getLongitude()))
                    .title(poi.getTitle())
                    .snippet(poi.getSnippet())));
        }
        // Null when no result had a coordinate.
        return markers.isEmpty() ? null : markers.get(0);
    }

    public void removeFromMap() {
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
    }
}
