/*
 * Tests that placing a piece flips exactly the runs of opponent pieces closed by the mover's own
 * piece, and that refused placements throw and leave the board unchanged. Further tests cover how
 * anyMove and countPieces read a position, that a corner counts as safe, and what both main
 * methods print. Positions are built directly with setSpace through the 1-based helpers, so no
 * legal game history is needed.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class BoardTest {

    // Board squares are 1..8 in place and 0..7 in getSpace and setSpace.
    private static void put(Board b, int color, int x, int y) {
        b.setSpace(x - 1, y - 1, color);
    }

    private static int at(Board b, int x, int y) {
        return b.getSpace(x - 1, y - 1);
    }

    /**
     * A new Board has four filled centre squares, 4,4 to 5,5. Setting them to 0 leaves only the
     * pieces a test puts itself.
     */
    private static Board empty() {
        Board b = new Board();
        for (int i = 4; i <= 5; i++) {
            for (int j = 4; j <= 5; j++) {
                put(b, 0, i, j);
            }
        }
        return b;
    }

    @Test
    void placeFlipsEveryClosedRunAndNoOther() throws Exception {
        Board b = empty();
        // Each of the eight neighbours of 4,4 gets a white piece with a black one two steps beyond
        // it.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                if (dx != 0 || dy != 0) {
                    put(b, Board.white, 4 + dx, 4 + dy);
                    put(b, Board.black, 4 + 2 * dx, 4 + 2 * dy);
                }
            }
        }
        // This overwrites the loop's black at 6,6, so the diagonal run becomes 5,5 and 6,6, closed
        // by black at 7,7. All nine white pieces must then flip.
        put(b, Board.white, 6, 6);
        put(b, Board.black, 7, 7);
        b.place(Board.black, 4, 4);
        assertEquals(0, b.countPieces(Board.white));
        assertEquals(Board.black, at(b, 6, 6));

        // From the corner: a closed run, a run that ends on an empty square, one that ends at the border.
        b = empty();
        put(b, Board.white, 1, 2);
        put(b, Board.white, 1, 3);
        put(b, Board.black, 1, 4);
        put(b, Board.white, 2, 1);
        put(b, Board.white, 3, 1);
        for (int i = 2; i <= 8; i++) {
            put(b, Board.white, i, i);
        }
        b.place(Board.black, 1, 1);
        assertEquals(Board.black, at(b, 1, 2));
        assertEquals(Board.black, at(b, 1, 3));
        assertEquals(Board.white, at(b, 2, 1));
        assertEquals(Board.white, at(b, 3, 1));
        for (int i = 2; i <= 8; i++) {
            assertEquals(Board.white, at(b, i, i));
        }
    }

    @Test
    void refusedPlacesThrowAndLeaveTheBoard() {
        Board b = new Board();
        String before = b.toString();
        // 4,4 is occupied, the next four squares are one step off the board, and 1,1 and 3,5 are
        // empty squares the test expects to be refused.
        int[][] refused = {{4, 4}, {0, 4}, {9, 4}, {4, 0}, {4, 9}, {1, 1}, {3, 5}};
        for (int[] m : refused) {
            assertThrows(Exception.class, () -> b.place(Board.black, m[0], m[1]));
        }
        assertEquals(before, b.toString());
        assertEquals(4, b.getNumFilled());
    }

    @Test
    void anyMoveAndCountPieces() {
        Board b = new Board();
        String before = b.toString();
        assertTrue(b.anyMove(Board.white));
        assertTrue(b.anyMove(Board.black));
        assertEquals(before, b.toString());
        assertEquals(2, b.countPieces(Board.white));

        // After these two puts all four centre squares are black, so white has no pieces and black
        // has nothing to enclose.
        put(b, Board.black, 4, 4);
        put(b, Board.black, 5, 5);
        assertFalse(b.anyMove(Board.white));
        assertFalse(b.anyMove(Board.black));
        assertEquals(4, b.countPieces(Board.black));
        assertEquals(0, b.countPieces(Board.white));
    }

    @Test
    void aCornerPieceIsSafe() throws Exception {
        Board b = new Board();
        put(b, Board.white, 1, 2);
        put(b, Board.black, 1, 3);
        // This flips 1,2 through the run closed at 1,3. isSafe takes 0-based squares, so 0,0 is
        // this corner and 3,3 is the centre square 4,4.
        b.place(Board.black, 1, 1);
        assertTrue(b.isSafe(0, 0));
        assertFalse(b.isSafe(3, 3));
    }

    @Test
    void mainsPrintTheirPositions() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Output is captured with autoflush, and the finally block restores the original stream
        // even if a main throws.
        System.setOut(new PrintStream(buf, true));
        try {
            Board.main(new String[0]);
            Board.oldmain(new String[0]);
        } finally {
            System.setOut(out);
        }
        String printed = buf.toString();
        assertTrue(printed.contains("White has a move: false\nBlack has a move: false\n"), printed);
        assertTrue(printed.contains("\tWhite: 0\n\tBlack: 20\n"), printed);
        assertTrue(printed.contains("\tWhite: 1\n\tBlack: 8\n"), printed);
    }
}
