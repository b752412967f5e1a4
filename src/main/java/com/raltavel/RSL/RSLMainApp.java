package com.raltavel.RSL;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Base activity of an RSL app. It shows one {@link BaseWindow} at a time on an
 * {@link RSLSurfaceView}, runs the frame loop on the main thread at the game timer rate, passes
 * input and lifecycle events to the current window, and fades between windows.
 */
public abstract class RSLMainApp extends Activity
{
	/**
	 * Held by input dispatch, the frame loop, drawing and window switching.
	 */
	public static final Object lock = new Object();

	public static RSLMainApp app;

	public static BaseWindow currentWindow;

	public static MusicBase themeManager;

	public static SoundManager soundManager;

	public static SettingsBase settings;

	/**
	 * 0 until the view's size is known.
	 */
	public static int SCREEN_WIDTH, SCREEN_HEIGHT;

	public RSLSurfaceView surfaceView;

	/**
	 * Every window of the app; each is told the screen size.
	 */
	public BaseWindow[] windowArray;

	public GameScreen mSplashWindow;

	private static final int MENU_HELP = Menu.FIRST + 100;

	private static final int MENU_CREDITS = Menu.FIRST + 101;

	/**
	 * Frames per second.
	 */
	private static int gameTimerRate = 30;

	/**
	 * Runnables for the next frame.
	 */
	private static final ArrayList<Runnable> drawQueue = new ArrayList<Runnable>();

	/**
	 * The window being faded to, or null. The fade darkens over fadeFrames frames, switches
	 * windows when fully black, and brightens over as many frames.
	 */
	private static BaseWindow fadeTarget;

	private static int fadeFrames, fadeStep;

