// Stand-in for Fabric (io.fabric.sdk.android.Fabric): accepts the kits to start; nothing is sent.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private Fabric() {
    }

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
