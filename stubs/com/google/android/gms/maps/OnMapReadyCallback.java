// Stand-in for the Google Play services maps client, which needs the Play services app and Google's servers.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
