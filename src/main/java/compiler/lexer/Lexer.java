package compiler.lexer;

import java.util.HashMap;

/**
 * Base-class for all lexers.
 *
 */
public class Lexer {

    /**
     * Source-code-manager with attached input manager.
     */
    SourceCodeManager sc;

    /**
     * >0 : the last token-type.
     * -1 : an error occured.
     *  0 : end of file.
     */
    int lastTokenType;

    /**
     * Symboltable, a map with already read in names like tables
     * referencing the token-type (a table).
     * This is an optional filter for all the words.
     * Can be set to null so that no symboltable is used.
     */
    HashMap<String, Integer> st = null;

    /**
     * The token-type for which the symboltable is consulted; it is
     * returned when the current word is not found in the symboltable.
     */
    int stc;

    /**
     * Checks if given char is a digit (0-9).
     *
     * @param c
     * @return
     */
    boolean isDigit(final int c) {

        // 48 and 57 are the ASCII codes of '0' and '9'; the end-of-input value -1 falls outside.
        if (48 <= c && 57 >= c) {
            return true;
        }

        return false;
    }

    /**
     * Checks if given char is a letter (a-z,A-Z).
     *
     * @param c
     * @return
     */
    boolean isLetter(final int c) {

        // 97-122 and 65-90 are ASCII 'a'-'z' and 'A'-'Z'; accented and other non-ASCII letters are
        // rejected.
        if (97 <= c && c <= 122) {
            return true;
        }
        if (65 <= c && c <= 90) {
            return true;
        }

        return false;
    }

    /**
     * Accepts the characters up to the current position
     * and returns given state.
     * Also sets the actual token-type, described by the
     * characters.
     *
     * @param tokentype the token-id to return
     * @param state
     * @return
     */
    public int accept(final int tokentype, final int state) {

        // Merges all characters read since the last accept into the pending text reference, which
        // getNextToken() later hands out with lastTokenType.
        sc.consumeChars();

        // save token-type
        lastTokenType = tokentype;

        return state;
    }

    /**
     * Accepts the characters up to the current position
     * and returns finished-state (-1).
     *
     * @param tokenid token-type
     * @return
     */
    public int acceptDone(final int tokenid) {

        // Any negative state ends the loop in getNextToken(), so -1 marks a finished token.
        return accept(tokenid, -1);
    }

    /**
     * Only consumes all previous characters.
     * This has to be used when no token-type can be returned because
     * only white-spaces were found.
     * State is kept constant.
     *
     * @param state
     * @return
     */
    public int acceptKeep(final int state) {

        sc.consumeChars();

        return state;
    }

    /**
     * Per default this is a dummy method which has to be reimplemented
     * in every sub-class (like a virtual method). This method
     * describes the lexer-automat.
     *
     * @param state
     * @param c
     * @return
     */
    public int getNextState(final int state, final int c) {

        // The base automaton stops on the first character without accepting, so getNextToken()
        // returns a token of type -1.
        return -1;
    }

    /**
     * Starts lexer by attaching to given input manager.
     * This parameter may not be null!
     *
     * @param s
     */
    public Lexer(final SourceCodeManager s) {

        sc = s;
    }

    /**
     * Starts lexer by attaching to given input manager,
     * and symboltable with set default token-type.
     * Both parameters may not be null!
     *
     * @param s
     * @param t
     * @param c
     */
    public Lexer(final SourceCodeManager s,
            final HashMap<String, Integer> t,
            final int c) {

        sc = s;
        st = t;
        stc = c;
    }

    /**
     * Reads in input-characters until one token is found.
     * Returns the token and all its characters in a text-reference
     * object.
     *
     * @return
     */
    public Token getNextToken() {

        int state = 0;
        int c;
        boolean initial = true;

        // step 0 (and later) = reset - don't do until token-type is found
        lastTokenType = Token.T_ERROR;

        do {

            // read in next char
            c = sc.getNextChar();

            // check if characters left or not at all
            if (c < 0 && initial) {
                // Input was already exhausted before any character was read; this falls through to
                // the end-of-file token.
                break;
            }

            initial = false;

            // get next state
            state = getNextState(state, c);

            // if state-machine is in final state return token
            if (state < 0) {

                // check symboltable also
                if (st != null && lastTokenType == stc) {
                    // get char sequence from text-ref
                    TextRef r = sc.resetCharPtr();
                    // overwrite token-type if table-name in symboltable
                    if (st.containsKey(r.getString())) {
                        // Only words accepted as the default type stc are looked up; a hit
                        // replaces the type with the one stored for that word.
                        lastTokenType = st.get(r.getString());
                    }
                    return new Token(lastTokenType, r);
                } else {
                    // resetCharPtr() rewinds to the last accepted position, so lookahead
                    // characters read after the final accept are read again for the next token.
                    return new Token(lastTokenType, sc.resetCharPtr());
                }
            }

        } while (c >= 0);

        // was at end, but characters left
        if (sc.charsLeft() && !initial) {
            // Input ended in the middle of a token: the characters read but never accepted produce
            // an error token without text.
            return new Token(Token.T_ERROR);
        }

        // Saved so that lastTokenType reads 0 after end of file.
        lastTokenType = Token.T_EOF;

        // return eof
        return new Token(lastTokenType);
    }

}
