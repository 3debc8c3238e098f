package chart.chart2d;

import chart.graphics.ChartGradientPattern;
import chart.graphics.ChartPenStyle;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

/**
 * 仪表球图中的一个球
 */
public class Graph2DGuageBall {

	private boolean contour;
	private ChartPenStyle contourPen;
	/** 球的圆形, null for a null value */
	private Arc2D arc;
	private ChartGradientPattern pattern;

	public void setContour(boolean contour) {
		this.contour = contour;
	}

	public void setContourPen(ChartPenStyle contourPen) {
		this.contourPen = contourPen;
	}

	public void setArc(Arc2D arc) {
		this.arc = arc;
	}

	public void setPattern(ChartGradientPattern pattern) {
		this.pattern = pattern;
	}

	/**
	 * Fills the circle with the gradient, then draws the contour. A ball without an arc draws
	 * nothing.
	 */
	public void paint(Graphics2D g) {
		if (arc == null) {
			return;
		}
		// The fill comes before the contour so the outline lies on top. Without a pattern only the
		// contour can show.
		if (pattern != null) {
			pattern.fill(g, arc);
		}
		// The contour needs both the flag and a pen.
		if (contour && contourPen != null) {
			contourPen.draw(g, arc);
		}
	}
}
