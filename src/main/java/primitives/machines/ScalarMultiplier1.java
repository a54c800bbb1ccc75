/*
 * Simulates a six-joint linkage that multiplies by the ratio lamda. Joints 0, 1 and 2 stay on one
 * line: two are inputs and the third, the output, is placed at input1 + lamda·(input2 − input1).
 * setScalar picks which joint is the output and derives the bar ratio scalar from lamda.
 * setInputJoints then places the collinear joints, solves the apex joint 5 and the joints 3 and 4
 * on its two bars. The mouse handlers turn drags into new inputs, a new scalar or new bar lengths,
 * and every one of these paths ends in setInputJoints.
 */
package primitives.machines;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import primitives.geomtry.Coordinate;
import primitives.geomtry.Geomtry;

public class ScalarMultiplier1 extends Machine implements FunctionalLinkage  {
    double[] parameters;
    /**
     * Bar ratio derived from lamda by setScalar; it is at least 1 for any nonzero lamda (lamda
     * itself, 1/lamda, or 1 − lamda).
     */
    double scalar;
    double lamda;
    /**
     * Base bar lengths: the bars from joint 0 and joint 2 to apex joint 5 are scalar·sBar and
     * scalar·tBar long.
     */
    double tBar;
    double sBar;
    /**
     * Role indices into dJoints set by setScalar; for a nonzero lamda they are 0, 1 and 2 in some
     * order.
     */
    int output;
    int input1;
    int input2;
    /**
     * When true, input1 acts as an anchor: redraw shows it as one and the drag handlers do not
     * move it.
     */
    boolean fixed=false;
    Rectangle bounds;
    Point origin;
    Coordinate[] outputs=new Coordinate[1];
    Coordinate[] inputs=new Coordinate[2];
    
