package compiler.lexer;

/**
 * InputManager implementation for character-sequence.
 *
 */
public class StringInputManager extends InputManager {

    /**
     * Holds the whole input string.
     */
    String buffer = null;

    /**
     * Current buffer offset.
     */
    int ptr = 0;

    /**
     * Creates string-input manager without input.
     */
    public StringInputManager() {

    }

    /**
     * Creates string-input manager with given character-sequence (string)
     * as input.
     *
     * @param st
     */
    public StringInputManager(final String st) {

        super("StringInput");

        buffer = st;

        // an empty string stays at end-of-file
        if (buffer.length() > 0) {
            // An empty string leaves eof true, so the first getNextChar() returns -1.
            eof = false;
        }
    }

    @Override
    public boolean exists() {

        return true;
    }

    @Override
    public boolean fillBuffer() {

        if (eof) {
            return false;
        }

        // Each call moves the pointer one character ahead, but never past the end; for "ab" the
        // first two calls return true and the third sets eof.
        if (ptr < buffer.length()) {
            ptr++;
            return true;
        } else {
            // make end-of-file
            eof = true;
        }

        return false;
    }

    @Override
    public char get(final int i) {

        if (i < buffer.length()) {
            return buffer.charAt(i);
        }

        // Offsets past the end yield '\0' instead of throwing.
        return '\0';
    }

    @Override
    public int getCurrentPtr() {

        return ptr;
    }
}
