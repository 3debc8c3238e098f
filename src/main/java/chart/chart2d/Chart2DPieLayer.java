package chart.chart2d;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * 饼图和仪表图的图层. Pie has no axes; gauge has only a numeric y axis, whose range the gauges
 * read, and draws its own scale, so this layer paints neither axis nor grid.
 */
public class Chart2DPieLayer extends Chart2DLayer {

	Chart2DPieLayer(Chart2DPaper paper) {
		super(paper);
	}

	@Override
	public void init() {
		// Without a y axis there is no range to read.
		if (axisY != null) {
			super.init();
		} else {
			// Empty paths keep the grid paths non-null after init even without a y axis.
			gridXAreaPath = new GeneralPath();
			gridYAreaPath = new GeneralPath();
		}
	}

	@Override
	public void paintAxis(Graphics2D g) {
	}

	@Override
	public void paintGrid(Graphics2D g) {
	}
}
