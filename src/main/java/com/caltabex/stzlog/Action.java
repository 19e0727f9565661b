/*
 * Names of the actions that StzLogAndroid compares a request's action field against.
 */
package com.caltabex.stzlog;

public class Action
{
	public final static String INITIALIZE = "INITIALIZE";
	public final static String LOG = "LOG";
}
