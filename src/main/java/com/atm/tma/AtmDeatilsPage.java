/*
 * Collects a name and a bank name, stores both in static fields that later screens read, and opens
 * AtmScanePage only when both are non-empty. Back, whether from the toolbar button or the device
 * key, returns to AtmStartPage. A banner ad strip is placed in the admobAD container at creation.
 */
package com.atm.tma;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.atm.tma.Ads.AdClass;

public class AtmDeatilsPage extends AppCompatActivity {

    LinearLayout admobstrip;
    LinearLayout admoblayout;
    EditText Bankname;
    EditText personname;

    /**
     * Static so AtmResultPage can read the entered name after this activity is gone; it keeps its
     * last value until the next Next tap with a non-empty name.
     */
    public static  String nameval;
    public static  String bankname;

    AdClass ads = new AdClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atm_deatils_page);

        Bankname = (EditText) findViewById(R.id.bankname);
        personname = (EditText) findViewById(R.id.name);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        admobstrip = ads.layout_strip(this);
        admoblayout = (LinearLayout) findViewById(R.id.admobAD);
        admoblayout.addView(admobstrip);
        ads.AdMobBanner1(AtmDeatilsPage.this);

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked first, so with both fields empty only the name toast shows.
                // Both values are stored before the bank check, so an empty bank still overwrites
                // bankname with an empty string.
                if(personname.getText().toString().length()>0) {
                    nameval = personname.getText().toString();
                    bankname = Bankname.getText().toString();
                    if(Bankname.getText().toString().length()>0) {
                        // CLEAR_TOP with SINGLE_TOP reuses an AtmScanePage already in the task
                        // instead of stacking a new one, dropping any activities above it.
                        startActivity(new Intent(getApplicationContext(), AtmScanePage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }else{
                        Toast.makeText(getApplicationContext(), "Plase Enter Bank ", Toast.LENGTH_SHORT).show();
                    }
                }else
                {
                    Toast.makeText(getApplicationContext(), "Plase Enter Name ", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, then AtmStartPage is started unconditionally, so back
        // lands on the start page whatever lay beneath.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), AtmStartPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
