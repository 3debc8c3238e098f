/*
 * log4j factory that makes each logger it creates a JRLogger.
 */
package com.mirevo.util;

import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

public class JRBLoggerFactory implements LoggerFactory {

	public Logger makeNewLoggerInstance(String name) {
		return new JRLogger(name);
	}
}
