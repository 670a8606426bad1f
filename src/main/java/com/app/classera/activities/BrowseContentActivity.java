/*
 * Shows a course's content grouped by preparation. On create, it loads the browse_content response
 * for the course id in the intent. It parses each preparation key into parallel id and title
 * lists, plus flat lists of exams, homework and attachments tagged with their preparation, and
 * then fills a searchable spinner with the titles. Choosing a title rebuilds a five-group
 * expandable list (video, material, exam, homework and other items) by filtering the flat lists on
 * the selected id; for ids other than "0" it also builds a one-group description list. For roles
 * other than "6", a long press on a child offers the preparation titles and sends a move request
 * for that item; once the server answers, the lists are replaced and the whole load runs again.
 * Both requests go through the app's Volley queue with the same three headers.
 */
package com.app.classera.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.adapting.ExpandableListAdapter;
import com.app.classera.adapting.ExpandableListAdapterTwo;
import com.app.classera.adapting.SpinnerSearchableAdapting;
import com.app.classera.database.DBHelper;
import com.app.classera.database.bc.Attachment;
import com.app.classera.database.bc.Exam;
import com.app.classera.database.bc.HomeWorks;
import com.app.classera.database.bc.PrepDetails;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.utilclass.CustomParam;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrowseContentActivity extends AppCompatActivity {

    /**
     * Scratch holder for the title of the preparation being parsed in showData(). It is added to
     * pTitle right after being set and is not read anywhere else.
     */
    String pNames;
    @Bind(R.id.course_title_b_content)
    TextView courseTitleBContent;
    @Bind(R.id.prep_spinner)
    SearchableSpinner prepSpinner;
    private SessionManager chating;
    private SessionManager schooldIdChat;
    @Bind(R.id.prep_content)
    ExpandableListView prepContent;

    /**
     * Created in onCreate() before declare() and showData() run, because both request URLs read
     * its "url" and "acc" entries when the school setting is CLASSERA. For any other school, a
     * fixed base address and token string are used instead.
     */
    private SessionManager mainURLAndAccessToken;
    /**
     * Supplies roleId from its "users" entry in declare().
     */
    private SessionManager otherUsers;
    /**
     * Either "eng" or "ara", chosen from the device language in declare(). It is sent as the
     * Cllang header and decides whether section names are read from "title" or "title_ara".
     */
    private String lang;
    /**
     * Its "schoolId" entry becomes the School-Token header of both requests.
     */
    private SessionManager sId;
    /**
     * Its "auth" entry becomes the Authtoken header of both requests.
     */
    private SessionManager auth;
    private DBHelper db;
    private SessionManager cooke;
    private String language;
    private ArrayList<User> user;
    private ArrayList<String> prep;
    /**
     * Every exam parsed from the last response, across all preparations, each tagged with the key
     * of the preparation it came from. Per-preparation views are filtered out of this list on
     * demand rather than stored separately.
     */
    List<Exam> _exams;
    List<HomeWorks> _homeworks;
    List<Attachment> _attachments;

    /**
     * Parallel to pTitle: both are filled at the same index for each preparation key, so a spinner
     * or dialog position picks the id at the same index. Both must be emptied by newLists() before
     * a new load, because parsing inserts from index 0 again and would push old entries behind the
     * new ones.
     */
    private ArrayList<String> pId;
    private ArrayList<String> pTitle;
    /**
     * Id of the preparation on screen. It is set from pId in initilziedView() and the spinner
     * listener, and every filter in prepare(), prepareListData() and the long-press handler uses
     * it.
     */
    private String selectedPrepId;
    /**
     * Rebuilt on every prepare() call from freshly filtered lists.
     */
    ExpandableListAdapter listAdapter;
    /**
     * Group titles of the main list, in fixed order. listDataChild maps each title to that group's
     * item titles, so the titles must be distinct strings.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;

    @Bind(R.id.prep_desc)
    ExpandableListView prepDescription;

    /**
     * Single-group model for the description list: the selected preparation's title mapped to its
     * description lines.
     */
    List<String> listDataHeader2;
    HashMap<String, List<String>> listDataChild2;

    /**
     * One entry per preparation other than key "0", holding the key and the description text
     * assembled in showData().
     */
    List<PrepDetails> prepDetailsList;
    /**
     * Role id read in declare(). For "6", the long-press handler returns false, the browse_content
     * URL adds tid, and attachment read state is counted. For "4", the parser reads section counts
     * and names.
     */
    String roleId;
    /**
     * Child index of the last long-pressed item. It is kept in a field so that the dialog's click
     * callback, which runs later, can look the item up.
     */
    int childPosition;
    /**
     * Target preparation id chosen in the move dialog; moveRequest() sends it as prep_id.
     */
    private String preprationId;
    /**
     * Scratch fields the parser reuses for each item. Each is assigned from the JSON or a fallback
     * and then copied into the item, so its value only matters between those two steps.
     */
    String htitle;
    String etitle;
    String titl;
    String reada;
    String read_percentage;
    String read_count;
    String total_count;
    String publishdate;
    String solved_percentage;
    String total_students;
    String solved_students_count;
    String unread_comments;
    String publish_date;
    /**
     * Running totals of items whose read value is "1". They are reset at the start of each
     * response and shared across all preparations: attachment totals grow only for role "6", exam
     * and homework totals for every role. prepare() passes them to the list adapter.
     */
    private int videoCount;
    private int materialCount;
    private int examCount;
    private int homeworkCount;
    /**
     * Section count and comma-joined section names for the item being parsed. They are assigned
     * only for role "4" or in the fallback paths; otherwise they keep their previous value.
     */
    private String totalSection;
    String sections = "";
    private int otherCount = 0;
    String[] xx;

    /**
     * Progress dialog of moveRequest(), separate from the progressDialog that showData() uses.
     */
    ProgressDialog dialog;

    /**
     * Registers the long-press handler on the main list. onCreate() calls it once, and the handler
     * stays in place when prepare() swaps the adapter, reading roleId, pTitle, pId and
     * selectedPrepId at press time.
     */
    private void handLongPress() {
        prepContent.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // For role "6" the handler returns false, so the list treats the press as
                // unhandled. Every other role consumes the press, whether or not a dialog follows.
                if (!roleId.equalsIgnoreCase("6")) {
                    // The listener receives a flat row position; converting it to a packed
                    // position tells group rows from child rows and yields both indexes. For
                    // example, with group 0 expanded to two children, flat position 2 is child 1
                    // of group 0.
                    long packedPosition = prepContent.getExpandableListPosition(position);
                    int itemType = ExpandableListView.getPackedPositionType(packedPosition);

                    // A long press on a group header leaves itemType as the group type, so no
                    // dialog opens, but the press is still consumed.
                    int groupPosition = 0;
                    if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                        groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
                        BrowseContentActivity.this.childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
                        // Group numbers follow the header order built in prepareListData(): 0
                        // video, 1 material, 2 exams, 3 homework, 4 other. Changing that order
                        // requires changing these cases.
                        switch (groupPosition) {
                            case 0: {
                                AlertDialog.Builder builder = new AlertDialog.Builder(BrowseContentActivity.this);
                                builder.setTitle(getString(R.string.move_title));
                                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(BrowseContentActivity.this, android.R.layout.select_dialog_singlechoice);
                                // Inserting at index i appends, so dialog row n shows pTitle[n],
                                // and the click's which indexes pId at the same place. The current
                                // preparation is listed too.
                                for (int i = 0; i < pTitle.size(); i++) {
                                    arrayAdapter.insert(pTitle.get(i), i);
                                }
                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The item is found again by running the same filter the
                                        // adapter was built with, so childPosition indexes it in
                                        // displayed order. The type sent is "attachments" for
                                        // video, material and other items, and "assignments" for
                                        // exams and homework.
                                        preprationId = pId.get(which);
                                        moveRequest(_attachmentById(selectedPrepId, "Video").get(childPosition).getId(), "attachments");
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                                break;

                            }

                            case 1: {
                                AlertDialog.Builder builder = new AlertDialog.Builder(BrowseContentActivity.this);
                                builder.setTitle(getString(R.string.move_title));
                                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(BrowseContentActivity.this, android.R.layout.select_dialog_singlechoice);
                                for (int i = 0; i < pTitle.size(); i++) {
                                    arrayAdapter.insert(pTitle.get(i), i);
                                }
                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        preprationId = pId.get(which);
                                        moveRequest(_attachmentById(selectedPrepId, "Material").get(childPosition).getId(), "attachments");
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                                break;
                            }
                            case 2: {

                                AlertDialog.Builder builder = new AlertDialog.Builder(BrowseContentActivity.this);
                                builder.setTitle(getString(R.string.move_title));
                                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(BrowseContentActivity.this, android.R.layout.select_dialog_singlechoice);
                                for (int i = 0; i < pTitle.size(); i++) {
                                    arrayAdapter.insert(pTitle.get(i), i);
                                }
                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        preprationId = pId.get(which);
                                        // Exams are moved with type "assignments", the same type
                                        // used for homework below.
                                        moveRequest(_examsbyId(selectedPrepId).get(childPosition).getId(), "assignments");
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                                break;

                            }

                            case 3: {
                                AlertDialog.Builder builder = new AlertDialog.Builder(BrowseContentActivity.this);
                                builder.setTitle(getString(R.string.move_title));
                                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(BrowseContentActivity.this, android.R.layout.select_dialog_singlechoice);
                                for (int i = 0; i < pTitle.size(); i++) {
                                    arrayAdapter.insert(pTitle.get(i), i);
                                }
                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        preprationId = pId.get(which);
                                        moveRequest(_homeworksById(selectedPrepId).get(childPosition).getId(), "assignments");
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                                break;

                            }
                            case 4: {
                                AlertDialog.Builder builder = new AlertDialog.Builder(BrowseContentActivity.this);
                                builder.setTitle(getString(R.string.move_title));
                                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(BrowseContentActivity.this, android.R.layout.select_dialog_singlechoice);
                                for (int i = 0; i < pTitle.size(); i++) {
                                    arrayAdapter.insert(pTitle.get(i), i);
                                }
                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        preprationId = pId.get(which);
                                        // The Other bucket holds every B-prefixed kind, plus Scorm
                                        // and Bweb, as sorted by showData().
                                        moveRequest(_attachmentById(selectedPrepId, "Other").get(childPosition).getId(), "attachments");
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                                break;

                            }

                        }
                    }

                    // Reached for any child or group press by a role other than "6". Returning
                    // true consumes the long press, so the list does not also handle it as a
                    // click.
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Asks the server to assign the item with this id and type to preprationId, then reloads
     * everything through showData(). The parsed lists and the pId/pTitle pair are emptied once the
     * server answers, so the reload does not append to the old entries.
     */
    private void moveRequest(final String id, final String types) {
        Connection connection = new Connection(BrowseContentActivity.this);
        // The request is sent only when Connection reports the device online; otherwise the toast
        // in the else branch is the only effect.
        if (connection.isOnline()) {
            try {
                // A failure to show the dialog is swallowed, so the request is still queued.
                dialog = new ProgressDialog(BrowseContentActivity.this);
                dialog.show();
            } catch (Exception e) {

            }
            // The GET URL is the base, then the access-token query part, then type, id and the
            // chosen prep_id. No retry policy is set here, so Volley's default applies.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, (CustomParam.school==CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.learning.example/")
                    + "/courses/assign_to_preparation?"+
                    (CustomParam.school==CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN")+
                    "&type=" + types + "&id=" + id + "&prep_id=" + preprationId, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The response body is only logged. Any answer that arrives counts as success
                    // and triggers the reload.
                    Log.d("MOVE=>", response);
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }
                    newLists();
                    showData();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a Volley error only the dialog is closed; the lists and the screen keep
                    // showing the old placement.
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // These are the same three headers as in showData(). Volley builds them when
                    // it sends the request, so the current session values are used.
                    Map<String, String> headers = new HashMap<String, String>();

                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));

                    return headers;
                }
            };

            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            Toast.makeText(this, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Runs after a successful parse. It shows the course name from the "cName" extra and wires the
     * spinner to pTitle. pId must be non-empty: on an empty response pId.get(0) throws, and the
     * surrounding catch in showData() shows the no-data toast.
     */
    private void initilziedView() {
        courseTitleBContent.setText(getIntent().getStringExtra("cName"));

        // The selection is set before the adapter exists, and selectedPrepId is primed with the
        // first id, so the prepare() call at the end has a value even if the listener has not
        // fired yet.
        prepSpinner.setSelection(0);
        selectedPrepId = pId.get(0);
        SpinnerSearchableAdapting adapters = new SpinnerSearchableAdapting(this,
                android.R.layout.simple_list_item_1, pTitle);
        prepSpinner.setAdapter(adapters);
        // Each selection maps the position to the pId entry at the same index and rebuilds both
        // lists through prepare().
        prepSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prepSpinner.setSelection(position);
                selectedPrepId = pId.get(position);
                prepare();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                // With nothing selected, the first preparation is assumed again, without
                // rebuilding the lists.
                selectedPrepId = pId.get(0);
            }
        });

        // Builds the lists for the first preparation straight away.
        prepare();
    }

    /**
     * Rebuilds the main list for selectedPrepId. Key "0" gathers items without a preparation and
     * has no PrepDetails entry, so the description list is hidden for it; every other id also gets
     * a one-group description list.
     */
    private void prepare() {
        if (selectedPrepId.equalsIgnoreCase("0")) {
            prepDescription.setVisibility(View.GONE);
            // prepareListData() must run first, because the adapter takes the header and child
            // collections it creates. The filtered item lists and the five counters are passed
            // alongside.
            prepareListData();
            listAdapter = new ExpandableListAdapter(this, getIntent().getStringExtra("cId"), listDataHeader, listDataChild, getAttachments(selectedPrepId, "Video"),
                    getAttachments(selectedPrepId, "Material"), getExamsDataByThePrepId(selectedPrepId), getHomeworkDataByThePrepId(selectedPrepId),
                    getAttachments(selectedPrepId, "Other"),
                    _examsbyId(selectedPrepId), _homeworksById(selectedPrepId), _attachmentById(selectedPrepId, "Video"), _attachmentById(selectedPrepId, "Material"), _attachmentById(selectedPrepId, "Other"), videoCount, materialCount, examCount, homeworkCount, otherCount, selectedPrepId);
            prepContent.setAdapter(listAdapter);
            prepContent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // Keeps at most one group open: expanding a group collapses the one recorded in
            // lastExpandedPosition. For example, open group 1, then group 3: group 1 collapses and
            // 3 is recorded.
            prepContent.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    if (lastExpandedPosition != -1
                            && groupPosition != lastExpandedPosition) {
                        prepContent.collapseGroup(lastExpandedPosition);
                    }
                    lastExpandedPosition = groupPosition;
                }
            });

        } else {
            prepDescription.setVisibility(View.VISIBLE);
            prepareListData();
            listAdapter = new ExpandableListAdapter(this, getIntent().getStringExtra("cId"), listDataHeader, listDataChild, getAttachments(selectedPrepId, "Video"),
                    getAttachments(selectedPrepId, "Material"), getExamsDataByThePrepId(selectedPrepId), getHomeworkDataByThePrepId(selectedPrepId),
                    getAttachments(selectedPrepId, "Other"),
                    _examsbyId(selectedPrepId), _homeworksById(selectedPrepId), _attachmentById(selectedPrepId, "Video"), _attachmentById(selectedPrepId, "Material"), _attachmentById(selectedPrepId, "Other"), videoCount, materialCount, examCount, homeworkCount, otherCount, selectedPrepId);
            prepContent.setAdapter(listAdapter);
            prepContent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // The description list gets its own adapter over listDataHeader2 and listDataChild2;
            // "ff" is passed through as given.
            ExpandableListAdapterTwo desc = new ExpandableListAdapterTwo(this, "ff", listDataHeader2, listDataChild2);
            prepDescription.setAdapter(desc);
            prepDescription.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            prepContent.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {

                    // Opening any content group also closes the description group, so the
                    // description folds away whenever a content group expands.
                    prepDescription.collapseGroup(0);

                    if (lastExpandedPosition != -1
                            && groupPosition != lastExpandedPosition) {
                        prepContent.collapseGroup(lastExpandedPosition);
                    }
                    lastExpandedPosition = groupPosition;
                }
            });


        }
    }

    /**
     * Builds fresh collections on each call, so nothing from the previous preparation remains. The
     * description header is the title at the spinner's selected position, the same index used to
     * pick selectedPrepId.
     */
    private void prepareListData() {

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();


        listDataHeader2 = new ArrayList<String>();
        listDataChild2 = new HashMap<String, List<String>>();
        listDataHeader2.add(pTitle.get(prepSpinner.getSelectedItemPosition()));

        // Adding child data

        listDataChild2.put(listDataHeader2.get(0), getDetails(selectedPrepId)); // Header, Child data

        // The header order fixes the group positions used by handLongPress(). The headers are map
        // keys, so if two of these strings were equal, the later put would replace the earlier
        // group's children.
        listDataHeader.add(getString(R.string.vl_prep));
        listDataHeader.add(getString(R.string.cm_prep));
        listDataHeader.add(getString(R.string.exam_prep));
        listDataHeader.add(getString(R.string.assignment_prep));
        listDataHeader.add(getString(R.string.addlib_prep));

        // Adding child data

        listDataChild.put(listDataHeader.get(0), getAttachments(selectedPrepId, "Video")); // Header, Child data
        listDataChild.put(listDataHeader.get(1), getAttachments(selectedPrepId, "Material"));
        listDataChild.put(listDataHeader.get(2), getExamsDataByThePrepId(selectedPrepId));
        listDataChild.put(listDataHeader.get(3), getHomeworkDataByThePrepId(selectedPrepId));
        listDataChild.put(listDataHeader.get(4), getAttachments(selectedPrepId, "Other"));

    }


    /**
     * Collects the description texts of every PrepDetails entry for the id, in list order.
     * positionCat always equals the list size, so each add appends. For "0" the result is empty.
     */
    private List<String> getDetails(String prepId) {
        List<String> details = new ArrayList<String>();
        int positionCat = 0;
        for (int i = 0; i < prepDetailsList.size(); i++) {
            if (prepDetailsList.get(i).getPrepId().equalsIgnoreCase(prepId)) {
                details.add(positionCat, prepDetailsList.get(i).getDescription());
                positionCat++;
            }
        }
        return details;
    }

    /**
     * Copies every exam of the preparation into a new Exam, in _exams order, so index n here is
     * the n-th title from getExamsDataByThePrepId(). The long-press handler relies on that to turn
     * a child position into an id.
     */
    private List<Exam> _examsbyId(String prepId) {
        List<Exam> details = new ArrayList<Exam>();
        for (int i = 0; i < _exams.size(); i++) {
            if (_exams.get(i).getPrepId().equalsIgnoreCase(prepId)) {
                Exam exam = new Exam();
                exam.setId(_exams.get(i).getId());
                exam.setPrepId(_exams.get(i).getPrepId());
                exam.setTotal_students(_exams.get(i).getTotal_students());
                exam.setSolved_students_count(_exams.get(i).getSolved_students_count());
                exam.setSolved_percentage(_exams.get(i).getSolved_percentage());
                exam.setUnread_comments(_exams.get(i).getUnread_comments());
                exam.setPublish_date(_exams.get(i).getPublish_date());
                exam.setTitle(_exams.get(i).getTitle());
                exam.setRead(_exams.get(i).getRead());
                exam.setTotalSection(_exams.get(i).getTotalSection());
                exam.setSections(_exams.get(i).getSections());
                details.add(exam);
            }
        }
        return details;
    }


    /**
     * Homework counterpart of _examsbyId(). Its order matches getHomeworkDataByThePrepId() for the
     * same id.
     */
    private List<HomeWorks> _homeworksById(String prepId) {
        List<HomeWorks> details = new ArrayList<HomeWorks>();
        for (int i = 0; i < _homeworks.size(); i++) {
            if (_homeworks.get(i).getPrepId().equalsIgnoreCase(prepId)) {
                HomeWorks hm = new HomeWorks();
                hm.setId(_homeworks.get(i).getId());
                hm.setPrepId(_homeworks.get(i).getPrepId());
                hm.setTotal_students(_homeworks.get(i).getTotal_students());
                hm.setSolved_students_count(_homeworks.get(i).getSolved_students_count());
                hm.setSolved_percentage(_homeworks.get(i).getSolved_percentage());
                hm.setUnread_comments(_homeworks.get(i).getUnread_comments());
                hm.setPublish_date(_homeworks.get(i).getPublish_date());
                hm.setTitle(_homeworks.get(i).getTitle());
                hm.setRead(_homeworks.get(i).getRead());
                hm.setTotalSection(_homeworks.get(i).getTotalSection());
                hm.setSections(_homeworks.get(i).getSections());
                details.add(hm);
            }
        }
        return details;
    }

    /**
     * Returns attachments whose prepId and bucket type ("Video", "Material" or "Other") both
     * match, ignoring case. The order matches getAttachments() for the same arguments, and each
     * result is a fresh Attachment with the fields copied.
     */
    private List<Attachment> _attachmentById(String prepId, String info) {
        List<Attachment> details = new ArrayList<Attachment>();
        for (int i = 0; i < _attachments.size(); i++) {
            if (_attachments.get(i).getPrepId().equalsIgnoreCase(prepId)
                    && _attachments.get(i).getType().equalsIgnoreCase(info)) {
                Attachment attachment = new Attachment();
                attachment.setId(_attachments.get(i).getId());
                attachment.setTitle(_attachments.get(i).getTitle());
                attachment.setRead_percentage(_attachments.get(i).getRead_percentage());
                attachment.setRead_count(_attachments.get(i).getRead_count());
                attachment.setTotal_count(_attachments.get(i).getTotal_count());
                attachment.setPublish_date(_attachments.get(i).getPublish_date());
                attachment.setRead(_attachments.get(i).getRead());
                attachment.setType(_attachments.get(i).getType());
                attachment.setTotalSection(_attachments.get(i).getTotalSection());
                attachment.setMainType(_attachments.get(i).getMainType());
                attachment.setSections(_attachments.get(i).getSections());
                details.add(attachment);

            }

        }
        return details;
    }


    /**
     * Homework titles for the preparation, in _homeworks order; this is the child list shown in
     * the homework group.
     */
    private ArrayList<String> getHomeworkDataByThePrepId(String prepId) {
        ArrayList<String> homeworks = new ArrayList<>();
        int positionCat = 0;
        for (int i = 0; i < _homeworks.size(); i++) {
            if (_homeworks.get(i).getPrepId().equalsIgnoreCase(prepId)) {
                homeworks.add(positionCat, _homeworks.get(i).getTitle());
                positionCat++;
            }
        }
        return homeworks;
    }


    /**
     * Titles of the preparation's attachments of one bucket type, in _attachments order, used as a
     * group's child rows. Each matched title is also logged.
     */
    private List<String> getAttachments(String prepId, String info) {
        List<String> attachments = new ArrayList<>();
        int positionCat = 0;
        for (int i = 0; i < _attachments.size(); i++) {
            if (_attachments.get(i).getPrepId().equalsIgnoreCase(prepId)
                    && _attachments.get(i).getType().equalsIgnoreCase(info)) {
                attachments.add(positionCat, _attachments.get(i).getTitle());
                Log.d("Child =>", _attachments.get(i).getTitle());
                positionCat++;

            }

        }
        return attachments;
    }

    /**
     * Group index of the open main-list group, or -1 before any group has been expanded.
     */
    private int lastExpandedPosition = -1;

    /**
     * Exam titles for the preparation. positionCat tracks the list size, so each title is
     * appended.
     */
    private List<String> getExamsDataByThePrepId(String prepId) {
        List<String> exams = new ArrayList<>();
        int positionCat = 0;
        for (int i = 0; i < _exams.size(); i++) {
            if (_exams.get(i).getPrepId().equalsIgnoreCase(prepId)) {

                exams.add(positionCat, _exams.get(i).getTitle());
                positionCat++;
            }
        }
        return exams;
    }

    /**
     * Spinner adapter over pTitle whose rows are indented by 90 pixels (10 * 9) and carry their
     * own title as hint text. getCount() simply returns ArrayAdapter's size.
     */
    private ArrayAdapter<String> adaptingTheSpinner() {
        return new ArrayAdapter<String>(getInstance(),
                android.R.layout.simple_spinner_dropdown_item,
                pTitle) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setPadding(10 * 9, 0, 0, 0);
                ((TextView) view.findViewById(android.R.id.text1)).setHint(getItem(position));
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
    }

    /**
     * Loading dialog for showData(). declare() creates it, so showData() must not run before
     * declare().
     */
    ProgressDialog progressDialog;

    /**
     * Loads the course content and, on success, rebuilds the spinner and lists. The lists must be
     * empty when it starts, because parsing only adds: onCreate() gets them from declare(), and
     * moveRequest() from newLists().
     */
    private void showData() {
        final Connection connection = new Connection(BrowseContentActivity.this);
        if (connection.isOnline()) {
            try {
                // A failure to show the dialog is ignored, so the request still goes out.
                progressDialog.show();
                progressDialog.setMessage(getString(R.string.lload));
            } catch (Exception e) {
            }
            Log.d("CourseID", getIntent().getStringExtra("cId"));
            Log.d("CourseID=> ", getIntent().getStringExtra("cId"));
            // Role "6" requests browse_content with the tId extra added as tid; other roles send
            // only course_id. Both URLs use the same base and access-token part as moveRequest().
            StringRequest stringRequest = new StringRequest(Request.Method.GET, roleId.equalsIgnoreCase("6")
                    ? (CustomParam.school==CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.learning.example/") + "/courses/browse_content?"+
                    (CustomParam.school==CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN")
                    + "&course_id=" + getIntent().getStringExtra("cId") + "&tid=" + getIntent().getStringExtra("tId")

                    : (CustomParam.school==CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.learning.example/") + "/courses/browse_content?" +
                    (CustomParam.school==CustomParam.SCHOOL.CLASSERA ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=YOUR_ACCESS_TOKEN")
                    + "&course_id=" + getIntent().getStringExtra("cId"), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("X=> ", response);
                    try {
                        // Top-level keys are preparation keys, each mapping to an object that may
                        // hold preparation, taxonomy_title, standards, homework, exams and
                        // attachments. A body that is not a JSON object throws here and ends in
                        // the no-data toast.
                        JSONObject object = new JSONObject(response);
                        Iterator<String> keys = object.keys();
                        // i counts keys and is the insert index into pId and pTitle, so both lists
                        // stay aligned with the order keys() yields.
                        int i = 0;
                        // The counters restart for each response, so a reload after a move does
                        // not add to the previous totals.
                        videoCount = 0;
                        materialCount = 0;
                        examCount = 0;
                        homeworkCount = 0;
                        otherCount = 0;
                        while (keys.hasNext()) {
                            PrepDetails preparationDetails = new PrepDetails();
                            String preparation_Id = keys.next();
                            try {
                                // Key "0" is the uncategorized bucket: its title is the localized
                                // uncat string, and no description entry is created for it.
                                if (preparation_Id.equalsIgnoreCase("0")) {
                                    pId.add(i, "0");
                                    pNames = getString(R.string.uncat);
                                    pTitle.add(i, pNames);
                                } else {
                                    pNames = object.getJSONObject(preparation_Id).getJSONObject("preparation").getString("title");
                                    // pId stores preparation.id, while the items below are tagged
                                    // with the key itself. Filtering by the selected id therefore
                                    // finds the items only when the two values are equal.
                                    pId.add(i, object.getJSONObject(preparation_Id).getJSONObject("preparation").getString("id"));
                                    pTitle.add(i, pNames);
                                    preparationDetails.setPrepId(preparation_Id);
                                    String description = "";

                                    try {
                                        // Each description section sits in its own try, so a
                                        // missing field skips only that section. Each present
                                        // section adds its localized label, a line break, its text
                                        // and another line break.
                                        description += getString(R.string.ac_and_assesments) + "\n" + object.getJSONObject(preparation_Id).
                                                getJSONObject("preparation").getString("description") + "\n";
                                    } catch (Exception e) {
                                        description += "";
                                    }
                                    try {
                                        // taxonomy_title is read from the preparation key's
                                        // object, not from its preparation child.
                                        description += getString(R.string.tax) + "\n" + object.getJSONObject(preparation_Id).
                                                getString("taxonomy_title") + "\n";
                                    } catch (Exception e) {
                                        description += "";
                                    }
                                    try {

                                        // Every value of the standards object goes on its own
                                        // line. For example, {"a":"S1","b":"S2"} adds the
                                        // standards label, a line break, "S1\nS2\n" and one more
                                        // line break.
                                        JSONObject o = object.getJSONObject(preparation_Id).getJSONObject("standards");
                                        Iterator<String> keysi = o.keys();
                                        String standards = "";
                                        while (keysi.hasNext()) {
                                            String key = keysi.next();
                                            standards += o.getString(key) + "\n";
                                        }
                                        description += getString(R.string.stand) + "\n" + standards + "\n";
                                    } catch (Exception e) {
                                        description += "";
                                    }
                                    preparationDetails.setDescription(description);
                                    prepDetailsList.add(preparationDetails);
                                }
                            } catch (Exception e) {

                            }
                            // Homework and exams are parsed the same way: each child key of the
                            // object is an item id, and each field falls back on its own when
                            // missing ("0" for numbers and the date, "-" for the title). If the
                            // homework object is absent, the outer catch skips ahead to exams.
                            try {
                                JSONObject homeWorksObject = object.getJSONObject(preparation_Id).getJSONObject("homework");
                                Iterator<String> hKeys = homeWorksObject.keys();
                                while (hKeys.hasNext()) {
                                    final HomeWorks hm = new HomeWorks();
                                    String hId = hKeys.next();
                                    hm.setId(hId);
                                    try {
                                        total_students = homeWorksObject.getJSONObject(hId).getString("total_students");
                                    } catch (Exception e) {
                                        total_students = "0";

                                    }
                                    try {
                                        solved_students_count = homeWorksObject.getJSONObject(hId).getString("solved_students_count");
                                    } catch (Exception e) {
                                        solved_students_count = "0";

                                    }
                                    try {
                                        solved_percentage = homeWorksObject.getJSONObject(hId).getString("solved_percentage");
                                    } catch (Exception e) {
                                        solved_percentage = "0";

                                    }
                                    try {
                                        unread_comments = homeWorksObject.getJSONObject(hId).getString("unread_comments");
                                    } catch (Exception e) {
                                        unread_comments = "0";

                                    }
                                    try {
                                        publish_date = homeWorksObject.getJSONObject(hId).getString("publish_date");
                                    } catch (Exception e) {
                                        publish_date = "0";

                                    }
                                    try {
                                        htitle = homeWorksObject.getJSONObject(hId).getString("title");
                                    } catch (Exception e) {
                                        htitle = "-";

                                    }
                                    // Only a read value of "1" (ignoring case) counts. The count
                                    // runs across all preparations, and the item's vsCount below
                                    // is the total after this item. For example, read values "1",
                                    // "0", "1" give vsCount "1", "1", "2".
                                    try {
                                        reada = homeWorksObject.getJSONObject(hId).getString("read");
                                        if (reada.equalsIgnoreCase("1"))
                                            homeworkCount++;
                                    } catch (Exception e) {
                                        reada = "mshread";

                                    }
                                    try {
                                        // Section data is read only for role "4"; for other roles,
                                        // totalSection and sections are not reassigned here.
                                        if (roleId.equalsIgnoreCase("4")) {

                                            try {
                                                totalSection = homeWorksObject.getJSONObject(hId).getString("sections_count");

                                            } catch (Exception e) {
                                                totalSection = "-";

                                            }

                                            // Section titles are joined with commas and no
                                            // trailing comma, using "title" when lang is "eng" and
                                            // "title_ara" otherwise; for example, A, B and C
                                            // become "A,B,C". An error partway through the array
                                            // leaves the names gathered so far.
                                            try {
                                                sections = "";
                                                JSONArray arr = homeWorksObject.getJSONObject(hId).getJSONArray("sections_titles");
                                                Log.d("XXXXXXXXXXXXXXXXXXXXX", "XXXXXXXXXX :" + homeWorksObject.getJSONObject(hId).getString("title"));
                                                Log.d("S: ", "" + arr.length());
                                                for (int s = 0; s < arr.length(); s++) {
                                                    if (lang.equalsIgnoreCase("eng")) {

                                                        if (s == arr.length() - 1)
                                                            sections += arr.getJSONObject(s).getString("title");
                                                        else
                                                            sections += arr.getJSONObject(s).getString("title") + ",";
                                                    } else {
                                                        if (s == arr.length() - 1) {
                                                            sections += arr.getJSONObject(s).getString("title_ara");

                                                        } else {
                                                            sections += arr.getJSONObject(s).getString("title_ara") + ",";

                                                        }


                                                    }


                                                }
                                                Log.d("OOOOOOOOOOOOOOOOO", "OOOOOOOOOOOOOOOOO");
                                            } catch (Exception ex) {

                                            }

                                        }
                                        // All scratch values are copied into the item before the
                                        // next key overwrites them.
                                        hm.setId(hId);
                                        hm.setPrepId(preparation_Id);
                                        hm.setTotal_students(total_students);
                                        hm.setSolved_students_count(solved_students_count);
                                        hm.setSolved_percentage(solved_percentage);
                                        hm.setUnread_comments(unread_comments);
                                        hm.setPublish_date(publish_date);
                                        hm.setRead(reada);
                                        hm.setTitle(htitle);
                                        hm.setVsCount(homeworkCount + "");
                                        hm.setTotalSection(totalSection);
                                        hm.setSections(sections);
                                    } catch (Exception ex) {
                                        total_students = "0";
                                        solved_students_count = "0";
                                        solved_percentage = "0";
                                        unread_comments = "0";
                                        publish_date = "0";
                                        htitle = "-";
                                        reada = "mshread";
                                        totalSection = "-";
                                        sections = "";
                                        hm.setId(hId);
                                        hm.setPrepId(preparation_Id);
                                        hm.setTotal_students(total_students);
                                        hm.setSolved_students_count(solved_students_count);
                                        hm.setSolved_percentage(solved_percentage);
                                        hm.setUnread_comments(unread_comments);
                                        hm.setPublish_date(publish_date);
                                        hm.setRead(reada);
                                        hm.setTitle(htitle);
                                        hm.setTotalSection(totalSection);
                                        hm.setSections(sections);
                                    }
                                    // Every homework key produces one entry, whatever its fields
                                    // contain.
                                    _homeworks.add(hm);

                                }
                            } catch (Exception e) {

                            }

                            try {
                                // Exam parsing mirrors the homework loop above, counting read
                                // exams in examCount.
                                JSONObject examWorksObject = object.getJSONObject(preparation_Id).getJSONObject("exams");
                                Iterator<String> examKeys = examWorksObject.keys();
                                while (examKeys.hasNext()) {
                                    final Exam e = new Exam();

                                    String eId = examKeys.next();
                                    e.setId(eId);
                                    try {
                                        total_students = examWorksObject.getJSONObject(eId).getString("total_students");
                                    } catch (Exception ex) {
                                        total_students = "0";

                                    }
                                    try {
                                        solved_students_count = examWorksObject.getJSONObject(eId).getString("solved_students_count");
                                    } catch (Exception ex) {
                                        solved_students_count = "0";

                                    }
                                    try {
                                        solved_percentage = examWorksObject.getJSONObject(eId).getString("solved_percentage");
                                    } catch (Exception ex) {
                                        solved_percentage = "0";

                                    }
                                    try {
                                        unread_comments = examWorksObject.getJSONObject(eId).getString("unread_comments");
                                    } catch (Exception ex) {
                                        unread_comments = "0";

                                    }
                                    try {
                                        publish_date = examWorksObject.getJSONObject(eId).getString("publish_date");
                                    } catch (Exception ex) {
                                        publish_date = "0";

                                    }
                                    try {
                                        etitle = examWorksObject.getJSONObject(eId).getString("title");
                                    } catch (Exception ex) {
                                        etitle = "-";

                                    }
                                    try {
                                        reada = examWorksObject.getJSONObject(eId).getString("read");
                                        if (reada.equalsIgnoreCase("1"))
                                            examCount++;
                                    } catch (Exception ex) {
                                        reada = "mshread";

                                    }
                                    try {
                                        if (roleId.equalsIgnoreCase("4")) {

                                            try{
                                                totalSection = examWorksObject.getJSONObject(eId).getString("sections_count");

                                            }catch (Exception ecx){
                                                totalSection ="-";
                                            }
                                            try {
                                                sections = "";
                                                JSONArray as = examWorksObject.getJSONObject(eId).getJSONArray("sections_titles");
                                                Log.d("XXXXXXXXXXXXXXXXXXXXX", "XXXXXXXXXX :" + examWorksObject.getJSONObject(eId).getString("title"));
                                                Log.d("S: ", "" + as.length());
                                                for (int s = 0; s < as.length(); s++) {
                                                    if (lang.equalsIgnoreCase("eng")) {

                                                        if (s == as.length() - 1)
                                                            sections += as.getJSONObject(s).getString("title");
                                                        else
                                                            sections += as.getJSONObject(s).getString("title") + ",";
                                                    } else {
                                                        if (s == as.length() - 1) {
                                                            sections += as.getJSONObject(s).getString("title_ara");

                                                        } else {
                                                            sections += as.getJSONObject(s).getString("title_ara") + ",";

                                                        }


                                                    }


                                                }
                                                Log.d("OOOOOOOOOOOOOOOOO", "OOOOOOOOOOOOOOOOO");
                                            } catch (Exception ex) {

                                            }

                                        }

                                        e.setId(eId);
                                        e.setPrepId(preparation_Id);
                                        e.setTotal_students(total_students);
                                        e.setSolved_students_count(solved_students_count);
                                        e.setSolved_percentage(solved_percentage);
                                        e.setUnread_comments(unread_comments);
                                        e.setPublish_date(publish_date);
                                        e.setTitle(etitle);
                                        e.setRead(reada);
                                        e.setVsCount(examCount + "");
                                        e.setTotalSection(totalSection);
                                        e.setSections(sections);
                                    } catch (Exception ex) {
                                        total_students = "0";
                                        solved_students_count = "0";
                                        solved_percentage = "0";
                                        unread_comments = "0";
                                        publish_date = "0";
                                        etitle = "-";
                                        reada = "mshread";
                                        totalSection = "-";
                                        sections = "";
                                        e.setId(eId);
                                        e.setPrepId(preparation_Id);
                                        e.setTotal_students(total_students);
                                        e.setSolved_students_count(solved_students_count);
                                        e.setSolved_percentage(solved_percentage);
                                        e.setUnread_comments(unread_comments);
                                        e.setPublish_date(publish_date);
                                        e.setTitle(etitle);
                                        e.setRead(reada);
                                        e.setTotalSection(totalSection);
                                        e.setSections(sections);
                                    }
                                    _exams.add(e);

                                }
                            } catch (Exception e) {

                            }
                            // Attachments are grouped by kind key, and each known kind is handed
                            // to getthefdata() together with the bucket name the filters use.
                            try {
                                JSONObject attachmentsObject = object.getJSONObject(preparation_Id).getJSONObject("attachments");
                                Iterator<String> keysa = attachmentsObject.keys();
                                while (keysa.hasNext()) {
                                    String key_ = keysa.next();
                                    // Video and Material keep their own buckets, the B-prefixed
                                    // kinds, Scorm and Bweb share Other, and any other key is
                                    // ignored.
                                    switch (key_) {
                                        case "Video": {
                                            getthefdata(object, preparation_Id, key_, "Video");
                                            break;
                                        }
                                        case "Material": {
                                            getthefdata(object, preparation_Id, key_, "Material");
                                            break;
                                        }
                                        case "BVideo":
                                        case "Bdocument":
                                        case "Bpgm":
                                        case "Bflash":
                                        case "Bmp3":
                                        case "Bshows":
                                        case "Bgame":
                                        case "Bphoto":
                                        case "Scorm":
                                        case "Bweb": {
                                            getthefdata(object, preparation_Id, key_, "Other");
                                            break;
                                        }
                                        default:
                                            break;
                                    }

                                }

                            } catch (Exception e) {

                            }


                            i++;
                        }
                        // The spinner and lists are built only after all keys are parsed; any
                        // exception from that step also lands in the catch below.
                        initilziedView();
                    } catch (Exception e) {
                        // Reached when the body is not a JSON object or when initilziedView()
                        // throws, for instance on an empty response; the dialog is closed
                        // afterwards either way.
                        Toast.makeText(BrowseContentActivity.this, getString(R.string.ndf), Toast.LENGTH_SHORT).show();
                    }
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {

                    }
                }

                // Appends one Attachment per child of attachments.<key> under the preparation.
                // type holds the bucket used for filtering, and mainType holds the raw kind key.
                // If the kind object cannot be read, nothing is added.
                private void getthefdata(JSONObject object, String preparation_Id, String key, String customKey) {
                    Iterator<String> videoKeys;
                    try {
                        JSONObject thisIsVideoObject = object.getJSONObject(preparation_Id).getJSONObject("attachments").getJSONObject(key);
                        videoKeys = thisIsVideoObject.keys();
                    } catch (Exception ee) {
                        Log.e("on: ", " here");
                        return;
                    }

                    // A failure inside an item still adds that item, with id "-" and default
                    // fields, so each child key read yields one entry.
                    while (videoKeys.hasNext()) {
                        Attachment attachment = new Attachment();
                        try {
                            attachment.setType(customKey);
                            // Type and raw kind are set before next(), so an item whose later
                            // reads fail keeps its bucket and is still found by the filters.
                            attachment.setMainType(key);
                            String thisIsVideoPrepKey = videoKeys.next();
                            JSONObject jsonObject = object.getJSONObject(preparation_Id).getJSONObject("attachments").getJSONObject(key).getJSONObject(thisIsVideoPrepKey);
                            attachment.setId(thisIsVideoPrepKey);
                            try {
                                titl = jsonObject.getString("title");
                                attachment.setTitle(titl);
                            } catch (Exception e) {
                                titl = "-";
                                attachment.setTitle(titl);
                            }
                            try {
                                read_percentage = jsonObject.getString("read_percentage");
                                attachment.setRead_percentage(read_percentage);
                            } catch (Exception e) {
                                read_percentage = "0";
                                attachment.setRead_percentage(read_percentage);
                            }
                            try {
                                read_count = jsonObject.getString("read_count");
                                attachment.setRead_count(read_count);
                            } catch (Exception e) {
                                read_count = "0";
                                attachment.setRead_count(read_count);

                            }
                            try {
                                total_count = jsonObject.getString("total_count");
                                attachment.setTotal_count(total_count);
                            } catch (Exception e) {
                                total_count = "0";
                                attachment.setTotal_count(total_count);

                            }
                            try {
                                publishdate = jsonObject.getString("publish_date");
                                attachment.setPublish_date(publishdate);
                            } catch (Exception e) {
                                publishdate = "0";
                                attachment.setPublish_date(publishdate);

                            }
                            // Role "4" reads section count and names as for homework. If the name
                            // array fails, sections stays unset on the attachment.
                            if (roleId.equalsIgnoreCase("4")) {

                                try{
                                    totalSection = jsonObject.getString("sections_count");
                                    attachment.setTotalSection(totalSection);
                                }catch (Exception e){
                                    totalSection="-";
                                    attachment.setTotalSection(totalSection);
                                }
                                try {
                                    sections = "";
                                    JSONArray arr = jsonObject.getJSONArray("sections_titles");
                                    for (int s = 0; s < arr.length(); s++) {
                                        if (lang.equalsIgnoreCase("eng")) {

                                            if (s == arr.length() - 1)
                                                sections += arr.getJSONObject(s).getString("title");
                                            else
                                                sections += arr.getJSONObject(s).getString("title") + ",";
                                        } else {
                                            if (s == arr.length() - 1) {
                                                sections += arr.getJSONObject(s).getString("title_ara");

                                            } else {
                                                sections += arr.getJSONObject(s).getString("title_ara") + ",";

                                            }


                                        }


                                    }
                                    attachment.setSections(sections);
                                    Log.d("OOOOOOOOOOOOOOOOO", "OOOOOOOOOOOOOOOOO");
                                } catch (Exception ex) {

                                }

                            }
                            // Read state and counting are taken only for role "6"; for other
                            // roles, the attachment's read field is not set here.
                            if (roleId.equalsIgnoreCase("6")) {
                                try {

                                    reada = jsonObject.getString("read");
                                    attachment.setRead(reada);
                                    // A read item increments the counter of its raw kind, and
                                    // vsCount records the running total for that counter.
                                    if (reada.equalsIgnoreCase("1"))
                                        switch (key) {
                                            case "Video": {
                                                videoCount++;
                                                attachment.setVsCount(videoCount + "");
                                                break;
                                            }
                                            case "Material": {
                                                materialCount++;
                                                attachment.setVsCount(materialCount + "");
                                                break;
                                            }
                                            case "BVideo":
                                            case "Bdocument":
                                            case "Bpgm":
                                            case "Bflash":
                                            case "Bmp3":
                                            case "Bshows":
                                            case "Bgame":
                                            case "Bphoto":
                                            case "Scorm":
                                            case "Bweb": {
                                                otherCount++;
                                                attachment.setVsCount(otherCount + "");
                                                break;
                                            }
                                            default:
                                                break;
                                        }

                                } catch (Exception ex) {
                                    reada = "mshread";
                                    attachment.setRead(reada);

                                }
                            }
                            attachment.setPrepId(preparation_Id);
                        } catch (Exception ee) {
                            // The fallback keeps prepId, so the placeholder still appears under
                            // its preparation, with "-" as id and title.
                            attachment.setPrepId(preparation_Id);
                            attachment.setId("-");
                            titl = "-";
                            attachment.setTitle(titl);
                            read_percentage = "0";
                            attachment.setRead_percentage(read_percentage);
                            read_count = "0";
                            attachment.setRead_count(read_count);
                            total_count = "0";
                            attachment.setTotal_count(total_count);
                            publishdate = "2017-06-18 12:12:12";
                            attachment.setPublish_date(publishdate);
                            reada = "mshread";
                            attachment.setRead(reada);
                            totalSection = "-";
                            attachment.setTotalSection(totalSection);
                            sections = "";
                            attachment.setSections(sections);
                        }
                        _attachments.add(attachment);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed load shows the no-results toast and closes the dialog. The lists
                    // stay empty, so the spinner is not set up.
                    try {
                        Toast.makeText(BrowseContentActivity.this, getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
                        progressDialog.cancel();
                        progressDialog.dismiss();
                    } catch (Exception e) {

                    }
                    Log.d("X=> ", "XXX \n " + error.getMessage());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();

                    headers.put("Authtoken", auth.getSessionByKey("auth"));
                    headers.put("Cllang", lang);
                    headers.put("School-Token", sId.getSessionByKey("schoolId"));

                    return headers;
                }
            };
            // 5000 ms timeout, one retry, multiplier 1: the retry allows 5000 + 5000 × 1 = 10000
            // ms, so an unresponsive server fails after about 15 s in total.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    1,
                    1f));

            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            // When offline, a toast replaces the load, and nothing is built.
            new ShowToastMessage(BrowseContentActivity.this, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Order matters. Views are bound before anything touches them, the URL session exists before
     * showData() builds its URL, declare() sets the roleId, lang, lists and progressDialog that
     * showData() uses, and the long-press listener is attached once, independent of later adapter
     * swaps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brwose_content);
        ButterKnife.bind(this);
        mainURLAndAccessToken = new SessionManager(this,"URLANDACCESS");
        declare();
        showData();
        handLongPress();
    }

    // Moves every entry that is not "null" to the end of the array, keeping their order, and returns that part.
    public static String[] clean(final String[] v) {
        int end = v.length;
        int start = end;
        int i = end;
        // Walks backwards, copying each kept entry to just below the previous kept one, so kept
        // entries end up packed at the tail in their original order. For {"a","null","b"}: b stays
        // at 2, a moves to 1, and {"a","b"} is returned. Entries must be non-null, because
        // equals() is called on each.
        while (i > 0) {
            i--;
            String s = v[i];
            if (!s.equals("null")) {
                start--;
                v[start] = s;
            }
        }
        // The input array is changed in place; only a copy of its tail is returned.
        return Arrays.copyOfRange(v, start, end);
    }

    /**
     * Returns this activity, used where a Context is needed.
     */
    public BrowseContentActivity getInstance() {
        return this;
    }

    /**
     * Sets up everything showData() reads: the database helper, the title, lang, the auth and
     * school-id session stores, empty lists, roleId and the loading dialog.
     */
    private void declare() {
        db = new DBHelper(getInstance());
        setTitle(getString(R.string.brwose_content));

        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        // Any device language other than "english" (ignoring case) selects "ara".
        if (language.equalsIgnoreCase("english"))
            lang = "eng";
        else
            lang = "ara";

        user = db.getUserLogined();
        auth = new SessionManager(getInstance(), "Auth");
        cooke = new SessionManager(getInstance(), "Cooke");
        deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();
        if (language.equalsIgnoreCase("english"))
            lang = "eng";
        else
            lang = "ara";

        sId = new SessionManager(getInstance(), "SID");
        newLists();

        otherUsers = new SessionManager(this, "OTHERUSERS");
        // roleId comes from the "users" entry; the handlers compare it with "4" and "6".
        roleId = otherUsers.getSessionByKey("users");
        progressDialog = new ProgressDialog(this);
    }

    /** Empty lists for showData() to fill, at start and after a move. */
    private void newLists() {
        prep = new ArrayList<>();
        _exams = new ArrayList<>();
        _homeworks = new ArrayList<>();
        _attachments = new ArrayList<>();
        prepDetailsList = new ArrayList<>();
        pId = new ArrayList<>();
        pTitle = new ArrayList<>();
    }

}
