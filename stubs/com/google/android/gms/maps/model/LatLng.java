// Stand-in for Google Maps' LatLng (play-services-maps), the coordinates of a Places result.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude, longitude;

    /**
     * Both values are stored as given; the real class clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) { this.latitude = latitude; this.longitude = longitude; }

    @Override
    public String toString() { return "lat/lng: (" + latitude + "," + longitude + ")"; }
}
