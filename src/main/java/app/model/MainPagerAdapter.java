/*
 * Feeds a ViewPager with fragments built by reflection from a class array, one page per class, and
 * takes page titles from a separate array. It also keeps the fragment the pager most recently made
 * primary.
 */
package app.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private Class<?>[] fragmentClasses;
    private Fragment currentFragment;

    /**
     * The array length fixes the page count, and each class must be a Fragment subclass.
     */
    public MainPagerAdapter(FragmentManager fm, Class<?>[] classes) {
        super(fm);
        fragmentClasses = classes;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        DebugLog.logWithTag("main", "length:" + fragmentClasses.length);
        return fragmentClasses.length;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // setTitles must be called first, with at least as many titles as there are classes;
        // otherwise the array index throws.
        return titles[position];
    }

    /**
     * newInstance needs a public no-argument constructor. Any failure is printed and null is
     * returned to the pager.
     */
    private Fragment createFragment(int position) {
        Fragment fragment = null;
        try {
            fragment = (Fragment) fragmentClasses[position].newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated each time the pager switches its primary page.
        if (object != null && (object instanceof Fragment)) {
            currentFragment= (Fragment) object;
        }
    }
}
