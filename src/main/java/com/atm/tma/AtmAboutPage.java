/*
 * Wires three buttons that each start one further screen: next opens the menu, preview the preview
 * screens and machine the machine page. Every intent carries CLEAR_TOP and SINGLE_TOP, so when the
 * target already sits in the back stack, the activities above it are dropped and that instance is
 * brought forward rather than a second copy being stacked.
 */
package com.atm.tma;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The page between the start page and the rest of the app: the menu, the preview screens and the
 * machine page.
 */
public class AtmAboutPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, or findViewById returns null and
        // setting the listeners throws.
        setContentView(R.layout.activity_atm_about_page);

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AtmMenuPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AtmPreviewScreens.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        findViewById(R.id.machine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AtmMachinePage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }
}
