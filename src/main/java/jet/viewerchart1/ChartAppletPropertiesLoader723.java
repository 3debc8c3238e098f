/*
 * Turns flat maps of named chart settings into the renderer's property objects. initDefinition,
 * called from init before the inherited initialization, reads the applet properties to build the
 * chart definition. It also sets the combined-type flags and builds the category, series, value
 * and hint filters kept in fields, which createChartDataSetModel later installs on the data set
 * model. Each getter override reads one property map and converts its percentages, transparencies
 * and coded styles into backgrounds, pens, fills and text styles through three static helpers.
 * Paper properties come from a 3D or a 2D builder, chosen from those flags or the definition's 3D
 * effect.
 */
package jet.viewerchart1;

import chart.ChartDefinition;
import chart.ChartPropertyValues;
import chart.chart3d.ChartMatrix;
import chart.data.ChartAdapter;
import chart.data.ChartDataFilter;
import chart.data.ChartDataSetModel;
import chart.data.ChartDefaultValueMap;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartBackground;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartCustomizedPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartGradientPattern;
import chart.graphics.ChartIcon;
import chart.graphics.ChartPenStyle;
import chart.graphics.ChartTextStyle;
import chart.graphics.ChartTexturePattern;
import chart.properties.ChartAxisProperties;
import chart.properties.ChartCoordinatePaperProperties;
import chart.properties.ChartGraphProperties;
import chart.properties.ChartLabelProperties;
import chart.properties.ChartLegendProperties;
import chart.properties.ChartNumericAxisProperties;
import chart.properties.ChartPlatformProperties;
import chart.properties.ChartWallProperties;
import chart.util.ChartRenderTools;

import java.awt.Color;
import java.awt.Image;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Extends ChartAppletPropertiesLoader and reuses its map constructor and init. Its fields carry
 * state from initDefinition to the later builders, so they hold meaningful values only after init
 * has run. Almost every key is read with an unchecked cast followed by unboxing. A missing key
 * therefore throws NullPointerException, unless the read sits in one of the try blocks that catch
 * it.
 */
public class ChartAppletPropertiesLoader723 extends ChartAppletPropertiesLoader
{
    /**
     * Filter for primary data values. initDefinition maps it from the PrimaryDataFilter string,
     * and createChartDataSetModel installs it as the model's primary filter.
     */
    ChartDataFilter primaryDataFilter;
    /**
     * Filter for secondary data values, mapped from SecondaryDataFilter and installed as the
     * model's secondary filter.
     */
    ChartDataFilter secondaryDataFilter;
    /**
     * Filter for category names, mapped from CategoryFilter and installed on the data set model.
     */
    ChartDataFilter categoryFilter;
    /**
     * Filter for series names, mapped from SeriesFilter and installed on the data set model.
     */
    ChartDataFilter seriesFilter;
    /**
     * One-entry filter pairing type code 1 with the HintFormat value. It becomes the data set
     * model's hint filter.
     */
    ChartDataFilter hintFormatFilter;
    /**
     * True when the primary chart type's primary kind is 4. initDefinition sets it. Both paper
     * builders read it: it decides between 2D and 3D and enables the pie-style value label
     * positions.
     */
    boolean isCombinedType;
    /**
     * Assigned only on the PrimaryType path of initDefinition: true when the combined type's
     * effect is 0, which sends getChartPaperProperties to the 2D builder. On the legacy Type path
     * it keeps its previous value, which is false for a new loader.
     */
    boolean add = false;
    
	/**
	 * Hands the property map to the base loader. The fields of this class stay at their defaults
	 * until init runs initDefinition.
	 */
	public ChartAppletPropertiesLoader723(Map p) {
		super(p);
	}
		
	@Override
	public void init() {
        // initDefinition must run first. It creates def and sets the flags and filters that the
        // overridden getters and createChartDataSetModel read. Anything the inherited
        // initialization reaches in this class then finds them already set.
        initDefinition();
		super.init();
    }
		
	/**
	 * Builds the outermost platform area: its background box with border pen and fill, an optional
	 * render pattern list and an optional anti-aliasing flag. All background keys are unprefixed
	 * and required, so a missing one aborts the call with NullPointerException.
	 */
	@Override
	protected ChartPlatformProperties getChartPlatformProperties(HashMap p)
	{
		ChartPlatformProperties ppp = new ChartPlatformProperties();

        // create ChartBackground properties
        ChartBackground background = ppp.getBackground();
        background.setBorderStyle(((Number) p.get("BorderStyle")).intValue());
        // Each edge is a whole-number percentage of the area divided by 100.f, so a Left of 5
        // becomes 0.05 and a Right of 95 becomes 0.95.
        background.setLeft(((Number) p.get("Left")).intValue() / 100.f);
        background.setRight(((Number) p.get("Right")).intValue() / 100.f);
        background.setTop(((Number) p.get("Top")).intValue() / 100.f);
        background.setBottom(((Number) p.get("Bottom")).intValue() / 100.f);
        // The pen takes thickness, dash style, colour and transparency plus end caps, joint and
        // two flags. The two Boolean values are unboxed when passed to createPenStyle, so a
        // missing Outline or VariabledDash throws NullPointerException here.
        background.setPen(createPenStyle( //
                ((Number) p.get("PenThickness")).intValue(),
                ((Number) p.get("PenStyle")).intValue(),
                mapStringToColor((String) p.get("PenColor")),
                ((Number) p.get("BorderTransparency")).intValue(),
                ((Number) p.get("EndCaps")).intValue(),
                ((Number) p.get("LineJoint")).intValue(),
                ((Boolean) p.get("Outline")),
                ((Boolean) p.get("VariabledDash"))
                ));
        // createFillPattern uses only the group selected by FillPattern, but every argument is
        // still evaluated first. All numeric and colour keys must therefore be present even when,
        // say, only a solid colour is wanted.
        background.setPattern(createFillPattern( //
                ((Number) p.get("BackgroundTransparency")).intValue(),
                ((Number) p.get("FillPattern")).intValue(),
                mapStringToColor((String) p.get("BackgroundColor")),
                ((Number) p.get("TextureStyle")).intValue(),
                mapStringToColor((String) p.get("TextureForeColor")),
                mapStringToColor((String) p.get("TextureBackColor")),
                ((Number) p.get("GradientStyle")).intValue(),
                mapStringToColor((String) p.get("GradientStartColor")),
                mapStringToColor((String) p.get("GradientEndColor")),
                ((Number) p.get("GradientStartX")).intValue(),
                ((Number) p.get("GradientStartY")).intValue(),
                ((Number) p.get("GradientEndX")).intValue(),
                ((Number) p.get("GradientEndY")).intValue(),
                (Image) p.get("Image"),
                ((Number) p.get("ImageX")).intValue(),
                ((Number) p.get("ImageY")).intValue(),
                ((Number) p.get("ImageWidth")).intValue(),
                ((Number) p.get("ImageHeight")).intValue(),
                ((Number) p.get("ImageLayout")).intValue()
                ));
        ppp.setBackground(background);
        
        //Set Render Patterns if available
        String sPatternList = null;
        try {
            sPatternList = (String) p.get("PatternList");
        }
        catch (NullPointerException pex) {
            sPatternList = (String) p.get("OuterGroupPatternList");
            sPatternList = (String) p.get("OuterGroupPatternList");
            sPatternList = sPatternList == null ? null : sPatternList;
            sPatternList = sPatternList == null ? null : sPatternList;
        }
        
        // When PatternList is present, ChartRenderTools.mapPatterns turns the string into the
        // platform's render patterns. Without it the platform keeps its own patterns.
        if (sPatternList != null) {
            ppp.setPatterns(ChartRenderTools.mapPatterns(sPatternList));
        }

        //Set Anti-Aliasing option
        try {
            // If AntiAliasing is absent and the unboxing or the setter throws
            // NullPointerException, the exception is swallowed and the platform keeps its current
            // setting.
            ppp.setAntiAliasing((Boolean) p.get("AntiAliasing"));
        }
        catch (NullPointerException ex) {
            // property may be absent
        }

		return ppp;
	}
	
	/**
	 * Chooses the builder for the plotting area. For a combined type, add alone decides: true
	 * gives the 2D builder and false the 3D one, whatever the definition's effect says. Otherwise
	 * def.is3DEffect() decides. Both flags and def come from initDefinition, so this must only be
	 * called after init has started.
	 */
	@Override
	protected ChartCoordinatePaperProperties getChartPaperProperties(HashMap p)
	{
        if (isCombinedType)
        {
            if (add)
            {
                return createPaperProperties2D(p);
            }
            else
            {
			    return createPaperProperties3D(p);
            }
        }
		else if(def.is3DEffect())
			return createPaperProperties3D(p);
		else
			return createPaperProperties2D(p);
	}
	
