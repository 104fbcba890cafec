/*
 * Shows a supplied progress dialog as soon as the client is built and hides it when a page
 * finishes loading.
 */
package kg.com.doctorportal;

import android.app.ProgressDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewClientImpl extends WebViewClient {
    private AppCompatActivity activity = null;

     ProgressDialog progressDialog;

    public WebViewClientImpl(AppCompatActivity activity,ProgressDialog progressDialog) {
        this.progressDialog=progressDialog;
        this.activity = activity;
        this.progressDialog.show();

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // hide keeps the dialog for reuse, but nothing shows it again, so later page loads have no
        // progress dialog.
        progressDialog.hide();
    }

    /**
     * Returning false lets the WebView load every link itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
