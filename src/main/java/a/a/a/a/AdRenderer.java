/*
 * Requests, parses and shows banner ads inside one BaseAdView, then reloads them on a timer.
 * loadAd calls sendAdRequest, whose response starts the refresh timer and goes to renderAd. Image
 * ads are drawn by renderImage and getImageFileExtensionAndRender. Rich-media ads are fetched by
 * getAndRefineHTMLBody and shown in a WebView, through t for MRAID markup or through
 * initSimpleWebView otherwise. Image and simple HTML ads get info and report icons whose taps can
 * open an AdConsentView, and closing that view restarts loading. adResponse, hasAdRendered and
 * isMRAID are shared by these paths and gate impressions, CTA opens and WebView setup, while the
 * static flags and executor are shared by every instance.
 */
package a.a.a.a;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.melbemex.androidadslibrary.R;
import com.melbemex.androidadslibrary.ads.AdConsentView;
import com.melbemex.androidadslibrary.ads.AdRequest;
import com.melbemex.androidadslibrary.ads.BaseAdView;
import com.melbemex.androidadslibrary.ads.MelbemexAdListener;
import com.melbemex.androidadslibrary.ads.MelbemexMobileAds;
import com.melbemex.androidadslibrary.ads.Hcp;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import io.michaelrocks.paranoid.Deobfuscator$androidadslibrary$Release;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRenderer implements u, BaseAdView.OnAdClosedListener, d.b, AdConsentView.OnAdClosed {
    private static final String TAG = Deobfuscator$androidadslibrary$Release.getString(-222376612870823L);
    /**
     * Static, so one value is shared by every renderer. Within this class it is only ever set to
     * true, by each path that launches a browser or CTA activity.
     */
    public static boolean isCtaLinkOpened = false;
    /**
     * Static and overwritten by each constructor with the main executor of that renderer's
     * context. It stays null until the first renderer is built, which is why renderImage and
     * initSimpleWebView check it before posting.
     */
    private static Executor mainThreadExecutor = null;
    /**
     * Static flag shared by all renderers. loadAd sets it to true, and onTimerStopped, stopRefresh
     * and adClosed set it back to false.
     */
    public static boolean isStarted = false;
    /**
     * Set from this renderer's last parsed response, for its consent view.
     */
    private String cbid;
    /**
     * Holds the DIVID of the last response that renderAd parsed with a supported type, and is
     * handed to each AdConsentView.
     */
    private String publisherACSID;
    Context context;
    /**
     * Null until loadAd stores one. Every call on it in this class is null-checked, so events
     * before loadAd are dropped.
     */
    MelbemexAdListener melbemexAdListener;
    private AdRequest adRequest;
    private final BaseAdView viewGroup;
    /**
     * Null until renderAd parses a response, then replaced on each parse. recordImpression,
     * openCtaLink and the rich-media patching step all read the current value.
     */
    private e adResponse = null;
    /**
     * The size this renderer's banner was created with.
     */
    private f adSize = null;
    /**
     * Set by getAndValidateRichMediaResponse from the HTML, and also switched on by onLoadResource
     * when a loaded URL contains a fixed marker. initWebView reads it to decide whether to build t
     * and which setup path to take.
     */
    private boolean isMRAID = false;
    private final String errorMessage = Deobfuscator$androidadslibrary$Release.getString(-227457559181991L);
    /**
     * Built only in initWebView when isMRAID is true, so it stays null on the simple path.
     * shouldOverrideUrlLoading checks it for null before use.
     */
    private t mraidHandler;
    /**
     * Marks that an ad is on screen. It is set once rendering starts and cleared when a later
     * request fails. recordImpression and openCtaLink both require it to be true.
     */
    private boolean hasAdRendered;
    private String pubId;
    private WebView webView;
    /**
     * Null until the first ad response, whether success or failure, reaches startCountDownTimer.
     * stopRefresh does nothing while it is null.
     */
    private d countDownTimer;
    /**
     * Read once at construction and sent with every ad request from this renderer.
     */
    private final String apiKey;

    /**
     * The host view and the size are fixed for the renderer's lifetime. The context comes from the
     * host view, although getImageFileExtensionAndRender may later replace the context field.
     */
    public AdRenderer(BaseAdView adView, f formatAdSize) {

        this.viewGroup = adView;
        this.context = adView.getContext();
        adSize = formatAdSize;
        mainThreadExecutor = ContextCompat.getMainExecutor(context);
        apiKey = MelbemexMobileAds.getApplicationKey();
    }


    /**
     * Sets up the MRAID path. The WebView is attached straight to viewGroup with no icon layer,
     * and t's addCloseButton is asked for a top-right button. The client is installed before
     * loading, so the first page's callbacks reach it. mraidHandler must already exist, and
     * initWebView builds it before calling here.
     */
    private void initWebViewCommon(WebView webView, String html) {
        WebSettings webSettings = webView.getSettings();
        webView.setSaveEnabled(true);
        webView.setSaveFromParentEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        initWebclient(webView);
        viewGroup.addView(webView);
        mraidHandler.addCloseButton(webView, true, a0.TOP_RIGHT);


        // Base URL, MIME type, encoding and history URL are all fixed strings. The load is
        // asynchronous, so onPageFinished runs later.
        webView.loadDataWithBaseURL(
                Deobfuscator$androidadslibrary$Release.getString(-221689418103463L),
                html,
                Deobfuscator$androidadslibrary$Release.getString(-221960001043111L),
                Deobfuscator$androidadslibrary$Release.getString(-221865511762599L),
                Deobfuscator$androidadslibrary$Release.getString(-221891281566375L));
    }

    /**
     * Installs one client that serves both the MRAID and simple paths, with its behavior switched
     * by isMRAID at each callback.
     */
    private void initWebclient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView v, WebResourceRequest request) {
                // Only sub-resource requests, never the main frame, whose path ends with a fixed
                // suffix are answered locally. They get a response of a fixed MIME type with no
                // encoding and no data stream.
                if (!request.isForMainFrame() && request.getUrl().getPath().endsWith(Deobfuscator$androidadslibrary$Release.getString(-222651490777767L))) {
                    try {
                        return new WebResourceResponse(Deobfuscator$androidadslibrary$Release.getString(-222715915287207L),
                                null,
                                null
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView v, String url) {
                // URL-based overload for requests. Lower-casing the URL makes the match ignore its
                // case, but the fixed string is compared as written.
                if (url.toLowerCase().contains(Deobfuscator$androidadslibrary$Release.getString(-222896303913639L))) {
                    // Matching requests are answered with an empty response instead of being loaded.
                    try {
                        return new WebResourceResponse(Deobfuscator$androidadslibrary$Release.getString(-222806109600423L),
                                null,
                                null
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never follows a link itself. URLs with
                // the fixed marker go to t's handleEndpoint. On the non-MRAID path, URLs starting
                // with either fixed prefix open externally. Any other URL is simply dropped.
                if (url.contains(Deobfuscator$androidadslibrary$Release.getString(-222647195810471L))) {
                    if (mraidHandler != null) {
                        mraidHandler.handleEndpoint(url);
                    }
                    return true;
                } else if (!isMRAID && (url.startsWith(Deobfuscator$androidadslibrary$Release.getString(-222539821628071L)) || url.startsWith(Deobfuscator$androidadslibrary$Release.getString(-222574181366439L)))) {
                    // Passes the renderer's webView field, not the callback's view, so the browser
                    // is started from that WebView's context.
                    openExternalBrowser(webView, url);
                }
                return true;
            }

            @Override

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // MRAID initialization runs for any WebView using this client. The visibility
                // flag, the fixed event and the impression are limited to this renderer's own
                // webView.
                if (isMRAID) {
                    mraidHandler.initialize(view);
                }
                if (view == webView) {
                    if (isMRAID) {
                        mraidHandler.setMRAIDIsVisible(true);
                        mraidHandler.fireMRAIDEvent(Deobfuscator$androidadslibrary$Release.getString(-222423857511079L),
                                Deobfuscator$androidadslibrary$Release.getString(-222617131039399L));
                    }
                    // recordImpression sends nothing unless hasAdRendered is true and the response
                    // has a non-blank impression link.
                    recordImpression();
                }
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // A resource URL containing the fixed marker turns on MRAID handling for the
                // callbacks that follow.
                if (url.contains(Deobfuscator$androidadslibrary$Release.getString(-222758864960167L))) {
                    isMRAID = true;
                }
                // A hit-test type above 0 means the last touch landed on something other than
                // HitTestResult.UNKNOWN_TYPE. The resource URL is then opened externally and the
                // current load is stopped.
                if (view.getHitTestResult().getType() > 0) {
                    openExternalBrowser(webView, url);
                    view.stopLoading();
                }
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    /**
     * Parses the re-serialized response JSON and reads one field, with a fixed default when the
     * field is missing. Bad JSON throws JSONException, which renderAd catches.
     */
    private String getImageUrl(String imageUrlString) throws JSONException {
        JSONObject imageUrlJsonObject = new JSONObject(imageUrlString);
        return imageUrlJsonObject.optString(Deobfuscator$androidadslibrary$Release.getString(-222475397118631L), Deobfuscator$androidadslibrary$Release.getString(-222380907838119L));
    }

    /**
     * Downloads the rich-media body from the source URL through i, with k wrapping the callbacks.
     * The success object is treated as an InputStream, and any other type would throw
     * ClassCastException on the worker thread.
     */
    private void getAndRefineHTMLBody(String sourceURL) {
        new i(Deobfuscator$androidadslibrary$Release.getString(-220280668830375L))
                .send(Deobfuscator$androidadslibrary$Release.getString(-220186179549863L), sourceURL, new k(new g() {
                    @Override
                    public void onSuccess(final Object htmlBodyResObj) {
                        // The blocking read runs on a one-thread pool. shutdown right after
                        // execute lets the queued task finish and then frees the thread.
                        ExecutorService executor = Executors.newFixedThreadPool(1);
                        executor.execute(new Runnable() {
                            public void run() {
                                // Reads in 1024-character chunks until read returns -1 at end of
                                // stream. For example, a 2500-character body takes three reads of
                                // 1024, 1024 and 452.
                                char[] buffer = new char[1024];
                                final StringBuilder out = new StringBuilder();
                                final InputStream in = (InputStream) htmlBodyResObj;
                                // Uses the UTF-8 constant on KitKat and later, and looks up a
                                // charset by a fixed name on older releases.
                                Charset charset = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? StandardCharsets.UTF_8 : Charset.forName(Deobfuscator$androidadslibrary$Release.getString(-222849059273383L));
                                // Closing the reader also closes the response stream.
                                try (Reader reader = new InputStreamReader(in, charset)) {
                                    int rsz = reader.read(buffer, 0, buffer.length);
                                    while (rsz > 0) {
                                        out.append(buffer, 0, rsz);
                                        rsz = reader.read(buffer, 0, buffer.length);
                                    }
                                    // WebView creation and view changes must happen on the main
                                    // thread, so the patched body is posted to the main looper.
                                    final Handler mainHandler = new Handler(Looper.getMainLooper());
                                    mainHandler.post(new Runnable() {
                                        public void run() {
                                            //UI Thread work here
                                            try {
                                                // Two replacements are made. The first fixed token
                                                // becomes a fixed prefix, the part of the source URL
                                                // before the first regex match of a fixed pattern,
                                                // and a fixed suffix. The second token becomes the
                                                // CTA link. A null CTA link makes replace throw, so
                                                // the catch reports an error and nothing is
                                                // rendered.
                                                String richMediaResponseBody = out.toString().trim()
                                                        .replace(Deobfuscator$androidadslibrary$Release.getString(-216793155386023L),
                                                                Deobfuscator$androidadslibrary$Release.getString(-216969249045159L) +
                                                                        adResponse.getSourceURL().split(Deobfuscator$androidadslibrary$Release.getString(-217231242050215L))[0] +
                                                                        Deobfuscator$androidadslibrary$Release.getString(-217257011853991L))
                                                        .replace(Deobfuscator$androidadslibrary$Release.getString(-217364386036391L), adResponse.getCtaLink());
                                                renderRichMediaResponse(richMediaResponseBody);
                                            } catch (Exception e) {
                                                handleError(Deobfuscator$androidadslibrary$Release.getString(-217295666559655L));
                                            }

                                        }
                                    });
                                } catch (IOException e) {
                                    // Runs on the worker thread, so in this case the listener
                                    // hears about the failure off the main thread.
                                    handleError(Deobfuscator$androidadslibrary$Release.getString(-223012268030631L));
                                }
                            }
                        });
                        executor.shutdown();
                    }

                    @Override
                    public void onError(Object errorObj, String errorMessageResponseObj) {
                        // A download failure is reported with a fixed message, and the rich-media
                        // path stops here.
                        if (melbemexAdListener != null) {
                            melbemexAdListener.onAdFailedToLoad(Deobfuscator$androidadslibrary$Release.getString(-227032357419687L));
                        }
                    }
                }));
    }

    /**
     * There are three payload shapes. A non-blank NPI with a stored UID sends only the UID. A UID
     * without an NPI sends the UID, city and specialization. Without a UID the whole Hcp is
     * serialized. putOpt leaves out null values. Null is returned when no user is stored, and an
     * error is reported and null is returned when building fails.
     */
    private String getHcpJsonObjectString(boolean hasPlatformUID) {
        Hcp userInfo = getLoggedInUserInfoObj();
        if (userInfo == null) {
            return null;
        }
        // An NPI that is null, empty or only whitespace counts as non-HCP.
        boolean isHCPUser = userInfo.getNpi() != null && userInfo.getNpi().trim().length() > 0;
        JSONObject hcpDemandJsonObject = new JSONObject();
        try {
            if (isHCPUser && hasPlatformUID) {
                hcpDemandJsonObject.putOpt(Deobfuscator$androidadslibrary$Release.getString(-220851899480743L),
                        getPlatformUid());
                return hcpDemandJsonObject.toString();
            } else if (hasPlatformUID) {
                hcpDemandJsonObject.putOpt(Deobfuscator$androidadslibrary$Release.getString(-220766000134823L), getPlatformUid());
                hcpDemandJsonObject.putOpt(Deobfuscator$androidadslibrary$Release.getString(-220954978695847L), userInfo.getCity());
                hcpDemandJsonObject.putOpt(Deobfuscator$androidadslibrary$Release.getString(-220967863597735L), userInfo.getSpecialization());
                return hcpDemandJsonObject.toString();
            } else {
                // Only this branch serializes every field Moshi's adapter reads from Hcp.
                Moshi moshi = new Moshi.Builder().build();
                JsonAdapter<Hcp> jsonAdapter = moshi.adapter(Hcp.class);
                return jsonAdapter.toJson(userInfo);
            }
        } catch (Exception e) {
            // Any failure building the JSON is reported, and null is returned so the caller still
            // sends the request.
            handleError(Deobfuscator$androidadslibrary$Release.getString(-220903439088295L));
            return null;
        }
    }

    /**
     * Returns null when no user value is stored or parsing it throws IOException.
     */
    private Hcp getLoggedInUserInfoObj() {

        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<Hcp> jsonAdapter = moshi.adapter(Hcp.class);
        try {
            // The user record is a JSON string kept in p's store under a fixed key.
            String userValue = p.getInstance()
                    .getValue(Deobfuscator$androidadslibrary$Release.getString(-221186906929831L));
            return userValue == null ? null : jsonAdapter.fromJson(userValue);
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Reads the platform UID from p's store under a fixed key. loadAd treats both null and empty
     * as no UID.
     */
    private String getPlatformUid() {
        return p.getInstance().getValue(
                Deobfuscator$androidadslibrary$Release.getString(-221272806275751L));
    }

    /**
     * Reads R.bool.isTablet, so the answer follows the resource qualifiers that match the current
     * device configuration.
     */
    private boolean isDeviceATab() {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * The listener callbacks, the CTA flag and the refresh stop all happen before startActivity is
     * tried. When the fixed browser package is missing, the intent is started again without it.
     */
    private void openExternalBrowser(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Deobfuscator$androidadslibrary$Release.getString(-221886986599079L), uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is first tied to one fixed package.
        intent.setPackage(Deobfuscator$androidadslibrary$Release.getString(-222011540650663L));
        try {
            if (melbemexAdListener != null) {
                melbemexAdListener.onAdClicked();
                melbemexAdListener.onAdOpened();
                melbemexAdListener.onAdLeftApplication();
            }
            setIsCtaLinkOpened(true);
            stopRefresh();
            webView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            // Clearing the package lets the system pick any handler. This second startActivity has
            // no catch, so an ActivityNotFoundException from it reaches the caller.
            intent.setPackage(null);
            webView.getContext().startActivity(intent);
        }
    }

    /**
     * Can be called from onPageFinished, renderImage and the end of each gloss collapse, and every
     * call that passes the guard sends another request. The result is ignored because both
     * callbacks are empty.
     */
    private void recordImpression() {
        if (adResponse != null && hasAdRendered &&
                adResponse.getImpressionLink() != null && adResponse.getImpressionLink().trim().length() > 0) {
            String impressionLink = adResponse.getImpressionLink();
            w.getInstance()
                    .send(context, Deobfuscator$androidadslibrary$Release.getString(-222221994048167L),
                            impressionLink,
                            null,
                            null,
                            new c0(new g() {
                                @Override
                                public void onSuccess(Object response) {

                                }

                                @Override
                                public void onError(Object error, String message) {

                                }
                            }), 1, 0);
        }

    }

    /**
     * Loads only while the ad group is attached to a window. Otherwise the image view stays empty
     * and no load is queued.
     */
    final void loadWithGlide(ViewGroup adViewGroup, String adImageUrl, AppCompatImageView imageView) {
        if (ViewCompat.isAttachedToWindow(adViewGroup)) {
            Glide.with(adViewGroup.getContext())
                    .load(adImageUrl)
                    .into(imageView);
        }
    }

    /**
     * Does nothing unless an ad has rendered and the response has a non-empty CTA link. Only
     * onAdOpened is fired here, since the click handlers fire onAdClicked and onAdLeftApplication
     * first. The refresh timer is stopped before the activity starts.
     */
    final void openCtaLink() {
        if (adResponse != null && hasAdRendered && !TextUtils.isEmpty(adResponse.getCtaLink())) {
            String ctaLink = adResponse.getCtaLink();

            final Intent intent = new Intent(Deobfuscator$androidadslibrary$Release.getString(-222140389669543L), Uri.parse(ctaLink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(Deobfuscator$androidadslibrary$Release.getString(-222247763851943L));
            try {
                if (melbemexAdListener != null) {
                    melbemexAdListener.onAdOpened();
                }
                stopRefresh();
                setIsCtaLinkOpened(true);
                // Uses the context field, which getImageFileExtensionAndRender may have replaced
                // with the ad group's context. FLAG_ACTIVITY_NEW_TASK allows a start from a
                // non-activity context.
                context.startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                // Falls back to any handler when the fixed package is missing. The retry is not
                // guarded by a catch.
                intent.setPackage(null);
                exception.printStackTrace();
                context.startActivity(intent);
            }

        }
    }

    /**
     * Converts dp to px with the display density and truncates the result. For example, 27 dp at
     * density 1.5 gives 40.5, returned as 40, and at density 2.0 gives 54.
     */
    final int getSizeInPx(int sizeInDp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDp, r.getDisplayMetrics());
    }

    /**
     * Builds the image ad inside a posted runnable, and does nothing if the group is null or
     * detached. The tree is the ad group, then a RelativeLayout, then the image view plus 27 dp
     * info and report buttons.
     */
    private void getImageFileExtensionAndRender(final String imageUrl, final ViewGroup adViewGroup, final ViewGroup.LayoutParams params) {
        if (adViewGroup != null) {

            if (ViewCompat.isAttachedToWindow(adViewGroup)) {
                // Replaces the shared context field with the ad group's context, and later calls
                // that use context see this value.
                context = adViewGroup.getContext();

                try {
                    // This try covers only the execute call. Exceptions thrown inside the runnable
                    // are not caught here.
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Clears whatever the previous load left in the group, so a refresh
                            // replaces the old ad.
                            adViewGroup.removeAllViews();
                            RelativeLayout layout = new RelativeLayout(context);
                            adViewGroup.addView(layout, params);
                            AppCompatImageView imageView = new AppCompatImageView(context);
                            imageView.setId(R.id.custom_ad_imageview_tag);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (melbemexAdListener != null) {
                                        melbemexAdListener.onAdClicked();
                                        melbemexAdListener.onAdLeftApplication();
                                    }
                                    openCtaLink();
                                }
                            });
                            loadWithGlide(adViewGroup, imageUrl, imageView);

                            layout.addView(imageView, params);

                            // Both icon buttons are 27 dp squares.
                            RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(getSizeInPx(27),
                                    getSizeInPx(27));
                            RelativeLayout.LayoutParams reportParams = new RelativeLayout.LayoutParams(getSizeInPx(27),
                                    getSizeInPx(27));

                            final ImageButton info = new ImageButton(context);
                            info.setId(ViewCompat.generateViewId());
                            info.setImageResource(R.drawable.ic_info_action);
                            info.setLayoutParams(infoParams);

                            final ImageButton report = new ImageButton(context);
                            report.setId(ViewCompat.generateViewId());
                            report.setImageResource(R.drawable.ic_report_action);
                            report.setLayoutParams(reportParams);
                            // Pins the report button to the top-right corner. The info button sits
                            // to its left, and its negative right margin pulls it toward the
                            // report icon.
                            reportParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                            reportParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

                            // The value from o.getSizeInPx(context, 4) is applied below as a
                            // negative right margin.
                            int rightMargin = o.getSizeInPx(context, 4);
                            infoParams.addRule(RelativeLayout.LEFT_OF, report.getId());
                            infoParams.addRule(RelativeLayout.ALIGN_BASELINE, report.getId());
                            infoParams.rightMargin = -rightMargin;

                            layout.addView(info);
                            layout.addView(report);
                            report.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openAdConsentView(layout, params);
                                }
                            });

                            // The first info tap adds a gloss text view to the left of the icon
                            // and grows its width from 0 to its measured width over 500 ms. When
                            // fully open, the info icon's listener is replaced so the next tap
                            // collapses it. Each step disables the icon while its animation runs.
                            info.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    RelativeLayout.LayoutParams infoGlossParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    infoGlossParams.addRule(RelativeLayout.START_OF, info.getId());
                                    infoGlossParams.addRule(RelativeLayout.LEFT_OF, info.getId());
                                    infoGlossParams.topMargin = o.getSizeInPx(context, 6);
                                    infoGlossParams.rightMargin = o.getSizeInPx(context, -4);

                                    final AppCompatTextView textView = new AppCompatTextView(context);
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                                    textView.setText(Deobfuscator$androidadslibrary$Release
                                            .getString(-215594859510439L));
                                    textView.setTextColor(Color.parseColor(Deobfuscator$androidadslibrary$Release
                                            .getString(-215513255131815L)));
                                    textView.setBackgroundColor(Color.parseColor(Deobfuscator$androidadslibrary$Release
                                            .getString(-215547614870183L)));
                                    layout.addView(textView, infoGlossParams);
                                    textView.setMaxLines(1);

                                    // Measure specs of 0 are UNSPECIFIED, so this gives the width
                                    // that the single line of text needs.
                                    textView.measure(0, 0);
                                    ValueAnimator va = ValueAnimator.ofInt(0, textView.getMeasuredWidth());

                                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                                            textView.setWidth((int) animation.getAnimatedValue());
                                            textView.setLayoutParams(layoutParams);
                                            // The grow animation's last frame gives exactly the
                                            // end value, so this branch runs once at full width.
                                            if ((int) animation.getAnimatedValue() == textView.getMeasuredWidth()) {
                                                info.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // The collapse starts from the current width, so it
                                                        // also works if the view was laid out at a different
                                                        // width.
                                                        ValueAnimator reverseAnimator = ValueAnimator.ofInt(textView.getWidth(), 0);
                                                        reverseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                            @Override
                                                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                                ViewGroup.LayoutParams reverseTextViewLayoutParams = textView.getLayoutParams();
                                                                textView.setWidth((int) valueAnimator.getAnimatedValue());
                                                                textView.setLayoutParams(reverseTextViewLayoutParams);
                                                                // At width 0 the gloss counts as dismissed. An
                                                                // impression is recorded, and the text, info and
                                                                // report taps are rewired for the collapsed state.
                                                                if ((int) valueAnimator.getAnimatedValue() == 0) {
                                                                    recordImpression();

                                                                    textView.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View view) {
                                                                            if (melbemexAdListener != null) {
                                                                                melbemexAdListener.onAdClicked();
                                                                                melbemexAdListener.onAdLeftApplication();
                                                                            }
                                                                            openCtaLink();
                                                                        }
                                                                    });
                                                                    info.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View view) {
                                                                            if (melbemexAdListener != null) {
                                                                                melbemexAdListener.onAdClicked();
                                                                                melbemexAdListener.onAdOpened();
                                                                                melbemexAdListener.onAdLeftApplication();
                                                                            }
                                                                            setIsCtaLinkOpened(true);
                                                                            stopRefresh();
                                                                            // This intent sets no package or flags and is
                                                                            // started from the context field.
                                                                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                                                                    Uri.parse(Deobfuscator$androidadslibrary$Release.getString(-216112165600615L))));
                                                                        }
                                                                    });
                                                                    report.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View view) {
                                                                            openAdConsentView(layout, params);
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        });
                                                        // Disables the info icon for the 500 ms collapse so
                                                        // a repeated tap cannot start a second animation.
                                                        reverseAnimator.addListener(new Animator.AnimatorListener() {
                                                            @Override
                                                            public void onAnimationStart(Animator animator) {
                                                                info.setEnabled(false);
                                                            }

                                                            @Override
                                                            public void onAnimationEnd(Animator animator) {
                                                                info.setEnabled(true);
                                                            }

                                                            @Override
                                                            public void onAnimationCancel(Animator animator) {

                                                            }

                                                            @Override
                                                            public void onAnimationRepeat(Animator animator) {

                                                            }
                                                        });
                                                        reverseAnimator.setDuration(500);
                                                        reverseAnimator.start();

                                                        // The restyle runs right after start, so the
                                                        // collapse animates the new text, color and 12 sp
                                                        // size.
                                                        textView.setBackgroundColor(Color.TRANSPARENT);
                                                        textView.setTextColor(Color.parseColor(Deobfuscator$androidadslibrary$Release.getString(-215304401724903L)));
                                                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                                                        ViewGroup.LayoutParams textViewLayoutParams = textView.getLayoutParams();
                                                        textViewLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                                        textViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                                        textView.setText(Deobfuscator$androidadslibrary$Release.getString(-216061125992567L));

                                                        // Passes the params object captured by the grow
                                                        // animation's update callback, after width and
                                                        // height were set to WRAP_CONTENT on the current
                                                        // params.
                                                        textView.setLayoutParams(layoutParams);
                                                    }
                                                });

                                            }

                                        }

                                    });
                                    // The icon is re-enabled when growth ends, and the
                                    // gloss-dismissal taps are armed from then on.
                                    va.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animator) {
                                            info.setEnabled(false);
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animator) {
                                            info.setEnabled(true);
                                            // Tapping the gloss text or the report icon opens the consent view and drops the gloss text
                                            textView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    openAdConsentView(layout, params);
                                                    layout.removeView(textView);
                                                }
                                            });
                                            report.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    openAdConsentView(layout, params);
                                                    layout.removeView(textView);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animator) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animator) {

                                        }
                                    });
                                    va.setDuration(500);
                                    va.start();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    handleError(Deobfuscator$androidadslibrary$Release.getString(-221363000588967L));

                }
            }

        }
    }

    /**
     * onAdLoaded and hasAdRendered are set before the view exists, so the impression guard passes
     * once the posted runnable runs. The sizes are taken on the calling thread from adSize.
     */
    private void renderImage(String imageUrl) {
        if (melbemexAdListener != null) {
            melbemexAdListener.onAdLoaded();
        }
        hasAdRendered = true;

        // Both sizes are read on the calling thread, so adSize must already be set when this runs.
        final int finalWidth = adSize.getWidthInPixels(context);
        final int finalHeight = adSize.getHeightInPixels(context);


        if (mainThreadExecutor != null) {
            mainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The view may have detached between posting and running. In that case nothing
                    // is drawn, although onAdLoaded has already fired.
                    if (viewGroup == null || !ViewCompat.isAttachedToWindow(viewGroup)) {
                        return;
                    }
                    if (adSize == null) {
                        adSize = viewGroup.getAdSize();
                    }

                    if (adSize != null) {
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(finalWidth, finalHeight);
                        getImageFileExtensionAndRender(imageUrl, viewGroup, params);
                        // getImageFileExtensionAndRender posts its own runnable, so this
                        // impression request goes out before the image views are added.
                        recordImpression();
                    }
                }
            });
        }
    }

    /**
     * Ignores responses when the host view is missing or detached. The body is parsed into e, and
     * image ads then read their URL from Moshi's re-serialized JSON rather than the raw body. cbid
     * and publisherACSID are updated only after a supported type has been handled.
     */
    private void renderAd(Object response) {
        if (viewGroup == null || !ViewCompat.isAttachedToWindow(viewGroup)) {
            return;
        }
        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<e> jsonAdapter = moshi.adapter(e.class);
        try {
            adResponse = new e();
            adResponse = jsonAdapter.fromJson(response.toString());
            String adResponseString = jsonAdapter.toJson(adResponse);

            if (adResponse.isResponseTypeRichMedia()) {
                // Rich media needs a second download. Rendering continues asynchronously in
                // getAndRefineHTMLBody.
                getAndRefineHTMLBody(adResponse.getSourceURL());
            } else if (adResponse.isResponseTypeImageMedia()) {
                String adImageUrl = getImageUrl(adResponseString);
                // An empty image URL renders nothing and reports no error.
                if (adImageUrl.length() != 0) {
                    renderImage(adImageUrl);
                }
            } else {
                // An unsupported type returns before cbid and publisherACSID are updated, so a
                // later consent view still uses the previous response's values.
                handleError(Deobfuscator$androidadslibrary$Release.getString(-228372387216039L));
                return;
            }

            // The end index is one less than the marker's position, so the character just before
            // the marker is dropped too. For example, a marker at index 10 gives substring(0, 9),
            // the first 9 characters. A CBID without the marker is kept whole, and one that starts
            // with it gives an empty string.
            int markerIndex = adResponse.getCBID()
                    .indexOf(Deobfuscator$androidadslibrary$Release.getString(-228466876496551L));
            cbid = markerIndex < 0 ? adResponse.getCBID()
                    : adResponse.getCBID().substring(0, Math.max(markerIndex - 1, 0));
            publisherACSID = adResponse.getDIVID();
        } catch (IOException e) {
            // Malformed JSON from Moshi arrives as an IOException, because JsonEncodingException
            // is a subclass of it.
            handleError(Deobfuscator$androidadslibrary$Release.getString(-228475466431143L));
        } catch (JSONException e) {
            // Comes only from getImageUrl's parse of the re-serialized JSON.
            handleError(Deobfuscator$androidadslibrary$Release.getString(-219911301642919L));
        }
    }

    /**
     * Notes the time of each touch-down. Move events are consumed, so the WebView never receives
     * them. Every other event returns false so the WebView still handles it.
     */
    private void initTouchListener(WebView webView) {
        webView.setOnTouchListener(new View.OnTouchListener() {
            private final int MAX_CLICK_DURATION = 50;
            private long clickStartTime;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        clickStartTime = Calendar.getInstance().getTimeInMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        Rect r = new Rect();
                        view.getHitRect(r);
                        if (r.contains((int) event.getX(), (int) event.getY())) {
                            long clickDuration = Calendar.getInstance().getTimeInMillis() - clickStartTime;
                        }
                        break;
                    // Returning true consumes the move, so the WebView cannot scroll or be dragged
                    // through touch.
                    case MotionEvent.ACTION_MOVE:
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Errors raised before a listener is stored are dropped without a trace.
     */
    private void handleError(String errorString) {
        if (melbemexAdListener != null) {
            melbemexAdListener.onAdFailedToLoad(errorString);
        }
    }

    /**
     * Sets up the non-MRAID WebView, and onAdLoaded fires before any setup. There is no close
     * button; the WebView is wrapped by showConsentIcons, which uses the webView field, and
     * initWebView passes that same field here. hasAdRendered is set last, but since loading is
     * asynchronous it is already true when onPageFinished calls recordImpression.
     */
    public void initSimpleWebView(WebView webView, String html) {
        if (melbemexAdListener != null) {
            melbemexAdListener.onAdLoaded();
        }
        WebSettings webSettings = webView.getSettings();
        webView.setSaveEnabled(true);
        webView.setSaveFromParentEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        initTouchListener(webView);
        initWebclient(webView);

        // Without a main executor the page still loads but is never attached to viewGroup.
        if (mainThreadExecutor != null) {
            final int finalWidth = adSize.getWidthInPixels(context);
            final int finalHeight = adSize.getHeightInPixels(context);
            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(finalWidth, finalHeight);
            // Removes the previous ad before the new icon layer is added.
            viewGroup.removeAllViews();
            showConsentIcons(params);
        }

        webView.loadDataWithBaseURL(Deobfuscator$androidadslibrary$Release.getString(-221642173463207L),
                html,
                Deobfuscator$androidadslibrary$Release.getString(-221758137580199L),
                Deobfuscator$androidadslibrary$Release.getString(-221801087253159L),
                null);

        hasAdRendered = true;
    }

    /**
     * Builds the same info and report controls and gloss animation as the image path, with the
     * WebView under them instead of an image. It must run on the main thread, and webView must be
     * non-null because it is added directly.
     */
    private void showConsentIcons(final ViewGroup.LayoutParams params) {
        final RelativeLayout parentAdConsentLayout = new RelativeLayout(context);
        viewGroup.addView(parentAdConsentLayout, params);
        // The WebView gets the full ad size, and the icons added after it are drawn on top of it.
        parentAdConsentLayout.addView(webView, params);

        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(getSizeInPx(27),
                getSizeInPx(27));
        RelativeLayout.LayoutParams reportParams = new RelativeLayout.LayoutParams(getSizeInPx(27),
                getSizeInPx(27));

        final ImageButton info = new ImageButton(context);
        info.setId(ViewCompat.generateViewId());
        info.setImageResource(R.drawable.ic_info_action);
        info.setLayoutParams(infoParams);

        final ImageButton report = new ImageButton(context);
        report.setId(ViewCompat.generateViewId());
        report.setImageResource(R.drawable.ic_report_action);
        report.setLayoutParams(reportParams);
        reportParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        reportParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        // The margin value from o.getSizeInPx(context, 4) is negated below, so info overlaps
        // toward report as in the image path.
        int rightMargin = o.getSizeInPx(context, 4);
        infoParams.addRule(RelativeLayout.LEFT_OF, report.getId());
        infoParams.addRule(RelativeLayout.ALIGN_BASELINE, report.getId());
        infoParams.rightMargin = -rightMargin;

        parentAdConsentLayout.addView(info);
        parentAdConsentLayout.addView(report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAdConsentView(parentAdConsentLayout, params);
            }
        });

        // The first tap adds and grows the gloss text. At full width the info listener switches to
        // collapsing, and the collapse rewires the taps as in the image path.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout.LayoutParams infoGlossParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                infoGlossParams.addRule(RelativeLayout.START_OF, info.getId());
                infoGlossParams.addRule(RelativeLayout.LEFT_OF, info.getId());
                infoGlossParams.topMargin = o.getSizeInPx(context, 6);
                infoGlossParams.rightMargin = o.getSizeInPx(context, -4);

                final AppCompatTextView textView = new AppCompatTextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setText(Deobfuscator$androidadslibrary$Release.getString(-226096054549159L));
                textView.setTextColor(Color.parseColor(Deobfuscator$androidadslibrary$Release.getString(-226306507946663L)));
                textView.setBackgroundColor(Color.parseColor(Deobfuscator$androidadslibrary$Release.getString(-226340867685031L)));
                parentAdConsentLayout.addView(textView, infoGlossParams);
                textView.setMaxLines(1);

                // UNSPECIFIED measure specs give the natural single-line width that the animation
                // grows to.
                textView.measure(0, 0);
                ValueAnimator va = ValueAnimator.ofInt(0, textView.getMeasuredWidth());

                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                        textView.setWidth((int) animation.getAnimatedValue());
                        textView.setLayoutParams(layoutParams);
                        if ((int) animation.getAnimatedValue() == textView.getMeasuredWidth()) {
                            info.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ValueAnimator reverseAnimator = ValueAnimator.ofInt(textView.getWidth(), 0);
                                    reverseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                        @Override
                                        public void onAnimationUpdate(ValueAnimator reverseAnimation) {
                                            ViewGroup.LayoutParams reverseTextViewLayoutParams = textView.getLayoutParams();
                                            textView.setWidth((int) reverseAnimation.getAnimatedValue());
                                            textView.setLayoutParams(reverseTextViewLayoutParams);
                                            // Width 0 marks the gloss as dismissed. The impression
                                            // is recorded and the collapsed-state listeners are
                                            // installed.
                                            if ((int) reverseAnimation.getAnimatedValue() == 0) {
                                                recordImpression();

                                                textView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (melbemexAdListener != null) {
                                                            melbemexAdListener.onAdClicked();
                                                            melbemexAdListener.onAdLeftApplication();
                                                        }
                                                        openCtaLink();
                                                    }
                                                });
                                                info.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (melbemexAdListener != null) {
                                                            melbemexAdListener.onAdClicked();
                                                            melbemexAdListener.onAdOpened();
                                                            melbemexAdListener.onAdLeftApplication();
                                                        }
                                                        setIsCtaLinkOpened(true);
                                                        stopRefresh();
                                                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                                                Uri.parse(Deobfuscator$androidadslibrary$Release.getString(-216112165600615L))));
                                                    }
                                                });
                                                report.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        openAdConsentView(parentAdConsentLayout, params);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    // The icon stays disabled during the 500 ms collapse so
                                    // repeated taps cannot overlap animations.
                                    reverseAnimator.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator reverseAnimation) {
                                            info.setEnabled(false);
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator reverseAnimation) {
                                            info.setEnabled(true);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator reverseAnimation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator reverseAnimation) {

                                        }
                                    });
                                    reverseAnimator.setDuration(500);
                                    reverseAnimator.start();

                                    textView.setBackgroundColor(Color.TRANSPARENT);
                                    textView.setTextColor(Color.parseColor(Deobfuscator$androidadslibrary$Release.getString(-215304401724903L)));
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                                    ViewGroup.LayoutParams textViewLayoutParams = textView.getLayoutParams();
                                    textViewLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    textViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    textView.setText(Deobfuscator$androidadslibrary$Release.getString(-216061125992567L));

                                    // Applies the params captured by the grow update callback
                                    // after switching them to WRAP_CONTENT.
                                    textView.setLayoutParams(layoutParams);
                                }
                            });

                        }

                    }

                });
                va.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        info.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The icon is re-enabled and the dismiss-on-consent taps are armed only
                        // once growth completes.
                        info.setEnabled(true);
                        // Tapping the gloss text or the report icon opens the consent view and drops the gloss text
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openAdConsentView(parentAdConsentLayout, params);
                                parentAdConsentLayout.removeView(textView);
                            }
                        });
                        report.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openAdConsentView(parentAdConsentLayout, params);
                                parentAdConsentLayout.removeView(textView);
                            }
                        });
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                va.setDuration(500);
                va.start();
            }
        });
    }

    /**
     * The consent view is stacked on top of the given layout with the same size. It uses the
     * cbid and publisherACSID from this renderer's most recently parsed response, and passes this
     * renderer as the listener that receives adClosed.
     */
    private void openAdConsentView(ViewGroup parentAdConsentLayout, ViewGroup.LayoutParams parentAdConsentLayoutParams) {
        AdConsentView adConsentView = new AdConsentView(context, this, adSize, cbid, publisherACSID);
        parentAdConsentLayout.addView(adConsentView, parentAdConsentLayoutParams);
    }

    /**
     * The WebView is built on the application context and stored in the field that
     * showConsentIcons and the client callbacks read. isMRAID must be decided before this call,
     * since it chooses between building t with initWebViewCommon and initSimpleWebView.
     */
    public void initWebView(String html) {
        webView = new WebView(context.getApplicationContext());
        // Remote debugging of WebView contents is turned on only for debuggable apps on KitKat or
        // later. It is a process-wide setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (isMRAID) {
            mraidHandler = new t(this, context);
        }
        if (isMRAID) {
            initWebViewCommon(webView, html);
        } else {
            initSimpleWebView(webView, html);
        }
    }

    /**
     * Null HTML is ignored with no callback. The marker must appear after index 0, so HTML that
     * starts with the marker is treated as non-MRAID. MRAID HTML passes through
     * v.getAndReplaceMraidScript and then v.validateHTMLStructure before loading.
     */
    public void getAndValidateRichMediaResponse(String html) {
        if (html == null) {
            return;
        }
        if (html.indexOf(Deobfuscator$androidadslibrary$Release.getString(-221457489869479L)) > 0) {
            String htmlWithScript = v.getAndReplaceMraidScript(html);
            isMRAID = true;
            html = v.validateHTMLStructure(htmlWithScript);
        } else {
            isMRAID = false;
        }
        initWebView(html);
    }

    /**
     * Called on the main thread from getAndRefineHTMLBody's posted runnable, which initWebView
     * needs.
     */
    private void renderRichMediaResponse(String response) {
        getAndValidateRichMediaResponse(response);
    }

    /**
     * When the UID field read by one constant is non-empty, the field read by another constant is
     * saved to p's store. optString returns an empty string for missing fields, so a response
     * without the UID field saves nothing. A body that is not JSON is reported as an error.
     */
    private void savePlatformUid(String adResponse) {
        try {
            JSONObject adResponseJson = new JSONObject(adResponse);
            String adResponseStatus = adResponseJson.optString(Deobfuscator$androidadslibrary$Release.getString(-220229129222823L));
            String platformUID = adResponseJson.optString(Deobfuscator$androidadslibrary$Release.getString(-220439582620327L));
            if (!platformUID.isEmpty()) {
                p.getInstance().saveValue(Deobfuscator$androidadslibrary$Release.getString(-220357978241703L),
                        adResponseJson.optString(Deobfuscator$androidadslibrary$Release.getString(-220546956802727L)));
            }

        } catch (JSONException exception) {
            handleError(Deobfuscator$androidadslibrary$Release.getString(-220482532293287L));
        }
    }

    /**
     * Sends slot id, size, encrypted user payload, a fixed pair and the app key through w, with c0
     * wrapping the callbacks. The size value is width, a fixed separator, then height. The user
     * payload may be null when no user is stored or building it fails.
     */
    public void sendAdRequest(final boolean hasPlatformUID) {
        Map<String, String> params = new HashMap<>();
        params.put(Deobfuscator$androidadslibrary$Release.getString(-227762501860007L), viewGroup.getSlotId());
        params.put(Deobfuscator$androidadslibrary$Release.getString(-227783976696487L), adSize.getWidth()
                + Deobfuscator$androidadslibrary$Release.getString(-227796861598375L) + adSize.getHeight());
        params.put(Deobfuscator$androidadslibrary$Release.getString(-227951480421031L),
                o.encryptUser(getHcpJsonObjectString(hasPlatformUID)));
        params.put(Deobfuscator$androidadslibrary$Release.getString(-227878465976999L),
                Deobfuscator$androidadslibrary$Release.getString(-227925710617255L));
        params.put(Deobfuscator$androidadslibrary$Release.getString(-228106099243687L), apiKey);
        w.getInstance().send(context, Deobfuscator$androidadslibrary$Release.getString(-228144753949351L),
                Deobfuscator$androidadslibrary$Release.getString(-228063149570727L), null, params,
                new c0(new g() {
                    @Override
                    public void onSuccess(Object response) {
                        // The timer starts before any parsing, so a refresh is scheduled whatever
                        // the outcome.
                        startCountDownTimer();
                        if (!hasPlatformUID) {
                            savePlatformUid(response.toString());
                        }
                        try {
                            JSONObject adResponseJson = new JSONObject(response.toString());
                            String adResponseStatus = adResponseJson.
                                    optString(Deobfuscator$androidadslibrary$Release.getString(-226474011671207L));
                            String platformUID = adResponseJson.
                                    optString(Deobfuscator$androidadslibrary$Release.getString(-226392407292583L));
                            // A non-empty field under this constant is reported as an error
                            // instead of being rendered, but only when a listener is set. With no
                            // listener the ad is rendered anyway.
                            if (!platformUID.isEmpty() && melbemexAdListener != null) {
                                handleError(Deobfuscator$androidadslibrary$Release.getString(-226568500951719L));
                            } else {
                                renderAd(response);
                            }
                        } catch (JSONException exception) {
                            // Without a UID, savePlatformUid has already reported this body.
                            if (hasPlatformUID) {
                                handleError(Deobfuscator$androidadslibrary$Release.getString(-220482532293287L));
                            }
                        }
                    }

                    @Override
                    public void onError(Object reason, String errorMsg) {
                        // Failures also schedule a refresh, so loading retries after the timer.
                        startCountDownTimer();
                        // Removes the shown ad and clears the flag, so later impression and CTA
                        // calls do nothing for the stale adResponse.
                        if (hasAdRendered) {
                            viewGroup.removeAllViews();
                            hasAdRendered = false;
                        }
                        if (melbemexAdListener != null) {
                            handleError(Deobfuscator$androidadslibrary$Release.getString(-226662990232231L));
                        }
                    }
                }), 1, 0);
    }


    /**
     * An empty callback, as are onFailedToLoad, onLoaded, onLeavingApplication, open, expand and
     * onAdClosedViaBrowser below.
     */
    @Override
    public void close() {
    }

    /**
     * isStarted is set before the size check, so it becomes true even when the load is rejected. A
     * null request sends nothing and reports nothing.
     */
    public void loadAd(AdRequest adRequest, MelbemexAdListener melbemexAdListener) {
        isStarted = true;
        if (checkIfAdSizeForTabs() && !isDeviceATab()) {
            // This runs before the new listener is stored, so the error reaches the previous
            // load's listener, or no one on the first load.
            handleError(Deobfuscator$androidadslibrary$Release.getString(-227689487415975L));
            return;
        }
        this.melbemexAdListener = melbemexAdListener;
        this.pubId = viewGroup.getSlotId();
        this.adRequest = adRequest;

        if (this.adRequest != null) {
            // The UID is read twice. A null or empty value sends the full Hcp payload and lets the
            // response save a UID.
            boolean hasPlatformUID = getPlatformUid() != null &&
                    getPlatformUid().length() > 0;
            sendAdRequest(hasPlatformUID);
        }
    }

    @Override
    public void onFailedToLoad() {
    }

    @Override
    public void onLoaded(View view) {
    }

    @Override
    public void onLeavingApplication() {
    }

    /**
     * Called when the timer ends or the consent view closes. A detached host stops every timer d
     * manages for this renderer, which ends the refresh loop. Otherwise the stored request and
     * listener are reused.
     */
    public void refresh() {
        if (viewGroup == null || !ViewCompat.isAttachedToWindow(viewGroup)) {
            d.getInstance(this).stopAllAtOnce();
        } else {
            loadAd(adRequest, melbemexAdListener);
        }
    }

    @Override
    public void open(String url) {
    }

    @Override
    public void expand(String urlStringToExpand) {
    }

    /**
     * Runs after every ad response, success or failure, and stores the instance d.getInstance
     * returns for this renderer so stopRefresh can reach it.
     */
    public void startCountDownTimer() {
        countDownTimer = d.getInstance(this);
        countDownTimer.startTimer();
    }

    @Override
    public void onTimerStopped() {
        // isStarted is cleared here, and refresh sets it true again through loadAd when the host
        // is still attached.
        isStarted = false;
        refresh();
    }

    /**
     * Static, so the flag is visible to and shared by every renderer.
     */
    public static void setIsCtaLinkOpened(boolean isOpened) {
        isCtaLinkOpened = isOpened;
    }


    /**
     * Clears isStarted and stops the timers only once a timer has been obtained. Before the first
     * response it does nothing.
     */
    public void stopRefresh() {
        if (countDownTimer != null) {
            isStarted = false;
            countDownTimer.stopAllAtOnce();
        }
    }

    @Override
    public void onAdClosedViaBrowser() {
    }

    /**
     * Called back by the AdConsentView that this renderer opened. It stops all timers and then
     * requests a new ad at once through refresh.
     */
    @Override
    public void adClosed() {
        isStarted = false;
        d.getInstance(this).stopAllAtOnce();
        refresh();
    }

    /**
     * adSize must be non-null here. Its size name is compared with two fixed names, and either
     * match counts as a tablet-only size.
     */
    private boolean checkIfAdSizeForTabs() {
        return adSize.getAdSize().equals(Deobfuscator$androidadslibrary$Release.getString(-227814041467559L)) ||
                adSize.getAdSize().equals(Deobfuscator$androidadslibrary$Release.getString(-227856991140519L));
    }
}
