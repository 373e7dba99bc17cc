import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on: pins and wires carry the states, each component computes its outputs.
 */
class ComposantTest {

	static boolean out(Composant c) {
		return c.pin_out.get(0).isOn();
	}

	/** Notes, for each change of the pin, whether the event thread or the test's own thread made it. */
	static List<Boolean> changesOnEventOrTestThread(Pin pin) {
		Thread test = Thread.currentThread();
		List<Boolean> seen = new ArrayList<>();
		pin.addPinListener(new Pin.PinListener() {
			public void stateChanged(Pin p) { seen.add(EventQueue.isDispatchThread() || Thread.currentThread() == test); }
			public boolean askState(Pin p) { return false; }
			public void disposed(Pin p) {}
		});
		return seen;
	}

	@Test
	void wiresCarryStatesBetweenPins() throws Exception {
		Pin out1 = new Pin(true), out2 = new Pin(true), in1 = new Pin(), in2 = new Pin(), in3 = new Pin();
		new Liaison(out1, in1);
		new Liaison(out1, in2);
		out1.setState(true);
		assertTrue(in1.isOn());
		assertTrue(in2.isOn());

		// An input fed by two outputs stays on while either is; a wire works from either end.
		new Liaison(in1, out2);
		out2.setState(true);
		out1.setState(false);
		assertTrue(in1.isOn());
		assertFalse(in2.isOn());
		out2.setState(false);
		assertFalse(in1.isOn());

		// A wire to an output already on turns the input on; removing it turns the input off.
		out1.setState(true);
		Liaison l = new Liaison(out1, in3);
		assertTrue(in3.isOn());
		l.Dispose();
		assertFalse(in3.isOn());
		assertTrue(out1.isOn());
	}

	@Test
	void gatesFollowTheirTruthTables() {
		for (int on = 0; on <= 3; on++) {
			Composant et = new Et(3, 1), ou = new Ou(3, 1), xor = new Xor(3, 1), not = new Not(3, 1);
			for (Composant c : new Composant[] { et, ou, xor, not })
				for (int i = 0; i < on; i++)
					c.pin_in.get(i).setState(true);
			assertEquals(on == 3, out(et), on + " on");
			assertEquals(on > 0, out(ou), on + " on");
			assertEquals(on == 1, out(xor), on + " on");
			assertEquals(on == 0, out(not), on + " on");
		}
		Sortie s = new Sortie();
		s.pin_in.get(0).setState(true);
		assertTrue(out(s));
		s.pin_in.get(0).setState(false);
		assertFalse(out(s));
	}

	@Test
	void anImpulseSetsAndClearsABascule() throws Exception {
		Impulse set = new Impulse(1, 1), clear = new Impulse(1, 1);
		Bascule b = new Bascule(2);
		new Liaison(set.pin_out.get(0), b.pin_in.get(0));
		new Liaison(clear.pin_out.get(0), b.pin_in.get(1));
		set.pin_in.get(0).setState(true);
		assertTrue(out(b));
		assertTrue(b.pin_out.get(1).isOn());
		set.pin_in.get(0).setState(false);
		assertTrue(out(b));
		clear.pin_in.get(0).setState(true);
		assertFalse(out(b));
	}

	@Test
	void tempoDelaysEachChangeOfTheOrOfItsInputs() throws Exception {
		Tempo t = new Tempo(2, 1);
		List<Boolean> seen = changesOnEventOrTestThread(t.pin_out.get(0));
		Thread.sleep(1100);
		t.pin_in.get(0).setState(true);
		t.pin_in.get(1).setState(true);
		Thread.sleep(300);
		t.pin_in.get(0).setState(false);
		Thread.sleep(900);
		assertTrue(out(t));
		t.pin_in.get(1).setState(false);
		Thread.sleep(700);
		assertTrue(out(t));
		Thread.sleep(500);
		assertFalse(out(t));
		// The delayed results land on the event thread, not beside it.
		assertEquals(List.of(true, true), seen);
	}

	@Test
	void cycleKeepsBlinkingWhileAnyInputIsOn() throws Exception {
		Cycle c = new Cycle(2, 1);
		List<Boolean> seen = changesOnEventOrTestThread(c.pin_out.get(0));
		c.pin_in.get(0).setState(true);
		c.pin_in.get(1).setState(true);
		c.pin_in.get(0).setState(false);
		Thread.sleep(300);
		assertTrue(out(c));
		Thread.sleep(1000);
		assertFalse(out(c));
		Thread.sleep(1000);
		assertTrue(out(c));
		c.pin_in.get(1).setState(false);
		assertFalse(out(c));
		// Each blink lands on the event thread, not beside it.
		assertEquals(List.of(true, true, true, true), seen);
	}
}
