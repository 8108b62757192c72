/*
 * Reads the device's last known position, from GPS or else from the network provider, and hands it
 * to an IGetLocationListener with its accuracy and speed. getLocation calls toGcj02 only when the
 * page asked for "gcj02"; any other type, null included, keeps the provider's coordinates. No fix,
 * or no permission, reaches the listener through onGetLocationFailed instead.
 */
package com.tencent.mtt.weapp;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.tencent.mtt.weapp.export.server.listener.IGetLocationListener;

/**
 * Where the device is, from the host's LocationManager, in the coordinate system the page asks
 * for: "wgs84" as the device gives it, or "gcj02", the offset system of maps in mainland China.
 */
public class LocationService {
    /**
     * A and EE are read only in toGcj02, where they build the latitude-dependent lengths that turn
     * the raw offsets into degrees.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private final Context context;

    LocationService(Context context) {
        this.context = context;
    }

    public void getLocation(IGetLocationListener listener, String callbackId, String method, String type) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // GPS is preferred and the network provider is asked only when GPS has no fix; a
            // SecurityException, as when location permission is missing, counts as no fix.
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            location = null;
        }
        if (location == null) {
            listener.onGetLocationFailed(callbackId, method);
            return;
        }
        // Latitude first, longitude second; toGcj02 takes and returns the same order.
        double[] point = {location.getLatitude(), location.getLongitude()};
        if ("gcj02".equals(type)) {
            point = toGcj02(point[0], point[1]);
        }
        listener.onGetLocationSucceed(callbackId, method, point[0], point[1], location.getAccuracy(), location.getSpeed());
    }

    /** WGS-84 to GCJ-02; points outside mainland China are not offset. */
    static double[] toGcj02(double lat, double lng) {
        // Only points inside this box are offset; e.g. longitude 70.0 is below 72.004, so the
        // point comes back unchanged.
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[] {lat, lng};
        }
        // The offsets are built around longitude 105 and latitude 35; e.g. longitude 116.4 and
        // latitude 39.9 give x 11.4 and y 4.9.
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        // The longitude divisor shrinks with cos(radLat), so the same raw offset moves the
        // longitude further the further the point is from the equator.
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[] {lat + dLat, lng + dLng};
    }
}
