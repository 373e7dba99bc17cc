public class Bascule extends Composant {

	static int n=1;
	
	public Bascule(int n_out) {
		super(2, n_out);
		charName = "C4";
		composantName = "Bascule";
		Name = "Bascule_"+(n++);
		pin_in.get(0).name = "On";
		pin_in.get(1).name = "Off";
	}
	
	boolean state = false;
	@Override
	protected void doWork(Pin pn) {
		// A high signal on pin 0 sets it and on pin 1 clears it; a low signal changes nothing.
		if (pn.isOn())
			state = pn == pin_in.get(0);
		for (Pin pin : pin_out)
			pin.setState(state);
	}

}
