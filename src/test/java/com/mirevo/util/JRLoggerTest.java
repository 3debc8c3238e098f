/*
 * Tests how JRLogger filters by level and how it writes a log file. Each test turns additivity off
 * so that only its own appender or file receives the output. The file test changes the static
 * ReportEnv.productid and restores it in a finally block, because that value is shared across
 * tests.
 */
package com.mirevo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import jet.ReportEnv;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JRLoggerTest {

	@Test
	void writesAtOrAboveItsTraceAndErrorLevelsOnly() {
		JRLogger logger = (JRLogger) JRLogger.getLogger("test.levels");
		StringWriter out = new StringWriter();
		// The layout "%m|" writes each accepted message followed by a bar, so the output string
		// shows both the messages and their order.
		logger.addAppender(new WriterAppender(new PatternLayout("%m|"), out));
		logger.setAdditivity(false);

		// With the default levels, trace at 5 and error at 2 are written, while trace at 6 and
		// error at 3 are dropped.
		logger.trace("info", 5);
		logger.trace("trivial", 6);
		logger.error("error", null, 2);
		logger.error("warn", null, 3);
		assertEquals("info|error|", out.toString());

		// Raising the trace threshold to 7 and the error threshold to 3 lets "all" and "warn"
		// through; the output keeps growing, so the earlier text stays at its front.
		logger.setLevel(7, JRLogger.TRACE);
		logger.setLevel(3, JRLogger.ERROR);
		logger.trace("all", 7);
		logger.error("warn", null, 3);
		logger.error("info", null, 5);
		assertEquals("info|error|all|warn|", out.toString());
	}

	@Test
	void fileAppenderWritesHeaderOnceProductIsSet(@TempDir Path dir) throws Exception {
		JRLogger logger = (JRLogger) JRLogger.getLogger("test.file");
		logger.setAdditivity(false);
		int saved = ReportEnv.productid;
		try {
			ReportEnv.productid = 0;
			// With productid 0, resetLogFile throws an Error instead of opening the file.
			assertThrows(Error.class, () -> logger.resetLogFile(dir.resolve("no.log").toString(), true));

			ReportEnv.productid = 2;
			File log = dir.resolve("engine.log").toFile();
			assertTrue(logger.resetLogFile(log.getPath(), true));
			logger.trace("first entry", 5);
			logger.trace("dropped entry", 6);
			logger.close();

			String text = new String(Files.readAllBytes(log.toPath()), "ISO-8859-1");
			// Splitting on an optional carriage return reads the file the same way with either
			// kind of line separator.
			String[] lines = text.split("\\r?\\n");
			assertTrue(lines[0].startsWith("================"), text);
			assertEquals("The Java VM version : " + System.getProperty("java.version"), lines[1]);
			assertEquals(ReportEnv.getVersion(), lines[2]);
			assertTrue(ReportEnv.getVersion().startsWith("Chart Engine Server V11"), ReportEnv.getVersion());
			assertTrue(lines[4].startsWith("first entry [main][INFO]["), text);
			// A separator line, the JVM version, the product version, one further line and then
			// the entry make 5 lines, so the entry at level 6 was not written.
			assertEquals(5, lines.length, text);
		} finally {
			ReportEnv.productid = saved;
		}
	}
}