	/**
	 * Builds 3D paper: a rotation matrix from three angles, axis scales, background, and grid,
	 * tick-mark and axis pens for X, Y and Z. It also sets wall and floor fills, label text
	 * styles, the Y value range, graph settings and an optional threshold, contour and hint group.
	 * Only the Y axis is numeric here; X and Z take label counts and spacing.
	 */
	ChartCoordinatePaperProperties createPaperProperties3D(
			HashMap p) {

		ChartCoordinatePaperProperties paperProperties = new ChartCoordinatePaperProperties();
		ChartNumericAxisProperties axisYProperties = paperProperties.getAxisYProperties();
		ChartAxisProperties axisXProperties = paperProperties.getAxisXProperties();
		ChartAxisProperties axisZProperties = paperProperties.getAxisZProperties();
		ChartGraphProperties graphProperties = paperProperties.getGraphProperties();
		ChartWallProperties wallProperties = paperProperties.getWallProperties();
		ChartWallProperties floorProperties = paperProperties.getFloorProperties();
		
		float AngleX, AngleY, AngleZ;
		
		// Each angle falls back to 0 on any exception, whether the key is missing or holds a
		// non-number. A map without AngleX therefore gives no rotation about X instead of aborting
		// the build.
		try {
			AngleX = ((Number) p.get("AngleX")).floatValue();
		} catch (Exception ex) {
			AngleX = 0;
		}
		try {
			AngleY = ((Number) p.get("AngleY")).floatValue();
		} catch (Exception ex) {
			AngleY = 0;
		}
		try {
			AngleZ = ((Number) p.get("AngleZ")).floatValue();
		} catch (Exception ex) {
			AngleZ = 0;
		}
		
		// Only the X and Y angles are stored as values. The Z angle reaches the paper only through
		// the rotation matrix built next.
		paperProperties.setAngleX(AngleX);
		paperProperties.setAngleY(AngleY);
		
		// The rotations are applied to a fresh matrix in X, Y, Z order, and only the resulting
		// matrix is kept. Rotations do not commute, so reordering these calls changes the view
		// whenever two or more angles are non-zero.
		ChartMatrix testMatrix = new ChartMatrix();
		testMatrix._xrot(AngleX);
		testMatrix.yrot(AngleY);
		testMatrix.zrot(AngleZ);
		paperProperties.setRotationMatrix(testMatrix.getMatrix());
		
		paperProperties.setShowWall(((Boolean) p
				.get("ShowWalls")).booleanValue());
		paperProperties.setShowFloor(((Boolean) p
				.get("ShowWalls")).booleanValue());
		
		// Scales are percentages: a ScaleX of 150 becomes 1.5. Unlike the 2D builder, no extra 0.9
		// factor is applied.
		paperProperties.setScaleX(((Number) p.get("ScaleX")).floatValue() / (float) 100);
		paperProperties.setScaleY(((Number) p.get("ScaleY")).floatValue() / (float) 100);
		paperProperties.setScaleZ(((Number) p.get("ScaleZ")).floatValue() / (float) 100);
				
		// create ChartBackground properties
        ChartBackground background = paperProperties.getBackground();
        // The paper background reads the same unprefixed keys as the platform and legend
        // backgrounds, but from this paper's own map. The same percentage edges and required keys
        // apply.
        background.setBorderStyle(((Number) p.get("BorderStyle")).intValue());
        background.setLeft(((Number) p.get("Left")).intValue() / 100.f);
        background.setRight(((Number) p.get("Right")).intValue() / 100.f);
        background.setTop(((Number) p.get("Top")).intValue() / 100.f);
        background.setBottom(((Number) p.get("Bottom")).intValue() / 100.f);
        background.setPen(createPenStyle( //
                ((Number) p.get("PenThickness")).intValue(),
                ((Number) p.get("PenStyle")).intValue(),
                mapStringToColor((String) p.get("PenColor")),
                ((Number) p.get("BorderTransparency")).intValue(),
                ((Number) p.get("EndCaps")).intValue(),
                ((Number) p.get("LineJoint")).intValue(),
                ((Boolean) p.get("Outline")),
                ((Boolean) p.get("VariabledDash"))
                ));
        background.setPattern(createFillPattern( //
                ((Number) p.get("BackgroundTransparency")).intValue(),
                ((Number) p.get("FillPattern")).intValue(),
                mapStringToColor((String) p.get("BackgroundColor")),
                ((Number) p.get("TextureStyle")).intValue(),
                mapStringToColor((String) p.get("TextureForeColor")),
                mapStringToColor((String) p.get("TextureBackColor")),
                ((Number) p.get("GradientStyle")).intValue(),
                mapStringToColor((String) p.get("GradientStartColor")),
                mapStringToColor((String) p.get("GradientEndColor")),
                ((Number) p.get("GradientStartX")).intValue(),
                ((Number) p.get("GradientStartY")).intValue(),
                ((Number) p.get("GradientEndX")).intValue(),
                ((Number) p.get("GradientEndY")).intValue(),
                (Image) p.get("Image"),
                ((Number) p.get("ImageX")).intValue(),
                ((Number) p.get("ImageY")).intValue(),
                ((Number) p.get("ImageWidth")).intValue(),
                ((Number) p.get("ImageHeight")).intValue(),
                ((Number) p.get("ImageLayout")).intValue()
                ));
        
      // Grid visibility is set per axis. Each axis then gets its own grid, tick-mark and axis
      // pens, read from keys that carry the axis letter.
      axisXProperties.setShowGrid(((Boolean) p
				.get("ShowXGrid")).booleanValue());
      axisYProperties.setShowGrid(((Boolean) p
				.get("ShowYGrid")).booleanValue());
      axisZProperties.setShowGrid(((Boolean) p
				.get("ShowZGrid")).booleanValue());
      
      // Grid pen keys use the short EndCaps and LineJoint suffixes. The tick-mark and axis pen
      // keys below use PenEndCaps and PenLineJoint, so a new key must follow the spelling of its
      // group.
      axisXProperties.setGridPen(createPenStyle(
    		  ((Number) p.get("GridXPenThickness")).intValue(),
              ((Number) p.get("GridXPenStyle")).intValue(),
              mapStringToColor((String) p.get("GridXPenColor")),
        	  ((Number) p.get("GridXTransparency")).intValue(),
        	  ((Number) p.get("GridXEndCaps")).intValue(),
        	  ((Number) p.get("GridXLineJoint")).intValue(),
        	  ((Boolean) p.get("GridXOutline")),
        	  ((Boolean) p.get("GridXVariabledDash"))
        	      				  ));
      axisYProperties.setGridPen(createPenStyle(
    		  ((Number) p.get("GridYPenThickness")).intValue(),
              ((Number) p.get("GridYPenStyle")).intValue(),
              mapStringToColor((String) p.get("GridYPenColor")),
        	  ((Number) p.get("GridYTransparency")).intValue(),
        	  ((Number) p.get("GridYEndCaps")).intValue(),
        	  ((Number) p.get("GridYLineJoint")).intValue(),
        	  ((Boolean) p.get("GridYOutline")),
        	  ((Boolean) p.get("GridYVariabledDash"))
        	      				  ));
      axisZProperties.setGridPen(createPenStyle(
    		  ((Number) p.get("GridZPenThickness")).intValue(),
              ((Number) p.get("GridZPenStyle")).intValue(),
              mapStringToColor((String) p.get("GridZPenColor")),
        	  ((Number) p.get("GridZTransparency")).intValue(),
        	  ((Number) p.get("GridZEndCaps")).intValue(),
        	  ((Number) p.get("GridZLineJoint")).intValue(),
        	  ((Boolean) p.get("GridZOutline")),
        	  ((Boolean) p.get("GridZVariabledDash"))
        	      				  ));
      
      // Each tick-mark pen is built separately per axis. The three axes never share one pen
      // object, so changing one later leaves the others alone.
      axisXProperties.setTickMarkPen(createPenStyle(
    		  ((Number) p.get("TickMarkXPenThickness")).intValue(),
              ((Number) p.get("TickMarkXPenStyle")).intValue(),
              mapStringToColor((String) p.get("TickMarkXPenColor")),
              ((Number) p.get("TickMarkXTransparency")).intValue(),
              ((Number) p.get("TickMarkXPenEndCaps")).intValue(),
              ((Number) p.get("TickMarkXPenLineJoint")).intValue(),
              ((Boolean) p.get("TickMarkXPenOutline")),
              ((Boolean) p.get("TickMarkXPenVariabledDash"))
    		  ));
      axisYProperties.setTickMarkPen(createPenStyle(
    		  ((Number) p.get("TickMarkYPenThickness")).intValue(),
              ((Number) p.get("TickMarkYPenStyle")).intValue(),
              mapStringToColor((String) p.get("TickMarkYPenColor")),
              ((Number) p.get("TickMarkYTransparency")).intValue(),
              ((Number) p.get("TickMarkYPenEndCaps")).intValue(),
              ((Number) p.get("TickMarkYPenLineJoint")).intValue(),
              ((Boolean) p.get("TickMarkYPenOutline")),
              ((Boolean) p.get("TickMarkYPenVariabledDash"))
    		  ));
      axisZProperties.setTickMarkPen(createPenStyle(
    		  ((Number) p.get("TickMarkZPenThickness")).intValue(),
              ((Number) p.get("TickMarkZPenStyle")).intValue(),
              mapStringToColor((String) p.get("TickMarkZPenColor")),
              ((Number) p.get("TickMarkZTransparency")).intValue(),
              ((Number) p.get("TickMarkZPenEndCaps")).intValue(),
              ((Number) p.get("TickMarkZPenLineJoint")).intValue(),
              ((Boolean) p.get("TickMarkZPenOutline")),
              ((Boolean) p.get("TickMarkZPenVariabledDash"))
    		  ));
      
      // The axis line pens follow the same eight-value shape as the grid and tick-mark pens. Their
      // Outline and VariabledDash Booleans are unboxed on the call, so they are required.
      axisXProperties.setAxisPen(createPenStyle(
    		  ((Number) p.get("AxisXPenThickness")).intValue(),
              ((Number) p.get("AxisXPenStyle")).intValue(),
              mapStringToColor((String) p.get("AxisXPenColor")),
        	  ((Number) p.get("AxisXTransparency")).intValue(),
        	  ((Number) p.get("AxisXPenEndCaps")).intValue(),
        	  ((Number) p.get("AxisXPenLineJoint")).intValue(),
        	  ((Boolean) p.get("AxisXPenOutline")),
        	  ((Boolean) p.get("AxisXPenVariabledDash"))
        	      				  ));
      axisYProperties.setAxisPen(createPenStyle(
    		  ((Number) p.get("AxisYPenThickness")).intValue(),
              ((Number) p.get("AxisYPenStyle")).intValue(),
              mapStringToColor((String) p.get("AxisYPenColor")),
              ((Number) p.get("AxisYTransparency")).intValue(),
              ((Number) p.get("AxisYPenEndCaps")).intValue(),
              ((Number) p.get("AxisYPenLineJoint")).intValue(),
              ((Boolean) p.get("AxisYPenOutline")),
              ((Boolean) p.get("AxisYPenVariabledDash"))
    		  ));
      axisZProperties.setAxisPen(createPenStyle(
    		  ((Number) p.get("AxisZPenThickness")).intValue(),
              ((Number) p.get("AxisZPenStyle")).intValue(),
              mapStringToColor((String) p.get("AxisZPenColor")),
              ((Number) p.get("AxisZTransparency")).intValue(),
              ((Number) p.get("AxisZPenEndCaps")).intValue(),
              ((Number) p.get("AxisZPenLineJoint")).intValue(),
              ((Boolean) p.get("AxisZPenOutline")),
              ((Boolean) p.get("AxisZPenVariabledDash"))
    		  ));
                      		
        // The wall fill passes a null image and zero image geometry. A wall FillPattern of 4
        // therefore yields null from createFillPattern rather than an image fill.
        wallProperties.setPattern1(createFillPattern( //
               	   ((Number) p.get("XYWallBackgroundTransparency")).intValue(),
                	  ((Number) p.get("XYWallFillPattern")).intValue(),
                	  mapStringToColor((String) p.get("XYWallBackgroundColor")),
                	  ((Number) p.get("XYWallTextureStyle")).intValue(),
                	  mapStringToColor((String) p.get("XYWallTextureForeColor")),
                	  mapStringToColor((String) p.get("XYWallTextureBackColor")),
                	  ((Number) p.get("XYWallGradientStyle")).intValue(),
                	  mapStringToColor((String) p.get("XYWallGradientStartColor")),
                	  mapStringToColor((String) p.get("XYWallGradientEndColor")),
                	  ((Number) p.get("XYWallGradientStartX")).intValue(),
                	  ((Number) p.get("XYWallGradientStartY")).intValue(),
                	  ((Number) p.get("XYWallGradientEndX")).intValue(),
                	  ((Number) p.get("XYWallGradientEndY")).intValue(),
                	  null,
                	  0,
                	  0,
                	  0,
                	  0,
                  	  0
                 ));

        // The floor fill is built from the Floor keys in the same way as the wall, again with no
        // image. Fill codes 1 to 3 are the ones that give the floor a pattern.
        floorProperties.setPattern1(createFillPattern( //
        	       ((Number) p.get("FloorBackgroundTransparency")).intValue(),
                	  ((Number) p.get("FloorFillPattern")).intValue(),
                	  mapStringToColor((String) p.get("FloorBackgroundColor")),
                	  ((Number) p.get("FloorTextureStyle")).intValue(),
                	  mapStringToColor((String) p.get("FloorTextureForeColor")),
                	  mapStringToColor((String) p.get("FloorTextureBackColor")),
                	  ((Number) p.get("FloorGradientStyle")).intValue(),
                	  mapStringToColor((String) p.get("FloorGradientStartColor")),
                	  mapStringToColor((String) p.get("FloorGradientEndColor")),
                	  ((Number) p.get("FloorGradientStartX")).intValue(),
                	  ((Number) p.get("FloorGradientStartY")).intValue(),
                	  ((Number) p.get("FloorGradientEndX")).intValue(),
                	  ((Number) p.get("FloorGradientEndY")).intValue(),
                	  null,
                	  0,
                	  0,
                	  0,
                	  0,
                	  0
                ));

        // The bound fill is optional as a whole. If any WallBoundFill key is missing, its unboxing
        // throws NullPointerException before the setter runs, so pattern2 keeps its default.
        try {
        	wallProperties.setPattern2(createFillPattern( //
        		    ((Number) p.get("WallBoundFillTransparency")).intValue(),
                	((Number) p.get("WallBoundFillPattern")).intValue(),
                	mapStringToColor((String) p.get("WallBoundFillColor")),
                	((Number) p.get("WallBoundFillTextureStyle")).intValue(),
                	mapStringToColor((String) p.get("WallBoundFillTextureForeColor")),
                	mapStringToColor((String) p.get("WallBoundFillTextureBackColor")),
                	((Number) p.get("WallBoundFillGradientStyle")).intValue(),
                	mapStringToColor((String) p.get("WallBoundFillGradientStartColor")),
                	mapStringToColor((String) p.get("WallBoundFillGradientEndColor")),
                	((Number) p.get("WallBoundFillGradientStartX")).intValue(),
                	((Number) p.get("WallBoundFillGradientStartY")).intValue(),
                	((Number) p.get("WallBoundFillGradientEndX")).intValue(),
                	((Number) p.get("WallBoundFillGradientEndY")).intValue(),
                	null,
                	0,
                	0,
                	0,
                	0,
                	0
                ));
        } catch (NullPointerException ex) {
            // property may be absent
        }
        
        // Axis visibility flags are required Booleans, one per axis.
        paperProperties.setShowAxisX(((Boolean) p.get("ShowAxisX")).booleanValue());
        paperProperties.setShowAxisY(((Boolean) p.get("ShowAxisY")).booleanValue());
        paperProperties.setShowAxisZ(((Boolean) p.get("ShowAxisZ")).booleanValue());
      
        // Tick mark types are passed through as coded integers, one per axis, without any range
        // check here.
        axisXProperties.setTickMarkType(((Number) p.get("TickMarkTypeX")).intValue());
        axisYProperties.setTickMarkType(((Number) p.get("TickMarkTypeY")).intValue());
        axisZProperties.setTickMarkType(((Number) p.get("TickMarkTypeZ")).intValue());
        
        axisXProperties.setShowTickMarkLabels(((Boolean) p.get("ShowTickMarkLabelsX")).booleanValue());
        axisYProperties.setShowTickMarkLabels(((Boolean) p.get("ShowTickMarkLabelsY")).booleanValue());
        axisZProperties.setShowTickMarkLabels(((Boolean) p.get("ShowTickMarkLabelsZ")).booleanValue());

        // The X label text style is built from the AxisXFont keys. Rotation is given in degrees
        // and shearing in percent; createTextStyle converts both.
        ChartTextStyle ts = createTextStyle( //
        		(String) p.get("AxisXFontFace"),
        		((Number) p.get("AxisXFontStyle")).intValue(),
        		((Number) p.get("AxisXFontUnderline")).intValue(),
        		((Number) p.get("AxisXFontStrikeThrough")).intValue(),
        		((Number) p.get("AxisXFontSize")).intValue(),
        		((Number) p.get("AxisXFontShearing")).intValue(),
        		((Number) p.get("AxisXFontRotation")).doubleValue(),
        		((Number) p.get("AxisXFontSpecialEffect1")).intValue(),
        		((Number) p.get("AxisXFontSpecialEffect2")).intValue()
                );
     
      	// Font pens always get width 1.0f. Only style, colour, transparency and the four pen
      	// options come from the map.
      	ts.setFontPen(createPenStyle( //
      			        1.0f,
                    	((Number) p.get("AxisXFontPenStyle")).intValue(),
                    	mapStringToColor((String) p.get("AxisXFontPenColor")),
                    	((Number) p.get("AxisXFontPenTransparency")).intValue(),
                    	((Number) p.get("AxisXFontPenEndCaps")).intValue(),
                    	((Number) p.get("AxisXFontPenLineJoint")).intValue(),
                    	((Boolean) p.get("AxisXFontPenOutline")).booleanValue(),
                    	((Boolean) p.get("AxisXFontPenVariabledDash")).booleanValue()
                    ));
      	
      	// The label text is filled like a background, so it can be a solid colour, a texture or a
      	// gradient chosen by AxisXFillPattern. Code 4 returns null, because no image is passed.
      	ts.setFontColor(createFillPattern( //
      			((Number) p.get("AxisXBackgroundTransparency")).intValue(),
      			((Number) p.get("AxisXFillPattern")).intValue(),
      			mapStringToColor((String) p.get("AxisXColor")),
      			((Number) p.get("AxisXTextureStyle")).intValue(),
      			mapStringToColor((String) p.get("AxisXTextureForeColor")),
      			mapStringToColor((String) p.get("AxisXTextureBackColor")),
      			((Number) p.get("AxisXGradientStyle")).intValue(),
      			mapStringToColor((String) p.get("AxisXGradientStartColor")),
      			mapStringToColor((String) p.get("AxisXGradientEndColor")),
      			((Number) p.get("AxisXGradientStartX")).intValue(),
      			((Number) p.get("AxisXGradientStartY")).intValue(),
      			((Number) p.get("AxisXGradientEndX")).intValue(),
      			((Number) p.get("AxisXGradientEndY")).intValue(),
                null,
                0,
                0,
                0,
                0,
                0
                ));
      	 
      	 // Word wrap for X labels is optional. A missing AxisXWordWrap is absorbed here without
      	 // affecting the rest of the style.
      	 try {
              ts.setWordWrapper((Boolean) p.get("AxisXWordWrap"));
          } catch (NullPointerException ex) {
              // property may be absent
          }
      	
          // The finished text style is attached before the gap and tick length are set. The local
          // ts is reused later for the hint style, but this axis keeps the object it already
          // holds.
          axisXProperties.setLabelTextStyle(ts);
          axisXProperties.setLabelAxisGap(((Number) p.get("LabelAxisGapX")).intValue());
          axisXProperties.setTickMarkLength(((Number) p.get("TickMarkLengthX")).intValue());
      	
          // The Y label style is built the same way from AxisYFont keys into its own local, so the
          // three axes never share a text style.
          ChartTextStyle ts1 = createTextStyle( //
          		(String) p.get("AxisYFontFace"),
          		((Number) p.get("AxisYFontStyle")).intValue(),
          		((Number) p.get("AxisYFontUnderline")).intValue(),
          		((Number) p.get("AxisYFontStrikeThrough")).intValue(),
          		((Number) p.get("AxisYFontSize")).intValue(),
          		((Number) p.get("AxisYFontShearing")).intValue(),
          		((Number) p.get("AxisYFontRotation")).doubleValue(),
          		((Number) p.get("AxisYFontSpecialEffect1")).intValue(),
          		((Number) p.get("AxisYFontSpecialEffect2")).intValue()
                  );
      
      	// The Y font pen, like the others, is fixed at width 1.0f.
      	ts1.setFontPen(createPenStyle( //
      			        1.0f,
                    	((Number) p.get("AxisYFontPenStyle")).intValue(),
                    	mapStringToColor((String) p.get("AxisYFontPenColor")),
                    	((Number) p.get("AxisYFontPenTransparency")).intValue(),
                    	((Number) p.get("AxisYFontPenEndCaps")).intValue(),
                    	((Number) p.get("AxisYFontPenLineJoint")).intValue(),
                    	((Boolean) p.get("AxisYFontPenOutline")).booleanValue(),
                    	((Boolean) p.get("AxisYFontPenVariabledDash")).booleanValue()
                    ));
      	
      	ts1.setFontColor(createFillPattern( //
      			((Number) p.get("AxisYBackgroundTransparency")).intValue(),
      			((Number) p.get("AxisYFillPattern")).intValue(),
      			mapStringToColor((String) p.get("AxisYColor")),
      			((Number) p.get("AxisYTextureStyle")).intValue(),
      			mapStringToColor((String) p.get("AxisYTextureForeColor")),
      			mapStringToColor((String) p.get("AxisYTextureBackColor")),
      			((Number) p.get("AxisYGradientStyle")).intValue(),
      			mapStringToColor((String) p.get("AxisYGradientStartColor")),
      			mapStringToColor((String) p.get("AxisYGradientEndColor")),
      			((Number) p.get("AxisYGradientStartX")).intValue(),
      			((Number) p.get("AxisYGradientStartY")).intValue(),
      			((Number) p.get("AxisYGradientEndX")).intValue(),
      			((Number) p.get("AxisYGradientEndY")).intValue(),
                null,
                0,
                0,
                0,
                0,
                0
                ));
      	
      	// Gap and tick-mark length for Y are plain integers passed through unchanged.
      	axisYProperties.setLabelTextStyle(ts1);
        axisYProperties.setLabelAxisGap(((Number) p.get("LabelAxisGapY")).intValue());
        axisYProperties.setTickMarkLength(((Number) p.get("TickMarkLengthY")).intValue());
          
        // The Z label style mirrors the X one, using the AxisZFont, AxisZFontPen and AxisZ fill
        // keys.
        ChartTextStyle ts2 = createTextStyle( //
        		(String) p.get("AxisZFontFace"),
        		((Number) p.get("AxisZFontStyle")).intValue(),
        		((Number) p.get("AxisZFontUnderline")).intValue(),
        		((Number) p.get("AxisZFontStrikeThrough")).intValue(),
        		((Number) p.get("AxisZFontSize")).intValue(),
        		((Number) p.get("AxisZFontShearing")).intValue(),
        		((Number) p.get("AxisZFontRotation")).doubleValue(),
        		((Number) p.get("AxisZFontSpecialEffect1")).intValue(),
        		((Number) p.get("AxisZFontSpecialEffect2")).intValue()
                );
        
      	ts2.setFontPen(createPenStyle( //
      			        1.0f,
                    	((Number) p.get("AxisZFontPenStyle")).intValue(),
                    	mapStringToColor((String) p.get("AxisZFontPenColor")),
                    	((Number) p.get("AxisZFontPenTransparency")).intValue(),
                    	((Number) p.get("AxisZFontPenEndCaps")).intValue(),
                    	((Number) p.get("AxisZFontPenLineJoint")).intValue(),
                    	((Boolean) p.get("AxisZFontPenOutline")).booleanValue(),
                    	((Boolean) p.get("AxisZFontPenVariabledDash")).booleanValue()
                    ));
      	
      	ts2.setFontColor(createFillPattern( //
      			((Number) p.get("AxisZBackgroundTransparency")).intValue(),
      			((Number) p.get("AxisZFillPattern")).intValue(),
      			mapStringToColor((String) p.get("AxisZColor")),
      			((Number) p.get("AxisZTextureStyle")).intValue(),
      			mapStringToColor((String) p.get("AxisZTextureForeColor")),
      			mapStringToColor((String) p.get("AxisZTextureBackColor")),
      			((Number) p.get("AxisZGradientStyle")).intValue(),
      			mapStringToColor((String) p.get("AxisZGradientStartColor")),
      			mapStringToColor((String) p.get("AxisZGradientEndColor")),
      			((Number) p.get("AxisZGradientStartX")).intValue(),
      			((Number) p.get("AxisZGradientStartY")).intValue(),
      			((Number) p.get("AxisZGradientEndX")).intValue(),
      			((Number) p.get("AxisZGradientEndY")).intValue(),
                null,
                0,
                0,
                0,
                0,
                0
                ));
      	
      	// AxisZWordWrap is optional in the same way as the X-axis key.
      	try {
            ts2.setWordWrapper((Boolean) p.get("AxisZWordWrap"));
        } catch (NullPointerException ex) {
            // property may be absent
        }
      	
          axisZProperties.setLabelTextStyle(ts2);
          axisZProperties.setLabelAxisGap(((Number) p.get("LabelAxisGapZ")).intValue());
          axisZProperties.setTickMarkLength(((Number) p.get("TickMarkLengthZ")).intValue());
      	
          //ChartAxisProperties
          axisXProperties.setNumOfLabels(((Number) p.get("NumOfLabelsX")).intValue()); 
          // Label counts and label spacing are set only for the two non-numeric axes, X and Z.
          axisZProperties.setNumOfLabels(((Number) p.get("NumOfLabelsZ")).intValue());
          
          axisXProperties.setLabelEveryNTickMarks(((Number) p.get("LabelEveryNTickMarksX")).intValue());
          axisZProperties.setLabelEveryNTickMarks(((Number) p.get("LabelEveryNTickMarksZ")).intValue());
      
          //ChartNumericAxisProperties
          //axisYProperties
          axisYProperties.setAxisIncrement(((Number) p.get("AxisIncrement")).floatValue());
          // In 3D only Y is numeric. Its increment, tick count and range come from the unprefixed
          // keys AxisIncrement, NumberOfTickMarks, MinValue and MaxValue.
          axisYProperties.setNumOfTickMarks(((Number) p.get("NumberOfTickMarks")).intValue());
          axisYProperties.setMinValue(((Number) p.get("MinValue")).floatValue());
          axisYProperties.setMaxValue(((Number) p.get("MaxValue")).floatValue());
          
      	//ChartGraphProperties
          graphProperties.setContour(((Boolean) p.get("Contour")).booleanValue());
          // Contour is a required Boolean and line thickness a required integer for the whole
          // graph.
          graphProperties.setLineThickness(((Number) p.get("LineThickness")).intValue());
      	
          //ChartAxisProperties
          axisXProperties.setBestEffort(((Boolean) p.get("DrawAxisXBestEffort")).booleanValue());
          // Each axis has its own best-effort flag, read from the DrawAxis keys.
          axisYProperties.setBestEffort(((Boolean) p.get("DrawAxisYBestEffort")).booleanValue());
          axisZProperties.setBestEffort(((Boolean) p.get("DrawAxisZBestEffort")).booleanValue());
          
          //ChartCoordinatePaperProperties
          paperProperties.setPerspective(((Number) p.get("Perspective")).intValue());
          
          // Everything in this block is optional only as a group. The first missing key throws
          // NullPointerException, which is swallowed, and every later setter in the block is
          // skipped. A map without ShowThresholdLine2, for example, keeps the first threshold line
          // but leaves the second line, the contour pen and the hint style at their defaults.
          try {
        	 graphProperties.setShowThresholdLine(((Boolean) p.get("ShowThresholdLine")).booleanValue());
        	 graphProperties.setThresholdValue(((Number) p.get("ThresholdValue")).floatValue());
        	 graphProperties.setThresholdLineColor(mapStringToColor((String) p.get("ThresholdLineColor")));
        	 
        	 graphProperties.setShowThresholdLine2(((Boolean) p.get("ShowThresholdLine2")).booleanValue());
        	 graphProperties.setThresholdValue2(((Number) p.get("ThresholdValue2")).floatValue());
        	 graphProperties.setThresholdLineColor2(mapStringToColor((String) p.get("ThresholdLineColor2")));
        	 
        	 // The contour pen unboxes its two Booleans explicitly, but a missing key still ends
        	 // the block here.
        	 graphProperties.setContourPen(createPenStyle(
        			 ((Number) p.get("ContourPenThickness")).intValue(),
                     ((Number) p.get("ContourPenStyle")).intValue(),
                     mapStringToColor((String) p.get("ContourPenColor")),
      				 ((Number) p.get("ContourPenTransparency")).intValue(),
      				 ((Number) p.get("ContourPenEndCaps")).intValue(),
      				 ((Number) p.get("ContourPenLineJoint")).intValue(),
      				 ((Boolean) p.get("ContourPenOutline")).booleanValue(),
      				 ((Boolean) p.get("ContourPenVariabledDash")).booleanValue()
      					));
        	 
        	 // Reassigning ts builds a separate hint style. The X axis keeps the label style
        	 // already attached to it.
        	 ts = createTextStyle( //
      				 ((String) p.get("HintFontFace")),
      				 ((Number) p.get("HintFontStyle")).intValue(),
      				 ((Number) p.get("HintFontUnderline")).intValue(),
      				 ((Number) p.get("HintFontStrikeThrough")).intValue(),
      				 ((Number) p.get("HintFontSize")).intValue(),
      				 ((Number) p.get("HintFontShearing")).intValue(),
      				 ((Number) p.get("HintFontRotation")).doubleValue(),
      				 ((Number) p.get("HintFontSpecialEffect1")).intValue(),
      				 ((Number) p.get("HintFontSpecialEffect2")).intValue()
      		           );
        	 
        	 ts.setFontPen(createPenStyle( //
     			        1.0f,
                   	((Number) p.get("HintFontPenStyle")).intValue(),
                   	mapStringToColor((String) p.get("HintFontPenColor")),
                   	((Number) p.get("HintFontPenTransparency")).intValue(),
                   	((Number) p.get("HintFontPenEndCaps")).intValue(),
                   	((Number) p.get("HintFontPenLineJoint")).intValue(),
                   	((Boolean) p.get("HintFontPenOutline")).booleanValue(),
                   	((Boolean) p.get("HintFontPenVariabledDash")).booleanValue()
                   ));
        	 
       	     ts.setFontColor(createFillPattern( //
     			((Number) p.get("HintFontFillPattern")).intValue(),
     			((Number) p.get("HintFontFillPattern")).intValue(),
     			mapStringToColor((String) p.get("HintFontColor")),
     			((Number) p.get("HintFontTextureStyle")).intValue(),
     			mapStringToColor((String) p.get("HintFontTextureForeColor")),
     			mapStringToColor((String) p.get("HintFontTextureBackColor")),
     			((Number) p.get("HintFontGradientStyle")).intValue(),
     			mapStringToColor((String) p.get("HintFontGradientStartColor")),
     			mapStringToColor((String) p.get("HintFontGradientEndColor")),
     			((Number) p.get("HintFontGradientStartX")).intValue(),
     			((Number) p.get("HintFontGradientStartY")).intValue(),
     			((Number) p.get("HintFontGradientEndX")).intValue(),
     			((Number) p.get("HintFontGradientEndY")).intValue(),
                null,
                0,
                0,
                0,
                0,
                0
                ));
       	     
       	    // The hint style is attached only when every hint key above was read without error.
       	    paperProperties.setHintTextStyle(ts);
             
        } catch(NullPointerException npee) {}   
        
        // A single-slot list is used for the value label position. Non-combined 3D charts set no
        // list here.
        int[] valueLabelPositionList = new int[1];
        if (isCombinedType)
        {
	        if(((Number) p.get("LabelValue")).intValue() != 2) {
	            // When LabelValue is not 2, LabelPosition codes 0, 1 and 2 map to the Pie_Sticker,
	            // Pie_SlimLeg and Pie_BestFit entries of the enumeration table. Any other code
	            // leaves the slot at the array default 0, and the list is still set.
	            switch (((Number) p.get("LabelPosition")).intValue()) {
	                case 0:
	                	valueLabelPositionList[0] = ((Integer) ChartPropertyValues.VALUELABEL_POSITION_ENUMERATIONS.get("Pie_Sticker"));
	                    break;
	                case 1:
	                	valueLabelPositionList[0] = ((Integer) ChartPropertyValues.VALUELABEL_POSITION_ENUMERATIONS.get("Pie_SlimLeg"));
	                    break;
	                case 2:
	                	valueLabelPositionList[0] = ((Integer) ChartPropertyValues.VALUELABEL_POSITION_ENUMERATIONS.get("Pie_BestFit"));
	                    break;
	            }
	            paperProperties.setValueLabelPositionList(valueLabelPositionList);
	        } 
        }
		return paperProperties;
	}
	
