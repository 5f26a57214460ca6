/*
 * Two static helpers each build an implicit intent and start it from the caller's context: one
 * shares text or an image, the other views a store page.
 */
package com.wangpeng.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class MenuTool
{
	/**
	 * Sends msgTitle and msgText through a chooser titled activityTitle. A null imgPath sends plain
	 * text; otherwise the image file at imgPath goes with it.
	 */
	public static void shareMsg(Context context, String activityTitle, String msgTitle, String msgText,
			String imgPath)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (imgPath == null)
		{
			// With no image the type is text/plain, which is what AppTest's share test expects
			// from the menu.
			intent.setType("text/plain");
		}
		else
		{
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgPath)));
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		context.startActivity(Intent.createChooser(intent, activityTitle));
	}

	/**
	 * Opens this app's own page in the app store.
	 */
	public static void goAppPlay(Context context)
	{
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
