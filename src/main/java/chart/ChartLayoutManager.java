/*
 * Static geometry helpers compute the rectangles a chart platform is divided into.
 * calculatePlatformRect removes a strip on one side of a rectangle. getPaperRect sizes the
 * plotting area as fixed fractions of the platform, depending on where the legend sits.
 * calculateSimplePeperArea sizes a band from the X axis display percentage, and restrictRect clips
 * one rectangle to another. Most helpers work on clones, while restrictRect edits its second
 * argument in place.
 */
package chart;

import chart.data.ChartTypeInfo;

import java.awt.Rectangle;

public class ChartLayoutManager{

    /**
     * Side codes for calculatePlatformRect. They are numbered differently from ChartLegend's
     * placement constants, so the two sets must not be mixed.
     */
    public static final int EAST = 0;
    public static final int WEST = 1;
    public static final int SOUTH = 2;
    public static final int NORTH = 3;



    // 从rect中扣除temp在place方向占用的空间
    public static Rectangle calculatePlatformRect(Rectangle rect, Rectangle temp, int place){
        // A null rect yields null, and a null temp returns rect itself rather than a copy.
        // Otherwise the result is a clone, so the caller's rectangle is untouched.
        Rectangle ret = null;
        if(rect == null){
            return ret;
        }else if(temp == null){
            return rect;
        }else{
            ret = (Rectangle)rect.clone();
            temp = (Rectangle)temp.clone();
        }
        // East and south trim only the far edge, while west and north also move the origin past
        // the strip. Example: rect (0,0,400,300) minus a 100-wide temp on WEST gives
        // (100,0,300,300). A strip larger than the rect clamps the size to 0, and an unknown place
        // returns the clone unchanged.
        switch(place){
            case EAST:
                ret.width = ret.width - temp.width;
                ret.width = ret.width < 0 ? 0 : ret.width;
                break;
            case WEST:
                ret.x = ret.x + temp.width;
                ret.width = ret.width - temp.width;
                ret.width = ret.width < 0 ? 0 : ret.width;
                break;
            case SOUTH:
                ret.height = ret.height - temp.height;
                ret.height = ret.height < 0 ? 0 : ret.height;
                break;
            case NORTH:
                ret.y = ret.y + temp.height;
                ret.height = ret.height - temp.height;
                ret.height = ret.height < 0 ? 0 : ret.height;
                break;
        }
        return ret;
    }

    /**
     *  计算paper所在的区域
    */
    public static Rectangle getPaperRect(ChartPlatform platform, Rectangle rect){

        Rectangle ret = new Rectangle();

        Rectangle platformRect = (Rectangle)rect.clone();

        // Without a legend or its properties, a copy of the whole rectangle becomes the paper.
        if(platform.getChartLegend() ==  null) return (Rectangle)rect.clone();
        else if(platform.getChartLegend().getProperties() == null) return (Rectangle)rect.clone();

        int place = platform.getChartLegend().getProperties().getPlacement();

        // A hidden legend, or a first dataset whose primary chart type is 10, falls through to the
        // default case, so the paper fills the rectangle.
        if(!platform.getProperties().isShowLegend())
            place = ChartLegend.NONE;

        if(platform.getDataSetModel() != null && platform.getDataSetModel().getDatasetInfos() != null)
            if(ChartTypeInfo.getPrimType(platform.getDataSetModel().getDatasetInfos()[0].getChartType()) == 10){
                place = ChartLegend.NONE;
            }

        // The legend side gets a quarter of that axis and the paper keeps 12/16 of it, plus 15/16
        // of the other axis with a 1/32 offset. Example: a 320x160 rect with a north legend gives
        // a 300x120 paper at x+10, y+40. A south legend puts the same size at the top.
        switch(place){
            case ChartLegend.NORTH:
                ret.setSize((int)((platformRect.width) * 15/16f),
                            (int)((platformRect.height) * 12/16f));
                ret.x = platformRect.x + (int)((platformRect.width) * 1/32f);
                ret.y = platformRect.y + (int)((platformRect.height) * 4/16f);
                break;
            case ChartLegend.SOUTH:
                ret.setSize((int)((platformRect.width) * 15/16f),
                            (int)((platformRect.height) * 12/16f));
                ret.x = platformRect.x + (int)((platformRect.width) * 1/32f);
                ret.y = platformRect.y;
                break;
            // East and west split the width the same way. West shifts the paper right by 4/16, so
            // the legend sits at the left.
            case ChartLegend.EAST:
                ret.setSize((int)((platformRect.width) * 12/16f),
                            (int)((platformRect.height) * 15/16f));
                ret.x = platformRect.x;
                ret.y = platformRect.y + (int)((platformRect.height) * 1/32f);
                break;
            case ChartLegend.WEST:
                ret.setSize((int)((platformRect.width) * 12/16f),
                            (int)((platformRect.height) * 15/16f));
                ret.x = platformRect.x + (int)((platformRect.width) * 4/16f);
                ret.y = platformRect.y + (int)((platformRect.height) * 1/32f);
                break;
            default:
                ret.x = platformRect.x;
                ret.y = platformRect.y;
                ret.width = platformRect.width;
                ret.height = platformRect.height;
                break;
        }

        return ret;
    }

    public static Rectangle calculateSimplePeperArea(Rectangle platformRect, ChartPlatform platform){
        Rectangle rect = new Rectangle();

        platformRect = (Rectangle)platformRect.clone();

        // When not bench, the band runs along the bottom of platformRect at full width, with its
        // height taken from the whole platform's height times the fraction. When bench, it takes
        // full height, its width comes from the platform's width, and it starts at the top-left.
        // Example: 50 percent of a 400-high platform gives h=200 and y = bottom - 200.
        boolean bench = platform.getSimplePaper().isBench();
        // The display percentage is stored as 0..100 and converted to a fraction here.
        float per = platform.getChartCoordinatePaper().getProperties().getAxisXProperties().getDisplayAreaPercent()/100f;

        int x = platformRect.x,y,w,h;
        if(!bench){
            h = (int)(platform.getHeight() * per);
            w = platformRect.width;
            y = platformRect.y + platformRect.height - h;
        }else{
            h = platformRect.height;
            w = (int)(platform.getWidth() * per);
            y = platformRect.y;
        }
        rect.x = x;
        rect.y = y;
        rect.width = w;
        rect.height = h;

        return rect;
    }

    /**
     * Clips rectB into rectA by mutating rectB. The origin is first moved forward into rectA. Then
     * width and height are cut so the far edges do not pass rectA's, never going below 0. Moving
     * the origin alone does not shrink the size; only the edge checks do.
     */
    public static void restrictRect(Rectangle rectA, Rectangle rectB){

        // Make sure the rect is inside of its parent
        if (rectB.x < rectA.x)
            rectB.x = rectA.x;
        if (rectB.y < rectA.y)
            rectB.y = rectA.y;
        if (rectB.x + rectB.width > rectA.x + rectA.width) {
            rectB.width = rectA.x + rectA.width - rectB.x;
            rectB.width = rectB.width < 0 ? 0 : rectB.width;
        }
        if (rectB.height + rectB.y > rectA.y + rectA.height) {
            rectB.height = rectA.y + rectA.height - rectB.y;
            rectB.height = rectB.height < 0 ? 0 : rectB.height;
        }
    }
}
