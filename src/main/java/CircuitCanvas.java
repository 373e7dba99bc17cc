/*
 * Edits a logic-circuit diagram: mouse and key handlers change the shared clips and selectedClips
 * lists, and a background thread draws frames on request. Each mouse event first goes through
 * mouseMoved, which finds hoverClip by testing menu buttons, then clips from the end of the list
 * down. Press, drag and release then branch on the type of hoverClip to select, move, draw a wire
 * or drag a selection rectangle. The pinning and selectionning flags, dragRect and the drag points
 * are set on the event thread and read by the draw thread to paint the overlays. Links are kept
 * together at the front of clips, and new elements are placed centred on lastME.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;

// un thread qui affiche les portes
// en premier plan par dessus les liaisons
// affiche les sélection lors du draggage: un rectangle
// gére la sélection UNIQUE d'une porte ou PLUSIEURS des portes
// affiche la PINNING ligne lors de l'establishissement d'une liaison
// affiche la map

public class CircuitCanvas extends HWCanvas {
	private static final long serialVersionUID = 1L;

	private Font font;

	/**
	 * State of a wire being dragged: NONE when not over a pin, NOTALLOWED over a pin when both
	 * pins are outputs, ALLOWED otherwise; it picks the drag line colour (blue, red, green).
	 */
	public enum PINNING {
		NONE, ALLOWED, NOTALLOWED;
	}
	// selection
	Rectangle dragRect = new Rectangle();
	/**
	 * may_selectionning marks a press on empty space, and selectionning becomes true only once
	 * that press is dragged, so a plain click draws no rectangle.
	 */
	boolean selectionning = false, may_selectionning = false;

	// liaison
	boolean pinning = false;
	/**
	 * Pin the wire being drawn starts from.
	 */
	GPin gpinA;
	PINNING allowedPinning;
	/**
	 * dragPoint1 is the press point, or the start pin centre while wiring; dragPoint2 is the
	 * latest drag point, used as the base for each move delta.
	 */
	Point dragPoint1, dragPoint2;

	// menu
	ArrayList<Button> buttonClips = new ArrayList<Button>();
	/**
	 * Last mouse event seen by move or drag; elements made from keys are placed at its position.
	 */
	MouseEvent lastME;
	/**
	 * Input and output counts given to new gates, set with F1 to F10 (with Ctrl for outputs).
	 */
	int n_in = 2, n_out = 1;

	/**
	 * Buttons must stay in this order, because mouseReleased maps a button's index 0 to 9 to the
	 * element it creates.
	 */
	public CircuitCanvas() {
		font = new Font("ARIAL", Font.PLAIN, 18);
		// Tab and Shift+Tab reach keyPressed instead of moving the focus.
		setFocusTraversalKeysEnabled(false);
		addButton("Porte ET (a)");
		addButton("Porte OU (o)");
		addButton("Porte NON (n)");
		addButton("Porte XOR (x)");
		addButton("Porte Tempo (t)");
		addButton("Porte Impulse (i)");
		addButton("Porte Cycle (c)");
		addButton("Porte Bascule (b)");
		addButton("Entrée (q)");
		addButton("Sortie (s)");
		refresh_thread.start();
	}

	@Override
	public void Dispose() {
		if (isDisposed)
			return;
		if (refresh_thread != null) {
			refresh_thread.interrupt();
			refresh_thread = null;
		}
		selectedClips.clear();
		buttonClips.clear();
		hoverClip = null;
		super.Dispose();
	}

	/**
	 * redrawing is written by the draw thread and read on the event thread; each permit in sem
	 * asks for one frame.
	 */
	volatile boolean redrawing = false;
	Semaphore sem = new Semaphore(0);

	@Override
	public void redraw() {
		if (isDisposed)
			return;
		// Calls made while a frame is being drawn are dropped when another frame is already due,
		// so the last change is always drawn. Calls between frames each add a permit, so several
		// calls queued before the thread wakes give one extra pass each.
		if (redrawing && sem.availablePermits() > 0)
			return;
		// Keeps keyboard focus on the canvas so keyPressed goes on receiving keys after mouse
		// actions.
		requestFocus();
		sem.release();
	}

	/**
	 * Draws one frame per permit taken from sem. The base drawing comes first, then the overlays
	 * on top of it, and refresh() shows the result. The interrupt from Dispose ends it.
	 */
	Thread refresh_thread = new Thread() {
		@Override
		public void run() {
			while (!isDisposed) {
				try {
					sem.acquire();
				} catch (InterruptedException e) {
					return;
				}
				// With no graphics yet, the permit is used up and no frame is drawn.
				if (g == null)
					continue;
				redrawing = true;
				try {
					// While this pause runs, redrawing is true, so a burst of changes adds at most
					// one more pending frame.
					Thread.sleep(15);
				} catch (InterruptedException e) {
					return;
				}
				redraw(false);
				// Wiring takes priority over the selection rectangle; both overlays use alpha 50
				// so the diagram shows through.
				if (pinning) {
					if (allowedPinning == PINNING.ALLOWED)
						g.setColor(new Color(50, 255, 50, 50));
					else if (allowedPinning == PINNING.NONE)
						g.setColor(new Color(50, 50, 255, 50));
					else
						g.setColor(new Color(255, 50, 50, 50));
					g.setStroke(GLiaison.stroke);
					g.drawLine(dragPoint1.x, dragPoint1.y, dragPoint2.x, dragPoint2.y);
				} else if (selectionning) {
					g.setColor(new Color(50, 50, 255, 50));
					g.fillRect(dragRect.x, dragRect.y, dragRect.width, dragRect.height);
				}
				// Buttons are drawn at the negated canvas offset so the menu stays fixed in the
				// visible area while scrolling; any exception from them is ignored and the frame
				// goes on.
				try {
					if (showMenu)
						for (Button draw : buttonClips)
							draw.repaint(g, -getX(), -getY());
				} catch (Exception e) {
				}

				if (showMap)
					createMap();

				g.setColor(Color.GRAY);
				g.setFont(font);
				// Drawn in canvas coordinates, so this text scrolls with the content.
				g.drawString("Paul Durand - Projet portes logiques", 10, 25);
				g.setColor(Color.WHITE);
				refresh();
				redrawing = false;
			}
		}
	};

	/**
	 * Map geometry of the last drawn frame; mousePressed and mouseMoved hit-test against it.
	 */
	int mapx, mapy, mapw, maph;
	int map_size = 10;

	/**
	 * Draws a minimap at 1/map_size scale in the lower left of the visible area, for example a
	 * 2000x1500 canvas gives a 200x150 map placed 20 px from the left and 40 px above the bottom
	 * of the viewport.
	 */
	public void createMap() {
		mapw = getWidth() / map_size;
		maph = getHeight() / map_size;
		g.setColor(new Color(200, 200, 255, 100));
		mapx = -getX() + 20;
		mapy = getParent().getHeight() - maph - getY() - 40;

		g.fillRect(mapx - 10, mapy - 10, mapw + 20, maph + 20);
		// draw clips
		try {
			// Link positions are treated as centres, so half the size is subtracted; other clips
			// use x and y as the top-left corner.
			for (Clip draw : clips) {
				if (draw.getImage() != null)
					if (draw instanceof GLiaison)
						g.drawImage(draw.getImage(),
								mapx + (draw.x - draw.width / 2) / map_size, mapy + (draw.y - draw.height / 2) / map_size,
								draw.width / map_size, draw.height / map_size, null);					
					else
						g.drawImage(draw.getImage(), mapx + draw.x / map_size, mapy + draw.y / map_size,
								draw.width / map_size, draw.height / map_size, null);
			}
		} catch (Exception e) {
		}

		// The light rectangle shows the viewport: offset by the scroll position over map_size,
		// sized as the parent over map_size.
		g.setColor(new Color(255, 255, 255, 100));
		g.fillRect(mapx - getX() / map_size, mapy - getY() / map_size, getParent().getWidth() / map_size,
				getParent().getHeight() / map_size);
	}

	/**
	 * Clip under the cursor, or null; updated by mouseMoved through setHoverClip.
	 */
	Clip hoverClip;

	@Override
	public void mouseClicked(MouseEvent me) {
		// transmettre au GIn
		if (hoverClip != null && hoverClip instanceof GIn)
			((GIn) hoverClip).mouseClicked(me);
	}

	@Override
	public void mouseEntered(MouseEvent me) {
		mouseMoved(me);
	}

	@Override
	public void mouseExited(MouseEvent me) {
		setHoverClip(null);
	}

	@Override
	public void mousePressed(MouseEvent me) {
		// Only the left button starts any action.
		if (me.getButton() != MouseEvent.BUTTON1)
			return;
		// Refreshes hoverClip so the branches below act on what is under the press point.
		mouseMoved(me);
		dragPoint1 = dragPoint2 = me.getPoint();
		// A press in the map scrolls so the clicked point becomes the viewport centre, for example
		// 80 px into the map gives content x 800, minus half of an 800 px viewport, so scroll x is
		// 400.
		if (showMap && Clip.hitTest(new Rectangle(mapx, mapy, mapw, maph), me.getPoint())) {
			((ScrollPane) getParent()).setScrollPosition((me.getX() - mapx) * map_size - getParent().getWidth() / 2,
					(me.getY() - mapy) * map_size - getParent().getHeight() / 2);
		} else if (hoverClip == null) {
			// Starts a possible rectangle selection; without Ctrl the old selection is dropped
			// first.
			may_selectionning = true;
			dragRect.setBounds(0, 0, 0, 0);
			if (!me.isControlDown()) // only if control_is'nt pressed
				selectedClips.clear();
		} else if (hoverClip instanceof Button) {
			// Toggles the button; selectButton keeps at most one button selected.
			if (showMenu)
				selectButton(((Button) hoverClip), !(((Button) hoverClip).selected));
		} else if (hoverClip instanceof GLiaison) {
			if (!isSelected(hoverClip)) { // only if hoverClip isn't selected
				if (!me.isControlDown()) // only if control_is'nt pressed
					selectedClips.clear();
				selectClip(hoverClip, true);
			}
			// transmettre au GLiaison
			((GLiaison) hoverClip).mousePressed(me);
			bringMeToFront(hoverClip);
		} else if (hoverClip instanceof GPin) {
			// The wire starts at the pin centre in canvas coordinates: pin offset plus the parent
			// element position plus half the pin size.
			pinning = true;
			gpinA = (GPin) hoverClip;
			allowedPinning = PINNING.NONE;
			dragPoint1 = new Point(gpinA.parent.x + gpinA.x + gpinA.width / 2,
								   gpinA.parent.y + gpinA.y + gpinA.height/ 2);

		} else { // c'est une GCircuitElement ou un GIn
			/*
			 * plusieurs possibilités -1- la porte est déjà selectionné et l'on manipule
			 * toute ce petit monde -2- la porte n'est pas selectionné et l'on peux manipuler
			 * que celle-ci
			 */
			if (!isSelected(hoverClip)) { // only if hoverClip isn't selected
				// Unselected element: without Ctrl it becomes the only selection, with Ctrl it is
				// added. Selected element: Ctrl removes it, otherwise the group stays so it can be
				// dragged together.
				if (!me.isControlDown()) // only if control_is'nt pressed
					selectedClips.clear(); // je selectionne que elle la porte
				selectClip(hoverClip, true);
			} else {
				// avec control on retire la porte de la selection
				selectClip(hoverClip, !me.isControlDown());
			}

			bringMeToFront(hoverClip);
		}
	}

	@Override
	public void mouseReleased(MouseEvent me) {
		if (me.getButton() != MouseEvent.BUTTON1)
			return;
		mouseMoved(me);

		// Only the rectangle is cleared; the selection made while dragging is kept.
		if (selectionning) {
			dragRect.setBounds(0, 0, 0, 0); // on va faire une selection de plusieurs clips
		} else if (pinning) {
			// A wire is made only when released over a pin whose last check was ALLOWED; any
			// exception from the link constructor is ignored, and gpinA is cleared only in that
			// case.
			if (hoverClip != null && hoverClip instanceof GPin && allowedPinning == PINNING.ALLOWED) {
				// mettre le fil
				// Made here on the event thread, between the pin pressed and the pin released on.
				try { // vérifier input - output
					new GLiaison(gpinA, (GPin)hoverClip);
				} catch (Exception e) {
				}
				gpinA = null;
			}
		} else if (hoverClip == null && selectedButton != null){
			GCircuitElement gce = null;
			switch (buttonClips.indexOf(selectedButton)) {
			case 0:
				gce = new GCircuitElement(this, new Et(n_in, n_out));
				break;
			case 1:
				gce = new GCircuitElement(this, new Ou(n_in, n_out));
				break;
			case 2:
				gce = new GCircuitElement(this, new Not(1, n_out));
				break;
			case 3:
				gce = new GCircuitElement(this, new Xor(n_in, n_out));
				break;
			case 4:
				gce = new GCircuitElement(this, new Tempo(n_in, n_out));
				break;
			case 5:
				gce = new GCircuitElement(this, new Impulse(n_in, n_out));
				break;
			case 6:
				gce = new GCircuitElement(this, new Cycle(n_in, n_out));
				break;
			case 7:
				gce = new GCircuitElement(this, new Bascule(n_out));
				break;
			case 8:
				gce = new GIn(this, new Entree());
				break;
			case 9:
				gce = new GOut(this, new Sortie());
				break;
			}
			// move the gce under the mouse
			if (gce != null)
				gce.move(lastME.getX() - gce.width / 2, lastME.getY() - gce.height / 2);
			// Re-tests hovering so the new element under the cursor becomes hoverClip.
			mouseMoved(lastME);
		} else if (hoverClip != null && hoverClip instanceof GLiaison) {
			// transmettre au GLiaison
			((GLiaison) hoverClip).mouseReleased(me);
		}
		// Every left release ends all drag modes.
		pinning = false;
		may_selectionning = false;
		selectionning = false;
		redraw();
	}

	/**
	 * Selects each non-link element whose centre lies in dragRect and unselects the rest, for
	 * example a 40x40 element at (100,100) has centre (120,120); an exception ends the pass
	 * silently.
	 */
	public void findSelectedClips() {
		try {
		for (Clip cclp : clips) {
			if (cclp instanceof GLiaison)
				continue;
			GCircuitElement clp = (GCircuitElement) cclp;
			clp.setSelected(dragRect.contains(clp.x + clp.width / 2, clp.y + clp.height / 2));
		}
		} catch (Exception e) {
		}
		redraw();
	}

	@Override
	public void mouseDragged(MouseEvent me) {
		lastME = me;
		// During wiring the hover pin and allowedPinning are re-evaluated on each drag event.
		if (pinning)
			mouseMoved(me);
		if (may_selectionning) {
			selectionning = true;
			dragPoint2 = me.getPoint();
			// Normalised rectangle: press (200,150) and drag (120,180) give x 120, y 150, width
			// 80, height 30.
			dragRect.setBounds(Math.min(dragPoint1.x, dragPoint2.x), Math.min(dragPoint1.y, dragPoint2.y),
					Math.abs(dragPoint2.x - dragPoint1.x), Math.abs(dragPoint2.y - dragPoint1.y));
			findSelectedClips();
		} else if (pinning) {
			dragPoint2 = me.getPoint();
		} else if (hoverClip != null) {
			if (hoverClip instanceof GLiaison) {
				// transmettre au GLiaison
				((GLiaison) hoverClip).mouseDragged(me);
			} else if (hoverClip instanceof GCircuitElement) {
				// Selected clips move by the delta since the last event, then dragPoint2 is
				// updated, for example from (100,100) to (105,98) each clip moves by +5, -2.
				for (Clip clp : selectedClips)
					clp.move(clp.x + me.getX() - dragPoint2.x, clp.y + me.getY() - dragPoint2.y);
				dragPoint2 = me.getPoint();
			}
		}
		redraw();
	}

	@Override
	public void mouseMoved(MouseEvent me) {
		if (me == null) return;
		lastME = me;
		try {
			// Buttons are tested before clips, and clips from the end of the list down, so the
			// later clip wins where they overlap.
			int i = clips.size() - 1;
			Object obj = null;
			// Over the map no clip is tested and obj stays null, so hoverClip is cleared.
			if (showMap && Clip.hitTest(new Rectangle(mapx, mapy, mapw, maph), me.getPoint()))
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			else {
				if (showMenu) // check on menu_buttons
					for (int u = 0; u < buttonClips.size()
							&& (obj = buttonClips.get(u).getItem(me)) == null; u++)
						;
				if (obj == null)
					for (; i >= 0 && (obj = ((GCircuitElement) clips.get(i)).getItem(me)) == null; i--)
						;
			}
			// allowedPinning is recomputed only when the hover target changes.
			if (setHoverClip((Clip) obj)) {
				if (pinning) {
					if (hoverClip != null && hoverClip instanceof GPin) {
						if (gpinA.pin.isOut() && ((GPin)hoverClip).pin.isOut())
							allowedPinning = PINNING.NOTALLOWED;
						else
							allowedPinning = PINNING.ALLOWED;
					} else
						allowedPinning = PINNING.NONE;
				}
				redraw();
			}
			// Cursor shows how the hovered link segment can be dragged: segments 0 and 2
			// horizontally, segment 1 vertically.
			if (hoverClip instanceof GLiaison)
				switch (((GLiaison) hoverClip).selectedLine) {
					case 0:
					case 2:
						setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
						break;
					case 1:
						setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
						break;
					default:
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						break;
				}
		} catch (Exception e) {
		}
	}

	public Clip getHoverClip() {
		return hoverClip;
	}

	/**
	 * Returns true only when the hovered clip changes, and then sets a cursor by its type; for a
	 * link the cursor is left to mouseMoved.
	 */
	public boolean setHoverClip(Clip clp) {
		if (isDisposed)
			return false;
		if (clp == hoverClip)
			return false;
		hoverClip = clp;
		if (hoverClip instanceof GPin)
			setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		else if (hoverClip instanceof GLiaison) {
		} else if (hoverClip instanceof GIn || hoverClip instanceof Button)
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		else if (hoverClip instanceof GCircuitElement)
			setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		else
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return true;
	}

	/**
	 * Ctrl+A fills this with every clip, links included; selectClip adds only GCircuitElement
	 * instances.
	 */
	ArrayList<Clip> selectedClips = new ArrayList<Clip>();

	public boolean isSelected(Clip clp) {
		return selectedClips.contains(clp);
	}

	/**
	 * Returns true only when the selection changed; a clip that is not a GCircuitElement is never
	 * selected or unselected here.
	 */
	public boolean selectClip(Clip clp, boolean yes) {
		if (isDisposed)
			return false;
		if (!(clp instanceof GCircuitElement))
			return false;
		if (selectedClips.contains(clp) == yes)
			return false;
		if (!yes)
			selectedClips.remove(clp);
		else
			selectedClips.add(clp);
		return true;
	}

	@Override
	public void removeClip(Clip draw) {
		if (isDisposed)
			return;
		// The clip is taken out of the selection, hover state and wiring before it leaves the
		// list.
		selectClip(draw, false);
		if (hoverClip == draw) {
			// The clip is still listed during this hit test, so hoverClip is forced to null
			// afterwards.
			mouseMoved(lastME);
			hoverClip = null;
		}
		if (gpinA == draw) {
			pinning = false;
		}
		super.removeClip(draw);
	}

	@Override
	public void addClip(Clip draw) {
		if (isDisposed)
			return;
		// Links are inserted after the existing links, for example [L1, L2, G1] puts the new link
		// at index 2.
		if (draw instanceof GLiaison) {
			clips.add(gliaisonCount(), draw);
		} else
			clips.add(draw);
		redraw();
	}

	/**
	 * Index of the first non-link clip; it returns 0 both when that clip is first and when the
	 * list is empty or holds only links.
	 */
	public int gliaisonCount() {
		for (int i = 0; i < clips.size(); i++)
			if (!(clips.get(i) instanceof GLiaison))
				return i;
		return 0;
	}

	@Override
	public void bringMeToFront(Clip sender) {
		if (isDisposed)
			return;
		if (!clips.contains(sender))
			return;
		clips.remove(sender);
		if (sender instanceof GLiaison)
			clips.add(gliaisonCount(), sender);
		else
			clips.add(sender);
	}

	/**
	 * The loop ends only if disposing each clip takes it out of selectedClips, as removeClip does
	 * through selectClip.
	 */
	public void remSelectedClips() {
		while (selectedClips.size() > 0)
			selectedClips.get(0).Dispose();
	}

	@Override
	public void keyPressed(KeyEvent ke) {
		// Keys are ignored while a wire or a selection rectangle is being dragged.
		if (pinning || selectionning) return;
		GCircuitElement gce = null;
		switch (ke.getKeyCode()) {
		case KeyEvent.VK_Q:
			gce = new GIn(this, new Entree());
			break;
		case KeyEvent.VK_A:
			if (ke.isControlDown()) { // select all
				selectedClips.clear();
				selectedClips.addAll(clips);
				redraw();
			} else
				gce = new GCircuitElement(this, new Et(n_in, n_out));
			break;
		case KeyEvent.VK_O:
			gce = new GCircuitElement(this, new Ou(n_in, n_out));
			break;
		case KeyEvent.VK_N:
			gce = new GCircuitElement(this, new Not(1, n_out));
			break;
		case KeyEvent.VK_X:
			gce = new GCircuitElement(this, new Xor(n_in, n_out));
			break;
		case KeyEvent.VK_T:
			gce = new GCircuitElement(this, new Tempo(n_in, n_out));
			break;
		case KeyEvent.VK_I:
			gce = new GCircuitElement(this, new Impulse(n_in, n_out));
			break;
		case KeyEvent.VK_C:
			gce = new GCircuitElement(this, new Cycle(n_in, n_out));
			break;
		case KeyEvent.VK_B:
			gce = new GCircuitElement(this, new Bascule(n_out));
			break;
		case KeyEvent.VK_1:
			addBascule();
			break;
		// Selects the clip after the first selected one, wrapping at the ends; Shift goes back.
		// With three clips and none selected i is 3, so it selects clips 0, or clips 2 with Shift.
		case KeyEvent.VK_TAB:
		case KeyEvent.VK_D:
			if (clips.size() == 0)
				break;
			int i = 0;
			for (i = 0; i < clips.size() && !selectedClips.contains(clips.get(i)); i++);
			selectedClips.clear();
			if (ke.isShiftDown()) { // vers la gauche
				if (i > 0) // pas la premiere porte
					selectedClips.add(clips.get(i - 1));
				else
					selectedClips.add(clips.get(clips.size() - 1));
			} else { // vers la droite
				if (i < clips.size() - 1)
					selectedClips.add(clips.get(i + 1));
				else
					selectedClips.add(clips.get(0));
			}
			redraw();
			break;
		case KeyEvent.VK_ESCAPE: // désactive le bouton
			selectButton(null, false);
			break;
		case KeyEvent.VK_SPACE: // switch les Gin eventuels
			for (Clip clp : selectedClips)
				if (clp instanceof GIn)
					((GIn) clp).switchOnOff();
			break;
		// Cycles through inputs only: the loop stops at the first selected GIn, with last holding
		// the previous GIn index; forward takes the next GIn or wraps to the first, Shift takes
		// last or else the last GIn in the list.
		case KeyEvent.VK_F: // selectionne l'entrée suivante (ou précédente avec shift)
			if (clips.size() == 0)
				break;
			int i2;
			int last = -1;
			for (i2 = 0; i2 < clips.size(); i2++) {
				if (clips.get(i2) instanceof GIn) {
					if (selectedClips.contains(clips.get(i2))) {
						break;
					} else {
						last = i2;
					}
				}
			}
			selectedClips.clear();
			if (!ke.isShiftDown()) { // next Gin
				for (i2 = i2 + 1; i2 < clips.size(); i2++) {
					if (clips.get(i2) instanceof GIn) {
						selectedClips.add(clips.get(i2));
						break;
					}
				}
				if (selectedClips.size() == 0) { // sinon revenir à la première entrée
					for (i2 = 0; i2 < clips.size(); i2++) {
						if (clips.get(i2) instanceof GIn) {
							selectedClips.add(clips.get(i2));
							break;
						}
					}
				}
			} else {
				if (last == -1)
					for (i2 = clips.size() - 1; i2 >= 0; i2--) {
						if (clips.get(i2) instanceof GIn) {
							last = i2;
							break;
						}
					}
				if (last != -1)
					selectedClips.add(clips.get(last));
			}
			redraw();
			break;
		case KeyEvent.VK_DELETE:
			remSelectedClips();
			break;
		case KeyEvent.VK_M: // show menu
			showHideMenu();
			break;
		case KeyEvent.VK_S:
			gce = new GOut(this, new Sortie());
			break;
			
		case KeyEvent.VK_F1:
			if(ke.isControlDown()) n_out = 1;
			else n_in = 1;
			break;
		case KeyEvent.VK_F2:
			if(ke.isControlDown()) n_out = 2;
			else n_in = 2;
			break;
		case KeyEvent.VK_F3:
			if(ke.isControlDown()) n_out = 3;
			else n_in = 3;
			break;
		case KeyEvent.VK_F4:
			if(ke.isControlDown()) n_out = 4;
			else n_in = 4;
			break;
		case KeyEvent.VK_F5:
			if(ke.isControlDown()) n_out = 5;
			else n_in = 5;
			break;
		case KeyEvent.VK_F6:
			if(ke.isControlDown()) n_out = 6;
			else n_in = 6;
			break;
		case KeyEvent.VK_F7:
			if(ke.isControlDown()) n_out = 7;
			else n_in = 7;
			break;
		case KeyEvent.VK_F8:
			if(ke.isControlDown()) n_out = 8;
			else n_in = 8;
			break;
		case KeyEvent.VK_F9:
			if(ke.isControlDown()) n_out = 9;
			else n_in = 9;
			break;
		case KeyEvent.VK_F10:
			if(ke.isControlDown()) n_out = 10;
			else n_in = 10;
			break;
		case KeyEvent.VK_P:
			showHideMap();
			break;
		}

		// A new element is centred on the last mouse position.
		if (gce != null)
			// move the new gate directly on the mouse
			gce.move(lastME.getX() - gce.width / 2, lastME.getY() - gce.height / 2);
		mouseMoved(lastME);
	}

	/**
	 * Builds four Not and two Et gates, links them into two cross-coupled loops (g3 and g4 each
	 * feed back into the other Et gate) and places them at fixed positions; an exception stops the
	 * remaining links, but the gates are still moved.
	 */
	void addBascule() {
		if (isDisposed)
			return;
		GCircuitElement g1 = new GCircuitElement(this, new Not(1, 1));
		GCircuitElement g2 = new GCircuitElement(this, new Not(1, 1));
		GCircuitElement g3 = new GCircuitElement(this, new Not(1, 1));
		GCircuitElement g4 = new GCircuitElement(this, new Not(1, 1));
		GCircuitElement g5 = new GCircuitElement(this, new Et(2, 1));
		GCircuitElement g6 = new GCircuitElement(this, new Et(2, 1));
		try {
			new GLiaison(g1.gpins.get(1), g5.gpins.get(0));
			new GLiaison(g2.gpins.get(1), g6.gpins.get(1));
			new GLiaison(g5.gpins.get(2), g3.gpins.get(0));
			new GLiaison(g6.gpins.get(2), g4.gpins.get(0));
			new GLiaison(g4.gpins.get(1), g5.gpins.get(1));
			new GLiaison(g3.gpins.get(1), g6.gpins.get(0));
		} catch (Exception e) {
		}
		g1.move(140, 130);
		g2.move(140, 200);
		g3.move(600, 65);
		g4.move(600, 265);
		g5.move(350, 50);
		g6.move(350, 250);
	}

	boolean showMap = true;

	public void showHideMap() {
		showMap = !showMap;
		redraw();
	}

	boolean showMenu = true;

	public void showHideMenu() {
		showMenu = !showMenu;
		redraw();
	}

	/**
	 * Next button position: buttons are 150x20, start at (50,50) and are spaced 30 px apart.
	 */
	int xb = 50, yb = 50;
	Button selectedButton;

	public void addButton(String text) {
		buttonClips.add(new Button(this, text, xb, yb, 150, 20));
		yb += 30;
	}

	/**
	 * Unselects the previous button; with yes false, no button stays selected, whatever but is.
	 */
	public void selectButton(Button but, boolean yes) {
		if (selectedButton != null)
			selectedButton.select(false);
		selectedButton = yes ? but : null;
		if (selectedButton != null)
			selectedButton.select(true);
	}
}
