/*
 * Lists virtual class sessions from three parallel lists and, when a row is tapped, asks the
 * server for an address and opens it with a view intent. The flag given at construction picks the
 * endpoint for every row: student_launch when true, view_recording when false. When
 * CustomParam.school is CLASSERA, the base URL and access part come from the URLANDACCESS session
 * store; otherwise fixed values are used. The request carries the stored auth token and a language
 * code as headers and goes through the shared Volley queue from AppController.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * VCRAdapter
 */

public class VCRAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Parallel lists that share one position: ids feed the request, while title and dates are
	 * displayed. getCount uses ids only, so the other two lists need at least as many items.
	 */
	ArrayList<String> dates, ids, title;
	/**
	 * These fields hold the views of the row bound most recently, and declare overwrites them on
	 * every getView call.
	 */
	TextView date, excuse, comment, launch_btn;
	ImageView exus;
	private SessionManager cooke;
	private SessionManager auth, mainURLAndAccessToken;
	/**
	 * lang holds the Cllang header value derived from language.
	 */
	private String lang, language;
	boolean flag = false;
	public VCRAdapter(Context context, ArrayList<String> ids,
			ArrayList<String> title, ArrayList<String> dates, boolean flag) {
        this.context = context;
        this.ids = ids;
        this.title = title;
		this.dates = dates;
		this.layoutInflater = LayoutInflater.from(context);
		this.flag = flag;
        auth = new SessionManager(context, "Auth");
        new DeviceLanguage();

        // Any device language other than "english", ignoring case, yields "ara"; for example,
        // "French" also sends "ara".
        language = DeviceLanguage.getDeviceLanguage();

        if (language.equalsIgnoreCase("english"))
            lang = "eng";
        else
            lang = "ara";
        // The url and acc keys of this store are read at tap time, not at construction.
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
	}

	@Override
	public int getCount() {
		// The row count comes from ids alone.
		return ids.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.custom_vcr_adpt,
					parent, false);
		}
		declare(convertView);
		date.setText(dates.get(position));
		excuse.setText(title.get(position));
		// A new listener replaces the previous one on every bind, so a recycled row always
		// requests the id of its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String link = "";
				if (flag) {
					// The address is base + "/Vcrs/student_launch/?" + access part + "&id=" + id.
					// The stored acc value is inserted as a ready query fragment, and the id is
					// appended as it is.
					link = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/")+ "/Vcrs/student_launch/?"+ ((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc")  : "access_token=YOUR_ACCESS_TOKEN"))+"&id=" + ids.get(position);
				} else {
					link = (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-platform.example/") +"/Vcrs/view_recording/?"+ ((CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"))+"&id=" + ids.get(position);
				}
                // When the device is offline, a con-string toast is shown and no request is
                // queued.
                Connection c = new Connection(context);
                if (c.isOnline()) {
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, link, new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("IR: ", response);
                            try {
                                Log.d("REQUEST ", "DONE");
                                JSONObject jsonObject = new JSONObject(response);
                                // session_url is preferred, with link as the fallback. If neither
                                // is present, or the body is not JSON, the outer catch shows the
                                // error toast.
                                String link = null;
                                try {
                                    link = jsonObject.getString("session_url");
                                } catch (Exception e) {
                                    link = jsonObject.getString("link");
                                }
                                // ACTION_VIEW passes the returned address to whatever app on the
                                // device handles it.
                                context.startActivity(new Intent(
                                        Intent.ACTION_VIEW, Uri.parse(link)));

                            } catch (Exception e) {
                                Toast.makeText(context,
                                        "An error has occurred.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Volley network failures and error statuses end here, with the same
                            // generic toast as parse failures.
                            Toast.makeText(context, "An error has occurred.", Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() {
                            Map<String, String> headers = new HashMap<>();

                            // Volley asks for the headers when it builds the request, so the Auth
                            // session value is read at that point, not when the adapter is
                            // created.
                            headers.put("Authtoken", auth.getSessionByKey("auth"));
                            headers.put("Cllang", lang);
                            return headers;

                        }
                    };
                    AppController.getInstance().addToRequestQueue(stringRequest);
                }
                else
                {
                    Toast.makeText(context, context.getString(R.string.con), Toast.LENGTH_SHORT).show();
                }


			}
		});

		return convertView;
	}

	/**
	 * Looks up the row's views each time because a recycled view may belong to a different
	 * position.
	 */
	private void declare(View view) {
		date = (TextView) view.findViewById(R.id.date_abs);
		excuse = (TextView) view.findViewById(R.id.ex_abs);
		launch_btn = (TextView) view.findViewById(R.id.launch_btn);
	}
}
