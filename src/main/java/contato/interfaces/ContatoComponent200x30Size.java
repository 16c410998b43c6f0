package contato.interfaces;

/**
 * Tamanho mínimo de um componente largo.
 */
public interface ContatoComponent200x30Size {

    /**
     * These names match ContatoComponent30x30Size, so a class implementing both must qualify them.
     */
    int MIN_WIDHT = 200;
    int MIN_HEIGHT = 30;
}
