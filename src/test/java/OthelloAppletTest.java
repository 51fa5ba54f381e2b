import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

// Needs a display: the README runs the tests under xvfb-run.
class OthelloAppletTest {

    @Test
    void initReturnsOnTheEventThreadAndTheGameRuns() throws Exception {
        OthelloApplet applet = new OthelloApplet();
        // The applet host calls init on its event thread.
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> SwingUtilities.invokeAndWait(applet::init));
        OthelloUITest.waitFor(() -> applet.ui.currentPlayer instanceof HumanPlayer);
        ((HumanPlayer) applet.ui.currentPlayer).queueMove(2, 3);
        OthelloUITest.waitFor(() -> OthelloUI.whiteScoreLabel.getText().equals("White: 3"));
        assertEquals("Black: 3", OthelloUI.blackScoreLabel.getText());
    }
}
