/*
 * Carries one SQL statement together with a status code and an error message, so the outcome of
 * running it travels with the text.
 */
package belrira.model;

import belrira.constants.ConstantsAtualizador;

public class VOQuerySQL {
    
    private String query;
    private String queryErrorMessage;
    private Short status;

    /**
     * A new instance starts with status QUERY_OK and a null error message until a caller records a
     * failure.
     */
    public VOQuerySQL(String query) {
        this.query = query;
        this.status = ConstantsAtualizador.QUERY_OK;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public String getQueryErrorMessage() {
        return queryErrorMessage;
    }

    public void setQueryErrorMessage(String queryErrorMessage) {
        this.queryErrorMessage = queryErrorMessage;
    }
    
}
