/*
 * Two static helpers that tolerate null input: one reads an input field as trimmed text, the other
 * copies latitude and longitude from the search library's LatLonPoint into the 2D map's LatLng.
 * Each returns a fallback, "" or null, instead of failing on null.
 */
package com.vallevel.platform.utils;

import android.widget.EditText;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Glue between the AMap search results and the 2D map.
 */
public class AMapUtil {

    /** The trimmed text of the field, "" when it is empty or missing. */
    public static String checkEditText(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    /** A search point as a map position; null for null. */
    public static LatLng convertToLatLng(LatLonPoint point) {
        if (point == null) {
            return null;
        }
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
