/*
 * Level constants for log4j: the standard levels are rebuilt as JRLevel instances so that all of
 * them share one type, and two extra levels sit between them.
 */
package com.mirevo.util;

import org.apache.log4j.Level;

/**
 * The log4j levels plus OUTLINE (between WARN and INFO) and TRIVIAL (between INFO and DEBUG).
 */
public class JRLevel extends Level {

	/**
	 * 25000 lies between log4j's INFO (20000) and WARN (30000); 15000 lies between DEBUG (10000)
	 * and INFO.
	 */
	public static final int OUTLINE_INT = 25000;
	public static final int TRIVIAL_INT = 15000;

	public static final JRLevel OFF = new JRLevel(OFF_INT, "OFF", 0);
	public static final JRLevel FATAL = new JRLevel(FATAL_INT, "FATAL", 0);
	/**
	 * The third argument is the syslog equivalent handed to log4j.
	 */
	public static final JRLevel ERROR = new JRLevel(ERROR_INT, "ERROR", 3);
	public static final JRLevel WARN = new JRLevel(WARN_INT, "WARN", 4);
	public static final JRLevel OUTLINE = new JRLevel(OUTLINE_INT, "OUTLINE", 5);
	public static final JRLevel INFO = new JRLevel(INFO_INT, "INFO", 6);
	public static final JRLevel TRIVIAL = new JRLevel(TRIVIAL_INT, "TRIVIAL", 7);
	public static final JRLevel ALL = new JRLevel(ALL_INT, "ALL", 7);

	protected JRLevel(int level, String levelStr, int syslogEquivalent) {
		super(level, levelStr, syslogEquivalent);
	}
}
