/*
 * Builds the option rows of a choice question taken by index from the to-solve list, and marks
 * every option that the stored drafts point to. The constructor splits the question's options on
 * the percent sign and loads the drafts for that question id once. For each row, getView saves the
 * inflated background and number colours in tags the first time, restores them on every bind, and
 * renders the option as HTML with remote images fetched by PicassoImageGetter. It then highlights
 * the row if any draft names its one-based number.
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

public class Gen2Adapter extends BaseAdapter {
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
    String[] options;

    public Gen2Adapter(Context context, int position) {
        this.context = context;
        this.position = position;
        DB = new DBHelper(this.context);
        inflater = LayoutInflater.from(context);
        questions = DB.getExamOrAssignmentToSolve("");
        // "(%)" is a regex whose group matches a single percent sign, so "(A)%(B)%(C)" yields
        // "(A)", "(B)" and "(C)". The parentheses are stripped later at render time, and split
        // drops trailing empty pieces.
        options = questions.get(position).getOptions().split("(%)");
        itemNumber = options.length;
        // Drafts are read only here, so answers saved after construction are not highlighted until
        // a new adapter is built.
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
            // Keep the inflated look so a recycled row can be restored before highlighting.
            TextView number = (TextView) view.findViewById(R.id.numofq);
            // The view ids serve only as unique tag keys on the number view; the tags hold its
            // original background and text colours.
            number.setTag(R.id.numofq, number.getBackground());
            number.setTag(R.id.optiontxt, number.getTextColors());
            view.setTag(R.id.oplayout, view.getBackground());

        }

        //Declare UI
        declare(view);

        //Init drawing
        init(position);

        // Restoring the saved look before the draft check clears any highlight that a recycled row
        // carried over from the option it showed before.
        numberOfOption.setBackground((Drawable) numberOfOption.getTag(R.id.numofq));
        numberOfOption.setTextColor((ColorStateList) numberOfOption.getTag(R.id.optiontxt));
        view.setBackground((Drawable) view.getTag(R.id.oplayout));


        if (!draftTable.isEmpty()) {
            // Every non-empty draft is tested, not just the first, so several options of one
            // question can end up highlighted.
            for (int i = 0; i < draftTable.size(); i++) {
                String text = draftTable.get(i).getText();
                if (!text.isEmpty())
                    showDrafting(position, text, view);

            }
        }

        return view;
    }

    private void showDrafting(int position, String aText, View view) {
        Log.d("WH=>", aText + " == " + position);
        // Draft text is a one-based option number, so text "2" highlights position 1. Text that is
        // not an integer makes parseInt throw out of getView.
        if (position == Integer.parseInt(aText) - 1) {
            numberOfOption.setBackground(ContextCompat.getDrawable(context, R.drawable.circlehighlight));
            numberOfOption.setTextColor(Color.WHITE);
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.optionhightlite));
        }
    }

    private void init(int position) {
        try {

            //Option number
            numberOfOption.setText("" + (position + 1));

            //Render the option text as HTML
            if (options[position].equals("") && !options[position].isEmpty()) {

            } else {
                // The getter keeps optionText so that an image arriving later can force the text
                // to be laid out again.
                PicassoImageGetter imageGetter = new PicassoImageGetter(optionText);
                Spannable html;
                // The FROM_HTML_MODE_LEGACY overload exists from API 24; older devices use the
                // three-argument form with the same getter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    html = (Spannable) Html.fromHtml(options[position].replace("(", "").replace(")", "").trim(), Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
                } else {
                    html = (Spannable) (Html.fromHtml(options[position].replace("(", "").replace(")", "").trim(), imageGetter, null));
                }
                optionText.setText(html);
            }
        } catch (Exception ex) {
            // The fallback renders with no image getter, so img tags get no remote images.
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
            // Html needs a Drawable right away, so an empty placeholder is returned at once and
            // Picasso fills it later through the Target callbacks.
            BitmapDrawablePlaceHolder drawable = new BitmapDrawablePlaceHolder();
            Picasso.get().load(source).into(drawable);
            return drawable;
        }

        /**
         * A BitmapDrawable that draws nothing until Picasso hands over the loaded bitmap, and then
         * draws that bitmap instead.
         */
        private class BitmapDrawablePlaceHolder extends BitmapDrawable implements Target {

            protected Drawable drawable;

            @Override
            public void draw(final Canvas canvas) {
                if (drawable != null) {
                    drawable.draw(canvas);
                }
            }

            public void setDrawable(Drawable drawable) {
                this.drawable = drawable;
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                // The image is drawn at half size inside a full-size box, so a 200x100 bitmap is
                // painted at 100x50 while the text reserves 200x100 for it.
                drawable.setBounds(0, 0, w / 2, h / 2);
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
