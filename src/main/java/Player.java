/**
 * Abstract base for an Othello player: a subclass supplies makeMove, and play pairs this player
 * with another, assigns colors, alternates their moves on a new Board until gameOver holds, then
 * scores the result. The quitGame and noLastMove flags are public per-player state that gameOver
 * reads from both players, and play clears noLastMove on both before the first move.
 */
abstract class Player {
  OthelloUI othelloUI = null;
  /**
   * Starting color; play sets this player to white regardless, so setColor matters mainly for the
   * opponent.
   */
  protected int color = Board.white;

  /**
   * Set by quit; once either player's flag is true, gameOver reports the game finished.
   */
  public boolean quitGame = false;
  public boolean noLastMove = false;

  public int getColor() {
    return color;
  }
  public void setColor(int x) {
    color = x;
  }

  public void setUI(OthelloUI othelloUI) {
    this.othelloUI = othelloUI;
  }

  public void quit() {
    quitGame = true;
  }

  /**
   * True when all 64 squares are filled, either player has quit, either color has no pieces, or
   * both players have noLastMove set; one player's flag alone does not end the game.
   */
  public boolean gameOver(Board b,Player p) {
    return ( (b.getNumFilled() == 64) || quitGame || p.quitGame || (b.countPieces(Board.white) == 0) || (b.countPieces(Board.black) == 0) || (noLastMove && p.noLastMove));
  }

	// Used by play and by subclasses to actually make a move
	abstract void makeMove(Board b); // makes a move on the board

	// fills the board with a fixed, nearly full position, makes one move and exits
	private void debugBoard(Board b) {
	  b.setSpace(0,0,Board.white);
	  b.setSpace(0,1,Board.black);
	  b.setSpace(0,2,Board.black);
	  b.setSpace(0,3,Board.white);
	  b.setSpace(0,4,Board.white);
	  b.setSpace(0,5,Board.white);
	  b.setSpace(0,6,0);
	  b.setSpace(0,7,0);
	  b.setSpace(1,0,Board.black);
	  b.setSpace(1,1,Board.black);
	  b.setSpace(1,2,Board.black);
	  b.setSpace(1,3,Board.white);
	  b.setSpace(1,4,Board.white);
	  b.setSpace(1,5,Board.black);
	  b.setSpace(1,6,Board.black);
	  b.setSpace(1,7,Board.white);
	  b.setSpace(2,0,Board.white);
	  b.setSpace(2,1,Board.white);
	  b.setSpace(2,2,Board.black);
	  b.setSpace(2,3,Board.white);
	  b.setSpace(2,4,Board.white);
	  b.setSpace(2,5,Board.white);
	  b.setSpace(2,6,Board.white);
	  b.setSpace(2,7,Board.white);
	  b.setSpace(3,0,Board.white);
	  b.setSpace(3,1,Board.black);
	  b.setSpace(3,2,Board.white);
	  b.setSpace(3,3,Board.white);
	  b.setSpace(3,4,Board.black);
	  b.setSpace(3,5,Board.white);
	  b.setSpace(3,6,Board.white);
	  b.setSpace(3,7,Board.white);
	  b.setSpace(4,0,Board.white);
	  b.setSpace(4,1,Board.black);
	  b.setSpace(4,2,Board.white);
	  b.setSpace(4,3,Board.white);
	  b.setSpace(4,4,Board.white);
	  b.setSpace(4,5,Board.black);
	  b.setSpace(4,6,Board.white);
	  b.setSpace(4,7,Board.white);
	  b.setSpace(5,0,Board.white);
	  b.setSpace(5,1,Board.white);
	  b.setSpace(5,2,Board.white);
	  b.setSpace(5,3,Board.white);
	  b.setSpace(5,4,Board.white);
	  b.setSpace(5,5,Board.white);
	  b.setSpace(5,6,Board.black);
	  b.setSpace(5,7,Board.white);
	  b.setSpace(6,0,Board.white);
	  b.setSpace(6,1,Board.white);
	  b.setSpace(6,2,Board.white);
	  b.setSpace(6,3,Board.white);
	  b.setSpace(6,4,Board.black);
	  b.setSpace(6,5,Board.black);
	  b.setSpace(6,6,Board.black);
	  b.setSpace(6,7,Board.black);
	  b.setSpace(7,0,Board.white);
	  b.setSpace(7,1,Board.white);
	  b.setSpace(7,2,Board.white);
	  b.setSpace(7,3,Board.white);
	  b.setSpace(7,4,Board.white);
	  b.setSpace(7,5,Board.white);
	  b.setSpace(7,6,Board.white);
	  b.setSpace(7,7,Board.white);
	  // 62 is the 64 squares less the two at row 0, columns 6 and 7, set to 0 above.
	  b.setNumFilled(62);
	  makeMove(b);
	  System.exit(777);
	}


	// called by main routine to set it all up and play the game
	int play(Player other) {
	  Board b = new Board();
	  noLastMove = false;
	  other.noLastMove = false;
	  color = Board.white;
	  other.setColor(Board.black);
	  // The opponent, playing black, moves first in each round, and this player's reply is skipped
	  // if that move ended the game, so neither moves on a finished board.
	  while (!gameOver(b,other)) {
	    other.makeMove(b);
	    if (!gameOver(b,other)) makeMove(b);
	  }
	  // Piece counts decide the winner, except that five or fewer filled squares yields 99 rather
	  // than a color.
	  if (b.getNumFilled() <= 5) {
	    return 99; // too few squares filled for the game to count
	  } else if (b.countPieces(Board.white) > b.countPieces(Board.black)) {
	    return Board.white;
	  } else if (b.countPieces(Board.white) < b.countPieces(Board.black)) {
	    return Board.black;
	  } else {
	    return 0; //it's a tie!
	  }
	}


 // this is for free play into the command line
	public static void main(String[] args) {
	  Player you = new HumanPlayer();
	  Player opponent = new HumanPlayer();
	  // A result of 99 matches none of the checks below, so nothing is printed.
	  int x = you.play(opponent);
	  if (x == Board.white) System.out.println("O wins!");
	  if (x == Board.black) System.out.println("X wins!");
	  if (x == 0) System.out.println("It's a tie!");
	}


}
