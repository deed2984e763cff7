/*
 * Checked exception with message and cause; most callers report it as a value that is too long.
 */
package api.impl;

class DataTruncationException extends Exception {

    private static final long serialVersionUID = -7789407680475667130L;

    public DataTruncationException(String message, Throwable cause) {
        super(message, cause);
    }
}
