// Stand-in for the game's C++ side, which receives MainActivity's native callbacks: a shadow that
// prints each callback and keeps it, in order, for the tests.
package com.syroto.doodlematch;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(MainActivity.class)
public class ShadowMainActivity extends ShadowActivity
{
    public static final List<String> callbacks = new ArrayList<>();

    @Implementation
    protected static void onFullVersionPurchased() {
        receive("onFullVersionPurchased()");
    }

    @Implementation
    protected static void onPurchaseFailed() {
        receive("onPurchaseFailed()");
    }

    @Implementation
    protected static void onFullVersionPrice(String price) {
        receive("onFullVersionPrice(" + price + ")");
    }

    private static void receive(String callback) {
        System.out.println("game received " + callback);
        callbacks.add(callback);
    }
}
