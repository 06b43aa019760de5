/*
 * Reads the report folder on external storage once, in onCreate, and shows each file as a square
 * thumbnail in a grid. The adapter and the click listener share the listFile array, so a tapped
 * position is an index into that array. Back goes to the menu.
 */
package com.atm.tma;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.atm.tma.Ads.AdClass;

import java.io.File;

/**
 * Grid of the saved reports in AdClass.folder. A tap opens the share page with the image's index
 * in the folder listing as "POS".
 */
public class AtmSavedReports extends AppCompatActivity {

    GridView grid;
    /**
     * Taken once per activity instance and not refreshed, so files added or deleted later appear
     * only when the activity is created again.
     */
    File[] listFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atm_saved_reports);

        // Same listing, in the same order, that AtmSharePage indexes with POS.
        listFile = new File(Environment.getExternalStorageDirectory(), AdClass.folder).listFiles();
        // File.listFiles returns null when the path is missing, is not a directory or cannot be
        // read; the empty array keeps getCount at 0 instead of throwing.
        if (listFile == null) {
            listFile = new File[0];
        }

        grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return listFile.length;
            }

            @Override
            public Object getItem(int position) {
                return listFile[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view already has its size and scale type, so only a new one is set
                // up; the cast holds because this adapter only returns ImageViews.
                ImageView thumb = (ImageView) convertView;
                if (thumb == null) {
                    // A third of the screen width, so a 1080-pixel-wide screen gives 360-pixel
                    // squares.
                    int size = getResources().getDisplayMetrics().widthPixels / 3;
                    thumb = new ImageView(AtmSavedReports.this);
                    thumb.setLayoutParams(new GridView.LayoutParams(size, size));
                    thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of each side, a sixteenth of the pixels: a 1200x800 report
                // becomes 300x200. BitmapFactory returns null for a file it cannot decode, which
                // leaves the cell empty.
                options.inSampleSize = 4;
                thumb.setImageBitmap(BitmapFactory.decodeFile(listFile[position].getAbsolutePath(), options));
                return thumb;
            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getApplicationContext(), AtmSharePage.class).putExtra("POS", position));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; the menu is then started with CLEAR_TOP and SINGLE_TOP so
        // an existing menu instance is reused.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), AtmMenuPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
