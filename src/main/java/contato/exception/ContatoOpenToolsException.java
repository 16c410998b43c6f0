package contato.exception;

/**
 * Falha ao entregar um arquivo, site, email ou impressão a uma ferramenta externa.
 */
public class ContatoOpenToolsException extends Exception {

    public ContatoOpenToolsException(String msg) {
        super(msg);
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace is preserved.
     */
    public ContatoOpenToolsException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
