package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import android.app.Instrumentation;

import com.app.classera.activities.MailBoxDetails;
import com.app.classera.activities.ReplayMessageActivity;
import com.app.classera.activities.SendMessagesActivity;
import com.app.classera.activities.UsersRolesList;
import com.app.classera.search.InboxSearchActivity;
import com.app.classera.util.SessionManager;
import com.google.android.material.tabs.TabLayout;
import com.app.classera.database.DBHelper;
import com.app.classera.fragments.MailBox;
import com.app.classera.fragments.MailBoxTabFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/** The mailbox: inbox and sent lists, reading, replying, sending and searching, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {

    /**
     * The application context, used to open session stores, the database helper and the
     * connectivity service.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final StandInServer server = new StandInServer();
    @Rule
    public final ExternalResource serving = AppRunner.serving(server);


    /** The list of the mailbox's tab with this key ("mailbox" or "sent"), once it shows rows. */
    private ListView tab(MainActivity main, String key) {
        // A one-element array lets the polling lambda hand the list it found back to this method.
        ListView[] list = new ListView[1];
        AppRunner.waitFor(() -> {
            // the tabs are the mailbox's own pages, its child fragments
            for (Fragment box : main.getSupportFragmentManager().getFragments())
                for (Fragment f : box.getChildFragmentManager().getFragments())
                    if (f instanceof MailBoxTabFragment && key.equals(f.getArguments().getString("whicharraymustget"))
                            && f.getView() != null) {
                        ListView l = f.getView().findViewById(R.id.list_items);
                        // A tab whose adapter is still missing or empty does not count yet, so
                        // this waits for real rows, not only for the tab's view.
                        if (l.getAdapter() != null && l.getAdapter().getCount() > 0) {
                            list[0] = l;
                            return true;
                        }
                    }
            return false;
        }, 20_000);
        // The result of waitFor above is ignored, so this is the check that fails when the tab
        // never showed rows.
        assertNotNull("no rows in tab " + key, list[0]);
        // the mailbox loads twice as it opens (on create and on resume); the app's requests share
        // one connection field, so the test goes on once both loads are over (their dialogs closed)
        assertTrue(AppRunner.waitFor(() -> {
            // Any ProgressDialog still showing means a load is still running.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof android.app.ProgressDialog && d.isShowing()) return false;
            return true;
        }, 20_000));
        return list[0];
    }

    /**
     * Loads a new MailBox straight into MainActivity instead of going through the menu.
     */
    private MainActivity openMailBox(String user, String password) {
        MainActivity main = AppRunner.signIn(user, password);
        main.loadFragments(new MailBox());
        return main;
    }

    /** Sender (or recipients) and subject of each row, as the list shows them. */
    private static List<String> rows(ListView list) {
        // Each row becomes "sender / subject", e.g. "A / B" for a message from A about B; sent
        // rows show the recipients in the same sender view.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.sendername)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.subject)).getText());
        }
        return out;
    }

    /** The tab fragment with this key ("mailbox" or "sent") once its view is made. */
    private static MailBoxTabFragment tabFragment(MainActivity main, String key) {
        // Unlike tab, this does not wait for rows and keeps the last match seen, so it also serves
        // a tab whose list is empty or about to be replaced.
        MailBoxTabFragment[] found = new MailBoxTabFragment[1];
        AppRunner.waitFor(() -> {
            for (Fragment box : main.getSupportFragmentManager().getFragments())
                for (Fragment f : box.getChildFragmentManager().getFragments())
                    if (f instanceof MailBoxTabFragment && key.equals(f.getArguments().getString("whicharraymustget"))
                            && f.getView() != null)
                        found[0] = (MailBoxTabFragment) f;
            return found[0] != null;
        }, 20_000);
        assertNotNull(found[0]);
        return found[0];
    }

    /** Taps a row of a list (its own click listener, as the adapters set one on each row). */
    private static void tapRow(ListView list, int position) {
        // A fresh row view is built from the adapter and clicked directly, so the row's own
        // listener runs and the ListView's item click does not.
        list.getAdapter().getView(position, null, list).performClick();
    }

    /** Pulls a tab's list down to refresh it, and waits for the list it then shows. */
    private static ListView refresh(MainActivity main, String key) {
        MailBoxTabFragment tab = tabFragment(main, key);
        ListView list = tab.getView().findViewById(R.id.list_items);
        // The adapter in place before the refresh, compared by identity.
        Object before = list.getAdapter();
        tab.onRefresh();
        // The wait ends only once the list holds a different adapter object, so the refresh must
        // install a new one.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != before, 20_000));
        return list;
    }

    /**
     * A null typeface counts as not bold; otherwise the bold bit of the style is tested, which the
     * tests read as unread.
     */
    private static boolean bold(View row) {
        TextView name = row.findViewById(R.id.sendername);
        return name.getTypeface() != null && (name.getTypeface().getStyle() & android.graphics.Typeface.BOLD) != 0;
    }

    /**
     * Only the latest toast is compared, so an earlier toast with the same text does not satisfy
     * the wait.
     */
    private static void waitForToast(String text) {
        assertTrue("no toast " + text, AppRunner.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20_000));
    }

    @Test
    public void aStudentSeesTheirInboxAndSentMail() {
        MainActivity main = openMailBox("sara", "Sara#501");
        ListView inbox = tab(main, "mailbox");
        // The inbox lists two messages, in the server's order.
        assertEquals(List.of("Fahad Saleh / Library week", "Mona Ali / Welcome back"), rows(inbox));
        ListView sent = tab(main, "sent");
        assertEquals(List.of("Mona Ali / Quiz question"), rows(sent));
        // the inbox tab counts the unread messages
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertTrue(AppRunner.waitFor(() -> tabs.getTabAt(0).getCustomView() != null, 20_000));
        // The inbox tab's counter shows 2, the number of unread messages.
        assertEquals("2", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tabcount)).getText().toString());
    }

    @Test
    public void theMailboxShowsItsStoredCopyWhenOffline() throws Exception {
        MainActivity main = openMailBox("sara", "Sara#501");
        tab(main, "mailbox");
        // Stopping the server and clearing the active network leaves the app with no connection at
        // all.
        server.stop();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // the app started again (as the back key of a message's screen does), with no connection
        MainActivity again = (MainActivity) AppRunner.start(new Intent(context, MainActivity.class));
        again.loadFragments(new MailBox());
        // The lists shown offline match the ones shown online earlier, so they come from the copy
        // stored during the first load.
        assertEquals(List.of("Fahad Saleh / Library week", "Mona Ali / Welcome back"), rows(tab(again, "mailbox")));
        assertEquals(List.of("Mona Ali / Quiz question"), rows(tab(again, "sent")));
        // The no-connection toast shows as well.
        waitForToast(context.getString(R.string.con));
    }

    @Test
    public void scrollingToTheEndOfTheInboxLoadsTheNextPage() throws Exception {
        MainActivity main = openMailBox("mona", "Mona#701");
        ListView inbox = tab(main, "mailbox");
        // A teacher's inbox arrives in pages of 30 rows.
        assertEquals(30, inbox.getAdapter().getCount());
        assertEquals("Sara Khalid / Quiz question", rows(inbox).get(0));
        // Scrolling to the end asks for the next page, which adds 2 rows, for 32 in all.
        AppRunner.scrollToTheEnd(inbox);
        assertTrue(AppRunner.waitFor(() -> inbox.getAdapter().getCount() == 32, 20_000));
        assertEquals("Fahad Saleh / Staff notice 1", rows(inbox).get(31));
    }

    @Test
    public void aStudentReadsAMessageAndDownloadsItsAttachments() {
        MainActivity main = openMailBox("sara", "Sara#501");
        ListView inbox = tab(main, "mailbox");
        // The first message starts unread, shown with a bold sender.
        assertTrue(bold(inbox.getAdapter().getView(0, null, inbox)));
        tapRow(inbox, 0);
        // Tapping the row starts MailBoxDetails, which the test then runs itself.
        Intent open = AppRunner.nextStarted(5_000);
        assertEquals(MailBoxDetails.class.getName(), open.getComponent().getClassName());
        MailBoxDetails details = (MailBoxDetails) AppRunner.start(open);
        TextView title = details.findViewById(R.id.titletxt);
        // The details load from the server, so the title is polled before the other fields are
        // read.
        assertTrue(AppRunner.waitFor(() -> "Library week".equals(title.getText().toString()), 20_000));
        assertEquals("Fahad Saleh", ((TextView) details.findViewById(R.id.nametxt)).getText().toString());
        assertEquals("2025-01-10", ((TextView) details.findViewById(R.id.datetxt)).getText().toString());
        Button download = details.findViewById(R.id.mail_attachment_btn);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        // The download button opens a dialog listing the attachment names in order.
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView files = choose.getListView();
        assertEquals("library-poster.png", files.getAdapter().getItem(0));
        assertEquals("reading-list.pdf", files.getAdapter().getItem(1));
        // Choosing the first file starts a view intent on that attachment's address.
        files.performItemClick(null, 0, 0);
        Intent view = AppRunner.nextStarted(5_000);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://assets.example/mail/1110/library-poster.png", view.getDataString());
        // the server marked it read: the refreshed inbox shows it read, the other one still unread
        ListView refreshed = refresh(main, "mailbox");
        assertFalse(bold(refreshed.getAdapter().getView(0, null, refreshed)));
        assertTrue(bold(refreshed.getAdapter().getView(1, null, refreshed)));
    }

    @Test
    public void aMessageReadAndLeftWithTheBackKeyIsReadInTheInbox() {
        MainActivity main = openMailBox("sara", "Sara#501");
        tapRow(tab(main, "mailbox"), 0);
        MailBoxDetails details = (MailBoxDetails) AppRunner.start(AppRunner.nextStarted(5_000));
        TextView title = details.findViewById(R.id.titletxt);
        assertTrue(AppRunner.waitFor(() -> "Library week".equals(title.getText().toString()), 20_000));
        // The back key on the details screen starts MainActivity again instead of only finishing.
        details.onBackPressed();
        MainActivity back = (MainActivity) AppRunner.start(AppRunner.nextStarted(5_000));
        tab(back, "mailbox");
        ListView inbox = tabFragment(back, "mailbox").getView().findViewById(R.id.list_items);
        assertEquals(List.of("Fahad Saleh / Library week", "Mona Ali / Welcome back"), rows(inbox));
        // The opened message is now shown as read.
        assertFalse(bold(inbox.getAdapter().getView(0, null, inbox)));
        TabLayout tabs = back.findViewById(R.id.tabs);
        // The unread counter dropped from 2 to 1.
        assertEquals("1", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tabcount)).getText().toString());
    }

    @Test
    public void aStudentRepliesToAMessage() {
        MainActivity main = openMailBox("sara", "Sara#501");
        // Row 1 is the second inbox message, the one this test replies to.
        tapRow(tab(main, "mailbox"), 1);
        MailBoxDetails details = (MailBoxDetails) AppRunner.start(AppRunner.nextStarted(5_000));
        TextView title = details.findViewById(R.id.titletxt);
        assertTrue(AppRunner.waitFor(() -> "Welcome back".equals(title.getText().toString()), 20_000));
        details.findViewById(R.id.rep_img).performClick();
        ReplayMessageActivity reply = (ReplayMessageActivity) AppRunner.start(AppRunner.nextStarted(5_000));
        // The reply's title is the original subject prefixed with "RE: ".
        assertEquals("RE: Welcome back", ((TextView) reply.findViewById(R.id.rep_title)).getText().toString());
        ((EditText) reply.findViewById(R.id.rep_txt)).setText("Thank you, I will.");
        reply.findViewById(R.id.replay_btn).performClick();
        // Once the reply is sent, the app opens the sent copy, marked by a "type" extra of
        // "sentx".
        Intent sentCopy = AppRunner.nextStarted(20_000);
        assertEquals(MailBoxDetails.class.getName(), sentCopy.getComponent().getClassName());
        assertEquals("sentx", sentCopy.getStringExtra("type"));
        MailBoxDetails shown = (MailBoxDetails) AppRunner.start(sentCopy);
        TextView body = shown.findViewById(R.id.bodytxt);
        assertTrue(AppRunner.waitFor(() -> "Thank you, I will.".equals(body.getText().toString()), 20_000));
        assertEquals("RE: Welcome back", ((TextView) shown.findViewById(R.id.titletxt)).getText().toString());
        // The reply button is hidden on a sent message.
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.rep_img).getVisibility());
        // the reply is in the sent mail
        assertEquals(List.of("Mona Ali / RE: Welcome back", "Mona Ali / Quiz question"), rows(refresh(main, "sent")));
    }

    @Test
    public void anEmptyReplyIsNotSent() {
        MainActivity main = openMailBox("sara", "Sara#501");
        tapRow(tab(main, "mailbox"), 1);
        MailBoxDetails details = (MailBoxDetails) AppRunner.start(AppRunner.nextStarted(5_000));
        TextView title = details.findViewById(R.id.titletxt);
        assertTrue(AppRunner.waitFor(() -> "Welcome back".equals(title.getText().toString()), 20_000));
        details.findViewById(R.id.rep_img).performClick();
        ReplayMessageActivity reply = (ReplayMessageActivity) AppRunner.start(AppRunner.nextStarted(5_000));
        // With an empty body nothing is started and the reply screen stays open.
        reply.findViewById(R.id.replay_btn).performClick();
        assertNull(AppRunner.nextStarted(2_000));
        assertFalse(reply.isFinishing());
    }

    /** Opens the compose screen from the mailbox's button, as a tap on it does. */
    private SendMessagesActivity compose(MainActivity main) {
        // The compose button lives in the inbox tab's view, so that tab must already exist.
        tabFragment(main, "mailbox").getView().findViewById(R.id.fab_mail).performClick();
        Intent intent = AppRunner.nextStarted(5_000);
        assertEquals(SendMessagesActivity.class.getName(), intent.getComponent().getClassName());
        return (SendMessagesActivity) AppRunner.start(intent);
    }

    /** Nadia's recipient picker, opened from a new message, once her schools are listed. */
    private UsersRolesList nadiasRecipientPicker() {
        // Signs in the supervisor account with two schools, opens a new message and then the
        // recipient picker from its "to" field.
        SendMessagesActivity send = compose(openMailBox("nadia", "Nadia#901"));
        send.findViewById(R.id.user_to_layout).performClick();
        UsersRolesList pick = (UsersRolesList) AppRunner.start(AppRunner.nextStarted(5_000));
        Spinner schools = pick.findViewById(R.id.users_roles_schools);
        // The school spinner is filled once the picker has loaded the schools.
        assertTrue(AppRunner.waitFor(() -> schools.getAdapter() != null, 20_000));
        return pick;
    }

    @Test
    public void aTeacherSendsAnUrgentMessageToAStudentChosenByRoleAndName() {
        MainActivity main = openMailBox("mona", "Mona#701");
        tab(main, "mailbox");
        SendMessagesActivity send = compose(main);
        send.findViewById(R.id.user_to_layout).performClick();
        UsersRolesList pick = (UsersRolesList) AppRunner.start(AppRunner.nextStarted(5_000));
        Spinner roles = pick.findViewById(R.id.users_roles);
        assertTrue(AppRunner.waitFor(() -> roles.getAdapter() != null, 20_000));
        List<String> titles = new ArrayList<>();
        // The spinner's items are the role titles, starting with the prompt.
        for (int i = 0; i < roles.getAdapter().getCount(); i++) titles.add((String) roles.getAdapter().getItem(i));
        // the prompt, then the roles of the school's users in the server's order
        assertEquals(List.of("Choose", "School Admin", "Parent", "Student"), titles.subList(0, 4));
        // Position 3 is the student role; selecting it loads that role's users, two of them here.
        roles.setSelection(3);
        ListView users = pick.findViewById(R.id.list_of_users_role);
        assertTrue(AppRunner.waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 2, 20_000));
        // typing a name narrows the list; the row tapped is the one chosen
        ((EditText) pick.findViewById(R.id.search_edit_txt)).setText("Om");
        // Typing "Om" narrows the two students to one.
        assertEquals(1, users.getAdapter().getCount());
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        // Done finishes the picker with the chosen user.
        pick.findViewById(R.id.done_btn).performClick();
        assertTrue(pick.isFinishing());
        // The compose screen is resumed by hand, since no lifecycle step runs it here; after the
        // resume it shows the chosen recipient.
        new Instrumentation().callActivityOnResume(send);
        // The recipients list's first row is built with a null parent just to read the name shown.
        assertEquals("Omar Khalid", ((TextView) ((android.widget.AdapterView<?>) send.findViewById(R.id.users_to_send))
                .getAdapter().getView(0, null, null).findViewById(R.id.user_name_send)).getText().toString());
        ((EditText) send.findViewById(R.id.subject_edit_txt)).setText("Field trip");
        ((EditText) send.findViewById(R.id.msg_edit_txt)).setText("Bring your permission slip on Monday.");
        ((Switch) send.findViewById(R.id.priority_toggle)).setChecked(true);
        // Sending is expected to show the success toast and finish the compose screen.
        send.findViewById(R.id.send_btn).performClick();
        waitForToast("Message sent successfully");
        assertTrue(send.isFinishing());
        // the server holds it: it is in the teacher's sent mail, urgent
        ListView sent = refresh(main, "sent");
        assertEquals("Omar Khalid / Field trip", rows(sent).get(0));
        View row = sent.getAdapter().getView(0, null, sent);
        // The urgent flag shows as the priority image on the sent row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.prioimg).getVisibility());
    }

    @Test
    public void aMessageNeedsASubjectABodyAndARecipient() {
        MainActivity main = openMailBox("mona", "Mona#701");
        tab(main, "mailbox");
        SendMessagesActivity send = compose(main);
        EditText subject = send.findViewById(R.id.subject_edit_txt);
        EditText body = send.findViewById(R.id.msg_edit_txt);
        // Sending with an empty subject sets the required-field error on the subject box.
        send.findViewById(R.id.send_btn).performClick();
        assertEquals(send.getString(R.string.rf), subject.getError().toString());
        subject.setText("Field trip");
        body.setText("Bring your permission slip on Monday.");
        // With subject and body but no recipient, a toast asks for at least one, and the screen
        // stays open.
        send.findViewById(R.id.send_btn).performClick();
        waitForToast(send.getString(R.string.selectatleaseone));
        assertFalse(send.isFinishing());
    }

    @Test
    public void anUnsentMessageIsKeptAsADraft() {
        MainActivity main = openMailBox("mona", "Mona#701");
        tab(main, "mailbox");
        SendMessagesActivity send = compose(main);
        ((EditText) send.findViewById(R.id.subject_edit_txt)).setText("Field trip");
        ((EditText) send.findViewById(R.id.msg_edit_txt)).setText("Bring your permission slip");
        ((Switch) send.findViewById(R.id.priority_toggle)).setChecked(true);
        // The back key and then the destroy callback leave the compose screen without sending.
        send.onBackPressed();
        new Instrumentation().callActivityOnDestroy(send);
        // Opening a new compose screen brings back the subject, body and urgent flag that were
        // left unsent.
        SendMessagesActivity again = compose(main);
        assertEquals("Field trip", ((EditText) again.findViewById(R.id.subject_edit_txt)).getText().toString());
        assertEquals("Bring your permission slip", ((EditText) again.findViewById(R.id.msg_edit_txt)).getText().toString());
        assertTrue(((Switch) again.findViewById(R.id.priority_toggle)).isChecked());
    }

    /** Opens a tab's search dialog from the menu, fills it and starts the search. */
    private InboxSearchActivity search(MainActivity main, String key, int field, String text) {
        tabFragment(main, key).onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(field)).setText(text);
        // Confirming the dialog starts InboxSearchActivity, which the test then runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent intent = AppRunner.nextStarted(5_000);
        assertEquals(InboxSearchActivity.class.getName(), intent.getComponent().getClassName());
        return (InboxSearchActivity) AppRunner.start(intent);
    }

    private static ListView results(Activity search) {
        // Waits only for an adapter, so the list it returns may be empty.
        ListView list = search.findViewById(R.id.list_items);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null, 20_000));
        return list;
    }

    @Test
    public void aStudentSearchesTheInboxBySender() {
        MainActivity main = openMailBox("sara", "Sara#501");
        tab(main, "mailbox");
        // Searching the inbox by sender leaves only that sender's message.
        InboxSearchActivity search = search(main, "mailbox", R.id.editTextDialogUserInput2, "mona");
        ListView found = results(search);
        assertEquals(List.of("Mona Ali / Welcome back"), rows(found));
        tapRow(found, 0);
        Intent open = AppRunner.nextStarted(5_000);
        assertEquals(MailBoxDetails.class.getName(), open.getComponent().getClassName());
        // The row opens its message by the "msgId" extra, here "1100".
        assertEquals("1100", open.getStringExtra("msgId"));
    }

    @Test
    public void aStudentSearchesTheSentMailByDate() {
        MainActivity main = openMailBox("sara", "Sara#501");
        tab(main, "sent");
        // The date field finds the sent message of that day.
        InboxSearchActivity search = search(main, "sent", R.id.dat_tx, "2025-01-08");
        assertEquals(List.of("Mona Ali / Quiz question"), rows(results(search)));
    }

    @Test
    public void aSearchTermOfTwoWordsIsSearchedWhole() {
        MainActivity main = openMailBox("mona", "Mona#701");
        tab(main, "mailbox");
        // "notice 31" finds only the notice numbered 31, not every notice or every item containing
        // 31.
        InboxSearchActivity search = search(main, "mailbox", R.id.editTextDialogUserInput, "notice 31");
        assertEquals(List.of("Fahad Saleh / Staff notice 31"), rows(results(search)));
    }

    @Test
    public void scrollingToTheEndOfTheSearchResultsLoadsTheNextPage() throws Exception {
        MainActivity main = openMailBox("mona", "Mona#701");
        tab(main, "mailbox");
        ListView found = results(search(main, "mailbox", R.id.editTextDialogUserInput, "notice"));
        // The first page of results holds 30 rows, and the next page adds one more.
        assertEquals(30, found.getAdapter().getCount());
        AppRunner.scrollToTheEnd(found);
        assertTrue(AppRunner.waitFor(() -> found.getAdapter().getCount() == 31, 20_000));
        assertEquals("Fahad Saleh / Staff notice 1", rows(found).get(30));
    }

    @Test
    public void aSearchPageThatDidNotComeIsShownOnTheNextScroll() throws Exception {
        MainActivity main = openMailBox("mona", "Mona#701");
        tab(main, "mailbox");
        ListView found = results(search(main, "mailbox", R.id.editTextDialogUserInput, "notice"));
        // Every earlier request is answered before the lock is taken, so only the page request
        // below is held back.
        assertTrue(AppRunner.requestsAnswered(20_000));
        // a server too slow to answer: the next page's request times out
        synchronized (server.answering) {
            AppRunner.scrollToTheEnd(found);
            // This waits for the app's request to end by its timeout while the lock is still held.
            assertTrue(AppRunner.requestsAnswered(30_000));
        }
        // The page that failed to come is asked for again on the next scroll and then arrives.
        AppRunner.scrollToTheEnd(found);
        assertTrue(AppRunner.waitFor(() -> found.getAdapter().getCount() == 31, 20_000));
        assertEquals("Fahad Saleh / Staff notice 1", rows(found).get(30));
    }

    @Test
    public void aSearchThatFindsNothingSaysSo() {
        MainActivity main = openMailBox("sara", "Sara#501");
        tab(main, "mailbox");
        InboxSearchActivity search = search(main, "mailbox", R.id.editTextDialogUserInput, "holiday");
        // An empty result shows a toast and makes the no-data view visible.
        waitForToast(search.getString(R.string.noresultss));
        assertEquals(View.VISIBLE, search.findViewById(R.id.nodata).getVisibility());
    }

    /** Signs a parent in, follows the first child of the list and opens the mailbox. */
    private MainActivity openChildsMailBox() {
        // Signs in the parent account, which lands on ParentActivity.
        Activity parent = AppRunner.signIn("khalid", "Khalid#601");
        ListView children = parent.findViewById(R.id.parent_child_list);
        assertTrue(AppRunner.waitFor(() -> children.getAdapter() != null, 20_000));
        // Tapping the first child starts MainActivity, which is then run and given a new MailBox.
        tapRow(children, 0);
        MainActivity main = (MainActivity) AppRunner.start(AppRunner.nextStarted(5_000));
        main.loadFragments(new MailBox());
        return main;
    }

    @Test
    public void aParentSeesTheMailOfTheChildTheyFollow() {
        MainActivity main = openChildsMailBox();
        // The followed child's id is read from the ChildState store, since the expected inbox
        // depends on which child was picked.
        String child = new SessionManager(context, "ChildState").getSessionByKey("childId");
        List<String> inbox = rows(tab(main, "mailbox"));
        // Child "501" sees two messages; any other child sees only one.
        assertEquals(child.equals("501") ? List.of("Fahad Saleh / Library week", "Mona Ali / Welcome back")
                : List.of("Fahad Saleh / Library week"), inbox);
    }

    /** The text of the snackbar an activity shows, waiting for it; null if none. */
    private static String snackbar(Activity activity) {
        // Searches the whole window for Material's snackbar text view and keeps polling until it
        // exists; null if it never appears.
        String[] text = new String[1];
        AppRunner.waitFor(() -> (text[0] = findText(activity.getWindow().getDecorView(),
                com.google.android.material.R.id.snackbar_text)) != null, 20_000);
        return text[0];
    }

    /**
     * Depth first; returns the text of the first view with this id that is a TextView, or null if
     * none.
     */
    private static String findText(View view, int id) {
        if (view.getId() == id && view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String found = findText(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aReplyToAMessageTheUserDidNotReceiveIsRefusedWithTheServersStatus() {
        MainActivity main = openChildsMailBox();
        // Reading a message in the followed child's mailbox and replying to it as the parent.
        tapRow(tab(main, "mailbox"), 0);
        MailBoxDetails details = (MailBoxDetails) AppRunner.start(AppRunner.nextStarted(5_000));
        TextView title = details.findViewById(R.id.titletxt);
        assertTrue(AppRunner.waitFor(() -> "Library week".equals(title.getText().toString()), 20_000));
        details.findViewById(R.id.rep_img).performClick();
        ReplayMessageActivity reply = (ReplayMessageActivity) AppRunner.start(AppRunner.nextStarted(5_000));
        ((EditText) reply.findViewById(R.id.rep_txt)).setText("Thank you.");
        reply.findViewById(R.id.replay_btn).performClick();
        // The server refuses the reply, and its status text is shown in a snackbar.
        assertEquals("You can only reply to a message you received", snackbar(reply));
        // Nothing is started after the refusal.
        assertNull(AppRunner.nextStarted(1_000));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsWipesTheLocalDataAndRestarts() throws Exception {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        // The test relies on the restarted server no longer knowing the token issued at sign-in.
        server.stop();
        server.start();
        // The mailbox's first request then carries that token.
        main.loadFragments(new MailBox());
        // The app is expected to start SplashScreen again after the refusal.
        Intent restart = AppRunner.nextStarted(20_000);
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        // The database's signed-in user record is gone.
        assertTrue(new DBHelper(context).getUserLogined().isEmpty());
    }

    @Test
    public void aSupervisorOfTwoSchoolsChoosesTheSchoolOfTheRecipient() {
        MainActivity main = openMailBox("nadia", "Nadia#901");
        SendMessagesActivity send = compose(main);
        send.findViewById(R.id.user_to_layout).performClick();
        UsersRolesList pick = (UsersRolesList) AppRunner.start(AppRunner.nextStarted(5_000));
        Spinner schools = pick.findViewById(R.id.users_roles_schools);
        assertTrue(AppRunner.waitFor(() -> schools.getAdapter() != null, 20_000));
        // A supervisor of two schools gets a visible school spinner.
        assertEquals(View.VISIBLE, schools.getVisibility());
        // Position 2 is the second school, position 0 is taken by the prompt.
        assertEquals("Green Valley School", schools.getAdapter().getItem(2));
        schools.setSelection(2);
        Spinner roles = pick.findViewById(R.id.users_roles);
        // Robolectric selects the school twice, so the roles are asked for twice: they are in once the last loading dialog closes
        assertTrue(AppRunner.waitFor(() -> roles.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing(), 20_000));
        // That school's role list has Teacher at position 3.
        assertEquals("Teacher", roles.getAdapter().getItem(3));
        roles.setSelection(3);
        ListView users = pick.findViewById(R.id.list_of_users_role);
        // Picking it lists a single teacher.
        assertTrue(AppRunner.waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 1, 20_000));
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        pick.findViewById(R.id.done_btn).performClick();
        // The compose screen is resumed by hand so that it shows the chosen recipient.
        new Instrumentation().callActivityOnResume(send);
        ((EditText) send.findViewById(R.id.subject_edit_txt)).setText("Visit");
        ((EditText) send.findViewById(R.id.msg_edit_txt)).setText("I will visit your class on Tuesday.");
        send.findViewById(R.id.send_btn).performClick();
        waitForToast("Message sent successfully");
        // The sent list afterwards holds only the new message.
        assertEquals(List.of("Mona Ali / Visit"), rows(refresh(main, "sent")));
    }

    @Test
    public void aSupervisorWhoPicksTheSameRoleInTheOtherSchoolSeesThatSchoolsUsers() {
        UsersRolesList pick = nadiasRecipientPicker();
        Spinner schools = pick.findViewById(R.id.users_roles_schools);
        Spinner roles = pick.findViewById(R.id.users_roles);
        ListView users = pick.findViewById(R.id.list_of_users_role);
        // Position 1 is the first school, whose role list has Teacher at position 1.
        assertEquals("Hillside School", schools.getAdapter().getItem(1));
        schools.setSelection(1);
        assertTrue(AppRunner.waitFor(() -> roles.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing(), 20_000));
        assertEquals("Teacher", roles.getAdapter().getItem(1));
        roles.setSelection(1);
        assertTrue(AppRunner.waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 1, 20_000));
        // The row of the first school's only teacher.
        assertTrue(AppRunner.row(users, 0).contains("Hamid Yousef"));
        // the same role in the other school: its teachers, not the first school's
        schools.setSelection(2);
        // The wait needs more than three roles, since only the second school's list reaches
        // Teacher at position 3.
        assertTrue(AppRunner.waitFor(() -> roles.getAdapter().getCount() > 3 && !ShadowDialog.getLatestDialog().isShowing(), 20_000));
        assertEquals("Teacher", roles.getAdapter().getItem(3));
        roles.setSelection(3);
        // Both schools list one teacher, so the row count cannot tell whose list is shown; the
        // test waits for all requests and then compares names.
        assertTrue(AppRunner.requestsAnswered(20_000));
        List<String> names = new ArrayList<>();
        // Takes the second entry of each row from AppRunner.row.
        for (int i = 0; i < users.getAdapter().getCount(); i++) names.add(AppRunner.row(users, i).get(1));
        assertEquals(List.of("Mona Ali"), names);
        // a search, too, keeps to the chosen school
        ((EditText) pick.findViewById(R.id.search_edit_txt)).setText("H");
        // A search for the first letter of the first school's teacher finds nobody, so the filter
        // keeps to the school now chosen.
        assertEquals(0, users.getAdapter().getCount());
    }

    @Test
    public void aTeacherWithAOneWordNameIsListedWithTheOthers() throws Exception {
        // Adds a teacher, role "4", of school "17", with an empty family name, to the server's
        // data before the supervisor signs in.
        server.data().getJSONArray("users").put(new JSONObject().put("id", "903").put("username", "layla").put("password", "Layla#903")
                .put("roles", new JSONArray().put("4")).put("first_name", "Layla").put("family_name", "").put("school_id", "17"));
        UsersRolesList pick = nadiasRecipientPicker();
        Spinner schools = pick.findViewById(R.id.users_roles_schools);
        Spinner roles = pick.findViewById(R.id.users_roles);
        ListView users = pick.findViewById(R.id.list_of_users_role);
        schools.setSelection(1);
        assertTrue(AppRunner.waitFor(() -> roles.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing(), 20_000));
        roles.setSelection(1);
        // The first school's teacher list now holds two rows, so the one-word name is listed.
        assertTrue(AppRunner.waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 2, 20_000));
        assertTrue(AppRunner.row(users, 0).contains("Hamid Yousef"));
        // The added teacher follows the existing one.
        assertTrue(AppRunner.row(users, 1).contains("Layla"));
    }
}
