/*
 * Tests launch the game through Minesweeper.main on the event dispatch thread, pick the shown
 * frame out of all open windows, and inspect it by walking its content pane. Cells are told apart
 * by a component name holding a kind digit, and labels by their position in the walk, so the label
 * indexes depend on the frame's layout order. Each UI action runs through invokeAndWait, so
 * assertions see its finished effects. The game-over click is the one exception: it is queued and
 * the dialog is then polled for.
 */
package minesweeper;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the game as its user does, through main, the shown frame, its buttons and its menu.
 */
class MinesweeperTest {
	// Labels in the order the frame holds them: 4 legend labels, "Score:", "Click Chances:",
	// the score, the click chances, "Status:" and the status.
	private static final int SCORE = 6, CHANCES = 7, STATUS = 9;

	@AfterEach
	void disposeAll() throws Exception {
		// Disposing every window matters because showing returns the first match, so a frame left
		// over from an earlier test could be picked up instead.
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	@Test
	void startShowsBoardLegendScoreChancesAndStatus() throws Exception {
		JFrame frame = start();

		assertFresh(frame);
		assertEquals("Minesweeper", frame.getTitle());
		List<JLabel> labels = labels(frame);
		assertEquals(List.of("Legends:", "Bomb", "Additional Chance", "Golden Mine"),
				labels.subList(0, 4).stream().map(JLabel::getText).toList());
		assertEquals("", labels.get(STATUS).getText());
	}

	@Test
	void boardHoldsThreeGoldFiveBonusFortyBombsAndSixteenSafe() throws Exception {
		List<JButton> buttons = buttons(start());

		// Each pair holds a kind and its expected count: 16 + 3 + 5 + 40 = 64, the button count
		// that assertFresh checks.
		for (String[] kind : new String[][] { { "0", "16" }, { "1", "3" }, { "2", "5" }, { "3", "40" } })
			assertEquals(Integer.parseInt(kind[1]),
					buttons.stream().filter(b -> b.getName().equals(kind[0])).count(), "kind " + kind[0]);
	}

	@Test
	void clickingEachKindScoresPaintsReportsAndDisables() throws Exception {
		JFrame frame = start();
		List<JLabel> labels = labels(frame);
		// Rows run in order on one frame, so values build up: safe gives 1, gold adds 10 for 11,
		// bonus adds 5 for 16 and raises chances from 3 to 4, and a bomb keeps 16 and drops
		// chances back to 3.
		Object[][] expected = {
				{ "0", "1", "3", Color.CYAN, "NICE ONE! You hit a SAFE PLACE!" },
				{ "1", "11", "3", Color.ORANGE, "EXCELLENT! You got the GOLD MINE!!" },
				{ "2", "16", "4", Color.GREEN, "GOOD JOB! You hit a BONUS CLICK CHANCE!" },
				{ "3", "16", "3", Color.RED, "BOOM! You hit a BOMB!" } };

		for (Object[] row : expected) {
			JButton cell = cell(frame, (String) row[0]);
			onEdt(cell::doClick);

			assertEquals(row[1], labels.get(SCORE).getText(), "score after kind " + row[0]);
			assertEquals(row[2], labels.get(CHANCES).getText(), "chances after kind " + row[0]);
			assertEquals(row[3], cell.getBackground());
			assertEquals(row[4], labels.get(STATUS).getText());
			// The status label's laid-out width must reach its preferred width, so a long message
			// is shown in full.
			assertTrue(labels.get(STATUS).getWidth() >= labels.get(STATUS).getPreferredSize().width,
					"status cut off: " + row[4]);
			assertFalse(cell.isEnabled());
		}
	}

	@Test
	void threeBombsShowGameOverThenAFreshGameReplacesTheWindow() throws Exception {
		JFrame old = start();

		for (int i = 0; i < 2; i++)
			onEdt(cell(old, "3")::doClick);
		// Two bombs leave one chance. The third click is queued, so the test thread can poll for
		// the dialog instead of waiting on the click.
		SwingUtilities.invokeLater(cell(old, "3")::doClick);
		JDialog box = await(() -> showing(JDialog.class, null));
		assertEquals("Minesweeper: GAME OVER!", box.getTitle());
		onEdt(box::dispose);

		JFrame fresh = await(() -> showing(JFrame.class, old));
		// The empty task waits for queued events to finish, so the old frame's disposal has run
		// before it is checked.
		onEdt(() -> {});
		assertFalse(old.isDisplayable());
		assertFresh(fresh);
	}

	@Test
	void startAndRestartReplaceAPlayedGameWithAFreshOne() throws Exception {
		JFrame old = start();

		for (int item = 0; item < 2; item++) {
			// Item 0 is Start and item 1 is Restart. Each first plays a safe cell and a bomb, so
			// the played game (score 1, chances 2) differs from a fresh one.
			onEdt(cell(old, "0")::doClick);
			onEdt(cell(old, "3")::doClick);

			fire(old, item);

			// No polling is needed here, because fire dispatches the action through invokeAndWait.
			JFrame fresh = showing(JFrame.class, old);
			assertFalse(old.isDisplayable(), "item " + item);
			assertFresh(fresh);
			old = fresh;
		}
	}

	@Test
	void exitClosesTheWindow() throws Exception {
		JFrame frame = start();

		fire(frame, 2);

		assertFalse(frame.isDisplayable());
		assertNull(showing(Window.class, null));
	}

	/* HELPERS */

	private static JFrame start() throws Exception {
		onEdt(() -> Minesweeper.main(new String[0]));
		return showing(JFrame.class, null);
	}

	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Fires the menu item at index (0 Start, 1 Restart, 2 Exit) as a click on it does. */
	private static void fire(Frame frame, int index) throws Exception {
		MenuItem item = frame.getMenuBar().getMenu(0).getItem(index);
		onEdt(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel())));
	}

	private static void assertFresh(JFrame frame) {
		assertTrue(frame.isShowing());
		assertEquals(64, buttons(frame).size());
		assertTrue(buttons(frame).stream().allMatch(JButton::isEnabled));
		assertEquals("0", labels(frame).get(SCORE).getText());
		assertEquals("3", labels(frame).get(CHANCES).getText());
	}

	/**
	 * The other argument excludes a known window, so a replacement frame can be told apart from
	 * the frame it replaces.
	 */
	private static <T extends Window> T showing(Class<T> type, Window other) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing() && w != other)
				return type.cast(w);
		return null;
	}

	private static <T> T await(java.util.concurrent.Callable<T> find) throws Exception {
		// Polls up to 100 times, 50 ms apart, which is about five seconds.
		for (int i = 0; i < 100; i++) {
			T found = find.call();
			if (found != null)
				return found;
			Thread.sleep(50);
		}
		return fail("nothing showed up");
	}

	private static JButton cell(JFrame frame, String kind) {
		// Only enabled cells are chosen, so repeated calls pick one not yet clicked; get throws if
		// none of that kind is left.
		return buttons(frame).stream().filter(b -> b.isEnabled() && b.getName().equals(kind)).findFirst().get();
	}

	private static List<JButton> buttons(JFrame frame) {
		return walk(frame.getContentPane(), JButton.class, new ArrayList<>());
	}

	private static List<JLabel> labels(JFrame frame) {
		return walk(frame.getContentPane(), JLabel.class, new ArrayList<>());
	}

	/**
	 * Depth-first, parent before children, in container order; SCORE, CHANCES and STATUS rely on
	 * this order.
	 */
	private static <T> List<T> walk(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				walk((Container) child, type, found);
		}
		return found;
	}
}
