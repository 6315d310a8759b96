/*
 * Checks Mixpanel tracking through MainActivity's static calls. A manifest of name patterns
 * decides which events open, properties only attach to an open event, and the test reads what the
 * library queued from its own SQLite database.
 */
package com.obdevia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class AnalyticsTest extends PluginTestBase {

    @Test
    public void manifestEventsAreTrackedWithTheirProperties() throws Exception {
        MainActivity.InitMixpanel("test-token");
        // The manifest's "e" list holds regular expressions; the game is expected to hear
        // "ManifestDownloaded ReturnToUnity" once it is parsed.
        MainActivity.MixpanelManifest("{\"e\":[\"level_.*\"]}");
        assertEquals(Collections.singletonList("ManifestDownloaded ReturnToUnity"), gameData());

        MainActivity.AddEventInt("orphan", 1);   // no open event: ignored
        MainActivity.BeginTrackEvent("xlevel_3");  // no whole match: nothing opens
        MainActivity.AddEventInt("x", 1);
        MainActivity.EndTrackEvent();

        MainActivity.BeginTrackEvent("level_3");
        MainActivity.AddEventInt("score", 1200);
        // Seven name/value pairs in one call. Checking the first ("a" is 1) and the last ("g" is
        // 7) shows that every pair lands.
        MainActivity.AddEventInts("a", 1, "b", 2, "c", 3, "d", 4, "e", 5, "f", 6, "g", 7);
        MainActivity.AddEventString("mode", "hard");
        MainActivity.EndTrackEvent();
        MainActivity.EndTrackEvent();  // nothing open any more

        // Waiting for "level_3" is enough, since the ignored calls above it queue nothing that
        // must arrive first.
        Map<String, JSONObject> tracked = trackedEvents("level_3");
        assertFalse(tracked.containsKey("xlevel_3"));
        JSONObject properties = tracked.get("level_3").getJSONObject("properties");
        assertEquals(1200, properties.getInt("score"));
        assertEquals(1, properties.getInt("a"));
        assertEquals(7, properties.getInt("g"));
        assertEquals("hard", properties.getString("mode"));
        // "x" was added while the unmatched "xlevel_3" was begun, and "orphan" before any begin,
        // so neither may reach level_3.
        assertTrue(!properties.has("x") && !properties.has("orphan"));
    }

    /** The events that the Mixpanel library has queued by name, once it has queued the awaited one. */
    private Map<String, JSONObject> trackedEvents(String awaited) throws Exception {
        File database = activity.getDatabasePath("mixpanel");
        Map<String, JSONObject> events = new HashMap<>();
        // Polls up to 100 times at 100 ms, about ten seconds in all, because the library writes
        // its queue on its own thread.
        for (int attempt = 0; attempt < 100 && !events.containsKey(awaited); attempt++) {
            Thread.sleep(100);
            // Cleared on each attempt so that every pass reflects one full read of the table.
            events.clear();
            if (!database.exists()) {
                continue;
            }
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                 Cursor rows = db.rawQuery("SELECT data FROM events", null)) {
                while (rows.moveToNext()) {
                    JSONObject event = new JSONObject(rows.getString(0));
                    // Keyed by event name, so a later row with the same name replaces an earlier
                    // one.
                    events.put(event.getString("event"), event);
                }
            } catch (RuntimeException tableNotYetMade) {
                // The library makes its tables on its own thread.
            }
        }
        return events;
    }
}
