package com.atm.tma.Ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

import com.atm.tma.R;

/**
 * The app's ad strips and store links. The ad networks themselves (AdMob, RevMob, StartApp) are
 * not part of this build: their calls below are a plain stand-in that shows no ad.
 */
public class AdClass {

    // Folder under external storage where AtmResultPage saves its reports.
    public static String folder = "Atm PinHacker";

    /**
     * Returns a new, empty strip on every call, so each container it goes into gets its own view;
     * a view can have only one parent.
     */
    public LinearLayout layout_strip(Activity activity) {
        return new LinearLayout(activity);
    }

    public void rateMe(Activity activity) {
        openStore(activity, "details?id=" + activity.getPackageName());
    }

    public void moreapps(Activity activity) {
        // Searches the store for the publisher name held in the string resources.
        openStore(activity, "search?q=pub:" + activity.getString(R.string.publisher));
    }

    // Opens the store app, or the store's web page when no app handles market://.
    void openStore(Activity activity, String path) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + path)));
        } catch (ActivityNotFoundException e) {
            // Same path after the web prefix, so both URIs name the same listing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + path)));
        }
    }

    // Ad network stand-ins: no ad is shown.
    public void AdMobBanner1(Activity activity) {
    }

    public void AdMobBanner2(Activity activity) {
    }

    public void AdMobInterstitial(Activity activity) {
    }

    public void AdMobInterstitial1(Activity activity) {
    }

    public void RevMobBanner(Activity activity) {
    }

    public void StartAppFullPage(Activity activity) {
    }

    public void StartAppAds(Activity activity) {
    }
}
