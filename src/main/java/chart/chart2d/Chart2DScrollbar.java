/*
 * Draws and drives a chart range scrollbar: a track rectangle, a scroll box marking the visible
 * span, a small arrow handle on each of the box's two edges, and labels naming the categories at
 * the span's ends. The calls must come in order: init allocates the geometry arrays, backgrounds
 * and labels; setBounds fixes the track and places the box from the platform's start and end
 * fractions; locate shifts the box edges by the stored deltas and recomputes the handles, their
 * hit areas and the label positions; paint draws from that state. Callers can test a move with
 * isOutBounds, set it with setMoveLength, apply it with locate, and read the span back as
 * fractions through getStartAndEndP. getPosition tells which handle, if any, or the box a point
 * falls in, and the vertical flag switches every computation to the other axis.
 */
package chart.chart2d;

import chart.ChartLabelBase;
import chart.data.ChartDataFilter;
import chart.data.ChartDataSet;
import chart.graphics.ChartBackground;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartGradientPattern;
import chart.graphics.ChartPenStyle;
import chart.graphics.ChartTextStyle;
import chart.properties.ChartLabelProperties;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.plaf.basic.BasicArrowButton;

/** A scrollbar with a movable scroll box, two arrow buttons at its ends and
 * start/end labels. It is laid out horizontally or vertically.
*/
public class Chart2DScrollbar extends Chart2DObject {

	//bound of the scrollbar, should be a rectangle
	protected float[][] vertex;
	//transformed bound, filled in locate
	protected float[][] tVertex;

	protected float unitX;
	protected float unitY;

	/**
	 * The rectangle last passed to setBounds; getStartAndEndP divides by its width or height, so
	 * setBounds has to run before that call.
	 */
	protected Rectangle rec = null;
	

	//scroll box locations
	protected float[][] scrollVertex;

	//the path of the scroll box, should be a rectangle 
	protected GeneralPath scrollPath = new GeneralPath();

	//the arrow icons location, should be a rectangle
	protected float[][] lScrollVertex;
	protected float[][] rScrollVertex;

	//hit areas of the arrow buttons
	protected Rectangle lScrollPath = null;
	/**
	 * In the vertical layout updateScrollPaths crosses these over, so lScrollPath covers rRect,
	 * the top edge handle, and rScrollPath covers lRect.
	 */
	protected Rectangle rScrollPath = null;

	/** the movement of the scroll box start and end
	* bigger than 0 means move up/right
	* 0 means keeping the original location
	* less than 0 means move down/left
	 */
	float moveStartDelta;
	/**
	 * Both deltas are added to the box edges on every locate call; moveStartDelta moves the left
	 * (or top) edge and moveEndDelta the right (or bottom) edge.
	 */
	float moveEndDelta;

	
	//set once init has run
	boolean initialized = false;	
	//set once the bounds have been applied
	boolean boundsSet = false;
	
	//the button backgrounds, used when the arrow buttons can not be painted
	ChartBackground leftBackground;
	ChartBackground rightBackground;
	ChartBackground plainBackground;

	//the orientation of the scrollbar, horizontal or vertical
	boolean vertical;

	//the parameter for calculating the button length
	int buttonSize = 7;
	/**
	 * buttonSize is each handle's thickness across its edge, centred by subtracting buttonSize/2 =
	 * 3; maxButtonLength caps the handle's length along the edge.
	 */
	int maxButtonLength = 20;

	//left & right move icons
	protected float[][] leftMoveIcon;
	protected float[][] rightMoveIcon;

	protected GeneralPath leftMoveIconP = new GeneralPath();
	protected GeneralPath rightMoveIconP = new GeneralPath();

	protected static final int MOVEICONTYPE_TRIANGLE = 0;
	protected static final int MOVEICONTYPE_RECTANGLE = 1;

	//the start/end labels and the label point locations
	protected ChartLabelBase startLbl;
	protected ChartLabelBase endLbl;
	
	/**
	 * Each holds an x, y pair handed to the label's paint call; updateLabelPositions fills them.
	 */
	protected float[] startLblPos;
	protected float[] endLblPos;

	//the left and right scrollbar buttons
	protected Rectangle lRect;
	/**
	 * Handle rectangles straddling the scroll box edges; horizontally lRect sits on the left edge,
	 * vertically it sits on the bottom edge.
	 */
	protected Rectangle rRect;

	
	//the mouse location relative to the paper
	protected int mouseX = -1;
	/**
	 * Paper-relative once setMouseLoc has run; -1 until then.
	 */
	protected int mouseY = -1;

	//the button fill pattern
	protected ChartGradientPattern iconFill;

