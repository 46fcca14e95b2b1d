package com.veldefen.smart.heatpump.react;

import com.facebook.react.ReactPackage;

import java.util.ArrayList;

/**
 * The React Native packages linked into the app. No native module is linked in this build, so the
 * list is empty.
 */
public class PackageList {

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
