/*
 * Follows the browse path against StandInServer: the activities tab's category list, then a
 * category's ideas in IdeasActivity, then one idea in Display_ideas, each opened with the intent
 * the screen before it sent. The other tests break that path by turning the network off, stopping
 * the server, asking for a category the server holds no list for, and leaving the tab before its
 * list arrives. The lists come back on other threads, so every check of loaded content first waits
 * through waitFor while the main looper runs.
 */
package com.example.kwabena_danquah.projectbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kwabena_danquah.projectbag.Ideas_Activity.Display_ideas;
import com.example.kwabena_danquah.projectbag.Ideas_Activity.IdeasActivity;
import com.example.kwabena_danquah.projectbag.stubs.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BrowseTest extends AppHarness {

    /**
     * MainActivity is built directly, which skips the splash and its delay; selecting the tab only
     * queues the fragment, and executePendingTransactions attaches it before the caller looks for
     * its views.
     */
    private MainActivity openActivities() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_activities);
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /** Opens a category's ideas as its card does, and waits until the spinner is down. */
    private static void openIdeas(String database) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdeasActivity.class)
                .putExtra("Base_url", database).putExtra("Title", "Web Development");
        Robolectric.buildActivity(IdeasActivity.class, intent).setup();
        // The spinner is read right after setup, so the dialog taken is the one this screen
        // opened.
        final Dialog spinner = ShadowDialog.getLatestDialog();
        // The test treats the spinner going down as the end of the request, whether it worked or
        // failed, so toasts can be checked after this returns.
        waitFor(() -> !spinner.isShowing());
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Waits for the list the server sent and lays it out. */
    private static RecyclerView loaded(final RecyclerView list) throws Exception {
        // The test treats an attached adapter as the sign that the server's list has arrived.
        waitFor(() -> list.getAdapter() != null);
        // A RecyclerView creates no child views until it is laid out, so getChildAt would return
        // null without this.
        layOut(list);
        return list;
    }

    @Test
    public void categoriesIdeasAndAnIdeaOpenInTurn() throws Exception {
        MainActivity main = openActivities();
        // The spinner is expected to be up while the category request is still out.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView categories = loaded((RecyclerView) main.findViewById(R.id.recycler_view));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The three categories are the rows of type category that StandInServer read from its data
        // file.
        assertEquals(3, categories.getAdapter().getItemCount());
        View web = categories.getChildAt(0);
        assertEquals("Web Development", text(web, R.id.activity_name));
        final ImageView icon = web.findViewById(R.id.activity_icon);
        // The icon comes from a separate request to the server's activity_icon path, so it can
        // arrive after the card's name.
        waitFor(() -> icon.getDrawable() != null);

        web.findViewById(R.id.cardview_activty).performClick();
        // follow opens the intent the card's click sent, so the title checked next comes from the
        // card's extras.
        IdeasActivity ideas = follow(main);
        assertEquals("Web Development", ideas.getSupportActionBar().getTitle());
        RecyclerView list = loaded((RecyclerView) ideas.findViewById(R.id.recycler_view_ideas));
        assertEquals(2, list.getAdapter().getItemCount());
        View second = list.getChildAt(1);
        // The shown index counts from one: the row at position 1 shows "2".
        assertEquals("2", text(second, R.id.index_txt_fv));
        assertEquals("Recipe finder", text(second, R.id.title_txt_fv));
        assertEquals("Intermediate", text(second, R.id.level_txt));

        list.getChildAt(0).performClick();
        Display_ideas idea = follow(ideas);
        assertEquals("Personal portfolio site", text(idea.getWindow().getDecorView(), R.id.ideas_title));
        assertEquals("A static site that shows your projects, with a contact form.",
                text(idea.getWindow().getDecorView(), R.id.ideas_description));
        assertEquals("By : Ama Mensah", text(idea.getWindow().getDecorView(), R.id.poster_name));

        // An idea posted without a name hides the poster line.
        second.performClick();
        Display_ideas anonymous = follow(ideas);
        // INVISIBLE rather than GONE keeps the line's space in the layout.
        assertEquals(View.INVISIBLE, anonymous.findViewById(R.id.poster_name).getVisibility());

        // The Up item must finish IdeasActivity rather than start another screen.
        shadowOf(ideas).clickMenuItem(android.R.id.home);
        assertTrue(ideas.isFinishing());
    }

    @Test
    public void offlineShowsConnectionMessageAndNoSpinner() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screen is expected to learn there is no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = openActivities();

        waitForSnackbar(main, R.string.connection);
        // When the request never goes out, the spinner must not be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unreachableServerOrAnErrorPageTakesTheSpinnerDownWithAMessage() throws Exception {
        // With the server stopped, every connection to it fails, so both the category list and the
        // ideas list fail.
        StandInServer.stop();
        MainActivity main = openActivities();
        waitForSnackbar(main, R.string.loading_failed);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        openIdeas("web");
        // The toast count keeps growing within one test, which is why the next failure expects 2.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.loading_failed), ShadowToast.getTextOfLatestToast());

        // A category that has no list on the server gets its error page.
        StandInServer.start();
        // No category row names drawing, so the server's handle finds no key for it and answers
        // 404.
        openIdeas("drawing");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.loading_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheListBeforeItComesCrashesNothing() throws Exception {
        // A copy-on-write list, because crashes may be added from worker threads while the test
        // thread reads the list.
        final List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A crash on a background thread would otherwise not fail the test, so the default handler
        // collects every uncaught exception instead.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            MainActivity main = openActivities();
            // Backing out of the spinner and switching to home detaches the fragment while its
            // first request is still out.
            ShadowDialog.getLatestDialog().onBackPressed();
            BottomNavigationView navigation = main.findViewById(R.id.navigation);
            navigation.setSelectedItemId(R.id.navigation_home);
            main.getSupportFragmentManager().executePendingTransactions();

            // The server answers in turn, so the list asked for again comes after the one left.
            navigation.setSelectedItemId(R.id.navigation_activities);
            main.getSupportFragmentManager().executePendingTransactions();
            // Waiting for the second list gives the first answer time to reach the detached
            // fragment before the crash check.
            loaded((RecyclerView) main.findViewById(R.id.recycler_view));
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // The earlier handler is put back even when an assertion fails, so later tests are not
            // affected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
