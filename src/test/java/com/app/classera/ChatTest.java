/*
 * Robolectric tests of the chat screens: the contact and group lists with status, unread counts
 * and search; one-to-one and group conversations; the own online status; blocking and unblocking
 * by swipe; adding users to groups; and teachers disabling students' chat. The helpers read
 * RecyclerView rows by creating and binding a view holder for each position. They open screens
 * from the Intents AppRunner.nextStarted catches, and poll with AppRunner.waitFor. Results are
 * checked on screen, in server.data(), and through direct HTTP calls made as another user with
 * asUser and http. Tests that need other starting data change server.data() before signing in, or
 * call the server as a teacher first.
 */
package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ListView;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.classera.activities.AddUserToGroup;
import com.app.classera.classera_chat.ChatBlockUsers;
import com.app.classera.classera_chat.ChatBox;
import com.app.classera.classera_chat.ChatSettings;
import com.app.classera.classera_chat.DisableChatForStudents;
import com.app.classera.classera_chat.ChatUsersList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/** The chat: contacts and groups, conversations, status, blocking, disabling students' chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The Robolectric application, used to build Intents and resolve the status and role strings
     * that the expected rows are built from.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new server per test instance, so records added by one test are gone in the next.
     */
    private final StandInServer server = new StandInServer();
    @Rule
    public final ExternalResource serving = AppRunner.serving(server);


    /** The chat list as the app shows it, once contacts and groups are in. */
    private MainActivity chatList(String user, String password) {
        // Signs in, loads the chat fragment, and waits until the group list exists and has an
        // adapter; the later lists are read only after that point.
        MainActivity main = AppRunner.signIn(user, password);
        main.loadFragments(new ChatUsersList());
        RecyclerView groups = main.findViewById(R.id.users_chat_group);
        // The view is looked up again on each poll, because it may not exist yet right after
        // loadFragments.
        assertTrue(AppRunner.waitFor(() -> main.findViewById(R.id.users_chat_group) != null
                && ((RecyclerView) main.findViewById(R.id.users_chat_group)).getAdapter() != null, 20_000));
        return main;
    }

    /** Each row's texts of a list, joined with "|". */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> rows(RecyclerView list) {
        // Every position gets a freshly created and bound holder, so rows outside the visible area
        // are read too. Example row: name, then "status | role", then the unread count, then the
        // role again, joined with "|".
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            List<String> texts = new ArrayList<>();
            collect(holder.itemView, texts);
            out.add(String.join("|", texts));
        }
        return out;
    }

    /**
     * Depth-first and in child order. A TextView is kept only if it is itself VISIBLE, so hiding
     * one field removes it from the joined row and shifts the fields after it. Recursion goes into
     * every ViewGroup whatever its own visibility.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static String rowOf(List<String> rows, String name) {
        // Matching on name plus "|" keeps a name from matching a longer name that begins with it;
        // the first match wins, and null means no row.
        for (String row : rows) if (row.startsWith(name + "|")) return row;
        return null;
    }

    /** Taps a row of a chat list and returns the Intent it sends. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Intent tap(RecyclerView list, int position) {
        // Binds a holder for the position and clicks its item_row view. The return value is
        // whatever Intent starts within 5 s, or null if none does.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.item_row).performClick();
        return AppRunner.nextStarted(5000);
    }

    /** A conversation, once its history is shown. */
    private static ChatBox conversation(Intent open, int messages) {
        // Fails unless the Intent opens ChatBox, then waits until exactly the given number of
        // messages is listed.
        assertEquals(ChatBox.class.getName(), open.getComponent().getClassName());
        ChatBox box = (ChatBox) AppRunner.start(open);
        RecyclerView list = box.findViewById(R.id.messages);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getItemCount() == messages, 20_000));
        return box;
    }

    /** The texts of a conversation's messages. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> texts(ChatBox box) {
        // Reads the my_mssg TextView of each bound row, so every message view type must contain
        // that view.
        RecyclerView list = box.findViewById(R.id.messages);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(R.id.my_mssg)).getText().toString());
        }
        return out;
    }

    /** Asks the chat service as another user signs in from elsewhere: the request's JSON reply. */
    private static JSONObject asUser(String user, String password, String method, String path, String form) throws Exception {
        // Signs in through the login endpoint with a form-encoded password and takes auth_token
        // from the JSON reply. That token is then sent with the chat request, so the call acts as
        // that user, separate from the app's own session.
        JSONObject login = new JSONObject(http("POST", "https://api.school-app.example/users/users_login", null,
                "username=" + user + "&password=" + java.net.URLEncoder.encode(password, "UTF-8")));
        return new JSONObject(http(method, "https://socket.school-app.example" + path, login.getString("auth_token"), form));
    }

    /**
     * A plain HttpURLConnection call. The token goes in the "Authtoken" header, and a form, if
     * given, is sent as a UTF-8 url-encoded body. getInputStream throws for an HTTP error status,
     * so a reply carrying an "error" field must come with a success status to be read here.
     */
    private static String http(String method, String url, String token, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authtoken", token);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void contactsAndGroupsWithStatusUnreadAndSearch() {
        MainActivity main = chatList("sara", "Sara#501");
        String online = context.getString(R.string.online_status), offline = context.getString(R.string.offline_status);
        // Mona wrote after the last message Sara saw: she is in the unread section, online
        List<String> unread = rows(main.findViewById(R.id.users_list_unread));
        assertEquals(1, unread.size());
        assertEquals("Mona Ali|" + online + " | " + context.getString(R.string.teacher) + "|1|" + context.getString(R.string.teacher), unread.get(0));
        List<String> contacts = rows(main.findViewById(R.id.users_list));
        // the school's chat directory less Sara, Mona (unread) and Ziad, whom Sara blocked
        assertTrue(contacts.size() >= 10);
        assertEquals(null, rowOf(contacts, "Sara Khalid"));
        assertEquals(null, rowOf(contacts, "Mona Ali"));
        // Omar is online with nothing unread; Huda has no status yet
        assertTrue(rowOf(contacts, "Omar Khalid").contains(online + " | " + context.getString(R.string.student)));
        assertTrue(rowOf(contacts, "Huda Nasser").contains(offline + " | " + context.getString(R.string.teacher)));
        assertEquals(null, rowOf(contacts, "Ziad Kamal"));
        assertEquals(List.of("S|Science Club"), rows(main.findViewById(R.id.users_chat_group)));

        EditText search = main.findViewById(R.id.sections_or_students_search);
        // Sets the text and fires IME_ACTION_SEARCH, as the keyboard's search key does; typing
        // alone is not what runs the search here.
        search.setText("oma");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> found = rows(main.findViewById(R.id.users_list));
        assertEquals(1, found.size());
        assertTrue(found.get(0).startsWith("Omar Khalid|"));
    }

    /**
     * Runs a search as above and returns the contact rows it leaves.
     */
    private static List<String> search(MainActivity main, String text) {
        EditText search = main.findViewById(R.id.sections_or_students_search);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return rows(main.findViewById(R.id.users_list));
    }

    @Test
    public void eachSearchShowsOnlyItsOwnMatches() {
        MainActivity main = chatList("sara", "Sara#501");
        assertEquals(1, search(main, "oma").size());
        assertEquals(List.of(), search(main, "zzq"));
        List<String> found = search(main, "huda");
        assertEquals(1, found.size());
        assertTrue(found.get(0).startsWith("Huda Nasser|"));
        assertTrue(found.get(0).endsWith("|" + context.getString(R.string.teacher)));
    }

    @Test
    public void oneToOneConversation() throws Exception {
        MainActivity main = chatList("sara", "Sara#501");
        // The unread contact's Intent carries 9001 as receiver_id, the same value the server
        // reports below as the thread_id of that conversation.
        Intent open = tap(main.findViewById(R.id.users_list_unread), 0);
        assertEquals("9001", open.getStringExtra("receiver_id"));
        ChatBox box = conversation(open, 2);
        assertEquals(List.of("Good morning, Ms Mona", "Please bring your lab book tomorrow"), texts(box));

        ((EditText) box.findViewById(R.id.message_input)).setText("I will, thank you");
        box.findViewById(R.id.btn_send).performClick();
        RecyclerView list = box.findViewById(R.id.messages);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 3, 20_000));
        assertEquals("I will, thank you", texts(box).get(2));
        // After sending, the message is listed as the third and the input is cleared.
        assertEquals("", ((EditText) box.findViewById(R.id.message_input)).getText().toString());
        // opened again, the conversation is read from the server
        assertEquals("I will, thank you", texts(conversation(open, 3)).get(2));

        // Mona has one unread message from Sara, and her conversation shows it
        JSONObject sara = asUser("mona", "Mona#701", "POST", "/api/list-users/701/701", "users_id%5B0%5D=501")
                .getJSONArray("users").getJSONObject(0);
        assertEquals("1", sara.getString("unread"));
        assertEquals("9001", sara.getString("thread_id"));
        JSONArray messages = asUser("mona", "Mona#701", "GET", "/api/list-messages/9001/701", null).getJSONArray("messages");
        // The third message of the thread is the one just sent, with the student's id 501 as
        // sender.
        assertEquals("I will, thank you", messages.getJSONObject(2).getString("message"));
        assertEquals("501", messages.getJSONObject(2).getString("sender_id"));
    }

    @Test
    public void aContactTappedAfterARefreshOpensOneConversation() {
        MainActivity main = chatList("sara", "Sara#501");
        ChatUsersList chat = (ChatUsersList) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatUsersList).findFirst().get();
        RecyclerView unread = main.findViewById(R.id.users_list_unread);
        Object before = unread.getAdapter();
        chat.onRefresh();
        assertTrue(AppRunner.waitFor(() -> unread.getAdapter() != before, 20_000));
        assertEquals("9001", tap(unread, 0).getStringExtra("receiver_id"));
        assertNull(AppRunner.nextStarted(2000));
    }

    /** The chat settings, opened from the chat list's menu, once the own status is read. */
    private ChatSettings settings(MainActivity main, boolean online) {
        // The menu item with id action_search opens ChatSettings. The method waits until the
        // status label reads online or offline as expected, showing the own status has been read
        // from the server.
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent open = AppRunner.nextStarted(5000);
        assertEquals(ChatSettings.class.getName(), open.getComponent().getClassName());
        ChatSettings settings = (ChatSettings) AppRunner.start(open);
        String label = context.getString(online ? R.string.online_status : R.string.offline_status);
        assertTrue(AppRunner.waitFor(() -> ((TextView) settings.findViewById(R.id.online_txt)).getText().toString().equals(label), 20_000));
        return settings;
    }

    /**
     * Returns the status of the first chat_status record for the user, or null if the user has
     * none.
     */
    private String chatStatus(String userId) throws Exception {
        for (int i = 0; i < server.data().getJSONArray("chat_status").length(); i++) {
            JSONObject s = server.data().getJSONArray("chat_status").getJSONObject(i);
            if (s.getString("user_id").equals(userId)) return s.getString("status");
        }
        return null;
    }

    @Test
    public void setMyStatusOnlineAndOffline() throws Exception {
        // Omar is online: his switch is on
        MainActivity main = chatList("omar", "Omar#502");
        ChatSettings settings = settings(main, true);
        Switch status = settings.findViewById(R.id.online_offline_switch);
        assertTrue(status.isChecked());
        status.performClick();
        assertTrue(AppRunner.waitFor(() -> {
            try {
                return "offline".equals(chatStatus("502"));
            } catch (Exception e) {
                return false;
            }
        }, 20_000));
        // opened again, the screen reads the status: off (and, as its switch moves, sends it once more)
        ChatSettings again = settings(main, false);
        Switch statusAgain = again.findViewById(R.id.online_offline_switch);
        assertFalse(statusAgain.isChecked());
        // A condition that is never true makes waitFor use its whole 1 s before the switch is
        // clicked again; its false result is ignored.
        AppRunner.waitFor(() -> false, 1000);
        statusAgain.performClick();
        assertTrue(AppRunner.waitFor(() -> {
            try {
                return "online".equals(chatStatus("502"));
            } catch (Exception e) {
                return false;
            }
        }, 20_000));
    }

    /** The teacher's screen for disabling students' chat, opened from the chat settings, with its rows loaded. */
    private DisableChatForStudents disablingScreen(ChatSettings settings, int rows) {
        // Opens the disabling screen from the settings row. It waits until both the adapter count
        // and the laid-out child count equal the expected rows, because the tests reach rows
        // through getChildAt.
        settings.findViewById(R.id.block_std_layout).performClick();
        Intent open = AppRunner.nextStarted(5000);
        assertEquals(DisableChatForStudents.class.getName(), open.getComponent().getClassName());
        DisableChatForStudents screen = (DisableChatForStudents) AppRunner.start(open);
        ListView list = screen.findViewById(R.id.list_of_users_to_disable);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows
                && list.getChildCount() == rows, 20_000));
        return screen;
    }

    /**
     * Returns the first chat_status record of the user, or null when there is none, as for a user
     * never disabled.
     */
    private JSONObject statusOf(String userId) throws Exception {
        JSONArray all = server.data().getJSONArray("chat_status");
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getString("user_id").equals(userId)) return all.getJSONObject(i);
        return null;
    }

    @Test
    public void teacherDisablesAStudentsChatForTwoHoursAndEnablesItAgain() throws Exception {
        MainActivity main = chatList("mona", "Mona#701");
        ChatSettings settings = settings(main, true);
        DisableChatForStudents screen = disablingScreen(settings, 2);
        ListView list = screen.findViewById(R.id.list_of_users_to_disable);
        assertEquals("Sara Khalid", ((TextView) list.getChildAt(0).findViewById(R.id.user_by_role_name)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(screen).clickMenuItem(R.id.disable_click);
        AlertDialog periods = (AlertDialog) ShadowDialog.getLatestDialog();
        periods.getListView().performItemClick(periods.getListView().getChildAt(1), 1, 1);
        // Taken before OK is pressed. The saved end must be at least asked + 7,200,000 ms minus
        // 5,000 ms, and at most now + 7,200,000 ms, which allows for clock rounding on the server
        // side.
        long asked = System.currentTimeMillis();
        periods.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(screen::isFinishing, 20_000));
        long until = statusOf("501").getLong("disabled_until");
        assertTrue(until >= asked + 120 * 60_000L - 5_000 && until <= System.currentTimeMillis() + 120 * 60_000L);
        // Only the selected student is disabled; the other has no disabled_until field.
        assertFalse(statusOf("502").has("disabled_until"));

        // Sara now shows among the disabled students; a tap and OK enable her chat again
        screen = disablingScreen(settings, 1);
        ((Switch) screen.findViewById(R.id.show_disabled)).setChecked(true);
        ListView disabled = screen.findViewById(R.id.list_of_users_to_disable_2);
        assertTrue(AppRunner.waitFor(() -> disabled.getChildCount() == 1, 10_000));
        assertEquals("Sara Khalid", ((TextView) disabled.getChildAt(0).findViewById(R.id.user_by_role_name)).getText().toString());
        disabled.getChildAt(0).performClick();
        // Waits for a new dialog after the tap, and goes on after 5 s if none appears.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != periods, 5000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(() -> {
            try {
                return !statusOf("501").has("disabled_until");
            } catch (Exception e) {
                return false;
            }
        }, 20_000));
        // Enabling again removes disabled_until and leaves the status "online".
        assertEquals("online", statusOf("501").getString("status"));
    }

    @Test
    public void groupConversation() throws Exception {
        MainActivity main = chatList("sara", "Sara#501");
        // The group's Intent carries its thread 9002 as receiver_id and the creator's id 701.
        Intent open = tap(main.findViewById(R.id.users_chat_group), 0);
        assertEquals("9002", open.getStringExtra("receiver_id"));
        assertEquals("701", open.getStringExtra("creator_id"));
        ChatBox box = conversation(open, 1);
        assertEquals(List.of("Club meets on Thursday"), texts(box));

        ((EditText) box.findViewById(R.id.message_input)).setText("I will bring my project");
        box.findViewById(R.id.btn_send).performClick();
        RecyclerView list = box.findViewById(R.id.messages);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 2, 20_000));
        assertEquals("I will bring my project", texts(box).get(1));

        // every member reads it: Omar, who has seen nothing yet, gets both messages
        JSONArray messages = asUser("omar", "Omar#502", "GET", "/api/list-messages/9002/502", null).getJSONArray("messages");
        assertEquals(2, messages.length());
        assertEquals("I will bring my project", messages.getJSONObject(1).getString("message"));
        assertEquals("Sara Khalid", messages.getJSONObject(1).getString("sender_name"));
    }

    /** The add-to-group screen for one user, once the signed-in user's groups are in its spinner. */
    private AddUserToGroup addToGroup(String userId, int groups) {
        // Builds the Intent with the user to add as the "id" extra.
        return addToGroup(new Intent(context, AddUserToGroup.class).putExtra("id", userId), groups);
    }

    /**
     * Waits until the group spinner has exactly as many entries as the signed-in user's groups.
     */
    private AddUserToGroup addToGroup(Intent open, int groups) {
        AddUserToGroup screen = (AddUserToGroup) AppRunner.start(open);
        Spinner choose = screen.findViewById(R.id.choose_group);
        assertTrue(AppRunner.waitFor(() -> choose.getAdapter() != null && choose.getAdapter().getCount() == groups, 20_000));
        return screen;
    }

    /**
     * Returns the participant ids of the first chat thread with that name, in stored order, or
     * null if there is none.
     */
    private List<String> participants(String groupName) throws Exception {
        JSONArray threads = server.data().getJSONArray("chat_threads");
        for (int i = 0; i < threads.length(); i++)
            if (threads.getJSONObject(i).getString("name").equals(groupName)) {
                List<String> out = new ArrayList<>();
                JSONArray p = threads.getJSONObject(i).getJSONArray("participants");
                for (int j = 0; j < p.length(); j++) out.add(p.getString(j));
                return out;
            }
        return null;
    }

    @Test
    public void createAGroupAndAddAUserToAGroup() throws Exception {
        chatList("mona", "Mona#701");
        AddUserToGroup screen = addToGroup("1201", 1);
        ((EditText) screen.findViewById(R.id.create_new_group_edit)).setText("Math Helpers");
        screen.findViewById(R.id.save_group).performClick();
        assertTrue(AppRunner.waitFor(screen::isFinishing, 20_000));
        assertEquals(context.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("701", "1201"), participants("Math Helpers"));

        // an existing group chosen, the user is added to it
        screen = addToGroup("801", 2);
        Spinner choose = screen.findViewById(R.id.choose_group);
        assertEquals("Science Club", choose.getAdapter().getItem(0));
        choose.setSelection(0);
        AppRunner.waitFor(() -> true, 0);
        screen.findViewById(R.id.save_group).performClick();
        assertTrue(AppRunner.waitFor(screen::isFinishing, 20_000));
        assertEquals(List.of("701", "501", "502", "801"), participants("Science Club"));
    }

    @Test
    public void aConversationsMenuMakesAGroupWithTheOtherUser() throws Exception {
        MainActivity main = chatList("sara", "Sara#501");
        ChatBox box = conversation(tap(main.findViewById(R.id.users_list_unread), 0), 2);
        shadowOf(box).clickMenuItem(R.id.add_to_group);
        Intent open = AppRunner.nextStarted(5000);
        assertEquals("701", open.getStringExtra("id"));
        AddUserToGroup screen = addToGroup(open, 1);
        ((EditText) screen.findViewById(R.id.create_new_group_edit)).setText("Lab Partners");
        screen.findViewById(R.id.save_group).performClick();
        assertTrue(AppRunner.waitFor(screen::isFinishing, 20_000));
        assertEquals(List.of("501", "701"), participants("Lab Partners"));
    }

    /** Swipes a row of a list to the left, as a finger would. */
    private static void swipe(RecyclerView list, int position) {
        // The row must be laid out, or findViewByPosition returns null. The finger starts at 90%
        // of the list's width and moves left in ten equal steps to x = 0; for a width of 1000 that
        // is 900, 810, 720 and so on down to 0, 10 ms apart. It is lifted at 120 ms.
        View row = list.getLayoutManager().findViewByPosition(position);
        float y = row.getTop() + row.getHeight() / 2f, from = list.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++)
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, from - step * from / 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 0, y, 0));
        // Twenty 100 ms idles let 2 s of main-looper time pass, so the swipe's animation and the
        // work it posts complete before the test reads the list.
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Returns the ids the user blocked in stored order, duplicates included, which the
     * no-duplicates test relies on.
     */
    private List<String> blocksOf(String userId) throws Exception {
        List<String> out = new ArrayList<>();
        JSONArray all = server.data().getJSONArray("chat_blocks");
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getString("user_id").equals(userId)) out.add(all.getJSONObject(i).getString("blocked_id"));
        return out;
    }

    @Test
    public void blockAContactAndSeeWhomIBlocked() throws Exception {
        MainActivity main = chatList("sara", "Sara#501");
        RecyclerView contacts = main.findViewById(R.id.users_list);
        assertTrue(rows(contacts).get(0).startsWith("Omar Khalid|"));
        swipe(contacts, 0);
        assertTrue(AppRunner.waitFor(() -> {
            try {
                return blocksOf("501").contains("502");
            } catch (Exception e) {
                return false;
            }
        }, 20_000));

        ChatSettings settings = settings(main, false);
        assertTrue(AppRunner.waitFor(() -> ((TextView) settings.findViewById(R.id.cound_blocked_users)).getText().toString().equals("2"), 20_000));
        List<String> names = rows(blockedList(settings, 2));
        assertTrue(names.get(0).contains("Ziad Kamal"));
        assertTrue(names.get(1).contains("Omar Khalid"));
    }

    /** The list of the users I blocked, opened from the chat settings, once its rows are in. */
    private static RecyclerView blockedList(ChatSettings settings, int rows) {
        settings.findViewById(R.id.block_users_layout).performClick();
        Intent open = AppRunner.nextStarted(5000);
        assertEquals(ChatBlockUsers.class.getName(), open.getComponent().getClassName());
        RecyclerView list = AppRunner.start(open).findViewById(R.id.messages);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows, 20_000));
        return list;
    }

    @Test
    public void theRowUnderTheFingerAfterABlockIsTheOneBlockedNext() throws Exception {
        MainActivity main = chatList("sara", "Sara#501");
        RecyclerView contacts = main.findViewById(R.id.users_list);
        List<String> before = rows(contacts);
        swipe(contacts, 0);
        assertEquals(before.subList(1, before.size()), rows(contacts));
        swipe(contacts, 0);
        assertTrue(AppRunner.waitFor(() -> {
            try {
                return blocksOf("501").size() == 3;
            } catch (Exception e) {
                return false;
            }
        }, 20_000));
        assertEquals(3, new java.util.HashSet<>(blocksOf("501")).size());
        assertEquals(before.subList(2, before.size()), rows(contacts));
    }

    @Test
    public void swipingABlockedUserUnblocksThem() throws Exception {
        // Added before sign-in so the blocked list starts with two users.
        server.data().getJSONArray("chat_blocks").put(new JSONObject().put("user_id", "501").put("blocked_id", "1203"));
        MainActivity main = chatList("sara", "Sara#501");
        RecyclerView list = blockedList(settings(main, false), 2);
        // The swiped user leaves the list at once; the second swipe empties it, and the server
        // ends with no blocks for this user.
        swipe(list, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(rows(list).get(0).contains("Layla Fares"));
        swipe(list, 0);
        assertTrue(AppRunner.waitFor(() -> {
            try {
                return blocksOf("501").isEmpty();
            } catch (Exception e) {
                return false;
            }
        }, 20_000));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aContactWhoseBlockFailsComesBackToTheList() throws Exception {
        MainActivity main = chatList("sara", "Sara#501");
        RecyclerView contacts = main.findViewById(R.id.users_list);
        List<String> before = rows(contacts);
        // With the server stopped the block request fails, and the swiped contact must reappear so
        // the list equals its earlier rows.
        server.stop();
        swipe(contacts, 0);
        assertTrue(AppRunner.waitFor(() -> rows(contacts).equals(before), 20_000));
    }

    @Test
    public void swipingTheSecondOfTwoBlockedUsersOfOneNameUnblocksThatOne() throws Exception {
        // A second contact with the same first and family name, id 1299, blocked after the seeded
        // one. In the blocked list it is therefore at position 1, and swiping it must leave only
        // the seeded block 1206.
        server.data().getJSONArray("chat_contacts").put(new JSONObject().put("id", "1299").put("first_name", "Ziad")
                .put("family_name", "Kamal").put("school_id", "16").put("role_id", "6"));
        server.data().getJSONArray("chat_blocks").put(new JSONObject().put("user_id", "501").put("blocked_id", "1299"));
        MainActivity main = chatList("sara", "Sara#501");
        RecyclerView list = blockedList(settings(main, false), 2);
        swipe(list, 1);
        assertTrue(AppRunner.waitFor(() -> {
            try {
                return blocksOf("501").size() == 1;
            } catch (Exception e) {
                return false;
            }
        }, 20_000));
        assertEquals(List.of("1206"), blocksOf("501"));
    }

    @Test
    public void withEveryStudentDisabledTheListIsEmptyAndTheDisabledListHasThemAll() throws Exception {
        // Disables both students (501 and 502, comma separated) for 60 minutes before the teacher
        // signs in. The list of students whose chat is on is then empty but visible, and the
        // disabled list shows both.
        asUser("mona", "Mona#701", "POST", "/api/update-status/?source=me", "users_id=501%2C502&status=disable&period=60");
        MainActivity main = chatList("mona", "Mona#701");
        DisableChatForStudents screen = disablingScreen(settings(main, true), 0);
        ((Switch) screen.findViewById(R.id.show_disabled)).setChecked(true);
        ListView disabled = screen.findViewById(R.id.list_of_users_to_disable_2);
        assertTrue(AppRunner.waitFor(() -> disabled.getChildCount() == 2, 10_000));
        // back to the students whose chat is on: none
        ((Switch) screen.findViewById(R.id.show_disabled)).setChecked(false);
        ListView enabled = screen.findViewById(R.id.list_of_users_to_disable);
        assertEquals(View.VISIBLE, enabled.getVisibility());
        assertEquals(0, enabled.getAdapter().getCount());
    }

    @Test
    public void aStudentWhoseChatIsDisabledSeesNoContacts() throws Exception {
        asUser("mona", "Mona#701", "POST", "/api/update-status/?source=me", "users_id=501&status=disable&period=60");
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        main.loadFragments(new ChatUsersList());
        String cannot = context.getString(R.string.u_cant_send_d);
        assertTrue(AppRunner.waitFor(() -> cannot.equals(ShadowToast.getTextOfLatestToast()), 20_000));
        assertEquals(View.GONE, main.findViewById(R.id.users_list).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.users_chat_group).getVisibility());
    }

    @Test
    public void aMessageSentAfterTheChatWasDisabledIsRefused() throws Exception {
        MainActivity main = chatList("sara", "Sara#501");
        ChatBox box = conversation(tap(main.findViewById(R.id.users_list_unread), 0), 2);
        assertEquals(View.VISIBLE, box.findViewById(R.id.ican_snd_msg).getVisibility());
        // Disabled after the conversation opened with its input bar. The send is refused with a
        // toast, nothing is added on screen, and the server's message count stays at 3: two in
        // this thread plus one in the group.
        asUser("mona", "Mona#701", "POST", "/api/update-status/?source=me", "users_id=501&status=disable&period=60");
        ((EditText) box.findViewById(R.id.message_input)).setText("Are you there?");
        box.findViewById(R.id.btn_send).performClick();
        String notSent = context.getString(R.string.msg_not_sent);
        assertTrue(AppRunner.waitFor(() -> notSent.equals(ShadowToast.getTextOfLatestToast()), 20_000));
        assertEquals(2, texts(box).size());
        assertEquals(3, server.data().getJSONArray("chat_messages").length());
        // opened again, the conversation shows the "can't send" bar instead of the input
        ChatBox again = conversation(tap(main.findViewById(R.id.users_list_unread), 0), 2);
        // Reopened, the screen learns of the disabled chat from the server and swaps to the "can't
        // send" bar.
        assertTrue(AppRunner.waitFor(() -> again.findViewById(R.id.icant_snd_msg).getVisibility() == View.VISIBLE, 20_000));
        assertEquals(View.GONE, again.findViewById(R.id.ican_snd_msg).getVisibility());
    }

    @Test
    public void aConversationLeftBeforeItIsFoundStaysUnreadAndListensToNothing() throws Exception {
        AppRunner.signIn("sara", "Sara#501");
        ChatBox box;
        // a slow server: Sara opens Mona's chat push and goes back before its conversation is found
        synchronized (server.answering) {
            box = Robolectric.buildActivity(ChatBox.class, new Intent(context, ChatBox.class)
                    .putExtra("receiver_id", "701").putExtra("uName", "Mona Ali")).setup().pause().stop().destroy().get();
        }
        assertTrue(AppRunner.requestsAnswered(20_000));
        // Reads ChatBox's private "socket" field through reflection; null means no connection was
        // opened for the destroyed screen.
        Field socket = ChatBox.class.getDeclaredField("socket");
        socket.setAccessible(true);
        assertNull(socket.get(box));
        JSONObject mona = asUser("sara", "Sara#501", "POST", "/api/list-users/501/501", "users_id%5B0%5D=701")
                .getJSONArray("users").getJSONObject(0);
        // The thread's message from 701 is still counted as unread, so opening and leaving the
        // screen did not mark it read.
        assertEquals("1", mona.getString("unread"));
    }

    @Test
    public void aStudentMayNotDisableChat() throws Exception {
        // A student calling the disable endpoint gets an error reply, and no status record is
        // created for the target.
        JSONObject reply = asUser("omar", "Omar#502", "POST", "/api/update-status/?source=me", "users_id=501&status=disable&period=60");
        assertTrue(reply.has("error"));
        assertEquals(null, statusOf("501"));
    }

    @Test
    public void disablingWithNoStudentPickedAsksNothing() {
        MainActivity main = chatList("mona", "Mona#701");
        DisableChatForStudents screen = disablingScreen(settings(main, true), 2);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(screen).clickMenuItem(R.id.disable_click);
        AppRunner.waitFor(() -> true, 0);
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing());
    }
}
