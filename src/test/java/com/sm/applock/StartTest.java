package com.sm.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.sm.applock.activity.HomeActivity;
import com.sm.applock.fragment.HomeFragment2;
import com.sm.applock.fragment.MyFragment;
import com.sm.applock.fragment.VIPFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: launcher SplashActivity → HomeActivity with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWithTabs() {
        Robolectric.setupContentProvider(PicassoProvider.class);   // Robolectric installs no manifest provider
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(home) instanceof HomeFragment2);
        home.findViewById(R.id.rb_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(home) instanceof VIPFragment);
        home.findViewById(R.id.rb_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(home) instanceof MyFragment);
        home.findViewById(R.id.rb_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(home) instanceof HomeFragment2);
    }

    private static Fragment current(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.mContentFrame);
    }
}
