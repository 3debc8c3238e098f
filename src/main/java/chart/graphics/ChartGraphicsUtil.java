/*
 * Static helpers for chart drawing: color arithmetic (tinting toward white or black, XOR,
 * inversion, picking the darker of two colors), loading images from file paths, URLs or AWT images
 * into ARGB BufferedImages, and painting selection feedback. drawHighlightBorder and
 * drawSelectedShape place small white-filled, black-outlined squares through the shared
 * drawHandle, at rectangle corners and midpoints or at points taken from a path, arc, line or
 * rectangle. get3DEffectFill combines highlight and darkerColor to turn a solid, gradient or
 * texture fill into a gradient from a light spot color to a darker edge color.
 */
package chart.graphics;

import chart.util.ChartRenderTools;

import com.mirevo.util.JRLog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * A collection of drawing routines for various Chart objects.
 */

public class ChartGraphicsUtil 
{
    /**
     * Shared pen of width 1 built from the pattern name "Green"; the reference is final, but
     * ChartPenStyle has setters, so a change made through it is seen by every user.
     */
    public final static ChartPenStyle HighlightPen = new ChartPenStyle(1, new ChartColorPattern("Green"));   

   /**
    * generate color with transparency
    */
    public static Color setTransparency(Color color, float alpha) 
    {
        // getRGBColorComponents drops the source alpha, so the result carries exactly the given
        // alpha, which must lie in 0.0 to 1.0 or the Color constructor throws
        // IllegalArgumentException.
        float[] colors = color.getRGBColorComponents(null);
        return  new Color(colors[0], colors[1], colors[2], alpha);
    }

    /**
     * Blends each RGB channel linearly toward white for a positive percentage and toward black for
     * a negative one, keeping alpha; 0 leaves the color as is. For red 200, 40 gives (200*60 +
     * 255*40)/100 = 222 and -40 gives 200*60/100 = 120. The percentage must stay within -100..100,
     * or channels leave 0..255 and the Color constructor throws.
     */
    public static Color highlight(Color color, int percentage) 
    {
        if(color != null) 
        {
            int rgb = color.getRGB();
            int alpha = color.getAlpha();
            int r = (rgb >> 16) & 0xFF;
            int g = (rgb >> 8) & 0xFF;
            int b = rgb & 0xFF;
            // add picks the target: 1 mixes in 255 (white), 0 mixes in nothing (black); integer
            // division below truncates.
            int add = percentage >= 0 ? 1: 0;
            int tempPercentage = Math.abs(percentage);
            r = (r * (100 - tempPercentage) + add * 255 * tempPercentage) / 100;
            g = (g * (100 - tempPercentage) + add * 255 * tempPercentage) / 100;
            b = (b * (100 - tempPercentage) + add * 255 * tempPercentage) / 100;
            return new Color(r, g, b, alpha);
        }
        return null;
    }

   /**
    * reads an AWT Image and copies it into a Java2D BufferedImage
    */

    public static BufferedImage copyImage(String imageName, Component component) 
    {
        Image image = null;
        if(imageName != null && new File(imageName).exists())
            image = java.awt.Toolkit.getDefaultToolkit().getImage(imageName);
        // Toolkit.getImage is tried with the name as a file path first; the URL form is used only
        // when no such file exists.
        if(image == null) 
        {
            try 
            {
                image = java.awt.Toolkit.getDefaultToolkit().getImage(new java.net.URL(imageName));
            } 
            catch(MalformedURLException e) 
            {
                return null;
            }
        }
        if(image == null) return null;
        // Toolkit.getImage loads asynchronously; waiting on tracker id 0 blocks until loading
        // finishes or fails, so the width and height read below are known.
        MediaTracker t = new MediaTracker(component);
        t.addImage(image, 0);

        try 
        {
            t.waitForID(0);
            // A failed or aborted load returns null rather than a partial image.
            if (t.isErrorAny()) 
            {
                return null;
            }
        } 
        catch (InterruptedException e) 
        {
            return null;
        }

        int w = image.getWidth(component);
        int h = image.getHeight(component);
        // TYPE_INT_ARGB keeps the source's transparency, and drawing at 0,0 copies it unscaled.
        BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        bi.createGraphics().drawImage(image, 0, 0, component);
        return bi;
    }

   /**
    * Java 2D image I/O stuff, loads image
    */
    public static BufferedImage copyImage(String imageName) 
    {
        BufferedImage img = null;
        // new File throws NullPointerException for a null name, so this overload needs a non-null
        // imageName.
        File imageFile = new File(imageName);

        // A local file takes precedence; otherwise the string is parsed as a URL, and a string
        // that is not a valid URL is logged and gives null.
        if(imageFile.exists()) 
        {
            img = copyImage(imageFile);
        } 
        else 
        {
            try 
            {
                img = copyImage(new URL(imageName));
            } 
            catch(MalformedURLException e) 
            {
                JRLog.error(2, e);
                img = null;
            }
        }
  
        return img;
    }

