/*
 * Key names for the JSON fields that requests and responses exchanged with Unity use, plus the
 * fields read by the initialize and log requests.
 */
package com.caltabex.stzlog;

public class Param
{
	public final static String action = "action";
	public final static String code = "code";
	public final static String result = "result";
	public final static String error = "error";
	public final static String status = "status";
	public final static String data = "data";
	public final static String message = "message";
	
	public final static String logtype_list = "logtype_list";
	public final static String support_file_log = "support_file_log";
	public final static String log = "log";
	public final static String logtype = "logtype";
}
