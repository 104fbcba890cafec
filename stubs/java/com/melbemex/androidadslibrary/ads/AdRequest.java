// Stand-in for the ad SDK's ad request and its builder.
package com.melbemex.androidadslibrary.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class AdRequestBuilder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
