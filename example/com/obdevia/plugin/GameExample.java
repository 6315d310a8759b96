package com.obdevia.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's part, since the Unity game can't be had here: Robolectric starts MainActivity,
 * then each line of the calls file (-Dcalls, default example/calls.txt) is called as the game's
 * scripts call it with CallStatic: the method's name, then its arguments, a "quoted" one holding
 * spaces. It prints each return value, each dialog shown and each message sent to GameData.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    private static final Pattern ARGUMENT = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    @Test
    public void play() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        int messages = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            List<String> words = new ArrayList<>();
            Matcher matcher = ARGUMENT.matcher(line);
            while (matcher.find()) {
                words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
            }
            AlertDialog dialogBefore = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("> " + line + call(words.get(0), words.subList(1, words.size())));
            shadowOf(Looper.getMainLooper()).idle();

            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != dialogBefore && dialog.isShowing()) {
                TextView message = dialog.findViewById(android.R.id.message);
                System.out.println("  dialog shows: " + (message != null ? message.getText() : ""));
            }
            List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag(UnityPlayer.TAG);
            for (; messages < sent.size(); messages++) {
                System.out.println("  sent to " + sent.get(messages).msg);
            }
        }
    }

    /** Calls the method and tells what it returns, if it returns anything. */
    private static String call(String name, List<String> arguments) throws Exception {
        for (Method method : MainActivity.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                    && types.length == arguments.size()) {
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String argument = arguments.get(i);
                    values[i] = types[i] == int.class ? Integer.valueOf(argument)
                            : types[i] == long.class ? Long.valueOf(argument) : argument;
                }
                Object result = method.invoke(null, values);
                return method.getReturnType() == void.class ? "" : "  returns " + result;
            }
        }
        throw new IllegalArgumentException("No call " + name + " with " + arguments.size() + " arguments");
    }
}
