/*
 * A mutable holder for one row of the permission list. It has no constructor logic, so every field
 * keeps its Java default (0, false, null) until its setter is called.
 */
package com.obraren.callshow.bean;

/**
 * One row of the fix tool's permission list.
 */
public class PermissionItemInfo {
    private int permissionId;
    /**
     * Stays false until setGranted is called, so a freshly built row shows as not granted.
     */
    private boolean granted;
    private int resId;
    private String name;

    public int getPermissionId() {
        return permissionId;
    }

    public void setPermissionId(int permissionId) {
        this.permissionId = permissionId;
    }

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
