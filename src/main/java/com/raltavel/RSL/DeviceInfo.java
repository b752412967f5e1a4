package com.raltavel.RSL;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Facts about the device and the build.
 */
public final class DeviceInfo
{
	/**
	 * A device that reports itself as low on memory is slow: window fades are skipped there.
	 * 
	 * @return
	 */
	public static boolean isSlowDevice()
	{
		return ((ActivityManager) RSLMainApp.app
				.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
	}

	/**
	 * @return true for a debuggable build, where the debug keys work.
	 */
	public static boolean isDebugBuild()
	{
		return (RSLMainApp.app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
