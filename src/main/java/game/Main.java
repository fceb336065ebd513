package game;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JFrame;

public class Main {
	public static void main(String[] args) throws IOException {
		View view = new View();
		JFrame frame = new JFrame("Bee");
		frame.add(view);
		frame.setSize(600, 500);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// View.run sets running while the bee moves, so a press then starts no second move.
				if(view.running) return;
				try {
					view.animate(e);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		});
		frame.setVisible(true);
	}
}
