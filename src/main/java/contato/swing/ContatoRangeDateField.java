/*
 * Lays out an initial and a final date field in one panel and checks the range as either field
 * loses focus. The panel listens to both fields itself: a field left empty is filled with today,
 * and the two days are compared without their time of day. Leaving the initial field always moves
 * focus on to the final one. isValidBefore is the check for callers, requiring both dates and a
 * final date not before the initial one. Error messages go through a dialog class loaded by
 * reflection, and the static strToDate and refina work on date text without touching the panel.
 */
package contato.swing;

import contato.interfaces.ContatoClearComponent;

import solrarel.util.ContatoDateUtil;
import solrarel.util.UtilAbstractObjectBuilder;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JPanel;

/**
 * Implements FocusListener itself so that one focusLost can tell the two fields apart by the event
 * source.
 */
public class ContatoRangeDateField extends JPanel implements FocusListener,ContatoClearComponent {
         /**
        * A pattern to format a date.
        *
        * This pattern is the classic representation for a date in Brazil.
        * It is the default mask for the date label.
        *
        * An example for a date with this pattern is 01/08/2009.
        */
        public static final String DD_MM_YYYY_CLASSIC = "dd/MM/yyyy";



    /**
     * Construtor Padrão
     */
    public ContatoRangeDateField() {

        initComponents();

        // Must follow initComponents, since it registers this panel on fields created there.
        initEvent();
      
      
        
    }

              // Locale para portugues do Brasil
              public static final Locale PT_BR_LOCALE = new Locale("pt",
                    "BR", "ISO8859-1");

    private ContatoLabel contatoLabel1;
    private ContatoLabel contatoLabel2;
    private ContatoDateTextField txtDateFinal;
    private ContatoDateTextField txtDateInicial;

    /**
     * Fields sit on row 1, initial in column 0 and final in column 1; only the final field gets
     * weight, so extra space goes to it.
     */
    private void initComponents() {
        contatoLabel1 = new ContatoLabel();
        txtDateFinal = new ContatoDateTextField();
        contatoLabel2 = new ContatoLabel();
        txtDateInicial = new ContatoDateTextField();

        setLayout(new java.awt.GridBagLayout());

        contatoLabel1.setText("Data Inicial");
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.PAGE_START;
        add(contatoLabel1, gridBagConstraints1);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 3, 0, 0);
        add(txtDateFinal, gridBagConstraints1);

