/*
 * Backs a search-results list whose data, row layout and click behaviour are all chosen by one key
 * string given to the constructor. The constructor loads exam or homework search rows from
 * DBHelper into the list field for that key, and getCount and getViewTypeCount read their sizes
 * from the same field. For each row, getView inflates or reuses a view and then calls declare,
 * init and listenerOnItem in that order. declare caches the row's widgets in shared fields, init
 * fills them from the item, and listenerOnItem sets the status icons and click handlers that open
 * exam, score, detail or attachment screens or show a toast.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.classera.R;
import com.app.classera.activities.AttachmentActivity;
import com.app.classera.activities.ExamAndAssignmentDetails;
import com.app.classera.activities.ReportCardDetail;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.Assessments;
import com.app.classera.database.oop.CourseMaterial;
import com.app.classera.database.oop.Disc;
import com.app.classera.database.oop.ExamSearch;
import com.app.classera.database.oop.HomeworksSearch;
import com.app.classera.database.oop.ReportCards;
import com.app.classera.database.oop.User;
import com.app.classera.database.oop.Videos;
import com.app.classera.solve_exam.ExamInfo;
import com.app.classera.solve_exam.ScoreActivity;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.dateutil.DateHelper;

import java.util.ArrayList;

/**
 * getItem and getItemId both return the position, so callers of the adapter get an index rather
 * than a data object and must look the item up themselves.
 */
public class AllListAdapterSearch extends BaseAdapter{
    private Context context;
    /**
     * Picks the data set and behaviour; every switch compares it exactly, except getView's layout
     * choice, which uses contains for cmbycourse.
     */
    private String key;
    private DBHelper DB;
    private LayoutInflater layoutInflater;
    /**
     * Scratch value written and returned by both getCount and getViewTypeCount; each call
     * overwrites it first, so nothing should read it between calls.
     */
    private int size;
    /**
     * Session store named TYPE; the handlers that open ExamInfo write homeworkdetail or examdetail
     * under the key type in it.
     */
    private SessionManager typeEORA;
    //Views
    private TextView title, type, date, created;
    private Button startAgainEx;
    private String courseId;

    //Search Exams
    private ArrayList<ExamSearch> exams;
    /**
     * Filled from DB.getExamsDataSearch() when key is examsbycourse; the exams field above gets
     * the same query's result for showallexam, so the two differ only in which switch cases read
     * them.
     */
    private ArrayList<ExamSearch> examsbycourse;

    //Search Homeworks
    private ArrayList<HomeworksSearch> homeworksById;
    /**
     * Filled from DB.getAllHomeworksDataSearch() for homeworkssbycourse; allHomework receives the
     * same query's result for showallhomeworks.
     */
    private ArrayList<HomeworksSearch> allHomework;
    private ImageView cmImage;
    private ImageView gloablImg;
    /**
     * Logged-in user rows from DBHelper; handlers read element 0 for the user id sent to
     * ScoreActivity and for the name in the parent-view toast, so at least one row must exist when
     * those run.
     */
    private ArrayList<User> user;

    /**
     * Read by the assessments, reportcard, course material, discussion and video cases elsewhere
     * in the class; the constructor assigns only the exam and homework lists.
     */
    private ArrayList<Assessments> assessments;
    private ArrayList<CourseMaterial> cmbyId;
    private ArrayList<CourseMaterial> courses;
    private ArrayList<Disc> discArray;
    private ArrayList<Disc> discPostsArray;
    private ArrayList<ReportCards> reportCardArrayList;
    private ArrayList<Videos> videobycourse;
    private ArrayList<Videos> videos;

