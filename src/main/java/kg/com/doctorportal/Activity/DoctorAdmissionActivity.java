/*
 * Lists a doctor's admitted patients for one day. On create it records today's date, builds the
 * request queue and fetches the list. Each fetch, whether from start, retry or a date picked in
 * the dialog, shows the loading panel and posts the user id and date with an app key header. On
 * reply it refills the shared datas list and sets a fresh adapter, then shows the list, no-patient
 * or network panel. The search box filters whichever adapter is current, and the menu offers
 * logout behind a confirmation dialog.
 */
package kg.com.doctorportal.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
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

import kg.com.doctorportal.Adapter.DoctorAdmissionAdapter;
import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;
import kg.com.doctorportal.model.DoctorAdmissionModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorAdmissionActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    Toolbar toolbar;
    @BindView(R.id.datepicker)
    FloatingActionButton datepicker;
    @BindView(R.id.nopatient)
    LinearLayout nopatient;
    @BindView(R.id.loading)
    LinearLayout loading;
    @BindView(R.id.internet)
    LinearLayout internet;
    DoctorAdmissionAdapter doctorAdmissionAdapter;
    /**
     * Supplies the uid sent with each request and the user name shown as title on the network
     * panel.
     */
    PrefManager prefManager = new PrefManager(this);
    /**
     * Shared by the reply callback and every adapter built here; it is emptied at the start of
     * each fetch and refilled from the reply.
     */
    ArrayList<DoctorAdmissionModel> datas = new ArrayList();
    RequestQueue requestQueue;
    /**
     * Date sent as dte. It stays empty until the first fetch copies today_date into it, and after
     * that it holds the last picked day.
     */
    String search_date = "";

    String today_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission);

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

        Calendar calendar = Calendar.getInstance();
        // The pattern ends in a space, so today_date and the first request's dte carry a trailing
        // space; the parses in datepicker still accept it because DateFormat.parse(String) ignores
        // text after the date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy ");
        today_date = dateFormat.format(calendar.getTime());

        onPageLoad();
    }


    private void onPageLoad() {

        // The queue lives as long as the activity and is stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(DoctorAdmissionActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        getAdmissionPatients();

    }

    @OnClick(R.id.retry)
    public void rety() {
        getAdmissionPatients();
    }

    /**
     * Runs one fetch for search_date: it clears the old rows, shows the loading panel, installs an
     * empty adapter, then sends a POST whose reply or error picks which panel ends up visible.
     */
    private void getAdmissionPatients() {

        isLoading();
        // Emptying datas here also empties the adapter still attached, until the reply refills the
        // list.
        datas.clear();
        // Holds names in the same order as datas and is handed to both adapters.
        final ArrayList patientNameList = new ArrayList();
        patientNameList.clear();
        // The first call has an empty search_date, so it takes today_date; later calls keep the
        // date set by onDateSet.
        search_date = search_date.equals("") ? today_date : search_date;

        URL url = new URL();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url.admission, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expected shape is {"data": {"status": ..., "details": [...]}}. Any missing
                    // key or wrong type throws JSONException, which ends parsing and is shown as a
                    // toast with the retry panel.
                    jsonObject = jsonObject.getJSONObject("data");

                    // Any status other than 1 shows the no-patient panel and adds no rows.
                    if (jsonObject.getInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("details");

                        // Each entry must have all 21 keys read below; one missing key throws and
                        // ends the loop, leaving only the rows added so far.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String patient_name = jsonObject1.getString("patient_name"); //patient name
                            String patient_code = jsonObject1.getString("patient_code");
                            String mobile_number = jsonObject1.getString("mobile_number");
                            String room_no = jsonObject1.getString("room_no"); //room no
                            String manager_name = jsonObject1.getString("manager_name");
                            String stay_days = jsonObject1.getString("stay_days"); //stay_days
                            String age_year = jsonObject1.getString("age_year"); //age_year
                            String gender = jsonObject1.getString("gender"); //gender
                            String clinician_name = jsonObject1.getString("clinician_name"); //clinician_name
                            String clinician_id = jsonObject1.getString("clinician_id"); //clinician_id
                            String diagnosis = jsonObject1.getString("diagnosis"); //diagnosis
                            String address = jsonObject1.getString("address"); //address
                            String trn_visit_id = jsonObject1.getString("trn_visit_id"); //visit id
                            String attender_name = jsonObject1.getString("attender_name");
                            String admission_time = jsonObject1.getString("admission_time");//Admission Date
                            String referral_doctor_name = jsonObject1.getString("referral_doctor_name");
                            String referral_hospital_name = jsonObject1.getString("referral_hospital_name");
                            String referral_mobile_no = jsonObject1.getString("referral_mobile_no");
                            String isCorporate = jsonObject1.getString("corporate");
                            String cityname = jsonObject1.getString("cityname");
                            String last_visit_time = jsonObject1.getString("last_visit_time");

                            patientNameList.add(patient_name);
                            // The arguments follow the model constructor's order, where
                            // last_visit_time comes before cityname, unlike the read order above.
                            datas.add(new DoctorAdmissionModel(
                                    patient_name, patient_code, mobile_number, room_no, manager_name, stay_days, age_year, gender,
                                    clinician_name, clinician_id, diagnosis, address, trn_visit_id, attender_name,
                                    admission_time, referral_doctor_name, referral_hospital_name, referral_mobile_no,
                                    isCorporate, last_visit_time, cityname));
                        }
                        // Replaces the placeholder adapter, so later search text filters the new
                        // rows.
                        doctorAdmissionAdapter = new DoctorAdmissionAdapter(DoctorAdmissionActivity.this,
                                datas, getSupportFragmentManager(), patientNameList);

                        recyclerView.setAdapter(doctorAdmissionAdapter);

                        isCompleted();
                    } else {
                        isNopatients();
                    }

                    // Runs after both status branches. For example, 12 entries give "Admission (
                    // 12 )", and a status other than 1 overwrites the empty subtitle from
                    // isNopatients with "Admission ( 0 )".
                    getSupportActionBar().setSubtitle("Admission ( " + datas.size() + " )");


                } catch (JSONException e) {
                    toast_confirm(e.toString());
                    isNoInternet();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this once its timeout and retries are used up, or on any other
                // request failure.
                noInternetConnection();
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
                // The app_key header comes from a string resource.
                Map<String, String> params = new HashMap<>();
                params.put("app_key", getResources().getString(R.string.key));
                return params;
            }
        };

        // An adapter over the emptied list is set before sending, so the search listener has an
        // adapter to filter even before the first reply.
        doctorAdmissionAdapter = new DoctorAdmissionAdapter(DoctorAdmissionActivity.this, datas, getSupportFragmentManager(),patientNameList);
        recyclerView.setAdapter(doctorAdmissionAdapter);

        connectionTime(stringRequest);
        // An answer still pending for an earlier date or retry is dropped, so only this
        // one fills the list.
        requestQueue.cancelAll(DoctorAdmissionActivity.this);
        // The tag is the activity itself, which is what cancelAll above matches on the next fetch.
        stringRequest.setTag(DoctorAdmissionActivity.this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatch threads together with the activity.
        requestQueue.stop();
        super.onDestroy();
    }

    private void connectionTime(StringRequest stringRequest) {
        // Allows 60 seconds for each attempt, with Volley's default retry count and backoff
        // multiplier, before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(60),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


    private void noInternetConnection() {
        String message = "Check Internet Connection...";
        toast_confirm(message);
        isNoInternet();
    }

    /**
     * Each of the four state methods shows one of the loading, no-patient, list and network panels
     * and hides the other three.
     */
    private void isLoading() {
        getSupportActionBar().setSubtitle("Searching...");
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        internet.setVisibility(View.GONE);
    }

    private void isNopatients() {
        // Falls back to today_date as the title if search_date is blank.
        getSupportActionBar().setTitle(!search_date.trim().equals("") ? search_date : today_date);
        getSupportActionBar().setSubtitle("");
        nopatient.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.GONE);
    }

    private void isCompleted() {
        getSupportActionBar().setTitle(search_date);
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.GONE);
    }

    private void isNoInternet() {
        // On failure the title shows the user name instead of a date.
        getSupportActionBar().setTitle(prefManager.getUname());
        getSupportActionBar().setSubtitle("");
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.VISIBLE);
    }


    /**
     * Opens the date dialog preset to search_date, or to the current day while search_date is
     * empty; a parse failure is only logged and leaves the preset at the current day.
     */
    @OnClick(R.id.datepicker)
    public void datepicker() {

        Calendar calendar = Calendar.getInstance();
        Date date_search = null, date_today = null;
        try {

            if (!search_date.equals("")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                date_search = dateFormat.parse(search_date);
                calendar.setTime(date_search);
            }

            if (today_date.trim().length() != 0) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                date_today = dateFormat.parse(today_date);
            }

        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        // The dialog reports the chosen day back through onDateSet on this activity; its month is
        // zero-based, as in Calendar.
        DatePickerDialog.newInstance(DoctorAdmissionActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
                .show(getFragmentManager(), "Selected Date");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    // Filtering with an empty string brings back every row after the search text
                    // is cleared.
                    doctorAdmissionAdapter.filter("");
                } else {
                    doctorAdmissionAdapter.filter(newText);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves submit to the SearchView's default handling, because
                // filtering already happens as the user types.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Logout happens only after the user confirms; every item, logout included, is also passed
        // to the superclass.
        if (id == R.id.logout) {
            String title = "Logout?";
            String message = "Are you sure want to Logout?";
            showAlertDialog(title, message);
        }

        return super.onOptionsItemSelected(item);
    }

    private void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(DoctorAdmissionActivity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(DoctorAdmissionActivity.this, LoginActivity.class);
                // Preferences are cleared before the login screen starts.
                prefManager.logout();
                // These flags start the login screen in a fresh task with every earlier activity
                // removed, so back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create().show();
    }

    public void toast_confirm(String msg) {
        AppMsg.makeText(DoctorAdmissionActivity.this, msg, AppMsg.STYLE_CONFIRM).show();
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {

        // monthOfYear is zero-based, hence the +1. For example, day 5 and monthOfYear 2 give
        // "05-03-" followed by the year, which matches the dd-MM-yyyy form datepicker parses.
        search_date = num(dayOfMonth) + "-" + num(monthOfYear + 1) + "-" + year;
        getAdmissionPatients();
    }

    /**
     * Pads to two digits: 7 becomes "07" and 12 stays "12".
     */
    public String num(int n) {
        return (n < 10) ? ("0" + n) : ("" + n);
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes this activity; MainActivity is then started with CLEAR_TOP,
        // which reuses an existing MainActivity in the task and removes the activities above it.
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
