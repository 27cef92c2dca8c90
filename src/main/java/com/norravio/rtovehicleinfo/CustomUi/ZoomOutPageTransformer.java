/*
 * ViewPager page transformer. ViewPager passes each page a position: 0 for the centred page, and
 * -1 or 1 for a page one width away. The centred page is shown at full size and opacity. The
 * nearby pages shrink toward minScale, fade toward MIN_ALPHA, and are shifted sideways by offsets
 * taken from the space that the shrinking frees.
 */
package com.norravio.rtovehicleinfo.CustomUi;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * <h3>Class for Zoom Out transformer Create an animation to zoom out the view page on
 * swipe</h3>
 */

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private float minScale = 1f;


    private static final float MIN_ALPHA = 0.7f;

    /**
     * <h3>Constructor that picks the minimum page scale, smaller when zoom is enabled</h3>
     *
     */

    public ZoomOutPageTransformer( boolean isZoomEnable) {

        // This is the only constructor, so minScale always ends up below 1. That keeps the (1 -
        // minScale) divisor in the alpha formula from ever being zero.
        if (isZoomEnable) {
            minScale = 0.65f;
        } else {
            minScale = 0.85f;
        }
    }

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        float heightMultiplier, widthMultiplier, scaleFactor, verticalMargin, horizontalMargin;

        heightMultiplier = (1 - minScale) / 2;
        widthMultiplier = (1 - minScale) / 2;

        verticalMargin = pageHeight * heightMultiplier;
        horizontalMargin = pageWidth * widthMultiplier;

        // Every page starts at minScale, and only pages within one width of the centre are
        // enlarged below.
        view.setScaleX(minScale);
        view.setScaleY(minScale);


        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(MIN_ALPHA);
            // With minScale 0.85, a 1000 by 2000 page has margins of 75 and 150, so a page far to
            // the left is shifted 75 - 30 = 45 px.
            view.setTranslationX(horizontalMargin - verticalMargin / 5);

        } else if (position <= 1) { //[-1,1]
            // Modify the default slide transition to
            // shrink the page as well
            scaleFactor = Math.max(minScale, 1 - Math.abs(position));

            // scaleFactor is 1 - |position|, but never below minScale. With a minScale of 0.85,
            // position 0.1 gives a scale of 0.9 and an alpha of 0.7 + (0.05 / 0.15) * 0.3 = 0.8.
            // Any position with an absolute value of 0.15 or more stays at 0.85 scale and 0.7
            // alpha.
            heightMultiplier = (1 - scaleFactor) / 2;
            widthMultiplier = (1 - scaleFactor) / 2;

            verticalMargin = pageHeight * heightMultiplier;
            horizontalMargin = pageWidth * widthMultiplier;

            // Left and right pages get offsets of opposite sign. At scale 0.85 on a 1000 by 2000
            // page, both terms equal 75, so the offset is 0.
            if (position < 0) {
                view.setTranslationX(horizontalMargin - verticalMargin / 2);
            } else {
                view.setTranslationX(-horizontalMargin + verticalMargin / 2);
            }

            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA + (((scaleFactor - minScale) / (1 - minScale)) * (1 - MIN_ALPHA)));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(MIN_ALPHA);
            view.setTranslationX(-horizontalMargin + verticalMargin / 5);
        }
    }
}
