/**
 * Représente un OU logique pour le simulateur d'algebre de Boole
 * @see Composant
 * @see CircuitCanvas
 * @see Et
 *
 */
public class Ou extends Composant{
	/**
	 * Shared by all instances, so each new Ou takes the next number in its Name.
	 */
	static int n=1;

	public Ou(int n_in, int n_out) {		
		super(n_in,n_out);
		
		charName="|";
		composantName="Ou";
		
		Name = "Ou_" + (n++);
	}
	/* (non-Javadoc)
	 * @see Composant#doWork()
	 */
	protected void doWork() {
		// With no inputs the output stays false.
		boolean state = false;
		for(Pin pin:pin_in)
			if(pin.isOn())
			{
				state=true;
				break;
			}
		
		for(Pin pin:pin_out)
			pin.setState(state);
	}
}
