package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.classera.activities.LoginActivity;
import com.app.classera.activities.ParentActivity;
import com.app.classera.activities.SuccessPartnerDetails;
import com.app.classera.fragments.ExpensesFragment;
import com.app.classera.fragments.SchoolList;
import com.app.classera.fragments.SuccessPartners;
import com.app.classera.fragments.UsersCard;
import com.app.classera.util.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StandInServer;

/** E-portfolio, profile, ID card, leaderboards, success partners, expenses and schools, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in through the login screen; returns the screen the app opens next. */
    private Activity signIn(String user, String password) {
        LoginActivity login = (LoginActivity) AppRunner.launch();
        ((EditText) login.findViewById(R.id.username_login)).setText(user);
        ((EditText) login.findViewById(R.id.userpassword_login)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return AppRunner.start(AppRunner.nextStarted(20_000));
    }

    /** The parent khalid signs in and picks the child with this first name. */
    private MainActivity parentFollowing(String child) {
        ParentActivity parent = (ParentActivity) signIn("khalid", "Khalid#601");
        ListView children = parent.findViewById(R.id.parent_child_list);
        assertTrue(AppRunner.waitFor(() -> children.getAdapter() != null, 20_000));
        for (int i = 0; i < children.getAdapter().getCount(); i++) {
            View row = children.getAdapter().getView(i, null, children);
            if (((TextView) row.findViewById(R.id.child_name)).getText().toString().startsWith(child)) {
                row.performClick();
                return (MainActivity) AppRunner.start(AppRunner.nextStarted(5000));
            }
        }
        throw new AssertionError("no child " + child);
    }

    /** Opens the fragment on the home screen as the app does. */
    private <F extends Fragment> F show(MainActivity main, F fragment) {
        main.loadFragments(fragment);
        AppRunner.waitFor(() -> fragment.getView() != null, 5000);
        return fragment;
    }

    private String session(String store, String key) {
        return new SessionManager(context, store).getSessionByKey(key);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static boolean listed(ListView list, int count) {
        return list.getAdapter() != null && list.getAdapter().getCount() == count;
    }

    // 5. ID card

    @Test
    public void aStudentSeesTheirSchoolIdCard() {
        MainActivity main = (MainActivity) signIn("sara", "Sara#501");
        View card = show(main, new UsersCard()).getView();
        ImageView image = card.findViewById(R.id.student_card_img);
        assertTrue(AppRunner.waitFor(() -> image.getDrawable() != null, 20_000));
        assertEquals(View.VISIBLE, card.findViewById(R.id.sahdow_layout).getVisibility());
    }

    @Test
    public void inParentViewTheCardIsTheFathersNotTheChilds() {
        // Omar has no card of his own, so a card shown is the father's
        View card = show(parentFollowing("Omar"), new UsersCard()).getView();
        ImageView image = card.findViewById(R.id.student_card_img);
        assertTrue(AppRunner.waitFor(() -> image.getDrawable() != null, 20_000));
    }

    @Test
    public void aUserWithNoCardIsToldSo() {
        MainActivity main = (MainActivity) signIn("omar", "Omar#502");
        View card = show(main, new UsersCard()).getView();
        TextView noCard = card.findViewById(R.id.no_card);
        assertTrue(AppRunner.waitFor(() -> noCard.getVisibility() == View.VISIBLE, 20_000));
        assertEquals(context.getString(R.string.cstate), noCard.getText().toString());
    }

    // 8. Payments and expenses

    @Test
    public void aStudentSeesTheirSchoolFeePayments() {
        MainActivity main = (MainActivity) signIn("sara", "Sara#501");
        ListView list = show(main, new ExpensesFragment()).getView().findViewById(R.id.list_all_item);
        assertTrue(AppRunner.waitFor(() -> listed(list, 2), 20_000));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("7500.00", text(first, R.id.amount_text));
        assertEquals("First term fees", text(first, R.id.memo_text));
    }

    @Test
    public void inParentViewThePaymentsAreTheChosenChilds() {
        ListView list = show(parentFollowing("Omar"), new ExpensesFragment()).getView().findViewById(R.id.list_all_item);
        assertTrue(AppRunner.waitFor(() -> listed(list, 1), 20_000));
        assertEquals("2024-09-02", text(list.getAdapter().getView(0, null, list), R.id.date_text));
    }

    // 7. Success partners

    @Test
    public void aUserOpensASuccessPartnersDetailsLocationAndOffer() {
        MainActivity main = (MainActivity) signIn("sara", "Sara#501");
        ListView list = show(main, new SuccessPartners()).getView().findViewById(R.id.list_all_item);
        assertTrue(AppRunner.waitFor(() -> listed(list, 2), 20_000));
        list.getAdapter().getView(0, null, list).performClick();
        Activity details = AppRunner.start(AppRunner.nextStarted(5000));
        assertTrue(details instanceof SuccessPartnerDetails);
        assertEquals("City Bookshop", details.getTitle().toString());
        assertEquals("King Fahd Road", text(details.getWindow().getDecorView(), R.id.address_value));
        details.findViewById(R.id.location_btn).performClick();
        assertEquals("https://maps.example/?q=24.7,46.7", AppRunner.nextStarted(5000).getStringExtra("data"));
        details.findViewById(R.id.offer_btn).performClick();
        assertEquals("https://citybookshop.example/offer", AppRunner.nextStarted(5000).getStringExtra("data"));
    }

    @Test
    public void aPartnerWithOnlyArabicTextsShowsThemAndHidesWhatItLacks() {
        MainActivity main = (MainActivity) signIn("sara", "Sara#501");
        ListView list = show(main, new SuccessPartners()).getView().findViewById(R.id.list_all_item);
        assertTrue(AppRunner.waitFor(() -> listed(list, 2), 20_000));
        list.getAdapter().getView(1, null, list).performClick();
        Activity details = AppRunner.start(AppRunner.nextStarted(5000));
        assertEquals("نادي السباحة", details.getTitle().toString());
        assertEquals(View.GONE, details.findViewById(R.id.location_btn).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.offer_btn).getVisibility());
    }

    // 9. Switching school

    @Test
    public void aUserSwitchesToAnotherOfTheirSchools() {
        MainActivity main = (MainActivity) signIn("mona", "Mona#701");
        ListView list = show(main, new SchoolList()).getView().findViewById(R.id.list_of_schools);
        assertTrue(AppRunner.waitFor(() -> listed(list, 2), 20_000));
        assertEquals("Riverside School", list.getAdapter().getItem(1));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent restart = AppRunner.nextStarted(20_000);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("Riverside School", session("SID", "schoolName"));
        assertEquals(32, session("SID", "schoolId").length());
    }
}
