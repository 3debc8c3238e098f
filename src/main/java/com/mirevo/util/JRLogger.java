/*
 * Extends the log4j Logger so that each lookup goes through a repository chosen by a context
 * string. It keeps two integer thresholds, one for trace and one for error, measured on the same
 * 0–7 scale as the levels table. The trace and error calls compare the caller's verbosity index
 * with the matching threshold, map the index to a level and pass it through logCoded/logLocalized,
 * which turn numeric codes into resource-bundle text, or straight to log(FQCN, ...). That method
 * notifies an optional throwable listener, adds the indent prefix and hands off to Logger.log.
 * resetLogFile rebuilds the file or console appender, reusing an appender registered beforehand
 * through setPreAppender.
 */
package com.mirevo.util;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.NDC;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.helpers.OptionConverter;
import org.apache.log4j.spi.LoggerFactory;
import org.apache.log4j.spi.LoggerRepository;

/**
 * The integer thresholds here are a second filter: a message must pass isLevelEnabled and then
 * log4j's own effective-level check inside Logger.log.
 */
public class JRLogger extends Logger {

    public static final String CONTEXT = "com.mirevo";

    protected String JRFQCN = "com.mirevo.util";
    /**
     * Used by every getLogger overload that takes no factory, so those loggers are created by this
     * factory.
     */
    private static LoggerFactory loggerFactory = new JRBLoggerFactory();
    protected ResourceBundle resourceBundle;
	/**
	 * Set once at class load by probing for the rolling-package appender; resetLogFile uses it to
	 * choose the appender class and the way the size limit is set.
	 */
	static boolean rollingAvailable;
	static{
		try {
			Class.forName("org.apache.log4j.rolling.RollingFileAppender");
			rollingAvailable = true;
		} catch (ClassNotFoundException e) {

			rollingAvailable = false;
		}
	}
    /**
     * Notified from log(FQCN, ...) only when a throwable comes with the message.
     */
    private ThrowableLogListener throwableListener = null;
    public static final int TRACE = 1;
    public static final int ERROR = 2;
    public final static String titleSeparator = "*";
    public static String defTraceTitle = "TRACE";
    public static String defErrorTitle = "ERROR";

    public String title = defTraceTitle;
    /**
     * Example: index 5 maps to INFO and index 2 to ERROR, so the default thresholds below mean
     * INFO for trace and ERROR for errors.
     */
    final static JRLevel[] levels = {JRLevel.OFF, JRLevel.FATAL, JRLevel.ERROR, JRLevel.WARN, JRLevel.OUTLINE, JRLevel.INFO, JRLevel.TRIVIAL, JRLevel.ALL};//Values of gErrorLevel and gTraceLevel are indexes into this array.
    /**
     * The constant ERROR (2) is also the index of JRLevel.ERROR in levels, so it doubles as a
     * threshold index.
     */
    protected int gErrorLevel = ERROR;
    protected int gTraceLevel = 5;
    /**
     * Entry i holds 3*i spaces; baseIndent reads entry 0.
     */
    private static String[] indentStrings = {"", "   ", "      ", "         ", "            ", "               ", "                  ", "                     ", "                        ", "                           ", "                              "};

    /**
     * When set, resetLogFile takes its layout, points it at the new file if it is a FileAppender,
     * and keeps it when other appenders are removed.
     */
    Appender preAppender = null;

    private int outline = 0;
    protected boolean gAdHoc = false;
    static boolean sharedFlag = false;
    protected String keyHeader;

    protected int id;

    public JRLogger(String category) {
        super(category);
    }

    public static Logger getLogger(String name) {
        return getLogger(name, loggerFactory);
    }

    public static Logger getLogger(Class clazz) {
        return getLogger(clazz.getName(), loggerFactory);
    }

    /**
     * The repository is the one selected for CONTEXT, so loggers fetched without a context live in
     * the "com.mirevo" repository.
     */
    public static Logger getLogger(String name, LoggerFactory factory) {
        return JRRepositorySelector.getRepository(CONTEXT).getLogger(name, factory);
    }

    public static Logger getLogger(Class clazz, LoggerFactory factory) {
        return getLogger(clazz.getName(), factory);
    }

    public static Logger getRootLogger(String context) {
        return JRRepositorySelector.getRepository(context).getRootLogger();
    }

