/*
 * Shows one success partner's contact details, taken entirely from the starting intent's extras.
 * onCreate binds the views, records a screen view, installs a default cookie manager and calls
 * declare. declare copies each extra into its text view and hides every row or button whose value
 * is empty. The location and offer buttons open CustomWebViewActivity, passing the stored map or
 * offer string as "data" and the partner name as "name".
 */
package com.app.classera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.util.AppController;

import java.net.CookieHandler;
import java.net.CookieManager;

public class SuccessPartnerDetails extends AppCompatActivity {

    @Bind(R.id.address_layout)
    LinearLayout addressLayout;
    @Bind(R.id.email_layout)
    LinearLayout emailLayout;
    @Bind(R.id.website_layout)
    LinearLayout websiteLayout;
    @Bind(R.id.country_layout)
    LinearLayout countryLayout;
    /**
     * All of these are set in declare; the initial empty values of address and offer are
     * overwritten there.
     */
    String country, city, phone, address = "", email, website;
    @Bind(R.id.city_layout)
    LinearLayout cityLayout;
    @Bind(R.id.phone_layout)
    LinearLayout phoneLayout;
    @Bind(R.id.country_value)
    TextView country_value;
    @Bind(R.id.city_value)
    TextView city_value;
    @Bind(R.id.phone_value)
    TextView phone_value;
    @Bind(R.id.address_value)
    TextView address_value;
    @Bind(R.id.email_value)
    TextView email_value;
    @Bind(R.id.website_value)
    TextView website_value;
    @Bind(R.id.location_btn)
    Button locationButton;
    @Bind(R.id.offer_btn)
    Button offerButton;
    String map, offer = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_sp_details);
        ButterKnife.bind(this);
        AppController.getInstance().trackScreenView("SuccessPartnerDetails Details");
        // CookieHandler.setDefault is process-wide, replacing any default set earlier for java.net
        // connections, not just for this screen.
        CookieHandler.setDefault(new CookieManager());
        declare();
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // map and offer are read in declare, which runs earlier in onCreate, so they are
                // set before any click can happen.
                startActivity(new Intent(SuccessPartnerDetails.this, CustomWebViewActivity.class)
                        .putExtra("data", map)
                        .putExtra("name", getIntent().getStringExtra("name")));

            }
        });
        offerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(SuccessPartnerDetails.this, CustomWebViewActivity.class)
                        .putExtra("data", offer)
                        .putExtra("name", getIntent().getStringExtra("name")));

            }
        });
    }


    /**
     * Callers must supply the country, city, phone, email, website, map and offer extras. A
     * missing one is null, and its isEmpty check below throws NullPointerException. Only address
     * may be left out.
     */
    private void declare() {
        setTitle(getIntent().getStringExtra("name"));
        country = getIntent().getStringExtra("country");
        city = getIntent().getStringExtra("city");
        phone = getIntent().getStringExtra("phone");
        try {
            // getStringExtra returns null rather than throwing for a missing key, so a missing
            // address stays null here and is caught by the second try below.
            address = getIntent().getStringExtra("address");
        } catch (Exception e) {
            address = "";
        }
        email = getIntent().getStringExtra("email");
        website = getIntent().getStringExtra("website");
        map = getIntent().getStringExtra("map");
        offer = getIntent().getStringExtra("offer");
        // set values to textviews
        country_value.setText(country);
        city_value.setText(city);
        address_value.setText(address);
        email_value.setText(email);
        website_value.setText(website);
        phone_value.setText(phone);
        // hide empty layouts
        if (country.isEmpty()) {
            countryLayout.setVisibility(View.GONE);
        }
        if (city.isEmpty()) {
            cityLayout.setVisibility(View.GONE);
        }
        if (phone.isEmpty()) {
            phoneLayout.setVisibility(View.GONE);
        }
        try {
            // A null address throws NullPointerException on isEmpty, and the catch hides the row,
            // so a missing address and an empty one look the same.
            if (address.isEmpty()) {
                addressLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            addressLayout.setVisibility(View.GONE);
        }
        if (email.isEmpty()) {
            emailLayout.setVisibility(View.GONE);
        }
        if (website.isEmpty()) {
            websiteLayout.setVisibility(View.GONE);
        }
        if (map.isEmpty()) {
            locationButton.setVisibility(View.GONE);
        }
        if (offer.isEmpty()) {
            offerButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The up arrow acts like Back; any other item goes to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
