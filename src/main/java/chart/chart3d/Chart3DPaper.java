/*
 * Lays out, projects and paints a three-dimensional coordinate chart with its axes, walls and one
 * graph object, and answers hit tests on it. init reads the single data set from the platform's
 * model, builds a category X axis, a numeric Y axis and a category Z axis (none of them for
 * primary type 4), and picks one graph object by primary and sub-type. locate sizes the graph
 * area, axis lengths, units, half sizes and origin, rebuilds the compass, and lays out walls, axes
 * and the graph object. paint calls transform, which builds the projection matrix m2 and hands it
 * to the other parts; the transformed flag keeps that projection until locate or seTransformed
 * clears it. Hit tests store xDim, zDim, drilldown and selectedSeriesIndex for the getters and for
 * paintSelection, so init must precede locate, and locate must precede paint and hit testing.
 */
package chart.chart3d;

import chart.ChartCoordinatePaper;
import chart.ChartObject;
import chart.ChartPlatform;
import chart.GridLine;
import chart.axis.ChartAxis;
import chart.axis.ChartCategoryAxis;
import chart.axis.ChartNumericAxis;
import chart.data.Chart1DDataSet;
import chart.data.ChartDataFilter;
import chart.data.ChartDataSet;
import chart.data.ChartDataSetInfo;
import chart.data.ChartDataSetModel;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartGraphicsUtil;
import chart.properties.ChartCoordinatePaperProperties;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.util.List;
import java.util.Vector;

/**
 * <p>Description: 3d图表纸张层</p>
 *
 */
public class Chart3DPaper extends ChartCoordinatePaper
{
  /**
   * 可以进行旋转,操作的模式
   */
  public static final int ROTATION = 0;
  /**
   * 可以进行大小,操作的模式
   */
  public static final  int RESIZING = 1;
  /**
   * Current interaction mode, ROTATION or RESIZING; this class only stores it and reads it back
   * through setMode and getMode.
   */
  private int mode = ROTATION; //当前的模式
  ChartPlatform platform;   //图表平台
  public ChartDataSetModel model;        //数据集合
  List dataSets;                //图表数据集
  ChartAxis xAxis;              //X轴
  ChartAxis yAxis;              //Y轴
  ChartAxis zAxis;              //Z轴
  GridLine xGridLine;           //X方向的网格线
  GridLine yGridLine;           //Y方向的网格线
  GridLine zGridLine;           //Z方向的网格线
  /**
   * Margins in pixels, recomputed by calculateGraphArea from the core area plus room for axis
   * ticks and labels; locate sizes the axes from graphLeft and graphBottom.
   */
  int graphTop,graphLeft,graphRight,graphBottom;                   //图表四周的边距
  private Chart3DWalls walls;               //图表的墙板
  private Chart3DAxes axes;                 //图表的轴
  private Chart3DObject[] graphObjects;     //图表的图形对象
  private ChartCompass compass;             //图表的指南针
  /**
   * m1 receives the mirror and the shift to the origin in transform and is multiplied into m2 on
   * each pass of the fitting loop.
   */
  public ChartMatrix m1 = new ChartMatrix();     //矩阵镜像
  /**
   * m2 is rebuilt from the unit matrix on each pass of transform and ends up as the projection
   * given to the compass, walls, axes and graph object.
   */
  public ChartMatrix m2 = new ChartMatrix();     //矩阵变化
  /**
   * rm is reloaded from the rotation matrix in the properties on each locate and multiplied into
   * m2 after the shift to the centre.
   */
  public ChartMatrix rm = new ChartMatrix();     //矩阵旋转
  /**
   * Pixel step per axis as returned by each axis's getUnit for its length: index 0 is X, 1 is Y, 2
   * is Z.
   */
  float[] unit = new float[3];      //存放三坐标的等分
  /**
   * For primary type 1, length[0] is derived from the paper height and length[1] from its width;
   * every other type uses the reverse.
   */
  float[] length = new float[3];    //存放轴的长度
  /**
   * Bit mask of visible wall faces; bit n set means face n is shown, as computed at the end of
   * transform.
   */
  int shownFace;                    //可见的面

  /**
   * Set once transform has projected everything, so later paint calls reuse the projection; locate
   * clears it only when walls exist.
   */
  private boolean transformed = false;  //是否进行过变化
  /**
   * Chooses m1.mirror over m1.benchmarkmirror in transform; locate sets it to false for primary
   * type 1 and to true otherwise.
   */
  private boolean mirrored = true;      //是否进行过镜像

