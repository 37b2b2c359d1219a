/*
 * Four-tab bar driven by a ViewPager. Each tab container carries its index as a tag, and a click
 * moves the pager to that index. The pager's scroll callbacks feed back into this bar: they slide
 * a white underline between the tab title views and swap the icon drawables for the selected tab.
 * setupWithViewPager must be called before any tab is clicked, because selectTab uses the pager.
 * Clicks and scroll callbacks both write selectedPosition, and the icon update reads it on every
 * scroll state change.
 */
package com.eltaria.recorder.pro.modules.mainscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.auto.call.record.R;

import app.model.CallUtils;
import utils.ViewHelper;

public class RecorderTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private final String simpleName = getClass().getSimpleName();
    /**
     * Stays -1 until the first click or scroll callback; updateTabIcons does nothing while it is
     * -1.
     */
    private int selectedPosition = -1;
    private Paint indicatorPaint;
    private int indicatorHeight;

    /**
     * Indicator edges in this layout's pixels; -1 keeps the bar hidden until the first scroll
     * callback computes real edges.
     */
    private int indicatorLeft = -1;
    private int indicatorRight = -1;

    private float positionOffset;

    /**
     * ViewPager scroll states; keeping the previous one lets onPageScrolled recognise a settle
     * that follows a drag.
     */
    private int scrollState;
    private int previousScrollState;

    private ViewPager viewPager;

    private ImageView[] tabIcons;

    public RecorderTabLayout(Context context) {
        super(context);
        this.initViews(context);
    }

    public RecorderTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public RecorderTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews(context);
    }

    private void initViews(Context context) {
        // LinearLayout skips its own drawing when it has no background, so this is needed for
        // draw() to paint the indicator.
        this.setWillNotDraw(false);
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(Color.WHITE);
        indicatorHeight = CallUtils.dpToPx(3.0F);

        // The inflated layout must supply the four tab ids and four icon ids used below.
        // updateIndicatorPosition later reads children 0 to 3 of this layout as ViewGroups.
        LayoutInflater.from(context).inflate(R.layout.cp, this);

        View tab1 = this.findViewById(R.id.r0);
        View tab2 = this.findViewById(R.id.r2);
        View tab3 = this.findViewById(R.id.r4);
        View tab4 = findViewById(R.id.r6);

        tabIcons = new ImageView[4];

        tabIcons[0] = (ImageView) findViewById(R.id.r1);
        tabIcons[1] = (ImageView) findViewById(R.id.r3);
        tabIcons[2] = (ImageView) findViewById(R.id.r5);
        tabIcons[3] = (ImageView) findViewById(R.id.r7);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);

        // Tags are boxed Integers, read back in onClick as the page index.
        tab1.setTag(0);
        tab2.setTag(1);
        tab3.setTag(2);
        tab4.setTag(3);

        tabIcons[0].setImageResource(R.drawable.fu);
        tabIcons[1].setImageResource(R.drawable.gm);
        tabIcons[2].setImageResource(R.drawable.gq);
        tabIcons[3].setImageResource(R.drawable.iu);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
        this.viewPager = viewPager;
    }

    /**
     * Asks the pager to move only when the tab changes; the pager's scroll callbacks then update
     * the indicator, the icons and selectedPosition again.
     */
    private void selectTab(int position, boolean updateIndicatorPosition) {
        if (selectedPosition != position) {
            viewPager.setCurrentItem(position);
        }
        selectedPosition = position;
    }

    public void moveIndicator(int position, float positionOffset, boolean updateSelectedText) {
        // Positions outside the child range are ignored, leaving the indicator where it was.
        if (position >= 0 && position < getChildCount()) {
            this.setScrollPosition(position, positionOffset);
        }
    }

    private void setScrollPosition(int position, float positionOffset) {
        this.selectedPosition = position;
        this.positionOffset = positionOffset;
        updateIndicatorPosition();
    }

    /**
     * Takes the first child of each tab container as its title view. For tabs 1 to 3 it converts
     * the title's left edge to this layout's coordinates by adding the container's left. With a
     * positive offset it linearly blends the current tab's edges with the next tab's; otherwise it
     * snaps to the selected tab.
     */
    private void updateIndicatorPosition() {
        final View selectedTitle = ((ViewGroup) getChildAt(0)).getChildAt(0);
        final View nextTitle = ((ViewGroup) getChildAt(1)).getChildAt(0);
        final View nextNextTitle = ((ViewGroup) getChildAt(2)).getChildAt(0);
        final View nextNextNextTitle = ((ViewGroup) getChildAt(3)).getChildAt(0);

        int selectedLeft = selectedTitle.getLeft();
        int selectedRight = selectedTitle.getWidth() + selectedLeft;

        int nextLeft = nextTitle.getLeft() + ((ViewGroup) getChildAt(1)).getLeft();
        int nextRight = nextLeft + nextTitle.getWidth();

        int nextNextLeft = nextNextTitle.getLeft() + ((ViewGroup) getChildAt(2)).getLeft();
        int nextNextRight = nextNextLeft + nextNextTitle.getWidth();

        int nextNextNextLeft = nextNextNextTitle.getLeft() + ((ViewGroup) getChildAt(3)).getLeft();
        int nextNextNextRight = nextNextNextLeft + nextNextNextTitle.getWidth();

        int targetLeft = selectedLeft;
        int targetRight = nextRight;

        // For example, selectedPosition 0, offset 0.25, selectedLeft 10 and nextLeft 110 give
        // targetLeft = 110 × 0.25 + 10 × 0.75 = 35, a quarter of the way toward the second tab.
        if (positionOffset > 0.0F) {
            if (selectedPosition == 0) {
                targetLeft = (int) (nextLeft * positionOffset + selectedLeft * (1.0F - positionOffset));
                targetRight = (int) (nextRight * positionOffset + selectedRight * (1.0F - positionOffset));
            } else if(selectedPosition == 1){
                targetLeft = (int) (nextNextLeft * positionOffset + nextLeft * (1.0F - positionOffset));
                targetRight = (int) (nextNextRight * positionOffset + nextRight * (1.0F - positionOffset));
            } else if(selectedPosition == 2){
                targetLeft = (int) (nextNextNextLeft * positionOffset + nextNextLeft * (1.0F - positionOffset));
                targetRight = (int) (nextNextNextRight * positionOffset + nextNextRight * (1.0F - positionOffset));
            }else{
                targetLeft = (int) (nextNextLeft * positionOffset + nextLeft * (1.0F - positionOffset));
                targetRight = (int) (nextNextRight * positionOffset + nextRight * (1.0F - positionOffset));
            }
        } else if (selectedPosition == 0) {
            targetRight = selectedRight;
        } else if (selectedPosition == 1) {
            targetLeft = nextLeft;
        } else if (selectedPosition == 2) {
            targetRight = nextNextRight;
            targetLeft = nextNextLeft;
        } else {
            targetRight = nextNextNextRight;
            targetLeft = nextNextNextLeft;
        }

        setIndicatorBounds(targetLeft, targetRight);
    }

    private void setIndicatorBounds(int targetLeft, int targetRight) {
        // Skipping identical bounds avoids a redraw on every repeated scroll callback.
        if (targetLeft != this.indicatorLeft || targetRight != this.indicatorRight) {
            this.indicatorLeft = targetLeft;
            this.indicatorRight = targetRight;
            ViewHelper.invalidateView(this);
        }
    }

    /**
     * Painting after super.draw puts the bar on top of the children, along the bottom edge,
     * indicatorHeight (3dp) tall.
     */
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int height = getHeight();

        if (this.indicatorLeft >= 0 && this.indicatorRight > this.indicatorLeft) {
            canvas.drawRect(this.indicatorLeft, height - indicatorHeight, this.indicatorRight, height, indicatorPaint);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The flag is true while the user drags (state 1), or while the pager settles (state 2)
        // right after a drag.
        this.moveIndicator(position, positionOffset, this.scrollState == 1 || this.scrollState == 2 && this.previousScrollState == 1);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Icons are refreshed on every scroll state change, using the position last reported by
        // onPageScrolled or by a click.
        previousScrollState = scrollState;
        this.scrollState = state;
        updateTabIcons();
    }

    private void updateTabIcons() {
        // Tab 0 shows fu when selected and ft otherwise. Tabs 1 to 3 switch between gm/go, gq/gr
        // and iu/is in the same way, so exactly one icon is in its selected form.
        if (selectedPosition != -1) {
            if (selectedPosition == 0) {
                tabIcons[0].setImageResource(R.drawable.fu);
                tabIcons[1].setImageResource(R.drawable.gm);
                tabIcons[2].setImageResource(R.drawable.gq);
                tabIcons[3].setImageResource(R.drawable.iu);
            } else if (selectedPosition == 1) {
                tabIcons[0].setImageResource(R.drawable.ft);
                tabIcons[1].setImageResource(R.drawable.go);
                tabIcons[2].setImageResource(R.drawable.gq);
                tabIcons[3].setImageResource(R.drawable.iu);
            } else if (selectedPosition == 2) {
                tabIcons[0].setImageResource(R.drawable.ft);
                tabIcons[1].setImageResource(R.drawable.gm);
                tabIcons[2].setImageResource(R.drawable.gr);
                tabIcons[3].setImageResource(R.drawable.iu);
            } else if (selectedPosition == 3) {
                tabIcons[0].setImageResource(R.drawable.ft);
                tabIcons[1].setImageResource(R.drawable.gm);
                tabIcons[2].setImageResource(R.drawable.gq);
                tabIcons[3].setImageResource(R.drawable.is);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four tab containers have this listener, and each carries an Integer tag set in
        // initViews.
        int position = (int) v.getTag();
        selectTab(position, true);
    }
}
