/*
 * A small square clip that stands for one Pin of a parent element and is placed relative to that
 * parent's position. The constructor copies the given zone into x, y, width and height, builds a
 * light grey base image and listens on the pin. A state change invalidates the clip, and disposal
 * of the pin disposes the whole parent. repaint draws nothing in the normal state: it overlays the
 * square in blue with the pin name on hover, or in green when the pin is on.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

public class GPin extends Clip{
	/**
	 * Side length in pixels of a pin square; GOut sizes its margins and places its pins from it.
	 */
	public static int DEFAULT_PIN_SIZE = 15;
	
	Pin pin;
	
	Font font_name;
	
	GCircuitElement parent;
	
	public GPin(GCircuitElement parent, Rectangle zone, Pin pin) {
		super(parent.canvas, false);
		this.zone = zone;
		this.parent = parent;
		this.pin = pin;
		
		this.pin.addPinListener(pinListener);
		
		this.x = zone.x;
		this.y = zone.y;
		this.width = zone.width;
		this.height = zone.height;
		
		initImg();
	}

	@Override
	public void Dispose()
	{
		if(isDisposed) return;
		
		super.Dispose();
		
		pin.remPinListener(pinListener);
		pinListener = null;
	}
	
	
	private Pin.PinListener pinListener = new Pin.PinListener()
	{

		@Override
		public void stateChanged(Pin pin) {
			Invalidate();
		}

		@Override
		public void disposed(Pin pin) {
			// Losing the pin removes the parent element as a whole, not only this clip.
			parent.Dispose();
		}

		@Override
		public boolean askState(Pin pin) {
			return false;
		}
		
	};

	public void initImg()
	{
		if(isDisposed) return;
		font_name = new Font("ARIAL", Font.BOLD, 28);
		
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D gg = (Graphics2D)img.getGraphics();
		
		gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		gg.setColor(new Color(220, 220, 220));
		gg.fillRect(0, 0, width, height);
		
		gg.dispose();
		
		i_base = img;
	}
	
	@Override
	public void repaint(Graphics2D g)
	{
		if(isDisposed) return;
		
		try
		{
			
			if(isHover())
			{
				g.setColor(Color.pink);
				g.setFont(font_name);
				// The name is drawn with its baseline at the square's bottom-right corner, then
				// the square is filled in blue.
				g.drawString(pin.name, parent.x + x + width, parent.y + y + height);
				g.setColor(new Color(40, 40, 220));
				g.fillRect(parent.x + x, parent.y + y, width, height);
			}
			else if(pin != null && !pin.isDisposed() && pin.isOn())
			{
				g.setColor(Color.green);
				g.fillRect(parent.x + x, parent.y + y, width, height);
			}
		}
		
		catch(Exception ex)
		{
			
		}
	}
	
	@Override
	public boolean hitTest(int x, int y)
	{
		if(isDisposed) return false;
		
		// Together with getItem this tests the canvas point relative to the parent: parent at
		// (100,200), zone (0,33,15,15), mouse (105,240) gives (5,40), inside the zone.
		x -= parent.x - this.x;
		y -= parent.y - this.y;
		
		if(x >= zone.x && x <= zone.x + zone.width && y >= zone.y && y <= zone.y + zone.height) return true;
		
		return false;
	}
	
	public boolean isHover()
	{
		if(isDisposed) return false;
		
		// The canvas decides the hover clip, so this cast needs a CircuitCanvas.
		if(((CircuitCanvas)this.canvas).getHoverClip() == this) return true;
		
		return false;
	}
	
	public Object getItem(MouseEvent me)
	{
		if(isDisposed) return null;
		
		if(this.hitTest(me.getPoint().x - x, me.getPoint().y - y)) return this;
		
		return null;
	}
	
}
