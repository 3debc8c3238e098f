/*
 * Works out where the outside value labels of a pie chart should go so that they do not overlap.
 * Slices are split into two lists of (index, position) pairs by comparing each arc's start x with
 * its middle x. Each list is then sorted top to bottom by arc middle y. Either adjustLabelLocation
 * shifts crowded labels sideways and hides the ones that cannot fit, or setLabelsLocation drops
 * the smallest-valued slices beyond the per-side capacity and respaces the rest vertically. Both
 * return a list indexed like the slice list, with null where no label is placed. islabelovrlap
 * does the split and sort up front, and the layout methods redo them only when it has not run.
 */
package chart.chart2d;

import chart.ChartEnv;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * 在该类中分析饼图标签可能出现的重叠情况，按照相应的策略进行标签调整，
 * 最终得到一组标签位置。
 */
public class PieLabelModification {

  private ArrayList labels; // 扇形的引用
  private ArrayList labelWidths; // 各标签宽度的引用
  private int hintGap; // 标签间的间隙
  Rectangle bounds; // 客户区绘图区域
  private int labelCount; // 标签个数
  private int labelHeight = 0; // 标签高度（含间隙）
  private Arc2D fullArc; // 整个大饼的封闭弧
  private float maxLabelFactor; // 可排放标签数的因子
  private Point2D.Double limit; // 相对于饼图中心确定的一个相对位置，在标签移动调整中用以分别对待上像限和下象限
  private ArrayList cutLabels; // 起点位于中点左侧的扇形的标签（下标与位置交替存放）
  private ArrayList divideLabels; // 其余扇形的标签（下标与位置交替存放）
  private int maxLabelNum = 0; // 每一侧最多可以显示多少个标签
  private boolean sorted = false; // 标签是否已经排序
  private boolean middleAnchored; // 用以标识位于中心的标签的固定
  private boolean startAnchored; // 用以标识位于起点的标签的固定

  /**
   * Order matters here: setLabelHeight reads labels and labelCount, so both are set first.
   * sliceCount must not be zero, because index is reduced modulo it. A single slice anchors both
   * middle and start. An index that is a multiple of sliceCount anchors the middle, and an index
   * one short of the next multiple anchors the start. Example: sliceCount 4, index 7 gives 7 % 4 =
   * 3, so only startAnchored is set.
   */
  public PieLabelModification(ArrayList labelList, int hintGap,
                              Rectangle bounds, float factor,
                              Point2D.Double limit, int index, int labelNum, int sliceCount) {

    // The slices are copied into a new list, so later removals here leave the caller's list as it
    // was; every element is later cast to Graph2DPieArc.
    labels = new ArrayList();
    labels.addAll(labelList);
    this.hintGap = hintGap;
    this.bounds = bounds;
    // The loops over labels and labelWidths run from 0 to labelCount - 1, so the two lists stay
    // aligned by slice index.
    labelCount = labelList.size();
    setLabelHeight();
    maxLabelFactor = factor;
    this.limit = limit;
    initFullArc();
    if (sliceCount == 1) {
      middleAnchored = true;
      startAnchored = true;
    }
    else if (index % sliceCount == 0) {
      middleAnchored = true;
      startAnchored = false;
    }
    else if (index % sliceCount == sliceCount - 1) {
      startAnchored = true;
      middleAnchored = false;
    }
    else {
      middleAnchored = false;
      startAnchored = false;
    }
  }

