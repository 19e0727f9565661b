package com.unity3d.player;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Reads back what reached the Unity stand-in, from its log lines. */
public final class UnityMessages {
    private UnityMessages() {
    }

    /** The messages of one log tag, oldest first. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Makes a call as Unity's scripts do, lets the main looper run, and returns the last message
     * that the call sent to the target, as "Method {json}", or null when it sent none.
     */
    public static String reply(String target, Runnable call) {
        ShadowLog.clear();
        call.run();
        shadowOf(getMainLooper()).idle();
        String prefix = "UnitySendMessage " + target + ".";
        List<String> messages = logs(UnityPlayer.TAG);
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).startsWith(prefix)) {
                return messages.get(i).substring(prefix.length());
            }
        }
        return null;
    }

    /** The "result" object of a reply whose method ends in "Complete". */
    public static JSONObject result(String reply) throws JSONException {
        if (reply == null || !reply.split(" ")[0].endsWith("Complete")) {
            throw new AssertionError("not a completion: " + reply);
        }
        return new JSONObject(reply.substring(reply.indexOf(' ') + 1)).getJSONObject("result");
    }
}
