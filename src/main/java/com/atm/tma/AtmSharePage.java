/*
 * Displays one saved image and lets the user share or delete it. The image is chosen by the POS
 * intent extra, used as an index into the listing of the AdClass.folder directory on external
 * storage. Sharing re-encodes the decoded bitmap as a quality-100 JPEG into temp.jpg and hands
 * that file to a chooser; deleting removes the original file and opens AtmSavedReports. The back
 * button and the back key also return to AtmSavedReports, and the screen carries banner ads.
 */
package com.atm.tma;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.atm.tma.Ads.AdClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AtmSharePage extends AppCompatActivity {
    Button share, delete;
    ImageView imageview;
    String extStorageDirectory;
    Bitmap bit;
    /**
     * Index from the POS extra, 0 when absent; it must be in range for listFiles(), whose order
     * File does not guarantee, so it selects the intended file only if the caller listed the
     * folder the same way.
     */
    int position;
    File file;
    File[] listFile;
    FileOutputStream fo;
    /**
     * Sized to the folder listing, but only the selected slot is filled; delete reads that same
     * slot through pos.
     */
    String[] filepath;
    int pos;
    RelativeLayout r;
    AdClass ads = new AdClass();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //startsApp
        ads.StartAppAds(this);

        setContentView(R.layout.activity_atm_share_page);
        // ad
        AdClass ads = new AdClass();
        LinearLayout admobLayout, Strip_Layout;
        admobLayout = (LinearLayout) findViewById(R.id.admob);
        Strip_Layout = ads.layout_strip(this);
        admobLayout.addView(Strip_Layout);
        ads.AdMobBanner1(this);

        file = new File(Environment.getExternalStorageDirectory(), AdClass.folder);
        share = (Button) findViewById(R.id.sharemy);
        delete = (Button) findViewById(R.id.delete);


        position = getIntent().getIntExtra("POS", 0);

        imageview = (ImageView) findViewById(R.id.shareImage);
        // When the folder is missing or is not a directory, nothing is loaded, bit stays null and
        // share returns at once.
        if (file.isDirectory()) {
            listFile = file.listFiles();
            filepath = new String[listFile.length];

            pos = position;
            filepath[position] = listFile[position].getAbsolutePath();

            bit = BitmapFactory.decodeFile(filepath[position]);

            // If decoding fails, bit stays null, no image is shown and share does nothing.
            if (bit != null) {
                imageview.setImageBitmap(bit);
            }
        }

        share.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SdCardPath")
            @Override
            public void onClick(View v) {
                if (bit == null) {
                    return;
                }

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");

                ByteArrayOutputStream bytes = new
                        ByteArrayOutputStream();

                // The file written is a new JPEG encoded from the decoded pixels, not a byte copy
                // of the original.
                bit.compress(Bitmap.CompressFormat.JPEG, 100,
                        bytes);

                // Each share overwrites the same temp.jpg at the external storage root.
                File f = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "temp.jpg");
                try {
                    f.createNewFile();
                    fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a write failure nothing is shared.
                    return;
                }

                // The stream URI is built from f, so it names the file that was just written.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                share.putExtra(Intent.EXTRA_TEXT, "This image is edited using\n https://play.google.com/store/apps/details?id=" + getApplication().getPackageName());
                try {
                    startActivity(Intent.createChooser(share, "Share via"));
                } catch (ActivityNotFoundException e) {
                    // Raised when no activity can handle the chooser intent; the user gets a toast
                    // instead of a crash.
                    Toast.makeText(getApplicationContext(), "Please Connect To Internet", Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AtmSavedReports.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    final String path = filepath[pos];
                    final File file = new File(path);
                    // The toast and the navigation below happen regardless of the boolean that
                    // delete() returns.
                    file.delete();
                    Toast.makeText(getApplicationContext(), "File Deleted", Toast.LENGTH_LONG).show();
                    // Unlike the back paths, this launch adds no clear-top or single-top flags.
                    startActivity(new Intent(getApplicationContext(), AtmSavedReports.class));
                }

            }
        });
    }


    /**
     * Scales bm to exactly newWidth by newHeight, each axis on its own, so the aspect ratio is not
     * kept; note that height comes before width in the parameters. For example, a 1000x500 bitmap
     * with newHeight 250 and newWidth 250 scales x by 0.25 and y by 0.5. Filtering is off, so
     * pixels are sampled without smoothing.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {

        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, then AtmSavedReports is brought forward, and clear-top
        // with single-top reuses an existing instance.
        super.onBackPressed();
            startActivity(new Intent(getApplicationContext(), AtmSavedReports.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

    }
}
