// Stand-in for Google Places' Place: the picked place's coordinates.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public class Place {
    public enum Field { ID, NAME, ADDRESS, LAT_LNG }

    private final LatLng latLng;

    public Place(LatLng latLng) { this.latLng = latLng; }

    public LatLng getLatLng() { return latLng; }
}
