package com.caltabex.stzlog;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only responsible for interacting with the native Android API.
 */
public class StzLogAndroid
{
	private static final String TAG = "StzLog";
	private static final String UNITY_RESPONSE_CLASS = "StzLogResponseHandler";
	private static final String UNITY_RESPONSE_METHOD = "OnResponseComplete";	
	private static final String UNITY_ERROR_METHOD = "OnResponseError";	
	
	/**
	 * One shared instance, created by createInstance.
	 */
	public static StzLogAndroid instance = null;
    
    public static String createInstance()
    {
        if (instance == null)
        {
            instance = new StzLogAndroid();
        }
            
        // The returned text is the name of the static field above, not the object itself.
        return "instance";
    }

    /**
     * Parse the request parameters and process the request.
     * @param inActivity the activity
     * @param inParam a JSONObject string containing the request parameters
     */
    public void execute(Activity inActivity, String inParam)
    {
        try
        {
            // Malformed JSON is only printed, and no error response is sent to Unity.
            JSONObject json = new JSONObject(inParam);
            process(inActivity, json);
        } 
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Send a success response to Unity
     * @param inAction the action that made request
     * @param inResult the result object
     */
    public void sendSuccess(String inAction, JSONObject inResult)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put(Param.action, inAction);
            json.put(Param.result, inResult);
            sendMessageToUnity(UNITY_RESPONSE_CLASS,
                    UNITY_RESPONSE_METHOD,
                    json.toString());
        } 
        catch (JSONException e)
        { 
        	e.printStackTrace();
        }
    }
    
    /**
     * Send an error response to Unity
     * @param inAction the action that made request
     * @param inError an error response object
     */
    public void sendError(String inAction, JSONObject inError)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put(Param.action, inAction);
            json.put(Param.error, inError);
            
            sendMessageToUnity(UNITY_RESPONSE_CLASS,
                    UNITY_ERROR_METHOD,
                    json.toString());
        } 
        catch (JSONException e)
        {
        	e.printStackTrace();
        }
    }
    
    protected void process(final Activity inActivity, JSONObject inParam) throws JSONException 
    {
        String actionName = inParam.optString(Param.action);

        // Unknown or missing actions are ignored without a response.
        if (actionName.equals(Action.INITIALIZE))
        {
        	// The list is required, because a missing list gives null here and length() then
        	// throws. Each entry must be 0 to 4.
        	JSONArray ja = inParam.optJSONArray(Param.logtype_list); 	
        	boolean[] logEnable={false,false,false,false,false};
        	for(int i=0;i<ja.length();i++) {logEnable[ja.optInt(i)] = true;}
        	
        	// Only the value 1 enables file logging. A missing field reads as 0.
        	Debug.setFileLoging(inActivity, inParam.optInt(Param.support_file_log)==1);
        	Debug.setLogLevel(logEnable);
        	
        	JSONObject jo = new JSONObject();
        	// Fixed reply: status "1", code "0" and empty data, all sent as strings.
        	jo.put(Param.status, "1");
        	jo.put(Param.data, "");
        	jo.put(Param.code, "0");
        	
        	sendSuccess(actionName, jo);
        	

		} 
        else if (actionName.equals(Action.LOG)) 
        {
        	// LOG sends nothing back to Unity. A missing logtype reads as 0 and a missing log
        	// reads as an empty string.
        	LogType logType = LogType.getType(inParam.optInt(Param.logtype));
        	String log = inParam.optString(Param.log);
        	
        	Debug.log("Unity", logType, log);
		} 
    }
    
    /**
     * Sends a message to the Unity Player.
     * @param target the Unity class name which will receive the method call
     * @param method the method name to call in the Unity class
     * @param params the parameters to send to the Unity class
     */
    public void sendMessageToUnity(String target, String method, String params)
    {
        // UnitySendMessage delivers to the GameObject with this name.
        UnityPlayer.UnitySendMessage(target, method, params);
    }
    
    /**
     * Sends a message to native Android. This method is used in cases
     * where Unity needs access to the Android API.
     * @param params the JSONObject in string format.
     */
    public void sendMessageToNative(String params)
    {
    	// Uses whichever activity Unity is currently running in.
    	execute(UnityPlayer.currentActivity, params);
    }

}
