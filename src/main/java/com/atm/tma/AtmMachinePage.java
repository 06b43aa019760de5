/*
 * Shows the activity_atm_machine_page layout with no behaviour of its own.
 */
package com.atm.tma;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AtmMachinePage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atm_machine_page);
    }
}
