import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/**
 * Draws the wire between two pins as five segments that alternate horizontal and vertical,
 * starting at pin a's centre, and tracks whether the link is on.
 */
public class GLiaison extends GCircuitElement {
	GPin gpa;
	GPin gpb;
	Liaison link;
	
	boolean on;
	
	static Stroke stroke = new BasicStroke(10f);
	
	// Lengths of the wire's alternating horizontal and vertical segments
	int[] lengths;
	// Offsets dragged by the user onto the inner segments
	int[] offsets;
	
	public GLiaison(GPin gpa, GPin gpb) throws Exception
	{
		super(gpa.canvas, new Liaison(gpa.pin , gpb.pin));
		this.gpa = gpa;
		this.gpb = gpb;
		link = (Liaison) ce;
		
		lengths = new int[5];
		offsets = new int[3];
		
		// The output side gets a 50 px stub before the first bend and the other end gets an extra
		// 50 px before the last one; offsets[2] = -offsets[0] keeps both stubs the same length.
		if(gpa.pin.isOut())
		{
			offsets[0] = 50;
			offsets[2] = -offsets[0];
		}
		
		else if(gpb.pin.isOut())
		{
			offsets[0] = -50;
			offsets[2] = -offsets[0];
		}
		
		link.addCircuitElementListener(ceListener);
		gpa.parent.addClipListener(clipListener);
		gpb.parent.addClipListener(clipListener);
		
		gpa.pin.addPinListener(pinListener);
		gpb.pin.addPinListener(pinListener);
		
		// By this point the Liaison constructor has already copied an on state onto a non-output
		// end.
		this.on = (gpa.pin.isOn() || gpb.pin.isOn());
		
		// This must come after lengths and offsets are allocated. It also builds the image.
		calculateTraject();
		
		gpa.canvas.redraw();
		gpa.canvas.refresh();
	}

	/**
	 * Returns early while lengths is unset, and after Dispose has cleared it. The 1000x1000 image is
	 * drawn from its centre, so segments can run up to 500 px in either direction before they are
	 * clipped.
	 */
	@Override
	public void initImg() {
		if(isDisposed()) return;
		if(lengths == null) return;
		
		height = 1000;
		width = 1000;
		
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D g = (Graphics2D)img.getGraphics();
		
		g.setColor(Color.black);
		
		g.setStroke(stroke);
		
		int px = width / 2;
		int py = height / 2;
		
		for(int i = 0; i < lengths.length; i++)
		{
			// The first px argument is read before "px +=" updates it, so each line runs from the
			// old point to the new one.
			if(i % 2 == 0) g.drawLine(px, py, px += lengths[i], py);
			else g.drawLine(px, py, px, py += lengths[i]);
		}
		
		g.dispose();
		
		i_base = img;
	}
	
	Clip.ClipListener clipListener = new Clip.ClipListener()
	{
		@Override
		public void moved(Clip clip) {
			calculateTraject();
			Invalidate();
		}
		
		@Override
		public void disposed(Clip clip) {
			Dispose();
		}
	};
	
	Pin.PinListener pinListener = new Pin.PinListener()
	{
		@Override
		public void stateChanged(Pin pin) {
			// After construction the wire counts as on only while both pins are on. It is
			// invalidated only when that changes.
			if(gpa.pin.isOn() && gpb.pin.isOn())
			{
				if(!on) {
					on = true;
					Invalidate();
				}
			}

			else if(on){
				on = false;
				Invalidate();
			}
		}
		
		@Override
		public void disposed(Pin pin) {
		}
		
		@Override
		public boolean askState(Pin pin) {
			return false;
		}
	};
	
	CircuitElement.CircuitElementListener ceListener = new CircuitElement.CircuitElementListener()
	{

		@Override
		public void disposed(CircuitElement circuitElement) {
			// Dispose itself disposes the link, which can call back into this listener.
			if(!isDisposed()) Dispose();
		}
	};
	
	/**
	 * The link is disposed before the listeners are removed, so its disposal can still reach
	 * ceListener; the isDisposed checks stop it re-entering.
	 */
	@Override
	public void Dispose() {
		if(isDisposed()) return;
		
		super.Dispose();
		link.Dispose();
		link.remCircuitElementListener(ceListener);
		gpa.parent.remClipListener(clipListener);
		gpb.parent.remClipListener(clipListener);
		gpa.pin.remPinListener(pinListener);
		gpb.pin.remPinListener(pinListener);
		gpa = null;
		gpb = null;
		on = false;
		lengths = null;
		offsets = null;
		clipListener = null;
		ceListener = null;
		pinListener = null;
	}
	
