package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.classera.activities.LoginActivity;
import com.app.classera.fragments.MailBox;
import com.app.classera.fragments.MailBoxTabFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/** The mailbox: inbox and sent lists, reading, replying, sending and searching, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {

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

    /** The list of the mailbox's tab with this key ("mailbox" or "sent"), once it shows rows. */
    private ListView tab(MainActivity main, String key) {
        ListView[] list = new ListView[1];
        AppRunner.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof MailBoxTabFragment && key.equals(f.getArguments().getString("whicharraymustget"))
                        && f.getView() != null) {
                    ListView l = f.getView().findViewById(R.id.list_items);
                    if (l.getAdapter() != null && l.getAdapter().getCount() > 0) {
                        list[0] = l;
                        return true;
                    }
                }
            return false;
        }, 20_000);
        assertNotNull("no rows in tab " + key, list[0]);
        return list[0];
    }

    private MainActivity openMailBox(String user, String password) {
        MainActivity main = signIn(user, password);
        main.loadFragments(new MailBox());
        return main;
    }

    /** Sender (or recipients) and subject of each row, as the list shows them. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.sendername)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.subject)).getText());
        }
        return out;
    }

    @Test
    public void aStudentSeesTheirInboxAndSentMail() {
        MainActivity main = openMailBox("sara", "Sara#501");
        ListView inbox = tab(main, "mailbox");
        assertEquals(List.of("Fahad Saleh / Library week", "Mona Ali / Welcome back"), rows(inbox));
        ListView sent = tab(main, "sent");
        assertEquals(List.of("Mona Ali / Quiz question"), rows(sent));
    }
}
