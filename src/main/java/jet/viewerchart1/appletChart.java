package jet.viewerchart1;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;

import javax.swing.JApplet;
import javax.swing.event.MouseInputAdapter;

/**
 * The chart applet. Parameters: ChartPro (the chart text), DrilldownPrefix and DrilldownMap. The
 * chart gets the applet's size, and the panel's mouse methods are registered once the chart text
 * has loaded; a text that cannot be loaded is reported in the status line.
 */
public class appletChart extends JApplet {
	private ChartPanel panel;

	@Override
	public void init() {
		panel = new ChartPanel();
		panel.setDrilldownPrefix(getParameter("DrilldownPrefix"));
		panel.setDrilldownMap(getParameter("DrilldownMap"));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel, BorderLayout.CENTER);
		// A missing ChartPro leaves only the appended size lines.
		String pro = getParameter("ChartPro");
		// appended at the top level, so the applet's size wins over one in the text
		pro = (pro == null ? "" : pro) + "\n[]\nWidth = " + getWidth() + "\nHeight = "
				+ getHeight() + "\n";
		try {
			// The drilldown settings are set before this call, so they are in place while the text
			// loads.
			panel.init(pro);
		} catch (RuntimeException e) {
			// ChartPanel has printed the load error; without a platform it cannot paint
			getContentPane().remove(panel);
			// e is only the missing platform; the cause is the printed error
			showStatus("The chart text could not be loaded (the error is printed on the Java console)");
			return;
		}
		// The listeners are added only after a successful load, so a panel without a platform gets
		// no events.
		MouseInputAdapter mouse = new MouseInputAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				panel.mouseClicked(e);
			}

			@Override
			public void mousePressed(MouseEvent e) {
				panel.mousePressed(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				panel.mouseReleased(e);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				panel.mouseDragged(e);
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				panel.mouseMoved(e);
			}
		};
		panel.addMouseListener(mouse);
		panel.addMouseMotionListener(mouse);
	}
}