	/**
	 * x and y become pin a's centre and lengths holds the segment lengths from it. lengths[3] and
	 * lengths[4] are remainders, so the path always ends at pin b's centre whatever the offsets are.
	 */
	public void calculateTraject()
	{
		if(isDisposed()) return;
		int pax = gpa.x + gpa.parent.x + (gpa.width / 2);
		int pay = gpa.y + gpa.parent.y + (gpa.height / 2);
		int pbx = gpb.x + gpb.parent.x + (gpb.width / 2);
		int pby = gpb.y + gpb.parent.y + (gpb.height / 2);
		
		int dx = pbx - pax;
		int dy = pby - pay;
		
		x = pax;
		y = pay;
		
		// For dx=200, dy=100 and offsets={50,0,-50}, lengths is {70,50,60,50,70}.
		lengths[0] = (int)Math.floor(dx / 10.0) + offsets[0];
				
		lengths[1] = dy / 2 + offsets[1];
		
		// floor on lengths[0] and ceil here leave lengths[4] to absorb rounding. For dx=205,
		// lengths[0] is 20+offsets[0], the 0.8·dx share is 164, and lengths[4] takes the rest.
		lengths[2] = (int)Math.ceil(8 * dx / 10.0) - offsets[0] + offsets[2];
		
		lengths[3] = pby - (y + lengths[1]);
		
		lengths[4] = pbx - (x + lengths[0] + lengths[2]);
		
		initImg();
	}
	
	@Override
	public void repaint(Graphics2D g)
	{
		if(isDisposed()) return;
		
		try
		{
			// Antialiasing is switched off only for the wire and switched back on afterwards.
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			
			if(this.isHover() && this.isSelected()) g.setColor(Color.orange);
			
			else if(this.isHover()) g.setColor(Color.pink);
			
			else if(this.isSelected()) g.setColor(Color.red);
			
			else if(this.on) g.setColor(Color.green);
			
			else g.setColor(Color.black);
			
			g.setStroke(stroke);
			
			int px = x;
			int py = y;
			
			for(int i = 0; i < lengths.length; i++)
			{
				if(i % 2 == 0) g.drawLine(px, py, px += lengths[i], py);
				else g.drawLine(px, py, px, py += lengths[i]);
			}
			
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		
		catch(Exception ex)
		{
			
		}
	}

	/**
	 * selectedLine is the offsets index being dragged, or -1 when nothing is being dragged.
	 * pressOffset holds that offset at press time, and lastMouse holds the last mouse coordinate
	 * along the drag axis.
	 */
	int pressOffset;
	int selectedLine;
	int lastMouse;
	
	/**
	 * Only the three inner segments (lengths[1..3]) can be grabbed, using a 10 px band in canvas
	 * coordinates. Segment i maps to offsets[i-1].
	 */
	public boolean mousePressed(MouseEvent me) {
		if(isDisposed()) return false;
		
		selectedLine = -1;
		
		int px = x + lengths[0];
		int py = y;
		
		for(int i = 1; i < lengths.length - 1; i++)
		{
			
			if(i % 2 == 0)
			{
				if(hitTest(new Rectangle(px, py - 5, lengths[i], 10), me.getPoint())) {
					selectedLine = i - 1;
					break;
				}
				px += lengths[i];
			}
			
			else
			{
				if(hitTest(new Rectangle(px - 5, py, 10, lengths[i]), me.getPoint())) {
					selectedLine = i - 1;
					break;
				}
				py += lengths[i];
			}
			
		}
		
		if(selectedLine < 0) return false;
		
		pressOffset = offsets[selectedLine];
		// A vertical segment moves sideways, so it follows X. The middle horizontal segment (odd
		// offsets index) moves up and down, so it follows Y.
		lastMouse = (selectedLine % 2 == 1)? me.getY() : me.getX();
		
		return true;
	}

	public boolean mouseReleased(MouseEvent me) {
		if(isDisposed()) return false;
		
		if(selectedLine < 0) return false;
		
		selectedLine = -1;
		
		return true;
	}

	public boolean mouseDragged(MouseEvent me) {
		if(isDisposed()) return false;
		
		if(selectedLine < 0) return false;
		
		// Adds the movement since the last event, then re-bases lastMouse on the current position.
		offsets[selectedLine] += ((selectedLine % 2 == 1)? me.getY() : me.getX()) - lastMouse;
		
		lastMouse = (selectedLine % 2 == 1)? me.getY() : me.getX();
		
		calculateTraject();
		
		Invalidate();
		
		return true;
	}

	@Override
	public boolean hitTest(int x, int y) {
		if(isDisposed()) return false;
		if(lengths == null) return false;
		
		// Coordinates here are relative to x,y. The first segment yields -1, so -2 is used to mean
		// no hit.
		selectedLine = -2;
		
		int px = 0;
		int py = 0;
		
		for(int i = 0; i < lengths.length; i++)
		{
			
			if(i % 2 == 0)
			{
				if(hitTest(new Rectangle(px, py - 5, lengths[i], 10), new Point(x, y))) {
					selectedLine = i - 1;
					break;
				}
				px += lengths[i];
			}
			
			else
			{
				if(hitTest(new Rectangle(px - 5, py, 10, lengths[i]), new Point(x, y))) {
					selectedLine = i - 1;
					break;
				}
				py += lengths[i];
			}
			
		}
		
		if(selectedLine != -2) return true;
		return false;
	}
	
	@Override
	public Object getItem(MouseEvent me)
	{
		if(isDisposed()) return null;
		
		if(this.hitTest(me.getPoint().x - x, me.getPoint().y - y)) return this;
		
		return null;
	}
}
