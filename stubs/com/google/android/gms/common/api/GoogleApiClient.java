// Stand-in for the Google Play services client, which needs the Play services app: it is built and never connects.
package com.google.android.gms.common.api;

import android.content.Context;

public final class GoogleApiClient {
    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
