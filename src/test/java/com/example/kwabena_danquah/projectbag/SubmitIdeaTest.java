/*
 * Checks the add-idea form: a full submission goes through BackgroundTask to the server's form,
 * which appends each response it receives as one line of FORM_RESPONSES; a blank title or a lost
 * network posts nothing; and a post the server refuses ends with the not-sent toast. The file is
 * emptied only when the server first starts in the JVM, so the tests count lines before and after
 * instead of expecting a fixed number.
 */
package com.example.kwabena_danquah.projectbag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.kwabena_danquah.projectbag.BackgroundTasks.BackgroundTask;
import com.example.kwabena_danquah.projectbag.stubs.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.List;

public class SubmitIdeaTest extends AppHarness {

    private static List<String> responses() throws Exception {
        // Each line is one response, its fields tab-separated in the order they were posted.
        return Files.readAllLines(StandInServer.FORM_RESPONSES.toPath());
    }

    private static MainActivity openForm(String title, String description) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.add_idea);
        main.getSupportFragmentManager().executePendingTransactions();
        ((EditText) main.findViewById(R.id.title_box)).setText(title);
        ((EditText) main.findViewById(R.id.description_box)).setText(description);
        return main;
    }

    @Test
    public void submitPostsTheIdeaToTheForm() throws Exception {
        // Counting first keeps the check correct whatever earlier tests have posted.
        final int before = responses().size();
        MainActivity main = openForm("Plant watering reminder", "Remind the user to water each plant.");
        ((EditText) main.findViewById(R.id.name_box)).setText("Yaw");
        ((EditText) main.findViewById(R.id.email_box)).setText("yaw@example.com");
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(1);
        ((Spinner) main.findViewById(R.id.level_box)).setSelection(2);
        main.findViewById(R.id.submit_btn).performClick();

        // The post runs off the main thread, so the test waits until the sent toast shows.
        waitFor(() -> main.getString(R.string.idea_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, responses().size());
        // The fields come in BackgroundTask's order, and spinner positions 1 and 2 give Mobile
        // Apps and Advanced.
        assertEquals("entry.1000001=Plant watering reminder\tentry.1000002=Remind the user to water each plant."
                        + "\tentry.1000003=Advanced\tentry.1000004=Yaw\tentry.1000005=yaw@example.com"
                        + "\tentry.1000006=Mobile Apps",
                responses().get(before));
    }

    @Test
    public void emptyTextOrNoNetworkPostsNothing() throws Exception {
        final int before = responses().size();
        MainActivity main = openForm("", "Remind the user to water each plant.");
        main.findViewById(R.id.submit_btn).performClick();
        // A blank title is caught with the text_fills snackbar before the network is checked.
        waitForSnackbar(main, R.string.text_fills);

        ((EditText) main.findViewById(R.id.title_box)).setText("Plant watering reminder");
        // With the title filled, cutting the network makes the same tap stop at the connection
        // check.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.submit_btn).performClick();
        waitForSnackbar(main, R.string.connection);
        // Neither tap may reach the server, so the line count is unchanged.
        assertEquals(before, responses().size());
    }

    @Test
    public void aRefusedPostTellsTheUserItWasNotSent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The form path in this address is not the one the server's handle accepts, so it answers
        // 404, the response is not successful, and the task shows the not-sent toast.
        new BackgroundTask(main).execute("https://docs.google.com/forms/d/e/UNKNOWN/formResponse",
                "Title", "Description", "Beginner", "", "", "Games");
        waitFor(() -> main.getString(R.string.idea_not_sent).equals(ShadowToast.getTextOfLatestToast()));
    }
}
