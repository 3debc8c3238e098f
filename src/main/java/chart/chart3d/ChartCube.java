package chart.chart3d;

import chart.ChartShowValueCondition;
import chart.ChartShowValueSubCondition;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartGraphicsUtil;
import chart.graphics.ChartPenStyle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.Vector;

import jet.util.JRInterruptedException;

/**
 * The class implements a cube type object of chart.
 *
 * Instances of ChartCube hold data used for the drawing of a cube. 
 * Cube objects also draws itself using different filled pattern,
 * given different type of faces.
 *
 */
public class ChartCube extends ChartBlock{
	
	/** Visible faces of the cube. */
	protected int shownFaces;
	
	/** The current path to build the face. */
	GeneralPath facePath = new GeneralPath();

	/** The four corners of the face. */
	Point2D.Float corners[] = new Point2D.Float[4];

	/* Stroke pattern and parameters */
	/** The pen used to draw edges of the cube. */
	ChartPenStyle pen;
	
	/** The fill properties. */
	ChartFillPattern fillPattern;
	
	/** Working arrays. */
	private static int xPoints[] = new int[4];
	private static int yPoints[] = new int[4];

	float[][] scratch = new float[8][2];

	/** base value for negative bar */	
	float baseValue = 0;

	/** number of threshold in each bar chart */
	int[] counts = new int[3];

	/** total number of threshold in charts */
	int shownCount;
	
	/** flags indicate need to draw bars for the bar chart */
	boolean drawFirst = true;
	boolean drawMiddle = true;
	boolean drawLast =true;
	
	/** reusable common area object */
	GeneralPath areaPath = new GeneralPath();

	/** threshold color array */
	Color[] thresholdColors;

	/** selected color */
	Color selectedColor = Color.decode("0x197ae6");

	/** default bar color */
	Color fillColor = Color.decode("0xf00f83");

	/** transparency value */
	float alpha=0.6f;

	/** whether it's a null value bar */
	boolean nullValueBar = false;

	/** whether this region is negative */
	public boolean negative;

	/** saved value index when reversing */
	private int[] savedIndex = new int[3];

	/** the out box of the cube */
	private GeneralPath outline=new GeneralPath();

	/** top points near minimum X,
	 *  top points near maximum X,
	 *  top points near maximum Y. */
	private int farMinX, farMaxX, farMaxY;
	/** bottom points near minimum X, maximum X, minimum Y */
	private int minX, maxX, minY;
	
	/** is selected or not */
	private boolean selected;
	
	/*
	 * For show value conditional support
	 */
	private float highValue,lowValue,orientation;
	private ChartShowValueCondition		condition;
	private float[]				steps;

	/**
	 * Constructor.
	 */
	public ChartCube() {
		super();
		vertex = new float[8][3];
		tVertex = new float[8][2];
		/* corners for face */
		for(int k=0; k<4; k++) {
			corners[k] = new Point2D.Float();
		}
		fillPattern = new ChartColorPattern("Red");
		pen = new ChartPenStyle("Solid Line");
	}

