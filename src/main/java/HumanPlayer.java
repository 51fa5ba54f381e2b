/*
 * Takes a human player's moves from a queue of board coordinates, filled by the window through
 * queueMove and quit or, with no window, read from standard input. makeMove loops until a
 * placement succeeds, a pass is accepted because no legal move exists, or a new game is requested,
 * reporting each rejected input through showMsg. A nested player class instead plays the first
 * square that accepts its piece.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

class HumanPlayer extends Player {

    //////////////////////ComputerPlayer////////////////////////// 
    class ComputerPlayer extends Player {
        // plays the first valid move it finds

        OthelloUI othelloUI = null;


        /**
         * Must be called before makeMove, which uses othelloUI without a null check.
         */
        public void setUI(OthelloUI t) {
            othelloUI = t;
        }


        public void makeMove(Board b) {
            othelloUI.setCurrentPlayer(this);
            othelloUI.update(b);
            // Scans rows, then columns, from 1, so the first legal square in that order is played;
            // with none it returns without placing.
            for (int i = 1; i <= 8; i++) {
                for (int j = 1; j <= 8; j++) {
                    try {
                        b.place(getColor(), i, j);
                        othelloUI.update(b);
                        return;
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Sentinels sent as both coordinates; being negative, queueMove does not shift them.
     */
    public static int NOMOVE = -1;
    public static int NEWGAME = -2;
    /**
     * Holds x, y pairs in order; makeMove always removes two entries at a time.
     */
    Vector moveQueue = new Vector();
    // Shared, so that two players typing on one piped stream do not buffer away each other's lines.
    static BufferedReader in = new BufferedReader(new InputStreamReader(System.in));


    public void queueMove(int x, int y) {
        // The window passes 0-based squares and the board takes 1 to 8, so (0,0) becomes (1,1).
        if (x >= 0) {
            x++;
        }
        if (y >= 0) {
            y++;
        }
        moveQueue.add(new Integer(x));
        moveQueue.add(new Integer(y));
    }


    public void quit() {
        queueMove(NEWGAME, NEWGAME);
    }


    public void makeMove(Board b) {
        boolean validMove = false;
        if (othelloUI != null) {
            othelloUI.setCurrentPlayer(this);
            othelloUI.update(b);
        }
        while (validMove == false) {
            // With no UI and no move queued, a line "row column" is read, numbered 1..8 as the board
            // prints them; end of input quits.
            if (othelloUI == null && moveQueue.size() < 2) {
                System.out.print(b + (color == Board.white ? "O" : "X") + " to move (row column): ");
                try {
                    String line = in.readLine();
                    if (line == null) {
                        queueMove(NEWGAME, NEWGAME);
                    } else {
                        String[] rc = line.trim().split("\\s+");
                        if (rc.length != 2) {
                            throw new Exception("type a row and a column");
                        }
                        // Console numbers go in unshifted because they are already 1-based; a
                        // non-number throws NumberFormatException and the prompt repeats, while a
                        // row of -1 or -2 acts as a pass or a quit.
                        Integer x = Integer.valueOf(rc[0]), y = Integer.valueOf(rc[1]);
                        moveQueue.add(x);
                        moveQueue.add(y);
                    }
                } catch (Exception e) {
                    showMsg("Invalid Move: " + e.getMessage());
                    continue;
                }
            }
            // Busy-waits until another thread, such as the window's, queues a pair through
            // queueMove.
            while (moveQueue.size() < 2) //  wait until queue has a valid move
            {
            }
            int x = ((Integer) moveQueue.remove(0)).intValue();
            int y = ((Integer) moveQueue.remove(0)).intValue();
            if (x == NOMOVE) {
                noLastMove = true;
                // A pass is accepted only when the board shows no legal move; otherwise the loop
                // asks again.
                if (b.anyMove(color)) {
                    showMsg("You do have a valid move.");
                } else {
                    return;
                }
            } else if (x == NEWGAME) {
                quitGame = true;
                return;
            } else {
                try {
                    // check whether placement is valid
                    b.place(getColor(), x, y);
                    if (othelloUI != null) {
                        othelloUI.update(b);
                    }
                    validMove = true;
                    noLastMove = false;
                } catch (Exception e) {
                    // place throws before changing any square, with a reason such as "Space not
                    // Empty", so the same board is offered again.
                    showMsg("Invalid Move: " + e.getMessage());
                }
            }
        }
        return;
    }


    // The window shows messages in its dialog; with no UI they are printed.
    private void showMsg(String msg) {
        if (othelloUI != null) {
            othelloUI.showMsg(msg);
        } else {
            System.out.println(msg);
        }
    }
}