  /**
   * Set in locate to the paper centre in pixels; origin[2] is not assigned in this class, and
   * transform shifts along Z by it minus the accumulated interval.
   */
  float[] origin = new float[3];        //位置参考系
  /**
   * Half axis lengths; index 1 subtracts graphBottom first, so length[1] 300 with graphBottom 40
   * gives 130.
   */
  private float[] halfSize = new float[3];      //三个轴长度的一半
  private float[] scale = new float[3];         //三维的缩放系数
  /**
   * Perspective factor from the properties; transform replaces any value below 1 with 9.
   */
  private int perspective = 10;         //透视图缩放系数
  /**
   * Pixel offset of the Y value zero, -min * unit[1]; a minimum of -20 with unit[1] 2 gives 40.
   */
  private float originY;
  /**
   * Both limits are copied from the numeric Y axis in init and are not refreshed by locate; they
   * stay 0 for primary type 4.
   */
  private float minValue;               //Y轴的最小值
  private float maxValue;               //Y轴的最大值
  /**
   * Primary type at index 0 and sub-type at index 1; together they steer axis setup, layout,
   * projection bounds and the choice of graph object.
   */
  private int[] intType = new int[2];   //图表的主类型和子类型
  private int chartType;                //图表类型
  /**
   * Both hint fields only record the last x and y passed to getHintValue; nothing else in this
   * class reads them.
   */
  private int hintChartType = -1;               //提示的x坐标
  private int hintCoreArea = -1;                 //提示的y坐标
  /**
   * Text of the X axis label under the pointer, stored by searchLabel and cleared on each
   * getHintValue.
   */
  private String xDim;                          //X轴的数据
  private String zDim;                          //Z轴的数据
  /**
   * Copied from the graph object after each hint search; getDrilldownGroup reads index 0 as a
   * series and index 1 as a category.
   */
  private int[] drilldown;                      //下钻信息
  /**
   * Null until calculateGraphArea has run for the first time.
   */
  private Rectangle graphArea;                  //图表的区域

  /**
   * This constructor leaves properties unassigned, yet init, locate and paint all read it.
   */
  public Chart3DPaper(ChartPlatform platform) {
    this.platform = platform;
  }

  /**
   * 构造函数
   * @param platform ChartPlatform
   * @param properties ChartCoordinatePaperProperties
   */
  public Chart3DPaper(ChartPlatform platform, ChartCoordinatePaperProperties properties) {
    this.platform = platform;
    this.properties = properties;
  }

  @Override
  public void init() {
    // The background is copied from the properties here and again on every paint.
    setBackground(properties.getBackground());
    model = platform.getDataSetModel();
    dataSets = model.getChartDataSets();
    // More than one data set is rejected; with exactly one, only element 0 is used from here on.
    if(dataSets.size() > 1)
      throw new RuntimeException("datasets.size() > 1");
    ChartDataSet set = (ChartDataSet)dataSets.get(0);
    chartType = set.getChartDataSetInfo().getChartType();
    intType[0] = ChartTypeInfo.getPrimType(chartType);
    intType[1] = ChartTypeInfo.getSubType(chartType);
    setupAxes();
    // The limits are read after setupAxes has created and initialised the Y axis; primary type 4
    // has no Y axis, so they are skipped.
    if(intType[0] != 4){
      minValue = (float)((ChartNumericAxis)yAxis).getMin();
      maxValue = (float)((ChartNumericAxis)yAxis).getMax();
    }
    // A single graph object is held; it is null for type combinations that createGraphObject does
    // not list.
    graphObjects = new Chart3DObject[1];
    graphObjects[0] = createGraphObject(set);
  }

  public void doLayout() {
    // Layout is delegated entirely to locate.
    locate();
  }

  /**
   * 绘制图表纸张
   * @param g Graphics2D
   */
  @Override
  public void paint(Graphics2D g) {
    // Layers are painted from back to front: base paper, walls and grid lines, graph object, axes,
    // selection outline, then the border last so it stays on top.
    background = properties.getBackground();
    super.paint(g);
    // Projects lazily, so changes from locate become visible on the next paint without a separate
    // call.
    transform();
    if(walls != null){
      walls.paint(g);
      axes.paintGridLines(g);
    }
    for(int i = 0; i < graphObjects.length; i++)
      graphObjects[i].paint(g);
    if(intType[0] != 4)
      axes.paint(g);
    paintSelection(g);
    super.paintBorder(g);
  }

