// Stand-in for the nend SDK (NendAdNativeClient): loadAd fills a row's views with a placeholder ad (fixed texts,
// solid-colour images) and reports it received and displayed, posted to the main looper; a click on the row is
// reported to the listener. Nothing is fetched.
package net.nend.android;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class NendAdNativeClient {
    private final Context context;
    private NendAdNativeListListener listener;

    public enum NendError {
        FAILED_AD_REQUEST
    }

    /**
     * The spot id and API key are ignored, so every client shows the same placeholder ad.
     */
    public NendAdNativeClient(Context context, int spotId, String apiKey) {
        this.context = context;
    }

    public void setListener(NendAdNativeListListener listener) {
        this.listener = listener;
    }

    public void loadAd(NendAdNativeViewHolder holder, int position) {
        new Handler(context.getMainLooper()).post(() -> {
            NendAdNative ad = new NendAdNative();
            View view = holder.view;
            NendAdNativeViewBinder binder = holder.binder;
            setText(view, binder.titleId, ad.getTitleText());
            setText(view, binder.promotionNameId, ad.getPromotionName());
            setText(view, binder.prId, binder.prText.getText());
            setImage(view, binder.adImageId, 0xFFFF8A65);
            setImage(view, binder.logoImageId, 0xFFE64A19);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(ad);
                }
            });
            if (listener != null) {
                // A load never fails here: the error argument is always null and onDisplayAd
                // always gets true.
                listener.onReceiveAd(ad, position, view, null);
                listener.onDisplayAd(true, view);
            }
        });
    }

    private static void setText(View root, int id, String text) {
        View view = id == 0 ? null : root.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private static void setImage(View root, int id, int color) {
        View view = id == 0 ? null : root.findViewById(id);
        if (view instanceof ImageView) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setSize(64, 64);
            ((ImageView) view).setImageDrawable(drawable);
        }
    }
}