  /**
   * 判断相邻标签之间是否存在重叠
   */
  public boolean islabelovrlap() {
    // Re-splits and re-sorts the labels and sets sorted, so later layout calls reuse this order.
    // Reports true as soon as two neighbours on one side are less than one row height apart.
    // Example: labelHeight 17 and consecutive y values 100 and 110 give 10 < 17, so the result is
    // true.
    Point2D.Double temppoint = null;
    divideLabels();
    sortLabels();
    sorted = true;
    temppoint = null;
    if (cutLabels == null && divideLabels == null) {
      return false;
    }
    if (cutLabels != null) {
      for (int i = 0; i < cutLabels.size(); i++) {
        // The extra increment makes the loop read only odd offsets, which hold positions. The y
        // difference is truncated to int before it is compared.
        i++;
        Point2D.Double figure = (Point2D.Double) cutLabels.get(i);
        // A null position cannot be compared; it just becomes the reference for the next label.
        if (null == temppoint || null == figure) {
          temppoint = figure;
          continue;
        }
        if ( (int) (figure.y - temppoint.y) < labelHeight) {
          return true;
        }
        temppoint = figure;
      } //for
    } //if
    temppoint = null;
    if (divideLabels != null) {
      for (int i = 0; i < divideLabels.size(); i++) {
        i++;
        Point2D.Double labelPoint = (Point2D.Double) divideLabels.get(i);
        if (null == temppoint || null == labelPoint) { // 无法比较时只记录当前标签点
          temppoint = labelPoint;
          continue;
        }
        if ( (int) (labelPoint.y - temppoint.y) < labelHeight) { // 纵向间距小于标签高度则有重叠
          return true;
        }
        temppoint = labelPoint;
      } //for
    } //if
    return false;
  } // end of islabelovrlap

  /**
   * 记录各个标签的宽度
   */
  public void setLabelsWidth() { // 得到各个标签的宽度
    // One entry per slice, so the list can be read by slice index. A slice without a value label
    // gets width 0, and every other slice gets its base width plus one pixel.
    labelWidths = new ArrayList();
    for (int i = 0; i < labelCount; i++) {
      if (labels.get(i) != null &&
          ( (Graph2DPieArc) labels.get(i)).getValueLabel() != null) {
        int width = ( (Graph2DPieArc) labels.get(i)).getValueLabel().
            getLabelBaseDimension().width + 1;
        labelWidths.add(new Integer(width));
      }
      else {
        labelWidths.add(new Integer(0));
      }
    } // for
  } // end of setLabelsWidth

  /**
   * 根据饼图内标签字体的高度确定标签间隔
   */
  public void setLabelHeight() {
    Dimension labelDimension = null;
    // Takes the tallest label plus hintGap as the row height. Example: heights 12 and 15 with
    // hintGap 2 give 17. With no labels the height stays 0.
    labelHeight = 0;
    if (labels != null) {
      for (int i = 0; i < labelCount; i++) {
        if (labels.get(i) != null &&
            ( (Graph2DPieArc) labels.get(i)).getValueLabel() != null) {
          labelDimension = ( (Graph2DPieArc) labels.get(i)).getValueLabel().
              getLabelBaseDimension();
          if (labelDimension != null &&
              labelDimension.height + hintGap > labelHeight) {
            labelHeight = labelDimension.height + hintGap;
          }
        }
      }
    }
  }

  /**
   * 根据绘图区域大小确定可排放的标签数目
   */
  public int getMaxLayLabelNum() {
    int length = 0;
    // A zero height is replaced by 1 to avoid dividing by zero. Example: bounds.height 300 and
    // labelHeight 17 give 300 / 17 = 17 rows.
    length = labelHeight > 0 ? labelHeight : 1;
    return bounds.height / (length);
  }

  /**
   * 按照扇形片的位置对标签进行分割
   */
  public void divideLabels() { // 按扇形起点与中点的横向位置把标签分成两边
    // Both lists are rebuilt on every call, so repeated calls never add duplicate entries.
    cutLabels = new ArrayList();
    divideLabels = new ArrayList();
    Point2D.Double startPoint;
    Point2D.Double middlePoint;
    for (int i = 0; i < labels.size(); i++) { // 归入分类
      // Labels drawn inside their slice go into neither list, so they stay null in both layout
      // results.
      if (! ( (Graph2DPieArc) labels.get(i)).isLabelInSlice()) { // 标签在扇形片内的标签不作分类
        Point2D.Double labelPoint = ( (Graph2DPieArc) labels.get(i)).
            getLabelPosition();
        if (labels.get(i) != null && labelPoint != null) {
          startPoint = ( (Graph2DPieArc) labels.get(i)).getArcStrPoint();
          middlePoint = ( (Graph2DPieArc) labels.get(i)).getArcMiddlePoint();
          // A slice whose arc starts left of its middle point goes into cutLabels; every other
          // slice goes into divideLabels.
          if (startPoint.x < middlePoint.x) { // 起点在中点左侧
            cutLabels.add(new Integer(i)); // 存入标签的下标
            labelPoint = ( (Graph2DPieArc) labels.get(i)).getLabelPosition();
            cutLabels.add(labelPoint);
          }
          else {
            divideLabels.add(new Integer(i)); // 存入标签的下标
            labelPoint = ( (Graph2DPieArc) labels.get(i)).getLabelPosition();
            divideLabels.add(labelPoint); // 存入标签的坐标点
          }
        }
      }
    } // for 把所有的标签分开两边
  } // end of divideLabels

