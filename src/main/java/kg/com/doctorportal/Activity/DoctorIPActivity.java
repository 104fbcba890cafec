/*
 * Shows a list of admitted patients for the logged-in user, fetched from a server and split into
 * two groups chosen by two toggle buttons. onCreate binds the views and sets up the toolbar.
 * onPageLoad then selects "admitunit" and calls getIpPatients; the two buttons and the retry view
 * either switch the group or repeat the request. getIpPatients posts the user id with an app key
 * header, parses the reply array named by the current group into the shared datas list, and hands
 * that list to a fresh DoctorIpAdapter. Each is* helper leaves one of four panels visible
 * (loading, list, no patients, no connection), and the search menu filters through whichever
 * adapter is current.
 */
package kg.com.doctorportal.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kg.com.doctorportal.Adapter.DoctorIpAdapter;
import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;
import kg.com.doctorportal.model.DoctorIpModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>Doctor IP Screen</h1>
 * <p>This class having all functionality as well as views for
 * loading all Inpatients (Admitted in AdminUnit () )
 * If they are need can change the Unit type (get OtherUnit Inpatients)</p>
 **/
public class DoctorIPActivity extends AppCompatActivity {
    //Request Queue from Volley library to send request to the Server
    RequestQueue requestQueue;

    //PrefManager Class to collect user details such as Name, User Id
    PrefManager prefManager = new PrefManager(this);

    //Toolbar of the screen
    Toolbar toolbar;

    //All Views which are needed in the Class
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Shown by isNopatients when the status is not 1, the array is empty, or the reply cannot be
     * parsed.
     */
    @BindView(R.id.nopatient)
    LinearLayout nopatient;

    @BindView(R.id.loading)
    LinearLayout loading;

    /**
     * Shown only through checkConnection, which runs from the request's error listener.
     */
    @BindView(R.id.internet)
    LinearLayout internet;

    /**
     * Selected when its colours are accent/white and otherUnit's are grey/black; admitUnit and
     * OtherAdmin swap these colours.
     */
    @BindView(R.id.admitunit)
    Button adminUnit;

    @BindView(R.id.otheradmit)
    Button otherUnit;

    //Array List to save the InpatientData
    ArrayList<DoctorIpModel> datas = new ArrayList<>();

    // Adapter to transfer the data to different layout for Show the values
    DoctorIpAdapter doctorIpAdapter;

    // To Call The Needed Unit
    String unit;