	/**
	 * Creates def from the applet properties and records the state that the builders need. It
	 * takes category and series names from the first list entries and the type or types from new
	 * or legacy keys, then splits the value names between the types. It also maps the four data
	 * filters and the hint filter into fields.
	 */
	protected void initDefinition()
    {
        // create the ChartDefinition
		def = new ChartDefinition();        
        
		// The three name lists are read once. Only zNames must be present: it is sized and split
		// below without a null check.
		List xNames = (List) appletProperties.get("CategoryName");
		List yNames = (List) appletProperties.get("SeriesName");
		List zNames = (List) appletProperties.get("ValueName");
	
		
		// Only the first category and first series name are used. An absent or empty list leaves
		// the definition's category or series unset.
		if ( xNames != null && xNames.size() > 0)
			def.setCategory((String)xNames.get(0));
		if ( yNames != null && yNames.size() > 0)
			def.setSeries((String)yNames.get(0));
		if ( xNames != null && xNames.size() > 0)
			def.setCategory((String)xNames.get(0));
		if ( yNames != null && yNames.size() > 0)
			def.setSeries((String)yNames.get(0));
			
		// Create the CharTypeInfoDefinition
		int size1 = ((Number) appletProperties.get("SizeOfPart1")).intValue(); 
		// A negative SizeOfPart1 splits the value names about evenly and gives the odd one to the
		// first part. Five names give (5+1)/2 = 3 for the primary type and 2 for the second.
		if( size1 < 0 )
			size1 = (zNames.size()+1)/2;
		
		Integer type1 = null;
		Integer combinedType = null;
		boolean isCombo;
		

		
		// The newer keys are tried first. A missing IsCombo or PrimaryType throws
		// NullPointerException on unboxing, and control moves to the legacy Type conversion in the
		// catch.
		try {
			isCombo = ((Boolean) appletProperties.get("IsCombo")).booleanValue();
		
			type1 = (Integer) appletProperties.get("PrimaryType");
			// Primary kind 4 marks a combined type. The check uses the original PrimaryType code.
			isCombinedType = ChartTypeInfo.getPrimType(type1.intValue())==4;
			if (isCombinedType)
			{
				// add is computed before type1 is replaced, because it depends on the effect
				// carried in the original PrimaryType code.
				add = ChartTypeInfo.getEffect(type1.intValue())==0;
				// A combined type is normalised to the first built-in type of kind 4, so the
				// effect no longer travels in type1.
				type1 = new Integer(ChartTypeInfo.BUILTINTYPES[4][0]);
			}
			
			// SecondType is read only for combos. Otherwise combinedType stays null and the
			// single-type branch below is taken.
			if(isCombo)
				combinedType = (Integer) appletProperties.get("SecondType");
			else
				combinedType = null;
			
		} catch (NullPointerException ex) {
			// The legacy Type code is converted to version-3 codes. Entry 0 is the primary type,
			// and an entry 1, when present, marks a combo and gives its second type. add is not
			// assigned on this path.
			int [] p = ChartAdapter.convertVersion2ToVersion3(((Number) appletProperties.get("Type")).intValue());		
			type1 = new Integer(p[0]);
			isCombo = p.length > 1;
			isCombinedType = ChartTypeInfo.getPrimType(p[0])==4;
			if (isCombinedType)
			{
				type1 = new Integer(ChartTypeInfo.BUILTINTYPES[4][0]);
			}
			if( isCombo )
				combinedType = new Integer(p[1]);
			else
				combinedType = null;	
		}
		// A combo gives the first size1 value names to the primary type with flag false and the
		// rest to the second type with flag true. subList needs 0 <= size1 <= the number of names,
		// or it throws IndexOutOfBoundsException.
		if(isCombo) {			
			def.addType((String)ChartPropertyValues.CHART_TYPE_INTEGERS.get( type1) ,
				zNames.subList(0,size1),
				false
				);
			
			def.addType((String)ChartPropertyValues.CHART_TYPE_INTEGERS.get( combinedType) ,
					zNames.subList(size1,zNames.size()),
					true
					);
		}
		else {
			// Without a combo every value name goes to the single primary type, and size1 is
			// unused.
			def.addType((String)ChartPropertyValues.CHART_TYPE_INTEGERS.get( type1) ,
				 zNames,
				 false
				 );
		}
			
		// Create the ChartDataFilter
		categoryFilter = ChartRenderTools.mapChartDataFilter(
				(String) appletProperties.get("CategoryFilter") );		
		// Each filter string is turned into a ChartDataFilter by ChartRenderTools. The results
		// stay in fields until createChartDataSetModel installs them on the model.
		seriesFilter = ChartRenderTools.mapChartDataFilter(
				(String) appletProperties.get("SeriesFilter") );
		primaryDataFilter = ChartRenderTools.mapChartDataFilter(
				(String) appletProperties.get("PrimaryDataFilter") );
		secondaryDataFilter = ChartRenderTools.mapChartDataFilter(
				(String) appletProperties.get("SecondaryDataFilter") );	

		// The hint filter holds one entry: an Object pair of type code 1 and the raw HintFormat
		// value. This is the same pair shape that the legend filter builds from its label strings.
		hintFormatFilter = new ChartDataFilter();
		Vector datas = new Vector();
		datas.add(new Object[] { new Integer(1),
				appletProperties.get("HintFormat")
		});
		hintFormatFilter.setFilters(datas);
    }
	
