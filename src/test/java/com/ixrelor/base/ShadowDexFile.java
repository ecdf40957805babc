/*
 * A Robolectric shadow answers ARouter's DexFile route lookup with class names from the class-path
 * directories. Opening and closing do nothing. entries() walks each directory entry recursively
 * and turns every .class file's path into a dotted class name.
 */
package com.ixrelor.base;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * The host's part of ARouter's route discovery under Robolectric: ARouter lists the APK's dex
 * entries to find its generated route classes; here the entries are the classes found in the
 * class-path directories.
 */
@Implements(className = "dalvik.system.DexFile")
public class ShadowDexFile {

    /**
     * The constructor ignores the file name, so no dex file is opened.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        List<String> names = new ArrayList<>();
        // The surefire class path is used when set, otherwise java.class.path; entries are split
        // on the platform path separator.
        for (String entry : System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")).split(File.pathSeparator)) {
            File dir = new File(entry);
            // Only directories are walked; jar entries are skipped, so classes packed in jars are
            // never listed.
            if (dir.isDirectory()) {
                collect(dir, "", names);
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }

    /**
     * The prefix grows by one package per directory level, so com/ixrelor/Foo.class gives
     * "com.ixrelor.Foo".
     */
    private static void collect(File dir, String prefix, List<String> names) {
        File[] files = dir.listFiles();
        // listFiles returns null when the directory cannot be read, and that directory is then
        // skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                collect(file, prefix + name + ".", names);
            } else if (name.endsWith(".class")) {
                names.add(prefix + name.substring(0, name.length() - ".class".length()));
            }
        }
    }
}
