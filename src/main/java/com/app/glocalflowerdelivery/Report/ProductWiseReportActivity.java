/*
 * Shows a product-wise sales report for a chosen date range, with totals above a RecyclerView
 * list. onCreate binds the views and creates the presenter, which loads the report at once with no
 * dates. After that, picking a start date stores it, and picking an end date, which needs a start
 * date, asks the presenter for the filtered report. The presenter writes the rows, totals and
 * vendor lists straight into this activity's fields and then calls setAdapter. Back navigation and
 * the vendor-report link both start a new activity and finish this one.
 */
package com.app.glocalflowerdelivery.Report;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.glocalflowerdelivery.BaseClasses.SharedMethods;
import com.app.glocalflowerdelivery.Dashboard.DashboardActivity;
import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.Utils.Alert;
import com.app.glocalflowerdelivery.Utils.AppData;
import com.app.glocalflowerdelivery.shared.SearchEventListener;

import java.util.ArrayList;
import java.util.Calendar;

public class ProductWiseReportActivity extends AppCompatActivity implements SearchEventListener {

    TextView tv_vendor_no,tv_total_business,tv_total_orders,tv_from_date,tv_to_date,tv_pick_form_date,tv_pick_to_date,
            tv_product_list, tv_vendor_list;
    RecyclerView rv;
    ImageView iv_email;
    /**
     * startdate and enddate are the strings sent to the presenter, copied from the picked-date
     * labels. The month is zero-padded and the day is not, so month index 2 and day 5 give
     * "/03/5".
     */
    String FromDate, ToDate, startdate,enddate;
    /**
     * Captured once when the activity is created, so every picker opens on that day rather than on
     * the last date picked.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * mm holds Calendar's zero-based month, which DatePickerDialog expects unchanged.
     */
    int mm, dd, yy;

    int selected_view_id;
    /**
     * Filled by the presenter after each report load; the name list is what onIconClick hands to
     * the search view.
     */
    ArrayList<String> vendor_name_list = new ArrayList<>();
    ArrayList<String> vendor_id_list = new ArrayList<>();