	/**
	 * Copies the ValueName list into a String array in list order. A missing list throws
	 * NullPointerException, and a non-String element throws ClassCastException. Three names give a
	 * three-element array in the same order.
	 */
	public String[] getYNames()
	{
		List yNames = (List) appletProperties.get("ValueName");
		int size = yNames.size();
		String [] result = new String[size];
		for(int i = 0 ; i < size; i++)
			result[i] = (String)yNames.get(i);
	
		return result;
	}
	
	@Override
	protected ChartDataSetModel createChartDataSetModel(ChartDefinition definition,
			HashMap p) {
		// The category, series and value lists are read under the keys that ChartRenderTools
		// defines. The casts require ArrayList instances, not just any List.
		ArrayList xAxisValues = (ArrayList) p.get(ChartRenderTools.CategoryKey);
		ArrayList yAxisValues = (ArrayList) p.get(ChartRenderTools.SeriesKey);
		ArrayList zAxisValues = (ArrayList) p.get(ChartRenderTools.ValueKey);
		
		// Create ChartDefaultValueMap
		ChartDefaultValueMap specialValueMap = new ChartDefaultValueMap();
		
		// A new special-value map is created empty for every model. The data set layout and the
		// point that separates the two types come from the def built in initDefinition.
		ChartDataSetModel dataSetModel = new ChartDataSetModel(
				xAxisValues, yAxisValues, zAxisValues,
				specialValueMap, def.getChartDataSetInfos(), def.getSeparatingIndex());

		// Start and end offsets for the first and second data sets are required integers. The keys
		// contain their parentheses and spaces literally.
		int Y_Rear = ((Number) p.get("StartOffset(1st Data Set)")).intValue();
		int Y_Front = ((Number) p.get("EndOffset(1st Data Set)")).intValue();
		int Y_Rear2 = ((Number) p.get("StartOffset(2nd Data Set)")).intValue();
		int Y_Front2 = ((Number) p.get("EndOffset(2nd Data Set)")).intValue();
				
		// The window arguments are passed second set first: start of the 2nd set, start of the
		// 1st, end of the 2nd, end of the 1st. Keep this order when the keys change.
		dataSetModel.setDataWindow(Y_Rear2, Y_Rear, Y_Front2, Y_Front);
		// Value names come straight from the ValueName list through getYNames, in the same order
		// as the names given to def.
		dataSetModel.setValuesName(getYNames());
        // A NullPointerException from either reversal call is swallowed, so the model is still
        // built when the reversal cannot be applied.
        try {
            dataSetModel.setReverseSeries((Boolean) p.get("ReverseRows"));
            dataSetModel.setReverseCategory((Boolean) p.get("ReverseRows"));
        }
        catch (NullPointerException ex) {
            // property may be absent
        }
        // The show values let each data set find its show-value conditions.
        dataSetModel.setAllShowValue(def.getAllShowValues());
        // The filters from initDefinition format the names and values in labels and hints.
        dataSetModel.setCategoryFilter(categoryFilter);
        dataSetModel.setSeriesFilter(seriesFilter);
        dataSetModel.setPrimFilter(primaryDataFilter);
        dataSetModel.setSecFilter(secondaryDataFilter);
        dataSetModel.setHintFilter(hintFormatFilter);
        // init() runs last so that it sees the window, the names, the filters and the reversal settings.
        dataSetModel.init();
        
		return dataSetModel;
	}
	
