/**
 * AND gate: outputs are on only when every input is on. With no inputs the loop never clears
 * state, so the outputs are on.
 */
public class Et extends Composant{

    static int n = 1;
    public Et(int n_in, int n_out) {
        super(n_in, n_out);
        
        charName = "&";
        composantName = "Et";
        
        Name = "Et_"+(n++);
    }
    
    @Override
    protected void doWork(){
        boolean state = true;
        for(Pin pin : pin_in){
            if(!pin.isOn()){
                state = false;
                break;
            }
        }
        for(Pin pin : pin_out){
            pin.setState(state);
        }
    }
}
