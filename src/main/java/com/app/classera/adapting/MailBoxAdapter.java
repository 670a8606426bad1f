/*
 * Shows the messages of one mailbox folder as list rows. The constructor loads the folder's
 * messages from the local database once, choosing the query by the type string. For each row,
 * getView inflates or reuses the mail_box_item layout and binds the annotated widget fields to
 * that row. init then fills those fields from the message at that position, and listener makes a
 * tap open MailBoxDetails. The widget fields are shared by all rows and point only at the row
 * bound last, so init must run right after bind in the same getView call.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.activities.MailBoxDetails;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.MailBox;
import com.app.classera.util.dateutil.DateHelper;
import com.app.classera.util.imageutil.ImageLoad;

import java.util.ArrayList;

/**
 * Get All Mailbox.
 */
public class MailBoxAdapter extends BaseAdapter {
    /**
     * Sender Name.
     */
    @Bind(R.id.sendername)
    TextView senderName;
    /**
     * Subject.
     */
    @Bind(R.id.subject)
    TextView subject;
    /**
     * Body.
     */
    @Bind(R.id.body)
    TextView body;
    /**
     * Time.
     */
    @Bind(R.id.timem)
    TextView time;
    /**
     * Sender Image.
     */
    @Bind(R.id.senderimg)
    ImageView senderImage;
    /**
     * Action Read.
     */
    @Bind(R.id.readimg)
    ImageView readicon;
    /**
     * Action priority.
     */
    @Bind(R.id.prioimg)
    ImageView priorityicon;
    /**
     * Context .
     */
    private Context context;
    /**
     * Object Layout Inflater.
     */
    private LayoutInflater layoutInflater;
    /**
     * Type Of Mailbox.
     */
    private String type;
    /**
     * Database Helper.
     */
    private DBHelper DB;

    /**
     * All messages.
     */
    private ArrayList<MailBox> allMailBox;

    /**
     * Constructor.
     *
     * @param context context
     */
    public MailBoxAdapter(Context context, String type) {
        this.context = context;
        DB = new DBHelper(context);
        this.layoutInflater = LayoutInflater.from(context);
        this.type = type;
        // The folder key must match a case exactly. "mailbox,father" runs the same query as
        // "inbox", and "sent,father" the same as "sent". A key that matches no case leaves
        // allMailBox null.
        switch (type) {
            case "inbox":
                // Inbox and sent queries group by id and sort newest first. Draft, trash and
                // archive filter only on type, so their rows come in whatever order the database
                // returns.
                allMailBox = DB.getMessagesByType("WHERE type='inbox' group by id order by created desc");
                break;
            case "draft":
                allMailBox = DB.getMessagesByType("WHERE type='draft'");
                break;
            case "trash":
                allMailBox = DB.getMessagesByType("WHERE type='trash'");
                break;
            case "archive":
                allMailBox = DB.getMessagesByType("WHERE type='archive'");
                break;
            case "sent":
                allMailBox = DB.getMessagesByType("WHERE type='sent' group by id order by created desc");
                break;
            case "mailbox,father":
                allMailBox = DB.getMessagesByType("WHERE type='inbox' group by id order by created desc");
                break;
            case "sent,father":
                allMailBox = DB.getMessagesByType("WHERE type='sent' group by id order by created desc");
                break;
        }

    }

    /**
     * Gives one view type per message, with at least one. For example, zero messages gives 1 and
     * five gives 5. If allMailBox is null, size() throws and the catch returns 2.
     */
    public int getViewTypeCount() {
        int total = 0;
        try {
            total = Math.max(1, allMailBox.size());
        } catch (Exception e) {
            total = 2;
        }
        return total;
    }

    @Override
    public int getCount() {
        return allMailBox.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the MailBox at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Together with getViewTypeCount, this gives every position its own type, so the list
        // hands back a recycled row only to the same position. The values stay below
        // getViewTypeCount because position is less than the list size.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.mail_box_item, parent, false);
        }
        // Rebinds the shared widget fields to this row's views on every call, including for reused
        // rows, so that init writes into the row being returned.
        ButterKnife.bind(this, convertView);
        init(position);
        // Runs on every call, so each call replaces the row's previous click listener. A reused
        // row therefore opens the message at its current position.
        listener(convertView, position);
        return convertView;
    }

    /**
     * Listener and Delegation.
     *
     * @param convertView convertView
     */
    private void listener(View convertView, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is read from allMailBox at tap time using the captured position. The
                // "ty" extra is "sent" only when the type equals "sentx" ignoring case, and "xxxx"
                // otherwise. "cond" is always "notnew".
                context.startActivity(new Intent(context, MailBoxDetails.class)
                        .putExtra("msgId", allMailBox.get(position).getMessageid())
                        .putExtra("cond", "notnew").putExtra("ty", allMailBox.get(position).getType().equalsIgnoreCase("sentx") ? "sent" : "xxxx")
                        .putExtra("type", allMailBox.get(position).getType()));
            }
        });
    }

    /**
     * Initialize.
     */
    private void init(int pos) {
        senderName.setText(allMailBox.get(pos).getFullname());
        subject.setText(allMailBox.get(pos).getTitle());
        // The length is checked before trimming. An empty body shows "....", but a body of two
        // spaces has length 2, so it takes the first branch and trims to an empty text.
        if (allMailBox.get(pos).getBody().length() > 0) {
            body.setText(allMailBox.get(pos).getBody().trim());
        } else {
            body.setText("....");
        }
        time.setText(new DateHelper(allMailBox.get(pos).getCreated(), context).DateFormated());

        // A photo value of "multi", in any case, shows the group drawable instead of loading an
        // image.
        if (allMailBox.get(pos).getSenderphtoto().equalsIgnoreCase("multi")) {
            senderImage.setImageResource(R.drawable.icon_m_ids);
        } else {
            // loadImageByUrlOval is passed nothing itself and runs right after this construction,
            // which is the only place the photo value and target view are handed over.
            new ImageLoad(context, allMailBox.get(pos).getSenderphtoto(),senderImage);
            ImageLoad.loadImageByUrlOval();
        }

        // Only the exact text "0" hides the icon. Any other value leaves its visibility as it
        // already is.
        if (allMailBox.get(pos).getPriority().equals("0")) {
            priorityicon.setVisibility(View.INVISIBLE);
        }

        // Only the exact lowercase "true" counts as read. Any other value shows the unread icon,
        // the primary-colour time and bold body and sender. The read branch does not reset the
        // colour or typeface.
        if (allMailBox.get(pos).getRead().equals("true")) {
            readicon.setImageResource(R.drawable.read);
        } else {
            readicon.setImageResource(R.drawable.unread);
            time.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            body.setTypeface(null, Typeface.BOLD);
            senderName.setTypeface(null, Typeface.BOLD);
        }
    }
}
