/*
 * Plays whole games through Player.play, both between two computers and against a player who quit
 * first. It also runs the command-line game in Player.main on scripted input.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class PlayerTest {

    @Test
    void twoComputersPlayToTheEndAndTheSideWithMorePiecesWins() {
        final Board[] board = new Board[1];
        // Keeps the board white is handed, so the final position can be checked after play
        // returns.
        ComputerPlayer white = new ComputerPlayer() {
            public void makeMove(Board b) {
                board[0] = b;
                super.makeMove(b);
            }
        };
        ComputerPlayer black = new ComputerPlayer();
        white.setSearchDepth(1);
        black.setSearchDepth(1);
        int result = white.play(black);
        Board b = board[0];
        assertTrue(b.getNumFilled() == 64 || !b.anyMove(Board.white) && !b.anyMove(Board.black));
        // play should return 1 if white ends with more pieces, -1 if black does and 0 on a tie.
        assertEquals(Integer.signum(b.countPieces(Board.white) - b.countPieces(Board.black)), result);
    }

    @Test
    void aGameQuitBeforeItStartsGivesNinetyNine() {
        ComputerPlayer black = new ComputerPlayer();
        black.quit();
        assertEquals(99, new ComputerPlayer().play(black));
    }

    @Test
    void commandLineGameReadsTypedMoves() {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // HumanPlayer takes System.in when it is first used, which in this JVM is here.
        System.setIn(new ByteArrayInputStream("3 4\n1 1\nabc\n".getBytes()));
        System.setOut(new PrintStream(buf, true));
        try {
            Player.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String printed = buf.toString();
        assertTrue(printed.contains("3 # . . . X . . . . #\n4 # . . . X X . . . #\n"), printed);
        assertTrue(printed.contains("O to move"), printed);
        // The -1 limit keeps trailing empty pieces, so the number of pieces minus one counts every
        // match, even one at the very end.
        assertEquals(2, printed.split("Invalid Move", -1).length - 1, printed);
    }
}
