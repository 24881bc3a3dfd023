/*
 * Shows a map with fixed coloured polylines and icon markers, and opens a bundled HTML page in a
 * dialog when certain markers are tapped. onCreate loads two ads, asks for the map and may show a
 * warning dialog that a stored preference can suppress. onMapReady asks for the location
 * permission, centres the camera, draws the lines, adds the markers and registers the click
 * listener. Most markers start hidden, and onMyLocationChange reveals each one once a location fix
 * comes within distanca metres of it. The LatLng fields are shared by marker creation and the
 * distance checks, and the marker fields are shared by the click dispatch and the reveal logic, so
 * onMapReady must run before either of those uses them.
 */
package com.calnotro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Acts as its own map-ready and my-location-change listener, so the map hands the GoogleMap and
 * every location update straight to this activity's methods.
 */
public class Pogradeci extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnMyLocationChangeListener{


    /**
     * Set in onMapReady and null before it; onRequestPermissionsResult calls into it directly.
     */
    private GoogleMap mMap;

    private Location location;
    private InterstitialAd interAd;
    /**
     * Holds the last known fix that onMapReady finds; it stays null when there is no permission,
     * no enabled provider or no cached fix.
     */
    LatLng latLngaktual;
    /**
     * Set only when onMapReady finds no last fix, so on the first onMapReady exactly one of
     * latLngaktual and cameralatlng is non-null.
     */
    LatLng cameralatlng;
    private int mapType;

    /**
     * Marker handles created in onMapReady. The click listener tells markers apart by comparing
     * against these fields, and onMyLocationChange turns them visible, so each must keep pointing
     * at the marker that was added.
     */
    private Marker kajokarafili;
    private Marker kajokarafili2;
    private Marker kajokarafili3;
    private Marker kajokarafili4;
    private Marker rrugaekorces;
    private Marker rinia;
    private Marker transportinderqytetas;
    private Marker riniataxi;
    private Marker reshitcollaku;
    private Marker deshmoretepojkes;
    private Marker deshmoretepojkes2;
    private Marker reshitcollaku2;
    private Marker reshitcollaku3;

    /**
     * Each position is used both to place its marker and, in onMyLocationChange, as the centre of
     * that marker's reveal radius, so editing one value moves the marker and its trigger area
     * together.
     */
    LatLng skajokarafili = new LatLng(40.904480, 20.651985);
    LatLng skajokarafili2 = new LatLng(40.903945, 20.652425);
    LatLng skajokarafili3 = new LatLng(40.900504, 20.656113);
    LatLng skajokarafili4 = new LatLng(40.901279, 20.654949);


    LatLng srinia = new LatLng(40.901505, 20.658019);
    LatLng srrugaekorces = new LatLng(40.898975, 20.664635);
    /**
     * This position and sriniataxi are used only to place markers; onMyLocationChange has no
     * distance check for them.
     */
    LatLng stransportinderqytetas = new LatLng(40.899636, 20.657888);
    LatLng sriniataxi = new LatLng(40.900425, 20.657043);
    LatLng sreshitcollaku1 = new LatLng(40.899941, 20.661932);
    LatLng sreshitcollaku2 = new LatLng(40.902999, 20.657420);
    LatLng sreshitcollaku3 = new LatLng(40.905717, 20.652333);
    LatLng sdeshmoretepojkes = new LatLng(40.901551, 20.666436);
    LatLng sdeshmoretepojkes2 = new LatLng(40.902285, 20.660324);

    /**
     * Radius in metres, compared with Location.distanceTo, which also returns metres. For example,
     * a fix 240 m from a marker reveals it, while one 260 m away leaves it hidden.
     */
    private double distanca = 250;
    /**
     * Permission request code; onRequestPermissionsResult acts only when the returned code equals
     * this value, so both requestPermissions calls must pass it.
     */
    private int Vendndodhja = 1;

    /**
     * Name of the private preferences file in which dialogkujdes stores the skipMessage flag.
     */
    public static final String PREFS_NAME = "MyPrefsFile1";
    /**
     * Bound to the checkbox in dialogkujdes before the dialog is shown; both button listeners read
     * its state when clicked.
     */
    public CheckBox dontShowAgain;

