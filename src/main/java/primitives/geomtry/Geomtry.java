package primitives.geomtry;

import java.awt.Graphics;
import java.awt.Point;

/**Geometric helpers of the linkages, in screen coordinates.
 */
public class Geomtry{

	public static double distance(Coordinate a,Coordinate b){
		return Math.hypot(b.x - a.x,b.y - a.y);
	}

	/**@return the direction from "from" to "to" in radians
	 */
	public static double getAngle(Coordinate from,Coordinate to){
		return Math.atan2(to.y - from.y,to.x - from.x);
	}

	/**@return a + (b - a) * t
	 */
	public static Coordinate getMidPoint(Coordinate a,Coordinate b,double t){
		return new Coordinate(a.x + (b.x - a.x)*t,a.y + (b.y - a.y)*t);
	}

	/**Finds where the circle of radius ra around a crosses the circle of radius rb around b.
	 *@return both crossing points
	 *@throws ArithmeticException when the circles do not cross
	 */
	public static Coordinate[] getTriPoint(Coordinate a,double ra,Coordinate b,double rb){
		double d = distance(a,b);
		//distance from a, along a-b, of the chord through both points
		double along = (d*d + ra*ra - rb*rb)/(2*d);
		double h2 = ra*ra - along*along;
		//circles that touch may give a rounding error below 0
		if(d == 0 || h2 < -1e-6)
			throw new ArithmeticException("circles do not cross");

		double h = Math.sqrt(Math.max(h2,0)),
			   ux = (b.x - a.x)/d,
			   uy = (b.y - a.y)/d;
		return new Coordinate[]{
			new Coordinate(a.x + ux*along - uy*h,a.y + uy*along + ux*h),
			new Coordinate(a.x + ux*along + uy*h,a.y + uy*along - ux*h)
		};
	}

	/**Like getTriPoint, but keeps only the point nearer to near, the joint's last position,
	 *so that a dragged joint does not jump to the other side.
	 */
	public static Coordinate getTriPointEx(Coordinate a,double ra,Coordinate b,double rb,
										   Coordinate near,Coordinate ref){
		Coordinate[] both = getTriPoint(a,ra,b,rb);
		if(distance(both[1],near) < distance(both[0],near))
			return both[1];
		return both[0];
	}

	/**Draws an anchor mark, a small triangle, in the current color.
	 */
	public static void drawAnchor(Graphics g,Point p){
		g.fillPolygon(new int[]{p.x,p.x - 5,p.x + 5},new int[]{p.y - 5,p.y + 4,p.y + 4},3);
	}

};
