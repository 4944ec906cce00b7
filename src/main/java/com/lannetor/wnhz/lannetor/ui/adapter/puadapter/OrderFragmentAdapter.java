/*
 * Supplies the order-list pages for a pager, each an AllOrderFragment told which orders to list
 * through the int argument orderType. Each page is built once per position and kept in
 * fragmentHashMap. Because destroyItem does nothing, a page that scrolls away stays attached and
 * cached, and later getItem calls return the same instance.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lannetor.wnhz.lannetor.ui.fragment.minem.AllOrderFragment;

import java.util.HashMap;

public class OrderFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Page count given by the caller. Only positions 0 to 5 have a case below, so n must not
     * exceed 6.
     */
    private int fragmentNum;
    private HashMap<Integer, Fragment> fragmentHashMap = new HashMap<>();

    public OrderFragmentAdapter(FragmentManager fm, int n) {
        super(fm);
        this.fragmentNum = n;
    }

    //    指定每个Tab项展示的内容
    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return fragmentNum;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //不调用super，保留已创建的Fragment
    }

    private Fragment createFragment(int position) {
        Fragment fragment = fragmentHashMap.get(position);
        // The bundle is made on every call but is used only when the position is not cached yet.
        Bundle bundle = new Bundle();
        if (fragment == null) {
            // Position maps to orderType: 0 gives -1, 1 to 4 give themselves, and 5 gives 0. For
            // example, page 3 gets orderType 3 and page 5 gets 0.
            switch (position) {
                case 0:
                    bundle.putInt("orderType", -1);
                    fragment = new AllOrderFragment();
                    break;
                case 1:
                    bundle.putInt("orderType", 1);
                    fragment = new AllOrderFragment();
                    break;
                case 2:
                    bundle.putInt("orderType", 2);
                    fragment = new AllOrderFragment();
                    break;
                case 3:
                    bundle.putInt("orderType", 3);
                    fragment = new AllOrderFragment();
                    break;
                case 4:
                    bundle.putInt("orderType", 4);
                    fragment = new AllOrderFragment();
                    break;
                case 5:
                    bundle.putInt("orderType", 0);
                    fragment = new AllOrderFragment();
                    break;

            }
            fragment.setArguments(bundle);
            fragmentHashMap.put(position, fragment);
        }
        return fragment;
    }
}
