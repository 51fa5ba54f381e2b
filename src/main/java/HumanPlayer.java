import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

class HumanPlayer extends Player {

    //////////////////////ComputerPlayer////////////////////////// 
    class ComputerPlayer extends Player {
        // plays the first valid move it finds

        OthelloUI othelloUI = null;


        public void setUI(OthelloUI t) {
            othelloUI = t;
        }


        public void makeMove(Board b) {
            othelloUI.setCurrentPlayer(this);
            othelloUI.update(b);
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

    public static int NOMOVE = -1;
    public static int NEWGAME = -2;
    Vector moveQueue = new Vector();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));


    public void queueMove(int x, int y) {
        // UI squares are 0..7 while place takes 1..8; the negative NOMOVE and NEWGAME codes pass
        // unshifted.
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
        othelloUI.setCurrentPlayer(this);
        othelloUI.update(b);
        while (validMove == false) {
            // Spins until a full x, y pair is queued.
            while (moveQueue.size() < 2) //  wait until queue has a valid move
            {
            }
            int x = ((Integer) moveQueue.remove(0)).intValue();
            int y = ((Integer) moveQueue.remove(0)).intValue();
            // A pass is refused while a legal move exists; the loop then waits for another pair.
            if (x == NOMOVE) {
                noLastMove = true;
                if (b.anyMove(color)) {
                    othelloUI.showMsg("You do have a valid move.");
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
                    othelloUI.update(b);
                    validMove = true;
                    noLastMove = false;
                } catch (Exception e) {
                    othelloUI.showMsg("Invalid Move: " + e.getMessage());
                }
            }
        }
        return;
    }
}
