/*
 * Draws an Entree as a round toggle that can be clicked. It shows a grey disc with 0 and its
 * single output pin on the right, covered by a green disc with 1 while on is true. A click inside
 * the disc flips on and sends the new value to the output pin. A listener on that pin asks the
 * canvas to redraw on each state change and answers askState with on. initImg replaces the box
 * layout of GCircuitElement, and hitTest uses a circle instead of the rectangle.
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

/**
 * Definit l'entrée graphik du composant
 */
public class GIn extends GCircuitElement{

    public GIn(HWCanvas canvas, Entree ce) {
        super(canvas, ce);
        
        ce.pin_out.get(0).addPinListener(new Pin.PinListener() {
            @Override
            public void stateChanged(Pin pin) {
                Invalidate();
            }

            @Override
            public void disposed(Pin pin) {
                
            }

            @Override
            public boolean askState(Pin pin) {
                // Gives the toggle's current value to anything that asks the pin for its state.
                return on;
            }
        });
    }
    
    @Override
    public void initImg(){
        if(isDisposed) return;
        
        gpins.clear();
        
        // A fixed 80 by 80 disc plus one pin strip to its right; the number of pins plays no part
        // in the size.
        width = 80 + GPin.DEFAULT_PIN_SIZE;
        height = 80;
        zone = new Rectangle(0, 0, width-GPin.DEFAULT_PIN_SIZE, height);
        font = new Font("ARIAL", Font.BOLD, 92);
        font_name = new Font("ARIAL", Font.PLAIN, 30);
        // Four spare pixels on each axis leave room for the oval, which is drawn 2 px wider than
        // the disc panel.
        BufferedImage img = new BufferedImage(width+4, height+4, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gg = (Graphics2D) img.getGraphics();
        gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        gg.setColor(new Color(220, 220, 220));
        gg.fillOval(0, 0, width-GPin.DEFAULT_PIN_SIZE+2, height);
        
        gg.setFont(font);
        gg.setColor(new Color(200, 200, 200));
        FontMetrics fm = gg.getFontMetrics(font);
        Rectangle2D rect = fm.getStringBounds("0", gg);
        
        int textHeight = (int)(rect.getHeight());
        int textWidth  = (int)(rect.getWidth());

        // Center text horizontally and vertically
        int panelWidth = width-GPin.DEFAULT_PIN_SIZE;
        // Centred inside the disc panel rather than the full width, then moved 2 px right to match
        // the wider oval.
        x_str  = (panelWidth  - textWidth)  / 2 + 2;
        y_str  = (height - textHeight) / 2  + fm.getAscent();

        gg.drawString("0", x_str, y_str);
        
        for (int i = 1; i <= n_out; i++) {
            gpins.add(new GPin(this, new Rectangle(width-GPin.DEFAULT_PIN_SIZE, height/(n_out+1)*i-GPin.DEFAULT_PIN_SIZE/2, GPin.DEFAULT_PIN_SIZE, GPin.DEFAULT_PIN_SIZE), ce.pin_out.get(i-1)));
        }
        
        for (GPin gp : gpins) {
            gg.drawImage(gp.getImage(), gp.x, gp.y, null);
        }
        
        gg.dispose();
        
        i_base = img;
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

            // Drawn over the base image, so the green disc hides the grey 0 and the 1 lands at the
            // same offsets.
            if(on){
                g.setColor(Color.green);
                g.fillOval(x-1, y-1, width - GPin.DEFAULT_PIN_SIZE + 4, height+2);
                g.setColor(new Color(40, 200, 40));
                g.setFont(font);
                g.drawString("1", x+x_str, y+y_str);
            }
            if (isHover()) {
                g.setColor(new Color(255, 255, 255, 75));
                g.fillOval(x, y, width - GPin.DEFAULT_PIN_SIZE + 2, height);
                
                g.setColor(Color.pink);
                g.setFont(font_name);
                if(update_name)
                {
                    update_name = false;
                    FontMetrics fm = g.getFontMetrics(font_name);
                    Rectangle2D rect = fm.getStringBounds(ce.getName(), g);
                    name_x = (width-(int)rect.getWidth())/2;
                    name_y = height+(int)rect.getHeight()-10;
                }
                g.drawString(ce.getName(), x+name_x, y+name_y);
            }
            if(isSelected()){
                g.setColor(new Color(255, 50, 50, 75));
                g.fillOval(x, y, width - GPin.DEFAULT_PIN_SIZE + 2, height);
            }
        } catch (Exception ex) {}
    }
    boolean on = false;
    
    public boolean mouseClicked(MouseEvent me){
        if(isDisposed) return false;
        // The event point is moved into clip coordinates before the circle test.
        if(hitTest(me.getPoint().x - x, me.getPoint().y - y)){
            switchOnOff();
            return true;
        }
        return false;
    }
    
    @Override
    public boolean hitTest(int x, int y){
        if(isDisposed) return false;
        // Circle test around the zone centre with radius zone.height/2. With the 80 by 80 zone the
        // centre is (40, 40) and the radius is 40, so (40, 0) is a hit at distance 40, while the
        // corner (0, 0), about 56.6 away, is a miss.
        if(Math.sqrt((x-zone.width/2)*(x-zone.width/2)+(y-zone.height/2)*(y-zone.height/2)) <= zone.height/2){
            return true;
        }
        return false;
    }
    
    public void switchOnOff(){
        // on is flipped first, and the flipped value is what the output pin receives.
        ce.pin_out.get(0).setState(on = !on);
    }
}
