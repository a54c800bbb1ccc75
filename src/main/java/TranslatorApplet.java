/*
 * Builds one or two linkage machines and lets the user drive them with the mouse in the frames'
 * drawing areas. start picks the machine from the appletTag parameter, gives it to frame 0 (tag 5
 * also fills frame 1), and labels each frame with the machine's default text. Mouse moves find the
 * joint under the pointer, update that frame's label, and repaint when the joint changes. Drags
 * move the machine, then repaint and relabel. main calls init, then start, then shows the frame.
 */
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import primitives.frames.CanvasArea;
import primitives.frames.Frames;
import primitives.geomtry.Coordinate;
import primitives.machines.Adder;
import primitives.machines.FunctionalLinkage;
import primitives.machines.Inversor1;
import primitives.machines.MachineException;
import primitives.machines.Multiplier;
import primitives.machines.ScMultForZero;
import primitives.machines.ScalarMultiplier1;
import primitives.machines.Translator1;

/**This class is a frame that displays one of several linkage machines.
 *The user can drag the joints of the machine, and the label shows
 *the text of the active joint.
 */
public class TranslatorApplet extends Frames implements MouseMotionListener{

	/**
	 * One machine per frame, indexed like frames.
	 */
	FunctionalLinkage[] translators;
	/**
	 * Joint index returned by the last mouseMoved, or -1 when no joint is near; mouseDragged
	 * reuses it for the label.
	 */
	int activeText,
		oldText = -2;
	int laps;


	public void init(){
		super.init();
		// Each drawing area reports motion here, and the handlers tell frames apart by their
		// source.
		for(int i = 0; i < frames.length; i++)

			frames[i].drawArea.addMouseMotionListener(this);

	}



	public void start(){

		run    = false;
		translators = new FunctionalLinkage[frames.length];
		Point dimension = new Point(frames[0].getSize().width,
									frames[0].getSize().height);

		//What is the user selection
		switch(getParam("appletTag",0)){

			case 0:translators[0] = new Translator1(new Point(dimension.x/2,dimension.y/2),
													new Coordinate(dimension.x/3,0.0));
				break;
			case 1:translators[0] = new ScalarMultiplier1(new Rectangle(0,0,dimension.x,dimension.y),
														 2.0,true);
				break;
			case 2:translators[0] = new Adder(new Rectangle(0,0,dimension.x,dimension.y));
				break;
			// Example: a 600×400 frame gives a rectangle at (300,200) of size 300×200.
			case 3:translators[0] = new Inversor1(new Rectangle(dimension.x/2,dimension.y/2,
												       		   dimension.x/2,dimension.y/2));
				break;
			case 4:translators[0] = new Multiplier(new Rectangle(dimension.x/4,dimension.y/4,
												      			dimension.x/2,dimension.y/2));
				   frames[0].drawArea.setBackground(Color.lightGray);
				break;
			case 5:translators[0] = new ScalarMultiplier1(new Rectangle(0,0,dimension.x,dimension.y),
														   0.5,true);
				translators[1] = new ScalarMultiplier1(new Rectangle(0,0,dimension.x,dimension.y),
														   -1.0,true);
				   frames[1].drawArea.setCurrentObject(translators[1]);
				break;
			case 6:translators[0] = new ScMultForZero(new Rectangle(dimension.x/8,dimension.y/8,
												       		  dimension.x*3/4,dimension.y*3/4),
										   2.0);
				break;
		}
		frames[0].drawArea.setCurrentObject(translators[0]);

		//show the default text of each linkage
		for(int i = 0; i < labels.length; i++){
			labels[i].setText(translators[i].getActiveStr(-1));
		}


	}//start

	public void mouseMoved(MouseEvent e){
		CanvasArea source = (CanvasArea)e.getComponent();
		int active = 1;
		// Events from any area other than frame 0's go to machine 1.
		if(source == frames[0].drawArea)
			active = 0;

		oldText = activeText;
		activeText = translators[active].mouseMoved(e);

		labels[active].setText(translators[active].getActiveStr(activeText));

		//do not update unless text has changed
		if(oldText != activeText)
			frames[active].drawArea.repaint();

		// mouseDragged increments laps without wrapping, so laps can pass 50. Example: laps 45
		// plus 10 drags gives 55; the next move runs gc and sets laps to 6.
		if(laps > 50){
			System.gc();
		}

		laps = (laps+1)%50;
	}//mouseMoved

	public void mouseDragged(MouseEvent e){
		laps++;
		CanvasArea source = (CanvasArea)e.getComponent();
		int active = 1;
		if(source == frames[0].drawArea)
			active = 0;

		// If the machine throws a MachineException, the event is dropped without a repaint or
		// label update.
		try{

		translators[active].mouseDragged(e);
		frames[active].drawArea.repaint();

		 labels[active].setText(translators[active].getActiveStr(activeText));
	}//to escape machine exceptions
		catch(MachineException ex){ }
	}

	public void stop(){
		translators = null;
		super.stop();
	}

	public static void main(String[] args){
		TranslatorApplet applet = new TranslatorApplet();
		applet.init();
		applet.start();
		applet.setVisible(true);
	}



}
