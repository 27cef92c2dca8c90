/*
 * TextView that applies the same regular asset font as the regular EditText. Every constructor
 * calls the TextView constructor first and setTypFace second. Both check isInEditMode, so a
 * layout-editor preview never loads the asset and keeps the default typeface.
 */
package com.norravio.rtovehicleinfo.CustomUi;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * <h1>Custom regular TextView</h1>
 */


public class CustomRegularTextView extends TextView {

    public CustomRegularTextView(Context context) {
        super(context);


        if (isInEditMode()) {
            return;
        }
        setTypFace(context, null);
    }


    public CustomRegularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            setTypFace(context, attrs);
        }
    }

    public CustomRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypFace(context, attrs);
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomRegularTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The four-argument super constructor exists only on API 21 and later; @TargetApi does not
        // stop a call on older devices.
        super(context, attrs, defStyleAttr, defStyleRes);

        if (!isInEditMode()) {
            setTypFace(context, attrs);
        }
    }

    /**
     * <h1>set regular typeface</h1>
     *
     * @param context current activity or fragment context
     * @param attrs   AttributeSet attributeSet
     */


    public void setTypFace(Context context, AttributeSet attrs) {
        Typeface typeface;
        if (!isInEditMode()) {
            // Each view creates its own Typeface. If the asset cannot be read, createFromAsset
            // throws and the view is not constructed.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/RenaultLife-Regular.ttf");
            setTypeface(typeface);
        }
    }
}
