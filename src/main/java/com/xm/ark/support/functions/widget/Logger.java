package com.xm.ark.support.functions.widget;

import com.xm.ark.adcore.core.SdkBootstrap;

/**
 * Logger
 */
class Logger {

	// Only queries the debug state; nothing is written out.
	static void logEvent(String logSdkTag, String msg) {
		SdkBootstrap.isDebug();
	}

	static void logDetail(String logSdkTag, String msg) {
		SdkBootstrap.isDebug();
	}
}