	//the filter that formats the label text
	protected ChartDataFilter labelFilter = null;

	//the spare line color pattern
	protected ChartColorPattern spareLineC =null;
	
	//the labels text style
	protected ChartTextStyle textSty=null;
	
	/**
	 * Only stores the collaborators; the geometry arrays stay null until init runs.
	 */
	public Chart2DScrollbar(ChartDataSet data, Chart2DPaper paper, Chart2DLayer layer) {
		super(data, paper, layer);
	}

	/**
	 * Allocates every array, background, label and rectangle that setBounds, locate and paint
	 * write into or index, so it must run before them. The guard makes repeated calls no-ops, so a
	 * later orientation change does not rebuild the gradient chosen here.
	 */
	@Override
	public void init(){
		//initialize only once
		if(!initialized){
			//define the bounds
			vertex = new float[4][2];
			tVertex = new float[4][2];

			//define the scrollbox
			scrollVertex = new float[4][2];
			lScrollVertex = new float[4][2];
			rScrollVertex = new float[4][2];

			//define the button backgrounds
			initIconFill();
			
			// Gradient-filled backgrounds with a faint grey border are what paintButtons fills the
			// handles with when the Swing arrow buttons throw while painting.
			leftBackground = new ChartBackground();
			rightBackground = new ChartBackground();
			leftBackground.setPattern(iconFill);
			rightBackground.setPattern(iconFill);
			ChartColorPattern line = new ChartColorPattern(new Color(90,90,90));
			line.setAlpha(0.3f);
			leftBackground.setBorderColor(line);
			leftBackground.setBorderStyle(1);
			rightBackground.setBorderStyle(1);
			plainBackground = new ChartBackground(null);
			rightBackground.setBorderColor(line);
			plainBackground.setBorderStyle(2);

			//create the move icon
			leftMoveIcon = new float[3][2];
			rightMoveIcon = new float[3][2];
			initialized = true;

			//create the labels
			createLabels();

			//define the label positions
			startLblPos = new float[2];
			endLblPos = new float[2];

			//define the lRect and rRect
			lRect = new Rectangle();
			rRect = new Rectangle();

			// Allocated here so the hit tests in getPosition find empty areas, and return -1,
			// until the first locate sizes them.
			lScrollPath = new Rectangle();
			rScrollPath = new Rectangle();
			
			spareLineC = new ChartColorPattern(new Color(186,186,186));

		}
	}

	/**define the default icon fill color pattern*/
	void initIconFill(){
		// An existing fill is kept, so a pattern created once stays even if the orientation
		// changes afterwards.
		if(iconFill != null){
			return;
		}
		else{
			// The branches differ only in the gradient anchors and in which grey starts the ramp:
			// horizontal runs light to dark from (0.14, 0.05) to (0.86, 0.95), vertical runs dark
			// to light along the diagonal from (0.14, 0.14) to (0.86, 0.86).
			if(!vertical){
				//the gradient colors
				ChartColorPattern topStartPen = new ChartColorPattern(new Color(241,241,241));
				ChartColorPattern topEndPen = new ChartColorPattern(new Color(182,182,182));
				
				Point2D.Float scrollPint1 = new Point2D.Float(0.14f, 0.05f);
				Point2D.Float scrollPint2 = new Point2D.Float(0.86f, 0.95f);
				
				iconFill = new ChartGradientPattern(1, true, topStartPen, scrollPint1, topEndPen, scrollPint2);
			}else{
				//the gradient colors
				ChartColorPattern topStartPen = new ChartColorPattern(new Color(241,241,241));
				ChartColorPattern topEndPen = new ChartColorPattern(new Color(182,182,182));
				
				Point2D.Float scrollPint1 = new Point2D.Float(0.14f, 0.14f);
				Point2D.Float scrollPint2 = new Point2D.Float(0.86f, 0.86f);
				
				iconFill = new ChartGradientPattern(1, true, topEndPen, scrollPint1, topStartPen, scrollPint2);
			}
		}
	}
	
	/**Create the labels*/
	private void createLabels(){
		// Both labels start with empty text in 10-point black; updateLabelPositions sets their
		// text during locate.
		ChartLabelProperties start = new ChartLabelProperties();
		ChartLabelProperties end = new ChartLabelProperties();

		ChartTextStyle stlbl = new ChartTextStyle();
		ChartTextStyle endlbl = new ChartTextStyle();
		stlbl.setFontSize(10);
		stlbl.setFontColor(new ChartColorPattern(new Color(0,0,0)));
		endlbl.setFontSize(10);
		endlbl.setFontColor(new ChartColorPattern(new Color(0,0,0)));
		start.setTextStyle(stlbl);
		end.setTextStyle(endlbl);

		startLbl = new ChartLabelBase("", start);
		endLbl = new ChartLabelBase("", end);
	}
	
