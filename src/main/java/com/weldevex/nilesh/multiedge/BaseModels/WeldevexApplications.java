package com.weldevex.nilesh.multiedge.BaseModels;

/**
 * One app shown on the About screen: its icon (a drawable id), title and store package name.
 */
public class WeldevexApplications {
    private int icon;
    private String title;
    private String packageName;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
