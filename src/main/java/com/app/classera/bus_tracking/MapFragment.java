/*
 * A fragment hosted in MainActivity that shows a Google MapView. onAttach stores the host
 * activity. onCreateView then inflates the layout, binds mapView, sets the action bar icon and
 * title, reads a role id from a session, records a marker in the "whereiamnow" session, and starts
 * the map. When the map is ready, the camera animates to a fixed coordinate at zoom 12. onResume,
 * onPause and onDestroyView forward lifecycle events to the MapView. On a back-key press, the role
 * id decides which fragment replaces this one in R.id.content.
 */
package com.app.classera.bus_tracking;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.fragments.NewHomeFragment;
import com.app.classera.fragments.UsersCard;
import com.app.classera.util.AppController;
import com.app.classera.util.SessionManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.net.CookieHandler;
import java.net.CookieManager;

public class MapFragment extends Fragment {
    @Bind(R.id.mapView)
    MapView mapView;
    private View rootView;
    private GoogleMap googleMap;
    /**
     * Set in onAttach. The cast there requires the host to be a MainActivity.
     */
    MainActivity activity;
    private SessionManager otherUsers;
    /**
     * Read by declare from the "OTHERUSERS" session under key "users", and compared in the
     * back-key handler.
     */
    String roleId;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_map, container, false);
        // Binding must come first, because mapView is null until this call fills it.
        ButterKnife.bind(this, rootView);
        // Installs a new process-wide default cookie handler each time the view is created,
        // replacing whatever default was set before.
        CookieHandler.setDefault(new CookieManager());
        // declare dereferences `activity`, so it depends on onAttach having run first.
        declare();
        AppController.getInstance().trackScreenView("Mailbox Fragment");
        setWhereIamNow();


        // MapView needs its own onCreate before getMapAsync, and it receives the later lifecycle
        // calls from this fragment's overrides.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;

                // The camera target is a constant, not the device position.
                LatLng latLng = new LatLng(-34, 151);
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(latLng)
                        .zoom(12)                   // Sets the zoom
                        .build();                   // Creates a CameraPosition from the builder
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            }
        });
        return rootView;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        setHasOptionsMenu(true);
    }

    public static MapFragment newInstance(String pageName) {
        MapFragment fragment = new MapFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // The root view must be focusable and focused to receive the key events the listener below
        // handles.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Role id "6" or "3" leads to NewHomeFragment, and any other value leads to
                    // UsersCard. Only ACTION_DOWN is handled, so each press triggers one replace.
                    // Returning true consumes the press, so the default back handling does not
                    // also run.
                    if (roleId.equals("6")||roleId.equals("3")) {
                        getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    } else {
                        getFragmentManager().beginTransaction().replace(R.id.content, new UsersCard()).commit();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        // The map is paused before the fragment's own pause.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Called in onDestroyView because the MapView belongs to the view that is being torn down.
        mapView.onDestroy();
        super.onDestroyView();
    }

    private void setWhereIamNow() {
        SessionManager whereIamNow = new SessionManager(activity, "whereiamnow");
        // The old contents are deleted before the new marker is written.
        whereIamNow.deleteSession();
        whereIamNow.createSession("f", "maailbox");
    }

    private void declare() {
        activity.getSupportActionBar().setIcon(R.drawable.abss);
        activity.setTitle(activity.getResources().getString(R.string.absens));
        otherUsers = new SessionManager(activity, "OTHERUSERS");
        roleId = otherUsers.getSessionByKey("users");
    }


}
