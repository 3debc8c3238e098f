/*
 * Shows a chart inside an applet and turns mouse input into chart changes and page navigation.
 * init builds the chart platform from a property text through loadPlatform, picks a drag mode from
 * the chart type, and caches the coordinate paper, hint style and legend. The mouse handlers share
 * state: mousePressed records the drag origin, pressed area and selection start, which
 * mouseDragged, mouseReleased and mouseClicked then read. Drags rotate a 3D view, change view
 * angles or move the simple paper's scrollbar, and each change re-locates the paper before a
 * repaint. Clicks on the paper build drill-down or axis URLs from templates or a prefix and file
 * map, then ask the applet context to show them.
 */
package jet.viewerchart1;

import chart.ChartCoordinatePaper;
import chart.ChartDefinition;
import chart.ChartLabelBase;
import chart.ChartLegend;
import chart.ChartPlatform;
import chart.chart3d.ChartMatrix;
import chart.data.ChartDataSet;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartBackground;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartTextStyle;
import chart.util.ChartRenderTools;

import com.mirevo.jdbc.txt.StringTokenizer;

import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.swing.JPanel;

import jet.ie.ChartTextProConverter;

public class ChartPanel extends JPanel {
	/**
	 * Converted property map; it is replaced only when loadPlatform gets a non-null text, so a
	 * null text reuses the previous map.
	 */
	private Map settings;

	/**
	 * Kept after loading because the drill-down methods read their hyperlink templates from it.
	 */
	private ChartAppletPropertiesLoader loader;

	private ChartPlatform platform;

	/**
	 * The platform's coordinate paper, cached by init and used for hit testing, hints and rotation
	 * properties.
	 */
	private ChartCoordinatePaper paper;

	/**
	 * Hint lines under the pointer, rebuilt on every mouse move; null means no hint is drawn.
	 */
	private ChartLabelBase[] hintLabels;

	/**
	 * Pointer position the hint labels are anchored to.
	 */
	private Point pressPoint;

	/**
	 * Point the next drag step is measured from; each drag event moves it to the current point, so
	 * every step is a delta from the previous event rather than from the press.
	 */
	private Point dragOrigin;
	
	/**
	 * View angles around X (index 0, kept in 0..360) and Y (index 1, kept in 0..90) for mode 3;
	 * index 2 is not read here.
	 */
	private float[] angles = new float[3];

	/**
	 * Accumulated 3D rotation; each free or around drag multiplies a step rotation into it and
	 * writes it back to the paper properties.
	 */
	private ChartMatrix rotationMatrix = new ChartMatrix();

	/**
	 * Scratch matrix for one drag step, reset to unit before each use.
	 */
	private ChartMatrix deltaMatrix = new ChartMatrix();

	// 0: scroll the simple paper, 1: free 3D rotation, 2: 3D rotation around, 3: rotation by angles
	private int interactionMode;

	private String drilldownPrefix = null;

	private Hashtable drilldownMap = null;
	
    private ChartTextStyle hintStyle;

	/**
	 * Area code that the platform returns for the press point; moveSimplePaper uses it to choose
	 * which scroll value the drag changes.
	 */
	int pressedArea = -1;

	Point selectStart;

	/**
	 * True from a press outside the simple paper until endSelection clears it.
	 */
	boolean selecting = false;

	Rectangle selectRect = null;

	ChartLegend legend;

	/**
	 * Does no setup: init must run before painting or any mouse handler, since they all read
	 * platform.
	 */
	ChartPanel() {

	}
	
