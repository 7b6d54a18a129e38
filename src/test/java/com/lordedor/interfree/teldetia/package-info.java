// Every test class here runs on one Robolectric configuration (SDK from robolectric.properties, native graphics).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.lordedor.interfree.teldetia;

import org.robolectric.annotation.GraphicsMode;