  /**
   * 取出标签列表中扇形中点纵坐标最小的标签在列表中的位置
   */
  public int getTopIndex(ArrayList list) {
    // Returns the even offset of the pair whose slice has the smallest arc middle y. The order
    // comes from the slice's geometry, not from the label's own position. The strict comparison
    // keeps the first pair on ties, and an empty list yields 0.
    double y = Double.MAX_VALUE;
    double toy = y;
    int cc = 0;
    int index;
    Graph2DPieArc inslice;
    for (int i = 0; i < list.size(); i = i + 2) {
      index = ( (Integer) list.get(i)).intValue();
      inslice = (Graph2DPieArc) labels.get(index);
      toy = inslice.getArcMiddlePoint().y;
      if (toy < y) {
        y = toy;
        cc = i;
      }
    } // for
    return cc;
  }

  /**
   * 把标签从上至下排序
   */
  public void sortLabels() {
    ArrayList sortLabelList;
    sortLabelList = new ArrayList();
    Integer labelIndex = null;
    Point2D.Double tagPoint = null;
    int topindex;
    if (cutLabels != null) {
      // This is a selection sort. Removing twice at the same offset drops the index and then its
      // position, because the first removal shifts the position down into that slot.
      while (cutLabels.size() > 0) { //每次取出一个最上标签
        topindex = getTopIndex(cutLabels);
        labelIndex = (Integer) cutLabels.get(topindex);
        tagPoint = (Point2D.Double) cutLabels.get(topindex + 1);
        sortLabelList.add(labelIndex); // 最上标签添加到新的数组
        sortLabelList.add(tagPoint);
        cutLabels.remove(topindex); // 把最上标签从旧的列表中去除
        cutLabels.remove(topindex);
      } //while
      // The list is cleared and refilled rather than replaced, so the field keeps the same list
      // object.
      cutLabels.clear();
      cutLabels.addAll(sortLabelList);
      sortLabelList.clear();
    }
    if (divideLabels != null) {
      while (divideLabels.size() > 0) {
        topindex = getTopIndex(divideLabels);
        labelIndex = (Integer) divideLabels.get(topindex);
        tagPoint = (Point2D.Double) divideLabels.get(topindex + 1);
        sortLabelList.add(labelIndex); // 把扇形加入队列
        sortLabelList.add(tagPoint);
        divideLabels.remove(topindex);
        divideLabels.remove(topindex); // 从当前列表去除已经排序后的标签
      } //while
      divideLabels.clear();
      divideLabels.addAll(sortLabelList);
      sortLabelList.clear();
    }
  }

