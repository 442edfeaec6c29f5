/*
 * Joins text and suffix; a null on either side becomes the word null.
 */
package util;

public class StringUtils {
	public static String appendSuffix(String text, String suffix) {
		return text + suffix;
	}
}
