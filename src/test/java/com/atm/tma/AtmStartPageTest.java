/*
 * Tests the launcher page and the screens reached before the menu. Network state from AppStatus
 * picks one of two panels, each with its own privacy and start buttons, and the offline case also
 * hides the two ad containers. Also covers the privacy page's web view, the about page's three
 * targets, the machine picture, and the exit page's two answers.
 */
package com.atm.tma;

import static com.atm.tma.Screens.assertOpens;
import static com.atm.tma.Screens.click;
import static com.atm.tma.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher page and the pages it leads to before the menu. */
@RunWith(RobolectricTestRunner.class)
public class AtmStartPageTest {

    // Started from the manifest's launcher entry, as the system starts the app.
    private AtmStartPage launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launcher intent and checks that it names AtmStartPage, so the
        // test fails if the launcher entry moves.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(AtmStartPage.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(AtmStartPage.class, launcher).setup().get();
    }

    @Test
    public void onlineShowsPanelWithAdStripsAndStarts() {
        AtmStartPage page = launch();
        // Robolectric's ConnectivityManager starts with a connected active network, so
        // AppStatus.isOnline is true.
        assertEquals(View.VISIBLE, page.findViewById(R.id.withinternet).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.withoutinternet).getVisibility());
        // Each ad container holds exactly one child, the strip the page adds.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.admobAD)).getChildCount());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.recyclerView_layout)).getChildCount());
        click(page, R.id.privacy, AtmPrivacyPolocy.class);
        click(page, R.id.start, AtmAboutPage.class);
        page.onBackPressed();
        assertOpens(page, AtmExitPage.class);
    }

    @Test
    public void offlineShowsOtherPanelAndHidesAdContainers() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, isOnline returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
        AtmStartPage page = launch();
        assertEquals(View.GONE, page.findViewById(R.id.withinternet).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.withoutinternet).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.admobAD).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.recyclerView_layout).getVisibility());
        click(page, R.id.privacy1, AtmPrivacyPolocy.class);
        click(page, R.id.start1, AtmAboutPage.class);
    }

    @Test
    public void privacyPageLoadsPolicyAndGoesBackToAbout() {
        AtmStartPage start = launch();
        start.findViewById(R.id.privacy).performClick();
        AtmPrivacyPolocy privacy = follow(start, AtmPrivacyPolocy.class);
        WebView webView = privacy.findViewById(R.id.webview);
        // The shadow records the last URL the web view loaded, checked against the policy address.
        assertEquals("https://policy.example/privacy", shadowOf(webView).getLastLoadedUrl());
        privacy.onBackPressed();
        // Back from the privacy page goes to the about page, not the start page.
        assertOpens(privacy, AtmAboutPage.class);
    }

    @Test
    public void aboutPageOpensMenuPreviewAndMachine() {
        AtmStartPage start = launch();
        start.findViewById(R.id.start).performClick();
        AtmAboutPage about = follow(start, AtmAboutPage.class);
        click(about, R.id.next, AtmMenuPage.class);
        click(about, R.id.preview, AtmPreviewScreens.class);
        about.findViewById(R.id.machine).performClick();
        AtmMachinePage machine = follow(about, AtmMachinePage.class);
        // The machine page's content root holds a single ImageView; the shadow drawable records
        // the resource it was made from.
        ImageView picture = (ImageView) ((ViewGroup) machine.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.machine, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void exitPageClosesAppOrGoesBackToStart() {
        AtmStartPage start = launch();
        start.onBackPressed();
        AtmExitPage exit = follow(start, AtmExitPage.class);
        click(exit, R.id.no, AtmStartPage.class);
        exit.findViewById(R.id.yes).performClick();
        // Yes calls finishAffinity, which leaves the exit page finishing.
        assertTrue(exit.isFinishing());
    }
}
