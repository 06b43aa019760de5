/*
 * Entry screen that shows one of two layout variants depending on AppStatus.isOnline(). When
 * online, it adds a banner strip and an app-wall strip; when offline, it hides both ad containers.
 * Each variant has its own privacy and start buttons, wired the same way: privacy opens
 * AtmPrivacyPolocy, and start opens AtmAboutPage and requests an interstitial. onResume checks
 * connectivity again and swaps the variants, and the back key leads to AtmExitPage.
 */
package com.atm.tma;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.atm.tma.Ads.AdClass;
import com.mobmatrix.mobmatrixappwall.AppWall.MobMatrixAppWall;
import com.mobmatrix.mobmatrixappwall.rest.AppStatus;

public class AtmStartPage extends AppCompatActivity {

    LinearLayout admobLayout, appsLayout;
    LinearLayout stripadmob, appsstrip;
    MobMatrixAppWall mobMatrixAppWall = new MobMatrixAppWall();
    LinearLayout withInternet, witoutInternet;
    AdClass ads = new AdClass();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atm_start_page);
        withInternet = (LinearLayout) findViewById(R.id.withinternet);
        witoutInternet = (LinearLayout) findViewById(R.id.withoutinternet);
           // There are two copies of each button, one per variant, so both sets get the same
           // listeners.
           findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),AtmPrivacyPolocy.class));
            }
        });
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),AtmAboutPage.class));
                ads.AdMobInterstitial(AtmStartPage.this);
            }
        });
        findViewById(R.id.privacy1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),AtmPrivacyPolocy.class));
            }
        });
        findViewById(R.id.start1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),AtmAboutPage.class));
                ads.AdMobInterstitial(AtmStartPage.this);
            }
        });



        // Connectivity is checked once here to decide whether ad views are added; no other method
        // in this class adds them, even if the device comes online later.
        if (AppStatus.getInstance(this).isOnline()) {
            witoutInternet.setVisibility(View.GONE);
            withInternet.setVisibility(View.VISIBLE);

            stripadmob = ads.layout_strip(this);
            admobLayout = (LinearLayout) findViewById(R.id.admobAD);
            admobLayout.addView(stripadmob);
            ads.AdMobBanner1(this);
            //Apps Layout
            mobMatrixAppWall.MobMatrixAppWall(this, "TMA");
            appsLayout = (LinearLayout) findViewById(R.id.recyclerView_layout);
            appsstrip = mobMatrixAppWall.layout_recycle(this);
            appsLayout.addView(appsstrip);


        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.admobAD);
            witoutInternet.setVisibility(View.VISIBLE);
            withInternet.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            LinearLayout layout_ad = (LinearLayout) findViewById(R.id.recyclerView_layout);
            layout_ad.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Only visibility changes here: the app-wall container is shown or hidden with whatever
        // content onCreate put in it, and admobAD, if it was hidden at creation, is never shown
        // again.
        if (AppStatus.getInstance(this).isOnline()) {

            withInternet.setVisibility(View.VISIBLE);
            witoutInternet.setVisibility(View.GONE);
            LinearLayout layout_ad = (LinearLayout) findViewById(R.id.recyclerView_layout);
            layout_ad.setVisibility(View.VISIBLE);
        } else {
            witoutInternet.setVisibility(View.VISIBLE);
            withInternet.setVisibility(View.GONE);
            LinearLayout layout_ad = (LinearLayout) findViewById(R.id.recyclerView_layout);
            layout_ad.setVisibility(View.GONE);

        }

    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then AtmExitPage is started with clear-top and single-top,
        // so an existing instance is reused.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), AtmExitPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
