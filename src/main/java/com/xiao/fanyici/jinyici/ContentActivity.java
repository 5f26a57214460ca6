/*
 * Shows one riddle at a time from a string-array resource chosen by the launching intent, with the
 * question and answer split from each entry at the first '#'. dataInit reads the array, viewInit
 * wires the buttons and shows entry 0, and the click listener then moves a shared position index
 * through the array with wrap-around, random jumps and an answer reveal. Analytics page tracking
 * is opened and closed in onResume and onPause.
 */
package com.xiao.fanyici.jinyici;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.garsavia.jizhuanwan.R;
import com.dk.animation.SwitchAnimationUtil;
import com.dk.animation.SwitchAnimationUtil.AnimationType;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class ContentActivity extends Activity
{
	private Context context;
	/**
	 * Entries are expected as "question#answer". The array needs at least one entry, because
	 * viewInit reads index 0 at once.
	 */
	private String[] arrayData;

	private TextView textCi1, textCi2;
	/**
	 * Index into arrayData shared by every button handler. It starts at 0 and always stays within
	 * 0..length-1.
	 */
	private int position;
	private SwitchAnimationUtil mSwitchAnimationUtil;
	private int stringArrayID;
	private String name;
	private TextView tvName;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		this.context = this;
		dataInit();
		viewInit();
	}

	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		// The null check makes the rotate animation run only once per instance, on the first focus
		// change, and not on every later one.
		if (mSwitchAnimationUtil == null)
		{
			mSwitchAnimationUtil = new SwitchAnimationUtil(60, 600, false);
			mSwitchAnimationUtil.startAnimation(getWindow().getDecorView(), AnimationType.ROTATE);
		}
	}

	OnClickListener onClick = new OnClickListener()
	{
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.content_btn_back:
					finish();
					break;
				case R.id.content_btn_chakan:
					textCi2.setText(getCi(arrayData[position], 1));
					break;
				case R.id.content_btn_pre:
					// Wraps backwards: with 5 entries, pressing previous at 0 moves to 4.
					if (position > 0)
					{
						position--;
					}
					else
					{
						position = arrayData.length - 1;
					}
					textCi1.setText(getCi(arrayData[position], 0));
					textCi2.setText("谜底是什么呢?");
					break;
				case R.id.content_btn_random:
					// nextInt(length) gives 0..length-1. Unlike previous and next, this clears the
					// answer line instead of showing the prompt.
					position = new Random().nextInt(arrayData.length);
					textCi1.setText(getCi(arrayData[position], 0));
					textCi2.setText("");
					break;
				case R.id.content_btn_next:
					// Wraps forwards: with 5 entries, pressing next at 4 goes back to 0.
					if (position < arrayData.length - 1)
					{
						position++;
					}
					else
					{
						position = 0;
					}
					textCi1.setText(getCi(arrayData[position], 0));
					textCi2.setText("谜底是什么呢?");
					break;

				default:
					break;
			}
		}
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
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
		// Falls back to the caideng array when the launcher sent no "stringarrayid" extra.
		stringArrayID = getIntent().getIntExtra("stringarrayid", R.array.caideng);
		name = getIntent().getStringExtra("name");
		arrayData = getResources().getStringArray(stringArrayID);
	}

	public void viewInit()
	{
		findViewById(R.id.content_btn_back).setOnClickListener(onClick);
		findViewById(R.id.content_btn_chakan).setOnClickListener(onClick);
		findViewById(R.id.content_btn_pre).setOnClickListener(onClick);
		findViewById(R.id.content_btn_random).setOnClickListener(onClick);
		findViewById(R.id.content_btn_next).setOnClickListener(onClick);
		tvName = (TextView) findViewById(R.id.title2);
		tvName.setText(name);

		textCi1 = (TextView) findViewById(R.id.content_text_ci1);
		textCi2 = (TextView) findViewById(R.id.content_text_ci2);
		// dataInit must have run first, because this reads arrayData.
		textCi1.setText(getCi(arrayData[position], 0));
	}

	public String getCi(String ci, int select)
	{
		// Only the first '#' splits the entry, so "Q#A#B" gives "Q" for select 0 and "A#B"
		// otherwise. Any select value other than 0 picks the answer. Without a '#', both parts
		// become the same fixed placeholder.
		int p = ci.indexOf("#");
		if (p == -1)
			return "词语已丢失";
		return select == 0 ? ci.substring(0, p) : ci.substring(p + 1, ci.length());
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = false;
		// The menu key is consumed and does nothing. All other keys get the default handling.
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
