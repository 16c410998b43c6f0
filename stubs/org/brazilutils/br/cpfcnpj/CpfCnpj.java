/*
 * Stand-in for org.brazilutils (no registry serves it): only what ContatoFormatUtil calls.
 */
package org.brazilutils.br.cpfcnpj;

/**
 * Número de CPF (11 dígitos) ou CNPJ (14 dígitos) e sua máscara.
 */
public class CpfCnpj {

    private final String digitos;

    public CpfCnpj(String numero) {
        this.digitos = numero.replaceAll("\\D", "");
    }

    public String getMask() {
        return digitos.length() == 11 ? "###.###.###-##" : "##.###.###/####-##";
    }
}
