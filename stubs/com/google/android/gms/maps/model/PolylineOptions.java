// Stand-in for the Google Play services maps client: a new line; the map draws nothing, so its points are not kept.
package com.google.android.gms.maps.model;

public final class PolylineOptions {
    public PolylineOptions add(LatLng... points) {
        return this;
    }
}
