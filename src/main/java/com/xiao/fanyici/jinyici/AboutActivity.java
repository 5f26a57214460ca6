/*
 * Shows a fixed layout and reports when it is visible to the analytics agent, starting a page at
 * resume and ending it at pause.
 */
package com.xiao.fanyici.jinyici;

import android.app.Activity;
import android.os.Bundle;

import com.garsavia.jizhuanwan.R;
import com.umeng.analytics.MobclickAgent;

/**
 * About screen, opened by the menu's about item: the app's name and a line about it.
 */
public class AboutActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The page name is the full class name, the same string onResume passes to onPageStart, so
		// the calls pair up.
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}
}
