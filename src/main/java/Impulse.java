/**
 * Sets every output pin on and then off again, sending a one-step pulse; instances get numbered
 * names.
 */
public class Impulse extends Composant{
	
	static int n = 1;
	
	public Impulse(int n_in, int n_out) {
		super(n_in, n_out);
		this.charName = "C3";
		this.composantName = "Impsulsion";
		this.Name = "Impuls_" + n++;
	}

	@Override
	protected void doWork() {
		for(Pin pin : pin_out) {
			pin.setState(true);
		}
		
		for(Pin pin : pin_out) {
			pin.setState(false);
		}
	}

}
