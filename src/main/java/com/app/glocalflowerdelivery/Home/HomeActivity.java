/*
 * Lists orders, lets the user filter them by vendor and by date, and offers a navigation drawer.
 * onCreate binds views, creates a HomePresenter and requests the order list, then wires the drawer
 * and the click handlers. The presenter calls setAdapter with HomeModel rows; tapping a row stores
 * that order's IDs in AppData and opens OrderDetailsActivity. The vendor choice goes through
 * SharedMethods.openSearch, which reports back through searchEvent with a position that indexes
 * vendor_id_list. The search button sends the chosen vendor ID and the date text to the presenter.
 */
package com.app.glocalflowerdelivery.Home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.glocalflowerdelivery.BaseClasses.SharedMethods;
import com.app.glocalflowerdelivery.Dashboard.DashboardActivity;
import com.app.glocalflowerdelivery.OrderDetails.OrderDetailsActivity;
import com.app.glocalflowerdelivery.OrderHistory.OrderHistoryActivity;
import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.Report.VendorWiseReportActivity;
import com.app.glocalflowerdelivery.Utils.AppData;
import com.app.glocalflowerdelivery.Utils.SettingSharedPreferences;
import com.app.glocalflowerdelivery.shared.SearchEventListener;

import java.util.ArrayList;
import java.util.Calendar;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SearchEventListener {

    ImageView iv_back, iv_refresh;
    TextView sp_filter_by_name, tv_filter_by_date;
    ImageView bt_search, iv_vendor_cancel, iv_date_cancel;
    ListView lv_list;

    HomePresenter presenter;
    /**
     * An empty string marks a cleared filter; both values are passed to the presenter as they are.
     */
    String vendorID = "", date = "";

    /**
     * Created once with the activity, so the date picker's default and earliest date are the
     * moment the screen opened.
     */
    Calendar calendar = Calendar.getInstance();
    int dd, mm, yy;

    /**
     * These two lists are parallel: the name shown at a position must belong to the ID at the same
     * index.
     */
    ArrayList<String> vendor_name_list = new ArrayList<>();
    ArrayList<String> vendor_id_list = new ArrayList<>();
    /**
     * Records which view opened the search popup, so searchEvent fills only the matching field.
     */
    int selected_view_id;
    private Activity mActivity;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mContext = getApplicationContext();
        mActivity = this;

        // iniUI must run before initDrawer and clicklistener, because the listeners attach to the
        // views it finds; it also starts the first list request.
        iniUI();
        initDrawer();

        //-----------------------------------------------Click Listener--------------------------------------------------------------
        clicklistener();
    }

    /*----------------------------------------------clicklistener--------------------------------------------------*/

    private void clicklistener() {

        iv_vendor_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets both the stored vendor ID and the shown name. The list is not
                // reloaded until search is pressed.
                vendorID = "";
                sp_filter_by_name.setText("");
            }
        });

        iv_date_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date filter is cleared the same way, in both the field and the text view.
                date = "";
                tv_filter_by_date.setText("");
            }
        });

        tv_filter_by_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dd = calendar.get(Calendar.DAY_OF_MONTH);
                mm = calendar.get(Calendar.MONTH);
                yy = calendar.get(Calendar.YEAR);
                DatePickerDialog fromDatePickerDialog = new DatePickerDialog(HomeActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so 1 is added and single-digit months are
                        // zero-padded, but the day is not. For example, monthOfYear 2 and
                        // dayOfMonth 5 give text ending in "/03/5". Only the text view is set
                        // here; date is read from it at search time.
                        if (monthOfYear + 1 < 10)
                            tv_filter_by_date.setText(year + "/0" + (monthOfYear + 1) + "/" + dayOfMonth);
                        else
                            tv_filter_by_date.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                    }
                }, yy, mm, dd);
                fromDatePickerDialog.setTitle("Select Date");
                // Days before the screen was opened cannot be picked.
                fromDatePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                fromDatePickerDialog.show();
            }
        });


        //Search Button
        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date is read from the text view, so picking a date or clearing it both take
                // effect here.
                date = tv_filter_by_date.getText().toString();
                presenter.searchListService(vendorID, date);
            }
        });


        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarting with the same intent reloads the list and resets both filters.
                finish();
                startActivity(getIntent());
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back leaves for DashboardActivity and finishes this screen, as onBackPressed
                // does.
                Intent intent = new Intent(HomeActivity.this, DashboardActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }


    /*----------------------------------------------Navigation drawer-----------------------------------------------------*/
    private void initDrawer() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colors.
        navigationView.setItemIconTintList(null);
    }

    private void iniUI() {
        lv_list = findViewById(R.id.lv_list);
        iv_back = findViewById(R.id.iv_back);
        iv_refresh = findViewById(R.id.iv_refresh);
        sp_filter_by_name = findViewById(R.id.sp_filter_by_name);
        tv_filter_by_date = findViewById(R.id.tv_filter_by_date);
        bt_search = findViewById(R.id.bt_search);
        iv_vendor_cancel = findViewById(R.id.iv_vendor_cancel);
        iv_date_cancel = findViewById(R.id.iv_date_cancel);

        //HomePresenter Call
        presenter = new HomePresenter(HomeActivity.this);
        // The order list request starts here, during view setup.
        presenter.listOrder();
    }