        contatoLabel2.setText("Data Final");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 25, 0, 0);
        add(contatoLabel2, gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        add(txtDateInicial, gridBagConstraints);
    }


    public void focusGained(FocusEvent fe) {

    }

    public void focusLost(FocusEvent fe) {

        // Source identity picks the field, and the null check means an empty field becomes today
        // before validarData runs.
        if (fe.getSource().equals(txtDateInicial)) {
            if(txtDateInicial.getDate() == null  )
                this.setValidDateInicial();

            validarData();
            txtDateFinal.requestFocus();
        }
        else if (fe.getSource().equals(txtDateFinal)) {
             if(txtDateFinal.getDate() == null  )
                this.setValidDateFinal();

            validarData();

        }


    }
    
    private void validarData(){
            // Each date goes through retornoDataSemHora, whose parse with dd/MM/yyyy yields a date
            // with no time of day. Only a final day strictly before the initial day shows the
            // message, and neither field is changed.
            if( retornoDataSemHora(txtDateFinal.getDate()) != null &&  retornoDataSemHora(txtDateInicial.getDate()) != null ){

                    if(retornoDataSemHora(txtDateFinal.getDate()).before(retornoDataSemHora(txtDateInicial.getDate())) ){
                        DialogsHelper.showError("Data Final não pode ser menor que a Data Inicial");
                    }
            }

    }

    private void setValidDateInicial(){
          txtDateInicial.setDate( novaData());
    }

    private void setValidDateFinal(){
        txtDateFinal.setDate(novaData());
    }


    /**
     * Formats the date with ContatoDateUtil and parses the text back with dd/MM/yyyy, dropping any
     * time of day.
     */
    private Date retornoDataSemHora(Date data){
        return ContatoDateUtil.strToDate(ContatoDateUtil.dateToStr(data),"dd/MM/yyyy");
    }

    /**
     * Today, produced through the same format-and-parse round trip.
     */
    private  Date novaData() {
        return ContatoDateUtil.strToDate(ContatoDateUtil.dateToStr(new Date()),"dd/MM/yyyy");
    }

    public Date getDataInicial() {
        return txtDateInicial.getDate();
    }

    public void setDataInicial(Date dataInicial) {
        txtDateInicial.setDate(dataInicial);
    }

    public Date getDataFinal() {
        return txtDateFinal.getDate();

    }

    public void setDataFinal(Date dataFinal) {
        txtDateFinal.setDate(dataFinal);
    }

    private void initEvent(){
        txtDateFinal.addFocusListener(this);
        txtDateInicial.addFocusListener(this);
    }

    /**
     * Checks that the initial date is present, then the final date, then their order, reporting
     * and focusing only the first failure. Unlike validarData it compares full timestamps, so a
     * final date on the same day with an earlier time fails.
     */
    public boolean isValidBefore() {
        boolean valido = true;

        if (this.getDataInicial() == null) {
            DialogsHelper.showError("Data inicial é obrigatório.");
            txtDateInicial.requestFocus();
            valido = false;
        } else if (this.getDataFinal() == null) {
            DialogsHelper.showError("Data final é obrigatório.");
            txtDateFinal.requestFocus();
            valido = false;
        } else if (this.getDataFinal().before(this.getDataInicial())) {
            DialogsHelper.showError("Data final deve ser maior oou igual a data inicial.");
            txtDateFinal.requestFocus();
            valido = false;
        }

          return valido;
    }

     /**
      * Chama por reflexão os diálogos da aplicação, quando disponíveis.
      */
     private static class DialogsHelper{

            /**
             * Loads the dialog class by name on every call and invokes the method that
             * searchMethod finds as a static call. Any exception, such as the class not being on
             * the classpath, is swallowed and no message appears.
             */
            public static void showError(String errorMessage) {
                try{
                Class c = Class.forName("mentor.gui.dialogs.DialogsHelper");
                Method showError = UtilAbstractObjectBuilder.searchMethod("showError", c, 1);
                showError.invoke(null, errorMessage);
                }catch(Exception e){
                }
            }

            /**
             * Same reflective lookup and silent failure as showError.
             */
            public static void showInfo(String msg) {
                try{
                Class c = Class.forName("mentor.gui.dialogs.DialogsHelper");
                Method showInfo = UtilAbstractObjectBuilder.searchMethod("showInfo", c, 1);
                showInfo.invoke(null, msg);
                }catch(Exception e){
                }
            }

    }

     public static Date strToDate(String strDate) {

             return strToDate(strDate, DD_MM_YYYY_CLASSIC);
    }

    /**
     * Transforma uma String em uma Data com a configuração de uma determinada Mask
     * (pattern)
     *
     * @param strDate String com a data a ser transformada
     * @param pattern Mascara a ser seguida
     * @return Uma Date com o valor convertido
     */
    public static Date strToDate(String strDate, String pattern)  {

    // Null text or a null pattern gives null, as does text holding only separators, such as " / /
    // ". Text that still fails to parse prints the trace and becomes a RuntimeException.
    try {
        if (strDate == null) {
                    return null;
        }
        if (pattern == null) {
                    return null;
        }

             // Built per call with the pt-BR locale; SimpleDateFormat is lenient by default, so
             // 32/01/2009 parses as 01/02/2009.
             SimpleDateFormat sd = new SimpleDateFormat(pattern, PT_BR_LOCALE);

            if(refina(strDate)=="")
            return null;

        return sd.parse(strDate);

    } catch (ParseException e) {
              e.printStackTrace();
              throw new RuntimeException("Erro ao converter a Data");
    }


}

    /**
     * Keeps every character except slash, dot, hyphen, space, comma and colon; e.g. "01/08/2009"
     * gives "01082009", and null gives an empty string.
     */
    public static String refina(final String cadastro) {

        String cadastroRefinado = "";

        if (cadastro == null)
            return "";

        for (int i = 0; i < cadastro.length(); i++) {

            char carac = cadastro.charAt(i);

            if (carac != '/' && carac != '.' && carac != '-' && carac != ' ' && carac != ',' && carac != ':') {

                cadastroRefinado += String.valueOf(carac);

            }

        }

        return cadastroRefinado;

    }

    /**
     * Clears both fields; each is set to today only if it later loses focus while still empty.
     */
    @Override
    public void clear() {
            this.txtDateFinal.clear();
            this.txtDateInicial.clear();
    }
}