	/**update the label text style according to the textSty object */
	protected void resetLabelTextStyle(){
		// Does nothing until init has built the labels. Only the font name and colour are copied,
		// each only when set, so the labels keep their 10-point size.
		if(textSty == null || startLbl==null || endLbl == null){
			return;
		}else{
			ChartTextStyle id0sty = (ChartTextStyle) this.textSty.clone();
			//copy the font name and color to both labels when set
			if(id0sty.getFontName()!=null){
				startLbl.getChartTextStyle().setFontName(id0sty.getFontName());
				endLbl.getChartTextStyle().setFontName(id0sty.getFontName());
			}
			if(id0sty.getFontColor() !=null){
				startLbl.getChartTextStyle().setFontColor(id0sty.getFontColor());
				endLbl.getChartTextStyle().setFontColor(id0sty.getFontColor());
			}
		}
	}

	/*Sets the scrollbar bounds once and places the scroll box
	* according to the platform's scrollbar info*/
	public void setBounds(Rectangle locate){
		// Runs only while boundsSet is false, so later calls are ignored until setLocate(false).
		// Vertices are local to the track with corners ordered top-left, top-right, bottom-right,
		// bottom-left, and scrollVertex uses the same corner order.
		if(!boundsSet){
			//set up the scrollbar bounds
			rec=locate;
			vertex[0][0] = 0;
			vertex[0][1] = 0;
			vertex[1][0] = locate.width;
			vertex[1][1] = 0;
			vertex[2][0] = locate.width;
			vertex[2][1] = locate.height;
			vertex[3][0] = 0;
			vertex[3][1] = locate.height;

			float x = 0;
			float y = 1;

			// Element 0 is read as the start fraction and element 1 as the end fraction of the
			// visible span.
			float[] scrollbarInfo = this.paper.platform.getScrollbarInfo();
			//clamp the visible range to [0, 1]
			float diff = scrollbarInfo[1] - scrollbarInfo[0];
			// Clamping keeps the box length between zero and the full track; for example info
			// {0.2, 1.4} gives a difference of 1.2, clamped to 1.
			diff = diff < 0 ? 0 : diff;
			diff =diff > 1 ? 1:diff;

			// Horizontal example: width 200 and info {0.25, 0.75} give diff 0.5, x 50 and length
			// 100, so the box spans x 50 to 150 and is inset 2 pixels from the track's top and
			// bottom.
			if(!vertical){
				int length = (int) (locate.width * diff);
				if(paper.getChartPlatform().getScrollbarInfo() !=null){
					x = scrollbarInfo[0] *locate.width;
					length = (int) (diff * locate.width);
				}
				scrollVertex[0][0] = 0 + x;
				scrollVertex[0][1] = 2;
				scrollVertex[1][0] = scrollVertex[0][0]+ length;
				scrollVertex[1][1] = 2;
				scrollVertex[2][0] = scrollVertex[0][0]+ length;
				scrollVertex[2][1] = vertex[2][1] -2;
				scrollVertex[3][0] = scrollVertex[0][0];
				scrollVertex[3][1] = vertex[2][1] -2;
			}else{
				// Vertical example: height 100 and info {0.2, 0.6} give diff 0.4, y 80 and length
				// 40, so the start fraction maps to the bottom edge at 80 and the box top sits at
				// 40, across the full track width.
				int length = (int) (locate.height * diff);
				if(scrollbarInfo !=null){
					y = (1-scrollbarInfo[0])*locate.height;
					length = (int) (diff * locate.height);
				}
				scrollVertex[1][1] = y;
				scrollVertex[1][0] = 0 ;
				scrollVertex[0][1] = scrollVertex[1][1]-length;
				scrollVertex[0][0] = 0 ;
				scrollVertex[2][1] = y;
				scrollVertex[2][0] =  locate.width;
				scrollVertex[3][1] = scrollVertex[2][1]-length;
				scrollVertex[3][0] = locate.width;
			}
					
					
			boundsSet= true;

		}
	}

