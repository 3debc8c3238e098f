package com.mirevo.util;

import java.util.HashMap;

import org.apache.log4j.Hierarchy;
import org.apache.log4j.spi.LoggerRepository;
import org.apache.log4j.spi.RootLogger;

/**
 * One logger hierarchy per context, kept apart from the application's own log4j setup. The root
 * logger passes every level; the JRLogger trace and error levels do the filtering.
 */
public class JRRepositorySelector {

	private static final HashMap repositories = new HashMap();

	/**
	 * One hierarchy per context name, created on first request and kept afterwards. A null context
	 * is a valid key and gets a hierarchy of its own.
	 */
	public static synchronized LoggerRepository getRepository(String context) {
		LoggerRepository repository = (LoggerRepository) repositories.get(context);
		if (repository == null) {
			// A root at ALL means the hierarchy itself never filters.
			repository = new Hierarchy(new RootLogger(JRLevel.ALL));
			repositories.put(context, repository);
		}
		return repository;
	}

	public static LoggerRepository getDefaultRepository() {
		return getRepository(JRLogger.CONTEXT);
	}
}
