package com.raltavel.RSL;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Settings kept in the app's SharedPreferences. Subclasses add their own values in loadSettings
 * and writeSettings. The library's own values are the launch count, the version last launched and
 * {@link RSLSettings#quitPrompt}.
 */
public class SettingsBase
{
	/**
	 * Every this many launches the app shows its promotion.
	 */
	private static final int PROMOTION_EVERY = 5;

	private final String prefsName;

	/**
	 * An activity re-created from saved state is no new launch.
	 */
	private final boolean restored;

	private SharedPreferences prefs;

	private int launchCount;

	private int lastVersion;

	public SettingsBase(Bundle savedState, String prefsName)
	{
		this.prefsName = prefsName;
		restored = savedState != null;
	}

	/**
	 * Reads the stored settings. Needs {@link RSLMainApp#app}.
	 */
	public void loadSettings()
	{
		prefs = RSLMainApp.app.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		launchCount = loadInt("launchCount", 0);
		lastVersion = loadInt("lastVersion", -1);
		RSLSettings.quitPrompt = prefs.getBoolean("quitPrompt", true);
	}

	/**
	 * Puts every setting into the editor.
	 * 
	 * @param editor
	 */
	protected void writeSettings(SharedPreferences.Editor editor)
	{
		saveInt(editor, "launchCount", launchCount, 0);
		saveInt(editor, "lastVersion", lastVersion, -1);
		editor.putBoolean("quitPrompt", RSLSettings.quitPrompt);
	}

	protected int loadInt(String key, int def)
	{
		return prefs.getInt(key, def);
	}

	protected String loadString(String key, String def)
	{
		return prefs.getString(key, def);
	}

	/**
	 * Stores the value; a value equal to the default is removed instead.
	 */
	protected void saveInt(SharedPreferences.Editor editor, String key, int value, int def)
	{
		if (value == def)
			editor.remove(key);
		else
			editor.putInt(key, value);
	}

	/**
	 * Stores the value; a value equal to the default is removed instead.
	 */
	protected void saveString(SharedPreferences.Editor editor, String key, String value, String def)
	{
		if (value == null ? def == null : value.equals(def))
			editor.remove(key);
		else
			editor.putString(key, value);
	}

	/**
	 * Writes every setting and commits them.
	 */
	public void save()
	{
		SharedPreferences.Editor editor = prefs.edit();
		writeSettings(editor);
		editor.commit();
	}

	/**
	 * Counts the launch. The first launch of a new version shows the app's announcement.
	 */
	public void beginLaunch()
	{
		if (restored)
			return;
		launchCount++;
		int version;
		try
		{
			version = RSLMainApp.app.getPackageManager().getPackageInfo(
					RSLMainApp.app.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// The app always finds its own package.
			throw new IllegalStateException(e);
		}
		if (version != lastVersion)
		{
			lastVersion = version;
			showAnnouncement();
		}
	}

	/**
	 * Saves the launch; every fifth launch shows the app's promotion.
	 */
	public void endLaunch()
	{
		save();
		if (!restored && launchCount % PROMOTION_EVERY == 0)
			RSLMainApp.app.showPromotion();
	}

	private static void showAnnouncement()
	{
		final String message = RSLMainApp.app.getAnnouncementString();
		if (message == null)
			return;
		RSLMainApp.app.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				CharSequence title = RSLMainApp.app.getAnnouncementTitle();
				if (title == null)
					title = RSLMainApp.app.getApplicationInfo().loadLabel(
							RSLMainApp.app.getPackageManager());
				new AlertDialog.Builder(RSLMainApp.app).setTitle(title).setMessage(message)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}
}
