package primitives.machines;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import primitives.geomtry.Coordinate;

/**
 * Chains two scalar multipliers: the output of the 0.5 machine feeds the second input of the 2.0
 * machine, whose output is the Adder's output.
 */
public class Adder implements FunctionalLinkage{


	ScalarMultiplier1 average;
	ScalarMultiplier1 a2scalar;
	/**
	 * Backup of the average machine's joints; copyCoordinates needs at least as many slots as that
	 * machine has joints.
	 */
	Coordinate[] tempJoints = new Coordinate[6];//make the same size of both machines together

	int activeJoint = -1;

 //working arrays
  Coordinate[] inputs = {new Coordinate(),new Coordinate()};

  static final String def = "Adder Linkage";




	public Adder(Rectangle bounds){
		Coordinate[] temp;

		a2scalar = new ScalarMultiplier1(bounds,2.0,true);

		average = new ScalarMultiplier1(bounds,0.5,false);
		// Both parts scale about the same origin.
		average.origin = a2scalar.origin;//synchronize the origins

		temp = new Coordinate[]{
			new Coordinate(a2scalar.origin.x+40,a2scalar.origin.y+40),
			new Coordinate(a2scalar.origin.x-20,a2scalar.origin.y+20)
		};

		forceInputJoints(temp);




	}//constructor



	public Coordinate[] forceInputJoints(Coordinate[] in){

		//B1 will be determined by a2scalar
		inputs[0].move(a2scalar.getInputJoints()[0]);

		//put B2 position inside a2scalar
		inputs[1].move(average.forceInputJoints(in)[0]);
		return a2scalar.forceInputJoints(inputs);



	}//input



	public Coordinate[] setInputJoints(Coordinate[] in)throws MachineException{

			//put B2 position inside a2scalar
			inputs[1].move(average.setInputJoints(in)[0]);
				return a2scalar.setInputJoints(inputs);

	}


	public Coordinate[] getOutputJoints(){
		return a2scalar.getOutputJoints();
	}
	public Coordinate[] getInputJoints(){
		return average.getInputJoints();
	}

	public double[] getParameters(){

	  return null;
	}//getParameters

   public void setParameters(double[] arg){

	}//setParameters.



	/*========================REDRAW================================*/
	public void redraw(Graphics g){
		//set original color
		Color original = g.getColor();
		average.redraw(g);
		a2scalar.redraw(g);

		// We need to render the current average joint

		g.setColor(Color.yellow);
		Point joint = average.getOutputJoints()[0].toPoint();
		g.fillOval(joint.x-3,
				   joint.y-3,6,6);
		g.setColor(original);


	}//draw


//get active joint
   public int mouseMoved(MouseEvent e){
		//ask the first part
		activeJoint = average.mouseMoved(e);

		// These joints of the average machine are not draggable: the index is still returned for
		// the label, but average no longer drags.
		if(activeJoint == 3 || activeJoint == average.output)
					average.activeJoint = -1;

		if(activeJoint > -1) return activeJoint;
		//second part
		activeJoint = a2scalar.mouseMoved(e);

		// On a2scalar only joint 5 and its output stay draggable.
		if(activeJoint == 5 || activeJoint == a2scalar.output)
		{
					;
		}else a2scalar.activeJoint = -1;

		// Indices 0 to 5 belong to average and 6 and up to a2scalar; getActiveStr relies on this
		// split.
		if(activeJoint > -1) activeJoint += 6;



		return activeJoint;

	}//mouseMoved

  //consentrate on dragging a joint
   public void mouseDragged(MouseEvent e)throws MachineException{
		//save joints before you start
		copyCoordinates(average.dJoints,tempJoints);

		if(average.activeJoint > -1) {
			try{ average.mouseDragged(e);
				inputs[1].move(average.getOutputJoints()[0]);
			a2scalar.setInputJoints(inputs);
		}catch(MachineException ex){
			//recover joints
			copyCoordinates(tempJoints,average.dJoints);
			// a2scalar could not take the new average, so average is restored and the caller sees
			// the failure.
			throw ex;
		}
				return;
			}
		if(a2scalar.activeJoint > -1) a2scalar.mouseDragged(e);



	}//mouseDragged




  /**Returns the text describing the active joint.
   *@return the text of the active part, or the linkage name if none is active
   */
  public String getActiveStr(int active){
	  // The argument only picks the part; the text comes from that part's own active joint.
	  if(active>5) return a2scalar.getActiveStr(a2scalar.activeJoint);
	  if(active>-1) return average.getActiveStr(average.activeJoint);
	  return def;
  }//getActiveString




//help functions
   /*Copies the values of the source into the target, creating missing entries
	*@param source owner array
	*@param target target array
	*/
  static void copyCoordinates(Coordinate[] source,Coordinate[] target){
	  // Null target slots are created, others are moved in place.
	  for(int i = 0; i < source.length; i++)
		  if(target[i] == null)
			  target[i] = new Coordinate(source[i]);
		  else
		  target[i].move(source[i].x,source[i].y);

  }


 public int getActiveJoint(){
	  return activeJoint;
  }
  public void setActiveJoint(int active){
	  activeJoint = active;
  }

};
