/*
 * Integer field built on ContatoFormattedTextField. setValue lets only Integer values through and
 * stores anything else as null. getInteger commits the typed text before reading it, and each
 * focus change rejects negative numbers while checking is on.
 */
package contato.swing;

import contato.dialog.ContatoDialogsHelper;
import contato.exception.ContatoInvalidValueException;

import solrarel.util.ContatoMaskFactory;

import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.JTextField;

public class ContatoIntegerTextField extends ContatoFormattedTextField {

    private boolean verifyValor = true;
    

	public ContatoIntegerTextField(int integerDigits){
		this.setHorizontalAlignment(JTextField.RIGHT);
		this.setFormatterFactory(ContatoMaskFactory.getIntegerFormatterDigits(integerDigits));
		// Starts at 0, so getInteger gives 0 before any edit; the no-argument constructor leaves
		// the value unset.
		this.setValue(new Integer(0));
		this.setToolTipText("Campo inteiro: ");
	}
	 public ContatoIntegerTextField(){
                this.setHorizontalAlignment(JTextField.RIGHT);
                this.setFormatterFactory(ContatoMaskFactory.getDefaultIntegerFormatter());
                this.setToolTipText("Campo inteiro: ");
        }
	/**
	 * Faz um commit e retorna o valor inteiro do campo.
	 * @return Valor do campo ou null.
	 */
	public Integer getInteger(){
		 try {
         // A parse failure is dropped here; the parent's commitEdit has already set the value to
         // null, so null is returned.
         this.commitEdit();
         } catch (ParseException e) {
         }
		return (Integer) this.getValue();
	}

	 public void setInteger(Integer number){
     	this.setValue(number);
     }

	protected void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);

		 // Runs on both focus gain and loss; e.g. typing -5 and leaving the field shows the error
		 // and resets the field to 0.
		 if (isVerifyValor() && this.getInteger() != null && this.getInteger() < 0) {
			 ContatoDialogsHelper.showError("Valor inválido!");
			 this.setInteger(0);
		}

	}

	public void clear(){
		this.setValue(0);
	}

	@Override
	public void setValue(Object value) {
		Integer newValue = null;
		if (value != null){
		try {
			if(!(value instanceof Integer)){
				// Any non-Integer, such as a Long, is reported with a stack trace and stored as
				// null.
				throw new ContatoInvalidValueException("Invalid value: "+ value.getClass() + " expected: java.util.Integer");
			}
		newValue = (Integer)value;
		} catch (ContatoInvalidValueException ex) {
			ex.printStackTrace();
		}
		}
		super.setValue(newValue);
	}

	public boolean isVerifyValor() {
		return verifyValor;
	}

	public void setVerifyValor(boolean verifyValor) {
		this.verifyValor = verifyValor;
	}


}
