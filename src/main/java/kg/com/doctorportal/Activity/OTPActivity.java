/*
 * Verifies a one-time code for a login the server has already accepted, using the identity passed
 * in as intent extras. Each press posts uid, tid and the typed code to a local address; on a
 * network or HTTP error it tries once more at a public address with a 60-second timeout. Status 1
 * saves the login to PrefManager, opens the home screen for the user type and finishes this
 * screen. The button is unclickable and the progress dialog shows while a check runs; both are
 * restored once the last request of the chain answers or fails.
 */
package kg.com.doctorportal.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.devspark.appmsg.AppMsg;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kg.com.doctorportal.LabApproval.Activity.LabApprovalListActivity;
import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the OTP of a login that needs one, then saves the login and routes by user type as
 * LoginActivity does.
 */
public class OTPActivity extends AppCompatActivity {

    Toolbar toolbar;
    EditText ed_otp;
    Button btn_verify;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    PrefManager prefManager = new PrefManager(this);
    /**
     * True while the current request goes to the local address; tells the error listener whether
     * the public fallback is still left.
     */
    boolean isLocal;

    /**
     * Login details from the previous screen; they are written to PrefManager only after the code
     * checks out.
     */
    String uid, utype, uname, umobile, tid, username, password, labApproval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("OTP Verification");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        utype = intent.getStringExtra("utype");
        uname = intent.getStringExtra("uname");
        umobile = intent.getStringExtra("umobile");
        tid = intent.getStringExtra("tid");
        username = intent.getStringExtra("username");
        password = intent.getStringExtra("password");
        // Compared with "1" in route(); a missing extra is null and fails that check without
        // throwing.
        labApproval = intent.getStringExtra("lab_approval");

        ed_otp = findViewById(R.id.ed_otp);
        btn_verify = findViewById(R.id.btn_verify);

        requestQueue = Volley.newRequestQueue(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Verifying...");

        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeat presses until the request chain ends, so two verifications do not
                // overlap.
                btn_verify.setClickable(false);
                // Every press starts again at the local address.
                isLocal = true;
                checkOTP(new URL().local_check_otp);
            }
        });
    }

    private void checkOTP(String url) {
        progressDialog.show();
        // Trimmed, so spaces around the typed code are dropped; the fallback call reads the field
        // again.
        final String otp = ed_otp.getText().toString().trim();

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                    // Any status but 1 is reported as an invalid code, with no fallback to the
                    // public address.
                    if (jsonObject.getInt("status") == 1) {
                        route();
                    } else {
                        toast_confirm("Invalid OTP");
                    }
                } catch (JSONException e) {
                    toast_confirm(e.toString());
                }
                // Also runs after a successful route, when the activity is already finishing.
                progressDialog.dismiss();
                btn_verify.setClickable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The first failure moves to the public address; the dialog and the disabled
                // button carry over into that call.
                if (isLocal) {
                    isLocal = false;
                    checkOTP(new URL().public_check_otp);
                } else {
                    // The second failure ends the attempt.
                    toast_confirm("Check Internet Connection...");
                    progressDialog.dismiss();
                    btn_verify.setClickable(true);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The same identity fields are sent to both addresses.
                params.put("uid", uid);
                params.put("tid", tid);
                params.put("otp", otp);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The app_key header comes from the string resource, as on the other requests.
                params.put("app_key", getResources().getString(R.string.key));
                return params;
            }
        };
        if (!isLocal) { // longer timeout for the public address, as at login
            // One retry with a backoff multiplier of 1; the local request keeps Volley's default
            // policy.
            request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60), 1, 1.0f));
        }
        requestQueue.add(request);
    }

    /**
     * The routing of LoginActivity's otp_status 1 branch.
     */
    private void route() {
        // utype must be non-null here. Lab users with lab approval "1" are saved with the flag
        // true and sent to the approval list with their uid.
        if (utype.equals("LAB") && "1".equals(labApproval)) {
            prefManager.saveLoginDetails(uid, utype, uname, umobile, username, password, true);
            Intent intent = new Intent(OTPActivity.this, LabApprovalListActivity.class);
            intent.putExtra("uid", uid);
            Toast.makeText(getApplicationContext(), uname, Toast.LENGTH_SHORT).show();
            startActivity(intent);
            finish();
        } else if (utype.equals("D")) {
            // Doctors are saved with the flag false and open MainActivity.
            prefManager.saveLoginDetails(uid, utype, uname, umobile, username, password, false);
            Toast.makeText(getApplicationContext(), uname, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(OTPActivity.this, MainActivity.class));
            finish();
        } else if (utype.equals("OT") || utype.equals("A")) {
            prefManager.saveLoginDetails(uid, utype, uname, umobile, username, password, false);
            startActivity(new Intent(OTPActivity.this, OTListActivity.class));
            finish();
        }
    }

    /**
     * The same confirm-style message as the list screens.
     */
    public void toast_confirm(String msg) {
        AppMsg.makeText(OTPActivity.this, msg, AppMsg.STYLE_CONFIRM).show();
    }
}
