package com.caltabex.stzlog;

import android.content.Context;

import org.json.JSONObject;

/**
 * StzLogAndroid does not call this class. Its responses go to Unity through UnitySendMessage
 * instead.
 */
public class StzLogResponseHandler
{
	    
    public static StzLogResponseHandler current = null;

    private Context _context = null;
    
    /**
     * The context is only stored, and the callbacks below do nothing.
     */
    public StzLogResponseHandler(Context inContext)
    {
        _context = inContext;
    }

    /**
     * Define behavior on start.
     */
    public void onStart()
    {
        // Define behavior on start
    }

    /**
     * Define behavior on completion.
     * @param inStatusCode the status code
     * @param inResult the result object
     */
    public void onComplete(int inStatusCode, JSONObject inResult)
    {
        // Define behavior on completion
    }
    
    /**
     * Define behavior on error.
     * @param inStatusCode the status code
     * @param inResult the error object
     */
    public void onError(int inStatusCode, JSONObject inResult)
    {
        // Define behavior on error
    }
}
