/*
 * Shows preview images one at a time and changes them on horizontal swipes. onTouchEvent stores
 * the x position at touch-down and compares it with the x position at touch-up. The position index
 * is kept within 0..totalimg, with a toast at either end. Back returns to AtmAboutPage.
 */
package com.atm.tma;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import com.atm.tma.Ads.AdClass;

public class AtmPreviewScreens extends AppCompatActivity {

    ImageSwitcher Switch;
    // images to swipe through
    private static int[] imageIDs={R.drawable.preview1,R.drawable.preview1};
    ImageView images ;
    float initialX;
    AdClass ad = new AdClass();

    /**
     * Index into imageIDs, kept within 0..totalimg, so totalimg must stay at most imageIDs.length
     * - 1 (here 1, with two entries).
     */
    private int position= 0;
    private int totalimg = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atm_preview_screens);

        Switch= (ImageSwitcher) findViewById(R.id.imageSwitcher);
        images = (ImageView) findViewById(R.id.imageView1);
        images.setBackgroundResource(imageIDs[position]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {

        switch (touchEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            {
                initialX = touchEvent.getX();
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                // A leftward swipe (down x greater than up x) moves forward; anything else,
                // including a tap with equal x, moves back. Example: at position 0, down at 300
                // and up at 100 gives position 1; a second leftward swipe shows the toast because
                // 1 is not below totalimg.
                float finalX = touchEvent.getX();
                if (initialX > finalX)
                {
                    if (position<totalimg)
                    {
                        // The switcher and the ImageView's background change together, and the
                        // background is what follows position.
                        Switch.showNext();
                        position=position+1 ;
                        images.setBackgroundResource(imageIDs[position]);
                    } else {
                        Toast.makeText(getApplicationContext(), "No More Images To Swipe", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    if (position>0)
                    {
                        Switch.showPrevious();
                        position=position-1 ;
                        images.setBackgroundResource(imageIDs[position]);
                    } else {
                        Toast.makeText(getApplicationContext(), "No More Images To Swipe", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
        // Returning false tells the caller the event was not handled.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), AtmAboutPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
