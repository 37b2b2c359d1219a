/*
 * Shows a fixed list of prebuilt views as ViewPager pages. A view is added to the pager when its
 * page is created and removed when the page is destroyed. The view itself serves as the page key,
 * and isViewFromObject compares by identity.
 */
package app.model;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class PageViewAdapter extends PagerAdapter {

    private List<View> pageViews;

    public PageViewAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiatePage(container, position);
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the View returned by instantiatePage.
        container.removeView((View) object);
    }

    public View instantiatePage(ViewGroup container, int position) {
        // Wraps the position into range: with 3 views, position 4 maps to view 1.
        position = position % pageViews.size();
        DebugLog.logWithTag("mtk", "position:" + position);
        View view = pageViews.get(position);
        // A view can have only one parent, so it is first detached from any earlier container;
        // addView would throw otherwise.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ViewGroup vg = (ViewGroup) parent;
            vg.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }
}
