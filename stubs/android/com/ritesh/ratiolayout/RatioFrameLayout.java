// Stand-in for the ratiolayout library (com.ritesh.ratiolayout.RatioFrameLayout): a FrameLayout whose height is
// its width times vertical_ratio / horizontal_ratio. The two ratios are read by name from the layout's
// attributes (app:horizontal_ratio, app:vertical_ratio, which the app's attrs.xml would declare); without them it
// measures like a plain FrameLayout.
package com.ritesh.ratiolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RatioFrameLayout extends FrameLayout {
    private float horizontalRatio;
    private float verticalRatio;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("horizontal_ratio".equals(attrs.getAttributeName(i))) {
                horizontalRatio = Float.parseFloat(attrs.getAttributeValue(i));
            } else if ("vertical_ratio".equals(attrs.getAttributeName(i))) {
                verticalRatio = Float.parseFloat(attrs.getAttributeValue(i));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (horizontalRatio <= 0 || verticalRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.round(width * verticalRatio / horizontalRatio);
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
