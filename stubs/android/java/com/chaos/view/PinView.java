// Stand-in for the PinView OTP box widget, which no registry serves: a replacement written for
// this project with the members the app calls.
package com.chaos.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** A one-line numeric field that takes as many digits as it has boxes (6 unless set). */
public class PinView extends AppCompatEditText {
    private int itemCount;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setSingleLine(true);
        setItemCount(6);
    }

    public int getItemCount() {
        return itemCount;
    }

    /** The number of boxes, and so of digits the field keeps. */
    public void setItemCount(int count) {
        itemCount = count;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        // Sizes the field in ems and draws no boxes, unlike the PinView library, which paints one
        // box or line for each item.
        setEms(count);
    }
}