	/**
	 * Draws an shape using the vertexes as defined.
	 * Gets the four corners's coordinates and fill it
	 * with given pattern.
	 *
	 * @param g The graphics object to draw this cube.
	 */
	public void draw(Graphics2D g, int faceToDraw, boolean transform, ChartPenStyle style) {
		/* Draws each face at a time, based on given number */
		for(int k=0; k<6; k++) {
			// Bit k of faceToDraw selects face k, so 0x3F draws all six faces and 0x09 draws only
			// faces 0 and 3.
			if(((faceToDraw>>(k))&1) == 1) {
				// tVertex holds the base corners at 0..3 and the far corners at 4..7, so each face
				// takes two indexes from each group or four from one.
				int p = 0;
				/* Reset the current path for this face */
				facePath.reset();
				/* Each face is compose by four corners */
				switch(k) {
					case 0 : /* All vertices at same Z but 1 - top */
						p++;
						corners[0].x = tVertex[p][0];
						corners[0].y = tVertex[p++][1];
						corners[1].x = tVertex[p][0];
						corners[1].y = tVertex[p][1];
						p += 4;
						corners[2].x = tVertex[p][0];
						corners[2].y = tVertex[p--][1];
						corners[3].x = tVertex[p][0];
						corners[3].y = tVertex[p][1];
						break;
					case 1 : /* All vertices at same Z but 0 - base */
						corners[0].x = tVertex[p][0];
						corners[0].y = tVertex[p][1];
						p+=3;
						corners[1].x = tVertex[p][0];
						corners[1].y = tVertex[p][1];
						p+=4;
						corners[2].x = tVertex[p][0];
						corners[2].y = tVertex[p][1];
						p-=3;
						corners[3].x = tVertex[p][0];
						corners[3].y = tVertex[p][1];
						break;
					case 2 : /* All vertices at same X but 7 - back */
						p+=4;
						corners[0].x = tVertex[p][0];
						corners[0].y = tVertex[p++][1];
						corners[1].x = tVertex[p][0];
						corners[1].y = tVertex[p++][1];
						corners[2].x = tVertex[p][0];
						corners[2].y = tVertex[p++][1];
						corners[3].x = tVertex[p][0];
						corners[3].y = tVertex[p][1];
						break;
					case 3 : /* All vertices at same X but 4 - front */
						corners[0].x = tVertex[p][0];
						corners[0].y = tVertex[p++][1];
						corners[1].x = tVertex[p][0];
						corners[1].y = tVertex[p++][1];
						corners[2].x = tVertex[p][0];
						corners[2].y = tVertex[p++][1];
						corners[3].x = tVertex[p][0];
						corners[3].y = tVertex[p][1];
						break;
					case 4 : /* All vertices at same Y but 5 - right */
						p+=3;
						corners[0].x = tVertex[p][0];
						corners[0].y = tVertex[p--][1];
						corners[1].x = tVertex[p][0];
						corners[1].y = tVertex[p][1];
						p+=4;
						corners[2].x = tVertex[p][0];
						corners[2].y = tVertex[p++][1];
						corners[3].x = tVertex[p][0];
						corners[3].y = tVertex[p][1];
						break;
					case 5 : /* All vertices at same Y but 3 - left */
						corners[0].x = tVertex[p][0];
						corners[0].y = tVertex[p++][1];
						corners[1].x = tVertex[p][0];
						corners[1].y = tVertex[p][1];
						p+=4;
						corners[2].x = tVertex[p][0];
						corners[2].y = tVertex[p--][1];
						corners[3].x = tVertex[p][0];
						corners[3].y = tVertex[p][1];
						break;
				}

				/* Build the shape of this face */
				facePath.moveTo(corners[0].x, corners[0].y);
				facePath.lineTo(corners[1].x, corners[1].y);
				facePath.lineTo(corners[2].x, corners[2].y);
				facePath.lineTo(corners[3].x, corners[3].y);
				facePath.lineTo(corners[0].x, corners[0].y);
				/* Fill with fill pattern given */
				if(fillPattern != null) {
					fillPattern.fill(g, facePath);
				}
				/* Stroke the outline */
				if(transform) {
					style.draw(g, facePath);
				}
				if(selected) {
					ChartGraphicsUtil.drawSelectedShape(g, facePath);
				}
			}
		}
	}
	/**
	 * draw for side view in thrshld. Fill all region with different color.
	 *
	 */
	public void draw1(Graphics2D g, int faceToDraw, boolean transform,boolean positive, ChartPenStyle style) {
		// In both threshold draw methods, counts[0] is the total number of threshold colors,
		// counts[1] the number of stacked blocks, and counts[2] the number of regions before the
		// blocks. Block faces sit at multiples of 4 in tVertex, and threshold areas start after
		// the (counts[1]+1)*4 block vertices.
		if (drawFirst) {
			for (int i = 0; i < counts[2]; i++) {
				if(positive) {
					g.setColor(ChartColorPattern.transparent(thresholdColors[i], alpha));
				} else {
					// For a negative bar the color list is read from the end, so region i takes
					// color counts[0]-i-1. With 5 colors, region 0 takes color 4.
					g.setColor(ChartColorPattern.transparent(thresholdColors[counts[0]-i-1], alpha));
				}
				// With counts = {5, 2, 1} and i = 0, this gives (2+1)*4 + 1*4 = 16, the first
				// four-vertex group after the three block groups.
				drawArea(g, (counts[1]+1)*4 + (i+1)*4);
			}
		}
		if (drawMiddle) {
			for (int i = 0; i < counts[1]; i++) {
				// A null value bar keeps its threshold areas but has no block faces drawn.
				if(!nullValueBar){
					drawB(g, faceToDraw, transform, i*4, style);
				}
				if(positive) {
					g.setColor(ChartColorPattern.transparent(thresholdColors[counts[2]+i], alpha));				
				} else {
					g.setColor(ChartColorPattern.transparent(thresholdColors[counts[0]-counts[2]-i-1], alpha));	
				}
				drawArea(g, (counts[1]+1)*4 + (i+1+counts[2])*4);
			}
			if(!nullValueBar){
				// The last block boundary, at 4*counts[1], is drawn after the loop because the
				// loop only covers the lower boundary of each block.
				drawB(g, faceToDraw, transform, 4*counts[1], style);	
			}		
		}
		if(drawLast) {
			// When counts[1] + counts[2] already uses every color, no trailing regions remain.
			if(0 < (counts[0] - counts[1] - counts[2])) {
				for (int i = 0; i < (counts[0] - counts[1] - counts[2]); i++) {
					if(positive) {
						g.setColor(ChartColorPattern.transparent(thresholdColors[i+counts[1]+counts[2]], alpha));
					} else {
						g.setColor(ChartColorPattern.transparent(thresholdColors[counts[0]-counts[1]-counts[2]-i-1], alpha));
					}
					// Trailing regions come after the counts[1]+1 block groups and the
					// counts[1]+counts[2] middle areas, which is why the group index is
					// 2*counts[1]+2+i+counts[2].
					drawArea(g, ((2*counts[1]+2) + i + counts[2]) * 4);
				}
			}
		}
	}

