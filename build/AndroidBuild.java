import java.io.IOException;
import java.io.InputStream;
import static java.nio.charset.StandardCharsets.UTF_8;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.*;

/**
 * The build step that the Android Gradle plug-in does, for Maven: unpacks the AARs that Maven copied to
 * target/aar/SCOPE, puts their classes on the class path of that scope, links the app's and the AARs'
 * resources with Debian's aapt into R classes and a resource APK, and tells Robolectric where they are.
 */
public class AndroidBuild {
  public static void main(String[] args) throws Exception {
    Path target = Path.of("target").toAbsolutePath(), apk = target.resolve("resources.ap_");
    List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", "-I", "/usr/share/android-framework-res/framework-res.apk",
        "-J", target.resolve("generated-sources/r").toString(), "-F", apk.toString()));
    StringJoiner packages = new StringJoiner(":");
    List<Path> aars = new ArrayList<>();
    try (var files = Files.walk(target.resolve("aar"))) {
      files.filter(Files::isRegularFile).sorted().forEach(aars::add);
    }
    for (Path aar : aars) {
      Path classes = target.resolve(aar.getParent().endsWith("test") ? "test-classes" : "classes");
      Path res = target.resolve("aar-res").resolve(aar.getFileName().toString());
      try (ZipFile zip = new ZipFile(aar.toFile())) {
        for (ZipEntry entry : zip.stream().toList()) {
          String name = entry.getName();
          if (name.equals("classes.jar") || name.startsWith("libs/") && name.endsWith(".jar")) {
            unzip(zip.getInputStream(entry), classes);
          } else if (name.startsWith("res/") && !entry.isDirectory()) {
            byte[] bytes = zip.getInputStream(entry).readAllBytes();
            Files.createDirectories(res.resolve(name).getParent());
            Files.write(res.resolve(name), name.endsWith(".xml") ? fixForAapt1(name, new String(bytes, UTF_8)).getBytes(UTF_8) : bytes);
          } else if (name.equals("R.txt") && entry.getSize() > 0) {
            // The AAR's classes read an R class of its package, listing its own and its dependencies' resources.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                .matcher(new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes()));
            if (m.find()) packages.add(m.group(1));
          }
        }
      }
      if (Files.isDirectory(res.resolve("res"))) aapt.addAll(List.of("-S", res.resolve("res").toString()));
    }
    aapt.addAll(List.of("--extra-packages", packages.toString()));
    Files.createDirectories(target.resolve("generated-sources/r"));
    if (new ProcessBuilder(aapt).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");
    Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(config.getParent());
    Files.writeString(config, "android_merged_manifest=" + Path.of("src/main/AndroidManifest.xml").toAbsolutePath()
        + "\nandroid_resource_apk=" + apk + "\nandroid_custom_package=org.schabi.newpipe\n");
  }

  /** Rewrites what aapt1 (Android 10) rejects in newer AARs into forms that it reads with the same meaning. */
  static String fixForAapt1(String name, String text) {
    text = text.replace("<id name=", "<item type=\"id\" name=").replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
    return name.startsWith("res/layout") ? text.replace("\"@id/", "\"@+id/") : text;
  }

  static void unzip(InputStream jar, Path into) throws IOException {
    try (ZipInputStream in = new ZipInputStream(jar)) {
      for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
        if (entry.isDirectory()) continue;
        Files.createDirectories(into.resolve(entry.getName()).getParent());
        Files.copy(in, into.resolve(entry.getName()), StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
