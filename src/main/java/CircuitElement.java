/*
 * Base for circuit parts: it holds input and output pin lists, a display name and a one-character
 * label. Dispose runs only once, clears both pin lists and then notifies listeners; after that,
 * adding or removing listeners does nothing.
 */
import java.util.ArrayList;

public abstract class CircuitElement {

	protected String composantName = "Composant";

	public String getComposantName() {
		return composantName;
	}

	/**
	 * Set from composantName at field initialisation, before any subclass constructor body runs,
	 * so a later change to composantName does not reach Name.
	 */
	protected String Name = composantName;

	public String getName() {
		return Name;
	}

	public void setName(String newName) {
		Name = newName;
	}

	protected String charName = "?";

	public ArrayList<Pin> pin_in, pin_out; // pins

	public String getCharName() {
		return charName;
	}

	public CircuitElement() {
		pin_in = new ArrayList<Pin>();
		pin_out = new ArrayList<Pin>();
	}

	protected boolean isDisposed = false;

	public boolean isDisposed() {
		return isDisposed;
	}

	@Override
	public void finalize() {
		Dispose();
	}

	public void Dispose() {
		if (isDisposed)
			return;
		isDisposed = true;
		pin_in.clear();
		pin_out.clear();
		// Listeners see isDisposed true and empty pin lists, and a remCircuitElementListener call
		// from inside disposed() does nothing.
		fireDisposed();
	}

	private ArrayList<CircuitElementListener> circuitElementListeners = new ArrayList<CircuitElementListener>();

	public void addCircuitElementListener(CircuitElementListener listener) {
		if (isDisposed)
			return;
		circuitElementListeners.add(listener);
	}

	public void remCircuitElementListener(CircuitElementListener listener) {
		if (isDisposed)
			return;
		circuitElementListeners.remove(listener);
	}

	private void fireDisposed() {
		for (CircuitElementListener circuitElementListener : circuitElementListeners)
			circuitElementListener.disposed(this);
	}

	public interface CircuitElementListener {
		public void disposed(CircuitElement sender);
	}
}
