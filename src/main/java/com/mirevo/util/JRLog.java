package com.mirevo.util;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Static log facade. The int argument is a JRLogger level index (2 ERROR, 3 WARN, 5 INFO,
 * 6 TRIVIAL, 7 ALL); the trace and error levels of the shared JRLogger decide what is written.
 */
public class JRLog {

	/**
	 * Passed as the caller's class name, so log4j reports the location as the code that called
	 * JRLog, not JRLog itself.
	 */
	private static final String FQCN = JRLog.class.getName();

	private static JRLogger logger;

	private JRLog() {
	}

	/**
	 * The shared logger writes to the console until an appender is set on it. It does not use
	 * JRPatternLayout, whose constructor needs a product id.
	 */
	private static synchronized JRLogger getLogger() {
		// Created lazily under the class lock, so only one thread sets up the shared logger.
		if (logger == null) {
			Logger l = JRLogger.getLogger(FQCN);
			logger = (JRLogger) l;
			// The console appender is added only when no appender is set yet, so one configured
			// earlier takes its place.
			if (!logger.getAllAppenders().hasMoreElements()) {
				logger.addAppender(new ConsoleAppender(new PatternLayout(JRPatternLayout.conversionPattern), ConsoleAppender.SYSTEM_ERR));
			}
		}
		return logger;
	}

	/**
	 * This lets callers skip building costly messages that would not be written.
	 */
	public static boolean isTrace(int vLevel) {
		return getLogger().isTraceFor(vLevel);
	}

	public static boolean isError(int vLevel) {
		return getLogger().isErrorFor(vLevel);
	}

	public static void trace(int vLevel, String msg) {
		getLogger().trace(FQCN, msg, null, vLevel);
	}

	public static void trace(int vLevel, Throwable t) {
		// String.valueOf gives "null" for a null throwable.
		getLogger().trace(FQCN, String.valueOf(t), t, vLevel);
	}

	public static void error(int vLevel, String msg) {
		getLogger().error(FQCN, msg, null, vLevel);
	}

	public static void error(int vLevel, Throwable t) {
		getLogger().error(FQCN, String.valueOf(t), t, vLevel);
	}

	public static void error(int vLevel, String msg, Throwable t) {
		getLogger().error(FQCN, msg, t, vLevel);
	}
}