	/**
	 * Builds 2D paper with a category X axis and two value axes, Y1 and Y2, all handled as
	 * ChartNumericAxisProperties. It also sets background, pens, label styles, value ranges, wall
	 * fills and value label positions. Threshold and mean lines, stock, radar and bar settings
	 * come next, followed by an optional group for bar depth, shadow, gauge, contour, painting
	 * order and hints.
	 */
	ChartCoordinatePaperProperties createPaperProperties2D(
			HashMap p) {
		
		ChartCoordinatePaperProperties paperProperties = new ChartCoordinatePaperProperties();
		ChartGraphProperties graphProperties = paperProperties.getGraphProperties();
		// The X axis is cast to the numeric type so that it can take an increment and a value
		// range. The cast throws ClassCastException if the paper's X axis is not numeric.
		ChartNumericAxisProperties axisXProperties = (ChartNumericAxisProperties)paperProperties.getAxisXProperties();
		ChartNumericAxisProperties axisYProperties = (ChartNumericAxisProperties)paperProperties.getAxisYProperties();
		ChartNumericAxisProperties axisY2Properties = (ChartNumericAxisProperties)paperProperties.getAxisY2Properties();
		ChartWallProperties wallProperties = paperProperties.getWallProperties();
		
		
		boolean bKeepOldLayout;
        // KeepOldLayout is optional. When it is missing or null the unboxing throws
        // NullPointerException, and the old layout is treated as off.
        try {
            bKeepOldLayout = ((Boolean) p.get("KeepOldLayout")).booleanValue();
        } catch (NullPointerException ex) {
            bKeepOldLayout = false;
        }
		// The graph position is coded 1 for the old layout and 0 otherwise.
		int graphPosition = bKeepOldLayout? 1: 0;
		paperProperties.setGraphPosition(graphPosition);
		
		paperProperties.setShowWall(((Boolean) p
				.get("ShowWalls")).booleanValue());
		// 2D scales are shrunk by a further 0.9 after the percentage conversion: a ScaleX of 100
		// becomes 0.9, and 50 becomes 0.45.
		paperProperties.setScaleX(((Number) p.get("ScaleX")).floatValue() / (float) 100 * .9f);
		paperProperties.setScaleY(((Number) p.get("ScaleY")).floatValue() / (float) 100 * .9f);
		
		// create ChartBackground properties
        ChartBackground background = paperProperties.getBackground();
        // The background uses the same unprefixed keys and percentage edges as the 3D and platform
        // backgrounds.
        background.setBorderStyle(((Number) p
				.get("BorderStyle")).intValue());
        background.setLeft(((Number) p.get("Left")).intValue() / 100.f);
        background.setRight(((Number) p.get("Right")).intValue() / 100.f);
        background.setTop(((Number) p.get("Top")).intValue() / 100.f);
        background.setBottom(((Number) p.get("Bottom")).intValue() / 100.f);
        background.setPen(createPenStyle( //
                ((Number) p.get("PenThickness")).intValue(),
                ((Number) p.get("PenStyle")).intValue(),
                mapStringToColor((String) p.get("PenColor")),
                ((Number) p.get("BorderTransparency")).intValue(),
                ((Number) p.get("EndCaps")).intValue(),
                ((Number) p.get("LineJoint")).intValue(),
                ((Boolean) p.get("Outline")),
                ((Boolean) p.get("VariabledDash"))
                ));
        background.setPattern(createFillPattern( //
                ((Number) p.get("BackgroundTransparency")).intValue(),
                ((Number) p.get("FillPattern")).intValue(),
                mapStringToColor((String) p.get("BackgroundColor")),
                ((Number) p.get("TextureStyle")).intValue(),
                mapStringToColor((String) p.get("TextureForeColor")),
                mapStringToColor((String) p.get("TextureBackColor")),
                ((Number) p.get("GradientStyle")).intValue(),
                mapStringToColor((String) p.get("GradientStartColor")),
                mapStringToColor((String) p.get("GradientEndColor")),
                ((Number) p.get("GradientStartX")).intValue(),
                ((Number) p.get("GradientStartY")).intValue(),
                ((Number) p.get("GradientEndX")).intValue(),
                ((Number) p.get("GradientEndY")).intValue(),
                (Image) p.get("Image"),
                ((Number) p.get("ImageX")).intValue(),
                ((Number) p.get("ImageY")).intValue(),
                ((Number) p.get("ImageWidth")).intValue(),
                ((Number) p.get("ImageHeight")).intValue(),
                ((Number) p.get("ImageLayout")).intValue()
                ));
				
        // Grids are per axis, with Y1 and Y2 read from their own keys. Each axis gets its own grid
        // pen below.
        axisXProperties.setShowGrid(((Boolean) p
				.get("ShowXGrid")).booleanValue());
        axisYProperties.setShowGrid(((Boolean) p
				.get("ShowY1Grid")).booleanValue());
        axisY2Properties.setShowGrid(((Boolean) p
				.get("ShowY2Grid")).booleanValue());
	
        axisXProperties.setGridPen(createPenStyle(
        		((Number) p.get("GridXPenThickness")).intValue(),
                ((Number) p.get("GridXPenStyle")).intValue(),
                mapStringToColor((String) p.get("GridXPenColor")),
				((Number) p.get("GridXTransparency")).intValue(),
				((Number) p.get("GridXEndCaps")).intValue(),
				((Number) p.get("GridXLineJoint")).intValue(),
				((Boolean) p.get("GridXOutline")),
				((Boolean) p.get("GridXVariabledDash"))
				
        		));
        axisYProperties.setGridPen(createPenStyle(
        		((Number) p.get("GridY1PenThickness")).intValue(),
                ((Number) p.get("GridY1PenStyle")).intValue(),
                mapStringToColor((String) p.get("GridY1PenColor")),
				((Number) p.get("GridY1Transparency")).intValue(),
				((Number) p.get("GridY1EndCaps")).intValue(),
				((Number) p.get("GridY1LineJoint")).intValue(),
				((Boolean) p.get("GridY1Outline")),
				((Boolean) p.get("GridY1VariabledDash"))
        		));
        axisY2Properties.setGridPen(createPenStyle(
        		((Number) p.get("GridY2PenThickness")).intValue(),
                ((Number) p.get("GridY2PenStyle")).intValue(),
                 mapStringToColor((String) p.get("GridY2PenColor")),
				((Number) p.get("GridY2Transparency")).intValue(),
				((Number) p.get("GridY2EndCaps")).intValue(),
				((Number) p.get("GridY2LineJoint")).intValue(),
				((Boolean) p.get("GridY2Outline")),
				((Boolean) p.get("GridY2VariabledDash"))
        		));
		
		// Showing the X axis is a paper-level flag, set apart from the X axis's own properties.
		paperProperties.setShowAxisX(((Boolean) p
				.get("ShowAxisX")).booleanValue());
		
		axisXProperties.setTickMarkPen(createPenStyle(
				((Number) p.get("TickMarkXPenThickness")).intValue(),
                ((Number) p.get("TickMarkXPenStyle")).intValue(),
                 mapStringToColor((String) p.get("TickMarkXPenColor")),
				((Number) p.get("TickMarkXTransparency")).intValue(),
				((Number) p.get("TickMarkXPenEndCaps")).intValue(),
				((Number) p.get("TickMarkXPenLineJoint")).intValue(),
				((Boolean) p.get("TickMarkXPenOutline")),
				((Boolean) p.get("TickMarkXPenVariabledDash"))
				));

		axisXProperties.setAxisPen(createPenStyle(
				((Number) p.get("AxisXPenThickness")).intValue(),
                ((Number) p.get("AxisXPenStyle")).intValue(),
                mapStringToColor((String) p.get("AxisXPenColor")),
				((Number) p.get("AxisXTransparency")).intValue(),
				((Number) p.get("AxisXPenEndCaps")).intValue(),
				((Number) p.get("AxisXPenLineJoint")).intValue(),
				((Boolean) p.get("AxisXPenOutline")),
				((Boolean) p.get("AxisXPenVariabledDash"))
				
				
				));
		
		// set axes properties for ChartNumericAxisProperties or ChartAxisProperties
		axisXProperties.setTickMarkType(((Number) p
				.get("TickMarkTypeX")).intValue());
		// The X axis takes a tick count here, whereas the 3D builder sets a tick count only on Y.
		axisXProperties.setNumOfTickMarks(((Number) p.get("NumOfTickMarksX")).intValue()); 
		
		axisXProperties.setShowTickMarkLabels(((Boolean) p
				.get("ShowTickMarkLabelsX")).booleanValue());
		
        // The X label style is built from the same AxisXFont keys as in 3D, with rotation in
        // degrees and shearing in percent.
        ChartTextStyle ts = createTextStyle( //
        		(String) p.get("AxisXFontFace"),
        		((Number) p.get("AxisXFontStyle")).intValue(),
        		((Number) p.get("AxisXFontUnderline")).intValue(),
        		((Number) p.get("AxisXFontStrikeThrough")).intValue(),
        		((Number) p.get("AxisXFontSize")).intValue(),
        		((Number) p.get("AxisXFontShearing")).intValue(),
        		((Number) p.get("AxisXFontRotation")).doubleValue(),
        		((Number) p.get("AxisXFontSpecialEffect1")).intValue(),
        		((Number) p.get("AxisXFontSpecialEffect2")).intValue()
                );
        
      	// Font pens have a fixed width of 1.0f. The rest of the pen comes from the AxisXFontPen
      	// keys.
      	ts.setFontPen(createPenStyle( //
      			        1.0f,
                    	((Number) p.get("AxisXFontPenStyle")).intValue(),
                    	mapStringToColor((String) p.get("AxisXFontPenColor")),
                    	((Number) p.get("AxisXFontPenTransparency")).intValue(),
                    	((Number) p.get("AxisXFontPenEndCaps")).intValue(),
                    	((Number) p.get("AxisXFontPenLineJoint")).intValue(),
                    	((Boolean) p.get("AxisXFontPenOutline")).booleanValue(),
                    	((Boolean) p.get("AxisXFontPenVariabledDash")).booleanValue()
                    ));
      	
      	ts.setFontColor(createFillPattern( //
      			((Number) p.get("AxisXFillPattern")).intValue(),
      			((Number) p.get("AxisXFillPattern")).intValue(),
      			mapStringToColor((String) p.get("AxisXColor")),
      			((Number) p.get("AxisXTextureStyle")).intValue(),
      			mapStringToColor((String) p.get("AxisXTextureForeColor")),
      			mapStringToColor((String) p.get("AxisXTextureBackColor")),
      			((Number) p.get("AxisXGradientStyle")).intValue(),
      			mapStringToColor((String) p.get("AxisXGradientStartColor")),
      			mapStringToColor((String) p.get("AxisXGradientEndColor")),
      			((Number) p.get("AxisXGradientStartX")).intValue(),
      			((Number) p.get("AxisXGradientStartY")).intValue(),
      			((Number) p.get("AxisXGradientEndX")).intValue(),
      			((Number) p.get("AxisXGradientEndY")).intValue(),
                null,
                0,
                0,
                0,
                0,
                0
                ));
      	
      	try {
            // In this map the X-axis wrap flag is read from the unprefixed WordWrap key. It is
            // optional and absorbed when missing.
            ts.setWordWrapper((Boolean) p.get("WordWrap"));
        } catch (NullPointerException ex) {
            // property may be absent
        }
      	
        // Label style, gap and tick-mark length are attached to X together. All three are required
        // except the wrap flag above.
        axisXProperties.setLabelTextStyle(ts);
        axisXProperties.setLabelAxisGap(((Number) p.get("LabelAxisGapX")).intValue());
        axisXProperties.setTickMarkLength(((Number) p.get("TickMarkLengthX")).intValue());
        
        //properties for ChartAxisProperties
        axisXProperties.setNumOfLabels(((Number) p.get("NumOfLabelsX")).intValue()); 
        // Label count, label spacing and best effort on X are required values.
        axisXProperties.setLabelEveryNTickMarks(((Number) p.get("LabelEveryNTickMarksX")).intValue());
        axisXProperties.setBestEffort(((Boolean) p.get("DrawAxisXBestEffort")).booleanValue());
        
        
        //properties for ChartNumericAxisProperties
        axisXProperties.setAxisIncrement(((Number) p.get("AxisIncrementX")).floatValue());
        // The X axis also receives a value range, read as floats from XMinValue and XMaxValue with
        // no ordering check here.
        axisXProperties.setMinValue(((Number) p.get("XMinValue")).floatValue());
        axisXProperties.setMaxValue(((Number) p.get("XMaxValue")).floatValue());
		
		// Showing the Y1 axis is a paper-level flag, like ShowAxisX.
		paperProperties.setShowAxisY(((Boolean) p
				.get("ShowAxisY1")).booleanValue());
		
		// axisY properties for ChartNumericAxisProperties or ChartAxisProperties
		axisYProperties.setAxisIncrement(((Number) p.get("AxisIncrementY1")).floatValue());
		// The Y1 tick count is passed through as read.
		axisYProperties.setNumOfTickMarks(((Number) p
				.get("NumOfTickMarksY1")).intValue());
		
		axisYProperties.setTickMarkType(((Number) p
				.get("TickMarkTypeY1")).intValue());
		axisYProperties.setShowTickMarkLabels(((Boolean) p
				.get("ShowTickMarkLabelsY1")).booleanValue());
		
		
		// The Y1 tick-mark and axis pens use the Y1-prefixed keys with PenEndCaps and PenLineJoint
		// suffixes.
		axisYProperties.setTickMarkPen(createPenStyle(
				((Number) p.get("TickMarkY1PenThickness")).intValue(),
                ((Number) p.get("TickMarkY1PenStyle")).intValue(),
                mapStringToColor((String) p.get("TickMarkY1PenColor")),
				((Number) p.get("TickMarkY1Transparency")).intValue(),
				((Number) p.get("TickMarkY1PenEndCaps")).intValue(),
				((Number) p.get("TickMarkY1PenLineJoint")).intValue(),
				((Boolean) p.get("TickMarkY1PenOutline")),
				((Boolean) p.get("TickMarkY1PenVariabledDash"))
				));
		

		axisYProperties.setAxisPen(createPenStyle(
				((Number) p.get("AxisY1PenThickness")).intValue(),
                ((Number) p.get("AxisY1PenStyle")).intValue(),
                mapStringToColor((String) p.get("AxisY1PenColor")),
				((Number) p.get("AxisY1Transparency")).intValue(),
				((Number) p.get("AxisY1PenEndCaps")).intValue(),
				((Number) p.get("AxisY1PenLineJoint")).intValue(),
				((Boolean) p.get("AxisY1PenOutline")),
				((Boolean) p.get("AxisY1PenVariabledDash"))
					));
     
        // The Y1 label style gets its own local object built from the AxisY1Font keys.
        ChartTextStyle ts1 = createTextStyle( //
        		(String) p.get("AxisY1FontFace"),
        		((Number) p.get("AxisY1FontStyle")).intValue(),
        		((Number) p.get("AxisY1FontUnderline")).intValue(),
        		((Number) p.get("AxisY1FontStrikeThrough")).intValue(),
        		((Number) p.get("AxisY1FontSize")).intValue(),
        		((Number) p.get("AxisY1FontShearing")).intValue(),
        		((Number) p.get("AxisY1FontRotation")).doubleValue(),
        		((Number) p.get("AxisY1FontSpecialEffect1")).intValue(),
        		((Number) p.get("AxisY1FontSpecialEffect2")).intValue()
                );
      	ts1.setFontPen(createPenStyle( //
      			        1.0f,
                    	((Number) p.get("AxisY1FontPenStyle")).intValue(),
                    	mapStringToColor((String) p.get("AxisY1FontPenColor")),
                    	((Number) p.get("AxisY1FontPenTransparency")).intValue(),
                    	((Number) p.get("AxisY1FontPenEndCaps")).intValue(),
                    	((Number) p.get("AxisY1FontPenLineJoint")).intValue(),
   					    ((Boolean) p.get("AxisY1FontPenOutline")).booleanValue(),
   					    ((Boolean) p.get("AxisY1FontPenVariabledDash")).booleanValue()
                    ));
      	
        ts1.setFontColor(createFillPattern( //
      			((Number) p.get("AxisY1FillPattern")).intValue(),
      			((Number) p.get("AxisY1FillPattern")).intValue(),
      			mapStringToColor((String) p.get("AxisY1Color")),
      			((Number) p.get("AxisY1TextureStyle")).intValue(),
      			mapStringToColor((String) p.get("AxisY1TextureForeColor")),
      			mapStringToColor((String) p.get("AxisY1TextureBackColor")),
      			((Number) p.get("AxisY1GradientStyle")).intValue(),
      			mapStringToColor((String) p.get("AxisY1GradientStartColor")),
      			mapStringToColor((String) p.get("AxisY1GradientEndColor")),
      			((Number) p.get("AxisY1GradientStartX")).intValue(),
      			((Number) p.get("AxisY1GradientStartY")).intValue(),
      			((Number) p.get("AxisY1GradientEndX")).intValue(),
      			((Number) p.get("AxisY1GradientEndY")).intValue(),
                null,
                0,
                0,
                0,
                0,
                0
                ));
        // The Y1 label style, gap and tick length are required. No Y1 word-wrap key is read.
        axisYProperties.setLabelTextStyle(ts1);
        axisYProperties.setLabelAxisGap(((Number) p.get("LabelAxisGapY1")).intValue());
        axisYProperties.setTickMarkLength(((Number) p.get("TickMarkLengthY1")).intValue());
        
        //properties for ChartNumericAxisProperties
        axisYProperties.setMinValue(((Number) p.get("Y1MinValue")).floatValue());
        // The Y1 range comes from Y1MinValue and Y1MaxValue as floats.
        axisYProperties.setMaxValue(((Number) p.get("Y1MaxValue")).floatValue());
        // Y1's best-effort flag is read from DrawAxisYBestEffort, a key without the digit.
        axisYProperties.setBestEffort(((Boolean) p.get("DrawAxisYBestEffort")).booleanValue());
		
		// Y2 repeats the Y1 sequence with Y2 keys: visibility, increment, tick count, type, label
		// visibility, pens, label style and range.
		paperProperties.setShowAxisY2(((Boolean) p
				.get("ShowAxisY2")).booleanValue());

		axisY2Properties.setAxisIncrement(((Number) p
				.get("AxisIncrementY2")).floatValue());
		axisY2Properties.setNumOfTickMarks(((Number) p
				.get("NumOfTickMarksY2")).intValue());
		
		axisY2Properties.setTickMarkType(((Number) p
				.get("TickMarkTypeY2")).intValue());
		axisY2Properties.setShowTickMarkLabels(((Boolean) p
				.get("ShowTickMarkLabelsY2")).booleanValue());
		
		axisY2Properties.setTickMarkPen(createPenStyle(
				((Number) p.get("TickMarkY2PenThickness")).intValue(),
                ((Number) p.get("TickMarkY2PenStyle")).intValue(),
                mapStringToColor((String) p.get("TickMarkY2PenColor")),
				((Number) p.get("TickMarkY2Transparency")).intValue(),
				((Number) p.get("TickMarkY2PenEndCaps")).intValue(),
				((Number) p.get("TickMarkY2PenLineJoint")).intValue(),
				((Boolean) p.get("TickMarkY2PenOutline")),
				((Boolean) p.get("TickMarkY2PenVariabledDash"))
				));
		
		axisY2Properties.setAxisPen(createPenStyle(
				((Number) p.get("AxisY2PenThickness")).intValue(),
				((Number) p.get("AxisY2PenStyle")).intValue(),
				mapStringToColor((String) p.get("AxisY2PenColor")),
				((Number) p.get("AxisY2Transparency")).intValue(),
				((Number) p.get("AxisY2PenEndCaps")).intValue(),
				((Number) p.get("AxisY2PenLineJoint")).intValue(),
				((Boolean) p.get("AxisY2PenOutline")),
				((Boolean) p.get("AxisY2PenVariabledDash"))
						
				));
        
        ChartTextStyle ts2 = createTextStyle( //
        		(String) p.get("AxisY2FontFace"),
        		((Number) p.get("AxisY2FontStyle")).intValue(),
        		((Number) p.get("AxisY2FontUnderline")).intValue(),
        		((Number) p.get("AxisY2FontStrikeThrough")).intValue(),
        		((Number) p.get("AxisY2FontSize")).intValue(),
        		((Number) p.get("AxisY2FontShearing")).intValue(),
        		((Number) p.get("AxisY2FontRotation")).doubleValue(),
        		((Number) p.get("AxisY2FontSpecialEffect1")).intValue(),
        		((Number) p.get("AxisY2FontSpecialEffect2")).intValue()
                );
      	ts2.setFontPen(createPenStyle( //
      			        1.0f,
                    	((Number) p.get("AxisY2FontPenStyle")).intValue(),
                    	mapStringToColor((String) p.get("AxisY2FontPenColor")),
                    	((Number) p.get("AxisY2FontPenTransparency")).intValue(),
                    	((Number) p.get("AxisY2FontPenEndCaps")).intValue(),
                    	((Number) p.get("AxisY2FontPenLineJoint")).intValue(),
                    	((Boolean) p.get("AxisY2FontPenOutline")).booleanValue(),
                    	((Boolean) p.get("AxisY2FontPenVariabledDash")).booleanValue()
                    ));
      	
      	ts2.setFontColor(createFillPattern( //
      			((Number) p.get("AxisY2FillPattern")).intValue(),
      			((Number) p.get("AxisY2FillPattern")).intValue(),
      			mapStringToColor((String) p.get("AxisY2Color")),
      			((Number) p.get("AxisY2TextureStyle")).intValue(),
      			mapStringToColor((String) p.get("AxisY2TextureForeColor")),
      			mapStringToColor((String) p.get("AxisY2TextureBackColor")),
      			((Number) p.get("AxisY2GradientStyle")).intValue(),
      			mapStringToColor((String) p.get("AxisY2GradientStartColor")),
      			mapStringToColor((String) p.get("AxisY2GradientEndColor")),
      			((Number) p.get("AxisY2GradientStartX")).intValue(),
      			((Number) p.get("AxisY2GradientStartY")).intValue(),
      			((Number) p.get("AxisY2GradientEndX")).intValue(),
      			((Number) p.get("AxisY2GradientEndY")).intValue(),
                null,
                0,
                0,
                0,
                0,
                0
                ));
        // Y2 takes its own label style object, gap and tick-mark length.
        axisY2Properties.setLabelTextStyle(ts2);
        axisY2Properties.setLabelAxisGap(((Number) p.get("LabelAxisGapY2")).intValue());
        axisY2Properties.setTickMarkLength(((Number) p.get("TickMarkLengthY2")).intValue());

        //properties for ChartNumericAxisProperties
        axisY2Properties.setMinValue(((Number) p.get("Y2MinValue")).floatValue());
        axisY2Properties.setMaxValue(((Number) p.get("Y2MaxValue")).floatValue());
        // Y2's best-effort flag is the only one here read with the digit in the key.
        axisY2Properties.setBestEffort(((Boolean) p.get("DrawAxisY2BestEffort")).booleanValue());
        
        //properties for ChartWallProperties
        wallProperties.setPattern1(createFillPattern( //
                ((Number) p.get("XYWallBackgroundTransparency")).intValue(),
                ((Number) p.get("XYWallFillPattern")).intValue(),
                mapStringToColor((String) p.get("XYWallBackgroundColor")),
                ((Number) p.get("XYWallTextureStyle")).intValue(),
                mapStringToColor((String) p.get("XYWallTextureForeColor")),
                mapStringToColor((String) p.get("XYWallTextureBackColor")),
                ((Number) p.get("XYWallGradientStyle")).intValue(),
                mapStringToColor((String) p.get("XYWallGradientStartColor")),
                mapStringToColor((String) p.get("XYWallGradientEndColor")),
                ((Number) p.get("XYWallGradientStartX")).intValue(),
                ((Number) p.get("XYWallGradientStartY")).intValue(),
                ((Number) p.get("XYWallGradientEndX")).intValue(),
                ((Number) p.get("XYWallGradientEndY")).intValue(),
                null,
                0,
                0,
                0,
                0,
                0
                ));

        // The bound fill is optional as a whole. A missing WallBoundFill key leaves pattern2 at
        // its default, as in 3D.
        try {
            wallProperties.setPattern2(createFillPattern( //
                    ((Number) p.get("WallBoundFillTransparency")).intValue(),
                    ((Number) p.get("WallBoundFillPattern")).intValue(),
                    mapStringToColor((String) p.get("WallBoundFillColor")),
                    ((Number) p.get("WallBoundFillTextureStyle")).intValue(),
                    mapStringToColor((String) p.get("WallBoundFillTextureForeColor")),
                    mapStringToColor((String) p.get("WallBoundFillTextureBackColor")),
                    ((Number) p.get("WallBoundFillGradientStyle")).intValue(),
                    mapStringToColor((String) p.get("WallBoundFillGradientStartColor")),
                    mapStringToColor((String) p.get("WallBoundFillGradientEndColor")),
                    ((Number) p.get("WallBoundFillGradientStartX")).intValue(),
                    ((Number) p.get("WallBoundFillGradientStartY")).intValue(),
                    ((Number) p.get("WallBoundFillGradientEndX")).intValue(),
                    ((Number) p.get("WallBoundFillGradientEndY")).intValue(),
                    null,
                    0,
                    0,
                    0,
                    0,
                    0
                    ));
        } catch (NullPointerException ex) {
            // property may be absent
        }
        
        // Value label positions are set in one of two ways. Combined types use the pie mapping
        // when LabelValue is not 2. Any other chart gets All_AutoFit when StaticHint is true and
        // no list when it is false. StaticHint is required on that path, since it is read outside
        // any try.
        int[] valueLabelPositionList = new int[1];
        if (isCombinedType)
        {
	        if(((Number) p.get("LabelValue")).intValue() != 2) {
	            // LabelPosition 0, 1 and 2 choose Pie_Sticker, Pie_SlimLeg and Pie_BestFit. Other
	            // codes leave the slot at 0 while the list is still set.
	            switch (((Number) p.get("LabelPosition")).intValue()) {
	                case 0:
	                	valueLabelPositionList[0] = ((Integer) ChartPropertyValues.VALUELABEL_POSITION_ENUMERATIONS.get("Pie_Sticker"));
	                    break;
	                case 1:
	                	valueLabelPositionList[0] = ((Integer) ChartPropertyValues.VALUELABEL_POSITION_ENUMERATIONS.get("Pie_SlimLeg"));
	                    break;
	                case 2:
	                	valueLabelPositionList[0] = ((Integer) ChartPropertyValues.VALUELABEL_POSITION_ENUMERATIONS.get("Pie_BestFit"));
	                    break;
	            }
	        paperProperties.setValueLabelPositionList(valueLabelPositionList);
	        }
		} else {
			if(((Boolean) p.get("StaticHint")).booleanValue() == true ) {
				valueLabelPositionList [0] = ((Integer) ChartPropertyValues.VALUELABEL_POSITION_ENUMERATIONS.get("All_AutoFit"));
				paperProperties.setValueLabelPositionList(valueLabelPositionList);
			}
		} 
		
        // Line node style, contour and line thickness are required graph values shared by all 2D
        // series.
        graphProperties.setLineNodeStyle(((Number) p.get("LineNodeStyle")).intValue());
        graphProperties.setContour(((Boolean) p.get("Contour")).booleanValue());
        graphProperties.setLineThickness(((Number) p.get("LineThickness")).intValue());
        // X axis placement is passed through as a coded integer.
        axisXProperties.setPlacement(((Number) p.get("AxisXPlacement")).intValue());
        
        // threshold and mean lines
        graphProperties.setShowThresholdLine(((Boolean) p.get("ShowThresholdLine")).booleanValue());
        // The threshold and mean line settings are all required here, unlike in 3D, where the
        // threshold keys sit in an optional block.
        graphProperties.setShowMeanLine(((Boolean) p.get("ShowMeanLine")).booleanValue());
        graphProperties.setThresholdValue(((Number) p.get("ThresholdValue")).floatValue());        
        graphProperties.setThresholdLineColor(mapStringToColor((String) p.get("ThresholdLineColor")));
        graphProperties.setMeanLineColor(mapStringToColor((String) p.get("MeanLineColor")));
        graphProperties.setMeanLineNodeStyle(((Number) p.get("MeanLineNodeStyle")).intValue());
        graphProperties.setMeanLineType(((Number) p.get("MeanLineType")).intValue());
        graphProperties.setShowThresholdLine2(((Boolean) p.get("ShowThresholdLine2")).booleanValue()); 
        graphProperties.setThresholdValue2(((Number) p.get("ThresholdValue2")).floatValue());        
        graphProperties.setThresholdLineColor2(mapStringToColor((String) p.get("ThresholdLineColor2")));
        
        // The threshold line style and both fill flags apply to both threshold lines.
        graphProperties.setThresholdLineStyle(((Number) p.get("ThresholdLineStyle")).intValue());
        graphProperties.setFillThreshold(((Boolean) p.get("FillThreshold")).booleanValue());
        graphProperties.setFillThreshold2(((Boolean) p.get("FillThreshold2")).booleanValue());
        
        // BarWidth is a percentage turned into a fraction, so 80 becomes 0.8. When it is missing,
        // the bar width keeps its default.
        try { // property may be absent
        	graphProperties.setBarWidth(((Number) p.get("BarWidth")).intValue()/100f);
        }
        catch(NullPointerException e)
        {
        }
        
        // Stock charts take separate up-bar, down-bar and line colours. All three are required
        // colour strings.
        graphProperties.setStockUpBarColor(mapStringToColor((String) p.get("UpBarColor")));
        graphProperties.setStockDownBarColor(mapStringToColor((String) p.get("DownBarColor")));
        graphProperties.setStockLineColor(mapStringToColor((String) p.get("StockLineColor")));
        
        // radar properties
        graphProperties.setRadarIsFill(((Boolean) p.get("FillRadar")).booleanValue());
        // Radar fill transparency is a percentage turned into a fraction: FillTransparent 30
        // becomes 0.3.
        graphProperties.setRadarFillTransparence(((Number) p.get("FillTransparent")).intValue() / 100f);
        graphProperties.setRadarIsShowColumnName(((Boolean) p.get("ShowRadarColumnName")).booleanValue());
        graphProperties.setRadarArrowStyle(((Number) p.get("RadarArrowStyle")).intValue());        

        // This block is optional only as a group, covering bar depth, shadow, gauge ranges and
        // colours, dial settings, contour pen, painting order and hint style. The first missing
        // key ends the block silently, and every setter after it is skipped.
        try {
	        graphProperties.setDepth(((Number) p.get("BarDepth")).intValue());
	        paperProperties.setShadowContents(((Boolean) p.get("IsShadow")).booleanValue());
	        // gauge chart properties
	        graphProperties.setGaugeNormalValueMin(((Number)p.get("GaugeNormalValueMin")).intValue());
	        graphProperties.setGaugeNormalValueMax(((Number)p.get("GaugeNormalValueMax")).intValue());
	        graphProperties.setGaugeAlertValueMin(((Number)p.get("GaugeAlertValueMin")).intValue());
	        graphProperties.setGaugeAlertValueMax(((Number)p.get("GaugeAlertValueMax")).intValue());
	        graphProperties.setGaugeErrorValueMin(((Number)p.get("GaugeErrorValueMin")).intValue());
	        graphProperties.setGaugeErrorValueMax(((Number)p.get("GaugeErrorValueMax")).intValue());       
	        // Each gauge band takes its own colour through mapStringToColor.
	        graphProperties.setGaugeNormalColor(mapStringToColor((String) p.get("GaugeNormalColor")));
	        graphProperties.setGaugeAlertColor(mapStringToColor((String) p.get("GaugeAlertColor")));	        
	        graphProperties.setGaugeErrorColor(mapStringToColor((String) p.get("GaugeErrorColor")));
	        
	        // Dial start and stop angles are passed as integers, without the radian conversion
	        // used for text rotation.
	        graphProperties.setGaugeDialStartAngle(((Number)p.get("GaugeDialStartAngle")).intValue());
	        graphProperties.setGaugeDialStopAngle(((Number)p.get("GaugeDialStopAngle")).intValue());
	        graphProperties.setGaugeDialCurveIsFill(((Boolean)p.get("IsFillGaugeDialCurve")).booleanValue());
	        graphProperties.setGaugeDialLineStyle(((Number)p.get("GaugeDialLineStyle")).intValue());       
	        graphProperties.setGaugeDialOuterInnerGap(((Number)p.get("GaugeDialOuterInnerGap")).intValue());
	        graphProperties.setGaugeDialCurveStyle(((Number)p.get("GaugeDialCurveStyle")).intValue());
	        graphProperties.setGaugeDialLineArrowStyle(((Number)p.get("GaugeDialLineArrowStyle")).intValue());
	        
	        
		    // The contour pen unboxes both Booleans explicitly. A missing contour key stops the
		    // block before the painting order and hint style are set.
		    graphProperties.setContourPen(createPenStyle(
		      			        ((Number) p.get("ContourPenThickness")).intValue(),
		                    	((Number) p.get("ContourPenStyle")).intValue(),
		                    	mapStringToColor((String) p.get("ContourPenColor")),
		      				    ((Number) p.get("ContourPenTransparency")).intValue(),
		      				    ((Number) p.get("ContourPenEndCaps")).intValue(),
		      				    ((Number) p.get("ContourPenLineJoint")).intValue(),
		      				    ((Boolean) p.get("ContourPenOutline")).booleanValue(),
		      				    ((Boolean) p.get("ContourPenVariabledDash")).booleanValue()
		      					));
		     
		     paperProperties.setReversePaintingOrder(((Boolean) p.get("ReversePaintingOrder")).booleanValue());
		      
		     // The hint style reuses the local ts. The X axis keeps the label style it was given
		     // earlier.
		     ts = createTextStyle( //
		      				 ((String) p.get("HintFontFace")),
		      				 ((Number) p.get("HintFontStyle")).intValue(),
		      				 ((Number) p.get("HintFontUnderline")).intValue(),
		      				 ((Number) p.get("HintFontStrikeThrough")).intValue(),
		      				 ((Number) p.get("HintFontSize")).intValue(),
		      				 ((Number) p.get("HintFontShearing")).intValue(),
		      				 ((Number) p.get("HintFontRotation")).doubleValue(),
		      				 ((Number) p.get("HintFontSpecialEffect1")).intValue(),
		      				 ((Number) p.get("HintFontSpecialEffect2")).intValue()
		      		           );
		        	 
		     ts.setFontPen(createPenStyle( //
		     			        1.0f,
		                   	((Number) p.get("HintFontPenStyle")).intValue(),
		                   	mapStringToColor((String) p.get("HintFontPenColor")),
		                   	((Number) p.get("HintFontPenTransparency")).intValue(),
		                   	((Number) p.get("HintFontPenEndCaps")).intValue(),
		                   	((Number) p.get("HintFontPenLineJoint")).intValue(),
		                   	((Boolean) p.get("HintFontPenOutline")).booleanValue(),
		                   	((Boolean) p.get("HintFontPenVariabledDash")).booleanValue()
		                   ));
		        	 
		     ts.setFontColor(createFillPattern( //
		     			((Number) p.get("HintFontFillPattern")).intValue(),
		     			((Number) p.get("HintFontFillPattern")).intValue(),
		     			mapStringToColor((String) p.get("HintFontColor")),
		     			((Number) p.get("HintFontTextureStyle")).intValue(),
		     			mapStringToColor((String) p.get("HintFontTextureForeColor")),
		     			mapStringToColor((String) p.get("HintFontTextureBackColor")),
		     			((Number) p.get("HintFontGradientStyle")).intValue(),
		     			mapStringToColor((String) p.get("HintFontGradientStartColor")),
		     			mapStringToColor((String) p.get("HintFontGradientEndColor")),
		     			((Number) p.get("HintFontGradientStartX")).intValue(),
		     			((Number) p.get("HintFontGradientStartY")).intValue(),
		     			((Number) p.get("HintFontGradientEndX")).intValue(),
		     			((Number) p.get("HintFontGradientEndY")).intValue(),
		                null,
		                0,
		                0,
		                0,
		                0,
		                0
		                ));
		       	     
		     // The hint style is attached only when every hint key above was present.
		     paperProperties.setHintTextStyle(ts);
       
       
        } catch(NullPointerException npee) {}
        

        // The Y1 and Y2 label start values and their use flags are required and read outside the
        // optional block, so a missing one still throws.
        axisYProperties.setLabelStartValue(((Number) p.get("LabelStartValueY1")).floatValue());
        axisY2Properties.setLabelStartValue(((Number) p.get("LabelStartValueY2")).floatValue());
        axisYProperties.setUseLabelStartValue(((Boolean) p.get("UseLabelStartValueY1")).booleanValue());
        axisY2Properties.setUseLabelStartValue(((Boolean) p.get("UseLabelStartValueY2")).booleanValue());
        
		
		return paperProperties;
	}
	