    public static Logger getRootLogger() {
        return getRootLogger(CONTEXT);
    }

    public static Logger getLogger(String name, String context) {
        return JRRepositorySelector.getRepository(context).getLogger(name, loggerFactory);
    }

    public static Logger getLogger(Class clazz, String context) {
        return getLogger(clazz.getName(), context);
    }

    /**
     * Returns what the repository's exists returns; in log4j that is null when no logger of that
     * name has been created.
     */
    public static Logger exists(String name, String context) {
        return JRRepositorySelector.getRepository(context).exists(name);
    }

    /**
     * Same as getCurrentLoggers, under the older category name.
     */
    public static Enumeration getCurrentCategories(String context) {
    	return getCurrentLoggers(context);
    }

    public static Enumeration getCurrentLoggers(String context) {
       return JRRepositorySelector.getRepository(context).getCurrentLoggers();
    }

    public static LoggerRepository getDefaultHierarchy() {
      return JRRepositorySelector.getDefaultRepository();
    }

    public static void shutdown(String context) {
    	JRRepositorySelector.getRepository(context).shutdown();
    }

    public void log(Level p, Object msg) {
      log(p, msg, null);
    }

    public void log(Level p, Object msg, Throwable t) {
      log(JRFQCN, p, msg, t);
    }

    /**
     * The listener sees the raw message text before any prefix is added. FQCN goes on to
     * Logger.log, where log4j uses it to find the caller frame for location patterns.
     */
    public void log(String FQCN, Level level, Object msg, Throwable t) {
		if ((t!= null) && (throwableListener !=null)) {
			// NDC.peek gives the top of this thread's nested context, or an empty string when the
			// stack is empty.
			String mdcInfo = NDC.peek();
			throwableListener.throwableReceived(mdcInfo, (msg!=null)? msg.toString(): "",t);
		}

		// A null message is left null, so the empty prefix is not joined with the text "null".
		if (msg != null) {
			msg = baseIndent() + outlineText() + msg;
		}

    	if (!rollingAvailable){
    		super.log(FQCN, level,msg,t);
    	} else {
    		super.log(FQCN, level, msg, t);
    	}
    }

    public void l7dlog(Level level, int code, Throwable t) {
		logCoded(level, code, null, t);
    }

    private void logCoded(Level level, int code, Object params[], Throwable t) {
		logLocalized(JRFQCN, level, code, params, t);
    }

    /**
     * Builds the bundle key from the decimal code, e.g. 1024 becomes "1024". Lookups at level ALL
     * pass foroutput=true, so a missing key is logged as the key itself without an error.
     */
    private void logLocalized(String FQCN, Level level, int code, Object params[], Throwable t) {
		String msg = null;
		String key = code + "";

		msg = getResourceBundleString(key, level.equals(JRLevel.ALL));

        // If nothing was found the key is logged. Parameters are applied only to found text, e.g.
        // "File {0} missing" with {"a.txt"} gives "File a.txt missing".
        if (msg == null) {
            msg = key;
        } else {
			if (params != null) {
				msg = MessageFormat.format(msg, params);
			}
        }

        log(FQCN, level, msg, t);
    }

    public void setResourceBundle(ResourceBundle rb) {
      resourceBundle = rb;
    }

    /**
     * Returns the bundle text, or null when no bundle is set. A missing key returns null after
     * logging an error when foroutput is false, and returns the key itself when foroutput is true.
     */
    protected String getResourceBundleString(String key, boolean foroutput) {
		ResourceBundle rb = resourceBundle;
		String msg = null;

		if ((rb == null)) {
			error("No resource bundle has been set for logger " + name);
		} else {
			try {
				msg = rb.getString(key);
			} catch(MissingResourceException mre) {
				if (foroutput == false) {
					StackTraceElement elements[] = mre.getStackTrace();
					StackTraceElement elt;

					// Uses frame 9 of the exception's stack when the stack has more than nine
					// frames, otherwise the last frame, so a shallow stack does not index past its
					// end.
					if (elements.length > 9) {
						elt = elements[9];
					} else {
						elt = elements[elements.length - 1];
					}

					error("Missing Resource at " + elt + "\t\"" + key + "\" in logger: " + getName() + ".");
					msg = null;
				} else { //for trace output, return the key as msg.
					msg = key;
				}
			}
		}      

		return msg;
    }

