package com.app.classera.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class WeeklyStudyPlan$$ViewBinder<T extends WeeklyStudyPlan> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when an id is missing from the layout, naming the field given in the
    // quoted text. castView throws when the view found is not of the field's type. Every view here
    // is required, so the layout must contain all twenty-six ids.
    View view;
    view = finder.findRequiredView(source, R.id.list_all_item, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_all_item, "field 'listView'");
    view = finder.findRequiredView(source, R.id.filter_layout, "field 'filterLayout'");
    target.filterLayout = (RelativeLayout) finder.castView(view, R.id.filter_layout, "field 'filterLayout'");
    view = finder.findRequiredView(source, R.id.fab_weekly, "field 'fab'");
    target.fab = (FloatingActionButton) finder.castView(view, R.id.fab_weekly, "field 'fab'");
    view = finder.findRequiredView(source, R.id.friday_layout, "field 'fir'");
    target.fir = (LinearLayout) finder.castView(view, R.id.friday_layout, "field 'fir'");
    view = finder.findRequiredView(source, R.id.sat_layout, "field 'sat'");
    target.sat = (LinearLayout) finder.castView(view, R.id.sat_layout, "field 'sat'");
    view = finder.findRequiredView(source, R.id.sun_layout, "field 'sun'");
    target.sun = (LinearLayout) finder.castView(view, R.id.sun_layout, "field 'sun'");
    view = finder.findRequiredView(source, R.id.mon_layout, "field 'mon'");
    target.mon = (LinearLayout) finder.castView(view, R.id.mon_layout, "field 'mon'");
    view = finder.findRequiredView(source, R.id.tue_layout, "field 'tue'");
    target.tue = (LinearLayout) finder.castView(view, R.id.tue_layout, "field 'tue'");
    view = finder.findRequiredView(source, R.id.wed_layout, "field 'wed'");
    target.wed = (LinearLayout) finder.castView(view, R.id.wed_layout, "field 'wed'");
    view = finder.findRequiredView(source, R.id.thurs_layout, "field 'thurs'");
    target.thurs = (LinearLayout) finder.castView(view, R.id.thurs_layout, "field 'thurs'");
    view = finder.findRequiredView(source, R.id.show_all_layout, "field 'showAllLayoyut'");
    target.showAllLayoyut = (LinearLayout) finder.castView(view, R.id.show_all_layout, "field 'showAllLayoyut'");
    view = finder.findRequiredView(source, R.id.fab_friday, "field 'firFab'");
    target.firFab = (FloatingActionButton) finder.castView(view, R.id.fab_friday, "field 'firFab'");
    view = finder.findRequiredView(source, R.id.fab_sat, "field 'satFab'");
    target.satFab = (FloatingActionButton) finder.castView(view, R.id.fab_sat, "field 'satFab'");
    view = finder.findRequiredView(source, R.id.fab_sun, "field 'sunFab'");
    target.sunFab = (FloatingActionButton) finder.castView(view, R.id.fab_sun, "field 'sunFab'");
    view = finder.findRequiredView(source, R.id.fab_mon, "field 'monFab'");
    target.monFab = (FloatingActionButton) finder.castView(view, R.id.fab_mon, "field 'monFab'");
    view = finder.findRequiredView(source, R.id.fab_tue, "field 'tueFab'");
    target.tueFab = (FloatingActionButton) finder.castView(view, R.id.fab_tue, "field 'tueFab'");
    view = finder.findRequiredView(source, R.id.fab_wed, "field 'wedFab'");
    target.wedFab = (FloatingActionButton) finder.castView(view, R.id.fab_wed, "field 'wedFab'");
    view = finder.findRequiredView(source, R.id.fab_thurs, "field 'thursFab'");
    target.thursFab = (FloatingActionButton) finder.castView(view, R.id.fab_thurs, "field 'thursFab'");
    view = finder.findRequiredView(source, R.id.show_all_fab, "field 'showAllFab'");
    target.showAllFab = (FloatingActionButton) finder.castView(view, R.id.show_all_fab, "field 'showAllFab'");
    view = finder.findRequiredView(source, R.id.txt_friday, "field 'firTxt'");
    target.firTxt = (TextView) finder.castView(view, R.id.txt_friday, "field 'firTxt'");
    view = finder.findRequiredView(source, R.id.txt_sat, "field 'satTxt'");
    target.satTxt = (TextView) finder.castView(view, R.id.txt_sat, "field 'satTxt'");
    view = finder.findRequiredView(source, R.id.txt_sun, "field 'sunTxt'");
    target.sunTxt = (TextView) finder.castView(view, R.id.txt_sun, "field 'sunTxt'");
    view = finder.findRequiredView(source, R.id.txt_mon, "field 'monTxt'");
    target.monTxt = (TextView) finder.castView(view, R.id.txt_mon, "field 'monTxt'");
    view = finder.findRequiredView(source, R.id.txt_tue, "field 'tueTxt'");
    target.tueTxt = (TextView) finder.castView(view, R.id.txt_tue, "field 'tueTxt'");
    view = finder.findRequiredView(source, R.id.txt_wed, "field 'wedTxt'");
    target.wedTxt = (TextView) finder.castView(view, R.id.txt_wed, "field 'wedTxt'");
    view = finder.findRequiredView(source, R.id.txt_thurs, "field 'thursTxt'");
    target.thursTxt = (TextView) finder.castView(view, R.id.txt_thurs, "field 'thursTxt'");
    view = finder.findRequiredView(source, R.id.show_all_txt, "field 'showAllTxt'");
    target.showAllTxt = (TextView) finder.castView(view, R.id.show_all_txt, "field 'showAllTxt'");
  }

  @Override
  public void unbind(T target) {
    // Clears every view reference so the fragment no longer holds views after unbind. A listener
    // that runs later would find these fields null.
    target.listView = null;
    target.filterLayout = null;
    target.fab = null;
    target.fir = null;
    target.sat = null;
    target.sun = null;
    target.mon = null;
    target.tue = null;
    target.wed = null;
    target.thurs = null;
    target.showAllLayoyut = null;
    target.firFab = null;
    target.satFab = null;
    target.sunFab = null;
    target.monFab = null;
    target.tueFab = null;
    target.wedFab = null;
    target.thursFab = null;
    target.showAllFab = null;
    target.firTxt = null;
    target.satTxt = null;
    target.sunTxt = null;
    target.monTxt = null;
    target.tueTxt = null;
    target.wedTxt = null;
    target.thursTxt = null;
    target.showAllTxt = null;
  }
}
