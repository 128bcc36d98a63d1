/*
 * Holds one app entry as a mutable bean: an icon, a display name, a package name, and flags for
 * deleted, install location, system and selected. Setters write the fields and getters read them
 * back. Nothing is validated, so each field keeps whatever the last setter passed, including null.
 */
package com.zaldetia.tapbaselib.models;

import android.graphics.drawable.Drawable;

public class AppInfo {
  private Drawable icon;
  private String name;
  private String packageName;
  private boolean deleted;
  private boolean installInRom;
  private boolean system;

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  /**
   * Starts true, so a new entry counts as selected until setSelected(false) is called, while the
   * other booleans start false.
   */
  private boolean selected = true;

  public Drawable getIcon() {
    return icon;
  }

  public String getName() {
    return name;
  }

  public String getPackageName() {
    return packageName;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public boolean isInstallInRom() {
    return installInRom;
  }

  public boolean isSystem() {
    return system;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  public void setIcon(Drawable icon) {
    this.icon = icon;
  }

  public void setInstallInRom(boolean installInRom) {
    this.installInRom = installInRom;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setSystem(boolean system) {
    this.system = system;
  }

  /**
   * Leaves out deleted and selected, so two entries that differ only in those flags print the
   * same; the icon prints through the Drawable's own toString.
   */
  @Override
  public String toString() {
    return "AppInfo{" +
            "name='" + name + '\'' +
            ", packageName='" + packageName + '\'' +
            ", icon=" + icon +
            ", installInRom=" + installInRom +
            ", system=" + system +
            '}';
  }
}
