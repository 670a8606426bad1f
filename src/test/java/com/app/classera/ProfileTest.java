/*
 * Robolectric tests that drive the app's profile-side screens: the school ID card, fee payments,
 * success partners, school switching, the e-portfolio (add, edit, delete, read), the public
 * profile page, leaderboards and profile skills and education. Each test signs in through
 * AppRunner, opens a fragment with show() or starts an activity, then polls with AppRunner.waitFor
 * until the server's answer has filled the views. Clicks that start another screen are caught with
 * AppRunner.nextStarted and launched with AppRunner.start. After a change, the tests read the
 * server's state back, either through api() with the signed-in token or directly from
 * server.data().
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
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Spinner;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.classera.activities.AddPortfolio;
import com.app.classera.activities.PostsDetailsActivity;
import com.app.classera.activities.TopUsersListActivity;
import com.app.classera.activities.UserPublicProfileActivity;
import com.app.classera.activities.ParentActivity;
import com.app.classera.activities.SuccessPartnerDetails;
import com.app.classera.fragments.EPortfolio;
import com.app.classera.fragments.ExpensesFragment;
import com.app.classera.fragments.ProfileFragment;
import com.app.classera.fragments.SchoolList;
import com.app.classera.fragments.SuccessPartners;
import com.app.classera.fragments.UsersCard;
import com.app.classera.util.SessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.nio.charset.StandardCharsets;

import stubserver.StandInServer;

/** E-portfolio, profile, ID card, leaderboards, success partners, expenses and schools, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Application context, used for string resources, the cache directory and the SessionManager
     * stores read by session().
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Server shared by the rule below and by lessonsOnServer, which reads its data directly
     * instead of going through HTTP.
     */
    private final StandInServer server = new StandInServer();
    @Rule
    public final ExternalResource serving = AppRunner.serving(server, 1000);


    /** The parent khalid signs in and picks the child with this first name. */
    private MainActivity parentFollowing(String child) {
        // The parent account lands on ParentActivity rather than MainActivity, so the child must
        // be chosen before any home-screen fragment can be shown.
        ParentActivity parent = AppRunner.signIn("khalid", "Khalid#601");
        ListView children = parent.findViewById(R.id.parent_child_list);
        // The child list fills only after the server answers, so this polls for the adapter for up
        // to 20_000 before reading rows.
        assertTrue(AppRunner.waitFor(() -> children.getAdapter() != null, 20_000));
        for (int i = 0; i < children.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter inflate a fresh row, whose name view is
            // then compared by prefix, so a first name is enough to match.
            View row = children.getAdapter().getView(i, null, children);
            if (((TextView) row.findViewById(R.id.child_name)).getText().toString().startsWith(child)) {
                // The row's click starts MainActivity for that child; nextStarted catches that
                // intent and start launches it, so the returned activity runs in parent view.
                row.performClick();
                return (MainActivity) AppRunner.start(AppRunner.nextStarted(5000));
            }
        }
        // Reached only when no row's name starts with the given text, so a misspelled child fails
        // the test here rather than later.
        throw new AssertionError("no child " + child);
    }

    /** Opens the fragment on the home screen as the app does. */
    private <F extends Fragment> F show(MainActivity main, F fragment) {
        // The waitFor result is ignored, so the fragment is returned even when its view has not
        // appeared within 5000.
        main.loadFragments(fragment);
        AppRunner.waitFor(() -> fragment.getView() != null, 5000);
        return fragment;
    }

    private String session(String store, String key) {
        // Each call builds a SessionManager on the named store; tests read "Auth" for the token
        // and "SID" for the current school.
        return new SessionManager(context, store).getSessionByKey(key);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String get(String url) throws Exception {
        // Reads the whole response body into memory and decodes it as UTF-8; used only for the
        // public profile page's HTML.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What the server answers the signed-in user for an API path (GET, with the app's token). */
    private JSONObject api(String pathAndQuery) throws Exception {
        // The request is a plain GET; an HTTP error status makes getInputStream throw, which fails
        // the calling test.
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.school-app.example/" + pathAndQuery).openConnection();
        // The token comes from the same "Auth" store the app writes on sign-in, so the server
        // answers as the signed-in user.
        c.setRequestProperty("Authtoken", session("Auth", "auth"));
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The first view under root that shows this text. */
    private static View withText(View root, String text) {
        // Depth-first, parent before children, with exact text equality, so a label with extra
        // spaces or different case is not matched.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        // Null when no view in the subtree matches; rowMenu then fails with a NullPointerException
        // on the click.
        return null;
    }

    private static boolean listed(ListView list, int count) {
        // A null adapter counts as not listed, so this can be polled before the server's answer
        // arrives without throwing.
        return list.getAdapter() != null && list.getAdapter().getCount() == count;
    }

    // ID card

    @Test
    public void aStudentSeesTheirSchoolIdCard() {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        View card = show(main, new UsersCard()).getView();
        ImageView image = card.findViewById(R.id.student_card_img);
        // The card image is set only after the server answers, so a non-null drawable proves the
        // card arrived.
        assertTrue(AppRunner.waitFor(() -> image.getDrawable() != null, 20_000));
        // A card that loaded also leaves the shadow layout visible.
        assertEquals(View.VISIBLE, card.findViewById(R.id.sahdow_layout).getVisibility());
    }

    @Test
    public void inParentViewTheCardIsTheFathersNotTheChilds() {
        // Omar has no card of his own, so a card shown is the father's
        View card = show(parentFollowing("Omar"), new UsersCard()).getView();
        // Any drawable at all passes, because the child has no card of his own.
        ImageView image = card.findViewById(R.id.student_card_img);
        assertTrue(AppRunner.waitFor(() -> image.getDrawable() != null, 20_000));
    }

    @Test
    public void aUserWithNoCardIsToldSo() {
        MainActivity main = AppRunner.signIn("omar", "Omar#502");
        View card = show(main, new UsersCard()).getView();
        TextView noCard = card.findViewById(R.id.no_card);
        // the layout shows the (empty) text view from the start: wait for the server's answer to fill it
        assertTrue(AppRunner.waitFor(() -> noCard.getVisibility() == View.VISIBLE && noCard.getText().length() > 0, 20_000));
        // Waiting for non-empty text above means this compares the server-driven message, not the
        // layout's initial empty text.
        assertEquals(context.getString(R.string.cstate), noCard.getText().toString());
    }

    // Payments and expenses

    @Test
    public void aStudentSeesTheirSchoolFeePayments() {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        ListView list = show(main, new ExpensesFragment()).getView().findViewById(R.id.list_all_item);
        // Two payments come back for the student; the first row's amount and memo are checked as
        // the adapter formats them.
        assertTrue(AppRunner.waitFor(() -> listed(list, 2), 20_000));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("7500.00", text(first, R.id.amount_text));
        assertEquals("First term fees", text(first, R.id.memo_text));
    }

    @Test
    public void inParentViewThePaymentsAreTheChosenChilds() {
        ListView list = show(parentFollowing("Omar"), new ExpensesFragment()).getView().findViewById(R.id.list_all_item);
        // One payment in parent view shows the list followed the chosen child, not the parent's
        // own account.
        assertTrue(AppRunner.waitFor(() -> listed(list, 1), 20_000));
        assertEquals("2024-09-02", text(list.getAdapter().getView(0, null, list), R.id.date_text));
    }

    // Success partners

    @Test
    public void aUserOpensASuccessPartnersDetailsLocationAndOffer() {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        // Two partners are listed; row 0 carries location and offer data and row 1 carries
        // neither.
        ListView list = show(main, new SuccessPartners()).getView().findViewById(R.id.list_all_item);
        assertTrue(AppRunner.waitFor(() -> listed(list, 2), 20_000));
        list.getAdapter().getView(0, null, list).performClick();
        // Clicking the row starts the details screen, whose title and address come from the chosen
        // partner's data.
        Activity details = AppRunner.start(AppRunner.nextStarted(5000));
        assertTrue(details instanceof SuccessPartnerDetails);
        assertEquals("City Bookshop", details.getTitle().toString());
        assertEquals("King Fahd Road", text(details.getWindow().getDecorView(), R.id.address_value));
        details.findViewById(R.id.location_btn).performClick();
        // The location button starts an intent whose "data" extra is a map link built from the
        // partner's coordinates.
        assertEquals("https://maps.example/?q=24.7,46.7", AppRunner.nextStarted(5000).getStringExtra("data"));
        details.findViewById(R.id.offer_btn).performClick();
        // The offer button starts an intent in the same way, with the offer's web address under
        // "data".
        assertEquals("https://citybookshop.example/offer", AppRunner.nextStarted(5000).getStringExtra("data"));
    }

    @Test
    public void aPartnerWithOnlyArabicTextsShowsThemAndHidesWhatItLacks() {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        ListView list = show(main, new SuccessPartners()).getView().findViewById(R.id.list_all_item);
        assertTrue(AppRunner.waitFor(() -> listed(list, 2), 20_000));
        list.getAdapter().getView(1, null, list).performClick();
        Activity details = AppRunner.start(AppRunner.nextStarted(5000));
        // The title is compared exactly as stored, so the details screen shows the Arabic text
        // when it is all the partner has.
        assertEquals("نادي السباحة", details.getTitle().toString());
        // With no location and no offer, both buttons are hidden with GONE, which also frees their
        // space, rather than shown disabled.
        assertEquals(View.GONE, details.findViewById(R.id.location_btn).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.offer_btn).getVisibility());
    }

    // Switching school

    @Test
    public void aUserSwitchesToAnotherOfTheirSchools() {
        MainActivity main = AppRunner.signIn("mona", "Mona#701");
        ListView list = show(main, new SchoolList()).getView().findViewById(R.id.list_of_schools);
        // This account belongs to two schools; getItem(1) returns the school name itself, so the
        // adapter's items are the names.
        assertTrue(AppRunner.waitFor(() -> listed(list, 2), 20_000));
        assertEquals("Riverside School", list.getAdapter().getItem(1));
        // Position and id are both passed as 1; the click stores the new school and restarts the
        // home screen.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The restart may wait on a server call, hence 20_000 rather than the 5000 used for plain
        // screen starts.
        Intent restart = AppRunner.nextStarted(20_000);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The "SID" store now holds the chosen school's name and id, so later requests run against
        // that school.
        assertEquals("Riverside School", session("SID", "schoolName"));
        // The id is checked only by its length of 32 characters, not by its value.
        assertEquals(32, session("SID", "schoolId").length());
    }

    @Test
    public void aUserSearchesHerSchoolsAndSwitchesToTheOneFound() {
        MainActivity main = AppRunner.signIn("mona", "Mona#701");
        View view = show(main, new SchoolList()).getView();
        ListView list = view.findViewById(R.id.list_of_schools);
        assertTrue(AppRunner.waitFor(() -> listed(list, 2), 20_000));
        EditText box = view.findViewById(R.id.search_schools);
        box.setText("River");
        // Sending the search action filters the list synchronously, so the count is checked at
        // once with no waiting.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, list.getAdapter().getCount());
        // After filtering, the match is at position 0; the click switches school just as a click
        // on the full list does.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppRunner.nextStarted(20_000);
        assertEquals("Riverside School", session("SID", "schoolName"));
    }

    // My e-portfolio

    private ListView portfolio(MainActivity main) {
        // Each call opens a new EPortfolio fragment, so a test that calls it again sees a freshly
        // loaded list.
        return show(main, new EPortfolio()).getView().findViewById(R.id.list_of_portfolio);
    }

    /** Long-presses the row and taps its swipe-menu item with this label. */
    private void rowMenu(ListView list, int position, int label) {
        // Calls the long-click listener directly with a fresh row view; the position is passed as
        // both position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
        // The long press opens the row's menu as an AlertDialog, taken here as the latest dialog
        // shown.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The menu item is found by its displayed label, so a test passes the same string resource
        // the menu uses.
        withText(menu.getWindow().getDecorView(), context.getString(label)).performClick();
    }

    /** Answers the file picker that the button opened with a file of this name. */
    private void pick(AddPortfolio form, int button, String name) throws Exception {
        // The upload button starts a picker for a result; the shadow records that request so it
        // can be answered.
        form.findViewById(button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        File file = new File(context.getCacheDir(), name);
        // A three-byte file in the cache directory is enough, since only its name is checked once
        // it reaches the server.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // Replying to the recorded intent with RESULT_OK and a file Uri drives the form's
        // onActivityResult as a real picker would.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void choose(Spinner spinner, int position) {
        // Robolectric tells the listener at once, and again at the next layout pass: let that pass run too
        spinner.setSelection(position);
        // Advancing the main looper by 100 ms runs the layout pass that repeats the selection
        // callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A condition that never holds turns waitFor into a fixed 1000 pause; its false result is
        // ignored.
        AppRunner.waitFor(() -> false, 1000);
    }

    /** How many lessons (preparations) of a course the server holds. */
    private int lessonsOnServer(String courseId) throws Exception {
        // Reads the server's data directly; each entry of "preparations" names its course by a
        // string course_id.
        JSONArray all = server.data().getJSONArray("preparations");
        int n = 0;
        // Only exact string matches count, so "302" does not match "3020".
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("course_id").equals(courseId)) n++;
        return n;
    }

    private static int positionOf(Spinner spinner, String item) {
        // Matches items by equals on the adapter's items, which here are the displayed strings.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) if (item.equals(spinner.getAdapter().getItem(i))) return i;
        // Fails the test when the spinner lacks the item, rather than returning a position such as
        // -1 that setSelection would misuse.
        throw new AssertionError(item + " is not offered");
    }

    private AddPortfolio openAddForm(MainActivity main) {
        // The permission is granted before the form opens, so the upload buttons go straight to
        // the picker without a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        show(main, new EPortfolio()).getView().findViewById(R.id.fab_add_port).performClick();
        // The floating add button starts AddPortfolio; the cast fails if any other screen is
        // started.
        return (AddPortfolio) AppRunner.start(AppRunner.nextStarted(5000));
    }

    @Test
    public void aStudentAddsAPostToTheirPortfolio() throws Exception {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        AddPortfolio form = openAddForm(main);
        ((EditText) form.findViewById(R.id.port_title)).setText("Solar system");
        ((EditText) form.findViewById(R.id.port_post)).setText("Planets in order");
        ((EditText) form.findViewById(R.id.port_details)).setText("Mercury first");
        Spinner courses = form.findViewById(R.id.courses);
        // The course spinner fills from its own request, so its adapter is polled before items are
        // read.
        assertTrue(AppRunner.waitFor(() -> courses.getAdapter() != null, 20_000));
        // the placeholder, then each of her courses, the first included
        assertEquals("Mathematics", courses.getAdapter().getItem(1));
        assertEquals("Science", courses.getAdapter().getItem(2));
        // Choosing position 2 selects Science, which starts the request for that course's lessons.
        choose(courses, 2);
        Spinner lessons = form.findViewById(R.id.lessons);
        // 302 is the course id that view_post later reports for this new post, tying the Science
        // choice to the server's data.
        int ofScience = lessonsOnServer("302");
        // The lesson spinner's count must equal the server's lesson count for the course, so it
        // holds no placeholder row.
        assertTrue(AppRunner.waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == ofScience, 20_000));
        choose(lessons, positionOf(lessons, "Lesson 2: Plant cells"));
        choose(form.findViewById(R.id.type), 2);
        choose(form.findViewById(R.id.sharing_level), 3);
        form.findViewById(R.id.publish_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so month index 1 with day 3 is later stored as
        // month 02 and day 03.
        date.updateDate(2025, 1, 3);
        // Pressing the positive button sets the date field; the idle below runs the posted
        // callback before the time is picked.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.publish_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The 9 and 5 passed here come back in the stored date as 09:05:00.
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(form, R.id.cover_upload_btn, "sun.png");
        pick(form, R.id.attachmment_upload_btn, "planets.pdf");
        form.findViewById(R.id.add_btn).performClick();
        // The form finishes only after the server accepts the post, so finishing marks success.
        assertTrue(AppRunner.waitFor(form::isFinishing, 20_000));

        ListView list = portfolio(main);
        // The fresh list has three rows, with the new post first, above the two the student had
        // before.
        assertTrue(AppRunner.waitFor(() -> listed(list, 3), 20_000));
        assertEquals("Solar system", text(list.getAdapter().getView(0, null, list), R.id.port_title));
        // The first entry of the server's listing is taken as the new post, matching row 0 of the
        // list above.
        String id = api("PublicProfiles/get_portfolios?p=1&r=500").getJSONArray("eportfolios").getJSONObject(0).getJSONObject("Eportfolio").getString("id");
        JSONObject post = api("PublicProfiles/view_post?post_id=" + id).getJSONObject("result").getJSONObject("post");
        assertEquals("302", post.getString("course_id"));
        assertEquals("80", post.getString("preparation_id"));
        // type_id 2 and sharing_status 3 equal the spinner positions chosen, so the form sends
        // each position as the value.
        assertEquals(2, post.getInt("type_id"));
        assertEquals(3, post.getInt("sharing_status"));
        assertEquals("2025-02-03 09:05:00", post.getString("date"));
        // Only file-name endings are checked, since the server chooses the rest of the stored
        // path.
        assertTrue(post.getString("cover").endsWith("/sun.png"));
        assertTrue(post.getString("file_url").endsWith("/planets.pdf"));
    }

    @Test
    public void aNewPostWithoutACoverIsStoppedBeforeAnythingIsSent() throws Exception {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        AddPortfolio form = openAddForm(main);
        ((EditText) form.findViewById(R.id.port_title)).setText("Solar system");
        ((EditText) form.findViewById(R.id.port_post)).setText("Planets");
        ((EditText) form.findViewById(R.id.port_details)).setText("Mercury first");
        // Type and sharing level are set but neither file is picked, so the cover is the only
        // required field missing.
        choose(form.findViewById(R.id.type), 1);
        choose(form.findViewById(R.id.sharing_level), 1);
        form.findViewById(R.id.add_btn).performClick();
        // The form shows the required-fields toast and stays open.
        assertEquals(context.getString(R.string.add_all_required_field), ShadowToast.getTextOfLatestToast());
        // The server still lists only the two posts from before, so no request was sent.
        assertEquals(2, api("PublicProfiles/get_portfolios?p=1&r=500").getJSONArray("eportfolios").length());
    }

    @Test
    public void aStudentEditsAPostKeepingItsCover() throws Exception {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        ListView list = portfolio(main);
        assertTrue(AppRunner.waitFor(() -> listed(list, 2), 20_000));
        rowMenu(list, 1, R.string.edt);
        Intent edit = AppRunner.nextStarted(5000);
        // Row 1 is the post with id 2001; the edit intent carries it under "id" for the form to
        // load.
        assertEquals("2001", edit.getStringExtra("id"));
        AddPortfolio form = (AddPortfolio) AppRunner.start(edit);
        EditText title = form.findViewById(R.id.port_title);
        // The form fills its fields from a request for the post, so the stored title is awaited
        // before editing.
        assertTrue(AppRunner.waitFor(() -> title.getText().toString().equals("My volcano model"), 20_000));
        // the course list comes on a request of its own; the user sends the form once it is there
        Spinner course = form.findViewById(R.id.courses);
        // More than one item means real courses have arrived after the placeholder.
        assertTrue(AppRunner.waitFor(() -> course.getAdapter() != null && course.getAdapter().getCount() > 1, 20_000));
        // Fixed pause, with its result ignored, so that selections set after the courses arrive
        // are in place before the form is sent.
        AppRunner.waitFor(() -> false, 500);
        // The stored type comes back as spinner position 2, and the stored date is written into
        // the publish-date field.
        assertEquals(2, ((Spinner) form.findViewById(R.id.type)).getSelectedItemPosition());
        assertEquals("2025-01-12", ((TextView) form.findViewById(R.id.publish_date)).getText().toString());
        title.setText("My clay volcano");
        // Only the title changes; no new cover is picked, so the post keeps its existing cover.
        form.findViewById(R.id.edit_btn).performClick();
        assertTrue(AppRunner.waitFor(form::isFinishing, 20_000));
        JSONObject post = api("PublicProfiles/view_post?post_id=2001").getJSONObject("result").getJSONObject("post");
        assertEquals("My clay volcano", post.getString("title"));
        // The cover address is the post's original one, showing that an edit without a new cover
        // leaves the stored cover in place.
        assertEquals("https://assets.example/eportfolio/2001/volcano.png", post.getString("cover"));
    }

    @Test
    public void aStudentDeletesAPost() throws Exception {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        ListView list = portfolio(main);
        assertTrue(AppRunner.waitFor(() -> listed(list, 2), 20_000));
        rowMenu(list, 0, R.string.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete item opens a confirmation dialog; only after its positive button is the post
        // removed and the list reloaded.
        assertTrue(AppRunner.waitFor(() -> listed(list, 1), 20_000));
        // Row 0 was deleted, so the post formerly at row 1 is now the only row.
        assertEquals("My volcano model", text(list.getAdapter().getView(0, null, list), R.id.port_title));
    }

    // Reading a post

    private PostsDetailsActivity openPost(int row) {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        ListView list = portfolio(main);
        assertTrue(AppRunner.waitFor(() -> listed(list, 2), 20_000));
        // Clicking a row starts PostsDetailsActivity for that post; its title fills only after the
        // post loads.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        PostsDetailsActivity post = (PostsDetailsActivity) AppRunner.start(AppRunner.nextStarted(5000));
        TextView title = post.findViewById(R.id.titleup);
        assertTrue(AppRunner.waitFor(() -> title.getText().length() > 0, 20_000));
        return post;
    }

    @Test
    public void aStudentReadsAPostCommentsSharesAndOpensItsFile() {
        // Row 1 is the post with id 2001, whose share link and file are checked below.
        PostsDetailsActivity post = openPost(1);
        assertEquals("My volcano model", text(post.getWindow().getDecorView(), R.id.titleup));
        assertEquals("Sara Khalid", text(post.getWindow().getDecorView(), R.id.postedbyattachment));
        ListView comments = post.findViewById(R.id.list_attachment_comments);
        // The post starts with one comment; a sent comment makes the list reload with two.
        assertTrue(AppRunner.waitFor(() -> listed(comments, 1), 5000));
        ((EditText) post.findViewById(R.id.user_comment)).setText("Thank you!");
        post.findViewById(R.id.submit_btn).performClick();
        assertTrue(AppRunner.waitFor(() -> listed(comments, 2), 20_000));
        post.findViewById(R.id.share_btn_post).performClick();
        // Sharing goes through a chooser, so the real share intent is inside EXTRA_INTENT and
        // carries the post's link as text.
        Intent share = AppRunner.nextStarted(5000).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://me.school-portal.example/PublicProfiles/eportfolio_details/2001", share.getStringExtra(Intent.EXTRA_TEXT));
        post.findViewById(R.id.middlebuttonattachment).performClick();
        // The file button starts an intent whose data is the attachment's address.
        assertEquals(Uri.parse("https://assets.example/eportfolio/2001/volcano.pdf"), AppRunner.nextStarted(5000).getData());
    }

    @Test
    public void anEmptyCommentIsNotSentAndAPostWithoutAFileHasNoFileButton() {
        // Row 0's post has no file, so its file button is hidden with GONE.
        PostsDetailsActivity post = openPost(0);
        assertEquals(View.GONE, post.findViewById(R.id.middlebuttonattachment).getVisibility());
        // With the comment box empty, sending shows the cbe toast instead of posting.
        post.findViewById(R.id.submit_btn).performClick();
        assertEquals(context.getString(R.string.cbe), ShadowToast.getTextOfLatestToast());
    }

    // Public profile page

    @Test
    public void aUserOpensTheirPublicProfilePage() throws Exception {
        AppRunner.signIn("sara", "Sara#501");
        // setup runs create, start and resume, so the web view has started loading the page before
        // the URL is read.
        UserPublicProfileActivity page = Robolectric.buildActivity(UserPublicProfileActivity.class).setup().get();
        // The shadow records the last URL given to the web view; it is then fetched with get() to
        // check the page content.
        String url = shadowOf((WebView) page.findViewById(R.id.public_profile_url_web)).getLastLoadedUrl();
        assertEquals("https://me.school-portal.example/PublicProfiles/index/501", url);
        String html = get(url);
        assertTrue(html.contains("Sara Khalid"));
        assertTrue(html.contains("Astronomy"));
    }

    // Leaderboards

    @Test
    public void aStudentSeesTheLeaderboardsAndTheirOwnScore() {
        AppRunner.signIn("sara", "Sara#501");
        TopUsersListActivity top = Robolectric.buildActivity(TopUsersListActivity.class).setup().get();
        View root = top.getWindow().getDecorView();
        // Score, name and rank title fill from one answer, so waiting for the score is enough
        // before reading the other two.
        assertTrue(AppRunner.waitFor(() -> text(root, R.id.score_val).equals("87"), 20_000));
        assertEquals("Sara Khalid", text(root, R.id.user_name));
        assertEquals("Gold", text(root, R.id.scoretitle_val));
        // Each of the four leaderboards is polled separately, since each fills from its own
        // request.
        for (int id : new int[]{R.id.list_of_top_ten, R.id.list_of_top_ten_level, R.id.list_of_top_ten_schools, R.id.list_of_top_ten_school_group}) {
            ListView list = top.findViewById(id);
            assertTrue(AppRunner.waitFor(() -> listed(list, 2), 20_000));
            // Each list's first row shows the name string resource, a space and then the student's
            // name.
            assertEquals(context.getString(R.string.name) + " Sara Khalid", text(list.getAdapter().getView(0, null, list), R.id.user_chat_name));
        }
    }

    // My profile and public profile

    @Test
    public void aStudentSeesTheirProfileAndAddsEducationInACountryAndCityFromTheServer() throws Exception {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        View profile = show(main, new ProfileFragment()).getView();
        // The profile header fills from the server, so the name is awaited before the email is
        // read.
        assertTrue(AppRunner.waitFor(() -> text(profile, R.id.user_name).equals("Sara Khalid"), 20_000));
        assertEquals("sara.khalid@school-app.example", text(profile, R.id.uemail_value));
        ListView skills = profile.findViewById(R.id.skills_list);
        assertTrue(AppRunner.waitFor(() -> listed(skills, 1), 20_000));
        profile.findViewById(R.id.add_edu_img).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View form = dialog.getWindow().getDecorView();
        Spinner country = form.findViewById(R.id.dialog_add_country_Spinner);
        // The country spinner is filled from the server and must hold exactly three items before
        // one is picked.
        assertTrue(AppRunner.waitFor(() -> country.getAdapter() != null && country.getAdapter().getCount() == 3, 20_000));
        choose(country, 1);
        Spinner city = form.findViewById(R.id.dialog_add_city_Spinner);
        // Robolectric tells the country's pick twice, so the cities may be asked for, and listed, twice
        assertTrue(AppRunner.waitFor(() -> city.getAdapter() != null && city.getAdapter().getCount() > 2, 20_000));
        // The city is picked by name, because a repeated load can change which position it takes.
        choose(city, positionOf(city, "Jeddah"));
        ((EditText) form.findViewById(R.id.dialog_school_EditText)).setText("Green Valley School");
        ((EditText) form.findViewById(R.id.dialog_degree_EditText)).setText("Grade 4");
        // Sending the dialog saves the entry on the server and reloads the education list.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView education = profile.findViewById(R.id.list_of_edu);
        assertTrue(AppRunner.waitFor(() -> listed(education, 1), 20_000));
        // The first UsersEducation entry is taken as the added one, as the list held one row.
        JSONObject added = api("users/get_public_profile").getJSONObject("public_profile").getJSONArray("UsersEducation").getJSONObject(0);
        assertEquals("Saudi Arabia", added.getString("country"));
        assertEquals("Jeddah", added.getString("city"));
        assertEquals("Green Valley School", added.getString("school"));
    }

    @Test
    public void aStudentAddsASkillWithItsLevelAndEditsIt() throws Exception {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        View profile = show(main, new ProfileFragment()).getView();
        ListView skills = profile.findViewById(R.id.skills_list);
        assertTrue(AppRunner.waitFor(() -> listed(skills, 1), 20_000));
        profile.findViewById(R.id.add_skills_img).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.dialog_skill_EditText)).setText("Chess");
        Spinner level = add.findViewById(R.id.dialog_skill_level_Spinner);
        // The level is chosen by name; Advanced shows as 80% in the skills list below.
        choose(level, positionOf(level, "Advanced"));
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(() -> listed(skills, 2), 20_000));
        // Row 1 is the new skill, after the one the student already had.
        assertEquals("80%", text(skills.getAdapter().getView(1, null, skills), R.id.skills_perc_value));

        skills.getAdapter().getView(1, null, skills).findViewById(R.id.edit_Button).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner stored = edit.findViewById(R.id.dialog_skill_level_Spinner);
        // The edit dialog preselects the stored level, so the item compares equal to the string
        // Advanced.
        assertEquals("Advanced", stored.getSelectedItem());
        choose(stored, positionOf(stored, "Expert"));
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Expert shows as 100%, and the list still has two rows, so the edit replaced the skill
        // rather than adding one.
        assertTrue(AppRunner.waitFor(() -> listed(skills, 2)
                && "100%".equals(text(skills.getAdapter().getView(1, null, skills), R.id.skills_perc_value)), 20_000));
        // Index 1 in UsersSkill is the edited skill, in the same order as the list.
        JSONObject edited = api("users/get_public_profile").getJSONObject("public_profile").getJSONArray("UsersSkill").getJSONObject(1);
        assertEquals("Chess", edited.getString("skill"));
        assertEquals("Expert", edited.getString("skill_level"));
    }

    @Test
    public void theProfileLoadsItsSectionsOnceOnOpening() {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        View profile = show(main, new ProfileFragment()).getView();
        ListView skills = profile.findViewById(R.id.skills_list);
        assertTrue(AppRunner.waitFor(() -> listed(skills, 1), 20_000));
        ListAdapter loaded = skills.getAdapter();
        // no second load follows, whose rows could join the first's
        assertFalse(AppRunner.waitFor(() -> skills.getAdapter() != loaded, 3000));
    }

    @Test
    public void aStudentDeletesASkillFromTheirPublicProfile() throws Exception {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        View profile = show(main, new ProfileFragment()).getView();
        ListView skills = profile.findViewById(R.id.skills_list);
        assertTrue(AppRunner.waitFor(() -> listed(skills, 1), 20_000));
        // Deleting row 0 removes the only skill, so the list and the server's UsersSkill should
        // both be empty.
        rowMenu(skills, 0, R.string.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(() -> listed(skills, 0), 20_000));
        // The server keeps no skills, so the delete reached the server and was not only removed
        // from the list.
        assertEquals(0, api("users/get_public_profile").getJSONObject("public_profile").getJSONArray("UsersSkill").length());
    }
}
