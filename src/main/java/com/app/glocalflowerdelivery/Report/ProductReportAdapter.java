/*
 * Shows one row of the product-wise report per entry in a RecyclerView, inflating
 * product_report_items for each row. The rows and the row count are read each time from the owning
 * ProductWiseReportActivity's productReportModel field. That field must hold the current list
 * before this adapter is attached.
 */
package com.app.glocalflowerdelivery.Report;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.glocalflowerdelivery.R;

import java.util.ArrayList;

public class ProductReportAdapter extends RecyclerView.Adapter<ProductReportAdapter.MyViewHolder>{

  ProductWiseReportActivity activity;

    /**
     * Only the activity is stored here, and every later lookup goes through
     * activity.productReportModel.
     */
    public ProductReportAdapter(ArrayList<ProductReportModel> productReportModel,ProductWiseReportActivity activity ) {
       this.activity=activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView= LayoutInflater.from(activity).inflate(R.layout.product_report_items,viewGroup,false);

        return new ProductReportAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // The row reuses vendor-style view ids: the product name goes into tv_vendor_name, the
        // quantity into tv_order_no and the unit rate into tv_price.
        myViewHolder.tv_vendor_name.setText(activity.productReportModel.get(i).getProductname());
        myViewHolder.tv_order_no.setText(activity.productReportModel.get(i).getQuantity());
        myViewHolder.tv_price.setText(activity.productReportModel.get(i).getUnitrate());

    }

    @Override
    public int getItemCount() {
        // The presenter assigns a fresh list just before calling setAdapter, so this field is not
        // null when the RecyclerView first asks for the count.
        return activity.productReportModel.size();
    }


    /**
     * Looks up the three TextViews once per inflated row, so rebinding does not repeat
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_vendor_name,tv_order_no,tv_price;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_vendor_name=itemView.findViewById(R.id.tv_vendor_name);
            tv_order_no=itemView.findViewById(R.id.tv_order_no);
            tv_price=itemView.findViewById(R.id.tv_price);

        }
    }
}
