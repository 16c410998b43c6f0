/*
 * Reads XML files in array order and turns each direct child element of each root into one
 * VOQuerySQL holding that element's trimmed text. Missing paths and folders add nothing.
 */
package belrira.util;

import belrira.model.VOQuerySQL;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

public class UtilReadQueriesFromFile {

    /**
     * The array must not be null. The first file that fails to parse stops the whole call, and
     * queries already read from earlier files are lost.
     */
    public List<VOQuerySQL> getQueriesSQL(File[] files) throws JDOMException, IOException{
        List<VOQuerySQL> queries = new ArrayList<VOQuerySQL>();
        for(File f : files){
            queries.addAll(this.getQueriesFromFile(f));
        }
        return queries;
    }
    
    private List<VOQuerySQL> getQueriesFromFile(File f) throws JDOMException, IOException {
        List<VOQuerySQL> queries = new ArrayList<VOQuerySQL>();
        if (!f.exists()) {
            return queries;  //Arquivo não existe.
        }
        if (f.isDirectory()) {
            return queries;  //Diretorio encontrado.
        }

        SAXBuilder builder = new SAXBuilder();
        // Não resolve entidades nem DTDs externos
        builder.setExpandEntities(false);
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // Malformed XML throws JDOMException here.
        Document doc = builder.build(f);

        //Retirando o root
        Element root = doc.getRootElement();


        //Retirando cada query dentro do root.
        List<Element> lista = root.getChildren();
        for (Element e : lista) {
            //Pegando o texto da query
            String query = e.getText().trim();
            queries.add(new VOQuerySQL(query));
        }
        return queries;
    }
}
