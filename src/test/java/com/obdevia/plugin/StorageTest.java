/*
 * Exercises MainActivity's static storage helpers against the test activity: a saved game is
 * written, found, read back and deleted, and a screenshot is written to external storage with the
 * screen's recorded size.
 */
package com.obdevia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class StorageTest extends PluginTestBase {

    @Test
    public void savedGamesAreSavedLoadedAndDeleted() throws Exception {
        MainActivity.saveGame("slot1.sav", "level=3\nlives=5");
        assertTrue(MainActivity.fileExists("slot1.sav"));
        // The newline is gone on reading, so "level=3\nlives=5" comes back as "level=3lives=5".
        assertEquals("level=3lives=5", MainActivity.loadGame("slot1.sav"));

        assertFalse(MainActivity.fileExists("slot2.sav"));
        // A slot never saved loads as null rather than throwing.
        assertNull(MainActivity.loadGame("slot2.sav"));

        // Unlike the other calls, deleteGame takes a full path under the activity's files
        // directory, not a bare name.
        MainActivity.deleteGame(new File(activity.getFilesDir(), "slot1.sav").getPath());
        assertFalse(MainActivity.fileExists("slot1.sav"));
    }

    @Test
    public void screenshotIsAPngAtTheRootOfExternalStorage() throws Exception {
        MainActivity.takeScreenshot("shot.png");
        File shot = new File(Environment.getExternalStorageDirectory(), "shot.png");
        byte[] bytes = Files.readAllBytes(shot.toPath());
        // Decoding only succeeds if the written bytes are a readable image.
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(MainActivity.mScreenWidth, png.getWidth());
        assertEquals(MainActivity.mScreenHeight, png.getHeight());
    }
}
