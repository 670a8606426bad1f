/*
 * Binds seven views of the ChatBox screen to the fields of the same names when ButterKnife.bind
 * runs: the message list, the text input, the send, voice and attachment buttons, and the views
 * icant_snd_msg and ican_snd_msg. It sets those fields back to null on unbind.
 */
package com.app.classera.classera_chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class ChatBox$$ViewBinder<T extends ChatBox> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes bind throw with the field
   * named in the message; castView casts each found view to whatever type the ChatBox field
   * declares, and a mismatch also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messages, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.messages, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.message_input, "field 'messageInput'");
    target.messageInput = finder.castView(view, R.id.message_input, "field 'messageInput'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'sendButton'");
    target.sendButton = finder.castView(view, R.id.btn_send, "field 'sendButton'");
    view = finder.findRequiredView(source, R.id.btn_voice, "field 'voiceButton'");
    target.voiceButton = finder.castView(view, R.id.btn_voice, "field 'voiceButton'");
    view = finder.findRequiredView(source, R.id.btn_attachments, "field 'attachmentButton'");
    target.attachmentButton = finder.castView(view, R.id.btn_attachments, "field 'attachmentButton'");
    view = finder.findRequiredView(source, R.id.icant_snd_msg, "field 'icant_snd_msg'");
    target.icant_snd_msg = finder.castView(view, R.id.icant_snd_msg, "field 'icant_snd_msg'");
    view = finder.findRequiredView(source, R.id.ican_snd_msg, "field 'ican_snd_msg'");
    target.ican_snd_msg = finder.castView(view, R.id.ican_snd_msg, "field 'ican_snd_msg'");
  }

  /**
   * Clears the same seven references that bind set, so ChatBox stops holding the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.messageInput = null;
    target.sendButton = null;
    target.voiceButton = null;
    target.attachmentButton = null;
    target.icant_snd_msg = null;
    target.ican_snd_msg = null;
  }
}
