/*
 * Builds the option rows of a choice question taken by index from the to-solve list, rendering
 * each option with HtmlTextView and HtmlHttpImageGetter. The constructor splits the options on
 * percent signs, loads the question's drafts once and stores a listener. Each getView call saves
 * the row's inflated look in tags on first use, fills in the number and HTML text, and restores
 * the saved look. It then highlights the row whose one-based number matches the first draft.
 */
package com.app.classera.solve_exam.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.app.classera.util.onEXClick;

import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class TFFAdapter extends BaseAdapter {
    private static int selectedPos;
    // Declare Variables
    private DBHelper DB;
    private Context context;
    private ArrayList<ExamAndAssignmentToSolve> questions;
    private ArrayList<ExamDraft> draftTable;
    private onEXClick mListener;
    private int position;
    private LayoutInflater inflater;
    private TextView numberOfOption;
    private HtmlTextView optionText;
    private LinearLayout layout;
    private int itemNumber;
    private ImageView divider;
    String[] options;

    public TFFAdapter(Context context, int position, onEXClick mListener) {
        this.context = context;
        this.position = position;
        DB = new DBHelper(this.context);
        inflater = LayoutInflater.from(context);
        questions = DB.getExamOrAssignmentToSolve("");
        // The regex group matches a single percent sign, so "(A)%(B)" gives two options; their
        // parentheses are dropped only in init.
        options = questions.get(position).getOptions().split("(%)");
        itemNumber = options.length;
        // Drafts are loaded once, so later saves are not reflected until a new adapter is created.
        draftTable = DB.getTheExamDrafts("where q_id='" + questions.get(position).getQ_id() + "'");
        this.mListener = mListener;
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

            view = inflater.inflate(R.layout.custom_tff_view_for_solve_exam, parent, false);
            // Keep the row's original look so a recycled row can be restored.
            TextView number = (TextView) view.findViewById(R.id.numofq);
            // The number view's background goes under the oplayout key and its colours under
            // optiontxt. The row view has its own oplayout tag, so the two entries do not collide.
            number.setTag(R.id.oplayout, number.getBackground());
            number.setTag(R.id.optiontxt, number.getTextColors());
            view.setTag(R.id.oplayout, view.getBackground());


        }

        //Declare UI
        declare(view);

        //Init drawing
        init(position);

        // Restoring after init and before the draft check clears any highlight left on a recycled
        // row.
        numberOfOption.setBackground((Drawable) numberOfOption.getTag(R.id.oplayout));
        numberOfOption.setTextColor((ColorStateList) numberOfOption.getTag(R.id.optiontxt));
        view.setBackground((Drawable) view.getTag(R.id.oplayout));

        if (!draftTable.isEmpty()) {
            // Only the first draft counts. Its text is a one-based option number, so "2"
            // highlights position 1, and non-numeric text makes parseInt throw.
            String text = draftTable.get(0).getText();
            if (!text.isEmpty())
                if (position == Integer.parseInt(text) - 1) {
                    numberOfOption.setBackground(ContextCompat.getDrawable(context, R.drawable.circlehighlight));
                    numberOfOption.setTextColor(Color.WHITE);
                    view.setBackground(ContextCompat.getDrawable(context, R.drawable.optionhightlite));
                }

        }

        //Action listener
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;
    }

    private void init(int position) {
        try {

            //Option number
            numberOfOption.setText("" + (position + 1));

            //Render the option text as HTML
            if (options[position].equals("") && !options[position].isEmpty()) {

            } else {
                // The HTML goes to HtmlTextView, with an HtmlHttpImageGetter bound to optionText
                // to load the images it references.
                optionText.setHtml(options[position].replace("(", "").replace(")", ""), new HtmlHttpImageGetter(optionText));
            }
        } catch (Exception ex) {

        }
    }

    private void declare(View view) {
        numberOfOption = (TextView) view.findViewById(R.id.numofq);
        view.setTag(R.id.numofq, numberOfOption);
        optionText = view.findViewById(R.id.optiontxt);
        layout = (LinearLayout) view.findViewById(R.id.oplayout);
        divider = (ImageView) view.findViewById(R.id.div);
    }
}