    /**
     * Sets up the DB helper, inflater, TYPE session and logged-in user, then loads one list by
     * key. Example: key showallexam stores getExamsDataSearch() in exams; any key not in the
     * switch loads nothing here.
     */
    public AllListAdapterSearch(Context context, String key,String courseId) {
        this.context = context;
        this.key = key;
        this.courseId = courseId;
        DB = new DBHelper(context);
        layoutInflater = LayoutInflater.from(context);
        typeEORA = new SessionManager(context,"TYPE");
        // Read once at construction, so the handlers use the user who was logged in when the
        // adapter was built.
        user = DB.getUserLogined();

        // A String switch calls hashCode on the key, so a null key throws NullPointerException
        // here.
        switch (key) {

            case "examsbycourse":
                examsbycourse = DB.getExamsDataSearch();
                break;

            case "showallexam":
                exams = DB.getExamsDataSearch();
                break;

            case "homeworkssbycourse":
                homeworksById = DB.getAllHomeworksDataSearch();
                break;

            case "showallhomeworks":
                allHomework = DB.getAllHomeworksDataSearch();
                break;
        }
    }

    /**
     * Returns the loaded list's size for the four exam and homework keys and 1 for every other
     * key. Example: three homework search rows under showallhomeworks give 3 rows; an empty result
     * gives 0.
     */
    @Override
    public int getCount() {
        switch (key) {
            case "examsbycourse":
                size = examsbycourse.size();
                break;

            case "showallexam":
                size = exams.size();
                break;

            case "homeworkssbycourse":
                size = homeworksById.size();
                break;
            case "showallhomeworks":
                size = allHomework.size();
                break;

            default:
                size = 1;
                break;

        }
        return size;
    }

    /**
     * Returns the boxed position itself, not the item at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reports one view type per item, raising empty exam, homework, video and course-material
     * lists to 2 and giving 1 for unlisted keys. Example: 5 exams give 5 types; no exams give 2.
     * Together with getItemViewType returning the position, each position owns its own type, so
     * ListView only hands getView a recycled view that was built for that same position.
     */
    @Override
    public int getViewTypeCount() {
        switch (key) {

            case "reportcard":
                size = reportCardArrayList.size();
                break;

            case "assessments":
                size = assessments.size();
                break;

            case "examsbycourse":
                size = examsbycourse.size();
                // An empty list would otherwise report 0 types; ListView requires a count of at
                // least 1.
                if (size == 0) {
                    size = 2;
                }
                break;

            case "showallexam":
                size = exams.size();
                if (size == 0) {
                    size = 2;
                }
                break;

            case "showallvideos":
                size = videos.size();
                break;

            case "videobycourse":
                size = videobycourse.size();
                if (size == 0) {
                    size = 2;
                }
                break;

            case "disc":
                size = discArray.size();
                break;

            case "homeworkssbycourse":
                size = homeworksById.size();
                if (size == 0) {
                    size = 2;
                }
                break;

            case "showallhomeworks":
                size = allHomework.size();
                if (size == 0) {
                    size = 2;
                }
                break;

            case "showallcm":
                size = courses.size();
                break;

            case "cmbycourse":
                size = cmbyId.size();
                if (size == 0) {
                    size = 2;
                }
                break;

            case "discposts":
                size = discPostsArray.size();
                break;

            default:
                size = 1;
                break;

        }
        return size;
    }

