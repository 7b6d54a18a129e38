/*
 * Persists a small set of user settings in a four-line text file, setting.cfg in the working
 * directory: a checksummed user ID, the display language as an enum ordinal, and the similarity
 * and pronunciation flags as true/false. All values live in static fields, so every instance
 * shares them. The constructor reloads them from the file and, if reading fails for any reason,
 * rewrites the file from whatever the fields then hold. Each setter updates its field and
 * immediately rewrites the whole file, creating a new user ID whenever the stored one is missing
 * or invalid.
 */
package com.lordedor.interfree.teldetia.setting.os.java;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.ObjectName;
import com.lordedor.interfree.teldetia.setting.common.ISetting;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

public class Setting implements ISetting {
    /**
     * Appended after the 32-character core, which makes a generated ID 40 characters long, the
     * length isValidUserID demands.
     */
    private static final String POSTFIX_USER_ID = "_android";
    private static final String SETTING_FALSE = "false";
    private static final String SETTING_FILE_PATH = "./setting.cfg";
    private static final String SETTING_TRUE = "true";
    /**
     * These defaults hold until a file is read; a failed read can leave some fields updated and
     * others not, and that mix is what gets written back.
     */
    private static Language displayLanguage = Language.KOREAN;
    private static boolean similarity = true;
    private static boolean pronunciation = true;
    private static String userID = null;

    /**
     * Every read error ends up here, whether the file is missing, empty (readLine returns null) or
     * has a bad line, so a first run creates the file with defaults and a fresh ID.
     */
    public Setting() {
        try {
            getSettingFromFile();
        } catch (Exception ex) {
            System.err.println(ObjectName.getLogClassName(this) + "getSettingFromFile() failed");
            setSettingToFile();
        }
    }

    /**
     * Builds 31 random characters while summing their char codes, then appends one checksum letter
     * and the postfix.
     */
    private String generateUserID() {
        Random random = new Random(System.currentTimeMillis());
        String ID = "";
        int sum = 0;
        int i = 0;
        // Each position is a letter or a digit with even odds; letters are lowercase at even
        // positions and uppercase at odd ones, while digits can appear anywhere.
        while (i < 31) {
            if (random.nextBoolean()) {
                if (i % 2 == 0) {
                    ID = ID + ((char) (random.nextInt(26) + 97));
                } else {
                    ID = ID + ((char) (random.nextInt(26) + 65));
                }
            } else {
                ID = ID + ((char) (random.nextInt(10) + 48));
            }
            // Reading charAt(i) works because exactly one character was appended on this pass, so
            // index i is the new one.
            sum += ID.charAt(i);
            i++;
        }
        // 32nd character is a checksum over the first 31
        return (ID + ((char) ((sum % 26) + 97))) + POSTFIX_USER_ID;
    }

