package solrarel.exceptions;

/**
 * Checked exception whose three constructors each pass straight through to Exception: no argument,
 * a message, or a message with a cause.
 */
public class ContatoFTPException extends Exception {
    
    public ContatoFTPException() {
        super();
    }

    public ContatoFTPException(String msg) {
        super(msg);
    }

    
    public ContatoFTPException(String message, Throwable cause) {
        super(message, cause);
    }
    
}
