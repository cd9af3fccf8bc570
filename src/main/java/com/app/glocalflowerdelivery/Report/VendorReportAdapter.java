/*
 * Shows one row of the vendor-wise report per entry in a RecyclerView, using the report_items
 * layout. The rows and the row count come each time from the owning VendorWiseReportActivity's
 * vendorReportModel field, which must hold a list before the adapter is attached.
 */
package com.app.glocalflowerdelivery.Report;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.glocalflowerdelivery.R;

import java.util.ArrayList;

public class VendorReportAdapter extends RecyclerView.Adapter<VendorReportAdapter.MyViewHolder> {
    VendorWiseReportActivity activity;

    /**
     * Only the activity is stored; rows are always looked up through activity.vendorReportModel.
     */
    public  VendorReportAdapter  (ArrayList<VendorReportModel> vendorReportModel, VendorWiseReportActivity activity ){

        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.report_items  ,viewGroup,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        // Each row shows the vendor name, the order id and the order amount in the three
        // TextViews.
        holder.tv_vendor_name.setText(activity.vendorReportModel.get(i).getVendorname());
        holder.tv_order_no.setText(activity.vendorReportModel.get(i).getOrder_id());
        holder.tv_price.setText(activity.vendorReportModel.get(i).getOrderamount());


    }

    @Override
    public int getItemCount() {
        // Counts the activity's current list, so the row count follows whatever that field holds
        // when the RecyclerView asks.
        return activity.vendorReportModel.size();
    }

    /**
     * Looks up the three TextViews once per inflated row so binding can set text directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_vendor_name,tv_order_no,tv_price;


         public MyViewHolder(View itemView) {
             super(itemView);
             tv_vendor_name=itemView.findViewById(R.id.tv_vendor_name);
             tv_order_no=itemView.findViewById(R.id.tv_order_no);
             tv_price=itemView.findViewById(R.id.tv_price);

         }
     }
}
