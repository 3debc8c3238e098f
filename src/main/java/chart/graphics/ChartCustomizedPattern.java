/*
 * Fills a shape with a bitmap: the constructors copy an image, loaded by name or taken from an
 * Image, cropImage cuts the anchor region out of it, and fill draws that crop tiled, centered or
 * stretched under a transparency composite. hasImage caches the crop in scaledImage, and setAnchor
 * and setLayout clear that cache so the next fill recomputes it. When the copy fails, the
 * constructor returns before setting the other fields, so hasImage stays false and fill draws
 * nothing.
 */
package chart.graphics;

import com.mirevo.util.JRLog;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import jet.util.JRInterruptedException;

public class ChartCustomizedPattern implements ChartFillPattern
{
	public final static int TILED = 0;
	
	public final static int CENTERED = 1;
	
	public final static int SCALED = 2;
	
	private String imageName = null;
	
	/**
	 * Fractions of the source image, not pixels: (0, 0, 1, 1) selects the whole image.
	 */
	private Rectangle2D.Float anchor;
	
	private int layout;
	
	/**
	 * Transparency rather than opacity: drawing uses an SRC_OVER composite of 1 - alpha, so 0 is
	 * fully opaque and 0.3 draws at 70%.
	 */
	private float alpha;
	
	/**
	 * Crop of image made by cropImage; null until hasImage runs, and again after the anchor or
	 * layout changes.
	 */
	private BufferedImage scaledImage;
	
	private BufferedImage image;
	
	private Image sourceImage = null;
	
	/**
	 * Defaults to the whole image, centered and opaque.
	 */
	public ChartCustomizedPattern(String imageName) {
		this(imageName, new Rectangle2D.Float(0, 0, 1, 1), CENTERED, 0);
	}
	
	public ChartCustomizedPattern(String imageName, Rectangle2D.Float anchor, int layout) {
		this(imageName, anchor, layout, 0);
	}
	
	public ChartCustomizedPattern(String imageName, Rectangle2D.Float anchor, int layout, float alpha) {
		image = ChartGraphicsUtil.copyImage(imageName, new Container());
		if(image == null)
			return;
		
		this.imageName = imageName;
		this.anchor = anchor;
		this.layout = layout;
		this.alpha = alpha;
	}
	
	public ChartCustomizedPattern(Image sourceImage, Rectangle2D.Float anchor, int layout, float alpha) 
	{
		this(sourceImage, anchor, layout, alpha, "");
	}
	
	public ChartCustomizedPattern(Image sourceImage, Rectangle2D.Float anchor, int layout, float alpha, String imageName) {
		image = ChartGraphicsUtil.copyImage(sourceImage);
		if(image == null)
			return;
		
		this.imageName = imageName;
		this.sourceImage = sourceImage;
		this.anchor = anchor;
		this.layout = layout;
		this.alpha = alpha;
	}	
	
	public void setAnchor(Rectangle2D.Float anchor) {
		this.anchor = anchor;
		this.scaledImage = null;
	}
	
	public Rectangle2D.Float getAnchor() {
		return anchor;
	}
	
	public int getLayout() {
		return layout;
	}
	
	public void setLayout(int layout) {
		this.layout = layout;
		this.scaledImage = null;
	}
	
	public String getImageName() {
		return imageName;
	}
	
	public BufferedImage getImageCopy() {
		return image;
	}
	
	/**
	 * Needs no cache reset because alpha only enters the composite at draw time.
	 */
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
	
	public float getAlpha() {
		return alpha;
	}
	
	/**
	 * Lazily fills the cache; returns false while image is null or the anchor region falls outside
	 * it.
	 */
	public boolean hasImage() {
		if(scaledImage == null)
			scaledImage = cropImage();
		return scaledImage != null;
	}

	/**
	 * Returns null, so this pattern draws only through fill.
	 */
	public Paint getPaint(Graphics2D g, Rectangle2D bounds) {
		return null;
	}
	
