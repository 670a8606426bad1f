/*
 * Binds the RecyclerView with id messages into ChatBlockUsers.recyclerView when ButterKnife.bind
 * runs, throwing if the layout lacks that view, and sets the field back to null on unbind.
 */
package com.app.classera.classera_chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class ChatBlockUsers$$ViewBinder<T extends ChatBlockUsers> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messages, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.messages, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
