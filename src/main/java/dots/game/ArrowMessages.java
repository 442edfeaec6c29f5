/*
 * Localized texts for the game screen: the help message and the labels of the Undo, mode and hint
 * buttons. Every array holds one entry per language in the same order, so a single language index
 * picks a matching set across all of them.
 */
package dots.game;

/**
 * Texts of the game, three entries each, indexed by LocalizedStrings.selectedLanguage: 0 English,
 * 1 Simplified Chinese, 2 Traditional Chinese.
 */
public class ArrowMessages {
	/**
	 * There is one string per language, and newlines split its paragraphs: the rules, the hint,
	 * the two-colour rule, then the buttons.
	 */
	public static String[] messages = {
		"Tap a dot, then tap the end of one of its arrows: the dot jumps over its neighbour, up, down, left or right, into the empty cell behind it, and the jumped dot leaves the board. Leave one dot to win.\n"
			+ "With Hint on, the arrow shows the next jump of the puzzle's solution: tap its end.\n"
			+ "In G+R Dots a dot jumps only a dot of the other colour, red over green or green over red.\n"
			+ "Buttons: New Game, ? (sound and language), Undo, the dot count (6, 12, 18), G Dots or G+R Dots, and Hint or No hint.",
		"点一个棋子, 再点它的一个箭头的末端: 棋子向上、下、左或右跳过相邻的棋子, 落到后面的空格里, 被跳过的棋子离开棋盘. 只剩一个棋子就赢了.\n"
			+ "提示打开时, 箭头显示答案的下一跳: 点它的末端.\n"
			+ "在绿+红点中, 棋子只能跳过另一种颜色的棋子, 红跳绿或绿跳红.\n"
			+ "按钮: 新游戏, ? (声音和语言), 撤销, 棋子数 (6, 12, 18), 绿点或绿+红点, 提示或无提示.",
		"點一個棋子, 再點它的一個箭頭的末端: 棋子向上、下、左或右跳過相鄰的棋子, 落到後面的空格裡, 被跳過的棋子離開棋盤. 只剩一個棋子就贏了.\n"
			+ "提示打開時, 箭頭顯示答案的下一跳: 點它的末端.\n"
			+ "在綠+紅點中, 棋子只能跳過另一種顏色的棋子, 紅跳綠或綠跳紅.\n"
			+ "按鈕: 新遊戲, ? (聲音和語言), 撤銷, 棋子數 (6, 12, 18), 綠點或綠+紅點, 提示或無提示."
	};
	public static String[] undoLabels = {"Undo", "撤销", "撤銷"};
	/**
	 * Each toggling button has a pair of arrays: the Default entry names green dots only, and the
	 * Alt entry names green and red dots.
	 */
	public static String[] modeLabelsDefault = {"G Dots", "绿点", "綠點"}, modeLabelsAlt = {"G+R Dots", "绿+红点", "綠+紅點"};
	public static String[] hintLabelsDefault = {"Hint", "提示", "提示"}, hintLabelsAlt = {"No hint", "无提示", "無提示"};
}
