package contato.interfaces;

import javax.swing.text.JTextComponent;

/**
 * Componente de texto com verificação ortográfica; os chamadores da biblioteca o implementam.
 */
public interface ContatoSpellCheker {

    SpellCheck getSpellCheck();

    void startAutomaticSpellCheck();

    void stopAutomaticSpellCheck();

    /**
     * Verificador ortográfico usado pelo componente.
     */
    interface SpellCheck {

        /**
         * The checker acts on whatever component it is given, so one instance can serve several
         * fields.
         */
        void spellCheck(JTextComponent component);

        void markErrors(JTextComponent component);
    }
}
