/*
 * Stand-in for org.brazilutils (no registry serves it): only what ContatoFormatUtil calls.
 */
package org.brazilutils.br.uf.ie;

/**
 * Inscrição estadual de um estado: sua máscara.
 */
public class InscricaoEstadual {

    private final String mask;

    public InscricaoEstadual(String mask) {
        this.mask = mask;
    }

    public String getMask() {
        return mask;
    }
}
