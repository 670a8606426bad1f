/*
 * Shows one report card's details in two lists, the report entries and the student behavior
 * entries. onCreate styles the action bar, loads the logged-in user and reads the report id from
 * the intent. When online, it starts a background request for the details. The request's callback
 * does one of three things: it sets the title and reads the stored rows to set up the lists, it
 * signs the user out on a logout reply, or it shows an error toast.
 */
package com.app.classera.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.SplashScreen;
import com.app.classera.adapting.ReportCardDetailAdapter;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.ReportCardDetails;
import com.app.classera.database.oop.User;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.requests.ReportDetailAsync;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.ListInsideScroll;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;

public class ReportCardDetail extends AppCompatActivity {


    @Bind(R.id.list_detail_reportcard)
    ListView reportList;
    @Bind(R.id.list_behavior)
    ListView BehaviorList;
    @Bind(R.id.card_view_behavior)
    CardView beCard;
    @Bind(R.id.card_view)
    CardView reportCard;
    @Bind(R.id.sbr)
    TextView stdBehavoir;

    /**
     * Id of the report to load, from the repoId extra; it is "0" only if reading the extra throws.
     */
    private String reportCardId;
    private DBHelper DB;
    private ArrayList<User> userArrayList;
    private SessionManager auth;
    private String language, lang;
    private SessionManager cooke;

    /**
     * Rows read back from the database once the request succeeds; here they only decide which
     * cards are hidden.
     */
    private ArrayList<ReportCardDetails> rDetail;
    private ArrayList<ReportCardDetails> rBehaviorDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_card_detail);
        ButterKnife.bind(this);
        // Replaces the process-wide default cookie handler with a fresh one.
        CookieHandler.setDefault(new CookieManager());
        declare();
        AppController.getInstance().trackScreenView("Report Cards Details Activity");
        // getReportId must run before getReportDetail, which passes reportCardId to the request.
        getReportId();
        getReportDetail();
    }

    private void getReportDetail() {
        Connection connection=new Connection(this);
        if (connection.isOnline()){
            // Stored report details are cleared first, and only when online; offline, nothing is
            // cleared or loaded.
            DB.deleteReportDetails("");
            final ReportDetailAsync getDetail=new ReportDetailAsync(this,
                    userArrayList.get(0).getUserid(),reportCardId,"X");
            getDetail.asyncDone(new ReportDetailAsync.asyncDoneLoading() {
                @Override
                public void onFinish(String resopnse) {
                    // A reply containing DONE also carries the title, so "Term 1 ReportDONE" sets
                    // the title "Term 1 Report". init runs only on this path.
                    if (resopnse.contains("DONE")){
                        setTitle(resopnse.replace("DONE",""));
                        init();
                    }else if (resopnse.equals("logout")){
                        // A logout reply wipes all local data and restarts at the splash screen in
                        // a new task, which clears this screen from the back stack.
                        DB.deleteAllData();
                        startActivity(new Intent(ReportCardDetail.this, SplashScreen.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        new ShowToastMessage(ReportCardDetail.this,"Please provide a valid OAuth token");
                        ShowToastMessage.showToast();
                    }
                    else {
                        Toast.makeText(ReportCardDetail.this, "ERROR", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // The serial executor runs this task after any task queued on it earlier, one at a
            // time.
            getDetail.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }else {
            new ShowToastMessage(ReportCardDetail.this,
                    ReportCardDetail.this.getResources().getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }


    private void init() {
        // Both lists use the same adapter type and differ only in the boolean flag passed to it.
        reportList.setAdapter(new ReportCardDetailAdapter(ReportCardDetail.this, true));
        BehaviorList.setAdapter(new ReportCardDetailAdapter(ReportCardDetail.this, false));
        rDetail = DB.getReportCardsDetail("allreport");
        rBehaviorDetail=DB.getReportCardsDetail("sb");
        // INVISIBLE hides the behavior card and its heading but keeps their space in the layout.
        if (rBehaviorDetail.isEmpty()){
            beCard.setVisibility(View.INVISIBLE);
            stdBehavoir.setVisibility(View.INVISIBLE);
        }else if (rDetail.isEmpty()){
            reportCard.setVisibility(View.INVISIBLE);
        }

    }

    private void getReportId() {
        try {
            reportCardId = getIntent().getStringExtra("repoId");

        } catch (Exception e) {
            reportCardId = "0";
        }
    }

    private void declare() {
        // getSupportActionBar is dereferenced directly, so the screen's theme must provide an
        // action bar.
        this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        ListInsideScroll.allowScrolling(reportList);
        ListInsideScroll.allowScrolling(BehaviorList);
        DB = new DBHelper(this);
        userArrayList = DB.getUserLogined();
        auth = new SessionManager(this, "Auth");
        DeviceLanguage d = new DeviceLanguage();
        language = d.getDeviceLanguage();
        // "english" in any case gives "eng"; any other language gives "ara".
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(this, "Cooke");
    }


    /**
     * The action-bar home button behaves like Back; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
