/*
 * Draws an output indicator as a grey disc showing "0", and repaint covers it with a green disc
 * showing "1" whenever the first input pin is on. initImg builds the static base image: it
 * recreates the GPin children from the element's pin lists, bakes their images, the disc and the
 * "0" into it, and records the text position that repaint reuses. The constructor's pin listener
 * invalidates the element on every state change so the indicator follows the pin. Hover and
 * selection add translucent overlays, and hover also prints the element's name under the disc.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class GOut extends GCircuitElement
{

	
	public GOut(HWCanvas canvas, Sortie ce)
	{
		super(canvas, ce);
			
		// Only the first input pin is watched, and repaint reads only that pin's state.
		ce.pin_in.get(0).addPinListener(new Pin.PinListener()
		{
			
			@Override
			public void stateChanged(Pin pin) {
				Invalidate();
			}

			@Override
			public void disposed(Pin pin) {
			}

			@Override
			public boolean askState(Pin pin) {
				return false;
			}
		});
	}
	
	@Override
	public void initImg()
	{
		if(isDisposed) return;
		// Every call recreates all GPin objects, so the old list is emptied first to avoid
		// duplicates.
		this.gpins.clear();
		
		// The 80 px body gets a pin-sized margin on each side, so with 15 px pins the width is
		// 110.
		width = 80 + GPin.DEFAULT_PIN_SIZE * 2;
		height = 80;
		
		zone = new Rectangle(GPin.DEFAULT_PIN_SIZE, 0, width - (GPin.DEFAULT_PIN_SIZE * 2), height);
		
		font = new Font("ARIAL", Font.BOLD, Math.min(128, height));
		font_name = new Font("ARIAL", Font.PLAIN, 30);
		
		BufferedImage img = new BufferedImage(width + 4, height + 4, BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D gg = (Graphics2D)img.getGraphics();
		
		gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		for(int i = 1; i <= n_in; i++){
			// Pins are spaced height/(n_in+1) apart and centred on each step. With n_in=1 the
			// spacing is 40 and the pin top is 40-7=33.
			this.gpins.add(new GPin(this, new Rectangle(0, (height / (n_in + 1)) * i - (GPin.DEFAULT_PIN_SIZE / 2), GPin.DEFAULT_PIN_SIZE, GPin.DEFAULT_PIN_SIZE), ce.pin_in.get(i - 1)));
		}

		for(int i = 1; i <= n_out; i++){
			// Output pins sit flush with the right edge, at x = 110 - 15 = 95, spaced like the
			// inputs.
			this.gpins.add(new GPin(this, new Rectangle(width - GPin.DEFAULT_PIN_SIZE, (height / (n_out + 1)) * i - (GPin.DEFAULT_PIN_SIZE / 2), GPin.DEFAULT_PIN_SIZE, GPin.DEFAULT_PIN_SIZE), ce.pin_out.get(i - 1)));
		}
		
		for(GPin gp : gpins)
		{
			gg.drawImage(gp.getImage(), gp.x, gp.y, null);
		}
		
		gg.setColor(new Color(75, 75, 75));
		gg.fillOval(GPin.DEFAULT_PIN_SIZE - 1, 0, width - (GPin.DEFAULT_PIN_SIZE * 2) + 2, height);
		
		gg.setFont(font);
		gg.setColor(new Color(20, 20, 20));
		
		FontMetrics fm = gg.getFontMetrics(font);
		
		Rectangle2D rect = fm.getStringBounds("0", gg);
		
		int textHeight = (int)(rect.getHeight());
		int textWidth = (int)(rect.getWidth());
		
		// drawString takes the baseline, so the ascent is added to centre "0" vertically; repaint
		// draws "1" at the same spot.
		x_str = (width - textWidth)  / 2;
		y_str = (height - textHeight) / 2  + fm.getAscent();
		
		gg.drawString("0", x_str, y_str);
		
		gg.dispose();
		
		i_base = img;
	}
	
	@Override
	public void repaint(Graphics2D g)
	{
		if(isDisposed) return;
		
		try
		{
			g.drawImage(i_base, x, y, null);
			
			if(gpins != null)
			{
				for(GPin gp : gpins)
				{
					gp.repaint(g);
				}
			}
			
			if(ce.pin_in.get(0).isOn())
			{
				g.setColor(Color.green);
				// This disc is 1 px larger than the grey one on every side, so no grey shows
				// around it.
				g.fillOval(x + GPin.DEFAULT_PIN_SIZE - 2, y - 1, width - (GPin.DEFAULT_PIN_SIZE * 2) + 4, height + 2);
				g.setColor(new Color(40, 200, 40));
				g.setFont(font);
				g.drawString("1", x + x_str, y + y_str);
			}
			
			if(isHover())
			{
				g.setColor(new Color(255, 255, 255, 75));
				g.fillOval(x + GPin.DEFAULT_PIN_SIZE - 2, y - 1, width - (GPin.DEFAULT_PIN_SIZE * 2) + 4, height + 2);
				g.setColor(Color.pink);
				g.setFont(font_name);
				
				// The name position is measured only while update_name is set; name_y puts the
				// text under the disc, at its height minus 10 below the bottom.
				if(update_name)
				{
					update_name = false;
					FontMetrics fm = g.getFontMetrics(font_name);
					
					Rectangle2D rect = fm.getStringBounds(ce.getName(), g);
					
					name_x = (width - (int)(rect.getWidth())) / 2;
					
					name_y = height + (int)(rect.getHeight()) - 10;
				}
				
				g.drawString(ce.getName(), x + name_x, y + name_y);
			}
			
			if(isSelected())
			{
				g.setColor(new Color(255, 50, 50, 75));
				g.fillOval(x + GPin.DEFAULT_PIN_SIZE - 2, y - 1, width - (GPin.DEFAULT_PIN_SIZE * 2) + 4, height + 2);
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
		
		// x and y are relative to the element's corner; with default sizes the circle is centred
		// at (56, 40) with radius 40.
		if(Math.sqrt((x - zone.width / 2 - GPin.DEFAULT_PIN_SIZE - 1 ) * (x - zone.width / 2 - GPin.DEFAULT_PIN_SIZE - 1) + (y - zone.height / 2)  * (y - zone.height / 2)) <= zone.height / 2) return true;
		return false;
	}
}
