/*
 * Draws a rectangular clickable button on the circuit canvas, with centred text and a tint that
 * shows whether it is selected or hovered, and tests whether a mouse point falls inside it. The
 * text offsets need font metrics from a Graphics2D, so they are worked out on the first paint
 * after construction or after a text change.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

public class Button extends Clip {

	private boolean updateTextPosition = true;
	private String text = "";
	
	public String getText()
	{
		return text;
	}
	
	public void setText(String value)
	{
		text = value;
		updateTextPosition = true;
		Invalidate();
	}
	
	public Button(HWCanvas canvas, String text, int x, int y, int w, int h) {
		super(canvas, false);
		zone = new Rectangle(0, 0, w, h);
		this.x = x;
		this.y = y;
		width = w;
		height = h;
		font = new Font("ARIAL", Font.BOLD, 14);
		this.text = text;
	}
	
	int os_x, os_y;
	Font font;

	
	@Override
	void repaint(Graphics2D g) {
		repaint(g, 0, 0);
	}
	
	public Rectangle zone;
	
	void repaint(Graphics2D g, int ox, int oy)
	{
		if (isDisposed) return;
		try
		{
			if (updateTextPosition) {
				updateTextPosition = false;
				FontMetrics fm = g.getFontMetrics(font);
				Rectangle2D rect = fm.getStringBounds(text, g);
				os_x = (width-(int) rect.getWidth())/2;
		        // drawString places text by its baseline, so the ascent is added to the top
		        // margin; for example, a height of 30, a text height of 16 and an ascent of 13
		        // give os_y = 7 + 13 = 20.
		        os_y = (height-(int) rect.getHeight())/2 + fm.getAscent();
			}
			
			g.setFont(font);
			if (selected)
			{
				g.setColor(new Color(255, 128, 64, 100));
				g.fillRect(ox + x, oy + y, width, height);
				g.setColor(new Color(50, 50, 50));
				g.drawString(text, ox + x + os_x, oy + y + os_y);
			}
			else
			{
				g.setColor(new Color(200, 200, 200, 100));
				g.fillRect(ox + x, oy + y, width, height);
				g.setColor(new Color(50, 50, 50));
				g.drawString(text, ox + x + os_x, oy + y + os_y);
			}
			
			if (isHover())
			{
				g.setColor(new Color(255, 255, 255, 100));
				g.fillRect(ox + x, oy + y, width, height);
			}
		}
		catch(Exception e)
		{};
	}
	

	public boolean isHover()
	{
		if (isDisposed) return false;
		
		if (((CircuitCanvas) canvas).getHoverClip() == this)
			return true;
		
		return false;
	}
	
	public Object getItem(MouseEvent me)
	{
		if (isDisposed) return null;
		
		// The button is drawn offset by the scroll position, (-canvas.getX(), -canvas.getY()).
		int x = me.getPoint().x - this.x + canvas.getX();
        int y = me.getPoint().y - this.y + canvas.getY();
		
		// zone starts at (0,0) with the button's size, and both edges are inclusive, so x equal to
		// zone.width still counts as a hit.
		if ((x >= zone.x) && (x <= zone.x+zone.width) && (y >= zone.y) && (y <= zone.y+zone.height))
			return this;
		return null;
	}
	
	boolean selected = false;
	public void select(boolean yes) {
		// Returning early when nothing changes skips an unneeded Invalidate.
		if (yes == selected) return;
		selected = yes;
		Invalidate();
	}
}
