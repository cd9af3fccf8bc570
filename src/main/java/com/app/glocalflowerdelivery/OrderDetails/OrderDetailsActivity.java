/*
 * Shows one order's items and runs the delivery hand-over. On creation it reads the order ID from
 * AppData, and the presenter loads the item list, which setAdapter shows in the RecyclerView. The
 * submit button stays hidden until the adapter's delivery-quantity popup makes it visible. Tapping
 * it goes through the presenter and leads to otp(), which asks for the OTP. A matching OTP builds
 * OrderLists from each item's code, delivered quantity and price, and then the order is submitted
 * through a new presenter.
 */
package com.app.glocalflowerdelivery.OrderDetails;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.glocalflowerdelivery.Dashboard.DashboardActivity;
import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.Utils.AppData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends AppCompatActivity {
    OrderDetailsPresenter presenter;
    ArrayList<OrderDetailsModel> List;
    OrderDetailsAdapter adapter;
    RecyclerView lv_list;
    FloatingActionButton fab;
    String orderId;
    Button bt_List_submit;
    TextView tv_order_id, tv_address, tv_email, tv_phone, tv_name;
    String OTP;
    String totalAmount;

    /**
     * Order lines for submission, rebuilt from scratch on each correct OTP entry.
     */
    JSONArray OrderLists = new JSONArray();
    JSONArray OtpOrderLists = new JSONArray();
    JSONObject orderItem, otpItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        // The order ID is set elsewhere in AppData before this screen opens; it is shown in the
        // header and used for the presenter's calls.
        orderId = AppData.OrderID;
        setToolbar();
        iniUI();
        clickListener();
    }


    private void clickListener() {
        bt_List_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides what comes next; the OTP dialog itself is built in otp().
                presenter.otp();
            }
        });
    }

    /**
     * Builds the OTP dialog, which shows the total amount and checks the code the user enters
     * against the OTP field.
     */
    public void otp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailsActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.otp_popup, null);
        builder.setView(dialogLayout);


        Button bt_submit = dialogLayout.findViewById(R.id.bt_submit);
        final EditText et_otp = dialogLayout.findViewById(R.id.et_otp);
        TextView tv_total_amount = dialogLayout.findViewById(R.id.tv_total_amount);
        ImageView iv_cancel = dialogLayout.findViewById(R.id.iv_cancel);

        // totalAmount is shown as text with a rupee sign in front and is not formatted here.
        tv_total_amount.setText(" ₹ " + totalAmount);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = et_otp.getText().toString();
                // Both codes are compared as integers, so leading zeros do not matter: an entered
                // "0123" matches a stored "123".
                int i = Integer.parseInt(OTP);

                if (et_otp.length() == 0) {
                    Toast.makeText(OrderDetailsActivity.this, "Please Enter Otp!", Toast.LENGTH_LONG).show();
                } else {
                    if (i == Integer.parseInt(otp)) {
                        // A new array on each match means pressing submit more than once never
                        // doubles the lines.
                        OrderLists = new JSONArray();
                        for (int j = 0; j < List.size(); j++) {
                            try {
                                orderItem = new JSONObject();
                                orderItem.put("item_code", List.get(j).getItem_code());
                                // The delivered quantity comes from each model's dev quantity,
                                // which the adapter's popup sets.
                                orderItem.put("product_qty", List.get(j).getDev_quantity());
                                orderItem.put("price", List.get(j).getPrice());
                                OrderLists.put(orderItem);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The presenter is created again here before submitting; the dialog is
                        // closed only after submitOrderService is called.
                        presenter = new OrderDetailsPresenter(OrderDetailsActivity.this);
                        presenter.submitOrderService();
                        alertDialog.dismiss();
                    } else {
                        Toast.makeText(OrderDetailsActivity.this, "Please Enter Correct Otp!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }

    private void iniUI() {
        bt_List_submit = findViewById(R.id.bt_List_submit);
        tv_order_id = findViewById(R.id.tv_order_id);
        tv_order_id.setText(orderId);
        tv_name = findViewById(R.id.tv_name);
        tv_email = findViewById(R.id.tv_email);
        tv_address = findViewById(R.id.tv_address);
        tv_phone = findViewById(R.id.tv_phone);
        lv_list = findViewById(R.id.lv_list);
        // Kept hidden until a row's deliver popup opens, so the order can't be submitted before
        // any delivery quantity is entered.
        bt_List_submit.setVisibility(View.GONE);
        presenter = new OrderDetailsPresenter(this);
        // Loading starts here, so the views above must already be found before any reply arrives.
        presenter.calllistService();

    }

    private void setToolbar() {
        ImageView mBack = findViewById(R.id.ib_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from the toolbar opens the dashboard and finishes this screen, the same as
                // the system Back button.
                Intent intent = new Intent(OrderDetailsActivity.this, DashboardActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    public void setAdapter(ArrayList<OrderDetailsModel> list) {
        lv_list.setLayoutManager(new LinearLayoutManager(this));
        OrderDetailsAdapterRecycler adapter = new OrderDetailsAdapterRecycler(List, OrderDetailsActivity.this);
        lv_list.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        Intent homeIntent = new Intent(this, DashboardActivity.class);
        startActivity(homeIntent);
        finish();
    }
}
