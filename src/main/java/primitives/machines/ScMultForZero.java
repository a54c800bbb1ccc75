/*
 * Chains three linkages around the center of the given rectangle: translators[0] with offset -b,
 * scMult scaling by lamda, and translators[1] with offset lamda*b. The input point is passed
 * through linkages 0, 1 and 2 in that order, using the inputs array as a shared buffer between
 * stages. mouseMoved encodes the hit as 10 times the linkage index plus the joint number.
 * mouseDragged acts only on code 2, which moves the input, and code 13, which changes the scalar
 * and then refits the last translator's offset.
 */
package primitives.machines;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import primitives.geomtry.Coordinate;
import primitives.geomtry.Geomtry;

public class ScMultForZero implements FunctionalLinkage {
	Translator1[] translators = new Translator1[2];
	ScalarMultiplier1 scMult;
	final FunctionalLinkage [] linkages = new FunctionalLinkage[3]; // for iteration
	Point origin;
	/**
	 * Integer division happens before the division by lamda: width 400 and lamda 2 give (200-10)/2
	 * = 95.
	 */
	int b;
	/**
	 * Kept in step with scMult.lamda after each scalar drag.
	 */
	double lamda;

	Coordinate[] inputs = new Coordinate[2];
	
	private int retries;
	
	/**
	 * Snapshot of translators[0]'s input taken before each set, which a failed set retries with.
	 */
	Coordinate[] tInputs = {new Coordinate(), new Coordinate()}; // used inside this for propagating changes;
	
	int activeJoint = - 1;
	
	static final String def = "Scalar Multiplier around(0,0) a=";
	
	public ScMultForZero(Rectangle rectangle, double lamda) {
		// The result is truncated to an int when cast.
		b = (int) ((rectangle.width/2 - 10)/lamda);
		this.lamda = lamda;
		origin = new Point(rectangle.x + rectangle.width/2,
						   rectangle.y + rectangle.height/2);
		
		translators[0] = new Translator1(new Point(origin.x + b, origin.y), new Coordinate(- b, 0.0));
		// With lamda 2 and b 95, the offset is 190.
		translators[1] = new Translator1(new Point(origin.x, origin.y), new Coordinate(this.lamda * b, 0.0));

		scMult = new ScalarMultiplier1(rectangle, lamda, true);

		// inputs[1] is only a placeholder; forceInputJoints fills it with translators[0]'s output.
		inputs[0] = new Coordinate(origin.x + 10, origin.y + 15);
		inputs[1] = new Coordinate();
		
		linkages[0] = translators[0];		
		linkages[1] = scMult;	
		linkages[2] = translators[1];			

		forceInputJoints(inputs);
				
		// Raises tBar to 20 above the larger of the two bars, and each translator's heights[0] to
		// 20 above the larger height.
		scMult.tBar = Math.max(scMult.tBar, scMult.sBar) +20;
		for (int i = 0; i < 2; i++) {
			translators[i].origin.move(origin.x, origin.y);
			translators[i].heights[0] = Math.max(translators[i].heights[1], translators[i].heights[0]) + 20;
		}
		
		try {
			setInputJoints(translators[0].getInputJoints());
		} catch (Exception e) {
		}	
	}

	public Coordinate[] forceInputJoints(Coordinate []c) {	
		inputs[0].move(c[0]);
		// inputs[1] receives translators[0]'s output while inputs[0] still holds the original
		// point, so scMult sees both; inputs[0] is then overwritten stage by stage. The method
		// returns c itself, not the chain's output.
		inputs[1].move(linkages[0].forceInputJoints(inputs)[0]);
		inputs[0].move(linkages[1].forceInputJoints(inputs)[0]);
		inputs[0].move(linkages[2].forceInputJoints(inputs)[0]);
		return c;
	}

