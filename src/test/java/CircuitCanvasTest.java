/*
 * Drives a fresh CircuitCanvas only through its mouse and key handler methods, with no window, and
 * checks the clips, selection, pinning state, cursor and pin states that result. Helpers build
 * synthetic events: click replays move, press, release and click in order, and place moves the
 * mouse before the key so the new element lands under it. Wires are made by dragging between pin
 * centres computed from each GPin's offset in its parent. The tests that sleep check timed
 * components, so their sleeps leave margins on both sides of the changes they expect.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of the canvas, driven through its own mouse and key handlers.
 */
class CircuitCanvasTest {

	/**
	 * Extended modifier masks; tests pass them as the modifiers argument of the synthetic events.
	 */
	static final int CTRL = InputEvent.CTRL_DOWN_MASK, SHIFT = InputEvent.SHIFT_DOWN_MASK;

	CircuitCanvas c;

	@BeforeEach
	void setUp() {
		// A new canvas per test, so every test starts with no clips; the count of 10 in the first
		// test relies on this.
		c = new CircuitCanvas();
		// Sized explicitly because the canvas is never laid out by a container here; every
		// coordinate used below must fall inside these 1024 by 1024 pixels.
		c.setSize(1024, 1024);
	}

	@AfterEach
	void tearDown() {
		c.Dispose();
	}

	MouseEvent mouse(int id, int x, int y, int modifiers) {
		// Every event comes from the canvas with button 1, a click count of 1, no popup trigger
		// and a zero timestamp; only the modifiers vary.
		return new MouseEvent(c, id, 0, modifiers, x, y, 1, false, MouseEvent.BUTTON1);
	}

	void move(int x, int y) {
		c.mouseMoved(mouse(MouseEvent.MOUSE_MOVED, x, y, 0));
	}

