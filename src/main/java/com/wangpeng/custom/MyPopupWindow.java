/*
 * Bundles PopupWindow's size and focus setup into one constructor, so callers get a ready popup in
 * one call.
 */
package com.wangpeng.custom;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * A popup window of the given size. It is focusable, so the back key closes it too.
 */
public class MyPopupWindow extends PopupWindow
{
	public MyPopupWindow(Context context, int width, int height)
	{
		super(context);
		setWidth(width);
		setHeight(height);
		setFocusable(true);
	}
}