//---------------------------------------------------------Menu Bar Link-----------------------------------------------------------------

    private void openOrCloseDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(HomeActivity.this, DashboardActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The home item restarts this activity, which refreshes the list.
        if (id == R.id.nav_home) {
            finish();
            startActivity(getIntent());
        } else if (id == R.id.nav_history) {
            startActivity(new Intent(HomeActivity.this, OrderHistoryActivity.class));
        } else if (id == R.id.nav_report) {
            startActivity(new Intent(HomeActivity.this, VendorWiseReportActivity.class));
        }
        else if (id == R.id.nav_logout) {

            // Logout only asks for confirmation here; the session is cleared when the user
            // confirms in the dialog.
            logout();


        }

        // The drawer closes after every item, including logout, while its dialog stays open.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    private void logout() {
        AlertDialog.Builder logoutAlert = new AlertDialog.Builder(HomeActivity.this);
        logoutAlert.setTitle(getString(R.string.logout)).setMessage(getString(R.string.logout_text)).setCancelable(false);
        logoutAlert.setPositiveButton(getString(R.string.logout), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On confirmation, the stored login is cleared through SettingSharedPreferences
                // and this screen closes; no other screen is started here.
                SettingSharedPreferences mShare = new SettingSharedPreferences(HomeActivity.this);
                mShare.logoutUser();
                finish();

            }
        });
        logoutAlert.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        logoutAlert.create();
        logoutAlert.show();
    }
//--------------------------------------------------------------------------------------------------------------------------------------


    public void setAdapter(final ArrayList<HomeModel> List) {
        HomeAdapter adapter = new HomeAdapter(HomeActivity.this, List);

        lv_list.setAdapter(adapter);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The IDs pass through static AppData fields; the intent carries no extras.
                AppData.OrderID = List.get(position).getOrder_id();
                AppData.VendorID = List.get(position).getVendor_id();
                Intent intent = new Intent(HomeActivity.this, OrderDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Stores the clicked view's ID before opening the vendor search, so the result can be routed
     * in searchEvent.
     */
    public void onNameClicked(View view) {
        selected_view_id = view.getId();
        SharedMethods.openSearch(mActivity, vendor_name_list, R.id.root_relative_layout, "Select Vendor");
    }


//---------------------------------------------------------Search---------------------------------------------------------------------------------------------------


    @Override
    public void searchEvent(String name, int position) {

        // Only the vendor field is handled. The position indexes vendor_id_list, so a list shorter
        // than the name list throws IndexOutOfBoundsException.
        if (selected_view_id == R.id.sp_filter_by_name) {
            sp_filter_by_name.setText(name);
            vendorID = vendor_id_list.get(position);
        }
    }


}