    /**
     * The type equals the position, which stays inside the allowed range 0 to count−1 because
     * getViewTypeCount returns at least the item count for the filled keys; 4 items give types 0–3
     * under a count of 4.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Inflates a row only when no view is passed in, picking the course-material layout for
     * showallcm and any key containing cmbycourse and the general layout otherwise. It then
     * colours even rows and binds data and handlers.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (key.equals("showallcm")) {
                convertView = layoutInflater.inflate(R.layout.custom_all_items_cm, parent, false);
            } else if (key.contains("cmbycourse")) {
                convertView = layoutInflater.inflate(R.layout.custom_all_items_cm, parent, false);
            } else {
                convertView = layoutInflater.inflate(R.layout.custom_all_items, parent, false);
            }
        }
        // Even positions (0, 2, 4…) get the div colour and odd ones are left as the layout has
        // them; because each position has its own view type, a reused view never moves between an
        // even and an odd position.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.div));
        }
        // declare must run before init and listenerOnItem, which both write through the widget
        // fields it sets.
        declare(convertView);
        init(position);
        listenerOnItem(convertView,position);
        return convertView;
    }

    /**
     * Fills title, type, date and created from the item at position, choosing getters and colours
     * per key. Keys with no case leave the widgets as the inflated or reused layout has them.
     */
    private void init(int position) {

        switch (key) {

            case "reportcard":

                title.setText(reportCardArrayList.get(position).getTitle());
                date.setText(new DateHelper(reportCardArrayList.get(position).getCreadted(), context).DateFormated());
                date.setTextColor(context.getResources().getColor(R.color.colorAccent));
                // INVISIBLE hides type and created but keeps their space, so the row height stays
                // the same as in the other lists.
                type.setVisibility(View.INVISIBLE);
                created.setVisibility(View.INVISIBLE);

                break;

            case "assessments":

                title.setText(assessments.get(position).getTitle());
                type.setText(assessments.get(position).getState());
                date.setText(new DateHelper(assessments.get(position).getCreated(), context).DateFormated());
                date.setTextColor(context.getResources().getColor(R.color.colorAccent));
                // Assessments show their state in the type field; created is hidden because there
                // is no second date to show.
                created.setVisibility(View.INVISIBLE);

                break;

            case "examsbycourse":

                // Exam rows show the course title in the type field, and the date field holds both
                // the due date and the status label.
                title.setText(examsbycourse.get(position).getTitle());
                type.setText(examsbycourse.get(position).getCourseTitle());
                type.setTextColor(Color.BLACK);

                // Html.fromHtml returns a Spanned, and concatenating it into a String keeps only
                // its text. Example: status Missed gives the formatted due date, a blank line,
                // then the R.string.ms text; a status with no label leaves the date followed by
                // the two newlines only.
                date.setText(new DateHelper(examsbycourse.get(position).getDueTime(), context).DateFormated() + "\n\n" + Html.fromHtml(getStatus(examsbycourse.get(position).getStatus())));
                date.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                // Prefixes the R.string.pdat text to the exam's creation date; the homework cases
                // use the publish date instead.
                created.setText(context.getString(R.string.pdat) + new DateHelper(examsbycourse.get(position).getCreated(), context).DateFormated());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));

                break;

            case "showallexam":

