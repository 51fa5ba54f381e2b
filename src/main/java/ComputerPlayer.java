/**
 * Chooses a move by a fixed-depth minimax search in negamax form: the board is always searched
 * with the mover as white, and each reply is searched on an inverted board with its score negated.
 * Leaves are scored with a per-square weight mask built from the eleven-entry score function
 * through sfToMask, so setSF rebuilds the mask that getScore reads. makeMove runs the search,
 * reports progress and passes to the UI when one is set, and places the chosen move on the real
 * board.
 */
class ComputerPlayer extends Player {

    //////////////////////variables////////////////////////// 
    private int searchDepth = 3;
    private int[][] scoreMask = new int[8][8];
    private int[] scoreFunction = {2, 100, - 68, - 100, - 36, - 51, - 35, - 15, - 42, - 13, 7};
    /**
     * Maps each 0-based square to an index into scoreFunction; the table is symmetric across all
     * four quadrants and uses indexes 1 through 10 only, so scoreFunction[0] never reaches the
     * mask.
     */
    private static int[][] sfToMask = {{1, 2, 4, 7, 7, 4, 2, 1}, {2, 3, 5, 8, 8, 5, 3, 2}, {4, 5, 6, 9, 9, 6, 5, 4}, {7, 8, 9, 10, 10, 9, 8, 7}, {7, 8, 9, 10, 10, 9, 8, 7}, {4, 5, 6, 9, 9, 6, 5, 4}, {2, 3, 5, 8, 8, 5, 3, 2}, {1, 2, 4, 7, 7, 4, 2, 1}};

    public void setSearchDepth(int sd) {
        searchDepth = sd;
    }


    public int[] getSF() {
        int[] retvals = new int[scoreFunction.length];
        System.arraycopy(scoreFunction, 0, retvals, 0, scoreFunction.length);
        return retvals;
    }


    public void setSF(int a[]) {
        // Copies a.length entries, so a shorter array keeps the remaining old weights, while one
        // longer than eleven entries throws.
        System.arraycopy(a, 0, scoreFunction, 0, a.length);
        scoreMask = buildScoreMask(scoreFunction);
    }


    ComputerPlayer() {
        scoreMask = buildScoreMask(scoreFunction);
    }

    //////////////////////makeMove////////////////////////// 
    public void makeMove(Board b) {
        if (othelloUI != null) {
            othelloUI.setCurrentPlayer(this);
            othelloUI.update(b);
            othelloUI.setWaitCursor();
        }
        int[] bestMove = null;
        if (this.getColor() == Board.white) {
            bestMove = getBestMove(b, searchDepth, 1999999999);
        } else {
            // Searching the inverted board means getBestMove always places white; the coordinates
            // it returns are the same on the real board.
            bestMove = getBestMove(b.invert(), searchDepth, 1999999999);
        }
        if (bestMove[0] < 0) { //if there not any best moves...
            noLastMove = true;
            if (othelloUI != null) {
                othelloUI.showMsg("I don't have any move.");
            }
        }
        try {
            // With no move the row is -1, so place throws and the exception is swallowed, leaving
            // noLastMove true.
            b.place(getColor(), bestMove[0], bestMove[1]);
            noLastMove = false;
        } catch (Exception e) {
        }
        if (othelloUI != null) {
            othelloUI.update(b);
            othelloUI.clearWaitCursor();
        }
    }


    ///////////////////////////getBestMove///////////////////////////   
    private int[] getBestMove(Board b, int depth, int maxb) {
        // Slots are row, column and score; the sentinel score -999999999 tells the caller that no
        // move was legal here.
        int[] bestMove = {-1, -1, - 999999999};
        int tempScore;
        int bestScore = - 999999999;
        // Only the top-level call drives the progress bar, counting squares 1 to 64.
        boolean progress = (depth == searchDepth) && (othelloUI != null);
        if (progress) {
            othelloUI.progressBar.setValue(0);
        }
        for (int i = 1; i <= 8; i++) {
            for (int j = 1; j <= 8; j++) {
                Board nb = b.duplicate();
                try {
                    nb.place(Board.white, i, j);
                    if (depth == 0) {
                        tempScore = getScore(nb);
                    } else {
                        // The child searches the opponent's replies with bound minus the best
                        // score so far, e.g. best 500 gives -500, so it can stop once one reply
                        // already makes this move no better than the best.
                        int[] lowerLevelReturn = getBestMove(nb.invert(), depth - 1, - bestScore);
                        // If the opponent has no reply, the position after this move is scored
                        // directly instead of negating the sentinel.
                        tempScore = lowerLevelReturn[2] == - 999999999
                                ? getScore(nb)
                                : - lowerLevelReturn[2];
                    }
                    if (tempScore > bestScore) {
                        bestMove[0] = i;
                        bestMove[1] = j;
                        bestScore = tempScore;
                        bestMove[2] = tempScore;
                        // The parent would reject this branch anyway; the top-level bound
                        // 1999999999 is never exceeded.
                        if (tempScore > maxb) {
                            return bestMove;
                        }
                    }
                } catch (Exception e) {
                }
                if (progress) {
                    othelloUI.progressBar.setValue((i - 1) * 8 + j);
                }
            }
        }
        return bestMove;
    }


    ///////////////////////////getScore///////////////////////////     
    private int getScore(Board b) {
        int score = 0;
        boolean blackAlive = false;
        boolean whiteAlive = false;

        // safe pieces are weighted like a corner
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                int piece = b.getSpace(i, j);
                if (piece < 0) {
                    blackAlive = true;
                }
                if (piece > 0) {
                    whiteAlive = true;
                }
                if (b.isSafe(i, j)) {
                    // Safe pieces take the corner weight scoreMask[0][0], which is
                    // scoreFunction[1], 100 by default.
                    score += scoreMask[0][0] * piece;
                } else {
                    score += scoreMask[i][j] * piece;
                }
            }
        }

        if (whiteAlive == false) {
            score = - 100000;
        }
        if (blackAlive == false) {
            score = 100000;
        }

        // Scaling by 100 leaves room for a random 0 to 99 that only breaks ties, e.g. a sum of 3
        // gives 300 to 399, never reaching 400.
        return score * 100 + (int) (100 * Math.random()); //get a random best move if there are multiple best moves
    }


    ///////////////////////////buildScoreMask///////////////////////////     
    private int[][] buildScoreMask(int[] a) {
        int[][] sm = new int[8][8];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                // Example: square (0,1) maps to index 2, so by default it weighs -68.
                sm[i][j] = a[sfToMask[i][j]];
            }
        }
        return sm;
    }
}
