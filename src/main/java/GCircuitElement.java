/*
 * Draws a CircuitElement as a rounded box with its symbol centred, input pins on the left edge and
 * output pins on the right. initImg renders the box, the symbol and the pin images once into
 * i_base and builds one GPin per pin. repaint copies that image, lets each GPin draw itself, then
 * adds the hover and selection tints and, while hovered, the element's name under the box. Hover
 * and selection state are kept by the canvas, which is cast to CircuitCanvas. Disposal is linked
 * both ways: disposing the element disposes this clip, and disposing this clip disposes the
 * element.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

// composant graphik du circuit
public class GCircuitElement extends Clip{
    CircuitElement ce;

    public GCircuitElement(HWCanvas canvas, CircuitElement ce) {
        super(canvas);
        this.ce = ce;
        
        // The pin counts are read before initImg, which needs them to size the box and place the
        // pins.
        n_in = ce.pin_in.size();
        n_out = ce.pin_out.size();
        
        this.ce.addCircuitElementListener(new CircuitElement.CircuitElementListener() {
            @Override
            public void disposed(CircuitElement circuitElement) {
                Dispose();
            }
        });
        
        // Width is fixed, while initImg derives the height from the pin count.
        width = 100;

        initImg();
    }
    
    @Override
    public void Dispose() {
        if(isDisposed) return;
        super.Dispose();
        gpins.clear();
        // Clip.Dispose has already set isDisposed, so the disposed callback coming back from ce
        // stops at the guard instead of looping.
        ce.Dispose();
        font_name = null;
        font = null;
    }
    
    ArrayList<GPin> gpins = new ArrayList<>();
    int n_in = 0;
    int n_out = 0;

    public void initImg(){
        if(isDisposed) return;
        
        gpins.clear();
        
        // Thirty pixels for each row of pins plus one extra row, with a minimum of 50: three
        // inputs and one output give 30*4 = 120, while no pins give 30, which is raised to 50.
        height = Math.max(30*(Math.max(n_in, n_out)+1), 50);
        // The hit zone leaves out the pin strips on both sides, so the body is only hit between
        // them.
        zone = new Rectangle(GPin.DEFAULT_PIN_SIZE, 0, width-GPin.DEFAULT_PIN_SIZE*2, height);
        font = new Font("ARIAL", Font.BOLD, 50);
        font_name = new Font("ARIAL", Font.PLAIN, 30);
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gg = (Graphics2D) img.getGraphics();
        gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        gg.setColor(new Color(75, 75, 75));
        gg.fillRoundRect(GPin.DEFAULT_PIN_SIZE, 0, width-GPin.DEFAULT_PIN_SIZE*2, height, 40, 40);
        
        gg.setColor(new Color(250, 250, 250));
        gg.setFont(font);
        FontMetrics fm = gg.getFontMetrics(font);
        Rectangle2D rect = fm.getStringBounds(ce.getCharName(), gg);
        
        int textHeight = (int)(rect.getHeight());
        int textWidth  = (int)(rect.getWidth());

        // Center text horizontally and vertically
        x_str  = (width  - textWidth)  / 2;
        // Adding the ascent turns the top of the centred text box into the baseline that
        // drawString expects.
        y_str  = (height - textHeight) / 2  + fm.getAscent();

        gg.drawString(ce.getCharName(), x_str, y_str);
        
        for (int i = 1; i <= n_in; i++) {
            // Spacing is height/(n_in+1), divided before multiplying: height 120 with 3 pins puts
            // the centres at 30, 60 and 90.
            gpins.add(new GPin(this, new Rectangle(0, height/(n_in+1)*i-GPin.DEFAULT_PIN_SIZE/2, GPin.DEFAULT_PIN_SIZE, GPin.DEFAULT_PIN_SIZE), ce.pin_in.get(i-1)));
        }
        
        for (int i = 1; i <= n_out; i++) {
            // Output pins sit against the right edge and are spaced the same way as the inputs.
            gpins.add(new GPin(this, new Rectangle(width-GPin.DEFAULT_PIN_SIZE, height/(n_out+1)*i-GPin.DEFAULT_PIN_SIZE/2, GPin.DEFAULT_PIN_SIZE, GPin.DEFAULT_PIN_SIZE), ce.pin_out.get(i-1)));
        }
        
        for (GPin gp : gpins) {
            gg.drawImage(gp.getImage(), gp.x, gp.y, null);
        }
        
        gg.dispose();
        
        i_base = img;
    }
    int x_str, y_str;
    Font font, font_name;
    
    boolean update_name = true;
    int name_x = 0;
    int name_y = 0;
    public void setName(String name){
        if(isDisposed) return;
        if(!ce.getName().equals(name))
            ce.setName(name);
        // Marks the cached name position as stale, so repaint works it out again at the next
        // hover.
        update_name = true;
    }
    
    @Override
    public void repaint(Graphics2D g) {
        if(isDisposed) return;
        try {
            g.drawImage(i_base, x, y, null);
            
            if(gpins!=null)
            for(GPin gp : gpins){
                gp.repaint(g);
            }
            
            if (isHover()) {
                g.setColor(new Color(255, 255, 255, 75));
                g.fillRoundRect(x + GPin.DEFAULT_PIN_SIZE, y, width - GPin.DEFAULT_PIN_SIZE * 2, height, 40, 40);

                g.setColor(Color.pink);

                g.setFont(font_name);

                // The name offset needs a Graphics for its font metrics, so it is computed here on
                // demand and reused until setName marks it stale. It is centred under the box,
                // with its baseline at height plus text height minus 10.
                if (update_name) {
                    update_name = false;
                    FontMetrics fm = g.getFontMetrics(font_name);
                    Rectangle2D rect = fm.getStringBounds(ce.getName(), g);
                    name_x = (width - (int) rect.getWidth()) / 2;
                    name_y = height + (int) rect.getHeight() - 10;
                }
                g.drawString(ce.getName(), x + name_x, y + name_y);
            }
            
            if (isSelected()) {
                g.setColor(new Color(255, 50, 50, 75));
                g.fillRoundRect(x + GPin.DEFAULT_PIN_SIZE, y, width - GPin.DEFAULT_PIN_SIZE * 2, height, 40, 40);
            }
        } catch (Exception ex) {}
    }
    
    public boolean isSelected()
    {
       return ((CircuitCanvas)canvas).isSelected(this);
    }
    
    public void setSelected(boolean sel)
    {
        if(isDisposed) return;
        
        if(((CircuitCanvas)canvas).selectClip(this, sel))
            Invalidate();
    }
    
    public boolean isHover(){
        if(isDisposed) return false;
        if(((CircuitCanvas)canvas).getHoverClip() == this){
            return true;
        }
        return false;
    }

    /**
     * Pins are tested first, so a point over a pin returns that GPin. Otherwise the point is made
     * relative to the clip and checked against the body zone, giving this or null.
     */
    public Object getItem(MouseEvent me) {
        if(isDisposed) return null;
        if(gpins!=null)
        for(GPin gp : gpins){
            if(gp.getItem(me) != null)
                return gp;
        }
        
        if(hitTest(me.getPoint().x - x, me.getPoint().y - y)){
            return this;
        }
        return null;
    }
}
