class Board {

    //////////////////////fields//////////////////////////
    public static int white = 1;
    public static int black = -1;
    /**
     * Indexed 1..8 inside a -99 border at 0 and 9; getSpace, setSpace and isSafe take 0..7 and add
     * one.
     */
    private int[][] space = new int[10][10];
    /**
     * 1 marks a piece that can no longer be flipped; nothing in Board ever clears it.
     */
    private int[][] safe = new int[10][10];
    private int numFilled = 0;


    //////////////////////basic functions//////////////////////////
    public Board() {
        // Clear the playing area
        for (int i = 1; i < 9; i++) {
            for (int j = 1; j < 9; j++) {
                space[i][j] = 0;
                safe[i][j] = 0;
            }
        }
        // Create a border around the board, just to make checks simpler
        for (int i = 0; i < 10; i++) {
            space[i][0] = -99;
            space[i][9] = -99;
            space[0][i] = -99;
            space[9][i] = -99;
            // Border squares count as safe, so checkSafe accepts the edge as a safe neighbour.
            safe[i][0] = 1;
            safe[i][9] = 1;
            safe[0][i] = 1;
            safe[9][i] = 1;
        }
        // Starting pieces in 1-based coordinates, so rows and columns 4 and 5 are the centre.
        space[4][4] = white;
        space[5][5] = white;
        space[4][5] = black;
        space[5][4] = black;
        numFilled = 4;
    }


    public int getNumFilled() {
        return numFilled;
    }


    public void setNumFilled(int a) {
        numFilled = a;
    }


    public int getSpace(int i, int j) {
        return space[i + 1][j + 1];
    }


    public void setSpace(int i, int j, int a) {
        space[i + 1][j + 1] = a;
    }


    public boolean isSafe(int i, int j) {
        return safe[i + 1][j + 1] == 1;
    }


    //  This function returns a copy of the board with Xs and Os switched
    public Board invert() {
        Board a = new Board();
        // Only the playing area is negated; negating the border would turn -99 into 99 and the
        // walks in place would no longer stop there.
        for (int i = 1; i < 9; i++) {
            for (int j = 1; j < 9; j++) {
                a.space[i][j] = -space[i][j];
                a.safe[i][j] = safe[i][j];
            }
        }
        a.numFilled = numFilled;
        return a;
    }


    //  This function returns a copy of the board
    public Board duplicate() {
        Board a = new Board();
        for (int i = 1; i < 9; i++) {
            for (int j = 1; j < 9; j++) {
                a.space[i][j] = space[i][j];
                a.safe[i][j] = safe[i][j];
            }
        }
        a.numFilled = numFilled;
        return a;
    }


    // Count functions
    public int countPieces(int color) {
        int cnt = 0;
        for (int i = 1; i < 9; i++) {
            for (int j = 1; j < 9; j++) {
                if (space[i][j] == color) {
                    cnt++;
                }
            }
        }
        return cnt;
    }


    // Check there is any moves. If yes, return true
    public boolean anyMove(int color) {
        // A failed place throws before changing anything, because it flips only when some run is
        // closed, so one copy serves every probe.
        Board nb = duplicate();
        for (int i = 1; i < 9; i++) {
            int j = 1;
            while (j < 9) {
                try {
                    nb.place(color, i, j);
                    // if it's valid, return true
                    return true;
                } catch (Exception e) {
                    j++;
                }
            }
        }
        // if there is no valid move, return false
        return false;
    }


    public String toString() {
        String a = "";
        for (int i = 0; i < 10; i++) {
            // The label string has a blank at each end for the two border rows.
            String b = a.concat(" 12345678 ".substring(i, i + 1));
            for (int j = 0; j < 10; j++) {
                switch (space[i][j]) {
                    case 1:
                        b = b.concat(" O");
                        break;
                    case -1:
                        b = b.concat(" X");
                        break;
                    case 0:
                        b = b.concat(" .");
                        break;
                    case -99:
                        b = b.concat(" #");
                        break;
                    default:
                        b = b.concat(" ?");
                }
            }
            a = b.concat("\n");
        }
        // Column labels line up under the two-character cells printed for columns 1 to 8.
        a = a.concat("    1 2 3 4 5 6 7 8\n");
        return a;
    }


    //////////////////////game functions////////////////////////// 

