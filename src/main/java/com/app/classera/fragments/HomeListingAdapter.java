/*
 * Feeds the rows of the home notification list. Each row shows a title from items, a count badge
 * and sentence built from counts at the same index, and a donut progress whose percentage and
 * colour depend on which localized category word the title contains. The constructor stores eight
 * category percentages and picks an icon array from the parent-view session, the no-discussion
 * session flag and the configured school. Every position reports its own view type, so a row's
 * view is only ever reused for that same position.
 */
package com.app.classera.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class HomeListingAdapter extends BaseAdapter {

    private Context context;
    private String[] items;
    /**
     * Per-row counts, parallel to items. Their length sets the row count, and each element is
     * unboxed in getView, so none may be null.
     */
    private Integer[] counts;
    private LayoutInflater layoutInflater;
    private TextView itemTxt, noOfNoti;
    private ImageView ic;
    private SessionManager sessionNoDisc;
    RelativeLayout container;
    /**
     * Category percentages handed to DonutProgress.setProgress, one for each category that getView
     * tests for in a row title.
     */
    int assessments_percentage;
    int exam_percentage;
    int homework_percentage;
    int video_percentage;
    int document_percentage;
    int discussion_percentage;
    int messages_percentage;
    int report_cards_percentage;
    /**
     * Icon drawable ids chosen in the constructor: eight entries in the parent view or when
     * discussions are switched off, nine otherwise.
     */
    private int[] nwIc;

    public HomeListingAdapter(Context co, String[] noti, Integer[] no, int assessments_percentage, int exam_percentage, int homework_percentage,
                              int video_percentage, int document_percentage, int discussion_percentage, int messages_percentage,
                              int report_cards_percentage) {

        this.context = co;
        this.items = noti;
        this.counts = no;
        layoutInflater = LayoutInflater.from(context);
        // Session store named NODISC; when its noD key equals noDi, ignoring case, the icon set
        // without discussions is chosen.
        sessionNoDisc = new SessionManager(context, "NODISC");

        this.assessments_percentage = assessments_percentage;
        this.exam_percentage = exam_percentage;
        this.homework_percentage = homework_percentage;
        this.video_percentage = video_percentage;
        this.document_percentage = document_percentage;
        this.discussion_percentage = discussion_percentage;
        this.messages_percentage = messages_percentage;
        this.report_cards_percentage = report_cards_percentage;

        // The parent view is tested first, so the no-discussion flag only matters for non-parent
        // users. In every branch the ALHUSSAN school gets the bus-tracking icon in the slot where
        // other schools get assessments, and the parent arrays carry no mailbox icon.
        if (isParentView()) {

            if (CustomParam.school == CustomParam.SCHOOL.ALHUSSAN) {

                nwIc = new int[]{
                        R.drawable.grades_nw_icon,
                        R.drawable.assignments_new_ic,
                        R.drawable.cm_nw_ic,
                        R.drawable.exams_nw_ic,
                        R.drawable.videol_nw_ic,
                        R.drawable.ic_bus_tracking_2,
                        R.drawable.disc_nw_ic,
                        R.drawable.reportcards_nw_ic
                };
            } else {

                nwIc = new int[]{
                        R.drawable.grades_nw_icon,
                        R.drawable.assignments_new_ic,
                        R.drawable.cm_nw_ic,
                        R.drawable.exams_nw_ic,
                        R.drawable.videol_nw_ic,
                        R.drawable.assessments_nw_ic,
                        R.drawable.disc_nw_ic,
                        R.drawable.reportcards_nw_ic
                };
            }
        } else if (sessionNoDisc.getSessionByKey("noD").equalsIgnoreCase("noDi")) {

            if (CustomParam.school == CustomParam.SCHOOL.ALHUSSAN) {

                nwIc = new int[]{
                        R.drawable.grades_nw_icon,
                        R.drawable.assignments_new_ic,
                        R.drawable.cm_nw_ic,
                        R.drawable.exams_nw_ic,
                        R.drawable.videol_nw_ic,
                        R.drawable.mailbox_nw_ic,
                        R.drawable.ic_bus_tracking_2,
                        R.drawable.reportcards_nw_ic
                };
            } else {

                nwIc = new int[]{
                        R.drawable.grades_nw_icon,
                        R.drawable.assignments_new_ic,
                        R.drawable.cm_nw_ic,
                        R.drawable.exams_nw_ic,
                        R.drawable.videol_nw_ic,
                        R.drawable.mailbox_nw_ic,
                        R.drawable.assessments_nw_ic,
                        R.drawable.reportcards_nw_ic
                };
            }

        } else {

            if (CustomParam.school == CustomParam.SCHOOL.ALHUSSAN) {

                nwIc = new int[]{
                        R.drawable.grades_nw_icon,
                        R.drawable.assignments_new_ic,
                        R.drawable.cm_nw_ic,
                        R.drawable.exams_nw_ic,
                        R.drawable.videol_nw_ic,
                        R.drawable.mailbox_nw_ic,
                        R.drawable.ic_bus_tracking_2,
                        R.drawable.disc_nw_ic,
                        R.drawable.reportcards_nw_ic
                };
            } else {

                nwIc = new int[]{
                        R.drawable.grades_nw_icon,
                        R.drawable.assignments_new_ic,
                        R.drawable.cm_nw_ic,
                        R.drawable.exams_nw_ic,
                        R.drawable.videol_nw_ic,
                        R.drawable.mailbox_nw_ic,
                        R.drawable.assessments_nw_ic,
                        R.drawable.disc_nw_ic,
                        R.drawable.reportcards_nw_ic
                };
            }
        }
    }

    @Override
    public int getCount() {
        // The row count comes from counts, so items must have at least as many entries, or getView
        // throws ArrayIndexOutOfBoundsException.
        return counts.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, because rows carry no separate model object.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A recycled row is reused when one is given; with one view type per position, that row
        // always belonged to this same position.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.new_home_noti_items, viewGroup, false);
        }

        // A new holder is built and bound on every call rather than kept as a tag, so the five
        // view lookups run again each time.
        ViewHolder holder = new ViewHolder(view);

        holder.itemsTitles.setText(items[i]);

        Log.d("counts: ", "" + counts[i]);

        // A count of zero hides the badge; counts above 99 are capped, so 150 shows "99+" while 42
        // shows "42".
        if (counts[i] == 0)
            holder.noNoti.setVisibility(View.INVISIBLE);
        else
            holder.noNoti.setText((counts[i] > 99 ? "99+" : "" + counts[i]));

        // Joins two localized strings around the raw count and the title; the sentence uses the
        // uncapped number, so 150 stays 150 here.
        holder.youHaveX.setText(context.getString(R.string.uhr) + " " + counts[i] + " " + context.getString(R.string.remmaing) + " " + items[i]);

        Log.d("items: ", "" + items[i]);

        // The category is found by substring match on the localized title, tested in this order.
        // The first match wins, so a title holding two category words takes the earlier one's
        // percentage and colour, and a title matching none leaves the donut as inflated.
        if (items[i].contains(context.getString(R.string.homea))) {

            holder.notiProgress.setProgress(homework_percentage);
            holder.notiProgress.setFinishedStrokeColor(Color.parseColor("#fa3678"));
        } else if (items[i].contains(context.getString(R.string.cma))) {

            holder.notiProgress.setProgress(document_percentage);
            holder.notiProgress.setFinishedStrokeColor(Color.parseColor("#2fb9cf"));
        } else if (items[i].contains(context.getString(R.string.exa))) {

            holder.notiProgress.setProgress(exam_percentage);
            holder.notiProgress.setFinishedStrokeColor(Color.parseColor("#7c2e87"));
        } else if (items[i].contains(context.getString(R.string.videoa))) {

            holder.notiProgress.setProgress(video_percentage);
            holder.notiProgress.setFinishedStrokeColor(Color.parseColor("#780a14"));
        } else if (items[i].contains(context.getString(R.string.mailboxa))) {

            holder.notiProgress.setProgress(messages_percentage);
            holder.notiProgress.setFinishedStrokeColor(Color.parseColor("#BA8641"));
        } else if (items[i].contains(context.getString(R.string.assessment))) {

            holder.notiProgress.setProgress(assessments_percentage);
            holder.notiProgress.setFinishedStrokeColor(Color.parseColor("#1d2278"));
        } else if (items[i].contains(context.getString(R.string.disca))) {

            holder.notiProgress.setProgress(discussion_percentage);
            holder.notiProgress.setFinishedStrokeColor(Color.parseColor("#fa3678"));
        } else if (items[i].contains(context.getString(R.string.repa))) {

            holder.notiProgress.setProgress(report_cards_percentage);
            holder.notiProgress.setFinishedStrokeColor(Color.parseColor("#21B9D0"));
        } else if (items[i].contains(context.getString(R.string.bust))) {

            // Bus-tracking rows get no progress value; both the donut and the sentence are hidden
            // instead.
            holder.notiProgress.setVisibility(View.INVISIBLE);
            holder.youHaveX.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    public boolean isParentView() {

        // Only a ParentId value exactly equal to the string "3" in the ParentView session counts
        // as the parent view.
        SessionManager s = new SessionManager(context, "ParentView");
        if ((s.getSessionByKey("ParentId").equals("3"))) {
            return true;
        }
        return false;
    }

    /**
     * Holds the five widgets of one row, which ButterKnife.bind fills from the id on each field.
     */
    static class ViewHolder {

        @Bind(R.id.items_titles)
        TextView itemsTitles;
        @Bind(R.id.no_noti)
        TextView noNoti;
        @Bind(R.id.relativeLayout)
        RelativeLayout relativeLayout;
        @Bind(R.id.noti_progress)
        DonutProgress notiProgress;
        @Bind(R.id.you_have_x)
        TextView youHaveX;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getViewTypeCount() {
        // One view type per row. getItemViewType returns the position, which always stays below
        // this count, so the list never hands a row's view to another position.
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }
}
