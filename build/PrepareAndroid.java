// Build step run by exec-maven-plugin with the JDK's single-file launcher: unpacks the AARs that
// Maven copied into target/aars (classes into target/classes, test-only ones into
// target/test-classes) and links the app's and the AARs' resources with Debian's aapt into R
// classes (target/generated-sources/r) and the resource package Robolectric reads
// (target/resources.ap_).
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class PrepareAndroid {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        String frameworkRes = args[1];
        Path unpacked = target.resolve("aar");
        Set<String> compileAars = new TreeSet<>();
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (Path aar : list(target.resolve("aars"))) {
            compileAars.add(aar.getFileName().toString());
            Path dir = unpacked.resolve(aar.getFileName().toString());
            unzip(aar, dir);
            unpackClasses(dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            Path rTxt = dir.resolve("R.txt");
            // Only an AAR with a res folder and a non-empty R.txt adds a resource overlay and an
            // extra R package. Any other AAR contributes classes only.
            if (Files.isDirectory(res) && Files.exists(rTxt) && Files.size(rTxt) > 0) {
                resDirs.add(res.toString());
                packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
            }
        }
        for (Path aar : list(target.resolve("test-aars"))) {
            // The same AAR was already unpacked into target/classes, so copying it into
            // test-classes as well is skipped.
            if (compileAars.contains(aar.getFileName().toString())) continue;
            Path dir = unpacked.resolve(aar.getFileName().toString());
            unzip(aar, dir);
            unpackClasses(dir, target.resolve("test-classes"));
        }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // The -m flag writes R.java under package folders inside -J. The --auto-add-overlay flag
        // lets an overlay define resources the app lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", frameworkRes, "-S", "src/main/res"));
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        Process process = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero aapt exit throws, which fails the Maven build.
        if (process.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static List<Path> list(Path dir) throws IOException {
        List<Path> files = new ArrayList<>();
        // A missing folder yields an empty list rather than an error.
        if (Files.isDirectory(dir)) {
            try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir, "*.aar")) {
                stream.forEach(files::add);
            }
        }
        Collections.sort(files);
        return files;
    }

    static void unpackClasses(Path aarDir, Path classes) throws IOException {
        unzip(aarDir.resolve("classes.jar"), classes);
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (DirectoryStream<Path> stream = Files.newDirectoryStream(libs, "*.jar")) {
                for (Path jar : stream) unzip(jar, classes);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Takes the first package="..." found anywhere in the raw manifest text.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static void unzip(Path zip, Path into) throws IOException {
        // An absent archive, such as an AAR without classes.jar, is simply skipped.
        if (!Files.exists(zip)) return;
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = into.resolve(e.getName()).normalize();
                // Entries that would resolve outside the target folder are skipped, as are
                // META-INF entries.
                if (!out.startsWith(into) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                // Every jar unzips into the same class folder, so for duplicate paths the last one
                // written wins.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
