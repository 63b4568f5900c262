/*
 * Fades in the children of a group that is opened through expandGroupAnimated. The list and its
 * adapter share one set of group positions. The list marks a position before it expands the group
 * and unmarks it on collapse. The adapter's getChildView fades every child it draws for a marked
 * group, and unmarks the group once it draws the last child. The overload
 * setAdapter(ExpandableAdapterBase) must be called first, because it is the only place the adapter
 * is recorded.
 */
package com.valvolor.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Set;

/**
 * An expandable list whose groups open and close on request; the children of a group that was
 * just opened fade in.
 */
public class AnimatedExpandList extends ExpandableListView {
    private static final long FADE_MS = 300;
    /**
     * Set only by the overload below. The base setAdapter(ExpandableListAdapter) leaves it null,
     * and both animated methods read it.
     */
    private ExpandableAdapterBase adapter;

    public AnimatedExpandList(Context context) {
        super(context);
    }

    public AnimatedExpandList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ExpandableAdapterBase adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    public boolean expandGroupAnimated(int groupPosition) {
        // The mark is added before expandGroup, so the child views drawn for the opened group
        // already see it.
        adapter.opening.add(groupPosition);
        return expandGroup(groupPosition);
    }

    public boolean collapseGroupAnimated(int groupPosition) {
        // Set.remove takes an Object, so the int is boxed and the position itself is removed, not
        // an index.
        adapter.opening.remove(groupPosition);
        return collapseGroup(groupPosition);
    }

    /** An adapter whose children are drawn by getAnimatedChildView and counted by getAnimatedChildrenCount. */
    public abstract static class ExpandableAdapterBase extends BaseExpandableListAdapter {
        private final Set<Integer> opening = new HashSet<>();

        public abstract View getAnimatedChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getAnimatedChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View child = getAnimatedChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (opening.contains(groupPosition)) {
                AlphaAnimation fade = new AlphaAnimation(0f, 1f);
                fade.setDuration(FADE_MS);
                child.startAnimation(fade);
                if (isLastChild) {
                    opening.remove(groupPosition);
                }
            }
            return child;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getAnimatedChildrenCount(groupPosition);
        }
    }
}
