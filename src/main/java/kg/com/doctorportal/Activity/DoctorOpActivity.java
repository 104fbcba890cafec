/*
 * Lists a doctor's outpatients for one day, and books a patient's next appointment from that list.
 * Loading the list posts the signed-in user's uid and a dd-MM-yyyy date. The reply fills datas and
 * an adapter the search box filters; the floating date button changes the date and reloads.
 * Booking goes through a fixed order of calls that share app_date, app_time, the two dialogs and
 * progressDialog: pick a day, load its slots, validate the chosen slot, reserve it, then submit
 * the booking with the patient at the tapped position. Each network call goes through one Volley
 * queue with the same retry policy.
 */
package kg.com.doctorportal.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.github.badoualy.datepicker.DatePickerTimeline;
import com.github.badoualy.datepicker.MonthView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kg.com.doctorportal.Adapter.DoctoropAdapter;
import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;
import kg.com.doctorportal.model.DoctorOpModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The date-picker listener is how the dialog opened by datepicker() reports back to onDateSet,
 * which sets search_date and reloads the list.
 */
public class DoctorOpActivity extends AppCompatActivity  implements  com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener{

    PrefManager prefManager = new PrefManager(this);

    Toolbar toolbar;
    EditText nextreview;
    /**
     * today_date and search_date are dd-MM-yyyy strings. app_date is yyyy-MM-dd. app_time holds
     * the slot text exactly as the server sent it.
     */
    String today_date,app_date,app_time;

    /**
     * mainslotDialog holds the next-review form and slotDialog the day-and-slot picker opened from
     * it. Later callbacks reach both through these fields, so each new dialog replaces the one
     * stored before it.
     */
    Dialog mainslotDialog, slotDialog;

    DatePickerTimeline datePickerTimeline;

