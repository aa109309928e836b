/*
 * Launches SplashScreenActivity against a freshly reset server and advances the main looper in 200
 * ms steps until the splash starts another activity. It then builds HomeActivity from that intent,
 * visible, and checks the drawer's selected entry and that the toolbar button opens the drawer.
 */
package com.fentazo.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fentazo.auctions.launch.Screens;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.SplashScreenActivity;
import com.fentazo.auctions.util.MenuDrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app starts from its launcher: the splash hands on to the home screen, whose drawer shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWithItsDrawer() throws Exception {
        StandInServer.ensureStarted();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = null;
        // At most 100 rounds of 200 ms of looper time; the short sleep gives background work time
        // to finish.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("the splash started nothing", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // launchState is a static field on the splash class, read directly.
        assertEquals(SplashScreenActivity.STATE_HANDED_ON, SplashScreenActivity.launchState);

        // visible() attaches the window, so the drawer can be drawn and animated.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().visible().get();
        ViewGroup drawer = home.findViewById(R.id.menu_drawer_list);
        // Drawer rows are found by their MenuDrawerOption tag.
        TextView auctions = (TextView) drawer.findViewWithTag(MenuDrawerActivity.MenuDrawerOption.AUCTIONS);
        assertEquals(home.getString(R.string.menudrawer_auctions), auctions.getText().toString());
        assertTrue(auctions.isSelected());
        // The toolbar's drawer button opens the drawer.
        for (int i = 0; i < home.getToolbar().getChildCount(); i++) {
            // Every ImageButton child of the toolbar is clicked, and the drawer toggle is one of
            // them.
            if (home.getToolbar().getChildAt(i) instanceof ImageButton) {
                home.getToolbar().getChildAt(i).performClick();
            }
        }
        // Sixty frames of 20 ms, 1.2 seconds of looper time, for the slide to finish.
        for (int frame = 0; frame < 60; frame++) {
            // The drawer slides in as frames are drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Screens.draw(home);
        }
        assertTrue(home.isMenuDrawerOpen());
    }
}
