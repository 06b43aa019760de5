/*
 * Checks swiping on the preview screens, which hold two images, index 0 and 1. A swipe from right
 * to left moves forward and one from left to right moves back; a swipe past either end leaves the
 * image in place and shows a toast. Back opens the about page.
 */
package com.atm.tma;

import static com.atm.tma.Screens.assertOpens;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.ImageSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AtmPreviewScreensTest {

    /**
     * A down at fromX and an up at toX, 10 ms apart at the same height: 200 to 50 is a leftward
     * swipe, 50 to 200 a rightward one.
     */
    private void swipe(AtmPreviewScreens page, float fromX, float toX) {
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void swipesStopAtBothEnds() {
        AtmPreviewScreens page = Robolectric.buildActivity(AtmPreviewScreens.class).setup().get();
        ImageSwitcher switcher = page.findViewById(R.id.imageSwitcher);
        swipe(page, 200, 50);
        assertEquals(1, switcher.getDisplayedChild());
        assertEquals(0, ShadowToast.shownToastCount());
        // Already on the last image, so the image stays and the first toast is shown.
        swipe(page, 200, 50);
        assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());
        swipe(page, 50, 200);
        assertEquals(0, switcher.getDisplayedChild());
        // Moving back is silent: the count is still the one toast from the forward end.
        assertEquals(1, ShadowToast.shownToastCount());
        swipe(page, 50, 200);
        // At the first image a further rightward swipe adds a second toast.
        assertEquals(2, ShadowToast.shownToastCount());
        page.onBackPressed();
        assertOpens(page, AtmAboutPage.class);
    }
}
