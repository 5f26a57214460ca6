/*
 * Serves both as a standalone runner and as the screen-to-screen helpers AppTest uses. main runs
 * this class's single test through JUnit and turns the result into the exit status. launch and
 * follow both end in open, which builds whatever activity class the intent's component names.
 */
package com.xiao.fanyici.jinyici;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start, with Robolectric as its host: the launcher's intent opens the launcher
 * activity, the 2000 ms splash hands over, and what each screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	public static void main(String[] args)
	{
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
		{
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception
	{
		Activity logo = launch();
		print(logo.getWindow().getDecorView());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		print(follow(logo).getWindow().getDecorView());
	}

	/** Opens the launcher activity with the intent that the launcher sends. */
	static Activity launch() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Opens the activity that the given one started last. */
	static Activity follow(Activity from) throws Exception
	{
		// getNextStartedActivity removes the intent from the shadow's queue, unlike
		// peekNextStartedActivity. When nothing was started it gives null, and open then fails on
		// getComponent.
		return open(shadowOf(from).getNextStartedActivity());
	}

	static Activity open(Intent intent) throws Exception
	{
		// The intent must name an explicit component. A class that is not an Activity makes
		// asSubclass throw ClassCastException.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup takes the activity through create, start and resume, and makes it visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Prints the text of each TextView, and of each cell an AdapterView holds. */
	static void print(View view)
	{
		// AdapterView is checked first because it is also a ViewGroup whose children are only the
		// cells built so far. Asking the adapter with a null convertView builds every item.
		// Buttons print too, since they are TextViews.
		if (view instanceof AdapterView)
		{
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; i < adapter.getCount(); i++)
			{
				print(adapter.getView(i, null, (ViewGroup) view));
			}
		}
		else if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				print(group.getChildAt(i));
			}
		}
		else if (view instanceof TextView)
		{
			System.out.println(((TextView) view).getText());
		}
	}
}
