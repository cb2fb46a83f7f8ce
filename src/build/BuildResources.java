/*
 * Copies the compiled classes of every .aar found in the first folder into the classes folder, and
 * with four more arguments also builds the resources. Each AAR is opened twice: copyClasses
 * extracts classes.jar and the libs jars, and unpackResources extracts res and returns the
 * manifest text. rewrite patches the extracted XML before a single aapt run links the app's res,
 * each library's res and any assets. main then removes final from the app R's nested classes and
 * writes one R per library package that extends them, so a library's R names resolve to the app's
 * ids.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (exec-maven-plugin): Maven puts no AAR on a class path, so this unpacks
 * each AAR, copies its classes into the output folder and, with the app's res, links all resources
 * with Debian's aapt into R.java and the resource apk Robolectric loads.
 *
 * Usage: BuildResources aarDir classesDir                        (classes only)
 *        BuildResources aarDir classesDir targetDir manifest res frameworkApk
 */
public class BuildResources {

    /**
     * aapt writes the app's R.java under this package's path. A library manifest declaring the
     * same package is skipped, so no second R is written over it.
     */
    private static final String APP_PACKAGE = "br.com.cw.ecv";

    public static void main(String[] args) throws Exception {
        Path aarDir = Path.of(args[0]);
        Path classesDir = Path.of(args[1]);
        Files.createDirectories(classesDir);
        List<Path> aars = new ArrayList<>();
        if (Files.isDirectory(aarDir)) {
            try (Stream<Path> s = Files.list(aarDir)) {
                // Sorting fixes the copy order and the order of the -S arguments between runs. A
                // missing aarDir leaves the list empty, so only classesDir gets created.
                s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(aars::add);
            }
        }
        for (Path aar : aars) {
            copyClasses(aar, classesDir);
        }
        // With two arguments only the classes are copied, and the resources step is skipped.
        if (args.length == 2) {
            return;
        }

        Path target = Path.of(args[2]);
        Path manifest = Path.of(args[3]);
        Path appRes = Path.of(args[4]);
        String frameworkApk = args[5];
        Path work = target.resolve("aar-res");
        Path gen = target.resolve("generated-sources/aapt");
        // Both folders are wiped so that resources or R files from an AAR removed since the last
        // run are not kept.
        deleteTree(work);
        deleteTree(gen);
        Files.createDirectories(gen);

        // -f overwrites existing output, -m creates package folders under -J, and
        // --auto-add-overlay lets the library res folders add resources that the app's res lacks.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-S", appRes.toString()));
        Set<String> packages = new LinkedHashSet<>();
        for (Path aar : aars) {
            // For example, appcompat.aar unpacks into work/appcompat.
            String name = aar.getFileName().toString().replace(".aar", "");
            Path dir = work.resolve(name);
            String libManifest = unpackResources(aar, dir);
            // A null manifest becomes empty text, so nothing matches and no package is recorded.
            // Only the first package="..." in the manifest counts.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(libManifest == null ? "" : libManifest);
            if (m.find() && !m.group(1).equals(APP_PACKAGE)) {
                // The LinkedHashSet drops duplicate packages and keeps them in AAR order.
                packages.add(m.group(1));
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                // The XML is patched in place before aapt reads the folder.
                rewrite(res);
                command.add("-S");
                command.add(res.toString());
            }
        }
        // -I supplies the framework resources that android: references resolve against, -J is the
        // R.java output root, and -F is the packaged resource file.
        command.addAll(List.of("-I", frameworkApk, "-J", gen.toString(),
                "-F", target.resolve("resources.apk").toString()));
        // The assets folder is a sibling of res; for example, src/main/res pairs with
        // src/main/assets.
        Path assets = appRes.resolveSibling("assets");
        if (Files.isDirectory(assets)) {
            command.add("-A");
            command.add(assets.toString());
        }
        // aapt's output goes to the build log. A nonzero exit stops the build and reports the full
        // command line.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", command));
        }

