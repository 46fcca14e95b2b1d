import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Writes, for each unzipped AAR that has an R.txt, an R class in the AAR's package holding only the
 * names in that R.txt, with the ids aapt gave them in the app's R.txt.
 * Usage: java LibraryR.java APP_R.txt OUT_DIR AAR_DIR...
 */
public class LibraryR {
    public static void main(String[] args) throws IOException {
        Map<String, String> app = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) app.put(p[1] + " " + p[2], line);
        }
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        Set<String> done = new HashSet<>();
        for (int i = 2; i < args.length; i++) {
            Path dir = Paths.get(args[i]);
            Path rtxt = dir.resolve("R.txt");
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0 || !Files.exists(manifest)) continue;
            Matcher m = pkg.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
            if (!m.find() || !done.add(m.group(1))) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(rtxt, StandardCharsets.UTF_8)) {
                String[] p = line.split(" ", 4);
                if (p.length < 4) continue;
                String own = app.get(p[1] + " " + p[2]);
                if (own == null) continue;
                String[] q = own.split(" ", 4);
                types.computeIfAbsent(p[1], k -> new StringBuilder())
                        .append("    public static final ").append(q[0]).append(' ').append(q[2]).append(" = ")
                        .append(q[0].equals("int[]") ? "new int[]" + q[3] : q[3]).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + m.group(1) + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
                src.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
            }
            src.append("}\n");
            Path out = Paths.get(args[1], m.group(1).replace('.', '/'), "R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, src.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