  private void setupAxes() {
    // The model, properties and intType must already be set, because this is called from init.
    ChartDataSet set = (ChartDataSet)dataSets.get(0);
    int chartType = set.getChartDataSetInfo().getChartType();
    List categoryNames, seriesNames;
    boolean showPercent=false;

    // Primary type 4 gets no axes and no walls; every other primary type shares the default
    // branch.
    switch(ChartTypeInfo.getPrimType(chartType)) {
    case 4:
      xAxis = null;
      yAxis = null;
      zAxis = null;
      walls = null;
    break;
    default:
       // Only the one-group case with primary 0, 1 or 3 and sub-type 0, 256 or 512 leaves
       // seriesNames null; for example, one group with primary 0 and sub-type 256 gives a Z axis
       // with no names. Both other branches load the same category and series names.
       if(model.isOneGroup() && (intType[0] == 0
               || intType[0] == 1
               || intType[0] == 3) && (intType[1] == 0
       || intType[1] == 256 || intType[1] == 512)) {
           categoryNames = model.getCategoryNames();
           seriesNames = null;
       } else if(intType[1] != 0 &&
                 intType[1] != 256 &&
                 intType[1] != 512)
       {
           categoryNames = model.getCategoryNames();
           seriesNames = model.getSeriesNames();

       }else
       {
           categoryNames = model.getCategoryNames();
           seriesNames = model.getSeriesNames();
       }
      xAxis = new ChartCategoryAxis(properties.getAxisXProperties(), categoryNames);
      xAxis.setType("x1");
      xAxis.setAxisPosition(5);
      xGridLine = new GridLine();
      xGridLine.setType("x1");
      xGridLine.setAxis(xAxis);

      // The percentage setting is forced off for primary type 7; when it is on, the Y range comes
      // from the per-category percent min and max, which requires the set to be a Chart1DDataSet.
      showPercent = properties.getAxisYProperties().getIsShowPercent();
      if(intType[0] == 7) {
        showPercent = false;
      }
      if(!showPercent)
         {
            yAxis = new ChartNumericAxis(properties.getAxisYProperties(), set.getMin(), set.getMax());
          }else
          {
            double min  = ((Chart1DDataSet)set).calculatePercentMinMaxPercentOfCategory()[0];
            double max  = ((Chart1DDataSet)set).calculatePercentMinMaxPercentOfCategory()[1];

            yAxis = new ChartNumericAxis(properties.getAxisYProperties(), min,max);
          }
          yAxis.setType("y1");
          yAxis.setAxisPosition(5);
          yGridLine = new GridLine();
          yGridLine.setType("y1");
          yGridLine.setAxis(yAxis);
      // Auto-expand and integer steps are applied only when the sub-type is not 256 and
      // percentages are off.
      if(ChartTypeInfo.getSubType(chartType) != 256 && !showPercent)
       {
        ((ChartNumericAxis)yAxis).setAutoExpand(true);
         ((ChartNumericAxis)yAxis).setIntegerIncrement(set.isIntegerData());
      }

      zAxis = new ChartCategoryAxis(properties.getAxisZProperties(), seriesNames);
      zAxis.setType("z");
      zGridLine = new GridLine();
      zGridLine.setType("z");

      zAxis.setAxisPosition(5);
      zGridLine.setAxis(zAxis);

      xAxis.setShow(properties.isShowAxisX());
      yAxis.setShow(properties.isShowAxisY());
      zAxis.setShow(properties.isShowAxisZ());

      // Walls and axes helpers are built with this paper once all three axes are assigned; their
      // init runs before the axis filters and init calls below.
      walls = new Chart3DWalls(this);
      walls.init();
      axes = new Chart3DAxes(this);
      axes.init();
      break;
    }
    // Each axis receives its filter from the model before its own init.
    if(xAxis != null){
      xAxis.setFilter(model.getCategoryFilter());
      xAxis.init();
    }
    if(zAxis != null){
      zAxis.setFilter(model.getSeriesFilter());
      zAxis.init();
    }
    if(yAxis != null) {
    	// Without a data filter and with percentages shown, a default filter is built from
    	// "10.00%": substring(0, 1) gives "1", which is parsed into Integer 1, and substring(1)
    	// gives "0.00%"; the pair is stored as one Object array in the filter list.
    	if(set.getDataFilter()==null&&showPercent){
        	Vector filters =new Vector();

          String property = "10.00%";
          ChartDataFilter filter = new  ChartDataFilter();
          Object[] argv = {
                new Integer(Integer.valueOf(property.substring(0, 1)).intValue()), property.substring(1)};
          filters.add(argv);
          filter.setFilters(filters);

              yAxis.setFilter(filter);
    	}else{
          yAxis.setFilter(set.getDataFilter());
    	}
      yAxis.init();
    }
    // Primary types 2, 3 and 7 mark the X axis as line-unit; only primary type 7 also marks the Z
    // axis.
    if(intType[0] == 2 || intType[0] == 3 ||
       intType[0] == 7)
      ((ChartCategoryAxis)xAxis).setIsLineUnit(true);
    if(ChartTypeInfo.getPrimType(chartType) == 7)
      ((ChartCategoryAxis)zAxis).setIsLineUnit(true);
  }

