/*
 * Runs a simulated thumb scan over a live camera preview. Pressing the thumb area starts a light
 * animation, a moving scan line, a looping sound, vibration and a 5-second CountDownTimer; lifting
 * early undoes all of it, shows a warning and plays a buzz. When the timer finishes, capture()
 * takes a photo whose rotated JPEG becomes afterlayout's background, and a delayed snapshot copies
 * afterlayout into the static bitmap b and shows it in image. The fields count, val, thumbpressval
 * and onback carry the scan state between the touch listener, the timer and onBackPressed, and six
 * seconds after completion the next button leads to AtmResultPage.
 */
package com.atm.tma;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.atm.tma.Ads.AdClass;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class AtmScanePage extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback, Camera
        .PictureCallback, TranslateAnimation.AnimationListener, TextToSpeech.OnInitListener {
    SurfaceView cameraView;
    SurfaceHolder surfaceHolder;
    Camera camera;
    Button next;
    TextView lights, thumb, scanline2, sc_line;
    TextToSpeech tts;
    MediaPlayer mp, mp1;
    ImageView image;
    RelativeLayout thumbLayout;
    TranslateAnimation animationScanline, animationScanline1;
    RelativeLayout afterlayout;
    /**
     * val becomes 1 only when the timer finishes, and thumbpressval becomes 1 at the same moment,
     * after which the touch listener ignores every event; onback is 1 from the start of a hold
     * until it is released or the post-scan delay ends, and while it is 1 the back key does
     * nothing.
     */
    int val, thumbpressval, onback;
    /**
     * 0 means ready for a new press, 1 a hold in progress and 2 scan finished; ACTION_UP resets it
     * to 0.
     */
    int count = 0;
	public Vibrator vibrator;
    AdClass ads = new AdClass();
    Bitmap decodedBitmap;
    /**
     * Static, so the snapshot of afterlayout stays reachable as AtmScanePage.b after this activity
     * is gone.
     */
    public static Bitmap b;

    CountDownTimer cdt;
    /**
     * Shared between capture(), which builds it, and onPictureTaken, which posts it; if no picture
     * arrives it never runs.
     */
    Runnable snapshot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_atm_scane_page);

        afterlayout = (RelativeLayout) findViewById(R.id.afterlayout);

        thumbpressval = 0;

        onback = 0;
        scanline2 = (TextView) findViewById(R.id.scanline2);

        next = (Button) findViewById(R.id.next);

        cameraView = (SurfaceView) findViewById(R.id.surfaceview);
        surfaceHolder = cameraView.getHolder();
        // Push buffers let the camera feed the surface directly; Android versions before 3.0 need
        // this for a preview, and later ones set it automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);

        thumbLayout = (RelativeLayout) findViewById(R.id.thumb);
		
		 int deviceHeight;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        deviceHeight = displayMetrics.heightPixels;
        thumb = (TextView) findViewById(R.id.thumcal);
		// One tenth of the screen height, e.g. 192 px on a 1920 px display.
		thumb.setHeight(deviceHeight / 10);
        tts = new TextToSpeech(this, this);
        // The vertical travel is half minus a quarter of the height with integer division, so 1920
        // px gives 960 - 480 = 480 px; REVERSE with INFINITE repeat sweeps the line down and back
        // until it is cleared.
        animationScanline = new TranslateAnimation(0.0f, 0.0f, 0.0f, (deviceHeight / 2 - (deviceHeight/4)));
        animationScanline.setDuration(800);
        animationScanline.setRepeatMode(Animation.REVERSE);
        animationScanline.setRepeatCount(Animation.INFINITE);
        animationScanline.setFillAfter(true);
        // A horizontal sweep of half the screen height, e.g. 960 px on a 1920 px display; the
        // snapshot runnable starts it on scanline2.
        animationScanline1 = new TranslateAnimation(0.0f, deviceHeight / 2, 0.0f, 0.0f);
        animationScanline1.setDuration(800);
        animationScanline1.setRepeatMode(Animation.REVERSE);
        animationScanline1.setRepeatCount(Animation.INFINITE);
        animationScanline1.setFillAfter(true);
        sc_line = (TextView) findViewById(R.id.scan_line);
        lights = (TextView) findViewById(R.id.animbutton);
        mp = MediaPlayer.create(getApplicationContext(), R.raw.scanning);
        mp1 = MediaPlayer.create(getApplicationContext(), R.raw.buzz);

        image = (ImageView) findViewById(R.id.image);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        thumbLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first ACTION_DOWN of a hold starts a scan: thumbpressval blocks presses
                // after a completed scan, and count blocks a repeated DOWN before the matching UP.
                if (event.getAction() == MotionEvent.ACTION_DOWN && thumbpressval == 0) {
                    if (count == 0) {
                        count = 1;
                        onback = 1;
						// Android reads the pattern as alternating off and on durations, starting
						// with off: no delay, buzz 200 ms, pause 10, buzz 100, pause 10; the
						// repeat index 0 below loops it until vibrator.cancel().
						long[] pattern = {
								0, 200, 10, 100, 10
						};
				lights.setBackgroundResource(R.drawable.lightanim);
                AnimationDrawable animDrawable = (AnimationDrawable) lights.getBackground();
                animDrawable.start();
                sc_line.setVisibility(View.VISIBLE);
                sc_line.startAnimation(animationScanline);
                // Stops a buzz left over from an earlier early release so it does not overlap the
                // scanning sound; the next early release replaces the released player.
                if (mp1.isPlaying()) {
                    mp1.stop();
                    mp1.release();
                }
                // The previous scanning player is released (on the first press, the one from
                // onCreate; later ones were already released on ACTION_UP) and a new one created.
                mp.release();
                mp = MediaPlayer.create(getApplicationContext(), R.raw.scanning);
                mp.start();
				vibrator.vibrate(pattern, 0); 
						
                // The ticks are unused; only onFinish matters, and it fires after 5000 ms unless
                // ACTION_UP cancels the timer first.
                cdt = new CountDownTimer(5000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        cdt.cancel();
                        // Marks the scan done; with thumbpressval set below, the listener stops
                        // reacting, so lifting the thumb now neither cancels nor warns.
                        val = 1;
                        count = 2;
						vibrator.cancel();
                        sc_line.clearAnimation();
                        sc_line.setVisibility(View.INVISIBLE);
                        tts.speak("Scanning Completed", -1, null);
                        thumbpressval = 1;

                        // capture() starts the camera shot; 1200 ms after the picture arrives,
                        // afterlayout is snapshotted into the static field b.
                        capture();
                        
                        lights.setBackgroundResource(R.drawable.lightanim);
                        // After 6 s the light switches to its final animation, next appears and
                        // the back key works again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scanline2.clearAnimation();
                                lights.setBackgroundResource(R.drawable.anim7);
                                next.setVisibility(View.VISIBLE);
                                onback = 0;
                            }
                        }, 6000);


                    }
                }.start();


                    }


                }
                // Lifting the thumb before completion undoes what ACTION_DOWN started.
                if (event.getAction() == MotionEvent.ACTION_UP && thumbpressval == 0) {
                    lights.setBackgroundResource(R.drawable.lightanim);
                    sc_line.setVisibility(View.INVISIBLE);
                    sc_line.clearAnimation();
                    cdt.cancel();
                    mp.stop();
                    onback = 0;
                    mp.release();
                    // val is still 0 because onFinish never ran, so the press counts as too short:
                    // vibration stops, and a fresh buzz player is created and started.
                    if (val == 0) {
						vibrator.cancel();
                        Toast.makeText(getApplicationContext(), "Don't Remove Thumb Before Complete Scan It Will Take Minimum 5 Seconds", Toast.LENGTH_SHORT).show();
                        mp1.release();
                        mp1 = MediaPlayer.create(getApplicationContext(), R.raw.buzz);
                        mp1.start();
                    }
                    count = 0;
                }
				         
				
                // Consuming the event is what keeps ACTION_UP flowing to this listener after
                // ACTION_DOWN.
                return true;
            }

        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AtmResultPage.class));
                // The result screen is started, then an interstitial is requested through the ad
                // helper.
                ads.AdMobInterstitial1(AtmScanePage.this);

            }
        });
    }
	

    @Override
    public void onClick(View view) {
        }
        @Override
        public void surfaceCreated ( SurfaceHolder holder){
            // Opens the first back-facing camera; surfaceDestroyed releases it, and so does a
            // failure to attach the preview.
            camera = Camera.open();
            try {
                camera.setPreviewDisplay(holder);
                Camera.Parameters parameters = camera.getParameters();

                // In any orientation other than landscape, the preview is turned 90 degrees so the
                // sensor's landscape image appears upright.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    parameters.set("orientation", "portrait");
                    camera.setDisplayOrientation(90);

                }

                camera.setParameters(parameters);
            } catch (IOException e) {
                camera.release();
            }
        }

        @Override
        public void surfaceChanged (SurfaceHolder holder,int format, int width, int height){
            // The preview starts once the surface has a size; surfaceCreated only attached the
            // holder.
            camera.startPreview();
        }

        @Override
        public void surfaceDestroyed (SurfaceHolder holder){
            // Nulling camera after release makes capture() skip takePicture once the surface is
            // gone.
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        /**
         * The picture callback fills afterlayout's background and then posts the snapshot built
         * here to run 1200 ms later. Once the screen is left the camera is released, and no
         * picture is taken.
         */
        void capture () {
            if (camera != null) {
                // Only the fourth argument, the JPEG callback, is set, so onPictureTaken receives
                // compressed bytes, and no shutter, raw or postview callbacks run.
                camera.takePicture(null, null, null, this);
            }


            // The camera delivers its callback through the main thread's looper, so this
            // assignment completes before onPictureTaken can post snapshot.
            snapshot = new Runnable() {
                @Override
                public void run() {
                    afterlayout.setDrawingCacheEnabled(true);
                    try {
                        afterlayout.buildDrawingCache(true);
                        // createBitmap copies the drawing cache, which the view may rebuild or
                        // discard, into b.
                        b = Bitmap.createBitmap(afterlayout.getDrawingCache());
                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                        image.setImageBitmap(b);
                        scanline2.setVisibility(View.INVISIBLE);
                        // scanline2 is hidden yet animated; the 6-second handler set in onFinish
                        // clears the animation.
                        scanline2.startAnimation(animationScanline1);
                    } catch (Exception e) {
                    }

                }
            };

        }

        @Override
        public void onAnimationStart (Animation animation){
        }

        @Override
        public void onAnimationEnd (Animation animation){
        }

        @Override
        public void onAnimationRepeat (Animation animation){
        }

        @Override
        public void onPictureTaken ( byte[] data, Camera camera){
            try {
                // The bytes go to image.jpg at the root of external storage, replacing any earlier
                // shot there.
                FileOutputStream outStream = new FileOutputStream(
                        String.format(Environment.getExternalStorageDirectory() + "/image.jpg", System.currentTimeMillis()));
                outStream.write(data);
                outStream.close();
                Log.d("Log", "onPictureTaken - wrote bytes: " + data.length);


                // The JPEG is read back from that file rather than from data; if decoding fails,
                // decodedBitmap is null and the catch below reports the resulting exception.
                decodedBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/image.jpg");


                Matrix matrix = new Matrix();
                // Camera JPEGs come in sensor orientation, so outside landscape a 90-degree turn
                // matches the portrait preview set in surfaceCreated.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    matrix.postRotate(90);
                }
                // The rotation swaps the sides, e.g. a 4000x3000 JPEG becomes 3000x4000; filtering
                // smooths the resampled pixels.
                Bitmap img = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);

                Drawable d1 = new BitmapDrawable(getResources(), img);

                // afterlayout becomes visible with the photo as its background, which is what the
                // snapshot later captures.
                afterlayout.setVisibility(View.VISIBLE);
                afterlayout.setBackgroundDrawable(d1);
                decodedBitmap.recycle();


            } catch (Exception e) {

                Toast t = Toast.makeText(this,e.getMessage(), Toast.LENGTH_SHORT);
                t.show();
            }

            // Taking a picture stops the preview, so it is restarted here; this runs even when
            // saving or decoding failed.
            camera.startPreview();
            // The snapshot is posted 1200 ms after the callback, whether or not the photo was
            // shown.
            new Handler().postDelayed(snapshot, 1200);
        }

        @Override
        public void onInit ( int status){
            // US English is set regardless of status, so the "Scanning Completed" prompt in
            // onFinish is spoken in English.
            tts.setLanguage(Locale.US);

        }
        @Override
    public void onBackPressed() {
        // Back is ignored during a hold and until the post-scan delay ends; otherwise this
        // activity finishes, AtmMenuPage is brought forward (reusing an instance already in the
        // task) and its static dialogback is set to 1.
        if (onback == 0) {
            super.onBackPressed();
            startActivity(new Intent(getApplicationContext(), AtmMenuPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            AtmMenuPage.dialogback = 1;
        }

    }
}
