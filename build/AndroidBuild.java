import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * The build step that the Android Gradle plug-in does, for Maven: unpacks the AARs that Maven copied to
 * target/aar/SCOPE, puts their classes on the class path of that scope, links the app's and the AARs'
 * resources with Debian's aapt into R classes and a resource APK, and tells Robolectric where they are.
 */
public class AndroidBuild {
  static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

  public static void main(String[] args) throws Exception {
    Path target = Path.of("target").toAbsolutePath();
    List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
        "-I", "/usr/share/android-framework-res/framework-res.apk",
        "-J", target.resolve("generated-sources/r").toString(), "-F", target.resolve("resources.ap_").toString()));
    StringJoiner packages = new StringJoiner(":");
    try (var scopes = Files.list(target.resolve("aar"))) {
      for (Path scope : scopes.sorted().toList()) {
        Path classes = target.resolve(scope.endsWith("test") ? "test-classes" : "classes");
        try (var aars = Files.list(scope)) {
          for (Path aar : aars.sorted().toList()) {
            Path res = target.resolve("aar-res").resolve(aar.getFileName().toString());
            try (ZipFile zip = new ZipFile(aar.toFile())) {
              for (ZipEntry entry : zip.stream().toList()) {
                String name = entry.getName();
                if (name.equals("classes.jar") || name.startsWith("libs/") && name.endsWith(".jar")) {
                  unzip(zip.getInputStream(entry), classes);
                } else if (name.startsWith("res/") && !entry.isDirectory()) {
                  Path file = res.resolve(name);
                  Files.createDirectories(file.getParent());
                  Files.write(file, fixForAapt1(name, zip.getInputStream(entry).readAllBytes()));
                } else if (name.equals("R.txt") && entry.getSize() > 0) {
                  // The AAR's classes read its R class, which lists its own and its dependencies' resources.
                  Matcher m = PACKAGE.matcher(new String(
                      zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(), StandardCharsets.UTF_8));
                  if (m.find()) packages.add(m.group(1));
                }
              }
            }
            if (Files.isDirectory(res.resolve("res"))) aapt.addAll(List.of("-S", res.resolve("res").toString()));
          }
        }
      }
    }
    aapt.addAll(List.of("--extra-packages", packages.toString()));
    Files.createDirectories(target.resolve("generated-sources/r"));
    if (new ProcessBuilder(aapt).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");
    Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(config.getParent());
    Files.writeString(config, "android_merged_manifest=" + Path.of("src/main/AndroidManifest.xml").toAbsolutePath()
        + "\nandroid_resource_apk=" + target.resolve("resources.ap_") + "\nandroid_custom_package=org.schabi.newpipe\n");
  }

  /** Rewrites what aapt1 (Android 10) rejects in newer AARs into forms it reads with the same meaning. */
  static byte[] fixForAapt1(String name, byte[] bytes) {
    if (!name.endsWith(".xml")) return bytes;
    String xml = new String(bytes, StandardCharsets.UTF_8)
        .replace("<id name=", "<item type=\"id\" name=")
        .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
    if (name.startsWith("res/layout")) xml = xml.replace("\"@id/", "\"@+id/");
    return xml.getBytes(StandardCharsets.UTF_8);
  }

  static void unzip(InputStream jar, Path into) throws IOException {
    try (ZipInputStream in = new ZipInputStream(jar)) {
      for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
        Path file = into.resolve(entry.getName());
        if (entry.isDirectory()) continue;
        Files.createDirectories(file.getParent());
        Files.copy(in, file, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
