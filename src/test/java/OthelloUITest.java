/*
 * Drives the Swing Othello interface as a user would, through real buttons, a menu item and a
 * robot mouse click. Each test opens a fresh frame and runs the endless game loop on a background
 * thread. waitFor polls the state that thread updates, so the assertions tolerate the delay before
 * the computer replies. Static OthelloUI fields such as frame, dialogBox and the score labels are
 * shared, so the tests assume one UI at a time.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Needs a display: the README runs the tests under xvfb-run.
class OthelloUITest {

    OthelloUI ui;

    /**
     * Polls every 100 ms for up to 300 tries, about 30 seconds, then asserts once more so a
     * condition that never comes true fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    static AbstractButton button(Component c, String text) {
        if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
            return (AbstractButton) c;
        }
        // A JMenu keeps its items in a popup menu, so they are reached through getMenuComponents.
        // The search is depth first and returns the first match or null.
        Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
                : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component child : children) {
            AbstractButton b = button(child, text);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    // As OthelloUI.main does, with the game loop on a thread of its own.
    @BeforeEach
    void start() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ui = new OthelloUI();
            OthelloUI.frame = new JFrame("Othello");
            OthelloUI.frame.getContentPane().add("Center", ui);
            OthelloUI.frame.pack();
            OthelloUI.frame.setVisible(true);
        });
        Thread game = new Thread(() -> {
            while (true) ui.startGame();
        });
        // The game thread is a daemon so its endless loop does not keep the JVM alive.
        game.setDaemon(true);
        game.start();
        // Black, player0, must be to move and the panel must be on screen before a test clicks it
        // or reads its location.
        waitFor(() -> ui.currentPlayer == ui.player0 && ui.isShowing());
    }

    @AfterEach
    void stop() {
        OthelloUI.frame.dispose();
    }

    @Test
    void aClickPlaysBlacksMoveAndTheComputerReplies() throws Exception {
        // No Move is refused while black has a move.
        SwingUtilities.invokeAndWait(() -> button(ui, "No Move").doClick());
        waitFor(() -> OthelloUI.dialogBox.isVisible());
        assertEquals("You do have a valid move.", OthelloUI.dialogMsg.getText());
        SwingUtilities.invokeAndWait(() -> button(OthelloUI.dialogBox, "OK").doClick());

        // Left click on column 3, row 4: black plays place(black, 3, 4).
        Component surface = ((BorderLayout) ui.getLayout()).getLayoutComponent(BorderLayout.CENTER);
        int w = surface.getWidth(), h = surface.getHeight();
        // The test takes the board as a square of side size centred in the surface. At 5/16 and
        // 7/16 of size the click hits the middle of column 3 and row 4. For example, a 400 by 330
        // surface gives size 324 and a click 139 right and 144 down.
        int size = Math.min(w, h) - 6;
        Point p = surface.getLocationOnScreen();
        Robot robot = new Robot();
        robot.waitForIdle();
        robot.mouseMove(p.x + (w - size) / 2 + size * 5 / 16, p.y + (h - size) / 2 + size * 7 / 16);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Black's move makes the score 4 to 1, and the computer's reply brings both sides to
        // three.
        waitFor(() -> OthelloUI.whiteScoreLabel.getText().equals("White: 3"));
        assertEquals("Black: 3", OthelloUI.blackScoreLabel.getText());
        waitFor(() -> ui.currentPlayer == ui.player0);
    }

    @Test
    void choosingAnotherPlayerTypeStartsANewGameWithIt() throws Exception {
        Player black = ui.player0;
        // The menu bar is the north component. Picking Human should replace player1 and also
        // create a new player0, showing that a new game began.
        JMenuBar menus = (JMenuBar) ((BorderLayout) ui.getLayout()).getLayoutComponent(BorderLayout.NORTH);
        SwingUtilities.invokeAndWait(() -> button(menus.getMenu(3), "Human").doClick());
        waitFor(() -> ui.player1 instanceof HumanPlayer);
        assertNotSame(black, ui.player0);
    }
}
