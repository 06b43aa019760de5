/*
 * Walks the app from a screen to the next one it starts. assertOpens removes the next started
 * intent from the activity's shadow and checks its target class; follow builds and sets up the
 * next activity from that same intent, so extras such as POS arrive; click clicks a view and then
 * checks. Each helper consumes the intent, so a start can be checked only once.
 */
package com.atm.tma;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/** Follows the app from one screen to the one it starts, as the system would. */
final class Screens {

    static Intent assertOpens(Activity from, Class<? extends Activity> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T follow(Activity from, Class<T> next) {
        return Robolectric.buildActivity(next, assertOpens(from, next)).setup().get();
    }

    static void click(Activity page, int id, Class<? extends Activity> next) {
        page.findViewById(id).performClick();
        assertOpens(page, next);
    }
}
