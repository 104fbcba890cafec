// Stand-in for the ad SDK's report-button click listener of AdConsentView: sends the report with the view's current values.
package com.melbemex.androidadslibrary.ads;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

public class AdConsentView$a implements View.OnClickListener {

    private static final String BLOCK_LEVEL = "campaign";
    private final AdConsentView consentView;
    private final LinearLayoutCompat rootLL;

    public AdConsentView$a(AdConsentView consentView, LayoutInflater layoutInflater,
                           LinearLayoutCompat.LayoutParams layoutParams, LinearLayoutCompat rootLL) {
        this.consentView = consentView;
        this.rootLL = rootLL;
    }

    @Override
    public void onClick(View view) {
        consentView.sendReport(rootLL, consentView.context, consentView.publisherACSID,
                consentView.campaignID, BLOCK_LEVEL);
    }
}
