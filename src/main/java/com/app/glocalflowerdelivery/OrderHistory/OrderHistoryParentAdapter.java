/*
 * Shows each order from the activity's List as a header row with a nested list of its product
 * lines. For every bound row it formats the delivery date, looks up that order's lines in the
 * activity's hashMap by order id and attaches a new child adapter. The lists passed to the
 * constructor are not kept.
 */
package com.app.glocalflowerdelivery.OrderHistory;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.glocalflowerdelivery.R;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderHistoryParentAdapter extends RecyclerView.Adapter<OrderHistoryParentAdapter.MyViewHolder> {

    OrderHistoryActivity activity;

    /**
     * Overwritten on every bind, so it holds only the last bound order's lines.
     */
    ArrayList<OrderHistoryModel> List1;


    RequestOptions options;

    private String jsonResponse;

    public OrderHistoryParentAdapter(ArrayList<OrderHistoryModel> List, ArrayList<OrderHistoryModel> List1, OrderHistoryActivity activity) {
        this.activity = activity;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.order_history_header_items, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.setIsRecyclable(false);

        holder.tv_ID.setText(activity.List.get(position).getOrder_id());
        holder.tv_date.setText(dateFormatter(activity.List.get(position).getDelivery_date()));

        holder.tv_name.setText(activity.List.get(position).getVendor());
        holder.tv_total_amount.setText(activity.List.get(position).getTotalamount());

        // Each order in List needs an entry in hashMap under its order id, because the child
        // adapter calls size() on what this returns.
        List1 = activity.hashMap.get(activity.List.get(position).getOrder_id());

        OrderHistoryChildAdapter adapter = new OrderHistoryChildAdapter(List1, activity);
        // A fresh layout manager is needed for each nested RecyclerView, since one layout manager
        // cannot be attached to two views.
        holder.childRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        holder.childRecyclerView.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return activity.List.size();
    }

    /**
     * Turns a date that starts with yyyy-MM-dd into dd-MMM-yyyy, e.g. day 5 of month 3 becomes
     * "05-Mar-" plus the year. Any "T" becomes a space, and only the leading date part is read,
     * since DateFormat.parse(String) stops at the first character it cannot match. The month name
     * follows the default locale. An unparseable string returns "" and a null date throws.
     */
    public String dateFormatter(String date){
        String inputDate = date.replace("T", " ");
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("dd-MMM-yyyy");
        Date parsedDate;
        String outputDate="";
        try {
            parsedDate = input.parse(inputDate);
            outputDate = output.format(parsedDate);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return outputDate;
    }
    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so no holder is shared between rows.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_ID, tv_date, tv_name, tv_total_amount;
        RecyclerView childRecyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_ID = itemView.findViewById(R.id.tv_ID);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_total_amount = itemView.findViewById(R.id.tv_total_amount);
            childRecyclerView = itemView.findViewById(R.id.childRecyclerView);

        }
    }
}
