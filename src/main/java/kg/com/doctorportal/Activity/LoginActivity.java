/*
 * Signs a user in by posting the trimmed username and password to a local login address first, and
 * retries once against a public address if that request fails. The isLocal flag links the click
 * handler, the retry policy, the response handler and the error fallback: it picks the address,
 * the timeout and which IP string prefManager records. A successful response saves the login
 * details and opens a screen chosen by user type, or hands everything to OTPActivity when an OTP
 * step is pending. On start it also asks an update endpoint for the latest version name and shows
 * an update dialog when that differs from the built-in one.
 */
package kg.com.doctorportal.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kg.com.doctorportal.Adapter.SaveData;
import kg.com.doctorportal.LabApproval.Activity.LabApprovalListActivity;
import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;
import kg.com.doctorportal.model.AppUpdateRequest;
import kg.com.doctorportal.model.AppUpdateResponse;
import kg.com.doctorportal.model.Data;
import kg.com.doctorportal.retrofit.ApiClient;
import kg.com.doctorportal.retrofit.ApiServices;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class LoginActivity extends AppCompatActivity {


    /**
     * Created in onCreate, and every login request goes through it, including the public retry.
     */
    RequestQueue requestQueue;

    @BindView(R.id.ed_uname)
    EditText uname;
    @BindView(R.id.ed_pass)
    EditText pass;
    @BindView(R.id.btn_login)
    Button login;
    ProgressDialog progressDialog;
    /**
     * True while the current attempt targets the local address; login() sets it, and the error
     * listener clears it before the public retry.
     */
    boolean isLocal;
    /**
     * Compared with the server's latest version by exact string equality, so any difference
     * triggers the update dialog, not only a newer version.
     */
    String versionName = "1.6.9";

    PrefManager prefManager = new PrefManager(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The update check runs asynchronously, so its dialog may appear over the login screen
        // later.
        funAppUpdateCheck();
        // Binds uname, pass and login and wires the button click; the view fields stay null until
        // this call.
        ButterKnife.bind(this);

        requestQueue = Volley.newRequestQueue(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Authenticating...");
    }


    @OnClick(R.id.btn_login)
    public void login() {
        // Blocks a second submission while a request is pending; the button is enabled again by
        // the else branch below, the response handler or noInternetConnection.
        login.setClickable(false);

        String username = uname.getText().toString().trim();
        String password = pass.getText().toString().trim();


        // Both fields must be non-empty after trimming, so input made only of spaces counts as
        // empty.
        if (username.length() != 0 && password.length() != 0) {
            // Each attempt starts with the local address, so a public fallback from an earlier
            // attempt does not carry over.
            isLocal=true;
            checkLogin(new URL().local_login);
        } else {
            login.setClickable(true);
            toast_confirm("Should enter username and password");
        }
    }

    /**
     * Shows progress and posts the credentials; the error listener calls it a second time with the
     * public URL.
     */
    private void checkLogin(String url) {
        progressDialog.show();
        // Reads the fields again and captures them as final for getParams and for the values saved
        // or passed on.
        final String username = uname.getText().toString().trim();
        final String password = pass.getText().toString().trim();


        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d("responsee", response);
                JSONObject jsonObject;
                try {
                    JSONObject object = new JSONObject(response);

                    // The fields sit inside a "data" object; a missing key throws JSONException,
                    // whose text is shown as a message.
                    jsonObject = object.getJSONObject("data");
                    // A status of 1 means the credentials were accepted; any other value is
                    // reported as invalid.
                    if (jsonObject.getInt("status") == 1) {
                        final int otpStatus = jsonObject.getInt("otp_status");
                        // Saves whether the local or the public address answered, together with
                        // the matching IP string from resources.
                        if (isLocal) {
                            prefManager.setIsWifi(true, getResources().getString(R.string.local_ip));
                        } else {
                            prefManager.setIsWifi(false, getResources().getString(R.string.public_ip));
                        }

                        final String uid = jsonObject.getString("uid");
                        final String utype = jsonObject.getString("utype");
                        final String userName = jsonObject.getString("uname");
                        final String mobile = jsonObject.getString("umobile");
                        final String tid = jsonObject.getString("tid");

                        final String labApproval = jsonObject.getString("lab_approval");

                        // With otp_status 1 the details are saved and utype picks the screen. For
                        // example, "LAB" with lab_approval "1" opens the approval list with uid,
                        // while "LAB" with "0" matches no branch and leaves the user on this
                        // screen.
                        if (otpStatus == 1) {
                            if (utype.equals("LAB")&&labApproval.equals("1")) {

                                // The last argument is true only on this lab-approval path.
                                prefManager.saveLoginDetails(uid, utype, userName, mobile, username, password,true);
                                Intent intent = new Intent(LoginActivity.this, LabApprovalListActivity.class);
                                intent.putExtra("uid",uid);
                                Toast.makeText(getApplicationContext(),userName,Toast.LENGTH_SHORT).show();
                                startActivity(intent);
                                finish();
                            }
                            else if (utype.equals("D")) {

                                prefManager.saveLoginDetails(uid, utype, userName, mobile, username, password,false);
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                Toast.makeText(getApplicationContext(),userName,Toast.LENGTH_SHORT).show();
                                startActivity(intent);
                                finish();

                            } else if (utype.equals("OT")) {
                                prefManager.saveLoginDetails(uid, utype, userName, mobile, username, password,false);
                                Intent intent = new Intent(LoginActivity.this, OTListActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (utype.equals("A")) {
                                prefManager.saveLoginDetails(uid, utype, userName, mobile, username, password,false);
                                Intent intent = new Intent(LoginActivity.this, OTListActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        } else if (otpStatus == 0) {
                            Intent intent = new Intent(LoginActivity.this, OTPActivity.class);
                            intent.putExtra("uid", uid);
                            intent.putExtra("utype", utype);
                            intent.putExtra("uname", userName);
                            intent.putExtra("umobile", mobile);
                            intent.putExtra("tid", tid);
                            intent.putExtra("username", username);
                            intent.putExtra("password", password);
                            intent.putExtra("lab_approval", labApproval);
                            startActivity(intent);
                        }
                    } else {
                        toast_confirm("Invalid username or password");
                    }
                } catch (JSONException e) {
                    toast_confirm(e.toString());

                }
                // Runs after every parsed response and after a JSONException, so the dialog and
                // the button are always reset.
                progressDialog.dismiss();
                login.setClickable(true);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A first failure on the local address switches to the public one and retries
                // while progress stays shown; only a failure of the public request reports a
                // connection problem.
                if (isLocal) {
                    isLocal = false;
                    URL url = new URL();
                    checkLogin(url.public_login);
                } else {
                    Log.d("Error: ", String.valueOf(error.getMessage()));
                    noInternetConnection();
                }
            }
        }) {


            // Volley calls this while building the POST body, which sends the credentials as form
            // fields uid and pwd.
            @Override
            protected Map<String, String> getParams() {

                // Posting parameters to login url
                Map<String, String> params = new HashMap<>();

                params.put("uid", username);
                params.put("pwd", password);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Each request carries an app key header read from string resources.
                params.put("app_key", getResources().getString(R.string.key));
                return params;
            }
        };
        // Must run before the request is queued so that its retry policy applies.
        connectionTime(request);
        requestQueue.add(request);

    }

    private void noInternetConnection() {
        toast_confirm("Check Internet Connection...");
        progressDialog.dismiss();
        login.setClickable(true);
    }

    private void connectionTime(StringRequest request) {
        if (!isLocal) { // longer timeout for the public address
            // Sets a 60 s timeout, one retry and a backoff multiplier of 1.0, so the retry also
            // waits 60 s; the local attempt keeps Volley's default policy.
            request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60), 1, 1.0f));
        }
    }

    public void toast_confirm(String msg) {

        AppMsg.makeText(LoginActivity.this, msg, AppMsg.STYLE_CONFIRM).show();
    }


    public void appUpdateDialog(){

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("KGH Doctor app latest version available on playstore, want to update");
        // The back key cannot dismiss the dialog; it offers only the Yes button.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                // Tries the market: scheme first; if no app handles it, the same package opens
                // through the store's web URL.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });

        final AlertDialog alertd = builder.create();
        alertd.show();
    }


    /**
     * Sends the app name through Retrofit; on Android the callbacks run on the main thread, so
     * they can show a dialog or a toast.
     */
    public void funAppUpdateCheck() {
        ApiServices services = ApiClient.getClient().create(ApiServices.class);
        AppUpdateRequest appUpdateRequest = new AppUpdateRequest();
        appUpdateRequest.setName("KG Doctors");
        Call<AppUpdateResponse> call = services.getAppUpdate(appUpdateRequest);
        call.enqueue(new Callback<AppUpdateResponse>() {
            @Override
            public void onResponse(Call<AppUpdateResponse> call, retrofit2.Response<AppUpdateResponse> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    Data data = response.body().getData();

                    if (status.equals("success")) {
                        String latest_version_name = data.getLatest_version();
                        // Saves the server's updated_at under "sLastUpdate" whenever status is
                        // "success", whether or not the version differs.
                        SaveData.saveData("sLastUpdate",data.getUpdated_at(),LoginActivity.this);
                        // For example, a server value of "1.7.0" against "1.6.9" shows the dialog,
                        // and "1.6.9" does not.
                        if (!latest_version_name.equals(versionName)) {

                            appUpdateDialog();
                        }
                    }
                } else {
                    Log.e("checkupdate", " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<AppUpdateResponse> call, Throwable t) {
                Log.d("TAG ERROR", t.toString());
                Toast.makeText(LoginActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("errror", " " + t.getMessage());
            }
        });
    }


}
