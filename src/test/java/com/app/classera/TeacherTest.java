/*
 * Drives the teacher's screens against a StandInServer: the course list in MainActivity, each
 * course's action dialog, attendance marks, assignments (list, create, edit, delete), their
 * questions, behaviour records and time slots. The helpers build on each other. myCourses signs
 * mona in once per test and caches home. pickCourseAction taps a course row and picks a dialog
 * item, returning the started intent. attendanceOf, assignmentsOf and behaviourFormFor start from
 * that intent. Several tests seed the server through post, or edit server.data() directly, and
 * then compare the screens with what get and titlesOnServer read back from it.
 */
package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.classera.activities.AddBehavior;
import com.app.classera.activities.AssignmentQustionsLists;
import com.app.classera.activities.ParentActivity;
import com.app.classera.attendance.AttendanceActivity;
import com.app.classera.database.DBHelper;
import com.app.classera.fragments.BehaviorFragment;
import com.app.classera.fragments.TeacherAssignmentLists;
import com.app.classera.fragments.TeacherCourses;
import com.app.classera.util.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/** The teacher's tools: courses, assignments and questions, attendance and behaviour, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeacherTest {

    /**
     * A new server for each test, because JUnit builds a new instance per test method.
     */
    private final StandInServer server = new StandInServer();
    @Rule
    public final ExternalResource serving = AppRunner.serving(server);
    /**
     * Null until myCourses first signs in. aParentSeesTheCoursesOfTheChildren sets it itself, so
     * myCourses skips the teacher sign-in there.
     */
    private MainActivity home;

    /** Signs in as the teacher, mona, and returns the home screen. */
    private MainActivity signInAsTeacher() {
        return AppRunner.signIn("mona", "Mona#701");
    }

    /** The teacher's course list, as MainActivity shows it (signing in first, once). */
    private ListView myCourses() {
        // Signs in only on the first call; every call loads a new TeacherCourses, so the course
        // list is requested again.
        if (home == null) home = signInAsTeacher();
        home.loadFragments(new TeacherCourses());
        // A one-element array lets the lambda store the view it finds, since captured locals must
        // be effectively final.
        ListView[] courses = new ListView[1];
        // The list view exists only once the fragment is attached, so both the lookup and the
        // adapter are polled.
        assertTrue(AppRunner.waitFor(() -> (courses[0] = home.findViewById(R.id.list_of_t_courses)) != null
                && courses[0].getAdapter() != null, 20_000));
        return courses[0];
    }

    /** Taps a course row and picks an action of the dialog (0 assignments, 1 attendance, 2 content). */
    private Intent pickCourseAction(ListView courses, int row, int action) {
        // The row view, position and id are all passed as the row index; the course dialog is
        // opened by the ListView's item click listener.
        courses.performItemClick(courses.getAdapter().getView(row, null, courses), row, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The item index selects the action. Besides 0 to 2 listed above, behaviourFormFor passes
        // 3 to reach AddBehavior.
        shadowOf(dialog).clickOnItem(action);
        return AppRunner.nextStarted(5000);
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the id is not a TextView in that row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Chooses a spinner entry as a user would, once the spinner is filled; the spinner tells its listener. */
    private static void choose(Spinner spinner, int position) {
        // Waits for more entries than the position, so that for example position 2 needs a count
        // of at least 3 before setSelection.
        assertTrue(AppRunner.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position, 20_000));
        spinner.setSelection(position);
    }

    @Test
    public void aTeacherListsHerCoursesAndPicksAnAction() {
        ListView courses = myCourses();
        // Both courses are listed in server order: row 0 Mathematics, row 1 Science.
        assertEquals(2, courses.getAdapter().getCount());
        assertEquals("Mathematics", text(courses.getAdapter().getView(0, null, courses), R.id.course_title_teacher));
        assertEquals("Science", text(courses.getAdapter().getView(1, null, courses), R.id.course_title_teacher));
        Intent assignments = pickCourseAction(courses, 1, 0);
        assertEquals(TeacherAssignmentLists.class.getName(), assignments.getComponent().getClassName());
        // Row 1, Science, passes course id "302" under the extra "cId".
        assertEquals("302", assignments.getStringExtra("cId"));
    }

    @Test
    public void aParentSeesTheCoursesOfTheChildren() {
        ParentActivity parent = AppRunner.signIn("khalid", "Khalid#601");
        ListView children = parent.findViewById(R.id.parent_child_list);
        assertTrue(AppRunner.waitFor(() -> children.getAdapter() != null, 20_000));
        // The first child is chosen, and its MainActivity becomes home so that myCourses reuses it
        // rather than signing in as the teacher.
        children.getAdapter().getView(0, null, children).performClick();
        home = (MainActivity) AppRunner.start(AppRunner.nextStarted(5000));
        ListView courses = myCourses();
        assertEquals(2, courses.getAdapter().getCount());
        assertEquals("Mathematics", text(courses.getAdapter().getView(0, null, courses), R.id.course_title_teacher));
        assertEquals("Science", text(courses.getAdapter().getView(1, null, courses), R.id.course_title_teacher));
    }

    /** Opens attendance of the course in the given row; its first lecture and the given time slot. */
    private ListView attendanceOf(int row, int slot) {
        // Action 1 of the dialog opens AttendanceActivity.
        Intent intent = pickCourseAction(myCourses(), row, 1);
        assertEquals(AttendanceActivity.class.getName(), intent.getComponent().getClassName());
        Activity attendance = AppRunner.start(intent);
        ListView students = attendance.findViewById(R.id.list_all_stds_attendace);
        // the spinners start at their first entry: the first lecture's first slot's students are shown
        // (picking that lecture again would load its slots again, and they would start at the first)
        assertTrue(AppRunner.waitFor(() -> students.getAdapter() != null, 20_000));
        // The first adapter is kept so that a later slot choice can be recognised by a new adapter
        // object.
        Object first = students.getAdapter();
        choose((Spinner) attendance.findViewById(R.id.list_of_time_slots), slot);
        // Slot 0 is already shown and needs no wait. Any other slot counts as loaded only once an
        // adapter other than the first one is set.
        assertTrue(AppRunner.waitFor(() -> slot == 0 || students.getAdapter() != null && students.getAdapter() != first, 20_000));
        return students;
    }

    private static int shownMark(ListView students, int row) {
        // A fresh row view is built and each mark button's background resource is checked in turn.
        View view = students.getAdapter().getView(row, null, students);
        for (int button : new int[]{R.id.present_btn, R.id.absent_btn, R.id.late_btn, R.id.excused_btn}) {
            int drawn = shadowOf(view.findViewById(button).getBackground()).getCreatedFromResId();
            // The first button in present, absent, late, excused order whose background is not the
            // default drawable wins. A row marked absent returns R.id.absent_btn; a row with none
            // marked returns 0.
            if (drawn != R.drawable.att_default_rounded) return button;
        }
        return 0;
    }

    @Test
    public void aTeacherTakesAttendanceAndTheNextLoadShowsIt() {
        // Course row 0 and time slot 1.
        ListView students = attendanceOf(0, 1);
        assertEquals(2, students.getAdapter().getCount());
        assertEquals("Sara Khalid", text(students.getAdapter().getView(0, null, students), R.id.std_abs_name));
        // Before any change, Sara's row in this slot shows present.
        assertEquals(R.id.present_btn, shownMark(students, 0));
        int[] saved = new int[1];
        // Counts change notifications; each answered mark save is expected to notify once, so two
        // clicks are awaited as a count of 2.
        students.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                saved[0]++;
            }
        });
        // Clicks go through freshly built row views, whose buttons still act on the adapter's
        // shared data.
        students.getAdapter().getView(0, null, students).findViewById(R.id.absent_btn).performClick();
        students.getAdapter().getView(1, null, students).findViewById(R.id.excused_btn).performClick();
        assertTrue(AppRunner.waitFor(() -> saved[0] == 2, 20_000));

        // Opening attendance again loads the marks from the server, so the marks shown prove they
        // were saved.
        ListView again = attendanceOf(0, 1);
        assertEquals(R.id.absent_btn, shownMark(again, 0));
        assertEquals(R.id.excused_btn, shownMark(again, 1));
        // another time slot of the same lecture keeps its own marks
        assertEquals(R.id.present_btn, shownMark(attendanceOf(0, 0), 0));
    }

    @Test
    public void aMarkTheServerRefusesGoesBackAndTheTeacherIsToldWhy() throws Exception {
        ListView students = attendanceOf(0, 1);
        // Omar's row, row 1, starts as present.
        assertEquals(R.id.present_btn, shownMark(students, 1));
        int[] answered = new int[1];
        students.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answered[0]++;
            }
        });
        // Omar moved to another section after the list was loaded
        server.data().getJSONArray("lectures").getJSONObject(0).getJSONArray("student_ids").remove(1);
        students.getAdapter().getView(1, null, students).findViewById(R.id.absent_btn).performClick();
        // One notification is expected once the refusal has been handled.
        assertTrue(AppRunner.waitFor(() -> answered[0] == 1, 20_000));
        assertEquals("The student is not in this lecture", ShadowToast.getTextOfLatestToast());
        // The refused mark is undone on screen, so the row shows present again.
        assertEquals(R.id.present_btn, shownMark(students, 1));
    }

    /** Opens a course's assignments from the course list (row 0: Mathematics, 301). */
    private ListView assignmentsOf(int row) {
        // Action 0 of the course dialog opens the assignment list.
        Activity lists = AppRunner.start(pickCourseAction(myCourses(), row, 0));
        ListView assignments = lists.findViewById(R.id.list_of_t_assignment);
        assertTrue(AppRunner.waitFor(() -> assignments.getAdapter() != null, 20_000));
        return assignments;
    }

    /** The titles of a course's assignments as the server holds them, the latest added first (the list's order). */
    private List<String> titlesOnServer(String courseId) throws Exception {
        JSONArray all = server.data().getJSONArray("assignments");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getString("course_id").equals(courseId)) titles.add(0, all.getJSONObject(i).getString("title"));
        return titles;
    }

    /** The titles the teacher's assignment list shows, top to bottom. */
    private static List<String> titlesShown(ListView assignments) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < assignments.getAdapter().getCount(); i++)
            titles.add(text(assignments.getAdapter().getView(i, null, assignments), R.id.course_title_teacher));
        return titles;
    }

    /** Opens a row's menu and picks one of its items. */
    private static void rowMenu(ListView list, int row, int item) {
        // The row's overflow image opens a PopupMenu, taken as the most recent one Robolectric
        // recorded.
        list.getAdapter().getView(row, null, list).findViewById(R.id.img_with_flow_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The item's click listener is called directly with the found item, as Robolectric shows
        // no popup to tap.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /** What a teacher's own POST to the server answers (the session's token, form body). */
    private String post(String path, String form) throws Exception {
        SessionManager urls = new SessionManager(RuntimeEnvironment.getApplication(), "URLANDACCESS");
        // The stored "acc" value is appended after "?", so path must not already carry a query.
        HttpURLConnection c = (HttpURLConnection) new URL(urls.getSessionByKey("url") + path + "?" + urls.getSessionByKey("acc")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Sends the session's current token, as the app's own requests do.
        c.setRequestProperty("Authtoken", new SessionManager(RuntimeEnvironment.getApplication(), "Auth").getSessionByKey("auth"));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Opening the input stream sends the request; an error status from the server surfaces as
        // an IOException.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void scrollingToTheEndOfAShortAssignmentListSaysNothingOfNoAssignments() throws Exception {
        ListView assignments = assignmentsOf(0);
        List<String> shown = titlesShown(assignments);
        // All requests must be answered before toasts are reset, so that only toasts caused by the
        // scroll are counted.
        assertTrue(AppRunner.requestsAnswered(20_000));
        ShadowToast.reset();
        AppRunner.scrollToTheEnd(assignments);
        assertTrue(AppRunner.requestsAnswered(20_000));
        // Reaching the end of a short list must neither toast nor change the rows.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(shown, titlesShown(assignments));
    }

    @Test
    public void aTeacherViewsAnAssignmentsSettingsAndSections() throws Exception {
        ListView assignments = assignmentsOf(0);
        List<String> shown = titlesShown(assignments);
        // The shown order must equal the server's order reversed, newest first.
        assertEquals(titlesOnServer("301"), shown);
        // Rows are found by title, not position, so the test does not rely on where they fall.
        View placeValue = assignments.getAdapter().getView(shown.indexOf("Place value test"), null, assignments);
        assertEquals("Exam", text(placeValue, R.id.type_value));
        // view_flow_2 on the Fractions quiz row starts the details screen with id "901".
        rowMenu(assignments, shown.indexOf("Fractions quiz"), R.id.view_flow_2);
        Intent intent = AppRunner.nextStarted(5000);
        assertEquals("901", intent.getStringExtra("id"));
        Activity details = AppRunner.start(intent);
        TextView title = details.findViewById(R.id.assignment_title_txt);
        assertTrue(AppRunner.waitFor(() -> title.getText().length() > 0, 20_000));
        assertEquals("Fractions quiz", title.getText().toString());
        assertEquals("2030-06-01 12:00:00", text(details.getWindow().getDecorView(), R.id.due_datetime_txt));
        // The label names a sections list, because this assignment is published to a section.
        assertEquals(details.getString(R.string.ss_list), text(details.getWindow().getDecorView(), R.id.s_or_std_or_label));
        ListView sections = details.findViewById(R.id.list_s_or_stfd);
        assertEquals(1, sections.getAdapter().getCount());
        assertEquals("Grade 5 - A", text(sections.getAdapter().getView(0, null, sections), R.id.tit));
    }

    @Test
    public void aStudentsOnlyExamsDetailsListTheStudentsByName() throws Exception {
        myCourses();
        post("/Assignments/teacher_create_assignment/", "course_id=301&title=Decimals&type=Exam&publishing_datetime=2031-03-01+08:00:00"
                + "&due_datetime=2031-03-08+08:00:00&publish_to_student=1&student_ids%5B0%5D=501");
        // The new assignment is newest, so it sits in row 0.
        rowMenu(assignmentsOf(0), 0, R.id.view_flow);
        Activity details = AppRunner.start(AppRunner.nextStarted(5000));
        ListView students = details.findViewById(R.id.list_s_or_stfd);
        assertTrue(AppRunner.waitFor(() -> students.getAdapter() != null, 20_000));
        // Published to a student rather than a section, the label names a students list.
        assertEquals(details.getString(R.string.sts_list), text(details.getWindow().getDecorView(), R.id.s_or_std_or_label));
        assertEquals("Sara Khalid", text(students.getAdapter().getView(0, null, students), R.id.tit));
    }

    @Test
    public void aTeacherDeletesAnAssignmentNotYetPublished() throws Exception {
        myCourses();
        post("/Assignments/teacher_create_assignment/", "course_id=301&title=Rounding&type=Homework"
                + "&publishing_datetime=2031-01-01+08:00:00&due_datetime=2031-01-08+08:00:00&publish_to_section=1&section_ids%5B0%5D=401");
        ListView assignments = assignmentsOf(0);
        List<String> before = titlesOnServer("301");
        assertEquals("Rounding", before.get(0));
        assertEquals(before, titlesShown(assignments));
        rowMenu(assignments, 0, R.id.delete_flow);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After deleting, the app starts the assignment list again.
        Intent reopened = AppRunner.nextStarted(20_000);
        assertEquals(TeacherAssignmentLists.class.getName(), reopened.getComponent().getClassName());
        ListView after = AppRunner.start(reopened).findViewById(R.id.list_of_t_assignment);
        assertTrue(AppRunner.waitFor(() -> after.getAdapter() != null, 20_000));
        // subList(1, ...) drops the deleted first entry; server and screen must both show the rest
        // unchanged.
        assertEquals(before.subList(1, before.size()), titlesOnServer("301"));
        assertEquals(before.subList(1, before.size()), titlesShown(after));
    }

    /** Starts a screen shown on the display (lists lay out their rows, as the form's taps need). */
    private static Activity startShown(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // visible() attaches the window, so ListViews lay out child rows that getChildAt and
        // performItemClick can use.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Answers the date picker that a tap on the button opens. */
    private static void pickDate(Activity form, int button, int year, int month, int day) {
        form.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is passed as 1, meaning February.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the button shows the date once the dialog's answer is handled
        TextView label = form.findViewById(button);
        // The label is updated only once the dialog's answer is handled, so it is polled until it
        // contains the year, for example "2031".
        assertTrue(AppRunner.waitFor(() -> label.getText().toString().contains(String.valueOf(year)), 5000));
    }

    private static void pickTime(Activity form, int button, int hour, int minute) {
        form.findViewById(button).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is given in 24-hour form, for example 21 for 9 pm.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The create form of course 301 (Mathematics), from its assignment list's add button, at step one. */
    private Activity newAssignmentForm() throws Exception {
        ListView assignments = assignmentsOf(0);
        ((Activity) assignments.getContext()).findViewById(R.id.fab_add_assignment).performClick();
        Intent intent = AppRunner.nextStarted(5000);
        // The form takes the course id under "cID", not the "cId" used by the course dialog's
        // intent.
        assertEquals("301", intent.getStringExtra("cID"));
        return startShown(intent);
    }

    /** Fills step one (title, homework, dates), picks the first section in step two and goes to step three. */
    private static void fillTheSteps(Activity form, String title) {
        ((EditText) form.findViewById(R.id.title_step1)).setText(title);
        ((Spinner) form.findViewById(R.id.spinner_to_choose_exam_or_assignment)).setSelection(1);
        // Publishing is 2031-02-01 08:00 and due 2031-02-08 21:30, which is the due value checked
        // after creation.
        pickDate(form, R.id.publish_date, 2031, 2, 1);
        pickTime(form, R.id.publish_time, 8, 0);
        pickDate(form, R.id.submission_date, 2031, 2, 8);
        pickTime(form, R.id.submission_time, 21, 30);
        // Moves on to step two, where sections are listed.
        form.findViewById(R.id.btn_nxt).performClick();
        ListView sections = form.findViewById(R.id.list_of_sections_or_students);
        // Both an adapter and a laid-out row are needed before performItemClick can click the
        // first section.
        assertTrue(AppRunner.waitFor(() -> sections.getAdapter() != null && sections.getChildCount() > 0, 20_000));
        sections.performItemClick(sections.getChildAt(0), 0, 0);
        // Moves on to step three, where the create button is found.
        form.findViewById(R.id.btn_nxt).performClick();
    }

    @Test
    public void aTeacherCreatesHomeworkForASectionInThreeSteps() throws Exception {
        Activity form = newAssignmentForm();
        fillTheSteps(form, "Long division");
        // With a title, the create button is enabled; aFormWithoutTitleCannotBeCreated checks the
        // opposite.
        assertTrue(form.findViewById(R.id.btn_create).isEnabled());
        form.findViewById(R.id.btn_create).performClick();
        // Creating opens the new assignment's question list, carrying its title.
        Intent questions = AppRunner.nextStarted(20_000);
        assertEquals(AssignmentQustionsLists.class.getName(), questions.getComponent().getClassName());
        assertEquals("Long division", questions.getStringExtra("title"));

        ListView assignments = assignmentsOf(0);
        // The new homework appears first, with its type and due date as chosen in the steps.
        View created = assignments.getAdapter().getView(0, null, assignments);
        assertEquals("Long division", text(created, R.id.course_title_teacher));
        assertEquals("Homework", text(created, R.id.type_value));
        assertEquals("2031-02-08 21:30:00", text(created, R.id.due_date_value));
    }

    @Test
    public void aFormWithoutTitleCannotBeCreated() throws Exception {
        Activity form = newAssignmentForm();
        fillTheSteps(form, "");
        // Only the title differs from the other test, so an empty title alone disables creation.
        assertFalse(form.findViewById(R.id.btn_create).isEnabled());
    }

    /** The question list of a new, not yet published assignment of course 301, from its row's menu. */
    private Intent questionsOfNewAssignment() throws Exception {
        myCourses();
        // Seeds an unpublished exam for student 501 with marks spread over questions, totalling
        // 10.
        post("/Assignments/teacher_create_assignment/", "course_id=301&title=Decimals&type=Exam&show_hints=0&show_responses=0"
                + "&distribute_mark_on_questions=1&mark=10&publishing_datetime=2031-03-01+08:00:00"
                + "&due_datetime=2031-03-08+08:00:00&publish_to_student=1&student_ids%5B0%5D=501");
        // manage_flow on the newest row, row 0, opens that assignment's question list.
        rowMenu(assignmentsOf(0), 0, R.id.manage_flow);
        return AppRunner.nextStarted(5000);
    }

    private static ListView questionList(Intent intent) throws Exception {
        // Each call starts a new list activity, so the rows reflect the server at that moment.
        ListView questions = startShown(intent).findViewById(R.id.list_of_t_q);
        assertTrue(AppRunner.waitFor(() -> questions.getAdapter() != null, 20_000));
        return questions;
    }

    @Test
    public void aTeacherAddsATrueFalseQuestionAndEditsIt() throws Exception {
        Intent listIntent = questionsOfNewAssignment();
        assertEquals("Decimals", listIntent.getStringExtra("title"));
        Activity list = startShown(listIntent);
        list.findViewById(R.id.fab_add_q).performClick();
        Activity add = startShown(AppRunner.nextStarted(5000));
        ((Spinner) add.findViewById(R.id.questions_type)).setSelection(1);
        ((EditText) add.findViewById(R.id.question_title_tf)).setText("0.5 equals 1/2.");
        ((EditText) add.findViewById(R.id.question_mark_tf)).setText("4");
        ((Spinner) add.findViewById(R.id.sp_tf_ans)).setSelection(1);
        // Saving finishes the add screen, which is awaited below before the list is reopened.
        add.findViewById(R.id.create_tf_question).performClick();
        assertTrue(AppRunner.waitFor(add::isFinishing, 20_000));

        ListView questions = questionList(listIntent);
        // A single question, so the true/false question was stored once.
        assertEquals(1, questions.getAdapter().getCount());
        View row = questions.getAdapter().getView(0, null, questions);
        assertEquals("0.5 equals 1/2.", text(row, R.id.course_title_teacher));

        // edt_flow on the question row opens the edit screen.
        rowMenu(questions, 0, R.id.edt_flow);
        Activity edit = startShown(AppRunner.nextStarted(5000));
        EditText title = edit.findViewById(R.id.question_title_tf);
        // The edit form is filled asynchronously, so the title is polled before the mark is read.
        assertTrue(AppRunner.waitFor(() -> title.getText().length() > 0, 20_000));
        assertEquals("4", ((EditText) edit.findViewById(R.id.question_mark_tf)).getText().toString());
        title.setText("0.5 equals 2/4.");
        // The edit is saved with the same button used to create.
        edit.findViewById(R.id.create_tf_question).performClick();
        assertTrue(AppRunner.waitFor(edit::isFinishing, 20_000));
        ListView edited = questionList(listIntent);
        // Still one question, so the edit replaced the question rather than adding one.
        assertEquals(1, edited.getAdapter().getCount());
        assertEquals("0.5 equals 2/4.", text(edited.getAdapter().getView(0, null, edited), R.id.course_title_teacher));
    }

    @Test
    public void aTeacherChangesTheCorrectAnswerOfAMultipleChoiceQuestion() throws Exception {
        Intent listIntent = questionsOfNewAssignment();
        // Seeds a multiple-choice question on the new assignment, whose id comes from the list
        // intent's "id" extra.
        post("/Questions/teacher_create_mcq/", "assignment_id=" + listIntent.getStringExtra("id")
                + "&type=mcq&text=Half+of+8&mark=2&answer_1=2&answer_2=4&answer_3=6&correct_answer=1");
        rowMenu(questionList(listIntent), 0, R.id.edt_flow);
        Activity edit = startShown(AppRunner.nextStarted(5000));
        EditText title = edit.findViewById(R.id.question_title_mcq);
        assertTrue(AppRunner.waitFor(() -> title.getText().length() > 0, 20_000));
        Spinner answer = edit.findViewById(R.id.correct_ans_mcq);
        // The spinner opens on position 1, the same as the seeded correct_answer value.
        assertEquals(1, answer.getSelectedItemPosition());
        answer.setSelection(2);
        edit.findViewById(R.id.create_mcq_question).performClick();
        assertTrue(AppRunner.waitFor(edit::isFinishing, 20_000));
        ListView questions = questionList(listIntent);
        // After the change, the question's row text must contain "4".
        assertTrue(AppRunner.row(questions, 0).contains("4"));
    }

    /** What the server answers a GET with the teacher's token. */
    private String get(String pathAndQuery) throws Exception {
        SessionManager urls = new SessionManager(RuntimeEnvironment.getApplication(), "URLANDACCESS");
        // The "acc" value is appended after "&", so pathAndQuery must already hold a "?" query.
        HttpURLConnection c = (HttpURLConnection) new URL(urls.getSessionByKey("url") + pathAndQuery + "&" + urls.getSessionByKey("acc")).openConnection();
        c.setRequestProperty("Authtoken", new SessionManager(RuntimeEnvironment.getApplication(), "Auth").getSessionByKey("auth"));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The behaviour form for a student of lecture 401 (Mathematics; row 0: Sara), positive (0) or negative (1). */
    private Activity behaviourFormFor(int student, int kind) throws Exception {
        // Dialog item 3 on Mathematics opens the behaviour screen for lecture "401".
        Intent intent = pickCourseAction(myCourses(), 0, 3);
        assertEquals(AddBehavior.class.getName(), intent.getComponent().getClassName());
        assertEquals("401", intent.getStringExtra("lectureId"));
        ListView students = AppRunner.start(intent).findViewById(R.id.list_std_beh);
        assertTrue(AppRunner.waitFor(() -> students.getAdapter() != null, 20_000));
        assertEquals(2, students.getAdapter().getCount());
        // Clicking a student row opens a dialog; kind 0 picks positive and 1 negative.
        students.performItemClick(students.getAdapter().getView(student, null, students), student, student);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(kind);
        // The form is started visible, so its spinners and buttons are laid out.
        return startShown(AppRunner.nextStarted(5000));
    }

    @Test
    public void aTeacherRecordsANegativeBehaviourWithAnAttachment() throws Exception {
        Activity form = behaviourFormFor(0, 1);
        // Each spinner is filled only after the previous choice; choose waits for that before
        // selecting position 1.
        choose((Spinner) form.findViewById(R.id.choose_behavior_groups), 1);
        Spinner behaviours = form.findViewById(R.id.choose_behavior_from_groups);
        choose(behaviours, 1);
        assertEquals("Talking during the lesson", behaviours.getSelectedItem().toString());
        Spinner actions = form.findViewById(R.id.choose_actions);
        choose(actions, 1);
        assertEquals("Verbal warning", actions.getSelectedItem().toString());
        // December 14 is stored by the server as "2026-12-14".
        pickDate(form, R.id.behav_date, 2026, 12, 14);
        ((EditText) form.findViewById(R.id.behav_details)).setText("Talked through the test.");
        ((CompoundButton) form.findViewById(R.id.show_to_parent)).setChecked(true);

        File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.pdf");
        // A small file is written in the app's cache directory to be offered as the attachment.
        Files.write(note.toPath(), "%PDF-1.4 note".getBytes(StandardCharsets.UTF_8));
        form.findViewById(R.id.uplod_attach).performClick();
        // The upload button starts a GET_CONTENT picker for a result, which the test answers with
        // the file's Uri.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(note)));
        // the submit carries the attachment once the upload's answer is in
        java.lang.reflect.Field attachmentId = form.getClass().getDeclaredField("attachmentId");
        attachmentId.setAccessible(true);
        // A non-empty id shows the upload was answered, after which submitting sends it with the
        // record.
        assertTrue(AppRunner.waitFor(() -> {
            try {
                return !((String) attachmentId.get(form)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 20_000));
        form.findViewById(R.id.submit_behav).performClick();

        String[] records = new String[1];
        // Polls the server's behaviour list for student 501 until the new details appear. Request
        // failures count as not yet, and records keeps the last body read.
        assertTrue(AppRunner.waitFor(() -> {
            try {
                return (records[0] = get("/Behaviors/get_student_behaviors/?user_id=501")).contains("Talked through the test.");
            } catch (Exception e) {
                return false;
            }
        }, 20_000));
        JSONArray all = new JSONArray(records[0]);
        // The last element is taken as the newest record, read under "StudentBehavior".
        JSONObject record = all.getJSONObject(all.length() - 1).getJSONObject("StudentBehavior");
        assertEquals("Conduct", record.getString("behavior_group_title"));
        assertEquals("Talking during the lesson", record.getString("behavior_title"));
        assertEquals("Verbal warning", record.getString("action_title"));
        assertEquals("2026-12-14", record.getString("date"));
        // Only show_to_parent was checked, so the guardian flag is "true" and the student flag
        // "false".
        assertEquals("true", record.getString("show_to_guardian"));
        assertEquals("false", record.getString("show_to_student"));
        assertEquals("Talked through the test.", record.getString("details"));
        // The stored attachment's download URL keeps the pdf extension.
        assertTrue(record.getJSONObject("attachment_url").getString("download_url").endsWith("pdf"));
    }

    @Test
    public void aTeacherRecordsAPositiveBehaviourAndTheStudentSeesItInHerNotes() throws Exception {
        // storage allowed: the form asks for nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Kind 0 gives the positive form; its group and behaviour are at index 1 each.
        Activity form = behaviourFormFor(0, 0);
        choose((Spinner) form.findViewById(R.id.choose_behavior_groups), 1);
        choose((Spinner) form.findViewById(R.id.choose_behavior_from_groups), 1);
        pickDate(form, R.id.behav_date, 2026, 12, 15);
        ((CompoundButton) form.findViewById(R.id.show_to_std)).setChecked(true);
        form.findViewById(R.id.submit_behav).performClick();
        assertTrue(AppRunner.waitFor(() -> {
            try {
                return get("/Behaviors/get_student_behaviors/?user_id=501").contains("Answered in class");
            } catch (Exception e) {
                return false;
            }
        }, 20_000));

        // sara signs in (signed out as the app does: its data wiped, back to the start) and reads her notes
        new DBHelper(RuntimeEnvironment.getApplication()).deleteAllData();
        // Sara signs in only after the stored data was deleted above.
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        BehaviorFragment notes = new BehaviorFragment();
        main.loadFragments(notes);
        // The fragment's view must exist before the list inside it is looked up.
        assertTrue(AppRunner.waitFor(() -> notes.getView() != null, 5000));
        ListView list = AppRunner.filledList(main, R.id.list_all_item, 2);
        // Either of the two rows may hold the new note, so order is not assumed.
        assertTrue(AppRunner.row(list, 0).contains("Answered in class") || AppRunner.row(list, 1).contains("Answered in class"));
    }

    @Test
    public void aTimeSlotMissingFromALectureIsAddedAndThenListed() {
        // Course row 1, Science, with action 1 opens attendance for a lecture that has one time
        // slot.
        Activity attendance = AppRunner.start(pickCourseAction(myCourses(), 1, 1));
        Spinner slots = attendance.findViewById(R.id.list_of_time_slots);
        assertTrue(AppRunner.waitFor(() -> slots.getAdapter() != null, 20_000));
        assertEquals(1, slots.getAdapter().getCount());
        Spinner toAdd = attendance.findViewById(R.id.list_of_time_slots_to_add);
        // Choosing entry 2 of the three offered slots adds "Period 2" to the lecture.
        choose(toAdd, 2);
        assertEquals(3, toAdd.getAdapter().getCount());
        assertEquals("Period 2", toAdd.getSelectedItem().toString());
        // both lists are asked for again, each on its own request
        assertTrue(AppRunner.waitFor(() -> slots.getAdapter() != null && slots.getAdapter().getCount() == 2
                && toAdd.getAdapter().getCount() == 2, 20_000));
        // The added slot is listed first among the lecture's two.
        assertEquals("Period 2", slots.getAdapter().getItem(0).toString());
    }

    @Test
    public void aQuestionWithoutTextIsNotSent() throws Exception {
        Intent listIntent = questionsOfNewAssignment();
        startShown(listIntent).findViewById(R.id.fab_add_q).performClick();
        Activity add = startShown(AppRunner.nextStarted(5000));
        ((Spinner) add.findViewById(R.id.questions_type)).setSelection(1);
        ((EditText) add.findViewById(R.id.question_mark_tf)).setText("4");
        add.findViewById(R.id.create_tf_question).performClick();
        // The toast is shown during the click, before anything is sent.
        assertEquals("Please enter all data.", ShadowToast.getTextOfLatestToast());
        // The wait's result is ignored; it only gives a finish two seconds to happen before
        // asserting it did not.
        AppRunner.waitFor(() -> add.isFinishing(), 2000);
        assertFalse(add.isFinishing());
        // The list reopened from the server still holds no questions.
        assertEquals(0, questionList(listIntent).getAdapter().getCount());
    }

    @Test
    public void aTeacherEditsAnExamNotYetPublished() throws Exception {
        myCourses();
        // Seeds an unpublished exam with a 30-minute limit and a mark of 10, due 2031-03-08 08:00.
        post("/Assignments/teacher_create_assignment/", "course_id=301&title=Decimals&type=Exam&time_limit=30"
                + "&distribute_mark_on_questions=1&mark=10&publishing_datetime=2031-03-01+08:00:00"
                + "&due_datetime=2031-03-08+08:00:00&publish_to_student=1&student_ids%5B0%5D=501");
        rowMenu(assignmentsOf(0), 0, R.id.edt_flow);
        Intent intent = AppRunner.nextStarted(5000);
        // The edit action opens the same create form, marked "edit" in the "type" extra.
        assertEquals("edit", intent.getStringExtra("type"));
        Activity form = startShown(intent);
        EditText title = form.findViewById(R.id.title_step1);
        assertTrue(AppRunner.waitFor(() -> title.getText().length() > 0, 20_000));
        assertEquals("Decimals", title.getText().toString());
        // The mark field shows the seeded 10.
        assertEquals("10", ((EditText) form.findViewById(R.id.mark)).getText().toString());
        title.setText("Decimals and fractions");
        // Only the time changes, so the due date becomes 2031-03-08 12:15:00.
        pickTime(form, R.id.submission_time, 12, 15);
        form.findViewById(R.id.btn_nxt).performClick();
        // step two: the students it goes to, by first and family name
        assertTrue(AppRunner.row(form.findViewById(R.id.list_of_sections_or_students), 0).contains("Sara Khalid"));
        // Moves past step two, which lists the exam's students by first and family name.
        form.findViewById(R.id.btn_nxt).performClick();
        form.findViewById(R.id.btn_create).performClick();
        // Saving finishes the form; the list is then reopened from the server.
        assertTrue(AppRunner.waitFor(form::isFinishing, 20_000));

        ListView assignments = assignmentsOf(0);
        View edited = assignments.getAdapter().getView(0, null, assignments);
        assertEquals("Decimals and fractions", text(edited, R.id.course_title_teacher));
        assertEquals("2031-03-08 12:15:00", text(edited, R.id.due_date_value));
        // Screen and server still agree in order, and the old title is gone, so the edit replaced
        // the exam rather than adding one.
        assertEquals(titlesOnServer("301"), titlesShown(assignments));
        assertFalse(titlesShown(assignments).contains("Decimals"));
    }
}
