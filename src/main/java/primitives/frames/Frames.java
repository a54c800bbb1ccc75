package primitives.frames;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**The window: the draw areas side by side, each with a label under it.
 *Its start parameters are Java system properties, e.g. -DappletTag=4.
 */
public class Frames extends Frame{

	public DrawPanel[] frames;
	public Label[] labels;
	public boolean run;

	/**Builds one draw area for each of the start parameter "frames", default 1.
	 */
	public void init(){
		int count = getParam("frames",1);
		frames = new DrawPanel[count];
		labels = new Label[count];

		setTitle(getClass().getName());
		setLayout(new GridLayout(1,count));
		for(int i = 0; i < count; i++){
			Panel column = new Panel(new BorderLayout());
			frames[i] = new DrawPanel();
			labels[i] = new Label();
			column.add(frames[i],BorderLayout.CENTER);
			column.add(labels[i],BorderLayout.SOUTH);
			add(column);
		}

		//the close button stops the program
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				stop();
			}
		});
		pack();
	}

	public void stop(){
		dispose();
	}

	/**@return the system property of that name, or def when it is not set
	 */
	public int getParam(String name,int def){
		return Integer.getInteger(name,def);
	}

};