	/**
	 * Builds a free-standing label: a background box, an icon with its own style, size, pen and
	 * fill, then the text, its style, the alignments and the icon-to-text gap. All keys are
	 * unprefixed, and all but WordWrap are required.
	 */
	@Override
	protected ChartLabelProperties getChartLabelProperties(HashMap p) {
		ChartLabelProperties labelProperties = new ChartLabelProperties();

		ChartBackground background = labelProperties.getBackground();
		background
				.setBorderStyle(((Number) p.get("BorderStyle"))
						.intValue());
		// Edges are whole-number percentages divided by 100.f, as for the other backgrounds.
		background.setLeft(((Number) p.get("Left")).intValue() / 100.f);
		background.setRight(((Number) p.get("Right")).intValue() / 100.f);
		background.setTop(((Number) p.get("Top")).intValue() / 100.f);
		background.setBottom(((Number) p.get("Bottom")).intValue() / 100.f);
		background.setPen(createPenStyle( //
				((Number) p.get("PenThickness")).intValue(),
				((Number) p.get("PenStyle")).intValue(),
				mapStringToColor((String) p.get("PenColor")),
				((Number) p.get("BorderTransparency")).intValue(),
				((Number) p.get("EndCaps")).intValue(),
				((Number) p.get("LineJoint")).intValue(),
				((Boolean) p.get("Outline")),
				((Boolean) p.get("VariabledDash"))
				
				));
		background.setPattern(createFillPattern( //
				((Number) p.get("BackgroundTransparency")).intValue(),
				((Number) p.get("FillPattern")).intValue(),
				mapStringToColor((String) p.get("BackgroundColor")),
				((Number) p.get("TextureStyle")).intValue(),
				mapStringToColor((String) p.get("TextureForeColor")),
				mapStringToColor((String) p.get("TextureBackColor")),
				((Number) p.get("GradientStyle")).intValue(),
				mapStringToColor((String) p.get("GradientStartColor")),
				mapStringToColor((String) p.get("GradientEndColor")),
				((Number) p.get("GradientStartX")).intValue(),
				((Number) p.get("GradientStartY")).intValue(),
				((Number) p.get("GradientEndX")).intValue(), 
                ((Number) p.get("GradientEndY")).intValue(),
                (Image) p.get("Image"),
                ((Number) p.get("ImageX")).intValue(),
                ((Number) p.get("ImageY")).intValue(),
                ((Number) p.get("ImageWidth")).intValue(),
                ((Number) p.get("ImageHeight")).intValue(),
                ((Number) p.get("ImageLayout")).intValue()
                ));

		ChartIcon icon = null;
		// The label creates its own icon, so settings here never affect the legend icon.
		icon = new ChartIcon();
		icon
				.setIconStyle(((Number) p.get("IconStyle")).intValue());
		icon.setIconWidth(((Number) p.get("IconWidth"))
				.intValue());
		icon.setIconHeight(((Number) p.get("IconHeight"))
				.intValue());
		icon
				.setPen(createPenStyle( //
						((Number) p.get("IconPenThickness"))
								.intValue(),
						((Number) p.get("IconPenStyle")).intValue(),
						mapStringToColor((String) p.get("IconPenColor")),
						((Number) p.get("IconBorderTransparency"))
								.intValue(),
						((Number) p.get("IconEndCaps")).intValue(),
						((Number) p.get("IconLineJoint")).intValue(),
						((Boolean) p.get("IconOutline")),
						((Boolean) p.get("IconVariabledDash"))
						));
		// The icon fill passes no image, so an icon FillPattern of 4 leaves the icon colour null.
		icon
				.setColor(createFillPattern( //
						((Number) p.get("IconBackgroundTransparency"))
								.intValue(),
						((Number) p.get("IconFillPattern")).intValue(),
						mapStringToColor((String) p.get("IconBackgroundColor")),
						((Number) p.get("IconTextureStyle")).intValue(),
						mapStringToColor((String) p.get("IconTextureForeColor")),
						mapStringToColor((String) p.get("IconTextureBackColor")),
						((Number) p.get("IconGradientStyle")).intValue(),
						mapStringToColor((String) p.get("IconGradientStartColor")),
						mapStringToColor((String) p.get("IconGradientEndColor")),
						((Number) p.get("IconGradientStartX")).intValue(),
						((Number) p.get("IconGradientStartY")).intValue(),
						((Number) p.get("IconGradientEndX")).intValue(),
						((Number) p.get("IconGradientEndY")).intValue(),
		                null,
		                0,
		                0,
		                0,
		                0,
		                0
		                ));

		// The text style follows the same conversions as the axis labels: degrees to radians and
		// percent shearing to a fraction.
		ChartTextStyle ts = createTextStyle( //
				(String) p.get("FontFace"),
				((Number) p.get("FontStyle")).intValue(),
				((Number) p.get("FontUnderline")).intValue(),
				((Number) p.get("FontStrikeThrough")).intValue(),
				((Number) p.get("FontSize")).intValue(),
				((Number) p.get("FontShearing")).intValue(),
				((Number) p.get("FontRotation")).doubleValue(),
				((Number) p.get("FontSpecialEffect1")).intValue(),
				((Number) p.get("FontSpecialEffect2")).intValue()
				);
		
		ts.setFontPen(createPenStyle( //
		      			1.0f,
		                ((Number) p.get("FontPenStyle")).intValue(),
		                mapStringToColor((String) p.get("FontPenColor")),
		                ((Number) p.get("FontPenTransparency")).intValue(),
		                ((Number) p.get("FontPenEndCaps")).intValue(),
		                ((Number) p.get("FontPenLineJoint")).intValue(),
		                ((Boolean) p.get("FontPenOutline")).booleanValue(),
		                ((Boolean) p.get("FontPenVariabledDash")).booleanValue()
		          ));
		      	
		// The text fill takes its transparency from FontTransparency and its pattern code from
		// FontFillPattern.
		ts.setFontColor(createFillPattern( //
			      		((Number) p.get("FontTransparency")).intValue(),
			      		((Number) p.get("FontFillPattern")).intValue(),
			      		mapStringToColor((String) p.get("FontColor")),
			      		((Number) p.get("FontTextureStyle")).intValue(),
			      		mapStringToColor((String) p.get("FontTextureForeColor")),
			      		mapStringToColor((String) p.get("FontTextureBackColor")),
			      		((Number) p.get("FontGradientStyle")).intValue(),
			      		mapStringToColor((String) p.get("FontGradientStartColor")),
			      		mapStringToColor((String) p.get("FontGradientEndColor")),
			      		((Number) p.get("FontGradientStartX")).intValue(),
			      		((Number) p.get("FontGradientStartY")).intValue(),
			      		((Number) p.get("FontGradientEndX")).intValue(),
			      		((Number) p.get("FontGradientEndY")).intValue(),
		                null,
		                0,
		                0,
		                0,
		                0,
		                0
		                ));

		labelProperties.setIcon(icon);
		// The label text is passed as stored. A missing Text key passes null to the setter.
		labelProperties.setText((String) p.get("Text"));
        // Word wrap is optional and is set before the style is attached to the label.
        try {
            ts.setWordWrapper((Boolean) p.get("WordWrap"));
        } catch (NullPointerException ex) {
            // property may be absent
        }
		labelProperties.setTextStyle(ts);
		// Icon alignment, text alignment and the icon-text gap are required integers.
		labelProperties.setIconAlignment(((Number) p.get("IconAlignment")).intValue());
		labelProperties.setTextAlignment(((Number) p.get("TextAlignment")).intValue());
		labelProperties.setIconTextGap(((Number) p.get("IconTextGap")).intValue());
		
		return labelProperties;
	}
	
