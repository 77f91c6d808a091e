// Stand-in for the iFlytek SparkChain SDK's LLM (the Spark large language model and its image
// generation, both remote services of iFlytek's cloud, not served by any registry). arun returns at
// once and answers later on the SDK's own thread through LLMCallbacks, as the real one does. Text
// answers are computed from the question (arithmetic is worked out, date/time questions answered,
// other questions answered from their own words and the remembered turns) and streamed in pieces,
// the last one with status 2. Image generation draws a PNG whose colours and bands come from the
// prompt's words.
package com.iflytek.sparkchain.core;

import com.iflytek.sparkchain.core.common.SpeechStandIn;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class LLM {
    /** Returned by arun before SparkChain.init succeeded. */
    private static final int ERR_NOT_INIT = 18000;
    /** Returned by arun for an empty question. */
    private static final int ERR_EMPTY = 18301;

    private final LLMConfig config;
    private final Memory memory;
    private final int width, height;
    private final Deque<String[]> history = new ArrayDeque<>();
    private final ExecutorService thread = SpeechStandIn.newCallbackThread("SparkChain-LLM");
    private final AtomicInteger generation = new AtomicInteger();
    private volatile LLMCallbacks callbacks;

    LLM(LLMConfig config, Memory memory, int width, int height) {
        this.config = config;
        this.memory = memory;
        this.width = width;
        this.height = height;
    }

    public void registerLLMCallbacks(LLMCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Starts an answer; 0 when it started. The answer arrives on the callbacks. */
    public int arun(String question, Object usrContext) {
        if (SparkChain.getInst().getInitCode() != 0) return ERR_NOT_INIT;
        if (question == null || question.trim().isEmpty()) return ERR_EMPTY;
        final int gen = generation.get();
        final String sid = "cht" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        thread.execute(() -> {
            if (width > 0) {
                draw(gen, sid, question, usrContext);
            } else {
                answer(gen, sid, question, usrContext);
            }
        });
        return 0;
    }

    /** Stops the answer being streamed: no more callbacks for it. */
    public void stop() {
        generation.incrementAndGet();
    }

    public synchronized void clearHistory() {
        history.clear();
    }

    private void answer(int gen, String sid, String question, Object usrContext) {
        String reply;
        List<String[]> past;
        synchronized (this) {
            past = new ArrayList<>(history);
        }
        // The reply is worked out on the device by compose and never sent to a cloud model, so the
        // same question and remembered turns always give the same text, apart from the answers
        // that read the clock.
        reply = compose(question.trim(), past);
        synchronized (this) {
            if (memory != null && memory.window > 0) {
                history.addLast(new String[]{question, reply});
                while (history.size() > memory.window) history.removeFirst();
            }
        }
        LLMCallbacks cb = callbacks;
        if (cb == null) return;
        int prompt = question.length();
        for (String[] turn : past) prompt += turn[0].length() + turn[1].length();
        // streamed in pieces of up to 12 characters: status 0 first, 1 in between, 2 last
        int n = reply.length();
        for (int start = 0, i = 0; start < n; start += 12, i++) {
            if (generation.get() != gen) return;
            int end = Math.min(n, start + 12);
            int status = end == n ? 2 : (i == 0 ? 0 : 1);
            cb.onLLMResult(new LLMResult(sid, "assistant", reply.substring(start, end), status, prompt, n, null), usrContext);
            // The 30 ms pause only imitates a streaming pace, since compose has already produced
            // the whole reply before the first piece is sent.
            pause(30);
        }
    }

    /** The stand-in's answer, worked out from the question and the remembered turns. */
    static String compose(String q, List<String[]> past) {
        // an instruction put before the question ("answer the following ...: question") is not part of it
        int colon = Math.max(q.lastIndexOf('：'), q.lastIndexOf(':'));
        if (colon > 0 && colon < q.length() - 1) {
            String head = q.substring(0, colon).toLowerCase(Locale.ROOT);
            if (head.contains("回答") || head.contains("answer")) q = q.substring(colon + 1).trim();
        }
        boolean zh = "cn".equals(SpeechStandIn.languageOf(q));
        String expr = arithmetic(q);
        if (expr != null) {
            try {
                double v = new Expr(expr).parse();
                String value = v == Math.rint(v) && Math.abs(v) < 1e15 ? String.valueOf((long) v) : String.valueOf(v);
                return zh ? "计算结果：" + expr + " = " + value : "The result is: " + expr + " = " + value;
            } catch (RuntimeException ignored) {
                // not a well-formed expression: answered as text below
            }
        }
        String lower = q.toLowerCase(Locale.ROOT);
        if (q.contains("几点") || q.contains("时间") || lower.contains("time")) {
            String now = new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date());
            return zh ? "现在是 " + now + "。" : "It is " + now + " now.";
        }
        if (q.contains("日期") || q.contains("今天") || q.contains("星期") || lower.contains("date") || lower.contains("today")) {
            Locale locale = zh ? Locale.CHINA : Locale.US;
            String today = new SimpleDateFormat(zh ? "yyyy年M月d日 EEEE" : "EEEE, MMMM d, yyyy", locale).format(new Date());
            return zh ? "今天是" + today + "。" : "Today is " + today + ".";
        }
        Set<String> words = keywords(q);
        StringBuilder sb = new StringBuilder();
        if (zh) {
            sb.append("关于“").append(q).append("”：这个问题有 ").append(q.codePointCount(0, q.length())).append(" 个字");
            if (!words.isEmpty()) sb.append("，要点是 ").append(String.join("、", words));
            sb.append("。");
            if (!past.isEmpty()) sb.append("接着我们前面谈到的“").append(past.get(past.size() - 1)[0]).append("”。");
        } else {
            int count = q.trim().split("\\s+").length;
            sb.append("About \"").append(q).append("\": your question has ").append(count).append(count == 1 ? " word" : " words");
            if (!words.isEmpty()) sb.append(", its key words are ").append(String.join(", ", words));
            sb.append('.');
            if (!past.isEmpty()) sb.append(" Following on from \"").append(past.get(past.size() - 1)[0]).append("\".");
        }
        return sb.toString();
    }

    private static final Set<String> ENGLISH_STOP = new java.util.HashSet<>(java.util.Arrays.asList(
            "about", "tell", "what", "which", "with", "from", "that", "this", "have", "your", "please", "would",
            "could", "should", "there", "their", "where", "when", "does", "explain", "describe"));

    private static Set<String> keywords(String q) {
        Set<String> out = new LinkedHashSet<>();
        // Chinese has no spaces: common particles and question words split it into phrases
        String split = q.replaceAll("[的了吗呢吧啊和与及或是在把被给请问怎么什么如何为什么一下介绍说说告诉我你]", " ");
        for (String w : split.split("[\\s\\p{Punct}，。？！、；：“”‘’（）]+")) {
            if (w.isEmpty()) continue;
            boolean han = "cn".equals(SpeechStandIn.languageOf(w));
            if (!han && ENGLISH_STOP.contains(w.toLowerCase(Locale.ROOT))) continue;
            if ((han && w.length() >= 2) || (!han && w.length() >= 4)) out.add(w);
            if (out.size() == 4) break;
        }
        return out;
    }

    private static String arithmetic(String q) {
        String s = q.replace('×', '*').replace('÷', '/').replace('（', '(').replace('）', ')')
                .replace("加", "+").replace("减", "-").replace("乘以", "*").replace("除以", "/");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[-(]*\\d[\\d.\\s]*(?:[-+*/^][\\s(]*\\d[\\d.\\s]*\\)*)+").matcher(s);
        return m.find() ? m.group().replaceAll("\\s+", "") : null;
    }

    /** A small recursive-descent evaluator for + - * / ^ and brackets. */
    private static final class Expr {
        private final String s;
        private int i;

        Expr(String s) {
            this.s = s;
        }

        double parse() {
            double v = sum();
            if (i != s.length()) throw new IllegalArgumentException(s);
            return v;
        }

        private double sum() {
            double v = product();
            while (i < s.length() && (s.charAt(i) == '+' || s.charAt(i) == '-')) {
                char op = s.charAt(i++);
                double r = product();
                v = op == '+' ? v + r : v - r;
            }
            return v;
        }

        private double product() {
            double v = power();
            while (i < s.length() && (s.charAt(i) == '*' || s.charAt(i) == '/')) {
                char op = s.charAt(i++);
                double r = power();
                v = op == '*' ? v * r : v / r;
            }
            return v;
        }

        private double power() {
            double v = unary();
            if (i < s.length() && s.charAt(i) == '^') {
                i++;
                v = Math.pow(v, power());
            }
            return v;
        }

        private double unary() {
            if (i < s.length() && s.charAt(i) == '-') {
                i++;
                return -unary();
            }
            if (i < s.length() && s.charAt(i) == '(') {
                i++;
                double v = sum();
                if (i >= s.length() || s.charAt(i) != ')') throw new IllegalArgumentException(s);
                i++;
                return v;
            }
            int start = i;
            while (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.')) i++;
            return Double.parseDouble(s.substring(start, i));
        }
    }

    private void draw(int gen, String sid, String prompt, Object usrContext) {
        // The picture is drawn on the device rather than generated by a remote model, so the same
        // prompt at the same width and height always gives the same PNG bytes.
        byte[] png = picture(prompt, width, height);
        LLMCallbacks cb = callbacks;
        if (cb == null || generation.get() != gen) return;
        cb.onLLMResult(new LLMResult(sid, "assistant", null, 2, prompt.length(), png.length / 1024, png), usrContext);
    }

    /** A PNG drawn from the prompt: one coloured band per word, its colour from the word's hash, over a gradient from the whole prompt. */
    static byte[] picture(String prompt, int w, int h) {
        String[] words = prompt.trim().split("[\\s，。,.!?！？]+");
        if (words.length == 0 || words[0].isEmpty()) words = new String[]{prompt};
        int[] colors = new int[words.length];
        for (int k = 0; k < words.length; k++) colors[k] = colorOf(words[k]);
        int bg = prompt.hashCode();
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + w * 3];
                for (int y = 0; y < h; y++) {
                    int band = Math.min(words.length - 1, y * words.length / h);
                    int c = colors[band];
                    for (int x = 0; x < w; x++) {
                        // waves whose frequency follows the band's word length
                        double wave = 0.5 + 0.5 * Math.sin((x + (bg & 0xFF)) * (words[band].length() + 1) * Math.PI / w);
                        int r = (int) (((c >> 16) & 0xFF) * wave + ((bg >> 16) & 0xFF) * (1 - wave));
                        int g = (int) (((c >> 8) & 0xFF) * wave + ((bg >> 8) & 0xFF) * (1 - wave));
                        int b = (int) ((c & 0xFF) * wave + (bg & 0xFF) * (1 - wave));
                        row[1 + 3 * x] = (byte) r;
                        row[2 + 3 * x] = (byte) g;
                        row[3 + 3 * x] = (byte) b;
                    }
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "tEXt", ("Description\0" + prompt).getBytes(StandardCharsets.ISO_8859_1));
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String[][] COLOR_WORDS = {
            {"red", "红", "E53935"}, {"orange", "橙", "FB8C00"}, {"yellow", "黄", "FDD835"}, {"green", "绿", "43A047"},
            {"blue", "蓝", "1E88E5"}, {"purple", "紫", "8E24AA"}, {"pink", "粉", "EC407A"}, {"black", "黑", "212121"},
            {"white", "白", "FAFAFA"}, {"gray", "灰", "9E9E9E"}, {"brown", "棕", "6D4C41"}};

    /** A colour named by the word, else one taken from its hash. */
    private static int colorOf(String word) {
        String w = word.toLowerCase(Locale.ROOT);
        for (String[] c : COLOR_WORDS) {
            if (w.contains(c[0]) || w.contains(c[1])) return Integer.parseInt(c[2], 16);
        }
        return word.hashCode() & 0xFFFFFF;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
