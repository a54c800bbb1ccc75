package primitives.machines;

import java.awt.event.MouseEvent;

import primitives.geomtry.Coordinate;

/**Group/Collection/Intersorsection of functional linkages of one Input, one output
*/
public interface FunctionalLinkage extends MachineListener{

	//All linkages share the following strings
	static final char comma = ',';
	static final char bracket = ')';
	/**
	 * Placed between the inner and outer domain bounds in Inversor1's text.
	 */
	static final char[] annulus = {' ','<',' ','a','n','n','u','l','u','s',' ','<',' '};
	static final char dot = '.';


//objects
	//give an input
	public Coordinate[] forceInputJoints(Coordinate[] in);
	public Coordinate[] getOutputJoints();
	public Coordinate[] getInputJoints();


	/**
	 * Unlike forceInputJoints, may throw MachineException for an input the linkage cannot reach.
	 */
	public Coordinate[] setInputJoints(Coordinate[] in)throws MachineException;

    public double[] getParameters();
    public void setParameters(double[] varying)throws MachineException;

	/**
	 * Returns the active joint index, or -1 if none.
	 */
	public int mouseMoved(MouseEvent e);
  public void mouseDragged(MouseEvent e)throws MachineException;

	public String getActiveStr(int active);

  public int getActiveJoint();
 public void setActiveJoint(int active);

};
