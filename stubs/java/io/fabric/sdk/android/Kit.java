// Stand-in for the Fabric SDK (not served by any registry): the base type of the kits that
// Fabric.with starts. Only the members this project calls.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected void onStart(Context context) {
    }
}
