package contato.interfaces;

/**
 * Marca um painel de sub-recurso, cujo estado o ContatoManageComponents controla à parte.
 */
public interface ContatoControllerSubResourceInterface {
}
