package primitives.geomtry;

import java.awt.Point;

/**A point of the plane in double precision, in screen coordinates.
 */
public class Coordinate{

	public double x, y;

	public Coordinate(){
	}

	public Coordinate(double x,double y){
		this.x = x;
		this.y = y;
	}

	public Coordinate(Coordinate c){
		this(c.x,c.y);
	}

	public void move(double x,double y){
		this.x = x;
		this.y = y;
	}

	public void move(Coordinate c){
		move(c.x,c.y);
	}

	public void translate(double dx,double dy){
		x += dx;
		y += dy;
	}

	/**@return the nearest screen point
	 */
	public Point toPoint(){
		return new Point((int)Math.round(x),(int)Math.round(y));
	}

};
