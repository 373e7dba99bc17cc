/**
 * Sets every output on only when no input is on, so with no inputs the outputs are on.
 */
public class Not extends Composant{
	
	static int n = 1;
	
	public Not(int n_in, int n_out) {
		super(n_in, n_out);
		this.charName = "!";
		this.composantName = "Non";
		this.Name = "Non_" + n++;
	}

	@Override
	protected void doWork() {
		boolean state = true;
		for(Pin pin : pin_in) {
			if(pin.isOn()) {
				state = false;
				break;
			}
		}
		
		for(Pin pin : pin_out) {
			pin.setState(state);
		}
	}

}