	/**
	 * draw for side view in thrshld. Fill each region with different color.
	 *
	 */
	public void draw2(Graphics2D g, int faceToDraw, boolean transform, boolean positive, ChartPenStyle style) {
		// draw2 walks the same regions as draw1 in reverse order, last group first, so surfaces
		// drawn earlier end up underneath later ones.
		if(drawFirst) {
			if(0 < (counts[0] - counts[1] - counts[2])) {
				for (int i = counts[0]-counts[1]-counts[2]-1; i >= 0; i--) {
					if(positive) {
						g.setColor(ChartColorPattern.transparent(thresholdColors[i+counts[1]+counts[2]], alpha));
					} else {
						g.setColor(ChartColorPattern.transparent(thresholdColors[counts[0]-counts[1]-counts[2]-1-i], alpha));	
					}
					drawArea(g, ((2*counts[1]+2) + i + counts[2]) * 4);
				}
			}
		}
		if (drawMiddle) {
			if(!nullValueBar) {
				// The top block boundary is drawn first here; each lower boundary is drawn after
				// its area, which mirrors the order in draw1.
				drawB(g, faceToDraw, transform, 4*counts[1], style);
			}
			for (int i = counts[1]-1; i >= 0; i--) {
				if(positive) {
					g.setColor(ChartColorPattern.transparent(thresholdColors[i+counts[2]], alpha));
				} else {
					g.setColor(ChartColorPattern.transparent(thresholdColors[counts[0]-counts[2]-i-1], alpha));	
					
				}
				drawArea(g, (counts[1]+1)*4 + (i+1+counts[2])*4);
				if(!nullValueBar) {
					drawB(g, faceToDraw, transform, i*4, style);
				}
			}
		}
		if (drawLast) {
			for (int i = counts[2]-1; i >= 0; i--) {
				if(positive) {
					g.setColor(ChartColorPattern.transparent(thresholdColors[i], alpha));
				} else {
					g.setColor(ChartColorPattern.transparent(thresholdColors[counts[0]-i-1], alpha));	
				}
				drawArea(g, (counts[1]+1)*4 + (i+1)*4);
			}
		}
	}

	/**
	 * Draws an area using the vertexes as defined. Gets the four corners's
	 * coordinates and fill it with given pattern.
	 */
	public void drawArea(Graphics2D g, int p) {
		corners[0].x = tVertex[p][0];
		corners[0].y = tVertex[p++][1];
		corners[1].x = tVertex[p][0];
		corners[1].y = tVertex[p++][1];
		corners[2].x = tVertex[p][0];
		corners[2].y = tVertex[p++][1];
		corners[3].x = tVertex[p][0];
		corners[3].y = tVertex[p][1];

		/* Build the shape of this face */
		areaPath.reset();
		areaPath.moveTo(corners[0].x, corners[0].y);
		areaPath.lineTo(corners[1].x, corners[1].y);
		areaPath.lineTo(corners[2].x, corners[2].y);
		areaPath.lineTo(corners[3].x, corners[3].y);
		areaPath.lineTo(corners[0].x, corners[0].y);

		/* Fill with fill pattern given */
		g.fill(areaPath);
	}