	void press(int x, int y, int modifiers) {
		c.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x, y, modifiers));
	}

	void drag(int x, int y) {
		c.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, x, y, 0));
	}

	void release(int x, int y) {
		c.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x, y, 0));
	}

	/**
	 * The move comes first because, as the hover test shows, moving sets the hover clip, so the
	 * press then acts on what lies under the point.
	 */
	void click(int x, int y, int modifiers) {
		move(x, y);
		press(x, y, modifiers);
		release(x, y);
		c.mouseClicked(mouse(MouseEvent.MOUSE_CLICKED, x, y, modifiers));
	}

	void key(int code, int modifiers) {
		// Only a key press is sent, with no typed or released event, so the canvas must act on the
		// press alone.
		c.keyPressed(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
	}

	/**
	 * Keys place at the last mouse position, hence the move first; the new element is read back as
	 * the last clip.
	 */
	GCircuitElement place(int code, int x, int y) {
		move(x, y);
		key(code, 0);
		return last();
	}

	GCircuitElement last() {
		// Precondition: the newest clip is a circuit element, as right after place; after a wire
		// drag the last clip is a GLiaison, which is why wires() is used there.
		return (GCircuitElement) c.clips.get(c.clips.size() - 1);
	}

	Point centre(GPin gp) {
		// Pin coordinates are relative to the parent element, so the parent's position is added
		// before taking the middle: a parent at (250,270) with a 10 by 10 pin at (0,20) gives
		// (255,295).
		return new Point(gp.parent.x + gp.x + gp.width / 2, gp.parent.y + gp.y + gp.height / 2);
	}

	List<GLiaison> wires() {
		List<GLiaison> wires = new ArrayList<>();
		// Iterates over a copy and keeps clip order, so the newest wire is last in the result.
		for (Clip clp : new ArrayList<>(c.clips))
			if (clp instanceof GLiaison)
				wires.add((GLiaison) clp);
		return wires;
	}

	/** Drags from pin a to pin b and returns the pinning state seen over b. */
	CircuitCanvas.PINNING dragWire(GPin a, GPin b) {
		Point pa = centre(a), pb = centre(b);
		move(pa.x, pa.y);
		press(pa.x, pa.y, 0);
		// An intermediate drag point between the pins, 3 pixels below a's centre, checks that the
		// pinning state is NONE while over no pin.
		drag((pa.x + pb.x) / 2, pa.y + 3);
		assertEquals(CircuitCanvas.PINNING.NONE, c.allowedPinning);
		drag(pb.x, pb.y);
		// Read before the release, while the pointer is still over b.
		CircuitCanvas.PINNING seen = c.allowedPinning;
		release(pb.x, pb.y);
		return seen;
	}

	GLiaison wire(GPin a, GPin b) {
		// A successful drag appends a GLiaison whose link runs from the pin dragged from, as A, to
		// the pin dropped on, as B.
		assertEquals(CircuitCanvas.PINNING.ALLOWED, dragWire(a, b));
		GLiaison w = wires().get(wires().size() - 1);
		assertSame(a.pin, w.link.getA());
		assertSame(b.pin, w.link.getB());
		return w;
	}

	void toggle(GCircuitElement in) {
		// The point 40 pixels in from the element's corner is inside its body; the hover test
		// shows the hand cursor there.
		click(in.x + 40, in.y + 40, 0);
	}

	/** Places an Entrée, the component of the key and a Sortie in a row, wired; returns the Entrée and the Sortie. */
	GCircuitElement[] inputThroughToLamp(int key) {
		GCircuitElement in = place(KeyEvent.VK_Q, 300, 300), gate = place(key, 550, 300);
		GCircuitElement out = place(KeyEvent.VK_S, 800, 300);
		wire(in.gpins.get(0), gate.gpins.get(0));
		// The component's last pin is used as its output and its first as an input.
		wire(gate.gpins.get(gate.gpins.size() - 1), out.gpins.get(0));
		return new GCircuitElement[] { in, out };
	}

	static boolean lamp(GCircuitElement out) {
		// Reads the lamp's input pin, the one the wire drives.
		return ((Sortie) out.ce).pin_in.get(0).isOn();
	}

	@Test
	void keysPlaceEachComponentOnTheMouse() {
		int[] keys = { KeyEvent.VK_Q, KeyEvent.VK_A, KeyEvent.VK_O, KeyEvent.VK_N, KeyEvent.VK_X, KeyEvent.VK_T,
				KeyEvent.VK_I, KeyEvent.VK_C, KeyEvent.VK_B, KeyEvent.VK_S };
		Class<?>[] kinds = { Entree.class, Et.class, Ou.class, Not.class, Xor.class, Tempo.class, Impulse.class,
				Cycle.class, Bascule.class, Sortie.class };
		for (int i = 0; i < keys.length; i++) {
			// Each element is centred on the mouse point, 60 pixels apart from x=300 to x=840.
			GCircuitElement gce = place(keys[i], 300 + 60 * i, 500);
			assertSame(kinds[i], gce.ce.getClass());
			assertEquals(300 + 60 * i, gce.x + gce.width / 2);
			assertEquals(500, gce.y + gce.height / 2);
		}
		// The Entrée clip is a GIn and the Sortie a GOut; the other kinds are checked only through
		// the class of ce.
		assertTrue(c.clips.get(0) instanceof GIn);
		assertTrue(last() instanceof GOut);
		assertEquals(10, c.clips.size());
	}

	@Test
	void menuButtonPlacesItsComponentAlsoWhenScrolled() {
		click(125, 90, 0); // Porte OU
		Button ou = c.buttonClips.get(1);
		assertTrue(ou.selected);
		// With the button selected, a click on empty canvas places its component centred on the
		// click.
		click(600, 600, 0);
		assertTrue(last().ce instanceof Ou);
		assertEquals(600, last().x + last().width / 2);

		// After Escape the same kind of click places nothing, so the clip count stays at 1.
		key(KeyEvent.VK_ESCAPE, 0);
		assertFalse(ou.selected);
		click(600, 800, 0);
		assertEquals(1, c.clips.size());

		// The ScrollPane moves its child; the menu is drawn in the visible corner.
		c.setLocation(0, -200);
		// The button drawn at y=60 in the visible corner now sits at y=260 in canvas coordinates,
		// 200 pixels down.
		click(125, 200 + 60, 0); // Porte ET
		assertTrue(c.buttonClips.get(0).selected);
		// A second click on a selected button deselects it.
		click(125, 200 + 60, 0);
		assertFalse(c.buttonClips.get(0).selected);
		click(125, 200 + 330, 0); // Sortie
		click(700, 700, 0);
		assertTrue(last() instanceof GOut);
		assertEquals(700, last().y + last().height / 2);
	}

	@Test
	void functionKeysSetThePinCountsOfLaterGates() {
		// F3 sets the input count and Ctrl+F2 the output count of gates placed afterwards, giving
		// an Et with 3 inputs and 2 outputs.
		key(KeyEvent.VK_F3, 0);
		key(KeyEvent.VK_F2, CTRL);
		GCircuitElement et = place(KeyEvent.VK_A, 500, 500);
		assertEquals(3, et.ce.pin_in.size());
		assertEquals(2, et.ce.pin_out.size());
		key(KeyEvent.VK_F10, 0);
		assertEquals(10, place(KeyEvent.VK_O, 700, 500).ce.pin_in.size());
		// The Not placed after F10 still has one input, so the count from F10 does not reach it.
		assertEquals(1, place(KeyEvent.VK_N, 700, 800).ce.pin_in.size());
	}

	@Test
	void dragBetweenPinsMakesAWireUnlessRefusedOrMissed() throws Exception {
		GCircuitElement in = place(KeyEvent.VK_Q, 300, 300);
		GCircuitElement et = place(KeyEvent.VK_A, 600, 400);
		// The wire's own position is the centre of the pin it starts from.
		GLiaison w = wire(in.gpins.get(0), et.gpins.get(0));
		assertEquals(centre(in.gpins.get(0)), new Point(w.x, w.y));

		// A drag from the Et's pin 2 onto the Entrée's pin is refused, and the count of 1 below
		// shows it adds no wire.
		assertEquals(CircuitCanvas.PINNING.NOTALLOWED, dragWire(et.gpins.get(2), in.gpins.get(0)));
		Point out = centre(et.gpins.get(2));
		move(out.x, out.y);
		press(out.x, out.y, 0);
		// A drop at (900,900), on no pin, also adds no wire and leaves pinning off.
		drag(900, 900);
		release(900, 900);
		assertEquals(1, wires().size());
		assertFalse(c.pinning);
	}

	@Test
	void clickOrSpaceSwitchesAnInput() throws Exception {
		GCircuitElement in = place(KeyEvent.VK_Q, 300, 300);
		GCircuitElement out = place(KeyEvent.VK_S, 600, 300);
		wire(in.gpins.get(0), out.gpins.get(0));
		// Switching the input on lights the lamp, and the Sortie's own output follows its input.
		toggle(in);
		assertTrue(((GIn) in).on);
		assertTrue(lamp(out));
		assertTrue(((Sortie) out.ce).pin_out.get(0).isOn());
		// With a single input on the canvas, Space switches that input back off.
		key(KeyEvent.VK_SPACE, 0);
		assertFalse(lamp(out));
	}

	@Test
	void wiredGatesComputeTheirLogic() throws Exception {
		GCircuitElement a = place(KeyEvent.VK_Q, 300, 200), b = place(KeyEvent.VK_Q, 300, 500);
		GCircuitElement[] gates = { place(KeyEvent.VK_A, 550, 100), place(KeyEvent.VK_O, 550, 300),
				place(KeyEvent.VK_X, 550, 500), place(KeyEvent.VK_N, 550, 700) };
		GCircuitElement[] lamps = new GCircuitElement[4];
		for (int i = 0; i < 4; i++) {
			// Each lamp sits level with its gate's centre.
			lamps[i] = place(KeyEvent.VK_S, 850, gates[i].y + gates[i].height / 2);
			wire(a.gpins.get(0), gates[i].gpins.get(0));
			// The fourth gate is wired from a only.
			if (i < 3)
				wire(b.gpins.get(0), gates[i].gpins.get(1));
			wire(gates[i].gpins.get(gates[i].gpins.size() - 1), lamps[i].gpins.get(0));
		}
		// A row a step, a b = 00, 10, 11, 01; a column a gate: Et, Ou, Xor, Non(a).
		boolean[][] expected = {
				{ false, false, false, true }, { false, true, true, false },
				{ true, true, false, false }, { false, true, true, true } };
		// Toggling a, then b, then a changes one input per step, walking through the rows of the
		// table.
		GCircuitElement[] steps = { null, a, b, a };
		for (int s = 0; s < 4; s++) {
			if (steps[s] != null)
				toggle(steps[s]);
			for (int i = 0; i < 4; i++)
				assertEquals(expected[s][i], lamp(lamps[i]), "step " + s + " gate " + i);
		}
	}

	@Test
	void tempoFollowsItsInputsOneSecondLater() throws Exception {
		GCircuitElement[] row = inputThroughToLamp(KeyEvent.VK_T);
		GCircuitElement in = row[0], out = row[1];
		// A new Tempo sets its outputs from its inputs one second after it is made.
		Thread.sleep(1100);
		// Checked 600 ms and 1400 ms after the toggle: off then on, a 400 ms margin either side of
		// one second.
		toggle(in);
		Thread.sleep(600);
		assertFalse(lamp(out));
		Thread.sleep(800);
		assertTrue(lamp(out));
	}

	@Test
	void impulsePulsesOnEachInputChange() throws Exception {
		GCircuitElement[] row = inputThroughToLamp(KeyEvent.VK_I);
		GCircuitElement in = row[0], out = row[1];
		// The listener records every change of the lamp's input, so a pulse too short to catch by
		// polling is still seen.
		List<Boolean> seen = new ArrayList<>();
		((Sortie) out.ce).pin_in.get(0).addPinListener(new Pin.PinListener() {
			public void stateChanged(Pin pin) { seen.add(pin.isOn()); }
			public boolean askState(Pin pin) { return false; }
			public void disposed(Pin pin) {}
		});
		toggle(in);
		toggle(in);
		// Each toggle, on then off, gives a full on-off pulse, so two toggles record four changes
		// ending off.
		assertEquals(List.of(true, false, true, false), seen);
		assertFalse(lamp(out));
	}

	@Test
	void cycleBlinksWhileAnInputIsOnAndStopsOff() throws Exception {
		GCircuitElement[] row = inputThroughToLamp(KeyEvent.VK_C);
		GCircuitElement in = row[0], out = row[1];
		toggle(in);
		// Checked at 300, 1300 and 2300 ms after the toggle: on, off, on, one change per second.
		Thread.sleep(300);
		assertTrue(lamp(out));
		Thread.sleep(1000);
		assertFalse(lamp(out));
		Thread.sleep(1000);
		assertTrue(lamp(out));
		// Switching the input off darkens the lamp at once, and it is still off 1200 ms later.
		toggle(in);
		assertFalse(lamp(out));
		Thread.sleep(1200);
		assertFalse(lamp(out));
	}

	@Test
	void basculeIsSetByOnClearedByOffAndHolds() throws Exception {
		GCircuitElement on = place(KeyEvent.VK_Q, 300, 200), off = place(KeyEvent.VK_Q, 300, 500);
		GCircuitElement bascule = place(KeyEvent.VK_B, 550, 350);
		GCircuitElement out = place(KeyEvent.VK_S, 800, 350);
		wire(on.gpins.get(0), bascule.gpins.get(0));
		wire(off.gpins.get(0), bascule.gpins.get(1));
		wire(bascule.gpins.get(2), out.gpins.get(0));
		// The wire from the input named on goes to the pin named On.
		assertEquals("On", bascule.gpins.get(0).pin.name);
		toggle(on);
		assertTrue(lamp(out));
		// Switching on back off leaves the lamp lit, so the state holds; off then clears it and
		// switching off back does not relight it.
		toggle(on);
		assertTrue(lamp(out));
		toggle(off);
		assertFalse(lamp(out));
		toggle(off);
		assertFalse(lamp(out));
	}

	@Test
	void keyOneBuildsALatchFromGates() {
		move(500, 500);
		key(KeyEvent.VK_1, 0);
		int nots = 0, ets = 0;
		// Wires are skipped and every other clip is cast to GCircuitElement.
		for (Clip clp : c.clips)
			if (!(clp instanceof GLiaison)) {
				nots += ((GCircuitElement) clp).ce instanceof Not ? 1 : 0;
				ets += ((GCircuitElement) clp).ce instanceof Et ? 1 : 0;
			}
		assertEquals(4, nots);
		assertEquals(2, ets);
		assertEquals(6, wires().size());
		// Cross-coupled: exactly one of the two Et gates is on.
		List<Boolean> etOut = new ArrayList<>();
		for (Clip clp : c.clips)
			if (clp instanceof GCircuitElement && ((GCircuitElement) clp).ce instanceof Et)
				etOut.add(((GCircuitElement) clp).ce.pin_out.get(0).isOn());
		// The two Et outputs differ, so the pair has settled in one state instead of both on or
		// both off.
		assertNotEquals(etOut.get(0), etOut.get(1));
	}

	@Test
	void selectByClickCtrlClickRectangleAndKeys() throws Exception {
		GCircuitElement et = place(KeyEvent.VK_A, 400, 300), ou = place(KeyEvent.VK_O, 700, 300);
		GCircuitElement q1 = place(KeyEvent.VK_Q, 400, 600), q2 = place(KeyEvent.VK_Q, 700, 600);
		// A plain click selects only the element under it; Ctrl+click adds ou and Ctrl+click on et
		// removes it again.
		click(400, 300, 0);
		assertEquals(List.of(et), c.selectedClips);
		assertTrue(et.isSelected());
		click(700, 300, CTRL);
		click(400, 300, CTRL);
		assertEquals(List.of(ou), c.selectedClips);

		// A rectangle from (300,200) to (800,450) holds the two gates centred at y=300 but not the
		// inputs at y=600.
		move(300, 200);
		press(300, 200, 0);
		drag(800, 450);
		release(800, 450);
		assertEquals(Set.of(et, ou), new HashSet<>(c.selectedClips));

		// Ctrl+A selects every clip, in the same order as clips.
		key(KeyEvent.VK_A, CTRL);
		assertEquals(c.clips, c.selectedClips);

		// Clicks bring elements to the front, so Tab follows the current order of the clips.
		c.selectedClips.clear();
		// The focus manager must leave Tab unconsumed; only then is it sent to keyPressed
		// directly, as a press reaching the canvas.
		KeyEvent tab = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t');
		KeyboardFocusManager.getCurrentKeyboardFocusManager().processKeyEvent(c, tab);
		assertFalse(tab.isConsumed(), "Tab is taken for focus traversal");
		c.keyPressed(tab);
		// With nothing selected Tab picks clip 0, D steps forward to clip 1, Shift+Tab back to 0,
		// and Shift+D from 0 wraps to clip 3, the last of the four.
		assertEquals(List.of(c.clips.get(0)), c.selectedClips);
		key(KeyEvent.VK_D, 0);
		assertEquals(List.of(c.clips.get(1)), c.selectedClips);
		key(KeyEvent.VK_TAB, SHIFT);
		assertEquals(List.of(c.clips.get(0)), c.selectedClips);
		key(KeyEvent.VK_D, SHIFT);
		assertEquals(List.of(c.clips.get(3)), c.selectedClips);

		// F steps through the inputs only, q1 then q2; Shift+F goes back to q1 and from there
		// wraps to q2.
		key(KeyEvent.VK_F, 0);
		assertEquals(List.of(q1), c.selectedClips);
		key(KeyEvent.VK_F, 0);
		assertEquals(List.of(q2), c.selectedClips);
		key(KeyEvent.VK_F, SHIFT);
		assertEquals(List.of(q1), c.selectedClips);
		key(KeyEvent.VK_F, SHIFT);
		assertEquals(List.of(q2), c.selectedClips);
	}

	@Test
	void draggingMovesAllSelectedAndReroutesWires() throws Exception {
		GCircuitElement et = place(KeyEvent.VK_A, 400, 300), ou = place(KeyEvent.VK_O, 700, 500);
		GLiaison w = wire(et.gpins.get(2), ou.gpins.get(0));
		click(400, 300, 0);
		click(700, 500, CTRL);
		// The drag goes (20,10) then (30,30), and both selected elements end 50,40 from their
		// start, so the steps add up.
		Point etAt = new Point(et.x, et.y), ouAt = new Point(ou.x, ou.y);
		move(400, 300);
		press(400, 300, 0);
		drag(420, 310);
		drag(450, 340);
		release(450, 340);
		assertEquals(new Point(etAt.x + 50, etAt.y + 40), new Point(et.x, et.y));
		assertEquals(new Point(ouAt.x + 50, ouAt.y + 40), new Point(ou.x, ou.y));
		assertEquals(centre(et.gpins.get(2)), new Point(w.x, w.y));
	}

	@Test
	void draggingAnInnerSegmentReshapesTheWire() throws Exception {
		GCircuitElement in = place(KeyEvent.VK_Q, 300, 300), et = place(KeyEvent.VK_A, 800, 600);
		GLiaison w = wire(in.gpins.get(0), et.gpins.get(0));
		Point end = centre(et.gpins.get(0));
		// The middle segment is horizontal, at height y + lengths[1].
		int x = w.x + w.lengths[0] + w.lengths[2] / 2, y = w.y + w.lengths[1];
		int before = w.lengths[1];
		move(x, y);
		assertSame(w, c.getHoverClip());
		// The vertical resize cursor marks a segment that moves only up or down.
		assertEquals(Cursor.N_RESIZE_CURSOR, c.getCursor().getType());
		press(x, y, 0);
		// Only the vertical part counts: the net 60 pixels up shortens lengths[1] by 60, and the
		// 30 sideways are ignored.
		drag(x + 30, y - 20);
		drag(x + 30, y - 60);
		release(x + 30, y - 60);
		assertEquals(before - 60, w.lengths[1]);
		// The far end, rebuilt from the start and all five lengths, stays on the Et's pin, so the
		// other segments take up the change.
		assertEquals(end, new Point(w.x + w.lengths[0] + w.lengths[2] + w.lengths[4], w.y + w.lengths[1] + w.lengths[3]));

		// The first vertical segment moves sideways.
		x = w.x + w.lengths[0];
		y = w.y + w.lengths[1] / 2;
		int first = w.lengths[0];
		move(x, y);
		press(x, y, 0);
		// A vertical segment takes only the x part: 25 pixels left shrinks lengths[0] by 25 and
		// the end stays put.
		drag(x - 25, y + 40);
		release(x - 25, y + 40);
		assertEquals(first - 25, w.lengths[0]);
		assertEquals(end, new Point(w.x + w.lengths[0] + w.lengths[2] + w.lengths[4], w.y + w.lengths[1] + w.lengths[3]));
	}

	@Test
	void deleteRemovesTheSelectionWithItsWires() throws Exception {
		GCircuitElement in = place(KeyEvent.VK_Q, 300, 300), et = place(KeyEvent.VK_A, 600, 300);
		GCircuitElement out = place(KeyEvent.VK_S, 900, 300);
		wire(in.gpins.get(0), et.gpins.get(0));
		wire(in.gpins.get(0), et.gpins.get(1));
		wire(et.gpins.get(2), out.gpins.get(0));
		toggle(in);
		assertTrue(lamp(out));
		// F selects the only input, and Delete removes it with both its wires, leaving the wire
		// from the Et to the Sortie.
		key(KeyEvent.VK_F, 0);
		key(KeyEvent.VK_DELETE, 0);
		assertFalse(c.clips.contains(in));
		assertEquals(1, wires().size());
		// The removed wires leave the Et's input off, and the lamp goes off with it.
		assertFalse(et.ce.pin_in.get(0).isOn());
		assertFalse(lamp(out));
		assertTrue(c.selectedClips.isEmpty());
	}

	@Test
	void hoverNamesTheElementOrPinAndSetsTheCursor() {
		GCircuitElement in = place(KeyEvent.VK_Q, 300, 300), et = place(KeyEvent.VK_A, 600, 300);
		// A point on no clip gives no hover clip and the default cursor.
		move(300, 700);
		assertNull(c.getHoverClip());
		assertEquals(Cursor.DEFAULT_CURSOR, c.getCursor().getType());
		// Over the input's body the cursor is a hand; over the Et it is the move cursor.
		move(in.x + 40, in.y + 40);
		assertSame(in, c.getHoverClip());
		assertTrue(in.isHover());
		assertEquals(Cursor.HAND_CURSOR, c.getCursor().getType());
		move(600, 300);
		assertTrue(et.isHover());
		assertEquals(Cursor.MOVE_CURSOR, c.getCursor().getType());
		// Over a pin the hover clip is the GPin itself, named In 2 for the Et's second pin, with a
		// crosshair cursor.
		Point pin = centre(et.gpins.get(1));
		move(pin.x, pin.y);
		assertSame(et.gpins.get(1), c.getHoverClip());
		assertEquals("In 2", et.gpins.get(1).pin.name);
		assertEquals(Cursor.CROSSHAIR_CURSOR, c.getCursor().getType());
	}
}