    public static BufferedImage copyImage(File imageFile) 
    {
     
        BufferedImage img; 

        try 
        {
            // ImageIO.read returns null when no reader handles the format, and an IOException also
            // maps to null, so every failure reaches the caller as null.
            img = ImageIO.read(imageFile);
        } 
        catch(java.io.IOException e) 
        {
            img = null;
        }
    
        return img;
    }

    public static BufferedImage copyImage(URL imageUrl) 
    {
     
        BufferedImage img; 

        try 
        {
            // Same as the file overload: network or format failures both come back as null.
            img = ImageIO.read(imageUrl);
        } 
        catch(java.io.IOException e) 
        {
            img = null;
        }
    
        return img;
    }

   /**
    * converts a java.awt.Image into a Java2D BufferedImage
    */
    public static BufferedImage copyImage(Image image) 
    {

        // With a null observer, getWidth and getHeight return -1 for an image not yet loaded, and
        // a non-positive size makes the BufferedImage constructor throw, so the image must already
        // be fully loaded.
        if(image == null) return null;
        int w = image.getWidth(null);
        int h = image.getHeight(null);
        BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        bi.createGraphics().drawImage(image, 0, 0,null);
        return bi;
    } 


   /**
    * draws a selection rectangle
    */
    public static void drawHighlightBorder (Graphics2D g, ChartPenStyle pen, Rectangle rectangle, boolean allHandles) 
    {
    
        // Two nested outlines: black inset by 2 pixels, white inset by 3. For a rectangle at
        // (10,10) sized 100x50 the black one is (12,12) 96x46 and the white one (13,13) 94x44.
        int offset = 2;
        Rectangle shadowBorder = new Rectangle (rectangle.x + offset, rectangle.y + offset, rectangle.width - offset * 2, rectangle.height - offset * 2);
        offset++;
        Rectangle frame = new Rectangle (rectangle.x + offset, rectangle.y + offset, rectangle.width - offset * 2, rectangle.height - offset * 2);
        // The caller's color is saved and restored around the two outlines.
        Color c = g.getColor();
        g.setColor(Color.BLACK);
        g.draw(shadowBorder);
        g.setColor(Color.WHITE);
        g.draw(frame);
        g.setColor(c);
        // Corner brackets and the eight handles are added only when allHandles is true.
        if(allHandles) 
        {
            drawHighlightFrame (g, rectangle);
            drawHandles (g, pen, rectangle);
        }
    }

    /**
    * draws a selection outline around a shape
    */
    public static void drawHighlightBorder (Graphics2D g, ChartPenStyle pen, Shape shape, boolean allHandles) 
    {
    
        // allHandles has no effect here; the outline is stroked 4 pixels wide in gray tinted 40%
        // toward white, (128*60 + 255*40)/100 = 178 per channel. The pen argument is modified in
        // place, so its width and color stay changed after the call.
        Color color = highlight(Color.GRAY, 40);
        pen.setPenWidth(4.0f);
        pen.setPenColor(new ChartColorPattern(color));
        pen.draw(g, shape);
    }

    /**
    * draws the handles around a selection rectangle
    */
    private static void drawHandles (Graphics2D g, ChartPenStyle pen, Rectangle rectangle)
	{	
		// Handles are 5-pixel squares placed by their top-left corner, so right and bottom are
		// pulled in by 5 to keep them inside; the positions are the four corners and four edge
		// midpoints. For (0,0) 100x60: right 95, bottom 55, centers 47 and 27.
		int left = rectangle.x,
			top = rectangle.y,
			rigth =  rectangle.x + rectangle.width - 5,
			bottom = rectangle.y + rectangle.height - 5, 
			center_x = (left + rigth) / 2, 
			center_y = (top + bottom) / 2;
         
        drawHandle(g, left, top);
		drawHandle(g, left, bottom);
		drawHandle(g, rigth, top);
		drawHandle(g, rigth, bottom);
		drawHandle(g, center_x, top);
		drawHandle(g, center_x, bottom);
		drawHandle(g, left, center_y);
		drawHandle(g, rigth, center_y);
       
	}

