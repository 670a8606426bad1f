/*
 * Wires the WeeklyStudyPlan fragment's view fields to the views of an inflated layout, and clears
 * them again. bind looks up each id under the given source through the ButterKnife Finder, casts
 * the view to the field's declared type and stores it in the target. unbind sets the same fields
 * back to null. WeeklyStudyPlan reaches this class through ButterKnife.bind(this, view) in
 * onCreateView, so the fields hold views only after that call.
 */
package com.app.classera.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

/**
 * The bound T may be WeeklyStudyPlan or a subclass. The fields are package-private, which is what
 * lets this class in the same package assign them directly.
 */
public class WeeklyStudyPlan$$ViewBinder<T extends WeeklyStudyPlan> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails when the id is absent under
    // source, and castView fails when the view's type does not match the field; the quoted text
    // names the field in that failure. Because the lookups run in order, a failure stops bind part
    // way, with earlier fields set and later ones untouched.
    View view;
    view = finder.findRequiredView(source, R.id.list_all_item, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_all_item, "field 'listView'");
    view = finder.findRequiredView(source, R.id.filter_layout, "field 'filterLayout'");
    target.filterLayout = finder.castView(view, R.id.filter_layout, "field 'filterLayout'");
    view = finder.findRequiredView(source, R.id.fab_weekly, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab_weekly, "field 'fab'");
    // The weekday rows run Friday through Thursday, followed by the show-all row. The fab and text
    // blocks below use the same order.
    view = finder.findRequiredView(source, R.id.friday_layout, "field 'fir'");
    target.fir = finder.castView(view, R.id.friday_layout, "field 'fir'");
    view = finder.findRequiredView(source, R.id.sat_layout, "field 'sat'");
    target.sat = finder.castView(view, R.id.sat_layout, "field 'sat'");
    view = finder.findRequiredView(source, R.id.sun_layout, "field 'sun'");
    target.sun = finder.castView(view, R.id.sun_layout, "field 'sun'");
    view = finder.findRequiredView(source, R.id.mon_layout, "field 'mon'");
    target.mon = finder.castView(view, R.id.mon_layout, "field 'mon'");
    view = finder.findRequiredView(source, R.id.tue_layout, "field 'tue'");
    target.tue = finder.castView(view, R.id.tue_layout, "field 'tue'");
    view = finder.findRequiredView(source, R.id.wed_layout, "field 'wed'");
    target.wed = finder.castView(view, R.id.wed_layout, "field 'wed'");
    view = finder.findRequiredView(source, R.id.thurs_layout, "field 'thurs'");
    target.thurs = finder.castView(view, R.id.thurs_layout, "field 'thurs'");
    view = finder.findRequiredView(source, R.id.show_all_layout, "field 'showAllLayoyut'");
    target.showAllLayoyut = finder.castView(view, R.id.show_all_layout, "field 'showAllLayoyut'");
    // Each weekday button forms a pair with the text bound further down. WeeklyStudyPlan recolours
    // each pair together to mark the active filter.
    view = finder.findRequiredView(source, R.id.fab_friday, "field 'firFab'");
    target.firFab = finder.castView(view, R.id.fab_friday, "field 'firFab'");
    view = finder.findRequiredView(source, R.id.fab_sat, "field 'satFab'");
    target.satFab = finder.castView(view, R.id.fab_sat, "field 'satFab'");
    view = finder.findRequiredView(source, R.id.fab_sun, "field 'sunFab'");
    target.sunFab = finder.castView(view, R.id.fab_sun, "field 'sunFab'");
    view = finder.findRequiredView(source, R.id.fab_mon, "field 'monFab'");
    target.monFab = finder.castView(view, R.id.fab_mon, "field 'monFab'");
    view = finder.findRequiredView(source, R.id.fab_tue, "field 'tueFab'");
    target.tueFab = finder.castView(view, R.id.fab_tue, "field 'tueFab'");
    view = finder.findRequiredView(source, R.id.fab_wed, "field 'wedFab'");
    target.wedFab = finder.castView(view, R.id.fab_wed, "field 'wedFab'");
    view = finder.findRequiredView(source, R.id.fab_thurs, "field 'thursFab'");
    target.thursFab = finder.castView(view, R.id.fab_thurs, "field 'thursFab'");
    view = finder.findRequiredView(source, R.id.show_all_fab, "field 'showAllFab'");
    target.showAllFab = finder.castView(view, R.id.show_all_fab, "field 'showAllFab'");
    view = finder.findRequiredView(source, R.id.txt_friday, "field 'firTxt'");
    target.firTxt = finder.castView(view, R.id.txt_friday, "field 'firTxt'");
    view = finder.findRequiredView(source, R.id.txt_sat, "field 'satTxt'");
    target.satTxt = finder.castView(view, R.id.txt_sat, "field 'satTxt'");
    view = finder.findRequiredView(source, R.id.txt_sun, "field 'sunTxt'");
    target.sunTxt = finder.castView(view, R.id.txt_sun, "field 'sunTxt'");
    view = finder.findRequiredView(source, R.id.txt_mon, "field 'monTxt'");
    target.monTxt = finder.castView(view, R.id.txt_mon, "field 'monTxt'");
    view = finder.findRequiredView(source, R.id.txt_tue, "field 'tueTxt'");
    target.tueTxt = finder.castView(view, R.id.txt_tue, "field 'tueTxt'");
    view = finder.findRequiredView(source, R.id.txt_wed, "field 'wedTxt'");
    target.wedTxt = finder.castView(view, R.id.txt_wed, "field 'wedTxt'");
    view = finder.findRequiredView(source, R.id.txt_thurs, "field 'thursTxt'");
    target.thursTxt = finder.castView(view, R.id.txt_thurs, "field 'thursTxt'");
    view = finder.findRequiredView(source, R.id.show_all_txt, "field 'showAllTxt'");
    target.showAllTxt = finder.castView(view, R.id.show_all_txt, "field 'showAllTxt'");
  }

  @Override
  public void unbind(T target) {
    // Clears each of the 27 fields set in bind, so the fragment stops holding the views. Code that
    // touches these fields after unbind would meet null.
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
