package contato.swing;

/**
 * Componente que muda de cor ao ganhar e ao perder o foco.
 */
public interface ColorFocus {

    void changeCollorFocusGained();

    void changeCollorFocusLost();
}
