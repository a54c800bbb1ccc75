/*
 * Simulates a translator linkage whose output joint 3 always sits at input joint 2 moved by a
 * fixed vector, held in translator as length (x) and angle in radians (y). Two anchors one vector
 * apart carry bars to joints 0 and 1. setInputJoints solves joint 0 as the point heights[0] from
 * anchor 0 and heights[1] from the input. Joints 1 and 3 are then joints 0 and 2 shifted by the
 * vector, so the bars form parallelograms. The mouse handlers move the input, the second anchor
 * (resetting the vector) or joint 0 (resetting both heights), then rerun setInputJoints.
 */
package primitives.machines;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import primitives.geomtry.Coordinate;
import primitives.geomtry.Geomtry;

public class Translator1 extends Machine implements FunctionalLinkage {
    double[] parameters;
    /**
     * x is the vector length and y its angle in radians, measured in screen coordinates where y
     * grows downward.
     */
    Coordinate translator;
    Coordinate[] output = new Coordinate[1];
    Coordinate[] inputs = new Coordinate[1];
    /**
     * heights[0] is the anchor-to-joint bar, heights[1] the bar from joints 0 and 1 to joints 2
     * and 3.
     */
    double[] heights = new double[2];
    Point origin;
    int activeJoint = -1;
    Coordinate temp = new Coordinate();

    static final String jointStr = "Set input domain: ";
    static final String inputStr = "Move input joint(";
    static final String anchorStr = "Set translation vector(";
    static final String outputStr = "Output joint:(";
    static final String def = "Translator Linkage vector:(";

    /**
     * Starts with both bar columns hanging straight down (+y on screen) from each anchor,
     * heights[0] = length/3 then heights[1] = length/2.
     */
    public Translator1(Point pivot, Coordinate translator) {
        super(4, 2, null);
        this.parameters = new double[4];
        heights[1] = translator.x / 2;
        heights[0] = translator.x / 3;
        this.translator = translator;
        super.dAnchors[0] = new Coordinate(pivot.x, pivot.y);
        super.dAnchors[1] = new Coordinate(dAnchors[0].x + Math.cos(translator.y) * translator.x,
                dAnchors[0].y + Math.sin(translator.y) * translator.x);

        for (int i = 0; i < 2; ++i) {
            this.dJoints[i] = new Coordinate(dAnchors[i].x + Math.cos(Math.PI / 2) * heights[0],
                    dAnchors[i].y + Math.sin(Math.PI / 2) * heights[0]);
            this.dJoints[i + 2] = new Coordinate(dJoints[i].x + Math.cos(Math.PI / 2) * heights[1],
                    dJoints[i].y + Math.sin(Math.PI / 2) * heights[1]);
        }
        inputs[0] = new Coordinate();
        this.output[0] = new Coordinate();
        updatePoints(dAnchors, anchors);
        // origin is the first anchor's screen point; getActiveStr reports positions relative to
        // it.
        origin = new Point(anchors[0]);
    }

    public Translator1(Rectangle bounds, Coordinate translator) {
        // Only the width and height are used, so the pivot ignores the rectangle's x and y offset.
        this(new Point(bounds.width / 2, bounds.height / 2), translator);
    }

    /**
     * Resizes the bars so the input's distance from anchor 0 lies in the reachable annulus with a
     * 10-pixel margin. It returns the old output if placement still fails.
     */
    public Coordinate[] forceInputJoints(Coordinate[] coords) {
        double d = Geomtry.distance(dAnchors[0], coords[0]);
        if (d < Math.abs(heights[0] - heights[1]) + 10) {
            // Equal heights bring the inner radius down to zero.
            heights[0] = Math.max(heights[0], heights[1]);
            heights[1] = heights[0];
        } else if (d > heights[0] + heights[1] - 10) {
            // Example: d = 200 sets both heights to 120, giving an outer radius of 240.
            heights[0] = (d / 2) + 20;
            heights[1] = heights[0];
        }
        try {
            return setInputJoints(coords);
        } catch (MachineException e) {
            return getOutputJoints();
        }
    }

