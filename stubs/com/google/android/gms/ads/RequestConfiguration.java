// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): holds the test device ids.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    /**
     * A public field here; the real class offers getTestDeviceIds() instead.
     */
    public final List<String> testDeviceIds;

    RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class Builder {
        private List<String> testDeviceIds;

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = ids;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds);
        }
    }
}
