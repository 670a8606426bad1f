package com.app.classera.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.classera.R;
import com.app.classera.search.CMSearchActivity;
import com.app.classera.util.SessionManager;

import java.util.Calendar;

/**
 * A tab page of CourseMaterial: "showallcm" lists all course material, "cmbycourse" followed by a
 * course id the material of one course. VideosTabFragment already shows and pages these lists (it
 * serves the video tabs and the course-material tabs alike); this page adds the course-material
 * search, which opens CMSearchActivity for all material or for the tab's course.
 */
public class VideoAndCourseTabFragment extends VideosTabFragment {
    /**
     * The argument under which VideosTabFragment.newInstance stores the tag.
     */
    private static final String KEY = "whicharraymustget";

    public VideoAndCourseTabFragment() {
    }

    /**
     * The tag is stored the way VideosTabFragment reads it back.
     */
    public static VideoAndCourseTabFragment newInstance(String tag) {
        VideoAndCourseTabFragment fragment = new VideoAndCourseTabFragment();
        fragment.setArguments(VideosTabFragment.newInstance(tag).getArguments());
        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_search_vl) {
            return super.onOptionsItemSelected(item);
        }
        searchDialog();
        return true;
    }

    /**
     * The same search form as the video tabs (text and a picked date, kept for the next opening);
     * with neither filled in the dialog just closes.
     */
    private void searchDialog() {
        final String key = getArguments().getString(KEY);
        final SessionManager saved = new SessionManager(getActivity(), "VideoAndCourseTabFragment");
        LinearLayout layout = new LinearLayout(getActivity());
        LayoutInflater.from(getActivity()).inflate(R.layout.search_prompot_cm_vl, layout);
        final EditText input = (EditText) layout.findViewById(R.id.editTextDialogUserInput);
        final TextView dateObject = (TextView) layout.findViewById(R.id.dat_tx);
        input.setText(saved.getSessionByKey("text"));
        dateObject.setText(saved.getSessionByKey("pub"));
        final AlertDialog d = new AlertDialog.Builder(getActivity()).setView(layout)
                .setPositiveButton(getResources().getString(R.string.search_title), null)
                .setNegativeButton(getResources().getString(R.string.ignor), null).create();
        d.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        d.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.RIGHT;
        d.show();
        dateObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        dateObject.setText(formateDateFromstring("yyyy-M-d", "yyyy-MM-dd", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        ((ImageView) layout.findViewById(R.id.close_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = input.getText().toString().trim();
                String date = dateObject.getText().toString().trim();
                d.dismiss();
                if (text.length() == 0 && date.length() == 0) {
                    return;
                }
                saved.createSession("text", text);
                saved.createSession("pub", date);
                Intent search = new Intent(getActivity(), CMSearchActivity.class).putExtra("text", text).putExtra("pub", date);
                if (key.equals("showallcm")) {
                    startActivity(search.putExtra("key", "showallcm"));
                } else {
                    startActivity(search.putExtra("key", "cmbycourse").putExtra("cid", key.replace("cmbycourse", "")));
                }
            }
        });
    }
}
