package com.app.classera.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows the teacher's comment on a grade. The constructor keeps the screen, the grade category
 * (used as the title) and the comment; showCommentDialog shows what the most recent constructor
 * call kept.
 */
public class CommentDialog {

    private static Context context;
    private static String category;
    private static String comment;

    public CommentDialog(Context context, String category, String comment) {
        CommentDialog.context = context;
        CommentDialog.category = category;
        CommentDialog.comment = comment;
    }

    public static void showCommentDialog() {
        new AlertDialog.Builder(context)
                .setTitle(category)
                .setMessage(comment)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