	/*return the scroll box bounds*/
	public Rectangle2D getBounds(){
		// Both branches build the same axis-aligned box from opposite corners 0 and 2, taking the
		// smaller coordinate and the absolute difference; an all-zero rectangle comes back before
		// init.
		Rectangle2D.Float box = new Rectangle2D.Float();
		
		if(scrollVertex != null){
			
			if(!vertical){
				box.x = scrollVertex[0][0] < scrollVertex[2][0] ? scrollVertex[0][0] : scrollVertex[2][0];
				box.y = scrollVertex[0][1] < scrollVertex[2][1] ? scrollVertex[0][1] : scrollVertex[2][1];
				box.width = Math.abs(scrollVertex[0][0] - scrollVertex[2][0]);
				box.height = Math.abs(scrollVertex[0][1] - scrollVertex[2][1]);
			}else{
				box.x = scrollVertex[0][0] < scrollVertex[2][0] ? scrollVertex[0][0] : scrollVertex[2][0];
				box.y = scrollVertex[0][1] < scrollVertex[2][1] ? scrollVertex[0][1] : scrollVertex[2][1];
				box.width = Math.abs(scrollVertex[0][0] - scrollVertex[2][0]);
				box.height = Math.abs(scrollVertex[0][1] - scrollVertex[2][1]); 
			}
		}
		

		return box;		
		
	}


	@Override
	Shape[][] getItemShapes(){
		return null;
	}

	//the scrollbar has no static hint location
	@Override
	float[][] getStaticHintLocation(){
		return null;
	}

	@Override
	public Shape getShapeByItem(int item, int series){
		return null;
	}

	@Override
	public Shape getShapeBySeries(int series){
		return null;
	}

	@Override
	public String[] search(int series, int item){
		return null;
	}

	@Override
	public int searchSeries(int x, int y){
		return 0;
	}


	//locate the scrollbar box according to moveStartDelta and moveEndDelta
	@Override
	public void locate(){
		// Fills tVertex through the layer, then moves the box edges by the stored deltas. Because
		// the deltas are added to the current vertices on every call, a nonzero delta left in
		// place moves the box again on the next locate.
		this.layer.transformPoints(vertex, tVertex);
		scrollPath.reset();

		if(!vertical){
			// Only the start edge is clamped, to the track's left edge; the end edge is not
			// clamped here, and isOutBounds is the check that rejects a move past the far end.
			scrollVertex[0][0] = (scrollVertex[0][0] + this.moveStartDelta < vertex[0][0])
				? vertex[0][0] : scrollVertex[0][0] + this.moveStartDelta ;
			scrollVertex[0][1] = scrollVertex[0][1];
			scrollVertex[1][0] = scrollVertex[1][0] + this.moveEndDelta;
			scrollVertex[1][1] = scrollVertex[1][1];
			scrollVertex[2][0] = scrollVertex[2][0] + this.moveEndDelta;
			scrollVertex[2][1] = scrollVertex[2][1];
			scrollVertex[3][0] = scrollVertex[3][0] + this.moveStartDelta < vertex[0][0] 
				?  vertex[0][0]: scrollVertex[3][0] + this.moveStartDelta;
			scrollVertex[3][1] = scrollVertex[3][1];

			scrollPath.moveTo(scrollVertex[0][0], scrollVertex[0][1]);
			scrollPath.lineTo(scrollVertex[1][0],scrollVertex[1][1]);
			scrollPath.lineTo(scrollVertex[2][0], scrollVertex[2][1]);
			scrollPath.lineTo(scrollVertex[3][0], scrollVertex[3][1]);
			scrollPath.lineTo(scrollVertex[0][0], scrollVertex[0][1]);
			scrollPath.closePath();	
		}else{
			// Same as the horizontal branch on the y axis: the top edge (corners 0 and 3) takes
			// moveStartDelta clamped at the track top, and the bottom edge (corners 1 and 2) takes
			// moveEndDelta.
			scrollVertex[0][1] = (scrollVertex[0][1] + this.moveStartDelta < vertex[0][1])
				? vertex[0][1] : scrollVertex[0][1] + this.moveStartDelta ;
			scrollVertex[0][0] = scrollVertex[0][0];
			scrollVertex[1][1] = scrollVertex[1][1] + this.moveEndDelta;
			scrollVertex[1][0] = scrollVertex[1][0];
			scrollVertex[2][1] = scrollVertex[2][1] + this.moveEndDelta;
			scrollVertex[2][0] = scrollVertex[2][0];
			scrollVertex[3][1] = scrollVertex[3][1] + this.moveStartDelta < vertex[0][1] 
				?  vertex[0][1]: scrollVertex[3][1] + this.moveStartDelta;
			scrollVertex[3][0] = scrollVertex[3][0];

			scrollPath.moveTo(scrollVertex[0][0], scrollVertex[0][1]);
			scrollPath.lineTo(scrollVertex[1][0],scrollVertex[1][1]);
			scrollPath.lineTo(scrollVertex[2][0], scrollVertex[2][1]);
			scrollPath.lineTo(scrollVertex[3][0], scrollVertex[3][1]);
			scrollPath.lineTo(scrollVertex[0][0], scrollVertex[0][1]);
			scrollPath.closePath();	

		}
		
		//locate the arrow/moveicon box
		layoutButtons();
		// Runs after layoutButtons because the icons are drawn inside the lRect and rRect it has
		// just set.
		layoutMoveIcons();
		
		//locate the labels
		updateLabelPositions();
	}


