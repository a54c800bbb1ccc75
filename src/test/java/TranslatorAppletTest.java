/*
 * Starts the window the way its main would, by setting the system properties appletTag and frames
 * before init, then sends made-up mouse moves and drags to one draw area at a time and checks the
 * label text and the joints that come back. Each test must call start before it sends anything,
 * because send, output and the @After stop all read the applet field. The labels checked below
 * show the tag choosing the machine: 0 translator, 1 scalar multiplier, 2 adder, 3 inversor, 4
 * squaring, and 5 and 6 scalar multipliers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

import primitives.frames.CanvasArea;
import primitives.geomtry.Coordinate;

/**Starts the window as main does and moves the mouse over each machine.
 */
public class TranslatorAppletTest{

	TranslatorApplet applet;
	/**
	 * Same size as the draw area's preferred size, so painting into it covers the whole machine.
	 */
	BufferedImage image = new BufferedImage(600,600,BufferedImage.TYPE_INT_RGB);

	void start(int tag,int frames){
		// Tests that call start more than once close the earlier window first, so only one stays
		// open.
		if(applet != null)
			applet.stop();
		System.setProperty("appletTag",String.valueOf(tag));
		// Frames.init reads this with Integer.getInteger, so it has to be set before init runs.
		System.setProperty("frames",String.valueOf(frames));
		applet = new TranslatorApplet();
		applet.init();
		applet.start();
	}

	@After
	public void stop(){
		applet.stop();
	}

	String hover(int area,int x,int y) throws Exception{
		return send(MouseEvent.MOUSE_MOVED,area,x,y);
	}

	String drag(int area,int x,int y) throws Exception{
		return send(MouseEvent.MOUSE_DRAGGED,area,x,y);
	}

	//draws the machine as the screen does between two events, then gives it the event
	String send(int id,int area,int x,int y) throws Exception{
		String[] text = new String[1];
		// invokeAndWait runs the block on the event thread and waits for it, so the label read
		// inside it already shows this event; the one-slot array carries that text out of the
		// lambda.
		EventQueue.invokeAndWait(() -> {
			CanvasArea canvas = applet.frames[area].drawArea;
			canvas.paint(image.getGraphics());
			// The canvas is the event's source and button 1 is held, so a drag looks like a
			// press-and-move inside that area.
			MouseEvent e = new MouseEvent(canvas,id,0,InputEvent.BUTTON1_DOWN_MASK,x,y,0,false);
			if(id == MouseEvent.MOUSE_MOVED)
				applet.mouseMoved(e);
			else
				applet.mouseDragged(e);
			text[0] = applet.labels[area].getText();
		});
		return text[0];
	}

	static void assertAt(double x,double y,Coordinate c){
		// A tolerance of 0.01, since the positions come from double-precision geometry.
		assertEquals(x,c.x,0.01);
		assertEquals(y,c.y,0.01);
	}

	Coordinate output(int i){
		return applet.translators[i].getOutputJoints()[0];
	}

	@Test
	public void translatorKeepsItsVector() throws Exception{
		start(0,1);
		assertEquals("Translator Linkage vector:(200,0)",applet.labels[0].getText());
		assertEquals("Move input joint(0,-167)",hover(0,300,467));
		drag(0,320,450);
		// The output is the input plus the vector: 320+200 = 520, 450+0 = 450.
		assertAt(520,450,output(0));

		assertEquals("Set translation vector(200,0)",hover(0,500,300));
		assertEquals("Set translation vector(180,100)",drag(0,480,200));
		// The vector's y counts upward on screen: 320+180 = 500 and 450-100 = 350.
		assertAt(500,350,output(0));

		hover(0,320,450);
		drag(0,300,420);
		assertEquals("Set input domain: 33 < annulus < 166",hover(0,244,337));
		assertEquals("Set input domain: 44 < annulus < 161",drag(0,250,330));
	}

	@Test
	public void inputOutOfReachStopsAndTheMachineGoesOn() throws Exception{
		start(0,1);
		hover(0,300,467);
		drag(0,300,420);
		// y = 700 is out of reach, so the input joint stays where the previous drag left it.
		drag(0,300,700);
		assertAt(300,420,applet.translators[0].getInputJoints()[0]);
		drag(0,330,430);
		// The machine still runs with its vector (200,0): 330+200 = 530.
		assertAt(530,430,output(0));
	}

