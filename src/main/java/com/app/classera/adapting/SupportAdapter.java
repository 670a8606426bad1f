/*
 * Shows support tickets from parallel string lists, one row per entry in id, with each list
 * indexed by the same position. Each getView call reuses or inflates the row, binds a new
 * ViewHolder to it, attaches a click handler that opens SupportDetails for that ticket, and fills
 * a status badge, shortened type, module, school and priority labels, title, body, author name and
 * avatar, date and a comment count. Long labels are cut to eight characters plus "..", and the
 * count label picks between two string resources.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.activities.SupportDetails;
import com.app.classera.util.imageutil.ImageLoad;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SupportAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater layoutInflater;
        /**
         * All these lists run parallel to id, so each one needs at least id.size() entries.
         */
        private ArrayList<String> title;
        private ArrayList<String> priorityId;
        private ArrayList<String> id;
        private ArrayList<String> body;
        private ArrayList<String> priority;
        private ArrayList<String> module;
        private ArrayList<String> type;
        private ArrayList<String> schoolname;
        private ArrayList<String> commentcount;
        private ArrayList<String> status;
        private ArrayList<String> created;
        private ArrayList<String> userAvatar;
        private ArrayList<String> userName;

    /**
     * The argument order puts userName before userAvatar, unlike the field order, so callers must
     * pass them in this order.
     */
    public SupportAdapter(Context context,ArrayList<String> id, ArrayList<String> title, ArrayList<String> body,ArrayList<String> priorityId,ArrayList<String> priority, ArrayList<String> module, ArrayList<String> type, ArrayList<String> schoolname, ArrayList<String> commentcount, ArrayList<String> status, ArrayList<String> created, ArrayList<String> userName,ArrayList<String> userAvatar) {
        this.context = context;
            layoutInflater = LayoutInflater.from(context);
            this.id = id;
            this.title = title;
            this.body = body;
            this.priorityId = priorityId;
            this.priority = priority;
            this.module = module;
            this.type = type;
            this.schoolname = schoolname;
            this.commentcount = commentcount;
            this.status = status;
            this.created = created;
            this.userAvatar = userAvatar;
            this.userName = userName;


    }

        @Override
        public int getCount() {
            return id.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.custom_support, parent, false);
            }

            // A new holder is built and bound on every call, whether or not the row was recycled;
            // it is not stored as the view's tag.
            final ViewHolder holder = new ViewHolder(convertView);
            // The listener is replaced on each bind, so a recycled row opens the ticket at its
            // current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // SupportDetails receives the ticket id under "supportId" and its title under
                    // "title".
                    context.startActivity(new Intent(context, SupportDetails.class).putExtra("supportId",id.get(position)).putExtra("title",title.get(position)));

                }
            });
            // Open and Closed both use the closed_rounded background; a status matching none of
            // the four cases leaves the badge's text and background as they already were on this
            // view.
            if (status.get(position).equalsIgnoreCase("Open")) {
                holder.supportType.setText(status.get(position));
                holder.supportType.setBackground(ContextCompat.getDrawable(context, R.drawable.closed_rounded));

            } else if (status.get(position).equalsIgnoreCase("Inprogress"))
             {
                holder.supportType.setText(status.get(position));
                holder.supportType.setBackground(ContextCompat.getDrawable(context, R.drawable.inprog_rounded));

            }  else if (status.get(position).equalsIgnoreCase("Pending"))
            {
                holder.supportType.setText(status.get(position));
                holder.supportType.setBackground(ContextCompat.getDrawable(context, R.drawable.pending_rounded));

            }
            else if (status.get(position).equalsIgnoreCase("Closed") )
            {
                holder.supportType.setBackground(ContextCompat.getDrawable(context, R.drawable.closed_rounded));
                holder.supportType.setText(status.get(position));

            }


            // Labels longer than ten characters keep their first eight plus "..", so an
            // 11-character type becomes 10 characters, while one of exactly ten is shown whole.
            holder.bugType.setText(type.get(position).length()> 10 ? type.get(position).substring(0, 8)+ "..": type.get(position));
            holder.moduleBug.setText(module.get(position).length()> 10 ? module.get(position).substring(0, 8)+ "..": module.get(position));
            holder.schoolsBug.setText(schoolname.get(position).length()> 10 ? schoolname.get(position).substring(0, 8)+ "..": schoolname.get(position));
            holder.commentAbs.setText(title.get(position));
            new ImageLoad(context,userAvatar.get(position),holder.userImageSupport);
            ImageLoad.loadImageByUrlFull();
            holder.userNameSupport.setText(userName.get(position));
            // Only the part before the first space is shown, so a value holding a date and a time
            // separated by a space shows just the date.
            holder.dateSupport.setText(created.get(position).split(" ")[0]);
            holder.supportBody.setText(body.get(position));
            try {
                // A count of 1 or more uses the cmmnts label and 0 or a negative count uses cmmnt,
                // so "3" gives 3 followed by cmmnts; a value that does not parse as an int is
                // shown as it is.
                if (Integer.parseInt(commentcount.get(position)) >= 1) {
                    holder.commentsCount.setText(commentcount.get(position) + " "+context.getString(R.string.cmmnts));
                } else {
                    holder.commentsCount.setText(commentcount.get(position) + " "+context.getString(R.string.cmmnt));
                }
            }catch (Exception e){
                holder.commentsCount.setText(commentcount.get(position));
            }

            holder.priorityTxt.setText(priority.get(position).length()> 10 ? priority.get(position).substring(0, 8)+ "..": priority.get(position));

            return convertView;
        }

        /**
         * Holds the row's views, and ButterKnife fills the annotated fields by id when the
         * constructor runs.
         */
        static class ViewHolder {
            @Bind(R.id.support_type)
            TextView supportType;
            @Bind(R.id.dash1)
            TextView dash1;
            @Bind(R.id.bug_type)
            TextView bugType;
            @Bind(R.id.dash2)
            TextView dash2;
            @Bind(R.id.module_bug)
            TextView moduleBug;
            @Bind(R.id.dash3)
            TextView dash3;
            @Bind(R.id.schools_bug)
            TextView schoolsBug;
            @Bind(R.id.comment_abs)
            TextView commentAbs;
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
            @Bind(R.id.dash4)
            TextView dash4;
            @Bind(R.id.priority_txt)
            TextView priorityTxt;
            ViewHolder(View view) {

                ButterKnife.bind(this, view);
            }
        }
}
