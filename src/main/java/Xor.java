/**
 * Représente un XOR pour le simulateur d'algebre de Boole
 * @see Composant
 * @see CircuitCanvas
 * @see Ou
 * @see Not
 * 
 * 
 */
public class Xor extends Composant{
	static int n=1;

	public Xor(int n_in, int n_out) {		
		super(n_in,n_out);
		charName="^";
		composantName="Xor";
		Name = "Xor_" + (n++);
	}
	/* (non-Javadoc)
	 * @see Composant#doWork()
	 */
	protected void doWork() {
		// Stops at the second input that is on, so the output is true only for exactly one on
		// input; three on give false.
		boolean state = false;
		for(Pin pin:pin_in)
			if(pin.isOn())
				if(state)
				{
					state=false;
					break;
				}
				else state=true;
		
		for(Pin pin:pin_out)
			pin.setState(state);
	}
}
