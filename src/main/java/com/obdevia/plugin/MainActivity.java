/*
 * Connects a Unity game to Android: Unity calls the static methods, which act through the activity
 * stored in mActivity and report results back to the GameData object with
 * UnityPlayer.UnitySendMessage. onCreate fills the shared static state: the notification and alarm
 * managers, the alarm array, screen size, device ids, compass sensor and billing helper. Static
 * methods that read mActivity or alarmManager therefore depend on onCreate having run. Work that
 * touches views or dialogs is posted with runOnUiThread. Local notifications are scheduled as
 * wake-up alarms and kept in notificationSender so they can be cancelled, purchases go through the
 * billing helper guarded by mPurchasing, and analytics events are built in mpEvent between
 * BeginTrackEvent and EndTrackEvent before being sent to Mixpanel.
 */
package com.obdevia.plugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.android.billingclient.api.BillingFlowParams;
import com.capcom.billing.BillingClientLifeCycle;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity  {

    /**
     * Fixed-size list from Arrays.asList: its elements can be replaced, but adding or removing
     * throws UnsupportedOperationException.
     */
    public static List<String> managedShopItems = Arrays.asList("increaselives" );

    public static boolean isDistribution = true;

    private static final String MIXPANEL_TOKEN_DEVELOPMENT = "YOUR_MIXPANEL_DEVELOPMENT_TOKEN";

    private static final String MIXPANEL_TOKEN_PRODUCTION = "YOUR_MIXPANEL_PRODUCTION_TOKEN";

    /**
     * Set in onCreate; static methods such as getDeviceIDs, sendNotification, launchURL and the
     * dialog helpers dereference it, so calling them before onCreate has run throws
     * NullPointerException.
     */
    public static Activity mActivity = null;

    /**
     * Created lazily by the first showWebView call and reused afterwards; onCreate sets it back to
     * null so a recreated activity builds a fresh view.
     */
    public static WebView mWebView = null;
    public static String currentHomePackage;

    // Android Notifications
    public static NotificationManager notificationManager = null;
    public static AlarmManager alarmManager = null;

    /**
     * Full-screen container added over the activity content; showWebView creates it at most once
     * per activity, and onCreate resets it.
     */
    public static FrameLayout layout = null;

    // User Device Parameters
    public static String mDeviceID = null;
    public static String mProductID = null;
    public static String mLocaleID = null;
    public static String mLanguage = null;
    public static String mClipboard = null;

    // In-App Billing for Google
    public static BillingClientLifeCycle mHelper = null;

    /**
     * This property is used to determine if the player tapped on a Buy Button and we are
     * now waiting for the purchase process to finish before allowing any other input.
     * We need this because more than one tap might lead to the purchase process being triggered more than once.
     * Once we get the value result back for the product, we toggle the value back to false.
     */
    public static boolean mPurchasing = false;

    public static boolean mShowPurchase = false;

    // Android Notifications
    public static int notificationNumber = 325617;
    /**
     * Sets both the starting size of notificationSender and the number of notification ids cleared.
     */
    public static int numNotifications = 10;
    /**
     * While false, onCreate creates the billing helper; when true, mHelper stays null and
     * GetGoogleShopItems and CheckGooglePurchases do nothing.
     */
    public  static boolean amazonBuild = false;

    // Mixpanel class used to call all Mixpanel API methods
    public static MixpanelAPI mMixpanel = null;

    /**
     * Parsed manifest kept by MixpanelManifest; BeginTrackEvent returns at once while it is null.
     */
    public static JSONObject mMixpanelManifest = null;

    /**
     * Filled from the manifest's "e" array; BeginTrackEvent matches against the manifest array
     * itself, not this set.
     */
    public static HashSet<String> mMixpanelEvents = new HashSet<String>();

    public static boolean mMixpanelSender = false;
    /**
     * Properties of the event being built; it is non-null only between a matching BeginTrackEvent
     * and the next EndTrackEvent, and the AddEvent methods do nothing while it is null.
     */
    public static JSONObject mpEvent = null;
    public static String currentMPEvent = "";

    // String Parameters for managing device
    public static String mOSVersion = null;
    public static int mSDKVersion = 0;
    /**
     * Latest magnetic field readings along the device axes, in microtesla, written by
     * mCompassListener; they keep their last values while the activity is paused.
     */
    public static float xmag = 0.0f;
    public static float ymag = 0.0f;
    public static float zmag = 0.0f;

    /**
     * Last accuracy reported by the sensor, one of SensorManager's SENSOR_STATUS values; it stays
     * 0 until the first report arrives.
     */
    public static int compassAccuracy = 0;
    private static Sensor mSensor;
    private static SensorManager mSensorManager;

    // Keeps xmag, ymag, zmag and compassAccuracy up to date while the activity is resumed.
    private static SensorEventListener mCompassListener = new SensorEventListener() {
        // values holds the field along x, y and z; each event overwrites the previous one, so only
        // the newest reading is kept.
        public void onSensorChanged(SensorEvent event) {
            xmag = event.values[0];
            ymag = event.values[1];
            zmag = event.values[2];
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            compassAccuracy = accuracy;
        }
    };
    // Dialog_Parameter
    public  static int mDialogType = 0;
    public static String mWarning;
    /**
     * Shown to the user as the channel name; getNotification also passes it to the builder as a
     * channel id, which setChannelId then replaces on Oreo and later.
     */
    private final static String NOTIFICATION_CHANNEL_NAME = "MagicMatch" ;

    /**
     * Shared by doShowEULA and doShowIAP; each call replaces both, so mAlert refers to the dialog
     * shown most recently.
     */
    public  static AlertDialog.Builder mBuilder = null;
    public static AlertDialog mAlert = null;

    // Screen Parameters
    public static int mScreenWidth = 0;
    public static int mScreenHeight = 0;
    /**
     * Once true, showIAP does nothing for the rest of the process, because the field is static and
     * no shown code sets it back.
     */
    public static boolean mWarningShown = false;

    public static int sentNotifications = 0;
    /**
     * Holds every PendingIntent handed to AlarmManager since the last clear, in slots 0 to
     * sentNotifications-1, so clearNotifications can cancel them.
     */
    public static PendingIntent[] notificationSender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("========","=========================");
        Log.e("onCreate","++++LAUNCH OUR PLUGIN++++");
        Log.e("========","=========================");

        // Must be set before getDeviceIDs and clearNotifications below, which both read mActivity.
        mActivity = this;
        // Static fields outlive the activity; clearing these makes showWebView build a new view
        // and container for this instance instead of reusing ones attached to an earlier one.
        mWebView = null;
        layout = null;

        // CREATE THE NOTIFICATION MANAGER
        notificationManager = CreateNotificationChannel(this) ;
        alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);

        // Runs before notificationSender is replaced, so alarms an earlier instance recorded in
        // the old array, and still counted by sentNotifications, get cancelled. On a first launch
        // the count is 0 and only shown notifications are cleared. It also needs alarmManager,
        // assigned just above.
        clearNotifications();
        // Starts with room for numNotifications alarms; sendNotification doubles the array when it
        // is full.
        notificationSender = new PendingIntent[numNotifications];
        sentNotifications = 0;
        currentHomePackage = getPackageName();

        Log.v("Package", currentHomePackage);

        // Display.getWidth and getHeight give the size in pixels; takeScreenshot sizes its buffers
        // from these two values.
        mScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        // These two calls only log the values just stored.
        getScreenWidth();
        getScreenHeight();

        getDeviceIDs();

        // Null on a device without a magnetometer; the compass then reads 0.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // We are either Google or Amazon

        // Create the in-app billing object for the Google shop
        if(!amazonBuild) {
            Log.e("IAB HELPER","START SETUP FOR GOOGLE SHOP");

            // Stored in a static field; onDestroy calls CustomDestroy on
            // BillingClientLifeCycle.getInstance(getApplication()) again.
            mHelper = BillingClientLifeCycle.getInstance(getApplication());
        }
        // Only logs the supported OpenGL ES version; nothing is stored.
        detectOpenGL();

        Log.e("Inside Plugin","onCreate Finished");
    }


    /**
     * Returns the system NotificationManager on every API level; only from Oreo on does it also
     * register a channel under NOTIFICATION_CHANNEL_ID, which notifications posted there require.
     */
    public static NotificationManager CreateNotificationChannel (Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        int importance = android.app.NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel notificationChannel = new NotificationChannel( NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME , importance);
            notificationManager.createNotificationChannel( notificationChannel );
        }
            return notificationManager;
        }

    /**
     * Declared after its first use, which is legal because it is a compile-time constant.
     */
    public final static String NOTIFICATION_CHANNEL_ID = "10001";

    /**
     * Does nothing while the helper is missing or its setup has not finished; the request is not
     * queued, so the caller must try again later.
     */
    public static void GetGoogleShopItems()
    {
        Log.d("Inside Plugin","Get Google Shop Items");
        if (mHelper != null) {
            if (mHelper.isSetupDone) {
                mHelper.querySkuDetails();
            }
        }
    }

    @Override
    protected void onStart () {

        Log.e("onStart","Enter");

        super.onStart();
    }

    @Override
    protected void onPause() {

        Log.d("OnPause","Enter");
        // mSensor is null on a device with no magnetometer, and then no listener was ever
        // registered.
        if (mSensor != null) {
            // Stops sensor updates while the activity is in the background; onResume registers the
            // listener again.
            mSensorManager.unregisterListener(mCompassListener);
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d("OnResume", "Enter");
        if (mSensor != null) {
            // SENSOR_DELAY_UI asks for an update rate suited to user interface refreshes.
            mSensorManager.registerListener(mCompassListener, mSensor, SensorManager.SENSOR_DELAY_UI);
        }

        super.onResume();
    }

    @Override
    protected void onStop(){

        Log.e("onStop","Enter");

        super.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();


        // flush sends queued Mixpanel events before the process may be killed.
        if(mMixpanel != null ) {
            Log.e("MIXPANEL","FLUSH EVENTS");
            mMixpanel.flush();
        }
        // Fetches the billing singleton from the application, so this call also runs on an Amazon
        // build, where onCreate never assigned mHelper.
        BillingClientLifeCycle.getInstance(getApplication()).CustomDestroy();
    }


    // Starts this activity from the given one
    public static void launchActivity (Activity act) {
        Log.e("Inside Plugin","launch the Activity");
        // Starts a new instance of this class, whose onCreate resets the shared static fields.
        Intent intent = new Intent(act, MainActivity.class);
        act.startActivity(intent);
        Log.e("Inside Plugin","launched the Activity");
        return;
    }

    public static void launchActivity() {     // started from UnityPlayer.currentActivity
        Log.e("Inside Plugin","launch the Activity");
        Intent intent = new Intent(UnityPlayer.currentActivity, MainActivity.class);
        UnityPlayer.currentActivity.startActivity(intent);
    }

    public static void launchURL(final String url) {

        try {
                        // The try covers only posting the runnable; Uri.parse and startActivity
                        // run later on the UI thread, so failures there, such as no app handling
                        // the URL, are not caught here.
                        mActivity.runOnUiThread
        (new Runnable() {
            public void run() {
                Log.d("launchURL", url);
                Intent open = new Intent(
                        Intent.ACTION_VIEW);
                open.setData(Uri.parse(url));
                mActivity.startActivity(open);
            }
        }
        );
        } catch(Exception e) {
        }
    }

    /**
     * 0 = X Axis
     * 1 = Y Axis
     * 2 = Z Axis
     * 3, 4 = always zero
     * any other value is returned unchanged
     * @param axis
     * @return
     */
    public static int readCompass (int axis) {
        // The casts truncate toward zero: a reading of 23.7 returns 23 and -5.9 returns -5.
        switch (axis) {
            case 0:
                Log.e("Xaxis",String.valueOf((int) xmag));
                return ((int) xmag);
            case 1:
                Log.e("Yaxis",String.valueOf((int) ymag));
                return ((int) ymag);
            case 2:
                Log.e("Zaxis",String.valueOf((int) zmag));
                return ((int) zmag);

            case 3:
            case 4:
                return (0);
            default:
                // For example, readCompass(7) returns 7.
                return(axis);
        }
    }

    /**
     * Empty body: the back key never closes the activity or returns to an earlier screen.
     */
    @Override
    public void onBackPressed()
    {
    }

    // DEVICE FUNCTIONS
    public static void getDeviceIDs() {

        Log.e("*****","*****");
        Log.e("*****","*****");
        Log.e("Plugin-GetDeviceID","Extract The Various Device IDs");
        Log.e("*****","*****");
        Log.e("*****","*****");

        // ANDROID_ID is a 64-bit value in hex; on Android 8 and later it is scoped to the app
        // signing key and the user.
        mDeviceID = Settings.Secure.getString(
                mActivity.getBaseContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Log.e("Final DeviceID",mDeviceID);

        mOSVersion = Build.VERSION.RELEASE;
        mSDKVersion = Build.VERSION.SDK_INT;

        Log.d("OS="+mOSVersion,"SDK="+mSDKVersion);

        // Joins manufacturer, model, device name and OS release with colons, in that order, into
        // one string.
        mProductID = Build.MANUFACTURER
                + ":" + Build.MODEL
                + ":" + Build.DEVICE
                + ":" + mOSVersion;

        Log.d("Final Product ID",mProductID);

        Resources resources = mActivity.getBaseContext().getResources();

        android.content.res.Configuration configuration = resources.getConfiguration();

        // configuration.locale is deprecated from API 24 in favour of getLocales, but still
        // returns the primary locale.
        Locale locale = configuration.locale;

        //----LANGUAGE
        mLocaleID =  locale.getCountry();
        Log.d("Final Locale ID", mLocaleID);

        mLanguage = getLanguage ();
        Log.d("Language for Device", mLocaleID);

        Log.e("*****", "*****");

        return;
    }

    public static String getDeviceID() {
        Log.d("Device ID", mDeviceID);
        return(mDeviceID);
    }

    public static String getProductID() {
        Log.d("Product ID", mProductID);
        return(mProductID);
    }

    public static String getLocaleID() {
        Log.d("Locale ID", mLocaleID);
        return(mLocaleID);
    }

    public static String getLanguage ()
    {
        // getISO3Language returns three-letter codes. The checks accept both the terminology and
        // bibliographic forms for French and German ("fra" or "fre", "deu" or "ger"). For example,
        // a German device gives "deu" and the method returns "GE", while any language not listed,
        // such as Japanese, returns "EN".
        String deviceLanguage = Locale.getDefault().getISO3Language();
        Log.d ( "ISO3 getLanguage()" , deviceLanguage );
        String language = "EN";
        if ( deviceLanguage.equals ( "fra" )   ||   deviceLanguage.equals ( "fre" ) )   //  French
        {
            language = "FR";
        }
        else
        if ( deviceLanguage.equals ( "ger" )   ||   deviceLanguage.equals ( "deu" ) )   //  German
        {
            language = "GE";
        }
        else
        if ( deviceLanguage.equals ( "ita" ) ) //   Italian
        {
            language = "IT";
        }
        else
        if ( deviceLanguage.equals ( "spa" ) ) //   Spanish
        {
            language = "SP";
        }
        else
        if ( deviceLanguage.equals ( "por" ) ) //   Portuguese
        {
            language = "PT";
        }

        Log.d("Final Language", language);

        return(language);
    }

    /**
     * Only logs and returns the width stored in onCreate; it does not measure again after
     * rotation.
     */
    public static int getScreenWidth() {
        Log.d("ScreenWidth", "=" + mScreenWidth);

        return(mScreenWidth);
    }

    public static int getScreenHeight() {

        Log.d("ScreenHeight", "=" + mScreenHeight);
        return(mScreenHeight);
    }

    /*
        Schedules a notification
     */

    public static void sendNotification(final String title,final String message,int number,int seconds)
    {
        Log.e("Inside Plugin","sendNotification");
        Log.e("SendNotification="+title,"Message="+message);
        Log.e("Number="+number,"Seconds="+seconds);
        // mActivity.toString throws NullPointerException outside the try if onCreate has not run.
        Log.e("mActivity=",mActivity.toString());

        try {

            // seconds counts from now and is turned into wall-clock milliseconds; for example,
            // 3600 schedules the alarm one hour ahead.
            Calendar start = Calendar.getInstance();
            start.add(Calendar.SECOND, seconds);

            PendingIntent pending = scheduleNotification( mActivity,
                                                          title,
                                                          message,
                                                          number,
                                                          start.getTimeInMillis() );
            // The array grows when full, so clearNotifications can cancel every alarm.
            if (sentNotifications == notificationSender.length) {
                // For example, with the starting capacity of 10, the eleventh call copies the ten
                // entries into an array of 20.
                notificationSender = Arrays.copyOf(notificationSender, sentNotifications * 2);
            }
            notificationSender[sentNotifications] = pending;
            sentNotifications++;
        }
        catch(Exception e) {
            // Any failure, including one inside scheduleNotification, is only logged, and the
            // counter is not incremented.
            Log.e("sendNotification Broke","ALARM BROKE");
        }
        return;
    }

    /**
     * The notification is built now and carried inside the broadcast intent. triggerAtMillis is
     * a wall-clock time, because RTC_WAKEUP reads it that way.
     */
    private static PendingIntent scheduleNotification (Context context,
                                                 String title,
                                                 String message,
                                                 int number,
                                                 long triggerAtMillis)
    {
        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        // number serves both as the notification id carried in the extras and as the PendingIntent
        // request code below; the built Notification is Parcelable, so it travels inside the
        // intent.
        notificationIntent.putExtra(AlarmReceiver.NOTIFICATION_ID, number);
        notificationIntent.putExtra(AlarmReceiver.NOTIFICATION,
                                    getNotification(context,
                                                    title,
                                                    message));
        // PendingIntents match on request code and intent target, so FLAG_CANCEL_CURRENT cancels
        // an earlier one scheduled under the same number before creating the new one. Only the
        // later schedule for that number stays in effect.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, number, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // set is inexact from API 19 on, so delivery can be delayed; RTC_WAKEUP wakes the device
        // when the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        return(pendingIntent);
    }

    private static Notification getNotification(Context context, String title, String message) {
        // getIdentifier looks up a drawable named notification_icon in the given package and
        // returns 0 when no such drawable exists.
        int  iconId = context.getResources().getIdentifier("notification_icon" , "drawable", "com.dordelix.smurfettesmagicmatch");

        // Tapping the notification opens the app's launcher activity; request code 0 and flags 0
        // mean every notification shares this same PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder (context, NOTIFICATION_CHANNEL_NAME);

        // setDefaults is called twice and the later call wins, so the notification uses the
        // default sound and lights but not the default vibration.
        builder.setAutoCancel (true)
               .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle (title)
                .setContentText (message)
                .setSmallIcon (iconId)
                .setContentIntent (contentIntent)
               .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

        // The channel ID is required from Oreo on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
        }
        return(builder.build());
    }

    public static void clearNotifications() {
        Log.e("clearNotifications","Enter");
        // Looks up the service directly instead of using the static field, so it does not depend
        // on that field having been assigned.
        NotificationManager notificationManager = (NotificationManager)mActivity.getSystemService(Context.NOTIFICATION_SERVICE);

        if(notificationManager != null) {
            Log.e("clearNotifications","And Clear...");
            // Cancels only the fixed id range notificationNumber to
            // notificationNumber+numNotifications-1, which with the current values is 325617
            // through 325626; notifications posted under other ids remain.
            for (int i = 0; i<numNotifications;i++) {
                notificationManager.cancel(notificationNumber+i);
            }
        }
        for(int i = 0;i<sentNotifications; i++) {
            Log.e("Clear Intent!!!","This should stop future alarm from firing..");
            // Removes the pending alarm for each recorded PendingIntent. Each slot is set to null
            // so no stale reference stays behind, and the array keeps its current length.
            alarmManager.cancel(notificationSender[i]);
            notificationSender[i] = null;
                        }
        sentNotifications = 0;
    }

    public static void showWebView( final String content, int lPad, final int tPad, final int rPad, final int bPad) {

        // Uses UnityPlayer.currentActivity rather than mActivity, so the view is attached to
        // whichever activity Unity is currently running in.
        final Activity a = com.unity3d.player.UnityPlayer.currentActivity;
        a.runOnUiThread
        (new Runnable() {
            public void run() {
                // Only the first call builds and loads the view; later calls ignore content and
                // the paddings and just show the existing view again.
                if (mWebView == null)
                {
                    mWebView = new WebView(a);
                    mWebView.setFocusable(true);
                    mWebView.setFocusableInTouchMode(true);

                    if (layout == null) {
                        layout = new FrameLayout(a);
                        a.addContentView(layout, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        layout.setFocusable(true);
                        layout.setFocusableInTouchMode(true);
                    }

                    // The padding insets the web view inside the full-screen container; for
                    // example, tPad 100 leaves a 100-pixel band above it.
                    layout.setPadding(lPad, tPad, rPad, bPad);
                    layout.addView(mWebView, new FrameLayout.LayoutParams( FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, 0 ));

                    mWebView.setWebChromeClient(new WebChromeClient());
                    mWebView.setWebViewClient(new WebViewClient());
                    // Colour 0 is fully transparent, so the game shows through wherever the page
                    // paints nothing.
                    mWebView.setBackgroundColor( 0 );
                    mWebView.getSettings().setSupportZoom(false);

                    String url = "file:///android_asset/" + content;
                    mWebView.loadUrl(url);
                }

                mWebView.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void hideWebView() {

        final Activity a = com.unity3d.player.UnityPlayer.currentActivity;
        a.runOnUiThread
                (new Runnable() {
                    public void run() {
                        if (mWebView != null){
                            // GONE hides the view but keeps it and its loaded page for the next
                            // showWebView call.
                            mWebView.setVisibility( View.GONE );
                        }
                    }
                });
    }


    /* Functions to buy items from the Store
     *
     */

    static String mProduct;

    static int mBought = 0;

    public static void buyItem(final String product)
    {
        Log.d("Buy Item STRING", "Item=" + product);
        // Allows one purchase flow at a time. mPurchasing is set before launching and is not
        // cleared in this method, so further calls are ignored until something else resets it.
        if (!mPurchasing) {
            mProduct = product;
            mPurchasing = true;

            Log.d("PLAYStoreITEMPurchase", product);

            // The product's details must already be in mHelper.skuDetailsHashMap under the product
            // id passed in.
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(mHelper.skuDetailsHashMap.get(product))
                    .build();

            mHelper.launchBillingFlow(mActivity, billingFlowParams);
        }
        else {
            Log.e("PURCHASE IS BUSY", "Ignore");
        }
    }

    public static boolean checkingInventory = false;

    public static  void CheckGooglePurchases ()
    {
        if( mPurchasing ) {
            Log.e("PROBLEM!!","player was purchasing - ignore");
            return;
        }

        if( checkingInventory ) {
            Log.e("PROBLEM!!","checkGooglePurchases was busy - ignore");
        return;
        }

        // Set before the query is posted, so a second call arriving meanwhile returns at the check
        // above; this method never clears it.
        checkingInventory = true;

        Log.d("CheckGooglePurchases","Start");

        try {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                        // Checked on the UI thread when the runnable runs, not at the moment
                        // CheckGooglePurchases was called.
                        if (mHelper != null && mHelper.isSetupDone ) {
                            Log.d("CheckGooglePurchases","Inside");
                            mHelper.queryPurchases ();
                        }
                        else {
                            Log.d("CheckGooglePurchases","Failed");

                        }
                }
            });
        } catch (Exception e) {
        }
    }


    public static void boughtProduct(String item,
                                     String transactionID,
                                     long transactionDate,
                                     String originalJson,
                                     String signature)
    {
        Log.e("***","***");
        Log.e("AndroidBoughtProduct",item);
        Log.e("***","***");

        // The purchase time is passed to Unity as the decimal string of the long value.
        String szTransactionTime = String.valueOf(transactionDate);

        // Send the purchase details back to Unity so the player gets their item
        UnityPlayer.UnitySendMessage("GameData", "TransactionReceipt", originalJson);
        UnityPlayer.UnitySendMessage("GameData", "TransactionID", transactionID);
        UnityPlayer.UnitySendMessage("GameData", "TransactionTime", szTransactionTime);
        UnityPlayer.UnitySendMessage("GameData", "TransactionSignature", signature);
        // TransactionComplete is sent last, after the receipt, ID, time and signature, so the
        // Unity side can already hold those fields when it handles completion.
        UnityPlayer.UnitySendMessage("GameData", "TransactionComplete", item);
    }

    /** Save a screenshot.
     *
     * @param filename the name of the file to save the file to, saved on external storage
     */
    public static void takeScreenshot( String filename )
    {
        // Four bytes per RGBA pixel: a 1080 by 1920 screen needs 8,294,400 bytes.
        int screenshotSize = mScreenWidth * mScreenHeight;
        ByteBuffer bb = ByteBuffer.allocateDirect(screenshotSize * 4);
        bb.order(ByteOrder.nativeOrder());
        // Must run on the thread that owns the current GL context; otherwise glReadPixels has no
        // framebuffer to read from.
        GLES20.glReadPixels(0, 0, mScreenWidth, mScreenHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);
        int pixelsBuffer[] = new int[screenshotSize];
        bb.asIntBuffer().get(pixelsBuffer);

        Bitmap bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.RGB_565);

        // OpenGL returns rows from bottom to top, so the offset starts at the last row and the
        // negative stride walks upward, flipping the image. With width 4 and height 3, bitmap row
        // 0 comes from index 8. RGB_565 also drops alpha and reduces colour depth.
        bitmap.setPixels(pixelsBuffer, screenshotSize-mScreenWidth, -mScreenWidth, 0, 0, mScreenWidth, mScreenHeight);

        short sBuffer[] = new short[screenshotSize];
        ShortBuffer sb = ShortBuffer.wrap(sBuffer);
        bitmap.copyPixelsToBuffer(sb);

        // Making created bitmap (from OpenGL points) compatible with Android bitmap
        for (int i = 0; i < screenshotSize; ++i) {
            // Swaps the five red bits with the five blue bits and keeps the six green bits,
            // because reading RGBA bytes as native-order ints leaves red and blue exchanged on
            // little-endian devices. For example, 0xF800 becomes 0x001F.
            short v = sBuffer[i];
            sBuffer[i] = (short) (((v&0xf800) >> 11) | (v&0x07e0) | ((v&0x001f) << 11));
        }
        // copyPixelsToBuffer moved the buffer position to the end; rewinding lets
        // copyPixelsFromBuffer read from the start.
        sb.rewind();
        bitmap.copyPixelsFromBuffer(sb);

        // filename is resolved against the external storage root; for example, "shot.png" lands
        // directly in that root.
        String fullPath = new File( Environment.getExternalStorageDirectory( ), filename ).getAbsolutePath();

        Log.d("SDCARD Write Out File", fullPath);

        try
        {
            FileOutputStream out = new FileOutputStream(fullPath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // Asks the media scanner to index the new PNG so gallery apps can find it; this only
            // runs when writing succeeded, since an exception jumps to the empty catch.
            MediaScannerConnection.scanFile(mActivity, new String[] { fullPath }, null, null);
        }
        catch (Exception e)
        {
        }

        Log.d("Took Screen Shot", fullPath);
        Log.d("Bitmap W" + bitmap.getWidth(), "bitmap H" + bitmap.getHeight());
    }

    public static native void SavePromo();

     // save file to internal storage
    public static void saveGame(String file, String gameData) throws Exception {

        Log.e("Enter saveGame->"+file,"gameData size="+gameData.length());
        Log.e("Enter saveGame, string=",gameData);

        FileOutputStream fileOutputStream;
        try {
            // MODE_PRIVATE truncates any existing file of that name, so each save replaces the
            // previous content.
            fileOutputStream = mActivity.openFileOutput(file, Context.MODE_PRIVATE);
            try {
                // getBytes uses the platform default charset, UTF-8 on Android, and loadGame's
                // reader decodes with the same default.
                fileOutputStream.write(gameData.getBytes());
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            // Logs the failure and rethrows it, so the caller still sees it.
            e.printStackTrace();
            throw e;
        }
    }


    public static String loadGame(String file) throws Exception {

        Log.e("Enter loadGame","File="+file);

        FileInputStream fileInputStream;

        try {

            // A missing file throws FileNotFoundException, which is an IOException, so the catch
            // below makes the method return null.
            fileInputStream = mActivity.openFileInput (file);

            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String lineToRead = bufferedReader.readLine();

            String savedGame = "";
            while (lineToRead != null) {
                // readLine strips line terminators and the loop joins lines with nothing between
                // them, so saved "a\nb" loads back as "ab"; data written on a single line
                // round-trips unchanged.
                savedGame = savedGame + lineToRead;
                lineToRead = bufferedReader.readLine();
            }

            // Closing the reader also closes the stream beneath it.
            inputStreamReader.close();

            Log.e("Loaded Data", "Size=" + savedGame.length());
            Log.e("Loaded Data", savedGame);

            return (savedGame);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return (null);
    }


    public static boolean fileExists (String filename) {
        // Returns true whenever a fixed directory exists on external storage, whatever filename is
        // asked for; the internal file is checked only when that directory is absent.
        File oldFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.obdevia.KiwiAndMe/");
        if (oldFiles.exists()) {
            return(true);
        }

        try {
            // Check for the file in internal storage
            FileInputStream fileInputStream = mActivity.openFileInput(filename);
            // openFileInput throws when the file is missing instead of returning null, and the
            // catch then returns false.
            if (fileInputStream != null) {
                fileInputStream.close();
                return (true);
            } else {
                return (false);
            }
        } catch (Exception e) {
          return(false);
        }
    }

    public static void deleteGame(String file) {

        Log.e("Enter deleteGame","File="+file);

        try {
            // The path is used exactly as given; File.delete returns false instead of throwing
            // when nothing is removed, and that result is ignored.
            File f = new File(file);
            f.delete();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    /* Functions to show date Dialog and process the responses
     *
     */

    private static int mYear = 0;
    private static int mMonth = 0;
    private static int mDay = 0;
    private static long mAge = 0;

    private static TextView mDateDisplay = null;
    private static DatePickerDialog mDatePicker = null;

    // updates the date in the TextView
    private static void updateDisplay()
    {
        // Does nothing while no TextView is attached.
        if (mDateDisplay == null) {
            return;
        }
        mDateDisplay.setText(
                new StringBuilder()
                        // Month is 0 based so add 1
                        .append(mMonth + 1).append("-")
                        .append(mDay).append("-")
                        .append(mYear).append(" ")
        );
    }


    // the callback received when the user "sets" the date in the dialog
    private static DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    // monthOfYear is 0-based as DatePicker supplies it and is sent unconverted, so
                    // choosing March sends Month "2"; year and day pass through unchanged.
                    UnityPlayer.UnitySendMessage("GameData", "Year", String.valueOf(year));
                    UnityPlayer.UnitySendMessage("GameData", "Month", String.valueOf(monthOfYear));
                    UnityPlayer.UnitySendMessage("GameData", "Day", String.valueOf(dayOfMonth));
                }
            };

    /**
     * month is 0-based.
     */
    public static void showDatePicker ( int year , int month , int day ) {
        // Stored before showing, because onCreateDialog and onPrepareDialog read these fields.
        mYear = year;
        mMonth = month;
        mDay = day;

        final Activity a = mActivity;
        a.runOnUiThread (
                new Runnable ( ) {
                    public void run ( ){
                        Log.e("showDatePicker","java side");
                        // The first showDialog call creates the dialog through onCreateDialog;
                        // later calls reuse it, and onPrepareDialog applies the new date each
                        // time.
                        a.showDialog ( 0 );
                        updateDisplay ( );
                    }
                } );
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The id is ignored, so every managed dialog this activity shows is the date picker.
        mDatePicker = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        return mDatePicker;
    }

    // Runs before every showing of the dialog, so each call shows its own date.
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
    }

    public static void showEULA(final String Title ,final String Body ,final String ButtonText1, final String ButtonText2 ) {

        Log.e ( "========" , "======" );
        Log.e ( "showEULA" , "Enter" );
        Log.e ( "========" , "======" );

        try
        {
            mActivity.runOnUiThread
                    (new Runnable () {
                        public void run () {
                            // Posted to the UI thread because the AlertDialog must be created and
                            // shown there.
                            doShowEULA(Title, Body,ButtonText1, ButtonText2);
                        }}); }
        catch (Exception e) {
        }
    }

    public static void doShowEULA (String Title, String Body, String ButtonText1, String ButtonText2) {

        mBuilder = new AlertDialog.Builder(mActivity);
        // Not cancelable, so back presses and outside taps do not close it; only a button sends a
        // response to Unity.
        mBuilder.setCancelable(false);
        mBuilder.setInverseBackgroundForced(true);
        mBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Returning true consumes the first press of the search key so it does not act on
                // the dialog; every other key gets default handling.
                return keyCode == KeyEvent.KEYCODE_SEARCH
                        && event.getRepeatCount() == 0;
            }
        });

        // The title is always blank and the message is read from the EULA asset, so the Title and
        // Body arguments are not displayed.
        mBuilder.setTitle("");

        mBuilder.setMessage( readEula(mActivity) );
        mBuilder.setPositiveButton(ButtonText1, new DialogInterface.OnClickListener()
        {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Log.v("POSITIVE BUTTON", "DIALOG");
                    dialog.dismiss();
                    // "accept" and "abort" are the values this dialog sends; doShowIAP sends
                    // "accepted" to the same Unity method.
                    UnityPlayer.UnitySendMessage("GameData","EULAResponse","accept");
                }
        });

        mBuilder.setNegativeButton(ButtonText2, new DialogInterface.OnClickListener()
        {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Log.v("NEGATIVE BUTTON", "DIALOG");
                    dialog.dismiss();
                    UnityPlayer.UnitySendMessage("GameData","EULAResponse","abort");
                }
        });

        mAlert = mBuilder.create();
        mAlert.show();
    }

    private static CharSequence readEula(Activity activity) {
        String language = "EN";

        try {
            // Uses the same language mapping as getLanguage, with English kept if the lookup
            // throws.
            String deviceLanguage = Locale.getDefault().getISO3Language();
            if ( deviceLanguage.equals ( "fra" )   ||   deviceLanguage.equals ( "fre" ) )   //  French
            {
                language = "FR";
            }
            else
            if ( deviceLanguage.equals ( "ger" )   ||   deviceLanguage.equals ( "deu" ) )   //  German
            {
                language = "GE";
            }
            else
            if ( deviceLanguage.equals ( "ita" ) ) //   Italian
            {
                language = "IT";
            }
            else
            if ( deviceLanguage.equals ( "spa" ) ) //   Spanish
            {
                language = "SP";
            }
            else
            if ( deviceLanguage.equals ( "por" ) ) //   Portuguese
            {
                language = "PT";
            }

        } catch (Exception e) {
            //      We'll fall back to English
            e.printStackTrace();
        }

        // For example, a Spanish device reads the asset "EULA_SP", and any unlisted language reads
        // "EULA_EN".
        String eulaFile = "EULA_" + language;

        Log.d("EULA",eulaFile);

        BufferedReader in = null;

        try {
            in = new BufferedReader(new InputStreamReader(UnityPlayer.currentActivity.getAssets().open(eulaFile)));
            StringBuilder sb = new StringBuilder();
            String eulaLine;

            while ((eulaLine = in.readLine()) != null) {
                Log.e("eula", "Line=" + eulaLine);
                // Each line gets its newline back, so the dialog keeps the file's line breaks.
                sb.append(eulaLine).append('\n');
            }
            return sb;

        } catch (IOException eb) {
            // A missing asset gives an empty message, but the dialog is still shown.
            return "";
        } finally {
            closeStream(in);
        }
    }

    /**
     * Close failures are ignored because the content has already been read or abandoned by this
     * point.
     */
    private static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    public static void showIAP(final String Title ,final String Body ,final String ButtonText1 ) {

        if ( mWarningShown == false ) {
        try
        {
            mActivity.runOnUiThread
                    (new Runnable () {
                        public void run () {
                            doShowIAP( Title, Body,ButtonText1 );
                        }});
            // Set only after posting succeeds, so if posting throws the flag stays false and a
            // later call can try again.
            mWarningShown = true;
        }
        catch (Exception e) {
           }
        }
    }

    public static void doShowIAP (String Title, String Body, String ButtonText1) {

       mBuilder = new AlertDialog.Builder(mActivity);
        mBuilder.setCancelable(false);
        mBuilder.setInverseBackgroundForced(true);

        mBuilder.setTitle(Title);
        mBuilder.setMessage(Body);
        mBuilder.setPositiveButton(ButtonText1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.v("POSITIVE BUTTON", "DIALOG");
                dialog.dismiss();
                UnityPlayer.UnitySendMessage("GameData","EULAResponse","accepted");
            }
        });

        mAlert = mBuilder.create();
        mAlert.show();
    }


    public static void InitMixpanel(String token)
    {
        // Only the first token takes effect; later calls, even with a different token, keep the
        // existing instance.
        if(mMixpanel == null) {
            Log.e("InitMixpanel Plugin","token="+token);

        mMixpanel = MixpanelAPI.getInstance(mActivity, token );
    }
    }

    // Manifest has the terms that can be captured.
    public static void MixpanelManifest (String manifest) throws JSONException {

        Log.d("Mixpanel init-manifest", manifest);

        // Cleared first, so a call made before InitMixpanel leaves the set empty and
        // mMixpanelManifest unchanged.
        mMixpanelEvents.clear ();

        if (mMixpanel != null) {

            Log.d("mMixpanel is ready","Filter Out Events");

            // Throws JSONException to the caller when the text is not valid JSON or has no "e"
            // array; the set then stays empty and ManifestDownloaded is not sent. A valid example
            // is {"e":["Level.*","Purchase"]}.
            mMixpanelManifest = new JSONObject( manifest );

            JSONArray jsonArray = mMixpanelManifest.getJSONArray( "e" );

            for( int i = 0; i < jsonArray.length(); i++ )  {
                Log.d("InitMixPanelTask", jsonArray.get(i).toString());
                mMixpanelEvents.add(jsonArray.get(i).toString());
            }

            // Sent only after the set is filled, telling Unity that tracking may begin.
            UnityPlayer.UnitySendMessage("GameData","ManifestDownloaded","ReturnToUnity");

        }
    }


    public static void BeginTrackEvent(String eventName) throws JSONException {
        Log.d("BeginTrackEvent", eventName);

        if (mMixpanelManifest == null) return;

        if (mMixpanel != null) {
        // Drops any event that was begun but never ended, along with its properties.
        currentMPEvent = "";
        mpEvent = null;

            JSONArray jsonArray = mMixpanelManifest.getJSONArray("e");

            for (int i = 0; i < jsonArray.length(); i++) {

            // Each manifest entry is treated as a regular expression that must match the whole
            // name: "Level.*" matches "LevelComplete", but "Level" alone does not. A name that
            // matches no entry leaves mpEvent null.
            if (eventName.matches(jsonArray.get(i).toString())) {
                Log.d("Found Event in Manifest", "Creating Objects");

                mpEvent = new JSONObject();
                currentMPEvent = eventName;
                    return;
                }
            }
        }
    }

    public static void EndTrackEvent() {
        Log.d("MPEndTrackEvent", "...");
        if (mMixpanel != null) {
            if(mpEvent != null) {
                Log.e("Firing!",mpEvent.toString());
                // track sends the name together with the collected properties; clearing both
                // afterwards makes a second EndTrackEvent do nothing.
                mMixpanel.track( currentMPEvent, mpEvent);
                currentMPEvent = "";
                mpEvent = null;
            }
        }
    }

    public static void AddEventInt(String propertyName, int value) {
        Log.d("AddEventInt="+propertyName,"Value="+value);

        if (mMixpanel != null) {
            if (mpEvent != null) {
                try {
                    // put replaces any earlier value stored under the same name.
                    mpEvent.put(propertyName, value);
                }
                catch( Exception e ) {
                    Log.d( "addEventIntProperty", "FAILED");
                    e.printStackTrace();
                }
            }
        }
    }

    // Pass in the name value pairs in one call
    public static void AddEventInts(String propertyName1,
                                    int value1,
                                    String propertyName2,
                                    int value2,
                                    String propertyName3,
                                    int value3,
                                    String propertyName4,
                                    int value4,
                                    String propertyName5,
                                    int value5,
                                    String propertyName6,
                                    int value6,
                                    String propertyName7,
                                    int value7)
    {
        Log.d("AddEventInts="+propertyName1,"Value="+value1);
        Log.d("AddEventInts="+propertyName2,"Value="+value2);
         Log.d("AddEventInts="+propertyName3,"Value="+value3);
         Log.d("AddEventInts="+propertyName4,"Value="+value4);

         Log.d("AddEventInts="+propertyName5,"Value="+value5);
         Log.d("AddEventInts="+propertyName6,"Value="+value6);
        Log.d("AddEventInts="+propertyName7,"Value="+value7);

        if (mMixpanel != null) {
            if (mpEvent != null) {
                try { 
                    // The puts stop at the first exception, such as a null name, and the pairs
                    // already added are kept; a repeated name keeps the later value.
                    mpEvent.put(propertyName1, value1);
                    mpEvent.put(propertyName2, value2);
                    mpEvent.put(propertyName3, value3);
                    mpEvent.put(propertyName4, value4);

                    mpEvent.put(propertyName5, value5);
                    mpEvent.put(propertyName6, value6);
                    mpEvent.put(propertyName7, value7);
                }
                catch( Exception e ) {
                    Log.d( "addEventIntProperty", "FAILED");
                    e.printStackTrace();
                }
            }
        }
    }

    public static void AddEventString(String propertyName, String data) {

        Log.d("AddEventString="+propertyName,"String="+data);

        if (mMixpanel != null) {
            if (mpEvent != null) {
                try {
                    // With org.json, putting a null value removes the property instead of storing
                    // null.
                    mpEvent.put(propertyName, data );
                }
                catch( Exception e ) {
                    Log.d( "AddEventStringProperty", "FAILED");
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isConnected(){

        Log.e("isConnected","Plugin Side");
        ConnectivityManager connMgr = (ConnectivityManager) mActivity
                .getSystemService(Activity.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; it is deprecated from API
        // 29.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // isConnected reports that a network link is up, not that the internet is actually
        // reachable.
        if (networkInfo != null && networkInfo.isConnected()){
            Log.e("WE ARE CONNECTED","TO THE INTERNET");
            return true;
        }

        Log.e("NOT CONNECTED","TO THE INTERNET");

        return(false);
    }

    /**
     * Works like isConnected but also answers false while airplane mode is on.
     */
    public static boolean haveInternet() {
        Log.e ( "haveInternet" , "Plugin Side" );

        ConnectivityManager connMgr = (ConnectivityManager) mActivity
                .getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected())
        {

            // Even with Wi-Fi turned back on during airplane mode, the airplane check wins and the
            // method returns false.
            if ( isAirplaneModeOn ( ) )
            {
                Log.e ( "AIRPLANE MODE IS ON" , "NOT CONNECTED" );
                return false;
            }

            Log.e ( "WE ARE CONNECTED" , "TO THE INTERNET" );
            return true;
        }

        Log.e ( "NOT CONNECTED" , "TO THE INTERNET" );
        return false;
    }

    public static boolean isAirplaneModeOn ( ) {
        // The setting moved from System to Global in API 17; both reads default to 0, meaning off,
        // when the setting is unset.
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 )
        {
            return Settings.System.getInt ( mActivity.getContentResolver ( ) ,
                    Settings.System.AIRPLANE_MODE_ON ,
                    0 ) != 0;
        }
        else
        {
            return Settings.Global.getInt ( mActivity.getContentResolver ( ) ,
                    Settings.Global.AIRPLANE_MODE_ON ,
                    0 ) != 0;
        }
    }

    public void detectOpenGL()
    {
        Log.e("***","***");
        Log.e("Detect The OpenGL","Version on ths Device");
        Log.e("***","***");

        final ActivityManager activityManager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo =
                activityManager.getDeviceConfigurationInfo();

        // reqGlEsVersion holds the major version in the upper 16 bits and the minor version in the
        // lower 16, so 0x20000 is ES 2.0 and 0x30002 would be ES 3.2.
        final boolean supportsEs2 =
                configurationInfo.reqGlEsVersion >= 0x20000;

        final boolean supportsEs3 =
                configurationInfo.reqGlEsVersion >= 0x30000;

        Log.e("Version",String.valueOf(configurationInfo.reqGlEsVersion));

        // The results are only logged, not stored.
        if( supportsEs2) {
            Log.e("SUPPORTS OPENGL 2.0","Yippee");
        } else {
            Log.e("NOT SUPPORTs OPENGL 2.0","Bad");
        }

        if( supportsEs3) {
            Log.e("SUPPORTS OPENGL 3.0","Yippee");
        } else {
            Log.e("DoesNotSupportOPENGL3.0","Bad");
        }
    }

    /**
     * Copy passed in text and put it to the clip board
     *
     */
    public static void CopyToClipboard ( String clipboard )
    {
        // The text is kept in the static field, and the runnable reads it when it runs on the UI
        // thread.
        mClipboard = clipboard;
        int sdk = Build.VERSION.SDK_INT;
        try {
            // android.content.ClipboardManager is available from API 11 on; older versions take
            // the android.text.ClipboardManager branch.
            if ( sdk >= Build.VERSION_CODES.HONEYCOMB )
            {
                mActivity.runOnUiThread ( new Runnable ( ) {
                    public void run ( ) {
                        Log.d ( "CopyToClipboard" , mClipboard );
                        android.content.ClipboardManager clipboard
                                = (android.content.ClipboardManager) mActivity.getSystemService ( Context.CLIPBOARD_SERVICE );
                        if ( clipboard != null ) {
                            // "Text" is the clip's label, not its content.
                            android.content.ClipData clip = android.content.ClipData.newPlainText ( "Text" , mClipboard );
                            clipboard.setPrimaryClip ( clip );
                        }
                    }
                } );
            }
            else
            {
                mActivity.runOnUiThread ( new Runnable ( ) {
                    public void run ( ) {
                        Log.d ( "CopyToClipboard" , mClipboard );
                        android.text.ClipboardManager clipboard
                                = (android.text.ClipboardManager) mActivity.getSystemService ( Context.CLIPBOARD_SERVICE );
                        if ( clipboard != null ) {
                            clipboard.setText ( mClipboard );
                        }
                    }
                } );
            }
        } catch ( Exception e ) {
        }
    }
}
