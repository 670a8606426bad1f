/*
 * Shows search results as mail list rows, built the same way as the folder adapter but holding
 * MailBoxSearch items. The constructor loads the list once from the database. getView inflates or
 * reuses mail_box_item, binds the shared widget fields to that row, fills them from the item at
 * the position, and sets a tap handler that opens MailBoxDetails. Because the widget fields point
 * only at the row bound last, init depends on the bind call made just before it.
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
import com.app.classera.database.oop.MailBoxSearch;
import com.app.classera.util.dateutil.DateHelper;
import com.app.classera.util.imageutil.ImageLoad;

import java.util.ArrayList;

public class MailBoxAdapterSearch extends BaseAdapter {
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
    private ArrayList<MailBoxSearch> allMailBox;

    /**
     * Constructor.
     *
     * @param context context
     */
    public MailBoxAdapterSearch(Context context, String type) {
        this.context = context;
        DB = new DBHelper(context);
        this.layoutInflater = LayoutInflater.from(context);
        this.type = type;
        // Every listed key makes the same call with the same argument, so the key only decides
        // whether the list gets loaded at all. A key outside these cases leaves allMailBox null.
        // The trash case has no break, but it falls into a case that repeats the same call.
        switch (type) {
            case "inbox":
                allMailBox = DB.getMessagesByTypeSearch("");
                break;
            case "draft":
                allMailBox = DB.getMessagesByTypeSearch("");
                break;
            case "trash":
                allMailBox = DB.getMessagesByTypeSearch("");
            case "archive":
                allMailBox = DB.getMessagesByTypeSearch("");
                break;
            case "sent":
                allMailBox = DB.getMessagesByTypeSearch("");
                break;
            case "mailbox,father":
                allMailBox = DB.getMessagesByTypeSearch("");
                break;
            case "sent,father":
                allMailBox = DB.getMessagesByTypeSearch("");
                break;
        }

    }

    /**
     * Gives one view type per item, at least one. If allMailBox is null, size() throws and the
     * catch returns 2.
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
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled row is only ever reused for the same
        // position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.mail_box_item, parent, false);
        }
        // Rebinds the shared fields to this row on each call, so init writes into the row being
        // returned.
        ButterKnife.bind(this, convertView);
        init(position);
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
                // Unlike the folder adapter, this sends no "ty" extra, only msgId, cond and the
                // raw type. The item is looked up when the tap happens.
                context.startActivity(new Intent(context, MailBoxDetails.class)
                        .putExtra("msgId", allMailBox.get(position).getMessageid()).putExtra("cond", "notnew")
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
        // The length is tested before trimming. An empty body shows "....", while a body made only
        // of spaces shows as empty text.
        if (allMailBox.get(pos).getBody().length() > 0) {
            body.setText(allMailBox.get(pos).getBody().trim());
        } else {
            body.setText("....");
        }
        time.setText(new DateHelper(allMailBox.get(pos).getCreated(), context).DateFormated());

        // A photo value of "multi", in any case, shows the group drawable. Any other value goes to
        // ImageLoad, whose static call follows the construction and is passed nothing itself.
        if (allMailBox.get(pos).getSenderphtoto().equalsIgnoreCase("multi")) {
            senderImage.setImageResource(R.drawable.icon_m_ids);
        } else {
            new ImageLoad(context, allMailBox.get(pos).getSenderphtoto(),senderImage);
            ImageLoad.loadImageByUrlOval();
        }

        // Only the exact text "0" hides the priority icon. Other values leave its visibility as it
        // is.
        if (allMailBox.get(pos).getPriority().equals("0")) {
            priorityicon.setVisibility(View.INVISIBLE);
        }

        // Only the exact text "true" counts as read. Otherwise the row gets the unread icon, the
        // primary-colour time and a bold body and sender, and the read branch does not undo these.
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
