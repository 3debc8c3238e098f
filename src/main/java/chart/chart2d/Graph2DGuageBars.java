package chart.chart2d;

import chart.ChartLabelBase;
import chart.data.ChartDataSet;
import chart.properties.ChartAxisProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * 仪表柱图: one bar gauge per value, laid out in a series by category grid. Each gauge has a
 * tube over the y axis range, a bar in the series colour from the minimum up to the value, the
 * three gauge bands beside it and a scale with ticks and labels. Layout 0 stands the tubes up,
 * layout 1 lays them down; style 2 adds a thermometer bulb at the minimum end.
 */
public class Graph2DGuageBars extends Graph2DGuageBase {

	/** 温度计样式 */
	static final int STYLE_THERMOMETER = 2;
	/** 各部分之间的间隔 */
	private static final float GAP = 3;

	/** 管的长度和宽度, 区间条的宽度, 温度计球占的长度 */
	float length;
	float barWidth;
	float bandWidth;
	float bulbLength;

	/** 管 [series][category] */
	private Shape[][] tubes;
	/** 区间 [series][category][band] */
	private Shape[][][] bandShapes;
	/** 刻度轴线, one per gauge, series by category */
	private Line2D[] axisLines;

	Graph2DGuageBars(ChartDataSet dataset, Chart2DPaper paper, Chart2DLayer layer) {
		super(dataset, paper, layer);
	}

	@Override
	public void init() {
		super.init();
		// These arrays are indexed by series and category in locate and paint, so init must run
		// again whenever those counts change.
		tubes = new Shape[seriesCount][categoryCount];
		bandShapes = new Shape[seriesCount][categoryCount][3];
		axisLines = new Line2D[seriesCount * categoryCount];
	}

	boolean isVertical() {
		return objectProperties.getGaugeBarLayout() == 0;
	}

	/**
	 * The point at distance a along the tube from its minimum end and c across it, positive
	 * towards the scale: the scale is left of a standing tube and below a lying one. The tube
	 * and its bulb are centred in the cell.
	 */
	Point2D.Float point(int i, int j, float a, float c) {
		// Here length is the tube alone, after the bulb's share is removed. The span from
		// -bulbLength to length is centred on the cell: with length 82 and bulbLength 18, it runs
		// from s = -50 to s = 50.
		float s = a - (length - bulbLength) / 2;
		if (isVertical()) {
			// Screen y grows downwards, so a standing tube has its minimum at the bottom and a
			// positive c moves left. A lying tube has its minimum at the left and a positive c
			// moves down.
			return new Point2D.Float(centerX[i][j] - c, centerY[i][j] - s);
		}
		return new Point2D.Float(centerX[i][j] + s, centerY[i][j] + c);
	}

	private Shape box(int i, int j, float a1, float a2, float c1, float c2) {
		GeneralPath p = new GeneralPath();
		Point2D.Float p1 = point(i, j, a1, c1);
		Point2D.Float p2 = point(i, j, a2, c1);
		Point2D.Float p3 = point(i, j, a2, c2);
		Point2D.Float p4 = point(i, j, a1, c2);
		p.moveTo(p1.x, p1.y);
		p.lineTo(p2.x, p2.y);
		p.lineTo(p3.x, p3.y);
		p.lineTo(p4.x, p4.y);
		p.closePath();
		return p;
	}

	private Shape bulb(int i, int j) {
		// The circle's centre is 0.8 bar widths below the minimum end and its radius is one bar
		// width. It reaches 1.8 bar widths out, which equals bulbLength, and 0.2 into the tube, so
		// the bar and bulb join with no gap.
		Point2D.Float c = point(i, j, -barWidth * 0.8f, 0);
		return new Ellipse2D.Float(c.x - barWidth, c.y - barWidth, 2 * barWidth, 2 * barWidth);
	}

	/** 刻度轴线离管中心的距离 */
	float axisOffset() {
		// Half the bar, a gap, the band, then another gap. For example, barWidth 12 and bandWidth
		// 4 give 6 + 6 + 4 = 16.
		return barWidth / 2 + 2 * GAP + bandWidth;
	}

