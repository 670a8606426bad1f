/*
 * Turns parallel lists of calendar events into list rows; the same index in every list describes
 * one event, and the creator-id list sets the row count. Each row shows the time range, title,
 * description (or "-") and a coloured strip whose colour comes from the start time. A day header
 * appears above the first event of each day, found by comparing the date part of this start string
 * with the one before it. Rows the logged-in user created get a popup menu. It either opens the
 * edit screen with the event's fields or asks to confirm deletion, which posts the event id and,
 * on success, restarts the calendar screen.
 */
package com.app.classera.adapting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.activities.AddEditEvent;
import com.app.classera.activities.CalendarActivity;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.dateutil.DateHelper;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListDaysContentsAdapting extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Row views are kept in adapter fields rather than per row. declare reassigns them on every
     * getView call, so they point at the row being bound only during that call.
     */
    TextView headerTime, dateFromTo,
            title_events, desc_events, date;
    ImageView colorImg, imageView273;
    ImageView menuPopUp;
    DBHelper DB;
    /**
     * Parallel per-event lists: every index that getCount can produce must exist in each of them
     * and in startDates. Start and end strings must hold a date and a time separated by a space,
     * since both parts are read with split(" ").
     */
    ArrayList<String> title, description, start, end, creator_id, eventId;
    String[] startDates;
    /**
     * Filled from DBHelper.getUserLogined; getView compares only the user id of entry 0 with each
     * event's creator, so this list must not be empty when rows are drawn.
     */
    ArrayList<User> user;




    ArrayList<String> dates;
    boolean flag;
    private SessionManager cooke, otherUsers,mainURLAndAccessToken;
    private SessionManager auth;
    /**
     * lang becomes the Cllang header on the delete request.
     */
    private String language, lang;

    public ListDaysContentsAdapting(Context context, ArrayList<String> title,
                                    ArrayList<String> description,
                                    ArrayList<String> start,
                                    ArrayList<String> end,
                                    ArrayList<String> creator_id,
                                    ArrayList<String> eventId,
                                    String[] startDates) {
        this.context = context;
        DB = new DBHelper(context);
        this.title = title;
        this.description = description;
        this.start = start;
        this.end = end;
        this.creator_id = creator_id;
        this.eventId = eventId;
        layoutInflater = LayoutInflater.from(context);
        user = DB.getUserLogined();
        this.startDates = startDates;

        auth = new SessionManager(context, "Auth");
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();

        // Only a device language equal to "english", ignoring case, maps to "eng"; every other
        // value maps to "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        // When CustomParam.school is CLASSERA, this store supplies the base URL under "url" and
        // the access-token query under "acc" for the delete request.
        this.mainURLAndAccessToken =new SessionManager(context,"URLANDACCESS");
        cooke = new SessionManager(context, "Cooke");
    }

    @Override
    public int getCount() {
        // The creator-id list alone sets the row count; the other lists and startDates are indexed
        // as if they were at least as long.
        return creator_id.size();
    }

    @Override
    public Object getItem(int i) {
        // Item and id are both just the row position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View child, ViewGroup parent) {
        // Recycled rows are reused, so every visibility set below is set in both branches to undo
        // what a previous row left behind.
        if (child == null) {
            child = layoutInflater.inflate(R.layout.custom_list_of_days_content, parent, false);
        }


        // Must run before any use of the field views, which would otherwise still point at the
        // previously bound row.
        declare(child);

        headerTime = (TextView) child.findViewById(R.id.headerTitle);

        try {

            // The first row always opens a day group, so its header is always shown.
            if (position == 0) {
                imageView273.setVisibility(View.VISIBLE);
                headerTime.setVisibility(View.VISIBLE);
                headerTime.setText(applyTheDate(position).toUpperCase());

            } else {
                // Compares only the text before the first space, so events on the same day share
                // one header. For example, "D 09:00" following "D 08:00" hides the header, while a
                // different day part shows it.
                String dates = startDates[position].split(" ")[0];
                String datesOle = startDates[position - 1].split(" ")[0];

                // The day header is shown only for the first event of each day
                if (dates.equalsIgnoreCase(datesOle)) {
                    headerTime.setVisibility(View.GONE);
                    imageView273.setVisibility(View.GONE);
                } else {
                    headerTime.setVisibility(View.VISIBLE);
                    imageView273.setVisibility(View.VISIBLE);
                    headerTime.setText(applyTheDate(position).toUpperCase());
                }
            }
        } catch (Exception ex) {

        }


        // Only events whose creator id equals the logged-in user's id, ignoring case, get the
        // menu; other rows show the colour strip instead.
        if (creator_id.get(position).equalsIgnoreCase(user.get(0).getUserid())) {
            menuPopUp.setVisibility(View.VISIBLE);
            colorImg.setVisibility(View.GONE);
        } else {
            menuPopUp.setVisibility(View.GONE);
            colorImg.setVisibility(View.VISIBLE);

        }
        // position is final and captured here, so the menu acts on this row's event even after the
        // shared view fields are reassigned for later rows.
        menuPopUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                PopupMenu popup = new PopupMenu(context, view);
                popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.delete_flow:
                                // Delete goes through a confirm dialog first, passing only this
                                // row's event id.
                                showDelteConfirm(eventId.get(position));
                                break;
                            case R.id.edt_flow:
                                // Splitting on the space passes date and time separately; index 1
                                // requires a time part in both the start and end strings.
                                context.startActivity(new Intent(context, AddEditEvent.class)
                                        .putExtra("type", "edit")
                                        .putExtra("cId", creator_id.get(position))
                                        .putExtra("eId", eventId.get(position))
                                        .putExtra("title", title.get(position))
                                        .putExtra("desc", description.get(position))
                                        .putExtra("dateStart", startDates[position].split(" ")[0])
                                        .putExtra("dateSEnd", end.get(position).split(" ")[0])
                                        .putExtra("timeStart", startDates[position].split(" ")[1])
                                        .putExtra("timeEnd", end.get(position).split(" ")[1]));

                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
                popup.show();

            }
        });

        // Shows only the time parts, as "start - end".
        dateFromTo.setText(startDates[position].split(" ")[1] + " - " + end.get(position).split(" ")[1]);
        title_events.setText(title.get(position));
        // Both the literal text "null" (any case) and an empty description display as "-".
        desc_events.setText(!description.get(position).equalsIgnoreCase("null") && !description.get(position).isEmpty() ? description.get(position) : "-");


        // Colour derived from the start time, with a fixed alpha
        String stringColor = "#99%06X";
        // Events with the same start-time text get the same colour. The mask keeps the low 24
        // bits, which also makes a negative hash non-negative. For example, a hash of 0x12345678
        // becomes 0x345678 and is formatted as "#99345678": alpha byte 0x99 with RGB 0x345678.
        int hash = startDates[position].split(" ")[1].hashCode();


        int c = Color.parseColor(String.format(stringColor, (0xFFFFFF & hash)));

        this.colorImg.setBackgroundColor(c);

        return child;
    }

    /**
     * Builds a dialog that cannot be cancelled by back or an outside tap. Only the positive button
     * sends the delete request; the negative one just closes the dialog.
     */
    private void showDelteConfirm(final String eventId) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setMessage(context.getResources().getString(R.string.delete) + " !");

        alertDialogBuilder.setTitle(context.getResources().getString(R.string.delete_event)).setCancelable(false).setPositiveButton(context.getResources().getString(R.string.oki), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // For CLASSERA the URL is the stored base plus the endpoint and the stored token
                // query; otherwise a fixed base and token query are used. The event id travels in
                // the POST body from getParams, not in the URL.
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        ((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):"https://api.school.example/")+"/events/delete_event?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN")),
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                // On success the calendar screen starts in a new task that clears
                                // the current one, so the screen is rebuilt rather than this list
                                // being updated in place.
                                context.startActivity(new Intent(context, CalendarActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network or server error only shows a short toast and leaves the list
                        // as it is.
                        Toast.makeText(context, context.getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("event_id", eventId);
                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<String, String>();
                        // The auth token is read from the "Auth" session under key "auth" each
                        // time headers are built.
                        headers.put("Authtoken", auth.getSessionByKey("auth"));
                        headers.put("Cllang", lang);


                        return headers;
                    }
                };
                AppController.getInstance().addToRequestQueue(strReq);
            }
        }).setNegativeButton(context.getResources().getString(R.string.ignor), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Reformats the day part from yyyy-MM-dd to a month name and day with a leading space, which
     * the caller uppercases. Any failure, such as a missing index or an unparsable date, returns
     * an empty header text.
     */
    private String applyTheDate(int position) {
        try {
            String d = startDates[position].split(" ")[0];
            // The instance is created and discarded; only the static formatter's result is used.
            new DateHelper("", context);
            return DateHelper.formateDateFromstring("yyyy-MM-dd", " MMMM d", d);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Looks up this row's views into the shared fields; headerTime is looked up separately in
     * getView.
     */
    private void declare(View v) {
        dateFromTo = (TextView) v.findViewById(R.id.time_from_to_event);
        title_events = (TextView) v.findViewById(R.id.title_events);
        desc_events = (TextView) v.findViewById(R.id.desc_events);
        imageView273 = (ImageView) v.findViewById(R.id.imageView273);
        colorImg = (ImageView) v.findViewById(R.id.img_with_color);
        menuPopUp = (ImageView) v.findViewById(R.id.img_with_flow_menu);

    }
}
