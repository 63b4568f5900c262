// Stand-in for the LabeledSwitch toggle widget, which no registry serves: a replacement written
// for this project with the members the app calls.
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A switch that shows the label of its state: white on green when on, white on grey when off.
 * The app sets the state itself from its click listener.
 */
public class LabeledSwitch extends AppCompatTextView {
    private boolean on;
    private String labelOn = "ON";
    private String labelOff = "OFF";

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setClickable(true);
        show();
    }

    public void setLabelOn(String label) {
        labelOn = label;
        show();
    }

    public void setLabelOff(String label) {
        labelOff = label;
        show();
    }

    public void setOn(boolean on) {
        this.on = on;
        show();
    }

    /**
     * Shows only the label on a flat colour and does nothing when tapped, unlike the library's
     * switch, which draws a track and thumb and flips itself on a tap.
     */
    private void show() {
        setText(on ? labelOn : labelOff);
        setBackgroundColor(on ? 0xFF2E7D32 : 0xFF757575);
    }
}
