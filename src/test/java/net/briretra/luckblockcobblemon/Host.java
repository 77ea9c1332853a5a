/*
 * Test helpers around one child JVM start: config seeds files before it, run drives the child
 * through stdin and collects stdout merged with stderr, and count tallies a text in the result.
 */
package net.briretra.luckblockcobblemon;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Runs the host in its own JVM, as its start command does, and returns what it printed.
 */
final class Host {
    private Host() {
    }

    static String run(Path gameDir, String loader, String... actions) throws Exception {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.server.Main", loader, gameDir.toString())
                .redirectErrorStream(true).start();
        // Closing the writer ends stdin after the stop line, so the host exits instead of waiting
        // for more input.
        try (Writer console = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            console.write(String.join("\n", actions) + "\nstop\n");
        }
        // Draining the output before waitFor keeps a full pipe from stalling the child.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    /** Writes a file of the mod's config folder before a start. */
    static Path config(Path gameDir, String file, String json) throws IOException {
        Path path = gameDir.resolve("config/luckyblockcobblemon").resolve(file);
        Files.createDirectories(path.getParent());
        return Files.writeString(path, json);
    }

    static int count(String output, String text) {
        // A limit of -1 keeps trailing empty pieces: 'x' in 'axbx' gives a, b and an empty string,
        // so 3 - 1 = 2 matches.
        return output.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }
}
