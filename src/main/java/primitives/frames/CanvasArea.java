package primitives.frames;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import primitives.machines.MachineListener;

/**The draw area: paints the machine that it is given.
 */
public class CanvasArea extends Canvas{

	MachineListener currentObject;

	//the machines are sized and centred from this size
	public CanvasArea(){
		setBackground(Color.white);
		setForeground(Color.black);
		setPreferredSize(new Dimension(600,600));
	}

	public void setCurrentObject(MachineListener object){
		currentObject = object;
		repaint();
	}

	public void paint(Graphics g){
		if(currentObject != null)
			currentObject.redraw(g);
	}

};
