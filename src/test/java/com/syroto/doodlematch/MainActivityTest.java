/*
 * Runs MainActivity under Robolectric against the stub store, whose price each test sets, while
 * ShadowMainActivity records the game callbacks in order. The tests check the launch's price
 * reports, system-bar hiding, volume keys, the URL and mail intents with their toast fallbacks,
 * leaderboard id mapping and a purchase that nobody pays for.
 */
package com.syroto.doodlematch;

import static com.syroto.doodlematch.ShadowMainActivity.callbacks;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.android.billingclient.api.BillingClient;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private MainActivity activity;

    @Before
    public void launch() {
        // The price must be set before the activity is built, because building it connects billing
        // and the stub reports the price during setup.
        BillingClient.setPrice("$1.99");
        callbacks.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launchReportsNoPriceThenTheStoresPrice() {
        // Both entries come from the launch alone, since the list was cleared before the activity
        // was built.
        assertEquals(Arrays.asList("onFullVersionPrice(N/A)", "onFullVersionPrice($1.99)"), callbacks);
        assertEquals("com.syroto.doodlematch", activity.getPackageName());
        assertNull(activity.getActionBar());
    }

    @Test
    public void shownSystemBarsAreHiddenAgain() {
        View decorView = activity.getWindow().getDecorView();
        // Visibility 0 means the bars were shown; the activity must set the exact flags 0x1706
        // again.
        decorView.dispatchSystemUiVisibilityChanged(0);
        assertEquals(0x1706, decorView.getSystemUiVisibility());
    }

    @Test
    public void volumeKeysMoveTheMusicStream() {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // From 5, one press up gives 6 and one press down gives 5 again.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(press(KeyEvent.KEYCODE_A));
    }

    private boolean press(int keyCode) {
        return (activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
    }

    @Test
    public void navigateOpensTheAddressOrShowsAToast() {
        MainActivity.navigate("https://example.com/");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/"), intent.getData());

        // With activity checking on, a start whose intent nothing resolves throws, which drives
        // navigate into its toast path.
        shadowOf(activity.getApplication()).checkActivities(true);
        MainActivity.navigate("https://example.com/");
        assertEquals("Error opening URL!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendMailOffersAChooserOrShowsAToast() {
        MainActivity.sendMail("Subject", "Content");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels inside the chooser as EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Content", mail.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity.getApplication()).checkActivities(true);
        MainActivity.sendMail("Subject", "Content");
        assertEquals("Error sending e-mail!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void convertLeaderboardIdMapsKnownNamesOnly() {
        assertEquals("CgkI1d3f--4REAIQBA", MainActivity.convertLeaderboardId("lbBestTime4x4"));
        // An unknown name yields the empty string, not null.
        assertEquals("", MainActivity.convertLeaderboardId("lbBestTime9x9"));
    }

    @Test
    public void buyFullVersionEndsInPurchaseFailedWhenNobodyPays() {
        // Clearing drops the launch's price reports so only the purchase outcome remains.
        callbacks.clear();
        assertTrue(MainActivity.buyFullVersion());
        // Idling runs any work posted to the main thread, so the stub's USER_CANCELED result,
        // turned into onPurchaseFailed, arrives before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onPurchaseFailed()"), callbacks);
    }
}