	/**
	 *  draw faces at the given base
	 */
	public void drawB(Graphics2D g, int faceToDraw, boolean transform,
			int base, ChartPenStyle style) {
		// This has the same face layout as draw, but every index is offset by base, so one call
		// draws the block whose vertices start at tVertex[base].
		for (int k = 0; k < 6; k++) {
			if (((faceToDraw >> (k)) & 1) == 1) {
				int p = base;
				/* Reset the current path for this face */
				facePath.reset();
				/* Each face is compose by four corners */
				switch (k) {
				case 0: /* All vertices at same Z but 1 - top */
					p++;
					corners[0].x = tVertex[p][0];
					corners[0].y = tVertex[p++][1];
					corners[1].x = tVertex[p][0];
					corners[1].y = tVertex[p][1];
					p += 4;
					corners[2].x = tVertex[p][0];
					corners[2].y = tVertex[p--][1];
					corners[3].x = tVertex[p][0];
					corners[3].y = tVertex[p][1];
					break;
				case 1: /* All vertices at same Z but 0 - base */
					corners[0].x = tVertex[p][0];
					corners[0].y = tVertex[p][1];
					p += 3;
					corners[1].x = tVertex[p][0];
					corners[1].y = tVertex[p][1];
					p += 4;
					corners[2].x = tVertex[p][0];
					corners[2].y = tVertex[p][1];
					p -= 3;
					corners[3].x = tVertex[p][0];
					corners[3].y = tVertex[p][1];
					break;
				case 2: /* All vertices at same X but 7 - back */
					p += 4;
					corners[0].x = tVertex[p][0];
					corners[0].y = tVertex[p++][1];
					corners[1].x = tVertex[p][0];
					corners[1].y = tVertex[p++][1];
					corners[2].x = tVertex[p][0];
					corners[2].y = tVertex[p++][1];
					corners[3].x = tVertex[p][0];
					corners[3].y = tVertex[p][1];
					break;
				case 3: /* All vertices at same X but 4 - front */
					corners[0].x = tVertex[p][0];
					corners[0].y = tVertex[p++][1];
					corners[1].x = tVertex[p][0];
					corners[1].y = tVertex[p++][1];
					corners[2].x = tVertex[p][0];
					corners[2].y = tVertex[p++][1];
					corners[3].x = tVertex[p][0];
					corners[3].y = tVertex[p][1];
					break;
				case 4: /* All vertices at same Y but 5 - right */
					p += 3;
					corners[0].x = tVertex[p][0];
					corners[0].y = tVertex[p--][1];
					corners[1].x = tVertex[p][0];
					corners[1].y = tVertex[p][1];
					p += 4;
					corners[2].x = tVertex[p][0];
					corners[2].y = tVertex[p++][1];
					corners[3].x = tVertex[p][0];
					corners[3].y = tVertex[p][1];
					break;
				case 5: /* All vertices at same Y but 3 - left */
					corners[0].x = tVertex[p][0];
					corners[0].y = tVertex[p++][1];
					corners[1].x = tVertex[p][0];
					corners[1].y = tVertex[p][1];
					p += 4;
					corners[2].x = tVertex[p][0];
					corners[2].y = tVertex[p--][1];
					corners[3].x = tVertex[p][0];
					corners[3].y = tVertex[p][1];
					break;
				}

				/* Build the shape of this face */
				facePath.moveTo(corners[0].x, corners[0].y);
				facePath.lineTo(corners[1].x, corners[1].y);
				facePath.lineTo(corners[2].x, corners[2].y);
				facePath.lineTo(corners[3].x, corners[3].y);
				facePath.lineTo(corners[0].x, corners[0].y);
				// Without a condition the type is 0, which falls through to the plain pattern
				// fill.
				int conditionType=0;
				if (condition!=null) {
					conditionType=condition.getConditionType();
				}
				// for condition type 2, faces 2 and 3 get the single color of the value at their end
				if (conditionType==2 && (k==2 || k==3) ) {
					// -1 is an internal marker that routes these two faces to fillCondition, which
					// colors a face by a single end value instead of by bands.
					conditionType=-1;
				}
				switch (conditionType) {
				case -1:
					// The sign of orientation decides whether face 2 shows the high end (positive)
					// or the low end, and face 3 always takes the opposite end.
					if (k == 2)
						if (orientation > 0)
							fillCondition(g, condition, facePath, true);
						else
							fillCondition(g, condition, facePath, false);
					else if (k == 3) {
						if (orientation > 0)
							fillCondition(g, condition, facePath, false);
						else
							fillCondition(g, condition, facePath, true);
					}
					break;
				case 0:
				case 1:
				case 5:
					/* Fill with fill pattern given */
					if (fillPattern != null) {
						fillPattern.fill(g, facePath);
					}
					break;
				case 2:
					// base/4 is the block number, which drawCondition uses to choose this block's
					// value range within the step list.
					drawCondition(g, corners, facePath, base / 4);
					break;
				}

				/* Stroke the outline */
				if (transform) {
					style.draw(g, facePath);
				}
				if(selected) {
					ChartGraphicsUtil.drawSelectedShape(g, facePath);
				}
			}
		}
	}

	
	/**
	 * Determines if a point is inside the cube.
     *
	 * @param w Width 
	 * @param h Height
	 * @param targetX x-coordinate of point (relative to elementBounds)
	 * @param targetY y-coordinate of point (relative to elementBounds)
	 * @return True if point (x,y) is in cube
	 */
	public boolean inBar(int w, int h, int targetX, int targetY) {
		boolean result = false;

		// Any failure during the hit test, such as an index past the end of tVertex, counts as a
		// miss. An interruption is still passed to the caller.
		try {
			if (inBar1(w, h, targetX,targetY)) {
				result = true;
			} 
		} catch(JRInterruptedException e)	{
		    throw e;
		}
		catch (Exception e) { // deal any invalid data error
			result = false;
		}
		return result;
	}

