/*
 * TextView drawn in an italic font taken from the app's assets. Each constructor runs the TextView
 * constructor first and then setTypFace, which loads the font and applies it. In a layout-editor
 * preview, isInEditMode is true and loading is skipped, leaving the default typeface.
 */
package com.norravio.rtovehicleinfo.CustomUi;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * <h1>Custom italic TextView</h1>
 */


public class CustomItalicTextView extends TextView {

    public CustomItalicTextView(Context context) {
        super(context);


        if (isInEditMode()) {
            return;
        }
        setTypFace(context, null);
    }


    public CustomItalicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            setTypFace(context, attrs);
        }
    }

    public CustomItalicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypFace(context, attrs);
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomItalicTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Requires API 21 or later, because the four-argument View constructor does not exist
        // before then; @TargetApi only affects lint.
        super(context, attrs, defStyleAttr, defStyleRes);

        if (!isInEditMode()) {
            setTypFace(context, attrs);
        }

    }

    /**
     * <h1>function for set Custom Font</h1>
     *
     * @param context current activity or fragment context
     * @param attrs   AttributeSet attributeSet
     */


    public void setTypFace(Context context, AttributeSet attrs) {
        Typeface typeface;
        if (!isInEditMode()) {
            // A fresh Typeface is created for every view. A missing or unreadable asset makes
            // createFromAsset throw, which fails inflation of the layout.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/RenaultLife-Italic.ttf");
            setTypeface(typeface);
        }
    }
}
