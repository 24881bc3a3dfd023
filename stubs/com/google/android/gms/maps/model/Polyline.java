// Stand-in for the Google Play services maps client: a line on the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private int color = 0xff000000;

    public Polyline(PolylineOptions options) {
        points = options.points;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