	public Coordinate[] setInputJoints(Coordinate []c) throws MachineException{
		inputs[0].move(c[0]);
		// Taken before any stage moves, so the retry below restores the last accepted input.
		tInputs[0].move(linkages[0].getInputJoints()[0]);
			
		try {
			inputs[1].move(linkages[0].setInputJoints(inputs)[0]);
			inputs[0].move(linkages[1].setInputJoints(inputs)[0]);
			inputs[0].move(linkages[2].setInputJoints(inputs)[0]);
			return c;
		} catch (MachineException me) {
			// At most four nested retries; retries is reset before the exception is rethrown.
			if (retries++ < 4) // recursing for 5 times max...
				setInputJoints(tInputs);
			retries = 0;
			throw me;
		}		
	}

	public Coordinate[] getInputJoints() {
		return linkages[0].getInputJoints();
	}

	public Coordinate[] getOutputJoints() {
		return linkages[2].getOutputJoints();
	}
	
	public void setParameters(double[] d) {}
	
	public double[] getParameters() {		
		return null;
	}
	
	public void redraw(Graphics g) {
		Color c = g.getColor();
		
		for (int i = 0; i < 3; i++)
			linkages[i].redraw(g);
		
		g.setColor(Color.yellow);
		Point p = scMult.joints[scMult.input2];
		g.fillOval(p.x-3, p.y-3, 6, 6);		
		
		p = scMult.joints[scMult.output];
		g.fillOval(p.x-3, p.y-3, 6, 6);

		g.setColor(c);
	}

	public int mouseMoved(MouseEvent me) {
		activeJoint = -1;
		
		for (int i = 0; i < 3; i++) {
			activeJoint = linkages[i].mouseMoved(me);
			if (activeJoint > -1) {
				// For example, scMult's joint 3 becomes 13 and translators[1]'s joint 3 becomes
				// 23.
				activeJoint += 10 * i; // will work up to 10 joints of each component 
				return activeJoint;
			}
		}
		return activeJoint;	
	}
	
	public void mouseDragged(MouseEvent me) throws MachineException{
		// The mouse position is stored for both branches below; any other active code leaves
		// inputs[0] at the mouse position without re-solving.
		inputs[0].move(me.getX(), me.getY());
		
		if (activeJoint == 2) {
			setInputJoints(inputs);
			return;
		}
		
		if (activeJoint == 13) { // Scalar Multiplication changes
			double d = Geomtry.distance(scMult.dJoints[0], inputs[0]);	
			// Rejects positions too close to dJoints[0]: a scalar of 1, sBar of 100 and distance
			// 20 give 5, which is more than 4.
			if (scMult.scalar * scMult.sBar / d > 4) {
				throw new MachineException(0);
			}
			linkages[1].mouseDragged(me); 
			// After the scalar changes, the chain is re-fed from the center, with inputs[1] set to
			// translators[0]'s current output.
			inputs[0].move(origin.x, origin.y);
			inputs[1].move(linkages[0].getOutputJoints()[0]);
			lamda = scMult.lamda;

			double[] d2 = linkages[2].getParameters(); // changing x value of translator which adds origin
			// Slot 2 of translators[1]'s parameters is its x offset, reset to lamda*b so it
			// matches the new scalar.
			d2[2] = lamda * b;
			linkages[2].setParameters(d2);

			try {
				linkages[2].forceInputJoints(linkages[1].setInputJoints(inputs));
			} catch (MachineException me1) {
				// If solving scMult fails, the positions are forced instead, so the drag itself
				// never throws here.
				linkages[2].forceInputJoints(linkages[1].forceInputJoints(inputs));
			}
			return;
		}
	}
	
	public String getActiveStr(int activeJoint) {
		if (activeJoint > -1) {
			// Codes 2, 13 and 23 pass their joint (activeJoint % 10) to linkage activeJoint / 10;
			// every other code asks for that linkage's label for joint -1.
			if (activeJoint == 2 || activeJoint == 23 || activeJoint == 13)
				return linkages[activeJoint / 10].getActiveStr(activeJoint % 10);
			return linkages[activeJoint / 10].getActiveStr(-1);		
		}
		
		// With no active joint, the label is def followed by lamda's text, cut off at the index
		// found for dot plus 2.
		String s = String.valueOf(lamda);
		s = s.substring(0, s.indexOf(dot) +2);
		return def + s;
	}

	public int getActiveJoint() {
		return activeJoint;
	}
	
	public void setActiveJoint(int j) {
		activeJoint = j;
		return;
	}
}