    /**
     * Parsed by Html.fromHtml in dialogkujdes. The img src is not a path: the ImageGetter there
     * treats it as the name of a drawable resource in this package.
     */
    String htmlcode = "<head>\n" +
            "    <link href=\"https://fonts.googleapis.com/css?family=Open+Sans\" rel=\"stylesheet\">\n" +
            "    <div>\n" +
            "        <p><img src=\"kujdes2\" width=\"32px\" align=\"middle\" height=\"32px\"><br />\n" +
            "        <span style=\"font-family: \"Open Sans\", sans-serif; color: #1F618D; font-size: 15px;\">&nbsp; <b>CalnoTro ju këshillon që të jeni të kujdesshem gjatë kohës që jeni duke lëvizur me automjet dhe përdorni aplikacionin. Sygjerojmë që ky aplikacion të përdoret nga pasagjerët e tjerë, për të shmangur ndonjë aksident.</b><br /><font color=\"red\"><b>Respektoni rregullat e qarkullimit rrugor!!!<br /></font><font color=\"red\"> Ruani veten dhe të tjerët!!!</b></font></span>\n" +
            "    </div>\n" +
            "</head>";
    /**
     * Built in onCreate with the App Indexing API added; no other method here uses it.
     */
    private GoogleApiClient client;