    ///place
    //keeps track of whether any pieces have been flipped and checks this to flag illegal moves
    //it then checks for safe pieces
    public void place(int color, int x, int y) throws Exception {
        // Unlike getSpace, x and y here are 1..8.
        if (x > 8 || x < 1) {
            throw new Exception("Invalid Row");
        } else if (y > 8 || y < 1) {
            throw new Exception("Invalid Column");
        } else if (space[x][y] != 0) {
            throw new Exception("Space not Empty");
        }

        //flip over each direction the maximum amount
        int flag = 0;
        // (dx, dy) runs over all eight directions; the border stops every walk
        for (int dx = -1; dx < 2; dx++) {
            for (int dy = -1; dy < 2; dy++) {
                // With dx and dy both 0 the walk looks at (x, y) itself, which is empty, so that
                // direction is skipped.
                int count = 1;

                // while the piece is inverse color, move
                // one step further and increase count.
                while (space[x + (dx * count)][y + (dy * count)] == -color) {
                    count++;
                }

                // check whether it is frame or empty
                if (space[x + (dx * count)][y + (dy * count)] == -99 || space[x + (dx * count)][y + (dy * count)] == 0) {
                    // if so, go to next group of dx, dy			
                    continue;
                } else {
                    count = 1;
                    // if it's reverse color then flip
                    while (space[x + (dx * count)][y + (dy * count)] == -color) {
                        space[x + (dx * count)][y + (dy * count)] = color;
                        flag++;
                        count++;
                    }
                }
            }
        }

        // A move that flips nothing throws before the piece is placed or numFilled changes.
        if (flag == 0) {
            throw new Exception("No pieces flipped");
        } else {
            space[x][y] = color;
        }

        //check to see if any new pieces are protected; a flipped piece can become safe while the
        //placed one is not yet, so the scan runs after every move
        boolean noNewSafe = false;
        while (noNewSafe == false) {
            noNewSafe = true;
            for (int i = 1; i < 9; i++) {
                for (int j = 1; j < 9; j++) {
                    if (safe[i][j] != 1) {
                        // && stops calling checkSafe for the rest of a pass once one new safe
                        // piece is found; passes repeat until one finds none, since each new safe
                        // piece can make its neighbours safe.
                        noNewSafe = noNewSafe && !checkSafe(i, j);
                    }
                }
            }
        }
        numFilled++;
    }


    //checkSafe
    public boolean checkSafe(int x, int y) {
        //flag the safe location as safe, then process
        if (space[x][y] == 0) {
            return false;
        }
        if (safe[x][y] == 1) {
            return true;
        }
        int color = space[x][y];

        // one direction per line through (x, y)
        for (int dx = -1; dx < 2; dx++) {
            for (int dy = 0; dy < 2; dy++) {
                // The pairs kept are (-1,1), (0,1), (1,0) and (1,1).
                if ((dx == 1) || (dy != 0)) {
                    // checkHigh / checkLow: no empty square up to the border on that side
                    boolean checkLow = true;
                    boolean checkHigh = true;

                    for (int i = 1; space[x + (i * dx)][y + (i * dy)] != -99; i++) {
                        checkHigh = (checkHigh && (space[x + (i * dx)][y + (i * dy)] != 0));
                    }

                    for (int i = -1; (space[x + (i * dx)][y + (i * dy)] != -99); i--) {
                        checkLow = (checkLow && (space[x + (i * dx)][y + (i * dy)] != 0));
                    }

                    // An empty square on both sides of a line means the piece can still be flipped
                    // along it.
                    if (!checkLow && !checkHigh) {
                        return false;
                    } else {

                        // With a gap on one side only, the neighbour on the full side must be the
                        // same colour and already safe; the border passes, being neither -color
                        // nor unsafe.
                        if (!checkHigh) {
                            if ((space[x - dx][y - dy] == -color)) {
                                return false;
                            } else {
                                if (!(safe[x - dx][y - dy] == 1)) {
                                    return false;
                                }
                            }
                        }

                        if (!checkLow) {
                            if ((space[x + dx][y + dy] == -color)) {
                                return false;
                            } else {
                                if (!(safe[x + dx][y + dy] == 1)) {
                                    return false;
                                }
                            }

                        }
                    }
                }
            }
        }

        // Set once; later calls return at the safe check above.
        safe[x][y] = 1;
        return true;
    }

    public static void oldmain(String argv[]) {
        Board b = new Board();
        System.out.println(b);
        try {
            b.place(white, 3, 5);
            System.out.println(b);
            b.place(black, 5, 6);
            System.out.println(b);
            b.place(white, 6, 5);
            System.out.println(b);
            b.place(black, 3, 4);
            System.out.println(b);
            Board t = b.invert();
            System.out.println(t);

            b.place(black, 7, 5);
        } catch (Exception e) {
            System.err.println(e);
        }
        System.out.println(b);
        System.out.println(
                "Final Score:\n"
                + "\tWhite: " + (b.countPieces(white))
                + "\n\tBlack: " + (b.countPieces(black)));
    }

    public static void main(String argv[]) {
        // Writes space directly in 1..8 coordinates, bypassing place, so safe and numFilled stay
        // as the constructor left them.
        Board b = new Board();
        b.space[3][4] = black;
        b.space[3][5] = black;
        b.space[3][6] = black;
        b.space[4][1] = black;
        b.space[4][4] = black;
        b.space[4][5] = black;
        b.space[5][1] = black;
        b.space[5][2] = black;
        b.space[5][4] = black;
        b.space[6][1] = black;
        b.space[6][2] = black;
        b.space[6][3] = black;
        b.space[7][1] = black;
        b.space[8][1] = black;
        b.space[3][3] = black;
        b.space[4][6] = black;
        b.space[5][3] = black;
        b.space[5][5] = black;
        b.space[7][2] = black;
        b.space[8][3] = black;
        System.out.println(b);
        System.out.println(
                "White has a move: " + (b.anyMove(white)));
        System.out.println(
                "Black has a move: " + (b.anyMove(black)));
        try {
            b.place(white, 4, 2);
        } catch (Exception e) {
            System.err.println(e);
        }
        System.out.println(b);
        System.out.println(
                "Final Score:\n"
                + "\tWhite: " + (b.countPieces(white))
                + "\n\tBlack: " + (b.countPieces(black)));
    }
}