  public void calculateGraphArea() {//定义一个绘图区域
    // For primary type 1 the Y axis takes the bottom and the X axis takes the left; otherwise the
    // roles swap.
    ChartAxis plane, side;
    Rectangle rect = null;
    Rectangle core = null;
    rect = super.getBounds();
    core = super.getCoreArea();
    // Example: bounds 400x300 and core (20,20,360,260) give 20 for every margin; with 30 pixels
    // for side ticks and labels and 40 for plane ticks and labels, left becomes 50, bottom 60, top
    // 30, right 70, and the area is (50,30,280,210).
    graphTop = core.y;      //第上边距
    graphLeft = core.x;     //第左边距
    graphRight = rect.width - core.x - core.width;    //第右边距
    graphBottom = rect.height - core.y - core.height; //第下边距

    if(ChartTypeInfo.getPrimType(((ChartDataSet)dataSets.get(0))
                                 .getChartDataSetInfo().getChartType()) == 1) {
      plane = yAxis;
      side = xAxis;
    } else {
      plane = xAxis;
      side = yAxis;
    }

    // Make sure the axes will be shown before calculating their sizes.
    if(side != null && side.isShow()) {
      graphLeft += side.getAxisWithTickLength();
      Dimension dim =  side.getMaxDimensionOfLabelsFor3D();
      graphLeft += dim.width;
    }
    if(plane != null && plane.isShow()) {
      graphBottom += plane.getAxisWithTickLength();
      Dimension dim = plane.getMaxDimensionOfLabelsFor3D();
      graphBottom += dim.height;
    }
    // The bottom margin is capped at height - 10 and the left margin at half the width.
    graphBottom = graphBottom < rect.height - 10? graphBottom : rect.height -10; //下边距不能大于（高度-10）
    graphLeft = graphLeft < rect.width/2 ? graphLeft : rect.width / 2;  //左边距不能多一半的值
    graphTop += 10;                         //第上边距给予一定的留白值(此时graphTop+10单位)
    // The right margin also receives the left margin, so the area is inset by the left amount on
    // both sides.
    graphRight += graphLeft;                //第右边距定义为原右边距加上左边距
    graphArea = new Rectangle(graphLeft,graphTop,rect.width - graphLeft - graphRight,rect.height - graphTop - graphBottom);//定义图标的显示区域
  }

  /**
   * 定义绘制纸张的位置
   */
  @Override
  public void locate() {
    // The graph area has to be known first, because the lengths below subtract its margins.
    calculateGraphArea();
    rm.reset(properties.getRotationMatrix());
    // The property scales are reduced by constant factors: 0.9 for X and Z, and 0.86 for Y.
    scale[0] = properties.getScaleX() * 0.9f;
    scale[1] = properties.getScaleY() * 0.86f;
    scale[2] = properties.getScaleZ() * 0.9f;
    perspective = properties.getPerspective();
    float width,height;
    width = (float)super.getBounds().width;
    height = (float)super.getBounds().height;
    // Example for other types: width 400 and graphLeft 50 give length[0] = 400 - 100 = 300.
    if(intType[0] == 1) {
      mirrored = false;
      length[0] = (int)(height - 2 * graphBottom);    //图表的高度
      length[1] = (int)(width - graphLeft);           //图表的宽度
    }
    else {
      mirrored = true;
      length[0] = (int)(width - 2 * graphLeft);       //图表的宽度
      length[1] = (int)(height - graphBottom);        //图表的高度
    }
    // Only this first pair of lengths is clamped at zero before it feeds unit[0].
    if(length[0]<0)
      length[0] = 0;
    if(length[1]<0)
      length[1] = 0;
    if(intType[0] != 4){
      unit[0] = xAxis.getUnit(length[0]);
    }
    // Auto-orientation may rotate the X labels, which changes their size, so the graph area and
    // both lengths are recomputed; the two branches differ only in that rotation.
    if(xAxis.getAutoOritention(unit[0])) {
      xAxis.getProperties().getLabelTextStyle().setRotation(-0.5235987912027583);
      calculateGraphArea();
      if(intType[0] == 1) {
        length[0] = (int)(height - 2 * graphBottom);
        length[1] = (int)(width - graphLeft);
      }
      else {
        length[0] = (int)(width - 2 * graphLeft);
        length[1] = (int)(height - graphBottom);
      }
    }else{
      calculateGraphArea();
      if(intType[0] == 1) {
        length[0] = (int)(height - 2 * graphBottom);
        length[1] = (int)(width - graphLeft);
      }
      else {
        length[0] = (int)(width - 2 * graphLeft);
        length[1] = (int)(height - graphBottom);
      }
    }
    // For sub-type 768 with several groups, the Z length is 1.5 times the shorter length, capped
    // at the longer: 300 and 180 give 270. Every other case uses 2/5 of length[0], so 300 gives
    // 120.
    if(intType[1] == 768 && !model.isOneGroup()) {
      if(length[1] < length[0])
        length[2] = length[1] * 1.5f > length[0] ? length[0] : length[1] * 1.5f;
      else
        length[2] = length[0] * 1.5f > length[1] ? length[1] : length[0] * 1.5f;
    }
    else {
      length[2] = length[0] * 2 / 5;
    }
    if(intType[0] != 4){
      unit[2] = zAxis.getUnit(length[2]);
    }
    // check for word wrap.
    if(xAxis.getProperties().getLabelTextStyle().getWordWrapper()||zAxis.getProperties().getLabelTextStyle().getWordWrapper()) {
      if(intType[0] != 1) {
        xAxis.setUnitWidth((int)(unit[0] * 0.8));
        zAxis.setUnitWidth((int)(unit[2] * 0.8));
      }
      calculateGraphArea();
    }
    halfSize[0] = length[0] / 2;
    halfSize[2] = length[2] / 2;
    halfSize[1] = (length[1] - graphBottom)/2;
    // The projection is centred on the middle of the whole paper, not of graphArea.
    origin[0] = width / 2;
    origin[1] = height / 2;
    if(intType[0] != 4){
        // unit[1] is derived from the Y length, and originY places the Y minimum at pixel 0.
        unit[1] = yAxis.getUnit(length[1]);
        originY = -(float)((ChartNumericAxis)yAxis).getMin() * unit[1];
    }
    if(walls != null)
    {
        // The compass is rebuilt from the new half sizes, and transformed is cleared so the next
        // paint projects again.
        updateCompass();
        walls.locate();
        axes.locate();
        transformed = false;
    }
    for(int i = 0; i < graphObjects.length; i++)
    {
        // Each graph object re-inits and locates after all paper values are set, because it was
        // constructed with this paper and works from them.
        graphObjects[i].init();
        graphObjects[i].locate();
    }
  }

