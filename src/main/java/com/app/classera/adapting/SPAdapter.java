/*
 * Lists partners from parallel string lists, where each list holds one attribute and every list is
 * indexed by the same row position. The device language is read once, in the constructor, and
 * picks whether the name, address and basic offer come from the English or the Arabic lists. When
 * the chosen text is empty, the other language is shown. Tapping a row opens SuccessPartnerDetails
 * with that row's fields as extras. Every list must be at least as long as name, because the count
 * comes from name alone.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.classera.R;
import com.app.classera.activities.SuccessPartnerDetails;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.imageutil.ImageLoad;

import java.util.ArrayList;

public class SPAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * These widgets belong to the row currently being bound, and declare re-finds them on each
     * getView.
     */
    TextView name_txt, address_txt, basic_offer_txt;
    ImageView image;
    /**
     * selectedName and selectedAddress are shared by all rows and overwritten on each tap.
     */
    String selectedName;
    ArrayList<String> name, name_ara, country, city, phone, address, address_ara, email, website, location_map, detailed_offer_eng, images, basicoffer, detailed_offer_ara, basicoffer_ara;
    String offer;
    String selectedAddress;
    private String lang;
    private String language;
    /**
     * The adapter keeps references to the caller's lists, so later changes to them show up on the
     * next redraw.
     */
    public SPAdapter(Context context, ArrayList<String> name, ArrayList<String> name_ara, ArrayList<String> country, ArrayList<String> city,
                     ArrayList<String> phone,
                     ArrayList<String> address,
                     ArrayList<String> address_ara,
                     ArrayList<String> email,
                     ArrayList<String> website,
                     ArrayList<String> location_map,
                     ArrayList<String> detailed_offer_eng,
                     ArrayList<String> detailed_offer_ara,
                     ArrayList<String> images,
                     ArrayList<String> basicoffer,
                     ArrayList<String> basicoffer_ara) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.name = name;
        this.name_ara = name_ara;
        this.country = country;
        this.city = city;
        this.phone = phone;
        this.address = address;
        this.address_ara = address_ara;
        this.email = email;
        this.website = website;
        this.location_map = location_map;
        this.detailed_offer_eng = detailed_offer_eng;
        this.detailed_offer_ara = detailed_offer_ara;
        this.images = images;
        this.basicoffer = basicoffer;
        this.basicoffer_ara = basicoffer_ara;
        DeviceLanguage dl = new DeviceLanguage();
        language = dl.getDeviceLanguage();
        // Any language other than "english" (compared case-insensitively) selects the Arabic
        // lists.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }

    }

    @Override
    public int getCount() {
        // The row count comes only from the English name list.
        return name.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type lets any recycled row be reused for any position.
        return 0;
    }


    @Override
    public View getView(final int position, View view, ViewGroup p) {
        // Reuses a recycled row when one is given. The widgets are still looked up again, because
        // the fields are shared.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.sp_custom_view, p, false);
        }
        declare(view);
        init(view, position);


        // A new listener replaces any earlier one on a recycled row and captures this row's
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The English name is preferred and the Arabic one is used only when the English
                // is empty, whatever the device language. The address follows the same rule below.
                if (name.get(position).isEmpty()) {
                    selectedName = name_ara.get(position);
                } else {
                    selectedName = name.get(position);
                }
                if (address.get(position).isEmpty()) {
                    selectedAddress = address_ara.get(position);
                } else {
                    selectedAddress = address.get(position);
                }
                // The offer extra always carries the English detailed offer.
                context.startActivity(new Intent(context, SuccessPartnerDetails.class)
                        .putExtra("name", selectedName)
                        .putExtra("country", country.get(position))
                        .putExtra("city", city.get(position))
                        .putExtra("phone", phone.get(position))
                        .putExtra("email", email.get(position))
                        .putExtra("address", (selectedAddress))
                        .putExtra("map", location_map.get(position))
                        .putExtra("offer", detailed_offer_eng.get(position))
                        .putExtra("website", website.get(position)));
            }
        });
        return view;
    }

    private void init(View view, int position) {
        // Picks each text from the lists for the device language before the fallbacks below are
        // applied.
        if (lang.equalsIgnoreCase("eng")) {
            name_txt.setText(name.get(position));
            address_txt.setText(address.get(position));
            basic_offer_txt.setText(basicoffer.get(position));
        } else {
            name_txt.setText(name_ara.get(position));
            address_txt.setText(address_ara.get(position));
            basic_offer_txt.setText(basicoffer_ara.get(position));}
        // The fallback fills in the other language when one is empty. For example, on an Arabic
        // device with an empty Arabic name and an English name "X", the row shows "X". When both
        // names are empty, the text stays empty.
        if (name.get(position).isEmpty()) {
            name_txt.setText(name_ara.get(position));
        } else if (name_ara.get(position).isEmpty()) {
            name_txt.setText(name.get(position));
        }
        if (name.get(position).isEmpty()) {
            name_txt.setText(name_ara.get(position));
        } else if (name_ara.get(position).isEmpty()) {
            name_txt.setText(name.get(position));
        }
        if (address.get(position).isEmpty()) {
            address_txt.setText(address_ara.get(position));
        } else if (address_ara.get(position).isEmpty()) {
            address_txt.setText(address.get(position));
        }
        if (basicoffer.get(position).isEmpty()) {
            basic_offer_txt.setText(basicoffer_ara.get(position));
        } else if (basicoffer_ara.get(position).isEmpty()) {
            basic_offer_txt.setText(basicoffer.get(position));
        }

        // Starts a new image load for each bind, into this row's image view, using the URL at this
        // position.
        ImageLoad im = new ImageLoad(context, images.get(position),image);
        im.loadImageWithEX();
    }
    private void declare(View view) {
        name_txt = view.findViewById(R.id.name_txt);
        address_txt = view.findViewById(R.id.address_txt);
        image = view.findViewById(R.id.image);
        basic_offer_txt = view.findViewById(R.id.basic_offer_txt);
    }
}
