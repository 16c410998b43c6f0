/*
 * Stand-in for org.brazilutils (no registry serves it): only what ContatoFormatUtil calls.
 */
package org.brazilutils.br.uf;

import org.brazilutils.br.uf.ie.InscricaoEstadual;

/**
 * Os 27 estados e a máscara da inscrição estadual de cada um.
 */
public enum UF {
    AC("##.###.###/###-##"), AL("#########"), AP("#########"), AM("##.###.###-#"), BA("#######-##"),
    CE("########-#"), DF("###########-##"), ES("#########"), GO("##.###.###-#"), MA("#########"),
    MT("##########-#"), MS("#########"), MG("###.###.###/####"), PA("##-######-#"), PB("########-#"),
    PR("########-##"), PE("#######-##"), PI("#########"), RJ("##.###.##-#"), RN("##.###.###-#"),
    RS("###/#######"), RO("#############-#"), RR("########-#"), SC("###.###.###"), SP("###.###.###.###"),
    SE("########-#"), TO("###########");

    private final String mask;

    UF(String mask) {
        this.mask = mask;
    }

    public InscricaoEstadual getInscricaoEstadual() {
        return new InscricaoEstadual(mask);
    }
}
