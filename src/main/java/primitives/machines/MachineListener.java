package primitives.machines;

import java.awt.Graphics;

/**Anything that a draw area can paint.
 */
public interface MachineListener{

	public void redraw(Graphics g);

};
