import java.awt.EventQueue;

public class Cycle extends Composant{

    /**
     * Shared by all Cycle instances and used only to number default names.
     */
    static int n = 1;
    public Cycle(int n_in, int n_out) {
        super(n_in, n_out);
        
        charName = "C1";
        composantName = "Cycle";
        
        Name = "Cycle_"+(n++);
    }
    
    Thread thr = null;
    @Override
    protected void doWork(){
        boolean state = false;
        for(Pin pin : pin_in){
            if(pin.isOn()){
                state = true;
                break;
            }
        }
        if(!state){
            if(thr != null){
                thr.interrupt();
                thr = null;
            }
            for(Pin pin : pin_out){
                pin.setState(false);
            }
            return;
        }
        // At most one blinker thread runs; further input changes while it runs don't start
        // another.
        if(thr == null){
            // Always true here, because all-off inputs returned above. Outputs go on for 1 s, then
            // off for 1 s, set on the event thread like every other change of the circuit, and only
            // while this thread is still the Cycle's blinker.
            final boolean fstate = state;
            thr = new Thread(){
                @Override
                public void run(){
                    boolean active = false;
                    try{
                        while(true){
                            active = !active;
                            final boolean factive = active;
                            EventQueue.invokeLater(() -> {
                                if(thr == this)
                                    for(Pin pin : pin_out){
                                        pin.setState(factive && fstate);
                                    }
                            });
                            Thread.sleep(1000);
                        }
                    }catch(InterruptedException ex){
                        // doWork and Dispose clear thr themselves, and a newer blinker may hold it.
                        return;
                    }
                }
            };
            thr.start();
        }
    }
    
    @Override
    public void Dispose(){
        if(isDisposed()) return;
        super.Dispose();
        if(thr != null){
            thr.interrupt();
            thr = null;
        }
    }
}
