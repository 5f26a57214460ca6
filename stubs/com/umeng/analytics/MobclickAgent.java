package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK, a remote service: each call is logged and nothing is sent.
 */
public class MobclickAgent
{
	private static final String TAG = "MobclickAgent";

	public static void openActivityDurationTrack(boolean track)
	{
		Log.d(TAG, "openActivityDurationTrack " + track);
	}

	/**
	 * Umeng's SDK fetches online parameters from its servers here, while this stub only logs the
	 * package name.
	 */
	public static void updateOnlineConfig(Context context)
	{
		Log.d(TAG, "updateOnlineConfig " + context.getPackageName());
	}

	public static void onPageStart(String page)
	{
		Log.d(TAG, "onPageStart " + page);
	}

	public static void onPageEnd(String page)
	{
		Log.d(TAG, "onPageEnd " + page);
	}

	public static void onResume(Context context)
	{
		Log.d(TAG, "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context)
	{
		Log.d(TAG, "onPause " + context.getClass().getName());
	}
}
