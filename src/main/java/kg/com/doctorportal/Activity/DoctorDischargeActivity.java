/*
 * Shows the patients discharged on a chosen date for the signed-in user, fetched with a Volley
 * POST and listed in a searchable RecyclerView. onCreate records today's date and calls
 * onPageLoad, which builds the request queue and layout manager before the first
 * getDischargePatients call; the retry button and the picker's onDateSet call getDischargePatients
 * again. Each fetch reads the shared search_date field, which feeds both the request parameters
 * and the toolbar title, and switches between four panels (loading, list, no patients, no
 * connection) so that one is visible at a time. The search box filters through the adapter once
 * one exists, and the menu offers logout.
 */
package kg.com.doctorportal.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.devspark.appmsg.AppMsg;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kg.com.doctorportal.Adapter.DoctorDischargeAdapter;
import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;
import kg.com.doctorportal.model.DoctorDischargeModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so the picker dialog opened by datepicker() reports the chosen date
 * back to onDateSet.
 */
public class DoctorDischargeActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Built at field initialisation with this activity; it supplies the uid sent with each
     * request, the user name shown on a failed request, and the logout call.
     */
    PrefManager prefManager = new PrefManager(this);
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Backs the adapter; it is cleared at the start of every fetch and refilled from the response,
     * and its size goes into the subtitle.
     */
    ArrayList<DoctorDischargeModel> datas = new ArrayList<>();
    DoctorDischargeAdapter doctorDischargeAdapter;
    @BindView(R.id.datepicker)
    FloatingActionButton datepicker;
    @BindView(R.id.nopatient)
    LinearLayout nopatient;
    @BindView(R.id.loading)
    LinearLayout loading;
    @BindView(R.id.internet)
    LinearLayout internet;
    /**
     * Set once in onCreate and used as the date whenever search_date is still empty.
     */
    String today_date;
    /**
     * Empty until a date is chosen; getDischargePatients replaces an empty value with today_date,
     * so after the first fetch it is never empty again.
     */
    String search_date = "";
    /**
     * Created in onPageLoad, which must run before getDischargePatients adds to it; stopped in
     * onDestroy.
     */
    RequestQueue requestQueue;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_discharge);
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy ");
        today_date = dateFormat.format(cal.getTime());
        onPageLoad();
    }

    private void onPageLoad() {
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.GONE);
        // The queue has to exist before the getDischargePatients call below, which adds the
        // request to it.
        requestQueue= Volley.newRequestQueue(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        getDischargePatients();
    }

    @OnClick(R.id.retry)
    public void rety() {
        getDischargePatients();
    }

    private void getDischargePatients() {
        // Shows the loading panel and empties the previous rows before the new request goes out,
        // so stale rows are never shown with the new date.
        isLoading();
        datas.clear();
        final ArrayList<String> patientNameList = new ArrayList<>();
        patientNameList.clear();
        // The first fetch uses today's date; after that the value chosen in onDateSet is kept.
        search_date = search_date.equals("") ? today_date : search_date;
        URL url = new URL();
        StringRequest request = new StringRequest(Request.Method.POST, url.discharge,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be an object whose "data" holds "status" and
                            // "details"; a status other than 1 shows the no-patients panel, and a
                            // missing key or malformed body throws JSONException and lands in the
                            // same panel.
                            JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                            if (jsonObject.getInt("status") == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("details");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jobjs = jsonArray.getJSONObject(i);
                                    // Every field is read with getString, so one missing key in
                                    // any row aborts the whole parse into the catch block, keeping
                                    // only the rows added before it.
                                    String patient_name = jobjs.getString("patient_name");
                                    String patient_code = jobjs.getString("patient_code");
                                    String mobile_number = jobjs.getString("mobile_number");
                                    String room_no = jobjs.getString("room_no");
                                    String manager_name = jobjs.getString("manager_name");
                                    String stay_days = jobjs.getString("stay_days");
                                    String age_year = jobjs.getString("age_year");
                                    String gender = jobjs.getString("gender");
                                    String clinician_name = jobjs.getString("clinician_name");
                                    String clinician_id = jobjs.getString("clinician_id");
                                    String diagnosis = jobjs.getString("diagnosis");
                                    String address = jobjs.getString("address");
                                    String trn_visit_id = jobjs.getString("trn_visit_id");
                                    String attender_name = jobjs.getString("attender_name");
                                    String admission_time = jobjs.getString("admission_time");
                                    String discharge_time = jobjs.getString("discharge_time");
                                    String referral_doctor_name = jobjs.getString("referral_doctor_name");
                                    String referral_hospital_name = jobjs.getString("referral_hospital_name");
                                    String referral_mobile_no = jobjs.getString("referral_mobile_no");
                                    String corporate = jobjs.getString("corporate");
                                    String last_visit_time = jobjs.getString("last_visit_time");
                                    String cityname = jobjs.getString("cityname");
                                    // The names are collected in a separate list that is handed to
                                    // the adapter alongside the full models.
                                    patientNameList.add(patient_name);
                                    datas.add(new DoctorDischargeModel(patient_name,
                                            patient_code,
                                            mobile_number,
                                            room_no,
                                            manager_name,
                                            stay_days,
                                            age_year,
                                            gender,
                                            clinician_name,
                                            clinician_id,
                                            diagnosis,
                                            address,
                                            trn_visit_id,
                                            attender_name,
                                            admission_time,
                                            discharge_time,
                                            referral_doctor_name,
                                            referral_hospital_name,
                                            referral_mobile_no,
                                            corporate,
                                            last_visit_time,
                                            cityname));
                                    // The adapter is rebuilt and reattached and isCompleted runs
                                    // on each pass, so after the last row the attached adapter
                                    // holds every row and the list panel is visible.
                                    doctorDischargeAdapter = new DoctorDischargeAdapter(
                                            DoctorDischargeActivity.this,
                                            datas,
                                            getSupportFragmentManager(),
                                            patientNameList);
                                    recyclerView.setAdapter(doctorDischargeAdapter);
                                    isCompleted();
                                }
                                // An empty details array skips the loop, so isCompleted never ran
                                // and the no-patients panel is shown instead.
                                if (jsonArray.length() == 0) isNopatients();
                            } else {
                                isNopatients();
                            }
                            // Replaces the "Searching..." subtitle after any parsed response, e.g.
                            // three rows give "Discharge ( 3 )" and an empty list gives "Discharge
                            // ( 0 )".
                            getSupportActionBar().setSubtitle("Discharge ( " + String.valueOf(datas.size()) + " )");
                        } catch (JSONException e) {
                            isNopatients();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, including a timeout after the retry, shows the
                        // no-connection panel with its retry button.
                        isNoInternet();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", prefManager.getUid());
                params.put("dte", search_date);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Every request carries the app_key header read from a string resource.
                params.put("app_key", getResources().getString(R.string.key));
                return params;
            }
        };
        connectionTime(request);
        // An answer still pending for an earlier date or retry is dropped, so only this
        // one fills the list.
        requestQueue.cancelAll(DoctorDischargeActivity.this);
        // The tag is what the cancelAll call above matches on the next fetch.
        request.setTag(DoctorDischargeActivity.this);
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers when the screen is destroyed.
        requestQueue.stop();
        super.onDestroy();
    }

    private void connectionTime(StringRequest request) {
        // A 60-second timeout with one retry; with the default backoff multiplier of 1 the retry
        // waits 60000 + 60000 × 1 = 120000 ms, so a request can take about three minutes before
        // the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60), 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    private void isLoading() {
        getSupportActionBar().setSubtitle("Searching...");
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        internet.setVisibility(View.GONE);
    }

    private void isNopatients() {
        // The title shows the searched date, falling back to today_date when search_date is blank.
        getSupportActionBar().setTitle(search_date.trim().equals("") ? today_date : search_date);
        getSupportActionBar().setSubtitle("");
        nopatient.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.GONE);
    }

    private void isCompleted() {
        // Called from the row loop, so the title shows the date whose rows are now listed.
        getSupportActionBar().setTitle(search_date);
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.GONE);
    }

    private void isNoInternet() {
        // With no data to date-stamp, the title falls back to the stored user name.
        getSupportActionBar().setTitle(prefManager.getUname());
        getSupportActionBar().setSubtitle("");
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.datepicker)
    public void datepicker() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date_search = null;
        try {
            if (!search_date.equals("")) {
                date_search = dateFormat.parse(search_date);
                calendar.setTime(date_search);
            }
            if (today_date.trim().length() != 0) {
                dateFormat.parse(today_date);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show(
                getFragmentManager(),
                "Selected Date");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour;
                // filtering happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // No list has been loaded yet, so there is nothing to filter
                if (doctorDischargeAdapter == null) {
                    return true;
                }
                // Cleared or null text both reset the filter with an empty string.
                if (TextUtils.isEmpty(newText)) {
                    doctorDischargeAdapter.filter("");
                } else {
                    doctorDischargeAdapter.filter(newText);
                }
                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout is confirmed first; every item, logout included, still goes on to the superclass
        // handler.
        if (item.getItemId() == R.id.logout) {
            showAlertDialog("Logout?", "Are you sure want to Logout?");
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The session is cleared and the login screen starts in a fresh task, so
                        // Back cannot return to this screen.
                        Intent intent = new Intent(DoctorDischargeActivity.this, LoginActivity.class);
                        prefManager.logout();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
        );
        builder.setNegativeButton(getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    // Cancel does nothing beyond the dialog's own dismissal.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }
        );
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows the message as a confirm-style AppMsg banner over this activity.
     */
    public void toast_confirm(String message) {
        AppMsg.makeText(DoctorDischargeActivity.this, message, AppMsg.STYLE_CONFIRM).show();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so 1 is added: day 5, month index 2, year 2024 gives
        // "05-03-2024", the same pattern datepicker() parses.
        search_date = num(dayOfMonth) + "-" + num(monthOfYear + 1) + "-" + year;
        getDischargePatients();
    }

    public String num(int d) {
        // Pads to two digits: 7 becomes "07", 12 stays "12".
        return d < 10 ? "0" + d : "" + d;
    }

    @Override
    public void onBackPressed() {
        // The toolbar arrow also routes here; after the default handling finishes this activity,
        // MainActivity is started with CLEAR_TOP, so an existing instance is brought forward and
        // the activities above it are removed.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
