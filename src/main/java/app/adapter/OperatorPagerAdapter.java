/*
 * Backs a view pager with a fragment list and a parallel title list supplied by the caller. The
 * pager asks getCount for the size, then calls getItem and getPageTitle for each index.
 */
package app.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;

/** The plan pages, one per tab, titled from the list of titles in the same order. */
public class OperatorPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> pages;
    private final ArrayList<String> titles;

    public OperatorPagerAdapter(Activity activity, FragmentManager manager, List<BaseFragment> pages, ArrayList<String> titles) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the other
        // pages stop at started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from pages alone, so titles needs at least as many entries or
        // getPageTitle throws IndexOutOfBoundsException.
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