	/**
	 * hit test
	 */
	public boolean inBar1(int w, int h, int targetX, int targetY) {
		int k;
		boolean result = false, inFace = false;
		int p;
		for (k = 0; k < 6; k++) {
			/* Reset the current path for this face */
			p = 0;
			/* Each face is compose by four corners */
			switch (k) {
				case 0: /* All vertices at same Z but 1 - top */
					p++;
					corners[0].x = tVertex[p][0];
					corners[0].y = tVertex[p++][1];
					corners[1].x = tVertex[p][0];
					corners[1].y = tVertex[p][1];
					// The far corners are taken from the top of the whole stack, 4 + counts[1]*4,
					// so the test covers every stacked block at once. With counts[1] = 2, they
					// come from index 12.
					p += (4 + counts[1]*4);
					corners[2].x = tVertex[p][0];
					corners[2].y = tVertex[p--][1];
					corners[3].x = tVertex[p][0];
					corners[3].y = tVertex[p][1];
					break;
				case 1: /* All vertices at same Z but 0 - base */
					corners[0].x = tVertex[p][0];
					corners[0].y = tVertex[p][1];
					p += 3;
					corners[1].x = tVertex[p][0];
					corners[1].y = tVertex[p][1];
					p += (4 + counts[1]*4);
					corners[2].x = tVertex[p][0];
					corners[2].y = tVertex[p][1];
					p -= 3;
					corners[3].x = tVertex[p][0];
					corners[3].y = tVertex[p][1];
					break;
				case 2: /* All vertices at same X but 7 - back */
					p += (4 + counts[1]*4);
					corners[0].x = tVertex[p][0];
					corners[0].y = tVertex[p++][1];
					corners[1].x = tVertex[p][0];
					corners[1].y = tVertex[p++][1];
					corners[2].x = tVertex[p][0];
					corners[2].y = tVertex[p++][1];
					corners[3].x = tVertex[p][0];
					corners[3].y = tVertex[p][1];
					break;
				case 3: /* All vertices at same X but 4 - front */
					corners[0].x = tVertex[p][0];
					corners[0].y = tVertex[p++][1];
					corners[1].x = tVertex[p][0];
					corners[1].y = tVertex[p++][1];
					corners[2].x = tVertex[p][0];
					corners[2].y = tVertex[p++][1];
					corners[3].x = tVertex[p][0];
					corners[3].y = tVertex[p][1];
					break;
				case 4: /* All vertices at same Y but 5 - right */
					p += 3;
					corners[0].x = tVertex[p][0];
					corners[0].y = tVertex[p--][1];
					corners[1].x = tVertex[p][0];
					corners[1].y = tVertex[p][1];
					p += (4 + counts[1]*4);
					corners[2].x = tVertex[p][0];
					corners[2].y = tVertex[p++][1];
					corners[3].x = tVertex[p][0];
					corners[3].y = tVertex[p][1];
					break;
				case 5: /* All vertices at same Y but 3 - left */
					corners[0].x = tVertex[p][0];
					corners[0].y = tVertex[p++][1];
					corners[1].x = tVertex[p][0];
					corners[1].y = tVertex[p][1];
					p += (4 + counts[1]*4);
					corners[2].x = tVertex[p][0];
					corners[2].y = tVertex[p--][1];
					corners[3].x = tVertex[p][0];
					corners[3].y = tVertex[p][1];
					break;
			}
			/* Build the shape of this face */
			facePath.reset();
			facePath.moveTo(corners[0].x, corners[0].y);
			facePath.lineTo(corners[1].x, corners[1].y);
			facePath.lineTo(corners[2].x, corners[2].y);
			facePath.lineTo(corners[3].x, corners[3].y);
			facePath.lineTo(corners[0].x, corners[0].y);

			// The test returns on the first face that contains the point.
			inFace = facePath.contains(targetX,targetY);
			if (inFace) {
				result = true;
				break;
			}
		}
		return result;
	}