	@Test
	public void scalarMultiplierScalesFromItsAnchor() throws Exception{
		start(1,1);
		assertEquals("ScalarMultiplier: 2.0",applet.labels[0].getText());
		assertEquals("Move input joint:(75,0)",hover(0,375,300));
		drag(0,390,260);
		// The label (75,0) at (375,300) puts the anchor at (300,300); the input (90,-40) doubled
		// is (180,-80), which gives (480,220).
		assertAt(480,220,output(0));

		// A fresh start brings the machine back to its defaults before each part.
		start(1,1);
		assertEquals("Set scalar multiplier: 2.0",hover(0,337,235));
		assertEquals("Set scalar multiplier: 2.5",drag(0,330,247));
		assertAt(467.5,245,output(0));

		start(1,1);
		assertEquals("Set Input Domain:0 < annulus < 150",hover(0,375,170));
		assertEquals("Set Input Domain:0 < annulus < 176",drag(0,375,140));

		//a scalar of 3 cannot reach this output, so the bars and joint 3 stay as they were
		start(1,1);
		hover(0,375,300);
		drag(0,440,300);
		hover(0,370,273);
		drag(0,340,270);
		assertEquals("Set scalar multiplier: 2.0",hover(0,370,273));
		assertEquals("Set Input Domain:0 < annulus < 150",hover(0,440,246));
	}

	@Test
	public void adderAddsBothInputs() throws Exception{
		start(2,1);
		assertEquals("Adder Linkage",applet.labels[0].getText());
		hover(0,340,340);
		drag(0,350,330);
		hover(0,280,320);
		drag(0,260,340);
		// The inputs are added as offsets from the centre (300,300).
		assertAt(350 + 260 - 300,330 + 340 - 300,output(0));
	}

	@Test
	public void inversorInvertsAboutItsAnchor() throws Exception{
		start(3,1);
		assertEquals("Inversor Linkage, radius of inversion: 200",applet.labels[0].getText());
		hover(0,510,300);
		drag(0,400,200);
		// The offset (100,-100) has squared length 20000; 200²/20000 = 2, so the result is
		// (200,-200), or (500,100) on screen.
		assertAt(500,100,output(0));

		assertEquals("Set input domain 76 < annulus < 523",hover(0,600,300));
		assertEquals("Set input domain 62 < annulus < 637",drag(0,650,300));
	}

	@Test
	public void multiplierSquaresItsInput() throws Exception{
		start(4,1);
		assertEquals("Squaring Linkage",applet.labels[0].getText());
		assertEquals("Move input joint(100,90)",hover(0,400,210));
		drag(0,390,230);
		// The input (90,70) from the centre, squared as a complex number, is (3200,12600); divided
		// by 100 that is (32,126), with y counted upward.
		assertAt(300 + 32,300 - 126,output(0));
	}

	@Test
	public void twoMultipliersEachFollowTheirOwnArea() throws Exception{
		start(5,2);
		assertEquals("ScalarMultiplier: 0.5",applet.labels[0].getText());
		assertEquals("ScalarMultiplier: -1.0",applet.labels[1].getText());
		assertEquals("Move input joint:(120,-120)",hover(1,420,420));
		drag(1,400,430);
		// Area 1 has scalar -1: the offset (100,-130) becomes (-100,130), or (200,170).
		assertAt(200,170,output(1));
		// Area 0 still holds its starting input (75,0) times 0.5, which gives 337.5.
		assertAt(337.5,300,output(0));

		hover(0,375,300);
		drag(0,380,260);
		assertAt(340,280,output(0));
		assertAt(200,170,output(1));
	}

	@Test
	public void multiplierAboutTheCentre() throws Exception{
		start(6,1);
		assertEquals("Scalar Multiplier around(0,0) a=2.0",applet.labels[0].getText());
		assertEquals("Set scalar multiplier: 2.0",hover(0,258,228));
		assertEquals("Set scalar multiplier: 2.4",drag(0,265,240));
		// (24,-36)/2.4 = (10,-15), the input that the next hover reports.
		assertAt(324,336,output(0));

		assertEquals("Move input joint(10,-15)",hover(0,310,315));
		drag(0,330,290);
		// (30,10)*2.4 = (72,24), which gives (372,276).
		assertAt(372,276,output(0));
	}

	@Test
	public void closeButtonClosesTheWindow(){
		start(0,1);
		// dispatchEvent delivers the event at once to the WindowAdapter added in Frames.init,
		// which calls stop.
		applet.dispatchEvent(new WindowEvent(applet,WindowEvent.WINDOW_CLOSING));
		assertFalse(applet.isDisplayable());
		assertNull(applet.translators);
	}

}
