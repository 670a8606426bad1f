/*
 * Shows on a Google map where a parent's children and their tracking devices were reported,
 * through three chained HTTP GET requests queued with AppController. onCreate loads session and
 * language settings and then fetches the children. Each response handler starts the next step:
 * children, then their devices, then the devices' locations, then the map. The steps pass results
 * through shared fields (childObjects, childDevices, childLocations and datax), which the map
 * callback reads once the fragment's map is ready. Every request sends the same Authtoken and
 * Cllang headers, and a failed request or an unparseable response ends the chain without drawing a
 * map.
 */
package com.app.classera.bus_tracking;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import com.app.classera.util.SessionManager;
import com.app.classera.util.dateutil.DateHelper;
import com.app.classera.utilclass.CustomParam;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The map fragment R.id.map in activity_maps reports back through onMapReady, but only after
 * showIT asks for the map, at the end of the request chain.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Session store named URLANDACCESS; for the CLASSERA school setting, getChildArray builds the
     * child-list address from its url and acc keys.
     */
    private SessionManager mainURLAndAccessToken;
    private GoogleMap mMap;
    private LocationManager locationManager;
    /**
     * ids collects each child id followed by a slash, so children 5 and 9 give "5/9/"; it is only
     * logged.
     */
    String provider, ids = "";
    Criteria criteria;
    TextView distance;
    float total_distance = 0;
    Location location;
    double new_latitude, new_longitude, old_latitude, old_longitude;
    Marker marker;
    /**
     * Children parsed by getChildArray, in response order; they drive the device query and the
     * order of entries in datax.
     */
    private List<ChildObject> childObjects = new ArrayList<>();
    /**
     * One entry per device from the devices response, pairing a device_uuid with its user_id;
     * getLocations uses it to find which child owns a location.
     */
    private List<childD> childDevices = new ArrayList<>();
    /**
     * Replaced with a new list on each getLocations call; holds the locations whose device_uuid
     * matched a known device.
     */
    private List<childD> childLocations = new ArrayList<>();
    /**
     * Map entries built by showTheLONGLATONMAP and read by onMapReady; created empty in onCreate.
     */
    private List<showingData> datax;

    private DBHelper DB;
    /**
     * auth is the "Auth" session whose "auth" key is sent as the Authtoken header on all three
     * requests.
     */
    private SessionManager cooke, auth;
    /**
     * lang is "eng" or "ara", set in declare and sent as the Cllang header.
     */
    private String language, lang;
    LatLng sydney;
    /**
     * Query string of device_uuid[] parameters, appended to by the devices response and passed to
     * getLocations.
     */
    String details,uuIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Must be set before getChildArray runs, because that method reads its url and acc keys.
        mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");
        datax = new ArrayList<>();
        // declare runs before getChildArray because the request headers read auth and lang.
        declare();
        getChildArray();
    }

    private void showIT() {  // google maps handler
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Google Maps calls onMapReady on the main thread once the map is available, so datax must
        // already be filled here.
        mapFragment.getMapAsync(this);
    }

    // requests the tracking devices of the children
    private void getTheDevices() {
        new Connection(MapsActivity.this);
        // When offline, nothing is requested and no message is shown.
        if (Connection.isOnline()) {

            String theLink = "https://tracking.example//devices/index.json?";
            // With children 5 and 9, the address ends in "?user_id[]=5&user_id[]=9"; with no
            // children, it ends at the bare "?".
            for (int i = 0; i < childObjects.size(); i++) {
                if (i == 0) {
                    theLink += "user_id[]=" + childObjects.get(i).getId();
                } else {
                    theLink += "&user_id[]=" + childObjects.get(i).getId();
                }
            }
            StringRequest request = new StringRequest(Request.Method.GET, theLink, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("RSX ", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONArray objArray = obj.getJSONArray("devices");
                        if (objArray.length() == 0) { // no result
                            Toast.makeText(MapsActivity.this, getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
                        } else { // result
                            for (int i = 0; i < objArray.length(); i++) {
                                childD theD = new childD();
                                JSONObject object = objArray.getJSONObject(i);
                                if (i == 0) {
                                    // The first device starts the string without "&", so devices a
                                    // and b give "device_uuid[]=a&device_uuid[]=b".
                                    uuIds += "device_uuid[]=" + object.getString("device_uuid");
                                } else {
                                    uuIds += "&device_uuid[]=" + object.getString("device_uuid");
                                }
                                theD.setDevice_uuid(object.getString("device_uuid"));
                                theD.setId(object.getString("user_id"));
                                childDevices.add(theD);
                            }
                            // Called once, after every device is recorded in childDevices,
                            // because getLocations matches locations against that list.
                            getLocations(uuIds);
                        }
                    } catch (Exception e) {
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                // Volley asks for headers when it sends the request, so auth and lang are read at
                // that moment, not when the request is built.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        }
    }

    // requests the locations of the given devices
    private void getLocations(String uuids) {
        new Connection(MapsActivity.this);
        if (Connection.isOnline()) {
            // A fresh list, so locations from an earlier call are not mixed into this map.
            childLocations = new ArrayList<>();
            final String url = "https://tracking.example//locations/index.json?" + uuids;
            Log.e("LUNK ", url);
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d("Locations => ", response);
                        JSONObject obj = new JSONObject(response);
                        JSONArray objArray = obj.getJSONArray("location");
                        if (objArray.length() == 0) { // no result
                            Toast.makeText(MapsActivity.this, getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
                        } else { // result
                            // A location is kept once for each device entry with the same uuid
                            // (compared ignoring case), and takes that entry's user_id; a location
                            // whose uuid matches no device is dropped.
                            for (int i = 0; i < objArray.length(); i++) {
                                childD theD = new childD();
                                JSONObject object = objArray.getJSONObject(i);
                                String lat = object.getString("lat");
                                String log = object.getString("lng");
                                String deviceUUid = object.getString("device_uuid");
                                String times = object.getString("created");
                                for (int j = 0; j < childDevices.size(); j++) {
                                    if (childDevices.get(j).getDevice_uuid().equalsIgnoreCase(deviceUUid)) {
                                        theD.setDevice_uuid(deviceUUid);
                                        theD.setId(childDevices.get(j).getId());
                                        theD.setLat(lat);
                                        theD.setLog(log);
                                        theD.setDates(times);
                                        childLocations.add(theD);
                                    }
                                }

                            }
                            // Runs only when at least one location came back; an exception
                            // anywhere above is swallowed and the map is never requested.
                            showTheLONGLATONMAP(childLocations);
                        }
                    } catch (Exception e) {
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        }
    }


    /**
     * Joins locations to children by user id, ignoring case. datax is grouped child by child in
     * childObjects order, and within each child keeps the order of the locations response.
     */
    private void showTheLONGLATONMAP(List<childD> childLocations) {
        Log.d("childObjects23 => ", "" + childLocations.size());
        for (int i = 0; i < childObjects.size(); i++) {
            String name = childObjects.get(i).getName();
            String ids = childObjects.get(i).getId();
            String img = childObjects.get(i).getImg();
            for (int j = 0; j < childLocations.size(); j++) {
                if (ids.equalsIgnoreCase(childLocations.get(j).getId())) {
                    showingData showingData = new showingData();
                    showingData.setName(name);
                    // The parse result is thrown away; only whether it throws matters. A uuid of
                    // "48213" gives the bus image, while "a7f3", or a number past the int range,
                    // lands in the catch and uses the child's image.
                    try {
                        // a numeric device uuid marks a bus device
                        Integer.valueOf(Integer.parseInt(childLocations.get(j).getDevice_uuid()));
                        showingData.setImage("https://assets.example/111/images/1535294309_bus.png");
                        showingData.setuImage(img);
                    } catch (Exception e) {
                        showingData.setImage(img);
                        showingData.setuImage(img);
                    }
                    showingData.setLat(childLocations.get(j).getLat());
                    showingData.setLg(childLocations.get(j).getLog());
                    showingData.setDatexs(childLocations.get(j).getDates());
                    this.datax.add(showingData);
                }
            }
        }
        // showIT is requested even when no location matched a child, which leaves datax empty for
        // onMapReady.
        showIT();
    }

    private void getChildArray() {
        new Connection(MapsActivity.this);
        if (Connection.isOnline()) {
            StringRequest request;
            final String customURL;
            
            // With CLASSERA, this is the session url, "/users/parent_get_child/?", the session acc
            // string, then "&user_id=" and the uId from the "userId" session; otherwise a fixed
            // base and access parameter replace the session values.
            customURL = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.example/") + "/" + "users/parent_get_child/" + "?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN") + "&user_id=" + new SessionManager(MapsActivity.this, "userId").getSessionByKey("uId");
            request = new StringRequest(Request.Method.GET, customURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONArray objArray = new JSONArray(response);
                        for (int i = 0; i < objArray.length(); i++) {
                            ChildObject object = new ChildObject();
                            // Each array element must hold Student.user_id as an object; if it
                            // does not, the JSON exception ends the loop and the toast below is
                            // shown.
                            JSONObject jsonObject = objArray.getJSONObject(i).getJSONObject("Student").getJSONObject("user_id");
                            String fName, lName, id, img;
                            // A value that is empty or the text "null" becomes "-", so first_name
                            // "null" with family_name "Sam" gives the name "- Sam". The check runs
                            // before trim, so a name of spaces becomes an empty string.
                            fName = jsonObject.getString("first_name").toString().isEmpty() | jsonObject.getString("first_name").toString().equals("null") ? "-" : jsonObject.getString("first_name").toString().trim();
                            lName = jsonObject.getString("family_name").toString().isEmpty() | jsonObject.getString("family_name").toString().equals("null") ? "-" : jsonObject.getString("family_name").toString().trim();
                            id = jsonObject.getString("id").toString().isEmpty() | jsonObject.getString("id").toString().equals("null") ? "-" : jsonObject.getString("id").toString().trim();
                            img = jsonObject.getString("image_url").toString().isEmpty() | jsonObject.getString("image_url").toString().equals("null") ? "-" : jsonObject.getString("image_url").toString().trim();
                            ids += id + "/";
                            object.setId(id);
                            object.setName(fName + " " + lName);
                            object.setImg(img);
                            childObjects.add(object);
                        }
                        Log.d("ids ,", ids);
                        // Starts the device request only after every child is parsed;
                        // getTheDevices builds its query from childObjects.
                        getTheDevices();

                    } catch (Exception e) {
                        // Any parse failure shows this message and skips the device request, but
                        // children parsed before the failure stay in childObjects.
                        Toast.makeText(MapsActivity.this, getString(R.string.no_chhild_active), Toast.LENGTH_SHORT).show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        }
    }

    private void declare() {
        DB = new DBHelper(MapsActivity.this);
        // childData comes from the local database and is read only by getTheImageURLFromCHILDData.
        childData = DB.getChilds();
        auth = new SessionManager(MapsActivity.this, "Auth");
        new DeviceLanguage();
        language = DeviceLanguage.getDeviceLanguage();
        // Any language other than "english" (ignoring case) maps to "ara"; for example, "French"
        // gives "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
    }

    /**
     * Enables zoom controls, puts a marker with the child's name on each place kept (the bus icon
     * where the place is the bus's) and centres the camera on the first entry of datax.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        try {
            mMap = googleMap;
            mMap.getUiSettings().setZoomControlsEnabled(true);
            List<LatLng> latLngs = new ArrayList<>();
            // The first entry always gets a marker. Each later entry gets one only when
            // DateHelper.dateDiffBetweenTwoStrings returns false for its created time and the
            // previous entry's time, even when the two belong to different children.
            for (int i = 0; i < datax.size(); i++) {
                if (i != 0) {
                    if (!DateHelper.dateDiffBetweenTwoStrings(datax.get(i).getDatexs(), datax.get(i - 1).getDatexs())) {
                        double currentLatitude = Double.parseDouble(datax.get(i).getLat());
                        double currentLongitude = Double.parseDouble(datax.get(i).getLg());
                        latLngs.add(new LatLng(currentLatitude, currentLongitude));
                        addMarker(datax.get(i), latLngs.get(latLngs.size() - 1));
                    }
                } else {
                    double currentLatitude = Double.parseDouble(datax.get(0).getLat());
                    double currentLongitude = Double.parseDouble(datax.get(0).getLg());
                    latLngs.add(new LatLng(currentLatitude, currentLongitude));
                    addMarker(datax.get(i), latLngs.get(latLngs.size() - 1));

                }
            }
            // All three camera calls centre on the first entry; the last one sets zoom level 5 at
            // that same point.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(datax.get(0).getLat()), Double.parseDouble(datax.get(0).getLg()))));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(10));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(datax.get(0).getLat()), Double.parseDouble(datax.get(0).getLg())), 5));
        } catch (Exception e) {
            Log.e("WHY ",e.getMessage());
            Toast.makeText(MapsActivity.this, getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Title is the child's name and the snippet is the created time; entries that are not marked
     * as a bus keep the default marker icon.
     */
    private void addMarker(showingData place, LatLng latLng) {
        MarkerOptions options = new MarkerOptions().position(latLng).title(place.getName()).snippet(place.getDatexs());
        // The bus marker is recognised by comparing the image string with the bus image address
        // set in showTheLONGLATONMAP, ignoring case.
        if (place.getImage().equalsIgnoreCase("https://assets.example/111/images/1535294309_bus.png")) {
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_tracking_2));
        }
        mMap.addMarker(options);
    }

    /**
     * Returns the image of the first database child whose name matches, ignoring case. If no name
     * matches, or if the search throws (for example, when childData is null), it returns the bus
     * image address.
     */
    private String getTheImageURLFromCHILDData(String childName) {
        try {
            for (int i = 0; i < childData.size(); i++) {
                if (childData.get(i).getName().equalsIgnoreCase(childName)) {
                    return childData.get(i).getChildImage();
                }
            }

        } catch (Exception e) {
            return "https://assets.example/111/images/1535294309_bus.png";
        } // return the provided image by default
        return "https://assets.example/111/images/1535294309_bus.png";
    }

    /**
     * Database children loaded in declare; searched by name in getTheImageURLFromCHILDData.
     */
    private ArrayList<Childs> childData;

    /**
     * One child from the parent_get_child response. Its id is sent as user_id[] in the devices
     * query and is matched against childD ids in showTheLONGLATONMAP.
     */
    private class ChildObject {
        String id, name, img, deviceId, longe, late;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getLonge() {
            return longe;
        }

        public void setLonge(String longe) {
            this.longe = longe;
        }

        public String getLate() {
            return late;
        }

        public void setLate(String late) {
            this.late = late;
        }
    }

    /**
     * Used for two kinds of record: a device (device_uuid and the owning user id) in childDevices,
     * and a location (adding lat, log and the created time in dates) in childLocations.
     */
    private class childD {
        String id, device_uuid, dates, lat, log;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDevice_uuid() {
            return device_uuid;
        }

        public void setDevice_uuid(String device_uuid) {
            this.device_uuid = device_uuid;
        }

        public String getDates() {
            return dates;
        }

        public void setDates(String dates) {
            this.dates = dates;
        }

        public String getLog() {
            return log;
        }

        public void setLog(String log) {
            this.log = log;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }
    }

    /**
     * One marker's data. image is the bus address or the child's image, and uImage is always the
     * child's image. lat and lg are parsed as doubles in onMapReady, and datexs is both the marker
     * snippet and the value compared by DateHelper.
     */
    private class showingData {
        String name, image, lg, lat, uImage, datexs;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLg() {
            return lg;
        }

        public void setLg(String lg) {
            this.lg = lg;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getDatexs() {
            return datexs;
        }

        public void setDatexs(String datexs) {
            this.datexs = datexs;
        }

        public String getuImage() {
            return uImage;
        }

        public void setuImage(String uImage) {
            this.uImage = uImage;
        }
    }

}