  /**
   *当可以排放的标签少于即将排放的标签时，
   *去掉数值最小的扇形片的标签，共去掉 cutNum 个。
   */
  public ArrayList cutLabels(ArrayList list, int cutNum) {
    // Removes cutNum pairs from list in place, each time the one whose slice value has the
    // smallest absolute value. Example: values 5, -2 and 8 with cutNum 1 remove the pair of the -2
    // slice.
    double x = 0;
    double index;
    int slot = -1;
    double area = 0;
    if (list == null) {
      return list;
    }
    // If more cuts are requested than there are pairs, the list is returned unchanged.
    if (list.size() / 2 < cutNum) {
      return list;
    }
    // buf is indexed by slice index. A slice with no number counts as 0, so it is among the first
    // to be cut.
    labelCount = labels.size();
    double buf[] = new double[labelCount];
    for (int i = 0; i < labelCount; i++) { // 获得扇形对应数值的绝对值
      if ( (Graph2DPieArc) labels.get(i) != null &&
          ( (Graph2DPieArc) labels.get(i)).getNumber() != null) {
        x = Math.abs( ( (Graph2DPieArc) labels.get(i)).getNumber().doubleValue());
        buf[i] = x;
      }
      else {
        buf[i] = 0;
      }
    }
    // 当标签不能全部显示的时候
    while (cutNum > 0) {
      for (int i = 0; i < list.size(); i = i + 2) {
        index = buf[ ( (Integer) list.get(i)).intValue()];
        // i == 0 resets the minimum at the start of each round. The strict < keeps the earliest
        // pair on ties.
        if ( (i == 0) || (index < area)) {
          area = index;
          slot = i;
        }
      } // 取得数值最小的扇形
      if (slot >= 0) { // 去掉该标签的下标和位置
        // Two removals at slot drop both the index and its position. Because the list changes in
        // place, callers can ignore the return value.
        list.remove(slot);
        list.remove(slot);
      } //if
      cutNum--;
    } //while
    return list;
  }

  /**
   * 计算绘图区域内每一侧能存放的最大标签数
   */
  public void calculatemaxLabelNum() {
    // The same row limit applies to each side separately.
    maxLabelNum = getMaxLayLabelNum();
  }

