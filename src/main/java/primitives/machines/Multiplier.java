/*
 * Builds a compound linkage from three Translator1, three Inversor1, one ScalarMultiplier1 with
 * scalar -1, and one Adder, and drives one input point through them. The input goes through
 * translators[0] into inversors[0], and through translators[1] into inversors[1]. The anti
 * multiplier takes the second result together with a fixed anchor of inversors[0], and the adder
 * combines anti's output with inversors[0]'s output. The sum then passes through inversors[2] and
 * translators[2], whose output is the machine's output. Mouse handling dispatches to the eight
 * entries of linkages through the shared activeLinkage index that mouseMoved sets and redraw,
 * mouseDragged and getActiveStr read.
 */
package primitives.machines;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import primitives.geomtry.Coordinate;

public class Multiplier implements FunctionalLinkage {
	Translator1[] translators = new Translator1[3];
	Inversor1[] inversors = new Inversor1[3];
	ScalarMultiplier1 anti;
	Adder adder;
	/**
	 * The constructor loop first puts the inversors at 2, 3 and 4, then overwrites 4 with anti and
	 * puts inversors[2] at 6. This leaves Translator1 at 0, 1 and 7, Inversor1 at 2, 3 and 6, anti
	 * at 4 and the adder at 5; redraw and mouseDragged rely on this layout.
	 */
	final FunctionalLinkage [] linkages = new FunctionalLinkage[8]; // for iterations
	/**
	 * Only inputs[0] is ever assigned; it holds the input position that is applied when dragging
	 * and when retrying.
	 */
	Coordinate[] inputs = new Coordinate[2];
	
	/**
	 * forceInputJoints allocates these per-stage buffers and setInputJoints moves them in place,
	 * so forceInputJoints must run before the first setInputJoints call; the constructor does
	 * this.
	 */
	Coordinate[] transInputs = new Coordinate[2]; // used inside this for propagating the changes....
	Coordinate [] inversInputs = new Coordinate[2]; 
	Coordinate [] antiInputs = new Coordinate[2];
	Coordinate[] adderInputs = new Coordinate[2];
	Coordinate[] inver3Inputs = new Coordinate[2];
	Coordinate[] trans3Inputs = new Coordinate[2];
	
	private int retries;
		
	/**
	 * Index into linkages of the linkage under the mouse, or -1 for none; mouseMoved rewrites it
	 * on every call.
	 */
	int activeLinkage = -1;
	static final String def = "Squaring Linkage";	
	
	public Multiplier(Rectangle rectangle) {

		for (int i = 0; i < 3; i++) {
			// Each inversor gets the bottom-right quarter of the rectangle: for (0,0,400,300) that
			// is (200,150,200,150).
			inversors[i] = new Inversor1(new Rectangle(rectangle.x + rectangle.width/2,
									     rectangle.y + rectangle.height/2,
									     rectangle.width / 2,
									     rectangle.height /2 ));
			inversors[i].radius = 100;
			linkages[i + 2] = inversors[i];
		}
		
		translators[0] = new Translator1(new Point(rectangle.x + rectangle.width, rectangle.y + rectangle.height),
										new Coordinate(- 50.0, 0.0));
		translators[1] = new Translator1(new Point(rectangle.x + rectangle.width, rectangle.y + rectangle.height),
										new Coordinate(50.0, 0.0));
										
		adder = new Adder(rectangle);
		translators[2] = new Translator1(new Point(rectangle.x, rectangle.y), new Coordinate( 25.0, 0.0));

		anti = new ScalarMultiplier1(rectangle, -1, true);
		
		// Starts the input 100 pixels right of and 90 pixels above anti's origin, because AWT y
		// grows downward.
		inputs[0] = new Coordinate(anti.origin.x + 100, anti.origin.y - 90);
		
		linkages[0] = translators[0];		
		linkages[1] = translators[1];	
		linkages[4] = anti;			
		linkages[5] = adder;
		linkages[6] = inversors[2];	
		linkages[7] = translators[2];
		
		// Lays out every stage and creates the buffers before the scaling below and the
		// setInputJoints call.
		forceInputJoints(inputs);
		
		// scaling by 3/2
		for (int i = 0; i < 3; i++) {
			// Stretches both heights by 1.5, so a height of 40 becomes 60.
			translators[i].heights[0] *= 3.0/2;
			translators[i].heights[1] *= 3.0/2;
		}
		adder.a2scalar.tBar *= 2;
		adder.a2scalar.sBar *= 2;
		
		adder.average.tBar = adder.average.tBar * 2.0 / 3;
		adder.average.sBar = adder.average.sBar * 2.0 / 3;

		// After these assignments, both translators refer to the same origin object as anti, so
		// the axes drawn in redraw and these translators share one point.
		translators[0].origin = anti.origin;
		translators[2].origin = anti.origin;

		// Any MachineException from the first solve is ignored, so construction does not fail when
		// the start position cannot be reached.
		try {
			setInputJoints(inputs);
		} catch (Exception e) {			}	
	}

