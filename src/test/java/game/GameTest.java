/*
 * JUnit tests drive the game's View, either directly or through the frame that Main opens. They
 * poll the view's public fields from the test thread until a condition holds, and fail once a time
 * limit passes. view() builds a field where only the bee can act, and move() sends one key and
 * waits for the bee to settle on the expected cell. Every test checks the end state through the
 * fields bee, flower, ants, bird, score, end, speed and time.
 */
package game;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.Test;

public class GameTest {
	static View view() throws Exception {
		View v = new View();
		// All ants are hidden and the flower is moved off-screen, so no collision or eating can
		// disturb a movement test.
		for (Sprite a : v.ants) a.visible = false;
		v.flower.x = -100;
		v.setSize(600, 500);
		return v;
	}

	static KeyEvent key(java.awt.Component c, int code) {
		return new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
	}

	/**
	 * Polls once a millisecond and fails with "timed out" after ms; for example, 2000 allows two
	 * seconds.
	 */
	static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
		long limit = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < limit);
			Thread.sleep(1);
		}
	}

	static void move(View v, int code, int x, int y) throws InterruptedException {
		v.animate(key(v, code));
		// The wait also requires running to be false, so the next move starts only after this one
		// has finished.
		waitFor(() -> v.bee.x == x && v.bee.y == y && !v.running, 2000);
	}

	@Test
	public void startOpensTheFieldAndAKeyMovesTheBeeOnce() throws Exception {
		Main.main(new String[0]);
		JFrame f = (JFrame) Frame.getFrames()[0];
		View v = (View) f.getContentPane().getComponent(0);
		assertTrue(v.getWidth() >= 575 && v.getHeight() >= 450);
		KeyListener l = f.getKeyListeners()[0];
		l.keyPressed(key(f, KeyEvent.VK_RIGHT));
		waitFor(() -> v.running, 1000);
		// This second press arrives while running is true, so the listener drops it: the bee stops
		// at 300, not 325, and the later sleep confirms that no late move follows.
		l.keyPressed(key(f, KeyEvent.VK_RIGHT));
		waitFor(() -> v.bee.x == 300 && !v.running, 2000);
		Thread.sleep(200);
		assertEquals(300, v.bee.x);
	}

	@Test
	public void arrowsMoveOneCellStopAtTheEdgeOtherKeysDoNot() throws Exception {
		View v = view();
		// The bee starts at 275,200, and each arrow key shifts it by one 25-pixel cell.
		move(v, KeyEvent.VK_RIGHT, 300, 200);
		move(v, KeyEvent.VK_DOWN, 300, 225);
		move(v, KeyEvent.VK_LEFT, 275, 225);
		move(v, KeyEvent.VK_UP, 275, 200);
		// From 560, a right move ends at 575 rather than 585, so the bee stops at the edge.
		v.bee.x = 560;
		move(v, KeyEvent.VK_RIGHT, 575, 200);
		// A letter key leaves the bee where it is.
		v.animate(key(v, KeyEvent.VK_A));
		Thread.sleep(300);
		assertEquals(575, v.bee.x);
		assertEquals(200, v.bee.y);
	}

	@Test
	public void eatingTheFlowerScoresAndMovesIt() throws Exception {
		View v = view();
		// A flower at 310,210 overlaps cell 300,200, so stepping there eats it.
		v.flower.x = 310;
		v.flower.y = 210;
		move(v, KeyEvent.VK_RIGHT, 300, 200);
		assertEquals(1, v.score);
		Sprite f = v.flower;
		assertTrue(f.visible && f.x % 25 == 0 && f.y % 25 == 0);
		assertTrue(f.x >= 25 && f.x <= 550 && f.y >= 25 && f.y <= 425);
	}

	@Test
	public void walkingIntoAVisibleAntEndsTheGameAHiddenOneDoesNot() throws Exception {
		View v = view();
		v.ants[0] = new AutomatedSprite("ant_icon.png", 300, 200, false);
		v.ants[1] = new AutomatedSprite("ant_icon.png", 250, 200);
		move(v, KeyEvent.VK_RIGHT, 300, 200);
		assertFalse(v.end);
		move(v, KeyEvent.VK_LEFT, 275, 200);
		v.animate(key(v, KeyEvent.VK_LEFT));
		waitFor(() -> v.end, 2000);
	}

	@Test
	public void antsWalkOneCellAtATimeAlongOneAxisAndEndTheGameOnTheBee() throws Exception {
		int[][] at = new int[24][];
		int[] steps = new int[24];
		boolean[] bad = {false}, placed = {false};
		// Each ant repaints after every pixel it walks, so this sees every step of every ant; the
		// first ant seen leaving a cell finds the bee on the cell it walks to.
		View v = new View() {
			@Override
			public synchronized void repaint() {
				// at[0] stays null until the synchronized block fills at, so repaints before that
				// are skipped.
				for (int i = 0; at[0] != null && i < 24; i++) {
					int[] p = at[i];
					int x = ants[i].x, y = ants[i].y, dx = x - p[0], dy = y - p[1];
					if (dx == 0 && dy == 0) continue;
					boolean onCell = p[0] % 25 == 0 && p[1] % 25 == 0;
					// A step is flagged when it moves other than exactly one pixel, or when an ant
					// changes direction between cells.
					bad[0] |= Math.abs(dx) + Math.abs(dy) != 1
							|| steps[i] > 0 && !onCell && (dx != p[2] || dy != p[3]);
					if (onCell && !placed[0]) {
						placed[0] = true;
						// An ant leaving 100,50 with dx 1 puts the bee on 125,50, right in its
						// path.
						bee.x = p[0] + 25 * dx;
						bee.y = p[1] + 25 * dy;
					}
					at[i] = new int[] {x, y, dx, dy};
					steps[i]++;
				}
			}
		};
		synchronized (v) {
			for (int i = 0; i < 24; i++) at[i] = new int[] {v.ants[i].x, v.ants[i].y, 0, 0};
		}
		waitFor(() -> v.end, 3000);
		waitFor(() -> {
			synchronized (v) {
				// Every ant must walk at least 50 pixels, two cells, so the ants keep moving after
				// the game ends.
				return Arrays.stream(steps).allMatch(n -> n >= 50);
			}
		}, 8000);
		assertFalse(bad[0]);
	}

	@Test
	public void theBirdChasesEatsAntsCatchesTheBeeAndSpeedsUp() throws Exception {
		View v = view();
		v.bee.x = -100; // the bird may land on the bee's start cell and end the game at once
		waitFor(() -> v.bird.visible, 5000);
		// The ant sits on the bird's cell, and the bee sits 30 pixels to the bird's right.
		v.ants[0] = new AutomatedSprite("ant_icon.png", v.bird.x, v.bird.y);
		v.bee.y = v.bird.y;
		v.bee.x = v.bird.x + 30;
		waitFor(() -> !v.ants[0].visible, 1000);
		waitFor(() -> v.end, 1000);
		waitFor(() -> v.speed == 6, 8000);
	}

	@Test
	public void gameOverHidesTheSpritesAndShowsScoreAndTime() throws Exception {
		View v = view();
		v.score = 3;
		// A start 125,000 ms back shows as 2:05 in the label.
		v.time = System.currentTimeMillis() - 125_000;
		v.end();
		assertFalse(v.bee.visible || v.flower.visible || v.bird.visible);
		assertEquals("Score: 3  \nTime: 2:05", ((JLabel) v.getComponent(0)).getText());
		// A second end() stores the elapsed 125 seconds in time and adds no second label.
		v.end();
		assertEquals(125, v.time);
		assertEquals(1, v.getComponentCount());
		BufferedImage img = new BufferedImage(600, 500, BufferedImage.TYPE_INT_RGB);
		v.paint(img.getGraphics());
		assertEquals(0x00FF00, img.getRGB(280, 205) & 0xFFFFFF);
	}
}
