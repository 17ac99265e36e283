/* Stand-in for the DataEye analytics SDK: it keeps the modes it is given and, in debug mode,
 * logs each session event. It sends nothing. */
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {
	private static boolean debugMode;
	private static int reportMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void setReportMode(int mode) {
		reportMode = mode;
	}

	public static void onResume(Context context) {
		log("onResume");
	}

	public static void onPause(Context context) {
		log("onPause");
	}

	public static void onKillProcessOrExit() {
		log("onKillProcessOrExit");
	}

	private static void log(String event) {
		if (debugMode) {
			Log.d("DCAgent", event + " (report mode " + reportMode + ")");
		}
	}
}
