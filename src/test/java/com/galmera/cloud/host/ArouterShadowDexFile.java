package com.galmera.cloud.host;

import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

/**
 * ARouter (LogisticsCenter -> ClassUtils.getFileNameByPackageName) opens the APK as a {@code new DexFile(sourceDir)}
 * and reads {@code entries()}. Under Robolectric there is no dex: this shadow answers with the classes of the package
 * com.alibaba.android.arouter.routes found on the class path (directories and jars), so the real ARouter loads the
 * route tables unchanged. Extends Robolectric's own ShadowDexFile (which only shadows isDexOptNeeded).
 */
@Implements(DexFile.class)
public class ArouterShadowDexFile extends ShadowDexFile {
    static final String PACKAGE = "com.alibaba.android.arouter.routes";

    @Implementation
    protected void __constructor__(String fileName) { }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        return Collections.enumeration(classNames(PACKAGE));
    }

    @Implementation
    protected void close() { }

    static TreeSet<String> classNames(String pkg) throws IOException {
        String dir = pkg.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> urls = ArouterShadowDexFile.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.getPath()).listFiles();
                if (files == null) continue;
                for (File f : files) {
                    String n = f.getName();
                    if (n.endsWith(".class")) names.add(pkg + "." + n.substring(0, n.length() - 6));
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarURLConnection c = (JarURLConnection) url.openConnection();
                c.setUseCaches(false);
                try (JarFile jar = c.getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String n = e.nextElement().getName();
                        if (n.startsWith(dir + "/") && n.endsWith(".class") && n.indexOf('/', dir.length() + 1) < 0) {
                            names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        }
        return names;
    }
}
