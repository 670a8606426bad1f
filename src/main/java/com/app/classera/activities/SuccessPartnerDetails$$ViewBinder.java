/*
 * Binds the fourteen views of SuccessPartnerDetails by resource id: six row layouts, six text
 * views for the matching values, and the location and offer buttons. Each lookup uses
 * findRequiredView, so an id missing from the inflated layout fails at bind time, naming the
 * quoted field. castView casts each view to the declared field type. unbind sets all fourteen
 * fields back to null.
 */
package com.app.classera.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.classera.R;

public class SuccessPartnerDetails$$ViewBinder<T extends SuccessPartnerDetails> implements ButterKnife.ViewBinder<T> {
    /**
     * Each find-and-cast pair is independent, so the order of the pairs does not affect the
     * result.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.country_layout, "field 'countryLayout'");
        target.countryLayout = finder.castView(view, R.id.country_layout, "field 'countryLayout'");
        view = finder.findRequiredView(source, R.id.city_layout, "field 'cityLayout'");
        target.cityLayout = finder.castView(view, R.id.city_layout, "field 'cityLayout'");
        view = finder.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout'");
        target.phoneLayout = finder.castView(view, R.id.phone_layout, "field 'phoneLayout'");
        view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
        target.addressLayout = finder.castView(view, R.id.address_layout, "field 'addressLayout'");
        view = finder.findRequiredView(source, R.id.email_layout, "field 'emailLayout'");
        target.emailLayout = finder.castView(view, R.id.email_layout, "field 'emailLayout'");
        view = finder.findRequiredView(source, R.id.website_layout, "field 'websiteLayout'");
        target.websiteLayout = finder.castView(view, R.id.website_layout, "field 'websiteLayout'");
        // Value text views; SuccessPartnerDetails.declare fills them from intent extras and hides
        // the enclosing layout when a value is empty.
        view = finder.findRequiredView(source, R.id.country_value, "field 'country_value'");
        target.country_value = finder.castView(view, R.id.country_value, "field 'country_value'");
        view = finder.findRequiredView(source, R.id.city_value, "field 'city_value'");
        target.city_value = finder.castView(view, R.id.city_value, "field 'city_value'");
        view = finder.findRequiredView(source, R.id.address_value, "field 'address_value'");
        target.address_value = finder.castView(view, R.id.address_value, "field 'address_value'");
        view = finder.findRequiredView(source, R.id.email_value, "field 'email_value'");
        target.email_value = finder.castView(view, R.id.email_value, "field 'email_value'");
        view = finder.findRequiredView(source, R.id.website_value, "field 'website_value'");
        target.website_value = finder.castView(view, R.id.website_value, "field 'website_value'");
        view = finder.findRequiredView(source, R.id.phone_value, "field 'phone_value'");
        target.phone_value = finder.castView(view, R.id.phone_value, "field 'phone_value'");
        // The two buttons open the map and offer strings in a web view activity; declare hides
        // each one when its extra is empty.
        view = finder.findRequiredView(source, R.id.location_btn, "field 'locationButton'");
        target.locationButton = finder.castView(view, R.id.location_btn, "field 'locationButton'");
        view = finder.findRequiredView(source, R.id.offer_btn, "field 'offerButton'");
        target.offerButton = finder.castView(view, R.id.offer_btn, "field 'offerButton'");
    }

    /**
     * Dropping the references lets the views be collected with their layout once the activity is
     * destroyed.
     */
    @Override public void unbind(T target) {
        target.countryLayout = null;
        target.cityLayout = null;
        target.phoneLayout = null;
        target.addressLayout = null;
        target.emailLayout = null;
        target.websiteLayout = null;
        target.country_value = null;
        target.city_value = null;
        target.address_value = null;
        target.email_value = null;
        target.website_value = null;
        target.phone_value = null;
        target.locationButton = null;
        target.offerButton = null;
    }
}
