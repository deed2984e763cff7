package compiler.lexer;

/**
 * Contains an InputManager as input source and implements everything needed
 * to run through the input-source and prepare character-sequences for
 * SqlCode recognition.
 *
 */
public class SourceCodeManager {

    /**
     * Input-Manager to get characters from.
     */
    InputManager file;

    /**
     * The current string that will build up to one TextRef-object.
     */
    TextRef ref = new TextRef();

    /**
     * The current offset of already read in characters.
     */
    int lastPtr;

    /**
     * The old offset of already read in characters that is needed
     * to build up sub-steps for identifying a terminal.
     */
    int lastSavedPtr;

    /**
     * The current column, related to the offset.
     */
    int column;

    /**
     * The old column that is needed to store the old offset.
     */
    int savedColumn;

    /**
     * The current line, related to the offset.
     */
    int line;

    /**
     * The old line that is needed to store the old offset.
     */
    int savedLine;

    /**
     * Creates a dummy source-code-manager.
     */
    public SourceCodeManager() {

        file = null;
        lastPtr = 0;
        lastSavedPtr = 0;

        column = savedColumn = 1;
        line = savedLine = 1;
    }

    /**
     * Creates source-code-manager with given input-manager.
     * @param fl
     */
    public SourceCodeManager(final InputManager fl) {

        file = fl;
        lastPtr = 0;
        lastSavedPtr = 0;

        column = savedColumn = 1;
        line = savedLine = 1;
    }

    /**
     * Death-simple method to gain the next character from the input
     * stream and increase the character-ptr by one.
     *
     * @return
     */
    public int getNextChar() {

        // check if already open
        if (file == null || !file.exists() || file.isEof() && lastPtr >= file.getCurrentPtr()) {
            // No input manager, an invalid one, or one already at end with no rewound characters
            // left to read again all report -1, which Lexer treats as end of input.
            return -1;
        }

        // skip further if internal input-buffer has to be filled
        while (file.getCurrentPtr() <= lastPtr) {
            // Refills until the input manager has data beyond lastPtr; a refill that reports
            // nothing new ends the input.
            if (!file.fillBuffer()) {
                return -1;
            }
        }

        // column is the 1-based column of the next unread character; after "abc" at the start of a
        // line it is 4.
        column++;

        // modify row and column in case new line is gained
        if (file.get(lastPtr) == 10) {
            line++;
            column = 1;
        }

        // Post-increment returns the character at the old offset and advances past it.
        return file.get(lastPtr++);
    }

    /**
     * Consumes already used up characters.
     * Next time getNextChar() is called the last call will be forgotten.
     * This method is called if a terminal is recognized and so if the char-
     * acter-sequence will not be regarded anymore.
     */
    public void consumeChars() {

        // Appends the characters read since the last consume; with lastSavedPtr 5 and lastPtr 8
        // that is 3 characters from offset 5.
        ref.merge(lastSavedPtr, lastPtr - lastSavedPtr, file,
                savedLine, savedColumn);

        lastSavedPtr = lastPtr;

        savedColumn = column;
        savedLine = line;
    }

    /**
     * The current char-ptr is reset to latest consumed one.
     * All current characters will be given back in char-format and forgotton.
     *
     * @return
     */
    public TextRef resetCharPtr() {

        // Unconsumed characters are handed back by rewinding; line and column rewind with the
        // offset so positions stay consistent.
        lastPtr = lastSavedPtr;

        column = savedColumn;
        line = savedLine;

        // Hands over the accumulated text and leaves ref empty for the next token.
        return ref.reset();
    }

    /**
     * Returns true if there are characters left that were already read in.
     *
     * @return
     */
    public boolean charsLeft() {

        // True only when characters were read after the last consume.
        if (lastPtr > lastSavedPtr) {
            return true;
        }

        return false;
    }

}