	/**
	 * Builds a triangle inside each handle: horizontally the left one points left and the right
	 * one right, 2 pixels in from the ends with the base reaching height/5 either side of the
	 * centre; vertically the left one points down and the right one up. Integer division is used
	 * on the sizes, e.g. height 15 gives a centre offset of 7 and a half-base of 3.
	 */
	private void layoutMoveIcons(){
		if(lRect !=null && rRect != null){
			this.leftMoveIconP.reset();
			this.rightMoveIconP.reset();
			if(!vertical){
				leftMoveIconP.moveTo(lRect.x+2, lRect.y + lRect.height/2);
				leftMoveIconP.lineTo(lRect.x+ lRect.width -2,lRect.y + lRect.height/2+ lRect.height/5);
				leftMoveIconP.lineTo(lRect.x+ lRect.width -2, lRect.y + lRect.height/2 - lRect.height/5);
				leftMoveIconP.closePath();
				
				rightMoveIconP.moveTo(rRect.x + rRect.width -2, rRect.y +rRect.height/2);
				rightMoveIconP.lineTo(rRect.x + 2, rRect.y + rRect.height/2 -rRect.height/5);
				rightMoveIconP.lineTo(rRect.x +2, rRect.y + rRect.height/2 + rRect.height/5);
				rightMoveIconP.closePath();
			}else{
				leftMoveIconP.moveTo(lRect.x + lRect.width/2, lRect.y+lRect.height -2);
				leftMoveIconP.lineTo(lRect.x + lRect.width/2 - lRect.width/5, lRect.y+2);
				leftMoveIconP.lineTo(lRect.x + lRect.width/2 + lRect.width/5, lRect.y+2);
				leftMoveIconP.closePath();
				
				rightMoveIconP.moveTo(rRect.x + rRect.width/2, rRect.y+2);
				rightMoveIconP.lineTo(rRect.x + lRect.width/2 - lRect.width/5, rRect.y + rRect.height - 2);
				rightMoveIconP.lineTo(rRect.x + lRect.width/2 + lRect.width/5, rRect.y + rRect.height - 2);
				rightMoveIconP.closePath();
			}
		}
	}
	
	@Override
	public void paint(Graphics2D g) {
		// The order sets the overlap: edge lines first, the handles over them, then the labels on
		// top.
		paintScrollLines(g);
		paintButtons(g);
		paintLabels(g);
	}

	/**
	 * A fresh Swing arrow button is made and sized for each paint; its bounds sit at the origin
	 * because g.create translates to the handle's corner and clips to its size plus 2 pixels.
	 * Horizontal handles get WEST and EAST arrows, vertical ones SOUTH on lRect (bottom edge) and
	 * NORTH on rRect (top edge).
	 */
	private void paintButtons(Graphics2D g){
		//paint the arrow buttons, falling back to plain backgrounds on failure
		if(lRect == null || rRect == null){
			return;
		}else{
			BasicArrowButton up = null;
			BasicArrowButton down = null;
			if(!vertical){
				up = new BasicArrowButton(BasicArrowButton.WEST);
				down = new BasicArrowButton(BasicArrowButton.EAST);
			}else{
				up = new BasicArrowButton(BasicArrowButton.SOUTH);
				down = new BasicArrowButton(BasicArrowButton.NORTH);
			}
			up.setBounds(0,0,lRect.width, lRect.height);
			down.setBounds(0,0,rRect.width,rRect.height);
			// updateUI installs the current look-and-feel delegate, which is what paints the
			// button.
			up.updateUI();
			down.updateUI();
			try{
				up.paint((Graphics2D)g.create(lRect.x,lRect.y,lRect.width+2,lRect.height+2));
				down.paint((Graphics2D)g.create(rRect.x,rRect.y,rRect.width+2,rRect.height+2));
			}catch(Exception ex){
				leftBackground.paintBackground(g, lRect);
				rightBackground.paintBackground(g, rRect);
			}
		}
	}
	
