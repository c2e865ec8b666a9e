/*
 * Records each fragment the pager builds under its page position and forgets it when the pager
 * destroys that page, so registeredFragments holds only live pages. clearAll removes every
 * recorded fragment in one immediate transaction and then empties the record; call it before
 * rebuilding the pages.
 */
package com.quabevan.codybones;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Keeps the page fragments it has made, so that clearAll can drop them all before a rebuild and
 * no new page takes an old page's saved state.
 */
public abstract class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    FragmentManager fragmentManager;
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    public SmartFragmentStatePagerAdapter(FragmentManager fm, ViewPager viewpager) {
        super(fm);
        fragmentManager = fm;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public void clearAll() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < registeredFragments.size(); i++) transaction.remove(registeredFragments.valueAt(i));
        // Commits at once rather than posting, so the old fragments are gone before any new page
        // is instantiated, and it does not throw once state is saved.
        transaction.commitNowAllowingStateLoss();
        registeredFragments.clear();
    }
}
