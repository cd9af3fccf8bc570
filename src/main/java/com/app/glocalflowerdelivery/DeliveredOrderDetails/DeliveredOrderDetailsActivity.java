/*
 * Shows the line items and total of one delivered order. onCreate sets the layout, wires the back
 * button, then calls setUI. setUI fills the header from the shared AppData order ID and date,
 * finds the list view and starts a DeliveryOrderDetailsPresenter request. When the reply arrives,
 * the presenter fills List, calls setAdapter and writes tv_total_amount directly, so these members
 * stay package-visible.
 */
package com.app.glocalflowerdelivery.DeliveredOrderDetails;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.Utils.AppData;

import java.util.ArrayList;

public class DeliveredOrderDetailsActivity extends AppCompatActivity
{


    TextView tv_order_ID, tv_delivery_date, tv_total_amount, tv_date, tv_flower_qty, tv_time;
    DeliveryOrderDetailsPresenter presenter;
    /**
     * Assigned by the presenter from the server reply; this class only passes it on to the
     * adapter.
     */
    ArrayList<OrderDetailsModel> List;
    ListView lv_list;
    String
            OrderID,
            DATE,
            TIME,
            price,
            saleID,
            quantity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setToolBar and setUI, since both look views up with
        // findViewById.
        setContentView(R.layout.activity_delivered_order_details);
        setToolBar();
        setUI();

    }


    private void setUI() {
        tv_order_ID = findViewById(R.id.tv_order_ID);
        tv_delivery_date = findViewById(R.id.tv_delivery_date);
        tv_total_amount = findViewById(R.id.tv_total_amount);
        tv_flower_qty = findViewById(R.id.tv_flower_qty);

        // AppData.devOrderId must be set by the calling screen before this activity starts; the
        // presenter reads the same field.
        OrderID = AppData.devOrderId;
        tv_order_ID.setText(OrderID);


        tv_date = findViewById(R.id.tv_date);
        DATE = AppData.devOrderDate;
        tv_date.setText("Order Date: " + DATE);


        // lv_list is found before the request starts, so setAdapter has a view to fill when the
        // reply comes back.
        lv_list = findViewById(R.id.lv_list);

        presenter = new DeliveryOrderDetailsPresenter(DeliveredOrderDetailsActivity.this);
        presenter.calllistService();

    }

    private void setToolBar() {
        ImageView ib_back;

        ib_back = findViewById(R.id.ib_back);

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called by the presenter only when the parsed list has at least one item.
     */
    void setAdapter(ArrayList<OrderDetailsModel> List) {
        DeliveredOrderDetailsAdapter adapter = new DeliveredOrderDetailsAdapter(DeliveredOrderDetailsActivity.this, List);
        lv_list.setAdapter(adapter);
        // Tapping a row does nothing.
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }


}
