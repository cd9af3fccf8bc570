/*
 * Shows one row per order item from the activity's shared list and lets the user record a delivery
 * for a row through a bottom sheet. onBindViewHolder fills a row from activity.List and computes
 * its line total. The row's button opens quantitypopup, which checks the delivered quantity and
 * rate, updates the row and the list entry, and records the line in activity.OtpOrderLists keyed
 * by item code. The adapter keeps no list of its own: item count and row data come from
 * activity.List, so that list must be set before the adapter is attached.
 */
package com.app.glocalflowerdelivery.OrderDetails;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.glocalflowerdelivery.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsAdapterRecycler extends RecyclerView.Adapter<OrderDetailsAdapterRecycler.MyViewHolder> {
    OrderDetailsActivity activity;
    /**
     * Pinning Locale.US makes the formatter always write '.' as the decimal separator, so
     * quantitypopup can parse its output back with Double.valueOf whatever the device locale;
     * "#.##" keeps at most two decimals and drops trailing zeros.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Unrounded line total from the last submitted popup, as written into the JSON entry; it is
     * one field shared by all rows, so it holds only the most recent submit.
     */
    String final_amount;

    public OrderDetailsAdapterRecycler(ArrayList<OrderDetailsModel> list, OrderDetailsActivity activity) {
        this.activity = activity;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.order_details_items, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Holders are never reused, so the amount and quantity that the popup writes into a holder
        // stay on that row instead of showing up on another item after scrolling.
        holder.setIsRecyclable(false);
        holder.tv_name.setText(activity.List.get(position).getName());
        holder.tv_quantity.setText(activity.List.get(position).getOrder_quantity());
        holder.tv_price.setText(activity.List.get(position).getPrice());
        holder.tv_item_code.setText(activity.List.get(position).getItem_code());
        final String item_price = holder.tv_price.getText().toString();
        final String flower_name = holder.tv_name.getText().toString();
        // Quantity and price are parsed from the text just set on the row; a value that is not
        // numeric makes parseDouble throw NumberFormatException during binding.
        double quantity = Double.parseDouble(holder.tv_quantity.getText().toString());
        double prices = Double.parseDouble(item_price);
        Log.d("tag1", "onBindViewHolder: " + quantity);
        Log.d("tag2", "onBindViewHolder: " + prices);
        double totalAmount = quantity * prices;
        // Example: quantity "4" and price "25" give 100.0, which is shown as "₹ 100.0" and passed
        // to the popup as the order value.
        final String ans = Double.toString(totalAmount);
        holder.tran_amount.setText("₹ " + ans);
        // The listener keeps this holder and the bind-time position, which the popup uses to write
        // back to the right row and list entry.
        holder.bt_deliver.setOnClickListener(v -> quantitypopup(holder, position, ans, flower_name));
    }

    @Override
    public int getItemCount() {
        return activity.List.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_quantity, tv_price, tv_item_code, tran_amount, tv_final_amount;
        final TextView tv_delivery_qty;
        Button bt_deliver;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_quantity = itemView.findViewById(R.id.tv_quantity);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_item_code = itemView.findViewById(R.id.tv_item_code);
            tran_amount = itemView.findViewById(R.id.tran_amount);
            tv_delivery_qty = itemView.findViewById(R.id.tv_delivery_qty);
            bt_deliver = itemView.findViewById(R.id.bt_deliver);
            tv_final_amount = itemView.findViewById(R.id.tv_final_amount);
        }
    }

    private void quantitypopup(MyViewHolder holder, final int position, String amount, String name) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View sheetView = activity.getLayoutInflater().inflate(R.layout.delivery_popup, null);
        dialog.setContentView(sheetView);
        // The activity's list submit button is shown as soon as a popup opens, and only the cancel
        // icon hides it again; a successful submit leaves it visible.
        activity.bt_List_submit.setVisibility(View.VISIBLE);
        final Button bt_submit = sheetView.findViewById(R.id.bt_submit);
        final TextView tv_quantity = sheetView.findViewById(R.id.tv_order_quantity);
        final EditText tv_rate = sheetView.findViewById(R.id.tv_rate);
        final TextView tv_amount = sheetView.findViewById(R.id.tv_order_value);
        final EditText et_delivery_quantity = sheetView.findViewById(R.id.et_delivery_quantity);
        TextView flower_name = sheetView.findViewById(R.id.flower_name);
        ImageView iv_cancel = sheetView.findViewById(R.id.iv_cancel);
        tv_quantity.setText(activity.List.get(position).getOrder_quantity());
        tv_rate.setText(activity.List.get(position).getPrice());
        tv_amount.setText(amount);
        flower_name.setText("Rate For " + name);
        dialog.show();
        // Tapping the rate clears the prefilled price so a new rate can be typed.
        tv_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_rate.setText("");
            }
        });
        bt_submit.setOnClickListener(v -> {
            String del_qty = et_delivery_quantity.getText().toString().trim();
            String Rate = tv_rate.getText().toString();
            // Checks run in order: empty quantity, quantity exactly "0", then empty rate. Nothing
            // is parsed or saved unless all pass, and the dialog stays open on failure.
            if (del_qty.length() == 0) {
                Toast.makeText(activity, "Please Enter Delivery Quantity!", Toast.LENGTH_LONG).show();
            } else if (del_qty.equalsIgnoreCase("0")) {
                Toast.makeText(activity, "Delivery Quantity Must be More Than 0", Toast.LENGTH_LONG).show();
            } else if (Rate.equalsIgnoreCase("")) {
                Toast.makeText(activity, "Please Enter Rate!", Toast.LENGTH_LONG).show();
            } else {
                double quantity = Double.parseDouble(del_qty);
                double total = quantity * Double.parseDouble(Rate);
                final_amount = Double.toString(total);
                // Only the display is rounded: quantity 3 at rate 3.333 formats as "10", parses to
                // 10.0 and shows "₹ 10.0", while final_amount keeps the unrounded product for the
                // JSON entry.
                double rounded = Double.valueOf(decimalFormat.format(total));
                holder.tv_final_amount.setText("₹ " + String.valueOf(rounded));
                holder.tv_delivery_qty.setText(del_qty);
                holder.tv_price.setText(Rate);
                // Because the new rate is written into the model, a later rebind of this row
                // computes tran_amount from the entered rate rather than the original price.
                activity.List.get(position).setDev_quantity(del_qty);
                activity.List.get(position).setPrice(Rate);
                try {
                    // A fresh JSONObject is built on each submit and stored on the activity, so
                    // activity.otpItem refers to the latest entry.
                    activity.otpItem = new JSONObject();
                    activity.otpItem.put("price", final_amount);
                    String item_code = activity.List.get(position).getItem_code();
                    activity.otpItem.put("item_code", item_code);
                    // an item delivered again replaces its earlier entry
                    int k = 0;
                    // k stops at the index of the entry with the same item_code, or at length() if
                    // there is none, and JSONArray.put(index) then replaces or appends. Example:
                    // with entries for codes A and B, submitting C gives k = 2 and appends it.
                    while (k < activity.OtpOrderLists.length() && !item_code.equals(activity.OtpOrderLists.getJSONObject(k).optString("item_code")))
                        k++;
                    activity.OtpOrderLists.put(k, activity.otpItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog closes only after a valid submit; if a JSONException occurs it is
                // printed, but the row and list changes above have already been made.
                dialog.dismiss();
            }
        });
        iv_cancel.setOnClickListener(v -> {
            activity.bt_List_submit.setVisibility(View.GONE);
            dialog.dismiss();
        });
    }
}
