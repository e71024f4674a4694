package com.ss.android.ml;

public final class R {
	public static final class string {
		private string() {}

		public static final int ml_config_iv = 2131825516;

		public static final int ml_config_key = 2131825517;
	}
}
