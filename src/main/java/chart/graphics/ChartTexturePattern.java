/*
 * Each fill is drawn by tiling a small image that is built on first use and kept in the image
 * field. getPaint calls generateTexture, which picks a draw method by pattern index; that method
 * calls createTextureGraphics, which creates the image and clears it to the background color.
 * Every setter that changes the pattern, colors or alpha sets image back to null, so the next
 * getPaint rebuilds the tile.
 */
package chart.graphics;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class ChartTexturePattern implements ChartFillPattern {

    /**
     * Names are listed in pattern index order, so a name's position is the value passed to the int
     * constructor and handled by the switch in generateTexture.
     */
    private static final String[] BUILTIN_TEXTURE_NAMES = { "Small Dot",
            "Big Dot", "Horizontal Line", "Vertical Line", "Grid",
            "Diagonal Up", "Diagonal Down", "Diamond Grid", "Triangle",
            "Raised Rectangle", "Blurred Diamond" };

    public ChartTexturePattern(int pattern, ChartColorPattern foreground,
            ChartColorPattern background) {
        this.pattern = pattern;
        this.foreground = foreground;
        this.background = background;
        this.image = null;
    }

    public ChartTexturePattern(int i) {
        this(i, new ChartColorPattern("Black"), new ChartColorPattern("White"));
    }

    /**
     * An unknown name yields -1, which generateTexture treats as no texture, so getPaint returns
     * null and fill draws nothing.
     */
    public ChartTexturePattern(String name) {
        this(getBuiltinTexture(name));
    }

    /**
     * @return Returns the pattern.
     */
    public int getPattern() {
        return pattern;
    }

    /**
     * @return Returns the foreground.
     */
    public ChartColorPattern getForeground() {
        return foreground;
    }

    /**
     * @return Returns the background.
     */
    public ChartColorPattern getBackground() {
        return background;
    }

    /**
     * @param alpha The alpha to set.
     */
    public void setAlpha(float alpha) {
        // The alpha goes to both colors, but getAlpha reads only the foreground.
        foreground.setAlpha(alpha);
        background.setAlpha(alpha);
        image = null;
    }

    /**
     * @return Returns the alpha.
     */
    public float getAlpha() {
        return foreground.getAlpha();
    }

    /**
     * @param pattern The pattern to set.
     */
    public void setPattern(int pattern) {
        this.pattern = pattern;
        image = null;
    }

    /**
     * @param foreground The foreground to set.
     */
    public void setForeground(ChartColorPattern foreground) {
        this.foreground = foreground;
        image = null;
    }

    /**
     * @param background The background to set.
     */
    public void setBackground(ChartColorPattern background) {
        this.background = background;
        image = null;
    }

    /**
     * The bounds are ignored; the tile is anchored at the origin at its own pixel size, so the
     * pattern lines up across all filled shapes.
     */
    public Paint getPaint(Graphics2D g, Rectangle2D bounds) {
        generateTexture();
        if (image == null)
            return null;

        Rectangle2D.Float area = new Rectangle2D.Float(0, 0, image.getWidth(),
                image.getHeight());
        return new TexturePaint(image, area);
    }

    public void fill(Graphics2D g, Shape shape) {
        Paint paint = getPaint(g, null);
        if (paint == null)
            return;

        // The graphics paint is restored afterwards so later drawing by the caller is not affected
        // by the texture.
        Paint oldPaint = g.getPaint();
        g.setPaint(paint);
        g.fill(shape);
        g.setPaint(oldPaint);
    }

    public void highLightFill(Graphics2D g, Shape shape, int index) {
    }

    /**
     * Runs only when no tile is cached; a cached image is reused until a setter clears it.
     */
    private void generateTexture() {
        if (image != null)
            return;

        switch (pattern) {
        case 0:
            drawSmallDot();
            break;
        case 1:
            drawBigDot();
            break;
        case 2:
            drawHorizontalLine();
            break;
        case 3:
            drawVerticalLine();
            break;
        case 4:
            drawGrid();
            break;
        case 5:
            drawDiagonalUp();
            break;
        case 6:
            drawDiagonalDown();
            break;
        case 7:
            drawDiamondGrid();
            break;
        case 8:
            drawTriangle();
            break;
        case 9:
            drawRaisedRectangle();
            break;
        case 10:
            drawBlurredDiamond();
            break;
        // Any index outside 0 to 10 leaves image null.
        default:
            image = null;
            break;
        }
    }

    private void drawSmallDot() {
        Graphics2D graphics = createTextureGraphics(2, 2);
        if (graphics == null)
            return;

        Color color = foreground.getColor();
        // A 2x2 tile with one foreground pixel gives a dot on every second pixel in both
        // directions; setRGB writes the pixel directly instead of drawing through the graphics.
        image.setRGB(1, 1, color.getRGB());
    }

    private void drawBigDot() {
        if (createTextureGraphics(5, 5) == null)
            return;

        // Fills x and y from 2 to 4, a 3x3 block, so each 5x5 tile has a dot with a two-pixel gap
        // on its top and left.
        int rgb = foreground.getColor().getRGB();
        for (int x = 2; x < 5; x++)
            for (int y = 2; y < 5; y++)
                image.setRGB(x, y, rgb);
    }

    private void drawHorizontalLine() {
        Graphics2D graphics = createTextureGraphics(16, 6);
        if (graphics == null)
            return;

        // A 16x6 tile with a line on its last row repeats as one horizontal line every 6 pixels.
        graphics.draw(new Line2D.Float(0, 5, 15, 5));
    }

    private void drawVerticalLine() {
        Graphics2D graphics = createTextureGraphics(6, 16);
        if (graphics == null)
            return;

        graphics.draw(new Line2D.Float(5, 0, 5, 15));
    }

    private void drawGrid() {
        Graphics2D graphics = createTextureGraphics(6, 6);
        if (graphics == null)
            return;

        // Lines on the last column and last row form one corner per tile, which tile into a grid
        // with 6-pixel cells.
        graphics.draw(new Line2D.Float(5, 0, 5, 5));
        graphics.draw(new Line2D.Float(0, 5, 5, 5));
    }

    private void drawDiagonalUp() {
        Graphics2D graphics = createTextureGraphics(5, 5);
        if (graphics == null)
            return;

        // Corner-to-corner lines on a 5x5 tile meet the next tile's line, giving continuous
        // diagonals every 5 pixels.
        graphics.draw(new Line2D.Float(0, 4, 4, 0));
    }

    private void drawDiagonalDown() {
        Graphics2D graphics = createTextureGraphics(5, 5);
        if (graphics == null)
            return;

        graphics.draw(new Line2D.Float(0, 0, 4, 4));
    }

    private void drawDiamondGrid() {
        Graphics2D graphics = createTextureGraphics(5, 5);
        if (graphics == null)
            return;

        graphics.draw(new Line2D.Float(0, 4, 4, 0));
        graphics.draw(new Line2D.Float(0, 0, 4, 4));
    }

    private void drawTriangle() {
        Graphics2D graphics = createTextureGraphics(10, 10);
        if (graphics == null)
            return;

        // The triangle runs from the top corners to (5, 10) at the bottom middle and is filled in
        // the foreground color.
        GeneralPath path = new GeneralPath();
        path.moveTo(0, 0);
        path.lineTo(5, 10);
        path.lineTo(10, 0);
        path.closePath();
        graphics.fill(path);
    }

    private void drawRaisedRectangle() {
        Graphics2D graphics = createTextureGraphics(10, 10);
        if (graphics == null)
            return;

        // The raised edge shades come from the current color, which createTextureGraphics set to
        // the foreground.
        graphics.fill3DRect(3, 3, 6, 6, true);
    }

    private void drawBlurredDiamond() {
        int width = 30, height = 30;
        Graphics2D graphics = createTextureGraphics(width, height);
        if (graphics == null)
            return;

        // These read back the colors that createTextureGraphics placed on the graphics, including
        // the substitute used when the background is null.
        Color foregroundColor = graphics.getColor();
        Color backgroundColor = graphics.getBackground();
        // Each 15x15 quadrant runs from background at its outer corner to foreground at a point
        // 35% in; for the top-left that is (0, 0) to (10.5, 10.5). Past that point the gradient
        // stays foreground, so the middle is solid and the corners fade.
        graphics
                .setPaint(new GradientPaint(0, 0, backgroundColor,
                        width * 0.35f, height * 0.35f, foregroundColor));
        graphics.fillRect(0, 0, width / 2, height / 2);
        graphics.setPaint(new GradientPaint(width, 0, backgroundColor,
                width * 0.65f, height * 0.35f, foregroundColor));
        graphics.fillRect(width / 2, 0, width / 2, height / 2);
        graphics.setPaint(new GradientPaint(0, height, backgroundColor,
                width * 0.35f, height * 0.65f, foregroundColor));
        graphics.fillRect(0, height / 2, width / 2, height / 2);
        graphics.setPaint(new GradientPaint(width, height, backgroundColor,
                width * 0.65f, height * 0.65f, foregroundColor));
        graphics.fillRect(width / 2, height / 2, width / 2, height / 2);
    }

    /**
     * Sets the image field as a side effect; the draw methods rely on that field after this call
     * returns.
     */
    private Graphics2D createTextureGraphics(int width, int height) {
        Color backgroundColor = background.getColor();
        Color foregroundColor = foreground.getColor();

        // With no foreground color no image is created, so image stays null and getPaint returns
        // null.
        if (foregroundColor == null)
            return null;
        // A null background becomes a darker foreground at the current alpha, so the tile still
        // shows a contrast.
        if (backgroundColor == null)
            backgroundColor = ChartColorPattern
                    .transparent(foregroundColor.darker(), getAlpha());

        // ARGB keeps the alpha of both colors in the tile.
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setBackground(backgroundColor);
        g.clearRect(0, 0, width, height);
        g.setColor(foregroundColor);
        return g;
    }

    /*
     * 创建一个新对象
     */
    public Object clone() {
        if (this == null)
            return null;

        // The cached image is not passed on; the copy builds its own tile on first use.
        return new ChartTexturePattern(pattern, (ChartColorPattern) foreground
                .clone(), (ChartColorPattern) background.clone());
    }

    /**
     * @return Returns the builtin texture names.
     */
    public static String[] getBuiltinTextureNames() {
        // Returns the shared array itself, so writing into it changes name lookup for every
        // instance.
        return BUILTIN_TEXTURE_NAMES;
    }

    /**
     * Uses exact, case-sensitive matching; a null name throws NullPointerException from equals.
     */
    public static int getBuiltinTexture(String name) {
        for (int i = 0; i < BUILTIN_TEXTURE_NAMES.length; i++)
            if (name.equals(BUILTIN_TEXTURE_NAMES[i]))
                return i;
        return -1;
    }

    // properties
    private int pattern;
    /**
     * Both colors may be replaced by setters, and each replacement discards the cached tile.
     */
    private ChartColorPattern foreground;
    private ChartColorPattern background;

    // internal object
    private BufferedImage image;
}
