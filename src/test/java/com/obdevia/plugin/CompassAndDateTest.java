/*
 * Checks two MainActivity calls against Robolectric's sensor and dialog shadows. readCompass
 * returns the latest magnetometer reading by axis, and showDatePicker opens a dialog whose
 * confirmed date is sent to GameData.
 */
package com.obdevia.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.DatePicker;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class CompassAndDateTest extends PluginTestBase {

    @Test
    public void compassReadsTheMagnetometer() {
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        ShadowSensorManager sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
        // The sensor is added before launch so that the newly started activity can find a
        // magnetometer when it starts.
        sensors.addSensor(magnetometer);
        launch();

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[] {12.5f, -30f, 44f}).build());
        // 12.5 reads as 12, so the axis value comes back as a whole number.
        assertEquals(12, MainActivity.readCompass(0));
        assertEquals(-30, MainActivity.readCompass(1));
        assertEquals(44, MainActivity.readCompass(2));
        // Beyond the three axes, the test expects 3 and 4 to read 0 and 7 to read back 7, fixing
        // that behaviour as the code has it.
        assertEquals(0, MainActivity.readCompass(3));
        assertEquals(0, MainActivity.readCompass(4));
        assertEquals(7, MainActivity.readCompass(7));
    }

    @Test
    public void datePickerOpensAtTheDateAndSendsTheSetDate() {
        // Arguments are year, month and day; the picker shows month 4 unchanged, and Android
        // pickers count months from 0.
        MainActivity.showDatePicker(2001, 4, 9);
        idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        assertEquals(Arrays.asList(2001, 4, 9), Arrays.asList(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming sends three messages, in the order year, month, day, each with the picker's
        // value.
        assertEquals(Arrays.asList("Year 2001", "Month 4", "Day 9"), gameData());
    }
}
