package compiler.lexer;

/**
 * Contains character-range of a specified input-manager.
 */
public class TextRef {

    /**
     * the start-offset within the parser input.
     */
    int start;

    /**
     * Length of character-sequence.
     */
    int length;

    /**
     * The input-manager that contains the code.
     */
    InputManager file;

    /**
     * The column the input-sequence starts at.
     */
    int column;

    /**
     * The line the input-sequence starts at.
     */
    int line;

    /**
     * Initializes this as empty text-reference.
     */
    public TextRef() {

        // A negative column is the "empty" marker checked by isEmpty(), merge() and getString().
        column = -1;
    }

    /**
     * Creates text-reference object for given attributes.
     * @param st
     * @param len
     * @param fm
     * @param ln
     * @param cl
     */
    public TextRef(final int st, final int len,
            final InputManager fm, final int ln, final int cl) {

        this.start = st;
        // The second argument is stored as a length, not as an end offset.
        this.length = len;
        this.file = fm;
        this.column = cl;
        this.line = ln;
    }

    /**
     * Returns if this text-reference is loaded with valid values or not.
     *
     * @return
     */
    public boolean isEmpty() {

        if (column < 0) {
            return true;
        }

        return false;
    }

    /**
     * Returns characters for this text-reference as appended string.
     *
     * @return
     */
    public String getString() {

        if (isEmpty()) {
            // Empty references return "" without touching file, which is still null here.
            return "";
        }

        StringBuilder erg = new StringBuilder(length);

        // Reads offsets start to start+length-1; start 5 and length 3 read 5, 6 and 7.
        for (int lauf = start; lauf < start + length; lauf++) {
            erg.append(file.get(lauf));
        }

        return erg.toString();
    }

    /**
     * Gets the file-name.
     * @return
     */
    public String getFileName() {

        if (isEmpty()) {
            return "";
        }

        // get file-name of input
        return file.getName();
    }

    /**
     * Gets the current line.
     * @return
     */
    public int getLine() {

        return line;
    }

    /**
     * Returns the current column.
     * @return
     */
    public int getColumn() {

        return column;
    }

    /**
     * Retrieves the current sequence length.
     * @return
     */
    public int getLength() {

        return length;
    }

    /**
     * Returns current start position within the buffer.
     * @return
     */
    public int getStart() {

        return start;
    }

    /**
     * Overwrites the current length of this text.
     * @param i
     */
    public void setLength(final int i) {

        length = i;
    }

    /**
     * Merges this with given attributes.
     * This is done by
     * - starting this if not started
     * - increasing the length in case already started
     */
    public void merge(final int st, final int len, final InputManager fm,
            final int ln, final int cl) {

        // check if not started
        if (column < 0) {
            // copy all data
            start = st;
            // The first merge fixes start, input, line and column of the whole reference.
            length = len;
            file = fm;
            column = cl;
            line = ln;
        } else {   // add length
            // Later merges only add length, so they must continue directly after the text already
            // held; their position arguments are ignored.
            length += len;
        }
    }

    /**
     * Returns a text reference based upon this instance and reinitializes this.
     * This is more of a asXXX() function than a copy as this instance will not
     * be usable after that.
     *
     * @return TextRef
     */
    public TextRef reset() {

        // The returned copy keeps the same input manager, not a copy of its characters.
        TextRef erg = new TextRef(start, length, file, line, column);

        // mark this as empty
        column = -1;

        // This instance is empty from here on, so the next merge starts a new reference.
        return erg;
    }
}
