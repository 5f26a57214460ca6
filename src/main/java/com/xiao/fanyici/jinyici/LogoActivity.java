/*
 * Splash screen that shows the installed app version, then after a fixed delay opens MainActivity.
 * Before that it turns off Umeng's automatic activity duration tracking, so each screen reports
 * its pages itself from onResume and onPause. A Handler field holds the pending launch so
 * onDestroy can drop it.
 */
package com.xiao.fanyici.jinyici;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.garsavia.jizhuanwan.R;
import com.umeng.analytics.MobclickAgent;

public class LogoActivity extends ActionBarActivity
{
	Context context;
	/**
	 * Created on the main thread, so the delayed runnable also runs there, where starting an
	 * activity is allowed.
	 */
	Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		context = this;
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		dataInit();
		viewInit();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A null token matches every pending callback and message on this handler.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this.context);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this.context);
	}

	public void dataInit()
	{

	}

	public void viewInit()
	{
		((TextView) findViewById(R.id.logo_textversion)).setText(getVersion());
		// After 2000 ms the splash opens MainActivity and finishes itself, so back from
		// MainActivity does not come back here. Closing the splash first cancels this.
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				startActivity(new Intent(getApplicationContext(), MainActivity.class));
				finish();
			}
		}, 2000);
	}

	public String getVersion()
	{
		// With versionName "2.1" this becomes "Version 2.1". If the package lookup throws, a fixed
		// default string is used instead.
		String version;
		try
		{
			PackageManager manager = this.getPackageManager();
			// Flags 0 asks for basic package info only, which is enough to get versionName.
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = "Version " + info.versionName;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			version = "Version 1.0.0";
		}
		return version;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = false;
		// The menu key is swallowed so the splash shows no menu. Back and other keys go to the
		// default handler.
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			flag = true;
		}
		else
		{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
