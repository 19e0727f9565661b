/*
 * Robolectric tests of StzLogAndroid's JSON message protocol. Replies are read from Unity's
 * StzLogResponseHandler object, output lines from the "Unity" log tag, and the file stz_log.txt
 * from the app's external files directory. Each test starts the activity and makes a fresh
 * instance. INITIALIZE then picks the enabled levels and whether file logging is on, before LOG
 * messages are sent.
 */
package com.caltabex.stzlog;

import static com.unity3d.player.UnityMessages.reply;
import static com.unity3d.player.UnityMessages.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltabex.kakao.anipang3.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StzLogAndroidTest {
    private MainActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("instance", StzLogAndroid.createInstance());
    }

    private String send(String json) {
        return reply("StzLogResponseHandler", () -> StzLogAndroid.instance.sendMessageToNative(json));
    }

    private String logFile() throws Exception {
        File file = new File(activity.getExternalFilesDir(null), "stz_log.txt");
        // A missing file reads as empty, so a contains check still works when nothing was written.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void initializeRepliesAndEnablesOnlyTheListedLevels() throws Exception {
        // status, data and code come back as strings, and data is empty.
        assertEquals("OnResponseComplete {\"action\":\"INITIALIZE\",\"result\":{\"status\":\"1\",\"data\":\"\",\"code\":\"0\"}}",
                send("{\"action\":\"INITIALIZE\",\"logtype_list\":[0,3]}"));

        send("{\"action\":\"LOG\",\"logtype\":3,\"log\":\"shown\"}");
        assertTrue(logs("Unity").get(0).endsWith("] shown"));
        // get(0) above emptied the recorded lines, so size 0 shows that the Warning line (level 2,
        // not in [0,3]) was dropped.
        send("{\"action\":\"LOG\",\"logtype\":2,\"log\":\"hidden\"}");
        assertEquals(0, logs("Unity").size());
    }

    @Test
    public void logGoesToTheFileWhenFileLoggingIsOn() throws Exception {
        send("{\"action\":\"INITIALIZE\",\"logtype_list\":[4],\"support_file_log\":1}");
        send("{\"action\":\"LOG\",\"logtype\":4,\"log\":\"crash report\"}");

        // Expected file content ends with the tag padded as "Unity    ", a bracketed run of
        // digits, commas or dots, the text and a newline.
        assertTrue(logFile().matches("(?s).*Unity    \\[[0-9,.]+\\] crash report\n"));
    }

    @Test
    public void logStillReachesLogcatWhenTheFileCannotBeOpened() throws Exception {
        // A directory made at the file's path keeps the file from opening, and logging must still
        // reach the log output.
        new File(activity.getExternalFilesDir(null), "stz_log.txt").mkdirs();
        send("{\"action\":\"INITIALIZE\",\"logtype_list\":[3],\"support_file_log\":1}");
        send("{\"action\":\"LOG\",\"logtype\":3,\"log\":\"no file\"}");

        assertTrue(logs("Unity").get(0).endsWith("] no file"));
    }

    @Test
    public void onlySupportFileLogOneTurnsTheFileOnAndLevelsKeepUnityNumbers() throws Exception {
        // support_file_log 2 does not turn file logging on; only 1 does.
        send("{\"action\":\"INITIALIZE\",\"logtype_list\":[0,1,2,3,4],\"support_file_log\":2}");
        send("{\"action\":\"LOG\",\"logtype\":1,\"log\":\"not in file\"}");
        assertFalse(logFile().contains("not in file"));

        // Names are indexed by Unity's numbers, and getType and getValue must map them both ways.
        String[] names = {"Error", "Assert", "Warning", "Log", "Exception"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], LogType.getType(i).name());
            assertEquals(i, LogType.valueOf(names[i]).getValue());
        }
    }
}
