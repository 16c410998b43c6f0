package contato.interfaces;

/**
 * Tamanho mínimo de um componente pequeno.
 */
public interface ContatoComponent30x30Size {

    /**
     * These names match ContatoComponent200x30Size, so a class implementing both must qualify
     * them.
     */
    int MIN_WIDHT = 30;
    int MIN_HEIGHT = 30;
}
