package com.weldevex.nilesh.multiedge.FileBrowser.FileArrayList;

import java.io.File;
import java.util.ArrayList;

/**
 * Walks a folder recursively for the local browser's Share and Delete.
 */
public class FileArrayList {

    /**
     * Every regular file below the folder, hidden files and folders skipped.
     */
    public static ArrayList<File> getAllFileOfFolder(File folder) {
        ArrayList<File> files = new ArrayList<>();
        File[] list = folder.listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.isHidden()) {
                    continue;
                }
                if (file.isDirectory()) {
                    files.addAll(getAllFileOfFolder(file));
                } else {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * Every file and folder below the folder, hidden ones included, each folder after its own
     * contents, so that deleting them in order empties each folder first. The folder itself is
     * left out.
     */
    public static ArrayList<File> getAllFileAndFolderWithHidden(File folder) {
        ArrayList<File> files = new ArrayList<>();
        File[] list = folder.listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.isDirectory()) {
                    files.addAll(getAllFileAndFolderWithHidden(file));
                }
                files.add(file);
            }
        }
        return files;
    }
}
