package contato.interfaces;

/**
 * Componente que pode ter seu conteúdo limpo.
 */
public interface ContatoClearComponent {

    /**
     * Each implementation decides what empty content means for itself.
     */
    void clear();
}