  /**
   * 调整标签位置
   * 标签出现重叠时先沿水平方向错开，最后一个标签向下移动
   */
  public ArrayList adjustLabelLocation() {
    // Labels keep their own y unless they crowd the previously placed label. The last label in a
    // side is pushed down by the shortfall. Other crowded labels are moved once sideways, and a
    // following crowded label is hidden. Positions are changed in place on the stored points.
    int i, j;
    ArrayList arclist = new ArrayList();
    int labelidx=0;
    setLabelsWidth();
    if (!sorted) {
      divideLabels();
      sortLabels();
    }
    // Every slot starts as null, so a slice that is never set has no label.
    for (i = 0; i < labelCount; i++) {
      arclist.add(null);
    }
    //左侧
    if (cutLabels.size() == 2 && cutLabels != null) {
      arclist.set( ( (Integer) cutLabels.get(0)).intValue(),
                  (Point2D.Double) cutLabels.get(1)); //把唯一的，未发生覆盖的左侧标签归位
    }
    if (cutLabels != null && cutLabels.size() > 2) { //标签多于1条
      int currentIndex;
      arclist.set( ( (Integer) cutLabels.get(0)).intValue(),
                  (Point2D.Double) cutLabels.get(1)); // 把最上面的添加过去
      //previousLabel指向上一个标签
      Point2D.Double currentLabel;
      // The topmost label stays where it is and becomes the first reference.
      Point2D.Double previousLabel = (Point2D.Double) cutLabels.get(1);
      labelidx = ( (Integer) cutLabels.get(0)).intValue(); // 第一个扇形的下标
      boolean pushleft;
      pushleft=false;
      for (j = 2; j < cutLabels.size(); j = j + 2) {
        currentLabel = (Point2D.Double) cutLabels.get(j + 1);
        currentIndex = ( (Integer) cutLabels.get(j)).intValue();
        // Crowding is judged against the last placed label, using that slice's label height.
        if (overlaps(labelidx,currentIndex, previousLabel,currentLabel)) {
          // Example: labelHeight 17, previous y 100 and current y 110 give a gap of 7, so the
          // label moves to y 117.
          if (j == (cutLabels.size() - 2)) { // 最后一个
            double gap = gapAdjust(previousLabel,currentLabel);
            currentLabel.y += gap;
            arclist.set(currentIndex, currentLabel);
          }else{
            // Once a label has been shifted, every following crowded label is hidden until a gap
            // appears, so shifts never stack.
            if (pushleft) {
              arclist.set(currentIndex, null);
            }
            else {
              // Moves the label so its right edge sits STATIC_HINT_GAP left of the previous
              // label's x.
              shiftLabelX(true, previousLabel, currentLabel, labelidx, currentIndex);
              boolean f1 = currentLabel.x < bounds.x; //假如已经移出了显示范围了
              // A label pushed past the left edge of bounds is hidden, and the reference label
              // stays unchanged.
              if (f1) {
                currentLabel = null;
              }
              else {
                pushleft=true;
                previousLabel = currentLabel;
                labelidx=currentIndex;
              }
              arclist.set(currentIndex, currentLabel);
            }
          }
        }else  {// 没有重叠
          // A label that is clear of the previous one resets the shift state and becomes the new
          // reference.
          pushleft=false;
          previousLabel = (Point2D.Double) cutLabels.get(j + 1);
          labelidx=( (Integer) cutLabels.get(j)).intValue();
          arclist.set(currentIndex,currentLabel);
        }
      }
    }
    //右侧
    if (divideLabels.size() == 2 && divideLabels != null) { //标签1条
      arclist.set(( (Integer) divideLabels.get(0)).intValue(),
                  (Point2D.Double) divideLabels.get(1)); // 把唯一的，未发生覆盖的右侧标签归位
    }
    if (divideLabels != null && divideLabels.size() > 2) { //右侧标签多于1条
      int currentIndex;
      Point2D.Double currentLabel;
      Point2D.Double previousLabel = (Point2D.Double) divideLabels.get(1);
      labelidx = ( (Integer) divideLabels.get(0)).intValue();
      arclist.set(labelidx,previousLabel);
      boolean pushright=false;
      for (j = 2; j < divideLabels.size(); j = j + 2) {
         currentLabel = (Point2D.Double) divideLabels.get(j + 1);
          currentIndex = ( (Integer) divideLabels.get(j)).intValue();
        if (overlaps(labelidx,currentIndex,previousLabel,currentLabel)) {
          if (j == divideLabels.size()-2){
            double gap=gapAdjust(previousLabel,currentLabel);
            currentLabel.y+=gap;
            arclist.set(currentIndex, currentLabel);
          }else{
          if (pushright) {
            arclist.set(currentIndex, null);
          }
          else {
            // On this side the shift uses the previous label's width. Example: previous x 300 with
            // width 40 puts the label at x 300 + STATIC_HINT_GAP + 40.
            shiftLabelX(false,previousLabel,(Point2D.Double) divideLabels.get(j + 1),labelidx,(Integer)divideLabels.get(j));
            // The label is hidden when its right edge would pass the right edge of bounds.
            boolean f1 = currentLabel.x + ((Integer) labelWidths.get(currentIndex)).intValue()
                > bounds.x + bounds.width;
            if (f1){
                currentLabel=null;
            }else{
              previousLabel=currentLabel;
              labelidx=currentIndex;
              pushright=true;
            }
            arclist.set(currentIndex, currentLabel);
          }
        }
        }else{
          previousLabel=currentLabel;
          labelidx=currentIndex;
          arclist.set(currentIndex,currentLabel);
          pushright=false;
        }

      } //for
    } //if
    return arclist;
  } //end of adjustLabelLocation

  /**
   * 沿x坐标左右移动标签
   */
  private void shiftLabelX(boolean isToLeft, Point2D.Double exactPoint,
                           Point2D.Double aimPoint, int exactLabelIndex,
                           int aimIndex) {
    // Only aimPoint.x changes. To the left, aimPoint ends one gap short of exactPoint's left edge.
    // To the right, aimPoint starts one gap past exactPoint's right edge.
    if (exactPoint == null || aimPoint == null) {
      return;
    }
    if (isToLeft) {
      aimPoint.x = exactPoint.x - ChartEnv.STATIC_HINT_GAP -
          ( (Integer) labelWidths.get(aimIndex)).intValue();
    }
    else {
      aimPoint.x = exactPoint.x + ChartEnv.STATIC_HINT_GAP +
          ( (Integer) labelWidths.get(exactLabelIndex)).intValue();
    }
  }

