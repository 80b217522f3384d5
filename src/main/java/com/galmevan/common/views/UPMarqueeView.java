package com.galmevan.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * Vertical marquee: shows its children one at a time, each sliding up out of view as the next
 * slides in, every three seconds.
 */
public class UPMarqueeView extends ViewFlipper {

    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each item rests about two and a half seconds: the flip interval is 3000 ms and each
        // slide takes 500 ms.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        // Flipping starts by itself once the view is attached to a window. The caller never has to
        // call startFlipping.
        setAutoStart(true);
    }

    private static Animation slide(float fromY, float toY) {
        // The Y values are fractions of the view's own height. For example, 1f starts one full
        // height below and -1f ends one full height above. X stays 0, so items move only
        // vertically.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }
}
