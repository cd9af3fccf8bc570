/*
 * Turns OrderDetailsModel items into rows for the delivered-order list. getView inflates a row per
 * position, hides the sale ID and both date views, and shows the ordered quantity, unit price,
 * delivered quantity and a computed line total. The adapter also registers as a JSONFunctions
 * listener, but its callback body is empty.
 */
package com.app.glocalflowerdelivery.DeliveredOrderDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.glocalflowerdelivery.Loaders.JSONFunctions;
import com.app.glocalflowerdelivery.R;

import java.util.ArrayList;

public class DeliveredOrderDetailsAdapter extends BaseAdapter implements JSONFunctions.OnJSONResponseListener {

    JSONFunctions jfns;
    Context context;
    ArrayList<OrderDetailsModel> List;
    String currentDate;


    public DeliveredOrderDetailsAdapter(Context context, ArrayList<OrderDetailsModel> list) {
        this.context = context;
        this.List = list;

        jfns = new JSONFunctions(this);
    }

    @Override
    public int getCount() {
        return List.size();
    }

    @Override
    public Object getItem(int position) {
        return List.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0, so callers must work by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates its own row view from the item layout.
        View rowView = inflater.inflate(R.layout.delivered_order_details_items, null);

        final OrderDetailsModel model = (OrderDetailsModel) getItem(position);

        TextView  tv_name, tv_quantity, tv_price,tv_delivered_qty,tv_total_rate,tv_order_date, tv_sale_id, tv_current_date;

        tv_name = rowView.findViewById(R.id.tv_name);
        tv_quantity =rowView.findViewById(R.id.tv_quantity);
        tv_price = rowView.findViewById(R.id.tv_price);
        tv_sale_id = rowView.findViewById(R.id.tv_sale_id);
        tv_delivered_qty = rowView.findViewById(R.id.tv_delivered_qty);
        tv_order_date = rowView.findViewById(R.id.tv_order_date);
        tv_current_date = rowView.findViewById(R.id.tv_current_date);
        tv_total_rate = rowView.findViewById(R.id.tv_total_rate);
        // These three views exist in the shared row layout but are hidden on this screen.
        tv_sale_id.setVisibility(View.GONE);
        tv_order_date.setVisibility(View.GONE);
        tv_current_date.setVisibility(View.GONE);


        tv_quantity.setText(model.getOrder_quantity());
        // The price string is shown as sent by the server, after a rupee sign.
        tv_price.setText("₹ "+model.getPrice());
        tv_delivered_qty.setText(model.getQuantity());
        // The total is the delivered quantity times the price, both parsed as doubles. For
        // example, "3" and "12.5" give "₹ 37.5", and "4" and "10" give "₹ 40.0". A non-numeric
        // string throws NumberFormatException.
        tv_total_rate.setText("₹ " + Double.parseDouble(model.getQuantity()) * Double.parseDouble(model.getPrice()));


        return rowView;
    }

    @Override
    public void getJSONResponseResult(String responseString, int reqId) {

    }


}
