/*
 * Shows the bitmap captured by AtmScanePage with the name from AtmDeatilsPage and a four-digit
 * number built from random digits, and lets the user save the result layout as a JPEG. Saving
 * snapshots saveLayout's drawing cache and writes it twice. One copy goes to a fixed file at the
 * external storage root, replaced on each save, and one to a timestamped file in an app folder.
 * Every way back (the three buttons and the device key) opens AtmMenuPage and sets its dialogback
 * to 1, so the menu offers the rating dialog on resume.
 */
package com.atm.tma;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.atm.tma.Ads.AdClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class AtmResultPage extends AppCompatActivity {

    /**
     * Save guard: 0 allows a save and 1 means one has started. saveImageToExternalStorage resets
     * it to 0 only when the timestamped write fails.
     */
    int val;

    ImageView scannedImage;
    TextView name, pinNumber;
    LinearLayout saveLayout;

    Bitmap b;

    LinearLayout admobstrip;
    LinearLayout admoblayout;
    LinearLayout admobstrip1;
    LinearLayout admoblayout1;

    AdClass ads = new AdClass();

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atm_result_page);

        scannedImage = (ImageView) findViewById(R.id.cardimage);

        // Reads AtmScanePage's static bitmap directly, so that screen must have set it before this
        // one is created.
        scannedImage.setImageBitmap(AtmScanePage.b);

        name = (TextView) findViewById(R.id.namediplay);

        pinNumber = (TextView) findViewById(R.id.cardnodisply);

        saveLayout = (LinearLayout) findViewById(R.id.savinglayout);

        val=0;

        // 1st NUMBER
        int min = 0;
        int max = 10;
        Random r = new Random();
        // nextInt(max - min) + min yields 0..9 here, because nextInt(10) excludes 10.
        int i = r.nextInt(max - min) + min;

        // 2nd NUMBER
        min = 0;
        max = 10;
        Random r1 = new Random();
        int i1 = r1.nextInt(max - min) + min;

        // 3rd NUMBER
        min = 0;
        max = 10;
        Random r2 = new Random();
        int i2 = r2.nextInt(max - min) + min;

        // 4th NUMBER
        min = 0;
        max = 10;
        Random r3 = new Random();
        int i3 = r3.nextInt(max - min) + min;

        name.setText(AtmDeatilsPage.nameval);
        // The digits are joined as text, so leading zeros survive: 0, 4, 0, 7 shows "0407", where
        // an integer would have dropped them.
        pinNumber.setText(""+i+""+i1+""+i2+""+i3);

        admobstrip = ads.layout_strip(this);
        admoblayout = (LinearLayout) findViewById(R.id.admobAD);
        admoblayout.addView(admobstrip);
        ads.AdMobBanner2(AtmResultPage.this);

        admobstrip1 = ads.layout_strip(this);
        admoblayout1 = (LinearLayout) findViewById(R.id.admobAD1);
        admoblayout1.addView(admobstrip1);
        ads.AdMobBanner2(AtmResultPage.this);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // val is set to 1 on the first save and back to 0 if it fails, so each visit to this
                // screen saves only once.
                if(val==0){
                    val=1;
                    // Building the cache makes getDrawingCache return the layout as drawn.
                    // createBitmap takes a copy before the cache is disabled and released.
                    saveLayout.setDrawingCacheEnabled(true);
                    saveLayout.buildDrawingCache(true);
                    b = Bitmap.createBitmap(saveLayout.getDrawingCache());
                    saveLayout.setDrawingCacheEnabled(false);
                    saveImageToExternalStorage(b);
                }else{
                    Toast.makeText(getApplicationContext(),"Image Allready Saved",Toast.LENGTH_SHORT).show();
                }
            }
        });


        findViewById(R.id.scanagain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AtmMenuPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                // Set right after startActivity: the click handler returns before the reused
                // AtmMenuPage resumes, so the flag is already 1 when its onResume runs.
                AtmMenuPage.dialogback=1;
            }
        });
        findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AtmMenuPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                AtmMenuPage.dialogback=1;
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AtmMenuPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                AtmMenuPage.dialogback=1;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), AtmMenuPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        AtmMenuPage.dialogback=1;
    }

    void saveImageToExternalStorage(Bitmap b) {

        // The pattern has one-second resolution, so two saves within the same second get the same
        // name, and the second replaces the first.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
        String timeStamp=sdf.format(new Date());

        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Atm PinHacker/";
        String temp_path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        try {
            File dir = null;
            File fileWithinMyDir = null;

            // The first write goes to the storage root itself under a fixed file name. An existing
            // file is deleted and recreated, so only the latest save is kept there. A failure here
            // is only logged and does not reset val.
            dir = new File(temp_path);
            if(!dir.exists()) {
                dir.mkdirs();
            }
            fileWithinMyDir = new File(temp_path, "Bra Size Scanner.jpg"); // Getting a file within the dir.
            if (fileWithinMyDir.exists())
            {
                fileWithinMyDir.delete();
            }
            fileWithinMyDir.createNewFile();
            OutputStream fOut = new FileOutputStream(fileWithinMyDir );
            // Quality 100 is JPEG's highest setting; compress writes the whole bitmap into the
            // stream before flush and close.
            b.compress(Bitmap.CompressFormat.JPEG , 100, fOut);

            fOut.flush();
            fOut.close();
        }catch (Exception e){
            Log.e("saveToExternalStorage()", e.getMessage());
        }
        try {
            File dir = null;
            File fileWithinMyDir1 = null;

            dir = new File(fullPath);
            if(!dir.exists()){
                dir.mkdirs();
            }
            // Each save gets its own timestamped name in the Atm PinHacker folder, so earlier
            // saves are kept, unlike the root copy.
            fileWithinMyDir1 = new File(fullPath, "picture"+timeStamp+".jpg"); // Getting a file within the dir.
            if (fileWithinMyDir1.exists())
            {
                fileWithinMyDir1.delete();
            }
            fileWithinMyDir1.createNewFile();

            OutputStream fOut = new FileOutputStream(fileWithinMyDir1 );
            b.compress(Bitmap.CompressFormat.JPEG , 100, fOut);
            fOut.flush();
            fOut.close();
        }catch (Exception e){
            // Only a failure in this second write re-enables saving and tells the user; a failure
            // of the first write alone leaves val at 1.
            val=0;
            Toast.makeText(getApplicationContext(),"Image Not Saved",Toast.LENGTH_SHORT).show();
            Log.e("saveToExternalStorage()", e.getMessage());
        }
    }

}