  /**
   * 根据三个轴长度的一半和图表类型创建指南针
   */
  private void updateCompass() {
    compass = new ChartCompass(halfSize[0], halfSize[1], halfSize[2], chartType);
  }

  /**
   * 进行绘制各个元素的位置
   */
  public void transform() {
    float dist,interval;
    interval = dist = 0;
    float rightPosition,leftPosition,topPosition,bottomPosition;
    //已经变换过或者没有指南针时不处理
    if(transformed||compass == null)
      return;
    if(intType[0] != 4) {
      // The screen bounds used to fit the compass take the horizontal extent from halfSize[1] and
      // the vertical extent from halfSize[0] for every type except primary type 2, which uses
      // halfSize[0] and halfSize[1] the other way round.
      if(intType[0] != 2)
      {
        rightPosition = origin[0] + halfSize[1];   //右位置
        leftPosition = origin[0] - halfSize[1];    //左位置
        topPosition = origin[1] + halfSize[0];     //上面
        bottomPosition = origin[1] - halfSize[0];  //下底
        perspective = perspective < 1 ? 9:perspective;
      }
      else
      {
        rightPosition = origin[0] + halfSize[0];   //右位置
        leftPosition = origin[0] - halfSize[0];    //获取到左位置值
        topPosition = origin[1] + halfSize[1];     //获取到上位置
        bottomPosition = origin[1] - halfSize[1];  //获取到下位置
        perspective = perspective < 1 ? 9:perspective;
      }
      // Each pass rebuilds m2 and lets the compass measure how far the projection overflows the
      // bounds; dist is added to interval, which pushes m1 further along Z, until the overflow is
      // at most 1.
      do{
        m2.unit();      //将矩阵设置为单位矩阵
        // The viewing distance is the smaller centre coordinate times perspective: centre
        // (200,150) with perspective 10 gives 1500.
        m2.setVisualEffect(origin[0], origin[1], Math.min(origin[0],origin[1]) * perspective);//设置透视效果
        m2.shift(-halfSize[0], -halfSize[1], -halfSize[2]);        //设置平移
        m2.mul(rm);                                    //设置旋转

        m2.scale(scale[0], scale[1], scale[2]);                    //设置缩放

        if(mirrored)
          m1.mirror();
        else
          m1.benchmarkmirror();
        m1.shift(origin[0], origin[1], origin[2] - interval);

        m2.mul(m1);
        compass.transform(m2);
        dist = compass.adjustDistance(rightPosition,leftPosition, topPosition,bottomPosition);
        interval += dist;
      }while(dist > 1);
      // For each pair of faces 2i and 2i+1, the one whose bit is clear in array is chosen; if both
      // bits are set, facei keeps its earlier value, and pair 1 is skipped when face 3 is set.
      // Example: array 0b000110 gives faces 0, 3 and 5, so face = 41.
      if(walls != null) {//有墙板时计算可见的面
        int face = 0, facei = 0, array = 0;
        int lastFace = 3;
        walls.transform(m2);
        array = compass.shownFace(walls.getWalls().tVertex, array);
        for(int i = 0; i < 3; i++) {
          if(((array >> 2 * i) & 1) != 1)
            facei = 2 * i;
          if(((array >> 2 * i + 1) & 1) != 1)
            facei = 2 * i + 1;
          else if(2 * i + 1 == lastFace)
            continue;
          face |= (1 << facei);
        }
        shownFace = face;
      }
      if(axes != null)
        axes.transform(m2);  //变换轴

      if(graphObjects != null && graphObjects[0] != null)
        graphObjects[0].transform(m2); //变换图表对象
    }
    transformed = true;
  }

  private Chart3DObject createGraphObject(ChartDataSet set) {
    // The primary type picks the family and the sub-type picks the variant; primaries 0 and 1
    // share the bar classes, and any pair not listed returns null.
    Chart3DObject object = null;

    switch(intType[0]) {
    case 0:
    case 1:
      switch(intType[1]) {
      case 0:
        object = new Graph3DBarSt(set, this);
      break;
      case 256:
        object = new Graph3DBarP(set, this);
      break;
      case 512:
        object = new Graph3DBarSi(set, this);
      break;
      case 768:
        object = new Graph3DBarA(set, this);
      break;
      }
    break;
    case 2:
      switch(intType[1]) {
      case 768:
        object = new Graph3DLineA(set, this);
      break;
      }
    break;
    case 3:
      switch(intType[1]) {
      case 0:
        object = new Graph3DAreaSt(set, this);
      break;
      case 256:
        object = new Graph3DAreaP(set, this);
      break;
      case 768:
        object = new Graph3DAreaA(set, this);
      break;
      }
    break;
    case 7:
      object = new Graph3DSurface(set, this);
    break;
    }
    return object;
  }