	/**
	 * Builds a Vector of html area coordinate strings. This method
	 * simulates the display of the faces to draw and builds one
	 * string for each drawn face.
	 *
	 * @param dataset_index Dataset index.
	 * @param index Data point index.
	 * @param anchor Anchor used to transform the html links.
	 * @param faceToDraw Integer flag to represent the faces that should
	 *        be considered.
	 */
	public Vector CubeToHtml(int dataset_index, int index, Point anchor,
				int faceToDraw) {
		/* Links to be returned */
		Vector links = new Vector();

		/* Current html string being generated */
		StringBuffer html = new StringBuffer(24);

		int k,
			p;

		/* Simulate drawing of faces */
		for(k=0; k<6; k++) {
			if(((faceToDraw>>(k))&1) == 1) {
				p = 0;
				/* Each face is compose by four corners */
				switch(k) {
					case 0 : /* All vertices at same Z but 1 - top */
						p++;
						corners[0].x = tVertex[p][0];
						corners[0].y = tVertex[p++][1];
						corners[1].x = tVertex[p][0];
						corners[1].y = tVertex[p][1];
						p += 4;
						corners[2].x = tVertex[p][0];
						corners[2].y = tVertex[p--][1];
						corners[3].x = tVertex[p][0];
						corners[3].y = tVertex[p][1];
						break;
					case 1 : /* All vertices at same Z but 0 - base */
						corners[0].x = tVertex[p][0];
						corners[0].y = tVertex[p][1];
						p+=3;
						corners[1].x = tVertex[p][0];
						corners[1].y = tVertex[p][1];
						p+=4;
						corners[2].x = tVertex[p][0];
						corners[2].y = tVertex[p][1];
						p-=3;
						corners[3].x = tVertex[p][0];
						corners[3].y = tVertex[p][1];
						break;
					case 2 : /* All vertices at same X but 7 - back */
						p+=4;
						corners[0].x = tVertex[p][0];
						corners[0].y = tVertex[p++][1];
						corners[1].x = tVertex[p][0];
						corners[1].y = tVertex[p++][1];
						corners[2].x = tVertex[p][0];
						corners[2].y = tVertex[p++][1];
						corners[3].x = tVertex[p][0];
						corners[3].y = tVertex[p][1];
						break;
					case 3 : /* All vertices at same X but 4 - front */
						corners[0].x = tVertex[p][0];
						corners[0].y = tVertex[p++][1];
						corners[1].x = tVertex[p][0];
						corners[1].y = tVertex[p++][1];
						corners[2].x = tVertex[p][0];
						corners[2].y = tVertex[p++][1];
						corners[3].x = tVertex[p][0];
						corners[3].y = tVertex[p][1];
						break;
					case 4 : /* All vertices at same Y but 5 - right */
						p+=3;
						corners[0].x = tVertex[p][0];
						corners[0].y = tVertex[p--][1];
						corners[1].x = tVertex[p][0];
						corners[1].y = tVertex[p][1];
						p+=4;
						corners[2].x = tVertex[p][0];
						corners[2].y = tVertex[p++][1];
						corners[3].x = tVertex[p][0];
						corners[3].y = tVertex[p][1];
						break;
					case 5 : /* All vertices at same Y but 3 - left */
						corners[0].x = tVertex[p][0];
						corners[0].y = tVertex[p++][1];
						corners[1].x = tVertex[p][0];
						corners[1].y = tVertex[p][1];
						p+=4;
						corners[2].x = tVertex[p][0];
						corners[2].y = tVertex[p--][1];
						corners[3].x = tVertex[p][0];
						corners[3].y = tVertex[p][1];
						break;
				}

				/* Build the shape of this face */
				xPoints[0] = (int)corners[0].x;
				yPoints[0] = (int)corners[0].y;
				xPoints[1] = (int)corners[1].x;
				yPoints[1] = (int)corners[1].y;
				xPoints[2] = (int)corners[2].x;
				yPoints[2] = (int)corners[2].y;
				xPoints[3] = (int)corners[3].x;
				yPoints[3] = (int)corners[3].y;

				for(p=0; p<4; p++) {
					html.append(xPoints[p]+anchor.x).append(',').append(yPoints[p]+anchor.y).append(',');
				}
				html.append(xPoints[0]+anchor.x);
				html.append(',').append(yPoints[0]+anchor.y);
				links.addElement(html.toString());
				// The buffer is cleared after each face so that the strings do not run into one
				// another.
				html.setLength(0);
			}
		}

		return links;
	}

	/**
	 * Updates the cube in x-direction units.
	 */
	public synchronized void updateXUnit() {
		// The far x coordinates are rebuilt as the base coordinates plus the offset between vertex
		// 4 and vertex 0, which keeps the far face parallel to the base face.
		if (tVertex.length > 4) {
			float d = tVertex[4][0] - tVertex[0][0];

			for(int k=0; k<4; k++) {
				tVertex[k+4][0] = tVertex[k][0] + d;
			}
		}
	}

	public void setPen(ChartPenStyle pen) {
		this.pen = pen;
	}

	public ChartPenStyle getPen() {
		return pen;
	}

	public void setPattern(ChartFillPattern fillPattern) {
		this.fillPattern = fillPattern;
	}

	public ChartFillPattern getPattern() {
		return fillPattern;
	}

	public void setShownFaces(int i) {
		shownFaces = i; 
	}

	public int getShownFaces() {
		return shownFaces;
	}

	public void select() {
	}

	public void setNumber(int[] counts) { 
		this.counts = counts;
	}

	public void setBVPosition(boolean drawFirst, boolean drawMiddle, boolean drawLast) {
		this.drawFirst = drawFirst;
		this.drawMiddle = drawMiddle;
		this.drawLast = drawLast;
	}

