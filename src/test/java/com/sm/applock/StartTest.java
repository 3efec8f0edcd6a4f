/*
 * Robolectric test of the launch path: the splash screen is expected to start HomeActivity, whose
 * bottom radio buttons switch the fragment in mContentFrame between HomeFragment2, VIPFragment and
 * MyFragment. After each click the main looper is idled so the fragment transaction has run before
 * the check. References to the nested AppListFragment and to MyFragment are kept so that, after
 * switching back to the first tab, the test can check that they were removed and no longer
 * registered on the default EventBus. Destroying the controller then checks that home is
 * unregistered too.
 */
package com.sm.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.sm.applock.activity.HomeActivity;
import com.sm.applock.fragment.AppListFragment;
import com.sm.applock.fragment.HomeFragment2;
import com.sm.applock.fragment.MyFragment;
import com.sm.applock.fragment.VIPFragment;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: launcher SplashActivity → HomeActivity with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWithTabs() {
        Robolectric.setupContentProvider(PicassoProvider.class);   // Robolectric installs no manifest provider
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling five seconds of looper time lets the splash's delayed start happen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
        HomeActivity home = controller.get();
        // Runs the pending transaction that places the first tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(home) instanceof HomeFragment2);
        // AppListFragment sits in HomeFragment2's child manager, not the activity's, so it is
        // searched for there.
        Fragment apps = current(home).getChildFragmentManager().getFragments().stream().filter(f -> f instanceof AppListFragment).findFirst().get();
        home.findViewById(R.id.rb_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(home) instanceof VIPFragment);
        home.findViewById(R.id.rb_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(home) instanceof MyFragment);
        Fragment my = current(home);
        home.findViewById(R.id.rb_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(home) instanceof HomeFragment2);
        // Tabs left behind are gone with their pages, and none of them still hears the bus.
        assertTrue(home.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof AppListFragment));
        assertFalse(EventBus.getDefault().isRegistered(apps) || EventBus.getDefault().isRegistered(my));
        // Drives the activity through its destroy callbacks, after which home must no longer be
        // registered on the bus.
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(home));
    }

    private static Fragment current(HomeActivity home) {
        // The tab now shown is whatever fragment occupies mContentFrame.
        return home.getSupportFragmentManager().findFragmentById(R.id.mContentFrame);
    }
}
