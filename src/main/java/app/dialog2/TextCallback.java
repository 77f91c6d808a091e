package app.dialog2;

/**
 * Receives the text entered in the edit dialog as a single string.
 */
public interface TextCallback {
	/**
	 * 输入的时候
	 */
	void onInput(String text);
}