	public void setThresholdColor(Color[] color, float alpha) {
		thresholdColors = new Color[color.length];
		this.thresholdColors = color;
		this.alpha = alpha;
	}

	public void setCubeNegative(boolean b) {
		negative = b;
	}

	public void isNullValueBar(boolean b) {
		nullValueBar = b;
	}
	public boolean getCubeNegative() {
		return negative;
	}

	/**
	 * The outline is a hexagon: the three extreme base corners (least x, greatest x, least y) and
	 * the three extreme top-of-stack corners (least x, greatest x, greatest y).
	 */
	public Shape toHtml() {
		minX=0; maxX=0; minY=0;
		farMinX=4; farMaxX=4; farMaxY=4;
		for (int i=0; i<4; i++) {
			// The <= and >= comparisons let a later index win a tie.
			minX=(tVertex[i][0]<=tVertex[minX][0]) ? i : minX;
			maxX=(tVertex[i][0]>=tVertex[maxX][0]) ? i : maxX;
			minY=(tVertex[i][1]<=tVertex[minY][1]) ? i : minY;
			farMinX=(tVertex[i+4+counts[1]*4][0]<=tVertex[farMinX][0]) ? i+4+counts[1]*4 : farMinX;
			farMaxX=(tVertex[i+4+counts[1]*4][0]>=tVertex[farMaxX][0]) ? i+4+counts[1]*4 : farMaxX;
			farMaxY=(tVertex[i+4+counts[1]*4][1]>=tVertex[farMaxY][1]) ? i+4+counts[1]*4 : farMaxY;
		}
		// For a negative bar the stack grows the other way, so the near set and the far set swap
		// roles.
		if(negative) {
			savedIndex[0] = minX;
			savedIndex[1] = maxX;
			savedIndex[2] = minY;
			minX = farMinX;
			maxX = farMaxX;
			minY = farMaxY;
			farMinX = savedIndex[0];
			farMaxX = savedIndex[1];
			farMaxY = savedIndex[2];
		}
		outline.reset();
		outline.moveTo(tVertex[minX][0], tVertex[minX][1]);
		outline.lineTo(tVertex[farMinX][0], tVertex[farMinX][1]);
		outline.lineTo(tVertex[farMaxY][0], tVertex[farMaxY][1]);
		outline.lineTo(tVertex[farMaxX][0], tVertex[farMaxX][1]);
		outline.lineTo(tVertex[maxX][0], tVertex[maxX][1]);
		outline.lineTo(tVertex[minY][0], tVertex[minY][1]);
		outline.lineTo(tVertex[minX][0], tVertex[minX][1]);
		return outline;
	}

	public void setSelectedStatus(boolean b) {
		selected = b;
	}
	
	private void drawCondition(Graphics2D g, Point2D.Float[] corners, GeneralPath facePath, int index) {
		// face corner points
		float[][] cp=new float[4][2];
		for(int i=0;i<4;i++){
			if (orientation>0)
			{
				cp[i][0]=corners[i].x;
				cp[i][1]=corners[i].y;
			}else{
				cp[3-i][0]=corners[i].x;
				cp[3-i][1]=corners[i].y;
			}
		}
		
		float[][] p=new float[4][2];
		int conditionType=2;
		float h=highValue;
		float l=lowValue;
		Vector vSteps=null;
		int idx=0;
		// The step values, with lowValue and highValue inserted into them in order, form the
		// boundaries of each block. idx is where lowValue was inserted, so block n spans entries
		// idx+n to idx+n+1. Without steps, the face uses the full range from low to high.
		if (steps!=null && steps.length>0)
		{
			vSteps=new Vector();
			for (int i=0; i<steps.length;i++)
				vSteps.add(Float.valueOf(steps[i]));
			boolean insertedLow=false;
			boolean insertedHigh=false;
			for(int i=0; i<vSteps.size(); i++) {
				// lowValue goes in before the first step that is larger than it. If no step is
				// larger, it is appended at the end and idx is set to that position when highValue
				// is not inserted either.
				if (lowValue<(Float)vSteps.get(i))
				{
					vSteps.add(i,Float.valueOf(lowValue));
					insertedLow=true;
					idx=i;
					break;
				}
			}
			for(int i=0; i<vSteps.size(); i++) {
				if (highValue<(Float)vSteps.get(i))
				{
					vSteps.add(i,Float.valueOf(highValue));
					insertedHigh=true;
					break;
				}
			}
			if(!insertedLow) {
				if(!insertedHigh)
					idx=vSteps.size();
				vSteps.add(Float.valueOf(lowValue));
			}
			if(!insertedHigh)
				vSteps.add(Float.valueOf(highValue));
		}
		if (vSteps!=null)
		{			
			// Both entries must exist, so the list must hold at least idx+index+2 values.
			l=((Float)vSteps.get(idx+index)).floatValue();
			h=((Float)vSteps.get(idx+index+1)).floatValue();

		}
		switch (conditionType) {
		case 2: 
			fillRegions(g, condition, cp, h, l, facePath);
		}
	}
	
