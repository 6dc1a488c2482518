/*
 * Puzzles: writes the word-search puzzle assets read by Game.getGame.
 *
 * For every grid size the game offers it makes games_<PHONE_TYPE>_<COLS>x<ROWS>.txt holding
 * exactly 1000 games. Game n takes two lines: line 2n is the grid (ROWS*COLS upper-case letters,
 * row after row) and line 2n+1 its hidden words, comma separated, no spaces.
 *
 * Why at build time: 1000 games for each of the 19 sizes are far too large to keep in the
 * repository as files, so the build runs this program (before aapt) to make them. A fixed seed
 * gives the same files on every build.
 *
 * Usage: java src/build/Puzzles.java <words-file> <output-dir>
 */

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Puzzles {

    /**
     * Changing the seed changes every generated game. File i uses SEED + i, so reordering or
     * inserting sizes also changes the games of every size that moves.
     */
    static final long SEED = 20240611L;
    /**
     * Each file therefore has exactly 2000 lines, grid and words alternating.
     */
    static final int GAMES_PER_FILE = 1000;
    /** Longest word on small and normal screens (Constants.MAX_LENGTH). */
    static final int MAX_LENGTH = 9;
    static final int MIN_LENGTH = 3;
    /**
     * A game that places fewer words than this is drawn again. This is also the floor of the
     * per-game word target.
     */
    static final int MIN_WORDS = 6;

    /** PHONE_TYPE and COLSxROWS of every asset file. */
    static final String[][] SIZES = {
        {"S", "9x9"}, {"S", "10x10"}, {"S", "11x11"}, {"S", "12x12"}, {"S", "13x13"}, {"S", "14x14"},
        {"N", "7x10"}, {"N", "8x11"}, {"N", "9x12"}, {"N", "10x13"}, {"N", "11x14"}, {"N", "12x15"},
        {"N", "13x16"}, {"N", "14x17"}, {"N", "15x18"}, {"N", "16x19"}, {"N", "17x20"},
        {"N", "18x21"}, {"N", "19x22"},
    };

    /** The 8 directions as {row step, column step}: E, W, N, S, NE, NW, SE, SW. */
    static final int[][] DIRECTIONS = {
        {0, 1}, {0, -1}, {-1, 0}, {1, 0}, {-1, 1}, {-1, -1}, {1, 1}, {1, -1},
    };

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java Puzzles.java <words-file> <output-dir>");
            System.exit(2);
        }
        List<String> words = readWords(Paths.get(args[0]));
        Path outDir = Paths.get(args[1]);
        Files.createDirectories(outDir);

        for (int i = 0; i < SIZES.length; i++) {
            // Columns come first: "7x10" gives 7 columns and 10 rows.
            String[] size = SIZES[i][1].split("x");
            int cols = Integer.parseInt(size[0]);
            int rows = Integer.parseInt(size[1]);
            // Each file has its own generator so that one size never shifts another.
            Random random = new Random(SEED + i);
            StringBuilder out = new StringBuilder();
            for (int game = 0; game < GAMES_PER_FILE; game++) {
                makeGame(rows, cols, words, random, out);
            }
            Path file = outDir.resolve("games_" + SIZES[i][0] + "_" + SIZES[i][1] + ".txt");
            // Only A to Z, commas and newlines are written, so US-ASCII holds every byte. The file
            // ends with a newline.
            Files.write(file, out.toString().getBytes(StandardCharsets.US_ASCII));
        }
        System.out.println("Puzzles: wrote " + SIZES.length + " files to " + outDir);
    }

    /** Reads the word list: one word a line, trimmed, upper case, letters only. */
    static List<String> readWords(Path file) throws IOException {
        List<String> words = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String word = line.trim().toUpperCase();
            if (word.isEmpty()) {
                continue;
            }
            // A line holding anything but letters stops the whole build; it is not skipped.
            if (!word.matches("[A-Z]+")) {
                throw new IOException("not a plain word: " + line);
            }
            // Later duplicates are dropped and the first order is kept. The seeded shuffle starts
            // from this order, so reordering the word file changes the games.
            if (!words.contains(word)) {
                words.add(word);
            }
        }
        return words;
    }

    /** Appends one game (grid line, words line) to out. */
    static void makeGame(int rows, int cols, List<String> allWords, Random random, StringBuilder out) {
        // The shorter side caps word length: 7x10 takes at most 7 letters, and 11x11 or larger at
        // most 9.
        int maxLength = Math.min(MAX_LENGTH, Math.min(rows, cols));
        List<String> candidates = new ArrayList<>();
        for (String word : allWords) {
            if (word.length() >= MIN_LENGTH && word.length() <= maxLength) {
                candidates.add(word);
            }
        }
        // About one word per 10 cells: 7 on 7x10, 8 on 9x9, 12 from 11x11 up.
        int target = Math.max(MIN_WORDS, Math.min(12, rows * cols / 10));

        // The word list must give at least MIN_WORDS words that fit and do not clash, or this loop
        // does not end.
        while (true) {
            // A 0 char marks an empty cell. Every retry starts from a blank grid.
            char[][] grid = new char[rows][cols];
            List<String> placed = new ArrayList<>();
            // Candidates are rebuilt from the word list for each game, so only the generator state
            // differs between shuffles.
            Collections.shuffle(candidates, random);
            for (String word : candidates) {
                if (placed.size() == target) {
                    break;
                }
                // clashes runs first, so place draws random numbers and writes the grid only for
                // words that pass. Swapping the two checks changes every file.
                if (!clashes(word, placed) && place(word, grid, random)) {
                    placed.add(word);
                }
            }
            if (placed.size() < MIN_WORDS) {
                continue; // rare: start this game again with a new shuffle
            }
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < cols; c++) {
                    // Filler letters are drawn only after all words are placed.
                    if (grid[r][c] == 0) {
                        grid[r][c] = (char) ('A' + random.nextInt(26));
                    }
                    out.append(grid[r][c]);
                }
            }
            // Words are listed in placement order, not list order.
            out.append('\n').append(String.join(",", placed)).append('\n');
            return;
        }
    }

    /** True when word, read either way, lies inside a placed word or contains one. */
    static boolean clashes(String word, List<String> placed) {
        // Example: with STAR placed, RAT clashes because its reverse TAR lies inside STAR.
        String reversed = new StringBuilder(word).reverse().toString();
        for (String other : placed) {
            if (other.contains(word) || other.contains(reversed)
                    || word.contains(other) || reversed.contains(other)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries random starts and directions; writes the word into the grid at the first spot where
     * every cell is empty or already holds the same letter. Returns false if none was found.
     */
    static boolean place(String word, char[][] grid, Random random) {
        int rows = grid.length;
        int cols = grid[0].length;
        // Steps from first to last letter: a 5-letter word spans 4.
        int span = word.length() - 1;
        // After 60 failed tries the word is skipped and makeGame moves on to the next candidate.
        for (int attempt = 0; attempt < 60; attempt++) {
            int[] d = DIRECTIONS[random.nextInt(DIRECTIONS.length)];
            // Start range that keeps the whole word inside the grid.
            int rowMin = d[0] < 0 ? span : 0;
            // Example: a 5-letter word going north (row step -1) in 10 rows may start on rows 4 to
            // 9.
            int rowMax = d[0] > 0 ? rows - 1 - span : rows - 1;
            int colMin = d[1] < 0 ? span : 0;
            int colMax = d[1] > 0 ? cols - 1 - span : cols - 1;
            // This happens only when the word is longer than the grid along this direction;
            // another direction is then tried.
            if (rowMin > rowMax || colMin > colMax) {
                continue;
            }
            int r0 = rowMin + random.nextInt(rowMax - rowMin + 1);
            int c0 = colMin + random.nextInt(colMax - colMin + 1);
            boolean fits = true;
            int overlap = 0;
            // Checking stops at the first conflicting letter.
            for (int k = 0; k <= span && fits; k++) {
                char cell = grid[r0 + k * d[0]][c0 + k * d[1]];
                if (cell == word.charAt(k)) {
                    overlap++;
                } else if (cell != 0) {
                    fits = false;
                }
            }
            // A word lying wholly on others' letters would add nothing to find.
            if (!fits || overlap == word.length()) {
                continue;
            }
            // The grid is written only after the whole path has checked out, so a failed try
            // leaves it unchanged.
            for (int k = 0; k <= span; k++) {
                grid[r0 + k * d[0]][c0 + k * d[1]] = word.charAt(k);
            }
            return true;
        }
        return false;
    }
}
