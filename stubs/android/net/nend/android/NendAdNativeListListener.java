// Stand-in for the nend SDK (NendAdNativeListListener): the callbacks of ads loaded into list rows.
package net.nend.android;

import android.view.View;

public interface NendAdNativeListListener {
    void onReceiveAd(NendAdNative ad, int position, View view, NendAdNativeClient.NendError nendError);

    void onDisplayAd(Boolean result, View view);

    void onClick(NendAdNative ad);
}
