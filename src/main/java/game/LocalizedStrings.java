/*
 * Label arrays indexed by language: 0 is English, 1 is Simplified Chinese and 2 is Traditional
 * Chinese, matching languageNames and the two checks below.
 */
package game;

public class LocalizedStrings {

  public static String[] newGameLabels = { "New Game", "新游戏", "新遊戲" };
  public static String[] soundLabels = { "Sound", "声音", "聲音" };
  public static String[] noSoundLabels = { "No sound", "静", "靜" };
  public static String[] setupLabels = { "Setup", "设置", "設置" };
  public static String[] languageLabels = { "Language(语言)", "语言(Language)", "語言(Language)" };
  public static String[] languageNames = { "English", "简体中文", "繁體中文" };
  public static String[] cancelLabels = { "Cancel", "取消", "取消" };
  public static String[] okLabels = { "Ok", "知道了", "知道了" };
  public static String[] winLabels = { "Win", "赢", "贏" };
  public static String[] completeMessages = { "You complete it.", "你完成了.", "你完成了." };
  public static String[] howToPlayLabels = { "How to play", "玩法", "玩法" };

  public static String getCancelText() {
    return LocalizedStrings.cancelLabels[ selectedLanguage ];
  }
  public static boolean isSimplifiedChinese() {
    return selectedLanguage == 1;
  }
  public static boolean isTraditionalChinese() {
    return selectedLanguage == 2;
  }

  /**
   * Used directly as an array index, so it must stay within 0 to 2 or lookups such as
   * getCancelText throw.
   */
  public static int selectedLanguage = 0;
}
