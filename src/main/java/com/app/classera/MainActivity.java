package com.app.classera;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.app.classera.activities.CalendarActivity;
import com.app.classera.activities.CallChildrenActivity;
import com.app.classera.activities.StudentCard;
import com.app.classera.activities.SwitchUserAcivity;
import com.app.classera.activities.TopUsersListActivity;
import com.app.classera.activities.UserPublicProfileActivity;
import com.app.classera.activities.W3WMapsActivity;
import com.app.classera.bus_tracking.LocationService;
import com.app.classera.bus_tracking.MapsActivity;
import com.app.classera.classera_chat.ChatUsersList;
import com.app.classera.fragments.Absences;
import com.app.classera.fragments.Announcements;
import com.app.classera.fragments.BehaviorFragment;
import com.app.classera.fragments.Dashboard;
import com.app.classera.fragments.EPortfolio;
import com.app.classera.fragments.Exam;
import com.app.classera.fragments.ExpensesFragment;
import com.app.classera.fragments.GradeFragment;
import com.app.classera.fragments.MailBox;
import com.app.classera.fragments.NewHomeFragment;
import com.app.classera.fragments.SchoolList;
import com.app.classera.fragments.StudentSchedule;
import com.app.classera.fragments.SuccessPartners;
import com.app.classera.fragments.TeacherCourses;
import com.app.classera.fragments.UsersCard;
import com.app.classera.fragments.VCRFragmentV;
import com.app.classera.fragments.WeeklyStudyPlan;
import com.app.classera.pushnoti.NotificationListActivity;
import com.app.classera.serverside.requests.ApiRequestsHelper;
import com.app.classera.util.SessionManager;

/**
 * The home screen: hosts the fragment of the screen the user is on in R.id.content, starting on
 * the home of the signed-in role, and opens from its menu the screens that nothing else starts.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The name of the screen now shown ("HOME" for the home fragments).
     */
    private String currentScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Screens that send the user back here name the list to reopen.
        Intent intent = getIntent();
        if ("backToList".equals(intent.getStringExtra("msgBack"))) {
            loadFragments(new MailBox());
        } else if ("ex".equals(intent.getStringExtra("gotoexam"))) {
            loadFragments(new Exam());
        } else if ("courses".equals(intent.getStringExtra("move"))) {
            loadFragments(new TeacherCourses());
        } else {
            showHome();
        }
        // a student's device reports where it is, for the parents' bus and device map
        if (roleId().equals("6")) {
            startService(new Intent(this, LocationService.class));
        }
    }

    public void loadFragments(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    public void setString(String screen) {
        currentScreen = screen;
    }

    private String roleId() {
        return new SessionManager(this, "OTHERUSERS").getSessionByKey("users");
    }

    /**
     * Students and parents start on NewHomeFragment, admins on Dashboard, teachers on
     * TeacherCourses and every other role on UsersCard.
     */
    private void showHome() {
        setString("HOME");
        switch (roleId()) {
            case "6":
            case "3":
                loadFragments(new NewHomeFragment());
                break;
            case "2":
                loadFragments(new Dashboard());
                break;
            case "4":
                loadFragments(new TeacherCourses());
                break;
            default:
                loadFragments(new UsersCard());
                break;
        }
    }

    /**
     * The other screens handle Back themselves; on a home screen Back leaves the app, anywhere
     * else it goes back home.
     */
    @Override
    public void onBackPressed() {
        if ("HOME".equals(currentScreen)) {
            super.onBackPressed();
        } else {
            showHome();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * The screens shown here clear the menu when it is prepared, so its items are put back after
     * them, each shown to the roles whose screen it opens.
     */
    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        boolean show = super.onPreparePanel(featureId, view, menu);
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            if (menu.findItem(R.id.action_logg) == null) {
                getMenuInflater().inflate(R.menu.main_menu, menu);
            }
            String role = roleId();
            boolean student = role.equals("6") || role.equals("3");
            for (int id : new int[]{R.id.nav_grades, R.id.nav_absences, R.id.nav_behavior, R.id.nav_schedule,
                    R.id.nav_weekly, R.id.nav_vcr, R.id.nav_eportfolio, R.id.nav_expenses, R.id.nav_top_users}) {
                menu.findItem(id).setVisible(student);
            }
            menu.findItem(R.id.nav_call_child).setVisible(role.equals("3") || role.equals("21"));
            menu.findItem(R.id.nav_bus).setVisible(role.equals("3"));
            menu.findItem(R.id.nav_location).setVisible(role.equals("3") || role.equals("4"));
            return true;
        }
        return show;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_announcements) {
            loadFragments(new Announcements());
        } else if (id == R.id.nav_grades) {
            loadFragments(new GradeFragment());
        } else if (id == R.id.nav_absences) {
            loadFragments(new Absences());
        } else if (id == R.id.nav_behavior) {
            loadFragments(new BehaviorFragment());
        } else if (id == R.id.nav_schedule) {
            loadFragments(new StudentSchedule());
        } else if (id == R.id.nav_weekly) {
            loadFragments(new WeeklyStudyPlan());
        } else if (id == R.id.nav_vcr) {
            loadFragments(new VCRFragmentV());
        } else if (id == R.id.nav_eportfolio) {
            loadFragments(new EPortfolio());
        } else if (id == R.id.nav_expenses) {
            loadFragments(new ExpensesFragment());
        } else if (id == R.id.nav_chat) {
            loadFragments(new ChatUsersList());
        } else if (id == R.id.nav_partners) {
            loadFragments(new SuccessPartners());
        } else if (id == R.id.nav_schools) {
            loadFragments(new SchoolList());
        } else if (id == R.id.nav_calendar) {
            startActivity(new Intent(this, CalendarActivity.class));
        } else if (id == R.id.nav_notifications) {
            startActivity(new Intent(this, NotificationListActivity.class));
        } else if (id == R.id.nav_call_child) {
            startActivity(new Intent(this, CallChildrenActivity.class));
        } else if (id == R.id.nav_bus) {
            startActivity(new Intent(this, MapsActivity.class));
        } else if (id == R.id.nav_location) {
            startActivity(new Intent(this, W3WMapsActivity.class));
        } else if (id == R.id.nav_card) {
            startActivity(new Intent(this, StudentCard.class));
        } else if (id == R.id.nav_top_users) {
            startActivity(new Intent(this, TopUsersListActivity.class));
        } else if (id == R.id.nav_public_profile) {
            startActivity(new Intent(this, UserPublicProfileActivity.class));
        } else if (id == R.id.nav_switch_user) {
            startActivity(new Intent(this, SwitchUserAcivity.class));
        } else if (id == R.id.action_logg) {
            showLogoutDialog();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * As on the parent's screen.
     */
    private void showLogoutDialog() {
        new AlertDialog.Builder(this).setMessage(getString(R.string.aus)).setTitle(getString(R.string.lg))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.oki), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new ApiRequestsHelper(MainActivity.this).logout();
                    }
                })
                .setNegativeButton(getString(R.string.ignor), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).create().show();
    }
}
