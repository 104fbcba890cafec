/*
 * Shows a patient's lab report as a web page inside the app. onCreate sets up a back-arrow toolbar
 * titled with the "patname" extra, builds a WebView with JavaScript on and a client that is given
 * a progress dialog, and loads the address returned by reportUrl. The base address is the interim
 * report field joined to the "visitid" extra. The hardware Back key moves back through the page
 * history before it leaves the screen.
 */
package kg.com.doctorportal.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;
import kg.com.doctorportal.WebViewClientImpl;

public class InterimLabReportActivity extends AppCompatActivity
{
    /**
     * The dialog is passed to WebViewClientImpl, and its settings are fixed before the client is
     * created.
     */
    ProgressDialog progressDialog;
    private WebView webView = null;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_report);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The back arrow behaves like the Back key, which falls through to onKeyDown.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        // If the "patname" extra is absent the title is null.
        getSupportActionBar().setTitle(getIntent().getStringExtra("patname"));

        webView = findViewById(R.id.webView);
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        // Touching outside the dialog will not dismiss it, but the dialog itself is never shown
        // from this class.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading...");
        // JavaScript is turned on before any page loads, so the first page already runs its
        // scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        WebViewClientImpl webViewClient = new WebViewClientImpl(this, progressDialog);
        webView.setWebViewClient(webViewClient);
        URL url = new URL();
        Log.e("interim"," "+url.interim_lab_report+getIntent().getStringExtra("visitid"));
        // The address is taken from reportUrl, so a subclass changes the page without repeating
        // this setup.
        webView.loadUrl(reportUrl());
    }

    // The report screens that extend this one load their own page here.
    protected String reportUrl()
    {
        // String concatenation turns a missing "visitid" extra into the text "null", so the
        // address then ends in null.
        return new URL().interim_lab_report+getIntent().getStringExtra("visitid");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Check if the key event was the Back button and if there's history
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
