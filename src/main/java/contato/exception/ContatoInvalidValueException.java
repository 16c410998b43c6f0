package contato.exception;

/**
 * Valor de tipo inválido atribuído a um campo.
 */
public class ContatoInvalidValueException extends Exception {

    /**
     * This is a checked exception, so callers must handle or declare it.
     */
    public ContatoInvalidValueException(String msg) {
        super(msg);
    }
}
