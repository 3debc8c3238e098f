/*
 * Draws one dial per non-empty grid cell and hit-tests its parts. After init sizes the shape
 * arrays from the counts and ticks set by the base, locate must run before paint: it fixes the
 * radius, band width, band rings, grid lines and needles, and paint and the search methods only
 * read those shapes. Angles come from angleOf, so bands, ticks, labels and needles use one mapping
 * from value to angle. In each cell, bands are painted first and the needle last, so the needle
 * sits on top.
 */
package chart.chart2d;

import chart.ChartLabelBase;
import chart.data.ChartDataSet;
import chart.graphics.ChartPenStyle;
import chart.properties.ChartAxisProperties;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * 仪表盘图: one dial per value, laid out in a series by category grid. Each dial has a scale arc
 * over the y axis range, the three gauge bands (normal, alert, error), ticks and labels, and a
 * needle in the series colour pointing at the value.
 */
public class Graph2DGuageDials extends Graph2DGuageBase {

	/** 表盘半径和区间宽度 */
	float radius;
	/**
	 * Set by locate and read by paintScale, so painting before locating uses zero.
	 */
	float bandWidth;

	/** 刻度弧 [series][category] */
	private Shape[][] axisPaths;
	/** 刻度网格线 [series * categoryCount + category][tick] */
	private Shape[][] gridPaths;
	/** 区间 [series][category][band] */
	private Shape[][][] bandShapes;

	Graph2DGuageDials(ChartDataSet dataset, Chart2DPaper paper, Chart2DLayer layer) {
		super(dataset, paper, layer);
	}

	@Override
	public void init() {
		super.init();
		axisPaths = new Shape[seriesCount][categoryCount];
		// One row per cell, in the same cell order that paint and searchGrid use.
		gridPaths = new Shape[seriesCount * categoryCount][tickValues.length];
		bandShapes = new Shape[seriesCount][categoryCount][3];
	}

	/**
	 * Angle in degrees of a value: the minimum is at the stop angle and the maximum at the start
	 * angle, so values grow clockwise.
	 */
	double angleOf(float value) {
		float start = objectProperties.getGaugeDialStartAngle();
		float stop = objectProperties.getGaugeDialStopAngle();
		// Example: start 0 and stop 180 with the value halfway through the range gives 180 - 0.5 *
		// 180 = 90, which points straight up.
		return stop - fraction(value) * (stop - start);
	}

	@Override
	public void locate() {
		if (seriesCount == 0 || categoryCount == 0) {
			return;
		}
		layoutCells();
		// Example: a 200 by 160 cell with radius range 0.8 gives 80 * 0.8 = 64; the band width is
		// then 8, and a gap of 4 puts the outer band edge at 60 and the inner edge at 52.
		radius = Math.min(cellWidth / 2, cellHeight / 2) * objectProperties.getRadiusRange();
		float gap = objectProperties.getGaugeDialOuterInnerGap();
		bandWidth = radius / 8;
		float start = objectProperties.getGaugeDialStartAngle();
		float stop = objectProperties.getGaugeDialStopAngle();
		float outer = radius - gap;
		float inner = outer - bandWidth;
		for (int i = 0; i < seriesCount; i++) {
			GeneralPath series = new GeneralPath();
			for (int j = 0; j < categoryCount; j++) {
				float cx = centerX[i][j];
				float cy = centerY[i][j];
				// The scale arc lies at the full radius, outside the band ring.
				axisPaths[i][j] = new Arc2D.Float(cx - radius, cy - radius, 2 * radius, 2 * radius, start, stop - start, Arc2D.OPEN);
				for (int k = 0; k < 3; k++) {
					double a1 = angleOf(rangeMin[k]);
					double a2 = angleOf(rangeMax[k]);
					// The band's maximum maps to a smaller angle than its minimum, so the extent
					// is negative and the sector sweeps clockwise from a1.
					bandShapes[i][j][k] = ring(cx, cy, outer, inner, a1, a2 - a1);
				}
				for (int t = 0; t < tickValues.length; t++) {
					double a = Math.toRadians(angleOf(tickValues[t]));
					// Each grid line crosses the band ring radially at the tick's angle.
					gridPaths[i * categoryCount + j][t] = new Line2D.Float(point(cx, outer, a, true), point(cy, outer, a, false),
							point(cx, inner, a, true), point(cy, inner, a, false));
				}
				if (!nullValues[i][j]) {
					itemShapes[i][j] = needle(cx, cy, Math.toRadians(angleOf(values[i][j])));
					// Needles of a series are gathered into one path for searchSeries; null values
					// get no shape, so searchSeries, search and paint skip them.
					series.append(itemShapes[i][j], false);
				}
			}
			seriesShapes[i] = series;
		}
	}

