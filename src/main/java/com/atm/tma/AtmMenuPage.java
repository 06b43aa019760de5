/*
 * Acts as the main menu: buttons open saved reports, the about page, the details flow, rating and
 * more apps, with banner ads and ads on some navigations. A rate-this-app dialog is driven by the
 * static dialogback flag shared with AtmResultPage. That screen sets it to 1, onResume turns 1
 * into a dialog while the RATEME preference is true, customDialog marks it 3, and onPause
 * dismisses the dialog when it sees 3. Answering "yes" stores RATEME false, which stops later
 * prompts.
 */
package com.atm.tma;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.atm.tma.Ads.AdClass;

public class AtmMenuPage extends AppCompatActivity {

    LinearLayout admobstrip,admobstrip1;
    LinearLayout admoblayout,admoblayout1;


    AdClass ads = new AdClass();

    SharedPreferences pref;
    Dialog dialog;
    boolean isfirest=true;
    /**
     * Values used: 0 idle, 1 set by AtmResultPage to request the dialog on the next resume, 3
     * while a dialog built by customDialog exists. It is static so another activity can set it
     * before this one resumes.
     */
    public static int dialogback=0;

    TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atm_menu_page);

        admobstrip = ads.layout_strip(this);
        admoblayout = (LinearLayout) findViewById(R.id.admobAD);
        admoblayout.addView(admobstrip);
        ads.AdMobBanner2(AtmMenuPage.this);

        admobstrip1 = ads.layout_strip(this);
        admoblayout1 = (LinearLayout) findViewById(R.id.revmob);
        admoblayout1.addView(admobstrip1);
        ads.RevMobBanner(AtmMenuPage.this);

        pref = PreferenceManager.getDefaultSharedPreferences(this);

        findViewById(R.id.savedreports).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AtmSavedReports.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                ads.StartAppFullPage(AtmMenuPage.this);
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AtmAboutPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

        findViewById(R.id.machine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AtmDeatilsPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                ads.AdMobInterstitial1(AtmMenuPage.this);
            }
        });

        findViewById(R.id.like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ads.rateMe(AtmMenuPage.this);
            }
        });

        findViewById(R.id.moreapps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ads.moreapps(AtmMenuPage.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resetting to 0 before showing means a later resume with no new request from
        // AtmResultPage does not prompt again. RATEME defaults to true, so a user who never
        // answered is asked.
        if(dialogback==1) {
            isfirest = pref.getBoolean("RATEME", true);
            dialogback=0;
            if (isfirest) {
                customDialog();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only value 3 leads to dismiss, and 3 is set only in customDialog just before dialog is
        // assigned, so dialog is non-null here. Resetting to 0 drops the prompt when the screen is
        // left instead of showing it again.
        isfirest = pref.getBoolean("RATEME", true);
        if (isfirest) {
            if(dialogback==3) {
                dialog.dismiss();
                dialogback = 0;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back from the menu finishes it and opens AtmExitPage.
        startActivity(new Intent(getApplicationContext(), AtmExitPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * Builds a full-screen dialog with a transparent window background from customdialog. It is
     * made non-cancelable, so it closes only through yes or no.
     */
    void customDialog() {
        dialogback=3;
        dialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.customdialog);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        content.setText("Do You Want Rate This App?");

        TextView no = (TextView) dialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // "No" stores RATEME true, keeping the prompt eligible for the next return from
                // AtmResultPage.
                SharedPreferences.Editor editor1 = pref.edit();
                editor1.putBoolean("RATEME", true);
                editor1.commit();
                dialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Yes" opens rating through ads.rateMe and stores RATEME false, so onResume's
                // check fails from then on and the dialog is not built again.
                ads.rateMe(AtmMenuPage.this);

                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("RATEME", false);
                editor.commit();
                dialog.dismiss();
            }
        });
        dialog.show();
        // setCancelable still applies after show, so back presses and outside taps are ignored.
        dialog.setCancelable(false);
    }
}