	/**
	 * Sizes the handles from the box thickness minus 15 pixels, halved and capped at
	 * maxButtonLength, then centres them in the remaining span. Horizontal example: box height 46
	 * gives length 31, size 15 and offset (46 - 15 - 15) / 2 = 8, so each handle is 7 by 15,
	 * starts 8 pixels below the box top and is centred on its edge x.
	 */
	private void layoutButtons(){
		if(scrollVertex == null){
			return;
		}
		//set the buttons location according to the scroll location
		if(!vertical){
		
			int length = (int)Math.abs(scrollVertex[3][1]-scrollVertex[0][1])-15;
			int calculatedwidth = (int)(length * 0.5f);
			calculatedwidth = calculatedwidth > maxButtonLength? maxButtonLength : calculatedwidth;
			int yOffSet = (int)((Math.abs(scrollVertex[3][1]-scrollVertex[0][1])-15- calculatedwidth)/2);
			lRect.x = (int)scrollVertex[0][0] - buttonSize/2;
			lRect.y = (int)scrollVertex[0][1]+yOffSet;
			lRect.width = buttonSize;
			lRect.height = calculatedwidth;

			rRect.x = (int)scrollVertex[1][0] - buttonSize/2;
			rRect.y = (int)scrollVertex[1][1]+yOffSet;
			rRect.width = buttonSize;
			rRect.height = calculatedwidth;
			
		}else{
			
			// Vertically the 15 pixels are left out on the box's left, so the handles start 15
			// plus the offset from it; lRect centres on the bottom edge (corner 1) and rRect on
			// the top edge (corner 0).
			int length = (int)Math.abs(scrollVertex[3][0]-scrollVertex[0][0]) -15;
			int calculatedwidth = (int)(length * 0.5f);
			calculatedwidth = calculatedwidth > maxButtonLength? maxButtonLength : calculatedwidth;
			int xOffSet = (int)((Math.abs(scrollVertex[3][0]-scrollVertex[0][0])-15- calculatedwidth)/2);
			lRect.x = (int)scrollVertex[0][0] + 15 + xOffSet;
			lRect.y = (int)scrollVertex[1][1]-buttonSize/2;
			lRect.width = calculatedwidth;
			lRect.height = buttonSize;

			rRect.x = (int)scrollVertex[0][0] +15 + xOffSet;
			rRect.y = (int)scrollVertex[0][1]-buttonSize/2;
			rRect.width = calculatedwidth;
			rRect.height = buttonSize;
		
		}
		

		// Keeps the hit areas in step with the handles just moved.
		updateScrollPaths();
	}

	/**
	 * Copies the handle rectangles into the hit areas. Vertically the copy is crossed, so
	 * getPosition reports 0 for the top handle and 1 for the bottom one.
	 */
	private void updateScrollPaths(){
		
		if(!vertical){
			lScrollPath.x = lRect.x ;
			lScrollPath.y = lRect.y ;
			lScrollPath.width = lRect.width;
			lScrollPath.height = lRect.height;

			rScrollPath.x = rRect.x ;
			rScrollPath.y = rRect.y ;
			rScrollPath.width = rRect.width;
			rScrollPath.height = rRect.height;
		}else{
			lScrollPath.x = rRect.x ;
			lScrollPath.y = rRect.y ;
			lScrollPath.width = rRect.width;
			lScrollPath.height = rRect.height;

			rScrollPath.x = lRect.x ;
			rScrollPath.y = lRect.y ;
			rScrollPath.width = lRect.width;
			rScrollPath.height = lRect.height;
		}
	}
	
	/**
	 * Draws the box's two side edges, or its top and bottom edges when vertical, as 1-pixel
	 * half-transparent black lines; horizontally they stop 15 pixels above the box bottom and
	 * vertically they start 15 pixels from its left, the same 15-pixel span layoutButtons leaves
	 * out.
	 */
	private void paintScrollLines(Graphics2D g){
		if(scrollVertex == null){
			return;
		}
		
		//paint the edge lines according to the scrollVertex position
		ChartColorPattern line = new ChartColorPattern(Color.black);
		line.setAlpha(0.5f);
		ChartPenStyle style = new ChartPenStyle(line);
		style.setPenWidth(1);
		
		if(!vertical){
			style.draw(g, new Line2D.Float((int)scrollVertex[1][0], (int)scrollVertex[1][1], 
					(int)scrollVertex[2][0],(int)scrollVertex[2][1]-15));
			style.draw(g, new Line2D.Float((int)scrollVertex[0][0],(int)scrollVertex[0][1],
					(int)scrollVertex[3][0],(int)scrollVertex[3][1]-15));
		}else{
			style.draw(g, new Line2D.Float((int)scrollVertex[1][0]+15, (int)scrollVertex[1][1], 
					(int)scrollVertex[2][0],(int)scrollVertex[2][1]));
			style.draw(g, new Line2D.Float((int)scrollVertex[0][0]+15,(int)scrollVertex[0][1],
					(int)scrollVertex[3][0],(int)scrollVertex[3][1]));
		}
	}

