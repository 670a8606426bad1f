/*
 * Supplies an AdapterView with support-ticket comment rows built from parallel string lists: row i
 * reads the i-th user name, image URL, body, date and attachment count. getCount follows the body
 * list, so every other list needs at least as many entries or getView throws
 * IndexOutOfBoundsException. getView inflates or reuses a row, binds a fresh ViewHolder to it,
 * fills the texts and starts an image load for the avatar.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.util.imageutil.ImageLoad;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <h>SupportCommentsAdapter</h>
 * <p>
 * SupportCommentsAdapter is an Adapter Class which lists the comments of a support ticket.
 */
public class SupportCommentsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<String> cUserNames;
    private ArrayList<String> cUserImages;
    private ArrayList<String> cbodys;
    private ArrayList<String> cDates;

    /**
     * Counts are held as strings and parsed per row in getView; an entry that is not an integer
     * hides that row's attachment label.
     */
    private ArrayList<String> countAttachmentsForComments;
    private Map<Integer, List<String>> map2;
    private Map<Integer, List<String>> map1;

    public SupportCommentsAdapter(Context context, ArrayList<String> cUserNames, ArrayList<String> cUserImages, ArrayList<String> cbodys, ArrayList<String> cDates, ArrayList<String> countAttachmentsForComments) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.cUserNames = cUserNames;
        this.cUserImages = cUserImages;
        this.cbodys = cbodys;
        this.cDates = cDates;
        this.countAttachmentsForComments = countAttachmentsForComments;
    }

    @Override
    public int getCount() {
        return cbodys.size();
    }

    /**
     * The view type count equals the row count, with a minimum of one, and getItemViewType returns the position. A
     * recycled row is therefore only handed back for the same position.
     */
    @Override
    public int getViewTypeCount() {
        // For example, 4 comments give types 0 to 3, and an empty list still reports 1 type.
        return Math.max(1, getCount());
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    /**
     * The date shown is only the text before the first space, so a value such as "day time"
     * displays as "day"; a value with no space is shown whole.
     */
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        // Reusing convertView keeps earlier state such as a hidden label, but since view types
        // equal positions the reused row was built for this same position.
        View viewRow = convertView;
        if (viewRow == null)
            viewRow = layoutInflater.inflate(R.layout.custom_support_comments, viewGroup, false);
        //Associated to Holder
        ViewHolder holder = new ViewHolder(viewRow);

        //get details to Holder.
        holder.dateSupport.setText(cDates.get(i).split(" ")[0]);
        holder.supportBody.setText(cbodys.get(i));
        holder.userNameSupport.setText(cUserNames.get(i));
        // The image request starts on every getView call, reused rows included.
        new ImageLoad(context, cUserImages.get(i), holder.userImageSupport).loadImageByUrlFull();

        try {
            // A count of 1 or more uses R.string.attach and 0 or a negative uses R.string.attachs;
            // for example "3" shows "3 " followed by the attach string.
            if (Integer.parseInt(countAttachmentsForComments.get(i)) >= 1) {
                holder.attachmentsCount.setText(countAttachmentsForComments.get(i) + " " + context.getString(R.string.attach));
            } else {
                holder.attachmentsCount.setText(countAttachmentsForComments.get(i) + " " + context.getString(R.string.attachs));
            }
        } catch (Exception e) {
            // Any exception in the block, such as NumberFormatException from a non-numeric count,
            // hides the label instead of showing text.
            holder.attachmentsCount.setVisibility(View.GONE);
        }
        // Stores the attachments TextView as a tag keyed by R.id.attachments_count, so code
        // holding the row can reach it without another lookup.
        viewRow.setTag(R.id.attachments_count, holder.attachmentsCount);
        return viewRow;
    }

    /**
     * Holds the row's six views, bound by ButterKnife in the constructor; commentsCount is bound,
     * but getView never gives it any text.
     */
    static class ViewHolder {

        @Bind(R.id.user_image_support)
        CircleImageView userImageSupport;
        @Bind(R.id.user_name_support)
        TextView userNameSupport;
        @Bind(R.id.date_support)
        TextView dateSupport;
        @Bind(R.id.support_body)
        TextView supportBody;
        @Bind(R.id.comments_count)
        TextView commentsCount;
        @Bind(R.id.attachments_count)
        TextView attachmentsCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }
}