  /**
   * 判断两个标签是否重叠
   */
  private boolean overlaps(int i, int j,Point2D.Double label1,Point2D.Double label2 ) { // 标签片 i 和离它相邻的标签片 j 是否重叠
    // The height comes from slice i's value label. A negative difference, with label2 above
    // label1, also counts as crowding.
    if (label1 == null || label2 == null) {
      return false;
    }
    Graph2DPieArc inslice = (Graph2DPieArc) labels.get(i);
    Dimension valuelabel = inslice.getValueLabel().getLabelBaseDimension();
    return label2.y - label1.y < valuelabel.height;
  }

  /**
   * 得到封闭弧
   */
  private void initFullArc() {
    // Keeps the full arc of the first non-null slice; if every slice is null, fullArc stays null.
    int i = 0;
    boolean initOver = false;
    while (! (initOver) && i < labels.size()) {
      if (labels.get(i) != null) {
        fullArc = ( (Graph2DPieArc) labels.get(i)).getFullArc();
        initOver = true;
      }
      else {
        i++;
      }
    } // while
  }

  /**
   * 按可排放的最大数目去掉多余的标签，并重新分配各标签的纵向位置
   */
  public ArrayList setLabelsLocation() {
    // Cuts each side down to maxLabelNum labels and then respaces the rest. Respaced entries are
    // new points with x 0, so only their y carries a result.
    int i;
    int idx;
    ArrayList arclist = new ArrayList();

    setLabelsWidth();
    if (!sorted) {
      divideLabels();
      sortLabels();
    }
    calculatemaxLabelNum();
    for (i = 0; i < labelCount; i++) {
      arclist.add(null);
    }
    // Example: 20 pairs on a side and a cap of 17 cut the 3 smallest slices.
    if (cutLabels != null && cutLabels.size() / 2> maxLabelNum){
      int cutnum;
      cutnum = cutLabels.size() / 2 - maxLabelNum;
      cutLabels(cutLabels, cutnum);
    }
    if (divideLabels != null && divideLabels.size() / 2 > maxLabelNum){
      int cutnum;
      cutnum = divideLabels.size() / 2 - maxLabelNum;
      cutLabels(divideLabels, cutnum);
    }

    //左侧
    if (cutLabels.size() == 2 && cutLabels != null) {
      // A lone label keeps the position its slice currently reports.
      idx=((Integer)cutLabels.get(0)).intValue();
      arclist.set(idx,
                  ( (Graph2DPieArc) labels.get(idx)).getLabelPosition()); // 唯一的标签使用原来的位置
    }
    if (cutLabels.size() > 2 && cutLabels != null) {//标签多于1条
      adjustSpacing(cutLabels);
      for (i=0;i<cutLabels.size();i=i+2){
        idx= ((Integer)cutLabels.get(i)).intValue();
        arclist.set(idx,new Point2D.Double(0, ((Point2D.Double)cutLabels.get(i+1)).y));
      }
    }
    //右侧
    if (divideLabels.size() == 2 && divideLabels != null) { //标签1条
      i=((Integer)divideLabels.get(0)).intValue();
      arclist.set(i,
                  ( (Graph2DPieArc) labels.get(i)).getLabelPosition()); // 唯一的标签使用原来的位置
    }
    if (divideLabels.size() > 2 && divideLabels != null) { //标签多于1条
      adjustSpacing(divideLabels);
      for (i = 0; i < divideLabels.size(); i = i + 2) {
        idx = ( (Integer) divideLabels.get(i)).intValue();
        arclist.set(idx, new Point2D.Double(0,
            ( (Point2D.Double) divideLabels.get(i + 1)).y));
       }
     }
    return arclist;
    }

