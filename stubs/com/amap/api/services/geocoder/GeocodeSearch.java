/* Stand-in for AMap's GeocodeSearch (search SDK 7.9.0, whose servers can't be reached here; it shadows the served
   class, the served RegeocodeQuery, RegeocodeResult and RegeocodeAddress carry the question and answer): the members
   RegisterMapActivity calls. getFromLocationAsyn asks the backend stand-in's place service (core.PlaceService) for the
   region and address of the point, from the seed's nearest place. */
package com.amap.api.services.geocoder;

import android.content.Context;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceService;
import com.google.gson.JsonObject;

public final class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        PlaceService.get("/amap/geocode/regeo?location=" + p.getLatitude() + "," + p.getLongitude() + "&radius=" + query.getRadius(),
                new PlaceService.Answer() {
                    @Override
                    public void done(JsonObject answer, int code) {
                        RegeocodeResult result = null;
                        if (answer != null) {
                            RegeocodeAddress address = new RegeocodeAddress();
                            address.setFormatAddress(PlaceService.text(answer, "format_address"));
                            address.setProvince(PlaceService.text(answer, "province"));
                            address.setCity(PlaceService.text(answer, "city"));
                            address.setDistrict(PlaceService.text(answer, "district"));
                            address.setCityCode(PlaceService.text(answer, "city_code"));
                            address.setAdCode(PlaceService.text(answer, "ad_code"));
                            result = new RegeocodeResult(query, address);
                        }
                        if (listener != null) listener.onRegeocodeSearched(result, code);
                    }
                });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
