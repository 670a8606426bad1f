/*
 * Shows a fixed set of dashboard counters as list rows, one row for each title in the data array.
 * getView puts the title at the row's position, then chooses by position a pair of values from the
 * DataCont: a count for the row and a total. Each value is parsed as a double and shortened by
 * formatValue. Positions 0 to 7 each map to one pair, and a row past 7 only gets its title. Each
 * position is its own view type, so a recycled view only comes back to the position it was built
 * for.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.database.dashboard.DataCont;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DataCountAdapter extends BaseAdapter {

    private Context context;
    String[] data;
    DataCont dataCont;
    private LayoutInflater layoutInflater;

    /**
     * data sets both the row count and the titles, and dataCont supplies the numbers for the first
     * eight rows; both arrays are kept by reference.
     */
    public DataCountAdapter(Context context, String[] data, DataCont dataCont) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.data = data;
        this.dataCont = dataCont;

    }

    @Override
    public int getCount() {
        return data.length;
    }

    /**
     * Gives one view type per row. The framework needs getItemViewType to stay below this count,
     * which holds because positions run from 0 to getCount() - 1.
     */
    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Returns the position itself, not a data object.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row's title, count and total text views and its card; the constructor binds them
     * from the given row view through ButterKnife.
     */
    static class ViewHolder {
        @Bind(R.id.data_title)
        TextView dataTitle;
        @Bind(R.id.data_number)
        TextView dataNumber;
        @Bind(R.id.data_total)
        TextView dataTotal;

        @Bind(R.id.cardView)
        RelativeLayout cardView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holds only the holder of the row built last, because each getView call replaces it.
     */
    private ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A view handed in for reuse always belongs to this same position, since every position
        // has its own view type.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_d_ata, parent, false);
        }
        // A fresh holder binds the views on every call, whether the row is new or reused.
        holder = new ViewHolder(convertView);
        holder.dataTitle.setText(data[position]);
        // Each case reads one count and total pair from dataCont. If either string is null or not
        // a number, parseDouble throws and both fields show 0. The same happens if dataCont itself
        // is null.
        switch (position) {
            case 0:
                try {
                    holder.dataNumber.setText(formatValue(Double.parseDouble(dataCont.getNumber_of_messages())));
                    holder.dataTotal.setText(formatValue(Double.parseDouble(dataCont.getTotal_messages())));
                } catch (Exception e) {
                    holder.dataNumber.setText("0");
                    holder.dataTotal.setText("0");
                }
                break;
            case 1:
                try {
                    holder.dataNumber.setText(formatValue(Double.parseDouble(dataCont.getNumber_of_questions())));
                    holder.dataTotal.setText(formatValue(Double.parseDouble(dataCont.getTotal_questions())));
                } catch (Exception e) {
                    holder.dataNumber.setText("0");
                    holder.dataTotal.setText("0");
                }
                break;
            case 2:
                try {
                    holder.dataNumber.setText(formatValue(Double.parseDouble(dataCont.getNumber_of_answers())));
                    holder.dataTotal.setText(formatValue(Double.parseDouble(dataCont.getTotal_question_answers())));
                } catch (Exception e) {
                    holder.dataNumber.setText("0");
                    holder.dataTotal.setText("0");
                }
                break;
            case 3:
                try {
                    holder.dataNumber.setText(formatValue(Double.parseDouble(dataCont.getNumber_of_files())));
                    holder.dataTotal.setText(formatValue(Double.parseDouble(dataCont.getTotal_attachments())));
                } catch (Exception e) {
                    holder.dataNumber.setText("0");
                    holder.dataTotal.setText("0");
                }
                break;
            case 4:
                try {
                    holder.dataNumber.setText(formatValue(Double.parseDouble(dataCont.getNumber_of_assignments())));
                    holder.dataTotal.setText(formatValue(Double.parseDouble(dataCont.getTotal_assignments())));
                } catch (Exception e) {
                    holder.dataNumber.setText("0");
                    holder.dataTotal.setText("0");
                }
                break;
            case 5:
                try {
                    holder.dataNumber.setText(formatValue(Double.parseDouble(dataCont.getNumber_of_submissions())));
                    holder.dataTotal.setText(formatValue(Double.parseDouble(dataCont.getTotal_submissions())));
                } catch (Exception e) {
                    holder.dataNumber.setText("0");
                    holder.dataTotal.setText("0");
                }
                break;
            case 6:
                try {
                    holder.dataNumber.setText(formatValue(Double.parseDouble(dataCont.getNumber_of_vcrs())));
                    holder.dataTotal.setText(formatValue(Double.parseDouble(dataCont.getTotal_vcrs())));
                } catch (Exception e) {
                    holder.dataNumber.setText("0");
                    holder.dataTotal.setText("0");
                }
                break;
            case 7:
                try {
                    holder.dataNumber.setText(formatValue(Double.parseDouble(dataCont.getNumber_of_preparations())));
                    holder.dataTotal.setText(formatValue(Double.parseDouble(dataCont.getTotal_preparations())));
                } catch (Exception e) {
                    holder.dataNumber.setText("0");
                    holder.dataTotal.setText("0");
                }
                break;
        }
        return convertView;
    }

    // Shortens a number with a k/m/b/t suffix; long results lose their decimals
    public static String formatValue(double value) {

        try {
            NumberFormat formatter = new DecimalFormat("#,###.#");
            // power is the number of integer digits minus one, truncated toward zero: for 1234,
            // log10 gives 3.09, so power is 3. For 0 the log is negative infinity, the suffix
            // index below goes negative, charAt throws, and the catch returns "0".
            int power = (int) StrictMath.log10(value);
            // Divides by the largest power of 1000 that is not above the value: 1234 / 10^3 =
            // 1.234, and 999 / 10^0 stays 999.
            value = value / (Math.pow(10, (power / 3) * 3));
            // power / 3 picks the suffix: 0 gives a space, 1 gives k, 2 m, 3 b and 4 t. 1.234
            // formats as "1.2", so the result is "1.2k". From 10^15 up the index runs past the
            // end, charAt throws, and the result is "0".
            String result = formatter.format(value) + " kmbt".charAt(power / 3);
            // Results longer than four characters lose their decimal part. 12345 becomes 12.345,
            // formats as "12.3k" (five characters) and ends as "12k". "999 " and "1.2k" are
            // exactly four characters and stay as they are.
            return result.length() > 4 ? result.replaceAll("\\.[0-9]+", "") : result;
        } catch (Exception ignored) {
            return "0";
        }

    }

}
