package com.mirevo.util;

/**
 * Told of every throwable a JRLogger logs, before the message is written.
 */
public interface ThrowableLogListener {

	/**
	 * t is the throwable being logged. The listener runs before its message is written.
	 */
	void throwableReceived(String ndc, String msg, Throwable t);
}