	public void fill(Graphics2D g, Shape shape) {
		if(!hasImage())
			return;
		
		TexturePaint paint = null;
		AlphaComposite alphaComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1 - alpha));
		Composite comp = g.getComposite();
		Paint orig = g.getPaint();
		
		g.setComposite(alphaComp);
		
		int width = scaledImage.getWidth();
		int height = scaledImage.getHeight();
		
		if(width > 0 && height > 0){
			Rectangle bounds = shape.getBounds();
			Rectangle2D.Float drawPoint = null;
			int px, py;
			switch(layout)
			{
				case TILED:				
					// Anchoring the tile at the shape's top-left corner makes the tiling start at
					// that corner rather than at the device origin.
					px = bounds.x;
					py = bounds.y;
					drawPoint = new Rectangle2D.Float(px, py, width, height);
					paint = new TexturePaint(scaledImage, drawPoint);
					g.setPaint(paint);
					g.fill(shape);
					break;
				case CENTERED:
					// Example: bounds at x=10 with width 100 and a 60-pixel-wide crop give px = 20
					// + 10 = 30; a crop wider than the bounds gives a smaller offset, hence the
					// temporary clip below.
					px = (bounds.width - width) / 2 + bounds.x;
					py = (bounds.height - height) / 2 + bounds.y;
					// Identity transform, so the crop is drawn at its own size.
					AffineTransformOp op = new AffineTransformOp(new AffineTransform(),AffineTransformOp.TYPE_BILINEAR);
					if(bounds.height < height || bounds.width < width){
						Shape savedClip = g.getClip();
						g.clip(bounds);
						g.drawImage(scaledImage, op, px, py);
						g.setClip(savedClip);
					}else{
						g.drawImage(scaledImage, op, px, py);
					}
					break;
				case SCALED:
					// Scaled layout stretches the crop to the bounds, ignoring aspect ratio, and clips it
					// to the shape.
					fillScaledImage(g,shape,scaledImage);
					break;
			}
			
			g.setPaint(orig);
			g.setComposite(comp);
		}
	}
	
	/**
	 * Highlighting draws nothing for image patterns.
	 */
	public void highLightFill(Graphics2D g, Shape shape, int percent) {}
	
	public void fillScaledImage(Graphics2D g, Shape shape, BufferedImage image)
	{
		if(image == null)
		{
			return;
		}
		
		// Leaves this composite on g; fill restores the caller's composite afterwards.
		AlphaComposite alphaComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1 - alpha));
		g.setComposite(alphaComp);
		
		int width = image.getWidth();
		int height = image.getHeight();
		
		if(width <= 0 || height <= 0)
		{
			return;
		}
		Rectangle bounds = shape.getBounds();
		try{
			// Example: bounds 300 by 100 and a 150 by 200 crop give scale factors 2 and 0.5.
			AffineTransform at = AffineTransform.getScaleInstance((double)bounds.width/width, (double)bounds.height/height);
			AffineTransformOp ato = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
			Shape savedClip = g.getClip();
			g.clip(shape);
			g.drawImage(image, ato, bounds.x, bounds.y);
			g.setClip(savedClip);
		}catch (JRInterruptedException e){
			throw e;
		}catch (Exception e) {
			JRLog.trace(2, e);
		}				
	}
	
	public Object clone() {
		// A pattern built from an Image object is cloned from that image; otherwise the image is
		// reloaded by name.
		if(sourceImage != null)
			return new ChartCustomizedPattern(sourceImage, anchor, layout, alpha, imageName);
		return new ChartCustomizedPattern(imageName, anchor, layout, alpha);
	}
	
	private BufferedImage cropImage()
	{
		if(image == null)
			return null;
	
		int width = image.getWidth();
		int height = image.getHeight();
		
		// Example: a 400 by 200 image with anchor (0.25, 0, 0.5, 1) gives the subimage x=100, y=0,
		// w=200, h=200.
		int x = (int) (width * anchor.x);
		int y = (int) (height * anchor.y);
		int w = (int) (width * anchor.width);
		int h = (int) (height * anchor.height);
	
		try{
			return image.getSubimage(x, y, w, h);
		}catch (JRInterruptedException e){
			throw e;
		}catch (Exception e) {
			return null;
		}		
	}
}