	private static void drawHandle(Graphics2D g, int x, int y) {

		// Fills white, then outlines black; drawRect covers size+1 pixels, so the visible square
		// is 6x6, which is why callers centering on a point subtract 3. The graphics color is left
		// black afterwards.
		final int size = 5;
        g.getColor();

        g.setColor(Color.WHITE);
		g.fillRect(x, y, size, size);
		g.setColor(Color.BLACK);
		g.drawRect(x, y, size, size);
    }

    private static void drawHighlightFrame(Graphics2D g, Rectangle rectangle)
	{
		final int offset = 2;

		ChartPenStyle pen = new ChartPenStyle();
		pen.setPenColor(new ChartColorPattern(Color.white));
		
		Rectangle shadow = new Rectangle (rectangle.x + offset - 1, rectangle.y + offset - 1, rectangle.width - offset, rectangle.height - offset);
		// Brackets are drawn on the rectangle grown by one pixel on every side.
		drawCornerBrackets (g, new Rectangle(rectangle.x - 1, rectangle.y -1, rectangle.width + 2, rectangle.height + 2));
	}
	
	private static void drawCornerBrackets (Graphics2D g,  Rectangle rectangle)
	{
		// Builds eight small open marks, one at each corner and edge midpoint, each inside a 6x6
		// cell just within the rectangle, gathers them in one path and strokes them once in white.
		ChartPenStyle pen = new ChartPenStyle();
		pen.setPenColor(new ChartColorPattern(Color.white));
		int left = rectangle.x,
			top = rectangle.y,
			rW = 6, rH = 6;


		GeneralPath curve = new GeneralPath(), rectangles = new GeneralPath();
        			
            curve.reset();

			int x = rectangle.x,
			y = rectangle.y;
						
			// Top-left mark: an L from (x+3, y+6) across to (x+6, y+6) and up to (x+6, y+3).
			curve.moveTo (x + rW / 2, y + rH);
			curve.lineTo (x + rW, y + rH);
			curve.lineTo (x + rW, y + rH / 2);
			// append with connect false keeps each mark a separate subpath, so no stroke joins one
			// mark to the next; reset clears curve for reuse.
			rectangles.append (curve, false);
			curve.reset();
              
			x = rectangle.x;
			y = rectangle.y + rectangle.height / 2;

			// Left-edge midpoint: a three-sided bracket open toward the left edge, rH tall and
			// centered on the midpoint.
			curve.moveTo (x + rW / 2, y + rH / 2);
			curve.lineTo (x + rW, y + rH / 2);
			curve.lineTo (x + rW, y - rH / 2);
			curve.lineTo (x + rW / 2, y - rH / 2);
			rectangles.append (curve, false);
			curve.reset();
		
			x = rectangle.x;
			y = rectangle.y + rectangle.height;

			// The remaining marks mirror the first two: bottom-left, bottom midpoint,
			// bottom-right, right midpoint, top-right and top midpoint, each flipped to open
			// toward its edge.
			curve.moveTo (x + rW, y - rH / 2);
			curve.lineTo (x + rW, y - rH);
			curve.lineTo (x + rW / 2, y - rH);
			rectangles.append (curve, false);
			curve.reset();

			x = rectangle.x + rectangle.width / 2;
			y = rectangle.y + rectangle.height;

			curve.moveTo (x - rW / 2, y - rH / 2);
			curve.lineTo (x - rW / 2, y - rH);
			curve.lineTo (x + rW / 2, y - rH);
			curve.lineTo (x + rW / 2, y - rH / 2);
			rectangles.append (curve, false);
			curve.reset();

			x = rectangle.x + rectangle.width;
			y = rectangle.y + rectangle.height;

			curve.moveTo (x - rW / 2, y - rH);
			curve.lineTo (x - rW, y - rH);
			curve.lineTo (x - rW, y - rH / 2);
			rectangles.append (curve, false);
			curve.reset();

			x = rectangle.x + rectangle.width;
			y = rectangle.y + rectangle.height / 2;

			curve.moveTo (x - rW / 2, y - rH / 2);
			curve.lineTo (x - rW, y - rH / 2);
			curve.lineTo (x - rW, y + rH / 2);
			curve.lineTo (x - rW / 2, y + rH / 2);
			rectangles.append (curve, false);
			curve.reset();
    
			x = rectangle.x + rectangle.width;
			y = rectangle.y;            

			curve.moveTo (x - rW, y + rH / 2);
			curve.lineTo (x - rW, y + rH);
			curve.lineTo (x - rW / 2, y + rH);
			rectangles.append (curve, false);
			curve.reset();

			x = rectangle.x + rectangle.width / 2;
			y = rectangle.y;

			curve.moveTo (x - rW / 2, y + rH / 2);
			curve.lineTo (x - rW / 2, y + rH);
			curve.lineTo (x + rW / 2, y + rH);
			curve.lineTo (x + rW / 2, y + rH / 2);
			rectangles.append (curve, false);
          
            // All eight marks go out in a single stroke of the white pen.
            pen.draw(g, rectangles);
            

	}
    