    /**
     * @parameter integer level index defined in this class.
     * @parameter @see TRACE and ERROR
     */
    public void setLevel(int levelIndex, int type) {
      // Example: setLevel(5, TRACE) maps 5 to INFO, stores gTraceLevel=5 and sets the log4j level
      // to INFO.
      applyLevel(getMappedLevel(levelIndex), type);
    }
    /**
     * Differs from setLevel only for ERROR: there the log4j level is replaced by any non-OFF error
     * level, even when a level is already set.
     */
    public void setLevelForV(int levelIndex, int type) {
        applyLevelForV(getMappedLevel(levelIndex), type);
      }
    
    /**
     * gAdHoc is true only after a trace level of ALL.
     */
    void applyLevelForV(JRLevel level, int type) {
    if (type == TRACE) {
        if (level.equals(JRLevel.ALL)) {
          gAdHoc = true;
        } else {
          gAdHoc = false;
        }
        // These checks run only when assertions are enabled; other levels are stored without
        // complaint.
        assert(level.equals(JRLevel.OUTLINE) || level.equals(JRLevel.INFO) || level.equals(JRLevel.TRIVIAL) ||
               level.equals(JRLevel.ALL) || level.equals(JRLevel.OFF));
      } else if (type == ERROR) {
        assert(level.equals(JRLevel.FATAL) || level.equals(JRLevel.WARN) || level.equals(JRLevel.ERROR) ||
               level.equals(JRLevel.OFF));
      }

      if (type == ERROR) {
        // OFF stores index 0, so isErrorFor rejects every index from 1 up; the log4j level is left
        // alone only when it is OFF and a level already exists.
        gErrorLevel = getLevelValue(level);
        if (getLevel() == null  || ( ! level.equals(JRLevel.OFF)) ) //always adjust the level of logger if needed.
        { setLevel(level); }
      }
      else if (type == TRACE){
        // Trace OFF stores 0 but leaves the log4j level as it was, so the integer check alone
        // stops trace calls with index 1 or more.
        gTraceLevel = getLevelValue(level);
        if (!level.equals(JRLevel.OFF)) { setLevel(level); }
      }
    }
    /**
     * For ERROR the log4j level is set only if none exists yet. If a trace level is applied first,
     * it therefore keeps deciding log4j's filtering.
     */
    void applyLevel(JRLevel level, int type) {
        if (type == TRACE) {
            if (level.equals(JRLevel.ALL)) {
              gAdHoc = true;
            } else {
              gAdHoc = false;
            }
            assert(level.equals(JRLevel.OUTLINE) || level.equals(JRLevel.INFO) || level.equals(JRLevel.TRIVIAL) ||
                   level.equals(JRLevel.ALL) || level.equals(JRLevel.OFF));
          } else if (type == ERROR) {
            assert(level.equals(JRLevel.FATAL) || level.equals(JRLevel.WARN) || level.equals(JRLevel.ERROR) ||
                   level.equals(JRLevel.OFF));
          }

          if (type == ERROR) {
            gErrorLevel = getLevelValue(level);
			if (getLevel() == null) { 
                // only set the logger level when none is set yet.
            	setLevel(level); 
            }
          } else if (type == TRACE){
            gTraceLevel = getLevelValue(level);
            if (!level.equals(JRLevel.OFF)) { setLevel(level); }
          }
	}
	
    /**
     * Index 7 returns ALL, the same entry as levels[7]; an index outside 0–7 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static JRLevel getMappedLevel(int index) {
      if (index == 7) {
        return JRLevel.ALL;
      } else {
        return levels[index];
      }
    }

    public int getTraceLevel() {
      return gTraceLevel;
    }

    public int getErrorLevel() {
      return gErrorLevel;
    }

    /**
     * Detaches every appender from this logger only; the repository and other loggers are
     * untouched.
     */
    public void close() {
      removeAllAppenders();
    }

    /**
     * Example: with gTraceLevel 5, vLevel 6 is dropped because 5 >= 6 is false, while vLevel 4 is
     * logged at OUTLINE.
     */
    public void trace(Object msg, Throwable t, int vLevel) {
      //JRLevel test level should be one of the values in levels array.
      if (isLevelEnabled(gTraceLevel, vLevel)) {
		  log(getMappedLevel(vLevel), msg, t);
      }
    }

