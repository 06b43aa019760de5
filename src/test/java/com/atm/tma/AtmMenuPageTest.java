/*
 * Robolectric tests for the menu page: where each button leads, the web fallback when no store app
 * is installed, and the rate prompt that appears on resume once AtmMenuPage.dialogback is 1. The
 * prompt's answers are read back from the RATEME flag in the default shared preferences.
 * assertStore consumes one started intent per call, so its calls must follow the clicks one to
 * one.
 */
package com.atm.tma;

import static com.atm.tma.Screens.assertOpens;
import static com.atm.tma.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AtmMenuPageTest {

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so the next call sees the
     * following start.
     */
    private void assertStore(AtmMenuPage menu, String uri) {
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    @Test
    public void buttonsOpenTheirScreensAndTheStore() {
        // dialogback is static and can carry over between tests; zero keeps the prompt from
        // appearing on setup, which the later assertNull confirms.
        AtmMenuPage.dialogback = 0;
        AtmMenuPage menu = Robolectric.buildActivity(AtmMenuPage.class).setup().get();
        click(menu, R.id.savedreports, AtmSavedReports.class);
        click(menu, R.id.machine, AtmDeatilsPage.class);
        click(menu, R.id.back, AtmAboutPage.class);
        menu.findViewById(R.id.like).performClick();
        assertStore(menu, "market://details?id=com.atm.tma");
        menu.findViewById(R.id.moreapps).performClick();
        assertStore(menu, "market://search?q=pub:" + menu.getString(R.string.publisher));
        assertNull(ShadowDialog.getLatestDialog());
        menu.onBackPressed();
        assertOpens(menu, AtmExitPage.class);
    }

    @Test
    public void storeFallsBackToWebWithoutStoreApp() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        String web = "https://play.google.com/store/apps/details?id=com.atm.tma";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        AtmMenuPage menu = Robolectric.buildActivity(AtmMenuPage.class).setup().get();
        menu.findViewById(R.id.like).performClick();
        assertStore(menu, web);
    }

    @Test
    public void ratePromptAfterResultUntilYes() {
        ActivityController<AtmMenuPage> controller = Robolectric.buildActivity(AtmMenuPage.class).setup();
        AtmMenuPage menu = controller.get();
        assertNull(ShadowDialog.getLatestDialog());

        // Back from a result: the prompt shows; no keeps it for the next time.
        AtmMenuPage.dialogback = 1;
        // Pausing and resuming runs onResume again, where the page decides whether to show the
        // prompt.
        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        // No leaves RATEME true, so the prompt can come back after a later result.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("RATEME", false));
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Shown once per return, then yes opens the store and stops it for good.
        controller.pause().resume();
        // With dialogback not set again, no new dialog appears: one return gives one prompt.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        AtmMenuPage.dialogback = 1;
        controller.pause().resume();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        again.findViewById(R.id.yes).performClick();
        assertStore(menu, "market://details?id=com.atm.tma");
        // The default of true is passed so that reading false proves yes wrote the flag.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("RATEME", true));
        AtmMenuPage.dialogback = 1;
        controller.pause().resume();
        // Once RATEME is false, even dialogback set to 1 brings no new dialog.
        assertEquals(again, ShadowDialog.getLatestDialog());
    }
}
