package compiler.lexer;

/**
 * Saves token-type and optionally a text-reference.
 *
 */
public class Token {

    /**
     * Token-type already known.
     */
    public static final int T_NONE = -3;

    /**
     * End-of-line-token-type (is a token).
     */
    public static final int T_EOL = -2;

    /**
     * Error-token-type (is a token).
     */
    public static final int T_ERROR = -1;

    /**
     * End-of-file-token-type (is a token).
     */
    public static final int T_EOF = 0;

    /**
     * The token-type, saved as an id.
     * 0 : end-of-file
     * -1 : error, no token
     * -2 : end-of-line
     * -3 : token-type already known
     * above : specified token-type
     */
    public int type;

    /**
     * The point in an input-manager.
     */
    public TextRef ptr;

    /**
     * Initializes empty with token-type already known.
     */
    public Token() {

        // Negative values and 0 are reserved here; token-types produced by a lexer must be
        // positive.
        type = Token.T_NONE;
        ptr = null;
    }

    /**
     * Initializes this without reference as eof or error.
     *
     * @param tp
     */
    public Token(final int tp) {

        // Used for end-of-file and error tokens, which carry no text reference.
        type = tp;
        ptr = null;
    }

    /**
     * Initializes this with given type and reference.
     *
     * @param tp
     * @param ref
     */
    public Token(final int tp, final TextRef ref) {

        type = tp;
        ptr = ref;
    }

    /**
     * Debug-method - Prints the current state of this token.
     *
     * @param x
     */
    public void printMe(final String x) {

        // do switch with x as default
        String s;
        switch (type) {
            case T_EOL:
                s = "eol";
                break;
            case T_ERROR:
                s = "error";
                break;
            case T_EOF:
                s = "eof";
                break;
            case T_NONE:
                s = "none";
                break;
            default:
                // Positive token-types are printed with the label the caller passes in.
                s = x;
                break;
        }

        // print out token-type
        System.out.println(s);

        // in case any token-type is found print out text-reference
        if (type != T_NONE && type != T_ERROR && type != T_EOF) {
            // T_EOL and positive types reach this line and need a non-null ptr; only T_NONE,
            // T_ERROR and T_EOF are skipped.
            System.out.println("  length:" + ptr.getLength()
                    + "  line:" + ptr.getLine()
                    + "   column:" + ptr.getColumn()
                    + "  " + ptr.getString());
        }

        // Blank line separates consecutive tokens in the output.
        System.out.println();
    }
}
