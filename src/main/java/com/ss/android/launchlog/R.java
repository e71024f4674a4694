package com.ss.android.launchlog;

public final class R {
	public static final class string {
		private string() {}

		public static final int app_name = 2131821304;

		public static final int hours_ago = 2131824479;

		public static final int just_now = 2131824994;

		public static final int minutes_ago = 2131825508;
	}
}
