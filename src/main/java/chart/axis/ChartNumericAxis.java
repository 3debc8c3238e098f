/*
 * Computes a numeric value axis. init first settles the label range and tick step, then builds one
 * label per tick, then runs the shared axis setup; the bound and step fields written in the first
 * step are read by every later method. A configured minimum or maximum of zero keeps the data
 * bound passed to the constructor, stretched to include zero and rounded to a tick, while a
 * nonzero setting is used as given. getUnit and getZeroPosition then map values to positions along
 * a given length.
 */
package chart.axis;

import chart.ChartLabelBase;
import chart.properties.ChartAxisProperties;
import chart.properties.ChartNumericAxisProperties;
import chart.util.ChartMath;

import java.awt.Graphics2D;
import java.text.DecimalFormat;

/**
 * 数值轴
 */
public class ChartNumericAxis extends ChartAxis {
    private double lowerBound;          // label开始的第一个值(不一定是画图的时候对应的最小值)
    private double upperBound;          // label结束的最后一个值(不一定是画图的时候让用户看到的最大值)
    private double tickPace;      //用于放屏
    private int numOfTick;        //用于放屏,如果numOfTick<=0,则系统按照tickPace自动算出。
    private float labelStart;
    private boolean useLabelStart;//是否使用标签起始值
    private double propMin;            //界面上设置的最大最小值
    private double propMax;            //放屏之前，原来的最大值
    private boolean minIsZero;          // 放屏前最小值是否为0
    private boolean maxIsZero;          // 放屏前最大值是否为0
    private boolean autoExpand = false; // 是否扩展1个刻度
    private boolean bubble = false;     // 是否为气泡图
    private boolean integerIncrement = false;
    /**
     * Index 0 is true when the first tick differs from the configured minimum, and index 1 when
     * the last tick differs from the configured maximum. Both stay false when neither bound is
     * configured.
     */
    private boolean[] incrementFlags;
    /**
     * Value of the first tick, kept even when its label text was blanked because of labelStart.
     */
    private float firstLabel;

