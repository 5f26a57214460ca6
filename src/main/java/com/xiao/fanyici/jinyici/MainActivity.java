/*
 * Home screen with two swipeable pages of category grids and a small quiz panel. dataInit loads a
 * riddle array for the quiz, inflates both grid pages and fills them from name lists. viewInit
 * then sets up the pager, page dots and menu popup, so it depends on the views list and grids that
 * dataInit builds. Tapping a grid cell uses that cell's index into a pair of parallel arrays, one
 * of resource ids and one of titles, and opens ContentActivity with both. The menu button or key
 * shows a full-screen popup menu. Back needs two presses within two seconds to close the screen.
 */
package com.xiao.fanyici.jinyici;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.garsavia.jizhuanwan.R;
import com.dk.animation.SwitchAnimationUtil;
import com.dk.animation.SwitchAnimationUtil.AnimationType;
import com.umeng.analytics.MobclickAgent;
import com.wangpeng.custom.MyPopupWindow;
import com.wangpeng.util.MenuTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MainActivity extends ActionBarActivity
{
	private Context context;
	private GridView grid1;
	private GridView grid2;
	/**
	 * Time of the last back press that showed the toast. It starts at 0, so the first back press
	 * always shows the toast.
	 */
	private long mExitTime;
	private MyPopupWindow mypop;
	private TextView textview_q, textview_a;
	private Button button_previous, button_next, button_answer;
	private String[] arrayData;
	private TextView text_center_title;
	private View dot1, dot2;
	private ViewPager viewPager;
	private List<View> views;
	/**
	 * Quiz index into arrayData, shared by the three quiz buttons. It is set to a random value in
	 * dataInit and wraps at both ends.
	 */
	private int position;
	private SwitchAnimationUtil mSwitchAnimationUtil;

	OnClickListener onClickRiddle = new OnClickListener()
	{
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.button_previous:
					// With 10 entries, previous at 0 jumps to 9, and next at 9 goes back to 0.
					if (position > 0)
					{
						position--;
					}
					else
					{
						position = arrayData.length - 1;
					}
					textview_q.setText(getCi(arrayData[position], 0));
					textview_a.setText("谜底是什么呢?");
					break;
				case R.id.button_answer:
					textview_a.setText(getCi(arrayData[position], 1));
					break;
				case R.id.button_next:
					if (position < arrayData.length - 1)
					{
						position++;
					}
					else
					{
						position = 0;
					}
					textview_q.setText(getCi(arrayData[position], 0));
					textview_a.setText("谜底是什么呢?");
					break;

				default:
					break;
			}
		}
	};

	/**
	 * These names are parallel to arrays1: cell i shows iconName[i] and opens arrays1[i]. Both
	 * have 9 entries, and adding or removing one without the other breaks the pairing.
	 */
	String iconName[] =
	{ "猜灯谜语", "猜字谜语", "成语谜语", "动物谜语", "儿童谜语", "搞笑谜语", "经典谜语", "趣味谜语", "数字谜语" };
	/**
	 * These names are parallel to arrays2 by index, in the same way as iconName and arrays1.
	 */
	String iconName2[] =
	{ "动物类", "儿童类", "搞笑类", "经典类", "趣味类", "数学类", "校园类", "益智类", "冷笑话类"
	};
	int arrays1[] =
	{ R.array.caideng, R.array.caizi, R.array.chengyu, R.array.dongwu, R.array.ertong, R.array.gaoxiao, R.array.jingdian,
			R.array.quwei, R.array.shuzi };

	int arrays2[] =
	{ R.array.dongwu_nao, R.array.ertong_nao, R.array.gaoxiao_nao, R.array.jingdian_nao, R.array.quwei_nao,
			R.array.shuxue_nao, R.array.xiaoyuan_nao, R.array.yizhi_nao, R.array.lenxiaohua_nao };
	private OnItemClickListener onItemClickListener1 = new OnItemClickListener()
	{
		// This position parameter shadows the quiz index field. It is the tapped cell's index, in
		// the same order as getData built the cells.
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			startContent(arrays1[position], iconName[position]);
		}
	};

	private OnItemClickListener onItemClickListener2 = new OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			startContent(arrays2[position], iconName2[position]);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		this.context = this;

		// The quiz views must be found before dataInit runs, because dataInit writes the first
		// question into textview_q.
		textview_q = (TextView) findViewById(R.id.textview_q);
		textview_a = (TextView) findViewById(R.id.textview_a);
		button_previous = (Button) findViewById(R.id.button_previous);
		button_answer = (Button) findViewById(R.id.button_answer);
		button_next = (Button) findViewById(R.id.button_next);
		button_previous.setOnClickListener(onClickRiddle);
		button_answer.setOnClickListener(onClickRiddle);
		button_next.setOnClickListener(onClickRiddle);
		dataInit();
		viewInit();
	}

	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (mSwitchAnimationUtil == null)
		{
			mSwitchAnimationUtil = new SwitchAnimationUtil(60, 600, false);
			mSwitchAnimationUtil.startAnimation(getWindow().getDecorView(), AnimationType.ROTATE);
		}
	}

	protected LayoutAnimationController getAnimationController()
	{
		// Each child fades from 0 to 1 alpha while sliding down from one own height above to its
		// place, over 220 ms.
		int duration = 220;
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);
		// A delay of 0.5 staggers the children by half the duration: child i starts at i × 110 ms,
		// in layout order.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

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
		arrayData = getResources().getStringArray(R.array.jingdian_nao);
		// Picks a random starting riddle in 0..length-1, so the array must not be empty.
		position = new Random().nextInt(arrayData.length);
		textview_q.setText(getCi(arrayData[position], 0));

		views = new ArrayList<View>();

		LayoutInflater mInflater = getLayoutInflater();
		View v1 = mInflater.inflate(R.layout.layout_view_1, null);
		View v2 = mInflater.inflate(R.layout.layout_view_2, null);

		grid1 = (GridView) v1.findViewById(R.id.grid1);
		grid2 = (GridView) v2.findViewById(R.id.grid2);
		// v2 is added first, so page 0 is the grid2 page and page 1 is the grid1 page.
		// onPageSelected's titles and grid choice rely on this order.
		views.add(v2);
		views.add(v1);

		// SimpleAdapter copies each map's "text" value into textView1 in grid_item. The key must
		// match the one getData uses.
		String[] from = new String[] { "text" };
		int[] to = new int[] { R.id.textView1 };
		SimpleAdapter sim_adapter = new SimpleAdapter(this, getData(), R.layout.grid_item, from, to);
		grid1.setAdapter(sim_adapter);
		grid1.setOnItemClickListener(onItemClickListener1);
		String[] from2 = new String[] { "text2" };
		int[] to2 = new int[] { R.id.textView2 };
		SimpleAdapter sim_adapter2 = new SimpleAdapter(this, getData2(), R.layout.grid_item2, from2,
				to2);
		grid2.setAdapter(sim_adapter2);
		grid2.setOnItemClickListener(onItemClickListener2);

		// Page 0 is shown first, so its grid gets the entry animation here. Later animations are
		// started by onPageSelected.
		grid2.setLayoutAnimation(getAnimationController());
		grid2.startLayoutAnimation();
	}

	public List<Map<String, Object>> getData()
	{
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		// Builds one single-key map per category name, in the same order as iconName, so a cell's
		// position equals its array index.
		for (int i = 0; i < iconName.length; i++)
		{
			map = new HashMap<String, Object>();
			map.put("text", iconName[i]);
			data_list.add(map);
		}
		return data_list;
	}

	public String getCi(String ci, int select)
	{
		// Splits at the first '#': "Q#A" gives "Q" for select 0 and "A" for any other value. An
		// entry with no '#' gives a placeholder for both.
		int p = ci.indexOf("#");
		if (p == -1)
			return "词语已丢失";
		return select == 0 ? ci.substring(0, p) : ci.substring(p + 1, ci.length());
	}

	public List<Map<String, Object>> getData2()
	{
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		for (int i = 0; i < iconName2.length; i++)
		{
			map = new HashMap<String, Object>();
			map.put("text2", iconName2[i]);
			data_list.add(map);
		}
		return data_list;
	}



	/**
	 * The extra keys "stringarrayid" and "name" must match what ContentActivity.dataInit reads.
	 */
	public void startContent(int stringArrayID, String name)
	{
		Intent intent = new Intent(this.context, ContentActivity.class);
		intent.putExtra("stringarrayid", stringArrayID);
		intent.putExtra("name", name);
		startActivity(intent);
	}

	public void viewInit()
	{
		// The popup is built first, so it exists before the menu button listener below can show
		// it.
		dialogInit();
		dot1 = findViewById(R.id.dot_1);
		dot2 = findViewById(R.id.dot_2);
		text_center_title = (TextView) findViewById(R.id.text_center_title);
		findViewById(R.id.main_btn_menu).setOnClickListener(onClick);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new MyPagerAdapter(views));
		viewPager.setCurrentItem(0);
		viewPager.addOnPageChangeListener(new OnPageChangeListener()
		{
			public void onPageSelected(int position)
			{
				// Both dots are reset before the selected one is highlighted, so only one dot
				// looks focused at a time.
				dot1.setBackgroundResource(R.drawable.dot_normal);
				dot2.setBackgroundResource(R.drawable.dot_normal);
				if (position == 0)
				{
					text_center_title.setTextColor(Color.parseColor("#598cff"));
					text_center_title.setText("脑筋急转弯");
					dot1.setBackgroundResource(R.drawable.dot_focused);
					// The grid on the newly selected page replays its entry animation each time
					// that page is chosen.
					grid2.setLayoutAnimation(getAnimationController());
					grid2.startLayoutAnimation();
				}
				else if (position == 1)
				{
					text_center_title.setTextColor(Color.parseColor("#009203"));
					text_center_title.setText("谜语");
					dot2.setBackgroundResource(R.drawable.dot_focused);
					grid1.setLayoutAnimation(getAnimationController());
					grid1.startLayoutAnimation();
				}
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}

			public void onPageScrollStateChanged(int state)
			{

			}
		});
	}

	OnClickListener onClick = new OnClickListener()
	{
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.main_btn_menu:
					mypop.showAtLocation(findViewById(R.id.main_main), Gravity.CENTER, 0, 0);

					break;
				default:
					break;
			}
		}
	};

	public void dialogInit()
	{
		mypop = new MyPopupWindow(context, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		View view = this.getLayoutInflater().inflate(R.layout.alert_menu, null);
		view.findViewById(R.id.alert_menu_btn_about).setOnClickListener(onClickMenu);
		view.findViewById(R.id.alert_menu_btn_exit).setOnClickListener(onClickMenu);
		view.findViewById(R.id.alert_menu_btn_fenxiang).setOnClickListener(onClickMenu);
		view.findViewById(R.id.alert_menu_btn_haoping).setOnClickListener(onClickMenu);
		RelativeLayout relaMenu = (RelativeLayout) view.findViewById(R.id.alert_menu_rela);
		relaMenu.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				mypop.dismiss();
			}
		});
		mypop.setContentView(view);
	}

	public class MyPagerAdapter extends PagerAdapter
	{
		/**
		 * Page views indexed by pager position. The adapter keeps the list it was given and does
		 * not copy it.
		 */
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews)
		{
			this.mListViews = mListViews;
		}

		public void destroyItem(View container, int position, Object object)
		{
			((ViewPager) container).removeView(mListViews.get(position));
		}

		public void finishUpdate(View container)
		{
		}

		public int getCount()
		{
			return mListViews.size();
		}

		/**
		 * The page view itself is returned as the page key, which is why isViewFromObject compares
		 * identity.
		 */
		public Object instantiateItem(View container, int position)
		{
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		public void restoreState(Parcelable state, ClassLoader loader)
		{

		}

		/**
		 * Returning null means the adapter saves no state of its own.
		 */
		public Parcelable saveState()
		{
			return null;
		}

		public void startUpdate(View container)
		{
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			// The menu key opens the same popup as the on-screen menu button, centred over the
			// main layout.
			mypop.showAtLocation(findViewById(R.id.main_main), Gravity.CENTER, 0, 0);
			flag = true;
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Example: a press at time t shows the toast and sets mExitTime to t. Another at
			// t+1500 finishes, but one at t+2500 shows the toast again. Keys other than menu and
			// back return false without calling super.
			if ((System.currentTimeMillis() - mExitTime) > 2000)
			{
				Toast.makeText(context, "再按一次返回桌面", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			}
			else
			{
				finish();
			}
			flag = true;
		}
		return flag;
	}

	OnClickListener onClickMenu = new OnClickListener()
	{
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.alert_menu_rela:
					mypop.dismiss();
					break;
				case R.id.alert_menu_btn_fenxiang:
					MenuTool.shareMsg(context, "分享", getString(R.string.app_name),
							getString(R.string.app_share), null);
					break;
				case R.id.alert_menu_btn_haoping:
					MenuTool.goAppPlay(context);
					break;
				case R.id.alert_menu_btn_about:
					startActivity(new Intent(context, AboutActivity.class));
					break;
				case R.id.alert_menu_btn_exit:
					// The popup is dismissed before finishing, so it is closed before the activity
					// goes away.
					mypop.dismiss();
					finish();
					break;

				default:
					break;
			}
		}
	};
}
