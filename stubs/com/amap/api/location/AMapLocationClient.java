/* Stand-in for AMap's AMapLocationClient (location SDK 5.5.0, which locates through AMap's servers, not reachable
   here; it shadows the served class, the served AMapLocation and AMapLocationClientOption are used as they are): the
   members RegisterMapActivity calls. startLocation reports, on the main thread, the device's last fix from the GPS or
   network provider, or ERROR_CODE_FAILURE_LOCATION when it has none (ERROR_CODE_FAILURE_LOCATION_PERMISSION without the
   permission). */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored, so interval, once-only and accuracy settings have no effect here,
     * unlike the SDK, which applies them.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * Reports a single fix per call. With its default option, the SDK instead keeps reporting at
     * the option's interval until stopLocation.
     */
    public void startLocation() {
        started = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) listener.onLocationChanged(locate());
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        AMapLocation out;
        try {
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (fix != null) return new AMapLocation(fix);
            out = new AMapLocation("");
            out.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            out.setErrorInfo("no fix on this device");
        } catch (SecurityException e) {
            out = new AMapLocation("");
            out.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            out.setErrorInfo("no location permission");
        }
        return out;
    }
}
