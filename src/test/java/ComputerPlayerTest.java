/*
 * Tests ComputerPlayer.makeMove on the opening board for both colours and its pass when no move
 * exists. It also checks how square weights set through setSF steer the choice of move.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ComputerPlayerTest {

    @Test
    void playsALegalMoveAsWhiteAndAsBlack() {
        for (int color : new int[] {Board.white, Board.black}) {
            Board b = new Board();
            ComputerPlayer cp = new ComputerPlayer();
            cp.setColor(color);
            cp.makeMove(b);
            // One placed and one flipped piece from the two-and-two start give the mover four
            // pieces, the negated colour one, and five filled squares.
            assertEquals(4, b.countPieces(color));
            assertEquals(1, b.countPieces(-color));
            assertEquals(5, b.getNumFilled());
            assertFalse(cp.noLastMove);
        }
    }

    @Test
    void withNoLegalMoveItPassesAndLeavesTheBoard() {
        Board b = new Board();
        b.setSpace(3, 3, Board.black);
        b.setSpace(4, 4, Board.black);
        String before = b.toString();
        ComputerPlayer cp = new ComputerPlayer();
        // With all four centre squares black, neither side can move, so the player records a pass
        // and the board stays as it was.
        cp.makeMove(b);
        assertTrue(cp.noLastMove);
        assertEquals(before, b.toString());
    }

    @Test
    void setSFChangesWhichSquareTheSearchPrefers() throws Exception {
        // After black's 3,4, white may take 3,3, the only reply on a square of weight index 6.
        for (int weight : new int[] {1000, -1000}) {
            Board b = new Board();
            b.place(Board.black, 3, 4);
            ComputerPlayer cp = new ComputerPlayer();
            // With depth 0 and every weight zero except index 6, the reply should follow that
            // weight alone. At 1000 the square is taken, at -1000 it is avoided, and either reply
            // gives white three pieces.
            cp.setSearchDepth(0);
            int[] sf = cp.getSF();
            Arrays.fill(sf, 0);
            sf[6] = weight;
            cp.setSF(sf);
            cp.makeMove(b);
            assertEquals(3, b.countPieces(Board.white));
            if (weight > 0) {
                assertEquals(Board.white, b.getSpace(2, 2));
            } else {
                assertNotEquals(Board.white, b.getSpace(2, 2));
            }
        }
    }
}
