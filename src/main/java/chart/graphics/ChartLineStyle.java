/*
 * Holds a curve type, a pen and a pen width for a line sample, and paints it as one horizontal
 * stroke through the middle of a box.
 */
package chart.graphics;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class ChartLineStyle implements Cloneable
{
	/**
	 * The boolean constructor sets 1 for non-Bezier lines and leaves 0 for Bezier ones.
	 */
	int cureType = 0;
	/**
	 * Kept alongside the pen's own width so getPenWidth can return it; setPenWidth updates both.
	 */
	float penWidth;
	ChartPenStyle penStyle;

	public ChartLineStyle()
	{

	}

	public ChartLineStyle( int type, ChartPenStyle pen )
	{
		this.cureType = type;
		penStyle = pen;
	}

	public ChartLineStyle( int cureType, int penStyleType, int penWidth )
	{
		this.cureType = 1;
		penStyle = new ChartPenStyle( penStyleType );
		this.penWidth = penWidth;
		penStyle.setPenWidth( penWidth );
	}
	
	public ChartLineStyle( boolean isBezier, int penStyle )
	{
		this();
		ChartPenStyle pen = new ChartPenStyle( 1.0f, 2, 0, penStyle, false, false, new ChartColorPattern(  ) );
		if ( !isBezier )
		{
			cureType = 1;
		}
		this.penStyle = pen;
	}

	/**
	 * Parses "type,dash[,width]", e.g. "1,3,2" gives curve type 1, a pen built from 3 and width 2;
	 * fewer than two fields throw ArrayIndexOutOfBoundsException.
	 */
	public ChartLineStyle( String defString )
	{
		String[] values = defString.split(","); //$NON-NLS-1$
		if ( values != null )
		{
			cureType = Integer.parseInt( values[0] );
			penStyle = new ChartPenStyle( Integer.parseInt( values[1] ) );
			if ( values.length > 2 )
			{
				penWidth = Integer.parseInt( values[2] );
				penStyle.setPenWidth( penWidth );
			}
		}
		else
		{
			cureType = 1;
			penStyle = new ChartPenStyle( 9 );
			penWidth = 2f;
			penStyle.setPenWidth( penWidth );
		}
	}

	public void setCureType( int type )
	{
		cureType = type;
	}

	public int getCureType( )
	{
		return cureType;
	}

	public void setPen( ChartPenStyle pen )
	{
		penStyle = pen;
	}

	public ChartPenStyle getPenStyle( )
	{
		return penStyle;
	}

	public int getPenStyleType( )
	{
		return penStyle.getDashPattern( );
	}

	/**
	 * Replaces the whole pen with a new one of width 2, dropping the previous pen's other
	 * settings.
	 */
	public void setPenStyle( int arg )
	{
		penStyle = new ChartPenStyle( arg );
		penStyle.setPenWidth( 2f );
	}

	/**
	 * Needs a pen; after the no-argument constructor this throws NullPointerException.
	 */
	public void setPenWidth( float width )
	{
		this.penWidth = width;
		penStyle.setPenWidth( width );
	}

	public float getPenWidth( )
	{
		return penWidth;
	}

	/**
	 * Draws a single line across the box at half its height; the curve type is not consulted.
	 */
	public void paint( Graphics2D g2, int x, int y, int width, int height )
	{

		GeneralPath path = new GeneralPath( );
		path.moveTo( x, y + height / 2 );
		path.lineTo( x + width, y + height / 2 );
		penStyle.draw( g2, path );
	}
}
