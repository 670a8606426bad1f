/*
 * Fills a list from report-card rows that DBHelper reads once, at construction. The flag picks one
 * of two modes: per-course report details or student behavior records. Each getView inflates a
 * fresh row and ignores the recycled view. It then finds that row's widgets into shared fields
 * (declare or declare2) and fills them (init or init2), so the find must come before the fill in
 * the same call. Even rows get a tinted background. A behavior row can offer an attachment, which
 * is opened in an off-screen WebView and saved through the system DownloadManager.
 */
package com.app.classera.adapting;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.ReportCardDetails;
import com.app.classera.database.oop.Transcript;

import java.util.ArrayList;

public class ReportCardDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * These widgets belong to whichever row was inflated last. Each getView overwrites them, so
     * they are only valid inside that call.
     */
    private TextView date, behavior, action, fieldThree, course, valueFieldThree, transTxt, behaviorDesc, actionDesc, pointtxt,excusedAbsencesLabel,nexcusedAbsencesLabel,excusedAbsences,nexcusedAbsences;
    private Button attachmentButton;
    private LayoutInflater layoutInflater;
    private ArrayList<ReportCardDetails> rDetail;
    private ArrayList<ReportCardDetails> sBehavior;
    private DBHelper DB;
    /**
     * The mode is fixed for the adapter's lifetime. Only the matching list is loaded and the other
     * stays null, so every list access must branch on this flag first.
     */
    boolean flag;
    /**
     * Holds the transcript rows of the course that init bound most recently.
     */
    private ArrayList<Transcript> transData;
    private View behaviorView;
    private ListView listOfTranscript;

    /***
     *
     * @param context
     * @param flag : true if this adapter works for the report details tab | false if this adapter works for the student behavior.
     */

    public ReportCardDetailAdapter(Context context, boolean flag) {
        this.context = context;
        this.DB = new DBHelper(context);
        layoutInflater = LayoutInflater.from(context);
        this.flag = flag;
        // The query key sets which rows are loaded: "allreport" for report details, "sb" for
        // behavior records.
        if (flag) {
            this.rDetail = this.DB.getReportCardsDetail("allreport");
        } else {
            this.sBehavior = this.DB.getReportCardsDetail("sb");
        }
    }


    @Override
    public int getCount() {
        if (flag) {
            return rDetail.size();
        } else {
            return sBehavior.size();
        }

    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the record at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        if (flag) {
            // Gives one view type per row, with a floor of 1 because a ListView rejects a type
            // count below one. For example, 3 rows give 3 types and an empty list gives 1.
            return (!rDetail.isEmpty() ? rDetail.size() : 1);
        } else {
            return (!sBehavior.isEmpty() ? sBehavior.size() : 1);
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own type, which keeps every type below the count returned above.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup p) {
        if (flag) {
            // A new row is inflated on every call, so no state from a recycled row can carry over.
            view = layoutInflater.inflate(R.layout.custom_report_detail, p, false);
            // declare must run before init, because init writes into the fields that declare has
            // just set.
            declare(view);
            init(position);
            setTheScoreColor(position, view);
            return view;
        } else {
            behaviorView = layoutInflater.inflate(R.layout.custom_student_behavior, p, false);
            declare2(behaviorView);
            init2(position);
            setTheScoreColor(position, behaviorView);
            return behaviorView;
        }

    }

    private void setTheScoreColor(int position, View view) {
        /*  THIS FUNCTION CHANGES THE STYLE OF THE LIST ITEM BASED ON THE POSITION THE ITEM LISTED */

        if (position % 2 == 0)
            view.setBackgroundColor(context.getResources().getColor(R.color.div));

    }

    /**
     * Declare the student behavior items components including textViews and the attachment button.
     *
     * @param view
     */
    private void declare2(View view) {
        date = view.findViewById(R.id.dvalue);
        behavior = view.findViewById(R.id.bvalue);
        action = view.findViewById(R.id.avalue);
        behaviorDesc = view.findViewById(R.id.bdesvalue);
        actionDesc = view.findViewById(R.id.avaluedesc);
        pointtxt = view.findViewById(R.id.pontsvalue);
        attachmentButton = view.findViewById(R.id.btn_attach);
    }

    private void init2(final int position) {
        date.setText(sBehavior.get(position).getDate());
        behavior.setText(sBehavior.get(position).getBehavior());
        // The literal text "null" is treated as having no action and is shown blank.
        action.setText((sBehavior.get(position).getAction().equals("null") ? "" : sBehavior.get(position).getAction()));
        behaviorDesc.setText(Html.fromHtml(sBehavior.get(position).getDetails()));
        actionDesc.setText(Html.fromHtml(sBehavior.get(position).getActionDetails()));
        pointtxt.setText(sBehavior.get(position).getPoints());
        // An empty attachment string hides the button. Since every row is inflated fresh, the
        // button never needs to be made visible again.
        if (sBehavior.get(position).getAttachment().equalsIgnoreCase("") || sBehavior.get(position).getAttachment().isEmpty()) {
            attachmentButton.setVisibility(View.INVISIBLE);
        }

        // The attachment URL is loaded into an off-screen WebView. Nothing is downloaded unless
        // the page triggers the download listener. On Android M and above, while storage is not
        // granted, the listener asks the screen showing this list for it instead of downloading;
        // the next tap then downloads.
        attachmentButton.setOnClickListener((View v) -> {
            WebView attachmentWebView = new WebView(context);
            attachmentWebView.loadUrl(sBehavior.get(position).getAttachment());
            attachmentWebView.setDownloadListener((s, s1, s2, s3, l) -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // This cast requires the context to be an Activity, which receives the
                        // result under request code 1.
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        // Downloads the attachment URL stored on the record, not the URL the
                        // listener reports.
                        downloadAttachment(sBehavior.get(position).getAttachment());
                    }
            });

        });
    }

    /**
     * Queues the file in the public Downloads folder under the name guessed from its URL. The
     * system notification stays visible after the download completes.
     */
    public void downloadAttachment(String fileURL){
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileURL));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(fileURL, null, null));
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download id that enqueue returns is discarded, so completion is not tracked here.
        downloadManager.enqueue(request);
    }

    private void init(int position) {
        ReportCardDetails item = rDetail.get(position);
        course.setText(item.getCourse());
        // The case-insensitive marker "dontshow" hides both the label and the value. Any other
        // text is shown as the count.
        if (item.getNexcusedAbsences().equalsIgnoreCase("dontshow")) {
            nexcusedAbsencesLabel.setVisibility(View.GONE);
            nexcusedAbsences.setVisibility(View.GONE);
        } else {
            nexcusedAbsences.setText(item.getNexcusedAbsences());
        }
        if (item.getExcusedAbsences().equalsIgnoreCase("dontshow")) {
            excusedAbsences.setVisibility(View.GONE);
            excusedAbsencesLabel.setVisibility(View.GONE);
        } else {
            excusedAbsences.setText(item.getExcusedAbsences());
        }
        // Looks up the transcript entries that belong to this course's id.
        transData = DB.getTranctData(item.getId());
        String transDetails = "";
        Log.d("SDSS", "" + transData.size());
        if (!transData.isEmpty()) {
            for (int i = 0; i < transData.size(); i++) {
                // Appends one HTML line per entry. For example, title "Quiz", grade 8 and point 10
                // add "-<strong>Quiz: </strong>8/10<br />". The text is re-rendered on every pass,
                // and the last pass leaves the full list. When there are no entries, the layout's
                // own text stays.
                transDetails += "-<strong>" + transData.get(i).getTitle() + ": </strong>"
                        + transData.get(i).getGrade() + "/" + transData.get(i).getPoint() + "<br />";
                transTxt.setText(Html.fromHtml(transDetails));
            }
        }

    }

    /**
     * Finds the report-detail widgets. textView7 and textView8 are the absence labels that init
     * hides.
     */
    private void declare(View view) {
        course = view.findViewById(R.id.coursevalue);
        nexcusedAbsencesLabel = view.findViewById(R.id.textView7);
        excusedAbsencesLabel = view.findViewById(R.id.textView8);
        nexcusedAbsences = view.findViewById(R.id.uavalue);
        excusedAbsences = view.findViewById(R.id.eavalue);
        fieldThree = view.findViewById(R.id.filedthree);
        valueFieldThree = view.findViewById(R.id.mtevalue);
        transTxt = view.findViewById(R.id.tranct_txt);
    }
}