	/**
	 * Builds the legend: background, margins, spacing, per-entry icon styles, a shared icon and a
	 * text style for its label style. It also sets autosize, placement, the label filter source
	 * with an optional label filter, and label reversal.
	 */
	@Override
	protected ChartLegendProperties getChartLegendProperties(HashMap p) {
		ChartLegendProperties legend = new ChartLegendProperties();
		ChartLabelProperties labelStyle = legend.getLabelStyle();
		ChartBackground background = legend.getBackground();
		background
				.setBorderStyle(((Number) p.get("BorderStyle")).intValue());
		// Legend edges are percentages converted to fractions, like the other backgrounds.
		background.setLeft(((Number) p.get("Left")).intValue() / 100.f);
		background.setRight(((Number) p.get("Right")).intValue() / 100.f);
		background.setTop(((Number) p.get("Top")).intValue() / 100.f);
		background.setBottom(((Number) p.get("Bottom")).intValue() / 100.f);
		background.setPen(createPenStyle( //
				((Number) p.get("PenThickness")).intValue(),
				((Number) p.get("PenStyle")).intValue(),
				mapStringToColor((String) p.get("PenColor")), 
				((Number) p.get("BorderTransparency")).intValue(),
				((Number) p.get("EndCaps")).intValue(),
				((Number) p.get("LineJoint")).intValue(),
				((Boolean) p.get("Outline")),
				((Boolean) p.get("VariabledDash"))
				));
		background.setPattern(createFillPattern( //
				((Number) p.get("BackgroundTransparency")).intValue(),
				((Number) p.get("FillPattern")).intValue(),
				mapStringToColor((String) p.get("BackgroundColor")),
				((Number) p.get("TextureStyle")).intValue(),
				mapStringToColor((String) p.get("TextureForeColor")),
				mapStringToColor((String) p.get("TextureBackColor")),
				((Number) p.get("GradientStyle")).intValue(),
				mapStringToColor((String) p.get("GradientStartColor")),
				mapStringToColor((String) p.get("GradientEndColor")),
				((Number) p.get("GradientStartX")).intValue(),
				((Number) p.get("GradientStartY")).intValue(),
				((Number) p.get("GradientEndX")).intValue(),
                ((Number) p.get("GradientEndY")).intValue(),
                (Image) p.get("Image"),
                ((Number) p.get("ImageX")).intValue(),
                ((Number) p.get("ImageY")).intValue(),
                ((Number) p.get("ImageWidth")).intValue(),
                ((Number) p.get("ImageHeight")).intValue(),
                ((Number) p.get("ImageLayout")).intValue()
                ));

		// LeftRightMinGap sets both side margins and TopBottomMinGap both vertical margins, so the
		// margins always come in matching pairs.
		legend.setLeftMargin(((Number) p.get("LeftRightMinGap")).intValue());
		legend.setRightMargin(((Number) p.get("LeftRightMinGap")).intValue());
		legend.setTopMargin(((Number) p.get("TopBottomMinGap")).intValue());
		legend.setBottomMargin(((Number) p.get("TopBottomMinGap")).intValue());

		// Vertical and horizontal label spacing are separate required integers.
		legend.setLabelVSpacing(((Number) p.get("LabelVSpacing")).intValue());
		legend.setLabelHSpacing(((Number) p.get("LabelHSpacing")).intValue());
		
		// two digits per icon style
		String iconStyles = (String) p.get("IconStyleList");		
		// IconStyleList holds one two-digit code per entry: "0103" gives [1, 3]. An empty string
		// gives a zero-length array. An odd length drops the last character, so "010" gives [1]. A
		// null list throws NullPointerException, and non-digits throw NumberFormatException.
		int total= iconStyles.length(); 
		int [] styleList = new int[total/2];
		if(total !=0) {
			total= iconStyles.length() / 2; 
			for (int i = 0; i < total; i++) {
				styleList[i] = Integer.valueOf(iconStyles.substring(i*2, i*2 + 2 )).intValue();
			}
		}
		legend.setIconStyleList(styleList);		
		
		
        // The legend's shared icon reads no IconStyle key. Styles are supplied separately through
        // the list above.
        ChartIcon icon = null;
        icon = new ChartIcon();
        icon
               .setIconWidth(((Number) p.get("IconWidth")).intValue());
        icon.setIconHeight(((Number) p.get("IconHeight"))
                .intValue());
        icon
                .setPen(createPenStyle( //
                        ((Number) p.get("IconPenThickness"))
                                .intValue(),
                        ((Number) p.get("IconPenStyle"))
                                .intValue(),
                        mapStringToColor((String) p.get("IconPenColor")),
                        ((Number) p.get("IconBorderTransparency"))
                                .intValue(),
       				    ((Number) p.get("IconEndCaps")).intValue(),
    				    ((Number) p.get("IconLineJoint")).intValue(),
    				    ((Boolean) p.get("IconOutline")),
    				    ((Boolean) p.get("IconVariabledDash"))
    					));
        // The icon fill passes no image, so fill code 4 leaves the icon colour null.
        icon
        .setColor(createFillPattern( //
                ((Number) p.get("IconBackgroundTransparency")).intValue(),
                ((Number) p.get("IconFillPattern")).intValue(),
                mapStringToColor((String) p.get("IconBackgroundColor")),
                ((Number) p.get("IconTextureStyle")).intValue(),
                mapStringToColor((String) p.get("IconTextureForeColor")),
                mapStringToColor((String) p.get("IconTextureBackColor")),
                ((Number) p.get("IconGradientStyle")).intValue(),
                mapStringToColor((String) p.get("IconGradientStartColor")),
                mapStringToColor((String) p.get("IconGradientEndColor")),
                ((Number) p.get("IconGradientStartX")).intValue(),
                ((Number) p.get("IconGradientStartY")).intValue(),
                ((Number) p.get("IconGradientEndX")).intValue(),
                ((Number) p.get("IconGradientEndY")).intValue(),
                null,
                0,
                0,
                0,
                0,
                0
                ));

        // The legend text style uses the same unprefixed Font keys as a free-standing label, read
        // from the legend's own map.
        ChartTextStyle ts = createTextStyle( //
        		(String) p.get("FontFace"),
        		((Number) p.get("FontStyle")).intValue(),
        		((Number) p.get("FontUnderline")).intValue(),
        		((Number) p.get("FontStrikeThrough")).intValue(),
        		((Number) p.get("FontSize")).intValue(),
        		((Number) p.get("FontShearing")).intValue(),
        		((Number) p.get("FontRotation")).doubleValue(),
        		((Number) p.get("FontSpecialEffect1")).intValue(),
        		((Number) p.get("FontSpecialEffect2")).intValue()
                );
        
      	ts.setFontPen(createPenStyle( //
      			        1.0f,
                    	((Number) p.get("FontPenStyle")).intValue(),
                    	mapStringToColor((String) p.get("FontPenColor")),
                    	((Number) p.get("FontPenTransparency")).intValue(),
                    	((Number) p.get("FontPenEndCaps")).intValue(),
                    	((Number) p.get("FontPenLineJoint")).intValue(),
       				    ((Boolean) p.get("FontPenOutline")).booleanValue(),
       				    ((Boolean) p.get("FontPenVariabledDash")).booleanValue()
                    ));
        
      	ts.setFontColor(createFillPattern( //
      			((Number) p.get("FontTransparency")).intValue(),
      			((Number) p.get("FontFillPattern")).intValue(),
      			mapStringToColor((String) p.get("FontColor")),
      			((Number) p.get("FontTextureStyle")).intValue(),
      			mapStringToColor((String) p.get("FontTextureForeColor")),
      			mapStringToColor((String) p.get("FontTextureBackColor")),
      			((Number) p.get("FontGradientStyle")).intValue(),
      			mapStringToColor((String) p.get("FontGradientStartColor")),
      			mapStringToColor((String) p.get("FontGradientEndColor")),
      			((Number) p.get("FontGradientStartX")).intValue(),
      			((Number) p.get("FontGradientStartY")).intValue(),
      			((Number) p.get("FontGradientEndX")).intValue(), 
     			((Number) p.get("FontGradientEndY")).intValue(),
                null,
                0,
                0,
                0,
                0,
                0
                ));
        // The icon is placed on the legend's own label style object, which was obtained from the
        // legend at the start.
        labelStyle.setIcon(icon);
        // The wrap flag for the legend comes from LegendWordWrap and is optional.
        try {
            ts.setWordWrapper((Boolean) p.get("LegendWordWrap"));
        } catch (NullPointerException ex) {
            // property may be absent
        }
        labelStyle.setTextStyle(ts);
        labelStyle.setIconAlignment(((Number) p.get("IconAlignment")).intValue());
        labelStyle.setTextAlignment(((Number) p.get("TextAlignment")).intValue());
        labelStyle.setIconTextGap(((Number) p.get("IconTextGap")).intValue());
        // AutoSize is a required Boolean, and Layout is passed as the placement code.
        legend.setAutoSize(((Boolean) p.get("AutoSize")).booleanValue());
		legend.setPlacement(((Number) p.get("Layout")).intValue());
		// The source code is stored on the legend whatever its value. Only source 1 goes on to
		// read Group1LabelFilter.
		int labelFilterSource = ((Number) p.get("LabelFilterSource")).intValue();
		legend.setLabelFilterSource(labelFilterSource);
		
		// Only filter source 1 builds a legend filter from Group1LabelFilter. A null or empty
		// list leaves the legend without a filter.
		if( labelFilterSource == 1)
		{		
			// Entries may be any objects, because each one is read through toString().
			List labels = (List)p.get("Group1LabelFilter");
			
			ChartDataFilter chartLagelFilter = null;			
			if(labels != null && labels.size() != 0) {
				int size = labels.size();
				if( size != 0) {
					Vector filters = new Vector();
					for (int i = 0; i < size; i++) {
						// first character is the filter type, the rest is the value
						String nameData = labels.get(i).toString(); 
						Object[] o = new Object[2];
						// "3North" gives the pair {3, "North"}. A non-digit first character throws
						// NumberFormatException, and an empty entry throws
						// StringIndexOutOfBoundsException.
						o[0] = new Integer(Integer.valueOf(nameData.substring(0, 1)).intValue());
						o[1] = nameData.substring(1);
						filters.add(o);
						
					}
				
					// The filter receives the pairs in list order, in the same Object pair shape
					// as the hint filter.
					chartLagelFilter = new ChartDataFilter();
					chartLagelFilter.setFilters(filters);
				}
			}
					
			if (chartLagelFilter != null)
				legend.setLegendFilter(chartLagelFilter);
		}
		
		// ReverseGroup1Labels is required even when no label filter is built.
		legend.setReverseLabels(((Boolean) p.get("ReverseGroup1Labels")).booleanValue());
		
		return legend;
	}

