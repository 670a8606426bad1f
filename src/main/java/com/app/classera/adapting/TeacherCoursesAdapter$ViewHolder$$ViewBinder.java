/*
 * Binds the two views of a TeacherCoursesAdapter.ViewHolder, the course title text and the course
 * icon, by finding each ID in the source through the ButterKnife Finder and casting it. unbind
 * sets both fields back to null.
 */
package com.app.classera.adapting;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

public class TeacherCoursesAdapter$ViewHolder$$ViewBinder<T extends TeacherCoursesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.courseTitleTeacher = finder.castView(finder.<View>findRequiredView(source, R.id.course_title_teacher, "field 'courseTitleTeacher'"), R.id.course_title_teacher, "field 'courseTitleTeacher'");
    target.courseIc = finder.castView(finder.<View>findRequiredView(source, R.id.course_ic, "field 'courseIc'"), R.id.course_ic, "field 'courseIc'");
  }

  @Override public void unbind(T target) {
    target.courseTitleTeacher = null;
    target.courseIc = null;
  }
}
