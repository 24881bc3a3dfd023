// Stand-in for Google Play services app indexing, which needs the Play services app and Google's servers.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api API = new Api();

    private AppIndex() {
    }
}