    public ChartNumericAxis(ChartAxisProperties properties, double lowerBound, double upperBound) {
        super(properties);
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    /**
     * Order matters: createLabels reads the bounds and step that adjustBounds leaves behind.
     */
    public void init() {
        adjustBounds();
        createLabels();
        super.init();
    }

    /**
     * 自动调整轴刻度
     */
    private void adjustBounds() {
        ChartNumericAxisProperties properties = (ChartNumericAxisProperties) this.properties;
        labelStart = (float) properties.getLabelStartValue();
        useLabelStart = properties.isUseLabelStartValue();
        propMin = properties.getMinValue();
        propMax = properties.getMaxValue();
        // Reversed settings are swapped so propMin is never above propMax.
        if (propMin > propMax) {
            propMax = properties.getMinValue();
            propMin = properties.getMaxValue();
        }
        minIsZero = propMin == 0;
        maxIsZero = propMax == 0;

        tickPace = properties.getAxisIncrement();
        numOfTick = properties.getNumOfTickMarks();

        // With a log filter the step is one decade, the tick count is forced to be computed, and
        // the settings become exponents; a setting of zero or below becomes exponent 0.
        if (filter != null && filter.isLogScale()) { // log scale
            tickPace = 1d;
            numOfTick = -1;
            propMin = propMin > 0 ? ChartMath.log10(propMin) : 0d;
            propMax = propMax > 0 ? ChartMath.log10(propMax) : 0d;
        }

        // 计算出放屏前所需要显示das最大值和最小值
        if (maxIsZero) {
            // A zero maximum keeps the data upper bound but never below 0, so the axis reaches
            // zero; for example, data bounds -80..-5 with both settings zero become -80..0.
            upperBound = (upperBound < 0) ? 0 : upperBound;
        } else {
            upperBound = propMax;
        }
        if (minIsZero) {
            lowerBound = (lowerBound > 0) ? 0 : lowerBound;
        } else {
            lowerBound = propMin;
        }

        if (Math.abs(upperBound - lowerBound) < Double.MIN_VALUE) {       // lowerBound == upperBound
            if (Math.abs(lowerBound) < Double.MIN_VALUE) {            // bound == 0, such as (0, 0)
                upperBound = lowerBound + 100;
            } else {                                                        // bound > 0 or bound < 0, such as (-100, -100), (100, 100)
                upperBound = Math.max(0, lowerBound);
                lowerBound = Math.min(0, lowerBound);
            }
            // The empty range 0..0 becomes 0..100, 100..100 becomes 0..100, and -100..-100 becomes
            // -100..0. Both flags are then set so the rounding below treats these bounds as
            // automatic.
            maxIsZero = true;
            minIsZero = true;
        }

        //设置完numofTicks 需要转换为对 放屏的值
        if (numOfTick <= 0) { // adapt the number of tick marks
            // Records that the step was computed here, which the integer-step pass below requires.
            boolean isTickPaceToCeil = false;
            int numOfTickLeft, numOfTickRight;

            // A configured step is kept only when it is positive and no wider than the range.
            if (tickPace <= 0 || tickPace > upperBound - lowerBound) {
                tickPace = calculateTickPace(lowerBound, upperBound);
                isTickPaceToCeil = true;
            }

            // Ticks are counted separately on each side of zero so that zero falls on a tick. An
            // automatic side rounds outward with ceil. A configured side rounds inward with floor,
            // treating a quotient within 0.00001 of the next integer as that integer. Example:
            // -23..47 with both sides automatic gets step 10, 3 ticks left and 5 right, giving
            // -30..50 with 8 ticks.
            if (lowerBound < 0 && upperBound > 0) {
                if (minIsZero) {
                    numOfTickLeft = (int) Math.ceil(-lowerBound / tickPace);
                    // autoExpand adds one more tick when the bound sits exactly on a tick, or when
                    // its remainder exceeds nine tenths of a step.
                    if (autoExpand) {
                        double left = (-lowerBound) % tickPace;
                        if (left > 9d * tickPace / 10d || left == 0d) {
                            numOfTickLeft++;
                        }
                    }
                } else {
                    numOfTickLeft = (int) Math.floor(-lowerBound / tickPace);
                    if (((-lowerBound) / tickPace % 1) > 0.99999) {
                        numOfTickLeft++;
                    }
                }
                lowerBound = -tickPace * numOfTickLeft; // lower bound of cast screen

                if (maxIsZero) {
                    numOfTickRight = (int) Math.ceil(upperBound / tickPace);
                    if (autoExpand) {
                        double left = upperBound % tickPace;
                        if (left > 9d * tickPace / 10d || left == 0d) {
                            numOfTickRight++;
                        }
                    }
                } else {
                    numOfTickRight = (int) Math.floor(upperBound / tickPace);
                    if ((upperBound / tickPace % 1) > 0.99999) {
                        numOfTickRight++;
                    }
                }
                upperBound = tickPace * numOfTickRight; // upper bound of cast screen

                numOfTick = numOfTickLeft + numOfTickRight;
            } else if (upperBound <= 0) {
                if (minIsZero) {
                    numOfTick = (int) Math.ceil((upperBound - lowerBound) / tickPace);
                    if (autoExpand) {
                        double left = (upperBound - lowerBound) % tickPace;
                        // The Integer.MAX_VALUE checks keep the increment from overflowing, and
                        // bubble charts never get the extra tick.
                        if ((left > 9d * tickPace / 10d || left == 0d)
                                && numOfTick < Integer.MAX_VALUE
                                && !bubble) {
                            numOfTick++;
                        }
                    }
                } else {
                    numOfTick = (int) Math.floor((upperBound - lowerBound) / tickPace);
                    if (((upperBound - lowerBound) / tickPace % 1) > 0.99999 && numOfTick < Integer.MAX_VALUE) {
                        numOfTick++;
                    }
                }

                // Radar axes keep about half of the ticks, at double the pace.
                if (this instanceof ChartNumericRadarAxis) {
                    // Keeps the larger half, so 5 ticks become 3 at twice the step.
                    numOfTick -= numOfTick / 2;
                    tickPace = tickPace * 2;
                }

                lowerBound = upperBound - tickPace * numOfTick;

                // With an automatic minimum, the range is extended one step above the upper bound
                // and a tick is added.
                if (minIsZero) {
                    upperBound = upperBound + tickPace;
                    if (numOfTick < Integer.MAX_VALUE) {
                        numOfTick++;
                    }
                }
            } else if (lowerBound >= 0) {
                if (maxIsZero) {
                    // Counts up from the lower bound and moves the upper bound onto the last tick,
                    // so 0..47 with step 10 becomes 0..50 with 5 ticks.
                    numOfTick = (int) Math.ceil((upperBound - lowerBound) / tickPace);
                    if (autoExpand) {
                        double left = (upperBound - lowerBound) % tickPace;
                        if ((left > 9d * tickPace / 10d || left == 0d)
                                && numOfTick < Integer.MAX_VALUE
                                && !bubble) {
                            numOfTick++;
                        }
                    }

                    upperBound = lowerBound + tickPace * numOfTick;

                    if (this instanceof ChartNumericRadarAxis) {
                        // An even count halves directly with a doubled step. An odd count first
                        // gains a step, so 0..50 with 5 ticks becomes 0..60 with 3 ticks of 20.
                        if (numOfTick % 2 == 0) {
                            numOfTick -= numOfTick / 2;
                            tickPace = tickPace * 2;
                        } else {
                            upperBound = upperBound + tickPace;
                            numOfTick = (numOfTick + 1) / 2;
                            tickPace = (upperBound - lowerBound) / numOfTick;
                        }
                    }
                } else {
                    numOfTick = (int) Math.floor((upperBound - lowerBound) / tickPace);
                    // When the range is shorter than one step, two ticks of width upperBound are
                    // used instead.
                    if (numOfTick == 0) {
                        numOfTick = 2;
                        tickPace = upperBound;
                    }

                    if (((upperBound - lowerBound) / tickPace % 1) > 0.99999 && numOfTick < Integer.MAX_VALUE) {
                        numOfTick++;
                    }
                    upperBound = lowerBound + tickPace * numOfTick;
                }
            }

            // 如果设置了整数增量，则对结果再进行处理
            if (integerIncrement
                    && upperBound - lowerBound < 4
                    && (double) tickPace - 1 < Double.MIN_VALUE // tickPace <= 1
                    && isTickPaceToCeil) {

                // Runs only for a computed step of at most 1 over a range under 4. With both
                // bounds automatic, the axis gets 4 ticks and an upper bound 4 above the
                // rounded-up lower bound, so 0..2.5 becomes 0..4. Otherwise, a range over 2 gets
                // one tick per whole unit and the lower bound moves up to an integer.
                if (minIsZero && maxIsZero) { // 0,4
                    numOfTick = 4;
                    if (maxIsZero) { // 0,4
                        upperBound = Math.ceil(lowerBound) + numOfTick;
                    } else { // -4, 0
                        lowerBound = Math.floor(upperBound) - numOfTick;
                    }
                } else if (upperBound - lowerBound > 2) {
                    // 0.5 , 1.5
                    numOfTick = (int) Math.floor(upperBound - lowerBound);
                    lowerBound = Math.ceil(lowerBound);
                }
            }
        } else { //已设定刻度数
            // With a configured tick count, only the automatic ends are rounded outward on their
            // first significant digit, and the step is the range divided by the count. For
            // example, 0..347 with 5 ticks becomes 0..400 with step 80.
            if (lowerBound < 0 && upperBound > 0) {
                upperBound = maxIsZero ? roundBound(upperBound, true) : upperBound;
                lowerBound = minIsZero ? roundBound(lowerBound, true) : lowerBound;
            } else if (lowerBound >= 0) {
                upperBound = maxIsZero ? roundBound(upperBound, true) : upperBound;
                lowerBound = minIsZero ? roundBound(lowerBound, false) : lowerBound;
            } else if (upperBound <= 0) {
                upperBound = maxIsZero ? roundBound(upperBound, false) : upperBound;
                lowerBound = minIsZero ? roundBound(lowerBound, true) : lowerBound;
            }
            tickPace = (upperBound - lowerBound) / numOfTick;
        }
    }

    /**
     * 根据范围算出刻度步长，取 1、2、5 乘以10的次方数中最合适的值。
     *
     * @param lowerBound 左范围
     * @param upperBound 右范围
     * @return 刻度步长
     */
    private double calculateTickPace(double lowerBound, double upperBound) {
        // Returns 1, 2 or 5 times a power of ten. For ranges above 5 it takes the smallest such
        // step giving fewer than 8 steps, so a range of 70 gets 10. For ranges of 5 or less it
        // takes the largest giving more than about 4 steps, so a range of 3 gets 0.5.
        double unit = 1;
        double twoPower = 2;
        double fivePower = 5;
        /* 处理坐标轴
           * 如果用户没有设定刻度，会按照轴的规则运算出刻度(步长)，用于放屏使用
           * 范围为0时取100，超过double.MAX_VALUE时取double.MAX_VALUE，避免刻度为0。
           */
        double range = upperBound - lowerBound;

        if (Math.abs(range) < Double.MIN_VALUE) {
            range = 100.0;
        }
        if (range > Double.MAX_VALUE) {
            range = Double.MAX_VALUE;
        }

        if (range > fivePower) {
            while (range >= unit * 8) {
                unit = unit * 10.0;
            }
            while (range >= twoPower * 8) {
                twoPower = twoPower * 10.0;
            }
            while (range >= fivePower * 8) {
                fivePower = fivePower * 10.0;
            }
            unit = unit < twoPower ? unit : twoPower;
            unit = unit < fivePower ? unit : fivePower;
        } else {
            while (range <= unit * 3.99999) {
                unit = unit / 10.0;
            }
            while (range <= twoPower * 3.99999) {
                twoPower = twoPower / 10;
            }
            while (range <= fivePower * 3.99999) {
                fivePower = fivePower / 10;
            }
            unit = unit > twoPower ? unit : twoPower;
            unit = unit > fivePower ? unit : fivePower;
        }

        // With integer steps on a range under 4, the step becomes 1 when either bound is
        // automatic, or when the range exceeds 2.
        if (integerIncrement && upperBound - lowerBound < 4) {
            if (minIsZero || maxIsZero) { // 0,4
                unit = 1;
            } else {
                if (upperBound - lowerBound > 2) { // 0.5 , 1.5
                    unit = 1;
                }
            }
        }
        return unit;
    }

    /**
     * 将数值按其首位有效数字向上或向下取整。
     *
     * @param value   the specific value
     * @param upward  true 向上取整，false 向下取整
     * @return 对应的上下限
     */
    private double roundBound(double value, boolean upward) {
        // Scales the magnitude into [1, 10) by powers of ten, rounds it to a whole digit in the
        // requested direction, and scales back with the sign restored, so upward enlarges the
        // magnitude. 347 up gives 400, 347 down gives 300, -347 up gives -400, 0.034 up gives
        // about 0.04, and zero stays zero.
        boolean isMoreThanOne;
        boolean isNegative;
        int numOfZero = 0;

        if (value < 0) {
            value = Math.abs(value);
            isNegative = true;
        } else {
            isNegative = false;
        }
        isMoreThanOne = !(value < 1);

        //叠加数据大部分的都是整数值，值比较大
        if (value != 0.0) {
            while (isMoreThanOne ? value >= 10 : value < 1) {
                value *= isMoreThanOne ? 0.1f : 10;
                numOfZero++;
            }
            int tempValue = (int) Math.round(value);

            // A scaled value that equals its rounded digit is kept unchanged in either direction.
            if (value > tempValue) {
                value = upward ? tempValue + 1 : tempValue;
            } else if (value < tempValue) {
                value = upward ? tempValue : tempValue - 1;
            }

            value *= Math.pow(isMoreThanOne ? 10 : 0.1f, numOfZero);
        }

        if (isNegative) {
            return -value;
        } else {
            return value;
        }
    }

    /**
     * Builds numOfTick + 1 labels starting from lowerBound, computing each value from its index
     * rather than by repeated addition. More than 100 ticks are cut to 100, with the step widened
     * to cover the same range; zero ticks leave no labels.
     */
    private void createLabels() {
        // 刻度数最多为100
        if (numOfTick >= 100) {
            numOfTick = 100;
            tickPace = (upperBound - lowerBound) / numOfTick;
        }

        if (numOfTick == 0) {
            paintingLabels = null;
            return;
        }

        // 对刻度设置标签
        ChartNumericAxisProperties properties = (ChartNumericAxisProperties) this.properties;
        paintingLabels = new ChartLabelBase[numOfTick + 1];
        double tempValue = 0;
        incrementFlags = new boolean[2];
        DecimalFormat df = new DecimalFormat();

        for (int i = 0; i <= numOfTick; i++) {
            tempValue = lowerBound + i * tickPace;
            String str;

            // Without filters, a default-locale DecimalFormat formats the value; otherwise the
            // filter receives the value and the tick index.
            if (filter == null || filter.getFilters().size() == 0) {
                str = String.valueOf(df.format(tempValue));
            } else {
                str = filter.filter(new Double(tempValue), i);
            }
            paintingLabels[i] = new ChartLabelBase(str);
            paintingLabels[i].setChartTextStyle(properties.getLabelTextStyle());
            // Ticks below labelStart keep a label object with empty text, so label indexes still
            // match tick positions.
            if (useLabelStart && (float) tempValue < labelStart) {
                paintingLabels[i].setLabelText("");
            }
            if (i == 0) firstLabel = (float) tempValue;
            
            /* 记录上下刻度是否与绘图数据重合 */
            if (!minIsZero || !maxIsZero) {
                if (i == 0) {
                    incrementFlags[0] = (tempValue == propMin) ? false : true;
                }
                if (i == numOfTick) {
                    incrementFlags[1] = (tempValue == propMax) ? false : true;
                }
            }
        }
    }

    public void paint(Graphics2D g) {
        super.paint(g);
    }

    //得到最大的刻度值
    public double getMax() {
        // A configured bound is returned as set rather than as the tick bound, so the plotted
        // range can differ from the label range.
        return maxIsZero ? upperBound : propMax;
    }

    public double getMin() {
        return minIsZero ? lowerBound : propMin;
    }

    //得到开始的刻度值
    public double getLabelStartValue() {
        return lowerBound;
    }

    //得到结束的刻度值
    public double getLabelEndValue() {
        return upperBound;
    }

    //得到刻度步长
    public double getTickPace() {
        return tickPace;
    }

    //得到刻度的个数
    public int getNumOfTick() {
        return numOfTick;
    }

    //数值到坐标的起点的偏移
    public float getZeroPosition(float space) {
        // Offset of value zero from the axis start: with min -30 and a unit of 5 it is 150.
        float unit = getUnit(space);
        return -(float) (getMin() * unit);
    }

    //得到每一单位距离
    public float getUnit(float space) {
        // Length per value unit; a space of 400 over 0..80 gives 5.
        return (float) Math.abs(space / (getMax() - getMin()));
    }

    public boolean isAutoExpand() {
        return autoExpand;
    }

    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    public float[][] getLabelsPosition() {
        return null;
    }

    public void setIsBubble(boolean b) {
        this.bubble = b;
    }

    /**
     * Returns the flag array itself rather than a copy; each createLabels call makes a new array.
     */
    public boolean[] surfacePatternIncrea() {
        return incrementFlags;
    }

    public float getFristLabel() {
        return firstLabel;
    }

    public void setIntegerIncrement(boolean integerIncrement) {
        this.integerIncrement = integerIncrement;
    }

    public boolean isIntegerIncrement() {
        return integerIncrement;
    }

    public void locate() {
        super.locate();
    }

    public boolean contains(int x, int y) {
        return false;
    }

    /**
     * Label texts in tick order, including blanks from labelStart; null when no labels were built.
     */
    public String[] getLabelsForHtml() {
        String[] labels = null;
        if (paintingLabels != null && paintingLabels.length > 0) {
            int numOfLabels = paintingLabels.length;
            labels = new String[numOfLabels];
            for (int i = 0; i < numOfLabels; i++) {
                labels[i] = paintingLabels[i].getLabelText();
            }
        }
        return labels;
    }

    /**
     * Divides the space by one less than the tick count, so a space of 300 with 4 ticks gives 100.
     * A count of 1, or of zero or below, returns the whole space.
     */
    public float getLabelUnit(float space) {
        float tempUnit = space;

        if (numOfTick > 0) {
            if (numOfTick == 1) {
                return tempUnit;
            }

            tempUnit = tempUnit / (numOfTick - 1);
        }

        return tempUnit;
    }
}
