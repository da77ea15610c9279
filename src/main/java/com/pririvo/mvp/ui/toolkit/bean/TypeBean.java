package com.pririvo.mvp.ui.toolkit.bean;

/**
 * One row of a bottom-sheet picker: its label, the code it reports and whether it is the current pick.
 */
public class TypeBean {
    private String name;
    private boolean selected;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
