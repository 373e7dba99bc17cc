import java.awt.EventQueue;

/**
 * Représente une Temporisateur pour le simulateur d'algebre de Boole
 * @see Bascule
 * @see Composant
 * @see CircuitCanvas
 */

public class Tempo extends Composant{

	static int n=1;
	

	public Tempo(int n_in, int n_out) {
		super(n_in,n_out);
		
		charName="C2";
		composantName="Tempo";
		
		Name=  "Tempo_"+(n++);
	}

	/**
	 * Thread de temporisation en cours (null si aucun)
	 */
	Thread thr=null;
	/* (non-Javadoc)
	 * Positionne les sorties une seconde apres selon l'etat des entrees
	 * @see Composant#doWork()
	 */
	protected void doWork() {
		boolean state = false;
		for(Pin pin:pin_in)
			if(pin.isOn())
			{
				state=true;
				break;
			}
		// The inputs are ORed at call time; later input changes do not alter this pending result.
		final boolean fstate=state;
		thr=new Thread(){
			public void run()
			{
				try {
					// Outputs update one second later, on the event thread like every other
					// change of the circuit, unless the Tempo is gone by then; an interrupted
					// thread leaves them unchanged.
					Thread.sleep(1000);
					EventQueue.invokeLater(() -> {
						if(!isDisposed)
							for(Pin pin:pin_out)
								pin.setState(fstate);
					});
					thr=null;
				} catch (InterruptedException e) {
					thr = null ;
				}
			}
		};
		// Each call starts a new thread, and thr refers only to the latest one.
		thr.start();

	}

}