    /**
     * Turns flat fill settings into a pattern selected by fillPattern: 1 solid colour, 2 texture,
     * 3 gradient, 4 image. Any other code, or 4 with a null image, returns null. Transparency is a
     * percentage used as alpha, so 25 becomes 0.25. Only the arguments for the selected kind are
     * used.
     */
    private static ChartFillPattern createFillPattern(
            int backgroundTransparency, 
            int fillPattern,
            Color backgroundColor,
            int textureStyle,
            Color textureForeColor,
            Color textureBackColor,
            int gradientStyle,
            Color gradientStartColor,
            Color gradientEndColor,
            int gradientStartX, 
            int gradientStartY,
            int gradientEndX,
            int gradientEndY,
            Image image,
            int ImageX,
            int ImageY,
            int ImageWidth,
            int ImageHeight,
            int ImageLayout)
    {
        ChartFillPattern fillPatt = null, fillPattAlpha = null;
        // Alpha is computed once and applied to whichever pattern is built. The catch below for
        // image fills uses 0 instead.
        float alpha = ((float) backgroundTransparency) / 100f;
        switch (fillPattern) {
        case 1:
            // A solid fill wraps the background colour and applies alpha directly.
            ChartColorPattern colorp = new ChartColorPattern(backgroundColor);
            colorp.setAlpha(alpha);
            fillPatt = colorp;
            return fillPatt;
        case 2:
            // A texture combines the style code with foreground and background colours, each
            // wrapped in its own colour pattern. Alpha is set on the texture as a whole.
            fillPattAlpha = new ChartTexturePattern( //
                    textureStyle, //
                    new ChartColorPattern(textureForeColor), //
                    new ChartColorPattern(textureBackColor));
            ((ChartTexturePattern) fillPattAlpha).setAlpha(alpha);
            fillPatt = fillPattAlpha;
            return fillPatt;
        case 3:
            // Gradient points are percentages with Y measured from the opposite edge: a start of
            // (20, 30) becomes (0.2, 0.7) and an end of (100, 100) becomes (1.0, 0.0).
            fillPattAlpha = new ChartGradientPattern(gradientStyle);
            ((ChartGradientPattern) fillPattAlpha).setStartColor(//
                    new ChartColorPattern(gradientStartColor));
            ((ChartGradientPattern) fillPattAlpha).setEndColor(//
                    new ChartColorPattern(gradientEndColor));
            ((ChartGradientPattern) fillPattAlpha).setStartPoint(//
                    new Point2D.Float(gradientStartX / 100f, 1 - gradientStartY / 100f));
            ((ChartGradientPattern) fillPattAlpha).setEndPoint(//
                    new Point2D.Float(gradientEndX / 100f, 1 - gradientEndY / 100f));
            ((ChartGradientPattern) fillPattAlpha).setAlpha(alpha);
            fillPatt = fillPattAlpha;
            return fillPatt;
        case 4:
            if (image != null) {
                try {
                    // Image position and size are percentages, with Y flipped like the gradient
                    // points: ImageY 25 gives y = 0.75.
                    float x = ImageX / 100f;
                    float y = 1 - ImageY / 100f;
                    float width = ImageWidth / 100f;
                    float height = ImageHeight / 100f;

                    // check if image's dimentions are out of area
                    width = (x + width) > 1 ? (1 - x) : width;
                    height = (y + height) > 1 ? (1 - y) : height;

                    Rectangle2D.Float bounds = new Rectangle2D.Float(
                            x, y, //
                            width, height);
                    // The layout code and alpha are passed to the image pattern together with the
                    // clipped bounds.
                    fillPattAlpha = new ChartCustomizedPattern( //
                            image, //
                            bounds, ImageLayout,
                            alpha);
                    fillPatt = fillPattAlpha;
                    return fillPatt;
                } catch (Exception ex) {
                    // Use the default size: (0, 0, 1, 1).
                    fillPattAlpha = new ChartCustomizedPattern( //
                            image, //
                            new Rectangle2D.Float(0, 0, 1, 1), 0, 0f);
                    fillPatt = fillPattAlpha;
                    return fillPatt;
                }
            }
        }
        // Reached for codes other than 1 to 4 and for code 4 with a null image. fillPatt is still
        // null in both cases.
        return fillPatt;
    }

	/**
	 * Creates a new pen and a new colour pattern on each call, so pens built for different parts
	 * never share a colour object. Transparency becomes alpha: 40 gives 0.4. Int thicknesses from
	 * callers are widened to float, and font pens pass 1.0f.
	 */
	private static ChartPenStyle createPenStyle( //
			float penThickness, //
			int penStyle, //
			Color penColor,
			int borderTransparency, 
			int endCaps, 
			int lineJoint,
			boolean outline,
			boolean variabledDash
		    )
	{
		ChartPenStyle legendBG_Pen = new ChartPenStyle();
		ChartColorPattern legendBorderColor = new ChartColorPattern();
	
		legendBG_Pen.setPenWidth(penThickness);
		// The pen style code is used directly as the dash pattern.
		legendBG_Pen.setDashPattern(penStyle);
		legendBorderColor.setColor(penColor);
		legendBorderColor.setAlpha(((float) borderTransparency) / 100f);
		legendBG_Pen.setPenColor(legendBorderColor);
		legendBG_Pen.setEndCaps(endCaps);
		legendBG_Pen.setLineJoints(lineJoint);
		legendBG_Pen.setOutlined(outline);
		legendBG_Pen.setVariabledDash(variabledDash);
	
		return legendBG_Pen;
	}

	/**
	 * Builds a text style from flat font settings. Shearing is given in percent and rotation in
	 * degrees, and two effect codes add toggled effects. Callers pass an int shearing, which Java
	 * widens to float.
	 */
	private static ChartTextStyle createTextStyle(String fontFace, //
			int fontStyle, int underline, int strikeThrough, //
			int fontSize, float shearing, double rotation, //
			int specialEffect1, int specialEffect2)
	{
		ChartTextStyle ts = new ChartTextStyle();
		ts.setFontName(fontFace);
		ts.setFontStyle(fontStyle);
		ts.setUnderline(underline);
		ts.setStrikethrough(strikeThrough);
		ts.setFontSize(fontSize);
		// Shearing 20 becomes 0.2.
		ts.setShearing(shearing / 100f);
		// Degrees become radians: a rotation of 90 gives π/2, about 1.5708, and 0 leaves the text
		// unrotated.
		ts.setRotation(rotation * Math.PI / 180);
		
	
		/*To set Special Effect1*/
		switch (specialEffect1) {
		// The effects are toggles on a newly created style. Codes 1 to 4 toggle embossed,
		// engraved, shadowed or outlined, and 5 toggles both shadowed and outlined. Any other code
		// adds nothing.
		case 1:
		    ts.toggleEmbossed(); 
		    break;
		case 2:
		    ts.toggleEngraved();
		    break;
		case 3:
		    ts.toggleShadowed();
		    break;
		case 4:
		    ts.toggleOutlined();
		    break;
		case 5:
		    ts.toggleShadowed();
		    ts.toggleOutlined();
		    break;
		default:
		    break;
		}

		/*To set Special Effect2*/
		switch (specialEffect2) {
		// Code 1 toggles superscript, 2 toggles subscript, and anything else neither. The two
		// switches are independent, so the pair (5, 1) gives shadowed, outlined superscript text.
		case 1: 
		    ts.toggleSuperscript(); 
		    break;
		case 2: 
		    ts.toggleSubscript();
		    break;
		default:
		    break;
		}
	
		return ts;
	}
}
