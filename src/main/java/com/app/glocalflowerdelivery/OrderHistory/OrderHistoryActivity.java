/*
 * Shows a list of past delivery orders and lets the user filter them by vendor and by delivery
 * date. onCreate sets up the back button, binds the views, builds the presenter and starts the
 * first fetch, then wires the filter controls. The presenter writes its results straight into this
 * activity's fields (List, vendor_name_list, vendor_id_list) and calls setAdapter to redraw. The
 * adapters then read List (and the parent adapter reads hashMap) from the activity by position.
 * The search button sends the current vendorID and date text back through the presenter, which
 * repeats the same response path.
 */
package com.app.glocalflowerdelivery.OrderHistory;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.glocalflowerdelivery.BaseClasses.SharedMethods;
import com.app.glocalflowerdelivery.Dashboard.DashboardActivity;
import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.shared.SearchEventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class OrderHistoryActivity extends AppCompatActivity implements SearchEventListener {
    OrderHistoryPresenter presenter;

    RecyclerView rv;

    OrderHistoryParentAdapter adapter;

    /**
     * Current orders on screen; the presenter assigns a new list on each successful response, and
     * the adapters read this field directly by position.
     */
    ArrayList<OrderHistoryModel> List;

    ArrayList<OrderHistoryModel> List1 ;

    TextView tv_filter_by_date;

    TextView sp_filter_by_name;

    ImageView iv_date_cancel;

    ImageView iv_vendor_cancel;

    Button bt_search;

    /**
     * Remembers which view opened the search picker so searchEvent applies a pick only when it
     * came from the vendor field.
     */
    int selected_view_id;

    /**
     * Parallel to vendor_id_list: the name at index i belongs to the id at index i, which
     * searchEvent relies on.
     */
    ArrayList<String> vendor_name_list = new ArrayList<>();

    ArrayList<String> vendor_id_list = new ArrayList<>();

    /**
     * An empty string means no vendor filter; it is sent as is with the search.
     */
    String vendorID = "";

    String date = "";

    /**
     * Created once with the activity, so the date picker always opens on the date the screen was
     * created, not the last date picked.
     */
    Calendar calendar = Calendar.getInstance();

    int dd, mm, yy;

    /**
     * Product lines grouped by order id; the parent adapter looks up each row's children here.
     */
    HashMap<String, ArrayList<OrderHistoryModel>> hashMap = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        setToolBar();
        // Must run before clicklistener, because the listeners dereference the views found here;
        // it also fires the first list request.
        iniUI();
        clicklistener();
    }

    private void clicklistener() {
        iv_vendor_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vendorID = "";
                sp_filter_by_name.setText("");
            }
        });
        iv_date_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date = "";
                tv_filter_by_date.setText("");
            }
        });
        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is re-read from the text view at search time, so a cleared field sends
                // an empty date.
                date = tv_filter_by_date.getText().toString();
                presenter.searchListService(vendorID,date);
            }
        });
        tv_filter_by_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dd = calendar.get(Calendar.DAY_OF_MONTH);
                mm = calendar.get(Calendar.MONTH);
                yy = calendar.get(Calendar.YEAR);

                DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so 1 is added; only the month is zero-padded,
                        // e.g. year Y, monthOfYear 2, day 5 gives "Y/03/5".
                        if (monthOfYear+1 <10)
                            tv_filter_by_date.setText(year+"/"+"0"+(monthOfYear+1)+"/"+dayOfMonth);
                        else
                            tv_filter_by_date.setText(year+"/"+(monthOfYear+1)+"/"+dayOfMonth);
                    }
                };

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        OrderHistoryActivity.this, dateListener, yy, mm, dd);
                datePickerDialog.setTitle("Select Date");
                // Stops the user from picking a date later than now.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
    }

    private void iniUI() {
        rv = findViewById(R.id.rv);
        tv_filter_by_date = findViewById(R.id.tv_filter_by_date);
        sp_filter_by_name = findViewById(R.id.sp_filter_by_name);
        iv_date_cancel = findViewById(R.id.iv_date_cancel);
        iv_vendor_cancel = findViewById(R.id.iv_vendor_cancel);
        bt_search = findViewById(R.id.bt_search);
        presenter = new OrderHistoryPresenter(OrderHistoryActivity.this);
        presenter.calllistService();
    }

    private void setToolBar() {
        ImageView ib_back = findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderHistoryActivity.this, DashboardActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * A new layout manager and adapter are set on each call; the adapter reads activity.List
     * itself, so the rows shown are whatever List holds at bind time.
     */
    public void setAdapter(ArrayList<OrderHistoryModel> list) {
        rv.setLayoutManager(new LinearLayoutManager(this));
        OrderHistoryAdapter adapter = new OrderHistoryAdapter(List, OrderHistoryActivity.this);
        rv.setAdapter(adapter);
    }
    /**
     * Opens a searchable picker over vendor_name_list inside the root layout; the choice comes
     * back through searchEvent.
     */
    public void onNameClicked(View view) {
        selected_view_id = view.getId();
        SharedMethods.openSearch(this, vendor_name_list, R.id.root_relative_layout, "Select Vendor");
    }

    @Override
    public void searchEvent(String name, int position) {
        if (selected_view_id == R.id.sp_filter_by_name) {
            sp_filter_by_name.setText(name);
            // position indexes vendor_id_list, so the name and id lists must stay the same length
            // and order.
            vendorID = vendor_id_list.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts the dashboard and closes this screen instead of returning to whatever was
        // below it.
        startActivity(new Intent(OrderHistoryActivity.this,DashboardActivity.class));
        finish();
    }
}