	/** return the position legend
	 *  0 means left 
	 *  1 means right 
	 *  2 means scrollpath
	 *  -1 means not found
	 */
	public int getPosition(int x, int y){
		if(!vertical){
			return hitHorizontal(x,y);
		}else{
			return hitVertical(x,y);
		}
	}
	
	/**
	 * The right hit area is tested first, so where the two handles overlap on a narrow box the
	 * right one wins; hitVertical tests the left area first instead. A point outside both handles
	 * but inside the box path gives 2.
	 */
	int hitHorizontal(int x , int y){
		if(rScrollPath.contains(x,y)){
			return 1;
		}else if(lScrollPath.contains(x,y)){
			return 0;
		}else if(scrollPath.contains(x,y)){
			return 2;
		}else{
			return -1;
		}
	}

	int hitVertical(int x , int y){
		if(lScrollPath.contains(x,y)){
			return 0;
		}else if(rScrollPath.contains(x,y)){
			return 1;
		}else if(scrollPath.contains(x,y)){
			return 2;
		}else{
			return -1;
		}
	}
	
	/**
	 * Read by the next locate call; 0, 0 keeps the box where it is.
	 */
	public void setMoveLength(float moveS, float moveE){
		moveStartDelta = moveS;
		moveEndDelta = moveE;
	}


	/** get the percentage position of the start and the end*/
	public float[] getStartAndEndP(){
		// Inverts setBounds: horizontally the left and right edges are divided by the track width,
		// vertically each edge is measured up from the bottom, so the bottom edge gives the start
		// and the top the end. With the vertical example, edges at 80 and 40 in a height of 100
		// give {0.2, 0.6}.
		float[] location = new float[2];

		if(!vertical){
			location[0] = scrollVertex[0][0] / (float)this.rec.width;
			location[1] = scrollVertex[1][0] / (float)this.rec.width;
		}else{
			location[1] = (rec.height - scrollVertex[0][1])/rec.height;
			location[0] = (rec.height - scrollVertex[1][1])/rec.height;
		}
		
		return location;
	}

	/**
	 * Sets the orientation that initIconFill, setBounds and every layout step read; it only
	 * changes the gradient if set before init.
	 */
	public void setIsBench(boolean isBench){
		this.vertical = isBench;
	}
	
	/**
	 * Passing false lets the next setBounds re-read the platform scrollbar info and rebuild the
	 * box.
	 */
	public void setLocate(boolean l){
		this.boundsSet = l;
	}

