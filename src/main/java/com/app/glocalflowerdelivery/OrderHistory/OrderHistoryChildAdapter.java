/*
 * Shows the product lines of one order, with product name, ordered quantity, delivered quantity
 * and price. The list is supplied by the parent adapter from the activity's hashMap, and it is
 * held by reference.
 */
package com.app.glocalflowerdelivery.OrderHistory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.glocalflowerdelivery.R;

import java.util.ArrayList;

public class OrderHistoryChildAdapter extends RecyclerView.Adapter<OrderHistoryChildAdapter.MyViewHolder> {

    Context activity;

    ArrayList<OrderHistoryModel> List1;

    public OrderHistoryChildAdapter(ArrayList<OrderHistoryModel> list1, Context activity) {
        this.activity = activity;
        // Kept by reference and dereferenced in getItemCount, so the caller must pass a non-null
        // list.
        List1 = list1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.order_history_child_items, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.setIsRecyclable(false);

        holder.tv_product.setText(List1.get(position).getProduct());
        holder.ord_quantity.setText(List1.get(position).getOrder_quantity());
        holder.dev_quantity.setText(List1.get(position).getQuantity());
        // price is an int; String.valueOf is needed because setText(int) would treat the number as
        // a string resource id.
        holder.price.setText(String.valueOf(List1.get(position).getPrice()));
        Log.d("amount", "amm" + List1.get(position).getPrice());

    }


    @Override
    public int getItemCount() {
        return List1.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so no holder is ever shared between rows.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_product, ord_quantity, dev_quantity, price;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_product = itemView.findViewById(R.id.tv_product);
            ord_quantity = itemView.findViewById(R.id.ord_quantity);
            dev_quantity = itemView.findViewById(R.id.dev_quantity);
            price = itemView.findViewById(R.id.price);

        }
    }
}