  public ChartCompass getCompass() {
    return compass;
  }

  /**
   * Clamps a pixel length against the Y range and shifts it by originY. With min -20, max 80,
   * unit[1] 2 and originY 40, 60 becomes 100, -50 becomes 0, and 200 becomes length[1].
   */
  public float availableLength(float length) {//做长度的判断是否在负数的情况
    if(length < minValue * unit[1])
      return 0;
    if(length > maxValue * unit[1])
      return this.length[1];
    return length + originY;
  }

  /**
   * Unlike availableLength, the upper bound here is the span (max - min) * unit[1], and values in
   * range are returned unshifted; with the numbers above, 150 stays 150.
   */
  public float availableOriginY(float y) {//是否y值
    if(y < minValue * unit[1])
      return 0;
    if(y > (maxValue - minValue) * unit[1])
      return this.length[1];
    return y;
  }

  public float availableValue(float value) {
    // Clamps a data value into [minValue, maxValue].
    return value < minValue ? minValue :
        (value > maxValue ? maxValue : value);
  }

  /**
   * These getters return the live arrays, so any change a caller makes alters the layout state
   * directly.
   */
  public float[] getUnit() {
    return unit;
  }

  public float[] getLength() {
    return length;
  }

  public int getShownFace() {
    return shownFace;
  }

  public float[] getOrigin() {
    return origin;
  }

  /**
   * Overrides the value locate computed; the next locate overwrites it again.
   */
  public void setOriginY(float y) {
    originY = y;
  }

