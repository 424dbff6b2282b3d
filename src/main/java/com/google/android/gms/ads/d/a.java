/*
 * Holds seven int constants in nested class a_2, with no logic.
 */
package com.google.android.gms.ads.d;

public final class a {
	public static final class a_2 {
		/**
		 * The values run consecutively from s1 to s7.
		 */
		public static final int s1 = 2131492918;
		public static final int s2 = 2131492919;
		public static final int s3 = 2131492920;
		public static final int s4 = 2131492921;
		public static final int s5 = 2131492922;
		public static final int s6 = 2131492923;
		public static final int s7 = 2131492924;
	}
}
