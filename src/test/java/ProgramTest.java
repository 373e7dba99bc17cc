/*
 * Starts the applet as a host would: in a visible Frame, with an AppletStub that answers
 * getParameter from a map, then init, start and a second layout pass. Each start disposes the
 * previous frame and tearDown disposes the last. Keys go to every KeyListener registered on the
 * canvas, and scrolling is read back from the ScrollPane that holds the canvas.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The applet as its host starts it: in a window, with its parameters. Needs a display (Xvfb).
 */
class ProgramTest {

	Frame frame;

	@AfterEach
	void tearDown() {
		if (frame != null)
			frame.dispose();
	}

	program start(Map<String, String> params) {
		if (frame != null)
			frame.dispose();
		program p = new program();
		// Only getParameter carries data; the other stub answers are fixed.
		p.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return params.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		frame = new Frame();
		frame.add(p);
		frame.setSize(800, 600);
		frame.setVisible(true);
		p.init();
		p.start();
		// The host lays the applet out again once it has started.
		frame.validate();
		return p;
	}

	void key(CircuitCanvas c, int code, int modifiers) {
		KeyEvent ke = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
		// Goes through the registered listeners rather than the canvas method, so it also checks
		// that the canvas listens to its own keys.
		for (KeyListener l : c.getKeyListeners())
			l.keyPressed(ke);
	}

	@Test
	void startSizesTheCircuitFromItsParams() {
		program p = start(Map.of("circuit_width", "2000", "circuit_height", "1500"));
		assertTrue(p.canvas.getParent() instanceof ScrollPane);
		assertEquals(2000, p.canvas.getWidth());
		assertEquals(1500, p.canvas.getHeight());
		assertEquals(10, p.canvas.buttonClips.size());

		// A value that is not a number falls back to 1024, and a missing height also gives 1024.
		p = start(Map.of("circuit_width", "large"));
		assertEquals(1024, p.canvas.getWidth());
		assertEquals(1024, p.canvas.getHeight());

		// A circuit smaller than the applet takes the applet's own size.
		p = start(Map.of("circuit_width", "100", "circuit_height", "100"));
		assertEquals(p.getWidth(), p.canvas.getWidth());
		assertEquals(p.getHeight(), p.canvas.getHeight());
	}

	@Test
	void keysScrollTheView() {
		CircuitCanvas c = start(Map.of("circuit_width", "2000", "circuit_height", "1500")).canvas;
		ScrollPane sp = (ScrollPane) c.getParent();
		// Plain arrows scroll 10 pixels and Ctrl+arrows 100: right then Ctrl+down give (10,100).
		key(c, KeyEvent.VK_RIGHT, 0);
		key(c, KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK);
		assertEquals(new Point(10, 100), sp.getScrollPosition());
		// Ctrl+left from x=10 stops at 0, and up takes y from 100 to 90.
		key(c, KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK);
		key(c, KeyEvent.VK_UP, 0);
		assertEquals(new Point(0, 90), sp.getScrollPosition());
		// End and Page Down reach the far edges, where the position is the circuit size minus the
		// viewport.
		key(c, KeyEvent.VK_END, 0);
		key(c, KeyEvent.VK_PAGE_DOWN, 0);
		Point end = sp.getScrollPosition();
		assertEquals(2000 - sp.getViewportSize().width, end.x);
		assertEquals(1500 - sp.getViewportSize().height, end.y);
		key(c, KeyEvent.VK_HOME, 0);
		key(c, KeyEvent.VK_PAGE_UP, 0);
		assertEquals(new Point(0, 0), sp.getScrollPosition());
	}

	@Test
	void menuAndMapToggleAndAMapClickScrolls() throws Exception {
		CircuitCanvas c = start(Map.of("circuit_width", "2000", "circuit_height", "1500")).canvas;
		ScrollPane sp = (ScrollPane) c.getParent();
		// The map is laid out when the canvas draws a frame, as after a paint or a mouse move.
		for (int i = 0; i < 100 && c.mapy == 0; i++) {
			c.redraw();
			Thread.sleep(20);
		}
		assertEquals(200, c.mapw);
		// A click 100 pixels into the 200-wide map centres the view on x=1000 of the 2000-wide
		// circuit, so one map pixel stands for 10 here; y=70 likewise gives 700.
		int x = c.mapx + 100, y = c.mapy + 70;
		c.mousePressed(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
		Point pos = sp.getScrollPosition();
		assertEquals(1000, pos.x + sp.getWidth() / 2);
		assertEquals(700, pos.y + sp.getHeight() / 2);

		// P hides the map and M the menu.
		key(c, KeyEvent.VK_P, 0);
		assertFalse(c.showMap);
		key(c, KeyEvent.VK_M, 0);
		assertFalse(c.showMenu);
		// With the menu hidden nothing is hovered near its corner; once M shows it again, the
		// first menu button is hovered there.
		c.mouseMoved(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, pos.x + 100, pos.y + 60, 0, false));
		assertNull(c.getHoverClip());
		key(c, KeyEvent.VK_M, 0);
		c.mouseMoved(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, pos.x + 100, pos.y + 61, 0, false));
		assertSame(c.buttonClips.get(0), c.getHoverClip());
	}
}
