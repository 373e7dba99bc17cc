/**
 * Base for logic components. The two-argument constructor creates the input and output pins, then
 * calls beginWork and doWork once so the outputs start in line with the inputs. Each input pin
 * carries a listener that calls doWork(pin), which by default forwards to doWork(), so subclasses
 * compute their outputs by overriding doWork. Output pin listeners ignore state changes. Disposing
 * any pin disposes the whole component, whose Dispose then calls endWork and disposes and drops
 * both pin lists. Field initialisers set both listeners before the constructor body runs, so
 * createPins never attaches a null listener.
 */
public abstract class Composant extends CircuitElement{

    public Composant() {
    }

    public Composant(int n_in, int n_out) {
        createPins(n_in, n_out);
        beginWork();
        doWork();
    }
    
    @Override
    public void Dispose() {
        if(isDisposed) return;
        super.Dispose();
        endWork();
        for(Pin pn : pin_in){
            pn.Dispose();
        }
        pin_in.clear();
        pin_in = null;
        for(Pin pn : pin_out){
            pn.Dispose();
        }
        pin_out.clear();
        pin_out = null;
        pinListener = null;
    }

    /**
     * Creer n_in pins entrees et n_out pins sorties
     * @param n_in
     * @param n_out 
     */
    protected void createPins(int n_in, int n_out){
        if(isDisposed) return;
        for(int i = 0; i < n_in; i++){
            Pin p_in = new Pin();
            p_in.addPinListener(pinListener);
            p_in.name = "In "+(i+1);
            pin_in.add(p_in);
        }
        for(int i = 0; i < n_out; i++){
            Pin p_out = new Pin(true);
            p_out.addPinListener(pinOutListener);
            p_out.name = "Out "+(i+1);
            pin_out.add(p_out);
        }
    }
    
    private Pin.PinListener pinListener = new Pin.PinListener() {

        @Override
        public void stateChanged(Pin pin) {
            if(isDisposed) return;
            doWork(pin);
        }

        @Override
        public void disposed(Pin pin) {
            Composant.this.Dispose();
        }
        
        @Override
        public boolean askState(Pin pin){return false;}
    };
    
    private Pin.PinListener pinOutListener = new Pin.PinListener() {

        @Override
        public void stateChanged(Pin pin) {
         
        }

        @Override
        public void disposed(Pin pin) {
            Composant.this.Dispose();
        }
        
        @Override
        public boolean askState(Pin pin){return false;}
    };

    protected void endWork() {}
    
    protected void beginWork() {}
    
    /**
     * definit l'action du composant
     * @param pin
     */
    protected void doWork(Pin pin){
        doWork();
    }
    
    protected void doWork(){}
}
