package com.lordedor.interfree.teldetia;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * A new app process for a test, as far as the app's singletons go. Robolectric gives every test a new Application but
 * keeps the app's static fields, so a singleton made in an earlier test would still hold that test's Context (and so
 * its preferences), its listeners and its state. Dropping every singleton (a static field holding an instance of its
 * own class) lets the app create them again, as it does in a fresh process.
 */
final class AppProcess {
    private static List<Field> singletons;

    private AppProcess() {
    }

    static synchronized void restart() throws Exception {
        if (singletons == null) {
            singletons = find();
        }
        Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        for (Field field : singletons) {
            // A class not initialised yet has no instance to drop (and setting the field would initialise it).
            if (!unsafe.shouldBeInitialized(field.getDeclaringClass())) {
                field.set(null, null);
            }
        }
    }

    private static List<Field> find() throws IOException {
        Path root = Path.of("target/classes");
        List<Field> fields = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve("com/lordedor"))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                try {
                    Class<?> type = Class.forName(name, false, AppProcess.class.getClassLoader());
                    for (Field field : type.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                                && field.getType() != Object.class && field.getType().isAssignableFrom(type)) {
                            field.setAccessible(true);
                            fields.add(field);
                        }
                    }
                } catch (LinkageError | ClassNotFoundException e) {
                    // a class the app never gets to load
                }
            }
        }
        return fields;
    }
}
