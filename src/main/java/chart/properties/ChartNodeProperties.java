package chart.properties;

import java.awt.Color;

/**
 * Node顔色属性。
 *
 */
public class ChartNodeProperties
{
    //整体基本图形形状
    private int shapeStyle;
    /**
     * Width and height are kept as separate ints and are zero until set.
     */
    private int shapeWidth;
    private int shapeHeight;
    
    /**
     * H, L and N each have a custom flag, a fill colour and a transparency; the setters change
     * only the one they name.
     */
    private boolean cusHFill;
    private boolean cusLFill;
    private boolean cusNFill;
    
    //封闭面透明度
    private float hFillClrTrans;
    /**
     * Transparencies default to 0.0f, and no range is enforced on set.
     */
    private float lFillClrTrans;
    private float nFillClrTrans; 
    
    
    /**
     * Colours stay null until set, so readers must allow for a null colour.
     */
    private Color hFillClr;
    private Color lFillClr;
    private Color nFillClr; 
    
    //border属性
    private Color borderClr;
    /**
     * Border colour, transparency, style and thickness are all independent of the fill settings.
     */
    private float borderClrTrans;
    private int borderStyle;
    private int borderThickness;

    /**
     * Constructor of ChartNodeProperties.
     */
    public ChartNodeProperties( )
    {
        // The object has no state beyond its field defaults.
        super( );
    }

    /**
     * @param style
     *            the shapeStyle to set
     * 设置node 基本图形
     */
    public void setShapeStyle( int style )
    {
        shapeStyle = style;
    }

    /**
     * @return shapeStyle
     * 返回节点基本图形种类
     */
    public int getShapeStyle( )
    {
        return shapeStyle;
    }
    

    /**
     * @return Returns the shapeWidth.
     */
    public int getShapeWidth( )
    {
        return shapeWidth;
    }
    /**
     * @param shapeWidth
     *            The shapeWidth to set.
     * 设置node 基本图形的大小
     */
    public void setShapeWidth( int shapeWidth )
    {
        this.shapeWidth = shapeWidth;
    }
    
    /**
     * @return Returns the shapeHeight.
     */
    public int getShapeHeight( )
    {
        return shapeHeight;
    }
    /**
     * @param shapeHeight
     *            The shapeHeight to set.
     * 设置node 基本图形的大小
     */
    public void setShapeHeight( int shapeHeight )
    {
        this.shapeHeight = shapeHeight;
    }
    /**
     * @return Returns the cusHFill.
     * node 顔色是否自定义
     */
    public boolean getCusHFill( )
    {
        return cusHFill;
    }
    /**
     * @param b
     *            The cusHFill to set.
     */
    public void setCusHFill( boolean b )
    {
        this.cusHFill = b;
    }
    /**
     * @return Returns the cusLFill.
     */
    public boolean getCusLFill( )
    {
        return cusLFill;
    }
    /**
     * @param b
     *            The cusLFill to set.
     */
    public void setCusLFill( boolean b )
    {
        this.cusLFill = b;
    }
    /**
     * @return Returns the cusNFill.
     */
    public boolean getCusNFill( )
    {
        return cusNFill;
    }
    /**
     * @param b
     *            The cusNFill to set.
     */
    public void setCusNFill( boolean b )
    {
        this.cusNFill = b;
    }
    
    /**
     * @return Returns the hFillClrTrans.
     */
    public float getHFillClrTrans( )
    {
        return hFillClrTrans;
    }
    /**
     * @param lineClrTrans
     *            The hFillClrTrans to set.
     */
    public void setHFillClrTrans( float lineClrTrans )
    {
        // The parameter name says line, but this sets the H fill transparency.
        this.hFillClrTrans = lineClrTrans;
    }
  
    /**
     * @return Returns the lFillClrTrans.
     */
    public float getLFillClrTrans( )
    {
        return lFillClrTrans;
    }
    /**
     * @param lineClrTrans
     *            The lFillClrTrans to set.
     */
    public void setLFillClrTrans( float lineClrTrans )
    {
        // Sets the L fill transparency despite the parameter name.
        this.lFillClrTrans = lineClrTrans;
    }
    /**
     * @return Returns the nFillClrTrans.
     */
    public float getNFillClrTrans( )
    {
        return nFillClrTrans;
    }
    /**
     * @param lineClrTrans
     *            The nFillClrTrans to set.
     */
    public void setNFillClrTrans( float lineClrTrans )
    {
        // Sets the N fill transparency despite the parameter name.
        this.nFillClrTrans = lineClrTrans;
    }
 
    
    /**
     * @param fc
     *            the hFillClr to set
     * 设置封闭面 顔色
     */
    public void setHFillClr( java.awt.Color fc )
    {
        this.hFillClr = fc;
    }

    /**
     * @return hFillClr
     */
    public java.awt.Color getHFillClr( )
    {
        return hFillClr;
    }
    /**
     * @param fc
     *            the lFillClr to set
     * 设置封闭面 顔色
     */
    public void setLFillClr( java.awt.Color fc )
    {
        this.lFillClr = fc;
    }

    /**
     * @return lFillClr
     */
    public java.awt.Color getLFillClr( )
    {
        return lFillClr;
    }
   
    /**
     * @param fc
     *            the nFillClr to set
     * 设置封闭面 顔色
     */
    public void setNFillClr( java.awt.Color fc )
    {
        this.nFillClr = fc;
    }

    /**
     * @return nFillClr
     */
    public java.awt.Color getNFillClr( )
    {
        return nFillClr;
    }
    
    
    /**
     * @param bc
     *            the borderClr to set
     */
    public void setBorderClr( java.awt.Color bc )
    {
        this.borderClr = bc;
    }
    /**
     * @return borderClr
     */
    public java.awt.Color getBorderClr( )
    {
        return borderClr;
    }	
    /**
     * @return borderThickness
     */
    public int getBorderThickness( )
    {
        return borderThickness;
    }
    /**
     * @param borderThickness
     *            The borderThickness to set.
     * 设置node 基本图形的边界宽度
     */
    public void setBorderThickness( int borderThickness )
    {
        this.borderThickness = borderThickness;
    }

    /**
     * @param bs
     *            the borderStyle to set
     */
    public void setBorderStyle( int bs )
    {
        this.borderStyle = bs;
    }

    /**
     * @return borderStyle
     */
    public int getBorderStyle( )
    {
        return borderStyle;
    }
	/**
     * @return Returns the borderClrTrans.
     */
    public float getBorderClrTrans( )
    {
        return borderClrTrans;
    }
    /**
     * @param bordeClrTrans
     *            The borderClrTrans to set.
     * 設置透明度
     */
    public void setBorderClrTrans( float bordeClrTrans )
    {
        // Stores the value as given; the parameter name is spelt bordeClrTrans.
        this.borderClrTrans = bordeClrTrans;
    }
}
