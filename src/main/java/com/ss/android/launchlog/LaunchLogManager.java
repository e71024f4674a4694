/*
 * Holds a single launch log manager created lazily through LazySingleton, with a settable listener
 * and a static upload flag kept in shared preferences.
 */
package com.ss.android.launchlog;

import android.content.Context;
import android.content.SharedPreferences;

public final class LaunchLogManager {
	private LaunchLogListener listener;
	private static LazySingleton<LaunchLogManager> instanceHolder = new LazySingleton<LaunchLogManager>() {
		@Override
		protected final LaunchLogManager create() {
			return createManager();
		}

		private LaunchLogManager createManager() {
			return new LaunchLogManager();
		}
	};

	public final void setListener(LaunchLogListener listener) {
		this.listener = listener;
	}

	public static LaunchLogManager getInstance(Context context) {
		// Every getInstance call replaces the static application context that setNeedUpload reads,
		// so calling setNeedUpload before any getInstance uses a null context.
		appContext = context.getApplicationContext();
		return instanceHolder.get();
	}

	private static Context appContext;

	public static void setNeedUpload(boolean flag) {
		try {
			SharedPreferences.Editor editor =
				com.tiktok.tv.legacy.keva.SharedPreferencesProvider.getSharedPreferences(appContext, "KEY_NEED_UPLOAD_LAUNCHLOG", Context.MODE_PRIVATE).edit();
			// The flag is stored as 1 or 0 under json_data. commit writes synchronously, and any
			// exception is only printed.
			editor.putInt("json_data", flag ? 1 : 0);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
