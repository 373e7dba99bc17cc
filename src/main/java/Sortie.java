/**
 * Un composant Sortie du simulateur d'algebre de Boole
 * @see GOut
 *
 */
public class Sortie extends Composant {
	static int n=1;
	
	public Sortie() {
		super(1,1);
		
		charName = "¤";
		composantName="Sortie";
		Name = "Sortie_"+ (n++);
	}
	
	/* (non-Javadoc)
	 * @see Composant#doWork()
	 */
	protected void doWork() {
		// Copies the single input to the single output.
		pin_out.get(0).setState(pin_in.get(0).isOn());
	}
}
