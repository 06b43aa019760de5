package com.atm.tma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AtmStartPageTest {

    // The launcher activity of the manifest, started the way the system starts the app.
    private AtmStartPage launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(AtmStartPage.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(AtmStartPage.class, launcher).setup().get();
    }

    @Test
    public void onlineShowsPanelAndAdStrips() {
        AtmStartPage page = launch();
        assertEquals(View.VISIBLE, page.findViewById(R.id.withinternet).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.withoutinternet).getVisibility());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.admobAD)).getChildCount());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.recyclerView_layout)).getChildCount());
    }
}