    /**
     * <h1>Entry Point to This Activity</h1>
     *
     * @param savedInstanceState It is used to Save the State of Activity to Next time!
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_ip);

//      To Bind the Active views in It
        ButterKnife.bind(this);
        // The toolbar is not a @BindView field, so it is looked up by hand after ButterKnife.bind.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar is non-null here because setSupportActionBar was just given the toolbar;
        // the is* helpers rely on it too.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed, so it also reopens MainActivity.
                onBackPressed();
            }
        });

        onPageLoad();

    }

    //    Set the Needed data to Continue the Class
    private void onPageLoad() {
        // All four panels start hidden; getIpPatients immediately calls isLoading, which shows the
        // loading panel.
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.GONE);
        // The queue is created once here and stopped in onDestroy, so this must run before any
        // getIpPatients call, which adds to it.
        requestQueue = Volley.newRequestQueue(this);
        //To Set the scrolling View
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // "admitunit" is both the selection state and the JSON key read from the reply; OtherAdmin
        // switches it to "otherunit".
        unit = "admitunit";
        getIpPatients();
    }

    //    To Change the Admitted  Unit To Admit Unit! If the Doctor wants to See
    @OnClick(R.id.admitunit)
    public void admitUnit() {
        // Highlights this button and greys the other, then reloads with the matching key.
        adminUnit.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        adminUnit.setTextColor(getResources().getColor(R.color.white));

        otherUnit.setBackgroundColor(getResources().getColor(R.color.md_grey_300));
        otherUnit.setTextColor(getResources().getColor(R.color.black));
        unit = "admitunit";
        getIpPatients();
    }

    //To Change the Admit Unit To OTher Unit
    @OnClick(R.id.otheradmit)
    public void OtherAdmin() {
        otherUnit.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        otherUnit.setTextColor(getResources().getColor(R.color.white));

        adminUnit.setBackgroundColor(getResources().getColor(R.color.md_grey_300));
        adminUnit.setTextColor(getResources().getColor(R.color.black));
        unit = "otherunit";
        getIpPatients();
    }

    //    To Reload the Inpatients List!
    @OnClick(R.id.retry)
    public void rety() {
        // Repeats the request for whichever unit is currently selected.
        getIpPatients();
    }

    //    To Send the Volley request to retrieve All inpatients Based on the UID
    private void getIpPatients() {
        isLoading();
        // datas is the same list object handed to every adapter, so clearing it empties whatever
        // adapter is currently shown.
        datas.clear();
        // A new name list is made on each load and captured by the listener. Its entries are added
        // in the same order as datas.
        final ArrayList<String> patientNameList = new ArrayList<>();
        patientNameList.clear();

//        Creating (String Request) Volley library!
        URL url = new URL();
        // The listener reads the field unit when the reply arrives, not when the request is sent.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url.ip, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The reply must hold a "data" object with an integer "status"; any missing
                    // key throws JSONException, which the catch below turns into the no-patients
                    // panel.
                    JSONObject dataobj = object.getJSONObject("data");

                    int status = dataobj.getInt("status");

                    if (status == 1) {
                        // The array is picked by the current key, so "admitunit" and "otherunit"
                        // must both be arrays in the reply.
                        JSONArray pateint_info_array = dataobj.getJSONArray(unit);

                        if (pateint_info_array.length() != 0) {

                            // Counts entries whose is_admitted_today is exactly "1". For example,
                            // values "1", "0", "1" give the subtitle "Today ( 2 )".
                            int admittoday = 0;

                            for (int ii = 0; ii < pateint_info_array.length(); ii++) {

                                JSONObject pateint_info_obj = pateint_info_array.getJSONObject(ii);

                                // Every key is read with getString, so one missing key in any
                                // entry aborts the loop. datas then keeps the entries parsed so
                                // far, but the list panel stays hidden.
                                String patient_code = pateint_info_obj.getString("patient_code");
                                String patient_name = pateint_info_obj.getString("patient_name");
                                String mobile_number = pateint_info_obj.getString("mobile_number");
                                String room_no = pateint_info_obj.getString("room_no");
                                String manager_name = pateint_info_obj.getString("manager_name");
                                String admission_time = pateint_info_obj.getString("admission_time");
                                String corporate = pateint_info_obj.getString("corporate");
                                String stay_days = pateint_info_obj.getString("stay_days");
                                String age_year = pateint_info_obj.getString("age_year");
                                String gender = pateint_info_obj.getString("gender");
                                String clinician_name = pateint_info_obj.getString("clinician_name");
                                String clinician_id = pateint_info_obj.getString("clinician_id");
                                String diagnosis = pateint_info_obj.getString("diagnosis");
                                String address = pateint_info_obj.getString("address");
                                String is_admitted_today = pateint_info_obj.getString("is_admitted_today");
                                String attender_name = pateint_info_obj.getString("attender_name");
                                String trn_visit_id = pateint_info_obj.getString("trn_visit_id");
                                String referral_doctor_name = pateint_info_obj.getString("referral_doctor_name");
                                String referral_hospital_name = pateint_info_obj.getString("referral_hospital_name");
                                String referral_mobile_no = pateint_info_obj.getString("referral_mobile_no");
                                String last_visit_time = pateint_info_obj.getString("last_visit_time");
                                String cityname = pateint_info_obj.getString("cityname");
                                String is_interim_lab_report = pateint_info_obj.getString("is_interim_lab_report");

                                patientNameList.add(patient_name);

                                // The constructor takes 23 strings positionally; their order here
                                // must match DoctorIpModel's parameter order.
                                datas.add(new DoctorIpModel(patient_code,  patient_name, mobile_number, room_no, manager_name, admission_time,
                                        corporate, stay_days, age_year, gender, clinician_name, clinician_id, diagnosis, address,
                                        is_admitted_today, attender_name, trn_visit_id, referral_doctor_name, referral_hospital_name,
                                        referral_mobile_no, last_visit_time, cityname, is_interim_lab_report));

                                if (is_admitted_today.equals("1")) {
                                    admittoday++;
                                }

                                // Runs inside the loop, so the adapter, title and panel are
                                // refreshed after each entry. After the last entry the title shows
                                // the full count, e.g. 5 entries give "IP ( 5 )".
                                doctorIpAdapter = new DoctorIpAdapter(DoctorIPActivity.this, datas,
                                        getSupportFragmentManager(), patientNameList, unit);

                                recyclerView.setAdapter(doctorIpAdapter);

                                getSupportActionBar().setTitle("IP ( " + datas.size() + " )");
                                getSupportActionBar().setSubtitle("Today ( " + admittoday + " )");
                                isCompleted();



                            }
                        } else {
                            // The status was 1 but the selected array is empty.
                            isNopatients();
                        }
                    } else {
                        isNopatients();
                    }
                } catch (JSONException e) {
                    // Shows the exception text to the user before falling back to the no-patients
                    // panel.
                    toast_confirm(e.toString());
                    isNopatients();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure ends here, including timeouts after the retry in
                // connectionTime and error responses from the server.
                checkConnection();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as a form field; the server looks up patients by this user id from
                // PrefManager.
                Map<String, String> postParams = new HashMap<>();
                postParams.put("uid", prefManager.getUid());
                return postParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Sent as a header on every request, with its value read from a string resource.
                headers.put("app_key", getResources().getString(R.string.key));
                return headers;
            }
        };

        // Sets an adapter over the just-cleared list before sending, so doctorIpAdapter is
        // non-null for the search listener even if the reply fails.
        doctorIpAdapter = new DoctorIpAdapter(DoctorIPActivity.this, datas,
                getSupportFragmentManager(), patientNameList, unit);
        recyclerView.setAdapter(doctorIpAdapter);



        connectionTime(stringRequest);
        // An answer still pending for an earlier unit or retry is dropped, so only this
        // one fills the list.
        requestQueue.cancelAll(DoctorIPActivity.this);
        // This tag is what cancelAll on the previous line matches on the next load.
        stringRequest.setTag(DoctorIPActivity.this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue before the activity goes away.
        requestQueue.stop();
        super.onDestroy();
    }

    //    To Set the Connection Limit of Time
    private void connectionTime(StringRequest stringRequest) {
        // 60 seconds becomes 60000 ms. With 1 retry and multiplier 1.0, Volley grows the timeout
        // by timeout × multiplier on retry, so the second attempt waits 120000 ms.
        int requestTimeout = (int) TimeUnit.SECONDS.toMillis(60);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(requestTimeout, 1, 1.0f));
    }


    //    When the request fails, tell the user to check the connection
    private void checkConnection() {
        // Shows the toast, then switches the screen to the no-connection panel.
        toast_confirm("Check Internet Connection...");
        isNoInternet();
    }


    //    To Show the Loading View while the data is loading
    private void isLoading() {
        // Clears the title; the "Searching..." subtitle lasts until a completed load or a failure
        // sets another one.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle("Searching...");
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        internet.setVisibility(View.GONE);
    }

    //    If No Patients were fount Set the ViewS
    private void isNopatients() {
        // Puts the user name from PrefManager back as the title and clears the count subtitle.
        getSupportActionBar().setTitle(prefManager.getUname());
        getSupportActionBar().setSubtitle("");
        nopatient.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.GONE);
    }

    //    If all the data were completed add the Views to show on the screen
    private void isCompleted() {
        // Leaves the title alone, since getIpPatients sets the counts just before calling this.
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.GONE);
    }

    //    To Show the No Internet View
    private void isNoInternet() {
        getSupportActionBar().setTitle(prefManager.getUname());
        getSupportActionBar().setSubtitle("");
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.VISIBLE);
    }

    //    To Load the Menu and add listener for search item
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // The action view must be an androidx SearchView, or this cast fails.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false lets the SearchView handle submit itself; filtering already
                // happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // An empty query passes "" so the adapter gets an explicit empty filter.
                if (TextUtils.isEmpty(newText)) {
                    doctorIpAdapter.filter("");
                } else {
                    doctorIpAdapter.filter(newText);
                }
                // Returning true marks each text change as handled here.
                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the logout item is handled; every item still reaches super.
        if (item.getItemId() == R.id.logout) {
            showAlertDialog("Logout?", "Are you sure want to Logout?");
        }
        return super.onOptionsItemSelected(item);
    }

    //    When Logout is Clicked Show Alert Dialog
    private void showAlertDialog(String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent i = new Intent(DoctorIPActivity.this, LoginActivity.class);
                prefManager.logout();
                // CLEAR_TASK with NEW_TASK removes every activity in the task, so Back from the
                // login screen cannot return here.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        // Cancel only closes the dialog.
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.create().show();
    }

    /**
     * To Show Error Messages To the user!
     *
     * @param message Messages to Show
     */
    public void toast_confirm(String message) {
        // Uses AppMsg's confirm style for both errors and notices.
        AppMsg appMsg = AppMsg.makeText(this, message, AppMsg.STYLE_CONFIRM);
        appMsg.show();
    }

    //    To Direct Back!
    @Override
    public void onBackPressed() {
        // super finishes this activity. MainActivity is then started with CLEAR_TOP, so an
        // instance already below in the task is reused and anything above it is closed.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
