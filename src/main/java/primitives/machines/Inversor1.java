package primitives.machines;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import primitives.geomtry.Coordinate;
import primitives.geomtry.Geomtry;

/**
 * Peaucellier-style inversor: joints 0 and 1 lie at outer from the anchor and at tangent from the
 * input (2) and output (3), so the distances of input and output from the anchor multiply to
 * radius squared.
 */
public class Inversor1 extends Machine implements FunctionalLinkage{

  double outer,tangent,radius;
	Coordinate[] output = new Coordinate[1];
	Coordinate[] inputs = new Coordinate[1];

	double[] parameters = new double[2];

	Point origin;
	int activeJoint = -1;

	private Coordinate temp = new Coordinate();
  static final String def = "Inversor Linkage, radius of inversion: ";
  static final String inputStr = "Move input joint (",
  						  outputStr = "Output joint (",
                          jointStr1 = "Set input domain ";




	public Inversor1(Rectangle bound){
		super(4,1,null);//4 joints, one anchor

		output[0] = new Coordinate();

		//construct points all
		for(int i =0; i < 4; i++)
			dJoints[i] = new Coordinate();

		// Example: 300x200 gives r = 200, radius = rint(133.3) = 133, tangent = sqrt(200^2 -
		// 133^2) = 149.4.
		double r = Math.min(bound.width,bound.height);

		//the base point is the input anchor
		dAnchors[0] = new Coordinate(bound.x,bound.y);
		origin = new Point(bound.x,bound.y);

		//outer is the default setting, radius of inversion is two thirds of the size
		parameters[0] = r;
		radius = Math.rint(r*2./3.);
		//prepare input
		try{
			// Must run before setInputJoints, which uses tangent; radius must already be set for
			// the check.
			setParameters(parameters);

			// Start the input radius+10 to the right of the anchor.
			inputs[0] = new Coordinate(dAnchors[0].x+(radius+10)*Math.cos(0.0),
									   dAnchors[0].y+(radius+10)*Math.sin(0.0));
			setInputJoints(inputs);
		}catch(MachineException e){
			;
		}
		updatePoints(dAnchors,anchors);

	}//constructor



	public void setParameters(double[] param)throws MachineException{
			// outer below radius would make tangent the root of a negative number.
			if(radius > param[0])
				throw new MachineException(0);
			outer = param[0];
			tangent = Math.sqrt(outer*outer - radius*radius);
	}//setParameters.



	 public double[] getParameters(){
					 parameters[0] = outer;
					 parameters[1] = tangent;
	  return parameters;
	}//getParameters

	public Coordinate[] forceInputJoints(Coordinate[] in){

		//the origin is the anchor
		double r = Geomtry.distance(in[0],dAnchors[0]);

		//should we enlarge the area?
		if(r < 2){
			//move the input away from the anchor
			in[0].translate(4.0,4.0);
			r = Geomtry.distance(in[0],dAnchors[0]);

		}
		// Reachable inputs lie between outer-tangent and outer+tangent from the anchor, kept 10
		// pixels inside; for outer 200, tangent 149.4 that is 60.6 to 339.4.
		if(r < outer - tangent+10)
		{//enlarge
		   //formula which aims the least error off radius
		   outer = radius*radius/r + r/4;
		   // With outer = radius^2/r + r/4 and r < 2*radius, tangent = radius^2/r - r/4, so the
		   // new bounds are r/2 and 2*radius^2/r; e.g. radius 133, r 40 gives 20 and 884.
		   tangent = Math.sqrt(outer*outer - radius*radius);

		 }
		else if(r > outer + tangent-10)
		{
			// Grow outer so the input sits well inside; e.g. r 345 gives outer 365 and bounds 25
			// to 705.
			parameters[0] = r+20;
			try{
				setParameters(parameters);
			}catch(MachineException e){
				;
			}
		}

		try{	return setInputJoints(in);
		}catch(MachineException e)
		{
			//toget the default values
			return getInputJoints();
		}


	}//input