	private void fillCondition(Graphics2D g, ChartShowValueCondition condition, GeneralPath facePath, boolean right) {
		int size=condition.getSubConditons().size();
		int index=-1;
		float start=0,end=0,value=0;
		if (right) {
			value = highValue;
		} else {
			value = lowValue;
		}
		// The scan runs from the last sub-condition down, so when ranges overlap, the later
		// sub-condition wins. A value outside every range uses the other color.
		for (int i=size-1; i>=0; i--) {
			start=((ChartShowValueSubCondition)condition.getSubConditons().get(i)).getStartValue();
			end=((ChartShowValueSubCondition)condition.getSubConditons().get(i)).getEndValue();
			if(start<=value&&value<=end) {
				index=i;
				break;
			}
		}
		if(index!=-1)
			((ChartShowValueSubCondition)condition.getSubConditons().get(index)).getFillColor().fill(g, facePath);
		else
			condition.getOtherColor().fill(g, facePath);
		return;
	}
	
	/**
	 * Each sub-condition paints the band of the face that its range covers. The band is subtracted
	 * from the face, so the other color fills only what no sub-condition covered.
	 */
	private void fillRegions(Graphics2D g, ChartShowValueCondition condition,float[][] cp, float h, float l, GeneralPath facePath) {
		int conditionSize = condition.getSubConditons().size();
		Shape shape;
		Area area = new Area();
		area.add(new Area(facePath));
		
		for (int i = 0; i < conditionSize; i++) {
			shape = buildQuad(cp, l, h, condition.getCondition(i).getStartValue(), condition.getCondition(i).getEndValue());
			if (shape != null) {
				condition.getCondition(i).getFillColor().fill(g, shape);
				area.subtract(new Area(shape));
			}
		}
		
		if (area != null) {
			condition.getOtherColor().fill(g, area);
		}
	}
	
	/**
	 * This returns null when [start, end] does not meet [l, h]. Otherwise the band is clipped to
	 * the shared part and placed proportionally along the cp0→cp3 and cp1→cp2 edges. With l=0,
	 * h=10, start=2, end=5, the band runs from 20% to 50% of each edge.
	 */
	private Shape buildQuad(float[][] cp, float l, float h, float start, float end) {
		float[][] p = new float[4][2];
		int side=0;
		Shape shape=null;
		shape = new GeneralPath();
		float startFactor;
		
		if (l > start) {
			if (l > end)
				return null;
			startFactor=l;
		} else {
			if (start > h)
				return null;
			startFactor=start;
		}
		float endFactor;
		if (h < end) {
			endFactor = h;
		}else
		{
			endFactor=end;
		}
		if (side == 0) //y direction
		{
			p[0][0] = cp[0][0]+ (cp[3][0]-cp[0][0])*(startFactor - l)/(h-l);
			p[0][1] = cp[0][1]+ (cp[3][1]-cp[0][1])*(startFactor - l)/(h-l);
			p[1][0] = cp[1][0]+ (cp[2][0]-cp[1][0])*(startFactor - l)/(h-l);
			p[1][1] = cp[1][1]+ (cp[2][1]-cp[1][1])*(startFactor - l)/(h-l);
		} 
		if (side == 0) //y direction
		{
			p[2][0] = cp[1][0] + (cp[2][0]-cp[1][0])*(endFactor - l)/(h-l);
			p[2][1] = cp[1][1] + (cp[2][1]-cp[1][1])*(endFactor - l)/(h-l);
			p[3][0] = cp[0][0] + (cp[3][0]-cp[0][0])*(endFactor - l)/(h-l);
			p[3][1] = cp[0][1] + (cp[3][1]-cp[0][1])*(endFactor - l)/(h-l);
		} 
		((GeneralPath)shape).moveTo(p[0][0], p[0][1]);
		((GeneralPath)shape).lineTo(p[1][0], p[1][1]);
		((GeneralPath)shape).lineTo(p[2][0], p[2][1]);
		((GeneralPath)shape).lineTo(p[3][0], p[3][1]);
		((GeneralPath)shape).closePath();
		return shape;
	}
	
	/**
	 * low and high set the value span of the face, orient picks its direction, and step supplies
	 * the internal boundaries between blocks.
	 */
	public void setValueScope(float low, float high, float orient, float[] step) {
		highValue=high;
		lowValue=low;
		orientation=orient;
		steps=step;
	}
	
	public void setConditionalFill(ChartShowValueCondition condition) {
		this.condition=condition;
	}
}
