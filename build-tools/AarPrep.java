/*
 * Prepares Android library archives for a Maven build in two separate runs. unpack extracts each
 * archive into its own folder, merges its jars into one class folder, edits its values XML so aapt
 * v1 accepts it, and writes the res folders as aapt -S options to a properties file. gen-r runs
 * after aapt has written the app's R.txt. It reads the folders that unpack left behind, pairs each
 * library's symbol names with the app's values, and writes one R.java per library package.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper: Maven puts no AAR on a class path, so this unpacks the AARs that
 * maven-dependency-plugin copied, puts their classes into the output folder, rewrites their
 * values for Debian's aapt v1, and later writes an R class for each library package.
 *
 *   AarPrep unpack <aar dir> <unpack dir> <classes dir> <properties file> [--seed-res <res dir>]
 *   AarPrep gen-r <unpack dir> <aapt R.txt> <out dir> [extra.package ...]
 */
public class AarPrep {
    /**
     * The first argument picks the command, and any word other than unpack runs gen-r. For unpack,
     * index 5 is taken as the --seed-res flag and index 6 as its folder, so the seed folder is
     * used only when seven or more arguments are given.
     */
    public static void main(String[] args) throws Exception {
        if (args[0].equals("unpack")) {
            unpack(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]), Paths.get(args[4]),
                    args.length > 6 ? Paths.get(args[6]) : null);
        } else {
            genR(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]),
                    Arrays.asList(args).subList(4, args.length));
        }
    }

    static void unpack(Path aarDir, Path unpackDir, Path classes, Path props, Path seedRes) throws IOException {
        List<Path> aars = new ArrayList<>();
        if (Files.isDirectory(aarDir)) {
            try (Stream<Path> s = Files.list(aarDir)) {
                s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(aars::add);
            }
        }
        // androidx last, so that its copies of duplicated classes win
        aars.sort(Comparator.comparing((Path p) -> p.getFileName().toString().startsWith("androidx")));
        // This set is shared by the seed folder and every archive, so an attr keeps the first
        // definition seen in processing order.
        Set<String> definedAttrs = new HashSet<>();
        if (seedRes != null) collectAttrs(seedRes, definedAttrs);
        StringBuilder resArgs = new StringBuilder();
        Files.createDirectories(classes);
        for (Path aar : aars) {
            // Each archive gets its own folder; for example, lib.aar unpacks to <unpack dir>/lib,
            // where gen-r later looks for R.txt and AndroidManifest.xml.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpackDir.resolve(name);
            unzip(aar, dir);
            Path jar = dir.resolve("classes.jar");
            // All jars land in one class folder and unzip replaces existing files, so a class
            // present in several jars ends up as the copy from the jar written last.
            if (Files.exists(jar)) unzip(jar, classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path l : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(l, classes);
                }
            }
            Path res = dir.resolve("res");
            // A res folder that holds only empty subfolders is neither edited nor passed to aapt.
            if (Files.isDirectory(res) && hasFiles(res)) {
                rewriteValues(res, definedAttrs);
                resArgs.append(" -S ").append(res.toAbsolutePath());
            }
        }
        Files.createDirectories(props.getParent());
        // Backslashes become slashes because a properties loader reads a backslash as an escape.
        // Archives a and b give aar.res.args=-S /u/a/res -S /u/b/res, and no archives give an
        // empty value.
        Files.write(props, ("aar.res.args=" + resArgs.toString().trim().replace("\\", "/") + "\n").getBytes(StandardCharsets.UTF_8));
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                Path out = to.resolve(e.getName()).normalize();
                // && binds tighter than ||. So an entry is skipped when its normalized path leaves
                // the target folder, or when it is a .SF file under META-INF/.
                if (!out.startsWith(to) || e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Group 1 is the attr name, group 2 the rest of the opening tag, and group 4 the body, which
     * is null for a self-closing tag. DOTALL lets a body span lines, and the lazy body stops at
     * the first </attr>.
     */
    static final Pattern ATTR_DEF = Pattern.compile(
            "<attr\\s+name=\"([^\"]+)\"([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);

    static void collectAttrs(Path res, Set<String> defined) throws IOException {
        for (Path f : valuesFiles(res)) {
            Matcher m = ATTR_DEF.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
            while (m.find()) if (isDefinition(m)) defined.add(m.group(1));
        }
    }

    /**
     * A definition has a format attribute or enum or flag children. A bare <attr name="x"/> is
     * only a reference and never counts.
     */
    static boolean isDefinition(Matcher m) {
        return m.group(2).contains("format=") || (m.group(4) != null && m.group(4).matches("(?s).*<(enum|flag)\\b.*"));
    }

    static List<Path> valuesFiles(Path res) throws IOException {
        if (!Files.isDirectory(res)) return Collections.emptyList();
        try (Stream<Path> s = Files.walk(res)) {
            // Keeps XML files whose folder name starts with values, so values-v21 counts too. The
            // list is sorted so that which definition is seen first does not vary between runs.
            return s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml"))
                    .sorted().collect(Collectors.toList());
        }
    }

    /** aapt v1: no <id name=""/> tags, and no second definition of an attr. */
    static void rewriteValues(Path res, Set<String> defined) throws IOException {
        for (Path f : valuesFiles(res)) {
            String xml = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            // For example, <id name="a"/> becomes <item type="id" name="a"/>.
            String out = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Duplicates are removed only in the unqualified values folder; qualified folders such
            // as values-v21 keep their definitions.
            boolean values = f.getParent().getFileName().toString().equals("values");
            Matcher m = ATTR_DEF.matcher(out);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                String replacement = m.group();
                if (isDefinition(m) && values) {
                    // add returns false when the name was already defined by the seed folder or by
                    // an earlier file. A top-level duplicate is dropped entirely. Inside a
                    // declare-styleable it shrinks to a bare reference, so the styleable still
                    // lists the attr.
                    if (!defined.add(m.group(1))) {
                        boolean topLevel = isTopLevel(out, m.start());
                        replacement = topLevel ? "" : "<attr name=\"" + m.group(1) + "\"/>";
                    }
                }
                // quoteReplacement stops a $ or \ in the matched XML from being read as a group
                // reference.
                m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
            }
            m.appendTail(sb);
            out = sb.toString();
            if (!out.equals(xml)) Files.write(f, out.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Looks back from pos for the nearest opening and closing styleable tags. With
     * <declare-styleable name="S"> before pos and no closing tag after it, open >= 0 and close =
     * -1, so the method returns false.
     */
    static boolean isTopLevel(String xml, int pos) {
        int open = xml.lastIndexOf("<declare-styleable", pos);
        int close = xml.lastIndexOf("</declare-styleable>", pos);
        return open < 0 || close > open;
    }

    /** One R class per library package: that library's symbols, with the app's ids from aapt's R.txt. */
    static void genR(Path unpackDir, Path appRTxt, Path outDir, List<String> extraPackages) throws IOException {
        Map<String, String> values = new HashMap<>();
        List<String> all = Files.readAllLines(appRTxt, StandardCharsets.UTF_8);
        for (String line : all) {
            // The line int attr foo 0x7f010001 splits into type, class, name and value. The limit
            // of 4 keeps an array value such as { 0x1, 0x2 } whole. The key is class plus name,
            // here "attr foo".
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], line);
        }
        Map<String, List<String>> byPackage = new TreeMap<>();
        if (Files.isDirectory(unpackDir)) {
            try (Stream<Path> s = Files.list(unpackDir)) {
                for (Path dir : s.sorted().collect(Collectors.toList())) {
                    Path rtxt = dir.resolve("R.txt");
                    Path manifest = dir.resolve("AndroidManifest.xml");
                    // A folder is skipped when it has no non-empty R.txt, no manifest, or no
                    // package attribute in that manifest.
                    if (!Files.exists(rtxt) || Files.size(rtxt) == 0 || !Files.exists(manifest)) continue;
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(
                            new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
                    if (!m.find()) continue;
                    List<String> lines = byPackage.computeIfAbsent(m.group(1), k -> new ArrayList<>());
                    for (String line : Files.readAllLines(rtxt, StandardCharsets.UTF_8)) {
                        String[] p = line.split(" ", 4);
                        // The library's R.txt supplies only names; the value line always comes
                        // from the app's R.txt, and names the app lacks are dropped. Archives that
                        // share a package add to one list.
                        if (p.length == 4 && values.containsKey(p[1] + " " + p[2])) lines.add(values.get(p[1] + " " + p[2]));
                    }
                }
            }
        }
        // An extra package gets every app symbol and replaces any library list already stored
        // under that name.
        for (String pkg : extraPackages) byPackage.put(pkg, all);
        for (Map.Entry<String, List<String>> e : byPackage.entrySet()) writeR(e.getKey(), e.getValue(), outDir);
    }

    static void writeR(String pkg, List<String> lines, Path outDir) throws IOException {
        Map<String, Set<String>> byType = new TreeMap<>();
        for (String line : lines) {
            String[] p = line.split(" ", 4);
            // Fields are grouped by class into sorted sets, which also drops the duplicate lines
            // that two archives of one package can add. The value { 0x1, 0x2 } of an int[] line
            // becomes new int[]{ 0x1, 0x2 }.
            byType.computeIfAbsent(p[1], k -> new TreeSet<>()).add(
                    "    public static " + p[0] + " " + p[2] + " = " + (p[0].equals("int[]") ? "new int[]" + p[3] : p[3]) + ";");
        }
        StringBuilder sb = new StringBuilder("/* Generated by build-tools/AarPrep from aapt's symbols. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, Set<String>> t : byType.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String f : t.getValue()) sb.append(f).append('\n');
            sb.append("  }\n");
        }
        sb.append("}\n");
        // Package a.b is written to <out dir>/a/b/R.java.
        Path file = outDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.write(file, sb.toString().getBytes(StandardCharsets.UTF_8));
    }
}