	/**
	 * Loads the platform, then the interaction mode is chosen: 3D charts with primary type 1 get
	 * mode 2, other 3D charts mode 1, flat charts of primary type 4 mode 3, and all others keep
	 * mode 0 (scrolling).
	 */
	protected void init(String chartPro) {
		interactionMode = 0;
		try {
			loadPlatform(chartPro);
		}
		catch (Exception e) {
			e.printStackTrace();
			// a platform that failed in init() or locate() cannot paint either
			platform = null;
		}			
		paper = platform.getChartCoordinatePaper();		
		// drags rotate on from the view the properties give
		rotationMatrix.reset(paper.properties.getRotationMatrix());
		angles[0] = paper.properties.getAngleX();
		angles[1] = paper.properties.getAngleY();
        
        // The same style object gets word wrap turned off, so paper hints stay one line per entry.
        hintStyle = paper.getProperties().getHintTextStyle();
        hintStyle.setWordWrapper(false);
        
		ChartDefinition chartDefinition = platform.getChartDefinition();
		// Only the first data set's chart type decides the interaction mode.
		int primType = ChartTypeInfo.getPrimType(chartDefinition
				.getChartDataSetInfos()[0].getChartType());
		if (chartDefinition.is3DEffect()) {
			if (primType == 1) {
				interactionMode = 2;
			} else {
				interactionMode = 1;
			}
		} else if (primType == 4) {
			interactionMode = 3;
		}
	    
		// Every branch below sets white, so the panel background is white whatever fill the
		// properties give.
		ChartBackground background = platform.getProperties().getBackground();
		if (background != null) {
			ChartFillPattern pattern = background.getPattern();
			if(pattern != null){
				if (pattern instanceof ChartColorPattern) {
					setBackground(Color.white);
				} else {
					setBackground(Color.white);
				}
			}
			else {
				setBackground(Color.white);
			}
		} else {
			setBackground(Color.white);
		}
		// Cached for hit tests in mouseMoved.
		legend = platform.getChartLegend();
		repaint();
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		Object aa = null;
		// The previous antialiasing hint is saved only when antialiasing is turned on here, so it
		// is restored only in that case.
		if (platform.getProperties().isAntiAliasing()) {
			aa = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
		}
		platform.paint(g2d);
		if(paper.properties.isShowTips())
		    drawHints(g2d);
		if (aa != null) {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aa);
		}
		// Drawn after the hint restore so the selection box uses the caller's antialiasing
		// setting.
		drawSelection(g2d);
	}

	/**
	 * Converts the text to a property map, builds the platform from it and prepares it; if the map
	 * is null nothing is built and platform keeps its old value.
	 */
	protected void loadPlatform(String chartPro) throws IOException {
		if (chartPro != null) {
			ChartTextProConverter converter = new ChartTextProConverter(chartPro);
			settings = converter.convert();
		}
		if (settings != null) {
			// A "Version" entry in the map selects the 7.2.3 loader; maps without it use the base
			// loader.
			if (settings.get("Version") != null) {
				loader = new ChartAppletPropertiesLoader723(settings);
			} else {
				loader = new ChartAppletPropertiesLoader(settings);
			}			
			loader.init();
			platform = loader.getChartPlatform();
			platform.setShowValueConditions(loader.control);
			// Value conditions are attached to each data set only when the loader produced a
			// control; each set gets its conditions before initCondition runs.
			if (loader.control != null) {
				List csList = platform.getDataSetModel()
						.getChartDataSets();
				if (csList != null)
					for (int i = 0; i < csList.size(); i++) {
						ChartDataSet chartDataSet = (ChartDataSet) csList
								.get(i);
						chartDataSet.setChartConditions(platform);
						chartDataSet.initCondition();
					}
			}
			// init must precede locate so layout uses the initialised platform.
			platform.init();
			platform.locate();
		}
	}
	
    /**
     * Stacks the hint lines upward from the pointer, drawing the last label lowest; y grows by
     * each label's height.
     */
    private void drawHints(Graphics2D g2) {
        if (hintLabels != null) {
            float y = 0;
            for (int i = hintLabels.length - 1; i >= 0; i--) {
                Rectangle2D rect = hintLabels[i].getChartTextStyle()
                        .getDimension(g2, hintLabels[i].getLabelText());
                // The x is shifted left when the label would cross the platform's right edge, e.g.
                // bounds x 0 width 400, label width 80, pointer x 350: 350+80 exceeds 400 so the
                // label starts at 319.
                hintLabels[i].paint(g2, (float) (pressPoint.x +
                        rect.getWidth() > platform.getBounds().x
                        + platform.getBounds().width ?
                        platform.getBounds().x + platform.getBounds().width -
                        rect.getWidth() - 1 : pressPoint.x),
                        (float) (pressPoint.y - rect.getHeight()) - y);
                y += rect.getHeight();
            }
        }
    }

	public void mouseClicked(MouseEvent e) {
		// the paper's hit state is from the last move inside it: a click elsewhere opens nothing
		if (paper.getBounds().contains(e.getX(), e.getY())) {
		// A hit group gives the outer value at index 0 and the inner at index 1.
		if (paper.getDrilldown() != null) {
			String[] groups = paper.getDrilldownGroup();
			loadDrilldown(groups[0], groups[1]);
	    }		
		String xname = paper.getXDim();
		if (xname != null){
			loadAxisXDrilldown(xname);
		}
		if (paper.getZDim() != null){
			loadAxisZDrilldown(paper.getZDim());
		}
		}
		// A double click also scrolls, whether or not it hit the paper.
		if (e.getClickCount() == 2) {
			scrollTo(e.getPoint().x, e.getPoint().y);
			return;
		}
	}

	public void mouseReleased(MouseEvent e) {
		endSelection();
	}

	/**
	 * Applies one drag step in the current interaction mode, re-lays out the paper and makes the
	 * current point the next origin.
	 */
	public void mouseDragged(MouseEvent e) {
		boolean resetMatrix = false;
		switch (interactionMode) {
		case 1:
			rotateFreely(e);
			break;
		case 2:
			rotateAround(e);
			break;
		case 3:
			rotateByAngle(e);
			break;
		default:
			resetMatrix = moveSimplePaper(e);
		}

		// Only a scroll that moveSimplePaper applied re-initialises the paper, since the scrolled
		// data range changed; rotations only need locate.
		if (resetMatrix) {
			paper.init();
			paper.locate();
			dragOrigin = e.getPoint();
			repaint();
		} else {
			paper.locate();
			dragOrigin = e.getPoint();
			repaint();
		}
		// The selection box is updated after the mode action, and updateSelection itself does
		// nothing unless a selection is active.
		updateSelection(e);
		repaint();
	}

	/**
	 * Rebuilds the hint labels and cursor for the pointer; hints start cleared so moving off every
	 * hit leaves none.
	 */
	public void mouseMoved(MouseEvent e) {

		hintLabels = null;
		// Legend hints are found first with offsets relative to the legend's bounds and use the
		// paper's hint style directly.
		if (legend != null) {
			if (legend.getBounds().contains(e.getX(), e.getY())) {
		        int offsetX = e.getX() - legend.getBounds().x;
		        int offsetY = e.getY() - legend.getBounds().y;				
				legend.hintText = legend.getHintValue(offsetX, offsetY);
				if (legend.hintText != null) {
					Point p = e.getPoint();
					pressPoint = e.getPoint();
					String[] hintText = legend.hintText;
					hintLabels = new ChartLabelBase[hintText.length];
					for (int i = 0; i < hintText.length; i++) {
						hintLabels[i] = new ChartLabelBase(hintText[i]);
						hintLabels[i].setChartTextStyle(paper.getProperties()
								.getHintTextStyle());
					}
				} else {
					hintLabels = null;
				}
			} else {
				hintLabels = null;
			}
		}
		// Checked after the legend, so a paper hit replaces any legend hint; outside the paper the
		// legend result stays.
		if (paper != null) {
			if (paper.getBounds().contains(e.getX(), e.getY())) {
	            int offsetX = e.getX() - paper.getBounds().x;
	            int offsetY = e.getY() - paper.getBounds().y;				
				paper.hintText = paper.getHintValue(offsetX, offsetY);
				if (paper.hintText != null) {
					Point p = e.getPoint();
					pressPoint = e.getPoint();
					String[] hintText = paper.hintText;
					hintLabels = new ChartLabelBase[hintText.length];
					for (int i = 0; i < hintText.length; i++) {
						hintLabels[i] = new ChartLabelBase(hintText[i]);
						hintLabels[i].setChartTextStyle(hintStyle);
					}
				} else {
					hintLabels = null;
				}
			}
		}

		// Cursor feedback uses coordinates relative to the simple paper: arrow buttons give a
		// vertical resize cursor for bench layout and a horizontal one otherwise, the rest of the
		// scrollbar a hand and anything else the default.
		if (platform.getSimplePaper() != null) {
			if (platform.getSimplePaper().getScrollbar() != null) {
				int x = e.getX()
						- platform.getSimplePaper().getBounds().x;
				int y = e.getY()
						- platform.getSimplePaper().getBounds().y;

				boolean inArrow = false;
				if ((platform.getSimplePaper().getScrollbar()
						.getLeftButtonBounds().contains(x, y))
						|| (platform.getSimplePaper().getScrollbar()
								.getRightButtonBounds().contains(x, y))) {
					inArrow = true;
				}
				if (inArrow) {
					if (platform.getSimplePaper().isBench())
						setCursor(Cursor
								.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
					else
						setCursor(Cursor
								.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
				} else {
					if (platform.getSimplePaper().getScrollbar()
							.getBounds().contains(x, y))
						setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					else
						setCursor(Cursor
								.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		}
		repaint();
	}

	/**
	 * Turns the drag into whole-number angle changes scaled by the smaller panel side: with a 300
	 * pixel side, 10 pixels right adds round(10*360/300/π) = 4 to the X angle and 10 pixels up
	 * adds round(10*180/300/π) = 2 to the Y angle.
	 */
	private void rotateByAngle(MouseEvent e) {
		float h = platform.getHeight();
		float dimension = h < platform.getWidth() ? h : platform.getWidth();
		angles[0] += (float) Math.round((float) ((e.getX() - dragOrigin.x) * 360.0F
				/ dimension / Math.PI));
		// One wrap step keeps X in range, e.g. -3 becomes 357 and 362 becomes 2; Y is clamped to
		// 0..90 instead.
		angles[0] = angles[0] < 0 ? angles[0] + 360 : angles[0];
		angles[0] = angles[0] > 360 ? angles[0] - 360 : angles[0];
		angles[1] += (float) Math.round((float) ((dragOrigin.y - e.getY()) * 180.0F
				/ dimension / Math.PI));
		angles[1] = angles[1] > 90 ? 90 : angles[1];
		angles[1] = angles[1] < 0 ? 0 : angles[1];
		paper.properties.setAngleX(angles[0]);
		paper.properties.setAngleY(angles[1]);
	}

	/**
	 * The local angles start at zero, so they hold only this step: a vertical drag turns about X
	 * scaled by width, a horizontal drag about Y scaled by height, e.g. 10 pixels down in a 400
	 * wide panel gives 10*360/400/π ≈ 2.86.
	 */
	private void rotateFreely(MouseEvent e) {
		float[] angles = new float[2];
		angles[0] += (e.getY() - dragOrigin.y) * 360.0F / platform.getWidth()
				/ Math.PI;
		angles[1] += (dragOrigin.x - e.getX()) * 360.0F / platform.getHeight()
				/ Math.PI;
		deltaMatrix.unit();
		deltaMatrix.xrot(angles[0]);
		deltaMatrix.yrot(angles[1]);

		rotationMatrix.mul(deltaMatrix);
		paper.properties.setRotationMatrix(rotationMatrix.getMatrix());
	}

	/**
	 * Like rotateFreely with the axes swapped: horizontal movement drives the X turn scaled by
	 * height, vertical movement the Y turn scaled by width.
	 */
	private void rotateAround(MouseEvent e) {
		float[] angles = new float[2];
		angles[0] += (dragOrigin.x - e.getX()) * 360.0F / platform.getHeight()
				/ Math.PI;
		angles[1] += (e.getY() - dragOrigin.y) * 360.0F / platform.getWidth()
				/ Math.PI;

		deltaMatrix.unit();
		deltaMatrix.xrot(angles[0]);
		deltaMatrix.yrot(angles[1]);

		rotationMatrix.mul(deltaMatrix);
		paper.properties.setRotationMatrix(rotationMatrix.getMatrix());
	}

	/**
	 * Scrolls by the signed distance from the scrollbar's edge to a point inside the simple paper
	 * but outside the scrollbar.
	 */
	void scrollTo(int x, int y) {
		if (platform.getSimplePaper() == null)
			return;
		if (platform.getSimplePaper().getBounds()
				.contains(x, y)) {
			if (platform.getSimplePaper().getScrollbar()
					.getBounds().contains(x, y)) {
				return;
			}
			Rectangle2D fBounds = platform.getSimplePaper()
					.getScrollbar().getBounds();
			float scroll = 0;
			if (!platform.getSimplePaper().isBench()) {
				// With the scrollbar spanning x 100 to 160, a click at x 80 gives -20 and one at x
				// 200 gives 40; a point between the edges gives no scroll. Bench layout uses y the
				// same way.
				if (x < fBounds.getX()) {
					scroll = (float) (x - fBounds.getX());
				} else if (x > fBounds.getX() + fBounds.getWidth()) {
					scroll = (float) (x - (fBounds.getX() + fBounds
							.getWidth()));
				} else {
					return;
				}
			} else {
				if (y < fBounds.getY()) {
					scroll = (float) (y - fBounds.getY());
				} else if (y > fBounds.getY() + fBounds.getHeight()) {
					scroll = (float) (y - (fBounds.getY() + fBounds
							.getHeight()));
				} else {
					return;
				}
			}
			// The same distance is passed as both move values, and only when the scrollbar accepts
			// it as within bounds.
			float hc = scroll;
			float vc = scroll;
			if (!platform.getSimplePaper().getScrollbar()
					.isOutBounds(hc, vc)) {
				platform.setMoveLenght(
						hc, vc);
				platform.getSimplePaper().locate();
				platform.getSimplePaper().setShowIndex();
				platform.getSimplePaper().getScrollbar()
						.setMouseLoc(x, y);
				paper.init();
				paper.locate();
				repaint();
			}
		}
	}

	/**
	 * Moves the simple paper by the drag offset along x, or along y for bench layout, and returns
	 * true only when the scrollbar accepted the move.
	 */
	private boolean moveSimplePaper(MouseEvent e) {
		if (platform.getSimplePaper() == null)
			return false;
		int hc = 0;
		int vc = 5;
		int xc = 0;
		int yc = 0;
		int originData = e.getX() - dragOrigin.x;
		if (platform.getSimplePaper().isBench()) {
			originData = e.getY() - dragOrigin.y;
		}
		// Area 0 changes the first value, 1 the second, 2 both; any other area leaves both at
		// zero.
		switch (pressedArea) {
		case 0:
			xc = originData;
			break;
		case 1:
			yc = originData;
			break;
		case 2:
			xc = originData;
			yc = originData;
			break;
		}
		if (!platform.getSimplePaper().getScrollbar()
				.isOutBounds(xc, yc)) {
			platform.setMoveLenght(xc, yc);
			platform.getSimplePaper().locate();
			platform.getSimplePaper().setShowIndex();
			platform.getSimplePaper().getScrollbar()
					.setMouseLoc(e.getX(), e.getY());
			return true;
		}
		return false;
	}

	/**
	 * Fills and outlines the box only while a selection is active.
	 */
	void drawSelection(Graphics2D g2) {
		if (selectRect != null && selecting) {
			ChartRenderTools.getSelectAreaFillColor().fill(g2, selectRect);
			ChartRenderTools.getSelectAreaPen().draw(g2, selectRect);
		}
	}

	/**
	 * Rebuilds the selection rectangle from the start point and the pointer so it has a top-left
	 * corner and positive size whatever way the drag went.
	 */
	void updateSelection(MouseEvent e) {
		if (selectStart == null || !selecting
				|| platform.getSimplePaper() == null) {
			return;
		}
		Point p = e.getPoint();
		Rectangle pBounds = getBounds();
		int ex = p.x < 0 ? 0 : p.x;
		ex = p.x > pBounds.x + pBounds.width ? pBounds.x + pBounds.width : p.x;
		int ey = p.y < 0 ? 0 : p.y;
		ey = p.y > pBounds.y + pBounds.height ? pBounds.y + pBounds.height : p.y;
		int sx = selectStart.x < ex ? selectStart.x : ex;
		int sy = selectStart.y < ey ? selectStart.y : ey;
		int w = Math.abs(ex - selectStart.x);
		int h = Math.abs(ey - selectStart.y);

		selectRect = new Rectangle(sx, sy, w, h);
	}

	/**
	 * Starts a selection only when a simple paper exists and the press is outside its bounds;
	 * presses on the paper are left to scrolling.
	 */
	void startSelection(MouseEvent e) {
		int x = e.getPoint().x;
		int y = e.getPoint().y;
		Rectangle bounds = getBounds();
		boolean inPaper = x >= 0 && x < bounds.width && y >= 0 && y < bounds.height;
		if (platform.getSimplePaper() == null
				|| platform.getSimplePaper().getBounds()
						.contains(x, y)) {
			return;
		} else {
			selecting = true;
			if (selectStart == null) {
				selectStart = new Point();
			}
			selectStart.x = x;
			selectStart.y = y;
		}
	}

	/**
	 * Turns the selected span into scroll values, then clears selection state whatever happened.
	 */
	void endSelection() {
		if (selecting && platform.getSimplePaper() != null
				&& selectRect != null) {
			float hc = 0.0f;
			float vc = 0.0f;
			// The graph area is shifted by the paper's offset so it is in the same panel
			// coordinates as the selection rectangle.
			Rectangle bounds = platform.getChartCoordinatePaper()
					.getGraphArea();
			bounds.x += platform.getChartCoordinatePaper().getBounds().x;
			bounds.y += platform.getChartCoordinatePaper().getBounds().y;
			if (!platform.getSimplePaper().isBench()) {
				float sx = selectRect.x;
				float ex = selectRect.x + selectRect.width;
				sx = sx < bounds.x ? bounds.x : sx;
				sx = sx > bounds.x + bounds.width ? bounds.x + bounds.width
						: sx;
				ex = ex < bounds.x ? bounds.x : ex;
				ex = ex > bounds.x + bounds.width ? bounds.x + bounds.width
						: ex;
				// The left and right gaps become fractions of the graph width scaled to the
				// scrollbar width: graph x 50 width 200, selection 100 to 200 and a scrollbar 80
				// wide give hc = 0.25*80 = 20 and vc = 0.25*80 = 20.
				float hcoef1 = (sx - bounds.x) / bounds.width;
				float hcoef2 = (bounds.x + bounds.width - ex) / bounds.width;
				hc = (float) (hcoef1 * platform.getSimplePaper()
						.getScrollbar().getBounds().getWidth());
				vc = (float) (hcoef2 * platform.getSimplePaper()
						.getScrollbar().getBounds().getWidth());
			} else {
				float sy = selectRect.y;
				float ey = selectRect.y + selectRect.height;
				sy = sy < bounds.y ? bounds.y : sy;
				sy = sy > bounds.y + bounds.height ? bounds.y + bounds.height
						: sy;
				ey = ey < bounds.y ? bounds.y : ey;
				ey = ey > bounds.y + bounds.height ? bounds.y + bounds.height
						: ey;
				float vcoef1 = (sy - bounds.y) / bounds.height;
				float vcoef2 = (bounds.y + bounds.height - ey) / bounds.height;

				hc = (float) (vcoef1 * platform.getSimplePaper()
						.getScrollbar().getBounds().getHeight());
				vc = (float) (vcoef2 * platform.getSimplePaper()
						.getScrollbar().getBounds().getHeight());

			}
			// The second value is negated because it measures the gap from the far end; an
			// out-of-bounds result is ignored.
			if (platform.getSimplePaper().getScrollbar()
					.isOutBounds(hc, -vc)) {
			} else {
				platform.setMoveLenght(hc,
						-vc);
				platform.getSimplePaper().locate();
				platform.getSimplePaper().setShowIndex();
				Point p = new Point();
				p.x = (int) platform.getSimplePaper()
						.getScrollbar().getBounds().getX();
				p.y = (int) platform.getSimplePaper()
						.getScrollbar().getBounds().getY();
				paper.init();
				paper.locate();
				// The scrollbar's corner becomes the drag origin for the next drag.
				dragOrigin = p;
				repaint();
			}
		}
		selectStart = null;
		selecting = false;
		selectRect = null;
	}

	/**
	 * The origin and pressed area must be set here first, since mouseDragged and moveSimplePaper
	 * read them.
	 */
	public void mousePressed(MouseEvent e) {
		dragOrigin = e.getPoint();
		pressedArea = platform.getMousePosition(e.getX(), e.getY());
		startSelection(e);
	}

	/**
	 * Opens the drill-down document for the given outer and inner group values.
	 */
	public void loadDrilldown(String x_dim, String z_dim) {
		// Walks up the parents to the enclosing applet, whose context opens the document.
		Component container = getParent();
		while (!(container instanceof appletChart)) {
			container = container.getParent();
		}
		if (container != null) {
			try {
				URL newDoc = null;
				if (x_dim == null)
					x_dim = x_dim;
				else
					x_dim = x_dim.trim();
				if (z_dim == null)
					z_dim = z_dim;
				else
					z_dim = z_dim.trim();

				appletChart parentapplet = (appletChart) container;
				AppletContext ac = parentapplet.getAppletContext();
				URL doc = parentapplet.getDocumentBase();

				// A non-empty hyperlink template takes precedence over the prefix and map and must
				// give an absolute URL.
				String urlName = loader.getHyperLink();
				if (urlName != null && !urlName.equals("")) {
					String linkName = urlName;
					linkName = parseHyperLink(linkName, x_dim, z_dim);
					newDoc = new URL(linkName);
				} else if (this.drilldownPrefix != null) {
					// The lookup key is the inner value alone, or outer and inner joined by an
					// underscore.
					String fileName = null;
					if (x_dim == null)
						fileName = z_dim;
					else
						fileName = x_dim + "_" + z_dim;
					if (drilldownMap != null && drilldownMap.size() != 0) {
						String item = (String) drilldownMap.get(fileName);
						if (item != null) {
							// a mapped file name, like the prefix one, is relative to the document
							item = escapeFileName(item);
							newDoc = new URL(doc, item);
						} else {
							// With prefix "sales", outer "North" and inner "Q1" the name becomes
							// sales_North_Q1.html, resolved against the document base.
							fileName = escapeFileName(this.drilldownPrefix + "_"
									+ fileName + ".html");
							newDoc = new URL(doc, fileName);
						}
					} else {
						fileName = escapeFileName(this.drilldownPrefix + "_"
								+ fileName + ".html");
						newDoc = new URL(doc, fileName);
					}
				}
				if (newDoc == null)
					return;
				// Navigation is skipped only when the inner value is "report" in any case, there
				// is exactly one category and the data is one group.
				if (!z_dim.equalsIgnoreCase("report")
						|| platform.getDataSetModel().getCategoryCount() != 1
						|| !platform.getDataSetModel().isOneGroup()) {
					ac.showDocument(newDoc, "_self");
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the X axis hyperlink for the given X dimension value.
	 */
	public void loadAxisXDrilldown(String x_dim) {
		Component container = getParent();
		while (!(container instanceof appletChart)) {
			container = container.getParent();
		}
		if (container != null) {
			try {
				URL newDoc = null;
				if (x_dim == null)
					x_dim = x_dim;
				else
					x_dim = x_dim.trim();
				appletChart parentapplet = (appletChart) container;
				AppletContext ac = parentapplet.getAppletContext();
				URL doc = parentapplet.getDocumentBase();
				// Only the X template is used; with none, nothing is opened. The page opens in the
				// top frame, not the chart's own frame.
				String urlName = loader.getXHyperLink();
				if (urlName != null && !urlName.equals("")) {
					String linkName = urlName;
					linkName = parseXHyperLink(linkName, x_dim);
					newDoc = new URL(linkName);
				}
				if (newDoc != null) {
					ac.showDocument(newDoc, "_top");
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Opens the Z axis hyperlink for the given dimension value.
	 */
	public void loadAxisZDrilldown(String x_dim) {
		Component container = getParent();
		while (!(container instanceof appletChart)) {
			container = container.getParent();
		}
		if (container != null) {
			try {
				URL newDoc = null;
				if (x_dim == null)
					x_dim = x_dim;
				else
					x_dim = x_dim.trim();
				appletChart parentapplet = (appletChart) container;
				AppletContext ac = parentapplet.getAppletContext();
				URL doc = parentapplet.getDocumentBase();

				// Same as the X axis case but with the Z template and its placeholder.
				String urlName = loader.getZHyperLink();
				if (urlName != null && !urlName.equals("")) {
					String linkName = urlName;
					linkName = parseZHyperLink(linkName, x_dim);
					newDoc = new URL(linkName);
				}
				if (newDoc != null) {
					ac.showDocument(newDoc, "_top");
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}

	public void setDrilldownPrefix(String prefix) {
		drilldownPrefix = prefix;
	}

	/**
	 * Reads alternating key and file tokens split on '^' into a new map, e.g.
	 * "North^n.html^South^s.html" maps North to n.html and South to s.html; a null string keeps
	 * the current map.
	 */
	public void setDrilldownMap(String mapstr) {
		if (mapstr == null)
			return;
		drilldownMap = new Hashtable();
		StringTokenizer st = new StringTokenizer(mapstr, "^");
		try {
			// Parsing ends when the tokenizer runs out and nextToken throws
			// NoSuchElementException; a last key with no file after it is not stored.
			while (true) {
				String token = null;
				token = st.nextToken();
				String key = token;
				String url = st.nextToken();
				drilldownMap.put(key, url);
			}
		} catch (NoSuchElementException e) {
		}
	}

	public static String parseXHyperLink(String linkName, String arg) {
		StringBuffer nl = new StringBuffer(linkName);
		String sLinkName = nl.toString();
		int idx = -1;
		idx = sLinkName.indexOf("@XDIM");
		if (idx != -1) {
			nl.replace(idx, idx + 5, arg);
		}
		return nl.toString();
	}

	public static String parseZHyperLink(String linkName, String arg) {
		StringBuffer nl = new StringBuffer(linkName);
		String sLinkName = nl.toString();
		int idx = -1;
		idx = sLinkName.indexOf("@ZDIM");
		if (idx != -1) {
			nl.replace(idx, idx + 5, arg);
		}
		return nl.toString();
	}

	public static String parseHyperLink(String linkName, String xDimArg,
			String zDimArg) {
		StringBuffer nl = new StringBuffer(linkName);
		String sLinkName = nl.toString();
		int idx = 0;
		idx = sLinkName.indexOf("@OUTER");
		while (idx != -1) {
			if (xDimArg != null)
				nl.replace(idx, idx + 6, xDimArg);
			else
				nl.replace(idx, idx + 6, zDimArg);

			// Searching again from just past the previous match position moves forward through the
			// buffer as it changes.
			idx = nl.toString().indexOf("@OUTER", (idx + 1));
		}
		if (xDimArg == null && idx != -1)
			return nl.toString();
		sLinkName = nl.toString();
		idx = sLinkName.indexOf("@INNER");
		while (idx != -1) {
			nl.replace(idx, idx + 6, zDimArg);
			idx = nl.toString().indexOf("@INNER", (idx + 1));
		}
		return nl.toString();
	}

	/**
	 * Replaces every character that a file name cannot hold on common systems (\ / : * ? " < > |)
	 * with '-', e.g. "a/b:c" gives "a-b-c".
	 */
	public static String escapeFileName(String fileName) {
		int len = fileName.length();
		String escapeStr = "-";
		char escapeChar = '-';
		String result = fileName;
		for (int i = 0; i < len; i++) {
			char c = fileName.charAt(i);
			if (c == '\\' || c == '/' || c == ':' || c == '*' || c == '?'
					|| c == '"' || c == '<' || c == '>' || c == '|') {
				result = result.replace(c, escapeChar);
			}
		}
		return result;
	}

}
