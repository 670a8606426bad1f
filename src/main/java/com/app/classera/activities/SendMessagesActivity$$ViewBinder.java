/*
 * Connects SendMessagesActivity's seven view fields to its layout: bind looks each id up and
 * stores the view, cast to the field's declared type, and unbind sets the same fields back to
 * null. The fields are set only when ButterKnife.bind runs this binder for the activity.
 */
package com.app.classera.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.app.classera.R;

import org.lucasr.twowayview.TwoWayView;

public class SendMessagesActivity$$ViewBinder<T extends SendMessagesActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the layout, so every one of these ids must exist in the inflated view.
        view = finder.findRequiredView(source, R.id.user_to_layout, "field 'usersListLayout'");
        target.usersListLayout = finder.castView(view, R.id.user_to_layout, "field 'usersListLayout'");
        view = finder.findRequiredView(source, R.id.user_to_layout_2, "field 'usersListLayou2t'");
        target.usersListLayou2t = finder.castView(view, R.id.user_to_layout_2, "field 'usersListLayou2t'");
        view = finder.findRequiredView(source, R.id.users_to_send, "field 'usersList'");
        target.usersList = finder.castView(view, R.id.users_to_send, "field 'usersList'");
        view = finder.findRequiredView(source, R.id.subject_edit_txt, "field 'subjectBox'");
        target.subjectBox = finder.castView(view, R.id.subject_edit_txt, "field 'subjectBox'");
        view = finder.findRequiredView(source, R.id.msg_edit_txt, "field 'messageBox'");
        target.messageBox = finder.castView(view, R.id.msg_edit_txt, "field 'messageBox'");
        view = finder.findRequiredView(source, R.id.priority_toggle, "field 'priorityToggle'");
        target.priorityToggle = finder.castView(view, R.id.priority_toggle, "field 'priorityToggle'");
        view = finder.findRequiredView(source, R.id.send_btn, "field 'sendMessageButton'");
        target.sendMessageButton = finder.castView(view, R.id.send_btn, "field 'sendMessageButton'");
    }

    /**
     * Clears exactly the fields that bind set, so the activity holds no view references after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.usersListLayout = null;
        target.usersListLayou2t = null;
        target.usersList = null;
        target.subjectBox = null;
        target.messageBox = null;
        target.priorityToggle = null;
        target.sendMessageButton = null;
    }
}
