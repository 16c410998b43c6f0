package contato.swing;

/**
 * Barra somente com botões de navegação.
 */
public class ContatoToolbarNavigator extends ContatoToolbarItens {
}