    /**
     * setContentView must come first, because the ad view and the map fragment are looked up by id
     * in that layout; the map itself arrives later through onMapReady.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harta22);

        interAd = new InterstitialAd(this);
        // The interstitial and the banner are loaded with the same AdRequest object.
        interAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        interAd.loadAd(adRequest);
        mAdView.loadAd(adRequest);
        // The listener shows the interstitial as soon as it finishes loading, so it appears over
        // the activity without any user action.
        interAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }

            // isLoaded guards show(), which should only be called once an ad is ready.
            private void displayInterstitial() {
                if (interAd.isLoaded()) {
                    interAd.show();
                }
            }

        });

        // The fragment with id map must exist in R.layout.harta22; getMapAsync returns at once,
        // and onMapReady is called later with the map.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        // Called on every creation of the activity; dialogkujdes itself decides from the stored
        // preference whether anything is shown.
        dialogkujdes();

        // Shows the up arrow, whose android.R.id.home click onOptionsItemSelected handles by
        // finishing the activity.
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Runs once the map is ready and builds everything else on it: the permission request, the
     * camera start point, the polylines, the markers with their initial visibility, and the click
     * listener. Nothing here waits for the permission answer, so on a first run the rest of the
     * setup proceeds without location.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        // The request below is asynchronous, so a fresh grant is handled by
        // onRequestPermissionsResult rather than by the check that follows.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                !=
                PackageManager.PERMISSION_GRANTED)

        {
            // True when the user has denied the permission before without blocking further
            // requests; in that case an explanation dialog runs first and the request is made from
            // its button.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Pogradeci.this);
                // Cancelable, so closing the dialog without pressing the button makes no request,
                // and location stays off until the next onMapReady.
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle(getString(R.string.lejaperdoruesit));
                alertBuilder.setMessage(getString(R.string.spjegimgps));
                alertBuilder.setPositiveButton(getString(R.string.nerregull),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses the same request code as the direct request so
                                // onRequestPermissionsResult recognises either path.
                                ActivityCompat.requestPermissions(Pogradeci.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Vendndodhja);
                            }
                        });
                AlertDialog alert = alertBuilder.create();
                alert.show();

            } else {

                // With no rationale needed, the system prompt is shown straight away.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Vendndodhja);

            }
        }
        // Without the permission the location layer stays off until onRequestPermissionsResult
        // reports it granted.
        boolean lejuar = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (lejuar) {
            // Turns on the blue-dot layer and the my-location button; onMyLocationChange is fed by
            // this layer's updates.
            mMap.setMyLocationEnabled(true);
        }
        // Registered even without the permission, because the layer can be switched on later in
        // onRequestPermissionsResult and then starts delivering fixes here.
        mMap.setOnMyLocationChangeListener(this);
        // The camera starts on the last fix that any enabled provider already holds, when the
        // permission is granted and a provider is enabled. No new location request is made here,
        // and later fixes arrive only through onMyLocationChange.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        String provider = locationManager.getBestProvider(new Criteria(), true);
        // Each part of the condition is needed: without the grant getLastKnownLocation would be
        // refused, and with no enabled provider there is nothing to ask. For example, a granted
        // permission with GPS disabled and the network provider enabled reads the network
        // provider's cached fix.
        Location myLocation = lejuar && provider != null ? locationManager.getLastKnownLocation(provider) : null;
        if (myLocation != null) {
            latLngaktual = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        }else{
            // Fixed fallback camera target, used when no last fix could be read.
            cameralatlng = new LatLng(40.901538,20.654650);
        }
        // Each polyline joins its points in the order listed, so reordering points changes the
        // drawn path. None of the Polyline objects is kept in a field, so this class cannot change
        // or remove them later.
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.900663, 20.657260), new LatLng(40.900158, 20.656798))).setColor(Color.YELLOW);
        // Blue lines use the same default width as the yellow one; only the colour set on the
        // returned Polyline differs.
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.899713, 20.662197),
                new LatLng(40.899713, 20.662197), new LatLng(40.900952, 20.660467), new LatLng(40.901534, 20.659646), new LatLng(40.901613, 20.659435),
                new LatLng(40.901682, 20.659417), new LatLng(40.902246, 20.658677), new LatLng(40.902577, 20.658204), new LatLng(40.903014, 20.657359),
                new LatLng(40.903235, 20.656850), new LatLng(40.903253, 20.656740), new LatLng(40.904747, 20.654101), new LatLng(40.905017, 20.653581),
                new LatLng(40.906578, 20.650800))).setColor(Color.BLUE);
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.899718, 20.662229), new LatLng(40.900032, 20.661838), new LatLng(40.900190, 20.661620),
                new LatLng(40.901001, 20.660472), new LatLng(40.901155, 20.660231), new LatLng(40.901578, 20.659653), new LatLng(40.901633, 20.659468),
                new LatLng(40.901687, 20.659460), new LatLng(40.902253, 20.658722), new LatLng(40.902591, 20.658217), new LatLng(40.902974, 20.657466),
                new LatLng(40.903046, 20.657365), new LatLng(40.903251, 20.656863), new LatLng(40.903264, 20.656761), new LatLng(40.904828, 20.654000),
                new LatLng(40.906583, 20.650842))).setColor(Color.BLUE);
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.900817, 20.672392), new LatLng(40.901105,20.669968),
                new LatLng(40.901156,20.669525), new LatLng(40.901593,20.666188), new LatLng(40.901689,20.665455),new LatLng(40.901734,20.665006),
                new LatLng(40.901830,20.664093), new LatLng(40.901785,20.664099), new LatLng(40.901807,20.663886),new LatLng(40.902227,20.660653),
                new LatLng(40.902551,20.658734),new LatLng(40.902585,20.658380), new LatLng(40.902599,20.658253),new LatLng(40.902596,20.658227))).setColor(Color.BLUE);
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.904233, 20.652203),new LatLng(40.904397,20.652067), new LatLng(40.904599,20.651898),
                new LatLng(40.904699,20.651829))).setColor(Color.BLUE);
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.904188, 20.652262), new LatLng(40.903701, 20.652662))).setColor(Color.BLUE);
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.900137, 20.656727),new LatLng(40.900277,20.656486), new LatLng(40.900643,20.655862), new LatLng(40.900808,20.655620),
                new LatLng(40.900872,20.655518),new LatLng(40.900999,20.655339))).setColor(Color.BLUE);
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.901044, 20.655275),new LatLng(40.901149,20.655122), new LatLng(40.901259,20.654962), new LatLng(40.901389,20.654811),
                new LatLng(40.901583,20.654586))).setColor(Color.BLUE);
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.900708, 20.657316),new LatLng(40.900937,20.657533), new LatLng(40.901152,20.657746))).setColor(Color.BLUE);
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.901187, 20.657781),new LatLng(40.901401,20.657961))).setColor(Color.BLUE);
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.901445, 20.657998),new LatLng(40.901683,20.658184))).setColor(Color.BLUE);
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.901725, 20.658220),new LatLng(40.902236,20.658692))).setColor(Color.BLUE);
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.902247, 20.658669),new LatLng(40.901732,20.658194))).setColor(Color.BLUE);
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.901693, 20.658160),new LatLng(40.901599,20.658087), new LatLng(40.901446,20.657968))).setColor(Color.BLUE);
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.901409, 20.657935),new LatLng(40.901292,20.657837), new LatLng(40.901195,20.657755))).setColor(Color.BLUE);
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.901156, 20.657719),new LatLng(40.900817,20.657383))).setColor(Color.BLUE);
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.900779, 20.657348),new LatLng(40.900715,20.657292))).setColor(Color.BLUE);
        mMap.addPolyline(new PolylineOptions().add(new LatLng(40.899331, 20.663554),new LatLng(40.899202,20.664022), new LatLng(40.899032,20.664551), new LatLng(40.898869,20.664853),
                new LatLng(40.898761,20.665061),new LatLng(40.898250,20.665792), new LatLng(40.898006,20.666033))).setColor(Color.BLUE);



        // Markers must be added before the click listener and the location callbacks can match or
        // reveal them; each uses a drawable resource as its icon.
        kajokarafili = mMap.addMarker(new MarkerOptions().position(skajokarafili).icon(BitmapDescriptorFactory.fromResource(R.drawable.ikon)));
        kajokarafili2 = mMap.addMarker(new MarkerOptions().position(skajokarafili2).icon(BitmapDescriptorFactory.fromResource(R.drawable.ikon)));
        kajokarafili3 = mMap.addMarker(new MarkerOptions().position(skajokarafili3).icon(BitmapDescriptorFactory.fromResource(R.drawable.ikon)));
        kajokarafili4 = mMap.addMarker(new MarkerOptions().position(skajokarafili4).icon(BitmapDescriptorFactory.fromResource(R.drawable.ikon)));

        rinia = mMap.addMarker(new MarkerOptions().position(srinia).icon(BitmapDescriptorFactory.fromResource(R.drawable.ikon)));
        rrugaekorces = mMap.addMarker(new MarkerOptions().position(srrugaekorces).icon(BitmapDescriptorFactory.fromResource(R.drawable.ikon)));
        // Gets its own icon and is left out of the hiding list below, so it is visible from the
        // start.
        transportinderqytetas = mMap.addMarker(new MarkerOptions().position(stransportinderqytetas).icon(BitmapDescriptorFactory.fromResource(R.drawable.ikonnderqytetas)));
        // The only marker with a title. It has no branch in the click listener, so a tap on it
        // just opens this title in the default info window.
        riniataxi = mMap.addMarker(new MarkerOptions().position(sriniataxi).title("Zonë parkimi vetëm për TAKSI!").icon(BitmapDescriptorFactory.fromResource(R.drawable.ikontaxi)));
        reshitcollaku = mMap.addMarker(new MarkerOptions().position(sreshitcollaku1).icon(BitmapDescriptorFactory.fromResource(R.drawable.ikon)));
        reshitcollaku2 = mMap.addMarker(new MarkerOptions().position(sreshitcollaku2).icon(BitmapDescriptorFactory.fromResource(R.drawable.ikon)));
        reshitcollaku3 = mMap.addMarker(new MarkerOptions().position(sreshitcollaku3).icon(BitmapDescriptorFactory.fromResource(R.drawable.ikon)));
        deshmoretepojkes = mMap.addMarker(new MarkerOptions().position(sdeshmoretepojkes).icon(BitmapDescriptorFactory.fromResource(R.drawable.ikon)));
        deshmoretepojkes2 = mMap.addMarker(new MarkerOptions().position(sdeshmoretepojkes2).icon(BitmapDescriptorFactory.fromResource(R.drawable.ikon)));

        // Eleven markers start hidden; only onMyLocationChange makes them visible again, and
        // nothing in this class hides them a second time.
        kajokarafili.setVisible(false);
        kajokarafili2.setVisible(false);
        kajokarafili3.setVisible(false);
        kajokarafili4.setVisible(false);
        rinia.setVisible(false);
        rrugaekorces.setVisible(false);
        reshitcollaku.setVisible(false);
        reshitcollaku2.setVisible(false);
        reshitcollaku3.setVisible(false);
        deshmoretepojkes.setVisible(false);
        deshmoretepojkes2.setVisible(false);

        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);

        // Used for both possible start points, so the first view is at the same zoom whether or
        // not a fix was found.
        float cameraZoom = 15.6f;

        // latLngaktual is null when no fix was read, and cameralatlng was then set above, so one
        // of the two targets is always available here.
        if (latLngaktual!=null){
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngaktual, cameraZoom));

        }else{
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameralatlng, cameraZoom));

        }
        // Matches the tapped marker against the stored fields with equals and opens the matching
        // dialog; markers with no branch, such as riniataxi and transportinderqytetas' neighbours,
        // fall through without a dialog.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.equals(kajokarafili)) {
                    dialogkajokarafili();
                } else if (marker.equals(kajokarafili2)) {
                    dialogkajokarafili2();
                } else if (marker.equals(kajokarafili3)) {
                    dialogkajokarafili3();
                } else if (marker.equals(kajokarafili4)) {
                    dialogkajokarafili4();
                } else if (marker.equals(rinia)) {
                    dialogrinia();
                } else if (marker.equals(rrugaekorces)) {
                    dialogrrugaekorces();
                } else if (marker.equals(transportinderqytetas)) {
                    dialogtransportinderqytetas();
                } else if (marker.equals(reshitcollaku) || marker.equals(reshitcollaku2) || marker.equals(reshitcollaku3)) {
                    dialogreshitcollaku();
                } else if (marker.equals(deshmoretepojkes) || marker.equals(deshmoretepojkes2)){
                    dialogdeshmoretpojskes();
                }

                // Returning false keeps the map's default tap handling, so the camera also moves
                // to the marker and any title is shown.
                return false;
            }
        });


    }

    /**
     * Opens a dialog whose body is a WebView showing an asset page; the other dialog methods
     * follow the same steps with a different title and page. A new WebView is created on each
     * call, so no page state carries over between taps.
     */
    public void dialogkajokarafili() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Rruga \"Kajo Karafili\"");
        WebView wv = new WebView(this);

        // Replaces the default user-agent string for every request this WebView makes, including
        // links followed from the asset page.
        wv.getSettings().setUserAgentString("findparkalbvendet");



        // Enabled so that scripts in the asset page run; without it any script there would do
        // nothing.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("file:///android_asset/pogradec/kajokarafili.html");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps link navigation inside
                // the dialog instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Any reported load error replaces the page with the bundled 404.html.
                view.loadUrl("file:///android_asset/404.html");
            }
        });

        alert.setView(wv);
        // The only button; it closes the dialog, and the WebView goes with it.
        alert.setNegativeButton("Mbyll", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Opened for the second marker of the same route; it loads kajokarafili2.html under the same
     * title.
     */
    public void dialogkajokarafili2() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Rruga \"Kajo Karafili\"");
        WebView wv = new WebView(this);

        wv.getSettings().setUserAgentString("findparkalbvendet");



        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("file:///android_asset/pogradec/kajokarafili2.html");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                view.loadUrl("file:///android_asset/404.html");
            }
        });

        alert.setView(wv);
        alert.setNegativeButton("Mbyll", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Opened for the third marker of the route; it differs from the first two only in the asset
     * page it loads.
     */
    public void dialogkajokarafili3() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Rruga \"Kajo Karafili\"");
        WebView wv = new WebView(this);

        wv.getSettings().setUserAgentString("findparkalbvendet");



        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("file:///android_asset/pogradec/kajokarafili3.html");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                view.loadUrl("file:///android_asset/404.html");
            }
        });

        alert.setView(wv);
        alert.setNegativeButton("Mbyll", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Opened for the fourth marker of the route, with the same title and kajokarafili4.html as its
     * page.
     */
    public void dialogkajokarafili4() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Rruga \"Kajo Karafili\"");
        WebView wv = new WebView(this);

        wv.getSettings().setUserAgentString("findparkalbvendet");



        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("file:///android_asset/pogradec/kajokarafili4.html");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                view.loadUrl("file:///android_asset/404.html");
            }
        });

        alert.setView(wv);
        alert.setNegativeButton("Mbyll", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Opened only for the rinia marker; it shows rinia.html.
     */
    public void dialogrinia() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Rruga \"Rinia\"");
        WebView wv = new WebView(this);

        wv.getSettings().setUserAgentString("findparkalbvendet");



        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("file:///android_asset/pogradec/rinia.html");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                view.loadUrl("file:///android_asset/404.html");
            }
        });

        alert.setView(wv);
        alert.setNegativeButton("Mbyll", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Opened only for the rrugaekorces marker; its title contains quotes and a non-ASCII
     * character, written as escaped Java string text.
     */
    public void dialogrrugaekorces() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Rruga e \"Korçës\"");
        WebView wv = new WebView(this);

        wv.getSettings().setUserAgentString("findparkalbvendet");



        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("file:///android_asset/pogradec/rrugaekorces.html");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                view.loadUrl("file:///android_asset/404.html");
            }
        });

        alert.setView(wv);
        alert.setNegativeButton("Mbyll", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Opened for the transportinderqytetas marker, the one marker with a special icon that is not
     * hidden at start.
     */
    public void dialogtransportinderqytetas() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Transporti ndërqytetas");
        WebView wv = new WebView(this);

        wv.getSettings().setUserAgentString("findparkalbvendet");



        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("file:///android_asset/pogradec/transportinderqytetas.html");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                view.loadUrl("file:///android_asset/404.html");
            }
        });

        alert.setView(wv);
        alert.setNegativeButton("Mbyll", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Shared by all three reshitcollaku markers, so changing this page changes what each of them
     * shows.
     */
    public void dialogreshitcollaku() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Rruga \"Reshit Çollaku\"");
        WebView wv = new WebView(this);

        wv.getSettings().setUserAgentString("findparkalbvendet");



        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("file:///android_asset/pogradec/reshitcollaku.html");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                view.loadUrl("file:///android_asset/404.html");
            }
        });

        alert.setView(wv);
        alert.setNegativeButton("Mbyll", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Shared by both deshmoretepojkes markers; the asset it loads is named deshmoretpojkes.html.
     */
    public void dialogdeshmoretpojskes() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Bulevardi \"Dëshmorët e Pojskës\"");
        WebView wv = new WebView(this);

        wv.getSettings().setUserAgentString("findparkalbvendet");



        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("file:///android_asset/pogradec/deshmoretpojkes.html");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                view.loadUrl("file:///android_asset/404.html");
            }
        });

        alert.setView(wv);
        alert.setNegativeButton("Mbyll", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Shows the warning dialog with a "don't show again" checkbox unless the saved flag says to
     * skip it. Either button saves the checkbox state before dismissing, so the choice takes
     * effect from the next onCreate.
     */
    public void dialogkujdes() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("KUJDES!!!!");
        LayoutInflater inflater = LayoutInflater.from(Pogradeci.this);
        final View checkboxLayout = inflater.inflate(R.layout.checkbox, null);
        final SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Falls back to "NOT checked" when nothing has been stored yet, so a first run always
        // shows the dialog.
        String skipMessage = settings.getString("skipMessage", "NOT checked");
        // Assigned on every call, so the button listeners read the checkbox of the dialog that was
        // actually built.
        dontShowAgain = checkboxLayout.findViewById(R.id.skip);
        alert.setView(checkboxLayout);

        alert.setTitle("KUJDES!!!!!");
        // Converts htmlcode to a styled Spanned for the dialog message, using the getter below to
        // supply the inline image.
        Spanned sp = Html.fromHtml(htmlcode, new Html.ImageGetter() {

            public Drawable getDrawable(String source) {
                // Looks up the img src as a drawable name in this package.
                int id = getResources().getIdentifier(source, "drawable", getPackageName());
                Drawable d = getResources().getDrawable(id);
                // A drawable with empty bounds draws nothing, so its own intrinsic size is used.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                return d;
            }
        }, null);
        alert.setMessage(sp);
        // Stores "checked" only when the box is ticked and "NOT checked" otherwise, so unticking
        // it later makes the dialog show again.
        alert.setPositiveButton("Në rregull", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String checkBoxResult = "NOT checked";
                if (dontShowAgain.isChecked())
                    checkBoxResult = "checked";

                SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("skipMessage", checkBoxResult);
                // commit writes synchronously, so the value is stored before the dialog closes.
                editor.commit();

                dialog.dismiss();
            }
        });

        // Does the same save as the positive button, so the checkbox counts whichever button
        // closes the dialog; closing by back or an outside tap runs neither listener and saves
        // nothing.
        alert.setNegativeButton("Mbyll", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String checkBoxResult = "NOT checked";
                if (dontShowAgain.isChecked())
                    checkBoxResult = "checked";

                SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("skipMessage", checkBoxResult);
                editor.commit();
                dialog.dismiss();
            }
        });
        // Only the exact string "checked" suppresses the dialog; any other stored value shows it.
        if (!skipMessage.equals("checked")) {
            alert.show();
        }
    }

    // Turns the location layer on once the user grants the permission asked for in onMapReady.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is interrupted, so its length is checked
        // before reading the first entry.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the one permission was requested, so index 0 holds its result.
        if (requestCode == Vendndodhja && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
    }

    // Reveals each parking marker once the user comes within distanca metres of it.
    @Override
    public void onMyLocationChange(Location location) {
        // Builds a fresh Location for each revealable marker from the same LatLng fields that
        // placed it; the provider strings are only labels.
        Location target = new Location("target");
        Location target2 = new Location("target2");
        Location target3 = new Location("target3");
        Location target4 = new Location("target4");
        Location target5 = new Location("target5");
        Location target6 = new Location("target6");
        Location target7 = new Location("target7");
        Location target8 = new Location("target8");
        Location target9 = new Location("target9");
        Location target10 = new Location("target10");
        Location target11 = new Location("target11");

        target.setLatitude(skajokarafili.latitude);
        target.setLongitude(skajokarafili.longitude);
        target2.setLatitude(skajokarafili2.latitude);
        target2.setLongitude(skajokarafili2.longitude);
        target3.setLatitude(skajokarafili3.latitude);
        target3.setLongitude(skajokarafili3.longitude);
        target4.setLatitude(skajokarafili4.latitude);
        target4.setLongitude(skajokarafili4.longitude);
        target5.setLatitude(srinia.latitude);
        target5.setLongitude(srinia.longitude);
        target6.setLatitude(srrugaekorces.latitude);
        target6.setLongitude(srrugaekorces.longitude);
        target7.setLatitude(sreshitcollaku1.latitude);
        target7.setLongitude(sreshitcollaku1.longitude);
        target8.setLatitude(sreshitcollaku2.latitude);
        target8.setLongitude(sreshitcollaku2.longitude);
        target9.setLatitude(sreshitcollaku3.latitude);
        target9.setLongitude(sreshitcollaku3.longitude);
        target10.setLatitude(sdeshmoretepojkes.latitude);
        target10.setLongitude(sdeshmoretepojkes.longitude);
        target11.setLatitude(sdeshmoretepojkes2.latitude);
        target11.setLongitude(sdeshmoretepojkes2.longitude);

        // Each check is independent, so a single fix can reveal several markers at once. For
        // example, a fix 100 m from both kajokarafili and kajokarafili2 shows both, while markers
        // 400 m away stay hidden until a later fix comes within 250 m.
        if (location.distanceTo(target) <= distanca) {
            kajokarafili.setVisible(true);
        }
        if (location.distanceTo(target2) <= distanca) {
            kajokarafili2.setVisible(true);
        }
        if (location.distanceTo(target3) <= distanca) {
            kajokarafili3.setVisible(true);
        }
        if (location.distanceTo(target4) <= distanca) {
            kajokarafili4.setVisible(true);
        }
        if (location.distanceTo(target5) <= distanca) {
            rinia.setVisible(true);
        }
        if (location.distanceTo(target6) <= distanca) {
            rrugaekorces.setVisible(true);
        }
        if (location.distanceTo(target7) <= distanca) {
            reshitcollaku.setVisible(true);
        }
        if (location.distanceTo(target8) <= distanca) {
            reshitcollaku2.setVisible(true);
        }
        if (location.distanceTo(target9) <= distanca) {
            reshitcollaku3.setVisible(true);
        }
        if (location.distanceTo(target10) <= distanca) {
            deshmoretepojkes.setVisible(true);
        }
        if (location.distanceTo(target11) <= distanca) {
            deshmoretepojkes2.setVisible(true);
        }
    }

    /**
     * Handles the up arrow enabled in onCreate by finishing this activity; any other item goes to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
