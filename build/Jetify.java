// Run by build/android.sh: the refresh-layout AAR is built against the old support library and
// expects the build to map those names to AndroidX, as Android's Gradle plugin does. This rewrites
// the references in the class files under the given folder, in place.
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Runs as a program with one argument: the folder whose class files are rewritten.
 */
public class Jetify {
    /**
     * Pairs of old and new internal-name prefixes. They are checked in order and the first match
     * wins, so a specific entry must sit above a broader one. "android/support/v4/view/ViewPager"
     * comes before "android/support/v4/view/"; otherwise ViewPager would become
     * androidx/core/view/ViewPager. An entry without a trailing slash also catches longer names:
     * android/support/v4/app/FragmentManager becomes androidx/fragment/app/FragmentManager.
     */
    static final List<String[]> PREFIXES = List.of(
            new String[]{"android/support/annotation/", "androidx/annotation/"},
            new String[]{"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            new String[]{"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            new String[]{"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            new String[]{"android/support/v4/content/", "androidx/core/content/"},
            new String[]{"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            new String[]{"android/support/v4/view/", "androidx/core/view/"},
            new String[]{"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            new String[]{"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"});

    /**
     * args[0] must be given; without it the call fails before any file is touched. Files.walk also
     * goes through subfolders.
     */
    public static void main(String[] args) throws IOException {
        // ClassRemapper passes map the slash-separated internal names it meets in the class, which
        // is why the prefixes use slashes.
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] prefix : PREFIXES) {
                    if (name.startsWith(prefix[0])) {
                        return prefix[1] + name.substring(prefix[0].length());
                    }
                }
                // Names under no listed prefix, other android/support ones included, stay
                // unchanged.
                return name;
            }
        };
        try (Stream<Path> files = Files.walk(Path.of(args[0]))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // Flags 0 make the writer copy the stack sizes and frames it is given rather than
                // compute them, which holds because renaming types leaves the bytecode's shape
                // unchanged.
                ClassWriter writer = new ClassWriter(0);
                // The whole file is read into memory before it is written back, so the same path
                // can be overwritten.
                new ClassReader(Files.readAllBytes(file)).accept(new ClassRemapper(writer, remapper), 0);
                Files.write(file, writer.toByteArray());
            }
        }
    }
}
