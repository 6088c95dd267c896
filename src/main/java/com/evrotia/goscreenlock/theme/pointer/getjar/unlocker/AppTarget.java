/*
 * One class serves two roles. As a leaf it holds a package, an activity class and a launcher flag.
 * As a list holder, built with the no-argument constructor, its package and class names stay null
 * and subclasses fill its candidates.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.unlocker;

import java.util.ArrayList;
import java.util.List;

/**
 * One activity of a known app, or (in a subclass) the list of known apps of one kind that
 * UnlockLauncher looks for among the installed packages.
 */
public class AppTarget
{
    /**
     * Empty in leaf targets; the list is public and mutable, so subclasses add to it directly in
     * their constructors.
     */
    public final List<AppTarget> candidates = new ArrayList<AppTarget>();
    private String packageName;
    private String className;
    private boolean launcherCategory;

    AppTarget()
    {
    }

    AppTarget(String packageName, String className, boolean launcherCategory)
    {
        this.packageName = packageName;
        this.className = className;
        this.launcherCategory = launcherCategory;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public String getClassName()
    {
        return className;
    }

    /**
     * True when the activity is started as a launcher entry (with CATEGORY_LAUNCHER).
     */
    public boolean needsLauncherCategory()
    {
        return launcherCategory;
    }
}
