package compiler.lexer;

/**
 * Base class for all kinds of input-sources (files, strings, reader).
 *
 */
abstract class InputManager {

    /**
     * Name reported by TextRef.getFileName(); the no-argument constructor leaves it null.
     */
    String name;
    /**
     * Subclasses must clear this once input exists; while it stays true,
     * SourceCodeManager.getNextChar() returns -1 once no rewound characters are left.
     */
    boolean eof = true;

    /**
     * Initialializes without name.
     */
    public InputManager() {

    }

    /**
     * Initializes this with given name.
     *
     * @param nm
     */
    public InputManager(final String nm) {

        this.name = nm;
    }

    /**
     * Returns true if the InputManager is valid.
     *
     * @return
     */
    public boolean exists() {

        // Default false makes SourceCodeManager read nothing; an input source has to override this
        // to be read.
        return false;
    }

    /**
     * Returns the name of this input-source.
     *
     * @return
     */
    public String getName() {

        return name;
    }

    /**
     * The current character-buffer is filled with the next sequence of
     * characters. Returns true if new characters were read in.
     *
     * @return
     */
    public abstract boolean fillBuffer();

    /**
     * Returns per default true and should be set to false as it turns
     * true as soon as no characters can be read anymore.
     *
     * @return
     */
    public boolean isEof() {

        return eof;
    }

    /**
     * Takes the character from given position from the input-buffer
     * and returns it.
     *
     * @param index
     * @return
     */
    public abstract char get(final int index);

    /**
     * Gets the actual internal pointer of fill-buffer.
     *
     * @return
     */
    public abstract int getCurrentPtr();

}