    /**
     * Index of the joint under the mouse, or -1 when none is hovered.
     */
    int activeJoint = -1;
    Coordinate temp = new Coordinate();
    static final String outputStr = "Output Joint (";
    static final String inputStr = "Move input joint:(";
    static final String setStr = "Set scalar multiplier: ";
    static final String joint5Str1 = "Move 2 input joints";
     static final String joint5Str2 = "Set Input Domain:";
    static final String def = "ScalarMultiplier: ";

    
    /**
     * Places input1 at the centre of bounds and input2 a short bar length away, then solves the
     * rest through setInputJoints.
     */
    public ScalarMultiplier1(Rectangle bounds, double scalar, boolean fixed) {
        super(6, 0, null);
        parameters=new double[2];
        this.bounds=bounds;
        for(int i=0;i<6;++i)dJoints[i]=new Coordinate();
        setScalar(scalar);
        outputs[0]=new Coordinate();
        this.fixed=fixed;
        inputs[0]=new Coordinate(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
        // Rounded centre used by getActiveStr to report joint positions relative to where input1
        // started.
        origin = new Point((int) Math.rint(inputs[0].x), (int) Math.rint(inputs[0].y));
        // Example: bounds 400×300 with lamda 2 gives scalar 2 and tBar = 300/(4·2) = 37.5.
        if(lamda>0)tBar=Math.min(bounds.width,bounds.height)/(4.0*this.scalar);
        else tBar=Math.min(bounds.width,bounds.height)/(2.5*this.scalar);
        sBar=tBar;
        if(lamda>0)inputs[1]=new Coordinate(inputs[0].x+sBar,inputs[0].y);
        else inputs[1]=new Coordinate(inputs[0].x+sBar*(this.scalar-1), inputs[0].y+tBar);
        // A start-up failure is discarded, leaving the linkage in its initial state.
        try{
            setInputJoints(inputs);
        }catch(Exception e){}
        
    }
    
    /**
     * Examples: lamda 2 gives scalar 2 with joint 2 as output; lamda 0.5 gives scalar 2 with joint
     * 1 as output from inputs 0 and 2; lamda −1 gives scalar 2 with joint 2 as output from inputs
     * 1 and 0. A zero lamda leaves the roles and scalar as they were.
     */
    void setScalar(double scalar) {
        lamda = scalar;
        if (scalar > 1) {
            this.scalar = scalar;
            output = 2;
            input1 = 0;
            input2 = 1;
        } else if (scalar > 0) {
            this.scalar = 1 / scalar;
            output = 1;
            input1 = 0;
            input2 = 2;
        } else if (scalar < 0) {
            this.scalar = 1 - scalar;
            output = 2;
            input1 = 1;
            input2 = 0;
        }
    }
    /**
     * Stretches the bars so the distance between the two inputs lies inside the reachable annulus
     * with a 20-pixel margin, then places the joints. On failure it returns the previous outputs
     * instead of throwing.
     */
    public Coordinate[] forceInputJoints(Coordinate[] p){
        double[] annul=getAnnolus();
        double d=Geomtry.distance(p[0],p[1]);
        // Near the inner radius the two bars are made equal, which shrinks the inner radius to
        // zero.
        if(d<annul[0]+20)sBar=Math.max(tBar,sBar); 
        else if(d>annul[1]-20){
            // Beyond the outer radius the bars grow so that their sum exceeds the distance by 60.
            // For 0<lamda≤1 the value is scaled by scalar to match the annulus measured in that
            // mode.
            if(lamda>1||lamda<0)sBar=Math.max(sBar,(d/2+30));
            else sBar=Math.max(sBar,d/2+30)*scalar;
        }
        // Both bars end up equal in every case, so the inner radius becomes zero after any forced
        // call.
        tBar=sBar;
        try{
        return setInputJoints(p);
        } catch(MachineException e){
            return getOutputJoints();
        }
            
        
    }
    /**
     * Moves the two input joints, computes the output by linear interpolation, then solves the
     * apex and the two bar joints. If no apex exists, every joint is put back and MachineException
     * is thrown.
     */
    public Coordinate[] setInputJoints(Coordinate[] p) throws MachineException {
        savePoints();
        // With a fixed input1, only the first placement (while its x is still 0) moves it; later
        // calls keep the anchor where it is.
        if(!fixed||dJoints[input1].x==0)dJoints[input1].move(p[0].x,p[0].y);
        dJoints[input2].move(p[1].x,p[1].y);
        // Example: lamda 2 with input1 at (0,0) and input2 at (10,0) puts the output at (20,0).
        dJoints[output].move(dJoints[input1].x+(dJoints[input2].x-dJoints[input1].x)*lamda, dJoints[input1].y+(dJoints[input2].y-dJoints[input1].y)*lamda); 
        try {
            // Apex joint 5 is solved from circles of radius scalar·sBar around joint 0 and
            // scalar·tBar around joint 2; an unreachable pair raises ArithmeticException.
            dJoints[5] = Geomtry.getTriPointEx(dJoints[0], scalar * sBar, dJoints[2], scalar * tBar, dJoints[5], null);
            // Weights 1 − 1/scalar and 1/scalar place joints 3 and 4 on the two bars; with scalar
            // 2 both weights are 0.5.
            dJoints[3]=Geomtry.getMidPoint(dJoints[0],dJoints[5], 1.0 - 1 / scalar);
            dJoints[4]=Geomtry.getMidPoint(dJoints[2],dJoints[5],1/scalar);
        } catch (ArithmeticException e) {
            restorePoints();
            throw new MachineException("inputs out of Domain");
        }
        outputs[0].move(dJoints[output].x,dJoints[output].y);
        return outputs;
    }
    public Coordinate[] getInputJoints() {
        inputs[0].move(dJoints[input1].x,dJoints[input1].y);
        inputs[1].move(dJoints[input2].x,dJoints[input2].y);
        return inputs;
    }
    public Coordinate[] getOutputJoints() {
        outputs[0].move(dJoints[output].x,dJoints[output].y);
        return outputs;
    }
    public void redraw(Graphics g) {
        Color temp = g.getColor();
        Point p;
        updatePoints(dJoints, joints);
        
        drawLine(g, joints[0], joints[5]);
        drawLine(g, joints[5], joints[2]);
        drawLine(g, joints[1], joints[3]);
        drawLine(g, joints[1], joints[4]);
        
        g.setColor(Color.yellow);
        for(int i=3;i<6;++i){
            p=joints[i];
            g.fillOval(p.x-3,p.y-3,6,6);
        }
        g.setColor(Color.green);
        p=joints[input2];
        g.fillOval(p.x-3,p.y-3,6,6);
        if(!fixed){
            p=joints[input1];
            g.fillOval(p.x-3,p.y-3,6,6);
        }
        else{
            g.setColor(Color.red);
            Geomtry.drawAnchor(g, joints[input1]);
        }
        g.setColor(Color.red);
        p=joints[output];
        g.fillOval(p.x-3,p.y-3,6,6);
        // Joint 4 and a fixed input1 are never highlighted, since neither can be dragged.
        if (activeJoint > -1&& activeJoint != 4 && (!fixed||activeJoint!=input1))  {
            g.setColor(Color.blue);
            p=joints[activeJoint];
            g.fillOval(p.x-3,p.y-3,6,6);
        }
        g.setColor(temp);
    }
    public double[] getParameters(){
        parameters[0]=scalar;
        parameters[1]=lamda;
        return parameters;
    }
    /**
     * Only p[1] (lamda) is used. The roles change before getInputJoints runs, so the joints read
     * back are the ones that are inputs under the new lamda.
     */
    public void setParameters(double[] p) throws MachineException{
        setScalar(p[1]);
        setInputJoints(getInputJoints());
    }
    /**
     * Hit radius is 8 pixels, checked input2 first, then input1, then the output, then joints 2 to
     * 5 in order.
     */
    public int mouseMoved(MouseEvent e) {
        Point m = e.getPoint();
        activeJoint = -1;
        temp.move(m.x, m.y);
        if (Geomtry.distance(dJoints[input2],temp) < 8) {
            activeJoint = input2;
        } else if (Geomtry.distance(dJoints[input1],temp) < 8) {
            activeJoint = input1;
        } else if (Geomtry.distance(dJoints[output],temp) < 8) {
            activeJoint = output;
        }else{
            // The loop starts at index 2, since joints 0 and 1 are always covered by the role
            // checks above.
            for(int i=1;activeJoint<0;){
                if(++i>=dJoints.length)break;
                if(Geomtry.distance(dJoints[i],temp)<8)activeJoint=i;
            }
        }

        return activeJoint;
    }
    public void mouseDragged(MouseEvent e) throws MachineException{
        Point p=e.getPoint();
        // A fixed input1 ignores drags; the other input is rounded to whole pixels and kept in
        // place.
        if(activeJoint==input1&&!fixed){
            inputs[0].move(p.x,p.y);
            inputs[1].move(Math.rint(dJoints[input2].x),Math.rint(dJoints[input2].y));
            setInputJoints(inputs);
        }
        else if(activeJoint==input2){
            inputs[0].move(Math.rint(dJoints[input1].x),Math.rint(dJoints[input1].y));
            inputs[1].move(p.x,p.y);
            setInputJoints(inputs);
        }
        else if(activeJoint==3){
            temp.move(p.x,p.y);
            double tScalar=scalar, tLamda=lamda, tSBar=sBar, tTBar=tBar;
            double sBar_cur=Geomtry.distance(dJoints[0], temp);
            double sBar_prop=scalar*sBar;
            double tBar_prop=scalar*this.tBar;
            // Rejects positions within 15 pixels of joint 0 or of the far end of the bar.
            if((sBar_cur>sBar_prop-15)||(sBar_cur<15))
                    throw new MachineException("scalar out of range");
            sBar=sBar_cur;
            // Example: a bar length of 100 with the mouse 40 from joint 0 gives scalar 2.5,
            // rounded to one decimal, so sBar becomes 40.
            scalar=sBar_prop/sBar;
            scalar=Math.rint(scalar*10)/10.0;
            sBar=sBar_prop/scalar;
            tBar=tBar_prop/scalar;
            dJoints[3]=Geomtry.getMidPoint(dJoints[0],dJoints[5], 1.0 - 1 / scalar);
            double angl=Geomtry.getAngle(dJoints[3],dJoints[1]);
            // target lies tBar from the new joint 3 along the direction toward joint 1.
            Coordinate target=new Coordinate(dJoints[3].x+Math.cos(angl)*tBar,dJoints[3].y+Math.sin(angl)*tBar);
            if(lamda>1){
                lamda=scalar;
                inputs[0].move(Math.rint(dJoints[0].x),Math.rint(dJoints[0].y));
                inputs[1].move(Math.rint(target.x),Math.rint(target.y));
            } 
            else  if(lamda>0){
                lamda=1/scalar;
                inputs[0].move(dJoints[0].x,dJoints[0].y);
                inputs[1].move(Math.rint(dJoints[0].x + ((dJoints[1].x-dJoints[0].x) * scalar)),
                                Math.rint(dJoints[0].y + ((dJoints[1].y-dJoints[0].y) * scalar)));
            }
            else{
                lamda=1-scalar;
                inputs[0].move(dJoints[1].x,dJoints[1].y);
                inputs[1].move(Math.rint(dJoints[0].x + dJoints[1].x-target.x),
                               Math.rint(dJoints[0].y + dJoints[1].y-target.y));
            }
            try{
                setInputJoints(inputs);
            } catch(MachineException mce){
                // Puts back scalar, lamda, the bars and joint 3 before rethrowing.
                lamda=tLamda;
                scalar=tScalar;
                sBar=tSBar;
                tBar=tTBar;
                dJoints[3]=Geomtry.getMidPoint(dJoints[0],dJoints[5], 1.0 - 1 / scalar);
                throw mce;
            }
        }
        else if(activeJoint==5){
            if(!fixed){
                double dx = p.x - dJoints[5].x;
                double dy = p.y - dJoints[5].y;
                for(int i=0;i < 6;++i)dJoints[i].translate(dx,dy);
            } else {
                temp.move(p.x,p.y);
                double t2 = Geomtry.distance(temp, dJoints[0]);
                double t3 = Geomtry.distance(temp, dJoints[2]);
                // Points closer than 50 pixels to either joint are rejected.
                if((t3 < 50)||(t2 < 50))throw new MachineException(0);
                else {
                    double tSBar=sBar, tTBar=tBar;
                    // The distances are divided by scalar because the real bar lengths are scalar
                    // times sBar and tBar.
                    sBar=t2/scalar;
                    tBar=t3/scalar;
                    inputs[0].move(dJoints[input1]);
                    inputs[1].move(dJoints[input2]);
                    try{
                        setInputJoints(inputs);
                    } catch(MachineException mce){
                        tBar=tTBar;
                        sBar=tSBar;
                        throw mce;
                    }
                }
            }
        }
    }
    // inner and outer radius of the annulus the input distance must lie in
    double[] getAnnolus(){
        double[] result=new double[2];
        // Joint 0 to joint 2 must lie between scalar·|sBar − tBar| and scalar·(sBar + tBar). For
        // lamda>1 or lamda<0 that distance is scalar times the input distance, so the bars alone
        // give the bounds. For 0<lamda≤1 the inputs are joints 0 and 2 themselves, so the bounds
        // are multiplied by scalar.
        if(lamda>1||lamda<0){
            result[0]=Math.abs(sBar-tBar);
            result[1]=Math.abs(sBar+tBar);
        }
        else {
            result[0]=Math.abs(sBar-tBar)*scalar;
            result[1]=Math.abs(sBar+tBar)*scalar;
        }
        return result;
    }
    
    public String getActiveStr(int a) {
        String s = String.valueOf(lamda);
        // Shows lamda cut to one digit after the decimal point.
        String value = s.substring(0, s.indexOf(dot)+2);
        int x, y;
        if(a > -1 && a < 3) {
            // Coordinates are relative to origin, with y flipped so that up is positive.
            x = joints[a].x - origin.x;
            y = origin.y - joints[a].y;
            
            if(a == output) return outputStr + x + comma + y + bracket;
            // A fixed input1 falls through to the default label.
            if(!fixed||a!=input1) return inputStr + x + comma + y + bracket;
            
        } if(a==3)return setStr + value;
        // A fixed linkage shows the annulus range for the apex; an unfixed one prompts to move
        // both inputs.
        if(a==5)if(fixed)return joint5Str2+(int)getAnnolus()[0]+String.valueOf(FunctionalLinkage.annulus)+(int)getAnnolus()[1];
        else return joint5Str1;
        return def + value;
    }
    public int getActiveJoint(){
        return activeJoint;
    }
    public void setActiveJoint(int activeJoint){
        this.activeJoint=activeJoint;
    }

}