        Path appR = gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        // Every nested R class loses final so that the library R classes below can extend it. The
        // outer "public final class R" does not match and stays final.
        String r = Files.readString(appR).replace("public static final class ", "public static class ");
        Files.writeString(appR, r);
        List<String> nested = new ArrayList<>();
        // Collects the nested class names, such as id or layout, from the rewritten text, because
        // that text now reads "public static class".
        Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (m.find()) {
            nested.add(m.group(1));
        }
        for (String pkg : packages) {
            // Every library gets every nested class of the app's R, not just the ones it uses.
            // Static fields are reachable through a subclass name, so a library's R.id.x reads the
            // app's R.id.x.
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String n : nested) {
                sb.append("    public static class ").append(n).append(" extends ")
                        .append(APP_PACKAGE).append(".R.").append(n).append(" {\n    }\n");
            }
            sb.append("}\n");
            Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
    }

    /** Copies classes.jar and libs/*.jar of an AAR, unzipped, into the classes folder. */
    private static void copyClasses(Path aar, Path classesDir) throws IOException {
        // Each matching entry is read as a jar by wrapping the same stream. The outer stream ends
        // that inner read at the entry's end, and getNextEntry then moves on.
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                // Matches a top-level classes.jar and any .jar at any depth under libs/.
                if (e.getName().equals("classes.jar") || (e.getName().startsWith("libs/") && e.getName().endsWith(".jar"))) {
                    // META-INF is skipped. A class file that is already present is overwritten by
                    // the later jar.
                    unzip(new ZipInputStream(zip), classesDir, true);
                }
            }
        }
    }

    /** Unpacks the res folder of an AAR and returns its manifest text. */
    private static String unpackResources(Path aar, Path dir) throws IOException {
        // Stays null when the AAR has no AndroidManifest.xml.
        String manifest = null;
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                if (e.getName().equals("AndroidManifest.xml")) {
                    // readAllBytes reads only the current entry.
                    manifest = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                } else if (e.getName().startsWith("res/") && !e.isDirectory()) {
                    // The entry path is kept, so res/values/values.xml lands at
                    // dir/res/values/values.xml.
                    Path out = dir.resolve(e.getName());
                    Files.createDirectories(out.getParent());
                    // Copies only the current entry's bytes.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return manifest;
    }

    /**
     * Copies each file entry of the stream under dir, keeping its path. When classesOnly is true,
     * entries under META-INF/ are skipped.
     */
    private static void unzip(ZipInputStream zip, Path dir, boolean classesOnly) throws IOException {
        ZipEntry e;
        while ((e = zip.getNextEntry()) != null) {
            if (e.isDirectory() || (classesOnly && e.getName().startsWith("META-INF/"))) {
                continue;
            }
            // normalize collapses "." and ".." segments of the entry name.
            Path out = dir.resolve(e.getName()).normalize();
            Files.createDirectories(out.getParent());
            // The cast selects the InputStream overload of Files.copy, which reads up to the end
            // of the current entry.
            Files.copy((InputStream) zip, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Rewrites what aapt v1 rejects in AAR resources. */
    private static void rewrite(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            // Collects every .xml file under res, at any depth.
            files = s.filter(p -> p.toString().endsWith(".xml")).toList();
        }
        for (Path f : files) {
            String text = Files.readString(f);
            String out;
            // The folder name decides the rewrite: values, values-v21 and similar get the values
            // rules, and every other folder gets the @id rule.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // <id name="x"/> and <id name="x"></id> become <item type="id" name="x"/>. The
                // format attribute is dropped from android: attrs in either order, so <attr
                // format="color" name="android:textColor"/> becomes <attr
                // name="android:textColor"/>.
                out = text.replaceAll("<id name=(\"[^\"]*\")\\s*/>", "<item type=\"id\" name=$1/>")
                        .replaceAll("<id name=(\"[^\"]*\")\\s*>\\s*</id>", "<item type=\"id\" name=$1/>")
                        .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]*\")", "<attr $1")
                        .replaceAll("(<attr name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1");
            } else {
                // "@id/foo" becomes "@+id/foo", so aapt creates the id even when no values file
                // declares it.
                out = text.replace("\"@id/", "\"@+id/");
            }
            // Only changed files are written back.
            if (!out.equals(text)) {
                Files.writeString(f, out);
            }
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        // A missing folder is a no-op.
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts a/b/c before a/b and a/b before a, so files go before the folders
            // that hold them.
            for (Path p : s.sorted((a, b) -> b.compareTo(a)).toList()) {
                Files.delete(p);
            }
        }
    }
}
