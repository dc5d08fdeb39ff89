/*
 * Runs the Android build stages in a fixed order from main, each one reading directories an
 * earlier one filled under target: source copy, AAR unpacking, resource rewriting, the aapt link,
 * then R classes. The AAR loop fills two TreeMaps keyed by the AAR file name without .aar, one to
 * its res dir and one to the package read from its manifest. Macros from every library values file
 * are gathered into one map before any rewrite, since each rewriteRes call reads it. The R.txt
 * that aapt writes supplies the values of every R field written afterwards.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run by exec-maven-plugin as `java build/Step.java <basedir> <target>`:
 * copies src/main/java less the files named in build/exclude.txt to target/compile-src, unpacks each AAR of
 * target/aars (classes into target/classes, res kept), rewrites every res dir into a form Debian's aapt v1
 * links, links them with the app's manifest into target/resources.ap_, and writes R classes for the app and
 * each library package into target/generated-sources/r.
 */
public class Step {
    /**
     * The first of APP_R_PACKAGES, so it gets an R class holding every symbol of the app's R.txt.
     */
    static final String APP_PACKAGE = "jp.velsalor.kachimainewsweb";
    /** Packages of the project's own code that read the app's resources through their own R. */
    static final List<String> APP_R_PACKAGES = List.of(APP_PACKAGE, "com.dorderia");
    /**
     * Handed to aapt with -I as the framework resources to link against; an absolute path, so it
     * must exist on the build host.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * Expects args[0] as the project base dir and args[1] as the target dir; with fewer arguments
     * it fails with ArrayIndexOutOfBoundsException before touching any file.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        copySources(base, target);
        Path aarDir = target.resolve("aars");
        Path unpacked = target.resolve("aar-unpacked");
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        Map<String, Path> libRes = new TreeMap<>();
        Map<String, String> libPackage = new TreeMap<>();
        List<Path> aars;
        // target/aars must exist, even if empty, or Files.list throws NoSuchFileException. Sorting
        // fixes the unpack order, so when two AARs ship the same class file, the copy from the AAR
        // later in name order ends up in target/classes.
        try (Stream<Path> s = Files.list(aarDir)) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // Strips only a trailing .aar, e.g. core-1.9.0.aar gives core-1.9.0; this name keys
            // libRes and libPackage and names the unpack dir.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            // The .done marker is written only after unzip and class extraction succeed, so an
            // interrupted run leaves none and the next run deletes the partial dir and redoes it.
            // AARs already marked skip extraction, so their classes are whatever an earlier run
            // left in target/classes.
            if (!Files.exists(dir.resolve(".done"))) {
                deleteTree(dir);
                unzip(aar, dir);
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs"))) {
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                        s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                    }
                }
                // classes.jar first, then the jars under libs, all into the one shared classes
                // dir.
                for (Path jar : jars) unzipClasses(jar, classes);
                Files.writeString(dir.resolve(".done"), "");
            }
            // Runs whether or not unpacking was skipped, so each AAR with a res dir is linked on
            // every build.
            if (Files.isDirectory(dir.resolve("res"))) libRes.put(name, dir.resolve("res"));
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // A regex on the raw manifest text, not an XML parse; only the first package="..."
                // counts, and a manifest without one leaves the AAR out of libPackage, so no
                // library R class is written for it.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) libPackage.put(name, m.group(1));
            }
        }
        // Rewritten copies of every res dir.
        Path resOut = target.resolve("res-linked");
        // Cleared each run so files removed from a source res dir do not linger in the rewritten
        // copy that aapt reads.
        deleteTree(resOut);
        Map<String, String> macros = new HashMap<>();
        // Only library res dirs feed the macro map, so @macro references in app files resolve to
        // library definitions only. libRes iterates in key order, so a macro defined by two AARs
        // keeps the value from the AAR later in name order.
        for (Path res : libRes.values()) collectMacros(res, macros);
        List<Path> resDirs = new ArrayList<>();
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) {
            // Written with library=false, so the app keeps its -vNN dirs at any API level; it is
            // added first, ahead of every library dir in the -S list.
            rewriteRes(appRes, resOut.resolve("app"), macros, false);
            resDirs.add(resOut.resolve("app"));
        }
        for (Map.Entry<String, Path> e : libRes.entrySet()) {
            Path out = resOut.resolve(e.getKey());
            // library=true drops this AAR's dirs qualified -v30 or higher.
            rewriteRes(e.getValue(), out, macros, true);
            resDirs.add(out);
        }
        Path gen = target.resolve("aapt-gen");
        Path symbols = target.resolve("aapt-symbols");
        // aapt-gen is emptied each run; aapt-symbols is only created, and aapt writes its R.txt
        // there again.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // -m makes package dirs under the -J dir, -f overwrites an existing resources.ap_, and
        // --output-text-symbols writes the R.txt that the R class step below reads.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", gen.toString(), "--output-text-symbols", symbols.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // Assets are optional; without src/main/assets no -A is passed.
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // One -S per rewritten dir: the app first, then the libraries in AAR name order.
        for (Path d : resDirs) {
            cmd.add("-S");
            cmd.add(d.toString());
        }
        // inheritIO sends aapt's output to the build console; a nonzero exit stops main before any
        // R class is written, leaving the previous generated-sources/r in place.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // R classes: the app's in full, each library's with the symbols of its own R.txt.
        List<String[]> appSymbols = readSymbols(symbols.resolve("R.txt"));
        Map<String, String[]> byKey = new HashMap<>();
        // Keys join resType and name, e.g. id/title; this lookup gives the library R classes the
        // app's final values.
        for (String[] s : appSymbols) byKey.put(s[1] + "/" + s[2], s);
        Path rOut = target.resolve("generated-sources/r");
        deleteTree(rOut);
        // Each package in APP_R_PACKAGES gets the same full symbol list.
        for (String pkg : APP_R_PACKAGES) writeR(rOut, pkg, appSymbols);
        Map<String, Set<String>> libKeys = new TreeMap<>();
        for (Map.Entry<String, String> e : libPackage.entrySet()) {
            Path rtxt = unpacked.resolve(e.getKey()).resolve("R.txt");
            // Skips AARs without R.txt and AARs whose package is one of the app packages, which
            // already got a full R above.
            if (!Files.exists(rtxt) || APP_R_PACKAGES.contains(e.getValue())) continue;
            // AARs sharing a package merge into one key set; LinkedHashSet drops repeats and keeps
            // first-seen order, which becomes the field order within each type.
            Set<String> keys = libKeys.computeIfAbsent(e.getValue(), k -> new LinkedHashSet<>());
            for (String[] s : readSymbols(rtxt)) keys.add(s[1] + "/" + s[2]);
        }
        for (Map.Entry<String, Set<String>> e : libKeys.entrySet()) {
            List<String[]> own = new ArrayList<>();
            // Keeps only keys that also appear in the app's R.txt, with the app's values; e.g. a
            // library key attr/foo absent from the app's R.txt yields no field. A package whose
            // keys all miss still gets an R class with no nested classes.
            for (String k : e.getValue()) if (byKey.containsKey(k)) own.add(byKey.get(k));
            writeR(rOut, e.getKey(), own);
        }
    }

    /**
     * Rebuilds target/compile-src as a copy of src/main/java minus the excluded files; main runs
     * it before anything else.
     */
    static void copySources(Path base, Path target) throws IOException {
        Path src = base.resolve("src/main/java");
        Path out = target.resolve("compile-src");
        Set<String> excluded = new HashSet<>();
        Path list = base.resolve("build/exclude.txt");
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list)) {
                line = line.trim();
                // Blank lines and lines starting with # are ignored; only the first
                // whitespace-separated token counts, so the line com/a/B.java old copy excludes
                // com/a/B.java.
                if (!line.isEmpty() && !line.startsWith("#")) excluded.add(line.split("\\s+")[0]);
            }
        }
        deleteTree(out);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(f).toString().replace('\\', '/');
                if (excluded.contains(rel)) continue;
                Path dest = out.resolve(rel);
                Files.createDirectories(dest.getParent());
                // No REPLACE_EXISTING is needed because out was deleted above.
                Files.copy(f, dest);
            }
        }
    }

    /**
     * Scans every .xml whose parent dir name starts with values, e.g. values or values-night, for
     * macro elements; a value that contains a child element is not matched, because the value
     * pattern stops at <.
     */
    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values"))
                    .collect(Collectors.toList())) {
                Matcher m = macro.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    /**
     * Matches dir names with a -v<digits> qualifier, either at the end or followed by more
     * qualifiers: drawable-v31 and values-night-v31 give 31, values-v21-land gives 21, and
     * values-land does not match.
     */
    static final Pattern HIGH_API = Pattern.compile(".*-v(\\d+)(-.*)?$");

    /**
     * Copies only the first-level dirs of res into out; files lying directly in res or nested
     * deeper are ignored. Non-XML files are copied unchanged and XML files pass through rewrite,
     * with values chosen by the dir name.
     */
    static void rewriteRes(Path res, Path out, Map<String, String> macros, boolean library) throws IOException {
        Files.createDirectories(out);
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path dir : dirs.filter(Files::isDirectory).collect(Collectors.toList())) {
                String dirName = dir.getFileName().toString();
                Matcher api = HIGH_API.matcher(dirName);
                // For library dirs only: values-v31 is skipped because 31 is at least 30, while
                // values-v21 is kept; an app dir is never skipped here.
                if (library && api.matches() && Integer.parseInt(api.group(1)) >= 30) continue;
                boolean values = dirName.startsWith("values");
                Path outDir = out.resolve(dirName);
                Files.createDirectories(outDir);
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                        Path dest = outDir.resolve(f.getFileName().toString());
                        if (!f.toString().endsWith(".xml")) {
                            Files.copy(f, dest);
                            continue;
                        }
                        // Read as UTF-8; writeString also defaults to UTF-8, so the encoding is
                        // kept.
                        Files.writeString(dest, rewrite(Files.readString(f, StandardCharsets.UTF_8), values, macros));
                    }
                }
            }
        }
    }

    /**
     * Plain regex substitutions on the text, so only the exact spacing and attribute order in each
     * pattern is matched; values files get the resource-definition edits, other XML gets the
     * reference edits, then both get macro substitution.
     */
    static String rewrite(String xml, boolean values, Map<String, String> macros) {
        if (values) {
            // <id name="a"/> becomes <item type="id" name="a"/>; the next line does the same for
            // an empty <id ...></id> pair.
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // Macro definitions are removed from the copy; their values were already collected
            // into macros.
            xml = xml.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
            // A dimen written as a percentage becomes a fraction item, e.g. <dimen
            // name="w">50%</dimen> gives <item type="dimen" format="fraction" name="w">50%</item>;
            // a dimen such as 16dp is left alone.
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                    "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // Only this exact empty declaration is renamed, to a local float attr called
            // android_lStar.
            xml = xml.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            // format= on android: attrs inside declare-styleable
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            xml = xml.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
        } else {
            // Every quoted @id/ reference becomes @+id/, so aapt creates the id where it is
            // referenced when no definition exists.
            xml = xml.replaceAll("\"@id/", "\"@+id/");
            // Any android:lStar attribute is removed together with its leading whitespace.
            xml = xml.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
        }
        // An unknown macro name keeps its original @macro/ text through getOrDefault;
        // quoteReplacement keeps a $ or \ in a value literal.
        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        m.appendTail(sb);
        return sb.toString();
    }

    /** Lines of an R.txt as {javaType, resType, name, value}. */
    static List<String[]> readSymbols(Path rtxt) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(rtxt)) {
            // At most four parts, so a styleable array such as int[] styleable Foo { 0x1, 0x2 }
            // keeps its whole value; lines with fewer than four parts are dropped.
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) out.add(parts);
        }
        return out;
    }

    /**
     * Writes rOut/<package path>/R.java, e.g. package a.b goes to a/b/R.java, with one nested
     * class per resource type in sorted type order; within a type, fields follow the order of the
     * input list.
     */
    static void writeR(Path rOut, String pkg, List<String[]> symbols) throws IOException {
        Map<String, List<String[]>> byType = new TreeMap<>();
        for (String[] s : symbols) byType.computeIfAbsent(s[1], k -> new ArrayList<>()).add(s);
        StringBuilder sb = new StringBuilder("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String[]>> e : byType.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n");
            for (String[] s : e.getValue()) {
                // An int[] value is copied verbatim, e.g. { 0x7f010001, 0x7f010002 }, which is a
                // valid array initializer; every other javaType is written as int.
                if (s[0].equals("int[]")) {
                    sb.append("    public static final int[] ").append(s[2]).append(" = ").append(s[3]).append(";\n");
                } else {
                    sb.append("    public static final int ").append(s[2]).append(" = ").append(s[3]).append(";\n");
                }
            }
            sb.append("  }\n");
        }
        sb.append("}\n");
        Path file = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb.toString());
    }

    /**
     * Extracts every entry of zip under dir; an entry whose normalized path lands outside dir,
     * e.g. through .., is skipped.
     */
    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path dest = dir.resolve(e.getName()).normalize();
                if (!dest.startsWith(dir)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(dest);
                } else {
                    // Parents are created for each file, since a file entry can arrive with no
                    // directory entry before it.
                    Files.createDirectories(dest.getParent());
                    Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Extracts every file of a jar into the shared classes dir, so same-named entries from
     * different jars overwrite each other; directory entries and entries under META-INF/versions/
     * are skipped.
     */
    static void unzipClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/versions/")) continue;
                Path dest = classes.resolve(e.getName()).normalize();
                if (!dest.startsWith(classes)) continue;
                Files.createDirectories(dest.getParent());
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * A missing dir is a no-op. Reverse order puts each path before its parent, e.g. a/b/c before
     * a/b before a, so each directory is already empty when it is deleted.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
