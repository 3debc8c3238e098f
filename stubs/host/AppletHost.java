package host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Stand-in for the browser's applet container (JDK 17 has no applet viewer): it gives the applet
 * its parameters (name=value arguments, and ChartPro read from the chart text file), the document
 * base (that file's folder), and an AppletContext whose showDocument prints the URL and target a
 * browser would open. It holds the applet in a window of the given size, then calls init() and
 * start().
 * Usage: host.AppletHost CHART_TEXT_FILE [WIDTH HEIGHT] [NAME=VALUE ...]
 */
public class AppletHost implements AppletStub, AppletContext {
	private final Map<String, String> params = new HashMap<String, String>();

	private final URL base;

	private Applet applet;

	public AppletHost(File chartText, String... nameValues) throws IOException {
		params.put("ChartPro", new String(Files.readAllBytes(chartText.toPath()), StandardCharsets.UTF_8));
		for (String nv : nameValues) {
			int eq = nv.indexOf('=');
			params.put(nv.substring(0, eq), nv.substring(eq + 1));
		}
		base = chartText.getAbsoluteFile().getParentFile().toURI().toURL();
	}

	public static void main(String[] args) throws IOException {
		int w = 600, h = 400, first = 1;
		if (args.length >= 3 && args[1].matches("\\d+") && args[2].matches("\\d+")) {
			w = Integer.parseInt(args[1]);
			h = Integer.parseInt(args[2]);
			first = 3;
		}
		String[] nameValues = new String[args.length - first];
		System.arraycopy(args, first, nameValues, 0, nameValues.length);
		open(new jet.viewerchart1.appletChart(), new AppletHost(new File(args[0]), nameValues), w, h)
				.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/** Puts the applet in a window of the given size, then calls init() and start(). */
	public static JFrame open(Applet applet, AppletHost host, int width, int height) {
		host.applet = applet;
		applet.setStub(host);
		JFrame frame = new JFrame("Applet");
		frame.getContentPane().add(applet);
		applet.setSize(width, height);
		applet.setPreferredSize(applet.getSize());
		frame.pack();
		applet.init();
		applet.start();
		frame.validate();
		frame.setVisible(true);
		return frame;
	}

	/**
	 * Always true, unlike a real container, where an applet is active only from start() until
	 * stop().
	 */
	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	public String getParameter(String name) {
		return params.get(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		return null;
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singletonList(applet));
	}

	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target) {
		System.out.println("showDocument " + url + " " + target);
	}

	public void showStatus(String status) {
		System.out.println("status " + status);
	}

	/**
	 * Streams are dropped, so getStream gives null; a real context keeps them by key.
	 */
	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}
