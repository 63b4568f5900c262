/*
 * Holds the entered PIN as a string and shows one checkbox per allowed digit, checking boxes as
 * the code grows and unchecking them as it shrinks. rebuildBoxes recreates the boxes and resets
 * the code whenever the length changes, which keeps the string and the checked boxes in step: with
 * length 4 and code "12", boxes 0 and 1 are checked.
 */
package com.valvolor.secure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.valvolor.R;

public class PinPFCodeView extends LinearLayout {
    /**
     * Default maximum of 4 digits, which is also how many boxes inflateLayout builds.
     */
    public int codeLength = 4;
    public String code = "";
    public List<CheckBox> boxes = new ArrayList();

    public final void inflateLayout() {
        View.inflate(this.getContext(), R.layout.pf_code_layout, this);
        this.rebuildBoxes();
    }

    public PinPFCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflateLayout();
    }

    public String getCode() {
        return this.code;
    }

    public int getInputCodeLength() {
        return this.code.length();
    }

    public void setCodeLength(int length) {
        this.codeLength = length;
        this.rebuildBoxes();
    }

    public void clear() {
        this.code = "";
        Iterator iterator = this.boxes.iterator();

        while(iterator.hasNext()) {
            CheckBox cb = (CheckBox)iterator.next();
            cb.setChecked(false);
        }

    }

    /**
     * Shortens first, then toggles the box at the new length, which is the last checked one: from
     * "123", box 2 turns off and 2 is returned.
     */
    public int deleteLastDigit() {
        if (this.code.length() == 0) {
            return this.code.length();
        } else {
            this.code = this.code.substring(0, this.code.length() - 1);
            ((CheckBox)this.boxes.get(this.code.length())).toggle();
            return this.code.length();
        }
    }

    /**
     * Toggles the box at the current length before appending, so with code "12", box 2 turns on
     * and 3 is returned; once the length equals codeLength the value is dropped.
     */
    public int appendDigit(String value) {
        if (this.code.length() == this.codeLength) {
            return this.code.length();
        } else {
            ((CheckBox)this.boxes.get(this.code.length())).toggle();
            this.code = this.code + value;
            return this.code.length();
        }
    }

    public void setListener(PinPFCodeListener listener) {
    }

    /**
     * Also resets the code, so setCodeLength discards any entered digits; each box gets
     * wrap-content size and the indicator margin on all four sides.
     */
    public final void rebuildBoxes() {
        this.removeAllViews();
        this.boxes.clear();
        this.code = "";

        for(int i = 0; i < this.codeLength; ++i) {
            LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
            CheckBox cb = (CheckBox)inflater.inflate(R.layout.pf_code_box, (ViewGroup)null);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            int gap = this.getResources().getDimensionPixelSize(R.dimen.pf_code_indicator_margin);
            params.setMargins(gap, gap, gap, gap);
            cb.setLayoutParams(params);
            cb.setChecked(false);
            this.addView(cb);
            this.boxes.add(cb);
        }

    }

    public interface PinPFCodeListener {
    }
}
