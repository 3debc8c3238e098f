/*
 * Carries the render settings of one chart: x scale bounds, legend flags and icon styles, and a
 * primary and an optional secondary layer. Each layer holds its own coordinate type, y scale
 * bounds and drawing flags. ChartLayerRenderInfo has a private constructor and is an inner class,
 * so layers are made only through createPrimaryLayer and createSecondLayer and belong to this
 * instance. Their coordinate type and wall setters are package-private.
 */
package chart;

import java.util.List;

public class ChartRenderInfo {

	// coordinate type
	public static final int COORDINATE_PIE = 0;
	public static final int COORDINATE_BAR = 1;
	public static final int COORDINATE_BENCH = 2;
	public static final int COORDINATE_SCATTER = 3;
	public static final int COORDINATE_RADAR = 4;
	public static final int COORDINATE_GAUGE = 5;
	public static final int COORDINATE_BULLET = 6;

	/**
	 * Null until createPrimaryLayer is called; secLayer likewise stays null until
	 * createSecondLayer is called.
	 */
	public ChartLayerRenderInfo primLayer;
	public ChartLayerRenderInfo secLayer;

	public double xMin;  // scale bounds
	public double xMax;
		
	public boolean xAxisLineUnit;

	public boolean is3DEffect;
	public boolean hasLegend;

	public List legendIconStyleList;

	public void createPrimaryLayer(){		
		primLayer = new ChartLayerRenderInfo();
	}

	/**
	 * Each call replaces any earlier secondary layer with a fresh one holding default values.
	 */
	public void createSecondLayer(){
		secLayer = new ChartLayerRenderInfo();
	}

	public class ChartLayerRenderInfo {
		/**
		 * A new layer starts with the pie coordinate type until setCoordinateType changes it.
		 */
		private int coordinateType = COORDINATE_PIE;
		private boolean hasWall = false;
		public boolean depthEnable = false;
		public boolean allLineArea = false;
		public boolean hasBubble = false;
		public boolean hasPercent = false;
		public boolean allIsIntegerData = false;

		public double yMin;  // scale bounds
		public double yMax;

		//constructor
		private ChartLayerRenderInfo(){

		}
		
		public int getCoordinateType(){
			return coordinateType;
		}

		void setCoordinateType(int coordinateType){
			this.coordinateType = coordinateType;
		}

		public boolean isHasWall() {
			return hasWall;
		}

		void setHasWall(boolean hasWall) {
			this.hasWall = hasWall;
		}

	}
	
	public void setHasLegend(boolean b){
		this.hasLegend = b;
	}
	public boolean isHasLegend(){
		return hasLegend;
	}
	public void setLegendIconStyleList(List list){
		this.legendIconStyleList = list;
	}
	public List getLegendIconStyleList(){
		return legendIconStyleList;
	}
}
