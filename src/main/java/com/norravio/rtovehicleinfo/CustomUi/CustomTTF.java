/*
 * TextView that uses a custom font file from the app's assets. Every constructor finishes the
 * TextView setup and then calls setTypFace. Loading is skipped when isInEditMode is true, so
 * previews in the layout editor keep the default font.
 */
package com.norravio.rtovehicleinfo.CustomUi;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * <h1>TextView with the custom reno font</h1>
 */
public class CustomTTF extends TextView {


    public CustomTTF(Context context) {
        super(context);


        if (isInEditMode()) {
            return;
        }
        setTypFace(context, null);
    }


    public CustomTTF(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            setTypFace(context, attrs);
        }
    }

    public CustomTTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypFace(context, attrs);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomTTF(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The four-argument View constructor is available only from API 21; @TargetApi only hides
        // the lint warning.
        super(context, attrs, defStyleAttr, defStyleRes);

        if (!isInEditMode()) {
            setTypFace(context, attrs);
        }
    }

    /**
     * <h1>method used to set font</h1>
     *
     * @param context current context
     * @param attrs   AttributeSet
     */

    public void setTypFace(Context context, AttributeSet attrs) {
        Typeface typeface;
        if (!isInEditMode()) {
            // createFromAsset builds a new Typeface on each call and throws if the asset cannot be
            // loaded.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/reno.ttf");

            setTypeface(typeface);
        }
    }
}