    public void trace(String FQCN, Object msg, Throwable t, int vLevel) {
      //JRLevel test level should be one of the values in levels array.
      if (isLevelEnabled(gTraceLevel, vLevel)) {
		  log(FQCN, getMappedLevel(vLevel), msg, t);
      }
    }

    public void trace(Object msg, int vLevel) {
      if (isLevelEnabled(gTraceLevel, vLevel)) {
		  log(getMappedLevel(vLevel), msg);
      }
    }

    public void trace(int code, Throwable t, int vLevel) {
      if (isLevelEnabled(gTraceLevel, vLevel)) {
		  l7dlog(getMappedLevel(vLevel), code, t);
      }
    }

    public void trace(int code, Object params[], Throwable t, int vLevel) {
      if (isLevelEnabled(gTraceLevel, vLevel)) {
        logCoded(getMappedLevel(vLevel), code, params, t);
      }
    }

    public void trace(String FQCN, int code, Object params[], Throwable t, int vLevel) {
      if (isLevelEnabled(gTraceLevel, vLevel)) {
		logLocalized(FQCN, getMappedLevel(vLevel), code, params, t);
      }
    }

    /**
     * Error calls use the same scale against gErrorLevel. With the default of 2, vLevel 1 (FATAL)
     * and 2 (ERROR) pass and 3 (WARN) does not.
     */
    public void error(Object msg, Throwable t, int vLevel) {
      if (isLevelEnabled(gErrorLevel, vLevel)) {
        log(getMappedLevel(vLevel), msg, t);
      }
    }


    public void error(String FQCN, Object msg, Throwable t, int vLevel) {
        if (isLevelEnabled(gErrorLevel, vLevel)) {
            log(FQCN, getMappedLevel(vLevel), msg, t);
          }
    }

    public void error(int code, Object params[], Throwable t, int vLevel) {
      if (isLevelEnabled(gErrorLevel, vLevel)) {
        logCoded(getMappedLevel(vLevel), code, params, t);
      }
    }

    public void error(String FQCN, int code, Object params[], Throwable t, int vLevel) {
      if (isLevelEnabled(gErrorLevel, vLevel)) {
		logLocalized(FQCN, getMappedLevel(vLevel), code, params, t);
      }
    }

    public void error(int code, Throwable t, int vLevel) {
        if (isLevelEnabled(gErrorLevel, vLevel)) {
          l7dlog(getMappedLevel(vLevel), code, t);
        }
    }

    /**
     * Returns true when the given level does not exceed the configured level.
     */
    boolean isLevelEnabled(int testLevel, int vLevel)	{
      assert(vLevel >= 3 || vLevel < 3) : "illegal error callerLevel : " + getMappedLevel(vLevel).toString() + "!!";

      // A higher index means more verbose, so a call is enabled when the threshold index is at
      // least the requested one.
      return testLevel >= vLevel;
    }

    public boolean isTraceFor(int vLevel) {
      return isLevelEnabled(gTraceLevel, vLevel);
    }

    public boolean isErrorFor(int vLevel) {
      return isLevelEnabled(gErrorLevel, vLevel);
    }

