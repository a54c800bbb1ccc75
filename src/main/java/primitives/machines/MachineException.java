package primitives.machines;

/**Thrown when a machine cannot take an input or a setting.
 */
public class MachineException extends Exception{

	public MachineException(int code){
		super("machine error " + code);
	}

	public MachineException(String message){
		super(message);
	}

};
