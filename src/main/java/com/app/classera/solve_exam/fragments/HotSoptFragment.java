/*
 * Shows one hotspot exam question: its HTML text, its image, and a circle marker the student
 * places by tapping the image area or dragging the marker. The "pos" argument picks the question
 * from the list read out of the local database. Each tap or drag converts the marker's view
 * coordinates to coordinates on the natural-size bitmap and replaces that question's draft answer.
 * A background download of the same image supplies the natural size; once it finishes, both sizes
 * are recorded and any saved draft point is scaled back to view pixels. The back key opens the
 * exam info screen.
 */
package com.app.classera.solve_exam.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.ExamAndAssignmentToSolve;
import com.app.classera.database.oop.ExamDraft;
import com.app.classera.database.oop.ExamSetting;
import com.app.classera.solve_exam.ExamInfo;
import com.app.classera.solve_exam.FixedFocusScrollView;
import com.app.classera.solve_exam.MainExamAndAssignmentQuestionsActivity;
import com.app.classera.util.SessionManager;
import com.app.classera.util.imageutil.ImageLoad;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HotSoptFragment extends Fragment {
    @Bind(R.id.questiontitletxt)
    HtmlTextView questionTitle;
    @Bind(R.id.imghotspottq)
    ImageView img;
    @Bind(R.id.surfaceView)
    RelativeLayout container;
    @Bind(R.id.ccimg)
    ImageView circleImage;
    @Bind(R.id.scrollViewhotspot)
    FixedFocusScrollView scrolling;
    @Bind(R.id.main_hotspot_layout)
    LinearLayout mainLayout;

    /**
     * Rows from the last draft lookup for the current question.
     */
    private ArrayList<ExamDraft> draftTable;
    private ArrayList<ExamAndAssignmentToSolve> questions;
    private ArrayList<ExamSetting> examSetting;
    private View hotSpotView;
    private Context instance;
    /**
     * Index into questions, taken from the "pos" argument, defaulting to 0.
     */
    private int position;
    /**
     * Decoded bitmap size and ImageView size. Both pairs stay 0 until the download task finishes,
     * and the zero check in calculateTheHotspotPx depends on that.
     */
    private double naturalW, naturalH, imgW, imgH;
    private DBHelper DB;
    /**
     * Offset from the finger's raw screen position to the marker's position at touch-down, so a
     * drag keeps the marker at the same spot under the finger.
     */
    private float xCoOrdinate, yCoOrdinate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("pos", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager attaches the returned view.
        hotSpotView = inflater.inflate(R.layout.fragment_hotspot, container, false);
        // Binding must come first, because init and listener use the bound views.
        ButterKnife.bind(this, hotSpotView);
        // declare loads the questions and settings that init and the touch handlers index by
        // position.
        declare();
        init();
        listener();
        return hotSpotView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs a second time here, so the title, the image load and the bitmap download are
        // all started again.
        init();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the fragment view's window token.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    private void listener() {


        // A tap on the image area moves the marker to the touch point and saves it; returning
        // false leaves the event to other handlers.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                circleImage.setVisibility(View.VISIBLE);
                int x = 0, y = 0;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                            (RelativeLayout.LayoutParams.
                                    WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    x = (int) event.getX();
                    y = (int) event.getY();

                    circleImage.setX(event.getX());
                    circleImage.setY(event.getY());


                    // Fresh WRAP_CONTENT params replace any earlier ones before the marker is
                    // moved into the touched container.
                    circleImage.setLayoutParams(params);
                    circleImage.setImageDrawable(getResources().getDrawable(R.drawable.circle));

                    ((ViewGroup) circleImage.getParent()).removeView(circleImage);
                    ((ViewGroup) v).addView(circleImage);
                }
                // Stores the tapped point, still in view pixels, as the draft answer.
                calculateTheHotspotPx(x, y);
                return false;
            }
        });

        circleImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                circleImage.setVisibility(View.VISIBLE);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // For example, a marker at x=100 touched at rawX=300 gives -200, so moving
                        // the finger to 350 puts the marker at 150.
                        xCoOrdinate = v.getX() - event.getRawX();
                        yCoOrdinate = v.getY() - event.getRawY();
                        // Scrolling is switched off during the drag so the scroll view does not
                        // take the gesture.
                        scrolling.setEnableScrolling(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        v.setX(event.getRawX() + xCoOrdinate);
                        v.setY(event.getRawY() + yCoOrdinate);
                        scrolling.setEnableScrolling(false);
                        break;
                    // On up, cancel or any other action, scrolling is restored and nothing is
                    // saved.
                    default:
                        scrolling.setEnableScrolling(true);
                        return false;
                }
                // Saves the marker's top-left position, relative to its parent, after the press
                // and after each move.
                calculateTheHotspotPx((int) v.getX(), (int) v.getY());
                return true;
            }
        });

        // Back key opens the exam info screen in a fresh task
        hotSpotView.setFocusableInTouchMode(true);
        // The view needs focus to receive key events.
        hotSpotView.requestFocus();
        hotSpotView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The up event is also consumed, but only the down event acts, so one press
                    // starts one activity.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    // The new activity replaces the whole task and receives the course id and
                    // assignment id read from their sessions.
                    startActivity(new Intent(instance, ExamInfo.class).
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .putExtra("courseid", new SessionManager(instance, "CID").getSessionByKey("cid"))
                            .putExtra("id", new SessionManager(instance, "AssignmentId").getSessionByKey("asId")));
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Maps a point from view pixels to natural bitmap pixels and replaces the question's draft.
     * Does nothing until the bitmap task has set the sizes. Example: a 1200-wide bitmap in a
     * 600-wide view gives a multiplier of 2, so x=150 is stored as 300.0.
     */
    public void calculateTheHotspotPx(int x, int y) {
        if (imgW == 0 || imgH == 0) {
            return;
        }
        // Natural-to-view ratio, the inverse of the one used in getTheDraftAnswer.
        double widthMultiplita = naturalW / imgW;
        double heightMultiplita = naturalH / imgH;
        double xPoint = x, yPoint = y;
        // Store the point scaled from view pixels to the natural image size
        DB.deleteExamDrafts("q_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(questions.get(position).getQ_id())));
        // Saved text is "x,y" built from two doubles, for example "300.0,450.0". Deleting the old
        // rows first leaves this path with one draft per question.
        DB.saveExamAnswersToDraft(questions.get(position).getQ_id(), examSetting.get(0).getSubmissionId(),
                (xPoint * widthMultiplita) + "," + (yPoint * heightMultiplita) + "", "", questions.get(position).getType());
    }

    private void init() {
        // For HTML Text!
        questionTitle.setHtml(questions.get(position).getText(), new HtmlHttpImageGetter(questionTitle));
        // ImageLoad shows the options URL in the view; the task below fetches the same URL only to
        // learn its natural size.
        new ImageLoad(instance, questions.get(position).getOptions(), img).loadImageByUrlFull();

        // The serial executor runs this task one at a time with other tasks on that executor.
        new AsyncTask<Void, Void, Void>() {
            Bitmap bmp;

            @Override
            protected Void doInBackground(Void... params) {
                // Any failure leaves bmp null.
                try (InputStream in = new URL(questions.get(position).getOptions()).openStream()) {
                    bmp = BitmapFactory.decodeStream(in);
                } catch (Exception e) {

                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // If the download failed, the sizes stay 0, so no point is saved and no draft is
                // restored.
                if (bmp != null) {
                    Drawable drawable = new BitmapDrawable(bmp);
                    img.setBackground(drawable);
                    naturalW = bmp.getWidth();
                    naturalH = bmp.getHeight();
                    // These are 0 if the view has not been laid out yet, which also keeps
                    // calculateTheHotspotPx returning early.
                    imgW = img.getWidth();
                    imgH = img.getHeight();
                    // Restoring must follow the size assignments, since it divides by them.
                    getTheDraftAnswer();
                }
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }


    private void declare() {
        // Uses the context stored in onAttach.
        DB = new DBHelper(instance);
        // position indexes into this list.
        questions = DB.getExamOrAssignmentToSolve("");
        // Only the first settings row is read, for its submission id.
        examSetting = DB.getExamSetting();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // instance stays null for any other host.
        if (context instanceof MainExamAndAssignmentQuestionsActivity) {
            instance = context;
        }
    }

    /**
     * Creates the fragment with its question index; onCreate reads it back.
     */
    public static HotSoptFragment newInstance(int position) {
        HotSoptFragment frag = new HotSoptFragment();
        Bundle b = new Bundle();
        b.putInt("pos", position);
        frag.setArguments(b);
        return frag;
    }

    /**
     * Html.ImageGetter that decodes base64 data URIs inline and loads any other source
     * asynchronously into a placeholder that is redrawn when the image arrives.
     */
    public class URLImageParser implements Html.ImageGetter {
        Context c;
        View container;

    /***
     * Construct the URLImageParser which will execute AsyncTask and refresh the container
     */
        public URLImageParser(View t, Context c) {
            this.c = c;
            this.container = t;
        }

        @Override
        public Drawable getDrawable(String source) {
            // The prefix up to "base64" is stripped before decoding, and the bounds are set to the
            // bitmap's intrinsic size.
            if (source.matches("data:image.*base64.*")) {  // represents base64 encoded image
                byte[] decodedString = Base64.decode(source.replaceAll("data:image.*base64",
                        ""), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                        decodedString.length);

                Drawable d = new BitmapDrawable(c.getResources(), decodedByte);
                d.setBounds(0, 0, 0 + d.getIntrinsicWidth(), 0 + d.getIntrinsicHeight());
                return d;
            } else {  // represents url of the image
                // The placeholder is returned at once with empty bounds and filled in when the
                // task finishes.
                URLDrawable urlDrawable = new URLDrawable();

                ImageGetterAsyncTask asyncTask =
                        new ImageGetterAsyncTask(urlDrawable);

                asyncTask.execute(source);

                // return reference to URLDrawable which will asynchronously load the image specified in the src tag
                return urlDrawable;
            }
        }


        /**
         * The AsyncTask to asynchronously fetch the image in background
         */
        public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {

            /**
             * Placeholder that receives the fetched drawable.
             */
            URLDrawable urlDrawable;

            public ImageGetterAsyncTask(URLDrawable d) {
                this.urlDrawable = d;
            }

            @Override
            protected Drawable doInBackground(String... params) {
                String source = params[0];
                return fetchDrawable(source);
            }

            @Override
            protected void onPostExecute(Drawable result) {
                // set the correct bound according to the result from HTTP call
                try {
                    // If the fetch returned null, this throws, the catch swallows it and the
                    // placeholder stays empty.
                    urlDrawable.setBounds(0, 0, 0 + result.getIntrinsicWidth(), 0 + result.getIntrinsicHeight());
                    // change the reference of the current drawable to the result from the HTTP call
                    urlDrawable.drawable = result;

                    // redraw the image by invalidating the container
                    URLImageParser.this.container.invalidate();
                } catch (Exception e) {
                }
            }

            /***
             * Get the Drawable from URL, or null if it cannot be loaded
             */
            public Drawable fetchDrawable(String urlString) {
                // getContent is cast to InputStream; the stream is closed after decoding.
                try (InputStream is = (InputStream) new URL(urlString).getContent()) {
                    Drawable drawable = Drawable.createFromStream(is, "src");
                    drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0 + drawable.getIntrinsicHeight());
                    return drawable;
                } catch (Exception e) {
                    // Any failure, including a cast or decode error, yields null.
                    return null;
                }
            }
        }
    }

    /**
     * Draws the wrapped drawable once it is set, and nothing before that.
     */
    public class URLDrawable extends BitmapDrawable {
        // the drawable that you need to set, you could set the initial drawing
        // with the loading image if you need to
        protected Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // override the draw to facilitate refresh function later
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    /**
     * Reads the current question's drafts and, if the first row has text, parses it as "x,y" in
     * natural pixels, scales it to view pixels and places the marker there. Empty text leaves the
     * marker as it is.
     */
    public void getTheDraftAnswer() {
        draftTable = DB.getTheExamDrafts("where q_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(questions.get(position).getQ_id())));
        if (!draftTable.isEmpty()) {
            if (draftTable.get(0).getText().isEmpty()) {

            } else {
                circleImage.setVisibility(View.VISIBLE);
                double widthMultiplita = imgW / naturalW;
                double heightMultiplita = imgH / naturalH;
                // Same format that calculateTheHotspotPx writes.
                String[] coordinates = draftTable.get(0).getText().split(",");
                double x = Double.valueOf(coordinates[0]);
                double y = Double.valueOf(coordinates[1]);

                // Example: natural width 720, view width 360 and stored x 720 give 360 px.
                circleImage.setX((float) (x * widthMultiplita));
                circleImage.setY((float) (y * heightMultiplita));
                ((ViewGroup) circleImage.getParent()).removeView(circleImage);
                // The marker is moved into the container so that its x and y are measured from the
                // container.
                container.addView(circleImage);
            }
        }
    }

    /**
     * Converts dp to pixels with the system density and truncates; for example, 10 at density 2.0
     * gives 20.
     */
    public int convertToPx(int points) {
        return (int) (points * (Resources.getSystem().getDisplayMetrics().density));
    }
}
