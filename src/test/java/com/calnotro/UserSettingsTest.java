/*
 * Drives the UserSettings preference screen under Robolectric: each test builds the activity fresh
 * in open, taps a preference row by its key through click, and checks the toast, topic, deleted
 * folder or started intent that results. Topic subscriptions are read back from the
 * FirebaseMessaging singleton's topic set.
 */
package com.calnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {
    private UserSettings activity;

    /**
     * Runs before each test; idling the main looper finishes work posted during setup before any
     * row is clicked.
     */
    @Before
    public void open() {
        activity = Robolectric.buildActivity(UserSettings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row of the preference with this key in the screen's list, as a user's tap does. */
    private void click(String key) {
        Preference preference = activity.findPreference(key);
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are matched by reference to the Preference object; a key without a row fails
            // the test instead of the click silently doing nothing.
            if (adapter.getItem(i) == preference) {
                list.performItemClick(null, i, adapter.getItemId(i));
                return;
            }
        }
        fail("no row for " + key);
    }

    /**
     * Each box is clicked twice: the first click must subscribe its own topic and toast the
     * activation message with the city's name, the second must unsubscribe it and toast a message
     * starting with "nuk jane". Each box is back to unsubscribed before the next one is tested.
     */
    @Test
    public void eachCityBoxFollowsItsOwnTopic() {
        String[][] boxes = {
                {"prefSendNotification", "LushnjaAktive", "Lushnjes"},
                {"prefSendNotification2", "TiranaAktive", "Tiranes"},
                {"prefSendNotification3", "PogradeciAktiv", "Pogradecit"},
        };
        for (String[] box : boxes) {
            click(box[0]);
            assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(box[1]));
            assertEquals("Njoftimet per qytetin e " + box[2] + " u aktivizuan me sukses!", ShadowToast.getTextOfLatestToast());

            click(box[0]);
            assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains(box[1]));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Njoftimet per qytetin e " + box[2] + " nuk jane"));
        }
    }

    @Test
    public void versionRowShowsTheInstalledVersion() {
        // The summary must end in ": 1.0", and the click must toast the same version in a full
        // sentence.
        assertTrue(activity.findPreference("version").getSummary().toString().endsWith(": 1.0"));

        click("version");
        assertEquals("Jeni duke perdorur versionin 1.0 te CalnoTro", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A nested folder and files make the tap delete recursively; the check is that the cache
     * folder itself is gone, not just emptied, and that the success toast shows.
     */
    @Test
    public void clearCacheDeletesTheWholeCacheFolder() throws Exception {
        File cache = activity.getCacheDir();
        File nested = new File(cache, "pages/img");
        assertTrue(nested.mkdirs());
        new FileOutputStream(new File(nested, "a.png")).close();
        new FileOutputStream(new File(cache, "b.html")).close();

        click("cache");
        assertFalse(cache.exists());
        assertEquals(activity.getString(R.string.cachepastrua), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateRowOpensTheStorePage() {
        click("playstore");

        // The rate row must start an ACTION_VIEW intent at the market URI for com.calnotro.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.calnotro", intent.getDataString());
    }

    @Test
    public void upClosesTheSettings() {
        // The home item must be handled, returning true, and finish the activity.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
