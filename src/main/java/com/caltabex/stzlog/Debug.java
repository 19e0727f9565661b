/*
 * Static logger that stamps each message with the seconds since a recorded start time, sends it to
 * Android's log by type, and can also append it to a file. The enabled-types array, the file flag
 * and the open stream are shared static state: setFileLoging opens or replaces the stream, log
 * reads all three, and dispose closes the stream.
 */
package com.caltabex.stzlog;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class Debug
{
	/**
	 * Indexed by LogType.getValue(); a true entry lets that type through log.
	 */
	static boolean[] _logEnable={false,false,false,false,false};
	static boolean _enableFileLog=false;
	static FileOutputStream fos;

	public static void setFileLoging(Activity inActivity, boolean fileLoging)
	{
		// A stream from an earlier call is closed first.
		dispose();
		fos = null;
		// The flag is set only after dispose, because dispose reads the old flag to decide whether
		// a stream is open.
		_enableFileLog = fileLoging;
		if(_enableFileLog==true)
		{
			String path = inActivity.getExternalFilesDir(null).getAbsolutePath();
			File file = new File(path);
		    if(!file.exists()) {file.mkdirs();}
			
			File savefile = new File(path + "/stz_log.txt");
			if(!savefile.exists()) {try {savefile.createNewFile();} catch (IOException e) {Log.e("StzLog",e.getMessage());}}
			// The file is opened in append mode, so earlier lines are kept; if opening fails, fos
			// stays null and log writes to Android's log only.
			try {fos = new FileOutputStream(savefile, true);} catch (IOException e) {Log.e("StzLog","setFileLoging " + e.getMessage());}
		}
	}
	
	public static void setLogLevel(boolean[] logEnable)
	{
		_logEnable = logEnable;
	}
	
	static long applicationStartTime=0;
	public static void setApplicationStartTime()
	{
		applicationStartTime = System.currentTimeMillis();
	}
	
	public static void log(String tag, LogType logType, String log)
	{
		if(_logEnable[logType.getValue()]==false) return;
		
		// Prefix with the seconds elapsed since the application start time
		log = "[" + new DecimalFormat("###,##0.000").format( (System.currentTimeMillis()-applicationStartTime) * 0.001) + "] " + log;
		
    	if(logType == LogType.Log)
		{
    		Log.d(tag, log);
		}
    	else if(logType == LogType.Assert)
    	{
    		Log.e(tag, log);	
    	}
    	else if(logType == LogType.Error)
    	{
    		Log.e(tag, log);	
    	}
    	else if(logType == LogType.Exception)
    	{
    		Log.e(tag, log);
    	}
    	else if(logType == LogType.Warning)
    	{
    		Log.w(tag, log);
    	}
    	
    	if(_enableFileLog==true && fos!=null) 
    	{
    		try
    		{
    			// Example: tag Unity with message msg, 1.5 s after start, writes "Unity    [1.500]
    			// msg"; the flush pushes each line out at once.
    			fos.write((tag + "    " + log + "\n").getBytes());
				fos.flush();
			} 
    		catch (IOException e) {Log.e("StzLog","log " + e.getMessage());}
    	}
	}
	
	public static void dispose()
	{
		if(_enableFileLog==true)
		{
			if(fos!=null){try {fos.close();} catch (IOException e) {Log.e("StzLog","dispose " + e.getMessage());}}
		}
	}
}
