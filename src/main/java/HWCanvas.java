/*
 * An AWT canvas that keeps an ordered list of Clip objects and paints them all onto a
 * double-buffered back buffer. Initialize creates the two-buffer strategy and keeps one drawing
 * Graphics, and redraw does nothing until that has happened. redraw clears to white, then paints
 * clips in list order so later ones appear on top, and by default shows the buffer. The mouse and
 * key handlers are empty here. Dispose detaches them, empties the list and releases the Graphics.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferStrategy;
import java.util.ArrayList;

class HWCanvas extends Canvas implements MouseMotionListener, MouseListener, KeyListener {

	private static final long serialVersionUID = 1L;
	
	protected Graphics2D g;
	protected BufferStrategy strategy;
	
	public HWCanvas()
	{
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
	}
	
	public void Initialize(int w, int h)
	{
		if(isDisposed) return;
		
		this.setSize(w, h);
		this.setVisible(true);
		
		createBufferStrategy(2);
		strategy = getBufferStrategy();
		
		// A repeated Initialize releases the previous drawing Graphics before taking one from the
		// new strategy.
		if(g != null) g.dispose();
		g = (Graphics2D)strategy.getDrawGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	}
	
	@Override
	public void paint(Graphics g)
	{
		// AWT paint requests ignore the given Graphics and draw into the back buffer instead.
		redraw();
	}
	
	public void redraw()
	{
		this.redraw(true);
	}
	
	/**
	 * Passing false lets several paints happen before one refresh flips the buffer.
	 */
	public void redraw(boolean refresh)
	{
		if(isDisposed) return;
		if(g == null) return;
		
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		
		try
		{
			// An exception from any clip ends the loop, so the clips after it are not painted in
			// that frame.
			for(Clip draw : clips)
			{
				draw.repaint(g);
			}
		}catch(Exception ex)
		{
			
		}
		
		g.setColor(Color.WHITE);
		
		if(refresh)
			this.refresh();
	}
	
	public void refresh()
	{
		if(isDisposed) return;
		
		try
		{
			strategy.show();
		}catch(Exception ex)
		{
			
		}
	}
	
	protected boolean isDisposed = false;
	
	public boolean isDisposed()
	{
		return isDisposed;
	}
	
	@Override
	public void finalize()
	{
		Dispose();
	}
	
	public void Dispose()
	{
		if(isDisposed) return;
		
		isDisposed = true;
		
		removeMouseListener(this);
		removeMouseMotionListener(this);
		removeKeyListener(this);
		clips.clear();
		// With g released and cleared, redraw returns immediately.
		if(g != null) g.dispose();
		g = null;
	}
	
	/**
	 * Index 0 is painted first and so lies underneath the rest.
	 */
	protected final ArrayList<Clip> clips = new ArrayList<Clip>();
	
	public void addClip(Clip draw)
	{
		if(isDisposed) return;
		
		clips.add(draw);
		redraw();
	}
	
	public void removeClip(Clip draw)
	{
		if(isDisposed) return;
		
		clips.remove(draw);
		redraw();
	}

	@Override
	public void keyPressed(KeyEvent ke) {
	}
	@Override
	public void keyReleased(KeyEvent ke) {
	}
	@Override
	public void keyTyped(KeyEvent ke) {
	}
	
	@Override
	public void mouseClicked(MouseEvent me) {
	}
	@Override
	public void mouseEntered(MouseEvent me) {
	}
	@Override
	public void mouseExited(MouseEvent me) {
	}
	@Override
	public void mousePressed(MouseEvent me) {
	}
	@Override
	public void mouseReleased(MouseEvent me) {
	}

	@Override
	public void mouseDragged(MouseEvent me) {
	}
	@Override
	public void mouseMoved(MouseEvent me) {
	}

	/**
	 * Moving a clip to the end makes it paint last, above the others; no redraw happens here, and
	 * clips not in the list are ignored.
	 */
	public void bringMeToFront(Clip sender)
	{
		if(isDisposed) return;
		if(!clips.contains(sender)) return;
		
		clips.remove(sender);
		clips.add(sender);
	}
}
