/*
 * Lists payments from four parallel string lists, one row per index, showing amount, date, person
 * name and memo. The amount list alone decides the row count. The other three lists must be at
 * least as long, or getView throws for the later rows.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;

import java.util.ArrayList;

public class ExpensesAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;

    ArrayList<String> paymentAmount;
    ArrayList<String> paymentDate;
    ArrayList<String> memo;
    ArrayList<String> personName;

    /**
     * Note that the parameter order is amount, date, name, memo. The lists are kept by reference,
     * so later changes to them show the next time rows are built.
     */
    public ExpensesAdapter(Context context, ArrayList<String> paymentAmount, ArrayList<String> paymentDate, ArrayList<String> personName, ArrayList<String> memo) {
        this.context = context;
        this.paymentAmount = paymentAmount;
        this.paymentDate = paymentDate;
        this.personName = personName;
        this.memo = memo;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return paymentAmount.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not a payment.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        @Bind(R.id.amount_text)
        TextView amountText;
        @Bind(R.id.date_text)
        TextView dateText;
        @Bind(R.id.name_text)
        TextView nameText;
        @Bind(R.id.memo_text)
        TextView memoText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A reused row is refilled in place. A new holder still binds its views on every call.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_expense, parent, false);
        }
        ViewHolder holder = new ViewHolder(convertView);
        // All four lists are read at the same index, so their entries must line up row by row.
        holder.amountText.setText(paymentAmount.get(position));
        holder.dateText.setText(paymentDate.get(position));
        holder.nameText.setText(personName.get(position));
        holder.memoText.setText(memo.get(position));
        return convertView;
    }


}
