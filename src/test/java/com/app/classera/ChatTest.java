package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.classera.activities.LoginActivity;
import com.app.classera.classera_chat.ChatBox;
import com.app.classera.classera_chat.ChatUsersList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/** The chat: contacts and groups, conversations, status, blocking, disabling students' chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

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

    private MainActivity signIn(String user, String password) {
        LoginActivity login = (LoginActivity) AppRunner.launch();
        ((EditText) login.findViewById(R.id.username_login)).setText(user);
        ((EditText) login.findViewById(R.id.userpassword_login)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return (MainActivity) AppRunner.start(AppRunner.nextStarted(20_000));
    }

    /** The chat list as the app shows it, once contacts and groups are in. */
    private MainActivity chatList(String user, String password) {
        MainActivity main = signIn(user, password);
        main.loadFragments(new ChatUsersList());
        RecyclerView groups = main.findViewById(R.id.users_chat_group);
        assertTrue(AppRunner.waitFor(() -> main.findViewById(R.id.users_chat_group) != null
                && ((RecyclerView) main.findViewById(R.id.users_chat_group)).getAdapter() != null, 20_000));
        return main;
    }

    /** Each row's texts of a list, joined with "|". */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> rows(RecyclerView list) {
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

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static String rowOf(List<String> rows, String name) {
        for (String row : rows) if (row.startsWith(name + "|")) return row;
        return null;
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
        assertEquals(10, contacts.size());
        assertTrue(rowOf(contacts, "Omar Khalid").contains(offline + " | " + context.getString(R.string.student)));
        assertEquals(null, rowOf(contacts, "Ziad Kamal"));
        assertEquals(List.of("S|Science Club"), rows(main.findViewById(R.id.users_chat_group)));

        EditText search = main.findViewById(R.id.sections_or_students_search);
        search.setText("oma");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> found = rows(main.findViewById(R.id.users_list));
        assertEquals(1, found.size());
        assertTrue(found.get(0).startsWith("Omar Khalid|"));
    }
}
