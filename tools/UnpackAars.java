// Unpacks every AAR of the build: java tools/UnpackAars.java AAR_LIST OUT_DIR CLASSES_DIR
// AAR_LIST is the class path maven-dependency-plugin wrote (AARs in resolution order).
// Each AAR goes to OUT_DIR/NNN-name/; its classes.jar and libs/*.jar are merged into CLASSES_DIR;
// OUT_DIR/aars.txt lists the unpacked folders in order (read by tools/aapt-link.sh).
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path list = Paths.get(args[0]), out = Paths.get(args[1]), classes = Paths.get(args[2]);
        // The list is trimmed so that a trailing newline does not make an unchanged class path
        // compare as changed; the stamp is later written from this same trimmed text.
        String cp = new String(Files.readAllBytes(list)).trim();
        Path stamp = out.resolve("aar-files.stamp");
        // The work is skipped only when the stamp holds exactly this class path and CLASSES_DIR
        // still has META-INF, which unzip creates when a jar has entries under it; a new list or a
        // wiped CLASSES_DIR forces a full unpack.
        if (Files.exists(stamp) && new String(Files.readAllBytes(stamp)).equals(cp)
                && Files.exists(classes.resolve("META-INF"))) {
            System.out.println("AARs unchanged");
            return;
        }
        // Only OUT_DIR is wiped, which also removes the stamp; CLASSES_DIR is kept, so files from
        // earlier runs stay and same-named files are overwritten.
        deleteTree(out);
        Files.createDirectories(out);
        Files.createDirectories(classes);
        StringBuilder folders = new StringBuilder();
        int n = 0;
        for (String aar : cp.split(File.pathSeparator)) {
            if (aar.isEmpty()) continue;
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            // The three-digit counter keeps folders in resolution order and keeps AARs with equal
            // file names apart; for example, the 12th entry, core-1.0.aar, unpacks to
            // 012-core-1.0.
            Path dir = out.resolve(String.format("%03d-%s", ++n, name));
            unzip(Files.newInputStream(Paths.get(aar)), dir);
            Path cj = dir.resolve("classes.jar");
            // Jars are merged in list order, so when two AARs carry the same class file, the one
            // listed later wins.
            if (Files.exists(cj)) unzip(Files.newInputStream(cj), classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                    for (Path jar : ds) unzip(Files.newInputStream(jar), classes);
                }
            }
            folders.append(dir.toAbsolutePath()).append('\n');
        }
        Files.write(out.resolve("aars.txt"), folders.toString().getBytes());
        // The stamp is written last, so a run that stops partway leaves no stamp, and the next run
        // unpacks everything again.
        Files.write(stamp, cp.getBytes());
        System.out.println("Unpacked " + n + " AARs");
    }

    static void unzip(InputStream in, Path to) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path p = to.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves the target folder, such as ../x, is
                // skipped.
                if (!p.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                // No jar's manifest is copied into the merged folder.
                if (e.getName().equals("META-INF/MANIFEST.MF")) continue;
                Files.createDirectories(p.getParent());
                // Files.copy reads the zip stream only up to the end of the current entry, so the
                // loop can move on to the next one.
                Files.copy(zip, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) {
            // Reverse order deletes children before their parent, so each folder is already empty
            // when its turn comes; a failed File.delete is ignored.
            s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }
}