    /**
     * Resets the file logging.
     * @param logFile is the new log file path; a bare file name is placed in the log folder
     * of JRLoggerReg, null or empty logs to the console.
     * @return false if configuring the appender failed.
     */
    boolean resetLogFile(String logFile, boolean blockNewAppender) {
    	// isTraceFor(7) is true only when the trace threshold is 7 (ALL); frame 3 of a fresh
    	// stack, or the last frame if the stack is shorter, is reported as the caller.
    	if (isTraceFor(7)) {
    		StackTraceElement []	elements = (new Exception()).getStackTrace();
    		trace("reset log file to " + logFile + ", PreAppender:"
					+ ((preAppender == null) ? "no" : preAppender.getName()) + " at " + ((elements.length > 3)? elements[3] : elements[elements.length - 1]), 7);
    	}

    	boolean noException = true;
		Appender fileAppender = null;

		// An empty name is treated like null, which leads to the console branch.
		if ((logFile !=null) && (logFile.length() == 0)) {
			logFile = null;
		}

		// A name with no separator is placed in JRLoggerReg's log folder, e.g. "app.log" becomes
		// that folder plus "app.log"; a name containing File.separator is used as given.
		if ((logFile !=null) && logFile.indexOf(File.separator) == -1) {
			logFile = (new File(JRLoggerReg.getLogFolder(), logFile)).toString(); 
		}
		
		Object layout = null;
		
		// Without a preserved appender a fresh JRPatternLayout with its conversion pattern is
		// used; otherwise the preserved appender's layout is shared.
		if (preAppender==null) {
			// Create a new pattern layout, 
			layout = new JRPatternLayout();
			((JRPatternLayout)layout).setConversionPattern(JRPatternLayout.conversionPattern);
	    	
		} else {
			//reuse the layout if possible.
			layout=preAppender.getLayout();
		}
		
		if (logFile!=null) {
			// An existing FileAppender is retargeted in place and reopened by activateOptions. In
			// that case fileAppender stays null, and later the preserved appender itself is added.
			if (preAppender!=null && preAppender instanceof FileAppender) {
				((FileAppender)preAppender).setFile(logFile);
    	          ((FileAppender)preAppender).activateOptions();
			} else {
				// Otherwise a rolling appender is created by reflection: the rolling-package class
				// when it was found at class load, else org.apache.log4j.RollingFileAppender.
				Class rollingFileAppenderClass = null;
		
		        try {
				   if (rollingAvailable){
					   rollingFileAppenderClass = Class.forName("org.apache.log4j.rolling.RollingFileAppender");
				   } else {
					   rollingFileAppenderClass = Class.forName("org.apache.log4j.RollingFileAppender");
				   }
		        }catch (ClassNotFoundException e) {
					LogLog.error("Fail to config " + logFile + " since RollingFileAppender Class fail to find!");
					noException = false;
				} 
				
				try {
					fileAppender = (FileAppender)rollingFileAppenderClass.newInstance();
				} catch (InstantiationException e) {
					LogLog.error("Fail to config " + logFile, e);
					noException = false;
				} catch (IllegalAccessException e) {
					LogLog.error("Fail to config " + logFile, e);
					noException = false;
				}
				
				if (fileAppender != null ){				
			      	FileAppender fa = ((FileAppender)fileAppender);
			      	
			        fa.setLayout((Layout)layout);
			        
			        fa.setFile(logFile);		        
			        // Whether the file is appended to or overwritten comes from the static flag in
			        // JRPatternLayout.
			        fa.setAppend(JRPatternLayout.appendToFile);
			        
					// The classic appender takes its limit as a string through
					// setMaxFileSize(String), e.g. "100MB".
					if(!rollingAvailable){
					    try {
					        Method method = rollingFileAppenderClass.getMethod("setMaxFileSize", new Class[]{String.class});
					        if(method != null){
					             method.invoke(fa, new Object[]{JRPatternLayout.maxFileSize});
					        }
					 } catch (NoSuchMethodException e) {
					        LogLog.error("Fail to config " + logFile, e);
							noException = false;
					 } catch (IllegalAccessException e) {
						    LogLog.error("Fail to config " + logFile, e);
							noException = false;
				  	} catch (InvocationTargetException e) {
					        LogLog.error("Fail to config " + logFile, e);
							noException = false;
					 }
					} else {
						// The rolling-package appender needs a SizeBasedTriggeringPolicy with a
						// byte count. OptionConverter.toFileSize turns "100MB" into 104857600 and
						// returns maxFileSizeBytes+1 if the text cannot be parsed.
						try{
							Class triggeringPolicyClass = Class.forName("org.apache.log4j.rolling.SizeBasedTriggeringPolicy");
							Object triggeringPolicy = triggeringPolicyClass.newInstance();
					        Method method = triggeringPolicyClass.getMethod("setMaxFileSize", new Class[]{long.class});
					        if(method != null){
					             method.invoke(triggeringPolicy,new Object[]{new Long(OptionConverter.toFileSize(JRPatternLayout.maxFileSize,JRPatternLayout.maxFileSizeBytes+1))});
					        }
					        Method setPolicy = rollingFileAppenderClass.getMethod("setTriggeringPolicy", new Class[]{Class.forName("org.apache.log4j.rolling.TriggeringPolicy")});
					        setPolicy.invoke(fa, new Object[]{triggeringPolicy});
						} catch (ClassNotFoundException e) {
							LogLog.error("Fail to config " + logFile, e);
							noException = false;
						} catch (InstantiationException e) {
							LogLog.error("Fail to config " + logFile, e);
							noException = false;
						} catch (IllegalAccessException e) {
							LogLog.error("Fail to config " + logFile, e);
							noException = false;
						} catch (NoSuchMethodException e) {
							LogLog.error("Fail to config " + logFile, e);
							noException = false;
				  	} catch (InvocationTargetException e) {
							LogLog.error("Fail to config " + logFile, e);
							noException = false;
				  	}
					}			        
			      // activateOptions opens the file, so it must follow all the setters above.
			      fa.activateOptions();
	         }
			}

    	 } else {
    		 // No log file given: log to the console.
    		 fileAppender = new ConsoleAppender((Layout)layout);
		 }
		 
		 // With blocking and a preserved appender, appenders with a different name are removed,
		 // unnamed ones are removed too, and the new appender is not added. Without a preserved
		 // appender every appender is replaced by the new one.
		 if (blockNewAppender) {
			// Keep only the preserved appender, or replace all appenders with the new one
			if (preAppender!=null) {
				// Iterates over a copied list so that removeAppender does not change the
				// collection being walked.
				Enumeration appenders = Collections.enumeration(Collections.list(getAllAppenders()));
				while (appenders.hasMoreElements()){
					Appender whichAppender = (Appender)appenders.nextElement();
					if (whichAppender.getName()!=null && !whichAppender.getName().equals(preAppender.getName())) {
						removeAppender(whichAppender);
					} else {
						if (whichAppender.getName()==null) {
							// Remove all appenders without name
							removeAppender(whichAppender);
						}
					}

				}
			} else {
				removeAllAppenders();
				addAppender(fileAppender);
			}
		 } else {
			// Without blocking the new appender is added, or the preserved one when it was only
			// retargeted.
			addAppender(fileAppender==null?preAppender:fileAppender);
		 }
    	 // False when any reflective step failed; an appender may still have been attached.
    	 return noException;
     }

