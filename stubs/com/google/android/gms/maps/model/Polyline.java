// Stand-in for the Google Play services maps client: a line on the map.
package com.google.android.gms.maps.model;

public final class Polyline {
    private int color = 0xff000000;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
