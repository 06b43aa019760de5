/*
 * Two-button exit prompt. Yes calls finishAffinity, which finishes this activity and those below
 * it in the task that share its affinity. No starts the start page with CLEAR_TOP and SINGLE_TOP,
 * so an existing start page is reused and the exit page above it is cleared.
 */
package com.atm.tma;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Asks whether to leave the app: yes closes it, no goes back to the start page.
 */
public class AtmExitPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atm_exit_page);

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AtmStartPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }
}