	@Override
	public void locate() {
		// With an empty grid nothing is laid out, and paint returns early too.
		if (seriesCount == 0 || categoryCount == 0) {
			return;
		}
		layoutCells();
		float along = isVertical() ? cellHeight : cellWidth;
		float across = isVertical() ? cellWidth : cellHeight;
		boolean bulb = objectProperties.getGaugeBarStyle() == STYLE_THERMOMETER;
		length = along * objectProperties.getRadiusRange();
		// The bar is capped by a quarter of the scaled cross size and by an eighth of the length.
		// For example, a 200 by 80 cell with range 0.8 gives length 160, barWidth min(16, 20) =
		// 16, bandWidth about 5.3 and bulbLength 28.8, which leaves a 131.2 tube.
		barWidth = Math.min(across * objectProperties.getRadiusRange() / 4, length / 8);
		bandWidth = barWidth / 3;
		// the bulb reaches 1.8 bar widths below the minimum end
		bulbLength = bulb ? 1.8f * barWidth : 0;
		// The bulb's room comes out of the tube, so tube and bulb together fit the same scaled
		// length.
		length -= bulbLength;
		for (int i = 0; i < seriesCount; i++) {
			GeneralPath series = new GeneralPath();
			for (int j = 0; j < categoryCount; j++) {
				tubes[i][j] = box(i, j, 0, length, -barWidth / 2, barWidth / 2);
				for (int k = 0; k < 3; k++) {
					// The bands run alongside the tube on the scale side, each spanning its own
					// range on the tube's scale.
					bandShapes[i][j][k] = box(i, j, fraction(rangeMin[k]) * length, fraction(rangeMax[k]) * length,
							barWidth / 2 + GAP, barWidth / 2 + GAP + bandWidth);
				}
				Point2D.Float a1 = point(i, j, 0, axisOffset());
				Point2D.Float a2 = point(i, j, length, axisOffset());
				axisLines[i * categoryCount + j] = new Line2D.Float(a1, a2);
				// A null value gets no item shape, so paint and the value label skip it.
				if (!nullValues[i][j]) {
					Area item = new Area(box(i, j, 0, fraction(values[i][j]) * length, -barWidth / 2, barWidth / 2));
					if (bulb) {
						// The union lets the bar and bulb fill and take a contour as one shape.
						item.add(new Area(bulb(i, j)));
					}
					itemShapes[i][j] = item;
					series.append(item, false);
				}
			}
			seriesShapes[i] = series;
		}
	}

