/*
 * Lays out an initial and a final date-time field in one panel and checks their order whenever
 * either loses focus. Empty fields are left empty and full timestamps are compared, so a final
 * time earlier on the same day is rejected. A bad range shows an error and sends focus back to the
 * final field. A good one sets each date back on its own field through the setCurrentObject
 * setters, and the static strToDate only delegates to ContatoDateUtil.
 */
package contato.swing;

import contato.dialog.ContatoDialogsHelper;
import contato.interfaces.ContatoClearComponent;

import solrarel.util.ContatoDateUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Date;
import java.util.Locale;

import javax.swing.JPanel;

public class ContatoRangeDateTimeField extends JPanel implements FocusListener,ContatoClearComponent {

         /**
        * A pattern to format a date.
        *
        * This pattern is the classic representation for a date in Brazil.
        * It is the default mask for the date label.
        *
        * An example for a date with this pattern is 01/08/2009.
        */
        public static final String DD_MM_YYYY_CLASSIC = "dd/MM/yyyy";

    private Object currentObjectInicial, currentObjectFinal;

    /**
     * Construtor Padrão
     */
    public ContatoRangeDateTimeField() {

        initComponents();

        // Order matters: the fields must exist before listeners are added and before initDate
        // reads them.
        initEvent();

        initDate();
        
    }

              // Locale para portugues do Brasil
              public static final Locale PT_BR_LOCALE = new Locale("pt",
                    "BR", "ISO8859-1");

    private ContatoLabel contatoLabel1;
    private ContatoLabel contatoLabel2;
    private ContatoDateTimeTextField txtDateFinal;
    private ContatoDateTimeTextField txtDateInicial;

    /**
     * Labels fall on row 0 in add order and the fields on row 1, initial in column 0 and final in
     * column 1. The final label and field get a 3-pixel left inset.
     */
    private void initComponents() {
        contatoLabel1 = new ContatoLabel();
        contatoLabel2 = new ContatoLabel();
        txtDateInicial = new ContatoDateTimeTextField();
        txtDateFinal = new ContatoDateTimeTextField();

        setLayout(new GridBagLayout());

        contatoLabel1.setText("Data Inicial");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.PAGE_START;
        add(contatoLabel1, gridBagConstraints1);

        contatoLabel2.setText("Data Final");
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.anchor = GridBagConstraints.PAGE_START;
        gridBagConstraints4.insets = new Insets(0, 3, 0, 0);
        add(contatoLabel2, gridBagConstraints4);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = GridBagConstraints.PAGE_START;
        add(txtDateInicial, gridBagConstraints2);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.PAGE_START;
        gridBagConstraints3.insets = new Insets(0, 3, 0, 0);
        add(txtDateFinal, gridBagConstraints3);
    }


    public void focusGained(FocusEvent fe) {

    }

    public void focusLost(FocusEvent fe) {

        // Both branches run the same check; the source test just limits it to the two fields.
        if (fe.getSource().equals(txtDateInicial)) {
            validarData();
        }
        else if (fe.getSource().equals(txtDateFinal)) {
            validarData();
        }

    }
    
    private void validarData(){
            // Nothing happens until both fields hold a date.
            if( txtDateFinal.getDate() != null &&  txtDateInicial.getDate() != null ){

                    // before is strict, so equal timestamps pass; e.g. initial 10:00 and final
                    // 09:30 on the same day fail.
                    if(txtDateFinal.getDate().before(txtDateInicial.getDate())){
                        ContatoDialogsHelper.showError("Data Final não pode ser menor que a Data Inicial");
                        txtDateFinal.requestFocus();
                    }else{
                      // A valid range re-sets each field to the date it already returns.
                      this.setCurrentObjectInicial(txtDateInicial.getDate() );
                      this.setCurrentObjectFinal(txtDateFinal.getDate());
                    }
            }
    }


    public Date getDataInicial() {
        return txtDateInicial.getDate();
    }

    public void setCurrentObjectInicial(Date dataInicial) {
        txtDateInicial.setDate(dataInicial);
    }

    /**
     * Returns the final field's Date typed as Object, so callers must cast it.
     */
    public Object getDataFinal() {
        return txtDateFinal.getDate();

    }

    public void setCurrentObjectFinal(Date dataFinal) {
        txtDateFinal.setDate(dataFinal);
    }

    private void initEvent(){
        txtDateFinal.addFocusListener(this);
        txtDateInicial.addFocusListener(this);
    }

    /**
     * Writes each field's current date back through setDate.
     */
    private void initDate(){
          this.setCurrentObjectInicial(txtDateInicial.getDate());
          this.setCurrentObjectFinal(txtDateFinal.getDate());
    }



    /**
     * Transforma uma String em uma Data com a configuração de uma determinada Mask
     * (pattern)
     *
     * @param strDate String com a data a ser transformada
     * @param mask Mascara a ser seguida
     * @return Uma Date com o valor convertido
     */
    public static Date strToDate(String strDate, String mask) {

             // Delegates to ContatoDateUtil with the given mask; null and failure handling are
             // whatever that method does.
             return ContatoDateUtil.strToDate(strDate, mask);

}

    /**
     * Empties both fields; since focus loss never fills empty fields here, they stay empty.
     */
    @Override
    public void clear() {
            this.txtDateFinal.clear();
            this.txtDateInicial.clear();
    }
}
