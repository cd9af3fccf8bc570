/*
 * Binds one row per order (order id, delivery date, vendor) from the activity's List. Tapping a
 * row stores that order's id and date in shared AppData fields and opens the delivered-order
 * detail screen. The list passed to the constructor is not kept; all data comes from
 * activity.List.
 */
package com.app.glocalflowerdelivery.OrderHistory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.glocalflowerdelivery.DeliveredOrderDetails.DeliveredOrderDetailsActivity;
import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.Utils.AppData;

import java.util.ArrayList;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.MyViewHolder> {

    OrderHistoryActivity activity ;
    public OrderHistoryAdapter(ArrayList<OrderHistoryModel> List, OrderHistoryActivity activity) {
        this.activity = activity ;

    }

    @Override
    public OrderHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dev_ord_items, parent, false);
        return new OrderHistoryAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderHistoryAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Holders are never reused, so each click listener stays tied to the position it captured.
        holder.setIsRecyclable(false);

        holder.tv_orderID.setText(activity.List.get(position).getOrder_id());
        holder.tv_date.setText(activity.List.get(position).getDelivery_date());
        holder.tv_vendor.setText(activity.List.get(position).getVendor());
        holder.dev_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the order through these static fields, so they must be
                // set before startActivity.
                AppData.devOrderId = activity.List.get(position).getOrder_id();
                AppData.devOrderDate = activity.List.get(position).getDelivery_date();
                Intent intent = new Intent(activity.getApplicationContext(), DeliveredOrderDetailsActivity.class);
                activity.startActivity(intent);

            }
        });




    }

    @Override
    public int getItemCount() {
        // Counts the same activity.List that onBindViewHolder indexes, keeping every bound
        // position in range.
        return activity.List.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_vendor, tv_date, tv_orderID;
        RelativeLayout dev_rel;

        public MyViewHolder(View view) {
            super(view);
            tv_orderID = view.findViewById(R.id.tv_orderID);
            dev_rel = view.findViewById(R.id.dev_rel);
            tv_date = view.findViewById(R.id.tv_date);
            tv_vendor = view.findViewById(R.id.tv_vendor);
        }
    }
}
