package primitives.machines;

import java.awt.Graphics;
import java.awt.Point;

import primitives.geomtry.Coordinate;

/**Base of the linkages made of bars: the joints and anchors in double precision,
 *and their rounded screen positions that the drawing reads.
 */
public abstract class Machine implements MachineListener{

	protected Coordinate[] dJoints, dAnchors, tempJoints;
	protected Point[] joints, anchors;

	/**The subclass fills the joint and anchor slots.
	 */
	public Machine(int joints,int anchors,Object owner){
		dJoints = new Coordinate[joints];
		tempJoints = new Coordinate[joints];
		dAnchors = new Coordinate[anchors];
		this.joints = new Point[joints];
		this.anchors = new Point[anchors];
	}

	/**Rounds each coordinate to the screen point at the same index.
	 */
	protected void updatePoints(Coordinate[] from,Point[] to){
		for(int i = 0; i < from.length; i++)
			to[i] = from[i].toPoint();
	}

	//keep the joints' values, so a failed move can be undone
	protected void savePoints(){
		Adder.copyCoordinates(dJoints,tempJoints);
	}

	protected void restorePoints(){
		Adder.copyCoordinates(tempJoints,dJoints);
	}

	protected void drawLine(Graphics g,Point a,Point b){
		g.drawLine(a.x,a.y,b.x,b.y);
	}

};
