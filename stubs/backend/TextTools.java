/*
 * Part of the backend stand-in (see BackendServer): the text work that stands in for the Azure
 * OpenAI chat model and the iFlytek summary service. Answers are built from the text sent: its
 * most frequent words and its highest-scoring sentences.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Replies and summaries are deterministic, so the same input always gives the same text: keywords
 * with equal counts are ordered alphabetically, and among sentences with equal scores the earliest
 * is kept.
 */
final class TextTools {

    static final String SUMMARY_PREFIX = "To summarize the following:";

    private static final Set<String> STOP_WORDS = new HashSet<>(Arrays.asList(
            "the", "and", "for", "are", "but", "not", "you", "your", "with", "this", "that", "have",
            "from", "they", "will", "what", "when", "where", "which", "who", "how", "can", "does",
            "was", "were", "there", "their", "about", "into", "than", "then", "them", "these",
            "those", "would", "could", "should", "please", "tell"));

    private TextTools() {
    }

    /** Reply to the last user message of a conversation of messageCount messages. */
    static String answer(String question, int messageCount) {
        if (question.startsWith(SUMMARY_PREFIX)) {
            return summarize(question.substring(SUMMARY_PREFIX.length()));
        }
        List<String> words = words(question);
        List<String> keywords = keywords(question, 3);
        StringBuilder reply = new StringBuilder();
        reply.append("(stand-in model) You wrote ").append(words.size()).append(words.size() == 1 ? " word" : " words");
        if (!keywords.isEmpty()) {
            reply.append(" about ").append(String.join(", ", keywords));
        }
        reply.append(". In reverse order: ");
        for (int i = words.size() - 1; i >= 0; i--) {
            reply.append(words.get(i)).append(i > 0 ? " " : "");
        }
        reply.append(". This conversation holds ").append(messageCount).append(" messages.");
        return reply.toString();
    }

    /** The text's best sentences (at most three, in their order), scored by word frequency. */
    static String summarize(String text) {
        String[] sentences = text.trim().split("(?<=[.!?。！？])\\s*");
        Map<String, Integer> frequency = frequencies(text);
        double[] scores = new double[sentences.length];
        for (int i = 0; i < sentences.length; i++) {
            List<String> words = words(sentences[i]);
            for (String word : words) {
                scores[i] += frequency.getOrDefault(word, 0);
            }
            scores[i] /= Math.max(1, words.size());
        }
        int keep = Math.min(3, Math.max(1, (sentences.length + 2) / 3));
        boolean[] chosen = new boolean[sentences.length];
        for (int k = 0; k < keep; k++) {
            int best = -1;
            for (int i = 0; i < sentences.length; i++) {
                if (!chosen[i] && (best < 0 || scores[i] > scores[best])) {
                    best = i;
                }
            }
            chosen[best] = true;
        }
        StringBuilder summary = new StringBuilder();
        for (int i = 0; i < sentences.length; i++) {
            if (chosen[i]) {
                summary.append(summary.length() > 0 ? " " : "").append(sentences[i].trim());
            }
        }
        List<String> keywords = keywords(text, 3);
        if (!keywords.isEmpty()) {
            summary.append(" (key words: ").append(String.join(", ", keywords)).append(')');
        }
        return summary.toString();
    }

    static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}']+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    private static Map<String, Integer> frequencies(String text) {
        Map<String, Integer> frequency = new HashMap<>();
        for (String word : words(text)) {
            if (word.length() > 2 && !STOP_WORDS.contains(word)) {
                frequency.merge(word, 1, Integer::sum);
            }
        }
        return frequency;
    }

    static List<String> keywords(String text, int count) {
        Map<String, Integer> frequency = frequencies(text);
        List<String> ranked = new ArrayList<>(frequency.keySet());
        ranked.sort((a, b) -> frequency.get(b).equals(frequency.get(a)) ? a.compareTo(b) : frequency.get(b) - frequency.get(a));
        return ranked.subList(0, Math.min(count, ranked.size()));
    }
}
