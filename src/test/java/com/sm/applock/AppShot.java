/*
 * Writes one PNG per screen while walking the app: splash, home, the screens behind the four home
 * tiles, and the VIP and My tabs. It runs against a StubServer that it starts and points the app
 * at. Native graphics mode makes Robolectric render real pixels, and the qualifiers fix a 360×640
 * dp screen at xhdpi, which is 720×1280 px.
 */
package com.sm.applock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sm.applock.activity.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher activity and writes a PNG of each screen it reaches into
 * shots/ (run: see README). Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppShot {

    @Test
    public void shots() throws Exception {
        new File("shots").mkdirs();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        System.setProperty("applock.server", com.sm.applock.stubserver.StubServer.start(0).url());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot(splash, "01_splash");
        // Advances the looper clock by 5 s so that tasks the splash scheduled within that time
        // run; only then is its started intent read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shot(home, "02_home");
        // tiles and names are parallel arrays. Each tile's click starts one activity, which is
        // built from that exact intent and captured.
        int[] tiles = {R.id.rl_safe, R.id.rl_browser, R.id.rl_clean, R.id.rl_snap};
        String[] names = {"03_vault", "04_browser", "05_clean", "06_snap"};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent screen = shadowOf(home).getNextStartedActivity();
            // asSubclass throws if the started component is not an Activity.
            Class<? extends Activity> cls = Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class);
            shot(Robolectric.buildActivity(cls, screen).setup().get(), names[i]);
        }
        // The tab switches happen inside the same home activity, so no new intent is involved.
        home.findViewById(R.id.rb_2).performClick();
        shot(home, "07_vip");
        home.findViewById(R.id.rb_3).performClick();
        shot(home, "08_my");
    }

    private static void shot(Activity activity, String name) throws Exception {
        // The looper is idled first so that posted layout and data updates land before the decor
        // view is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("shots", name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
