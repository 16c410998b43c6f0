package contato.swing;

import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoControllerComponent;
import contato.swing.list.ContatoListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

/**
 * Classe contato de uma lista.
 *
 * Para obter todos os itens da lista, utilize o método <code>getObjects()</code>.
 * A interface ainda ser adicionado o método <code>addObject(Object)</code> caso seja
 * necessário inserir um único objeto. Para adicionar uma lista completa, utiliza-se o
 * método <code>addObjects(List)</code>.
 */
public class ContatoList extends JList implements ContatoControllerComponent, ContatoClearComponent  {

    /**
     * Only this constructor installs a ContatoListModel; the list methods below cast the model to
     * DefaultListModel and throw ClassCastException for other models.
     */
    public ContatoList() {
        this.setReadWrite();
        this.setModel(new ContatoListModel());
    }

    public ContatoList(ListModel dataModel) {
        super(dataModel);
        this.setReadWrite();
    }

    public ContatoList(Object[] listData) {
        super(listData);
        this.setReadWrite();
    }

    public ContatoList(Vector listData) {
        super(listData);
        this.setReadWrite();
    }

    @Override
    public void setReadOnly() {
        this.putClientProperty("ACCESS", 0);
    }

    @Override
    public void setReadWrite() {
        this.putClientProperty("ACCESS", 1);
    }

    @Override
    public void setReadWriteDontUpdate() {
        this.putClientProperty("ACCESS", 2);
    }

    @Override
    public void clear() {
        // Clearing swaps in a new model and drops the selection.
        this.setModel(new ContatoListModel());
    }

    @Override
    public void setDontController() {
        this.putClientProperty("ACCESS", -10);
    }



    /**
     * Ferifica todos o itens do objeto contido na lista, retornando uma lista.
     * @return List contendo todos os itens Object da lista
     */
    public List getObjects(){
        List ret = new ArrayList();
        // The model must be a DefaultListModel, as the cast assumes.
        DefaultListModel d = (DefaultListModel) this.getModel();
        for (int i = 0; i < d.getSize(); i++) {
            ret.add(d.get(i));
        }
        return ret;
    }

    /**
     * Adiciona uma lista ao objeto ContatoList.
     * @param objects Objetos Object da lista que deve ser adicionada
     */
    public void addObjects(List objects){
        addObjects(objects,true);
    }

    /**
     * Adiciona uma lista no objeto ContatoList, com a opção de concatenar ou não
     * as informações de acordo com <code>concatenate</code>.
     * @param objects Objetos Object da lista que deve ser adicionada
     * @param concatenate Se true concatena, senão limpa a lista antes
     */
    public void addObjects(List objects, boolean concatenate){
        DefaultListModel d = (DefaultListModel) this.getModel();
        // When not concatenating, a new model replaces the old one, so listeners on the old model
        // see no change.
        if(!concatenate){
            d = new DefaultListModel();
            this.setModel(d);
        }
        for (Object o : objects) {
            d.addElement(o);
        }

    }

     public void addObject(Object o){
            DefaultListModel d = (DefaultListModel) this.getModel();
            d.addElement(o);
     }

    /**
     * Removes the selected rows, the last first, so the indices still left stay valid.
     */
    public void removeSelectedObject(){
        int[] sel = getSelectedIndices();
        DefaultListModel d = (DefaultListModel) this.getModel();
        for (int i = sel.length - 1; i >= 0; i--) {
            d.remove(sel[i]);
        }
    }

    @Override
    public void setSelectedIndex(int index) {
        super.setSelectedIndex(index);
        this.ensureIndexIsVisible(index);
    }
    
    
    public void toUp(){
        DefaultListModel m = (DefaultListModel) this.getModel();
        int sel = this.getSelectedIndex();
        // Moves the selection one up; no-op when nothing is selected (-1) or it is already first.
        if(sel > 0){
            Object old = m.remove(sel);
            m.add(sel - 1, old);
            this.setSelectedIndex(sel - 1);
        }
    }

    public void toDown(){
          DefaultListModel m = (DefaultListModel) this.getModel();
        int sel = this.getSelectedIndex();
        // Upper bound size-1 keeps the last item in place; e.g. size 5, sel 4 does nothing.
        if(sel >= 0 && sel < m.size() - 1){
            Object old = m.remove(sel);
            m.add(sel + 1, old);
            this.setSelectedIndex(sel + 1);
        }

    }

    
}
