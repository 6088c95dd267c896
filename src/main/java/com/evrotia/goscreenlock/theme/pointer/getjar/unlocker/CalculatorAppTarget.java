/*
 * Lists the calculator apps of several makers as candidates, all of them started as launcher
 * entries.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.unlocker;

/**
 * Calculator apps the CALCULATOR shortcut opens.
 */
public final class CalculatorAppTarget extends AppTarget
{
    public CalculatorAppTarget()
    {
        candidates.add(new AppTarget("com.android.calculator2", "com.android.calculator2.Calculator", true));
        // This package reuses the stock calculator's activity class name, so only the package name
        // tells these two entries apart.
        candidates.add(new AppTarget("com.google.android.calculator", "com.android.calculator2.Calculator", true));
        candidates.add(new AppTarget("com.sec.android.app.popupcalculator", "com.sec.android.app.popupcalculator.Calculator", true));
        candidates.add(new AppTarget("com.htc.calculator", "com.htc.calculator.Calculator", true));
    }
}
