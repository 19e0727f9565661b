package com.unity3d.player;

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

    /** The JSON of the last UnitySendMessage to "Target.Method", or null when there was none. */
    public static JSONObject last(String targetMethod) throws JSONException {
        String prefix = "UnitySendMessage " + targetMethod + " ";
        List<String> messages = logs(UnityPlayer.TAG);
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).startsWith(prefix)) {
                return new JSONObject(messages.get(i).substring(prefix.length()));
            }
        }
        return null;
    }
}
