package com.caltabex.plugins.kakao;

import android.content.Context;

import com.caltabex.plugins.kakao.log.STZLog;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delivers the Kakao plug-in's replies to Unity through UnitySendMessage. Unity's scripts create it
 * and set current.
 */
public class KakaoResponseHandler
{
    private static final String UNITY_RESPONSE_CLASS = "KakaoResponseHandler";
    private static final String UNITY_RESPONSE_METHOD = "OnResponseComplete";
    private static final String UNITY_ERROR_METHOD = "OnResponseError";

    public static KakaoResponseHandler current = null;

    private Context _context = null;

    public KakaoResponseHandler(Context inContext)
    {
        _context = inContext;
    }

    /**
     * @param inStatusCode the status code
     * @param inResult the result object
     */
    public void onComplete(int inStatusCode, JSONObject inResult)
    {
        send(UNITY_RESPONSE_METHOD, inStatusCode, "result", inResult);
    }

    /**
     * @param inStatusCode the status code
     * @param inResult the error object
     */
    public void onError(int inStatusCode, JSONObject inResult)
    {
        send(UNITY_ERROR_METHOD, inStatusCode, "error", inResult);
    }

    private void send(String inMethod, int inStatusCode, String inKey, JSONObject inValue)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("code", inStatusCode);
            json.put(inKey, inValue);
        }
        catch (JSONException e)
        {
            STZLog.e(e.getMessage());
        }
        UnityPlayer.UnitySendMessage(UNITY_RESPONSE_CLASS, inMethod, json.toString());
    }
}
