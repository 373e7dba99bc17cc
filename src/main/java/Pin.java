import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Une pin dans un circuit (Connecte deux composans au meme Net)
 * Les pins declanche des evennement lorsque :
 * <ol>
 * <li>Une composant veut connaitre l'etat asscoié a la pin (cet etat va determiner la sortie binaire d'une pin) </li>
 * <li>Un composant notifie un changement d'etat a la pin (le sous composant dispose ou que l'etat asscoié change)</li> 
 * </ol>
 * @see Composant
 * @see GPin
 */
public class Pin {
	
	///////////////////////////////////////////////////////////
	// FIELDS
	/**
	 * Indique si la pin est une sortie (elle garde alors son propre etat lors d'une demande d'etat)
	 */
	private boolean isOut = false ;

	public boolean isOut(){return isOut;}
	
	/**
	 * Nom facultatif relié a la pin (Peut etre affiché dans le CircuitCanvas par exemple)
	 */
	public String name = "Pin";
	
	/**
	 * Etat de la pin (variable on ou off asscoié a la pin)
	 */
	boolean on = false ;
	
	/**
	 *	Retourne l'etat de la pin 
	 */
	public boolean isOn(){return on;}
	
	
	
	///////////////////////////////////////////////////////////
	/// CONSTRUCTOR & co
	/**
	 * Constructeur vide
	 */
	public Pin(){}
	
	/**
	 * Initialise une pin
	 * @param isOut si "vrai" alors la pin garde son propre etat lors d'une demande d'etat
	 */
	public Pin(boolean isOut){ this.isOut = isOut;}
	
	///////////////////////////////////////////////////////////
	/// Control Methods	
	/**
	 * Change l'etat de la pin
	 * @param on l'etat de la pin on lui passe
	 */
	public void setState(boolean on)
	{
		// A disposed pin never changes state or notifies anyone.
		if(isDisposed)
			return;
		// Setting the current value again fires no event.
		if(this.on == on)
			return ;
		// A non-output pin clears itself first, so listeners asked below see it as off and cannot
		// report it back as its own source.
		if(!isOut)
			this.on = false ;
		// Turning off is only a request: if any listener still reports the net on, the pin stays
		// on.
		if(!on)
			on=fireAskState();
		
		this.on = on;
		fireStateChanged();
	}
	/**
	 * Update l'etat d'une pin demander a la pin d'aller chercher son etat auprés des composant relié a la pin
	 */
	public void askState()
	{
		// An output pin keeps its own state, which makes this a no-op for it, since setState
		// ignores an unchanged value; other pins take their state from the listeners.
		setState( isOut?on:fireAskState());
	}
	
	
	///////////////////////////////////////////////////////////
	/// Cleanup
	private boolean  isDisposed = false ;
	public boolean  isDisposed(){return isDisposed;}
	/**
	 * Finaliser disposera du pin et l'object destroy
	 */
	public void finalize()
	{
		Dispose();
	}
	
	public void Dispose()
	{
		if(isDisposed)
			return ;
		isDisposed = true;
		// Listeners get the switch to off before the disposed event.
		if(on)
		{
			on = false ;
			fireStateChanged();
		}
		fireDisposed();
		// After this, add and remove return early through isDisposed, so the nulled list is never
		// reached from them.
		pinListeners.clear();
		pinListeners=null;
	}

	///////////////////////////////////////////////////////////
	/// Low Leel
	/**
	 * Interface commune de toutes les listener pour une pin
	 *
	 */
	public interface PinListener
	{
		/**
		 * Mise a jour l'cet d'une pin
		 * @param pin pin qui a changee d'etat
		 */
		public void stateChanged(Pin pin);
		/**
		 * Test si l'etat a la pin d'origine et vrai est marche a or sinon c'est faux
		 * @param pin pin d'origin
		 */
		public boolean askState(Pin pin);
		/**
		 * Previent les listerner que la pin a etait disposee.
		 * @param pin pin d'Origin
		 */
		public void disposed(Pin pin);
	}

	private Collection<PinListener> pinListeners= new ArrayList<PinListener>();;

	/**
	 *Ajoute une listener a la pin
	 *@param listener listener a la pin
	 */
	public void addPinListener(PinListener listener)
	{
		if(isDisposed)
			return;
		pinListeners.add(listener);
	}
	/**
	 * Enleve une listener a la pin
	 * @param listener listener a la pin
	 */
	public void remPinListener(PinListener listener)
	{
		if(isDisposed)
			return;
		pinListeners.remove(listener);
	}

	/**
	 * Quand on demande quel etat on prends l'etat des autres pins si une autre pin ma l'etat est vrai
	 * donc la pin a l'etat vrai toute les autres listener sont alors desactivees
	 */
	private boolean fireAskState(){
		// Stops at the first listener answering true, so later listeners are not asked.
		Iterator<PinListener> it = pinListeners.iterator();
		while(it.hasNext())
		{
			if(it.next().askState(this))
				return true;
		}
		return false;	
	}
	/**
	 * fires the state changegListener
	 */
	private void fireStateChanged(){
		Iterator<PinListener> it = pinListeners.iterator();
		while(it.hasNext())
			it.next().stateChanged(this);
	}
	private void fireDisposed(){
		Iterator<PinListener> it = pinListeners.iterator();
		while(it.hasNext())
			it.next().disposed(this);
	}
	
}