	private static float point(float c, float r, double a, boolean isX) {
		// Screen y grows downward, so y subtracts the sine; angles then turn counterclockwise, as
		// Arc2D's do.
		return isX ? c + r * (float) Math.cos(a) : c - r * (float) Math.sin(a);
	}

	/**
	 * The ring sector between two radii over an extent of degrees.
	 */
	private static Shape ring(float cx, float cy, float outer, float inner, double start, double extent) {
		Area a = new Area(new Arc2D.Double(cx - outer, cy - outer, 2 * outer, 2 * outer, start, extent, Arc2D.PIE));
		// Removing the inner disc from the pie sector leaves only the band between the two radii.
		a.subtract(new Area(new Ellipse2D.Double(cx - inner, cy - inner, 2 * inner, 2 * inner)));
		return a;
	}

	/**
	 * The needle: a narrow triangle from a short tail through the centre to the tip, plus the hub.
	 */
	private Shape needle(float cx, float cy, double angle) {
		float length = radius * 0.8f;
		float half = Math.max(2, radius / 20);
		float tail = radius * 0.1f;
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		GeneralPath p = new GeneralPath();
		p.moveTo(cx + length * cos, cy - length * sin);
		// The side corners lie at distance half, perpendicular to the needle; the tail points back
		// along it by 0.1 of the radius.
		p.lineTo(cx - half * sin, cy - half * cos);
		p.lineTo(cx - tail * cos, cy + tail * sin);
		p.lineTo(cx + half * sin, cy + half * cos);
		p.closePath();
		// The minimums of 3 px for the hub and 2 px for the half width keep small dials visible.
		float hub = Math.max(3, radius / 12);
		Area a = new Area(p);
		a.add(new Area(new Ellipse2D.Float(cx - hub, cy - hub, 2 * hub, 2 * hub)));
		return a;
	}

