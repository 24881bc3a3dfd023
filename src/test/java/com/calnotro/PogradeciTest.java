/*
 * Drives the Pogradeci map screen under Robolectric and checks what it draws and how it reacts to
 * location, taps and dialogs. Each test starts the activity through open, which may grant fine
 * location first, runs the main looper so the fragment hands over its map, and keeps that map in a
 * field. fix then pushes a GPS location through the shadowed LocationManager, and press clicks a
 * dialog button. Marker positions are compared by identity with the activity's LatLng fields.
 * Dialogs are read back through ShadowAlertDialog and choices through the app's SharedPreferences.
 */
package com.calnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PogradeciTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * fix simulates locations on this manager, and the tests expect them to reach the listener
     * that the map's my-location layer registers.
     */
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /**
     * Set by the getMapAsync callback in open; it stays null until the looper has run that
     * callback.
     */
    private GoogleMap map;

    /**
     * The grant comes before the activity is built so that its setup already sees the permission;
     * without it the tests expect a permission request or a rationale dialog instead.
     */
    private Pogradeci open(boolean permission) {
        if (permission) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        Pogradeci activity = Robolectric.buildActivity(Pogradeci.class).setup().get();
        // Runs the work that setup posted, including the map callbacks the fragment posts to the
        // main thread once it has a view.
        shadowOf(Looper.getMainLooper()).idle();
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        // The fragment hands its one GoogleMap to every callback, so this catches the same map the
        // activity drew on; the callback is only posted, so the looper is idled again.
        fragment.getMapAsync(googleMap -> map = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Delivered to the listeners registered on locationManager; idling afterwards runs
        // whatever the activity posts in response.
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void press(AlertDialog dialog, int button) {
        // The button's handler may post work, so the looper is idled after the click.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With permission, the map must hold 18 lines, exactly one yellow and the rest blue, and 13
     * markers: only those at stransportinderqytetas and sriniataxi start visible, each with its
     * own icon, while every other marker uses the common icon and starts hidden.
     */
    @Test
    public void openingShowsLinesMarkersControlsAndCameraOnTheTown() {
        Pogradeci activity = open(true);

        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        int yellow = 0;
        for (Polyline line : map.getPolylines()) {
            yellow += line.getColor() == Color.YELLOW ? 1 : 0;
            assertTrue(line.getColor() == Color.YELLOW || line.getColor() == Color.BLUE);
        }
        assertEquals(18, map.getPolylines().size());
        assertEquals(1, yellow);

        List<Marker> markers = map.getMarkers();
        assertEquals(13, markers.size());
        for (Marker marker : markers) {
            LatLng at = marker.getPosition();
            int icon = marker.getIcon().getResourceId();
            // == compares references, so each marker must hold the very LatLng object the activity
            // exposes; equal coordinates in a new object would fall through to the hidden case.
            if (at == activity.stransportinderqytetas) {
                assertEquals(R.drawable.ikonnderqytetas, icon);
                assertTrue(marker.isVisible());
            } else if (at == activity.sriniataxi) {
                assertEquals(R.drawable.ikontaxi, icon);
                assertTrue(marker.isVisible());
            } else {
                assertEquals(R.drawable.ikon, icon);
                assertFalse(marker.isVisible());
            }
        }
        assertTrue(map.getUiSettings().isCompassEnabled());
        assertTrue(map.getUiSettings().isZoomControlsEnabled());
        assertTrue(map.getUiSettings().isMyLocationButtonEnabled());
        // With no last known fix the camera is expected on these fixed coordinates at zoom 15.6.
        assertEquals(40.901538, map.getCameraTarget().latitude, 1e-9);
        assertEquals(20.654650, map.getCameraTarget().longitude, 1e-9);
        assertEquals(15.6f, map.getCameraZoom(), 1e-6);
    }

    @Test
    public void cameraStartsAtTheLastKnownFix() {
        Location last = new Location(LocationManager.GPS_PROVIDER);
        last.setLatitude(40.9);
        last.setLongitude(20.66);
        // A last known GPS fix set before the activity starts must replace the default target
        // while the zoom stays 15.6.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
        open(true);

        assertEquals(40.9, map.getCameraTarget().latitude, 1e-9);
        assertEquals(20.66, map.getCameraTarget().longitude, 1e-9);
        assertEquals(15.6f, map.getCameraZoom(), 1e-6);
    }

    /**
     * Without the permission the activity must ask for fine location with request code 1.
     */
    @Test
    public void withoutPermissionTheLocationIsRequested() {
        Pogradeci activity = open(false);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        assertEquals(1, request.requestCode);

        // The grant comes before the result is fed in by hand, because the map stub's
        // setMyLocationEnabled(true) throws SecurityException when the permission is missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // This fix reaches the map only if the result handler turned the my-location layer on;
        // marker 0 then has to be visible.
        fix(activity.skajokarafili.latitude, activity.skajokarafili.longitude);
        assertTrue(map.getMarkers().get(0).isVisible());
    }

    @Test
    public void rationaleDialogAsksBeforeTheRequest() {
        // When a rationale is due, a dialog titled lejaperdoruesit must come first and no
        // permission may be requested until its positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        Pogradeci activity = open(false);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.lejaperdoruesit), shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /**
     * Revealed markers stay revealed: after a fix at skajokarafili shows skajokarafili,
     * skajokarafili2 and sreshitcollaku3, a second fix at 41.5, 19.8 must hide nothing, so the
     * visible set is those three plus the two shown from the start.
     */
    @Test
    public void fixesRevealNearbyParkingAndNoneHidesAgain() {
        Pogradeci activity = open(true);

        fix(activity.skajokarafili.latitude, activity.skajokarafili.longitude);
        fix(41.5, 19.8);

        for (Marker marker : map.getMarkers()) {
            LatLng at = marker.getPosition();
            boolean near = at == activity.skajokarafili || at == activity.skajokarafili2 || at == activity.sreshitcollaku3;
            boolean alwaysShown = at == activity.stransportinderqytetas || at == activity.sriniataxi;
            assertEquals(near || alwaysShown, marker.isVisible());
        }
    }

    @Test
    public void tappingAMarkerShowsItsStreetPage() throws Exception {
        Pogradeci activity = open(true);
        // Rows follow the order the markers were added; row 7 is null because marker 7 is the taxi
        // marker, which gets no page and is checked at the end.
        String[][] expected = {
                {"Rruga \"Kajo Karafili\"", "pogradec/kajokarafili.html"},
                {"Rruga \"Kajo Karafili\"", "pogradec/kajokarafili2.html"},
                {"Rruga \"Kajo Karafili\"", "pogradec/kajokarafili3.html"},
                {"Rruga \"Kajo Karafili\"", "pogradec/kajokarafili4.html"},
                {"Rruga \"Rinia\"", "pogradec/rinia.html"},
                {"Rruga e \"Korçës\"", "pogradec/rrugaekorces.html"},
                {"Transporti ndërqytetas", "pogradec/transportinderqytetas.html"},
                null,
                {"Rruga \"Reshit Çollaku\"", "pogradec/reshitcollaku.html"},
                {"Rruga \"Reshit Çollaku\"", "pogradec/reshitcollaku.html"},
                {"Rruga \"Reshit Çollaku\"", "pogradec/reshitcollaku.html"},
                {"Bulevardi \"Dëshmorët e Pojskës\"", "pogradec/deshmoretpojkes.html"},
                {"Bulevardi \"Dëshmorët e Pojskës\"", "pogradec/deshmoretpojkes.html"},
        };
        List<Marker> markers = map.getMarkers();
        // A fix at each marker's own position is meant to make every marker visible, since the map
        // stub's tapMarker ignores hidden markers.
        for (Marker marker : markers) {
            fix(marker.getPosition().latitude, marker.getPosition().longitude);
        }
        for (int i = 0; i < expected.length; i++) {
            if (expected[i] == null) {
                continue;
            }
            // The activity must consume the tap and open a dialog titled with the street, holding
            // a WebView that loads that page from the assets.
            map.tapMarker(markers.get(i));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(expected[i][0], shadowOf(dialog).getTitle().toString());
            WebView page = (WebView) shadowOf(dialog).getView();
            assertEquals("file:///android_asset/" + expected[i][1], shadowOf(page).getLastLoadedUrl());
            // Opening the asset proves the page exists; read() > 0 also needs a first byte that is
            // not zero, as -1 means an empty file.
            try (InputStream in = activity.getAssets().open(expected[i][1])) {
                assertTrue(in.read() > 0);
            }
            // A load error (code -2) on the page's client must switch it to the bundled 404 page;
            // getWebViewClient is null unless the activity set a client.
            shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", expected[i][1]);
            assertEquals("file:///android_asset/404.html", shadowOf(page).getLastLoadedUrl());
            // The negative button must close the dialog before the next marker's dialog opens.
            press(dialog, DialogInterface.BUTTON_NEGATIVE);
            assertFalse(dialog.isShowing());
        }
        // Throws if the fallback page is missing from the assets.
        activity.getAssets().open("404.html").close();

        // The taxi tap must not be consumed: no new dialog appears, and the stub's default
        // handling moves the camera to that marker's own LatLng and shows its info window, which
        // needs a title.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Marker taxi = markers.get(7);
        map.tapMarker(taxi);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(taxi.isInfoWindowShown());
        assertSame(activity.sriniataxi, map.getCameraTarget());
    }

    /**
     * Ticking the box and pressing the positive button stores "checked" under skipMessage; the
     * second start, reading the same preferences, must show no new dialog, so the latest is still
     * the first warning.
     */
    @Test
    public void warningIsSkippedOnlyAfterTheBoxIsTicked() {
        open(true);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("KUJDES!!!!!", shadowOf(warning).getTitle().toString());
        Spanned message = (Spanned) shadowOf(warning).getMessage();
        assertTrue(message.toString().contains("Respektoni rregullat e qarkullimit rrugor"));
        // Exactly one ImageSpan means the message carries one embedded image.
        assertEquals(1, message.getSpans(0, message.length(), ImageSpan.class).length);
        ((CheckBox) warning.findViewById(R.id.skip)).setChecked(true);
        press(warning, DialogInterface.BUTTON_POSITIVE);
        assertEquals("checked", app.getSharedPreferences(Pogradeci.PREFS_NAME, Context.MODE_PRIVATE).getString("skipMessage", null));

        open(true);
        assertSame(warning, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Left unticked, the negative button stores "NOT checked", and the next start must show a
     * fresh warning dialog.
     */
    @Test
    public void warningShowsAgainWhenTheBoxIsLeftUnticked() {
        open(true);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        press(warning, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("NOT checked", app.getSharedPreferences(Pogradeci.PREFS_NAME, Context.MODE_PRIVATE).getString("skipMessage", null));

        open(true);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(warning, again);
        assertTrue(again.isShowing());
        assertEquals("KUJDES!!!!!", shadowOf(again).getTitle().toString());
    }

    @Test
    public void upClosesTheMap() {
        Pogradeci activity = open(true);

        // The home item must be handled, returning true, and finish the activity.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
