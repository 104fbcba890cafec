/*
 * Lets a doctor record or update a discharge intimation for one admitted visit, and optionally
 * book a follow-up review slot. On create and on retry, initApi posts the visit id from the intent
 * and rebuilds a radio list of patient statuses from the reply. When an intimation already exists,
 * it also prefills the status, date-time and remarks, and the button then posts the chosen status
 * through sendRequest. The review field opens a dialog where getTimeSlot lists slots for a date; a
 * tap runs getValidateSlot and then blockSlot, and a later successful submit calls bookAppointment
 * with the same app_date and app_time. All requests share one Volley queue and one retry policy,
 * while the discharge date-time is chosen through showDatePicker, onDateSet, showTimePicker and
 * onTimeSet in that order.
 */
package kg.com.doctorportal.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for both material pickers, so onDateSet and onTimeSet receive every date
 * and time chosen in the dialogs opened here.
 */
public class DischargeIntimation_IP extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    PrefManager prefManager;
    /**
     * Two overlays switched by isLoading, isCompleted and isNoInternet; internet holds the retry
     * view that is bound to rety.
     */
    LinearLayout internet, loading;
    RadioGroup radioGroup;
    Button btn;
    /**
     * current_date and current_time come from the status reply. app_date (yyyy-MM-dd) and app_time
     * (the raw slot string) are shared by the slot dialog and by the validate, reserve and book
     * requests. discharge_date ends with a trailing space.
     */
    String discharge_date, current_date, current_time, discharge_time, admit_unit_uid, app_date, app_time;
    EditText remarks;
    @BindView(R.id.nextreview)
    EditText nextreview;
    Toolbar toolbar;
    @BindView(R.id.datetime)
    EditText datetime;
    TextView intimation_status;
    Dialog slotDialog;
    /**
     * Only ever set to 1, in dateTimePicker, and that value is what lets onDateSet go on to the
     * time picker.
     */
    int datepickerType;
    DatePickerTimeline datePickerTimeline;
    /**
     * Kept so that endLoading can dismiss whichever dialog startLoading created last.
     */
    ProgressDialog progressDialog;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discharge_intimation__ip);
        // Binds nextreview and datetime and wires the OnClick handlers, retry included, so it has
        // to run after setContentView.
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
        getSupportActionBar().setTitle("Discharge Intimation");
        internet = findViewById(R.id.internet);
        loading = findViewById(R.id.loading);
        btn = findViewById(R.id.btn);
        remarks = findViewById(R.id.remarks);
        intimation_status = findViewById(R.id.intimation_status);

        prefManager = new PrefManager(this);
        // The group is built in code and placed inside the layout container. It must exist before
        // initApi, which clears and refills it.
        radioGroup = new RadioGroup(this); //create the RadioGroup
        ViewGroup group = findViewById(R.id.radiogroup);
        group.addView(radioGroup);
        // One queue serves every request of the screen; its threads stop with it.
        requestQueue = Volley.newRequestQueue(this);
        initApi();
    }

    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    @OnClick(R.id.datetime)
    public void dateTimePicker() {
        // Before the status load has given the server's date there is nothing to bound the
        // picker with.
        if (current_date == null) return;
        try {
            datepickerType = 1;
            // A ParseException from reading current_date as dd-MM-yyyy lands in the catch below,
            // and then no picker opens.
            showDatePicker();
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("error", e.toString());
        }
    }

    @OnClick(R.id.nextreview)
    public void clickNextReview() {

        // A fresh dialog is built on each tap. slotDialog then points at it, and the slot
        // callbacks look up their views and dismiss through that field.
        slotDialog = new Dialog(this);
        slotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        slotDialog.setContentView(R.layout.time_slot);
        datePickerTimeline = slotDialog.findViewById(R.id.timeline);

        // Labels each month as month number then year, adding 1 to the zero-based month, so month
        // index 2 shows as 3/ followed by the year.
        MonthView.DateLabelAdapter dateLabelAdapter = new MonthView.DateLabelAdapter() {
            @Override
            public CharSequence getLabel(Calendar day, int position) {
                return Integer.toString(day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.YEAR);
            }
        };

        datePickerTimeline.setDateLabelAdapter(dateLabelAdapter);

        datePickerTimeline.setOnDateSelectedListener(new DatePickerTimeline.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day, int index) {

                // Calendar months are zero-based, so month 2 and day 7 become the segments 03 and
                // 07 of a yyyy-MM-dd string, the form getTimeSlot sends as bkdt.
                app_date = year + "-" + digit(month + 1) + "-" + digit(day);

                getTimeSlot();
            }
        });

        // Starts the timeline at the device's current year, month and day.
        datePickerTimeline.setFirstVisibleDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        // Sets app_date to today in yyyy-MM-dd, so the slot fetch made right after show has a date
        // before any day is picked.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.getTime();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        app_date = simpleDateFormat.format(date);

        slotDialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        slotDialog.show();
        getTimeSlot();

    }

    @OnClick(R.id.retry)
    public void rety() {
        initApi();
    }

    private void initApi() {
        // Walks from the last child down so that removing a view does not shift indexes still to
        // be visited. Only RadioButtons are removed; other children stay.
        if (radioGroup.getChildCount() != 0) {
            for (int i = radioGroup.getChildCount() - 1; i >= 0; i--) {
                Object object = radioGroup.getChildAt(i);
                if (object instanceof RadioButton) {
                    radioGroup.removeViewAt(i);
                }
            }
        }
        // Reset to Submit before the reply arrives; it changes to Update only if the reply carries
        // an intimation with an intimate_id.
        btn.setText("Submit");
        isLoading();
        URL url = new URL();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url.patient_status, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // Reads data.status, current_date, current_time and admit_unit_uid before the
                    // status check, so a reply missing any of them throws and the exception text
                    // is shown.
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                    int data_status = jsonObject.getInt("status");
                    current_date = jsonObject.getString("current_date");
                    current_time = jsonObject.getString("current_time");
                    admit_unit_uid = jsonObject.getString("admit_unit_uid");


                    // Only status 1 builds the list and sets the submit listener. Any other status
                    // just hides the overlays, and the button keeps whatever listener it had
                    // before.
                    if (data_status == 1) {

                        radioGroup.setOrientation(RadioGroup.VERTICAL);
                        final JSONArray jsonArray = jsonObject.getJSONArray("details");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            final JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            final RadioButton rdbtn = new RadioButton(DischargeIntimation_IP.this);
                            // Each button's id is its index in details, which is how sendRequest
                            // maps the checked id back to the entry whose pkey it sends.
                            rdbtn.setId(i);
                            rdbtn.setText(jsonObject1.getString("pvalue"));
                            radioGroup.addView(rdbtn);
                            // The last pass checks id 0. With three entries the calls check 2,
                            // then 1, then 0, so the first status ends up selected by default.
                            radioGroup.check(jsonArray.length() - 1 - i);
                        }
                        // Defaults the discharge field to the server's date and time; an existing
                        // intimation overrides it below.
                        datetime.setText(current_date + " " + current_time);

                        JSONArray jsonArrayIntimation = jsonObject.getJSONArray("intimation");

                        if (jsonArrayIntimation.length() != 0) {
                            for (int i = 0; i < jsonArrayIntimation.length(); i++) {
                                JSONObject jsonObject2 = jsonArrayIntimation.getJSONObject(i);
                                // Entries without intimate_id are skipped and the defaults stay in
                                // place. If several entries carry one, the values of the later
                                // entry win.
                                if (jsonObject2.has("intimate_id")) {
                                    String intimation_id = jsonObject2.getString("intimate_id");
                                    String current_status = jsonObject2.getString("patient_status");
                                    String intimated_date = jsonObject2.getString("intimate_time");
                                    String intimation_by_name = jsonObject2.getString("intimated_by_name");
                                    String discharge_remarks = jsonObject2.getString("discharge_remarks");
                                    String final_bill_prepared = jsonObject2.getString("final_bill_prepared");

                                    // Selects the status whose trimmed pkey equals the stored
                                    // patient_status. With no match, the default first choice
                                    // stays checked.
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                        if (jsonObject1.getString("pkey").trim().equals(current_status)) {
                                            radioGroup.check(j);
                                        }
                                    }

                                    // A blank intimate_time falls back to the server's current
                                    // date and time.
                                    if (intimated_date.trim().length() == 0) {
                                        datetime.setText(current_date + " " + current_time);
                                    } else {
                                        datetime.setText(intimated_date);
                                    }

                                    remarks.setText(discharge_remarks);
                                    intimation_status.setText("Intimated by " + intimation_by_name);
                                    btn.setText("Update");
                                }


                            }
                        }

                        // Set on each successful load and holding that load's details array, so
                        // the index passed on through sendRequest matches the list built by the
                        // same reply.
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int rid = radioGroup.getCheckedRadioButtonId();
                                int date_length = datetime.getText().toString().trim().length();


                                // Status is checked first, so when neither is given only the
                                // status message appears.
                                if (rid == -1 || date_length == 0) {
                                    if (rid == -1) {
                                        toast_confirm("Select Patient status");
                                    } else if (date_length == 0) {
                                        toast_confirm("Select Estimated Date and Time");
                                    }
                                } else {
                                    sendRequest(jsonArray);
                                }


                            }
                        });
                    }
                    isCompleted();


                } catch (JSONException e) {
                    toast_confirm(e.toString());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toast_confirm(String.valueOf(error));
                isNoInternet();
            }
        }) {
            @Override
            protected HashMap<String, String> getParams() {
                HashMap<String, String> param = new HashMap<>();
                // The visit is identified only by the trn_visit_id extra from the launching
                // intent, sent as vstid.
                param.put("vstid", getIntent().getStringExtra("trn_visit_id"));
                return param;
            }

            @Override
            public HashMap<String, String> getHeaders() {
                HashMap<String, String> header = new HashMap<>();
                // The app_key header comes from a string resource. Only the status load and the
                // discharge submit send headers; the slot and booking requests send none.
                header.put("app_key", getResources().getString(R.string.key));
                return header;
            }
        };
        // The retry policy is applied before the request joins the queue.
        connectionTime(stringRequest);
        requestQueue.add(stringRequest);
    }

    /**
     * Runs only after a successful discharge submit while the review field has text, and uses the
     * app_date and app_time left by the last slot tap.
     */
    private void bookAppointment() {

        final URL url = new URL();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url.putbookedapp, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                    // On success shows data.Info and reloads the status screen through initApi; a
                    // parse failure is only logged.
                    toast_confirm(jsonObject.getString("Info"));
                    initApi();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toast(String.valueOf(error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The whole booking travels as one form field, booked_app, that holds a JSON
                // string. The logged-in uid fills both bookid and cid, and the patient fields come
                // from the launching intent's extras.
                Map<String, String> params = new HashMap<>();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("bookid", prefManager.getUid());
                    jsonObject.put("cid", prefManager.getUid());
                    jsonObject.put("cname", prefManager.getUname());
                    jsonObject.put("appdate", app_date);
                    jsonObject.put("apptime", app_time);
                    jsonObject.put("patname", getIntent().getStringExtra("patname"));    //patient name
                    jsonObject.put("patcode", getIntent().getStringExtra("patcode")); //patient code
                    jsonObject.put("patgen", getIntent().getStringExtra("patgen"));   //gender
                    jsonObject.put("patadd", getIntent().getStringExtra("patadd"));        //addr
                    jsonObject.put("patmno", getIntent().getStringExtra("patmno"));    //phone no
                    jsonObject.put("complaints", "");
                    jsonObject.put("isfrom", "M");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params.put("booked_app", String.valueOf(jsonObject));
                return params;
            }

        };

        connectionTime(stringRequest);

        requestQueue.add(stringRequest);
    }


    private void sendRequest(final JSONArray jsonArray) {
        isLoading();
        URL url = new URL();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url.discharge_intimation, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                    int status = jsonObject.getInt("status");
                    // Status 1 shows details and, if the review field has text, books that slot;
                    // bookAppointment then reloads. Any other status shows details and reloads at
                    // once.
                    if (status == 1) {
                        toast_confirm(jsonObject.getString("details"));

                        // The decision rests on the trimmed text of the field alone.
                        int reviewlength = nextreview.getText().toString().trim().length();
                        if (reviewlength != 0) {
                            bookAppointment();
                        }
                    } else {
                        toast_confirm(jsonObject.getString("details"));
                        initApi();
                    }
                    isCompleted();

                } catch (JSONException e) {
                    e.printStackTrace();
                    toast_confirm(e.toString());
                    isCompleted();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toast_confirm(String.valueOf(error));
                isNoInternet();
            }
        }) {


            @Override
            protected HashMap<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                // getParams runs when Volley builds the body, so the checked id, date text and
                // remarks are read at send time. rid is the index assigned in initApi.
                int rid = radioGroup.getCheckedRadioButtonId();
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(rid);
                    String trn_visit_id = getIntent().getStringExtra("trn_visit_id");
                    String patient_status = jsonObject.getString("pkey");
                    String doc_id = prefManager.getUid();
                    String intimated_by = admit_unit_uid;
                    String date_time = datetime.getText().toString();
                    String remarks_edit = remarks.getText().toString();
                    String room_no = getIntent().getStringExtra("room_no");

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("trn_visit_id", trn_visit_id);
                    jsonObject1.put("patient_status", patient_status);
                    jsonObject1.put("mst_doctor_id", doc_id);
                    jsonObject1.put("discharge_intimated_by", intimated_by);
                    // Sent exactly as shown in the field: either the server's date and time, a
                    // stored intimate_time, or the text written by onTimeSet.
                    jsonObject1.put("discharge_intimated_time", date_time);
                    jsonObject1.put("discharge_remarks", remarks_edit);
                    jsonObject1.put("room_no", room_no);
                    JSONObject jsonObject2 = new JSONObject();
                    // The inner object is wrapped under data before being serialised.
                    jsonObject2.put("data", jsonObject1);
                    // The body is a single form field "data" whose value is JSON shaped {"data":
                    // {...}}.
                    params.put("data", String.valueOf(jsonObject2));
                    Log.d("data", String.valueOf(jsonObject2));


                } catch (JSONException e) {
                    e.printStackTrace();
                    toast_confirm(e.toString());
                }
                return params;
            }

            @Override
            public HashMap<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("app_key", getResources().getString(R.string.key));
                return headers;
            }

        };

        connectionTime(stringRequest);
        requestQueue.add(stringRequest);
    }

    private void connectionTime(StringRequest stringRequest) {
        // Sets a 60-second timeout with one retry. Volley adds the current timeout times the
        // multiplier 1, so the retry waits up to 120 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60),
                1, 1f));
    }

    private void showDatePicker() throws ParseException {
        // The picker opens on the device's current day, while the earliest day that can be chosen
        // is the server's current_date, read as dd-MM-yyyy.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = dateFormat.parse(current_date);

        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(DischargeIntimation_IP.this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date);
        // Days before the server date are disabled, so a discharge date cannot be set earlier than
        // it.
        datePickerDialog.setMinDate(calendar1);
        datePickerDialog.setThemeDark(true);
        datePickerDialog.show(getFragmentManager(), "Discharge Date");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
        // month is zero-based
        discharge_date = digit(dayOfMonth) + "-" + digit(month + 1) + "-" + year + " ";
        // For example, dayOfMonth 5 and month 0 give 05 and 01 before the year, followed by the
        // trailing space that onTimeSet builds on.
        if (datepickerType == 1) {
            showTimePicker(discharge_date);
        }
    }


    /**
     * Fetches slots for app_date and the logged-in uid and rebuilds the dialog's slot grid. Each
     * call opens its own progress dialog, which both callbacks close.
     */
    private void getTimeSlot() {
        startLoading();
        URL url = new URL();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url.getappbookedslot, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LinearLayout linearLayout_main = slotDialog.findViewById(R.id.timeslot_layout);
                // Cleared first, so picking another date replaces the old grid instead of adding
                // to it.
                linearLayout_main.removeAllViews();

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                final LinearLayout.LayoutParams params_cell = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout child_row_view = null;

                try {
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                    String data_status = jsonObject.getString("status");
                    // Any status other than Success leaves the grid empty.
                    if (data_status.equals("Success")) {
                        JSONArray jsonArray_data = jsonObject.getJSONArray("data");

                        child_row_view = new LinearLayout(getApplicationContext());
                        child_row_view.setOrientation(LinearLayout.HORIZONTAL);
                        child_row_view.setLayoutParams(params);

                        for (int i = 0; i < jsonArray_data.length(); i++) {
                            JSONObject jsonObject1 = jsonArray_data.getJSONObject(i);
                            // three slots per row
                            if (i % 3 == 0) {
                                child_row_view = new LinearLayout(getApplicationContext());
                                child_row_view.setOrientation(LinearLayout.HORIZONTAL);
                                child_row_view.setLayoutParams(params);
                                // A new row is added at indexes 0, 3, 6 and so on, so seven slots
                                // give rows of three, three and one.
                                linearLayout_main.addView(child_row_view, params);
                            }

                            final LinearLayout main_view = new LinearLayout(getApplicationContext());
                            main_view.setId(i);
                            main_view.setLayoutParams(params_cell);
                            main_view.setOrientation(LinearLayout.VERTICAL);
                            main_view.setPadding(15, 15, 15, 15);
                            params_cell.setMargins(5, 5, 5, 5);

                            final TextView text = new TextView(DischargeIntimation_IP.this);
                            text.setLayoutParams(params_cell);

                            final String slot = jsonObject1.getString("app_slot");
                            // Slots arrive as 24-hour strings. Only the label is converted; the
                            // raw value is kept for app_time.
                            text.setText(T24to12(slot));

                            String bookStatus = jsonObject1.getString("book_status");
                            // Only book_status A is green and tappable. Every other value is
                            // struck through, shown grey and gets no click listener.
                            if (bookStatus.trim().equals("A")) {
                                main_view.setBackgroundColor(getResources().getColor(R.color.md_green_200));

                                main_view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Appends the slot label to whatever the field already
                                        // holds. blockSlot replaces the whole text on success, and
                                        // failures clear it.
                                        nextreview.setText(nextreview.getText().toString() + " " + text.getText().toString());
                                        // Reads the date back from the timeline's selection, then
                                        // getValidateSlot checks that date and time pair.
                                        app_date = datePickerTimeline.getSelectedYear() + "-" + digit(datePickerTimeline.getSelectedMonth() + 1) + "-" + digit(datePickerTimeline.getSelectedDay());
                                        app_time = slot;
                                        getValidateSlot();
                                    }
                                });

                            } else {
                                text.setPaintFlags(text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                main_view.setBackgroundColor(getResources().getColor(R.color.md_blue_grey_100));
                            }
                            main_view.addView(text, params_cell);


                            child_row_view.addView(main_view, params_cell);
                        }


                    }
                } catch (JSONException e) {
                    toast(String.valueOf(e));
                    e.printStackTrace();
                }
                // Runs after the catch, so the progress dialog closes even when the JSON cannot be
                // read.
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
                Map<String, String> params = new HashMap<>();
                params.put("cid", prefManager.getUid());
                params.put("bkdt", app_date);
                return params;
            }
        };
        connectionTime(stringRequest);
        requestQueue.add(stringRequest);
    }


    /**
     * Asks whether the tapped date and time can be taken. Its progress dialog stays open through
     * blockSlot, whose callbacks dismiss it.
     */
    private void getValidateSlot() {
        startLoading();
        URL url = new URL();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url.getValidateSlot, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                    String status = jsonObject.getString("status");

                    // "C" leads on to reserving the slot. "S" shows the server's Info text, clears
                    // the picked slot and leaves the dialog open for another choice.
                    if (status.equals("C")) {
                        blockSlot();
                    } else if (status.equals("S")) {
                        toast(jsonObject.getString("Info"));
                        nextreview.setText("");
                        endLoading();
                    }
                } catch (JSONException e) {
                    toast(e.toString());
                    e.printStackTrace();
                    endLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toast("Check Internet connection");
                nextreview.setText("");
                endLoading();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("cid", prefManager.getUid());
                params.put("bkdt", app_date);
                params.put("time", app_time);
                return params;
            }
        };
        connectionTime(stringRequest);
        requestQueue.add(stringRequest);
    }

    /**
     * Reserves the slot with the logged-in uid as both cid and bookid. It opens no progress dialog
     * of its own and dismisses the one from getValidateSlot.
     */
    private void blockSlot() {
        URL url = new URL();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url.reserveSlot, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only a "Success" reply closes the dialog and replaces the text appended on click
                // with "dd-MM-yyyy hh:mm a". Any other reply shows its Info and clears the field.
                try {
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                    if (jsonObject.getString("status").equals("Success")) {
                        slotDialog.dismiss();
                        nextreview.setText(ymdTOdmy(app_date) + " " + T24to12(app_time));
                    } else {
                        toast(jsonObject.getString("Info"));
                        nextreview.setText("");
                    }
                } catch (JSONException e) {
                    toast(e.toString());
                    nextreview.setText("");
                }
                endLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toast("Check internet connection");
                nextreview.setText("");
                endLoading();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("cid", prefManager.getUid());
                params.put("appdate", app_date);
                params.put("apptime", app_time);
                params.put("bookid", prefManager.getUid());
                return params;
            }
        };
        connectionTime(stringRequest);
        requestQueue.add(stringRequest);
    }

    /**
     * A short platform toast used by the slot dialog flow; the main screen reports through
     * toast_confirm.
     */
    private void toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("SimpleDateFormat")
    private String ymdTOdmy(String date) {
        SimpleDateFormat inputformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputformat = new SimpleDateFormat("dd-MM-yyyy");

        Date parsedDate = null;
        try {
            parsedDate = inputformat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputformat.format(parsedDate);
    }

    @SuppressLint("SimpleDateFormat")
    private String T24to12(String time) {
        SimpleDateFormat fmt = new SimpleDateFormat("H:mm");
        Date date = null;
        try {
            date = fmt.parse(time);  //converting String into Date
            System.out.println(date);
            SimpleDateFormat fmtOut = new SimpleDateFormat("hh:mm a");
            return fmtOut.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Pads values below 10 with one zero, so 7 gives 07 and 12 stays 12. Used for the month and
     * day parts taken from the pickers.
     */
    String digit(int value) {
        String val;
        if (value < 10) {
            val = "0" + value;
        } else {
            val = String.valueOf(value);
        }
        return val;
    }


    /**
     * Opens at the device's current hour and minute; the false argument selects 12-hour mode.
     */
    private void showTimePicker(String date) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                DischargeIntimation_IP.this,
                hour, minute,
                false
        );
        timePickerDialog.setThemeDark(true);
        timePickerDialog.show(getFragmentManager(), "Timepickerdialog");
    }

    @Override
    public void onTimeSet(TimePickerDialog timePickerDialog, int hrs, int min, int sec) {

        // Built without padding, so 9 and 5 give 9:5, which H:mm still parses to 09:05 AM. Seconds
        // are dropped.
        discharge_time = hrs + ":" + min;

        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat outsdf = new SimpleDateFormat("hh:mm a");

        try {
            Date date = sdf.parse(discharge_time);
            // The field then reads discharge_date with its trailing space, one more space, and the
            // time.
            datetime.setText(discharge_date + " " + outsdf.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows an in-activity AppMsg in the confirm style, used for the load and submit results.
     */
    public void toast_confirm(String message) {
        AppMsg.makeText(this, message, AppMsg.STYLE_CONFIRM).show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ot, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the logout item is handled here; every item, logout included, still goes on to the
        // superclass.
        if (item.getItemId() == R.id.logout) {
            showAlertDialog("Logout?", "Are you sure want to Logout?");
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Only the OK button acts; Cancel simply closes the dialog.
     */
    private void showAlertDialog(String title, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);

        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears the stored session through prefManager, then starts login in a new task
                // with the old task cleared, so Back cannot return to this screen.
                Intent intent = new Intent(DischargeIntimation_IP.this, LoginActivity.class);
                prefManager.logout();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows loading and hides retry; called when initApi or sendRequest starts.
     */
    private void isLoading() {
        loading.setVisibility(View.VISIBLE);
        internet.setVisibility(View.GONE);
    }

    /**
     * Hides both overlays, leaving the form usable.
     */
    private void isCompleted() {
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.GONE);
    }

    /**
     * Shows the retry overlay after a network error from the status load or the submit.
     */
    private void isNoInternet() {
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.VISIBLE);
    }

    private void startLoading() {
        // A new dialog is created on each call. endLoading dismisses the one held in
        // progressDialog, so it must follow startLoading.
        progressDialog = new ProgressDialog(DischargeIntimation_IP.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    /**
     * Dismisses only the dialog most recently created by startLoading.
     */
    private void endLoading() {
        progressDialog.dismiss();
    }

}
