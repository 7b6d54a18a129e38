/*
 * Describes the bundled TTS resource set passed to TTSResource as "VW": where its files come from,
 * where they go, and which files must be present. A static block maps four integer TTS types to
 * folder names, then builds four resource paths in the form target path, separator, folder,
 * separator, file name. getPath looks up the folder for a type and returns null for types not in
 * the map.
 */
package com.lordedor.interfree.teldetia.renewal.module.audio.tts;

import android.content.Context;

import com.lordedor.interfree.teldetia.renewal.module.audio.TTSResource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class VwResource extends TTSResource {

    private static final String separator = File.separator;

    /**
     * Static and shared by every instance; it is filled once by the static block.
     */
    private static List<String> resourceList = new ArrayList<>();

    private static final String TTS_FILE_NAME = "tts_single_db.vtdb2";
    private static final String TTS_SOURCE_PATH = "TTS_female_3_12_1/";
    private static final String TTS_TARGET_PATH = "vwtts/hts_3_12_1/";

    /**
     * Keys are the TTS type numbers that callers pass to getPath.
     */
    private static Map<Integer, String> pathList = new HashMap<>();

    public VwResource(Context context) {
        super(context,"VW", 61692830L);
    }

    @Override
    protected List<String> getResourceList() {
        return resourceList;
    }

    @Nullable
    public static String getPath(int tts_type) {
        // Returns null for any type other than the four mapped below.
        return pathList.get(tts_type);
    }

    public static String getTargetPath() {
        return TTS_TARGET_PATH;
    }

    @Override
    protected String getSourceRootPath() {
        return TTS_SOURCE_PATH;
    }

    @Override
    protected  String getTargetRootPath() {
        return TTS_TARGET_PATH;
    }

    static{
        pathList.clear();
        pathList.put(103, "Julie");
        pathList.put(14, "Hyeryun");
        pathList.put(202, "Hui");
        pathList.put(304, "Sayaka");

        resourceList.clear();
        // TTS_TARGET_PATH already ends in "/", so on a "/" platform each path reads like
        // "vwtts/hts_3_12_1//<folder>/tts_single_db.vtdb2".
        resourceList.add(TTS_TARGET_PATH + separator + pathList.get(103) + separator + TTS_FILE_NAME);
        resourceList.add(TTS_TARGET_PATH + separator + pathList.get(14) + separator + TTS_FILE_NAME);
        resourceList.add(TTS_TARGET_PATH + separator + pathList.get(202) + separator + TTS_FILE_NAME);
        resourceList.add(TTS_TARGET_PATH + separator + pathList.get(304) + separator + TTS_FILE_NAME);
    }
}