	/**
	 * Alpha of the black drawn over the window.
	 */
	static int fadeAlpha;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable frame = new Runnable()
	{
		@Override
		public void run()
		{
			onFrame();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = this;
		// A process that ran the app before keeps these statics: the new activity starts clean.
		currentWindow = fadeTarget = null;
		fadeAlpha = 0;
		drawQueue.clear();
		GameScreen.state = GameScreen.STATE_UNSET;
	}

	/**
	 * Sets the app up and shows the surface view. Called from the subclass's onCreate.
	 * 
	 * @param surfaceView
	 * @param settings
	 * @param soundManager
	 * @param themeManager
	 * @param timerRate
	 *            frames per second.
	 * @param fullScreen
	 *            hides the status bar.
	 */
	public void init(RSLSurfaceView surfaceView, SettingsBase settings, SoundManager soundManager,
			MusicBase themeManager, int timerRate, boolean fullScreen)
	{
		this.surfaceView = surfaceView;
		RSLMainApp.settings = settings;
		RSLMainApp.soundManager = soundManager;
		RSLMainApp.themeManager = themeManager;
		settings.loadSettings();
		gameTimerRate = timerRate;
		if (fullScreen)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(surfaceView);
		surfaceView.requestFocus();
	}

	/**
	 * Leaves the current window and enters the given one.
	 * 
	 * @param window
	 */
	public static void switchToWindow(BaseWindow window)
	{
		synchronized (lock)
		{
			if (currentWindow != null)
				currentWindow.onExit();
			currentWindow = window;
			window.onEnter();
			if (SCREEN_WIDTH > 0)
				window.onSurfaceChanged(SCREEN_WIDTH, SCREEN_HEIGHT);
		}
	}

	/**
	 * Fades to black over the frames, switches to the window, and fades back in. Starts on the next
	 * frame, so any thread may call it.
	 * 
	 * @param window
	 * @param frames
	 *            0 or less, or a window that skips fades, just switches.
	 */
	public static void fadeToWindow(final BaseWindow window, final int frames)
	{
		runOnDrawThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (frames <= 0 || window.skipsFade())
					switchToWindow(window);
				else if (fadeTarget != window)
				{
					fadeTarget = window;
					fadeFrames = frames;
					fadeStep = 0;
				}
			}
		});
	}

	/**
	 * Runs the runnable on the main thread at the next frame, under {@link #lock}.
	 * 
	 * @param r
	 */
	public static void runOnDrawThread(Runnable r)
	{
		synchronized (drawQueue)
		{
			drawQueue.add(r);
		}
	}

	public static int getGameTimerRate()
	{
		return gameTimerRate;
	}

	/**
	 * Sets the frames per second, from the next frame on.
	 * 
	 * @param rate
	 */
	public static void updateGameTimerRate(int rate)
	{
		gameTimerRate = rate;
	}

	/**
	 * One frame: queued runnables, the window fade, the window's update, the music fades, and a
	 * redraw.
	 */
	private void onFrame()
	{
		handler.postDelayed(frame, 1000 / gameTimerRate);
		Runnable[] jobs;
		synchronized (drawQueue)
		{
			jobs = drawQueue.toArray(new Runnable[drawQueue.size()]);
			drawQueue.clear();
		}
		synchronized (lock)
		{
			for (Runnable job : jobs)
				job.run();
			stepFade();
			if (!currentWindow.isSuspended())
				currentWindow.isActive();
		}
		themeManager.updateFade();
		surfaceView.invalidate();
	}

	private static void stepFade()
	{
		if (fadeTarget == null)
			return;
		fadeStep++;
		if (fadeStep == fadeFrames)
			switchToWindow(fadeTarget);
		fadeAlpha = 255 * (fadeStep <= fadeFrames ? fadeStep : 2 * fadeFrames - fadeStep)
				/ fadeFrames;
		if (fadeStep == 2 * fadeFrames)
			fadeTarget = null;
	}

	private void startFrames()
	{
		handler.removeCallbacks(frame);
		handler.post(frame);
	}

	private void stopFrames()
	{
		handler.removeCallbacks(frame);
	}

	/**
	 * Stops the frame loop and closes the app.
	 */
	public void kill()
	{
		stopFrames();
		finish();
	}

	/**
	 * The Lite build is the one whose package name ends in "Lite".
	 * 
	 * @return
	 */
	public boolean isLiteVersion()
	{
		return getPackageName().endsWith("Lite");
	}

	/**
	 * Shows the lite notice. Apps with one override this; here it does nothing.
	 */
	public void showLiteDialog()
	{
	}

	/**
	 * @return whether the lite notice shows on the first launch check of a Lite build.
	 */
	public boolean wantsShowLiteVersionOnLaunch()
	{
		return true;
	}

	/**
	 * Starts the activity from any thread.
	 * 
	 * @param intent
	 */
	public void startActivityOnUIThread(final Intent intent)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				startActivity(intent);
			}
		});
	}

	/**
	 * Opens the help, from the options menu's Help item. Apps with help override this; here it
	 * does nothing.
	 */
	public void startHelp()
	{
	}

	/**
	 * @return the text shown once when a new version is first launched, or null for none.
	 */
	public String getAnnouncementString()
	{
		return null;
	}

	/**
	 * @return the announcement's title, or null for the app's label.
	 */
	public String getAnnouncementTitle()
	{
		return null;
	}

	/**
	 * Shows the app's promotion, every few launches. Apps with one override this; here it does
	 * nothing.
	 */
	public void showPromotion()
	{
	}

	/**
	 * Adds Help and Credits after the app's own items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(Menu.NONE, MENU_HELP, Menu.CATEGORY_SECONDARY, "Help");
		menu.add(Menu.NONE, MENU_CREDITS, Menu.CATEGORY_SECONDARY, "Credits");
		return true;
	}

	/**
	 * Help runs startHelp(); Credits starts the app's Credits activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case MENU_HELP:
			startHelp();
			return true;
		case MENU_CREDITS:
			startActivity(new Intent().setClassName(this, getPackageName() + ".Credits"));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return currentWindow.dispatchKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return currentWindow.dispatchKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return currentWindow.dispatchTouchEvent(event) || super.onTouchEvent(event);
	}

	/**
	 * Passes the result to the current window. If it does not take it, a yes to request 0 (the
	 * quit question) closes the app.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		boolean handled;
		synchronized (lock)
		{
			handled = currentWindow.onActivityResult(requestCode, resultCode, data);
		}
		if (!handled && requestCode == 0 && resultCode == RESULT_OK)
			finish();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		stopFrames();
		currentWindow.suspend();
		themeManager.pause();
		soundManager.pauseAll();
		// Keeps flags changed since the last save, such as RSLSettings.quitPrompt.
		settings.save();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (currentWindow.isSuspended())
			currentWindow.resume();
		themeManager.resume();
		SoundManager.resumeAll();
		startFrames();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		stopFrames();
		GameLoopThread.halt();
	}
}
