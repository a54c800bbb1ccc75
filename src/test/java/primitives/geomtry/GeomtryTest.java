/*
 * Checks circle crossing in Geomtry: both crossing points, the choice of the point nearer the
 * joint's last position, the touching case, and the three ways circles can fail to cross.
 */
package primitives.geomtry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class GeomtryTest{

	static void assertAt(double x,double y,Coordinate c){
		assertEquals(x,c.x,1e-9);
		assertEquals(y,c.y,1e-9);
	}

	@Test
	public void crossingCirclesGiveBothPoints(){
		Coordinate a = new Coordinate(0,0), b = new Coordinate(8,0);
		Coordinate[] both = Geomtry.getTriPoint(a,5,b,5);
		// Which side comes first depends on the a-to-b direction, so only |y| is checked here; d =
		// 8 gives along = 4 and h = 3.
		assertAt(4,3,new Coordinate(both[0].x,Math.abs(both[0].y)));
		assertAt(4,-both[0].y,both[1]);

		//the joint keeps to the side where it was
		assertAt(4,-3,Geomtry.getTriPointEx(a,5,b,5,new Coordinate(5,-1),null));
		assertAt(4,3,Geomtry.getTriPointEx(a,5,b,5,new Coordinate(5,1),null));

		//touching circles meet in one point
		assertAt(5,0,Geomtry.getTriPoint(a,5,new Coordinate(10,0),5)[0]);
	}

	@Test
	public void circlesThatDoNotCrossThrow(){
		Coordinate a = new Coordinate(0,0);
		// Each row is bx, by, ra, rb: circles too far apart, one circle inside the other, and
		// circles with the same centre (d = 0).
		double[][] cases = {{20,0,5,5},{2,0,10,1},{0,0,5,5}};
		for(double[] c : cases){
			try{
				Geomtry.getTriPoint(a,c[2],new Coordinate(c[0],c[1]),c[3]);
				fail("no crossing expected for " + c[0]);
			}catch(ArithmeticException e){
			}
		}
	}

}
