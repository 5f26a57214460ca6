/*
 * Drives the app through Robolectric the way a user would: Start launches it through the splash,
 * then the tests click views, send keys and read back texts, intents, toasts and popups. Quiz
 * expectations come from the same string arrays the screens read, and each entry is split at its
 * first '#' into a question and an answer. Time moves only when idle advances the main looper's
 * clock, so the splash delay and the back-key window are checked at exact millisecond edges. Every
 * test starts from home(), which passes through the splash first.
 */
package com.xiao.fanyici.jinyici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsavia.jizhuanwan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	/**
	 * The answer text a quiz screen shows after it steps to another question and before that
	 * answer is revealed.
	 */
	private static final String UNANSWERED = "谜底是什么呢?";

	/**
	 * Moves the main looper's clock forward by millis and runs every task that falls due by then,
	 * such as the splash's delayed hand-over.
	 */
	private static void idle(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
	}

	/**
	 * Gives the drawable resource id that the view's background was created from, so a page dot
	 * can be compared with R.drawable.dot_normal or dot_focused.
	 */
	private static int dot(Activity activity, int id)
	{
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Reads a string array from the app's resources; each entry holds a question, then a '#', then
	 * its answer.
	 */
	private static List<String> entries(int arrayId)
	{
		return Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(arrayId));
	}

	/**
	 * Cuts at the first '#'. An entry without one makes substring(0, -1) throw
	 * StringIndexOutOfBoundsException.
	 */
	private static String question(String entry)
	{
		return entry.substring(0, entry.indexOf('#'));
	}

	/** The home screen, reached as a user reaches it: launcher intent, then the splash. */
	private static MainActivity home() throws Exception
	{
		Activity logo = Start.launch();
		// Waiting 2000 ms lets the splash's timed start fire, so follow finds MainActivity's
		// intent.
		idle(2000);
		return (MainActivity) Start.follow(logo);
	}

	@Test
	public void splashShowsVersionThenHandsOverToHome() throws Exception
	{
		// Taken before launch, so the deadline is measured from the moment the splash is created.
		long created = SystemClock.uptimeMillis();
		Activity logo = Start.launch();
		assertTrue(logo instanceof LogoActivity);
		assertEquals("Version 1.0", text(logo, R.id.logo_textversion));
		// The splash consumes the menu key and returns true.
		assertTrue(logo.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		// Advances to 1 ms short of the 2000 ms mark. For example, with created at 100 and the
		// clock still at 100, this idles 1999 ms, and nothing may have started yet.
		idle(created + 1999 - SystemClock.uptimeMillis());
		assertNull(shadowOf(logo).peekNextStartedActivity());
		// This last millisecond reaches 2000 ms, so the splash's start of MainActivity is now
		// queued.
		idle(1);
		assertTrue(Start.follow(logo) instanceof MainActivity);
		assertTrue(logo.isFinishing());
	}

	@Test
	public void homeQuizStepsWrapsAndAnswers() throws Exception
	{
		MainActivity main = home();
		List<String> all = entries(R.array.jingdian_nao);
		// The test assumes no particular starting entry, so it finds the shown question's index in
		// the array.
		int index = all.stream().map(AppTest::question).toList().indexOf(text(main, R.id.textview_q));
		assertTrue(index >= 0);
		// Each previous click moves one entry back, so index clicks land on entry 0; for example,
		// 3 clicks from entry 3.
		for (; index > 0; index--)
		{
			click(main, R.id.button_previous);
		}
		assertEquals(question(all.get(0)), text(main, R.id.textview_q));
		click(main, R.id.button_answer);
		// Part 1 of getCi is everything after the first '#', the same text the answer button
		// shows.
		assertEquals(main.getCi(all.get(0), 1), text(main, R.id.textview_a));
		// Previous from entry 0 wraps to the last entry and resets the answer text.
		click(main, R.id.button_previous);
		assertEquals(question(all.get(all.size() - 1)), text(main, R.id.textview_q));
		assertEquals(UNANSWERED, text(main, R.id.textview_a));
		// Next from the last entry wraps forward to entry 0.
		click(main, R.id.button_next);
		assertEquals(question(all.get(0)), text(main, R.id.textview_q));

		// Gaining window focus must start a rotation on the question view.
		main.onWindowFocusChanged(true);
		assertTrue(main.findViewById(R.id.textview_q).getAnimation() instanceof RotateAnimation);
	}

	@Test
	public void pagerTurnSetsTitleDotsAndReplaysGrid() throws Exception
	{
		MainActivity main = home();
		GridView grid1 = (GridView) main.findViewById(R.id.grid1);
		GridView grid2 = (GridView) main.findViewById(R.id.grid2);
		assertEquals("动物类", ((Map<?, ?>) grid2.getAdapter().getItem(0)).get("text2"));
		// Each of the two grids holds nine cells.
		assertEquals(9, grid2.getCount());
		assertEquals(9, grid1.getCount());
		// Before any page turn grid1 has no layout animation, and turning to page 1 must give it
		// one.
		assertNull(grid1.getLayoutAnimation());

		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		// The title, its colour and the dots must follow the turn at once, with no idle in
		// between.
		pager.setCurrentItem(1);
		TextView title = (TextView) main.findViewById(R.id.text_center_title);
		assertEquals("谜语", title.getText().toString());
		assertEquals(Color.parseColor("#009203"), title.getCurrentTextColor());
		// Only the dot of the current page uses dot_focused.
		assertEquals(R.drawable.dot_normal, dot(main, R.id.dot_1));
		assertEquals(R.drawable.dot_focused, dot(main, R.id.dot_2));
		assertTrue(grid1.getLayoutAnimation() != null);

		pager.setCurrentItem(0);
		assertEquals("脑筋急转弯", title.getText().toString());
		assertEquals(Color.parseColor("#598cff"), title.getCurrentTextColor());
		assertEquals(R.drawable.dot_focused, dot(main, R.id.dot_1));
		assertEquals(R.drawable.dot_normal, dot(main, R.id.dot_2));
	}

	@Test
	public void gridCellOpensItsList() throws Exception
	{
		MainActivity main = home();
		GridView grid1 = (GridView) main.findViewById(R.id.grid1);
		// The arguments are view, position and id. Position 2 in grid1 must send the chengyu array
		// id and its display name as extras.
		grid1.performItemClick(null, 2, 2);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(R.array.chengyu, intent.getIntExtra("stringarrayid", 0));
		assertEquals("成语谜语", intent.getStringExtra("name"));

		GridView grid2 = (GridView) main.findViewById(R.id.grid2);
		// Position 8 is the last of grid2's nine cells.
		grid2.performItemClick(null, 8, 8);
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals(R.array.lenxiaohua_nao, intent.getIntExtra("stringarrayid", 0));
		assertEquals("冷笑话类", intent.getStringExtra("name"));
	}

	@Test
	public void contentStepsWrapsRandomAnswersAndCloses() throws Exception
	{
		MainActivity main = home();
		((GridView) main.findViewById(R.id.grid2)).performItemClick(null, 5, 5);
		// Cell 5 of grid2 started ContentActivity with the shuxue_nao array, and follow builds
		// that activity from the intent.
		Activity content = Start.follow(main);
		List<String> all = entries(R.array.shuxue_nao);
		assertEquals("数学类", text(content, R.id.title2));
		// Unlike the home screen, the content screen opens on entry 0.
		assertEquals(question(all.get(0)), text(content, R.id.content_text_ci1));

		// Previous from entry 0 wraps to the last entry, and its answer is a fixed text from the
		// array.
		click(content, R.id.content_btn_pre);
		assertEquals(question(all.get(all.size() - 1)), text(content, R.id.content_text_ci1));
		click(content, R.id.content_btn_chakan);
		assertEquals("四边形切掉一个角", text(content, R.id.content_text_ci2));
		click(content, R.id.content_btn_next);
		// Next from the last entry wraps to 0 and puts the placeholder back in place of the
		// revealed answer.
		assertEquals(question(all.get(0)), text(content, R.id.content_text_ci1));
		assertEquals(UNANSWERED, text(content, R.id.content_text_ci2));
		click(content, R.id.content_btn_next);
		assertEquals(question(all.get(1)), text(content, R.id.content_text_ci1));

		// Random lands on some entry of the same array and empties the answer text instead of
		// showing the placeholder.
		click(content, R.id.content_btn_random);
		assertTrue(all.stream().map(AppTest::question).toList().contains(text(content, R.id.content_text_ci1)));
		assertEquals("", text(content, R.id.content_text_ci2));

		content.onWindowFocusChanged(true);
		assertTrue(content.findViewById(R.id.content_text_ci1).getAnimation() instanceof RotateAnimation);
		// The back button finishes the content screen.
		click(content, R.id.content_btn_back);
		assertTrue(content.isFinishing());
	}

	@Test
	public void getCiSplitsAtFirstHashAndFallsBack() throws Exception
	{
		MainActivity main = home();
		// Part 0 is the text before the first '#'. Part 1 is everything after it, later '#' signs
		// included.
		assertEquals("问", main.getCi("问#答#补", 0));
		assertEquals("答#补", main.getCi("问#答#补", 1));
		// An entry with no '#' gives the fallback text instead of an exception.
		assertEquals("词语已丢失", main.getCi("无谜底", 1));
	}

	/**
	 * Returns the latest popup the application shadow recorded after the key press or button
	 * click, and asserts that it is showing.
	 */
	private static PopupWindow openMenu(MainActivity main, boolean byKey)
	{
		if (byKey)
		{
			main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		}
		else
		{
			click(main, R.id.main_btn_menu);
		}
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		return menu;
	}

	/** Opens the menu by its button and taps the given item. */
	private static void tapMenu(MainActivity main, int itemId)
	{
		openMenu(main, false).getContentView().findViewById(itemId).performClick();
	}

	@Test
	public void menuOpensByButtonAndKeyAndClosesOnBackground() throws Exception
	{
		MainActivity main = home();
		PopupWindow menu = openMenu(main, false);
		// Tapping the menu's background layout dismisses the popup.
		menu.getContentView().findViewById(R.id.alert_menu_rela).performClick();
		assertFalse(menu.isShowing());
		openMenu(main, true).getContentView().findViewById(R.id.alert_menu_rela).performClick();
		assertFalse(menu.isShowing());
	}

	@Test
	public void shareSendsNameAndTextThroughChooser() throws Exception
	{
		MainActivity main = home();
		tapMenu(main, R.id.alert_menu_btn_fenxiang);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries its title as EXTRA_TITLE and the wrapped send intent as
		// EXTRA_INTENT.
		assertEquals("分享", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The menu passes no image path, so MenuTool sends plain text.
		assertEquals("text/plain", send.getType());
		assertEquals(main.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(main.getString(R.string.app_share), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateOpensOwnStorePage() throws Exception
	{
		MainActivity main = home();
		tapMenu(main, R.id.alert_menu_btn_haoping);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store URI carries the app's package name.
		assertEquals("market://details?id=com.garsavia.jizhuanwan", intent.getDataString());
	}

	@Test
	public void aboutOpensAboutScreen() throws Exception
	{
		MainActivity main = home();
		tapMenu(main, R.id.alert_menu_btn_about);
		// The about item starts AboutActivity, which follow then builds.
		assertTrue(Start.follow(main) instanceof AboutActivity);
	}

	@Test
	public void exitFinishesHome() throws Exception
	{
		MainActivity main = home();
		// The exit item finishes the home screen itself.
		tapMenu(main, R.id.alert_menu_btn_exit);
		assertTrue(main.isFinishing());
	}

	/** The app's package is instrumented so that MainActivity's System.currentTimeMillis follows the idled clock. */
	@Test
	@Config(instrumentedPackages = "com.xiao.fanyici.jinyici")
	public void backExitsOnlyOnSecondPressWithin2000Ms() throws Exception
	{
		MainActivity main = home();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed and only shows a toast.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast());
		// 2001 ms is past the 2000 ms window, so the next press counts as a new first press: a
		// second toast and no finish.
		idle(2001);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
		// 1500 ms after the previous press is inside the window, so this press finishes the home
		// screen.
		idle(1500);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}
}
