// The machine translation behind both translation stand-ins (SpeechGateway's TRAN mode and TranslationApi): no
// served package translates these pairs, so a small word list per language turns the known words and phrases of
// the input into the target language; an unknown word is romanised when it is Hangul going to another language,
// otherwise kept in the target language's quotation marks.
package teldetia.stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Translation {
    /** The languages of the word list, in the order of its columns (ISO 639-1). */
    static final List<String> COLUMNS = List.of("en", "ko", "ja", "zh", "es", "fr", "de");

    /** One row a meaning; "/" separates the forms a language accepts (the first is written), "" means none. */
    private static final String[][] WORDS = {
        {"hello/hi", "안녕하세요/안녕", "こんにちは", "你好", "hola", "bonjour", "hallo"},
        {"thank you/thanks", "감사합니다/고맙습니다", "ありがとう", "谢谢", "gracias", "merci", "danke"},
        {"good morning", "좋은 아침입니다/좋은 아침", "おはようございます", "早上好", "buenos días", "bonjour", "guten Morgen"},
        {"goodbye/bye", "안녕히 가세요", "さようなら", "再见", "adiós", "au revoir", "auf Wiedersehen"},
        {"yes", "네/예", "はい", "是的", "sí", "oui", "ja"},
        {"no", "아니요", "いいえ", "不", "no", "non", "nein"},
        {"please", "주세요", "ください", "请", "por favor", "s'il vous plaît", "bitte"},
        {"sorry", "죄송합니다/미안합니다", "すみません", "对不起", "lo siento", "pardon", "Entschuldigung"},
        {"I", "저/나", "私", "我", "yo", "je", "ich"},
        {"you", "당신/너", "あなた", "你", "tú", "vous", "Sie"},
        {"my", "제/내", "私の", "我的", "mi", "mon", "mein"},
        {"is/am/are", "", "です", "是", "es", "est", "ist"},
        {"the/a/an", "", "", "", "el/la", "le/la", "der/die/das"},
        {"", "", "は/が/を/に/で/か/ね/よ", "了/吗/呢/吧", "", "", ""},
        {"where", "어디", "どこ", "哪里", "dónde", "où", "wo"},
        {"what", "무엇/뭐", "何", "什么", "qué", "quoi", "was"},
        {"how much", "얼마", "いくら", "多少钱", "cuánto", "combien", "wie viel"},
        {"station", "역", "駅", "车站", "estación", "gare", "Bahnhof"},
        {"airport", "공항", "空港", "机场", "aeropuerto", "aéroport", "Flughafen"},
        {"hotel", "호텔", "ホテル", "酒店", "hotel", "hôtel", "Hotel"},
        {"restaurant", "식당", "レストラン", "餐厅", "restaurante", "restaurant", "Restaurant"},
        {"bathroom/toilet", "화장실", "トイレ", "洗手间", "baño", "toilettes", "Toilette"},
        {"water", "물", "水", "水", "agua", "eau", "Wasser"},
        {"coffee", "커피", "コーヒー", "咖啡", "café", "café", "Kaffee"},
        {"food", "음식", "食べ物", "食物", "comida", "nourriture", "Essen"},
        {"ticket", "표", "切符", "票", "billete", "billet", "Fahrkarte"},
        {"today", "오늘", "今日", "今天", "hoy", "aujourd'hui", "heute"},
        {"tomorrow", "내일", "明日", "明天", "mañana", "demain", "morgen"},
        {"weather", "날씨", "天気", "天气", "tiempo", "temps", "Wetter"},
        {"good/nice", "좋은/좋다/좋아요", "いい", "好", "bueno", "bon", "gut"},
        {"friend", "친구", "友達", "朋友", "amigo", "ami", "Freund"},
        {"name", "이름", "名前", "名字", "nombre", "nom", "Name"},
        {"love", "사랑", "愛", "爱", "amor", "amour", "Liebe"},
        {"Korea", "한국", "韓国", "韩国", "Corea", "Corée", "Korea"},
        {"help", "도와주세요/도움", "助けて", "帮助", "ayuda", "aide", "Hilfe"},
        {"time", "시간", "時間", "时间", "hora", "heure", "Zeit"},
        {"and", "그리고", "と", "和", "y", "et", "und"},
        {"very", "아주/정말", "とても", "很", "muy", "très", "sehr"},
    };

    /** Korean particles and endings taken off a word that is not in the list as it stands. */
    private static final String[] KOREAN_ENDINGS = {"입니다", "이에요", "예요", "에요", "에서", "에게", "으로",
            "은", "는", "이", "가", "을", "를", "에", "도", "의", "로", "요"};

    private static final Pattern TOKEN = Pattern.compile("[\\p{L}\\p{N}'’]+|\\s+|.");

    /** The translated text, and each known phrase of the input with its translation. */
    static final class Result {
        final String text;
        final List<String[]> phrases;

        Result(String text, List<String[]> phrases) {
            this.text = text;
            this.phrases = phrases;
        }
    }

    private Translation() {
    }

    /** A language's word for each meaning the four speech gateway languages (en, ko, ja, zh) all have. */
    static List<String> words(String language) {
        List<String> words = new ArrayList<>();
        for (String[] row : WORDS) {
            if (!row[0].isEmpty() && !row[1].isEmpty() && !row[2].isEmpty() && !row[3].isEmpty()) {
                words.add(row[COLUMNS.indexOf(language)].split("/")[0]);
            }
        }
        return words;
    }

    /** Translates text between two languages given by ISO 639-1 codes. */
    static Result translate(String from, String to, String text) {
        int target = COLUMNS.indexOf(to);
        int source = target < 0 ? -1 : COLUMNS.indexOf(from);   // no word list for the target: all unknown
        List<String> words = new ArrayList<>();          // output pieces; punctuation starts with '\0'
        List<String[]> phrases = new ArrayList<>();
        boolean spaced = !from.equals("ja") && !from.equals("zh");
        List<String> tokens = new ArrayList<>();
        Matcher m = TOKEN.matcher(text.trim());
        while (m.find()) {
            tokens.add(m.group());
        }
        StringBuilder unknown = new StringBuilder();
        int i = 0;
        while (i < tokens.size()) {
            String token = tokens.get(i);
            if (!Character.isLetterOrDigit(token.codePointAt(0))) {
                flush(unknown, from, to, words);
                if (!token.isBlank()) {
                    words.add("\0" + token);
                }
                i++;
                continue;
            }
            // the longest known phrase starting here: up to three words, or a run of characters without spaces
            int[] found = null;
            String phrase = null;
            if (spaced) {
                String joined = "";
                for (int n = 0, j = i; n < 3 && j < tokens.size(); n++, j += 2) {
                    joined = n == 0 ? tokens.get(j) : joined + " " + tokens.get(j);
                    int row = row(source, joined, from);
                    if (row >= 0) {
                        found = new int[]{row, j + 1};
                        phrase = joined;
                    }
                    if (j + 2 >= tokens.size() || !tokens.get(j + 1).isBlank()) {
                        break;
                    }
                }
            } else {
                for (int end = token.length(); end > 0 && found == null; end--) {
                    int row = row(source, token.substring(0, end), from);
                    if (row >= 0) {
                        found = new int[]{row, -end};
                        phrase = token.substring(0, end);
                    }
                }
            }
            if (found == null) {
                unknown.append(spaced ? token : token.substring(0, 1));
                if (spaced) {
                    flush(unknown, from, to, words);
                    i++;
                } else {
                    tokens.set(i, token.substring(1));
                    i += token.length() == 1 ? 1 : 0;
                }
                continue;
            }
            flush(unknown, from, to, words);
            String out = WORDS[found[0]][target].split("/")[0];
            if (!out.isEmpty()) {
                words.add(out);
                phrases.add(new String[]{phrase, out});
            }
            if (found[1] > 0) {
                i = found[1];
            } else {
                String rest = token.substring(-found[1]);
                tokens.set(i, rest);
                i += rest.isEmpty() ? 1 : 0;
            }
        }
        flush(unknown, from, to, words);
        if (words.stream().allMatch(w -> w.startsWith("\0"))) {
            words.add(0, quote(text.trim(), to));
        }
        return new Result(join(words, to), phrases);
    }

    /** The row whose form in the source column is this word (Korean words also without their ending), or -1. */
    private static int row(int source, String word, String from) {
        if (source < 0) {
            return -1;
        }
        String lower = word.toLowerCase(Locale.ROOT).replace('’', '\'');
        for (int r = 0; r < WORDS.length; r++) {
            for (String form : WORDS[r][source].split("/")) {
                if (!form.isEmpty() && form.toLowerCase(Locale.ROOT).equals(lower)) {
                    return r;
                }
            }
        }
        if (from.equals("ko")) {
            for (String ending : KOREAN_ENDINGS) {
                if (lower.length() > ending.length() && lower.endsWith(ending)) {
                    int r = row(source, lower.substring(0, lower.length() - ending.length()), "");
                    if (r >= 0) {
                        return r;
                    }
                }
            }
        }
        return -1;
    }

    private static void flush(StringBuilder unknown, String from, String to, List<String> words) {
        if (unknown.length() == 0) {
            return;
        }
        String word = unknown.toString();
        unknown.setLength(0);
        if (word.chars().allMatch(Character::isDigit)) {
            words.add(word);
        } else if (!to.equals("ko") && word.chars().anyMatch(c -> c >= 0xAC00 && c <= 0xD7A3)) {
            words.add(romanize(word));
        } else {
            words.add(quote(word, to));
        }
    }

    /** A word kept from the input, in the target language's quotation marks. */
    private static String quote(String word, String to) {
        switch (to) {
            case "ko":
            case "ja":
                return "「" + word + "」";
            case "zh":
                return "“" + word + "”";
            case "fr":
                return "« " + word + " »";
            case "de":
                return "„" + word + "“";
            case "es":
                return "«" + word + "»";
            default:
                return "\"" + word + "\"";
        }
    }

    private static String join(List<String> words, String to) {
        boolean cjk = to.equals("ja") || to.equals("zh");
        String wide = to.equals("ja") ? "。、？！：；" : "。，？！：；";
        String narrow = ".,?!:;";
        StringBuilder out = new StringBuilder();
        for (String word : words) {
            if (word.startsWith("\0")) {
                String p = word.substring(1);
                int w = cjk ? narrow.indexOf(p) : "。，？！：；".indexOf(p.replace('、', '，'));
                out.append(w < 0 ? p : String.valueOf((cjk ? wide : narrow).charAt(w)));
            } else {
                boolean sentence = out.length() == 0 || ".?!".indexOf(out.charAt(out.length() - 1)) >= 0;
                if (!cjk && out.length() > 0) {
                    out.append(' ');
                }
                // a sentence in a language written with cases begins with a capital
                out.append(sentence && !cjk && !to.equals("ko") ? word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1) : word);
            }
        }
        return out.toString().trim();
    }

    private static final String[] LEAD = {"g", "kk", "n", "d", "tt", "r", "m", "b", "pp", "s", "ss", "", "j", "jj",
            "ch", "k", "t", "p", "h"};
    private static final String[] VOWEL = {"a", "ae", "ya", "yae", "eo", "e", "yeo", "ye", "o", "wa", "wae", "oe",
            "yo", "u", "wo", "we", "wi", "yu", "eu", "ui", "i"};
    private static final String[] TAIL = {"", "k", "k", "k", "n", "n", "n", "t", "l", "k", "m", "l", "l", "l", "p",
            "l", "m", "p", "p", "t", "t", "ng", "t", "t", "k", "t", "p", "t"};

    /** Hangul syllables in Revised Romanization (letter by letter); other characters stay. */
    static String romanize(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c >= 0xAC00 && c <= 0xD7A3) {
                int s = c - 0xAC00;
                out.append(LEAD[s / 588]).append(VOWEL[s % 588 / 28]).append(TAIL[s % 28]);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