                // Same binding as examsbycourse, read from the exams list used by showallexam.
                title.setText(exams.get(position).getTitle());
                type.setText(exams.get(position).getCourseTitle());
                type.setTextColor(Color.BLACK);
                date.setText(new DateHelper(exams.get(position).getDueTime(), context).DateFormated() + "\n\n" + Html.fromHtml(getStatus(exams.get(position).getStatus())));
                date.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                created.setText(context.getString(R.string.pdat) + new DateHelper(exams.get(position).getCreated(), context).DateFormated());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));

                break;

            case "disc":

                // Discussion rows show the owner in type and the discussion id, prefixed with ID:,
                // in created.
                title.setText(discArray.get(position).getTitle());
                type.setText(discArray.get(position).getOwner());
                type.setTextColor(Color.BLACK);
                date.setText(new DateHelper(discArray.get(position).getCreated(), context).DateFormated());
                date.setTextColor(context.getResources().getColor(R.color.colorAccent));
                created.setText("ID: " + discArray.get(position).getId());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));

                break;

            case "discposts":

                // Posts are bound exactly like discussions, reading from discPostsArray.
                title.setText(discPostsArray.get(position).getTitle());
                type.setText(discPostsArray.get(position).getOwner());
                type.setTextColor(Color.BLACK);
                date.setText(new DateHelper(discPostsArray.get(position).getCreated(), context).DateFormated());
                date.setTextColor(context.getResources().getColor(R.color.colorAccent));
                created.setText("ID: " + discPostsArray.get(position).getId());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));

                break;

            case "showallcm":

                // Course-material rows set only title, course title and date, leaving colours and
                // the created field to the cm layout.
                title.setText(courses.get(position).getTitle());
                type.setText(courses.get(position).getCoursetitle());
                date.setText(new DateHelper(courses.get(position).getCreated(), context).DateFormated());

                break;

            case "cmbycourse":

                title.setText(cmbyId.get(position).getTitle());
                type.setText(cmbyId.get(position).getCoursetitle());
                date.setText(new DateHelper(cmbyId.get(position).getCreated(), context).DateFormated());

                break;

            // Homework rows mirror the exam rows, except that created shows getPublishData rather
            // than a creation date.
            case "homeworkssbycourse":

                title.setText(homeworksById.get(position).getTitle());
                type.setText(homeworksById.get(position).getCourseTitle());
                type.setTextColor(Color.BLACK);
                date.setText(new DateHelper(homeworksById.get(position).getDueTime(), context).DateFormated() + "\n\n" + Html.fromHtml(getStatus(homeworksById.get(position).getStatus())));
                date.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                created.setText(context.getString(R.string.pdat) + new DateHelper(homeworksById.get(position).getPublishData(), context).DateFormated());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));

                break;

            case "showallhomeworks":

                title.setText(allHomework.get(position).getTitle());
                type.setText(allHomework.get(position).getCourseTitle());
                type.setTextColor(Color.BLACK);
                date.setText(new DateHelper(allHomework.get(position).getDueTime(), context).DateFormated() + "\n\n" + Html.fromHtml(getStatus(allHomework.get(position).getStatus())));
                date.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                created.setText(context.getString(R.string.pdat) + new DateHelper(allHomework.get(position).getPublishData(), context).DateFormated());
                created.setTextColor(context.getResources().getColor(R.color.colorAccent));


                break;

        }

    }

    //Maps a raw status to the text displayed for the user.
    private String getStatus(String status) {
        // Starts empty so that any status not matched below returns "". The switch matches exactly
        // and is case-sensitive, unlike the equalsIgnoreCase checks in listenerOnItem, and a null
        // status throws NullPointerException.
        String label = "";
        switch (status) {

            case "Launch":
                label = context.getResources().getString(R.string.lunc);
                break;

            // Start Again and Web statuses are listed but keep the empty label, the same as an
            // unmatched status.
            case "Submission Grade | Start Again":
                break;

            case "Submission Grade | Web":
                break;

            case "Submission Grade":
                label = context.getResources().getString(R.string.subg);
                break;

            // Missed, Missed | Ignore and Ignore all map to the same R.string.ms label.
            case "Missed":
                label = context.getResources().getString(R.string.ms);
                break;
            case "Missed | Ignore":
                label = context.getResources().getString(R.string.ms);
                break;

            case "Web":
                break;

            case "Ignore":
                label = context.getResources().getString(R.string.ms);
                break;

        }
        return label;
    }

    /**
     * Both row layouts are searched with the same ids; findViewById returns null for an id the
     * layout lacks. The exam and homework cases later call setVisibility on startAgainEx and
     * gloablImg, so their layout must contain starimg and globalimg.
     */
    private void declare(View view) {

        title = (TextView) view.findViewById(R.id.title_text);
        type = (TextView) view.findViewById(R.id.type_text);
        date = (TextView) view.findViewById(R.id.date_text);
        created = (TextView) view.findViewById(R.id.created);
        startAgainEx = (Button) view.findViewById(R.id.starimg);
        cmImage = (ImageView) view.findViewById(R.id.cmimg);
        gloablImg = (ImageView) view.findViewById(R.id.globalimg);
    }

    /**
     * Reads the ParentId entry of the ParentView session on each call and returns true only for
     * the exact string 3. Handlers call it at click time, so a session change takes effect without
     * rebuilding the adapter.
     */
    public boolean isParentView() {
        SessionManager parentView = new SessionManager(this.context, "ParentView");
        if (parentView.getSessionByKey("ParentId").equals("3")) {
            return true;
        }
        return false;
    }

    /**
     * Per key, shows or hides the start-again button and web icon and attaches click handlers.
     * Handlers are set again on every bind, replacing any the reused view held, and they capture
     * the position and look the item up at click time. Keys with no case here, such as
     * assessments, disc and discposts, get no handler from this method.
     */
    private void listenerOnItem(View view,final int position) {

        switch (key) {

            case "showallhomeworks":
                // The button shows for Submission Grade | Start Again or Score | Start Again,
                // compared case-insensitively; every other status sets INVISIBLE explicitly, so
                // nothing from an earlier bind carries over.
                if(allHomework.get(position).getStatus().equalsIgnoreCase("Submission Grade | Start Again")){
                    startAgainEx.setVisibility(View.VISIBLE);
                } else if(allHomework.get(position).getStatus().equalsIgnoreCase("Score | Start Again")){
                    startAgainEx.setVisibility(View.VISIBLE);
                } else
                    startAgainEx.setVisibility(View.INVISIBLE);

                // The globe icon marks the three web statuses, which the row click answers with
                // the solex toast instead of opening a screen.
                if(allHomework.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web")||
                        allHomework.get(position).getStatus().equalsIgnoreCase("Web")||
                        allHomework.get(position).getStatus().equalsIgnoreCase("Score | Web")){
                    gloablImg.setVisibility(View.VISIBLE);
                } else
                    gloablImg.setVisibility(View.INVISIBLE);

                // The start-again button opens ExamInfo for a non-parent user. Intent extras are
                // keyed by name, so the value that arrives under courseid is getMainCid(), the
                // last one put.
                startAgainEx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isParentView()) {
                            context.startActivity(new Intent(context, ExamInfo.class)
                                    .putExtra("id", allHomework.get(position).getId())
                                    .putExtra("courseid", allHomework.get(position).getCourseId())
                                    .putExtra("courseid", allHomework.get(position).getMainCid()));
                            // Records homeworkdetail in the TYPE session; the exam cases write
                            // examdetail under the same key.
                            typeEORA.createSession("type", "homeworkdetail");
                        } else {
                            // In parent view no screen opens; a toast built from a fixed text plus
                            // the logged-in username is shown instead.
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                            showToastMessage.showToast();
                        }
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The status picks the action, checked in this order: missed states show
                        // the mised toast; Launch opens ExamInfo; web states show solex; Score and
                        // Score | Start Again open ScoreActivity; anything else opens
                        // ExamAndAssignmentDetails. Example: Submission Grade | Start Again
                        // matches no branch, so the row opens the details screen while its button
                        // opens ExamInfo.
                        if (allHomework.get(position).getStatus().equalsIgnoreCase("Missed") || allHomework.get(position).getStatus().equalsIgnoreCase("Ignore") || allHomework.get(position).getStatus().contains("Missed | Ignore")) {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, context.getResources().getString(R.string.mised));
                            showToastMessage.showToast();
                        } else if (allHomework.get(position).getStatus().equalsIgnoreCase("Launch")) {

                            // Launch goes to ExamInfo with the item id and main course id, and the
                            // same parent-view check blocks it with a toast.
                            if (!isParentView()) {
                                context.startActivity(new Intent(context, ExamInfo.class)
                                        .putExtra("id", allHomework.get(position).getId())
                                        .putExtra("courseid", allHomework.get(position).getMainCid()));
                                typeEORA.createSession("type", "homeworkdetail");
                            } else {
                                ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                showToastMessage.showToast();
                            }

                        } else if (allHomework.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web")) {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                            showToastMessage.showToast();
                        } else if (allHomework.get(position).getStatus().equalsIgnoreCase("Web")) {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                            showToastMessage.showToast();
                        } else if (allHomework.get(position).getStatus().equalsIgnoreCase("Score")) {
                            if (!isParentView()) {
                                // Score adds gotoexam=homework to the ScoreActivity intent; the
                                // Score | Start Again branch below sends only userid and
                                // assignment_id.
                                context.startActivity(new Intent(context, ScoreActivity.class).putExtra("userid", user.get(0).getUserid())
                                        .putExtra("assignment_id", allHomework.get(position).getId()).putExtra("gotoexam", "homework"));
                            } else {
                                ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                showToastMessage.showToast();
                            }


                        } else if (allHomework.get(position).getStatus().equalsIgnoreCase("Score | Start Again")) {
                            if (!isParentView()) {
                                context.startActivity(new Intent(context, ScoreActivity.class).putExtra("userid", user.get(0).getUserid()).putExtra("assignment_id", allHomework.get(position).getId()));
                            } else {
                                ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                showToastMessage.showToast();
                            }


                        } else if (allHomework.get(position).getStatus().equalsIgnoreCase("Score | Web")) {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                            showToastMessage.showToast();
                        } else {
                            // The fallback covers every status not matched above, including
                            // Submission Grade and any unknown value, passing type homeworkdetail
                            // to the details screen.
                            if (!isParentView()) {
                                context.startActivity(new Intent(context, ExamAndAssignmentDetails.class).putExtra("id", allHomework.get(position).getId()).putExtra("type", "homeworkdetail"));
                            } else {
                                ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                showToastMessage.showToast();
                            }


                        }

                    }
                });

                break;


            // Video rows only open AttachmentActivity with the video id; there is no status logic
            // and no parent-view check.
            case "showallvideos":
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, AttachmentActivity.class)
                                .putExtra("id", videos.get(position).getId()));
                    }
                });
                break;

            case "videobycourse":
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, AttachmentActivity.class)
                                .putExtra("id", videobycourse.get(position).getId()));
                    }
                });
                break;

            // Exam-by-course rows use the same status rules as the homework case, with examdetail
            // and gotoexam=exam in place of the homework values.
            case "examsbycourse":

                if(examsbycourse.get(position).getStatus().equalsIgnoreCase("Submission Grade | Start Again")){
                    startAgainEx.setVisibility(View.VISIBLE);
                } else if(examsbycourse.get(position).getStatus().equalsIgnoreCase("Score | Start Again")){
                    startAgainEx.setVisibility(View.VISIBLE);

                } else
                    startAgainEx.setVisibility(View.INVISIBLE);



                if(examsbycourse.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web")||
                        examsbycourse.get(position).getStatus().equalsIgnoreCase("Web")||
                        examsbycourse.get(position).getStatus().equalsIgnoreCase("Score | Web")){
                    gloablImg.setVisibility(View.VISIBLE);
                } else
                    gloablImg.setVisibility(View.INVISIBLE);



                // This start-again button sends getCourseId() as courseid, while the Launch branch
                // of this case sends getMainCid().
                startAgainEx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isParentView()) {
                            context.startActivity(new Intent(context, ExamInfo.class)
                                    .putExtra("id", examsbycourse.get(position).getId())
                                    .putExtra("courseid", examsbycourse.get(position).getCourseId()));

                            typeEORA.createSession("type", "examdetail");
                        } else {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                            showToastMessage.showToast();
                        }

                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Missed and Ignore are matched case-insensitively, but Missed | Ignore
                        // uses contains, which is case-sensitive and also matches longer statuses
                        // that include that text.
                        if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Missed") || examsbycourse.get(position).getStatus().equalsIgnoreCase("Ignore")|| examsbycourse.get(position).getStatus().contains("Missed | Ignore")) {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, context.getResources().getString(R.string.mised));
                            showToastMessage.showToast();
                        } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Launch")) {
                            if (!isParentView()) {
                                context.startActivity(new Intent(context, ExamInfo.class)
                                        .putExtra("id", examsbycourse.get(position).getId())
                                        .putExtra("courseid", examsbycourse.get(position).getMainCid()));
                                typeEORA.createSession("type", "examdetail");
                            } else {
                                ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                showToastMessage.showToast();
                            }
                        } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web")) {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                            showToastMessage.showToast();
                        } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Web")) {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                            showToastMessage.showToast();
                        } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Score")) {
                            if (!isParentView()) {
                                // Score opens ScoreActivity with gotoexam=exam, marking the score
                                // screen as reached from an exam.
                                context.startActivity(new Intent(context, ScoreActivity.class).putExtra("userid", user.get(0).getUserid()).putExtra("assignment_id", examsbycourse.get(position).getId()).putExtra("gotoexam", "exam"));
                            } else {
                                ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                showToastMessage.showToast();
                            }
                        } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Score | Start Again")) {

                            if (!isParentView()) {
                                context.startActivity(new Intent(context, ScoreActivity.class).putExtra("userid", user.get(0).getUserid()).putExtra("assignment_id", examsbycourse.get(position).getId()));
                            } else {
                                ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                showToastMessage.showToast();
                            }


                        } else if (examsbycourse.get(position).getStatus().equalsIgnoreCase("Score | Web")) {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                            showToastMessage.showToast();
                        } else {
                            if (!isParentView()) {
                                // Unmatched statuses open the details screen with type examdetail.
                                context.startActivity(new Intent(context, ExamAndAssignmentDetails.class).putExtra("id", examsbycourse.get(position).getId()).putExtra("type", "examdetail"));
                            } else {
                                ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                showToastMessage.showToast();
                            }
                        }

                    }
                });
                break;
            // All-exams rows follow the examsbycourse rules, except that the start-again button
            // passes getMainCid() as courseid.
            case "showallexam":
                if(exams.get(position).getStatus().equalsIgnoreCase("Submission Grade | Start Again")){
                    startAgainEx.setVisibility(View.VISIBLE);
                } else if(exams.get(position).getStatus().equalsIgnoreCase("Score | Start Again")){
                    startAgainEx.setVisibility(View.VISIBLE);

                } else
                    startAgainEx.setVisibility(View.INVISIBLE);
                if(exams.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web")||
                        exams.get(position).getStatus().equalsIgnoreCase("Web")||
                        exams.get(position).getStatus().equalsIgnoreCase("Score | Web")){
                    gloablImg.setVisibility(View.VISIBLE);
                } else
                    gloablImg.setVisibility(View.INVISIBLE);


                startAgainEx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isParentView()) {
                            context.startActivity(new Intent(context, ExamInfo.class)
                                    .putExtra("id", exams.get(position).getId())
                                    .putExtra("courseid", exams.get(position).getMainCid()));

                            typeEORA.createSession("type", "examdetail");
                        } else {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                            showToastMessage.showToast();
                        }

                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Same dispatch order as the other exam case: missed states, Launch, web
                        // states, Score, Score | Start Again, Score | Web, then the details
                        // fallback.
                        if (exams.get(position).getStatus().equalsIgnoreCase("Missed") || exams.get(position).getStatus().equalsIgnoreCase("Ignore")|| exams.get(position).getStatus().contains("Missed | Ignore")) {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, context.getResources().getString(R.string.mised));
                            showToastMessage.showToast();
                        } else if (exams.get(position).getStatus().equalsIgnoreCase("Launch")) {
                            if (!isParentView()) {
                                context.startActivity(new Intent(context, ExamInfo.class)
                                        .putExtra("id", exams.get(position).getId())
                                        .putExtra("courseid", exams.get(position).getMainCid()));
                                typeEORA.createSession("type", "examdetail");
                            } else {
                                ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                showToastMessage.showToast();
                            }
                        } else if (exams.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web")) {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                            showToastMessage.showToast();
                        } else if (exams.get(position).getStatus().equalsIgnoreCase("Web")) {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                            showToastMessage.showToast();
                        } else if (exams.get(position).getStatus().equalsIgnoreCase("Score")) {
                            if (!isParentView()) {
                                context.startActivity(new Intent(context, ScoreActivity.class).putExtra("userid", user.get(0).getUserid()).putExtra("assignment_id", exams.get(position).getId()).putExtra("gotoexam", "exam"));
                            } else {
                                ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                showToastMessage.showToast();
                            }


                        } else if (exams.get(position).getStatus().equalsIgnoreCase("Score | Start Again")) {

                            if (!isParentView()) {
                                context.startActivity(new Intent(context, ScoreActivity.class).putExtra("userid", user.get(0).getUserid()).putExtra("assignment_id", exams.get(position).getId()));
                            } else {

                                ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                showToastMessage.showToast();

                            }


                        } else if (exams.get(position).getStatus().equalsIgnoreCase("Score | Web")) {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                            showToastMessage.showToast();
                        } else {
                            if (!isParentView()) {
                                context.startActivity(new Intent(context, ExamAndAssignmentDetails.class).putExtra("id", exams.get(position).getId()).putExtra("type", "examdetail"));
                            } else {

                                ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                showToastMessage.showToast();

                            }

                        }

                    }
                });
                break;

            // Course-filtered homework rows follow the showallhomeworks rules; the start-again
            // button passes getMainCid() as courseid.
            case "homeworkssbycourse":

                if(homeworksById.get(position).getStatus().equalsIgnoreCase("Submission Grade | Start Again")){
                    startAgainEx.setVisibility(View.VISIBLE);
                } else if(homeworksById.get(position).getStatus().equalsIgnoreCase("Score | Start Again")){
                    startAgainEx.setVisibility(View.VISIBLE);

                } else
                    startAgainEx.setVisibility(View.INVISIBLE);
                if(homeworksById.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web")||
                        homeworksById.get(position).getStatus().equalsIgnoreCase("Web")||
                        homeworksById.get(position).getStatus().equalsIgnoreCase("Score | Web")){
                    gloablImg.setVisibility(View.VISIBLE);
                } else
                    gloablImg.setVisibility(View.INVISIBLE);


                startAgainEx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isParentView()) {
                            context.startActivity(new Intent(context, ExamInfo.class)
                                    .putExtra("id", homeworksById.get(position).getId())
                                    .putExtra("courseid", homeworksById.get(position).getMainCid()));

                            typeEORA.createSession("type", "homeworkdetail");
                        } else {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                            showToastMessage.showToast();
                        }

                    }
                });

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (homeworksById.get(position).getStatus().equalsIgnoreCase("Missed") || homeworksById.get(position).getStatus().equalsIgnoreCase("Ignore")|| homeworksById.get(position).getStatus().contains("Missed | Ignore")) {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, context.getResources().getString(R.string.mised));
                            showToastMessage.showToast();
                        } else if (homeworksById.get(position).getStatus().equalsIgnoreCase("Launch")) {
                            if (!isParentView()) {
                                context.startActivity(new Intent(context, ExamInfo.class)
                                        .putExtra("id", homeworksById.get(position).getId())
                                        .putExtra("courseid", homeworksById.get(position).getMainCid()));
                                typeEORA.createSession("type", "homeworkdetail");
                            } else {
                                ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                showToastMessage.showToast();
                            }
                        } else if (homeworksById.get(position).getStatus().equalsIgnoreCase("Submission Grade | Web")) {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                            showToastMessage.showToast();
                        } else if (homeworksById.get(position).getStatus().equalsIgnoreCase("Score")) {
                            if (!isParentView()) {
                                context.startActivity(new Intent(context, ScoreActivity.class).putExtra("userid", user.get(0).getUserid()).putExtra("assignment_id", homeworksById.get(position).getId()).putExtra("gotoexam", "homework"));
                            } else {
                                ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                showToastMessage.showToast();
                            }
                        } else if (homeworksById.get(position).getStatus().equalsIgnoreCase("Web")) {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                            showToastMessage.showToast();
                        } else if (homeworksById.get(position).getStatus().equalsIgnoreCase("Score | Start Again")) {
                            if (!isParentView()) {
                                context.startActivity(new Intent(context, ScoreActivity.class).putExtra("userid", user.get(0).getUserid()).putExtra("assignment_id", homeworksById.get(position).getId()));
                            } else {
                                ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                showToastMessage.showToast();
                            }
                        } else if (homeworksById.get(position).getStatus().equalsIgnoreCase("Score | Web")) {
                            ShowToastMessage showToastMessage = new ShowToastMessage(context, context.getResources().getString(R.string.solex));
                            showToastMessage.showToast();
                        } else {
                            if (!isParentView()) {
                                // The fallback passes type homeworkdetail, as in showallhomeworks.
                                context.startActivity(new Intent(context, ExamAndAssignmentDetails.class).putExtra("id", homeworksById.get(position).getId()).putExtra("type", "homeworkdetail"));
                            } else {
                                ShowToastMessage showToastMessage = new ShowToastMessage(context, "This is just for" + user.get(0).getUsername());
                                showToastMessage.showToast();
                            }
                        }

                    }
                });

                break;

            // Course-material rows, in both the all and by-course lists, open AttachmentActivity
            // with the material id, the same screen the video rows use.
            case "showallcm":
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, AttachmentActivity.class)
                                .putExtra("id", courses.get(position).getId()));
                    }
                });
                break;

            case "cmbycourse":
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, AttachmentActivity.class)
                                .putExtra("id", cmbyId.get(position).getId()));
                    }
                });

                break;

            // Report-card rows open ReportCardDetail and pass the card id under the extra name
            // repoId.
            case "reportcard":
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, ReportCardDetail.class)
                                .putExtra("repoId", reportCardArrayList.get(position).getId()));
                    }
                });

                break;
        }
    }
}