    public static Color getComplementaryColor(Color color)
  {
    // Maps each channel to its distance from 128, so mid-grays turn dark and extreme values turn
    // mid-range: 200 gives 72, 0 gives 128, 255 gives 127. Alpha is dropped.
    int a = Math.abs(-color.getRed() + 128) ;
    int b = Math.abs(-color.getGreen() + 128);
    int c = Math.abs(-color.getBlue() + 128);
    return new Color(a, b, c);
  }

   /**
    * getXORColor returns the color XORed with the secondary color. If either
    * color is BLACK, the result is additionally inverted, so XOR with BLACK
    * returns the inverse of the other color.
    */
    public final static Color getXORColor(Color color, Color secondaryColor)
    {
    	int r0, g0, b0;
        int red = color.getRed();
	    int green = color.getGreen();
	    int blue = color.getBlue();
	    int secondaryRed = secondaryColor.getRed();
	    int secondaryGreen = secondaryColor.getGreen();
	    int secondaryBlue = secondaryColor.getBlue();
	    // Example: (255,0,0) with (0,255,0) gives (255,255,0); black with (30,60,90) gives
	    // (30,60,90), then inverted to (225,195,165).
	    r0 = red ^ secondaryRed;
   	    g0 = green ^ secondaryGreen;
	    b0= blue ^ secondaryBlue;
    
   	    // Color.equals compares alpha too, so a translucent black does not trigger the inversion.
   	    if (color.equals(Color.BLACK) || secondaryColor.equals(Color.BLACK)) 
        {
	        r0 = r0 ^ Color.WHITE.getRed();
	        g0 = g0 ^ Color.WHITE.getGreen();
	        b0 = b0 ^ Color.WHITE.getBlue();
    	}
    	return new Color(r0, g0, b0);
   }

    /** Return a new color which is the complementary color for the given color. complementary color,
     *  also called supplementary color, contrasting color
    */
    public final static Color getSupplementColor(Color color)    
    {
        // Each channel becomes 255 minus itself: (30,60,90) becomes (225,195,165); the result is
        // opaque whatever the input alpha.
        int r = 255 - color.getRed();
   	    int g = 255 - color.getGreen();
	    int b = 255 - color.getBlue();
    	return new Color(r, g, b);
    }
    

    public static void drawSelectedShape(Graphics2D g, Shape shape)
	{
       // Types are tested in this order, and a shape of any other type draws nothing; a
       // java.awt.Rectangle takes the Rectangle2D branch.
       if(shape instanceof GeneralPath)
            drawPathHandles(g, (GeneralPath)shape);
        else if(shape instanceof Arc2D)
            drawArcHandles(g, (Arc2D)shape);
        else if(shape instanceof Line2D)
            drawLineHandles(g, (Line2D)shape);
        else if(shape instanceof Rectangle2D)
            drawRectHandles(g, (Rectangle2D)shape);
	}

    private static void drawPathHandles(Graphics2D g, GeneralPath path)
    {
        // Every element of the returned Vector is cast to Point, and each handle is shifted by 3
        // so its 6-pixel square centers on the point.
        Vector vpts = ChartRenderTools.getCoordFromPath(path);
        int size = vpts.size();
        for(int i = 0; i < size; i ++)
        {
             Point pt = (Point)vpts.get(i);
             drawHandle(g, pt.x - 3, pt.y - 3);
        }
	}


    private static void drawArcHandles(Graphics2D g, Arc2D arc)
    {
        int centerx = (int)arc.getCenterX(), centery = (int)arc.getCenterY();
        // Arc2D angles are degrees counterclockwise on a y-down screen, hence the minus on the
        // sine term; the fourth handle sits on the ellipse at the middle of the sweep. For a
        // 100x100 arc centered at (50,50), start 0, extent 90: angle 45, handle at (85,14).
        double angle = arc.getAngleStart() + arc.getAngleExtent() / 2;
        Point2D startPoint = arc.getStartPoint(), endPoint = arc.getEndPoint();
        int x = (int)(centerx + arc.getWidth() / 2 * Math.cos(angle * Math.PI / 180));
        int y = (int)(centery - arc.getHeight() / 2 * Math.sin(angle * Math.PI / 180));
        drawHandle(g, centerx - 3, centery - 3);
        drawHandle(g, (int)startPoint.getX() - 3, (int)startPoint.getY() - 3);
        drawHandle(g, (int)endPoint.getX() - 3, (int)endPoint.getY() - 3);
        drawHandle(g, x - 3, y - 3);
    }