	//how to layout the labels
	//according to the scrollbar box's left and right top point
	void updateLabelPositions(){
		//set up the labels' text first
		

		Object dateObj = paper.model.getCategoryName(((Chart2DSimplePaper)this.paper).getDatePosition()[0]);
		// Label text comes from the category names at the paper's date positions: element 0 for
		// the start, and element 1 minus one (or 0 when it is not positive) for the end, so {3,
		// 10} names categories 3 and 9. A label whose category name is null keeps its previous
		// text; the filter, when set, formats the name with the same index.
		if(dateObj!=null){
			String text = null;
			if(labelFilter != null){
				text = this.labelFilter.filter(dateObj, ((Chart2DSimplePaper)this.paper).getDatePosition()[0]);
			}else{
				text = dateObj.toString();
			}
			startLbl.setLabelText(text);
		}

		dateObj = paper.model.getCategoryName(((Chart2DSimplePaper)this.paper).getDatePosition()[1]>0? 
				((Chart2DSimplePaper)this.paper).getDatePosition()[1] -1 : 0);
		if(dateObj != null){
			String text = null;
			if(labelFilter != null){
				text = this.labelFilter.filter(dateObj, ((Chart2DSimplePaper)this.paper).getDatePosition()[1]>0? ((Chart2DSimplePaper)this.paper).getDatePosition()[1] -1 : 0);
			}else{
				text = dateObj.toString();
			}
			endLbl.setLabelText(text);
		}

		//the position of each label according to the orientation
		ChartTextStyle style = null;
		// One style measures both labels: the start label's when horizontal, the end label's when
		// vertical.
		if(!vertical){
			style = this.startLbl.getChartTextStyle();
		}else
			style = this.endLbl.getChartTextStyle();

		if(!vertical){
			// Horizontal labels are centred under the box's left and right edges, 6 pixels above
			// the paper bottom; the start label is kept off the left border and the end label
			// pulled in to end at the paper width, e.g. paper width 300, edge 290 and text width
			// 40 give 270, which overflows and becomes 260.
			startLblPos[0] = (float) (scrollVertex[0][0] - style.getDimension(this.startLbl.getLabelText()).getWidth()/2d);
			startLblPos[0] = startLblPos[0] < 0 ? 0 : startLblPos[0];
			startLblPos[1] = (float) (paper.getHeight() -style.getDimension(this.startLbl.getLabelText()).getHeight()) -6;
			
			endLblPos[0] = (float) (scrollVertex[2][0] - style.getDimension(this.endLbl.getLabelText()).getWidth()/2d);
			endLblPos[0] = endLblPos[0] + style.getDimension(this.endLbl.getLabelText()).getWidth() > paper.getBounds().width
				? (float) (paper.getBounds().width - style.getDimension(this.endLbl.getLabelText()).getWidth()) :endLblPos[0];
			endLblPos[1] = (float)(paper.getHeight() - style.getDimension(this.endLbl.getLabelText()).getHeight()) - 6;
		}else{
			// Vertical labels are rotated a quarter turn on every call and placed 6 pixels from
			// the left, centred on the bottom edge (start) and the top edge (end), clamped to stay
			// 2 pixels inside the paper's height.
			this.startLbl.getChartTextStyle().setRotation(Math.PI/2);
			this.endLbl.getChartTextStyle().setRotation(Math.PI/2);
			startLblPos[0] = 6;
			startLblPos[1] =(float) (scrollVertex[1][1] - style.getDimension(this.startLbl.getLabelText()).getHeight()/2d);
			startLblPos[1] =startLblPos[1] + style.getDimension(this.startLbl.getLabelText()).getHeight() > paper.getBounds().height -2
				? (float) (paper.getBounds().height - style.getDimension(this.startLbl.getLabelText()).getHeight() -2):startLblPos[1];
			endLblPos[0] = 6;
			endLblPos[1] =(float) (scrollVertex[0][1] - style.getDimension(this.endLbl.getLabelText()).getHeight()/2d);
			endLblPos[1] =  endLblPos[1] < 2 ? 2 : endLblPos[1] ;
		}
	}
	
	/**
	 * Draws at the positions from the last locate; both stay at 0, 0 until the first one.
	 */
	void paintLabels(Graphics2D g){
		startLbl.paint(g, startLblPos[0], startLblPos[1]);
		endLbl.paint(g, endLblPos[0], endLblPos[1]);
	}
	
	/**
	 * Converts to paper-relative coordinates by subtracting the paper's bounds origin, e.g. 120,
	 * 40 in a paper at 100, 30 becomes 20, 10.
	 */
	public void setMouseLoc(int x , int y){
		mouseX = x - this.paper.getBounds().x;
		mouseY = y - this.paper.getBounds().y;
	}
	
	/**
	 * Tests a proposed move without applying it: true if the new start falls before the track
	 * start, the new end goes past the track end, or the box would shrink below 7 pixels. With a
	 * 200-wide track and the box at 50 to 150, delV0 -60 (start -10) and delV0 95 with delV1 0
	 * (length 5) are both rejected.
	 */
	public boolean isOutBounds(float delV0, float delV1) {
		boolean out = false;
		
		if(!vertical){
			if(scrollVertex[0][0] + delV0 < vertex[0][0] || scrollVertex[1][0] + delV1 > vertex[1][0]){
				out = true;
			}else if(scrollVertex[1][0] + delV1 - (scrollVertex[0][0] + delV0) < 7){
				out = true;
			}
		}else{
			if(scrollVertex[0][1] + delV0 < vertex[0][1] || scrollVertex[1][1] + delV1 > vertex[2][1]){
				out = true;
			}else if(scrollVertex[1][1] + delV1 - (scrollVertex[0][1] + delV0) < 7){
				out = true;
			}
		
		}
		return out;
	}
	
	/**set up the label filter*/
	public void setLabelFilter(ChartDataFilter filter){
		this.labelFilter = filter;
	}
	
	/**return the left button location*/
	public Rectangle getLeftButtonBounds(){
		// Returns the live rectangle, which the next locate rewrites in place.
		return lRect;
	}
	
	/**return the right button location*/
	public Rectangle getRightButtonBounds(){
		return rRect;
	}
	
	/**set up the label textstyle*/
	public void setLabelTextStyle(ChartTextStyle style){
		// Stores the style and, once the labels exist, applies its font name and colour to them
		// straight away.
		this.textSty = style;
		this.resetLabelTextStyle();
	}
}
