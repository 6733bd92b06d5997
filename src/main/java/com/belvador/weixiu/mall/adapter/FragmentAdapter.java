/*
 * Feeds a fixed list of fragments and their titles to a ViewPager: page i shows fragments.get(i)
 * with titles[i] as its label. The page count comes from the fragment list, and getPageTitle
 * indexes titles with each page position. titles must therefore be at least as long as the list.
 */
package com.belvador.weixiu.mall.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Package com.belvador.weixiu.mall.adapter
 * Des  带标题的 Fragment 页面 适配器, 页数以 Fragment 个数为准
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private ArrayList<Fragment> fragments;
    private String[] titles;

    public FragmentAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.mContext = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