    private static void drawLineHandles(Graphics2D g, Line2D line)
    {
        // Coordinates are truncated to int; handles go at both ends and at the midpoint.
        int x1 = (int)line.getX1();
        int y1 = (int)line.getY1();
        int x2 = (int)line.getX2();
        int y2 = (int)line.getY2();
        drawHandle(g, x1 - 3, y1 - 3);
        drawHandle(g, (x1 + x2) / 2 - 3, (y1 + y2) / 2 - 3);
        drawHandle(g, x2 - 3, y2 - 3);
    }
        
    private static void drawRectHandles(Graphics2D g, Rectangle2D rectangle)
    {
        // Corners run clockwise from top-left: (x2,y2) top-right, (x3,y3) bottom-right, (x4,y4)
        // bottom-left; width and height are added after x and y are truncated.
        int x =  (int)rectangle.getX(), y =  (int)rectangle.getY() ;
        int x2 = (int)(x + rectangle.getWidth()), y2 = y, x3 = x2, y3 = (int)(y + rectangle.getHeight()), x4 = x, y4 = y3;
        drawHandle(g, x - 3, y - 3);
        drawHandle(g, x2 - 3, y2 - 3);
        drawHandle(g, x3 - 3, y3 - 3);
        drawHandle(g, x4 - 3, y4 - 3);
    }

    public static Color cloneColor(Color color)
    {
        // Copies RGB only, so a translucent color comes back opaque.
        int r = color.getRed();
   	    int g = color.getGreen();
	    int b = color.getBlue();
    	return new Color(r, g, b);
    }


    public static ChartGradientPattern get3DEffectFill(ChartFillPattern fill)
    {
        if(fill == null)
            return null;

        // White spot and black edge remain for fill types not matched below.
        Color spotColor = Color.white, edgeColor = Color.black;
        if(fill instanceof ChartColorPattern)
        {
            Color color = ((ChartColorPattern)fill).getColor();
            // Solid fill: spot 90% toward white, edge 20% toward black; (100,150,200) gives spot
            // (239,244,249) and edge (80,120,160).
            spotColor = ChartGraphicsUtil.highlight(color, 90);
            edgeColor = ChartGraphicsUtil.highlight(color, - 20);
        }
        else if(fill instanceof ChartGradientPattern)
        {
            // For a gradient, the darker of its start and end colors serves as the base.
            Color color = darkerColor(((ChartGradientPattern)fill).getEndColor().getColor(), ((ChartGradientPattern)fill).getStartColor().getColor());            
            spotColor = ChartGraphicsUtil.highlight(color, 90);
            edgeColor = ChartGraphicsUtil.highlight(color, - 20);
        }
        else if(fill instanceof ChartTexturePattern)
        {
            
           // For a texture, the darker of background and foreground becomes the edge itself and
           // the spot is only 50% lighter.
           edgeColor = darkerColor(((ChartTexturePattern)fill).getBackground().getColor(), ((ChartTexturePattern)fill).getForeground().getColor());
           spotColor = ChartGraphicsUtil.highlight(edgeColor, 50);
        }

        // The spot color is paired with the point (0.24, 0.24) and the edge color with (0.91,
        // 0.91) in the gradient built below.
        ChartColorPattern f1 = new ChartColorPattern(spotColor),
            f2 = new ChartColorPattern(edgeColor);
        Point2D.Float center = new Point2D.Float(0.24f, 0.24f), rightCorner = new Point2D.Float(0.91f, 0.91f);
        return new ChartGradientPattern(3, true, f1, center, f2, rightCorner);
    }


    static Color darkerColor(Color color1, Color color2)
    {
        // A null on one side returns the other, so two nulls return null.
        if(color1 == null)
            return color2;

        if(color2 == null)
            return color1;

        int rgb1 = color1.getRGB();        
        int r1 = (rgb1 >> 16) & 0xFF;
        int g1 = (rgb1 >> 8) & 0xFF;
        int b1 = rgb1 & 0xFF;
        
        int rgb2 = color2.getRGB();
        int r2 = (rgb2 >> 16) & 0xFF;
        int g2 = (rgb2 >> 8) & 0xFF;
        int b2 = rgb2 & 0xFF;

        // Compares plain sums of the RGB channels, ignoring alpha; a tie returns color1. (200,0,0)
        // sums to 200 and (0,0,150) to 150, so the second is returned.
        return ((r1 + g1 + b1) > (r2 + g2 + b2)) ? color2 : color1;
    }

}
