package com.mirevo.jdbc.txt;

/**
 * Tokenizer over a string and a set of delimiter characters. nextToken throws
 * java.util.NoSuchElementException when no token is left.
 */
public class StringTokenizer extends java.util.StringTokenizer {

	/**
	 * Each character of delim is a delimiter on its own; delim is not matched as a sequence.
	 */
	public StringTokenizer(String str, String delim) {
		super(str, delim);
	}
}
