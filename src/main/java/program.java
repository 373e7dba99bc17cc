/*
 * Creates the circuit canvas when the applet is initialised, then on the first start places it in
 * a scroll pane sized to the applet and sizes the circuit from optional applet parameters. Arrow,
 * page and home/end keys scroll the view. The canvas is initialised with the computed size and
 * then redrawn.
 */
import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class program extends Applet {

	private static final long serialVersionUID = 1L;

	CircuitCanvas canvas;

	@Override
	public void init() {
		canvas = new CircuitCanvas();
	}

	/**
	 * Lets start run its setup only once, so a later start call adds no second scroll pane or key
	 * listener.
	 */
	boolean started=false;
	@Override
	public void start(){
		if(started)return;
		started=true ;
			
			setFocusable(true);
		int width = 1024;
		int height = 1024;
		// A missing or non-numeric parameter makes parseInt throw, so the remaining values stay at
		// 1024; a valid width is kept if the height fails.
		try {
			width = Integer.parseInt(getParameter("circuit_width"));
			height = Integer.parseInt(getParameter("circuit_height"));
		} catch (Exception e) {
		}
		// The circuit is never smaller than the applet: with the applet 1200 wide and a parameter
		// of 800, the width is 1200.
		width = Math.max(getWidth(), width);
		height = Math.max(getHeight(), height);
			setVisible(true);
			setLayout(null);

			canvas.setBounds(0, 0, getWidth(), getHeight());
		final ScrollPane scroller=new ScrollPane();
		scroller.add(canvas);
			// Defilement de la zone du circuit au clavier
			canvas.addKeyListener(new KeyAdapter() {
			// Arrows move 10 pixels, or 100 with Ctrl held.
			public void keyPressed(KeyEvent ke) {
			if(ke.getKeyCode() ==KeyEvent.VK_RIGHT){ 
				Point pt= scroller.getScrollPosition();
				scroller.setScrollPosition(pt.x+(ke.isControlDown()?100:10), pt.y);
				ke.consume();
			}
			else if(ke.getKeyCode() ==KeyEvent.VK_LEFT){ 
				Point pt= scroller.getScrollPosition();
				scroller.setScrollPosition(pt.x-(ke.isControlDown()?100:10), pt.y);
				ke.consume();
			}
			else if(ke.getKeyCode() ==KeyEvent.VK_UP){ 
				Point pt= scroller.getScrollPosition();
				scroller.setScrollPosition(pt.x, pt.y-(ke.isControlDown()?100:10));
				ke.consume();
			}
			else if(ke.getKeyCode() ==KeyEvent.VK_DOWN){ 
				Point pt= scroller.getScrollPosition();
				scroller.setScrollPosition(pt.x, pt.y+(ke.isControlDown()?100:10));
				ke.consume();
			}
			else if(ke.getKeyCode() ==KeyEvent.VK_PAGE_DOWN){ 
				Point pt= scroller.getScrollPosition();
				scroller.setScrollPosition(pt.x, canvas.getHeight());
				ke.consume();
			}
			else if(ke.getKeyCode() ==KeyEvent.VK_PAGE_UP){ 
				Point pt= scroller.getScrollPosition();
				scroller.setScrollPosition(pt.x,0);
				ke.consume();
			}
			else if(ke.getKeyCode() ==KeyEvent.VK_HOME){ 
				Point pt= scroller.getScrollPosition();
				scroller.setScrollPosition(0,pt.y);
				ke.consume();
			}
			else if(ke.getKeyCode() ==KeyEvent.VK_END){ 
				Point pt= scroller.getScrollPosition();
				scroller.setScrollPosition(canvas.getWidth(),pt.y);
				ke.consume();
			}
			
		}});
			scroller.setSize(new Dimension(getWidth(), getHeight()));
			add(scroller);
			scroller.setVisible(true);
			canvas.setVisible(true);
			// The canvas is initialised only after it sits in the visible scroll pane, and refresh
			// follows.
			canvas.Initialize(width,height);
			canvas.refresh();
	}

}