	public Coordinate[] forceInputJoints(Coordinate []c) {	
		transInputs[0] = new Coordinate(c[0]);
		
		// Each stage's result is copied into a new Coordinate, so the next stage's input array
		// does not hold the previous stage's returned object.
		inversInputs[0] =
				new Coordinate(translators[0].forceInputJoints(transInputs)[0]);
		adderInputs[0] =
				new Coordinate(inversors[0].forceInputJoints(inversInputs)[0]);
			
		// The inversInputs[0] slot is reused for inversors[1] only after inversors[0] has consumed
		// it; swapping these steps would feed the wrong point to one of the inversors.
		inversInputs[0] =
				new Coordinate(translators[1].forceInputJoints(transInputs)[0]);// beware: aliasing
				
		// anti's first input is a fixed anchor of inversors[0], and its second input is
		// inversors[1]'s output.
		antiInputs[0] = new Coordinate(inversors[0].dAnchors[0]);		
			
		antiInputs[1] = new Coordinate(inversors[1].forceInputJoints(inversInputs)[0]);//(beware: aliasing!!!!!!)	
		adderInputs[1] = new Coordinate(anti.forceInputJoints(antiInputs)[0]);
		
		inver3Inputs[0] = new Coordinate(adder.forceInputJoints(adderInputs)[0]);
		trans3Inputs[0] = new Coordinate(inversors[2].forceInputJoints(inver3Inputs)[0]);
		
		return translators[2].forceInputJoints(trans3Inputs);	 
	}

	public Coordinate[] setInputJoints(Coordinate []c) throws MachineException {
		transInputs[0].move(c[0]);
		
		// mouseDragged passes inputs itself as c, so c[0] must be copied on the line above before
		// inputs[0] is overwritten here with translators[0]'s current input; a retry then
		// reapplies that position.
		inputs[0].move(translators[0].getInputJoints()[0]);
			
		try {
			inversInputs[0].move(translators[0].setInputJoints(transInputs)[0]);
			adderInputs[0].move(inversors[0].setInputJoints(inversInputs)[0]);

			inversInputs[0].move(translators[1].setInputJoints(transInputs)[0]);
				
			antiInputs[0].move(inversors[0].dAnchors[0]);
			antiInputs[1].move(inversors[1].setInputJoints(inversInputs)[0]);
			adderInputs[1].move(anti.setInputJoints(antiInputs)[0]);
			 
			inver3Inputs[0].move(adder.setInputJoints(adderInputs)[0]);
			trans3Inputs[0].move(inversors[2].setInputJoints(inver3Inputs)[0]);
		
			return translators[2].setInputJoints(trans3Inputs);
		} catch (MachineException me) {
			// retries counts nested retries, at most four; it is reset to 0 before the caught
			// exception is rethrown.
			if (retries++ < 4) // recursing for 5 times max...
				setInputJoints(inputs);
				
			retries = 0;
			throw me;
		}		
	}

	/**
	 * The machine's input joint is translators[0]'s input, and its output is translators[2]'s
	 * output.
	 */
	public Coordinate[] getInputJoints() {
		return translators[0].getInputJoints();
	}

	public Coordinate[] getOutputJoints() {
		return translators[2].getOutputJoints();
	}
	
	public void setParameters(double[] d) {}
	
	public double[] getParameters() {		
		return null;
	}
	
