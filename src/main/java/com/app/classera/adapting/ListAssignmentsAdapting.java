/*
 * Shows a course's assignments as list rows built from parallel string lists indexed by position,
 * colouring each row by its type. Each row gets an overflow menu. A row whose type is not Offline
 * and whose publish date passes DateHelper.dateDiff gets delete, view, edit and manage actions;
 * any other row gets a view-only menu. Delete asks for confirmation, then posts the id to the
 * assignments delete endpoint with auth and language headers. On success it restarts
 * TeacherAssignmentLists for the same course as a fresh task. The constructor reads the language
 * and session stores once, and every request uses them.
 */
package com.app.classera.adapting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.activities.AssignmentDetails;
import com.app.classera.activities.AssignmentQustionsLists;
import com.app.classera.fragments.CreateExamAndAssignment;
import com.app.classera.fragments.TeacherAssignmentLists;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.dateutil.DateHelper;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListAssignmentsAdapting extends BaseAdapter {
    private Context context;
    /**
     * auth supplies the Authtoken header; mainURLAndAccessToken supplies the base url and access
     * query string for delete requests.
     */
    private SessionManager auth, cooke, mainURLAndAccessToken;
    private LayoutInflater layoutInflater;
    /**
     * Parallel lists where one index is one assignment; assignmentId sets the row count, so the
     * others must be at least that long.
     */
    ArrayList<String> assignmentType, assignmentId, assignmentPublishingDatetime, assignmentTitle,show_hints,show_responses,distribute_mark_on_questions,assignmentDueDatetime;
    String courseId;
    TextView date;
    private String language, lang;
    private SessionManager otherUsers;

    public ListAssignmentsAdapting(Context context, ArrayList<String> assignmentsId, ArrayList<String> assignmentTitle
            , ArrayList<String> assignmentType, ArrayList<String> assignmentPublishingDatetime, String cId
            , ArrayList<String> assignmentDueDatetime, ArrayList<String> show_responses, ArrayList<String> show_hints, ArrayList<String> distribute_mark_on_questions) {
        this.context = context;
        this.assignmentId = assignmentsId;
        this.assignmentTitle = assignmentTitle;
        this.assignmentType = assignmentType;
        this.assignmentPublishingDatetime = assignmentPublishingDatetime;
        layoutInflater = LayoutInflater.from(context);
        auth = new SessionManager(context, "Auth");
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // lang becomes "eng" only for a device language of english (any case) and "ara" otherwise;
        // it is sent as the Cllang header.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(context, "Cooke");
        courseId = cId;
        Log.d("ase ", cId);

        this.assignmentDueDatetime = assignmentDueDatetime;
        this.show_hints = show_hints;
        this.show_responses = show_responses;
        this.distribute_mark_on_questions = distribute_mark_on_questions;
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
    }

    @Override
    public int getCount() {
        return assignmentId.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when the list has no recycled row to reuse.
            convertView = layoutInflater.inflate(R.layout.custom_list_of_assignment_content, parent, false);
        }
        try {
//      find views from butter knife
            final ViewHolder mViewHolder = new ViewHolder(convertView);
            //publish_date
            try {
                // Each field has its own try, so a short or missing list shows "-" for that field
                // and the rest still fill in.
                mViewHolder.publishDateValue.setText(assignmentPublishingDatetime.get(position));
            } catch (Exception ex) {
                mViewHolder.publishDateValue.setText("-");
            }
            //title
            try {
                mViewHolder.courseTitleTeacher.setText(assignmentTitle.get(position));
            } catch (Exception ex) {
                mViewHolder.courseTitleTeacher.setText("-");
            }
            //type
            try {
                if (assignmentType.get(position).isEmpty()) {
                    // INVISIBLE keeps the label's space so the row layout does not shift for
                    // untyped assignments.
                    mViewHolder.typeValue.setVisibility(View.INVISIBLE);
                    mViewHolder.typeValue.setText("");
                } else {
                    mViewHolder.typeValue.setVisibility(View.VISIBLE);
                    mViewHolder.typeValue.setText(assignmentType.get(position));
                    // The colour is chosen from the text just set, with a case-insensitive match:
                    // Exam and Offline each get their own colour, and any other type shares a
                    // third one. The label and the divider image use the same colour.
                    if (mViewHolder.typeValue.getText().toString().equalsIgnoreCase("Exam")) {
                        mViewHolder.typeValue.setTextColor(Color.parseColor("#00BCD4"));
                        mViewHolder.diveImg.setBackgroundColor(Color.parseColor("#00BCD4"));
                    } else if (mViewHolder.typeValue.getText().toString().equalsIgnoreCase("Offline")) {
                        mViewHolder.typeValue.setTextColor(Color.parseColor("#db167c"));
                        mViewHolder.diveImg.setBackgroundColor(Color.parseColor("#db167c"));
                    } else {
                        mViewHolder.typeValue.setTextColor(Color.parseColor("#A19010"));
                        mViewHolder.diveImg.setBackgroundColor(Color.parseColor("#A19010"));
                    }
                }
            } catch (Exception ex) {
                // Reached when the type entry is missing, or null when isEmpty is called.
                mViewHolder.typeValue.setText("-");
            }
            //due date
            try {
                mViewHolder.dueDateValue.setText(assignmentDueDatetime.get(position));
            } catch (Exception ex) {
                mViewHolder.dueDateValue.setText("-");
            }

            // The test reads the label, so a type shown as "-" or "" counts as not Offline. If
            // reading the publish date throws, the outer catch shows a toast and the menu icon
            // keeps whatever state the recycled row had.
            if (!mViewHolder.typeValue.getText().toString().equalsIgnoreCase("Offline") && DateHelper.dateDiff(assignmentPublishingDatetime.get(position))) {
                //check for publish date
                if (DateHelper.dateDiff(assignmentPublishingDatetime.get(position))) {
                    mViewHolder.imgWithFlowMenu.setVisibility(View.VISIBLE);
                    mViewHolder.imgWithFlowMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is built on each tap, anchored to the tapped icon.
                            PopupMenu popupMenu = new PopupMenu(context, v);
                            popupMenu.getMenuInflater().inflate(R.menu.poupup_menu_2, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                                @Override
                                public boolean onMenuItemClick(MenuItem item) {

                                    switch (item.getItemId()) {
                                        // Deletion only happens after the confirmation dialog; the
                                        // id captured here is the row's assignment id.
                                        case R.id.delete_flow:
                                            //Delete
                                            showDelteConfirm(assignmentId.get(position));
                                            break;
                                        case R.id.view_flow:
                                            //View
                                            context.startActivity(new Intent(context, AssignmentDetails.class)
                                                            .putExtra("title", assignmentTitle.get(position))
                                                            .putExtra("id", assignmentId.get(position))
                                                            .putExtra("cID", courseId)

                                            );
                                            break;
                                        case R.id.edt_flow:
                                            //edit
                                            context.startActivity(new Intent(context, CreateExamAndAssignment.class)
                                                            .putExtra("id", assignmentId.get(position))
                                                            .putExtra("cID", courseId)
                                                            .putExtra("type", "edit")
                                            );

                                            break;
                                        case R.id.manage_flow:
                                            //manage
                                            context.startActivity(new Intent(context, AssignmentQustionsLists.class)
                                                            .putExtra("title", assignmentTitle.get(position))
                                                            .putExtra("id", assignmentId.get(position))

                                                            .putExtra("show_hints",show_hints.get(position))
                                                            .putExtra("distribute_mark_on_questions",distribute_mark_on_questions.get(position))
                                                            .putExtra("show_responses",show_responses.get(position))
                                            );
                                            break;
                                    }
                                    // Every item, matched or not, is reported as handled.
                                    return true;
                                }
                            });
                            popupMenu.show();
                        }
                    });
                }
            } else {
                // Offline rows and rows failing the publish-date test get only a view action, from
                // a different menu resource.
                mViewHolder.imgWithFlowMenu.setVisibility(View.VISIBLE);
                mViewHolder.imgWithFlowMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupMenu popupMenu = new PopupMenu(context, v);
                        popupMenu.getMenuInflater().inflate(R.menu.poupup_menu_6, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                switch (item.getItemId()) {

                                    case R.id.view_flow_2:
                                        //View
                                        context.startActivity(new Intent(context, AssignmentDetails.class)
                                                        .putExtra("title", assignmentTitle.get(position))
                                                        .putExtra("id", assignmentId.get(position))
                                                        .putExtra("cID", courseId)
                                        );
                                        break;
                                }
                                return true;
                            }
                        });
                        popupMenu.show();
                    }
                });
            }
        } catch (Exception ex) {
            // Any failure in binding shows the no-results toast and still returns the row as far
            // as it was filled.
            Toast.makeText(context, context.getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
        }

        return convertView;
    }

    /**
     * Shows a confirmation dialog and, on OK, sends the delete request for eventId.
     */
    private void showDelteConfirm(final String eventId) {

        // setCancelable(false) means back or outside taps do not close it; only OK or the ignore
        // button do.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.delete) + " !").setTitle(context.getResources().getString(R.string.delete_assignment))
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.oki), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // For the CLASSERA school, base url and access query string come from the
                        // URLANDACCESS session. Otherwise a fixed host and literal token are used.
                        // The path and "?" go between them, so the access value must already be in
                        // key=value form.
                        StringRequest request = new StringRequest(Request.Method.POST,
                                (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.learning-platform.example/") + "/assignments/delete_assignment?" + (CustomParam.school == CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN"), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The response body is not read; NEW_TASK with CLEAR_TASK drops
                                // the back stack and reopens the list for courseId, so the deleted
                                // row disappears.
                                context.startActivity(new Intent(context, TeacherAssignmentLists.class)
                                        .putExtra("move", "move")
                                        .putExtra("cId", courseId)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The dialog has already closed, so the failure is shown only as a
                                // toast and nothing is retried.
                                Toast.makeText(context, context.getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("assignment_id", eventId);
                                return params;
                            }

                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> headers = new HashMap<>();
                                // Both headers are read when the request is sent, not when the
                                // dialog was built.
                                headers.put("Authtoken", auth.getSessionByKey("auth"));
                                headers.put("Cllang", lang);
                                return headers;
                            }
                        };


                        // The request runs asynchronously on the app-wide queue; the callbacks
                        // above fire later on the main thread.
                        AppController.getInstance().addToRequestQueue(request);

                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.ignor), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Fields are filled by the generated ListAssignmentsAdapting$ViewHolder$$ViewBinder when the
     * constructor calls ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.course_title_teacher)
        TextView courseTitleTeacher;
        @Bind(R.id.publish_date_value)
        TextView publishDateValue;
        @Bind(R.id.due_date_value)
        TextView dueDateValue;
        @Bind(R.id.type_value)
        TextView typeValue;
        @Bind(R.id.dive_img)
        ImageView diveImg;
        @Bind(R.id.img_with_flow_menu)
        ImageView imgWithFlowMenu;

        public ViewHolder(View v) {

            ButterKnife.bind(this, v);
        }
    }


}
