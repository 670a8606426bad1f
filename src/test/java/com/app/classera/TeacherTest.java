package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.classera.activities.LoginActivity;
import com.app.classera.attendance.AttendanceActivity;
import com.app.classera.fragments.TeacherAssignmentLists;
import com.app.classera.fragments.TeacherCourses;
import com.app.classera.util.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** The teacher's tools: courses, assignments and questions, attendance and behaviour, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeacherTest {

    private StandInServer server;
    private MainActivity home;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in as the teacher, mona, and returns the home screen. */
    private MainActivity signInAsTeacher() {
        LoginActivity login = (LoginActivity) AppRunner.launch();
        ((EditText) login.findViewById(R.id.username_login)).setText("mona");
        ((EditText) login.findViewById(R.id.userpassword_login)).setText("Mona#701");
        login.findViewById(R.id.btn_login).performClick();
        return (MainActivity) AppRunner.start(AppRunner.nextStarted(20_000));
    }

    /** The teacher's course list, as MainActivity shows it (signing in first, once). */
    private ListView myCourses() {
        if (home == null) home = signInAsTeacher();
        home.loadFragments(new TeacherCourses());
        ListView[] courses = new ListView[1];
        assertTrue(AppRunner.waitFor(() -> (courses[0] = home.findViewById(R.id.list_of_t_courses)) != null
                && courses[0].getAdapter() != null, 20_000));
        return courses[0];
    }

    /** Taps a course row and picks an action of the dialog (0 assignments, 1 attendance, 2 content). */
    private Intent pickCourseAction(ListView courses, int row, int action) {
        courses.performItemClick(courses.getAdapter().getView(row, null, courses), row, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(action);
        return AppRunner.nextStarted(5000);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Chooses a spinner entry as a user would, once the spinner is filled; the spinner tells its listener. */
    private static void choose(Spinner spinner, int position) {
        assertTrue(AppRunner.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position, 20_000));
        spinner.setSelection(position);
    }

    @Test
    public void aTeacherListsHerCoursesAndPicksAnAction() {
        ListView courses = myCourses();
        assertEquals(2, courses.getAdapter().getCount());
        assertEquals("Mathematics", text(courses.getAdapter().getView(0, null, courses), R.id.course_title_teacher));
        assertEquals("Science", text(courses.getAdapter().getView(1, null, courses), R.id.course_title_teacher));
        Intent assignments = pickCourseAction(courses, 1, 0);
        assertEquals(TeacherAssignmentLists.class.getName(), assignments.getComponent().getClassName());
        assertEquals("302", assignments.getStringExtra("cId"));
    }

    /** Opens attendance of the course in the given row; its first lecture and the given time slot. */
    private ListView attendanceOf(int row, int slot) {
        Intent intent = pickCourseAction(myCourses(), row, 1);
        assertEquals(AttendanceActivity.class.getName(), intent.getComponent().getClassName());
        Activity attendance = AppRunner.start(intent);
        choose((Spinner) attendance.findViewById(R.id.list_of_lectures), 0);
        ListView students = attendance.findViewById(R.id.list_all_stds_attendace);
        // the spinners start at their first entry: the first slot's students are shown
        assertTrue(AppRunner.waitFor(() -> students.getAdapter() != null, 20_000));
        Object first = students.getAdapter();
        choose((Spinner) attendance.findViewById(R.id.list_of_time_slots), slot);
        assertTrue(AppRunner.waitFor(() -> slot == 0 || students.getAdapter() != null && students.getAdapter() != first, 20_000));
        return students;
    }

    private static int shownMark(ListView students, int row) {
        View view = students.getAdapter().getView(row, null, students);
        for (int button : new int[]{R.id.present_btn, R.id.absent_btn, R.id.late_btn, R.id.excused_btn}) {
            int drawn = shadowOf(view.findViewById(button).getBackground()).getCreatedFromResId();
            if (drawn != R.drawable.att_default_rounded) return button;
        }
        return 0;
    }

    @Test
    public void aTeacherTakesAttendanceAndTheNextLoadShowsIt() {
        ListView students = attendanceOf(0, 1);
        assertEquals(2, students.getAdapter().getCount());
        assertEquals("Sara Khalid", text(students.getAdapter().getView(0, null, students), R.id.std_abs_name));
        assertEquals(R.id.present_btn, shownMark(students, 0));
        int[] saved = new int[1];
        students.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                saved[0]++;
            }
        });
        students.getAdapter().getView(0, null, students).findViewById(R.id.absent_btn).performClick();
        students.getAdapter().getView(1, null, students).findViewById(R.id.excused_btn).performClick();
        assertTrue(AppRunner.waitFor(() -> saved[0] == 2, 20_000));

        ListView again = attendanceOf(0, 1);
        assertEquals(R.id.absent_btn, shownMark(again, 0));
        assertEquals(R.id.excused_btn, shownMark(again, 1));
        // another time slot of the same lecture keeps its own marks
        assertEquals(R.id.present_btn, shownMark(attendanceOf(0, 0), 0));
    }
}
