/*
 * Checks the single-idea screen, built straight from an intent that carries the idea's fields as
 * its list would send them: the share and read-out menu items, bookmarking into the local
 * database, and the round buttons that call or email the poster. screen returns the controller for
 * tests that drive the lifecycle further, and open returns just the activity. Whatever the screen
 * starts is read back from its shadow, and chosen unwraps the intent inside a chooser, since share
 * and email both go through one. The last test passes blank contact fields to reach the error
 * toasts.
 */
package com.example.kwabena_danquah.projectbag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.example.kwabena_danquah.projectbag.Database.Database;
import com.example.kwabena_danquah.projectbag.Database.Favorite;
import com.example.kwabena_danquah.projectbag.Ideas_Activity.Display_ideas;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

public class DisplayIdeasTest extends AppHarness {

    /** Opens an idea with the extras that Ideas_Adapater sends. */
    private static ActivityController<Display_ideas> screen(String name, String email, String phoneNumber) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Display_ideas.class)
                .putExtra("Title", "Expense tracker")
                .putExtra("Description", "Log daily spending.")
                .putExtra("Name", name)
                .putExtra("Email", email)
                .putExtra("PhoneNumber", phoneNumber);
        // setup runs the lifecycle through resume, so the options menu exists and clickMenuItem
        // can reach its items.
        return Robolectric.buildActivity(Display_ideas.class, intent).setup();
    }

    private static Display_ideas open(String name, String email, String phoneNumber) {
        return screen(name, email, phoneNumber).get();
    }

    private static Intent chosen(Display_ideas idea) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next
        // activity started, or null when there is none.
        Intent chooser = shadowOf(idea).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser carries the real intent under EXTRA_INTENT, and the test checks that one.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareSendsTitleAndDescription() {
        Display_ideas idea = open("Kofi", "kofi@example.com", "0247654321");
        shadowOf(idea).clickMenuItem(R.id.share_idea);

        Intent send = chosen(idea);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Expense tracker", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Log daily spending.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void readOutSpeaksTheDescriptionInUkEnglish() throws Exception {
        ActivityController<Display_ideas> screen = screen("Kofi", "kofi@example.com", "0247654321");
        Display_ideas idea = screen.get();
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow never calls onInit itself; firing it with SUCCESS is what lets the screen set
        // its language.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.UK, speech.getCurrentLanguage());

        shadowOf(idea).clickMenuItem(R.id.read_out);
        assertEquals("Log daily spending.", speech.getLastSpokenText());

        // Taking the screen down to destroy must also shut the speech engine down.
        screen.pause().stop().destroy();
        assertTrue(speech.isShutdown());
    }

    @Test
    public void bookmarkSavesTheIdea() {
        Display_ideas idea = open("Kofi", "kofi@example.com", "0247654321");
        shadowOf(idea).clickMenuItem(R.id.bookmark);

        assertEquals("Idea bookmarked", ShadowToast.getTextOfLatestToast());
        // A new Database on the same context reads what was stored, so this checks the saved row
        // rather than the screen's memory.
        List<Favorite> saved = new Database(idea).getFavorite();
        // Robolectric gives each test fresh app data, so the one bookmark made here is the only
        // row.
        assertEquals(1, saved.size());
        assertEquals("Expense tracker", saved.get(0).getFav_Title());
        assertEquals("Log daily spending.", saved.get(0).getFav_Description());
    }

    @Test
    public void roundButtonsFanOutAndContactThePoster() {
        Display_ideas idea = open("Kofi", "kofi@example.com", "0247654321");
        View open = idea.findViewById(R.id.fb_open);
        View call = idea.findViewById(R.id.fb_call);
        View message = idea.findViewById(R.id.fb_message);

        // The first tap fans the buttons out and makes them clickable, and a second tap folds them
        // back.
        open.performClick();
        assertTrue(call.isClickable() && message.isClickable());
        // The poster line is expected to be hidden while the buttons are out and shown again once
        // they fold.
        assertEquals(View.GONE, idea.findViewById(R.id.poster_name).getVisibility());
        open.performClick();
        assertFalse(call.isClickable() || message.isClickable());
        assertEquals(View.VISIBLE, idea.findViewById(R.id.poster_name).getVisibility());

        // The first call asks for the permission; once it is granted, the call goes out.
        call.performClick();
        // Without the permission, the first tap must only ask for CALL_PHONE and start no call.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(idea).getLastRequestedPermission().requestedPermissions);
        assertNotEquals(Intent.ACTION_CALL, shadowOf(idea).getNextStartedActivity().getAction());
        // Once the permission is granted, the same tap dials at once.
        shadowOf(idea.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.performClick();
        Intent dial = shadowOf(idea).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The number goes out as a tel: URI.
        assertEquals("tel:0247654321", dial.getDataString());

        message.performClick();
        assertArrayEquals(new String[]{"kofi@example.com"}, chosen(idea).getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void noNumberOrAddressShowsTheErrors() {
        // The contact fields are blank strings, not missing extras.
        Display_ideas idea = open("", "", "");
        // The permission is granted first so the call tap reaches the empty-number check rather
        // than a permission request.
        shadowOf(idea.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        idea.findViewById(R.id.fb_call).performClick();
        assertEquals(idea.getString(R.string.calling_error), ShadowToast.getTextOfLatestToast());
        idea.findViewById(R.id.fb_message).performClick();
        assertEquals(idea.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());
        // Neither tap may start anything, so no intent is waiting.
        assertNull(shadowOf(idea).getNextStartedActivity());
    }
}