  public float getOriginY() {
    return originY;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public int getMode() {
    return mode;
  }

  public int[] getIntType() {
    return intType;
  }

  public int getChartType() {
    return chartType;
  }

  /**
   * Overrides the Y step that locate computed, and that the clamping helpers use, until the next
   * locate.
   */
  public void setYUnit(float unitY) {
    unit[1] = unitY;
  }

  public Chart3DWalls getWalls() {
    return walls;
  }

  public ChartPlatform getChartPlatform() {
    return platform;
  }

  public ChartDataSetInfo[] getDataSetInfos() {
    return model.getDatasetInfos();
  }

  @Override
  public ChartNumericAxis getAxisY1() {
    return (ChartNumericAxis)yAxis;
  }



  /**
   * 获得图形项的形状
   * @param area int
   * @return Shape[][]
   */
  @Override
  public Shape[][] getItemShapes(int area) {
    // area is used both as the array index and as the argument, so only 0 is a valid value here.
    // The shapes are screen shapes: project them if the paper was not painted since its layout.
    transform();
    return graphObjects[area].getItemShapes(area);
  }


  @Override
  public void setXDimValue(Vector xdim) {
    ( (ChartCategoryAxis) xAxis).setDimValue(xdim);
  }

  @Override
  public void setZDimValue(Vector zdim) {
    ( (ChartCategoryAxis) zAxis).setDimValue(zdim);
  }

  @Override
  public String[] getXLabels() {
    return ( (ChartCategoryAxis) xAxis).getLabelsForHtml();
  }

  @Override
  public String[] getZLabels() {
    // the Z axis and its labels are drawn only when the series lie along it
    if(!Chart3DAxes.hasDepth(this))
      return null;
    return ( (ChartCategoryAxis) zAxis).getLabelsForHtml();
  }

  @Override
  public Shape[] getAxisXShapes() {
    return xAxis.getAxisShapes();
  }

  @Override
  public int getAxisXLabelStep() {
    if (xAxis == null) {
      return 1;
    }
    return xAxis.getAixsLabelStep();
  }

  @Override
  public Shape[] getAxisZShapes() {
    return zAxis.getAxisShapes();
  }

  @Override
  public String[] getHintValue(int x, int y) {
    hintChartType = x;
    hintCoreArea = y;
    String hintResult[] = null;
    drilldown = null;
    // a hit on an item returns before searchLabel, so the label of an earlier move must go here
    xDim = zDim = null;

    if (graphObjects != null && graphObjects[0] != null && properties.isShowTips()) {

      hintResult = graphObjects[0].search(x, y);
      drilldown = graphObjects[0].drilldown;
      if (hintResult != null)
        return hintResult;
    }
    hintResult = new String[1];
    hintResult[0] = this.searchLabel(x, y);

    return hintResult;
  }

  private String searchLabel(int x, int y) {
    // Axes are checked in the order X, Z, Y; xDim and zDim record a hit label even when that axis
    // hides label tips, and the search then moves on to the next axis. A Y label is returned but
    // not stored.
    String label = null;
    if (xAxis != null) {
      label = xAxis.searchAxisLabel(x, y);
      if (label != null) {
        xDim = label;
        if (xAxis.IsShowLabelTips()) {
          return label;
        }
      }
      else
        xDim = null;
    }
    if (zAxis != null) {
      label = zAxis.searchAxisLabel(x, y);
      if (label != null) {
        zDim = label;
        if (zAxis.IsShowLabelTips()) {
          return label;
        }
      }
      else
        zDim = null;
    }
    if (yAxis != null) {
      label = yAxis.searchAxisLabel(x, y);
      if (label != null && yAxis.IsShowLabelTips()) {
        return label;
      }
    }
    return null;
  }

  @Override
  public String getXDim() {
    return xDim;
  }

  @Override
  public String getZDim() {
    return zDim;
  }

  @Override
  public int[] getDrilldown() {
    return drilldown;
  }

  @Override
  public String[] getDrilldownGroup() {
    String[] group = new String[2];
    if (drilldown != null) {
      if (model.isTurnedXZ()) {
        group[0] = null;
        group[1] = model.getSeriesName(drilldown[0]%model.getSeriesCount()) == null ?
            null : model.mapRowName(model.getSeriesName(drilldown[0]%model.getSeriesCount()).toString());
      }
      else {
        group[0] = model.getSeriesName(drilldown[0]%model.getSeriesCount()) == null ?
            null : model.mapRowName(model.getSeriesName(drilldown[0]%model.getSeriesCount()).toString());
        group[1] = model.getCategoryName(drilldown[1]) == null ? null :
            model.getCategoryName(drilldown[1]).toString();
      }
    }
    return group;
  }

  protected Chart3DAxes getAxes()
  {
      return axes;
  }

  public float[] getWordWrapUnit()
  {
      // The absolute value keeps a negative unit usable as a width: -50 gives 40.
      float[] wrapUnit = new float[2];

      // 如果结果是负数，之后这个宽度没办法用来折行，此时应该返回正数
      wrapUnit[0] = Math.abs(unit[0] * 0.8f);
      wrapUnit[1] = Math.abs(unit[2] * 0.8f);

      return wrapUnit;
  }


  @Override
  public ChartObject getChartObject(int x,int y)
  {
    // The series search runs first, so selectedSeriesIndex is current for paintSelection even when
    // an axis wins. Precedence is axes, then series, then grid lines, then walls, then the paper
    // itself; a point outside the bounds returns null with the index at -1.
    selectedSeriesIndex=-1;
    if(getBounds().contains(x,y))
    {
      // The sub-elements are hit-tested in coordinates relative to this paper's bounds.
      int realX=x-getBounds().x;
      int realY=y-getBounds().y;

      searchSelectedSeriesIndex(realX,realY);

      if(xAxis!=null&&xAxis.searchSelectedAxis(realX,realY))
        return xAxis;

      if(yAxis!=null&&yAxis.searchSelectedAxis(realX,realY))
        return yAxis;

      if(zAxis!=null&&zAxis.searchSelectedAxis(realX,realY))
        return zAxis;

      if(selectedSeriesIndex!=-1)
      {
        return graphObjects[0];
      }

      if(axes!=null&&axes.searchSelectedGridX(realX,realY))
        return xGridLine;

      if(axes!=null&&axes.searchSelectedGridY(realX,realY))
        return yGridLine;

      if(axes!=null&&axes.searchSelectedGridZ(realX,realY))
        return zGridLine;

      if(walls!=null&&walls.searchSelectedWallXY(realX,realY))
      {
        // The wall tag is set just before the wall is returned, so the caller sees which wall was
        // hit.
        walls.getWallXY().setType("xy");
        return walls.getWallXY();
      }

      if(walls!=null&&walls.searchSelectedWallYZ(realX,realY))
      {
        walls.getWallYZ().setType("yz");
        return walls.getWallYZ();
      }

      if(walls!=null&&walls.searchSelectedWallFloor(realX,realY))
      {
        walls.getWallFloor().setType("floor");
        return walls.getWallFloor();
      }


      return this;
    }

    return null;
  }

  public boolean contains(int x,int y)
  {
    return false;
  }

  @Override
  public void searchSelectedSeriesIndex(int x,int y)
  {
    // The search runs only for its side effect on the graph object's selectedSeriesIndex; the hint
    // strings it returns are discarded.
    selectedSeriesIndex=-1;
    if(graphObjects[0]!=null)
    {
      graphObjects[0].search(x,y);
      selectedSeriesIndex=graphObjects[0].selectedSeriesIndex;
    }


  }

  public String getSelectShowValue(int x,int y)
  {
    // The search is repeated only when no series is selected, so an earlier selection is kept even
    // if x and y differ.
    if(selectedSeriesIndex==-1)
      searchSelectedSeriesIndex(x,y);

    if(model.getValuesName()==null||selectedSeriesIndex==-1)
      return null;

    // The first value name is returned for any selected series.
    return model.getValuesName()[0];
  }

  public String[] getSelectOrignShowValue(int x,int y)
  {
    if(selectedSeriesIndex==-1)
      searchSelectedSeriesIndex(x,y);

    if(model.getValuesName()==null||selectedSeriesIndex==-1)
      return null;

    return model.getOrignValuesName(0);
  }

  public void seTransformed(boolean b)
  {
    // Passing false forces the next paint to project again.
    this.transformed=b;
  }

  private void paintSelection(Graphics2D g2d)
  {
    // Only the first selected element, in the order axes, grid lines, walls, is outlined; grid
    // lines and walls are outlined only while no series is selected.
    if(xAxis!=null&&xAxis.getStatus()==1)
    {
      ChartGraphicsUtil.drawSelectedShape(g2d,xAxis.getAxisAreaPath());
      return;
    }

    if(yAxis!=null&&yAxis.getStatus()==1)
    {
      ChartGraphicsUtil.drawSelectedShape(g2d,yAxis.getAxisAreaPath());
      return;
    }

    if(zAxis!=null&&zAxis.getStatus()==1)
    {
      ChartGraphicsUtil.drawSelectedShape(g2d,zAxis.getAxisAreaPath());
      return;
    }

    if(xGridLine!=null&&selectedSeriesIndex==-1&&xGridLine.getStatus()==1)
    {
      ChartGraphicsUtil.drawSelectedShape(g2d,axes.getGridXAreaPath());
      return;
    }

    if(yGridLine!=null&&selectedSeriesIndex==-1&&yGridLine.getStatus()==1)
    {
      ChartGraphicsUtil.drawSelectedShape(g2d,axes.getGridYAreaPath());
      return;
    }

    if(zGridLine!=null&&selectedSeriesIndex==-1&&zGridLine.getStatus()==1)
    {
      ChartGraphicsUtil.drawSelectedShape(g2d,axes.getGridZAreaPath());
      return;
    }

    if(walls.getWallXY()!=null&&walls.getWallXY().getStatus()==1&&selectedSeriesIndex==-1)
    {
      ChartGraphicsUtil.drawSelectedShape(g2d,(GeneralPath)walls.getWallXYAreaPath());
      return;
    }

    if(walls.getWallYZ()!=null&&walls.getWallYZ().getStatus()==1&&selectedSeriesIndex==-1)
    {
      ChartGraphicsUtil.drawSelectedShape(g2d,(GeneralPath)walls.getWallYZAreaPath());
      return;
    }

    if(walls.getWallFloor()!=null&&walls.getWallFloor().getStatus()==1&&selectedSeriesIndex==-1)
    {
      ChartGraphicsUtil.drawSelectedShape(g2d,(GeneralPath)walls.getWallFloorAreaPath());
      return;
    }

  }

  @Override
  public Vector getChartObjects()
  {
    // The paper comes first, then axes, grid lines and walls; the Z axis and its grid line are
    // listed only for sub-type 768. Types and axis links are set again before each entry is added.
    Vector list=new Vector();
    list.add(this);

    if(xAxis!=null){
      xAxis.setType("x1");
      list.add(xAxis);
    }
    if(yAxis!=null){
      yAxis.setType("y1");
      list.add(yAxis);
    }
    if(zAxis!=null&&intType[1]==768){
      zAxis.setType("z");
      list.add(zAxis);
    }
    if(xAxis!=null&&xGridLine!=null){
      xGridLine.setType("x1");
      xGridLine.setAxis(xAxis);
      list.add(xGridLine);
    }
    if(yAxis!=null&&yGridLine!=null){
      yGridLine.setType("y1");
      yGridLine.setAxis(yAxis);
      list.add(yGridLine);
    }
    if(zAxis!=null&&zGridLine!=null&&intType[1]==768){
      zGridLine.setType("z");
      zGridLine.setAxis(zAxis);
      list.add(zGridLine);
    }

    //set type
    if(walls!=null && walls.getWallXY() != null)
    {
      walls.getWallXY().setType("xy");
      list.add(walls.getWallXY());
    }
    if(walls!=null && walls.getWallFloor() != null)
    {
      walls.getWallFloor().setType("floor");
      list.add(walls.getWallFloor());
    }
    if(walls!=null && walls.getWallYZ() != null)
    {
      walls.getWallYZ().setType("yz");
      list.add(walls.getWallYZ());
    }
    return list;
  }

  @Override
  public Rectangle getGraphArea(){
    // Null until calculateGraphArea has run.
    return graphArea;
  }
  @Override
  public Shape[] getAxisY2Shapes(){
    // There is no secondary Y axis here, so both Y2 methods return null.
    return null;
  }
  @Override
  public Shape[] getAxisYShapes(){
    if(yAxis==null){
      return null;
    }
    return yAxis.getAxisShapes();
  }
  @Override
  public String[] getY2Labels(){
    return null;
  }
  @Override
  public String[] getYLabels(){
    if(yAxis==null){
      return null;
    }
    return ((ChartNumericAxis)yAxis).getLabelsForHtml();
  }
  public float getMaxAxisValue()
  {
      // This returns the limit cached in init, not a value re-read from the Y axis.
      return maxValue;
  }

  public float getMinAxisValue()
  {
      return minValue;
  }
  @Override
  public ChartAxis getAxisX1(){
      return xAxis;
  }
}