	public void redraw(Graphics g) {
		// Draws axes 800 pixels long through anti's origin, with tick marks every 100 pixels from
		// -200 to +200.
		g.drawLine(anti.origin.x  -400, anti.origin.y, anti.origin.x + 400, anti.origin.y);
		g.drawLine(anti.origin.x, anti.origin.y - 400, anti.origin.x, anti.origin.y + 400);
		for (int i = -2; i < 3; i++) {
			g.drawLine(anti.origin.x + 100 * i, anti.origin.y - 5,
			 		   anti.origin.x + 100 * i, anti.origin.y + 5);
			g.drawLine(anti.origin.x - 5 , anti.origin.y + 100 * i, 
			 		   anti.origin.x + 5, anti.origin.y + 100 * i);
		}
		
		g.setColor(Color.gray);


		for (int i = 0; i < 8; i++) {
			if (i != activeLinkage || i == 0) { // the active linkage is drawn last, except linkage 0
				linkages[i].redraw(g);
			}
		}
		g.setColor(Color.yellow);	
			
		for (int i = 0; i < 3; i++) {
			Point p = inversors[i].joints[2];
			g.fillOval(p.x-3, p.y-3, 6, 6);
		}
		
		Point p = anti.joints[anti.input2];
		g.fillOval(p.x-3, p.y-3, 6, 6);		
		
		p = adder.average.joints[adder.average.input2];
		g.fillOval(p.x-3, p.y-3, 6, 6);		
		p = adder.average.joints[adder.average.input1];
		g.fillOval(p.x-3, p.y-3, 6, 6);
			
		p = translators[2].joints[2];
		g.fillOval(p.x-3, p.y-3, 6, 6);
			
		g.setColor(Color.black);
		// The active linkage is redrawn last, in black. Its active joint is kept only if
		// mouseDragged acts on it: inversor joints 0 and 1, translator joint 0, anti joint 5, or
		// adder joint 5 or 11. Any other joint is reset to -1.
		if (activeLinkage > -1 && linkages[activeLinkage] != null) {
			// Linkage 0 with joint 2 is the input handle; it was already drawn in the gray pass,
			// so it is skipped here.
			if (activeLinkage > 0 || translators[0].activeJoint != 2){
				int activeJoint = linkages[activeLinkage].getActiveJoint();
				if (linkages[activeLinkage] instanceof Inversor1) {
					if (activeJoint > 1)
						linkages[activeLinkage].setActiveJoint(-1);
				} else if (linkages[activeLinkage] instanceof Translator1) {
					if (activeJoint != 0)
						linkages[activeLinkage].setActiveJoint(-1);
				} else if (activeLinkage == 4) {// for anti				
					if (activeJoint != 5)
						anti.activeJoint = -1;	
				} else if (activeJoint != 5 && activeJoint != 11) // for adder
					adder.activeJoint = -1;
				linkages[activeLinkage].redraw(g);
			}
		}
	}		
    	
	/**
	 * The first linkage in index order that reports a joint wins, and its own joint number is
	 * returned without any offset.
	 */
	public int mouseMoved(MouseEvent me) {
		activeLinkage = -1;	
		for (int i = 0; i < 8; i++) {
			int activeJoint = linkages[i].mouseMoved(me);
			if (activeJoint > -1) {
				activeLinkage = i;
				return activeJoint;				
			}
		}
		return -1;
	}
	
	public void mouseDragged(MouseEvent me) throws MachineException {
		if (activeLinkage > -1) {
			int activeJoint = linkages[activeLinkage].getActiveJoint(); // the active joint of the active linkage...
			// Dragging joint 2 of translators[0] moves the machine input and re-solves the whole
			// chain.
			if (activeLinkage == 0 && activeJoint == 2) {
				inputs[0].move(me.getX(), me.getY());
				setInputJoints(inputs);
				return;
			}
			if ((linkages[activeLinkage] instanceof Inversor1 && activeJoint < 2) // radius slider...	
				  || 
				 (linkages[activeLinkage] instanceof Translator1 && activeJoint == 0) // lamda changes for multiplier
				  ||
				 (activeLinkage == 4 && activeJoint == 5) // direction slider for anti
				  ||
				 (activeLinkage == 5 && activeJoint == 11)) { // lamda slider for adder, center position
				linkages[activeLinkage].mouseDragged(me);
				return;
			}
			if (activeLinkage == 5 && activeJoint == 5) { // adder, the direction slider...
				// fixed is true only while the adder handles this one drag and is cleared right
				// after.
				adder.average.fixed = true;
				adder.mouseDragged(me);
				adder.average.fixed = false;
			}
		}
	}

	public String getActiveStr(int activeJoint) {
		try {
			// Only the input handle (0, 2) and joint 3 of linkage 7 get a joint-specific label;
			// every other case asks for the label for joint -1.
			if ((activeLinkage == 0 && activeJoint == 2) || (activeLinkage == 7 && activeJoint == 3))	return linkages[activeLinkage].getActiveStr(activeJoint);
			return linkages[activeLinkage].getActiveStr(-1);
		} catch (RuntimeException re) {
			// With activeLinkage -1, indexing linkages throws ArrayIndexOutOfBoundsException, so
			// the default label is returned.
			return def;
		}
	}

	/**
	 * Always reports no active joint, and setActiveJoint ignores its argument; the active state
	 * lives in activeLinkage instead.
	 */
	public int getActiveJoint() {
		return -1;
	}
	
	public void setActiveJoint(int j) {
		return;
	}
	
}