    ProductWiseReportPresenter presenter;
    /**
     * Null until the first successful report response; the adapter reads this field directly
     * instead of keeping its own copy.
     */
    ArrayList<ProductReportModel> productReportModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_wise_report);

        // Read from the shared AppData holder; only AppData.fromDate is written back, when a start
        // date is picked.
        ToDate = AppData.toDate;
        FromDate = AppData.fromDate;

        // iniUI must run before clicklistener, because the listeners are attached to views that
        // iniUI looks up.
        iniUI();
        setToolbar();
        clicklistener();
    }



    private void iniUI() {
        tv_vendor_no=findViewById(R.id.tv_vendor_no);
        tv_total_business=findViewById(R.id.tv_total_business);
        tv_total_orders=findViewById(R.id.tv_total_orders);
        tv_from_date=findViewById(R.id.tv_from_date);
        iv_email=findViewById(R.id.iv_email);
        tv_to_date=findViewById(R.id.tv_to_date);
        tv_product_list=findViewById(R.id.tv_product_list);
        tv_pick_form_date=findViewById(R.id.tv_pick_form_date);
        tv_pick_to_date=findViewById(R.id.tv_pick_to_date);
        tv_vendor_list=findViewById(R.id.tv_vendor_list);
        rv=findViewById(R.id.rv);
        // Both date labels stay hidden until the user picks the matching date.
        tv_to_date.setVisibility(View.GONE);
        tv_from_date.setVisibility(View.GONE);
        presenter = new ProductWiseReportPresenter(this);
        // startdate and enddate are still null here, so the presenter takes its no-parameter
        // branch and loads the report for all dates.
        presenter.productlistOrder(startdate,enddate);
    }

    private void clicklistener() {

        iv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailpopup();
            }
        });
        tv_vendor_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ProductWiseReportActivity.this,VendorWiseReportActivity.class);
                startActivity(intent);
                // Finishing means going back from the vendor report does not return to this screen
                // through the back stack.
                finish();
            }
        });
        tv_pick_form_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts on the date captured in the calendar field.
                dd = calendar.get(Calendar.DAY_OF_MONTH);
                mm = calendar.get(Calendar.MONTH);
                yy = calendar.get(Calendar.YEAR);
                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // DatePicker months are zero-based, so 1 is added; values below 10 get a
                        // leading zero, e.g. month 8 becomes "09" and month 9 becomes "10".
                        if (month + 1 < 10) {
                            tv_from_date.setVisibility(View.VISIBLE);
                            tv_from_date.setText(year + "/" + "0"+ (month + 1) + "/" + dayOfMonth);
                            // The value is read back from the label so the stored string matches
                            // what is shown.
                            startdate=tv_from_date.getText().toString();
                            AppData.fromDate=startdate;
                        } else {
                            tv_from_date.setVisibility(View.VISIBLE);
                            tv_from_date.setText(year + "/" + (month + 1) + "/" + dayOfMonth);
                            startdate=tv_from_date.getText().toString();
                            AppData.fromDate=startdate;
                        }
                        // On the first start-date pick nothing is fetched; once an end date
                        // exists, changing the start date reloads the report.
                        if (enddate!=null){
                            presenter.productlistOrder(startdate,enddate);

                        }
                    }
                };
                DatePickerDialog dialog = new DatePickerDialog(ProductWiseReportActivity.this, listener, yy, mm, dd);
                dialog.setTitle("Select Date");
                // Future dates cannot be chosen.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });
        tv_pick_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requiring a start date first means the presenter never gets an end date without
                // a start date from this screen.
                if (startdate == null) {
                    Toast.makeText(ProductWiseReportActivity.this, "Please Select Start Date", Toast.LENGTH_SHORT).show();
                } else {
                    dd = calendar.get(Calendar.DAY_OF_MONTH);
                    mm = calendar.get(Calendar.MONTH);
                    yy = calendar.get(Calendar.YEAR);
                    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {


                            if (month + 1 < 10) {
                                tv_to_date.setVisibility(View.VISIBLE);
                                tv_to_date.setText(year + "/" +"0"+( month + 1) + "/" + dayOfMonth);
                                enddate=tv_to_date.getText().toString();
                               // Every end-date pick reloads with the current pair; unlike the
                               // start date, enddate is not copied into AppData.
                               presenter.productlistOrder(startdate,enddate);

                            } else {
                                tv_to_date.setVisibility(View.VISIBLE);
                                tv_to_date.setText(year + "/" + (month + 1) + "/" + dayOfMonth);
                                enddate=tv_to_date.getText().toString();
                                presenter.productlistOrder(startdate,enddate);

                            }

                        }
                    };
                    DatePickerDialog dialog = new DatePickerDialog(ProductWiseReportActivity.this, listener, yy, mm, dd);
                    dialog.setTitle("Select Date");
                    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    dialog.show();
                }            }
        });
    }

    private void emailpopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.email))
                .setMessage(getString(R.string.email_text))
                .setCancelable(false);
        builder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The OK handler only calls Alert.showMessage with fixed text; it makes no
                // presenter call.
                Alert.showMessage(ProductWiseReportActivity.this,"Repost Has Been Sent Successfully To Your Registered Email ID!!");


            }
        });
        builder.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    private void setToolbar() {
        ImageView ib_back = findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow and onBackPressed both open the dashboard and finish, instead of
                // returning to whatever was below on the stack.
                Intent intent=new Intent(ProductWiseReportActivity.this,DashboardActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Each call builds a new layout manager and adapter. The adapter reads productReportModel
     * rather than the argument, so the field must already hold the rows, as the presenter ensures.
     */
    public void setAdapter(ArrayList<ProductReportModel> list) {
        rv.setLayoutManager(new LinearLayoutManager(this));
        ProductReportAdapter adapter = new ProductReportAdapter(productReportModel, this);
        rv.setAdapter(adapter);

    }

    @Override
    public void searchEvent(String name, int position) {

    }

    /**
     * Records which view was tapped and opens the shared search over vendor names inside
     * root_layout1. The name list is empty until the vendor response has arrived.
     */
    public void onIconClick(View view) {
        selected_view_id = view.getId();
        SharedMethods.openSearch(this, vendor_name_list, R.id.root_layout1, "Vendor");

    }
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(this,DashboardActivity.class);
        startActivity(intent);
        finish();
    }
}
