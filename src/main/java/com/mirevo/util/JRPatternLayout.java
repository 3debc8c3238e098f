package com.mirevo.util;

import java.util.Date;

import jet.ReportEnv;

import org.apache.log4j.Layout;
import org.apache.log4j.PatternLayout;

/**
 * Pattern layout that writes a version header at the start of the log.
 * Pattern supported (as in the Pattern Layout of log4j):
 * 
 * %c	Used to output the category of the logging event.
 * %d	Used to output the date of the logging event.
 * %l 	Used to output location information of the caller.
 * %m 	Used to output the application supplied message associated with the logging event.
 * %p	Used to output the priority of the logging event.
 * %r	Used to output the number of milliseconds elapsed from the construction of the layout until the creation of the logging event.
 * %t	Used to output the name of the thread that generated the logging event.
 * %x	Used to output the NDC (nested diagnostic context) associated with the thread that generated the logging event.
 * %%	The sequence '%%' outputs a single percent sign.
 * 
 * 
 *%-4r [%t] %-5p %c %x - %m\n
 *
 *Date-Time Conversion <code>%d{<conversion>}</code> 
 *It will interpret the result as java date string format. 
 */
public class JRPatternLayout extends PatternLayout {

    /**
     * Computed once per class load and repeated in every header.
     */
    private static final String 
      javaVersionInfo = "The Java VM version : " + System.getProperty("java.version");

    private static String reportVersion;
    
    /**
     * This gives output like "message [main][INFO][14:03:07,125]" followed by a line separator.
     */
    static String conversionPattern = "%m [%t][%p][%d{HH:mm:ss,SSS}]%n";
    
    static String separatorPattern = "====%p %d %n%C - %m%n%n"; 
    
    /**
     * Whether the log file is appended to.
     */
    static boolean appendToFile = false;
    static String defaultFormat = "xml";
    static String productName = "JReport";
    /**
     * The split file size.
     */
    static String maxFileSize = "100MB";	
    /**
     * 10485760 bytes. JRLogger uses this only as the fallback when maxFileSize cannot be parsed.
     */
    static long maxFileSizeBytes = 1024*1024*10;
    /**
     * The rolling backups.
     */
    static int maxBackups = 5;
  static boolean enabled = true;	

  /**
   * Parallel to fileExtensions by index. CONSOLE has no extension.
   */
  static final String[] formatNames = {"CONSOLE", "TEXT", "HTML", "XML"};
  static final String[] fileExtensions = {"", ".log", ".html", ".xml"};
  
  public JRPatternLayout() {
    super();
    // The version is static, so every instance's header shows the version read by the most
    // recently constructed layout.
    reportVersion = ReportEnv.getVersion();
  }

  private boolean headerPending = true;
  /**
   * The header holds a timestamp line, the Java version, the report version, and then an optional
   * internal label followed by a blank line.
   */
  public String getHeader() {
    if (headerPending) {
      StringBuffer headerContent = new StringBuffer();
      headerContent.append("================" + new Date(System.currentTimeMillis()) + "================" + this.LINE_SEP);
      headerContent.append(javaVersionInfo + this.LINE_SEP);
      headerContent.append(reportVersion + this.LINE_SEP);
      String internalBuildLabel = ReportEnv.internalBuildLable;
      if ((internalBuildLabel != null) && (internalBuildLabel.length() > 0)) {
        headerContent.append("Internal Version Label: " + internalBuildLabel + this.LINE_SEP + this.LINE_SEP);
      } else {
        headerContent.append(this.LINE_SEP);
      }

      // headerPending is never cleared here, so each call builds a fresh header and the null
      // return is not reached.
      headerPending = true;

      return headerContent.toString();
    } 

    return null;
  }

}
