package contato.swing;

import contato.dialog.ContatoDialogsHelper;
import contato.exception.ContatoInvalidValueException;

import solrarel.util.ContatoMaskFactory;

import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.JTextField;

/**
 * Classe para campo de formatação em Short.
 *
 * O campo permite utilizar uma formatação adequada a este tipo de informação
 * numérica. O tipo Short suporta uma faixa de números entre -32768 e 32767.
 */
public class ContatoShortTextField extends ContatoFormattedTextField {

    /**
     * When true, a negative value is replaced with 0 on each focus change.
     */
    private boolean verifyValor = true;
    

	public ContatoShortTextField(int integerDigits){
		this.setHorizontalAlignment(JTextField.RIGHT);
		this.setFormatterFactory(ContatoMaskFactory.getShortFormatterDigits(integerDigits));
		// Boxed as Short, since setValue rejects any other type, including an Integer 0.
		this.setValue((short) 0);
		this.setToolTipText("Campo inteiro: ");
	}

	 public ContatoShortTextField(){
                this.setHorizontalAlignment(JTextField.RIGHT);
                // The no-arg constructor uses 9 digits and leaves the value null.
                this.setFormatterFactory(ContatoMaskFactory.getShortFormatterDigits(9));
                this.setToolTipText("Campo inteiro: ");
        }
	/**
	 * Faz um commit e retorna o valor Short do campo.
	 *
	 * @return Valor do campo ou null.
	 */
	public Short getShort(){
		 try {
         this.commitEdit();
         } catch (ParseException e) {
         }
		// Null when the commit failed or the field is empty.
		return (Short) this.getValue();
	}

	 public void setShort(Short number){
     	this.setValue(number);
     }

	protected void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);

		 // Checked on focus gain and loss; each getShort call commits the edit again.
		 if (isVerifyValor() && this.getShort() != null && this.getShort() < 0) {
			 ContatoDialogsHelper.showError("Valor inválido!");
			 this.setShort((short)0);
		}

	}

	/**
	 * Zera o campo.
	 */
	public void clear(){
		this.setValue((short)0);
	}

	/**
	 * Seta o valor do campo. Apenas valores Short são aceitos; qualquer outro
	 * tipo deixa o campo com valor null.
	 * @param value Valor a ser atribuído
	 */
	@Override
	public void setValue(Object value) {
		Short newValue = null;
		if (value != null){
		try {
			// A Short is required; an Integer literal, for example, ends up as null.
			if(!(value instanceof Short)){
				throw new ContatoInvalidValueException("Invalid value: "+ value.getClass() + " expected: java.util.Short");
			}
		newValue = (Short)value;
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
