import java.awt.BorderLayout;
import java.awt.Graphics;

import javax.swing.JApplet;

public class OthelloApplet extends JApplet {
    
    OthelloUI ui;
    
    public void init() {
	ui = new OthelloUI();
	add (ui, BorderLayout.CENTER);
        
        setVisible(true);
        
	// The host calls init on its event thread, so the endless game loop, which calls startGame
	// again each time it returns, runs on a thread of its own and init returns.
	new Thread() {
		public void run() {
			while (true)
				ui.startGame();
		}
	}.start();
    }
    
    public void paint(Graphics g) {
	super.paint(g);
    }
    
}
