// Stand-in for the nend SDK (NendAdNativeViewHolder): a row view and the binder that names its ad views.
package net.nend.android;

import android.view.View;

public class NendAdNativeViewHolder {
    final View view;
    final NendAdNativeViewBinder binder;

    NendAdNativeViewHolder(View view, NendAdNativeViewBinder binder) {
        this.view = view;
        this.binder = binder;
    }
}
