/*
 * Wraps the AWT native FileDialog behind a JFileChooser-like API. A Swing FileFilter is set on the
 * dialog as a FilenameFilter and is applied again to what getFile, getSelectedFile and
 * getSelectedFiles return, so rejected paths come back as null or are dropped. getFile returns the
 * directory and name joined as an absolute path, not the bare name.
 */
package contato.swing;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;
import java.util.LinkedList;

import javax.swing.filechooser.FileFilter;

public class ContatoFileChooser extends FileDialog {

    private FileFilter fileFilter;

    public ContatoFileChooser() {
        // The dialog has no owner frame.
        super((Frame) null);
    }

    public ContatoFileChooser(File currentDirectory) {
        // The path is passed to setFile, not to setDirectory.
        this();
        if (currentDirectory != null) {
            setFile(currentDirectory.getAbsolutePath());
        }
    }

    public ContatoFileChooser(String currentDirectory) {
        this();
        setFile(currentDirectory);
    }

    public File getSelectedFile() {
        if (getFile() != null) {
            // getFile already filters and returns an absolute path; the filter is applied again
            // here.
            return filter(new File(getFile()));
        } else {
            return null;
        }
    }

    public File[] getSelectedFiles() {
        return filter(super.getFiles());
    }

    @Override
    public String getDirectory() {
        return super.getDirectory();
    }

    public File getDirectoryFile() {
        if (super.getDirectory() != null) {
            File f = new File(super.getDirectory());
            // Falls back to the parent when the dialog's directory string is not an existing
            // directory.
            return f.isDirectory() ? f : f.getParentFile();
        }
        return null;
    }

    public void setFileFilter(final FileFilter filter) {
        fileFilter = filter;
        // The lambda keeps the filter passed in, while the field feeds the result filtering.
        setFilenameFilter(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // A null filter, as in JFileChooser, accepts every file.
                return filter == null || filter.accept(new File(dir.getAbsolutePath() + File.separator + name));
            }
        });
    }

    @Override
    public void setFile(String file) {
        super.setFile(file);
    }

    @Override
    public String getFile() {
        File ret = null;
        if (super.getFile() != null) {
            // Directory and name are joined by plain concatenation, with no separator added.
            ret = new File(getDirectory() + super.getFile());
            ret = filter(ret);
        }
        return ret != null ? ret.getAbsolutePath() : null;
    }

    @Override
    public void setDirectory(String dir) {
        super.setDirectory(dir);
    }

    public void setDirectory(File dir) {
        // dir must not be null; a file that is not a directory is replaced by its parent.
        if (!dir.isDirectory()) {
            dir = dir.getParentFile();
        }
        super.setDirectory(dir.getAbsolutePath());
    }

    private File filter(File file) {
        if (fileFilter == null) {
            return file;
        } else if (fileFilter.accept(file)) {
            return file;
        } else {
            return null;
        }
    }

    private File[] filter(File[] files) {
        // Keeps accepted files in their original order.
        LinkedList<File> l = new LinkedList<>();
        for (File file : files) {
            if (filter(file) != null) {
                l.add(file);
            }
        }
        return l.toArray(new File[0]);
    }
}
