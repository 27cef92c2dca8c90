/*
 * Checks the scale, alpha and horizontal shift ZoomOutPageTransformer sets on a 200 by 100 page at
 * several positions; with true the page shrinks to 0.65, with false only to 0.85.
 */
package com.norravio.rtovehicleinfo.CustomUi;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomOutPageTransformerTest {

    private static void assertPage(View page, float scale, float alpha, float translationX) {
        assertEquals(scale, page.getScaleX(), 1e-4);
        assertEquals(scale, page.getScaleY(), 1e-4);
        assertEquals(alpha, page.getAlpha(), 1e-4);
        assertEquals(translationX, page.getTranslationX(), 1e-4);
    }

    @Test
    public void scalesFadesAndShiftsPagesByPosition() {
        View page = new View(RuntimeEnvironment.getApplication());
        // Without a layout the page is 0 by 0, so every margin and every expected shift would be
        // zero.
        page.layout(0, 0, 200, 100);

        ZoomOutPageTransformer zoom = new ZoomOutPageTransformer(true);
        zoom.transformPage(page, 0f);
        assertPage(page, 1f, 1f, 0f);
        // 35 is 200 × (1 − 0.65) / 2 and 17.5 is 100 × (1 − 0.65) / 2.
        zoom.transformPage(page, -0.5f);
        // Scale stops at 0.65: margins 35 across and 17.5 down.
        assertPage(page, 0.65f, 0.7f, 35f - 17.5f / 2);
        // Three pages to the right the expected shift turns negative and divides the down margin
        // by 5 instead of 2.
        zoom.transformPage(page, 3f);
        assertPage(page, 0.65f, 0.7f, -35f + 17.5f / 5);

        ZoomOutPageTransformer slide = new ZoomOutPageTransformer(false);
        slide.transformPage(page, 0.1f);
        // Scale 0.9, between 0.85 and 1: margins 10 across and 5 down.
        assertPage(page, 0.9f, 0.8f, -10f + 5f / 2);
        slide.transformPage(page, -2f);
        assertPage(page, 0.85f, 0.7f, 15f - 7.5f / 5);
    }
}
