/*
 * Finds the page view a ViewPager is currently showing by reading each child's private layout
 * position through reflection and comparing it with getCurrentItem. RtlViewPager gets a variant
 * that mirrors positions when the pager runs right to left. findCurrentChild picks the variant by
 * type; the bottom sheet behavior uses it so that only the visible page is searched.
 */
package com.ss.android.ugc.aweme.base.opensourcemodified.android.support.design.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ss.android.ugc.aweme.views.RtlViewPager;

import java.lang.reflect.Field;

public final class ViewPagerChildFinder {
    /**
     * The private position field of ViewPager.LayoutParams, looked up and made accessible once by
     * the static block. If the field is not found, class initialization fails with a
     * RuntimeException.
     */
    static final Field positionField;

    static final class ChildFinder {
        public static View find(ViewPager viewPager) {
            if (viewPager == null) {
                return null;
            }
            int pos = viewPager.getCurrentItem();
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View child = viewPager.getChildAt(i);
                ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
                try {
                    int childPos = ((Integer) ViewPagerChildFinder.positionField.get(lp)).intValue();
                    // A decor child (lp.isDecor) is skipped. A match needs its stored position to
                    // equal getCurrentItem, and no match returns null.
                    if (!lp.isDecor && pos == childPos) {
                        return child;
                    }
                } catch (IllegalAccessException e) {
                    // A reflection access failure is rethrown unchecked instead of being reported
                    // as no match.
                    throw new RuntimeException(e);
                }
            }
            return null;
        }
    }

    static final class RtlChildFinder {
        public static View find(ViewPager viewPager) {
            // Any pager that is not an RtlViewPager gets null here.
            if (viewPager != null && (viewPager instanceof RtlViewPager)) {
                RtlViewPager pager = (RtlViewPager) viewPager;
                int selection = viewPager.getCurrentItem();
                for (int i = 0; i < viewPager.getChildCount(); i++) {
                    View child = viewPager.getChildAt(i);
                    ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
                    try {
                        int childPos = ((Integer) ViewPagerChildFinder.positionField.get(lp)).intValue();
                        // Adapter positions run in reverse when the pager is laid out right to left
                        if (pager.isRtl()) {
                            // Example: with 5 items, a stored position of 1 maps to 5 − 1 − 1 = 3.
                            childPos = (pager.getItemCount() - childPos) - 1;
                        }
                        if (!lp.isDecor && selection == childPos) {
                            return child;
                        }
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            return null;
        }
    }

    static {
        try {
            positionField = ViewPager.LayoutParams.class.getDeclaredField("position");
            positionField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    public static View findCurrentChild(ViewPager viewPager) {
        // RtlViewPager instances go to the mirroring finder; every other pager, and null, goes to
        // the plain one, which returns null for null.
        if (viewPager != null && (viewPager instanceof RtlViewPager)) {
            new RtlChildFinder();
            return RtlChildFinder.find(viewPager);
        }
        new ChildFinder();
        return ChildFinder.find(viewPager);
    }
}
