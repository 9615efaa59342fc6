/*
 * Hosts the Qt application as an Android activity and connects it to platform services: immersive
 * full screen, hardware volume keys, in-app purchase, opening links and sending mail. The
 * constructor stores the instance in a static field so the static methods can reach the live
 * activity, and they post their work onto the UI thread with runOnUiThread. onCreate must run
 * before purchases can start, because it creates the billing source that buyFullVersion needs. The
 * native methods at the end are implemented outside Java and carry results back to the native
 * side.
 */
package com.syroto.doodlematch;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.syroto.doodlematch.billing.BillingDataSource;

import org.qtproject.qt5.android.bindings.QtActivity;

public class MainActivity extends QtActivity
{
    /**
     * Every static method checks this for null before using it; while it is null they do nothing
     * or return false.
     */
    private static MainActivity m_instance;
    private static final String TAG = "MainActivity";
    private static final boolean D = false;
    private AudioManager audio;
    /**
     * Stays null until onCreate runs, so buyFullVersion returns false if it is called before then.
     */
    private BillingDataSource billingDataSource = null;

    public MainActivity()
    {
        // Set during construction, before onCreate, so a newer activity instance replaces the
        // reference to an older one.
        m_instance = this;
    }

    // Re-applies immersive full screen mode whenever the system bars become visible.
    public void UiChangeListener() {
        // The listener is registered only on KitKat and later; older devices skip it entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // This branch runs when the fullscreen flag has been cleared, for
                            // example after the user swipes the bars in, and it re-applies the
                            // flags; the sticky immersive flag lets the bars hide again by
                            // themselves.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    decorView.
                                            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiChangeListener();

        // Obtained before any key event can arrive; while it is null, onKeyDown leaves every key
        // to the parent class.
        audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Sends placeholder price text to the native side before the billing source is created on
        // the next line.
        onFullVersionPrice("N/A");

        // Receives this activity; buyFullVersion later starts the purchase flow through
        // m_instance.
        billingDataSource = BillingDataSource.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The body is empty and does not call super, so results delivered to this activity go no
     * further.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys change the music stream directly and show the system volume panel;
        // returning true consumes the event so the parent class does not handle it a second time.
        if (audio != null) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                        return (true);
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                        return (true);
            }
        }

        return (super.onKeyDown(keyCode, event));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public static boolean showLeaderboard(final String lbid) {
        return (false);
    }

    public static boolean showAchievements() {
        return (false);
    }

    /**
     * A true result only means the purchase flow was queued on the UI thread, not that the
     * purchase went through.
     */
    public static boolean buyFullVersion() {
        if (m_instance != null && m_instance.billingDataSource != null) {
            m_instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The product id of the full-version purchase that is handed to the billing
                    // source.
                    m_instance.billingDataSource.launchBillingFlow(m_instance, "com.syroto.doodlematch.iap.fullversion");
                }
            });

            return (true);
        }

        return (false);
    }

    /**
     * Builds a modal dialog whose only button, OK, closes it; the dialog is built here, so this
     * must be called on the UI thread.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    /**
     * The address is parsed as a URI and opened by whichever app handles ACTION_VIEW; if no app
     * can handle it, a short toast is shown instead of a crash.
     */
    public static void navigate(final String addr) {
        if (m_instance != null) {
            m_instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(addr));
                    try {
                        m_instance.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(m_instance, "Error opening URL!", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });
        }
    }

    public static void sendMail(final String subject, final String content) {
        if (m_instance != null) {
            m_instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    // This MIME type limits the chooser to apps that handle mail-style messages;
                    // if no app is found, the catch below shows a toast.
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_SUBJECT, subject);
                    i.putExtra(Intent.EXTRA_TEXT, content);
                    try {
                        m_instance.startActivity(Intent.createChooser(i, "Send mail..."));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(m_instance, "Error sending e-mail!", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Matching is exact and case-sensitive, so "lbBestTime4x4" returns its own id and
     * "lbbesttime4x4" returns an empty string; a null lbid throws NullPointerException at the
     * first equals call.
     */
    public static String convertLeaderboardId(final String lbid) {
        if (lbid.equals("lbBestTime2x3")) {
            return ("CgkI1d3f--4REAIQAA");
        } else if (lbid.equals("lbBestAccuracy2x3")) {
            return ("CgkI1d3f--4REAIQGg");
        } else if (lbid.equals("lbBestTime3x4")) {
            return ("CgkI1d3f--4REAIQAg");
        } else if (lbid.equals("lbBestAccuracy3x4")) {
            return ("CgkI1d3f--4REAIQGw");
        } else if (lbid.equals("lbBestTime4x4")) {
            return ("CgkI1d3f--4REAIQBA");
        } else if (lbid.equals("lbBestAccuracy4x4")) {
            return ("CgkI1d3f--4REAIQHA");
        } else if (lbid.equals("lbBestTime4x5")) {
            return ("CgkI1d3f--4REAIQBg");
        } else if (lbid.equals("lbBestAccuracy4x5")) {
            return ("CgkI1d3f--4REAIQHQ");
        } else if (lbid.equals("lbBestTime5x6")) {
            return ("CgkI1d3f--4REAIQCA");
        } else if (lbid.equals("lbBestAccuracy5x6")) {
            return ("CgkI1d3f--4REAIQHg");
        } else if (lbid.equals("lbBestTime6x6")) {
            return ("CgkI1d3f--4REAIQCg");
        } else if (lbid.equals("lbBestAccuracy6x6")) {
            return ("CgkI1d3f--4REAIQHw");
        } else if (lbid.equals("lbBestTime6x7")) {
            return ("CgkI1d3f--4REAIQDA");
        } else if (lbid.equals("lbBestAccuracy6x7")) {
            return ("CgkI1d3f--4REAIQIA");
        } else if (lbid.equals("lbBestTime7x8")) {
            return ("CgkI1d3f--4REAIQDg");
        } else if (lbid.equals("lbBestAccuracy7x8")) {
            return ("CgkI1d3f--4REAIQIQ");
        } else if (lbid.equals("lbBestTime8x8")) {
            return ("CgkI1d3f--4REAIQEA");
        } else if (lbid.equals("lbBestAccuracy8x8")) {
            return ("CgkI1d3f--4REAIQIg");
        } else if (lbid.equals("lbBestTimeAll")) {
            return ("CgkI1d3f--4REAIQLA");
        } else if (lbid.equals("lbBestAccuracyAll")) {
            return ("CgkI1d3f--4REAIQIw");
        }

        // An empty string means the name was not recognised, for example "lbBestTime9x9".
        return ("");
    }

    public static boolean connectGameServices() {
        return (false);
    }

    /**
     * These methods are implemented in native code; Java calls them to pass results back, as
     * onCreate does with onFullVersionPrice.
     */
    public static native void onFullVersionPurchased();
    public static native void onPurchaseFailed();
    public static native void onFullVersionPrice(String price);
    public static native void onGameServicesConnected(int result);
}