    /**
     * Solves joint 0, then derives joints 1 and 3 by adding the vector. Example: a vector of
     * length 100 at angle 0 with input (50,80) yields output (150,80).
     */
    public Coordinate[] setInputJoints(Coordinate[] coords) throws MachineException {
        // Keeps the previous joint 0 so it can be put back if no intersection exists.
        tempJoints[0] = dJoints[0];
        try {
            dJoints[0] = Geomtry.getTriPointEx(dAnchors[0], heights[0],
                    coords[0], heights[1], dJoints[0], dJoints[1]);
        } catch (ArithmeticException e) {
            dJoints[0] = tempJoints[0];
            throw new MachineException("input not in domain");
        }
        dJoints[2].move(coords[0].x, coords[0].y);
        // Joint 1 stays heights[0] from anchor 1, because both are shifted by the same vector from
        // joint 0 and anchor 0.
        dJoints[1] = new Coordinate(dJoints[0].x + Math.cos(translator.y) * translator.x,
                dJoints[0].y + Math.sin(translator.y) * translator.x);
        dJoints[3] = new Coordinate(dJoints[2].x + Math.cos(translator.y) * translator.x,
                dJoints[2].y + Math.sin(translator.y) * translator.x);
        output[0].move(dJoints[3].x, dJoints[3].y);
        return output;
    }

    public Coordinate[] getOutputJoints() {
        output[0].move(dJoints[3].x, dJoints[3].y);
        return output;
    }

    public Coordinate[] getInputJoints() {
        inputs[0].move(dJoints[2].x, dJoints[2].y);
        return inputs;
    }

    public void redraw(Graphics g) {
        updatePoints(dJoints, joints);
        Point p;
        Color temp = g.getColor();

        // For i = 0 the lines are joint0–joint2, joint0–joint1 and joint0–anchor0; for i = 1 they
        // are joint1–joint3, joint2–joint3 and joint1–anchor1.
        for (int i = 0; i < 2; ++i) {
            g.setColor(temp);
            drawLine(g, this.joints[i], this.joints[i + 2]);
            drawLine(g, this.joints[2 * i], this.joints[2 * i + 1]);
            drawLine(g, this.joints[i], this.anchors[i]);
            g.setColor(Color.yellow);
            p = this.joints[i];
            g.fillOval(p.x - 3, p.y - 3, 6, 6);
            g.setColor(Color.red);
            Geomtry.drawAnchor(g, this.anchors[i]);
        }
        // Still red from the loop, so the output joint is drawn red.
        p = this.joints[3];
        g.fillOval(p.x - 3, p.y - 3, 6, 6);
        g.setColor(Color.green);
        p = this.joints[2];
        g.fillOval(p.x - 3, p.y - 3, 6, 6);
        if (activeJoint > -1) {
            g.setColor(Color.blue);
            // Code 5 stands for the second anchor, which is highlighted as an anchor symbol; joint
            // 1 and anchor 0 (code 4) are never highlighted.
            if (activeJoint == 5) {
                Geomtry.drawAnchor(g, this.anchors[1]);
            } else if (activeJoint < 4 && activeJoint != 1) {
                p = joints[activeJoint];
                g.fillOval(p.x - 3, p.y - 3, 6, 6);
            }
        }
        g.setColor(temp);
    }

    public double[] getParameters() {
        parameters[0] = heights[0];
        parameters[1] = heights[1];
        parameters[2] = translator.x;
        parameters[3] = translator.y;
        return parameters;
    }

    /**
     * Any length below 10 is rejected. Only anchor 1 is recomputed here; the joints keep their
     * positions until setInputJoints runs again.
     */
    public void setParameters(double[] p) throws MachineException {
        if (p[2] < 10 || p[0] < 10 || p[1] < 10) {
            throw new MachineException("vector too small");
        }
        System.arraycopy(p, 0, heights, 0, 2);
        translator.x = p[2];
        translator.y = p[3];
        super.dAnchors[1] = new Coordinate(dAnchors[0].x + Math.cos(translator.y) * translator.x,
                dAnchors[0].y + Math.sin(translator.y) * translator.x);
        updatePoints(dAnchors, anchors);
    }
    

