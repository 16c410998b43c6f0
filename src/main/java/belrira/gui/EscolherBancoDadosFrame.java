/*
 * Modal dialog that lets the user pick a database URL from databases.xml in the working directory.
 * lerBancos fills the combo with the text of each child of the XML root element. Confirmar stores
 * the selected text in LocalProperties as the mentor URL, which URLDatabaseUtil.getURL() later
 * reads as its template. Cancelar and the window's close button only dispose the dialog, so no URL
 * is stored.
 */
package belrira.gui;

import belrira.properties.LocalProperties;

import contato.swing.ContatoButton;
import contato.swing.ContatoComboBox;
import contato.swing.ContatoLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Interface para escolha do banco que deseja se conectar.
 */
public class EscolherBancoDadosFrame extends javax.swing.JDialog {

    private ContatoButton btnCancelar;
    private ContatoButton btnConfirmar;
    private ContatoComboBox cmbBancos;
    private ContatoLabel contatoLabel1;

    /**
     * Creates new form EscolherBancoDadosFrame
     */
    public EscolherBancoDadosFrame(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must run before lerBancos, because lerBancos adds items to cmbBancos and
        // that field is null until initComponents creates it.
        initComponents();
        lerBancos();
        // If the combo is empty (no file or no entries), Confirmar closes the dialog and leaves
        // the stored mentor URL unchanged.
        btnConfirmar.addActionListener(e -> {
            // A url escolhida vai para o url.database do local.xml.
            if (cmbBancos.getSelectedItem() != null) {
                // The text is stored as it is, so any "host" and "porta" in it are still replaced
                // by getURL() with the stored or default host and port.
                LocalProperties.getInstance().setURLMentor((String) cmbBancos.getSelectedItem());
            }
            dispose();
        });
        btnCancelar.addActionListener(e -> dispose());
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        btnConfirmar = new ContatoButton();
        btnCancelar = new ContatoButton();
        cmbBancos = new ContatoComboBox();
        contatoLabel1 = new ContatoLabel();

        // Closing with the window button only disposes the dialog, the same as Cancelar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new GridBagLayout());

        btnConfirmar.setText("Confirmar");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        getContentPane().add(btnConfirmar, gridBagConstraints);

        btnCancelar.setText("Cancelar");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        getContentPane().add(btnCancelar, gridBagConstraints);

        // The combo spans both columns in row 2, between the label in row 1 and the two buttons in
        // row 3.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        getContentPane().add(cmbBancos, gridBagConstraints);

        contatoLabel1.setText("Conectar a:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        getContentPane().add(contatoLabel1, gridBagConstraints);

        pack();
    }

    /**
     * Standalone launcher: opens the dialog with a throwaway owner frame and ends the JVM once the
     * dialog closes.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                EscolherBancoDadosFrame dialog = new EscolherBancoDadosFrame(new JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }

                    @Override
                    public void windowClosed(java.awt.event.WindowEvent e) {
                        // Confirmar and Cancelar dispose the dialog, which ends the process too.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
    private void lerBancos(){
        Element root;
        
        SAXBuilder builder;
        File file;
        Document xmlConfigDoc;
        try {
            builder = new SAXBuilder();
            // Rejects DOCTYPE declarations so no external entities are resolved
            builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            file = getFile();
            // A missing file is not an error: the combo stays empty.
            if (file.exists()) {
                //Caso o arquivo exista o aplicativo lê o arquivo e recupera os dados               
                xmlConfigDoc = builder.build(new FileInputStream(file));
                root = xmlConfigDoc.getRootElement();
                for(Element element : root.getChildren()){
                    cmbBancos.addItem(element.getTextTrim());
                }
            }
        } catch (JDOMException ex) {
            // Parse and read failures are logged and not rethrown, so the dialog still opens with
            // whatever items it has.
            Logger.getLogger(EscolherBancoDadosFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(EscolherBancoDadosFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }

    private File getFile() {
        // user.dir is the JVM's working directory, so which list appears depends on where the
        // program was started.
        return new File(System.getProperty("user.dir") + "/databases.xml");
    }

}
