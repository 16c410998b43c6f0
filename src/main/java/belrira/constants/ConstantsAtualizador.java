package belrira.constants;

/**
 * Constantes comuns utilizadas na aplicação
 */
public class ConstantsAtualizador {

    /**
     * Tipo do executável banco de dados.
     */
    public static final int TIPO_APP_BANCO = 0;

    /**
     * Tipo do executável local.
     */
    public static final int TIPO_APP_LOCAL = 3;

    /**
     * Tipo do executável local Remoto.
     */
    public static final int TIPO_APP_LOCAL_REMOTO = 4;

    /**
     * Tipo do executável Web.
     */
    public static final int TIPO_APP_WEB = 2;

    /**
     * Tipo do executável remoto.
     */
    public static final int TIPO_APP_REMOTO = 1;

    /**
     * Padrão do sistema Mentor.
     */
    public static final int DEFAULT_APP_MENTOR = 7;

    /**
     * Extensão do arquivo de atualização (.upd).
     */
    public static final String FILE_EXTENSION_UPDATE = "upd";

    /**
     * Sucesso na execução da query.
     */
    public static final short QUERY_OK = 1;

    /**
     * Erro na execução da query.
     */
    public static final short QUERY_ERROR = 0;


}
