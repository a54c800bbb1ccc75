/*
 * Checks that a scalar multiplier puts its joints back after it refuses an input, and that giving
 * it back its own parameters changes neither its scalar nor its output; it sits in the same
 * package so that it can read the protected joint array.
 */
package primitives.machines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Rectangle;

import org.junit.Test;

import primitives.geomtry.Coordinate;

public class MachineTest{

	@Test
	public void refusedInputLeavesTheJointsWhereTheyWere() throws Exception{
		//this machine moves its inputs in place before it finds out
		ScalarMultiplier1 m = new ScalarMultiplier1(new Rectangle(0,0,600,600),2.0,true);
		// The joints are copied by value, since the machine changes the same Coordinate objects in
		// place.
		Coordinate[] before = new Coordinate[m.dJoints.length];
		for(int i = 0; i < before.length; i++)
			before[i] = new Coordinate(m.dJoints[i]);
		try{
			// The second input, at x = 1000, lies outside the 600-wide area, so the machine is
			// expected to refuse it.
			m.setInputJoints(new Coordinate[]{new Coordinate(300,300),new Coordinate(1000,300)});
			fail("took an input out of its domain");
		}catch(MachineException e){
		}
		for(int i = 0; i < before.length; i++){
			assertEquals(before[i].x,m.dJoints[i].x,1e-9);
			assertEquals(before[i].y,m.dJoints[i].y,1e-9);
		}
	}

	@Test
	public void parametersGivenBackKeepTheScalar() throws Exception{
		//below 1 the bars are sized by the inverse, 2, while lamda keeps 0.5
		ScalarMultiplier1 m = new ScalarMultiplier1(new Rectangle(0,0,600,600),0.5,false);
		Coordinate out = new Coordinate(m.getOutputJoints()[0]);
		// A round trip through getParameters and setParameters should leave the machine as it was.
		m.setParameters(m.getParameters());
		assertEquals(0.5,m.lamda,0);
		assertEquals(out.x,m.getOutputJoints()[0].x,1e-9);
		assertEquals(out.y,m.getOutputJoints()[0].y,1e-9);
	}

}
