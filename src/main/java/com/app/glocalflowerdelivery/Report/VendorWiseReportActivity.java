/*
 * Shows a vendor-wise delivery report: one row per vendor in the RecyclerView, plus the vendor
 * count, total business and total orders. VendorWiseReportPresenter, created in iniUI, fills all
 * of these by writing straight into this activity's fields and views. On start the presenter loads
 * the report without a date range; picking a from date and then a to date reloads it for that
 * range, and the chosen dates are also copied into AppData.fromDate and AppData.toDate. After each
 * successful report load the presenter refills vendor_name_list and vendor_id_list, which
 * onIconClicked hands to SharedMethods.openSearch.
 */
package com.app.glocalflowerdelivery.Report;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

public class VendorWiseReportActivity extends AppCompatActivity implements SearchEventListener {

    /**
     * The presenter reads and writes these views too; tv_vendor_no, tv_total_business and
     * tv_total_orders are set only by its report parsing.
     */
    TextView tv_vendor_no, tv_total_business, tv_total_orders, tv_pick_form_date, tv_pick_to_date;
    TextView tv_vendor_list, tv_product_list;
    TextView tv_from_date, tv_to_date;
    VendorWiseReportPresenter presenter;
    RecyclerView rv;
    /**
     * Captured once when the activity is created and never moved, so both date pickers always open
     * on that day, not on the last date chosen.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Filled by the presenter from the vendor list response and cleared before each refill; index
     * i of the name list matches index i of the id list.
     */
    ArrayList<String> vendor_name_list = new ArrayList<String >();
    ArrayList<String> vendor_id_list = new ArrayList<String >();
    /**
     * Both stay null until picked, and the pair decides whether listOrder sends a date filter; the
     * presenter only ever gets both null (first load) or both set, because the from picker reloads
     * only once enddate exists and the to picker is blocked until startdate exists.
     */
    String startdate,enddate;
    /**
     * Scratch values shared by the two pickers, reloaded from calendar just before each dialog
     * opens.
     */
    int dd,mm,yy;
    /**
     * Replaced by the presenter with a fresh list on each response whose result is 1.
     */
    ArrayList<VendorReportModel> vendorReportModel;
    ImageView iv_icon_vendor;
    int selected_view_id;
    ImageView iv_email;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_wise_report);
        // iniUI must run first: it binds every view the listeners below touch, and it creates the
        // presenter, which also starts the first report load.
        iniUI();
        setToolbar();
        clicklistener();
    }

    private void clicklistener() {
        iv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailpopup();
            }
        });

        // Opens the product-wise report and finishes this activity so it is not kept on the back
        // stack.
        tv_product_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VendorWiseReportActivity.this, ProductWiseReportActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // This screen already is the vendor-wise report, so the tap only restyles the two tabs;
        // nothing is reloaded.
        tv_vendor_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_vendor_list.setBackgroundResource(R.drawable.report_selected_back);
                tv_vendor_list.setTextColor(Color.parseColor("#ffffff"));

                tv_product_list.setBackgroundResource(R.drawable.report_back);
                tv_product_list.setTextColor(Color.parseColor("#000000"));

            }

        });

        tv_pick_form_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dd=calendar.get(Calendar.DATE);
                mm=calendar.get(Calendar.MONTH);
                yy=calendar.get(Calendar.YEAR);
                DatePickerDialog.OnDateSetListener ondatepicklistner=new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months run 0 to 11, so one is added; months below 10 get a
                        // leading zero but the day does not, so month index 2 and day 5 give
                        // year/03/5.
                        int month1 = month + 1;

                        if(month1<10){

                            tv_from_date.setVisibility(View.VISIBLE);
                            tv_from_date.setText(year+"/0"+month1+"/"+day);
                            startdate=tv_from_date.getText().toString();
                            AppData.fromDate=startdate;

                        } else {
                            tv_from_date.setVisibility(View.VISIBLE);
                            tv_from_date.setText(year+"/"+month1+"/"+day);
                            startdate=tv_from_date.getText().toString();
                            AppData.fromDate=startdate;
                        }
                        // Reload only once both ends are known; changing the from date after a to
                        // date was picked reloads with the earlier to date.
                        if(enddate!=null){
                            presenter.listOrder(startdate,enddate);
                        }
                    }
                };
                DatePickerDialog datePickerDialog = new DatePickerDialog (VendorWiseReportActivity.this,ondatepicklistner,yy,mm,dd);
                datePickerDialog.setTitle("Select Date");
                // Days after today cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        tv_pick_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The from date must be picked first, so listOrder is never called with only one
                // end of the range.
                if(startdate==null){
                    Toast.makeText(VendorWiseReportActivity.this,"Please Select Start Date",Toast.LENGTH_SHORT).show();

                } else {
                    dd=calendar.get(Calendar.DATE);
                    mm=calendar.get(Calendar.MONTH);
                    yy=calendar.get(Calendar.YEAR);
                    DatePickerDialog.OnDateSetListener ondatepicklistner=new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            int month1 = month + 1;

                            if(month1<10){

                                tv_to_date.setVisibility(View.VISIBLE);
                                tv_to_date.setText(year+"/0"+month1+"/"+day);
                                enddate=tv_to_date.getText().toString();
                                // Every to-date pick reloads at once, because startdate is already
                                // known to be set.
                                presenter.listOrder(startdate,enddate);
                                AppData.toDate=enddate;

                            } else {
                                tv_to_date.setVisibility(View.VISIBLE);
                                tv_to_date.setText(year+"/"+month1+"/"+day);
                                enddate=tv_to_date.getText().toString();
                                presenter.listOrder(startdate,enddate);
                                AppData.toDate=enddate;
                            }
                        }
                    };
                    DatePickerDialog datePickerDialog = new DatePickerDialog (VendorWiseReportActivity.this,ondatepicklistner,yy,mm,dd);
                    datePickerDialog.setTitle("Select Date");
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    datePickerDialog.show();
                }
            }
        });

    }

    /**
     * The dialog cannot be cancelled, so it closes only through OK or Not now; OK calls
     * Alert.showMessage with a fixed success text, and no request is made here.
     */
    private void emailpopup() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.email))

                .setMessage(getString(R.string.email_text))
                .setCancelable(false);

        builder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Alert.showMessage(VendorWiseReportActivity.this, "Repost Has Been Sent Successfully To Your Registered Email ID!!");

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

    /**
     * Binds the views and hides the date labels until a date is picked. The presenter is created
     * last, after every view it writes to is bound, and immediately requests the report with both
     * dates still null, meaning no date range.
     */
    private void iniUI() {
        tv_vendor_no = findViewById(R.id.tv_vendor_no);
        tv_total_business = findViewById(R.id.tv_total_business);
        tv_total_orders = findViewById(R.id.tv_total_orders);
        tv_pick_to_date = findViewById(R.id.tv_pick_to_date);
        tv_pick_form_date = findViewById(R.id.tv_pick_form_date);
        tv_from_date=findViewById(R.id.tv_from_date);
        tv_to_date=findViewById(R.id.tv_to_date);
        tv_product_list = findViewById(R.id.tv_product_list);
        iv_icon_vendor = findViewById(R.id.iv_icon_vendor);
        tv_vendor_list = findViewById(R.id.tv_vendor_list);
        rv = findViewById(R.id.rv);
        iv_email=findViewById(R.id.iv_email);
        tv_to_date.setVisibility(View.GONE);
        tv_from_date.setVisibility(View.GONE);


        presenter= new VendorWiseReportPresenter(VendorWiseReportActivity.this);
        presenter.listOrder(startdate,enddate);

    }

    /**
     * The back arrow opens the dashboard and finishes this activity, the same as onBackPressed.
     */
    private void setToolbar() {
        ImageView ib_back = findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(VendorWiseReportActivity.this,DashboardActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Called by the presenter after each report response; a new layout manager and adapter are
     * built each time, so the new list replaces all previous rows and an empty list clears them.
     */
    public void setAdapter(ArrayList<VendorReportModel> vendorReportModel) {

        rv.setLayoutManager(new LinearLayoutManager(this));
        VendorReportAdapter adapter = new VendorReportAdapter(vendorReportModel,VendorWiseReportActivity.this);
        rv.setAdapter(adapter);

    }

    /**
     * Records which view was tapped in selected_view_id, then opens a search titled Vendor inside
     * root_layout over the current vendor names, which stay empty until the first vendor list
     * response arrives.
     */
    public void onIconClicked(View v) {
        selected_view_id=v.getId();
        SharedMethods.openSearch(this, vendor_name_list, R.id.root_layout,"Vendor");
    }

    /**
     * Instead of returning to whatever screen lies below, starts the dashboard and finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, DashboardActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    public void searchEvent(String name, int position) {
    }
}