    /**
     * Hit radius is 8 pixels. Codes 4 and 5 stand for anchors 0 and 1, checked in the order input,
     * joint 0, anchor 1, output, joint 1, anchor 0.
     */
    public int mouseMoved(MouseEvent e) {
        Point m = e.getPoint();
        activeJoint = -1;
        temp.move(m.x, m.y);
        if (Geomtry.distance(dJoints[2],temp) < 8) {
            activeJoint = 2;
        } else if (Geomtry.distance(dJoints[0],temp) < 8) {
            activeJoint = 0;
        } else if (Geomtry.distance(dAnchors[1],temp) < 8) {
            activeJoint = 5;
        } else if (Geomtry.distance(dJoints[3],temp) < 8) {
            activeJoint = 3;
        } else if (Geomtry.distance(dJoints[1],temp) < 8) {
            activeJoint = 1;
        } else if (Geomtry.distance(dAnchors[0],temp) < 8) {
            activeJoint = 4;
        }
        return activeJoint;
    }

    public void mouseDragged(MouseEvent e) throws MachineException {
        Point p = e.getPoint();
        if (activeJoint == 2) {
            inputs[0].move(p.x, p.y);
            setInputJoints(inputs);
        } else if (activeJoint == 5) {
            // Dragging anchor 1 redefines the vector as the offset from anchor 0.
            dAnchors[1].move(p.x,p.y);
           
            if (Geomtry.distance(dAnchors[0],dAnchors[1]) < 4) {
                // Too close a drag puts the anchor back at its last screen point.
                dAnchors[1].move(anchors[1].x, anchors[1].y);
                throw new MachineException("anchors too close");
            }
            anchors[1].move(p.x,p.y);
            translator.x = Geomtry.distance(dAnchors[0],dAnchors[1]);
            translator.y = Geomtry.getAngle(dAnchors[0],dAnchors[1]);
            inputs[0].move(dJoints[2].x, dJoints[2].y);
            setInputJoints(inputs);
        } else if (activeJoint == 0) {
            // Dragging joint 0 sets heights[0] to its distance from anchor 0 and heights[1] to its
            // distance from the input; either below 10 is rejected.
            temp.move(p.x, p.y);
            double t1 = Geomtry.distance(temp, dAnchors[0]);
            double t2 = Geomtry.distance(temp, dJoints[2]);
            if(t1 < 10 || t2 < 10) {
                throw new MachineException(0);
            } else {
                heights[0] = t1;
                heights[1] = t2;
                inputs[0].move(dJoints[2].x, dJoints[2].y);
                setInputJoints(inputs);
            }
        }
    }

    public String getActiveStr(int a) {
        int x, y;
        switch(a) {
            case 0:
                // Reports the annulus inner and outer radii, |h0 − h1| and h0 + h1.
                x = ((int) Math.abs(heights[0] - heights[1]));
                y = (int) (heights[0] + heights[1]);
                return jointStr + x + String.valueOf(FunctionalLinkage.annulus) + y;
            case 3:
                x = joints[3].x - origin.x;
                y = origin.y - joints[3].y;
                return outputStr + x + comma + y + bracket;
            case 2:
                x = joints[2].x - origin.x;
                y = origin.y - joints[2].y;
                return inputStr + x + comma + y + bracket;
            case 5:
                // The vector's y component is negated so that up is shown as positive.
                return anchorStr + (int) (translator.x * Math.cos(translator.y)) + comma + (int) (translator.x * -1.0 * Math.sin(translator.y)) + bracket;
            default:
                return def + (int) (translator.x * Math.cos(translator.y)) + comma + (int) (translator.x * -1.0 * Math.sin(translator.y)) + bracket;
        }
    }
    public int getActiveJoint(){
        return activeJoint;
    }
    public void setActiveJoint(int activeJoint){
        this.activeJoint=activeJoint;
    }
}
