/*
 * Copies a Rectangle's top-left corner, width and height into its own fields, so later changes to
 * that Rectangle do not affect them.
 */
import java.awt.Point;
import java.awt.Rectangle;

public class MyPoints {
	private Point hautGauche; 
	private int width;
	private int height;
	
	public MyPoints(Rectangle r) {
		hautGauche = new Point (r.x, r.y);
		width = r.width;
		height = r.height;
	}
	
	public Point getPointHaut(){
		return hautGauche;
	}
	
	public int getWidth(){
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	

}