	@Override
	public void paint(Graphics2D g) {
		if (seriesCount == 0 || categoryCount == 0) {
			return;
		}
		ChartAxisProperties axisProperties = layer.getAxisY().getProperties();
		boolean fill = objectProperties.isGaugeDialCurveIsFill();
		ChartPenStyle curvePen = objectProperties.getGaugecCurvePen();
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount; j++) {
				float cx = centerX[i][j];
				float cy = centerY[i][j];
				for (int k = 0; k < 3; k++) {
					// Bands without a colour or with zero width after computeRanges are skipped.
					if (bandColors[k] == null || rangeMax[k] <= rangeMin[k]) {
						continue;
					}
					g.setColor(bandColors[k]);
					if (fill) {
						g.fill(bandShapes[i][j][k]);
						if (curvePen != null) {
							// With fill on, the curve pen only outlines the band, and only if it
							// is set; with fill off, the band is outlined in its colour with the
							// current stroke.
							curvePen.draw(g, bandShapes[i][j][k]);
						}
					} else {
						g.draw(bandShapes[i][j][k]);
					}
				}
				if (axisProperties.isShowGrid()) {
					for (int t = 0; t < tickValues.length; t++) {
						// The grid is drawn after the bands so that it shows on top of them.
						axisProperties.getGridPen().draw(g, gridPaths[i * categoryCount + j][t]);
					}
				}
				if (layer.getAxisY().isShow()) {
					paintScale(g, axisProperties, i, j);
				}
				paintCategoryLabel(g, j, cx, cy);
				if (itemShapes[i][j] != null) {
					paintNeedle(g, i, j);
				}
			}
		}
	}

	private void paintScale(Graphics2D g, ChartAxisProperties axisProperties, int i, int j) {
		float cx = centerX[i][j];
		float cy = centerY[i][j];
		axisProperties.getAxisPen().draw(g, axisPaths[i][j]);
		// Tick marks start at the band ring's inner edge and run toward the centre.
		float inner = radius - objectProperties.getGaugeDialOuterInnerGap() - bandWidth;
		float tickLength = axisProperties.getTickMarkLength();
		Rectangle2D last = null;
		for (int t = 0; t < tickValues.length; t++) {
			double a = Math.toRadians(angleOf(tickValues[t]));
			if (axisProperties.getTickMarkType() != 0) {
				axisProperties.getTickMarkPen().draw(g, new Line2D.Float(point(cx, inner, a, true), point(cy, inner, a, false),
						point(cx, inner - tickLength, a, true), point(cy, inner - tickLength, a, false)));
			}
			if (axisProperties.isShowTickMarkLabels() && tickTexts[t] != null) {
				ChartLabelBase label = new ChartLabelBase(tickTexts[t]);
				label.setChartTextStyle(axisProperties.getLabelTextStyle());
				label.locate();
				Dimension d = label.getLabelBaseDimension();
				// This puts the label centre far enough in that even its larger side clears the
				// tick end by 2 px.
				float r = inner - tickLength - 2 - Math.max(d.width, d.height) / 2f;
				Rectangle2D box = new Rectangle2D.Float(point(cx, r, a, true) - d.width / 2f, point(cy, r, a, false) - d.height / 2f,
						d.width, d.height);
				// a label that would come within 2 px of the last one drawn is left out
				if (last == null || !last.intersects(box.getX() - 2, box.getY() - 2, box.getWidth() + 4, box.getHeight() + 4)) {
					label.paint(g, (float) box.getX(), (float) box.getY());
					last = box;
				}
			}
		}
	}

	/**
	 * The category name under the dial centre, in the x axis label style.
	 */
	private void paintCategoryLabel(Graphics2D g, int j, float cx, float cy) {
		// Category names follow the x axis switch for showing labels, even though a dial has no x
		// axis.
		if (!paper.getProperties().getAxisXProperties().isShowTickMarkLabels()) {
			return;
		}
		String[] names = dataset.getChartDataSetModel().getFilteredCategoryNames();
		if (names == null || j >= names.length || names[j] == null || names[j].equals("")) {
			return;
		}
		ChartLabelBase label = new ChartLabelBase(names[j]);
		label.setChartTextStyle(paper.getProperties().getAxisXProperties().getLabelTextStyle());
		label.locate();
		Dimension d = label.getLabelBaseDimension();
		// Placed at 0.62 of the radius below the centre, under the needle hub.
		label.paint(g, cx - d.width / 2f, cy + radius * 0.62f);
	}

	private void paintNeedle(Graphics2D g, int i, int j) {
		if (seriesPattern != null && seriesPattern[i] != null) {
			// Without a series pattern the needle is filled black.
			seriesPattern[i].fill(g, itemShapes[i][j]);
		} else {
			g.setColor(Color.black);
			g.fill(itemShapes[i][j]);
		}
		if (objectProperties.isContour() && objectProperties.getContourPen() != null) {
			objectProperties.getContourPen().draw(g, itemShapes[i][j]);
		}
		// hintLabels is null for null values; the label text is formatted from the stored float,
		// not from the original Number.
		if (valueLabelPosition != 0 && hintLabels[i][j] != null) {
			ChartLabelBase label = new ChartLabelBase(dataset.getFormatedHintValue(Float.valueOf(values[i][j])));
			label.setChartTextStyle(paper.getProperties().getHintTextStyle());
			label.locate();
			Dimension d = label.getLabelBaseDimension();
			// The value sits at 0.25 of the radius below the centre, above the category name.
			label.paint(g, centerX[i][j] - d.width / 2f, centerY[i][j] + radius * 0.25f);
		}
	}

	/**
	 * Shapes of the scale arcs, highlighted when the y axis is selected.
	 */
	public Shape[][] getAxisPaths() {
		return axisPaths;
	}

	/**
	 * Shapes of the grid lines across the bands, highlighted when the y grid is selected.
	 */
	public Shape[][] getGridPath() {
		return gridPaths;
	}

	public boolean searchGrid(int x, int y) {
		if (gridPaths == null || !layer.getAxisY().getProperties().isShowGrid()) {
			return false;
		}
		for (int i = 0; i < gridPaths.length; i++) {
			for (int t = 0; t < gridPaths[i].length; t++) {
				// A hit is any grid line crossing the 10 by 10 box around the point.
				if (gridPaths[i][t] != null && gridPaths[i][t].intersects(x - 5, y - 5, 10, 10)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean searchAxis(int x, int y) {
		if (axisPaths == null || !layer.getAxisY().isShow()) {
			return false;
		}
		BasicStroke stroke = new BasicStroke(1);
		for (int i = 0; i < axisPaths.length; i++) {
			for (int j = 0; j < axisPaths[i].length; j++) {
				// The open arc is stroked first because testing the Arc2D shape itself would also
				// count the area enclosed by its chord; the stroked arc hits only near the curve.
				if (axisPaths[i][j] != null && stroke.createStrokedShape(axisPaths[i][j]).intersects(x - 5, y - 5, 10, 10)) {
					return true;
				}
			}
		}
		return false;
	}
}