  private double[] adjustSpacing(ArrayList divideLabels) {
    double[] gaps = new double[2];
    gaps[0] = 0;
    gaps[1] = 0;
    // space1 is the room above the first label, and space2 is the room below the bottom of the
    // last label inside bounds.
    double space1 = Math.abs(((Point2D.Double)divideLabels.get(1)).y - bounds.y); // 上面空间
    double space2 = Math.abs(bounds.y + bounds.height - (((Point2D.Double)divideLabels.get(divideLabels.size() - 1)).y + labelHeight)); // 下面空间
    boolean pushupper = true; // 是否需要向上靠拢
    double sumDelta = 0;
    // delta holds each neighbour pair's surplus spacing, which later weights how the spare room is
    // shared out.
    double[] delta = new double[divideLabels.size() / 2];
    int delta_idx = 0;
    if (divideLabels != null && divideLabels.size() > 2) {
      for (int j = 3; j < divideLabels.size(); j = j + 2) {
        double lpre = ((Point2D.Double) divideLabels.get(j - 2)).y;
        double lcur = ((Point2D.Double) divideLabels.get(j)).y;
        // labelHeight / 2 uses integer division. Shortfalls above the limit.y turning point go to
        // gaps[0], which lifts the first label; shortfalls after it go to gaps[1], which lowers
        // the last label.
        if (pushupper == true && lcur + labelHeight / 2 > limit.y) { // 标签越过参考位置后改为向下调整
          pushupper = false;
        }
        // 与前一个标签间距的富余量和不足量
        double link0 = 0;
        double link1 = 0;
        // link1 is how far the pair falls short of one row, and link0 is how far it exceeds one
        // row.
        if ( (lcur - lpre) < labelHeight) { // 与前一个标签的间距不足
          link1 = labelHeight - (lcur - lpre);
        }
        else if ( (lcur - lpre) > labelHeight) { // 与前一个标签的间距有富余
          link0 = (lcur - lpre) - labelHeight;
        }
        if (link0 > 0) {
          sumDelta += link0;
          delta[delta_idx] = link0;
        }
        else {
          delta[delta_idx] = link0;
        }
        if (pushupper == true) {
          gaps[0] += link1;
        }
        else {
          gaps[1] += link1;
        }
        delta_idx++;
      } // for
      // 间隔最小上下间隔值为label高度

      double gap1 = sumDelta == 0 ? 1 : sumDelta;
      double space1_tp = space1;
      double space2_tp = space2;
      // When neither end has room, the surplus weights are zeroed, so the middle labels are
      // stacked exactly one row apart.
      if (gaps[0] > space1_tp && gaps[1] > space2_tp) {
        for (int k = 0; k < delta.length; k++) {
          delta[k] = 0;
        }
      }
      // An overflow at one end is moved to the other end, and then each end is clamped to its
      // available space.
      if (gaps[0] > space1_tp) {
        gaps[1] += gaps[0] - space1_tp;
      }
      if (gaps[1] > space2_tp) {
        gaps[0] += gaps[1] - space2_tp;
      }
      gaps[0] = (gaps[0] > space1_tp) ? space1_tp : gaps[0];
      gaps[1] = (gaps[1] > space2_tp) ? space2_tp : gaps[1];
      ( (Point2D.Double) divideLabels.get(1)).y -= gaps[0];
      ( (Point2D.Double) divideLabels.get(divideLabels.size() - 1)).y += gaps[1]; // 空间调整
      double endYdiff = ( (Point2D.Double) divideLabels.get(divideLabels.size() - 1)).y -
          ( ( (Point2D.Double) divideLabels.get(1)).y + labelHeight);
      // extra is the spare room between the two ends once one row per middle label is set aside,
      // and it never goes below 0.
      double extra = (endYdiff > 0 ? endYdiff : 1) - (divideLabels.size() / 2 - 2) * labelHeight;
      extra = extra < 0 ? 0 : extra;
      delta_idx = 0;
      // Only the middle labels move: each sits one row below its predecessor, plus a share of
      // extra weighted by delta over the total surplus. Example: labelHeight 20 and y values 100,
      // 110, 160 with room above give gaps[0] = 10. The first label moves to 90, extra becomes 30,
      // and because delta[0] is 0 the middle label lands at 110.
      for (int j = 3; j < divideLabels.size() - 2; j = j + 2, delta_idx++) {
        double h = ( (Point2D.Double) divideLabels.get(j - 2)).y + labelHeight + (extra > 0 ? extra * delta[delta_idx] / gap1 : 0);
        ( (Point2D.Double) divideLabels.get(j)).y = h;
      } //  for 根据间隔进行调整
    } // if
    // The returned gaps are the amounts the first label was lifted and the last label lowered.
    return gaps;
  }