	@Override
	public void paint(Graphics2D g) {
		if (seriesCount == 0 || categoryCount == 0) {
			return;
		}
		ChartAxisProperties axisProperties = layer.getAxisY().getProperties();
		boolean bulb = objectProperties.getGaugeBarStyle() == STYLE_THERMOMETER;
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount; j++) {
				for (int k = 0; k < 3; k++) {
					// A band is drawn only when it has a colour and a non-empty range.
					if (bandColors[k] != null && rangeMax[k] > rangeMin[k]) {
						g.setColor(bandColors[k]);
						g.fill(bandShapes[i][j][k]);
					}
				}
				if (itemShapes[i][j] != null) {
					if (seriesPattern != null && seriesPattern[i] != null) {
						seriesPattern[i].fill(g, itemShapes[i][j]);
					} else {
						// Black is used when the series has no pattern.
						g.setColor(Color.black);
						g.fill(itemShapes[i][j]);
					}
					if (objectProperties.isContour() && objectProperties.getContourPen() != null) {
						objectProperties.getContourPen().draw(g, itemShapes[i][j]);
					}
				}
				// The tube outline is drawn after the bar so it stays visible over the bar.
				if (objectProperties.getGaugeBarPen() != null) {
					objectProperties.getGaugeBarPen().draw(g, tubes[i][j]);
				}
				if (bulb && objectProperties.getGaugeTempPen() != null) {
					objectProperties.getGaugeTempPen().draw(g, bulb(i, j));
				}
				if (layer.getAxisY().isShow()) {
					paintScale(g, axisProperties, i, j);
				}
				paintLabels(g, i, j);
			}
		}
	}

	private void paintScale(Graphics2D g, ChartAxisProperties axisProperties, int i, int j) {
		axisProperties.getAxisPen().draw(g, axisLines[i * categoryCount + j]);
		float c = axisOffset();
		float tickLength = axisProperties.getTickMarkLength();
		Rectangle2D last = null;
		for (int t = 0; t < tickValues.length; t++) {
			float a = fraction(tickValues[t]) * length;
			Point2D.Float p1 = point(i, j, a, c);
			// Ticks run outwards from the scale line, away from the tube.
			Point2D.Float p2 = point(i, j, a, c + tickLength);
			if (axisProperties.getTickMarkType() != 0) {
				axisProperties.getTickMarkPen().draw(g, new Line2D.Float(p1, p2));
			}
			if (axisProperties.isShowTickMarkLabels() && tickTexts[t] != null) {
				ChartLabelBase label = new ChartLabelBase(tickTexts[t]);
				label.setChartTextStyle(axisProperties.getLabelTextStyle());
				label.locate();
				Dimension d = label.getLabelBaseDimension();
				// A standing gauge's label ends 2 px left of the tick and is centred on it
				// vertically. A lying gauge's label is centred 2 px below the tick.
				Rectangle2D box = isVertical() ? new Rectangle2D.Float(p2.x - 2 - d.width, p2.y - d.height / 2f, d.width, d.height)
						: new Rectangle2D.Float(p2.x - d.width / 2f, p2.y + 2, d.width, d.height);
				// a label that would come within 2 px of the last one drawn is left out
				if (last == null || !last.intersects(box.getX() - 2, box.getY() - 2, box.getWidth() + 4, box.getHeight() + 4)) {
					label.paint(g, (float) box.getX(), (float) box.getY());
					last = box;
				}
			}
		}
	}

	/**
	 * The category name at the far side of the tube from the scale, and the value at the
	 * maximum end when value labels are on.
	 */
	private void paintLabels(Graphics2D g, int i, int j) {
		String[] names = dataset.getChartDataSetModel().getFilteredCategoryNames();
		if (paper.getProperties().getAxisXProperties().isShowTickMarkLabels() && names != null && j < names.length
				&& names[j] != null && !names[j].equals("")) {
			ChartLabelBase label = new ChartLabelBase(names[j]);
			label.setChartTextStyle(paper.getProperties().getAxisXProperties().getLabelTextStyle());
			label.locate();
			Dimension d = label.getLabelBaseDimension();
			// A negative c puts the name on the side of the tube opposite the scale.
			Point2D.Float p = point(i, j, length / 2, -barWidth / 2 - GAP);
			if (isVertical()) {
				label.paint(g, p.x, p.y - d.height / 2f);
			} else {
				label.paint(g, p.x - d.width / 2f, p.y - d.height);
			}
		}
		if (valueLabelPosition != 0 && itemShapes[i][j] != null) {
			ChartLabelBase label = new ChartLabelBase(dataset.getFormatedHintValue(Float.valueOf(values[i][j])));
			label.setChartTextStyle(paper.getProperties().getHintTextStyle());
			label.locate();
			Dimension d = label.getLabelBaseDimension();
			// The value sits one gap past the tube's maximum end, whatever the value is.
			Point2D.Float p = point(i, j, length + GAP, 0);
			if (isVertical()) {
				label.paint(g, p.x - d.width / 2f, p.y - d.height);
			} else {
				label.paint(g, p.x, p.y - d.height / 2f);
			}
		}
	}

	/**
	 * The scale lines, highlighted when the y axis is selected.
	 */
	public Line2D[] getAxisYShape() {
		return axisLines;
	}

	public boolean searchAxisY(int x, int y) {
		// A hidden scale is never hit.
		if (axisLines == null || !layer.getAxisY().isShow()) {
			return false;
		}
		for (int i = 0; i < axisLines.length; i++) {
			// A hit is any scale line that crosses the 10 by 10 box centred on the point, that is,
			// within 5 px.
			if (axisLines[i] != null && axisLines[i].intersects(x - 5, y - 5, 10, 10)) {
				return true;
			}
		}
		return false;
	}
}
