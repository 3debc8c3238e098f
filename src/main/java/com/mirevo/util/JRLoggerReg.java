package com.mirevo.util;

/**
 * Where log files given by a bare name are written.
 */
public class JRLoggerReg {

	public static String getLogFolder() {
		// This is the working directory of the JVM, so it depends on where the process was
		// started.
		return System.getProperty("user.dir");
	}
}
