/*
 * Builds a consent panel that stands in for an ad. The panel inflates a horizontal or vertical
 * layout, chosen from the ad size string, and wires buttons for reporting, for an explanation
 * screen and for closing. sendReport swaps the panel for a feedback view that fades out before the
 * host is told through OnAdClosed. Meanwhile it serializes the ad details to JSON, logs them and
 * sends them as request parameters. The close button hides the view and notifies the host at once.
 * The ad size must be stored before the layout is built.
 */
package com.melbemex.androidadslibrary.ads;

import a.a.a.a.a_2;
import a.a.a.a.c0;
import a.a.a.a.d;
import a.a.a.a.f;
import a.a.a.a.g;
import a.a.a.a.o;
import a.a.a.a.p;
import a.a.a.a.q;
import a.a.a.a.w;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.melbemex.androidadslibrary.R;
import com.squareup.moshi.Moshi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AdConsentView extends LinearLayoutCompat implements d.b {

    private static final String TAG = "AdConsentView";
    Context context;
    f adSize;
    /**
     * Called when the panel is done, either after the feedback fade in closeConsentForm or
     * straight from the close button.
     */
    private OnAdClosed onAdClosed;
    String campaignID;
    String publisherACSID;
    /**
     * Holds the JSON body built by the latest sendReport call.
     */
    private RequestBody requestBody;

    public AdConsentView(Context context, OnAdClosed onAdClosed, f adSize, String campaignID, String publisherACSID) {

        super(context);
        this.context = context;
        this.onAdClosed = onAdClosed;
        setBackgroundColor(Color.parseColor("#FFECECEC"));
        // Must come before addLayoutForConsents, which reads adSize to choose the layout
        // orientation; with the order swapped that read would hit a null field.
        setAdSize(adSize);
        addLayoutForConsents();
        // Even with a null listener this marks the view clickable, so taps on its empty areas are
        // consumed here instead of reaching views behind it.
        setOnClickListener(null);
        this.campaignID = campaignID;
        this.publisherACSID = publisherACSID;
    }

    @Override
    public void onTimerStopped() {

    }

    public interface OnAdClosed {
        void adClosed();
    }

    /**
     * Replaces everything in the root with the feedback view and fades it to fully transparent
     * over 3000 ms. Only when the animation ends is the root turned white and the host notified,
     * so adClosed comes about three seconds after the report.
     */
    private void closeConsentForm(LinearLayoutCompat rootLL) {

        rootLL.removeAllViews();
        LinearLayoutCompat.LayoutParams layoutParams =
                new LinearLayoutCompat
                        .LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
        View feedbackView = getFeedbackView();
        feedbackView.setLayoutParams(layoutParams);
        rootLL.addView(feedbackView);
        feedbackView.animate()
                .alpha(0.f)
                .setDuration(3 * 1000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        rootLL.setBackgroundColor(Color.WHITE);
                        onAdClosed.adClosed();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }


    /**
     * Inflating with a null parent drops the layout attributes of the XML root, which is why the
     * caller sets MATCH_PARENT params itself.
     */
    private View getFeedbackView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return layoutInflater.inflate(R.layout.consent_feedback, null);
    }

    /**
     * The four listed banner sizes lay out horizontally and every other value, known or not, lays
     * out vertically. For example "320x50_as" gives HORIZONTAL. A null string throws
     * NullPointerException from the switch.
     */
    final int getOrientation(String adSize) {
        switch (adSize) {
            case "728x90_as":
            case "320x50_as":
            case "320x100_as":
            case "468x60_as":
                return LinearLayoutCompat.HORIZONTAL;
            default:
                return LinearLayoutCompat.VERTICAL;
        }

    }

    final void sendReport(LinearLayoutCompat rootLL, Context context, String publisherACSID, String campaignID, String blockLevel) {

        // Closing first starts the fade before the request is queued, so the feedback appears
        // without waiting on the network.
        closeConsentForm(rootLL);

        d.getInstance(this).stopAllAtOnce();
        Moshi moshi = new Moshi.Builder().build();
        a_2 body = new a_2();
        body.setAdvertiserCampID(campaignID);
        body.setPublisherACSID(publisherACSID);
        body.setBlockLevel(blockLevel);
        // The body combines the caller's three values with the platformuid value read from p.
        body.setPlatformUid(p.getInstance().getValue("platformuid"));
        String json = moshi.adapter(a_2.class).toJson(body);
        q.withTag(TAG).log(json);
        requestBody = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));

        // The request parameters are the same four values read back from the body, keyed like the
        // body's fields.
        Map<String, String> param = new HashMap<>();
        param.put("advertiserCampID", body.getAdvertiserCampID());
        param.put("publisherACSID", body.getPublisherACSID());
        param.put("blockLevel", body.getBlockLevel());
        param.put("platformUid", body.getPlatformUid());
        w.getInstance().send(context, TAG,
                "https://bidder.melbemex.com/v1/saveadblockinfo", param,
                null,
                new c0(new g() {
                    @Override
                    public void onError(Object error, String errorBody) {
                        // String concatenation turns a null errorBody or error into the text null
                        // instead of failing.
                        q.withTag(TAG).log(errorBody + error);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        q.withTag(TAG).log(data.toString());
                    }
                }), 1, 0);

    }

    /**
     * Builds a full-size root, inflates the orientation-specific screen into it, attaches the
     * three button handlers and adds the root to this view last. Calling it again would add a
     * second root beside the first.
     */
    public void addLayoutForConsents() {
        LinearLayoutCompat rootLL = new LinearLayoutCompat(context);
        LinearLayoutCompat.LayoutParams rootLLLayoutParams =
            new LinearLayoutCompat
                .LayoutParams(LinearLayoutCompat
                .LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
        rootLL.setLayoutParams(rootLLLayoutParams);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content;
        if (getOrientation(adSize.getAdSize()) == LinearLayoutCompat.HORIZONTAL) {
            content = layoutInflater.inflate(R.layout.consent_screen_1_horizontal, null);
        } else {
                content = layoutInflater.inflate(R.layout.consent_screen_1_vertical, null);
        }

        // The same MATCH_PARENT params object is shared by the root and its content.
        content.setLayoutParams(rootLLLayoutParams);
        rootLL.addView(content);
        Button button = content.findViewById(R.id.btnReportAd);
        button.setOnClickListener(new AdConsentView$a(this, layoutInflater, rootLLLayoutParams, rootLL));

        AppCompatImageButton infoImageView = content.findViewById(R.id.btnWhyThisAd);
        infoImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                o.openWhyThis(context);
            }
        });

        AppCompatImageView closeImageView = content.findViewById(R.id.ivBack);
        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the report path, closing skips the feedback fade and notifies the host
                // immediately.
                setVisibility(View.GONE);

                onAdClosed.adClosed();
            }
        });
        addView(rootLL);
    }


    /**
     * Only stores the size; a layout already built keeps its orientation.
     */
    public void setAdSize(f adSize) {
        this.adSize = adSize;
    }

}
