package dots.game;

import android.graphics.Paint;
import android.graphics.PointF;

import java.util.Arrays;
import java.util.Random;

import game.Dialogs;
import game.LocalizedStrings;

/**
 * The rules of the game on a board of 6 x 6 cells, cell = row * 6 + column. A dot jumps over a
 * neighbouring dot, up, down, left or right, into the empty cell behind it, and the jumped dot
 * leaves the board. One dot left wins.
 */
public class GameModel {
	// Row and column steps of the four directions: up, down, left, right.
	public static final int[][] DIRECTIONS = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};

	// 0 empty, 1 green, 2 red.
	public static int[] cells = new int[36];
	// Moves made, {source, landing} each; -1 marks an unused slot.
	public static int[] moveHistory = new int[34];
	// The puzzle's solution: step k, {source, landing}, takes the board from k+2 dots to k+1.
	public static int[] solution = new int[34];
	// Dots of the generated puzzle; 0 while none is built.
	public static int dotCount = 0;
	/**
	 * Set to -1 when a new puzzle starts.
	 */
	public static int selectedCell = -1;
	// The next solution step, kept at dotsLeft - 2.
	public static int hintStep = 0;
	// Moves made so far.
	public static int movesMade = 0;
	// Dots on the board.
	public static int dotsLeft = 0;
	// The chosen dot count: a new puzzle has it, and undo stops there.
	public static int startDots = 6;
	// 0 green dots only; 1 green and red dots, where a dot jumps only a dot of the other colour.
	public static int modeFlag = 0;
	public static Random random = new Random();
	public static Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static PointF dotPoint = new PointF();
	public static float dotRadius = 0.0F;
	/**
	 * moveTargets holds four directions times {jumped, landing}; moveHistory's 34 slots fit the 17
	 * moves of an 18-dot game.
	 */
	public static int[] moveTargets = new int[8], hintArrow = new int[2];

	/**
	 * A fresh model with the current settings, then a new game.
	 */
	public static void initialize() {
		DotsGame.applyDotCount(DotsGame.dotCountIndex);
		modeFlag = DotsGame.modeIndex == 0 ? 0 : 1;
		startNewGame();
	}

	public static void startNewGame() {
		// Cleared so generate does not return early on the guard below.
		dotCount = 0;
		generate();
	}

	/**
	 * Builds a puzzle of startDots dots when none stands, backwards from one random dot by reverse
	 * jumps, and starts again from scratch whenever no reverse jump is left.
	 */
	public static void generate() {
		if (dotCount != 0)
			return;
		// Upper bound: 36 cells times 4 directions times {cell, jumped, source}.
		int[] candidates = new int[36 * 4 * 3];
		int dots = 0;
		// A build that breaks off early leaves dots below startDots, so the board is wiped and
		// built again.
		while (dots < startDots) {
			Arrays.fill(cells, 0);
			Arrays.fill(solution, -1);
			// In mode 1 the first dot is green or red at random.
			cells[random.nextInt(36)] = modeFlag == 0 ? 1 : 1 + random.nextInt(2);
			for (dots = 1; dots < startDots; dots++) {
				int found = 0;
				for (int cell = 0; cell < 36; cell++) {
					if (cells[cell] == 0)
						continue;
					// Kind 0: the backward jumps that could have landed a dot here.
					computeMoves(cell, moveTargets, 0);
					for (int i = 0; i < 4; i++) {
						if (moveTargets[i * 2 + 1] != -1) {
							candidates[found * 3] = cell;
							candidates[found * 3 + 1] = moveTargets[i * 2];
							candidates[found * 3 + 2] = moveTargets[i * 2 + 1];
							found++;
						}
					}
				}
				if (found == 0)
					break;
				int pick = random.nextInt(found) * 3;
				int landing = candidates[pick], source = candidates[pick + 2];
				// The dot goes back to where its jump started, and the jumped dot returns.
				cells[source] = cells[landing];
				cells[landing] = 0;
				// Must come after the dot is moved back, since it reads the mover's colour from
				// cells[source].
				placeJumpedDot(cells, candidates[pick + 1], cells[source]);
				// Stored at dots - 1, so the last forward jump (2 dots to 1) sits in step 0.
				solution[(dots - 1) * 2] = source;
				solution[(dots - 1) * 2 + 1] = landing;
			}
		}
		dotCount = startDots;
		dotsLeft = startDots;
		// The first jump to play is the last step built: 6 dots give step 4, solution[8] and
		// solution[9].
		hintStep = dotsLeft - 2;
		movesMade = 0;
		Arrays.fill(moveHistory, -1);
		selectedCell = -1;
		// Stays false until moveDot makes the first jump.
		DotsGame.gameActive = false;
		if (DotsGame.isHintEnabled())
			refreshHints();
		else
			ArrowState.clearArrows();
	}

	/**
	 * For each direction, targets[2i] is the jumped cell and targets[2i+1] the landing cell, both
	 * -1 when that jump is not legal. Kind 1 gives the forward jumps of the dot in cell; any other
	 * kind the backward jumps that could have brought it there, over and from empty cells.
	 * Returns how many are legal.
	 */
	public static int computeMoves(int cell, int[] targets, int kind) {
		int legal = 0;
		int row = cell / 6, column = cell % 6;
		for (int i = 0; i < 4; i++) {
			targets[i * 2] = -1;
			targets[i * 2 + 1] = -1;
			int landingRow = row + DIRECTIONS[i][0] * 2, landingColumn = column + DIRECTIONS[i][1] * 2;
			// Checking the landing also rules out wrapping, since the jumped cell lies between.
			// Cell 5 jumping right would land in column 7 and is refused instead of reaching the
			// next row.
			if (landingRow < 0 || landingRow > 5 || landingColumn < 0 || landingColumn > 5)
				continue;
			int jumped = cellIndex(row + DIRECTIONS[i][0], column + DIRECTIONS[i][1]);
			int landing = cellIndex(landingRow, landingColumn);
			boolean ok;
			if (kind == 1)
				ok = cells[cell] != 0 && cells[jumped] != 0 && cells[landing] == 0
						&& (modeFlag == 0 || cells[jumped] != cells[cell]);
			else
				ok = cells[jumped] == 0 && cells[landing] == 0;
			if (ok) {
				targets[i * 2] = jumped;
				targets[i * 2 + 1] = landing;
				legal++;
			}
		}
		return legal;
	}

	public static boolean isEmpty(int cell) {
		return cells[cell] == 0;
	}

	public static int cellIndex(int row, int column) {
		return row * 6 + column;
	}

	public static void computeDotPoint(int cell, PointF point) {
		float size = DotsGame.cellSize;
		point.set((cell % 6 + 0.5F) * size, (cell / 6 + 0.5F) * size);
		// Radius 0.35 of a cell leaves a gap of 0.3 cell between neighbouring dots.
		dotRadius = size * 0.35F;
	}

	/**
	 * The jump: the landing cell gets the dot, the source and the jumped cell are emptied.
	 */
	public static void moveDot(int from, int to) {
		cells[to] = cells[from];
		cells[from] = 0;
		// Source and landing are two steps apart in a row or column, so their mean is the jumped
		// cell: 0 and 12 give 6, 0 and 2 give 1.
		cells[(from + to) / 2] = 0;
		moveHistory[movesMade * 2] = from;
		moveHistory[movesMade * 2 + 1] = to;
		movesMade++;
		dotsLeft--;
		DotsGame.gameActive = true;
		// One dot left is the win; the board stays as it is.
		if (dotsLeft == 1) {
			int language = LocalizedStrings.selectedLanguage;
			Dialogs.showMessageDialog(LocalizedStrings.completeMessages[language], LocalizedStrings.winLabels[language], false);
		}
	}

	/**
	 * Puts into board[cell] the dot that mover jumps: the same in mode 0, the other colour in mode 1.
	 */
	public static void placeJumpedDot(int[] board, int cell, int mover) {
		// 3 - mover swaps 1 and 2, green and red.
		board[cell] = modeFlag == 0 ? mover : 3 - mover;
	}

	public static void refreshHints() {
		ArrowState.clearArrows();
		// hintStep is -1 once every step is played, leaving no arrow.
		if (hintStep >= 0) {
			ArrowState.arrowEnds[0][0] = solution[hintStep * 2];
			ArrowState.arrowEnds[0][1] = solution[hintStep * 2 + 1];
		}
	}

	/**
	 * pair[0] is the landing and pair[1] the source of the shown hint arrow.
	 */
	public static void readArrow(int[] pair) {
		// Reversed from arrowEnds, which keeps {source, landing}.
		pair[0] = ArrowState.arrowEnds[0][1];
		pair[1] = ArrowState.arrowEnds[0][0];
	}
}
