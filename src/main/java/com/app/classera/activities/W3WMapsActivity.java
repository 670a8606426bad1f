/*
 * Lets the user pick a point on a Google map, turns it into a three-word address through a remote
 * reverse-lookup service, and posts that address to the school backend. onCreate prepares session
 * stores, the request language and the title, requests the map, binds the views and reads a cached
 * device position. onMapReady then asks the backend for a saved address through checkFirst. If one
 * comes back, it is shown in a locked overlay and the camera moves to its coordinates; if the
 * request fails, the camera centres on the GPS tracker's position. A map tap arms the save button,
 * whose press runs getThe3Words2, then saveThem, then overLay, and the overlay's edit button
 * unlocks the map again.
 */
package com.app.classera.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Childs;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.GPSTracker;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class W3WMapsActivity extends AppCompatActivity implements OnMapReadyCallback {


    private GoogleMap mMap;
    private SessionManager auth;
    private DBHelper DB;

    /**
     * Child records loaded from the local database in declare().
     */
    private ArrayList<Childs> childData;

    private LocationManager mLocationManager;
    private SessionManager otherUsers;
    private SessionManager cooke, sId;


    /**
     * Value stored under "users" in the OTHERUSERS session. "4" selects the school-location title;
     * any other value selects the home-location title.
     */
    private String roleId;
    /**
     * Latest address returned by either reverse lookup. It is overwritten on each successful
     * response.
     */
    private String threeWords;
    @Bind(R.id.save_location_btn)
    Button save_location_btn;

    @Bind(R.id.thre_words_txt)
    TextView thre_words_txt;
    /**
     * Sent as the Cllang header on every request: "eng" when the device language is English, "ara"
     * for any other language.
     */
    private String lang;
    private String language;
    private SessionManager mainURLAndAccessToken;

    @Bind(R.id.overlay_layout)
    RelativeLayout overLayout;
    @Bind(R.id.edit_add_event_title)
    Button editButton;

    @Bind(R.id.w3w_label)
    TextView w3w_label;
    String ids = "";
    /**
     * Request code for location permission prompts.
     */
    private static final int REQUEST_LOCATION = 1;
    String details;
    Marker marker;
    LatLng sydney;
    TextView distance;
    float total_distance = 0;
    double old_latitude, old_longitude, new_latitude, new_longitude;
    String provider;
    Criteria criteria;
    /**
     * lattitude and longitude are decimal strings of a cached fix, filled only by getLocation().
     * They keep their previous value when no provider has a fix.
     */
    String longitude;
    String lattitude;
    LocationManager locationManager;
    Location location;
    /**
     * la and lo hold the coordinates of the saved address. If the backend or the forward lookup
     * fails, they hold the GPS tracker's position instead. The checkFirst callbacks write them
     * just before moving the camera.
     */
    double la;
    double lo;
    String uuIds ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // declare() runs first because it sets lang, auth and the title, which the request code
        // reads.
        declare();
        showIT();
        // Binding after getMapAsync is still in time, because onMapReady is delivered later on the
        // main thread. Any new code that touches the bound fields during onCreate must come after
        // this line.
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        // Get current location
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off the user only gets a toast. No cached position is read, so lattitude and
        // longitude stay unset.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(W3WMapsActivity.this, "Please Turn on your Gps!", Toast.LENGTH_SHORT).show();
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            getLocation();
        }

    }

    /**
     * Fills lattitude and longitude from the first provider that has a cached fix, in the order
     * network, GPS, passive, without waiting for a new fix. For example, with no network fix and a
     * GPS fix at 24.7, 46.6, lattitude becomes "24.7" and longitude "46.6".
     */
    private void getLocation() {

        // Reading proceeds when either fine or coarse permission is held. Only when both are
        // missing does it prompt instead.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(W3WMapsActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else {
            Location LocationNetwork = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            Location LocationGps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location LastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

            double latitudeNetwork, longitudeNetwork;
            double latitudeGps, longitudeGps;
            double latitudeLastLocation, longitudeLastLocation;


            if (LocationNetwork != null) {
                latitudeNetwork = LocationNetwork.getLatitude();
                longitudeNetwork = LocationNetwork.getLongitude();
                lattitude = String.valueOf(latitudeNetwork);
                longitude = String.valueOf(longitudeNetwork);

            } else if (LocationGps != null) {
                latitudeGps = LocationGps.getLatitude();
                longitudeGps = LocationGps.getLongitude();
                lattitude = String.valueOf(latitudeGps);
                longitude = String.valueOf(longitudeGps);

            } else if (LastLocation != null) {
                latitudeLastLocation = LastLocation.getLatitude();
                longitudeLastLocation = LastLocation.getLongitude();
                lattitude = String.valueOf(latitudeLastLocation);
                longitude = String.valueOf(longitudeLastLocation);

            } else {
                // No provider has a cached fix, so the fields keep whatever they held before.
                Toast.makeText(this, "Unble to Trace your location", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_LOCATION:
                if (grantResults.length == 1) {
                    int grantResult = grantResults[0];

                }
                break;
            default:
                break;
        }
    }

    /**
     * Finds the map fragment with id map and registers this activity for onMapReady. The result is
     * dereferenced directly, so the layout must contain that fragment.
     */
    private void showIT() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Reverse-looks-up a coordinate and shows the words in thre_words_txt, with a grey background
     * and white text, without saving them. checkFirst uses it to label the saved or GPS position.
     * When offline nothing is sent. Network errors and malformed JSON are swallowed, so the text
     * keeps its old value.
     */
    private void getThe3Words(double latt, double lon) {
        Connection connection = new Connection(this);
        if (connection.isOnline()) {
            // Coordinates use Java's default double formatting; for example, 24.7 and 46.6 give
            // coords=24.7,46.6. The language in the URL is always English, whatever lang holds.
            String link = "https://api.what3words.com/v2/reverse?coords=" + latt + "," + lon + "&key=" + "YOUR_W3W_API_KEY" + "&lang=en&format=json&display=full";
            Log.d("LINK =? ", latt + "," + lon);
            StringRequest getRequest = new StringRequest(Request.Method.GET,
                    link,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            Log.d("RES =? ", s);
                            try {
                                threeWords = new JSONObject(s).getString("words");
                                thre_words_txt.setBackgroundColor(Color.parseColor("#888888"));
                                thre_words_txt.setTextColor(Color.parseColor("#ffffff"));
                                thre_words_txt.setVisibility(View.VISIBLE);
                                // getVisibility reports editButton's own flag, not whether its
                                // parent overlay is shown. So the save button appears only when
                                // that flag is not VISIBLE.
                                if (editButton.getVisibility() == View.VISIBLE) {
                                    save_location_btn.setVisibility(View.GONE);
                                } else {
                                    save_location_btn.setVisibility(View.VISIBLE);
                                }
                                thre_words_txt.setText(new JSONObject(s).getString("words"));

                            } catch (Exception ignored) {
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    // Only the language header is sent; this lookup carries no Authtoken.
                    params.put("Cllang", lang);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(getRequest);
        }
    }

    /**
     * Same reverse lookup as getThe3Words, but run when the user presses save. The words go
     * straight to saveThem. A parse failure or network error shows a toast instead of being
     * swallowed, and nothing is saved.
     */
    private void getThe3Words2(double latt, double lon, final GoogleMap googleMap) {
        Connection connection = new Connection(this);
        if (connection.isOnline()) {
            String link = "https://api.what3words.com/v2/reverse?coords=" + latt + "," + lon + "&key=" + "YOUR_W3W_API_KEY" + "&lang=en&format=json&display=full";
            Log.d("LINK =? ", latt + "," + lon);
            StringRequest getRequest = new StringRequest(Request.Method.GET,
                    link,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            Log.d("RES =? ", s);
                            try {
                                threeWords = new JSONObject(s).getString("words");
                                thre_words_txt.setText(new JSONObject(s).getString("words"));
                                // This is the only path into saveThem. The overlay is therefore
                                // reached only after both this lookup and the backend save
                                // succeed.
                                saveThem(new JSONObject(s).getString("words"), googleMap);
                            } catch (Exception ignored) {
                                Toast.makeText(W3WMapsActivity.this, "Unable to get the three words for this location", Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(W3WMapsActivity.this, "Unable to get the three words for this location", Toast.LENGTH_SHORT).show();
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Cllang", lang);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(getRequest);
        }
    }

    /**
     * Creates the database helper and session stores, picks the request language and sets the
     * title. roleId must be non-null here, because equalsIgnoreCase is called on it.
     */
    private void declare() {
        DB = new DBHelper(this);
        childData = DB.getChilds();

        auth = new SessionManager(this, "Auth");
        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();

        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        otherUsers = new SessionManager(this, "OTHERUSERS");
        roleId = otherUsers.getSessionByKey("users");

        cooke = new SessionManager(this, "Cooke");
        sId = new SessionManager(this, "SID");


        if (roleId.equalsIgnoreCase("4")) {
            setTitle(getResources().getString(R.string.school_location));
        } else {

            setTitle(getResources().getString(R.string.home_location));
        }
    }

    /**
     * Loads any saved address first, then listens for taps. Each tap clears markers and shapes
     * from the map and replaces the save button's listener with one that captures that tap's
     * coordinates. Only the latest tap counts, and nothing is sent until the button is pressed.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        checkFirst(googleMap);
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(final LatLng latLng) {
                googleMap.clear();

                save_location_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getThe3Words2(latLng.latitude, latLng.longitude, googleMap);
                    }
                });


            }
        });
    }

    /**
     * Posts the words as the form field w3w to the backend's save endpoint, with the session's
     * Authtoken. Any successful HTTP response shows a toast and locks the map in the overlay; the
     * response body is only logged. An error response, or being offline, leaves the screen
     * unchanged.
     */
    private void saveThem(final String words, final GoogleMap googleMap) {
        Connection connection = new Connection(this);
        if (connection.isOnline()) {
            StringRequest getRequest = new StringRequest(Request.Method.POST,
                    CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                    mainURLAndAccessToken.getSessionByKey("url") + "/ThreeWords/" + "save_w3w?" + mainURLAndAccessToken.getSessionByKey("acc") : "https://api.school-app.example/" + "/ThreeWords/" + "save_w3w?" + "access_token=YOUR_ACCESS_TOKEN",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            Log.d("sQ: ", s);
                            Toast.makeText(W3WMapsActivity.this, getString(R.string.w3save), Toast.LENGTH_SHORT).show();
                            overLay(words, googleMap);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            ) {
                // getParams supplies the form body of this POST, so the words are sent URL-encoded
                // rather than in the query.
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String>  params = new HashMap<>();
                    params.put("w3w", words);
                    return params;
                }


                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;

                }
            };
            AppController.getInstance().addToRequestQueue(getRequest);
        }
    }

    /**
     * Asks the backend for the stored address. A success body must hold w3w.ThreeWord.w3w.
     * Otherwise the lookup throws inside the try, and the map stays unlocked and uncentred. If the
     * request itself fails, the camera centres on the GPS tracker's position instead.
     */
    private void checkFirst(final GoogleMap googleMap) {
        Connection connection = new Connection(this);
        if (connection.isOnline()) {
            StringRequest getRequest = new StringRequest(Request.Method.GET,
                    CustomParam.school == CustomParam.SCHOOL.CLASSERA ?
                    mainURLAndAccessToken.getSessionByKey("url") + "/ThreeWords/" + "get_w3w?" + mainURLAndAccessToken.getSessionByKey("acc") : "https://api.school-app.example/" + "/ThreeWords/" + "get_w3w?" + "access_token=YOUR_ACCESS_TOKEN",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            Log.e("res =>",s);
                            try {
                                // For a body such as {"w3w":{"ThreeWord":{"w3w":"a.b.c"}}} the
                                // word is "a.b.c".
                                String word = new JSONObject(s).getJSONObject("w3w").getJSONObject("ThreeWord").getString("w3w");
                                overLay(word, googleMap);
                                // overLay runs before the coordinate lookup, so the overlay stays
                                // visible even if the forward lookup later fails.
                                getTheLongAndLatFromW3w(word);

                            } catch (Exception ignored) {
                            }
                        }

                        // Forward-looks-up the words to a point and stores it in la and lo. It
                        // then refreshes thre_words_txt through getThe3Words and animates the
                        // camera there. A network error falls back to the GPS tracker, as the
                        // outer error path does. A parse error is swallowed and the camera does
                        // not move.
                        private void getTheLongAndLatFromW3w(String words) {
                            Connection connection = new Connection(W3WMapsActivity.this);
                            if (connection.isOnline()) {
                                StringRequest getRequest = new StringRequest(Request.Method.GET,
                                        "https://api.what3words.com/v2/forward?addr="+words+"&key=YOUR_W3W_API_KEY&lang=en&format=json&display=full",
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String s) {
                                                try {
                                                    Log.e("reLON>>L ", s);

                                                    la = new JSONObject(s).getJSONObject("geometry").getDouble("lat");
                                                    lo = new JSONObject(s).getJSONObject("geometry").getDouble("lng");
                                                    getThe3Words(la, lo);
                                                    LatLng zoom = new LatLng(la, lo);
                                                    // Zoom 19 with a 70 degree tilt gives a close,
                                                    // angled view of the point. Every path that centres
                                                    // the map uses the same settings.
                                                    CameraPosition cameraPosition = new CameraPosition.Builder().target(zoom).zoom(19).tilt(70).build();
                                                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                                                } catch (Exception ignored) {
                                                }
                                            }
                                        },
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {

                                                GPSTracker gpsTracker = new GPSTracker(W3WMapsActivity.this);
                                                gpsTracker.canGetLocation();
                                                la = gpsTracker.getLatitude();
                                                lo = gpsTracker.getLongitude();
                                                getThe3Words(la, lo);
                                                LatLng zoom = new LatLng(la, lo);
                                                CameraPosition cameraPosition = new CameraPosition.Builder().target(zoom).zoom(19).tilt(70).build();
                                                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                                            }
                                        }
                                ) {
                                    @Override
                                    public Map<String, String> getHeaders() {
                                        Map<String, String> params = new HashMap<>();
                                        params.put("Cllang", lang);
                                        return params;
                                    }
                                };
                                AppController.getInstance().addToRequestQueue(getRequest);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Reached when the backend request fails. The map centres on the
                            // device position and shows its three words, but no overlay appears,
                            // so the user can still pick and save a point.
                            GPSTracker gpsTracker = new GPSTracker(W3WMapsActivity.this);
                            gpsTracker.canGetLocation();
                            la = gpsTracker.getLatitude();
                            lo = gpsTracker.getLongitude();
                            getThe3Words(la, lo);
                            LatLng zoom = new LatLng(la, lo);
                            CameraPosition cameraPosition = new CameraPosition.Builder().target(zoom).zoom(19).tilt(70).build();
                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    // Both backend requests send the same Authtoken and Cllang headers.
                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(getRequest);
        }
    }

    /**
     * Switches to the saved-address view: the overlay shows the words, the save button and the
     * preview text are hidden, and map scrolling is turned off so the camera stays on the saved
     * point. The edit button's listener undoes each of these steps. It is replaced on every call,
     * so it always acts on the latest map reference.
     */
    private void overLay(String words, final GoogleMap googleMap) {
        overLayout.setVisibility(View.VISIBLE);
        save_location_btn.setVisibility(View.GONE);
        w3w_label.setText(words);
        thre_words_txt.setVisibility(View.GONE);
        googleMap.getUiSettings().setScrollGesturesEnabled(false);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overLayout.setVisibility(View.GONE);
                save_location_btn.setVisibility(View.VISIBLE);
                googleMap.getUiSettings().setScrollGesturesEnabled(true);
                thre_words_txt.setVisibility(View.VISIBLE);
            }
        });
    }
}
