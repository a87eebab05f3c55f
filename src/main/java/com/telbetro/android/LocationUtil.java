/*
 * Keeps a shared last-known position in static fields and measures the ground distance from it to
 * a given point on a sphere of radius 6378137 metres. Also reads the device's Wi-Fi MAC address
 * once and caches it. latitude and longitude must be assigned before getDistance can return
 * anything but zero.
 */
package com.telbetro.android;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class LocationUtil {
    private static String macAddress = "";
    public static double latitude = 0.0D;
    public static double longitude = 0.0D;

    private static String hexDigits = "0123456789ABCDEF";

    private static double toRadians(double degree) {
        return 3.141592653589793D * degree / 180.0D;
    }

    public static double getDistance(double longitude2, double latitude2)
    {
        // A stored coordinate at or below zero is treated as unknown, so the distance comes back
        // as zero.
        if ((latitude <= 0.0D) || (longitude <= 0.0D)) {
            return 0.0D;
        }
        double z, x, y, Diff;
        double lon1 = toRadians(latitude);
        double lon2 = toRadians(latitude2);
        double lat1 = toRadians(longitude);
        double lat2 = toRadians(longitude2);
        // Each angle is shifted into the range used by the spherical-to-Cartesian step below; the
        // checks run in sequence, so a value changed by one check is tested again by the next.
        if (lon1 < 0.0D)
            lon1 = 1.5707963267948966D + Math.abs(lon1);
        if (lon1 > 0.0D)
            lon1 = 1.5707963267948966D - Math.abs(lon1);
        if (lat1 < 0.0D)
            lat1 = 6.283185307179586D - Math.abs(lat1);
        if (lon2 < 0.0D)
            lon2 = 1.5707963267948966D + Math.abs(lon2);
        if (lon2 > 0.0D)
            lon2 = 1.5707963267948966D - Math.abs(lon2);
        if (lat2 < 0.0D)
            lat2 = 6.283185307179586D - Math.abs(lat2);

        // Both points are projected to Cartesian coordinates on the sphere so that the straight
        // chord between them can be measured.
        z = 6378137.0D * Math.cos(lat1) * Math.sin(lon1);
        x = Math.sin(lat1) * 6378137.0D * Math.sin(lon1);
        y = 6378137.0D * Math.cos(lon1);

        double z2 = 6378137.0D * Math.cos(lat2) * Math.sin(lon2);
        double x2 = Math.sin(lat2) * 6378137.0D * Math.sin(lon2);
        double y2 = 6378137.0D * Math.cos(lon2);

        Diff = Math.sqrt((z - z2) * (z - z2) + (x - x2) * (x - x2) + (y - y2) * (y - y2));
        // The law of cosines on the triangle formed by the centre and both points turns the chord
        // into a central angle, and multiplying by the radius gives the arc length; a chord of 0
        // gives acos(1), which is 0.
        double Dist = Math.acos((6378137.0D * 6378137.0D + 6378137.0D * 6378137.0D - Diff * Diff) / 2.0D / (6378137.0D * 6378137.0D)) * 6378137.0D;
        return Dist;
    }

    public static String getMacAddress2(Context context)
    {
        // After the first successful read, the address is served from the static cache.
        if (macAddress != null && !macAddress.equals("")) {
            return macAddress;
        }
        WifiManager wifi = (WifiManager)context.getSystemService("wifi");
        // Turns Wi-Fi on if it is off before reading the connection info, which changes the device
        // state as a side effect.
        if (!wifi.isWifiEnabled()) {
            wifi.setWifiEnabled(true);
        }
        WifiInfo info = wifi.getConnectionInfo();
        macAddress = info.getMacAddress();
        System.out.println("" + macAddress);
        return macAddress;
    }
}
