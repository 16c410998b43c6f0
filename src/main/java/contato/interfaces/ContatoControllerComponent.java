package contato.interfaces;

/**
 * Componente controlado pelo ContatoManageComponents através do client property "ACCESS": 0
 * somente leitura, 1 leitura e escrita, 2 leitura e escrita sem atualizar, -10 fora do controle.
 */
public interface ContatoControllerComponent {

    void setReadOnly();

    void setReadWrite();

    void setReadWriteDontUpdate();

    /**
     * -10 still leaves "ACCESS" non-null. A toolbar treats only buttons with no "ACCESS" at all as
     * navigation.
     */
    void setDontController();
}
