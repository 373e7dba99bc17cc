/**
 * Links two pins so that a state change on one is copied to the other, unless that other pin is an
 * output, which is never driven. The constructor attaches one shared listener to both pins and, if
 * one end is already on and the other is not an output, turns the other end on. Replacing or
 * clearing an end detaches the listener and asks that pin for its state again before the reference
 * is dropped. The listener's askState lets a non-output pin read the opposite end only when at
 * least one end is an output, and disposing either pin disposes the link.
 */
public class Liaison extends CircuitElement {
	
	private Pin pin_a;
	
	private Pin pin_b;
	
	public Liaison(Pin pin_a, Pin pin_b) throws Exception
	{
		setA(pin_a);
		setB(pin_b);
		
		if(pin_a.isOn() && !pin_b.isOut()) pin_b.setState(true);
		else if(pin_b.isOn() && !pin_a.isOut()) pin_a.setState(true);
		
	}
	
	@Override
	public void Dispose()
	{
		if(isDisposed) return;
		
		super.Dispose();
		
		clearA();
		clearB();
		
		pin_Listener = null;
	}
	
	public Pin getA()
	{
		if(isDisposed) return null;
		
		return pin_a;
	}
	
	public void setA(Pin pin) throws Exception
	{
		if(isDisposed) return;
		
		if(pin == null) throw new Exception("Null Pin Exception");
		if(pin_a == pin) return;
		clearA();
		pin_a = pin;
		
		pin.addPinListener(pin_Listener);
	}
	
	private void clearA()
	{
		if(pin_a == null) return;
		pin_a.remPinListener(pin_Listener);
		pin_a.askState();
		pin_a = null;
	}
	
	public Pin getB()
	{
		if(isDisposed) return null;
		
		return pin_b;
	}
	
	public void setB(Pin pin) throws Exception
	{
		if(isDisposed) return;
		
		if(pin == null) throw new Exception("Null Pin Exception");
		if(pin_b == pin) return;		
		clearB();
		pin_b = pin;
		
		pin.addPinListener(pin_Listener);
	}
	
	private void clearB()
	{
		if(pin_b == null) return;
		pin_b.remPinListener(pin_Listener);
		pin_b.askState();
		pin_b = null;
	}
	
	Pin.PinListener pin_Listener = new Pin.PinListener()
	{
		@Override
		public void stateChanged(Pin pin) {
			if(pin == null) return;
			
			if(pin == pin_a)
			{
				if(pin_b != null && !pin_b.isOut())pin_b.setState(pin_a.on);
			}
			
			else if(pin == pin_b)
			{
				if(pin_a != null && !pin_a.isOut())pin_a.setState(pin_b.on);
			}
		}
		
		@Override
		public void disposed(Pin pin) {
			Dispose();
		}
		
		@Override
		public boolean askState(Pin pin)
		{
			if(pin == null || Liaison.this.isDisposed || pin.isDisposed()) return false;
			
			if(pin.isOut()) return false;
			
			if(!pin_a.isOut() && !pin_b.isOut()) return false;
			
			if(pin == pin_b && pin_a != null) return pin_a.isOn();
			if(pin == pin_a && pin_b != null) return pin_b.isOn();
			
			return false;
		}
	};
	
}
