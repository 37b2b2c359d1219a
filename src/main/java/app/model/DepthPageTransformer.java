/*
 * Animates ViewPager pages as they scroll. Pages more than one page away from center are hidden
 * and shrunk to 0.9. Pages within that range scale down toward 0.9 and shift sideways by an amount
 * derived from the space the scaling frees.
 */
package app.model;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer
{
    private static float minScale = 0.9f;

    @Override
    public void transformPage(View view, float position)
    {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1)
        {
            view.setAlpha(0);
            view.setScaleX(minScale);
            view.setScaleY(minScale);

        } else if (position <= 1)
        {
            // Scale drops below 1 only while the page is within a tenth of a page from center;
            // from |position| 0.1 on it stays at 0.9. Example for a 1080×1920 page at position
            // -0.5: scale 0.9, vMargin 96, hMargin 54, translationX 54 - 48 = 6.
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));

            float vMargin = pageHeight * (1 - scaleFactor) / 2;
            float hMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0)
            {
                view.setTranslationX(hMargin - vMargin / 2);

            } else
            {
                view.setTranslationX(-hMargin + vMargin / 2);

            }

            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            view.setAlpha(1 + (scaleFactor - minScale) / (1 - minScale) * (1 - 1));

        } else
        {
            view.setAlpha(0);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        }
    }

}
