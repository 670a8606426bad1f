/*
 * Turns parallel lists of assignment questions into list rows showing the title, the answer text,
 * the publishing time and a coloured type label, with HTML markup stripped from the text fields.
 * Row views are reached through a ViewHolder that ButterKnife binds on every getView call. A popup
 * menu on each row opens the question editor or asks to confirm deletion. A confirmed delete posts
 * the course and question ids to the server and, on success, restarts the questions screen for the
 * same course.
 */
package com.app.classera.adapting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.R;
import com.app.classera.activities.AddQuestionsActivity;
import com.app.classera.activities.AssignmentQustionsLists;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListQuestionsAdapting extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Parallel per-question lists indexed by row position; assignmentId sets the row count, and
     * the others are read with per-field guards.
     */
    ArrayList<String> assignmentId;
    ArrayList<String> assignmentTitle;
    ArrayList<String> assignmentType;
    ArrayList<String> assignmentPublishingDatetime;
    ArrayList<String> assignmentDueDatetime;
    ArrayList<String> qAnswer;
    /**
     * courseId is sent as the assignment id on delete and passed to the editor and the questions
     * screen; courseName becomes the restarted screen's title.
     */
    String courseId, courseName;
    TextView date;
    private SessionManager cooke, otherUsers;
    private SessionManager auth,mainURLAndAccessToken;
    private String language, lang;

    public ListQuestionsAdapting(Context context, ArrayList<String> assignmentId,
                                 ArrayList<String> assignmentTitle,
                                 ArrayList<String> assignmentType,
                                 ArrayList<String> assignmentPublishingDatetime,
                                 String courseId,
                                 String courseName,
                                 ArrayList<String> qAnswer) {
        this.context = context;
        this.assignmentId = assignmentId;
        this.assignmentTitle = assignmentTitle;
        this.assignmentType = assignmentType;
        this.assignmentPublishingDatetime = assignmentPublishingDatetime;
        layoutInflater = LayoutInflater.from(context);

        auth = new SessionManager(context, "Auth");
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();

        // Only "english", ignoring case, gives "eng"; anything else gives "ara", which is sent as
        // the Cllang header.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
        cooke = new SessionManager(context, "Cooke");
        this.courseId = courseId;
        this.courseName = courseName;
        this.qAnswer = qAnswer;
        // When CustomParam.school is CLASSERA, this store supplies the base URL under "url" and
        // the token query under "acc".
        this.mainURLAndAccessToken =new SessionManager(context,"URLANDACCESS");
    }

    @Override
    public int getCount() {
        // Rows beyond the other lists' lengths still appear; their missing fields fall back to "-"
        // in getView.
        return assignmentId.size();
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
    public View getView(final int position, View child, ViewGroup parent) {

        // Rows are recycled, so every field below is set on each call to overwrite the previous
        // question's values.
        if (child == null) {
            child = layoutInflater.inflate(R.layout.custom_list_of_questions_content, parent, false);
        }


        try {

            // A fresh holder is bound on each call rather than stored with the view, so the id
            // lookups repeat for recycled rows.
            ViewHolder holder = new ViewHolder(child);
            // The listener captures the final position, so the menu always acts on this row's
            // question.
            holder.imgWithFlowMenu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {
                    PopupMenu popup = new PopupMenu(context, view);
                    popup.getMenuInflater().inflate(R.menu.poupup_menu_4, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.delete_flow:
                                    // Deletion asks for confirmation first and passes only this
                                    // row's question id.
                                    showDelteConfirm(assignmentId.get(position));
                                    break;
                                case R.id.edt_flow:
                                    // Opens the editor in edit mode with the course id under "id"
                                    // and the question id under "qid".
                                    context.startActivity(new Intent(context, AddQuestionsActivity.class).putExtra("id", courseId).putExtra("qid", assignmentId.get(position)).putExtra("ty", "edit"));
                                    break;
                                default:
                                    break;
                            }
                            return true;
                        }
                    });
                    popup.show();

                }
            });


            // Each field has its own guard, so an out-of-range index or another failure shows "-"
            // in that field without stopping the rest of the row.
            try {
                // Html.fromHtml parses the markup, toString drops the styling and trim removes
                // surrounding whitespace; for example "<p>Q1</p>" ends up as "Q1".
                holder.courseTitleTeacher.setText(Html.fromHtml(assignmentTitle.get(position)).toString().trim());
            } catch (Exception e) {
                holder.courseTitleTeacher.setText("-");
            }

            try {
                holder.correctAnswerValue.setText(Html.fromHtml(qAnswer.get(position)).toString().trim());
            } catch (Exception e) {
                holder.correctAnswerValue.setText("-");
            }

            try {
                holder.correctAnswerValue2.setText(Html.fromHtml(assignmentPublishingDatetime.get(position)).toString().trim());
            } catch (Exception e) {
                holder.correctAnswerValue2.setText("-");
            }

            try {
                // Visibility and text are reset first because a recycled row may carry the
                // previous question's type. An empty type hides the label but keeps its space.
                holder.typeValue.setVisibility(View.VISIBLE);
                holder.typeValue.setText("");
                if (assignmentType.get(position).isEmpty()) {
                    holder.typeValue.setVisibility(View.INVISIBLE);
                } else if (assignmentType.get(position).equalsIgnoreCase("mcq")) {
                    holder.typeValue.setTextColor(Color.parseColor("#db167c"));
                    holder.diveImg.setBackgroundColor(Color.parseColor("#db167c"));
                    holder.typeValue.setText(context.getString(R.string.mcq));
                } else if (assignmentType.get(position).equalsIgnoreCase("tfq")) {
                    holder.typeValue.setTextColor(Color.parseColor("#a19010"));
                    holder.diveImg.setBackgroundColor(Color.parseColor("#a19010"));
                    holder.typeValue.setText(context.getString(R.string.tfq));
                } else if (assignmentType.get(position).equalsIgnoreCase("short")) {
                    holder.typeValue.setTextColor(Color.parseColor("#00BCD4"));
                    holder.diveImg.setBackgroundColor(Color.parseColor("#00BCD4"));
                    holder.typeValue.setText(context.getString(R.string.shortq));
                } else if (assignmentType.get(position).equalsIgnoreCase("matching")) {
                    holder.typeValue.setTextColor(Color.parseColor("#786A06"));
                    holder.diveImg.setBackgroundColor(Color.parseColor("#786A06"));
                    holder.typeValue.setText(context.getString(R.string.matching));
                } else if (assignmentType.get(position).equalsIgnoreCase("hotspot")) {
                    holder.typeValue.setTextColor(Color.parseColor("#007785"));
                    holder.diveImg.setBackgroundColor(Color.parseColor("#007785"));
                    holder.typeValue.setText(context.getString(R.string.hotspot));
                } else if (assignmentType.get(position).equalsIgnoreCase("fillblank")) {
                    holder.typeValue.setTextColor(Color.parseColor("#9C105C"));
                    holder.diveImg.setBackgroundColor(Color.parseColor("#9C105C"));
                    holder.typeValue.setText(context.getString(R.string.fillblank));
                }
            } catch (Exception e) {
                // A failure in the type step shows "-" in the label.
                holder.typeValue.setText("-");
            }
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
        }


        return child;
    }

    /**
     * Confirming sends assignment_id and question_id both in the URL and in the POST body.
     */
    private void showDelteConfirm(final String questionId) {
        // Builds a dialog that cannot be cancelled by back or an outside tap; only the positive
        // button deletes.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setMessage(context.getResources().getString(R.string.delete) + " !");

        alertDialogBuilder.setTitle(context.getResources().getString(R.string.delete_assignment)).setCancelable(false).setPositiveButton(context.getResources().getString(R.string.oki), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // For CLASSERA the stored base URL and token query are used, otherwise fixed ones;
                // courseId goes out under the name assignment_id.
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        ((CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("url"):"https://api.school.example/") +"/Questions/teacher_delete_question?" + (CustomParam.school==CustomParam.SCHOOL.CLASSERA?mainURLAndAccessToken.getSessionByKey("acc"):"access_token=YOUR_ACCESS_TOKEN") + "&assignment_id=" + courseId + "&question_id=" + questionId),
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                // On success the questions screen starts in a new task that clears
                                // the current one, with courseId passed as both "id" and "cId" and
                                // the extra "move" set.
                                context.startActivity(new Intent(context, AssignmentQustionsLists.class).putExtra("title", courseName).putExtra("id", courseId).putExtra("cId", courseId).putExtra("move", "move").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network or server error only shows a short toast and leaves the list
                        // as it is.
                        Toast.makeText(context, context.getString(R.string.noresultss), Toast.LENGTH_SHORT).show();
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("assignment_id", courseId);
                        params.put("question_id", questionId);
                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<String, String>();
                        // The auth token is read from the "Auth" session under key "auth" each
                        // time headers are built.
                        headers.put("Authtoken", auth.getSessionByKey("auth"));
                        headers.put("Cllang", lang);


                        return headers;
                    }
                };
                AppController.getInstance().addToRequestQueue(strReq);
            }
        }).setNegativeButton(context.getResources().getString(R.string.ignor), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.create().show();
    }

    static class ViewHolder {
        @Bind(R.id.correct_answer_value_2)
        TextView correctAnswerValue2;
        @Bind(R.id.correct_answer_label_2)
        TextView correctAnswerLabel2;
        @Bind(R.id.course_title_teacher)
        TextView courseTitleTeacher;
        @Bind(R.id.dive_img)
        ImageView diveImg;
        @Bind(R.id.correct_answer_value)
        TextView correctAnswerValue;
        @Bind(R.id.correct_answer_label)
        TextView correctAnswerLabel;
        @Bind(R.id.linearLayout6)
        LinearLayout linearLayout6;
        @Bind(R.id.type_label)
        TextView typeLabel;
        @Bind(R.id.type_value)
        TextView typeValue;
        @Bind(R.id.linearLayout7)
        LinearLayout linearLayout7;
        @Bind(R.id.img_with_flow_menu)
        ImageView imgWithFlowMenu;
        @Bind(R.id.cardView)
        RelativeLayout cardView;
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
