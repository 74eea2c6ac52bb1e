/*
 * Declares empty Robolectric shadows for TabHost and TabSpec so the framework's own tab code runs
 * and the tests can click real tab indicators.
 */
package com.sytenex.sword.gauseva;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's ShadowTabHost and its ShadowTabSpec, which keeps tabs to itself and never adds their indicators
 * to the TabWidget: with no implementations here, TabHost runs its framework code as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
