/*
 * Builds the option rows of a single-answer question taken by index from the to-solve list, and
 * highlights the option chosen in its draft. The constructor splits the options on percent signs
 * and loads the drafts for the question id once. Each getView call saves the row's inflated look
 * in tags on first inflation, restores it, fills in the number and HTML option text through
 * PicassoImageGetter, and then compares the first draft's number with the row. Images inside
 * options load asynchronously into placeholders that redraw optionText once they arrive.
 */
package com.app.classera.solve_exam.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.ExamAndAssignmentToSolve;
import com.app.classera.database.oop.ExamDraft;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class GenAdapter extends BaseAdapter {
    private static int selectedPos;
    // Declare Variables
    private DBHelper DB;
    private Context context;
    private ArrayList<ExamAndAssignmentToSolve> questions;
    private ArrayList<ExamDraft> draftTable;
    private int position;
    private LayoutInflater inflater;
    private TextView numberOfOption, optionText;
    private LinearLayout layout;
    private int itemNumber;
    private ImageView divider;
    private SpannableStringBuilder htmlSpannable;

    String[] options;

    public GenAdapter(Context context, int position) {
        this.context = context;
        this.position = position;
        DB = new DBHelper(this.context);
        inflater = LayoutInflater.from(context);
        questions = DB.getExamOrAssignmentToSolve("");
        // The regex group matches a lone percent sign, so "(X)%(Y)" gives two options, "(X)" and
        // "(Y)"; the parentheses are removed only when rendering.
        options = questions.get(position).getOptions().split("(%)");
        itemNumber = options.length;

        // Drafts are loaded once, so later saves show up only in a newly built adapter.
        draftTable = DB.getTheExamDrafts("where q_id='" + questions.get(position).getQ_id() + "'");
    }

    @Override
    public int getCount() {
        return itemNumber;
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
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {

            view = inflater.inflate(R.layout.custom_gen_view_for_solve_exam, parent, false);
            TextView number = (TextView) view.findViewById(R.id.numofq);
            // These tags hold the number view's inflated background and colours, with the view ids
            // used only as distinct keys.
            number.setTag(R.id.numofq, number.getBackground());
            number.setTag(R.id.optiontxt, number.getTextColors());
            view.setTag(R.id.oplayout, view.getBackground());

        }

        //Declare UI
        declare(view);
        // The look is restored right after binding, before init and the highlight check, so a
        // recycled row never keeps the highlight of the option it last showed.
        numberOfOption.setBackground((Drawable) numberOfOption.getTag(R.id.numofq));
        numberOfOption.setTextColor((ColorStateList) numberOfOption.getTag(R.id.optiontxt));
        view.setBackground((Drawable) view.getTag(R.id.oplayout));

        //Init drawing
        init(position);

        if (!draftTable.isEmpty()) {
            // Only the first draft for the question is consulted. Its text is the one-based chosen
            // option, so "1" highlights position 0, and non-numeric text makes parseInt throw.
            String text = draftTable.get(0).getText();
            if (!text.isEmpty())
                if (position == Integer.parseInt(text) - 1) {
                    numberOfOption.setBackground(ContextCompat.getDrawable(context, R.drawable.circlehighlight));
                    numberOfOption.setTextColor(Color.WHITE);
                    view.setBackground(ContextCompat.getDrawable(context, R.drawable.optionhightlite));
                }

        }

        return view;
    }

    private void init(int position) {
        try {

            //Option number
            numberOfOption.setText("" + (position + 1));

            //Render the option text as HTML
            if (options[position].equals("") && !options[position].isEmpty()) {

            } else {

                // Logs the cleaned option text each time a row is bound.
                Log.e("OPTIONS ", options[position].replace("(", "").replace(")", "").trim());
                // The getter keeps optionText so that a late image can make the text lay itself
                // out again.
                PicassoImageGetter imageGetter = new PicassoImageGetter(optionText);
                Spannable html;
                // API 24 and newer take the mode flag; older versions use the overload without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    html = (Spannable) Html.fromHtml(options[position].replace("(", "").replace(")", "").trim(), Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
                } else {
                    html = (Spannable) (Html.fromHtml(options[position].replace("(", "").replace(")", "").trim(), imageGetter, null));
                }
                optionText.setText(html);

            }
        } catch (Exception ex) {
            // On any rendering failure the error is logged and the option is rendered again with
            // no image getter, so its images are not fetched.
            Log.e("OPTIONS ", "Rendering failed", ex);
            optionText.setText(Html.fromHtml(options[position].replace("(", "").replace(")", "").trim(), null, null));
        }
    }

    private void declare(View view) {
        numberOfOption = (TextView) view.findViewById(R.id.numofq);
        view.setTag(R.id.numofq, numberOfOption);
        optionText = view.findViewById(R.id.optiontxt);
        layout = (LinearLayout) view.findViewById(R.id.oplayout);
        divider = (ImageView) view.findViewById(R.id.div);
    }

    public class PicassoImageGetter implements Html.ImageGetter {

        private TextView textView = null;

        public PicassoImageGetter() {
        }

        public PicassoImageGetter(TextView target) {
            textView = target;
        }

        @Override
        public Drawable getDrawable(String source) {
            // A placeholder is returned at once because Html asks for the Drawable synchronously;
            // Picasso loads the source into it later.
            BitmapDrawablePlaceHolder drawable = new BitmapDrawablePlaceHolder();
            Picasso.get().load(source).into(drawable);
            return drawable;
        }

        /**
         * Serves both as the drawable placed in the text and as the Picasso target that receives
         * the bitmap; until then draw paints nothing.
         */
        private class BitmapDrawablePlaceHolder extends BitmapDrawable implements Target {

            protected Drawable drawable;

            @Override
            public void draw(final Canvas canvas) {
                if (drawable != null) {
                    drawable.draw(canvas);
                }
            }

            /**
             * Every loaded image is drawn at its intrinsic size, matching the placeholder bounds.
             * For example, a 200x100 bitmap is drawn at 200x100 and reserves 200x100 in the text.
             */
            public void setDrawable(Drawable drawable) {
                this.drawable = drawable;
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                drawable.setBounds(0, 0, w, h);
                setBounds(0, 0, w, h);
                if (textView != null) {
                    // Re-set the text so the loaded image is drawn
                    textView.setText(textView.getText());
                }
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Wrapping the bitmap with the context's resources lets the drawable account for
                // screen density.
                setDrawable(new BitmapDrawable(context.getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(final Exception e, final Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(final Drawable placeHolderDrawable) {
            }
        }
    }


}
