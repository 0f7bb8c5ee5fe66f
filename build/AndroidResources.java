/*
 * Builds the Android inputs for the Java compile in three steps. It reads the main and test AAR
 * lists and returns early when a stamp file is newer than every input. Otherwise it expands the
 * AARs, runs aapt over the app's and libraries' res, and reads the merged symbol table aapt
 * writes. It then emits one R class per distinct library package. The stamp is written only after
 * all of this succeeds, so any failure makes the next run redo everything.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build (generate-sources): expands each AAR's classes.jar
 * (and libs/*.jar) into the class folders, runs Debian's aapt once over the app's res and
 * every library's res, and writes each library's R class from its own R.txt with the ids of
 * the merged table. Run as: java build/AndroidResources.java basedir builddir
 */
public class AndroidResources {
    /**
     * Passed to aapt with -I as the framework package that resource references are linked against.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] is the project base and args[1] the build output directory; fewer arguments
        // throw ArrayIndexOutOfBoundsException.
        Path base = Paths.get(args[0]), out = Paths.get(args[1]);
        Path android = out.resolve("android"), gen = out.resolve("generated-sources/aapt");
        List<Path> mainAars = aars(android.resolve("aars-main.txt"));
        List<Path> testAars = new ArrayList<>(aars(android.resolve("aars-test.txt")));
        // The list is copied because aars may return an immutable List.of(); removing main AARs
        // means an AAR on both lists is expanded only once, into the main classes folder.
        testAars.removeAll(mainAars);
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");

        Path stamp = android.resolve("stamp");
        // Newest modification time over every file and directory under the inputs, including this
        // script, so editing the script also forces a rebuild; missing inputs are skipped and an
        // empty set gives 0.
        long newest = Stream.of(manifest, res, assets, android.resolve("aars-main.txt"), android.resolve("aars-test.txt"),
                        base.resolve("build/AndroidResources.java"))
                .filter(Files::exists).flatMap(AndroidResources::walk)
                .mapToLong(p -> p.toFile().lastModified()).max().orElse(0);
        if (Files.exists(stamp) && stamp.toFile().lastModified() >= newest
                && Files.exists(out.resolve("classes/androidx")) && Files.exists(gen)) {
            return;
        }

        // -m makes package folders for R.java under -J, and --auto-add-overlay lets later -S
        // folders add resources the app lacks; aapt gives the first -S folder precedence, so the
        // app's res wins over libraries.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-S", res.toString()));
        // Insertion order is kept so libraries are visited in list order below, and the first
        // library with a given package is the one whose R is written.
        Map<Path, Path> expanded = new LinkedHashMap<>();
        for (Path aar : mainAars) {
            Path dir = expand(aar, android.resolve("aar"), out.resolve("classes"));
            expanded.put(aar, dir);
            Path r = dir.resolve("res");
            // Files.walk also yields the folder itself, so the check is for at least one regular
            // file; an empty res is not passed to aapt.
            if (Files.isDirectory(r) && walk(r).anyMatch(Files::isRegularFile)) {
                cmd.add("-S");
                cmd.add(r.toString());
            }
        }
        // Test AARs contribute classes only; their res is not given to aapt and they get no R
        // class.
        for (Path aar : testAars) {
            expand(aar, android.resolve("aar"), out.resolve("test-classes"));
        }
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // Cleared first so R classes for libraries no longer on the list do not survive in the
        // generated sources.
        deleteTree(gen);
        Files.createDirectories(gen);
        // --output-text-symbols makes aapt write R.txt into the android folder, which the loop
        // below reads.
        cmd.addAll(List.of("-J", gen.toString(), "-F", android.resolve("resources.ap_").toString(),
                "--output-text-symbols", android.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        Map<String, String> merged = new HashMap<>();
        // Each line is "type class name value", e.g. "int[] styleable Foo { a, b }"; the limit of
        // 4 keeps the braced array value whole, and the first three fields form the lookup key.
        for (String line : Files.readAllLines(android.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            merged.put(f[0] + " " + f[1] + " " + f[2], f[3]);
        }
        String app = packageOf(Files.readString(manifest));
        // Seeded with the app package because aapt already wrote that R itself through -J, so a
        // library sharing it is skipped.
        Set<String> written = new HashSet<>(Set.of(app));
        for (Path dir : expanded.values()) {
            Path rtxt = dir.resolve("R.txt"), man = dir.resolve("AndroidManifest.xml");
            // Libraries without a symbol file, without a manifest, or with an empty R.txt get no R
            // class.
            if (!Files.exists(rtxt) || !Files.exists(man) || Files.size(rtxt) == 0) {
                continue;
            }
            String pkg = packageOf(Files.readString(man));
            // Set.add returns false for a package already written, so duplicate packages are
            // written once.
            if (!written.add(pkg)) {
                continue;
            }
            writeR(pkg, Files.readAllLines(rtxt), merged, gen);
        }
        // Only the file's modification time matters to the up-to-date check.
        Files.writeString(stamp, "");
    }

    static List<Path> aars(Path list) throws IOException {
        if (!Files.exists(list)) {
            return List.of();
        }
        // The list file holds one path-separator-joined string; entries not ending in .aar, such
        // as plain jars, are dropped.
        return Arrays.stream(Files.readString(list).trim().split(File.pathSeparator))
                .filter(s -> s.endsWith(".aar")).map(Paths::get).collect(Collectors.toList());
    }

    static Stream<Path> walk(Path p) {
        try {
            // Wrapped so the method can be used as a stream mapper; the returned stream is never
            // closed.
            return Files.walk(p);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (Files.exists(p)) {
            try (Stream<Path> s = Files.walk(p)) {
                // Reverse order puts children before their parents, so each folder is empty when
                // deleted; failed deletes are ignored.
                s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
    }

    /** Unzips the AAR into its own folder and its jars into classes. */
    static Path expand(Path aar, Path into, Path classes) throws IOException {
        // The folder is named after the file without .aar and cleared first, so two AARs with the
        // same file name share one folder.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = into.resolve(name);
        deleteTree(dir);
        unzip(Files.newInputStream(aar), dir, null);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) {
            jars.add(dir.resolve("classes.jar"));
        }
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            // All jars unpack into one shared classes folder without META-INF, and a class present
            // in several jars ends up with the copy from the last one unpacked.
            unzip(Files.newInputStream(jar), classes, "META-INF/");
        }
        return dir;
    }

    static void unzip(InputStream in, Path to, String skipPrefix) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (skipPrefix != null && e.getName().startsWith(skipPrefix)) {
                    continue;
                }
                // Directory entries only create folders; for file entries, Files.copy reads the
                // zip stream up to the end of the current entry.
                Path f = to.resolve(e.getName()).normalize();
                if (e.isDirectory()) {
                    Files.createDirectories(f);
                } else {
                    Files.createDirectories(f.getParent());
                    Files.copy(zip, f, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static String packageOf(String manifest) {
        // Takes the first package="..." attribute found anywhere in the text, allowing spaces
        // around the equals sign.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(manifest);
        if (!m.find()) {
            throw new IllegalStateException("no package in manifest");
        }
        return m.group(1);
    }

    /** A library's R: its own symbols, with the values aapt gave them in the merged table. */
    static void writeR(String pkg, List<String> own, Map<String, String> merged, Path gen) throws IOException {
        // TreeMap orders the nested classes by resource class name; each of the library's own
        // symbols takes its value from the merged table and is skipped when aapt has no such key.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : own) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) {
                continue;
            }
            String value = merged.get(f[0] + " " + f[1] + " " + f[2]);
            if (value == null) {
                continue;
            }
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ")
                    .append(f[0].equals("int[]") ? "new int[] " + value : value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((t, body) -> src.append("  public static final class ").append(t).append(" {\n")
                .append(body).append("  }\n"));
        src.append("}\n");
        // Dots become folders, so a.b.c lands in a/b/c/R.java under the generated sources.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src);
    }
}
