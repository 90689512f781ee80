/*
 * Unpacks each AAR found in the target directory, copies class files from its classes.jar and libs
 * jars into the class output tree, and gathers resource directories and manifest package names
 * along the way. After the loop, those lists are turned into a single aapt command that writes R
 * sources and a packaged resource file. The two extract helpers share one rule: entries whose
 * normalized path would leave the output directory are skipped.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step: unpacks every AAR that Maven copied to target/aar-files, puts the classes of its
 * classes.jar on the class path (target/classes, or target/test-classes for androidx.test), and runs
 * aapt over the app's resources and the AARs' resources to make R and target/resources.ap_.
 * Usage: java tools/AarBuild.java TARGET_DIR FRAMEWORK_RES_APK
 */
public class AarBuild {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        String framework = args[1];
        Path aars = target.resolve("aar-files");
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        File[] files = aars.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // Sorting by file name fixes the order of extraction, of -S directories and of the package
        // list, so repeated builds produce the same command.
        Arrays.sort(files);
        for (File aar : files) {
            String name = aar.getName().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar").resolve(name);
            unzip(aar.toPath(), dir);
            // Any AAR whose base name begins with androidx.test goes to test-classes; all others
            // go to classes.
            Path classesOut = target.resolve(name.startsWith("androidx.test") ? "test-classes" : "classes");
            Path jar = dir.resolve("classes.jar");
            if (Files.exists(jar)) unzipClasses(jar, classesOut);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (DirectoryStream<Path> s = Files.newDirectoryStream(libs, "*.jar")) {
                    for (Path lib : s) unzipClasses(lib, classesOut);
                }
            }
            Path res = dir.resolve("res");
            // A res tree that holds only empty subdirectories is ignored, and its manifest is then
            // never read.
            if (Files.isDirectory(res) && hasFiles(res)) {
                resDirs.add(res.toString());
                String manifest = new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), "UTF-8");
                // Only the first package attribute in the manifest is taken.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                if (m.find()) packages.add(m.group(1));
            }
        }
        Path r = target.resolve("generated-sources").resolve("r");
        Files.createDirectories(r);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", r.toString(), "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"));
        // AAR resource directories follow the app's own src/main/res, in sorted AAR order.
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        cmd.addAll(Arrays.asList("-I", framework, "-F", target.resolve("resources.ap_").toString()));
        // For example, packages a.b and c.d become "a.b:c.d", so aapt generates an R class for
        // each of them too.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + cmd);
    }

    /**
     * Recurses to any depth and stops at the first regular file found.
     */
    static boolean hasFiles(Path dir) throws IOException {
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path f = out.resolve(e.getName()).normalize();
                // An entry such as "../x" normalizes to a path outside out and is dropped.
                if (!f.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Class trees from several jars are merged into one directory, so a same-named file from a
     * later jar replaces an earlier one.
     */
    static void unzipClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF entries are left out, so jar manifests and signature files never reach
                // the class output.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path f = out.resolve(e.getName()).normalize();
                if (!f.startsWith(out)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
