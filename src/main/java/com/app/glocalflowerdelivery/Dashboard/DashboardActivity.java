/*
 * Menu screen with three buttons, each starting one other screen. open attaches to each button a
 * click listener that starts the given activity class from this one.
 */
package com.app.glocalflowerdelivery.Dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.app.glocalflowerdelivery.Home.HomeActivity;
import com.app.glocalflowerdelivery.OrderHistory.OrderHistoryActivity;
import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.Report.VendorWiseReportActivity;

/**
 * The screen after login and behind every back button: it opens the pending orders, the order
 * history and the reports.
 */
public class DashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        open(R.id.bt_pending_orders, HomeActivity.class);
        open(R.id.bt_order_history, OrderHistoryActivity.class);
        open(R.id.bt_reports, VendorWiseReportActivity.class);
    }

    /**
     * buttonId must exist in activity_dashboard, or findViewById returns null and onCreate throws.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardActivity.this, screen));
            }
        });
    }
}
