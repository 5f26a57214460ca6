package com.dk.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Stand-in for the SwitchAnimation library's entrance animation: every view under the root that
 * holds no other views is rotated once, each one step later than the one before it.
 */
public class SwitchAnimationUtil
{
	public enum AnimationType
	{
		ROTATE
	}

	private final int mDelay;
	private final int mDuration;
	private int mOrder;

	/**
	 * delay is the step in ms between two views, duration the length of one rotation in ms. The
	 * flag, false at every caller, is taken and not used.
	 */
	public SwitchAnimationUtil(int delay, int duration, boolean flag)
	{
		mDelay = delay;
		mDuration = duration;
	}

	public void startAnimation(View root, AnimationType type)
	{
		if (root instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				startAnimation(group.getChildAt(i), type);
			}
			return;
		}
		Animation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(mDuration);
		animation.setStartOffset((long) mDelay * mOrder++);
		root.startAnimation(animation);
	}
}