  /**
   * 对过密的标签间进行校正
   */
  private double gapAdjust(Point2D.Double Label1,Point2D.Double Label2) {
    // Example: labelHeight 17 with y values 100 and 110 returns 7, while a distance of 17 or more
    // returns 0.
    if (Label2.y - Label1.y >= labelHeight){
      return 0;
    }
    double gap=labelHeight-(Label2.y-Label1.y);
    return gap;
  }

  /**
   * Pulls a label back inside limitRect, but never past the slice's arc middle x. Example, aligned
   * left: limitRect.x 10 and point.x 0 give gap1 = 10 + WORDWRAPPER_GAP. The label moves by the
   * smaller of gap1 and gap2, and only when that amount is positive.
   */
  public void moveSlimLegLabel(Rectangle limitRect, Graph2DPieArc slice, Point2D.Double point, int width, boolean left) {
    if (limitRect == null || point == null || slice == null) {
      return;
    }
    if (left) { // 左对齐
      if (point.x >= limitRect.x) {
        return;
      }
      double gap1 = limitRect.x - point.x + ChartEnv.WORDWRAPPER_GAP;
      double gap2 = slice.getArcMiddlePoint().x - (point.x + width) - ChartEnv.WORDWRAPPER_GAP;
      double gap = gap1 <= gap2 ? gap1 : gap2;
      if (gap > 0) {
        point.x += gap;
      }
      else {
        return;
      }
    }
    else { // 右对齐
      if (point.x + width <= limitRect.x + limitRect.width) {
        return;
      }
      double gap1 = point.x + width - (limitRect.x + limitRect.width) +
          ChartEnv.WORDWRAPPER_GAP;
      double gap2 = point.x - slice.getArcMiddlePoint().x;
      double gap = gap1 <= gap2 ? gap1 : gap2;
      if (gap > 0) {
        point.x -= gap;
      }
      else {
        return;
      }
    }
  }

  public void moveSlimLegLabel(Rectangle limitRect, Graph2DPieArc slice,
                               Point2D.Double point, int width, boolean left,
                               boolean isDivide) {
    if (limitRect == null || point == null || slice == null) {
      return;
    }
    // The label's vertical center, using integer division of labelHeight, is compared with a band
    // of vertex[0][1] plus or minus half of vertex[8][1]. Outside that band, the arc middle rule
    // above is used.
    boolean divBase = (point.y + labelHeight / 2 < slice.vertex[0][1] -
                       slice.vertex[8][1] / 2.0F ||
                       point.y + labelHeight / 2 > slice.vertex[0][1] +
                       slice.vertex[8][1] / 2.0F) ? true : false;
    if (divBase) {
      moveSlimLegLabel(limitRect, slice, point, width, left);
    }
    else {
      if (left) { // 左对齐
        if (point.x >= limitRect.x) {
          return;
        }
        double gap1 = limitRect.x - point.x + ChartEnv.WORDWRAPPER_GAP;
        // Inside the band, the limit is vertex[0][0], with a margin of 1.5 times STATIC_HINT_GAP.
        double gap2 = slice.vertex[0][0] - (point.x + width) -
            1.5 * ChartEnv.STATIC_HINT_GAP;

        double gap = gap1 <= gap2 ? gap1 : gap2;
        if (gap > 0) {
          point.x += gap;
        }
        else {
          return;
        }
      }
      else { // 右对齐
        if (point.x + width <= limitRect.x + limitRect.width) {
          return;
        }
        double gap1 = point.x + width - (limitRect.x + limitRect.width) +
            ChartEnv.WORDWRAPPER_GAP;
        // For right alignment, the limit is vertex[0][0] + vertex[8][0], with the same margin.
        double gap2 = point.x - (slice.vertex[0][0] + slice.vertex[8][0]) -
            1.5 * ChartEnv.STATIC_HINT_GAP;

        double gap = gap1 <= gap2 ? gap1 : gap2;
        if (gap > 0) {
          point.x -= gap;
        }
        else {
          return;
        }
      }
    }
  }
}
