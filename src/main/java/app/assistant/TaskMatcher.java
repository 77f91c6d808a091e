/*
 * Picks the VoiceAssistantTask whose stored text pattern best fits an input string. match returns
 * at once for a strategy-1 task whose pattern appears inside the input; otherwise it scores every
 * pattern by normalized Levenshtein similarity and keeps the highest-scoring task at or above 0.5.
 */
package app.assistant;

import com.selviro.ai.data.VoiceAssistantTask;

import app.camera.LogFormatter;
import app.util.AppUtils;
import app.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TaskMatcher {
    public final HashMap taskMap;

    /**
     * Every mode, including 1, starts with an empty map; match only reads it.
     */
    public TaskMatcher(int mode) {
        switch (mode) {
            case 1:
                this.taskMap = new HashMap();
                return;
            default:
                this.taskMap = new HashMap();
                return;
        }
    }

    public VoiceAssistantTask match(String input) {
        // Null or empty input returns null before the map is read.
        if (AppUtils.isNullOrEmpty(input)) {
            return null;
        }
        VoiceAssistantTask bestMatch = null;
        float maxMatchScore = 0.0F;


        // HashMap order is unspecified, so which of several contained strategy-1 patterns wins, or
        // which of two equal scores, is not fixed.
        for (Map.Entry<String, VoiceAssistantTask> entry : (Set<Map.Entry<String, VoiceAssistantTask>>)this.taskMap.entrySet()) {
            String storedPattern = entry.getKey();
            VoiceAssistantTask task = entry.getValue();

            // 精确匹配
            if (input.contains(storedPattern) && task.getStrategy() == 1) {
                return task; // 直接返回精确匹配
            }

            // Similarity based on the Levenshtein edit distance
            float similarity;
            if (storedPattern == null) {
                similarity = 0.0F;
            } else {
                int inputLen = input.length();
                int patternLen = storedPattern.length();
                // dp[i][j] is the edit distance between the first i input characters and the first
                // j pattern characters; row and column 0 cost all deletions or insertions.
                int[][] dp = new int[inputLen + 1][patternLen + 1];

                for(int i = 0; i <= inputLen; ++i) {
                    dp[i][0] = i;
                }

                for(int j = 0; j <= patternLen; ++j) {
                    dp[0][j] = j;
                }

                for(int i = 1; i <= inputLen; ++i) {
                    for(int j = 1; j <= patternLen; ++j) {
                        int cost = input.charAt(i - 1) == storedPattern.charAt(j - 1) ? 0 : 1;
                        int[] costs = new int[]{dp[i - 1][j - 1] + cost, dp[i][j - 1] + 1, dp[i - 1][j] + 1};
                        int min = Integer.MAX_VALUE;

                        for(int value : costs) {
                            if (min > value) {
                                min = value;
                            }
                        }

                        dp[i][j] = min;
                    }
                }

                // For a task whose strategy is not 1, input "please open camera now" (22 chars)
                // against pattern "open camera" (11) has distance 11 and scores 1 - 11/22 = 0.5;
                // an empty pattern scores 0, and input is never empty here, so the divisor is
                // never zero.
                similarity = 1.0F - (float)dp[inputLen][patternLen] / (float)Math.max(input.length(), storedPattern.length());
                System.out.println("相似度：" + similarity);
            }
            
            // Strict > keeps the first entry seen on a tie, while a score of exactly 0.5 still
            // qualifies.
            if (similarity > maxMatchScore && similarity >= 0.5f) {
                maxMatchScore = similarity;
                bestMatch = task;
            }

            Logger.log("VoiceAssistantTaskManager", LogFormatter.concat("keyStr = ", input, " targetStr ").append(storedPattern).append(" tempSimilarity ").append(similarity).toString());
        }
        // Null when no strategy-1 pattern matched and no score reached 0.5.
        return bestMatch;
    }
}
