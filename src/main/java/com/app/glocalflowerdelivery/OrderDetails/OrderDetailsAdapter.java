/*
 * A list adapter for order items. Each row shows an item's name, ordered quantity, price, code and
 * line total. A deliver button on the row opens a popup in which the delivery quantity is entered,
 * checked against the ordered quantity and stored on the item's model. Opening that popup also
 * makes the activity's submit button visible. The adapter registers itself as a JSON response
 * listener, but its callback does nothing.
 */
package com.app.glocalflowerdelivery.OrderDetails;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.glocalflowerdelivery.Loaders.JSONFunctions;
import com.app.glocalflowerdelivery.R;

import java.util.ArrayList;

public class OrderDetailsAdapter extends BaseAdapter implements JSONFunctions.OnJSONResponseListener {
    OrderDetailsActivity activity;
    ArrayList<OrderDetailsModel> List;
    JSONFunctions jfns;
    Button  bt_deliver;


    public OrderDetailsAdapter(OrderDetailsActivity activity, ArrayList<OrderDetailsModel> productlist) {
        this.activity = activity;
        this.List = productlist;
        // The adapter is the listener for this JSONFunctions object, but getJSONResponseResult
        // below is empty, so any reply through it is dropped.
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, and each call also replaces the shared bt_deliver
        // field with that row's button.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.order_details_items, null);
        final OrderDetailsModel model = (OrderDetailsModel) getItem(position);

        TextView tv_name = rowView.findViewById(R.id.tv_name);
        final TextView tv_quantity = rowView.findViewById(R.id.tv_quantity);
        final TextView tv_price = rowView.findViewById(R.id.tv_price);
        final TextView tv_item_code = rowView.findViewById(R.id.tv_item_code);
        final TextView tran_amount = rowView.findViewById(R.id.tran_amount);
        RelativeLayout dv_qty      = rowView.findViewById(R.id.dv_qty);
        final TextView tv_delivery_qty = rowView.findViewById(R.id.tv_delivery_qty);
        bt_deliver                 = rowView.findViewById(R.id.bt_deliver);

            tv_name.setText(model.getName());
            tv_quantity.setText(model.getOrder_quantity());
            tv_price.setText(model.getPrice());
            tv_item_code.setText(model.getItem_code());

            // Line total is quantity times price: quantity is parsed as an int and price as a
            // double. Example: quantity "3" and price "12.5" give "37.5".
            String rate = tv_price.getText().toString();
            int qty = Integer.parseInt(tv_quantity.getText().toString());
            double rate_f = Double.parseDouble(rate);
            double amount = qty * rate_f;
            tran_amount.setText(Double.toString(amount));


        // The dialog returns as soon as it is shown, so the label update below uses the delivery
        // quantity stored before this click, not the one entered in the new popup.
        bt_deliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quantitypopup(model);
                if(model.getDev_quantity() != null){
                tv_delivery_qty.setText(model.getDev_quantity());
                }
            }
        });

        return rowView;
    }
    /**
     * Opens the delivery-quantity dialog for one item; only a non-empty value no larger than the
     * ordered quantity is written to the model.
     */
    public void quantitypopup(final OrderDetailsModel model)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.delivery_popup,null);
        builder.setView(dialogLayout);

        // Any row's popup reveals the activity's submit button, even if the dialog is then
        // cancelled.
        activity.bt_List_submit.setVisibility(View.VISIBLE);


        Button bt_submit = dialogLayout.findViewById(R.id.bt_submit);
        final EditText et_delivery_quantity = dialogLayout.findViewById(R.id.et_delivery_quantity);
        final TextView tv_order_quantity = dialogLayout.findViewById(R.id.tv_order_quantity);
        ImageView iv_cancel = dialogLayout.findViewById(R.id.iv_cancel);
        TextView tv_order_value = dialogLayout.findViewById(R.id.tv_order_value);
        TextView tv_rate = dialogLayout.findViewById(R.id.tv_rate);

        tv_order_quantity.setText(model.getOrder_quantity());
        tv_rate.setText(model.getPrice());


        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String delivery_qty = et_delivery_quantity.getText().toString().trim();
                String ord_quantity = tv_order_quantity.getText().toString();


                if (delivery_qty.length() == 0) {
                    Toast.makeText(activity, "You must put something in the field!", Toast.LENGTH_LONG).show();
                }else if (Double.parseDouble(delivery_qty) > Double.parseDouble(ord_quantity)){
                    Toast.makeText(activity, "Delivery Quantity Must Be Less Than Required Quantity ", Toast.LENGTH_LONG).show();

                }else {
                    // Stored as the trimmed text; the activity later sends it as product_qty.
                    model.setDev_quantity(delivery_qty);
                    alertDialog.dismiss();
                }

            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
    }
    /**
     * Intentionally empty: this adapter does not act on any reply it receives.
     */
    @Override
    public void getJSONResponseResult(String json, int serviceNumber) {

    }

}