    /**
     * Set appender before reset file
     * @param appender preserved appender 
     */
    void setPreAppender(Appender appender) {
    	// Must be called before resetLogFile for the layout reuse and appender retention to take
    	// effect.
    	this.preAppender = appender;
    }

    public void indent(String str) {
      applyIndent(str, true);
    }

    public void indent(String str, String FQCN) {
      applyIndentTo(str, FQCN, true);
    }

    private boolean applyIndent(String outline, boolean newLayer) {
		return applyIndentTo(JRFQCN, outline, newLayer);
    }

    /**
     * Returns true and changes nothing, so indent and deIndent do not alter the output.
     */
    private boolean applyIndentTo(String FQCN, String outline, boolean newLayer) {
  	  return true;
    }


  public boolean deIndent(String outline, String FQCN) {
    return applyIndentTo(outline, FQCN, false);
  }

  public boolean deIndent(String outline) {
    return applyIndent(outline, false);
  }

  public int getCurIndent() {
    return 0;
  }

  /**
   * Together with outlineText this gives the empty prefix that log(FQCN, ...) puts before each
   * message.
   */
  private String baseIndent() {
    return indentStrings[0];
  }

  private String outlineText() {
    return "";
  }

    public void setTitle(String title) {
      this.title = title;
    }

    /**
     * Changes the FQCN that log(Level, ...) and logCoded pass on for caller lookup.
     */
    public void setFQCN(String fqcn) {
      JRFQCN = fqcn;
    }


  /**
   * Example: WARN returns 3; a level not in the table returns -1.
   */
  public static int getLevelValue(JRLevel jrlevel) {
    for (int i = 0; i < levels.length; i++) {
      if (levels[i].equals(jrlevel)){
        return (i);
      }
    }

    return (-1); /* no record */
  }

  /**
   * Matches names without regard to case, e.g. "info" returns 5. An unknown name fails the
   * assertion when assertions are on and otherwise returns -1.
   */
  public static int getLevelValue(String levelName) {

    for (int i = 0; i < levels.length; i++) {
      if (levels[i].toString().equalsIgnoreCase(levelName)){
        return (i);
      }
    }

    assert false: "Fail to match the level : " + levelName;
    return (-1); /* no record */
  }

	/**
	 * Passing null stops the notifications, because log(FQCN, ...) checks for a listener first.
	 */
	public void setThrowableLogListener(ThrowableLogListener listener) {
		throwableListener = listener;
	}
}
