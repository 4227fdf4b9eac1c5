/*
 * Pager adapter backed by the GuideActivity fragments list. The count, each page and each title
 * read that list directly, so the list must be filled before the pager asks for pages. Each title
 * is the fragment's toString.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class GuidePagerAdapter extends FragmentPagerAdapter {
    final GuideActivity activity;

    public GuidePagerAdapter(GuideActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    public int getCount() {
        return this.activity.fragments.size();
    }

    public Fragment getItem(int i) {
        return (Fragment) this.activity.fragments.get(i);
    }

    public CharSequence getPageTitle(int i) {
        return ((Fragment) this.activity.fragments.get(i)).toString();
    }
}
