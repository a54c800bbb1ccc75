package primitives.frames;

import java.awt.BorderLayout;
import java.awt.Panel;

/**A panel of the window, exactly the size of the draw area that it holds.
 */
public class DrawPanel extends Panel{

	public CanvasArea drawArea = new CanvasArea();

	public DrawPanel(){
		super(new BorderLayout());
		add(drawArea,BorderLayout.CENTER);
	}

};
