/*
 * Checks MainActivity's web view and dialogs. showWebView creates the view once, attaches its
 * padded layout to the current activity's window, and on later calls only shows it again. The EULA
 * text depends on the locale, and the purchase notice appears only once per run; each answer is
 * sent to GameData.
 */
package com.obdevia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class DialogsAndWebTest extends PluginTestBase {

    @Test
    public void webViewShowsHidesAndShowsAgainWithoutReloading() {
        // Arguments are an asset file name followed by left, top, right and bottom padding,
        // applied to the layout that holds the view.
        MainActivity.showWebView("news.html", 1, 2, 3, 4);
        idle();
        WebView web = MainActivity.mWebView;
        assertEquals("file:///android_asset/news.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(MainActivity.layout.getPaddingLeft(),
                MainActivity.layout.getPaddingTop(), MainActivity.layout.getPaddingRight(), MainActivity.layout.getPaddingBottom()));
        assertSame(activity.getWindow().getDecorView(), MainActivity.layout.getRootView());
        assertEquals(View.VISIBLE, web.getVisibility());

        MainActivity.hideWebView();
        idle();
        assertEquals(View.GONE, web.getVisibility());

        // A second show reuses the hidden view without loading the new file, so the last loaded
        // URL is still news.html.
        MainActivity.showWebView("other.html", 0, 0, 0, 0);
        idle();
        assertSame(web, MainActivity.mWebView);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("file:///android_asset/news.html", shadowOf(web).getLastLoadedUrl());

        // After a relaunch the layout must sit in the new activity's window rather than in the
        // destroyed one.
        launch();
        MainActivity.showWebView("news.html", 0, 0, 0, 0);
        idle();
        assertSame(activity.getWindow().getDecorView(), MainActivity.layout.getRootView());
    }

    @Test
    public void eulaShowsTheLanguagesTextAndSendsTheAnswer() {
        AlertDialog eula = showEULA();
        assertFalse(shadowOf(eula).isCancelable());
        // The message comes from the game's own English text, not from the "Please read" argument.
        assertEquals("End User License Agreement: by playing this game you accept its terms of use.\n",
                shadowOf(eula).getMessage().toString());
        eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMAN);
        try {
            eula = showEULA();
        } finally {
            Locale.setDefault(before);
        }
        // Under German the message is empty, so the text depends on the language rather than on
        // the arguments.
        assertEquals("", shadowOf(eula).getMessage().toString());
        eula.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Positive and negative buttons send "accept" and "abort", in the order they were pressed.
        assertEquals(Arrays.asList("EULAResponse accept", "EULAResponse abort"), gameData());
    }

    @Test
    public void purchaseNoticeShowsOnceAndSendsAccepted() {
        MainActivity.showIAP("Purchases", "Items cost real money", "OK");
        idle();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Items cost real money", shadowOf(notice).getMessage().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Collections.singletonList("EULAResponse accepted"), gameData());

        MainActivity.showIAP("Purchases", "Again", "OK");
        idle();
        // The second call opens no new dialog, which holds until the base class resets
        // mWarningShown for the next test.
        assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
    }

    private static AlertDialog showEULA() {
        MainActivity.showEULA("Licence", "Please read", "Accept", "Decline");
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
