/*
 * Checks that every screen can be reached: from the launcher through the splash to the home
 * fragment, and from the main screen's bottom navigation and options menu to the other fragments
 * and to About. shown runs the queued fragment transactions before reading the container, because
 * show_fragment's commits are only queued.
 */
package com.example.kwabena_danquah.projectbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kwabena_danquah.projectbag.Database.FavoriteFragment;
import com.example.kwabena_danquah.projectbag.DefaultScreen.DefaultFragment;
import com.example.kwabena_danquah.projectbag.Option_menu.About;
import com.example.kwabena_danquah.projectbag.Option_menu.AddQuestionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;


public class StartTest extends AppHarness {

    private static Fragment shown(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void splashOpensMainScreenAfterFourSeconds() throws Exception {
        // startFromLauncher idles the main looper for four seconds, long enough for the splash to
        // finish and start the main screen.
        assertTrue(shown(startFromLauncher()) instanceof DefaultFragment);
    }

    @Test
    public void navigationAndMenuReachEveryScreen() throws Exception {
        // Built directly, so the splash's delay is skipped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);

        navigation.setSelectedItemId(R.id.navigation_activities);
        assertTrue(shown(main) instanceof MainFragment);
        navigation.setSelectedItemId(R.id.navigation_favourites);
        assertTrue(shown(main) instanceof FavoriteFragment);
        navigation.setSelectedItemId(R.id.navigation_home);
        assertTrue(shown(main) instanceof DefaultFragment);

        shadowOf(main).clickMenuItem(R.id.add_idea);
        assertTrue(shown(main) instanceof AddQuestionFragment);

        // About is an activity rather than a fragment, so it is opened through the intent the menu
        // sent.
        shadowOf(main).clickMenuItem(R.id.about);
        About about = follow(main);
        ViewGroup content = about.findViewById(android.R.id.content);
        // The test expects About's content to be a TextView holding about_text as its first child.
        assertEquals(about.getString(R.string.about_text), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
