/*
 * Runs a Swing Othello game: a panel draws the 8x8 board, takes mouse and menu input, and shows
 * scores and end-of-game messages, while `main` keeps starting games on its own thread.
 * `startGame` builds two players from `playerType`, hands them this UI and blocks in `play` until
 * a result comes back. Players push positions in through `update`, which copies the board into
 * `currentBoard` and repaints. Human input goes the other way: clicks, "No Move" and "New" are
 * queued on whichever `HumanPlayer` was last passed to `setCurrentPlayer`. Menu actions change
 * colours, look and feel and player types.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class OthelloUI extends JPanel {
    /**
     * Points at this instance so anonymous listeners can use it as a dialog parent or repaint
     * target.
     */
    OthelloUI thisOUI;
    /**
     * Set by `main` only after the constructor has run.
     */
    static JFrame frame;
    /**
     * One shared modal dialog that `showMsg` reuses for every message.
     */
    static JDialog dialogBox;
    static JLabel dialogMsg;
    static JLabel whiteScoreLabel, blackScoreLabel;
    JProgressBar progressBar;

    Color whiteColor = Color.white;
    Color blackColor = Color.black;
    Color bgColor = Color.green;
    private Cursor tempCursor;


    // Input Players
    protected Player player0 = new HumanPlayer(), player1 = new ComputerPlayer();
    /**
     * Index 0 is Black (`player0`) and index 1 is White. A value of -1 means human, and 0 to 5 is
     * a computer search depth. `startGame` rebuilds both players from these values.
     */
    protected int playerType[] = { -1, 3 };	// -1 == Human


    /**
     * Each player menu has its own group, so one Human/Level choice can be selected per side.
     */
    private ButtonGroup lafMenuGroup = new ButtonGroup()
	, playerMenuGroup[] = { new ButtonGroup(), new ButtonGroup() };

    private JCheckBoxMenuItem showMovesMenuItem;


    /**
     * Indexed [row][col] like `Board.getSpace`, but `paint` uses the first index as the x column
     * on screen.
     */
    private int[][] currentBoard = new int[8][8];
    /**
     * Read by painting and by every input handler; all human input is ignored unless this is a
     * `HumanPlayer`.
     */
    Player currentPlayer = null;
    public void setCurrentPlayer(Player p) { currentPlayer = p; }


    // Look and Feel
    private static String mac = "com.sun.java.swing.plaf.mac.MacLookAndFeel";
    private static String metal = "javax.swing.plaf.metal.MetalLookAndFeel";
    private static String motif = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
    private static String windows = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
    /**
     * Only used to pre-select the matching radio item; changing the look and feel does not update
     * it.
     */
    private String currentLookAndFeel = metal;

    public OthelloUI() {
	thisOUI = this;

	// Its range of 0 to 64 matches the number of squares on the board.
	this.progressBar = new JProgressBar(0, 64);
	this.progressBar.setPreferredSize(new Dimension(350, 15));

	// Modal, so `showMsg` blocks its caller until OK hides it.
	dialogBox = new JDialog(frame, true);
	dialogBox.setLocationRelativeTo(this);
	dialogMsg = new JLabel("Test 1 2 56", JLabel.CENTER);
	dialogBox.getContentPane().setLayout(new BorderLayout());
	dialogBox.getContentPane().add(dialogMsg, BorderLayout.CENTER);
	JButton okButton = new JButton("OK");
	okButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev) { dialogBox.hide(); }
	    });
	JPanel panel = new JPanel();
	panel.add(okButton);
	dialogBox.getContentPane().add(panel, BorderLayout.SOUTH);
	dialogBox.pack();

	this.setLayout(new BorderLayout());
	this.setPreferredSize(new Dimension(350, 315));
	this.add(this.createMenus(), BorderLayout.NORTH);
	this.add(new Surface(), BorderLayout.CENTER);
	this.add(this.progressBar, BorderLayout.SOUTH);	
	panel = new JPanel();
	panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
	whiteScoreLabel = new JLabel("White: ");
	panel.add(whiteScoreLabel);
	blackScoreLabel = new JLabel("Black: ");
	panel.add(blackScoreLabel);
	JButton nmButton = new JButton("No Move");
	// Lets a human pass by queueing the `NOMOVE` sentinel in both coordinates.
	nmButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev) {
		    if (currentPlayer instanceof HumanPlayer)
			((HumanPlayer)currentPlayer).queueMove(HumanPlayer.NOMOVE, HumanPlayer.NOMOVE);
		}
	    });
	panel.add(nmButton);
        this.add(panel, BorderLayout.WEST);
    }

    private class Surface extends JPanel {
	/**
	 * Geometry saved from the last paint (offsets are also refreshed on press); `mouseReleased`
	 * maps clicks with these values.
	 */
	int size, xoffset, yoffset;
	
	public void paint(Graphics g) {
	    boolean showMoves = showMovesMenuItem.getState();

	    Dimension dim = getSize();
	    // The board is a square whose side is the smaller panel dimension minus 6. For example, a
	    // 350x300 panel gives size 294, xoffset 28, yoffset 3 and disc diameter r = 294/8 - 3 =
	    // 33.
	    size = dim.width - 6;
	    if(dim.width > dim.height) size = dim.height - 6;

	    xoffset = (dim.width - size) / 2;
	    yoffset = (dim.height - size) / 2;
	    
	    int r = (size / 8) - 3;

	    g.setColor(bgColor);
	    g.fillRect(xoffset, yoffset, size, size);

	    // Grid lines switch to white when the background's HSB brightness is below 0.35. Pure
	    // green has brightness 1.0 and keeps black lines; a dark background flips them to white.
	    float[] hsb = Color.RGBtoHSB(bgColor.getRed(), bgColor.getGreen(), bgColor.getBlue(), null);

	    g.setColor(Color.black);
	    if (hsb[2] < 0.35) g.setColor(Color.white);
	    for (int i=0;i<=8;i++) {
		g.drawLine(xoffset + i*size/8, yoffset, xoffset + i*size/8, yoffset + size);
		g.drawLine(xoffset, yoffset + i*size/8, xoffset + size, yoffset + i*size/8);
	    }

	    // Hints need a `Board` copy only for a human's turn with "Show Valid Moves" on.
	    Board checkBoard = new Board();
	    if (currentPlayer instanceof HumanPlayer && showMoves) {
		for (int row=0;row<8;row++)
		    for (int col=0;col<8;col++)
			checkBoard.setSpace(row, col, currentBoard[row][col]);
		boolean finished = false;
		// Repeats full passes over the board until a pass finds no unsafe square for which
		// `checkSafe` (1-based coordinates) returns true.
		while (!finished) {
		    finished = true;
		    for (int i=0;i<8;i++)
			for (int j=0;j<8;j++)
			    if (!checkBoard.isSafe(i,j))
				finished &= !checkBoard.checkSafe(i+1, j+1);
		}
	    }

	    // The row index drives the x coordinate and col drives y, matching the click mapping that
	    // passes (col+1, row+1) to `place`.
	    for(int row=0;row<8;row++)
		for(int col=0;col<8;col++) {
		    if (currentBoard[row][col] == Board.white) {
			g.setColor(whiteColor);
			g.fillOval(xoffset + ((row*size)/8) + 2, yoffset + ((col*size)/8) + 2, r, r);
		    } else if (currentBoard[row][col] == Board.black) {
			g.setColor(blackColor);
			g.fillOval(xoffset + ((row*size)/8) + 2, yoffset + ((col*size)/8) + 2, r, r);
		    } else if (currentPlayer instanceof HumanPlayer && showMoves) {
			// Hint colour follows the mover: `player0` draws black and `player1` draws white.
			Color tColor;
			int tPiece;
			// Each empty square is tried on a fresh copy so one trial placement can't affect the
			// next.
			Board tBoard = checkBoard.duplicate();
			try {
			    if (currentPlayer == player0) { tColor = blackColor; tPiece = Board.black; 
			    } else { tColor = whiteColor; tPiece = Board.white; }
			    // `place` takes 1-based coordinates. If it throws, the catch skips the hint, so
			    // only squares where placement succeeds get a ring.
			    tBoard.place(tPiece, row+1, col+1);
			    g.setColor(tColor);
			    // Draws a ring of diameter r/2, inset by r/4 inside the square, to mark a playable
			    // square.
			    g.drawOval(xoffset + ((row*size)/8) + 2 + (r/4), yoffset + ((col*size)/8) + 2 + (r/4), r/2, r/2);
				       }
			catch (Exception e) { }
		    }
		}
	}

	public Surface() {
	    this.addMouseListener(new MouseAdapter() { 
		    public void mousePressed(MouseEvent e) {
			if (!(currentPlayer instanceof HumanPlayer)) return;
			// A left-button press does nothing here; any other button shows a preview of the move
			// instead.
			if((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) return;

			Dimension dim = getSize();

			int size = dim.width - 6;
			if(dim.width > dim.height) size = dim.height - 6;
			xoffset = (dim.width - size) / 2;
			yoffset = (dim.height - size) / 2;
			int r = (size / 8) - 3;

			int col, row;
			int px = e.getX(), py = e.getY();
			if (px < xoffset) return;
			if (px > xoffset + size) return;
			if (py < yoffset) return;
			if (py > yoffset + size) return;

			// Maps the pixel to a square. With size 294 and xoffset 28, px=100 gives (72*8)/294 =
			// 1, the second column.
			col = (px - xoffset)*8 / size;
			row = (py - yoffset)*8 / size;

			Board tBoard = new Board();
			if (currentPlayer instanceof HumanPlayer)
			    for (int i=0;i<8;i++)
				for (int j=0;j<8;j++) tBoard.setSpace(i, j, currentBoard[i][j]);

			Color tColor;
			int tPiece;
			// Draws straight onto the screen outside `paint`; the repaint done on release erases
			// the preview.
			Graphics g = getGraphics();
			try {
			    if (currentPlayer == player0) { tColor = blackColor; tPiece = Board.black;
			    } else { tColor = whiteColor; tPiece = Board.white;}
			    // If the move is illegal, `place` throws, the catch drops it and nothing is drawn;
			    // `finally` still releases the Graphics.
			    tBoard.place(tPiece, col+1, row+1);
			    g.setColor(tColor);

			    // Marks every square holding the mover's colour after the trial move, which shows
			    // which discs would flip.
			    for(int ri=0;ri<8;ri++)
				for(int ci=0;ci<8;ci++)
				    if (tBoard.getSpace(ri, ci) == tPiece)
					g.fillOval(xoffset + ((ri*size)/8) + 2 + (r/4), yoffset + ((ci*size)/8) + 2 + (r/4), r/2, r/2);
			}
			catch (Exception ex) { }
			finally { g.dispose(); }
		    }

		    public void mouseReleased(MouseEvent e) {
			if (!(currentPlayer instanceof HumanPlayer)) return;
			// Releasing a non-left button only repaints, which clears the preview drawn on press.
			if((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
			    thisOUI.repaint();
			    return;
			}
			int px = e.getX(), py = e.getY();
			if (px < xoffset) return;
			if (px > xoffset + size) return;
			if (py < yoffset) return;
			if (py > yoffset + size) return;
			// Relies on `size` and the offsets saved by the last paint, then queues (col, row) for
			// the human player to pick up.
			int col = (px - xoffset)*8 / size;
			int row = (py - yoffset)*8 / size;
			((HumanPlayer)currentPlayer).queueMove(col, row);
		    }
	       });
	}
    }

    public static class ExitAction extends AbstractAction {
	OthelloUI othelloUI;
	private final OthelloUI ui;
	protected ExitAction(OthelloUI ui, OthelloUI othelloUI) {super("ExitAction");this.ui = ui;this.othelloUI = othelloUI;}
	public void actionPerformed(ActionEvent ev) { System.exit(0); }
    }


    private JMenuBar createMenus() {
	JMenu menu;
	JMenuBar menuBar = new JMenuBar();

	// Game
	menu = new JMenu("Game");
	menu.setMnemonic('G');
	// Only a human on turn can ask for a new game, by queueing the `NEWGAME` sentinel.
	menu.add(this.createMenuItem("New", 'N',
		new ActionListener() {
		    public void actionPerformed(ActionEvent ev) {
			if (currentPlayer instanceof HumanPlayer)
			    ((HumanPlayer)currentPlayer).queueMove(HumanPlayer.NEWGAME, HumanPlayer.NEWGAME);
		    }
		}));

	menu.addSeparator();
	menu.add(this.createMenuItem("Set Background...", 'B',
		new ActionListener() {
		    public void actionPerformed(ActionEvent ev){
			Color col = JColorChooser.showDialog(thisOUI, "Set Gameboard Background Color", bgColor);
			if (col != null) { bgColor = col; repaint(); }
		    }}));

	// Kept as a field because `paint` reads its state on every repaint.
	showMovesMenuItem = new JCheckBoxMenuItem("Show Valid Moves", false);
	showMovesMenuItem.setMnemonic('M');
	showMovesMenuItem.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev) {
		    repaint();
		}
		});
	menu.add(showMovesMenuItem);

	menu.addSeparator();
	menu.add(this.createMenuItem("Exit", 'x',
		new ActionListener() {
		    public void actionPerformed(ActionEvent ev){ System.exit(0); }
		    }));
	menuBar.add(menu);


	// Look & Feel
	menu = new JMenu("Look & Feel");
	menu.setMnemonic('L');
	menu.add(this.createLafMenuItem("Java", 'J', metal));
	menu.add(this.createLafMenuItem("Macintosh", 'a', mac));
	menu.add(this.createLafMenuItem("Motif", 'M', motif));
	menu.add(this.createLafMenuItem("Windows", 'W', windows));
	menuBar.add(menu);


	// Player Black
	menu = new JMenu("Black");
	menu.setMnemonic('B');
	// Each side's Human and Level 0-5 items share one radio group; the item equal to `playerType`
	// starts selected.
	menu.add(this.playerMenuItem(0, -1, "Human", 'H')); menu.addSeparator();
	menu.add(this.playerMenuItem(0, 0, "Level 0", '0'));
	menu.add(this.playerMenuItem(0, 1, "Level 1", '1'));
	menu.add(this.playerMenuItem(0, 2, "Level 2", '2'));
	menu.add(this.playerMenuItem(0, 3, "Level 3", '3'));
	menu.add(this.playerMenuItem(0, 4, "Level 4", '4'));
	menu.add(this.playerMenuItem(0, 5, "Level 5", '5')); menu.addSeparator();
	menu.add(this.createMenuItem("Set Color...", 'C',
		new ActionListener() {
		    public void actionPerformed(ActionEvent ev){
			Color col = JColorChooser.showDialog(thisOUI, "Set 'Black' player's color", blackColor);
			if (col != null) { blackColor = col; repaint(); }
		    }}));
	menuBar.add(menu);


	// Player White
	menu = new JMenu("White");
	menu.setMnemonic('W');
	menu.add(this.playerMenuItem(1, -1, "Human", 'H')); menu.addSeparator();
	menu.add(this.playerMenuItem(1, 0, "Level 0", '0'));
	menu.add(this.playerMenuItem(1, 1, "Level 1", '1'));
	menu.add(this.playerMenuItem(1, 2, "Level 2", '2'));
	menu.add(this.playerMenuItem(1, 3, "Level 3", '3'));
	menu.add(this.playerMenuItem(1, 4, "Level 4", '4'));
	menu.add(this.playerMenuItem(1, 5, "Level 5", '5')); menu.addSeparator();
	menu.add(this.createMenuItem("Set Color...", 'C',
		new ActionListener() {
		    public void actionPerformed(ActionEvent ev){
			Color col = JColorChooser.showDialog(thisOUI, "Set 'White' player's color", whiteColor);
			if (col != null) { whiteColor = col; repaint(); }
		    }}));
	menuBar.add(menu);


	// Help
	menuBar.add(Box.createHorizontalGlue());
	menu = new JMenu("Help");
	menu.setMnemonic('H');
	menu.add(this.createMenuItem("About", 'A',
		new ActionListener() {
		    public void actionPerformed(ActionEvent ev) {
			JOptionPane.showMessageDialog(thisOUI, 
					"Othello version 2.1\n\nAlex Sample, June, 2007",
					"About",
					JOptionPane.INFORMATION_MESSAGE);
		    }
		}));
	menuBar.add(menu);

	return menuBar;
    }


    private JMenuItem createMenuItem(String name, char mnemonic, ActionListener l) {
	JMenuItem menuItem = new JMenuItem(name);
	menuItem.setMnemonic(mnemonic);
	menuItem.addActionListener(l);
	return menuItem;
    }


    /**
     * The radio item is enabled only if the class loads and reports itself supported. Any
     * exception, such as a missing class, leaves it disabled.
     */
    private JMenuItem createLafMenuItem(String name, char mnemonic, String laf) {
	JMenuItem menuItem = new JRadioButtonMenuItem(name);
	menuItem.setMnemonic(mnemonic);
	menuItem.addActionListener(new ChangeLookAndFeelAction(this, laf));
	lafMenuGroup.add(menuItem);
	boolean enabled = false;
	try {
	    Object newLookAndFeel = Class.forName(laf).newInstance();
	    enabled = ((LookAndFeel)newLookAndFeel).isSupportedLookAndFeel();
	} catch (Exception e) { }
	menuItem.setEnabled(enabled);
	if (laf.equals(currentLookAndFeel)) menuItem.setSelected(true);
	return menuItem;
    }

    private JMenuItem playerMenuItem(int pId, int level, String name, char mnemonic) {
	JMenuItem menuItem = new JRadioButtonMenuItem(name);
	menuItem.setMnemonic(mnemonic);
	menuItem.addActionListener(new ChangePlayerType(pId, level));
	// Pre-selects the item that matches the startup setting (Human for Black, Level 3 for White).
	if (level == playerType[pId]) menuItem.setSelected(true);
	playerMenuGroup[pId].add(menuItem);
	return menuItem;
    }

    /**
     * Switching between human and computer sets `playerChange` and calls `quit` on both players.
     * Changing only the level of a computer side adjusts its search depth in place.
     */
    class ChangePlayerType extends AbstractAction {
	int playerID, newLevel;
	ChangePlayerType(int p, int l) { super("ChangePlayerType"); playerID = p; newLevel = l; }
	public void actionPerformed(ActionEvent ev) {
	    boolean playerChange = false;
	    if (newLevel == -1)
		playerChange = (playerType[playerID] >= 0);
	    else {
		// The cast below is sound only while a non-negative `playerType` means `startGame` built a
		// `ComputerPlayer` for that side.
		playerChange = playerType[playerID] < 0;
		if(!playerChange) {
		    if(playerID == 0) ((ComputerPlayer)player0).setSearchDepth(newLevel);
		    if(playerID == 1) ((ComputerPlayer)player1).setSearchDepth(newLevel);
		}
	    }
	    // Stored even when nothing else changes, so the next `startGame` builds players from this
	    // value.
	    playerType[playerID] = newLevel;
	    if (playerChange) {
		player0.quit(); player1.quit();
	    }
	}
    }

    class ChangeLookAndFeelAction extends AbstractAction {
	OthelloUI othelloUI;
	String laf;

	protected ChangeLookAndFeelAction(OthelloUI othelloUI, String laf) {super("ChangeLookAndFeel");this.othelloUI = othelloUI;this.laf = laf;}

	/**
	 * Refreshes the frame and the shared dialog, which is not part of the frame's tree, then
	 * re-packs. A failure leaves the old look in place.
	 */
	public void actionPerformed(ActionEvent ev) {
	    try {
		UIManager.setLookAndFeel(laf);
		SwingUtilities.updateComponentTreeUI(frame);

		// Some components do not get updated, need to take care of them
		SwingUtilities.updateComponentTreeUI(dialogBox);
		frame.pack();
	    } catch (Exception ignored) { }
	}
    }


    /**
     * Copies the board's cells and piece counts, then repaints on the Swing thread via `repaint`.
     */
    public void update(Board b) {
	for(int row=0;row<8;row++)
	    for(int col=0;col<8;col++)
		currentBoard[row][col] = b.getSpace(row, col);
	whiteScoreLabel.setText("White: " + b.countPieces(Board.white));
	blackScoreLabel.setText("Black: " + b.countPieces(Board.black));
	repaint();
    }

    /**
     * Re-packs and re-centres on each call because the message length varies; returns only after
     * OK is pressed.
     */
    public void showMsg(String msg) {
	dialogMsg.setText(msg);
	dialogBox.pack();
	dialogBox.setLocationRelativeTo(this);
	dialogBox.show();
    }

    /**
     * Must be paired with `clearWaitCursor`; calling it twice in a row would save the wait cursor
     * as the one to restore.
     */
    public void setWaitCursor() {
	tempCursor = getCursor();
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void clearWaitCursor() { setCursor(tempCursor); }

    /**
     * Builds new player objects each game, so level and type changes take effect at the next
     * start.
     */
    public void startGame() {
	if(playerType[0] < 0) player0 = new HumanPlayer();
	else { player0 = new ComputerPlayer(); ((ComputerPlayer)player0).setSearchDepth(playerType[0]); }

	if(playerType[1] < 0) player1 = new HumanPlayer();
	else { player1 = new ComputerPlayer(); ((ComputerPlayer)player1).setSearchDepth(playerType[1]); }

	player0.setUI(this);
	player1.setUI(this);

	// Blocks until the game ends. A white or black result shows a win, 0 shows a tie, and any
	// other value shows no message.
	int gResult = player1.play(player0);
	if(gResult == Board.white) showMsg("White wins!");
	else if(gResult == Board.black) showMsg("Black wins!");
	else if(gResult == 0) showMsg("It's a tie!");
    }

    public static void main(String[] args) {
	final OthelloUI ui = new OthelloUI();
	// Assigned after the constructor, so only listeners running later see this frame.
	frame = new JFrame("Othello");
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) { System.exit(0); }
	    });

	frame.getContentPane().add("Center", ui);
	frame.pack();
	// After the window is shown, the main thread plays games back to back forever; only the window
	// close or Exit actions end the program.
	frame.setVisible(true);
	while (true) ui.startGame();
    }
}