    ProgressDialog progressDialog;

    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.loading)LinearLayout loading;
    @BindView(R.id.nopatient)LinearLayout nopatient;
    @BindView(R.id.internet)LinearLayout internet;
    @BindView(R.id.datepicker)FloatingActionButton datepicker;

    RequestQueue requestQueue;

    /**
     * The same list object is handed to every adapter built here. getopPatients clears and refills
     * it in place, and bookAppointment reads patients from it by position.
     */
    ArrayList<DoctorOpModel> datas = new ArrayList<>();
    DoctoropAdapter doctoropAdapter;
    /**
     * An empty value means "today". getopPatients swaps in today_date before the first request, so
     * after that it always holds the date last searched.
     */
    String search_date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_op);
        ButterKnife.bind(this);

        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Calendar myCal = Calendar.getInstance();
        // The date is fixed once, when the screen is created, and it is the default date for the
        // list.
        today_date = (new SimpleDateFormat("dd-MM-yyyy ").format(myCal.getTime()));
        onPageLoad();

    }

    private void onPageLoad() {
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.GONE);

        // The one queue for this screen. Every request below is added to it, and onDestroy stops
        // it.
        requestQueue = Volley.newRequestQueue(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        getopPatients();
    }


    @OnClick(R.id.retry)
    public void rety(){
        getopPatients();
    }

    /**
     * Shows the loading panel and empties the list, then posts uid and date. On success it
     * rebuilds datas and a parallel list of names. An empty or malformed reply leads to the
     * no-patients panel, and a network error leads to the no-internet panel.
     */
    private void getopPatients() {

        isLoading();
        datas.clear();
        final ArrayList patientNameList = new ArrayList<>();
        patientNameList.clear();

        // For example, the first load runs with today_date, and a later onDateSet value replaces
        // it.
        search_date =  search_date.equals("")?today_date:search_date;

        URL url = new URL();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url.op, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject data = obj.getJSONObject("data");
                    // Only an integer status of 1 is read as a patient list. Any other value shows
                    // the no-patients panel.
                    if (data.getInt("status") == 1)
                    {
                        JSONArray jsonArray = data.getJSONArray("details");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // getString throws if a key is absent, so one record missing any of
                            // these fields aborts the whole parse and lands in the catch below.
                            String patient_name = jsonObject.getString("patient_name");
                            String patient_code = jsonObject.getString("patient_code");
                            String mobile_number = jsonObject.getString("mobile_number");
                            String token_no = jsonObject.getString("token_no");
                            String manager_name = jsonObject.getString("manager_name");
                            String age_year = jsonObject.getString("age_year");
                            String gender = jsonObject.getString("gender");
                            String clinician_name = jsonObject.getString("clinician_name");
                            String clinician_id = jsonObject.getString("clinician_id");
                            String diagnosis = jsonObject.getString("diagnosis");
                            String address = jsonObject.getString("address");
                            String trn_visit_id = jsonObject.getString("trn_visit_id");
                            String visit_time = jsonObject.getString("visit_time");


                            String referral_doctor_name = jsonObject.getString("referral_doctor_name");
                            String referral_hospital_name = jsonObject.getString("referral_hospital_name");
                            String referral_mobile_no = jsonObject.getString("referral_mobile_no");
                            String corporate = jsonObject.getString("corporate");
                            String insurance = jsonObject.getString("insurance");
                            String cityname = jsonObject.getString("cityname");
                            String appointment_time = jsonObject.getString("appointment_time");
                            String last_visit_time = jsonObject.getString("last_visit_time");
                            String is_new = jsonObject.getString("is_new");


                            // patientNameList and datas grow in step, so index i in one matches
                            // index i in the other.
                            patientNameList.add(patient_name);

                            datas.add(new DoctorOpModel(patient_code, patient_name, mobile_number, token_no, manager_name, age_year, gender,clinician_name ,clinician_id, diagnosis, address, trn_visit_id, visit_time, referral_doctor_name, referral_hospital_name,referral_mobile_no,corporate,insurance,cityname,appointment_time,last_visit_time,is_new));

                        }
                        // The count shown covers every parsed record, before any search filtering.
                        // Five records show "OP ( 5 )".
                        getSupportActionBar().setSubtitle("OP ( "+datas.size()+" )");
                        // A new adapter is built over the filled list, and its booking callback
                        // carries the tapped position into nextAppointment.
                        doctoropAdapter = new DoctoropAdapter(DoctorOpActivity.this, datas, getSupportFragmentManager(), patientNameList, new DoctoropAdapter.clickListner() {

                            @Override
                            public void bookappointment(int pos) {
                                nextAppointment(pos);
                            }
                        });
                        recyclerView.setAdapter(doctoropAdapter);

                        isCompleted();
                    }
                    else{
                        isNopatients();
                    }
                } catch (JSONException e) {
                    // The parse error text is shown to the user, and then the screen falls back to
                    // the no-patients panel.
                    toast_confirm(e.toString());
                    isNopatients();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, timeouts included, is treated as lost connectivity.
                checkConnection();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", prefManager.getUid());
                params.put("dte", search_date);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Every list request carries the app key from string resources as an app_key
                // header.
                String key = getResources().getString(R.string.key);
                params.put("app_key",key);
                return params;
            }
        };

        // An adapter over the just-cleared list goes in before the request is sent. This way
        // onQueryTextChange always has an adapter to filter, even while the reply is pending.
        doctoropAdapter = new DoctoropAdapter(DoctorOpActivity.this, datas, getSupportFragmentManager(), patientNameList, new DoctoropAdapter.clickListner() {

            @Override
            public void bookappointment(int pos) {
                nextAppointment(pos);
            }
        });
        recyclerView.setAdapter(doctoropAdapter);
        connectionTime(stringRequest);
        // An answer still pending for an earlier date or retry is dropped, so only this one fills
        // the list.
        requestQueue.cancelAll(DoctorOpActivity.this);
        stringRequest.setTag(DoctorOpActivity.this);
        requestQueue.add(stringRequest);

    }

    /**
     * Builds the next-review form for the patient at pos. Tapping its field opens the slot picker,
     * Cancel closes the form, and the submit button books only after blockSlot has written a
     * reserved date and time into the field.
     */
    private void nextAppointment(int pos) {

        mainslotDialog = new Dialog(this);
        mainslotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mainslotDialog.setContentView(R.layout.ac_nextappointment_picker);

        Button btn = mainslotDialog.findViewById(R.id.btn);
        Button cancel = mainslotDialog.findViewById(R.id.cancel);

        nextreview = mainslotDialog.findViewById(R.id.nextreview);
        // Each tap builds a fresh slot dialog and stores it in slotDialog, replacing any earlier
        // one.
        nextreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                slotDialog = new Dialog(DoctorOpActivity.this);
                slotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                slotDialog.setContentView(R.layout.time_slot);

                datePickerTimeline = slotDialog.findViewById(R.id.timeline);

                int year = Calendar.getInstance().get(Calendar.YEAR);
                int month = Calendar.getInstance().get(Calendar.MONTH);
                int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                // The timeline starts at today, so days before today are not among the first
                // shown.
                datePickerTimeline.setFirstVisibleDate(year, month, day);

                datePickerTimeline.setDateLabelAdapter(new MonthView.DateLabelAdapter() {
                    @Override
                    public CharSequence getLabel(Calendar calendar, int index) {
                        // Calendar months count from zero, so index 0 is labelled "1/" followed by
                        // the year.
                        return Integer.toString(calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
                    }
                });

                datePickerTimeline.setOnDateSelectedListener(new DatePickerTimeline.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day, int index) {

                        // The timeline's month is also zero-based. Day 5 of month index 2 becomes
                        // "-03-05" after the year, the yyyy-MM-dd form the slot endpoints receive.
                        app_date = year + "-" + digit(month + 1) + "-" + digit(day);
                        getTimeSlot();
                    }
                });

                Date today = new Date();
                Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                // app_date is set to today before the dialog opens, so the first getTimeSlot call
                // loads today's slots without any day being tapped.
                app_date = df.format(today);


                slotDialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
                slotDialog.show();

                getTimeSlot();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainslotDialog.dismiss();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field means no slot has been reserved yet, and then the tap does
                // nothing.
                if(nextreview.getText().toString().trim().length() != 0)
                {
                    bookAppointment(pos);
                }
            }
        });

        mainslotDialog.show();

    }

    /**
     * Submits the booking. The reserved app_date and app_time go with the patient record at pos,
     * and when the reply parses, both dialogs close.
     */
    private void bookAppointment(int pos) {
        startLoading();

        URL url = new URL();
        StringRequest request = new StringRequest(Request.Method.POST, url.putbookedapp, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                // The raw reply is shown first, and then its data.Info text once it parses.
                toast(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject data = obj.getJSONObject("data");
                    toast(data.getString("Info"));
                    // Both dialogs close only when the reply parses. On a parse or network error
                    // they stay open, so the user can try again.
                    slotDialog.dismiss();
                    mainslotDialog.dismiss();
                    endLoading();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    toast(e.toString());
                    endLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toast(String.valueOf(error));
                endLoading();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // All booking fields are packed into one JSON object and sent as the string value
                // of the single form field booked_app. The same uid fills both bookid and cid.
                final HashMap<String, String> params = new HashMap<>();
                JSONObject jobj = new JSONObject();
                try
                {
                    jobj.put("bookid", prefManager.getUid());
                    jobj.put("cid", prefManager.getUid());
                    jobj.put("cname", prefManager.getUname());
                    jobj.put("appdate", app_date);
                    jobj.put("apptime", app_time);
                    // pos indexes datas as it stands when Volley builds the body.
                    jobj.put("patname", datas.get(pos).getPatient_name());
                    jobj.put("patcode", datas.get(pos).getPatient_code());
                    jobj.put("patgen", datas.get(pos).getGender());
                    jobj.put("patadd", datas.get(pos).getAddress());
                    jobj.put("patmno", datas.get(pos).getMobile_number());
                    jobj.put("complaints", "");
                    jobj.put("isfrom", "M");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                params.put("booked_app", String.valueOf(jobj));
                return params;
            }
        };


        connectionTime(request);
        requestQueue.add(request);
    }

    /**
     * Loads the slots for app_date into the slot dialog's grid. Each call first clears the grid,
     * so switching days never mixes slots from two days.
     */
    private void getTimeSlot() {
        startLoading();

        URL url = new URL();

        StringRequest request = new StringRequest(Request.Method.POST, url.getappbookedslot, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The grid lives in slotDialog, so this reply needs the dialog most recently
                // opened from the next-review field.
                LinearLayout timeslot_layout = slotDialog.findViewById(R.id.timeslot_layout);

                timeslot_layout.removeAllViews();
                LinearLayout.LayoutParams mainparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams linearparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject data = obj.getJSONObject("data");

                    // Unlike the list call, this reply uses a string status. Anything but
                    // "Success" leaves the grid empty, with no message.
                    if(data.getString("status").equals("Success")) {

                        JSONArray jsonArray = data.getJSONArray("data");

                        LinearLayout hlayout = new LinearLayout(DoctorOpActivity.this);
                        hlayout.setOrientation(LinearLayout.HORIZONTAL);
                        hlayout.setLayoutParams(mainparams);

                        // Slots are laid out in rows of three, for example seven slots give rows
                        // of 3, 3 and 1. The row built just before the loop is replaced at index
                        // 0, so only rows made inside the loop are shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // three slots per row
                            if(i%3 == 0)
                            {
                                hlayout = new LinearLayout(DoctorOpActivity.this);
                                hlayout.setOrientation(LinearLayout.HORIZONTAL);
                                hlayout.setLayoutParams(mainparams);
                                timeslot_layout.addView(hlayout, mainparams);
                            }

                            LinearLayout linearLayout = new LinearLayout(DoctorOpActivity.this);
                            // Each slot cell's view id is its index in the reply array.
                            linearLayout.setId(i);
                            linearLayout.setLayoutParams(linearparams);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            linearLayout.setPadding(15,15,15,15);

                            linearparams.setMargins(5,5,5,5);

                            TextView textView = new TextView(DoctorOpActivity.this);
                            textView.setLayoutParams(linearparams);

                            String app_slot = jsonObject.getString("app_slot");
                            textView.setText(T24to12(app_slot));

                            // Only book_status "A" makes a slot green and tappable. Every other
                            // status greys the cell out and strikes its time through, with no
                            // click handler.
                            if (jsonObject.getString("book_status").trim().equals("A")) {
                                linearLayout.setBackgroundColor(getResources().getColor(R.color.md_green_200));
                                linearLayout.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {

                                        // The date is read again from the timeline's current
                                        // selection, not from app_date, so a validated slot always
                                        // pairs with the day the picker shows.
                                        app_date =  datePickerTimeline.getSelectedYear() + "-" + digit(datePickerTimeline.getSelectedMonth() + 1) + "-" + digit(datePickerTimeline.getSelectedDay());
                                        // The untouched server text is stored, not the 12-hour
                                        // label, because the validate, reserve and booking calls
                                        // all send this value.
                                        app_time = app_slot;
                                        getValidateSlot();

                                    }
                                });
                            }
                            else{
                                // Blocked slots keep their time visible but struck through.
                                textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                linearLayout.setBackgroundColor(getResources().getColor(R.color.md_blue_grey_100));
                            }

                            linearLayout.addView(textView, linearparams);
                            hlayout.addView(linearLayout, linearparams);

                        }
                    }
                    endLoading();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    toast(e.toString());
                    endLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toast("Check Internet connection");
                endLoading();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("cid", prefManager.getUid());
                params.put("bkdt", app_date);
                return params;
            }
        };
        connectionTime(request);
        requestQueue.add(request);
    }


    /**
     * Asks the server whether app_time on app_date can still be taken, with a progress dialog
     * while it waits.
     */
    private  void getValidateSlot()
    {
        startLoading();

        URL url = new URL();
        StringRequest request = new StringRequest(Request.Method.POST, url.getValidateSlot, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject data = obj.getJSONObject("data");

                    String status = data.getString("status");
                    // "C" moves on to reserving the slot, and the progress dialog from
                    // startLoading stays up until blockSlot ends it. "S" shows the server's Info
                    // text and closes the dialog.
                    if(status.equals("C")) {
                        blockSlot();
                    }
                    else if(status.equals("S")){
                        toast(data.getString("Info"));
                        endLoading();
                    }

                }
                catch (JSONException e)
                {
                    toast(e.toString());
                    endLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toast("Check Internet connection");
                endLoading();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // uid, the slot day in yyyy-MM-dd form and the raw slot time are read when Volley
                // builds the body.
                Map<String, String> params = new HashMap<String, String>();

                params.put("cid", prefManager.getUid());
                params.put("bkdt", app_date);
                params.put("time", app_time);
                return params;
            }
        };
        connectionTime(request);
        requestQueue.add(request);
    }



    /**
     * Reserves the validated slot. It opens no progress dialog of its own, and its reply or error
     * ends the one getValidateSlot started.
     */
    private void blockSlot()
    {

        URL url = new URL();
        StringRequest request = new StringRequest(Request.Method.POST, url.reserveSlot, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only a "Success" reply counts as reserved and fills nextreview as day-month-year
                // plus 12-hour time, for example "14:30" shows as "02:30 PM". Any other reply
                // shows its Info.
                try {
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    if (data.getString("status").equals("Success")) {
                        slotDialog.dismiss();
                        nextreview.setText(ymdTOdmy(app_date) + " " + T24to12(app_time));
                    } else {
                        toast(data.getString("Info"));
                    }
                } catch (JSONException e) {
                    toast(e.toString());
                }
                endLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toast("Check Internet connection");
                endLoading();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // The uid is sent as both cid and bookid, the same pairing bookAppointment uses.
                Map<String, String> params = new HashMap<String, String>();
                params.put("cid", prefManager.getUid());
                params.put("appdate", app_date);
                params.put("apptime", app_time);
                params.put("bookid",prefManager.getUid());
                return params;
            }
        };
        connectionTime(request);
        requestQueue.add(request);
    }

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12". It is used to build yyyy-MM-dd dates
     * from the timeline.
     */
    String digit(int a) {
        if (a < 10)
            return "0" + a;
        else
            return String.valueOf(a);
    }

    /**
     * Opens the date dialog at the date currently searched, or at today while search_date is
     * empty. A value that fails to parse also leaves it at today.
     */
    @OnClick(R.id.datepicker)
    public void datepicker(){
        Calendar now = Calendar.getInstance();

        try {
            if(!search_date.equals("")) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                // Parsing starts at the beginning of the string and stops after the pattern, so
                // trailing text after the year does not stop the parse.
                Date dateobj = sdf.parse(search_date);
                now.setTime(dateobj);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                DoctorOpActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
        dpd.show(getFragmentManager(), "Selected Date");
    }

    /**
     * The four panels (loading, list, no patients, no internet) are switched together so that
     * exactly one is visible. Each of these four helpers sets all of them.
     */
    private void isLoading() {
        getSupportActionBar().setSubtitle("Searching..." );
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        internet.setVisibility(View.GONE);
    }

    private void isNopatients() {

        // The blank check falls back to today_date, so the title is always a date.
        getSupportActionBar().setTitle(search_date.trim().equals("")?today_date:search_date);
        getSupportActionBar().setSubtitle("");
        nopatient.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.GONE);
    }

    private void isCompleted() {

        // The title shows the date whose patients are listed. The subtitle with the count was
        // already set by the caller.
        getSupportActionBar().setTitle(search_date);
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.GONE);
    }
    private void isNoInternet() {

        // When offline, the title shows the user's name, because no date's list could be loaded.
        getSupportActionBar().setTitle(prefManager.getUname());
        getSupportActionBar().setSubtitle("");
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.VISIBLE);
    }

    /**
     * Gives every request a 60-second timeout and one retry. Volley grows the timeout by timeout
     * times the multiplier, so the retry can wait up to 120 seconds.
     */
    private void connectionTime(StringRequest stringRequest) {
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(60),
                1,
                1.0f));
    }

    /**
     * Shows the message and the no-internet panel, whose retry button calls getopPatients again.
     */
    private void checkConnection() {
        toast_confirm("Check Internet Connection...");
        isNoInternet();
    }

    private  void toast(String msg)
    {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the text passes an empty string, so the adapter gets an empty query
                // rather than a null one.
                if (TextUtils.isEmpty(s)) {
                    doctoropAdapter.filter("");
                } else {
                    doctoropAdapter.filter(s);
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Logout asks first, and the menu item is still passed to the superclass afterwards.
        if (id == R.id.logout) {
            showAlertDialog("Logout?","Are you sure want to Logout?");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns a 24-hour "H:mm" time into 12-hour text, for example "9:05" becomes "09:05 AM" and
     * "14:30" becomes "02:30 PM". Text that does not parse is returned unchanged.
     */
    private String T24to12(String _24HourTime) {
        try {
            SimpleDateFormat _24HourSDF = new SimpleDateFormat("H:mm");
            SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
            Date _24HourDt = _24HourSDF.parse(_24HourTime);
            System.out.println(_24HourDt);
            return _12HourSDF.format(_24HourDt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return _24HourTime;
    }

    /**
     * Reorders a yyyy-MM-dd date to dd-MM-yyyy, the form nextreview shows.
     */
    private String ymdTOdmy(String ymdDate)
    {
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        try {
            date = inputFormat.parse(ymdDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputFormat.format(date);
    }


    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Builds search_date in the dd-MM-yyyy form the list request sends. Day 5 with month index
        // 2 gives "05-03-" followed by the year.
        search_date = num(dayOfMonth)+"-"+num(monthOfYear+1)+"-"+year;
        getopPatients();
    }

    /**
     * Same two-digit padding as digit, used for the searched date.
     */
    public  String num(int a)
    {
        if(a<10)
        {
            return "0"+a;
        }
        return  a+"";
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers, so no further queued request is sent once the screen is
        // gone.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The toolbar's back arrow also calls this method, so both ways out reopen MainActivity,
        // with FLAG_ACTIVITY_CLEAR_TOP dropping activities above an existing instance.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void toast_confirm(String msg)
    {
        // Shows the message in the AppMsg library's confirm style rather than as a toast.
        AppMsg.makeText(this, msg, AppMsg.STYLE_CONFIRM).show();
    }

    /**
     * Asks before logging out. OK clears the stored login and starts the login screen, and Cancel
     * only closes the dialog.
     */
    private void showAlertDialog(String title , String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(DoctorOpActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the login
                // screen cannot return to this list.
                prefManager.logout();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        alertDialog.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }

        });
        alertDialog.create().show();
    }


    /**
     * Each call makes and shows a new dialog and stores it in progressDialog. The network
     * callbacks close it through endLoading.
     */
    private void startLoading()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

    }

    /**
     * Dismisses only the dialog most recently created by startLoading. Each startLoading call
     * replaces the field with a new one.
     */
    private void endLoading()
    {
        progressDialog.dismiss();
    }
}