	public Coordinate[] setInputJoints(Coordinate[] in)throws MachineException{
		//the base point
		savePoints();
		try{
			//find the deepest point
			System.arraycopy(Geomtry.getTriPoint(dAnchors[0],outer,
								     in[0],tangent),0,
							dJoints,0,2);
			//find its debth
			System.arraycopy(Geomtry.getTriPoint(dJoints[0],tangent,
								     dJoints[1],tangent),0,
							 dJoints,2,2);

					//orient the second from the first
					if(Geomtry.distance(dJoints[2],in[0]) > 2){
						// Keep the solution that matches the input in joint 2 and the inverse in
						// joint 3.
						Coordinate temp = dJoints[2];
						dJoints[2] = dJoints[3];
						dJoints[3] = temp;
						}

			 //outputs should be the transformed from the input
			output[0].move(dJoints[3]);



		}catch(ArithmeticException ex){
			//Go back and forgive yourself!
			restorePoints();
			throw new MachineException("Input Out Of Domain");

		}

		// Returns the shared output array, overwritten on each solve.
		return output;
	}//setInputs


	public Coordinate[] getInputJoints(){

	 inputs[0].move(dJoints[2]);
	 return inputs;
  }
	public Coordinate[] getOutputJoints(){
		output[0].move(dJoints[3]);
		return output;
	}




	/*########################DRAW########################*/
		public void redraw(Graphics g){
			//set original color
			Color original = g.getColor();


			updatePoints(dJoints,joints);
			for(int i = 0; i < 2; i++)
			{
				g.setColor(original);
			drawLine(g,anchors[0],joints[i]);
			drawLine(g,joints[i],joints[2]);
			drawLine(g,joints[i],joints[3]);
			g.setColor(Color.yellow);
			g.fillOval(joints[i].x-3,joints[i].y-3,6,6);
			}
			//draw input joint and output
			g.setColor(Color.green);
			g.fillOval(joints[2].x-3,joints[2].y-3,6,6);

			//draw the anchor and the output
			g.setColor(Color.red);
			Geomtry.drawAnchor(g,anchors[0]);


			g.fillOval(joints[3].x-3,joints[3].y-3,6,6);

			//is anyone active
			if(activeJoint>-1){
				g.setColor(Color.blue);
				g.fillOval(joints[activeJoint].x-3,joints[activeJoint].y-3,6,6);
				}
			g.setColor(original);
		}//draw















//get active joint
   public int mouseMoved(MouseEvent e){
		//find if there is an active joint
		Point mp = e.getPoint();
		this.temp.move(mp.x,mp.y);
		activeJoint = -1;

		int i=0;
		//a joint is active when the mouse is closer than 8 pixels
		while(activeJoint < 0 && i < 4)
			if(Geomtry.distance(temp,dJoints[i])<8)
				activeJoint = i;
			else i++;

	return activeJoint;

	}//mouseMoved

  //changes in the geometry
   public void mouseDragged(MouseEvent e)throws MachineException{
		Point mp = e.getPoint();
		if(activeJoint == 2){
				inputs[0].move(mp.x,mp.y);
				setInputJoints(inputs);
				return;
			}
		// Only joints 0 and 1 reach here; dragging one sets outer to its distance from the anchor.
		// The output joint cannot be dragged.
		if(activeJoint > -1 && activeJoint < 3)
		{//outer joint dragged, change the size
			temp.move(mp.x,mp.y);
		double tOuter = outer;
		parameters[0] = Geomtry.distance(temp,dAnchors[0]);
		// Throws before any joint moves if outer would fall below radius.
		setParameters(parameters);

		try{
			setInputJoints(getInputJoints());
		}catch(MachineException ex){
			// The input is outside the new domain, so the old size is put back.
			parameters[0] = tOuter;
			setParameters(parameters);
			throw ex;
		}
		}

	}//mouseDragged

  /**Returns the text describing the active joint.
   *@return the text of the active joint, or the linkage description if none is active
   */
  public String getActiveStr(int active){

	  switch(active)
	  {
		case -1:return new StringBuffer(def).append((int)radius).toString();
		// Coordinates are relative to origin with y increasing upward.
		case 2:return new StringBuffer(inputStr).append(joints[2].x-origin.x).append(comma)
											     .append(origin.y-joints[2].y).append(bracket).toString();
		case 3:return new StringBuffer(outputStr).append(joints[3].x-origin.x).append(comma)
											     .append(origin.y-joints[3].y).append(bracket).toString();
		// Joints 0 and 1 show the input domain bounds, outer-tangent and outer+tangent.
		default: return new StringBuffer(jointStr1).append((int)(outer-tangent))
											  .append(annulus).append((int)(outer+tangent)).toString();

	  }//end switch
  }//getactiveString




 public int getActiveJoint(){
	  return activeJoint;
  }
  public void setActiveJoint(int active){
	  activeJoint = active;
  }


};//Inversor
