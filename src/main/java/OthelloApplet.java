import java.awt.BorderLayout;
import java.awt.Graphics;

import javax.swing.JApplet;

public class OthelloApplet extends JApplet {
    
    OthelloUI ui;
    
    public void init() {
	ui = new OthelloUI();
	add (ui, BorderLayout.CENTER);
        
        setVisible(true);
        
	// init never returns; startGame is called again each time it returns.
	while (true)
		ui.startGame();
    }
    
    public void paint(Graphics g) {
	super.paint(g);
    }
    
}
