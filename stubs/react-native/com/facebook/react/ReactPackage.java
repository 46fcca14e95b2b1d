// Stand-in for React Native's ReactPackage (native modules cannot load here, so it declares nothing).
package com.facebook.react;

public interface ReactPackage {
}