    /**
     * Checks only the length and the checksum letter at index 31; the eight characters after it
     * are never compared with the postfix. Example: if the first 31 characters sum to 2700, then
     * 2700 % 26 = 22, so index 31 must be 'w' (119 - 97 = 22).
     */
    private boolean isValidUserID(String ID) {
        // The length check comes first so the charAt calls below never run past the end of a
        // shorter string; a null ID throws here instead.
        if (ID.length() != 40) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 31; i++) {
            sum += ID.charAt(i);
        }
        return sum % 26 == ID.charAt(31) - 97;
    }

    public boolean getSimilarity() {
        return similarity;
    }

    public boolean getPronunciation() {
        return pronunciation;
    }

    public Language getDisplayLanguage() {
        return displayLanguage;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * Each setter persists at once and rewrites all four lines, so callers need no separate save
     * call.
     */
    public void setSimilarity(boolean similarity) {
        Setting.similarity = similarity;
        setSettingToFile();
    }

    public void setPronunciation(boolean pronunciation) {
        Setting.pronunciation = pronunciation;
        setSettingToFile();
    }

    public void setDisplayLanguage(Language displayLanguage) {
        Setting.displayLanguage = displayLanguage;
        setSettingToFile();
    }

    /**
     * Reads lines in the same order setSettingToFile writes them; any mismatch throws, and the
     * caller treats that as a cue to rewrite the file.
     */
    private void getSettingFromFile() throws Exception {
        BufferedReader reader = new BufferedReader(new FileReader(new File(SETTING_FILE_PATH)));
        try {
            userID = reader.readLine();
            // An invalid ID aborts the load before any other field changes and nulls userID, so
            // the rewrite that follows generates a new one.
            if (isValidUserID(userID)) {
                try {
                    // The language line is an ordinal index. A non-number becomes a plain
                    // Exception below, while an out-of-range index throws from the array access
                    // and still reaches the constructor's handler.
                    displayLanguage = Language.values()[Integer.parseInt(reader.readLine())];
                    String readLine = reader.readLine();
                    // c starts at 65535, which matches neither case of the second switch. The hash
                    // switch only narrows the choice, and the equals check sets c to 0 for "true"
                    // or 1 for "false". Any other text, including "True", leaves c unchanged and
                    // throws.
                    char c = 65535;
                    switch (readLine.hashCode()) {
                        case 3569038:
                            if (readLine.equals(SETTING_TRUE)) {
                                c = 0;
                                break;
                            }
                            break;
                        case 97196323:
                            if (readLine.equals(SETTING_FALSE)) {
                                c = 1;
                                break;
                            }
                            break;
                        default:
                            break;
                    }
                    switch (c) {
                        case 0:
                            similarity = true;
                            break;
                        case 1:
                            similarity = false;
                            break;
                        default:
                            throw new Exception();
                    }
                    // Parsed the same way as the similarity line; a missing fourth line gives
                    // null, and the hashCode call then throws.
                    readLine = reader.readLine();
                    c = 65535;
                    switch (readLine.hashCode()) {
                        case 3569038:
                            if (readLine.equals(SETTING_TRUE)) {
                                c = 0;
                                break;
                            }
                            break;
                        case 97196323:
                            if (readLine.equals(SETTING_FALSE)) {
                                c = 1;
                                break;
                            }
                            break;
                        default:
                            break;
                    }
                    switch (c) {
                        case 0:
                            pronunciation = true;
                            break;
                        case 1:
                            pronunciation = false;
                            break;
                        default:
                            throw new Exception();
                    }
                } catch (NumberFormatException ex) {
                    throw new Exception();
                }
            } else {
                userID = null;
                throw new Exception();
            }
        } finally {
            // Closes the reader on every path, including the ones that throw.
            reader.close();
        }
    }

    /**
     * Opening the FileWriter truncates the file first, so a failure partway leaves it incomplete;
     * the next load rejects that and rewrites it.
     */
    public void setSettingToFile() {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(new File(SETTING_FILE_PATH)));
            // A valid ID is kept across saves and only a missing or corrupt one is replaced, so
            // the ID stays stable for the life of the file.
            if (userID == null || !isValidUserID(userID)) {
                userID = generateUserID();
            }
            writer.write(userID);
            writer.newLine();
            // Stored as the ordinal, so reordering the Language constants changes what existing
            // files decode to.
            writer.write(String.valueOf(displayLanguage.ordinal()));
            writer.newLine();
            if (similarity) {
                writer.write(SETTING_TRUE);
            } else {
                writer.write(SETTING_FALSE);
            }
            writer.newLine();
            if (pronunciation) {
                writer.write(SETTING_TRUE);
            } else {
                writer.write(SETTING_FALSE);
            }
            writer.newLine();
            // Closing flushes the buffered lines; without it the lines written above may never
            // reach the file.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    System.err.println(ObjectName.getLogClassName(this) + "setSettingToFile().BufferedWriter.close() failed");
                }
            }
        } catch (Exception e2) {
            // Failures are logged, not thrown, so setters never report a failed save; the writer
            // is still closed to release the file.
            System.err.println(ObjectName.getLogClassName(this) + "setSettingToFile() failed");
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e3) {
                    System.err.println(ObjectName.getLogClassName(this) + "setSettingToFile().BufferedWriter.close() failed");
                }
            }
        } catch (Throwable th) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e4) {
                    System.err.println(ObjectName.getLogClassName(this) + "setSettingToFile().BufferedWriter.close() failed");
                }
            }
            // Errors that are not Exceptions are rethrown, but only after the writer is closed.
            throw th;
        }
    }

    /**
     * The remaining ISetting methods hold no state here: getters return fixed values and setters
     * ignore their argument.
     */
    public int getObbVersion() {
        return 0;
    }

    public void setObbVersion(int expansionVersion) {
    }

    public boolean getGPSUserAgreement() {
        return false;
    }

    public void setGPSUserAgreement(boolean flag) {
    }

    public boolean getEvalMode() {
        return false;
    }

    public void setEvalMode(boolean flag) {
    }

    public boolean getDefaultRTRMode() {
        return false;
    }

    public void setDefaultRTRMode(boolean flag) {
    }

    public boolean getDefaultConversationMode() {
        return false;
    }

    public void setDefaultConversationMode(boolean flag) {
    }

    public boolean getQualityImprovement() {
        return false;
    }

    public void setQualityImprovement(boolean flag) {
    }

    public boolean isAutoSaveHistoryChecked() {
        return false;
    }

    public void setAutoSaveHistoryChecked(boolean flag) {
    }

    public boolean isTTSAutoPlayChecked() {
        return false;
    }

    public void setTTSAutoPlayChecked(boolean flag) {
    }

    public int getDefaultTranslationScreen() {
        return 0;
    }

    public void setDefaultTranslationScreen(int screenType) {
    }
}
